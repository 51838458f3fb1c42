/*
 * A bus event that carries only the int flag given at construction.
 */
package com.ixsazo.safe360.event;

import com.xiaochao.lcrapiddeveloplibrary.event.IBus;

/**
 * Unread/refresh notice on the bus. flag: 0 chat, 1 alarm list, 2 notification list,
 * 7 start the Bluetooth scan, 8 command sync done.
 */
public class MessageUnreadEvent implements IBus.IEvent {

    private int flag;

    public MessageUnreadEvent(int flag) {
        this.flag = flag;
    }

    public int getFlag() {
        return flag;
    }

    @Override
    public int getTag() {
        // Every instance reports tag 0, so only getFlag tells these events apart.
        return 0;
    }
}
