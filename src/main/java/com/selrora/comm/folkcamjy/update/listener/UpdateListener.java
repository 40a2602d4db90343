/*
 * Each hook forwards one level down, so overriding a middle level such as hasUpdate stops the call
 * from reaching onUpdateAvailable unless the override calls super.
 */
package com.selrora.comm.folkcamjy.update.listener;

import com.selrora.comm.folkcamjy.update.bean.Update;

/**
 * 版本检测的回调。检测任务调用 onUpdate/onNoUpdate/onError，它们依次转给 hasUpdate/noUpdate/onCheckError，
 * 再转给界面使用的 onUpdateAvailable/onLatestVersion/onCheckFailed；子类只覆写需要的方法
 */
public abstract class UpdateListener {

    /**
     * UpdateHelper.check calls this before UpdateManager starts; it is empty by default.
     */
    public void onStart() {
    }

    public void onUpdate(Update update) {
        hasUpdate(update);
    }

    public void onNoUpdate() {
        noUpdate();
    }

    public void onError(int code, String message) {
        onCheckError(code, message);
    }

    public void hasUpdate(Update update) {
        onUpdateAvailable(update);
    }

    public void noUpdate() {
        onLatestVersion();
    }

    public void onCheckError(int code, String message) {
        onCheckFailed(code, message);
    }

    /**
     * Empty by default; nothing in this class forwards to it or to onCancel.
     */
    public void onCheckFinished() {
    }

    public void onUpdateAvailable(Update update) {
    }

    public void onLatestVersion() {
    }

    public void onCheckFailed(int code, String message) {
    }

    /**
     * 用户关闭了更新提示
     */
    public void onCancel() {
    }
}
