/*
 * Summarizes review counts and a praise rate as four ints and passes them between Android
 * components as a Parcelable.
 */
package com.selrora.comm.folkcamjy.api.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class CommentPreviewBean implements Parcelable{

    /**
     * 差评个数
     */
    public int lowlyCnt;
    /**
     * 中评个数
     */
    public int middleCnt;
    /**
     * 好评率
     */
    public int rateOfPraise;
    /**
     * 好评个数
     */
    public int highlyCnt;

    /**
     * CREATOR is the Parcelable factory Android uses to rebuild single objects and arrays.
     */
    public static final Creator<CommentPreviewBean> CREATOR = new Creator<CommentPreviewBean>() {
        @Override
        public CommentPreviewBean createFromParcel(Parcel in) {
            return new CommentPreviewBean(in);
        }

        @Override
        public CommentPreviewBean[] newArray(int size) {
            return new CommentPreviewBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The order low, middle, rate, high is what the Parcel constructor reads back. Reordering only
     * one side would swap the counts.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(lowlyCnt);
        parcel.writeInt(middleCnt);
        parcel.writeInt(rateOfPraise);
        parcel.writeInt(highlyCnt);
    }

    protected CommentPreviewBean(Parcel in) {
        lowlyCnt = in.readInt();
        middleCnt = in.readInt();
        rateOfPraise = in.readInt();
        highlyCnt = in.readInt();
    }
}
