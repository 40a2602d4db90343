// Stand-in for Umeng social SDK (com.umeng.socialize.UMShareAPI, not served by any registry): a
// sign-in/share stand-in. There is no platform app to hand over to, so every sign-in and share
// answers "cancelled" (on the main thread) unless a test first called setNextAnswer(...).
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

public class UMShareAPI {

    /** Action codes passed to UMAuthListener, as in the SDK. */
    static final int ACTION_AUTHORIZE = 0;
    static final int ACTION_GET_PROFILE = 2;

    private static UMShareAPI instance;
    /** What the user does in the next sign-in or share; null = the user cancels. */
    private static Map<String, String> nextAnswer;

    /** Accounts authorized by doOauthVerify, handed out by getPlatformInfo. */
    private final Map<SHARE_MEDIA, Map<String, String>> authorized = new HashMap<>();

    public static synchronized UMShareAPI get(Context context) {
        if (instance == null) {
            instance = new UMShareAPI();
        }
        return instance;
    }

    /**
     * For tests: the next sign-in (doOauthVerify, then getPlatformInfo) completes with this account
     * map, or the next share succeeds. Used once; null restores "cancelled".
     */
    public static synchronized void setNextAnswer(Map<String, String> answer) {
        nextAnswer = answer;
    }

    static synchronized Map<String, String> takeNextAnswer() {
        Map<String, String> answer = nextAnswer;
        nextAnswer = null;
        return answer;
    }

    /** Whether the platform's own app is installed on this device. */
    public boolean isInstall(Activity activity, SHARE_MEDIA platform) {
        try {
            activity.getPackageManager().getPackageInfo(platform.getAppPackage(), 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public void doOauthVerify(Activity activity, final SHARE_MEDIA platform, final UMAuthListener listener) {
        final Map<String, String> account = takeNextAnswer();
        if (account != null) {
            authorized.put(platform, account);
        }
        answer(platform, ACTION_AUTHORIZE, account, listener);
    }

    public void getPlatformInfo(Activity activity, final SHARE_MEDIA platform, final UMAuthListener listener) {
        answer(platform, ACTION_GET_PROFILE, authorized.remove(platform), listener);
    }

    /** Results come back through answer() already; nothing is waiting for an activity result. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    private static void answer(final SHARE_MEDIA platform, final int action,
                               final Map<String, String> account, final UMAuthListener listener) {
        if (listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (account != null) {
                    listener.onComplete(platform, action, new HashMap<>(account));
                } else {
                    listener.onCancel(platform, action);
                }
            }
        });
    }
}
