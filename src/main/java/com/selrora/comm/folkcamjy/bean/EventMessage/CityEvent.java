/*
 * Event carrying a single city name; getMsg returns it, or null when built with the empty
 * constructor.
 */
package com.selrora.comm.folkcamjy.bean.EventMessage;

public class CityEvent {
    private String city;

    public CityEvent(String city) {
        this.city = city;
    }
    public CityEvent() {}

    public String getMsg() {
        return city;
    }
}
