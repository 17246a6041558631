/*
 * Holds a document list that Gson fills from JSON, where the array under the key "Docments"
 * becomes a list of EventDocumentList records. The nested DocumentList class maps a lighter
 * document record with a name, path, size, parent name, type name, document key, access code and
 * an authentication flag. Each value is reached through a plain getter and setter.
 */
package com.raldavan.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class DocumentListModel {

	/**
	 * The annotation fixes the JSON key, so the Java field can be renamed freely, but the quoted
	 * key must match the payload letter for letter. With no such key the list stays null, so
	 * callers must check it before iterating.
	 */
	@SerializedName("Docments")
	ArrayList<EventDocumentList> DocList = null;

	public ArrayList<EventDocumentList> getDocList() {
		return DocList;
	}

	public void setDocList(ArrayList<EventDocumentList> docList) {
		DocList = docList;
	}

	public class DocumentList {
		@SerializedName("EDO_Name")
		String EDO_Name = null;

		@SerializedName("EDO_Path")
		String EDO_Path = null;

		@SerializedName("EDO_Size")
		String EDO_Size = null;

		@SerializedName("ParentName")
		String ParentName = null;

		@SerializedName("TypeName")
		String TypeName = null;

		@SerializedName("EDO_EventDocumentKEY")
		String EDO_EventDocumentKEY = null;

		@SerializedName("AccessCode")
		String AccessCode = null;

		/**
		 * Defaults to false, so a record whose JSON lacks this key reads as not requiring
		 * authentication.
		 */
		@SerializedName("IsAuthenticationRequired")
		boolean IsAuthenticationRequired = false;

		public String getEDO_Name() {
			return EDO_Name;
		}

		public void setEDO_Name(String eDO_Name) {
			EDO_Name = eDO_Name;
		}

		public String getEDO_Path() {
			return EDO_Path;
		}

		public void setEDO_Path(String eDO_Path) {
			EDO_Path = eDO_Path;
		}

		public String getEDO_Size() {
			return EDO_Size;
		}

		public void setEDO_Size(String eDO_Size) {
			EDO_Size = eDO_Size;
		}

		public String getParentName() {
			return ParentName;
		}

		public void setParentName(String parentName) {
			ParentName = parentName;
		}

		public String getTypeName() {
			return TypeName;
		}

		public void setTypeName(String typeName) {
			TypeName = typeName;
		}

		public String getAccessCode() {
			return AccessCode;
		}

		public void setAccessCode(String accessCode) {
			AccessCode = accessCode;
		}

		public boolean isIsAuthenticationRequired() {
			return IsAuthenticationRequired;
		}

		public void setIsAuthenticationRequired(boolean isAuthenticationRequired) {
			IsAuthenticationRequired = isAuthenticationRequired;
		}

		public String getEDO_EventDocumentKEY() {
			return EDO_EventDocumentKEY;
		}

		public void setEDO_EventDocumentKEY(String eDO_EventDocumentKEY) {
			EDO_EventDocumentKEY = eDO_EventDocumentKEY;
		}

	}

}
