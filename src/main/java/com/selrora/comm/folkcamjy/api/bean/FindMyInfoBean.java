/*
 * Combines relation flags, a praise rate, two balances and a message count for one user, all as
 * strings, and moves them between Android components as a Parcelable. The relation flags use 0 for
 * yes and 1 for no, the reverse of the usual boolean convention.
 */
package com.selrora.comm.folkcamjy.api.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 发现我的复合
 */
public class FindMyInfoBean implements Parcelable {
    /**
     * 是否好友  0是 1不是
     */
    public String isFriend;
    /**
     * 是否关注 0是 1不是
     */
    public String isAttention;
    /**
     *  是否好友粉丝 0是 1不是
     */
    public String isFans;
    /**
     * 好评率
     */
    public String rateOfPraise;
    /**
     * 劳务收益余额
     */
    public String gainsBal;
    /**
     * 充值余额
     */
    public String rechargeBal;
    /**
     * msgNum (己方)
     */
    public String msgNum;


    /**
     * Android calls CREATOR to restore instances and arrays from a Parcel.
     */
    public static final Creator<FindMyInfoBean> CREATOR = new Creator<FindMyInfoBean>() {
        @Override
        public FindMyInfoBean createFromParcel(Parcel in) {
            return new FindMyInfoBean(in);
        }

        @Override
        public FindMyInfoBean[] newArray(int size) {
            return new FindMyInfoBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Seven strings are written in declaration order, and the Parcel constructor reads them back
     * in exactly that order.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(isFriend);
        parcel.writeString(isAttention);
        parcel.writeString(isFans);
        parcel.writeString(rateOfPraise);
        parcel.writeString(gainsBal);
        parcel.writeString(rechargeBal);
        parcel.writeString(msgNum);
    }

    protected FindMyInfoBean(Parcel in) {
        isFriend = in.readString();
        isAttention  = in.readString();
        isFans = in.readString();
        rateOfPraise = in.readString();
        gainsBal = in.readString();
        rechargeBal = in.readString();
        msgNum = in.readString();
    }

}
