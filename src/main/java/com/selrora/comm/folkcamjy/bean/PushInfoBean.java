/*
 * Holds one push notification entry for a list: post title, nickname, post id and time, avatar,
 * message id, a type code, a countdown in minutes, and an isSelected flag.
 */
package com.selrora.comm.folkcamjy.bean;

public class PushInfoBean {
    public String posttitle;//帖子标题
    public String nickname;//昵称
    public String postid;//帖子id
    public String posttime;//帖子时间
    public String photoUrl;//用户头像
    public int msgId;
    public boolean isSelected;

    public int type;//类型

    public String validMinute;//倒计时分钟

    public PushInfoBean() {
    }

    /**
     * The parameter order puts type between posttime and photoUrl; isSelected is not a parameter
     * and starts false.
     */
    public PushInfoBean(String posttitle, String nickname, String postid, String posttime, int type, String photoUrl, int msgId, String validMinute) {
        this.posttitle = posttitle;
        this.nickname = nickname;
        this.postid = postid;
        this.posttime = posttime;
        this.photoUrl = photoUrl;
        this.msgId = msgId;

        this.type = type;
        this.validMinute = validMinute;
    }
}
