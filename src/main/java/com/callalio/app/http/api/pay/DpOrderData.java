/*
 * Groups one order's transfer details: an order number and agent, a bank account given by name,
 * card holder, card number and branch address, and a parallel set of the same four values under
 * own_ names. It also holds two amounts and a countdown. Every value is stored exactly as set,
 * with no checks or conversion. Unlike BankData and CreateData in the same package, this class is
 * not Serializable.
 */
package com.callalio.app.http.api.pay;

public class DpOrderData {
    private String agent;
    private String order_no;
    private String bank_name;
    private String card_name;
    private String card_no;
    private String bank_address;
    /**
     * amount and pay_amount are separate strings, and nothing here relates them, so any difference
     * between them is left to the code that reads both.
     */
    private String amount;
    private String own_bank_name;
    private String own_card_name;
    private String own_card_no;
    private String own_bank_address;
    private String pay_amount;
    /**
     * This int starts at 0 when never set, and a reader cannot tell that apart from an explicit
     * zero.
     */
    private int countdown_time;

    public String getAgent() {
        return agent;
    }

    public String getAmount() {
        return amount;
    }

    public String getBank_address() {
        return bank_address;
    }

    public String getBank_name() {
        return bank_name;
    }

    public String getCard_name() {
        return card_name;
    }

    public String getCard_no() {
        return card_no;
    }

    public int getCountdown_time() {
        return countdown_time;
    }

    public String getOrder_no() {
        return order_no;
    }

    public String getOwn_bank_address() {
        return own_bank_address;
    }

    public String getOwn_bank_name() {
        return own_bank_name;
    }

    public String getOwn_card_name() {
        return own_card_name;
    }

    public String getOwn_card_no() {
        return own_card_no;
    }

    public String getPay_amount() {
        return pay_amount;
    }

    public void setAgent(String agent) {
        this.agent = agent;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setBank_address(String bank_address) {
        this.bank_address = bank_address;
    }

    public void setBank_name(String bank_name) {
        this.bank_name = bank_name;
    }

    public void setCard_name(String card_name) {
        this.card_name = card_name;
    }

    public void setCard_no(String card_no) {
        this.card_no = card_no;
    }

    public void setCountdown_time(int countdown_time) {
        this.countdown_time = countdown_time;
    }

    public void setOrder_no(String order_no) {
        this.order_no = order_no;
    }

    public void setOwn_bank_address(String own_bank_address) {
        this.own_bank_address = own_bank_address;
    }

    public void setOwn_bank_name(String own_bank_name) {
        this.own_bank_name = own_bank_name;
    }

    public void setOwn_card_name(String own_card_name) {
        this.own_card_name = own_card_name;
    }

    public void setOwn_card_no(String own_card_no) {
        this.own_card_no = own_card_no;
    }

    public void setPay_amount(String pay_amount) {
        this.pay_amount = pay_amount;
    }
}
