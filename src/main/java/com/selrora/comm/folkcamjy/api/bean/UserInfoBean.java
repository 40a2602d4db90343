/*
 * Parcelable holder for eight profile strings. The Parcel constructor reads them in the same order
 * writeToParcel writes them, sex first and country last. A new field must therefore be added at
 * the same position in both methods, or every later value shifts by one.
 */
package com.selrora.comm.folkcamjy.api.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Description: 用户信息Bean
 */

public class UserInfoBean implements Parcelable {

    public String sex;
    public String customerId;
    public String nickName;
    public String province;
    public String motto;
    public String photo;
    public String city;
    public String country;


    /**
     * Reached through CREATOR when a Parcel is unpacked. Because this is the only declared
     * constructor and it is protected, code outside the package and subclasses cannot build an
     * instance any other way.
     */
    protected UserInfoBean(Parcel in) {
        sex = in.readString();
        customerId = in.readString();
        nickName = in.readString();
        province = in.readString();
        motto = in.readString();
        photo = in.readString();
        city = in.readString();
        country = in.readString();
    }

    public static final Creator<UserInfoBean> CREATOR = new Creator<UserInfoBean>() {
        @Override
        public UserInfoBean createFromParcel(Parcel in) {
            return new UserInfoBean(in);
        }

        @Override
        public UserInfoBean[] newArray(int size) {
            return new UserInfoBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(sex);
        dest.writeString(customerId);
        dest.writeString(nickName);
        dest.writeString(province);
        dest.writeString(motto);
        dest.writeString(photo);
        dest.writeString(city);
        dest.writeString(country);
    }
}
