/*
 * Carries the detail of one account change and passes it between Android components through a
 * Parcel. Money values are kept as strings and the service time as an int. Its only constructor
 * reads a Parcel, so instances come from CREATOR or from package and subclass code.
 */
package com.selrora.comm.folkcamjy.api.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class AccountDetailBean implements Parcelable {
    /**
     *消息id
     */
    public String message;
    /**
     * 账户变动类型
     */
    public String billType;
    /**
     * 对方名称
     */
    public String aimName;
    /**
     * 劳务收益余额
     */
    public String fromGainBal;
    /**
     * 结束时间 应约取结束时间，漫约取打赏时间
     */
    public String endTime;
    /**
     * 交易金额(佣金) 1000=10元
     0.00
     */
    public String titleAmt;
    /**
     * 账户变动后，充值余额
     */
    public String fromRechargeBal;
    /**
     * 交易金额 1000=10元 0.00
     */
    public String tradeAmt;
    /**
     * 价格 1000=10元
     */
    public String price;
    /**
     * 服务时长（秒）
     */
    public int serveSecond;
    /**
     * 服务费 1000=10元 0.00
     */
    public String serveFee;
    /**
     * 实付金额（订单收款/充值金额） 1000=10元
     */
    public String trueAmt;
    /**
     * 资金类型
     * 1-充值余额，2-劳务收益
     */
    public String sourceType;
    /**
     * 方式，发布技能/漫约/应约/接电话/充值/提现
     */
    public String way;
    /**
     * 备注
     */
    public String remark;
    /**
     * Returns 0 because no file descriptors are written into the parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes fifteen values in a fixed order that the Parcel constructor repeats exactly. A
     * mismatch would shift every later field.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(message);
        parcel.writeString(billType);
        parcel.writeString(aimName);
        parcel.writeString(fromGainBal);
        parcel.writeString(endTime);
        parcel.writeString(titleAmt);
        parcel.writeString(fromRechargeBal);
        parcel.writeString(tradeAmt);
        parcel.writeString(price);
        // serveSecond is the one int in the sequence. It must be read with readInt at the same
        // position, or the strings after it are misread.
        parcel.writeInt(serveSecond);
        parcel.writeString(serveFee);
        parcel.writeString(trueAmt);
        parcel.writeString(sourceType);
        parcel.writeString(way);
        parcel.writeString(remark);
    }

    /**
     * Android uses CREATOR to rebuild single instances and arrays of this class from a Parcel.
     */
    public static final Creator<AccountDetailBean> CREATOR = new Creator<AccountDetailBean>() {
        @Override
        public AccountDetailBean createFromParcel(Parcel in) {
            return new AccountDetailBean(in);
        }

        @Override
        public AccountDetailBean[] newArray(int size) {
            return new AccountDetailBean[size];
        }
    };

    protected AccountDetailBean(Parcel in) {
        message = in.readString();
        billType = in.readString();
        aimName = in.readString();
        fromGainBal = in.readString();
        endTime = in.readString();
        titleAmt = in.readString();
        fromRechargeBal = in.readString();
        tradeAmt = in.readString();
        price = in.readString();
        serveSecond = in.readInt();
        serveFee = in.readString();
        trueAmt = in.readString();
        sourceType = in.readString();
        way = in.readString();
        remark = in.readString();
    }
}
