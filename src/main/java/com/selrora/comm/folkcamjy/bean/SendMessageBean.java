/*
 * Three public strings for an outgoing chat message: text, its type and an amount, all kept as
 * strings.
 */
package com.selrora.comm.folkcamjy.bean;

public class SendMessageBean {//个聊中发送消息的实体bean
    public String textContent;
    public String textType;
    public String money;
}
