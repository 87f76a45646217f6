package com.callalio.app.ui.model;

/**
 * One row of the currency rate list: the currency code, the symbol shown beside it, its rate, and
 * the logo URL that is filled in once the logos have been fetched.
 */
public class CurrencyItem {
    private String currencyName;
    private String currencySymbol;
    private String borrowingRate;
    private String currencyLogo;

    public CurrencyItem(String currencyName, String currencySymbol, String borrowingRate) {
        this.currencyName = currencyName;
        this.currencySymbol = currencySymbol;
        this.borrowingRate = borrowingRate;
    }

    public String getCurrencyName() {
        return currencyName;
    }

    public String getCurrencySymbol() {
        return currencySymbol;
    }

    public String getBorrowingRate() {
        return borrowingRate;
    }

    public String getCurrencyLogo() {
        return currencyLogo;
    }

    public void setCurrencyLogo(String currencyLogo) {
        this.currencyLogo = currencyLogo;
    }
}
