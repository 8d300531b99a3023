/*
 * Three linked-account values, each with a getter and setter. Every field starts null until a
 * setter runs, so a caller has to handle null as well as empty.
 */
package com.ixtania.gamesdk.entity;

/** The account's linked email and social ids; an empty value means not linked. */
public class UserBindInfo {
    private String email;
    private String facebook;
    private String google;

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getFacebook() {
        return facebook;
    }

    public void setFacebook(String facebook) {
        this.facebook = facebook;
    }

    public String getGoogle() {
        return google;
    }

    public void setGoogle(String google) {
        this.google = google;
    }
}
