/*
 * Holds one account-change record and moves it between Android components as a Parcelable.
 * writeToParcel and the Parcel constructor must keep the same field order.
 */
package com.selrora.comm.folkcamjy.api.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class AccountBean implements Parcelable {
    /**
     * 交易金额(佣金) 1000=10元
     0.00
     */
    public String amt;
    /**
     * 流水号(账户变动时使用)
     */
    public String billId;
    /**
     * 账户变动类型
     */
    public String billType;
    /**
     * 是否已选
     */
    public boolean isSelected;
    /**
     * 消息id
     */
    public String msgId;
    /**
     * 结束时间
     */
    public String endTime;

    public static final Creator<AccountBean> CREATOR = new Creator<AccountBean>() {
        @Override
        public AccountBean createFromParcel(Parcel in) {
            return new AccountBean(in);
        }

        @Override
        public AccountBean[] newArray(int size) {
            return new AccountBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Fields are written in declaration order. Adding a field means adding it here and in the
     * Parcel constructor at the same position.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(amt);
        parcel.writeString(billId);
        parcel.writeString(billType);
        // The boolean is stored as one byte, 1 for true and 0 for false, and any nonzero byte
        // reads back as true.
        parcel.writeByte((byte) (isSelected ? 1 : 0));
        parcel.writeString(msgId);
        parcel.writeString(endTime);
    }

    public AccountBean() {
    }

    protected AccountBean(Parcel in) {
        amt = in.readString();
        billId = in.readString();
        billType = in.readString();
        isSelected = in.readByte() != 0;
        msgId = in.readString();
        endTime = in.readString();
    }
}
