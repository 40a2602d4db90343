/*
 * Carries the fields for ending a topic or feed session: customer and trade ids, end status, start
 * and end times, and a type flag, all as strings.
 */
package com.selrora.comm.folkcamjy.bean;

public class TopicEndRequesBean {
    public String customerId;//用户ID
    public String tradeId;//订单ID
    public String status;//结束状态
    public String startTime;//起始时间（开始询问时间）
    public String endTime;//结束时间（挂电话时间）
    public String type;//0是话题，1是动态

    /**
     * Sets every field exactly as passed, with no checks or conversions.
     */
    public TopicEndRequesBean(String customerId, String tradeId, String status, String startTime, String endTime, String type) {
        this.customerId = customerId;
        this.tradeId = tradeId;
        this.status = status;
        this.startTime = startTime;
        this.endTime = endTime;
        this.type = type;
    }

    public TopicEndRequesBean() {
    }
}
