/*
 * Holds one process-wide update configuration. Callers init it with a Context, chain the setters,
 * then call check, which fires the listener's onStart and hands the activity to
 * UpdateManager.startUpdate. The getters expose the stored configuration. updateType starts as
 * checkupdate, and the listener may be left null.
 */
package com.selrora.comm.folkcamjy.update;

import android.app.Activity;
import android.content.Context;

import com.selrora.comm.folkcamjy.update.listener.UpdateListener;

/**
 * 版本更新的配置（检测地址、解析器、检测方式、回调），check 时交给 UpdateManager 执行
 */
public class UpdateHelper {

    public enum UpdateType {
        /**
         * 检测到新版本时弹出更新提示
         */
        checkupdate,
        /**
         * 检测到新版本时直接在后台下载
         */
        autowifidown
    }

    private static UpdateHelper instance;
    private Context context;
    private String checkUrl;
    private ResponseParser checkParser;
    private ResponseParser textParser;
    private UpdateType updateType = UpdateType.checkupdate;
    private UpdateListener updateListener;

    /**
     * synchronized so that two threads calling it first still share one instance.
     */
    public static synchronized UpdateHelper getInstance() {
        if (instance == null) {
            instance = new UpdateHelper();
        }
        return instance;
    }

    /**
     * Stores the application context so the singleton does not keep an Activity alive; getContext
     * returns null until this runs.
     */
    public static void init(Context context) {
        getInstance().context = context.getApplicationContext();
    }

    /**
     * onStart fires before UpdateManager starts and is skipped when no listener is set.
     */
    public void check(Activity activity) {
        if (updateListener != null) {
            updateListener.onStart();
        }
        UpdateManager.getInstance().startUpdate(activity);
    }

    public Context getContext() {
        return context;
    }

    public String getCheckUrl() {
        return checkUrl;
    }

    /**
     * Each setter returns this, for example
     * getInstance().setCheckUrl(url).setUpdateType(UpdateType.autowifidown).check(activity).
     */
    public UpdateHelper setCheckUrl(String checkUrl) {
        this.checkUrl = checkUrl;
        return this;
    }

    public ResponseParser getCheckParser() {
        return checkParser;
    }

    public UpdateHelper setCheckParser(ResponseParser checkParser) {
        this.checkParser = checkParser;
        return this;
    }

    public ResponseParser getTextParser() {
        return textParser;
    }

    public UpdateHelper setTextParser(ResponseParser textParser) {
        this.textParser = textParser;
        return this;
    }

    public UpdateType getUpdateType() {
        return updateType;
    }

    public UpdateHelper setUpdateType(UpdateType updateType) {
        this.updateType = updateType;
        return this;
    }

    public UpdateListener getUpdateListener() {
        return updateListener;
    }

    public UpdateHelper setUpdateListener(UpdateListener updateListener) {
        this.updateListener = updateListener;
        return this;
    }
}
