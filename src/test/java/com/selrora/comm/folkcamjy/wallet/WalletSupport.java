package com.selrora.comm.folkcamjy.wallet;

import android.os.Looper;

import com.selrora.comm.folkcamjy.TestSupport;

import folkserver.FolkServer;

import static org.robolectric.Shadows.shadowOf;

/** What the wallet tests share besides TestSupport: a logged-in user with the wallet's login password, settling. */
final class WalletSupport {
    static final String LOGIN_PWD = "abc123";

    private WalletSupport() {
    }

    /** A user on the server, logged in on the device as the app's login leaves it. */
    static FolkServer.User loggedIn(FolkServer server, String mobile) {
        return TestSupport.loggedIn(server, mobile, LOGIN_PWD);
    }

    /** Lets pending replies arrive without waiting for anything in particular. */
    static void settle() {
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }
}
