/*
 * Carries bank card account details as strings and passes them between Android components as a
 * Parcelable. No no-argument constructor is declared, so instances are built through CREATOR from
 * a Parcel or by package and subclass code.
 */
package com.selrora.comm.folkcamjy.api.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class BankCardBean implements Parcelable {
    /**
     * 开户银行
     */
    public String openBank;
    /**
     * 银行账号
     */
    public String bankCardNo;
    /**
     * 姓名
     */
    public String name;
    /**
     * 银行预留手机
     */
    public String bankMobile;
    /**
     * 开户行地址
     */
    public String openBankAdr;

    public static final Creator<BankCardBean> CREATOR = new Creator<BankCardBean>() {
        @Override
        public BankCardBean createFromParcel(Parcel in) {
            return new BankCardBean(in);
        }

        @Override
        public BankCardBean[] newArray(int size) {
            return new BankCardBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The five strings are written in declaration order, and the Parcel constructor must read them
     * in the same order.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(openBank);
        parcel.writeString(bankCardNo);
        parcel.writeString(name);
        parcel.writeString(bankMobile);
        parcel.writeString(openBankAdr);
    }

    protected BankCardBean(Parcel in) {
        openBank = in.readString();
        bankCardNo = in.readString();
        name = in.readString();
        bankMobile = in.readString();
        openBankAdr = in.readString();
    }
}
