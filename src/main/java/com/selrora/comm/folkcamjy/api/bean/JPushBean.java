/*
 * Holds the fields of one push message: target registration ids, text, related order and post ids,
 * a send date, a type code and balance values.
 */
package com.selrora.comm.folkcamjy.api.bean;

import java.util.Date;
import java.util.List;

public class JPushBean {
    /**
     * 用户的devicetoken
     */
    public String registrationId;
    /**
     * 设备键值
     */
    public List<String> registrationIds;
    /**
     * 1 固定代表商家
     */
    public String specifier;
    /**
     *  推送信息
     */
    public String alert;
    /**
     *  标题
     */
    public String title;
    /**
     *  订单id
     */
    public String orderId;
    /**
     *  帖子
     */
    public String postId;
    /**
     *  订单发出的时间
     */
    public Date pushDate;
    /**
     *  推送类型 0是普通派发订单 1是赠送劵
     */
    public String type;
    /**
     *  用户id
     */
    public String customerId;
    /**
     *  充值余额  劵实时充值到订单需要的数据
     */
    public String totalBal;
    /**
     *  劵实时充值到订单需要的数据
     */
    public String postPrice;

    /**
     * Leaves every field null, for code that fills the fields one by one.
     */
    public JPushBean() {
    }

    /**
     * Assigns all twelve fields directly, so the list and Date objects are shared with the caller
     * rather than copied, and later changes by the caller show through.
     */
    public JPushBean(String registrationId, List<String> registrationIds, String specifier, String alert, String title, String orderId, String postId, Date pushDate, String type, String customerId, String totalBal, String postPrice) {
        this.registrationId = registrationId;
        this.registrationIds = registrationIds;
        this.specifier = specifier;
        this.alert = alert;
        this.title = title;
        this.orderId = orderId;
        this.postId = postId;
        this.pushDate = pushDate;
        this.type = type;
        this.customerId = customerId;
        this.totalBal = totalBal;
        this.postPrice = postPrice;
    }
}
