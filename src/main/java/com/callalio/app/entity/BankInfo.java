/*
 * Holds a logo string and an int bg, both public and mutable.
 */
package com.callalio.app.entity;

public class BankInfo {
    public int bg;
    public String logo;
    public BankInfo(String logo, int bg) {
        this.bg = bg;
        this.logo = logo;
    }
}
