package com.selrora.comm.folkcamjy.app;

/**
 * 进程内共享的状态：是否正在下载安装包，以及解析出的 P2P 连接服务器、中转服务器地址
 */
public class DownloadState {
    public static boolean downloadInProgress = false;
    /**
     * P2P 连接服务器的 IP
     */
    public static String apkUrl;
    /**
     * 中转服务器的 IP
     */
    public static String apkFilePath;
}
