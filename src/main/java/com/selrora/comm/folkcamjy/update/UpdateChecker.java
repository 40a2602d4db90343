/*
 * Configures the shared UpdateHelper for a version check. It sets the check URL and a parser that
 * turns the server's JSON into an Update. It also sets a text parser that always yields null.
 * UpdateManager.startUpdate reads the URL and check parser set here.
 */
package com.selrora.comm.folkcamjy.update;

import android.content.Context;

import com.selrora.comm.folkcamjy.api.bean.BaseUrlBean;
import com.selrora.comm.folkcamjy.update.util.VersionCodes;
import com.selrora.comm.folkcamjy.update.bean.Update;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

public class UpdateChecker {
    public static void checkUpdate(final Context context) {
        UpdateHelper.init(context);
        UpdateHelper.getInstance().setCheckUrl("http://update-server.example:8080/api/systemVersion/checkNewVersion").setCheckParser(new ResponseParser() {
            @Override
            public Object parse(String response) {
                return parseUpdate(response);
            }

            public Update parseUpdate(String response) {
                try {
                    // The TypeToken keeps the generic Update parameter, so Gson fills data with an
                    // Update rather than a map.
                    Type type = new TypeToken<BaseUrlBean<Update>>() {}.getType();
                    Gson gson = new Gson();
                    BaseUrlBean<Update> urlBean = gson.fromJson(response, type);
                    // A success code with no data yields a placeholder Update carrying the
                    // installed version code, an empty URL and text, and not forced. A null bean
                    // reaches the catch through urlBean.data, and any parse failure returns null.
                    if (urlBean != null && urlBean.code == 0 && urlBean.data == null){
                        Update update = new Update();
                        update.setAppUrl("");
                        update.setContent("");
                        update.setIsForced("0");
                        update.setSize(12);
                        update.setVersionName("");
                        update.setVersion(VersionCodes.getVersionCode(UpdateHelper.getInstance().getContext()));
                        return update;
                    }
                    return urlBean.data;
                } catch (Exception e) {
                    // 解析失败时返回 null
                }
                return null;
            }
        }).setTextParser(new ResponseParser() {
            @Override
            public Object parse(String response) {
                return parseText(response);
            }

            public String parseText(String response){
                return null;
            }
        });
    }
}
