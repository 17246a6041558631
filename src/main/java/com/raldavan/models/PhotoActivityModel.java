/*
 * Holds the Parse application ID, client key and API URL that Gson reads from the "PhotoShareInfo"
 * JSON object, reached through the public psinfo field; nothing here opens a connection.
 */
package com.raldavan.models;

import com.google.gson.annotations.SerializedName;

public class PhotoActivityModel {

	@SerializedName("PhotoShareInfo")
	public PhotoShareInfo psinfo;
	
	
	
	public class PhotoShareInfo{
		@SerializedName("ParseApplicationID")
		String ParseApplicationID=null;
		public String getParseApplicationID() {
			return ParseApplicationID;
		}
		public void setParseApplicationID(String parseApplicationID) {
			ParseApplicationID = parseApplicationID;
		}
		public String getParseClientKey() {
			return ParseClientKey;
		}
		public void setParseClientKey(String parseClientKey) {
			ParseClientKey = parseClientKey;
		}
		public String getParseAPIURL() {
			return ParseAPIURL;
		}
		public void setParseAPIURL(String parseAPIURL) {
			ParseAPIURL = parseAPIURL;
		}
		/**
		 * These fields are declared after their accessors; Gson matches fields by the annotated
		 * key, so declaration order has no effect.
		 */
		@SerializedName("ParseClientKey")
		String ParseClientKey=null;
		@SerializedName("ParseAPIURL")
		String ParseAPIURL=null;
		
	}
	
}
