package com.ixsazo.safe360.model;

import com.ixsazo.safe360.utils.AppKit;

/**
 * <p>描述：清空聊天记录，或者删除某一点以前的聊天记录请求参数<p>
 */
public class DelChatLogModel {

    public String Token ;               //操作  token
    public int ChatType ;            //聊天类型(0：家人，1：群，2：智能语音)
    /**
     * An empty string deletes all history; otherwise everything before this "yyyy-MM-dd HH:mm:ss"
     * time.
     */
    public String DelTime ;         //删除时间，如果为""表示删除所有，否则表示删除该时间的以前所有。"yyyy-MM-dd HH:mm:ss"格式
    public String Imei ;                 //设备IMEI
    /**
     * Set for a one-to-one chat delete between two users.
     */
    public int UserId;               //删除时，表示某人对某人的单聊删除
    public String Language = AppKit.GetLanguageCountry();          //香港：zh-HK  美国en-US  德国de-DE  日本ja-JP  中国zh-CN
    public String AppId = "101";

}
