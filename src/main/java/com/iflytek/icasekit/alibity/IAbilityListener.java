/*
 * Result callback of a device request; paged replies such as the file list call onResponse once
 * per page.
 */
package com.iflytek.icasekit.alibity;

/**
 * 能力接口的结果回调：onResponse 收到设备的应答，onError 表示请求没有送达或超时没有应答。
 */
public interface IAbilityListener<T> {
    void onResponse(T data);

    void onError();
}
