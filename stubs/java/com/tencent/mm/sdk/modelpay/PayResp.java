// Stand-in for the old WeChat SDK (com.tencent.mm.sdk, not served by any registry): WeChat's
// answer to a PayReq, read back by IWXAPI.handleIntent.
package com.tencent.mm.sdk.modelpay;

import com.tencent.mm.sdk.modelbase.BaseResp;

public class PayResp extends BaseResp {
    public String prepayId;
}
