/*
 * Holds the figures for an ended service, with the duration and amounts kept as strings rather
 * than numbers.
 */
package com.selrora.comm.folkcamjy.api.bean;

public class FinishTopicBean {
    /**
     * 服务时长(秒)
     */
    public String serveSecond;
    /**
     * 服务费(1000=10元)
     */
    public String serveFee;
    /**
     * 交易金额(1000=10元)
     */
    public String tradeAmt;
    /**
     * 帖子id
     */
    public String postId;
    /**
     * 技能帖标题
     */
    public String postTitle;
}
