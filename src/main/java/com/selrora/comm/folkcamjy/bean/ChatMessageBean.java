/*
 * Holds one chat message as a mutable value: its ChatMessageType, the recording length and path
 * used for voice entries, the sender name and the text body. The no-argument constructor leaves
 * audioTime at 0.0 and every reference null until the setters fill them, while the five-argument
 * constructor fills everything at once.
 */
package com.selrora.comm.folkcamjy.bean;

import com.selrora.comm.folkcamjy.common.ChatMessageType;

public class ChatMessageBean {//聊天的Bean

    /**
     * Kind of message; nothing in this class ties which of the other fields are filled to this
     * value, so readers must check the type themselves.
     */
    private ChatMessageType chatMessageType;
    private float audioTime;//录音时间
    private String audioPath;//录音路径
    private String chatUserName;//聊天用户名
    private String ordinaryMsg;//普通消息

    public ChatMessageBean() {
    }

    /**
     * Stores all five values exactly as given, with no checks, so null paths, names or text pass
     * straight through.
     */
    public ChatMessageBean(ChatMessageType chatMessageType, float audioTime, String audioPath, String chatUserName, String ordinaryMsg) {
        this.chatMessageType = chatMessageType;
        this.audioTime = audioTime;
        this.audioPath = audioPath;
        this.chatUserName = chatUserName;
        this.ordinaryMsg = ordinaryMsg;
    }

    public ChatMessageType getChatMessageType() {
        return chatMessageType;
    }

    public void setChatMessageType(ChatMessageType chatMessageType) {
        this.chatMessageType = chatMessageType;
    }

    public float getAudioTime() {
        return audioTime;
    }

    public void setAudioTime(float audioTime) {
        this.audioTime = audioTime;
    }

    public String getAudioPath() {
        return audioPath;
    }

    public void setAudioPath(String audioPath) {
        this.audioPath = audioPath;
    }

    public String getChatUserName() {
        return chatUserName;
    }

    public void setChatUserName(String chatUserName) {
        this.chatUserName = chatUserName;
    }

    public String getOrdinaryMsg() {
        return ordinaryMsg;
    }

    public void setOrdinaryMsg(String ordinaryMsg) {
        this.ordinaryMsg = ordinaryMsg;
    }
}
