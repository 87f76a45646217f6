/*
 * Carries the show_uid returned by registration, with a plain getter and setter.
 */
package com.callalio.app.http.api.register;

public class RegisterData {
    private String show_uid;

    public String getShow_uid() {
        return show_uid;
    }
    public void  setShow_uid(String show_uid) {
        this.show_uid = show_uid;
    }
}
