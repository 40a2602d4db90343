/*
 * Holds one post message entry: ids, status and type as numbers, price, currency and titles as
 * strings, plus an isSelected flag carried alongside the data.
 */
package com.selrora.comm.folkcamjy.api.bean;

public class MessageBean {

    /**
     * 帖子应约条数
     */
    public int isPassPost;
    /**
     * 接单费用/促销费用(根据类型区分)
     */
    public String postPrice;
    /**
     * 招聘-“男图片1+男视频1，女图片1+女视频1，不限”技能-“视频1,图片1”
     */
    public String sendSex;
    /**
     * 货币
     */
    public String currency;
    /**
     * 帖子状态
     */
    public int postStatus;
    /**
     * 审核结果
     */
    public String postResult;
    /**
     * 帖子类型 1招聘 2技能
     */
    public int postType;
    /**
     * 帖子标题
     */
    public String postTitle;
    /**
     * 帖子id
     */
    public long postId;
    /**
     * 消息id
     */
    public String msgId;
    /**
     * 是否已选
     */
    public boolean isSelected;
    /**
     * 修改时间
     */
    public long updateTime;

}
