/*
 * Holds per-platform notification payloads: one PushBean for Android, one for iOS.
 */
package com.selrora.comm.folkcamjy.jpush;

class NoticBean {
    public PushBean android;//安卓
    public PushBean ios;//ios
}
