/*
 * Address lookup result; address defaults to empty rather than null.
 */
package com.ixsazo.safe360.model;

public class AddressModel extends BaseModel {

    public String address = "";//大陆的返回为中文的地址，国外的地址为英文的地址
}
