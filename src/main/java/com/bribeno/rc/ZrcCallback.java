/*
 * Receives the outcome of a redemption query: the result text on success, or an error code with a
 * message on failure.
 */
package com.bribeno.rc;

public interface ZrcCallback {

    void onSuccess(String result);

    void onFailed(int errorCode, String msg);
}
