/*
 * Completion listener for one async command: result bytes, possibly null, or failure.
 */
package com.iflytek.icase.client;

public interface IResponse {
    void onSuccess(byte[] bundle);
    void onFailed();
}
