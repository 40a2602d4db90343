/*
 * Plain string holder for push extras: order and post ids, photo URL, title, post time, alert
 * text, specifier and valid minutes.
 */
package com.selrora.comm.folkcamjy.jpush;

class PushInfo {
    public String orderId;                  //订单编号
    public String photoUrl;
    public String title;
    public String postTime;
    public String alert;                    //消息内容
    public String postId;
    public String specifier;                //消息类型
    public String validMinute;
}
