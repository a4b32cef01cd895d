/*
 * Holds one loan's details as string fields: name, father's name, address, loan, recovery, daily
 * EMI, file charge, received and balance amounts, the tillLeft amount and EMI values, due penalty,
 * loan date and party name. Each field has a getter and a setter, and every setter returns this,
 * so a record can be built in one chained expression. Values are stored exactly as given, with no
 * parsing, checks or derived totals. Any arithmetic on the amounts is left to the caller.
 */
package com.example.kkspc.myfinance.GetterSetter;

public class loanGetSet {
    String name;
    String fatherName;
    String address;
    /**
     * The amount fields are text, so a caller must parse them before comparing or summing.
     * Comparing them as strings orders "900" after "1000".
     */
    String loanAmount;
    String recoveryAmount;
    String dailyEmi;
    String fileCharge;
    String receiveAmount;
    String balanceAmount;
    /**
     * tillLeftAmt and tillLeftEmi are independent fields; setting one never changes the other.
     */
    String tillLeftAmt;
    String tillLeftEmi;
    String duePenalty;
    String loanDate;
    String partyName;

    public String getLoanDate() {
        return loanDate;
    }

    /**
     * Like every setter here, it returns the same instance after storing the value, and passing
     * null clears the field.
     */
    public loanGetSet setLoanDate(String loanDate) {
        this.loanDate = loanDate;
        return this;
    }

    public String getName() {
        return name;
    }

    public loanGetSet setName(String name) {
        this.name = name;
        return this;
    }

    public String getFatherName() {
        return fatherName;
    }

    public loanGetSet setFatherName(String fatherName) {
        this.fatherName = fatherName;
        return this;
    }

    public String getAddress() {
        return address;
    }

    public loanGetSet setAddress(String address) {
        this.address = address;
        return this;
    }

    public String getLoanAmount() {
        return loanAmount;
    }

    public loanGetSet setLoanAmount(String loanAmount) {
        this.loanAmount = loanAmount;
        return this;
    }

    public String getRecoveryAmount() {
        return recoveryAmount;
    }

    public loanGetSet setRecoveryAmount(String recoveryAmount) {
        this.recoveryAmount = recoveryAmount;
        return this;
    }

    public String getDailyEmi() {
        return dailyEmi;
    }

    public loanGetSet setDailyEmi(String dailyEmi) {
        this.dailyEmi = dailyEmi;
        return this;
    }

    public String getFileCharge() {
        return fileCharge;
    }

    public loanGetSet setFileCharge(String fileCharge) {
        this.fileCharge = fileCharge;
        return this;
    }

    public String getReceiveAmount() {
        return receiveAmount;
    }

    public loanGetSet setReceiveAmount(String receiveAmount) {
        this.receiveAmount = receiveAmount;
        return this;
    }

    public String getBalanceAmount() {
        return balanceAmount;
    }

    public loanGetSet setBalanceAmount(String balanceAmount) {
        this.balanceAmount = balanceAmount;
        return this;
    }

    public String getTillLeftAmt() {
        return tillLeftAmt;
    }

    public loanGetSet setTillLeftAmt(String tillLeftAmt) {
        this.tillLeftAmt = tillLeftAmt;
        return this;
    }

    public String getTillLeftEmi() {
        return tillLeftEmi;
    }

    public loanGetSet setTillLeftEmi(String tillLeftEmi) {
        this.tillLeftEmi = tillLeftEmi;
        return this;
    }

    public String getDuePenalty() {
        return duePenalty;
    }

    public loanGetSet setDuePenalty(String duePenalty) {
        this.duePenalty = duePenalty;
        return this;
    }

    public String getPartyName() {
        return partyName;
    }

    public loanGetSet setPartyName(String partyName) {
        this.partyName = partyName;
        return this;
    }
}
