/*
 * Carries a version string, an issue time, a target URL and a version name as strings and passes
 * them between Android components as a Parcelable.
 */
package com.selrora.comm.folkcamjy.api.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class GetUpDataBean implements Parcelable{

    /**
     *  版本号 0 也就是不用更新
     */
    public String version;
    /**
     * 发行时间
     */
    public String issueTime;
    /**
     * 跳转地址
     */
    public String gotoUrl;
    /**
     * 版本名称
     */
    public String versionName;

    /**
     * CREATOR restores single objects and arrays of this type from a Parcel.
     */
    public static final Creator<GetUpDataBean> CREATOR = new Creator<GetUpDataBean>() {
        @Override
        public GetUpDataBean createFromParcel(Parcel in) {
            return new GetUpDataBean(in);
        }

        @Override
        public GetUpDataBean[] newArray(int size) {
            return new GetUpDataBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Field order here must match the Parcel constructor exactly: version comes first and
     * versionName last.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(version);
        parcel.writeString(issueTime);
        parcel.writeString(gotoUrl);
        parcel.writeString(versionName);
    }

    protected GetUpDataBean(Parcel in) {
        version = in.readString();
        issueTime = in.readString();
        gotoUrl = in.readString();
        versionName = in.readString();
    }
}
