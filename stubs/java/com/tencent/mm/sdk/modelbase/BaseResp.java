// Stand-in for the old WeChat SDK (com.tencent.mm.sdk, not served by any registry): WeChat's
// answer; errCode 0 = done, -2 = the user cancelled.
package com.tencent.mm.sdk.modelbase;

public abstract class BaseResp {
    public int errCode;
}
