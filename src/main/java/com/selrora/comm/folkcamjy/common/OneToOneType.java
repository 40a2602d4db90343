/*
 * Lists invitation filters (all, sent by me, received by me), each tied to the code "0", "1" or
 * "2" that getValue returns.
 */
package com.selrora.comm.folkcamjy.common;

public enum OneToOneType {
    /**
     * 所有的邀请
     */
    ALL_INVITATION("0"),
    /**
     * 历史我发起的邀请
     */
    HISTORY_MY_SEND_INVITATION("1"),
    /**历史我收到的邀请
     *
     */
    HISTORY_MY_VIEWED_INVITATION("2");

    private OneToOneType(String value) {
        this.value = value;
    }

    private String value;

    public String getValue() {
        return value;
    }

}
