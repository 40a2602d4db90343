/*
 * One item of the list parsePhoneVerList returns. Model and version are both kept as strings.
 */
package com.selrora.comm.folkcamjy.api.bean;

/**
 * 登录过的设备
 */
public class PhoneVerBean {
    public String phoneModel;
    public String phoneVersion;
}
