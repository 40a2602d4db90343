/*
 * Field names match the reply's keys exactly so Gson can fill them. unionid is kept beside openid.
 */
package com.selrora.comm.folkcamjy.api.bean;

/**
 * 微信登录返回的用户信息
 */
public class WxLoginBean {
    public String openid;
    public String unionid;
    public String nickname;
    public String headimgurl;
}
