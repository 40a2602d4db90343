package com.selrora.comm.folkcamjy.bean.EventMessage;

/**
 * Result of a recharge payment: true when paid.
 */
public class PayRechageEventMessage {
    private boolean state;

    public PayRechageEventMessage(boolean state) {
        this.state = state;
    }

    public boolean isState() {
        return state;
    }
}
