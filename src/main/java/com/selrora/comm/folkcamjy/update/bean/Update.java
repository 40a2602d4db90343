/*
 * Holds one server reply describing the newest app version. It is Serializable so it can be put
 * into an Intent or Bundle as a whole.
 */
package com.selrora.comm.folkcamjy.update.bean;

import java.io.Serializable;

/**
 * 服务器返回的新版本信息（/api/systemVersion/checkNewVersion 的 data）
 */
public class Update implements Serializable {
    /**
     * 版本号，与 versionCode 比较
     */
    private int version;
    private String versionName;
    /**
     * 安装包下载地址
     */
    private String appUrl;
    /**
     * 更新说明
     */
    private String content;
    /**
     * "1" 为强制更新
     */
    private String isForced;
    /**
     * 安装包大小
     */
    private int size;

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public String getAppUrl() {
        return appUrl;
    }

    public void setAppUrl(String appUrl) {
        this.appUrl = appUrl;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * isForced is a String, so a check against "1" must use equals, not ==.
     */
    public String getIsForced() {
        return isForced;
    }

    public void setIsForced(String isForced) {
        this.isForced = isForced;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }
}
