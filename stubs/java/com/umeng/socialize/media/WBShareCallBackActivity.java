// Stand-in for Umeng social SDK (com.umeng.socialize.media.WBShareCallBackActivity, not served by
// any registry): the screen Weibo returns to after a share. The stand-in shares through no
// Weibo app, so there is never an answer to read: it closes at once.
package com.umeng.socialize.media;

import android.app.Activity;
import android.os.Bundle;

public class WBShareCallBackActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
