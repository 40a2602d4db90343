/*
 * Lists the chat message kinds, each tied to a string code from "0" to "4" that getValue returns;
 * FOLLOW_MSG, for example, gives "2".
 */
package com.selrora.comm.folkcamjy.common;

public enum  ChatMessageType {
    /**
     * 语音消息类型0
     */
    AUDIO_MSG("0"),
    /**
     * 红包消息类型1
     */
    RED_PACKAGE_MSG("1"),
    /**
     * 关注消息类型2
     */
    FOLLOW_MSG("2"),
    /**
     *普通消息接受状态--3
     */
    ORDINARY_RECEIVE_MSG("3"),
    /**
     * 普通消息发送状态 --4
     */
    ORDINARY_SEND_MSG("4");

    private ChatMessageType(String value) {
        this.value = value;
    }

    private String value;

    public String getValue() {
        return value;
    }

}
