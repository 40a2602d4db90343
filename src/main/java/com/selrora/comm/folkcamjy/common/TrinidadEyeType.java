/*
 * Lists request filters (all, sent by me, received by me), each tied to the code "0", "1" or "2"
 * that getValue returns.
 */
package com.selrora.comm.folkcamjy.common;

public enum TrinidadEyeType {
    /**
     * 所有的请求
     */
    ALL_REQUEST("0"),
    /**
     * 历史我发起的请求
     */
    HISTORY_MY_SEND_REQUEST("1"),
    /**历史我收到的请求
     *
     */
    HISTORY_MY_VIEWED_REQUEST("2");

    private TrinidadEyeType(String value) {
        this.value = value;
    }

    private String value;

    public String getValue() {
        return value;
    }

}
