/*
 * Field names follow the reply's keys so Gson can fill them. The id is kept as a string.
 */
package com.selrora.comm.folkcamjy.api.bean;

/**
 * 微博登录返回的用户信息
 */
public class WeboLoginBean {
    public String id;
    public String screen_name;
    public String profile_image_url;
}
