/*
 * Gson maps the reply's snake_case keys straight onto these fields, so the fields keep the reply's
 * spelling.
 */
package com.selrora.comm.folkcamjy.api.bean;

/**
 * QQ 登录返回的用户信息
 */
public class QqLoginBean {
    public String openid;
    public String screen_name;
    public String profile_image_url;
}
