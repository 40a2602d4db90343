package com.selrora.comm.folkcamjy.bean.EventMessage;

/*红包发送成功，更新UI*/
public class RedPackageSuccessEvent {
}
