package com.selrora.comm.folkcamjy.api.bean;

import java.io.Serializable;

/**
 * Serializable, not Parcelable. No serialVersionUID is declared, so the JVM derives one from the
 * class shape, and adding a field changes it. sex is a String here but an int in FriendBean.
 */
public class CustomerBean implements Serializable{
    /**
     * 用户头像
     */
    public String photo;
    /**
     * 用户ID
     */
    public String customerId;
    /**
     * 用户昵称
     */
    public String nickName;

    /**
     * 备注
     */
    public String remarkName;
    /**
     * 个性签名
     */
    public String motto;
    /**
     * 性别 0 男 1女
     */
    public String sex;
    /**
     * 城市 ：北京市
     */
    public String city;
    /**
     * 粉丝数量
     */
    public String fansCnt;
    /**
     * 关注数量
     */
    public String attentionCnt;
    /**
     * 好评率
     */
    public String rateOfPraise;
    /**
     * 应约数
     */
    public String connectedCnt;
    /**
     * 接听率
     */
    public String rateOfCall;
    /**
     * 称号
     */
    public String title;
    /**
     * 给我留言 0 好友 1互相关注 2关注我的人 3 能关注的人/所有人
     */
    public int relationType;
    /**
     * 手机型号
     */
    public String phoneModel;
    /**
     *手机系统
     */
    public String phoneVersion;

}
