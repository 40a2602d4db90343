/*
 * Both amounts stay strings as sent; parseActual fills them from the reply's data.
 */
package com.selrora.comm.folkcamjy.api.bean;

/**
 * 提现结果：实际到账金额和服务费
 */
public class ActualBean {
    public String actualAmt;
    public String serve_fee;
}
