/*
 * A serializable model reused at several levels of a poll: each constructor fills a different
 * subset of fields, and everything it leaves out stays null, 0, or true for ShowResults. The
 * four-argument constructor makes an answer item, whose SEI_Label PieChart parses as a vote count;
 * the list constructor wraps such items so they can travel in a Bundle. The large constructor
 * describes a whole question, with its answer and mapping lists and display texts, and compareTo
 * orders questions by SEL_SortOrder, placing -1 last and breaking ties by question text.
 */
package com.raldavan.polls;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Model class used to store the question answer fields
 */
public class PollQuestion implements Serializable, Comparable<PollQuestion> {


	/**
	 * Serialization version identifier; changing it stops previously serialized instances, such as
	 * ones saved in a Bundle, from being read back.
	 */
	private static final long serialVersionUID = -4803814100771287535L;
	
	String question = null;
	/**
	 * Answer items wrapped by the list constructor; PieChart reads these as the chart data.
	 */
	ArrayList<PollQuestion> pollquestion = null;
	/**
	 * For answer items this holds the vote count as text and must parse as a number where PieChart
	 * uses it.
	 */
	String SEI_Label = null;
	int SEI_SortOrder = 0;
	String SEI_SurveyElementItemKEY = null;
	String SEI_SurveyElementKEY = null;
	ArrayList<PollQuestion> answerObject = null;
	String sMA_SurveyMappingKEY = null;
	String CSU_Title = null;
	String count = null;
	String Answer = null;
	ArrayList<PollQuestion> MapObject = null;
	String CSU_ClientSurveyKEY = null;
	/**
	 * Position used by compareTo; -1 marks an item with no position.
	 */
	int SEL_SortOrder = 0;
	/**
	 * Defaults to true, so only the full-question constructor or the setter can turn it off.
	 */
	boolean ShowResults = true;
	String sMA_ClientSurveyKEY = null;
	String questionKey = null;
	String LSE_SurveyElementTypeName = null;
	/**
	 * Display texts and time strings set only by the full-question constructor or their setters.
	 */
	String CSU_SubmitText , CSU_ViewResultText , StartDateTimeUTC , EndDateTimeUTC , SurveyClosedMessage , PreSurveyMessage;
	

	/**
	 * Builds one answer item: its count text, its order, its answer key and the key of the
	 * question it belongs to.
	 */
	public PollQuestion(String SEI_Label, int SEI_SortOrder,
			String SEI_SurveyElementItemKEY, String SEI_SurveyElementKEY) {
		this.SEI_Label = SEI_Label;
		this.SEI_SortOrder = SEI_SortOrder;
		this.SEI_SurveyElementItemKEY = SEI_SurveyElementItemKEY;
		this.SEI_SurveyElementKEY = SEI_SurveyElementKEY;
	}

	/**
	 * Builds a mapping entry with only its two keys set.
	 */
	public PollQuestion(String sMA_SurveyMappingKEY, String sMA_ClientSurveyKEY) {
		this.sMA_SurveyMappingKEY = sMA_SurveyMappingKEY;
		this.sMA_ClientSurveyKEY = sMA_ClientSurveyKEY;
	}

	/**
	 * Builds a count/answer pair tagged with its question text; count stays text here too.
	 */
	public PollQuestion(String count, String Answer, String question) {
		
		this.count = count;
		this.Answer = Answer;
		this.question = question;
	}

	/**
	 * Builds a full question with its answer items and mapping entries; the lists are stored as
	 * given, not copied.
	 */
	public PollQuestion(String question, String questionKey,String LSE_SurveyElementTypeName, ArrayList<PollQuestion> answerObject,
			String sMA_SurveyMappingKEY, String CSU_Title,
			ArrayList<PollQuestion> MapObject, String CSU_ClientSurveyKEY,
			int SEL_SortOrder, String CSU_SubmitText,
			String CSU_ViewResultText, String StartDateTimeUTC,
			String EndDateTimeUTC, boolean ShowResults,
			String SurveyClosedMessage, String PreSurveyMessage) {
			this.question = question;
		this.questionKey = questionKey;
		this.LSE_SurveyElementTypeName = LSE_SurveyElementTypeName;
		this.answerObject = answerObject;
		this.sMA_SurveyMappingKEY = sMA_SurveyMappingKEY;
		this.CSU_Title = CSU_Title;
		this.MapObject = MapObject;
		this.CSU_ClientSurveyKEY = CSU_ClientSurveyKEY;
		this.SEL_SortOrder = SEL_SortOrder;
		this.CSU_SubmitText = CSU_SubmitText;
		this.CSU_ViewResultText = CSU_ViewResultText;
		this.StartDateTimeUTC = StartDateTimeUTC;
		this.EndDateTimeUTC = EndDateTimeUTC;
		this.ShowResults = ShowResults;
		this.SurveyClosedMessage = SurveyClosedMessage;
		this.PreSurveyMessage = PreSurveyMessage;
	
	}

	/**
	 * Wraps a list of items in one object so it can be passed as a single Serializable value, as
	 * PieChart reads it under "AnswerCount".
	 */
	public PollQuestion(ArrayList<PollQuestion> pollquestion) {
		this.pollquestion = pollquestion;
	}


	
	public String getCSU_SubmitText() {
		return CSU_SubmitText;
	}

	public void setCSU_SubmitText(String cSU_SubmitText) {
		CSU_SubmitText = cSU_SubmitText;
	}

	public String getCSU_ViewResultText() {
		return CSU_ViewResultText;
	}

	public void setCSU_ViewResultText(String cSU_ViewResultText) {
		CSU_ViewResultText = cSU_ViewResultText;
	}

	public String getSurveyClosedMessage() {
		return SurveyClosedMessage;
	}

	public void setSurveyClosedMessage(String surveyClosedMessage) {
		SurveyClosedMessage = surveyClosedMessage;
	}

	public String getPreSurveyMessage() {
		return PreSurveyMessage;
	}

	public void setPreSurveyMessage(String preSurveyMessage) {
		PreSurveyMessage = preSurveyMessage;
	}

	public String getStartDateTimeUTC() {
		return StartDateTimeUTC;
	}

	public void setStartDateTimeUTC(String startDateTimeUTC) {
		StartDateTimeUTC = startDateTimeUTC;
	}

	public String getEndDateTimeUTC() {
		return EndDateTimeUTC;
	}

	public void setEndDateTimeUTC(String endDateTimeUTC) {
		EndDateTimeUTC = endDateTimeUTC;
	}

	public boolean isShowResults() {
		return ShowResults;
	}

	public void setShowResults(boolean showResults) {
		ShowResults = showResults;
	}

	public String getCount() {
		return count;
	}

	public void setCount(String count) {
		this.count = count;
	}

	public String getAnswer() {
		return Answer;
	}

	public void setAnswer(String answer) {
		Answer = answer;
	}

	public String getCSU_Title() {
		return CSU_Title;
	}

	public void setCSU_Title(String cSU_Title) {
		CSU_Title = cSU_Title;
	}

	public int getSEL_SortOrder() {
		return SEL_SortOrder;
	}

	public void setSEL_SortOrder(int sEL_SortOrder) {
		SEL_SortOrder = sEL_SortOrder;
	}

	public String getCSU_ClientSurveyKEY() {
		return CSU_ClientSurveyKEY;
	}

	public void setCSU_ClientSurveyKEY(String cSU_ClientSurveyKEY) {
		CSU_ClientSurveyKEY = cSU_ClientSurveyKEY;
	}

	public ArrayList<PollQuestion> getMapObject() {
		return MapObject;
	}

	public void setMapObject(ArrayList<PollQuestion> mapObject) {
		MapObject = mapObject;
	}

	public String getsMA_SurveyMappingKEY() {
		return sMA_SurveyMappingKEY;
	}

	public void setsMA_SurveyMappingKEY(String sMA_SurveyMappingKEY) {
		this.sMA_SurveyMappingKEY = sMA_SurveyMappingKEY;
	}

	public String getsMA_ClientSurveyKEY() {
		return sMA_ClientSurveyKEY;
	}

	public void setsMA_ClientSurveyKEY(String sMA_ClientSurveyKEY) {
		this.sMA_ClientSurveyKEY = sMA_ClientSurveyKEY;
	}

	public ArrayList<PollQuestion> getAnswerObject() {
		return answerObject;
	}

	public void setAnswerObject(ArrayList<PollQuestion> answerObject) {
		this.answerObject = answerObject;
	}

	public String getSEI_Label() {
		return SEI_Label;
	}

	public void setSEI_Label(String sEI_Label) {
		SEI_Label = sEI_Label;
	}

	public int getSEI_SortOrder() {
		return SEI_SortOrder;
	}

	public void setSEI_SortOrder(int sEI_SortOrder) {
		SEI_SortOrder = sEI_SortOrder;
	}

	public String getSEI_SurveyElementItemKEY() {
		return SEI_SurveyElementItemKEY;
	}

	public void setSEI_SurveyElementItemKEY(String sEI_SurveyElementItemKEY) {
		SEI_SurveyElementItemKEY = sEI_SurveyElementItemKEY;
	}

	public String getSEI_SurveyElementKEY() {
		return SEI_SurveyElementKEY;
	}

	public void setSEI_SurveyElementKEY(String sEI_SurveyElementKEY) {
		SEI_SurveyElementKEY = sEI_SurveyElementKEY;
	}

	public ArrayList<PollQuestion> getPollquestion() {
		return pollquestion;
	}

	public void setPollquestion(ArrayList<PollQuestion> pollquestion) {
		this.pollquestion = pollquestion;
	}

	public String getQuestion() {
		return question;
	}

	public void setQuestion(String question) {
		this.question = question;
	}

	public String getQuestionKey() {
		return questionKey;
	}

	public void setQuestionKey(String questionKey) {
		this.questionKey = questionKey;
	}

	public String getLSE_SurveyElementTypeName() {
		return LSE_SurveyElementTypeName;
	}

	public void setLSE_SurveyElementTypeName(String lSE_SurveyElementTypeName) {
		LSE_SurveyElementTypeName = lSE_SurveyElementTypeName;
	}

	/**
	 * Orders by SEL_SortOrder, where -1 means unsorted and such items come after numbered ones;
	 * ties and pairs of unsorted items fall back to comparing question text.
	 */
	@Override
	public int compareTo(PollQuestion pollQues) {
		// Comparing Boolean values puts false before true, so a -1 item against a numbered one
		// returns a positive value, and two -1 items compare as equal here; numbered items compare
		// directly, so 2 against 5 gives a negative value.
		int SEL_SortOrderComparisonResult = 0;
		// Unsorted (-1) items are placed after numbered items so the ordering stays consistent.
		if (this.getSEL_SortOrder() == -1 || pollQues.getSEL_SortOrder() == -1)
			SEL_SortOrderComparisonResult = Boolean.valueOf(
					this.getSEL_SortOrder() == -1).compareTo(
					Boolean.valueOf(pollQues.getSEL_SortOrder() == -1));
		else
			SEL_SortOrderComparisonResult = Integer.valueOf(
					this.getSEL_SortOrder()).compareTo(
					Integer.valueOf(pollQues.getSEL_SortOrder()));
		// Ties are broken by question text, so both questions need a non-null question or the call
		// throws a NullPointerException.
		if (SEL_SortOrderComparisonResult == 0)
			SEL_SortOrderComparisonResult = this.getQuestion().toString()
					.compareTo(pollQues.getQuestion().toString());
		return SEL_SortOrderComparisonResult;
	}

}
