/*
 * Holds a single package-private content string with no accessors, so only same-package code reads
 * or writes it.
 */
package com.selrora.comm.folkcamjy.bean.EventMessage;

public class ReplyMsgEvent {//复制粘贴回复消息

    String mContent;//回复的内容
}
