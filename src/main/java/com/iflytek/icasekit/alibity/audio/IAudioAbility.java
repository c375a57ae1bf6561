/*
 * Subscribes to or unsubscribes from the audio characteristic; the callback gets the subscription
 * result, and the notify listener gets the audio.
 */
package com.iflytek.icasekit.alibity.audio;

import com.iflytek.icasekit.ble.connect.response.IBleResponse;

/**
 * 音频通道：订阅或取消订阅音频特征值
 */
public interface IAudioAbility {
    void enableNotify(IBleResponse callback, IAudioNotify audioNotifyListener);

    void disableNotify(IBleResponse callback);
}
