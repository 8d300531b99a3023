/*
 * Account data the SDK keeps between logins. Because it is Serializable, it can be written with
 * ObjectOutputStream, which LoginTest does when it builds a disk-cache entry.
 */
package com.ixtania.gamesdk.entity;

import java.io.Serializable;
import java.util.List;

/**
 * The logged-in account as the server returns it; saved as JSON in UserPrefs and, by older
 * versions, serialized into the disk cache.
 */
public class User implements Serializable {
    /**
     * Must stay 1L: a stream written under a different value no longer deserializes into this
     * class.
     */
    private static final long serialVersionUID = 1L;

    private String sessionId;
    private String userid;
    private String token;
    private boolean isNew;
    /**
     * In the tests, a quick-login account holds ["0"] and an email account holds ["0", "1"].
     */
    private List<String> bindings;

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public boolean isNew() {
        return isNew;
    }

    public void setNew(boolean isNew) {
        this.isNew = isNew;
    }

    public List<String> getBindings() {
        return bindings;
    }

    public void setBindings(List<String> bindings) {
        this.bindings = bindings;
    }
}
