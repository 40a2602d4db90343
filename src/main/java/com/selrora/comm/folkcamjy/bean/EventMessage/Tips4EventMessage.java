/*
 * Event carrying one int message kind, 0 with the empty constructor; what each value means is
 * decided by whoever receives it.
 */
package com.selrora.comm.folkcamjy.bean.EventMessage;

public class Tips4EventMessage {
    private int witchMessage;//消息类型

    public Tips4EventMessage() {
    }

    public Tips4EventMessage(int witchMessage) {
        this.witchMessage = witchMessage;
    }

    public int getWitchMessage() {
        return witchMessage;
    }

    public void setWitchMessage(int witchMessage) {
        this.witchMessage = witchMessage;
    }
}
