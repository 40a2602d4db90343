/*
 * Checks a server for a newer app version by posting the installed version code as a form field.
 * It parses the reply into an Update through the supplied ResponseParser and reports update, no
 * update or error to the UpdateListener. run executes synchronously on whatever thread calls it,
 * while every callback is posted to the main thread. UpdateHelper must already hold a Context.
 */
package com.selrora.comm.folkcamjy.update.download;

import com.selrora.comm.folkcamjy.update.ResponseParser;
import com.selrora.comm.folkcamjy.update.UpdateHelper;
import com.selrora.comm.folkcamjy.update.bean.Update;
import com.selrora.comm.folkcamjy.update.listener.UpdateListener;
import com.selrora.comm.folkcamjy.update.util.MainThreadPoster;
import com.selrora.comm.folkcamjy.update.util.VersionCodes;
import com.selrora.comm.folkcamjy.update.util.VersionValidator;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;

public class VersionCheckTask implements Runnable {

    protected String url;
    protected UpdateListener listener;
    protected ResponseParser parser;

    public VersionCheckTask() {
    }

    /**
     * set version url
     * @param url
     */
    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * set listener
     * @param listener
     */
    public void setListener(UpdateListener listener) {
        this.listener = listener;
    }

    /**
     * set response parser
     * @param parser
     */
    public void setParser(ResponseParser parser) {
        this.parser = parser;
    }

    @Override
    public void run() {
        try {
            int current_code = VersionCodes.getVersionCode(UpdateHelper.getInstance().getContext());
            String resp = requestVersion(url, current_code);
            final Update update = (Update) parser.parse(resp);
            // Reports an update only when the server version is higher and it is either not
            // ignored or this is a manual checkupdate. For example, installed 5 and server 7 with
            // 7 ignored gives onNoUpdate unless the type is checkupdate.
            if(update.getVersion() > current_code && (!VersionValidator.isIgnored(update.getVersion()+"")|| UpdateHelper.getInstance().getUpdateType() == UpdateHelper.UpdateType.checkupdate)) {
                notifyUpdate(update);
            }else{
                notifyNoUpdate();
            }
        } catch (HttpException e) {
            // HTTP failures pass on their status code and message.
            notifyError(e.getCode(), e.getErrorMsg());
        } catch (Exception e) {
            // Any other failure, such as a null Update or a parser that was never set, reports
            // code -1 with the exception message.
            notifyError(-1, e.getMessage());
        }
    }

    protected String requestVersion(String url, int versionCode)
            throws Exception {
        PostFormBuilder builder = OkHttpUtils.post().url(url)
                .addParams("version",versionCode+"");
        // The body is read in full and returned without the HTTP status being checked here.
        return builder.build().execute().body().string();
    }

    private void notifyUpdate(final Update update) {
        if (listener != null) {
            MainThreadPoster.getInstance().post(new Runnable() {
                @Override
                public void run() {
                    listener.onUpdate(update);
                }
            });
        }
    }

    private void notifyNoUpdate() {
        if (listener != null) {
            MainThreadPoster.getInstance().post(new Runnable() {
                @Override
                public void run() {
                    listener.onNoUpdate();
                }
            });
        }
    }

    private void notifyError(final int code, final String msg) {
        if (listener != null) {
            MainThreadPoster.getInstance().post(new Runnable() {
                @Override
                public void run() {
                    listener.onError(code, msg);
                }
            });
        }
    }
}
