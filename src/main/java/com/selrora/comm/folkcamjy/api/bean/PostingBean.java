/*
 * Holds one posting's fields as public strings and lists, and is Serializable so it can be passed
 * whole. Equality and hashing rest on postId alone, so two beans with the same postId count as one
 * in sets and map keys even when every other field differs.
 */
package com.selrora.comm.folkcamjy.api.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Description: 消息帖 body 内容
 */

public class PostingBean implements Serializable{

    public int code;
    public String msg;

    public String title;
    public String warnStatus;
    public String key;

    public String snapshotId;
    public String customerId;
    public String postId;
    public String postType;
    public String postTitle;
    public String postTags;
    public String postPrice;
    public String orderId;
    public String postPlace;
    public String latitude;
    public String longitude;
    public String updateTime;
    public String tradeId;
    public String deviceToken;
    public String nickName;
    public String photo;

    public String reportCnt;
    public String connectedCnt;
    public String rateOfCall;
    public String judgeTotalCnt;
    public String judgeHighlyCnt;

    public List<String> friends;
    public String id;
    public String postTime;

    public String serveMinute;
    public String isSend;
    public String lastServeTime;
    public String minPrice;
    public String validMinute;

    public String specifier;
    public String photoUrl;
    public String status;
    public String news;
    public String videoFrame;
    public String videoPath;

    public List<FriendBean> sendCustomerInfoList;
    public List<SendCustomerId> sendCustomerId;
    public String sendObject;
    public String sendSex;

    public String customerRelation;
    public String sex;

    /**
     * The ternary treats null on both sides as a match, so two beans without a postId are equal. A
     * null postId on one side and a value on the other makes them unequal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        PostingBean that = (PostingBean) o;

        if (postId != null ? !postId.equals(that.postId) : that.postId != null) return false;

        return true;
    }

    @Override
    public int hashCode() {
        // Matches equals by hashing only postId. It returns 0 when postId is null, so every bean
        // without one lands in the same bucket.
        return postId != null ? postId.hashCode() : 0;
    }
}
