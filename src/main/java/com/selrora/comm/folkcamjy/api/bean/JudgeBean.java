package com.selrora.comm.folkcamjy.api.bean;

/**
 * Every field except isSelected is a String, counts and flags included. judgeLevel 1 is good, so a
 * higher value means a worse rating. isJudge holds "true"/"false" text, while isAnonymous and
 * isDefault hold 0/1.
 */
public class JudgeBean {

    /**
     * 用户id
     */
    public String customerId;
    /**
     * '用户昵称'
     */
    public String name;
    /**
     * '用户头像地址'
     */
    public String photo;
    /**
     * '评价Id'
     */
    public String judgeId;
    /**
     * 'bal_judgement评价表的自增id'
     */
    public String tradeId;
    /**
     * '评价时间'
     */
    public String judgeTime;
    /**
     * '评价等级：1.好评  2.中评  3.差评'
     */
    public String judgeLevel;
    /**
     * '评价类型：1、正常评价   2、默认好评  3、等待评分  4、自动评价'
     */
    public String judgeType;
    /**
     * '评价内容'
     */
    public String description;
    /**
     * '回复内容'
     */
    public String reply;
    /**
     * '是否匿名评价：0.否  1.匿名'
     */
    public String isAnonymous;
    /**
     * '图片路径'
     */
    public String picturePath;
    /**
     * 评价图片
     */
    public String judgePhoto;
    /**
     * '卖家ID'
     */
    public String judgerId;
    /**
     * '卖家用户名'
     */
    public String judgerName;
    /**
     * '卖家头像'
     */
    public String judgerPhoto;
    /**
     * '是否已被评价：false否、true是'
     */
    public String isJudge;
    /**
     * '是否默认评价: 0否  1默认好评，自动结束，超过时间自动好评'
     */
    public String isDefault;
    /**
     * '应约价格'
     */
    public String amount;
    /**
     * 买家id
     */
    public String judgerCustomerId;
    /**
     * 应约id
     */
    public String postId;

    /**
     * 消息id
     */
    public String msgId;
    /**
     * 评价类型 1.应约  2.打赏
     */
    public String judgeMsgType;
    /**
     * 技能的高评数量
     */
    public String high;
    /**
     * 技能的中评数量
     */
    public String middle;
    /**
     * 技能的低评数量
     */
    public String low;

    /**
     * 是否已选
     */
    public boolean isSelected;

}
