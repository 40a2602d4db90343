package com.selrora.comm.folkcamjy.api.bean;

import java.io.Serializable;

/**
 * Serializable. isChecked and isSelected are separate selection flags. sex is an int here but a
 * String in CustomerBean.
 */
public class FriendBean implements Serializable {
    /**
     * 粉丝昵称
     */
    public String nickName;
    /**
     * 粉丝头像
     */
    public String photo;
    /**
     * 粉丝用户id
     */
    public String fansId;
    /**
     * 粉丝类型  0是关注我的 1好友
     */
    public int relationType;

    public String customerId;
    /**
     * 发送时间
     */
    public String time;
    public String deviceToken;
    public String remarkName;
    /**
     * 性别 0 男 1女
     */
    public int sex;

    public String msgId;
    /**
     * 对方 id
     */
    public String targetCustomerId;
    /**
     * 是否选中
     */
    public boolean isChecked;
    /**
     * 转发-选中
     */
    public boolean isSelected;
    /**
     * 排序总元素
     */
    public String sortLetters;
}
