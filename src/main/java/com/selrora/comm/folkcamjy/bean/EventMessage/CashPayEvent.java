package com.selrora.comm.folkcamjy.bean.EventMessage;

/**
 * The bank card picked for a withdrawal.
 */
public class CashPayEvent {
    private String bankOpen;
    private String cardNo;
    private String name;

    /**
     * The poster passes the card number twice (second and fourth argument); it is kept once.
     */
    public CashPayEvent(String bankOpen, String cardNo, String name, String bankCardNo) {
        this.bankOpen = bankOpen;
        this.cardNo = cardNo;
        this.name = name;
    }

    public String getBankOpen() {
        return bankOpen;
    }

    public String getCardNo() {
        return cardNo;
    }

    public String getName() {
        return name;
    }
}
