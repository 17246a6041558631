/*
 * Holds a parsed match-making products and services response: a "Result" status block and a
 * "ProductServices" array. Each item in that array carries a key, a name and a selected flag. Its
 * ResultVal type is also used by MatchMakingInterestModel for that response's status, so changing
 * its fields affects both models.
 */
package com.raldavan.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * MatchMakingProductsModel :: Holds the information of ProductServices.
 */
public class MatchMakingProductsModel {
	@SerializedName("Result") ResultVal resultVal = null;
	/**
	 * Null rather than empty when "ProductServices" is absent. getProductList hands back this same
	 * list, so edits to it change the model.
	 */
	@SerializedName("ProductServices") ArrayList<MatchMakingProduct> productList = null;
	
	public ArrayList<MatchMakingProduct> getProductList() {
		return productList;
	}
	public void setProductList(ArrayList<MatchMakingProduct> productList) {
		this.productList = productList;
	}
	public ResultVal getResultVal() {
		return resultVal;
	}
	public void setResultVal(ResultVal resultVal) {
		this.resultVal = resultVal;
	}
	
	public class MatchMakingProduct{
		@SerializedName("EventProductServiceKey") String EventProductServiceKey = null;
		/**
		 * Defaults to false when the key is missing; setSelected changes only this in-memory
		 * object.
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
		public String getEventProductServiceKey() {
			return EventProductServiceKey;
		}
		public void setEventProductServiceKey(String eventProductServiceKey) {
			this.EventProductServiceKey = eventProductServiceKey;
		}
	}

	/**
	 * Shared status block. isSuccess() is false both when the server sends false and when the key
	 * is missing, so the two cases cannot be told apart here.
	 */
	public class ResultVal{
		@SerializedName("AdditionalData") String AdditionalData = null;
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
