package com.selrora.comm.folkcamjy.bean.EventMessage;

/**
 * The other side closed the order (a push): the live screen of that order ends.
 */
public class RequestCloseEnvent {
    private String orderId;

    public RequestCloseEnvent(String orderId) {
        this.orderId = orderId;
    }

    public String getOrderId() {
        return orderId;
    }
}
