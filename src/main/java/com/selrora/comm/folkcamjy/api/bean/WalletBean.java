/*
 * Parcelable holder for five balance and gain amounts kept as strings, so nothing here parses or
 * checks them as numbers. writeToParcel and the Parcel constructor use the same order, from
 * totalBal to gainsBal.
 */
package com.selrora.comm.folkcamjy.api.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Description: 钱包Bean
 */

public class WalletBean implements Parcelable {

    public String totalBal;
    public String yesterdayGainAmt;
    public String todayGainAmt;
    public String rechargeBal;
    public String gainsBal;


    /**
     * A read order that differs from writeToParcel would not throw. It would only shift amounts
     * into the wrong fields, for example todayGainAmt's value appearing in rechargeBal.
     */
    protected WalletBean(Parcel in) {
        totalBal = in.readString();
        yesterdayGainAmt = in.readString();
        todayGainAmt = in.readString();
        rechargeBal = in.readString();
        gainsBal = in.readString();
    }

    public static final Creator<WalletBean> CREATOR = new Creator<WalletBean>() {
        @Override
        public WalletBean createFromParcel(Parcel in) {
            return new WalletBean(in);
        }

        @Override
        public WalletBean[] newArray(int size) {
            return new WalletBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(totalBal);
        dest.writeString(yesterdayGainAmt);
        dest.writeString(todayGainAmt);
        dest.writeString(rechargeBal);
        dest.writeString(gainsBal);
    }
}
