/*
 * Holds a parsed match-making interests response: a "Result" status block and an "Interests"
 * array. Each item in that array carries a key, a name and a selected flag. The status block is
 * typed as MatchMakingProductsModel.ResultVal, so this response shares that class with the
 * products response rather than using the ResultVal declared here.
 */
package com.raldavan.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class MatchMakingInterestModel {
	@SerializedName("Result") MatchMakingProductsModel.ResultVal resultVal = null;
	/**
	 * Null rather than empty when "Interests" is absent. The getter returns this same list, so
	 * edits through it change the model.
	 */
	@SerializedName("Interests") ArrayList<MatchMakingInterest> interestList = null;
	
	public ArrayList<MatchMakingInterest> getInterestList() {
		return interestList;
	}
	public void setInterestList(ArrayList<MatchMakingInterest> interestList) {
		this.interestList = interestList;
	}
	public MatchMakingProductsModel.ResultVal getResultVal() {
		return resultVal;
	}
	public void setResultVal(MatchMakingProductsModel.ResultVal resultVal) {
		this.resultVal = resultVal;
	}

	public class MatchMakingInterest{
		@SerializedName("EventInterestKey") String EventInterestKey = null;
		/**
		 * A missing "IsSelected" key leaves this false, so unmarked interests read as not
		 * selected.
		 */
		@SerializedName("IsSelected") boolean IsSelected = false;
		@SerializedName("Name") String Name = null;
		
		public String getName() {
			return Name;
		}
		public void setName(String name) {
			Name = name;
		}
		public boolean isSelected() {
			return IsSelected;
		}
		public void setSelected(boolean isSelected) {
			this.IsSelected = isSelected;
		}
		public String getEventInterestKey() {
			return EventInterestKey;
		}
		public void setEventInterestKey(String eventInterestKey) {
			this.EventInterestKey = eventInterestKey;
		}
	}
	
	public class ResultVal{
		@SerializedName("AdditionalData") String AdditionalData = null;
		/**
		 * A boolean cannot be null, so isSuccess() returns false both when the key is missing and
		 * when it is sent as false.
		 */
		@SerializedName("IsSuccess") boolean IsSuccess = false;
		@SerializedName("Message") String Message = null;
		@SerializedName("PrimaryKey") String PrimaryKey = null;
		@SerializedName("Status") String Status = null;
		
		public String getAdditionalData() {
			return AdditionalData;
		}
		public void setAdditionalData(String additionalData) {
			AdditionalData = additionalData;
		}
		public boolean isSuccess() {
			return IsSuccess;
		}
		public void setSuccess(boolean isSuccess) {
			IsSuccess = isSuccess;
		}
		public String getMessage() {
			return Message;
		}
		public void setMessage(String message) {
			Message = message;
		}
		public String getPrimaryKey() {
			return PrimaryKey;
		}
		public void setPrimaryKey(String primaryKey) {
			PrimaryKey = primaryKey;
		}
		public String getStatus() {
			return Status;
		}
		public void setStatus(String status) {
			Status = status;
		}
	}
}
