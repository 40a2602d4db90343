/*
 * Carries the picture fields as strings and implements Parcelable, so an instance can be written
 * into a Parcel and rebuilt from it. writeToParcel writes the twelve fields, and the Parcel
 * constructor reads them back in exactly the same order. That shared order is the only thing tying
 * each value to its field.
 */
package com.selrora.comm.folkcamjy.api.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Description: 启动页面图片
 */

public class SplashPicBean implements Parcelable {

    public String pictureType;
    public String updateTime;
    public String jumpUrl1;
    public String jumpUrl2;
    public String word1;
    public String word2;
    public String pictureSize;
    public String picturePath1;
    public String picturePath2;
    public String picturePath3;
    public String picturePath4;
    public String picturePath5;

    /**
     * Protected, so code outside this package and its subclasses gets instances only through
     * CREATOR. The reads must mirror writeToParcel field for field, because Parcel strings carry
     * no names. A swapped pair would not fail; each value would silently land in the other's
     * field.
     */
    protected SplashPicBean(Parcel in) {
        pictureType = in.readString();
        updateTime = in.readString();
        jumpUrl1 = in.readString();
        jumpUrl2 = in.readString();
        word1 = in.readString();
        word2 = in.readString();
        pictureSize = in.readString();
        picturePath1 = in.readString();
        picturePath2 = in.readString();
        picturePath3 = in.readString();
        picturePath4 = in.readString();
        picturePath5 = in.readString();
    }

    /**
     * The static field must be named CREATOR for the Parcelable contract. newArray only allocates
     * an array of nulls.
     */
    public static final Creator<SplashPicBean> CREATOR = new Creator<SplashPicBean>() {
        @Override
        public SplashPicBean createFromParcel(Parcel in) {
            return new SplashPicBean(in);
        }

        @Override
        public SplashPicBean[] newArray(int size) {
            return new SplashPicBean[size];
        }
    };

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(pictureType);
        dest.writeString(updateTime);
        dest.writeString(jumpUrl1);
        dest.writeString(jumpUrl2);
        dest.writeString(word1);
        dest.writeString(word2);
        dest.writeString(pictureSize);
        dest.writeString(picturePath1);
        dest.writeString(picturePath2);
        dest.writeString(picturePath3);
        dest.writeString(picturePath4);
        dest.writeString(picturePath5);
    }
}
