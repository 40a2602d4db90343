/*
 * Gson fills these fields by name from the reply's data. Flags are strings in some fields and ints
 * in others, so compare each with its own type, for example payVerifyMark with "1" but acctProtect
 * with 1.
 */
package com.selrora.comm.folkcamjy.api.bean;

/**
 * 登录用户（登录、注册、个人信息接口返回的 data）
 */
public class UserBean {
    public String customerId;
    public String nickName;
    public String photo;
    /**
     * "0" 女，"1" 男
     */
    public String sex;
    public String motto;
    public String country;
    public String province;
    public String city;
    public String email;
    /**
     * "1" 已绑定安全邮箱
     */
    public String emailVerifyMark;
    /**
     * "1" 已设置支付密码
     */
    public String payVerifyMark;
    /**
     * 余额
     */
    public String totalBal;
    /**
     * 1 有新手礼包
     */
    public int isGift;
    /**
     * 免打扰：0 关，1 开
     */
    public int sendTime;
    /**
     * 推送价格下限，0 为不限
     */
    public int limitPrice;
    /**
     * 账号保护：1 开启
     */
    public int acctProtect;
    public int requestSend;
}
