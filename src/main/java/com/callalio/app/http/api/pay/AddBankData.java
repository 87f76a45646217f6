/*
 * Holds a bank id and a third_status value for one request body; third_status starts at 1, so an
 * unset value still reads 1.
 */
package com.callalio.app.http.api.pay;

public class AddBankData {
    private String bank_id;
    private int third_status = 1;

    public String getBank_id() {
        return bank_id;
    }

    public int getThird_status() {
        return third_status;
    }

    public void setBank_id(String bank_id) {
        this.bank_id = bank_id;
    }

    public void setThird_status(int third_status) {
        this.third_status = third_status;
    }
}
