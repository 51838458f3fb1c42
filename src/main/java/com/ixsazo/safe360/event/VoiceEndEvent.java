/*
 * Event-bus message with no payload; its tag is the constant 0.
 */
package com.ixsazo.safe360.event;

import com.xiaochao.lcrapiddeveloplibrary.event.IBus;

/**
 * 语音底部条
 */
public class VoiceEndEvent implements IBus.IEvent{

    @Override
    public int getTag() {
        return 0;
    }
}
