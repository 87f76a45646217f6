/*
 * Holds user fields from a third-party login result as strings: id, first and last name, username,
 * photo URL, auth_date and hash. It has plain accessors. The annotations map three snake-case keys
 * to camel-case fields.
 */
package com.callalio.app.http.api.token;

import com.google.gson.annotations.SerializedName;

public class TelegramUser {

    private String id;
    @SerializedName("first_name")
    private String firstName;
    @SerializedName("last_name")
    private String lastName;
    private String username;
    @SerializedName("photo_url")
    private String photoUrl;
    /**
     * Kept as a String with its snake-case name, so it maps without an annotation. Nothing here
     * parses it into a time.
     */
    private String auth_date;
    /**
     * Stored and returned unchanged. This class does no check against it.
     */
    private String hash;

    public String getId() {
        return id;
    }

    public String getAuth_date() {
        return auth_date;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getHash() {
        return hash;
    }

    public String getLastName() {
        return lastName;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public String getUsername() {
        return username;
    }

    public void setAuth_date(String auth_date) {
        this.auth_date = auth_date;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setHash(String hash) {
        this.hash = hash;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    public void setUsername(String username) {
        this.username = username;
    }
}
