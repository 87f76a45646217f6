/*
 * Carries an agent, a balance and an order number as a Serializable bean; every field starts null
 * and changes only through its setter.
 */
package com.callalio.app.http.api.pay;

import java.io.Serializable;

public class CreateData implements Serializable {
    private String agent;
    private String balance;
    private String order_no;

    public String getAgent() {
        return agent;
    }

    public String getBalance() {
        return balance;
    }

    public String getOrder_no() {
        return order_no;
    }

    public void setAgent(String agent) {
        this.agent = agent;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public void setOrder_no(String order_no) {
        this.order_no = order_no;
    }
}
