/*
 * Top-level Gson model holding the Mappings key as a list of SurveyMappings and the Surveys key as
 * a list of SurveysItemsList; either list is null when its key is absent.
 */
package com.raldavan.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class Surveys {
	
	@SerializedName("Mappings")
	ArrayList<SurveyMappings> MappingList =null;

	@SerializedName("Surveys")
	ArrayList<SurveysItemsList> SurveysLists =null;
	
	public ArrayList<SurveyMappings> getMappingList() {
		return MappingList;
	}

	public void setMappingList(ArrayList<SurveyMappings> mappingList) {
		MappingList = mappingList;
	}

	public ArrayList<SurveysItemsList> getSurveysLists() {
		return SurveysLists;
	}

	public void setSurveysLists(ArrayList<SurveysItemsList> surveysLists) {
		SurveysLists = surveysLists;
	}
}
