/*
 * Serializable pair of customerId and nickName; PostingBean keeps a list of these in its
 * sendCustomerId field.
 */
package com.selrora.comm.folkcamjy.api.bean;

import java.io.Serializable;

/**
 * Description: 消息帖 body 的一项
 */

public class SendCustomerId implements Serializable {

    public String customerId;
    public String nickName;

}
