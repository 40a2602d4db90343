package com.selrora.comm.folkcamjy.jpush;

/**
 * Outgoing push request: platform, target IDs, notification, message and options.
 */
class JpushSendMessageBean {
    public String platform;//平台
    public PushIdBean audience;//推送目标id
    public NoticBean notification;//设备通知
    public MessageBean message;//消息对象
    public Options options;//推送设置
}
