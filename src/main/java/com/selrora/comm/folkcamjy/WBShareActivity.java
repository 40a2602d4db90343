/*
 * Reuses the library's Weibo share callback activity unchanged, in this package.
 */
package com.selrora.comm.folkcamjy;

import com.umeng.socialize.media.WBShareCallBackActivity;

public class WBShareActivity extends WBShareCallBackActivity {
}
