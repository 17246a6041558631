/*
 * Plain holder for an expense claim header: meeting details, client and member keys, approval
 * data, amounts, and the list of ExpenceNew lines that belong to it. Every accessor reads or
 * writes a field directly. Total is a stored value and is not recomputed from the lines in
 * ExpensesList, so callers must keep it in step themselves. The constructor supplies an empty list
 * rather than null, so lines can be added at once.
 */
package com.raldavan.expenses;

import java.util.ArrayList;

public class Header {
	/**
	 * Starts null and is only stored; its accessors use the BuildFrom spelling.
	 */
	String buildfrom;
    public String getBuildFrom() {
		return buildfrom;
	}

	public void setBuildFrom(String BuildFrom) {
		this.buildfrom=BuildFrom;
	}
	/**
	 * Not derived from ExpensesList; adding or removing lines leaves it unchanged until setTotal
	 * is called.
	 */
	double Total;

    public double getTotal() {
		return Total;
	}

	public void setTotal(double total) {
		Total = total;
	}

	String MeetingDate;

    public String getMeetingDate() {
		return MeetingDate;
	}

	public void setMeetingDate(String meetingDate) {
		MeetingDate = meetingDate;
	}

    public String getMeetingLocation() {
		return MeetingLocation;
	}

	public void setMeetingLocation(String meetingLocation) {
		MeetingLocation = meetingLocation;
	}

    public String getMeetingName() {
		return MeetingName;
	}

	public void setMeetingName(String meetingName) {
		MeetingName = meetingName;
	}

    public String getMemberProfileKEY() {
		return MemberProfileKEY;
	}

	public void setMemberProfileKEY(String memberProfileKEY) {
		MemberProfileKEY = memberProfileKEY;
	}

	public double getAdvanceAmount() {
		return AdvanceAmount;
	}

	public void setAdvanceAmount(double advanceAmount) {
		AdvanceAmount = advanceAmount;
	}

	public String getApprovalStatus() {
		return ApprovalStatus;
	}

	public void setApprovalStatus(String approvalStatus) {
		ApprovalStatus = approvalStatus;
	}

	public double getApprovedAmount() {
		return ApprovedAmount;
	}

	public void setApprovedAmount(double approvedAmount) {
		ApprovedAmount = approvedAmount;
	}

	public String getApprovedBy() {
		return ApprovedBy;
	}

	public void setApprovedBy(String approvedBy) {
		ApprovedBy = approvedBy;
	}

	public String getApprovedDate() {
		return ApprovedDate;
	}

	public void setApprovedDate(String approvedDate) {
		ApprovedDate = approvedDate;
	}

	public String getAttendanceVerified() {
		return AttendanceVerified;
	}

	public void setAttendanceVerified(String attendanceVerified) {
		AttendanceVerified = attendanceVerified;
	}

	public String getClientEventKEY() {
		return ClientEventKEY;
	}

	public void setClientEventKEY(String clientEventKEY) {
		ClientEventKEY = clientEventKEY;
	}

	public String getClientKEY() {
		return ClientKEY;
	}

	public void setClientKEY(String clientKEY) {
		ClientKEY = clientKEY;
	}

	public String getEntryDate() {
		return EntryDate;
	}

	public void setEntryDate(String entryDate) {
		EntryDate = entryDate;
	}

	public String getExpenseHeaderKEY() {
		return ExpenseHeaderKEY;
	}

	public void setExpenseHeaderKEY(String expenseHeaderKEY) {
		ExpenseHeaderKEY = expenseHeaderKEY;
	}

	public String getExpenseRcptNo() {
		return ExpenseRcptNo;
	}

	public void setExpenseRcptNo(String expenseRcptNo) {
		ExpenseRcptNo = expenseRcptNo;
	}

	/**
	 * Returns the header's own list object, not a copy, so adding to or removing from the result
	 * changes this header's lines directly.
	 */
	public ArrayList<ExpenceNew> getExpensesList() {
		return ExpensesList;
	}

	/**
	 * Replaces the list reference. Passing null makes later getExpensesList calls return null
	 * instead of the empty list the constructor set.
	 */
	public void setExpensesList(ArrayList<ExpenceNew> expensesList) {
		ExpensesList = expensesList;
	}

	public String getExpenseSubmitDeadline() {
		return ExpenseSubmitDeadline;
	}

	public void setExpenseSubmitDeadline(String expenseSubmitDeadline) {
		ExpenseSubmitDeadline = expenseSubmitDeadline;
	}

	String MeetingLocation;

    String MeetingName;

    String MemberProfileKEY;

    public void setToal(double total) {
		
	}

	/**
	 * AdvanceAmount, ApprovedAmount and Total are kept separately, with no arithmetic between them
	 * in this class.
	 */
	double AdvanceAmount;

    String ApprovalStatus;

    double ApprovedAmount;

    String ApprovedBy;

    String ApprovedDate;

    String AttendanceVerified;

    String ClientEventKEY;

    String ClientKEY;

    String EntryDate;

    String ExpenseHeaderKEY;

    String ExpenseRcptNo;

    ArrayList<ExpenceNew> ExpensesList;

    String ExpenseSubmitDeadline;
    
    /**
     * Every scalar starts at 0 or null, but ExpensesList gets a new empty ArrayList, so a fresh
     * header never returns a null list.
     */
    public Header()
    {
    	buildfrom=null;
    	MeetingDate=null;
    	MeetingLocation=null;
    	MeetingName=null;
    	MemberProfileKEY=null;
    	AdvanceAmount=0;
    	ApprovalStatus=null;
    	ApprovedAmount=0;
    	ApprovedBy=null;
    	ApprovedDate=null;
    	AttendanceVerified=null;
    	ClientEventKEY=null;
    	ClientKEY=null;
    	EntryDate=null;
    	ExpenseHeaderKEY=null;
    	ExpenseRcptNo=null;
    	ExpensesList=new ArrayList<ExpenceNew>();
    	ExpenseSubmitDeadline=null;
    	Total=0;
    }

}
