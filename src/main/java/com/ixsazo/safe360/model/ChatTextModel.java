/*
 * Chat message request body; Language and TimeOffset are filled from device settings when each
 * instance is built, and the caller fills ChatType, Content, Token and SerialNumber.
 */
package com.ixsazo.safe360.model;

import com.ixsazo.safe360.utils.AppKit;
import com.ixsazo.safe360.utils.ToolsClass;

public class ChatTextModel {
    public int ChatType ;                     //聊天类型：0、家人聊天，1、群聊，2智能语音
    public String Content ;                 //聊天内容
    public String Language = AppKit.GetLanguageCountry();            //香港：zh-HK  美国en-US  德国de-DE  日本ja-JP  中国zh-CN
    public double TimeOffset = ToolsClass.GetTimeZone();
    public String Token ;
    public String AppId = "101";
    public String SerialNumber;

}
