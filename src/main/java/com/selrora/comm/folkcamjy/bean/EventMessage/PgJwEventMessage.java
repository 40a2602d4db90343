/*
 * Event bundling three strings, sAct, sData and sPeer, each with its own getter and setter.
 */
package com.selrora.comm.folkcamjy.bean.EventMessage;

public class PgJwEventMessage {
    private String sAct;
    private String sData;
    private String sPeer;

    /**
     * Sole constructor, so every instance starts with exactly the three values the sender passes,
     * nulls included.
     */
    public PgJwEventMessage(String sAct, String sData, String sPeer) {
        this.sAct = sAct;
        this.sData = sData;
        this.sPeer = sPeer;
    }

    public String getsAct() {
        return sAct;
    }

    public void setsAct(String sAct) {
        this.sAct = sAct;
    }

    public String getsData() {
        return sData;
    }

    public void setsData(String sData) {
        this.sData = sData;
    }

    public String getsPeer() {
        return sPeer;
    }

    public void setsPeer(String sPeer) {
        this.sPeer = sPeer;
    }
}
