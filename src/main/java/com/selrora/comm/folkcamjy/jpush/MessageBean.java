package com.selrora.comm.folkcamjy.jpush;

/**
 * Custom message body; extras carries the fields the receiver reads.
 */
class MessageBean {
    public String msg_content;//消息内容
    public String title;//消息标题
    public String content_type;//消息类型
    public PushInfo extras;//扩展字段
}
