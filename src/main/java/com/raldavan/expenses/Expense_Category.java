/*
 * Plain holder that combines LEC_ fields, CEE_ fields and a Rate, with accessors that read and
 * write the fields directly and perform no checks. Its field types line up with the category and
 * element fields of ExpenceNew, but this class has no mapping between the two.
 */
package com.raldavan.expenses;

public class Expense_Category {

	/**
	 * Only stored; no method here multiplies it against an amount or uses it in a calculation.
	 */
	double Rate;

    String CEE_CalculatedFieldLabel;

    String CEE_Description;

    String CEE_DetailInfo;

    String CEE_ExpenseElementKEY;

    /**
     * Numeric, like ExpenceNew's ExpenseElementExpression, so it can be copied across without
     * conversion.
     */
    double CEE_Expression;

    boolean CEE_IsCalculated;

    String CEE_Notes;

    String CEE_Summary;

    String LEC_DisplayName;

    String LEC_ExpenseCategoryKEY;

    String LEC_ExpenseCategoryName;
    
    public double getRate() {
		return Rate;
	}

	public void setRate(double rate) {
		Rate = rate;
	}

    public String getCEE_CalculatedFieldLabel() {
		return CEE_CalculatedFieldLabel;
	}

	public void setCEE_CalculatedFieldLabel(String cEE_CalculatedFieldLabel) {
		CEE_CalculatedFieldLabel = cEE_CalculatedFieldLabel;
	}

	public String getCEE_Description() {
		return CEE_Description;
	}

	public void setCEE_Description(String cEE_Description) {
		CEE_Description = cEE_Description;
	}

	public String getCEE_DetailInfo() {
		return CEE_DetailInfo;
	}

	public void setCEE_DetailInfo(String cEE_DetailInfo) {
		CEE_DetailInfo = cEE_DetailInfo;
	}

	public String getCEE_ExpenseElementKEY() {
		return CEE_ExpenseElementKEY;
	}

	public void setCEE_ExpenseElementKEY(String cEE_ExpenseElementKEY) {
		CEE_ExpenseElementKEY = cEE_ExpenseElementKEY;
	}

	public double getCEE_Expression() {
		return CEE_Expression;
	}

	public void setCEE_Expression(double cEE_Expression) {
		CEE_Expression = cEE_Expression;
	}

	/**
	 * This boolean getter uses the get prefix rather than is, unlike the matching
	 * isExpenseElementIsCalculated in ExpenceNew.
	 */
	public boolean getCEE_IsCalculated() {
		return CEE_IsCalculated;
	}

	public void setCEE_IsCalculated(boolean cEE_IsCalculated) {
		CEE_IsCalculated = cEE_IsCalculated;
	}

	public String getCEE_Notes() {
		return CEE_Notes;
	}

	public void setCEE_Notes(String cEE_Notes) {
		CEE_Notes = cEE_Notes;
	}

	public String getCEE_Summary() {
		return CEE_Summary;
	}

	public void setCEE_Summary(String cEE_Summary) {
		CEE_Summary = cEE_Summary;
	}

	public String getLEC_DisplayName() {
		return LEC_DisplayName;
	}

	public void setLEC_DisplayName(String lEC_DisplayName) {
		LEC_DisplayName = lEC_DisplayName;
	}

	public String getLEC_ExpenseCategoryKEY() {
		return LEC_ExpenseCategoryKEY;
	}

	public void setLEC_ExpenseCategoryKEY(String lEC_ExpenseCategoryKEY) {
		LEC_ExpenseCategoryKEY = lEC_ExpenseCategoryKEY;
	}

	public String getLEC_ExpenseCategoryName() {
		return LEC_ExpenseCategoryName;
	}

	public void setLEC_ExpenseCategoryName(String lEC_ExpenseCategoryName) {
		LEC_ExpenseCategoryName = lEC_ExpenseCategoryName;
	}

    /**
     * Sets Rate and the expression to 0, the calculated flag to false and every string to null,
     * which match Java's own defaults.
     */
    public Expense_Category() {
    	Rate=0;
    	CEE_CalculatedFieldLabel = null;
    	CEE_Description = null;
    	CEE_DetailInfo = null;
    	CEE_ExpenseElementKEY = null;
    	CEE_Expression = 0;
    	CEE_IsCalculated = false;
    	CEE_Notes = null;
    	CEE_Summary = null;
    	LEC_DisplayName = null;
    	LEC_ExpenseCategoryKEY = null;
    	LEC_ExpenseCategoryName = null;
    }
	
}
