/*
 * Request deleting chat images and files by FileIds; Language is read when each instance is built.
 */
package com.ixsazo.safe360.model;

import com.ixsazo.safe360.utils.AppKit;

/**删除聊天记录中的图片和文件的model*/

public class DeleteFileByIdsModel {

    public String Token;
    public String FileIds;
    public String Language = AppKit.GetLanguageCountry();//"zh-CN"  或者"EN-US" 默认en-us
    public String AppId = "101";
}
