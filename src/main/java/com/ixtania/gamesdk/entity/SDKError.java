/*
 * Immutable pair of a numeric code and its error text, both set once in the constructor and only
 * read afterwards.
 */
package com.ixtania.gamesdk.entity;

public class SDKError {
    private final int code;
    private final String error;

    public SDKError(int code, String error) {
        this.code = code;
        this.error = error;
    }

    public int getCode() {
        return code;
    }

    public String getError() {
        return error;
    }
}
