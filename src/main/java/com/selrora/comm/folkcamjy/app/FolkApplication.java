/*
 * Sets up process-wide state when the app starts: it caches the application context and screen
 * size in statics, rebuilds the signed-in user from saved preferences, then starts Dexter, JPush,
 * JMessage, a MessageEventHandler and an update check. The static fields are read from elsewhere
 * as shared globals. restoreUserInfo reads preferences through appContext, so it works only after
 * onCreate has stored that context.
 */
package com.selrora.comm.folkcamjy.app;

import android.app.Application;
import android.content.Context;
import android.util.DisplayMetrics;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.im.android.api.JMessageClient;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.karumi.dexter.Dexter;
import com.selrora.comm.folkcamjy.api.PrefsUtil;
import com.selrora.comm.folkcamjy.api.bean.UserBean;
import com.selrora.comm.folkcamjy.receiver.MessageEventHandler;
import com.selrora.comm.folkcamjy.update.UpdateChecker;

/**
 * 应用入口：保存当前登录用户、屏幕尺寸，并启动推送、IM、权限与更新检测
 */
public class FolkApplication extends Application {

    public static Context appContext;
    /**
     * 当前登录用户，未登录为 null
     */
    public static UserBean currentUser;
    public static UserBean userInfo;
    public static String customerId = "";
    public static String token = "";
    /**
     * 直播界面是否已打开
     */
    public static boolean isInitialized = false;
    public static int screenWidth;
    public static int screenHeight;
    public static float screenDensity;

    private static MessageEventHandler messageEventHandler;

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = getApplicationContext();
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
        screenDensity = metrics.density;
        // Must run after appContext is set above, since restoreUserInfo reads and writes
        // preferences through it.
        restoreUserInfo();
        Dexter.initialize(this);
        JPushInterface.init(this);
        JMessageClient.init(this);
        messageEventHandler = new MessageEventHandler(this);
        UpdateChecker.checkUpdate(this);
    }

    public static Context getAppContext() {
        return appContext;
    }

    /**
     * 从 key_user_info 重新读取登录用户（登录、注册或个人信息接口的返回），并同步 key_customerid、key_token
     */
    public static void restoreUserInfo() {
        // Cleared first, so a missing, unparsable or id-less record leaves no user and an empty id
        // and token.
        currentUser = null;
        customerId = "";
        token = "";
        String json = PrefsUtil.getString(appContext, "key_user_info", "");
        try {
            JsonElement element = new JsonParser().parse(json);
            if (element != null && element.isJsonObject()) {
                JsonObject user = element.getAsJsonObject();
                // 整个返回体时取其中的 data
                if (user.has("data") && user.get("data").isJsonObject()) {
                    user = user.getAsJsonObject("data");
                }
                currentUser = new Gson().fromJson(user, UserBean.class);
                if (currentUser != null && currentUser.customerId != null) {
                    customerId = currentUser.customerId;
                    // The token is read from the same object the user came from, so for a wrapped
                    // reply it comes from data. A JSON null gives an empty token.
                    token = user.has("token") && !user.get("token").isJsonNull() ? user.get("token").getAsString() : "";
                } else {
                    currentUser = null;
                }
            }
        } catch (Exception e) {
            currentUser = null;
        }
        userInfo = currentUser;
        // Both keys are rewritten on every call, so they match the user just restored or are
        // cleared with it.
        PrefsUtil.putString(appContext, "key_customerid", customerId);
        PrefsUtil.putString(appContext, "key_token", token);
    }
}
