/*
 * Package-private callback that receives each complete AudioSegment.
 */
package com.iflytek.icasekit.alibity.audio;

import com.iflytek.icasekit.alibity.model.AudioSegment;

interface IAudioParserListener {
    void onResult(AudioSegment audioSegment);
}
