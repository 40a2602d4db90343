/*
 * Callback carrying a recharge amount as a Double, which may be null.
 */
package com.selrora.comm.folkcamjy.wxapi;

/**
 * 传递充值金额数据
 */
public interface AmountCallback {

    void onAmount(Double amount);

}
