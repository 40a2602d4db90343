/*
 * Holds six message counters, one int per message category, with no logic of its own.
 */
package com.selrora.comm.folkcamjy.api.bean;

public class MessageNumBean {
    /**
     * 帖子消息条数
     */
    public int postMsgNum;
    /**
     * 关注提醒消息条数
     */
    public int fansMsgNum;
    /**
     * 评价提醒消息条数
     */
    public int judgementMsgNum;
    /**
     * 交易消息条数
     */
    public int reportMsgNum;
    /**
     * 账户异动条数
     */
    public int accountMsgNum;
    /**
     * 更多消息、评论，点赞消息条数
     */
    public int systemMsgNum;

}
