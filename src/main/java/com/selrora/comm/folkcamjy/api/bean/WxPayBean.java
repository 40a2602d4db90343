/*
 * Parcelable holder for seven payment request strings. The parcel order differs from the field
 * declaration order, putting partnerid, noncestr and prepayid before sign. The read and write
 * methods, not the declarations, define the layout.
 */
package com.selrora.comm.folkcamjy.api.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Description: 微信支付参数
 */

public class WxPayBean implements Parcelable {

    /**
     * Spelled packages because package is a reserved word in Java and cannot be a field name.
     */
    public String packages;
    public String timestamp;
    public String appid;
    public String sign;
    public String partnerid;
    public String noncestr;
    public String prepayid;

    /**
     * sign is read last here and written last in writeToParcel. Keeping it at the end of both is
     * what keeps all seven slots aligned.
     */
    protected WxPayBean(Parcel in) {
        packages = in.readString();
        timestamp = in.readString();
        appid = in.readString();
        partnerid = in.readString();
        noncestr = in.readString();
        prepayid = in.readString();
        sign = in.readString();
    }

    public static final Creator<WxPayBean> CREATOR = new Creator<WxPayBean>() {
        @Override
        public WxPayBean createFromParcel(Parcel in) {
            return new WxPayBean(in);
        }

        @Override
        public WxPayBean[] newArray(int size) {
            return new WxPayBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(packages);
        dest.writeString(timestamp);
        dest.writeString(appid);
        dest.writeString(partnerid);
        dest.writeString(noncestr);
        dest.writeString(prepayid);
        dest.writeString(sign);
    }
}
