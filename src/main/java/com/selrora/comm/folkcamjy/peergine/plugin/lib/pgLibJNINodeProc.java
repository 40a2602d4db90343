package com.selrora.comm.folkcamjy.peergine.plugin.lib;

/**
 * PeerGine JNI节点处理类
 */
public class pgLibJNINodeProc {
    public int OnReply(final String sNodeID,
                       final int unJID,
                       final String sErrCode,
                       final String sErrInfo) {
        // sNodeID: 本节点客户端虚拟ID
        // unJID: 节点JID
        // sErrCode: 错误代码
        // sErrInfo: 错误描述信息
        return -1;
    }

    public int OnExtRequest(final String sNodeID,
                            final int unJID,
                            final String sVID,
                            final int unJIDSrc,
                            final String sParam) {
        // sNodeID: 本节点客户端虚拟ID
        // unJID: 节点JID
        // sVID: 节点虚拟ID
        // unJIDSrc: 请求来源节点ID
        // sParam: 请求的附加参数
        return -1;
    }
}
