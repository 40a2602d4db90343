/*
 * Event carrying a recharge amount as a double; the no-argument constructor leaves it at 0.0 until
 * setRechargeMoney is called.
 */
package com.selrora.comm.folkcamjy.bean.EventMessage;

public class LiveRecharge4Event {//充值成功事件

    private double rechargeMoney;//充值金额

    public LiveRecharge4Event() {
    }

    public LiveRecharge4Event(double rechargeMoney) {
        this.rechargeMoney = rechargeMoney;
    }

    public double getRechargeMoney() {
        return rechargeMoney;
    }

    public void setRechargeMoney(double rechargeMoney) {
        this.rechargeMoney = rechargeMoney;
    }
}
