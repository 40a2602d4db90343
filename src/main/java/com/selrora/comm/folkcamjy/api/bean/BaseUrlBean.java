package com.selrora.comm.folkcamjy.api.bean;

/**
 * 返回的基础数据
 *
 */

public class BaseUrlBean<T> {

    /**
     * 返回状态码
     */
    public int code;
    /**
     * 返回的总数据(json对象的形式)
     */
    public T data;
    /**
     * 返回的错误信息
     */
    public String message;
    /**
     * 是否成功
     */
    public boolean result;
}
