/*
 * Holds one EMI record as string fields, one instance per element of the list the paid-EMI request
 * returns. Each field has a getter and a setter, and every setter returns the same object, so
 * calls chain as in new emiDetailGetSet().setSno(...).setAmount(...). The paid-EMI screen reads
 * only sno, strEntryDate, amount and partyName. There, amount must hold whole-number text because
 * it is summed with Integer.parseInt. Nothing is validated or converted here, and unset fields
 * stay null.
 */
package com.example.kkspc.myfinance.GetterSetter;

public class emiDetailGetSet {
    /**
     * sno, strEntryDate, amount and partyName fill the four text views of one paid-EMI row, in
     * that order.
     */
    String sno;
    String strEntryDate;
    /**
     * amount is kept as text but parsed to int by the paid-EMI screen, so decimals or values
     * beyond int range throw there.
     */
    String amount;
    String partyName;
    /**
     * The fields from perDayAmount on are stored and returned as given, with no arithmetic applied
     * between them.
     */
    String perDayAmount;
    String day;
    String tillLeft;
    String balanceLeft;
    String paidAmount;
    String loanAmount;
    String closingBalance;
    String instantLoan;
    String savingAmount;
    String openingBalance;
    String expenseAmount;
    /**
     * TotalDrAmount starts with a capital letter, unlike its neighbours. Its accessors are still
     * named getTotalDrAmount and setTotalDrAmount.
     */
    String TotalDrAmount;
    String savingReturnAmount;
    String borrowerReturnAmount;
    String loanDisburseAmount;
    String totalCrAmount;
    String instantLoanReturn;
    String borrowerAmount;
    String incomeAmount;
    String fileChargeAmount;
    String loanEmiAmount;
    String strPayDate;

    /**
     * Each getter returns the stored reference as is, or null if its setter was never called.
     */
    public String getStrPayDate() {
        return strPayDate;
    }

    /**
     * Each setter stores the reference as passed and returns this. Passing null clears the field.
     */
    public emiDetailGetSet setStrPayDate(String strPayDate) {
        this.strPayDate = strPayDate;
        return this;
    }

    public String getLoanEmiAmount() {
        return loanEmiAmount;
    }

    public emiDetailGetSet setLoanEmiAmount(String loanEmiAmount) {
        this.loanEmiAmount = loanEmiAmount;
        return this;
    }

    public String getFileChargeAmount() {
        return fileChargeAmount;
    }

    public emiDetailGetSet setFileChargeAmount(String fileChargeAmount) {
        this.fileChargeAmount = fileChargeAmount;
        return this;
    }

    public String getIncomeAmount() {
        return incomeAmount;
    }

    public emiDetailGetSet setIncomeAmount(String incomeAmount) {
        this.incomeAmount = incomeAmount;
        return this;
    }

    public String getBorrowerAmount() {
        return borrowerAmount;
    }

    public emiDetailGetSet setBorrowerAmount(String borrowerAmount) {
        this.borrowerAmount = borrowerAmount;
        return this;
    }

    public String getInstantLoanReturn() {
        return instantLoanReturn;
    }

    public emiDetailGetSet setInstantLoanReturn(String instantLoanReturn) {
        this.instantLoanReturn = instantLoanReturn;
        return this;
    }

    public String getTotalCrAmount() {
        return totalCrAmount;
    }

    public emiDetailGetSet setTotalCrAmount(String totalCrAmount) {
        this.totalCrAmount = totalCrAmount;
        return this;
    }

    public String getLoanDisburseAmount() {
        return loanDisburseAmount;
    }

    public emiDetailGetSet setLoanDisburseAmount(String loanDisburseAmount) {
        this.loanDisburseAmount = loanDisburseAmount;
        return this;
    }

    public String getBorrowerReturnAmount() {
        return borrowerReturnAmount;
    }

    public emiDetailGetSet setBorrowerReturnAmount(String borrowerReturnAmount) {
        this.borrowerReturnAmount = borrowerReturnAmount;
        return this;
    }

    public String getSavingReturnAmount() {
        return savingReturnAmount;
    }

    public emiDetailGetSet setSavingReturnAmount(String savingReturnAmount) {
        this.savingReturnAmount = savingReturnAmount;
        return this;
    }

    public String getTotalDrAmount() {
        return TotalDrAmount;
    }

    /**
     * The parameter differs from the field only in case, so the assignment needs no this
     * qualifier. If the two names are made identical, this. becomes required, or the parameter
     * would be assigned to itself.
     */
    public emiDetailGetSet setTotalDrAmount(String totalDrAmount) {
        TotalDrAmount = totalDrAmount;
        return this;
    }

    public String getExpenseAmount() {
        return expenseAmount;
    }

    public emiDetailGetSet setExpenseAmount(String expenseAmount) {
        this.expenseAmount = expenseAmount;
        return this;
    }

    public String getOpeningBalance() {
        return openingBalance;
    }

    public emiDetailGetSet setOpeningBalance(String openingBalance) {
        this.openingBalance = openingBalance;
        return this;
    }

    public String getSavingAmount() {
        return savingAmount;
    }

    public emiDetailGetSet setSavingAmount(String savingAmount) {
        this.savingAmount = savingAmount;
        return this;
    }

    public String getInstantLoan() {
        return instantLoan;
    }

    public emiDetailGetSet setInstantLoan(String instantLoan) {
        this.instantLoan = instantLoan;
        return this;
    }

    public String getClosingBalance() {
        return closingBalance;
    }

    public emiDetailGetSet setClosingBalance(String closingBalance) {
        this.closingBalance = closingBalance;
        return this;
    }

    public String getLoanAmount() {
        return loanAmount;
    }

    public emiDetailGetSet setLoanAmount(String loanAmount) {
        this.loanAmount = loanAmount;
        return this;
    }

    public String getPaidAmount() {
        return paidAmount;
    }

    public emiDetailGetSet setPaidAmount(String paidAmount) {
        this.paidAmount = paidAmount;
        return this;
    }

    public String getBalanceLeft() {
        return balanceLeft;
    }

    public emiDetailGetSet setBalanceLeft(String balanceLeft) {
        this.balanceLeft = balanceLeft;
        return this;
    }

    public String getTillLeft() {
        return tillLeft;
    }

    public emiDetailGetSet setTillLeft(String tillLeft) {
        this.tillLeft = tillLeft;
        return this;
    }

    public String getDay() {
        return day;
    }

    public emiDetailGetSet setDay(String day) {
        this.day = day;
        return this;
    }

    public String getPerDayAmount() {
        return perDayAmount;
    }

    public emiDetailGetSet setPerDayAmount(String perDayAmount) {
        this.perDayAmount = perDayAmount;
        return this;
    }

    public String getPartyName() {
        return partyName;
    }

    public emiDetailGetSet setPartyName(String partyName) {
        this.partyName = partyName;
        return this;
    }

    public String getSno() {
        return sno;
    }

    public emiDetailGetSet setSno(String sno) {
        this.sno = sno;
        return this;
    }

    public String getStrEntryDate() {
        return strEntryDate;
    }

    public emiDetailGetSet setStrEntryDate(String strEntryDate) {
        this.strEntryDate = strEntryDate;
        return this;
    }

    public String getAmount() {
        return amount;
    }

    /**
     * When the record feeds the paid-EMI total, give whole-number text such as "250".
     */
    public emiDetailGetSet setAmount(String amount) {
        this.amount = amount;
        return this;
    }
}
