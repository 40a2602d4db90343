/*
 * Holds four on/off settings as ints and passes them between Android components as a Parcelable.
 */
package com.selrora.comm.folkcamjy.api.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class FindResetOnOffBean implements Parcelable {
    /**
     * 二次密码 1开 0关
     */
    public int acctProtect;
    /**
     * 发现-推送时间  0关 1开
     */
    public int sendTime;
    /**
     * 拒绝0.00元以下的陌生应邀 1开 0关
     */
    public int limitPrice;
    /**
     * 接受被关注邀请 1开 0关
     */
    public int requestSend;

    /**
     * CREATOR lets Android rebuild single objects and arrays from a Parcel.
     */
    public static final Creator<FindResetOnOffBean> CREATOR = new Creator<FindResetOnOffBean>() {
        @Override
        public FindResetOnOffBean createFromParcel(Parcel in) {
            return new FindResetOnOffBean(in);
        }

        @Override
        public FindResetOnOffBean[] newArray(int size) {
            return new FindResetOnOffBean[size];
        }
    };

    /**
     * Returns 0 since the parcel carries no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Written as four ints in declaration order. The Parcel constructor must read the same
     * sequence, or the settings trade places.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(acctProtect);
        parcel.writeInt(sendTime);
        parcel.writeInt(limitPrice);
        parcel.writeInt(requestSend);
    }

    protected FindResetOnOffBean(Parcel in) {
        acctProtect = in.readInt();
        sendTime = in.readInt();
        limitPrice = in.readInt();
        requestSend = in.readInt();
    }
}
