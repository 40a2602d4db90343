package com.selrora.comm.folkcamjy.api.bean;

/**
 * 银行卡号规则（assets/bankcard.json 的一项）
 */
public class BankBean {
    /**
     * 卡号正则
     */
    public String regex;
    /**
     * 卡类型，"DC" 为储蓄卡
     */
    public String bankType;
    public String bankName;
}
