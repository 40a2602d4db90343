/*
 * Maps each relation list kind to a fixed int from 0 to 4, read back through getValue.
 */
package com.selrora.comm.folkcamjy.api.http;

public enum RelationType {

    // 好友
    FRIENDSLIST(0),
    // 关注
    FOCUSLIST(1),
    // 粉丝
    FANSLIST(2),
    SEARCHLIST(3),
    BLACKSEARCHLIST(4);

    private int value;

    RelationType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

}
