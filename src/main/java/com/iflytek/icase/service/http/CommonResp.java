/*
 * Response envelope with status, message and typed data payload, filled in by Gson.
 */
package com.iflytek.icase.service.http;

import java.io.Serializable;

public class CommonResp<T> implements Serializable {

    public int status;
    public String message;
    public T data;

}
