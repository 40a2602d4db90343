/*
 * Holds six error codes as String constants whose values match their names, so they are compared
 * with equals against string codes.
 */
package com.selrora.comm.folkcamjy.api.http;

/**
 * Description: 请求结果错误码
 */

public class ResultCode {

    public static final String code10001 = "10001";
    public static final String code10002 = "10002";
    public static final String code10003 = "10003";
    public static final String code10004 = "10004";
    public static final String code10005 = "10005";
    public static final String code10006 = "10006";
}
