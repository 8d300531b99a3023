/*
 * Stand-in for Facebook login's FacebookCallback: receives a login's success, cancel or error.
 */
package com.facebook;

public interface FacebookCallback<RESULT> {

    void onSuccess(RESULT result);

    void onCancel();

    void onError(FacebookException error);
}
