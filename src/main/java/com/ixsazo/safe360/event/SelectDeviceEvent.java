/*
 * Event-bus message that hands the device list item a user selected to its listeners.
 */
package com.ixsazo.safe360.event;

import com.ixsazo.safe360.model.DeviceListModel;
import com.xiaochao.lcrapiddeveloplibrary.event.IBus;

public class SelectDeviceEvent implements IBus.IEvent {

    private DeviceListModel.ItemsBean itemsBean;

    public SelectDeviceEvent(DeviceListModel.ItemsBean itemsBean) {
        this.itemsBean = itemsBean;
    }

    public DeviceListModel.ItemsBean getItemsBean() {
        return itemsBean;
    }

    @Override
    public int getTag() {
        // The tag is fixed at 0 and carries no per-event information.
        return 0;
    }
}
