/*
 * Plain mutable holder for one expense line: amounts, approval details, category and
 * expense-element descriptors, keys, status, and an attached image kept three ways (Base64 text, a
 * path and an in-memory Bitmap). Every accessor reads or writes its field directly, with no
 * validation, conversion or cross-field checks, so keeping related values consistent is up to the
 * caller. Header holds instances of it in its expense list. The element and category fields have
 * the same types as those in Expense_Category, though nothing here copies between the two.
 */
package com.raldavan.expenses;

import android.graphics.Bitmap;

public class ExpenceNew {

	/**
	 * Stored independently of Amount; nothing here checks that the approved figure stays at or
	 * below the claimed one.
	 */
	double ApprovedAmount;
	
	double Amount;

	/**
	 * Only stored here; nothing in this class drops or hides the line when it is set.
	 */
	boolean IsDeleted;

	public boolean isIsDeleted() {
		return IsDeleted;
	}

	public void setIsDeleted(boolean isDeleted) {
		IsDeleted = isDeleted;
	}

	/**
	 * Plain flag that the class never reads itself; it starts false in the constructor.
	 */
	boolean ifEdit;

	public boolean isIfEdit() {
		return ifEdit;
	}

	public void setIfEdit(boolean ifEdit) {
		this.ifEdit = ifEdit;
	}

	public double getAmount() {
		return Amount;
	}

	public void setAmount(double amount) {
		Amount = amount;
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

	public double getExpenseCalcValue() {
		return ExpenseCalcValue;
	}

	public void setExpenseCalcValue(double expenseCalcValue) {
		ExpenseCalcValue = expenseCalcValue;
	}

	public String getExpenseCategoryDisplayName() {
		return ExpenseCategoryDisplayName;
	}

	public void setExpenseCategoryDisplayName(String expenseCategoryDisplayName) {
		ExpenseCategoryDisplayName = expenseCategoryDisplayName;
	}

	public String getExpenseCategoryKEY() {
		return ExpenseCategoryKEY;
	}

	public void setExpenseCategoryKEY(String expenseCategoryKEY) {
		ExpenseCategoryKEY = expenseCategoryKEY;
	}

	public String getExpenseCategoryName() {
		return ExpenseCategoryName;
	}

	public void setExpenseCategoryName(String expenseCategoryName) {
		ExpenseCategoryName = expenseCategoryName;
	}

	public String getExpenseDate() {
		return ExpenseDate;
	}

	public void setExpenseDate(String expenseDate) {
		ExpenseDate = expenseDate;
	}

	public String getExpenseDescription() {
		return ExpenseDescription;
	}

	public void setExpenseDescription(String expenseDescription) {
		ExpenseDescription = expenseDescription;
	}

	public String getExpenseElementCalculatedFieldLabel() {
		return ExpenseElementCalculatedFieldLabel;
	}

	public void setExpenseElementCalculatedFieldLabel(String expenseElementCalculatedFieldLabel) {
		ExpenseElementCalculatedFieldLabel = expenseElementCalculatedFieldLabel;
	}

	public String getExpenseElementDescription() {
		return ExpenseElementDescription;
	}

	public void setExpenseElementDescription(String expenseElementDescription) {
		ExpenseElementDescription = expenseElementDescription;
	}

	public String getExpenseElementDetailInfo() {
		return ExpenseElementDetailInfo;
	}

	public void setExpenseElementDetailInfo(String expenseElementDetailInfo) {
		ExpenseElementDetailInfo = expenseElementDetailInfo;
	}

	public double getExpenseElementExpression() {
		return ExpenseElementExpression;
	}

	public void setExpenseElementExpression(double expenseElementExpression) {
		ExpenseElementExpression = expenseElementExpression;
	}

	public boolean isExpenseElementIsCalculated() {
		return ExpenseElementIsCalculated;
	}

	public void setExpenseElementIsCalculated(boolean expenseElementIsCalculated) {
		ExpenseElementIsCalculated = expenseElementIsCalculated;
	}

	public String getExpenseElementKEY() {
		return ExpenseElementKEY;
	}

	public void setExpenseElementKEY(String expenseElementKEY) {
		ExpenseElementKEY = expenseElementKEY;
	}

	public String getExpenseElementNotes() {
		return ExpenseElementNotes;
	}

	public void setExpenseElementNotes(String expenseElementNotes) {
		ExpenseElementNotes = expenseElementNotes;
	}

	public String getExpenseElementSummary() {
		return ExpenseElementSummary;
	}

	public void setExpenseElementSummary(String expenseElementSummary) {
		ExpenseElementSummary = expenseElementSummary;
	}

	public String getExpenseHeaderKEY() {
		return ExpenseHeaderKEY;
	}

	public void setExpenseHeaderKEY(String expenseHeaderKEY) {
		ExpenseHeaderKEY = expenseHeaderKEY;
	}

	public String getExpenseLineKEY() {
		return ExpenseLineKEY;
	}

	public void setExpenseLineKEY(String expenseLineKEY) {
		ExpenseLineKEY = expenseLineKEY;
	}

	public String getExpenseTitle() {
		return ExpenseTitle;
	}

	public void setExpenseTitle(String expenseTitle) {
		ExpenseTitle = expenseTitle;
	}

	public String getFileExtension() {
		return FileExtension;
	}

	public void setFileExtension(String fileExtension) {
		FileExtension = fileExtension;
	}

	/**
	 * Returns the stored encoded text only. It is not derived from currentUploadedBitmap or
	 * ImagePath, and setting either of those leaves it unchanged.
	 */
	public String getImageBase64String() {
		return ImageBase64String;
	}

	public void setImageBase64String(String imageBase64String) {
		ImageBase64String = imageBase64String;
	}

	public String getImagePath() {
		return ImagePath;
	}

	public void setImagePath(String imagePath) {
		ImagePath = imagePath;
	}

	public boolean isIsFileRemoved() {
		return IsFileRemoved;
	}

	public void setIsFileRemoved(boolean isFileRemoved) {
		IsFileRemoved = isFileRemoved;
	}

	public String getStatus() {
		return Status;
	}

	public void setStatus(String status) {
		Status = status;
	}

	/**
	 * Fields are package-private, so other classes in com.raldavan.expenses can read and write
	 * them directly, bypassing the setters.
	 */
	String ApprovedBy;

	/**
	 * Dates here and in ExpenseDate are kept as the strings supplied, with no parsing or format
	 * check, so any agreement on format lies with the code that sets them.
	 */
	String ApprovedDate;

	double ExpenseCalcValue;

	String ExpenseCategoryDisplayName;

	String ExpenseCategoryKEY;

	String ExpenseCategoryName;

	String ExpenseDate;

	String ExpenseDescription;

	String ExpenseElementCalculatedFieldLabel;

	String ExpenseElementDescription;

	String ExpenseElementDetailInfo;

	/**
	 * Typed as a double, matching CEE_Expression in Expense_Category, so a value copied across
	 * needs no conversion.
	 */
	double ExpenseElementExpression;

	boolean ExpenseElementIsCalculated;

	String ExpenseElementKEY;

	String ExpenseElementNotes;

	String ExpenseElementSummary;

	String ExpenseHeaderKEY;

	String ExpenseLineKEY;

	String ExpenseTitle;

	String FileExtension;

	String ImageBase64String;

	String ImagePath;

	/**
	 * Independent of the three image fields; setting it true does not clear them.
	 */
	boolean IsFileRemoved;

	String Status;

	/**
	 * Held only in memory alongside the string image fields. It is not produced from
	 * ImageBase64String, so a caller that needs both must set both.
	 */
	Bitmap currentUploadedBitmap;

	public Bitmap getCurrentUploadedBitmap() {
		return currentUploadedBitmap;
	}

	public void setCurrentUploadedBitmap(Bitmap currentUploadedBitmap) {
		this.currentUploadedBitmap = currentUploadedBitmap;
	}

	/**
	 * Sets every field to the value Java already gives it by default (0, false or null). A fresh
	 * instance therefore has zero amounts, no keys and no image, and is neither deleted nor in
	 * edit mode until setters run.
	 */
	public ExpenceNew() {
		Amount = 0;
		IsDeleted = false;
		ifEdit = false;
		currentUploadedBitmap = null;
		ApprovedAmount = 0;
		ApprovedBy = null;
		ApprovedDate = null;
		ExpenseCalcValue = 0;
		ExpenseCategoryDisplayName = null;
		ExpenseCategoryKEY = null;
		ExpenseCategoryName = null;
		ExpenseDate = null;
		ExpenseDescription = null;
		ExpenseElementCalculatedFieldLabel = null;
		ExpenseElementDescription = null;
		ExpenseElementDetailInfo = null;
		ExpenseElementExpression = 0;
		ExpenseElementIsCalculated = false;
		ExpenseElementKEY = null;
		ExpenseElementNotes = null;
		ExpenseElementSummary = null;
		ExpenseHeaderKEY = null;
		ExpenseLineKEY = null;
		ExpenseTitle = null;
		FileExtension = null;
		ImageBase64String = null;
		ImagePath = null;
		IsFileRemoved = false;
		Status = null;
	}
}
