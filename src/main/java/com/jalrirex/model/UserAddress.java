/*
 * Contact record of a mobile number, a full_address string and a name, each with a getter and
 * setter.
 */
package com.jalrirex.model;

public class UserAddress {
    private String mobile;
    private String full_address;
    private String name;

    public String getMobile() { return mobile; }
    public void setMobile(String mobile) { this.mobile = mobile; }
    public String getFull_address() { return full_address; }
    public void setFull_address(String full_address) { this.full_address = full_address; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
}
