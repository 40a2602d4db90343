/*
 * Has no code of its own; its behavior all comes from the Umeng WeChat callback base.
 */
package com.selrora.comm.folkcamjy.wxapi;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity {

}
