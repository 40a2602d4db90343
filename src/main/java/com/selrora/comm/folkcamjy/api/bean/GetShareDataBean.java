/*
 * Carries four string values (reward amount, jump URL, picture path and size) and passes them
 * between Android components as a Parcelable.
 */
package com.selrora.comm.folkcamjy.api.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class GetShareDataBean implements Parcelable{
    /**
     * 返回的奖励金额 int
     */
    public String rewardAmt;
    /**
     * 跳转地址
     */
    public String jumpUrl;
    /**
     * 图片地址
     */
    public String PicturePath;
    /**
     * 说明 文件大小（单位：k）
     */
    public String size;

    /**
     * Android uses CREATOR to restore objects and arrays of this type.
     */
    public static final Creator<GetShareDataBean> CREATOR = new Creator<GetShareDataBean>() {
        @Override
        public GetShareDataBean createFromParcel(Parcel in) {
            return new GetShareDataBean(in);
        }

        @Override
        public GetShareDataBean[] newArray(int size) {
            return new GetShareDataBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the four strings in declaration order. The Parcel constructor reads them back in that
     * order, so both must change together.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(rewardAmt);
        parcel.writeString(jumpUrl);
        parcel.writeString(PicturePath);
        parcel.writeString(size);
    }

    protected GetShareDataBean(Parcel in) {
        rewardAmt = in.readString();
        jumpUrl = in.readString();
        PicturePath = in.readString();
        size = in.readString();
    }
}
