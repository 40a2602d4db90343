/*
 * Event carrying a logout flag, an amount kept as a String, and a second payment flag. The four
 * constructors fill none, one, two or all three of these, leaving the rest at false or null.
 */
package com.selrora.comm.folkcamjy.bean.EventMessage;

public class OnLiveEventMessage {
    private boolean logout;
    private String money;
    private boolean iswbPay;

    public OnLiveEventMessage(boolean logout, String money, boolean iswbPay) {
        this.logout = logout;
        this.money = money;
        this.iswbPay = iswbPay;
    }

    /**
     * Only the three-argument constructor or setIswbPay can make this true.
     */
    public boolean iswbPay() {
        return iswbPay;
    }

    public void setIswbPay(boolean iswbPay) {
        this.iswbPay = iswbPay;
    }

    /**
     * Leaves iswbPay at false.
     */
    public OnLiveEventMessage(boolean logout, String money) {
        this.logout = logout;
        this.money = money;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public boolean isLogout() {
        return logout;
    }

    public void setLogout(boolean logout) {
        this.logout = logout;
    }


    public OnLiveEventMessage() {
    }

    public OnLiveEventMessage(boolean logout) {
        this.logout = logout;
    }


}
