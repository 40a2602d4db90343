/*
 * Carries an HTTP status code and its text; the message joins them with a space, so 404 and Not
 * Found give 404 Not Found.
 */
package com.selrora.comm.folkcamjy.update.download;

/**
 * HTTP 状态码不是 2xx 时抛出
 */
public class HttpException extends Exception {
    private int code;
    private String errorMsg;

    public HttpException(int code, String errorMsg) {
        super(code + " " + errorMsg);
        this.code = code;
        this.errorMsg = errorMsg;
    }

    public int getCode() {
        return code;
    }

    public String getErrorMsg() {
        return errorMsg;
    }
}
