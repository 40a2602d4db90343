/*
 * Holds a topic's state, pricing and caller details, and is Parcelable so it can travel inside an
 * Android Intent or Bundle. writeToParcel and the Parcel constructor must handle all fourteen
 * fields in exactly the same order with matching int or string calls. Android rebuilds instances
 * through CREATOR, which calls that constructor.
 */
package com.selrora.comm.folkcamjy.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class TopicBean implements Parcelable {
    public String title;
    public int topicState;//(0,显示加号，1：显示为话题，2：倒计时)
    public int price;//帖子定价
    public int limitType;//判断是否时长限制0:按时长限制  1:按次数限制
    public String time;//进入我的话题的时间
    public int warn;//余额状态，0为余额不足，1为余额预警
    public String text;//时长
    public String orderId;
    public String postId;//帖子ID
    public String specifier;//发帖人APP渠道名
    public String tarcustomerId;//发帖人ID
    public String totalBal;//总时长
    public String postPrice;//拨打价格
    public String networkType;//网络接听类型

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written into the parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is the wire format: title, then three ints, then time, warn and the remaining
        // strings. A new field must go at the same position in the Parcel constructor, or every
        // later value is read into the wrong field.
        dest.writeString(this.title);
        dest.writeInt(this.topicState);
        dest.writeInt(this.price);
        dest.writeInt(this.limitType);
        dest.writeString(this.time);
        dest.writeInt(this.warn);
        dest.writeString(this.text);
        dest.writeString(this.orderId);
        dest.writeString(this.postId);
        dest.writeString(this.specifier);
        dest.writeString(this.tarcustomerId);
        dest.writeString(this.totalBal);
        dest.writeString(this.postPrice);
        dest.writeString(this.networkType);
    }

    public TopicBean() {
    }

    /**
     * Reads back in the order written; writeString and readString keep null strings null.
     */
    protected TopicBean(Parcel in) {
        this.title = in.readString();
        this.topicState = in.readInt();
        this.price = in.readInt();
        this.limitType = in.readInt();
        this.time = in.readString();
        this.warn = in.readInt();
        this.text = in.readString();
        this.orderId = in.readString();
        this.postId = in.readString();
        this.specifier = in.readString();
        this.tarcustomerId = in.readString();
        this.totalBal = in.readString();
        this.postPrice = in.readString();
        this.networkType = in.readString();
    }

    /**
     * Android looks up this static field by name when unparcelling; newArray lets it build typed
     * TopicBean arrays.
     */
    public static final Parcelable.Creator<TopicBean> CREATOR = new Parcelable.Creator<TopicBean>() {
        @Override
        public TopicBean createFromParcel(Parcel source) {
            return new TopicBean(source);
        }

        @Override
        public TopicBean[] newArray(int size) {
            return new TopicBean[size];
        }
    };
}
