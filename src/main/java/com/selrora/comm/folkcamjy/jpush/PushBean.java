/*
 * Plain holder for a notification's alert, title, sound, badge and PushInfo extras.
 */
package com.selrora.comm.folkcamjy.jpush;

class PushBean {
    public String alert;
    public String title;
    public String sound;
    public String badge;
    public PushInfo extras;
}
