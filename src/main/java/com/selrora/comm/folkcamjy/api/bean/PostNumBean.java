package com.selrora.comm.folkcamjy.api.bean;

/**
 * 点赞人数
 */
public class PostNumBean {
    /**
     * code
     */
    public String code;
    /**
     * data
     */
    public String data;
    /**
     * message
     */
    public String message;
    /**
     * result
     */
    public String result;

}
