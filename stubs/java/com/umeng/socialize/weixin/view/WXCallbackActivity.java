// Stand-in for Umeng social SDK (com.umeng.socialize.weixin.view.WXCallbackActivity, not served
// by any registry): the screen WeChat returns to after a sign-in or share. The stand-in signs in
// and shares through no WeChat app, so there is never an answer to read: it closes at once.
package com.umeng.socialize.weixin.view;

import android.app.Activity;
import android.os.Bundle;

public class WXCallbackActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
