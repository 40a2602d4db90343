/*
 * Runs one version check and routes its result. startUpdate builds a VersionCheckTask from the
 * URL, parser and listener held by UpdateHelper and hands it to the single-thread dispatcher. When
 * the update type is autowifidown, a found update starts DownloadingService for a background
 * download; otherwise it opens UpdateDialogActivity. Every outcome is also forwarded to the app's
 * listener when one is set.
 */
package com.selrora.comm.folkcamjy.update;

import android.app.Activity;
import android.content.Intent;

import com.selrora.comm.folkcamjy.update.listener.UpdateListener;
import com.selrora.comm.folkcamjy.update.bean.Update;
import com.selrora.comm.folkcamjy.update.download.DownloadDispatcher;
import com.selrora.comm.folkcamjy.update.download.SingleThreadDownloadDispatcher;
import com.selrora.comm.folkcamjy.update.download.VersionCheckTask;
import com.selrora.comm.folkcamjy.update.server.DownloadingService;
import com.selrora.comm.folkcamjy.update.view.UpdateDialogActivity;

public class UpdateManager {
    /**
     * Created lazily on the first getInstance call and shared by all later calls.
     */
    private static UpdateManager instance;
    private DownloadDispatcher downloader = SingleThreadDownloadDispatcher.getInstance();

    private UpdateManager(){

    }

    public static UpdateManager getInstance(){
        if (instance == null){
            instance = new UpdateManager();
        }
        return instance;
    }

    public void attach(Activity activity){

    }

    public void startUpdate(final Activity activity){
        VersionCheckTask versionCheckTask = new VersionCheckTask();
        versionCheckTask.setUrl(UpdateHelper.getInstance().getCheckUrl());
        versionCheckTask.setParser(UpdateHelper.getInstance().getCheckParser());
        // Read once here, so a listener set after startUpdate begins does not receive this check's
        // callbacks.
        final UpdateListener listener = UpdateHelper.getInstance().getUpdateListener();
        versionCheckTask.setListener(new UpdateListener() {

            @Override
            public void hasUpdate(Update update) {
                // The app listener is told first; either target then receives the Update as an
                // intent extra under "update" with action 0, so Update must be Serializable or
                // Parcelable.
                if (listener != null) listener.hasUpdate(update);
                if (UpdateHelper.getInstance().getUpdateType() == UpdateHelper.UpdateType.autowifidown){//自动后台下载
                    Intent intent = new Intent(activity,DownloadingService.class);
                    intent.putExtra("action", 0);
                    intent.putExtra("update",update);
                    activity.startService(intent);
                }else {
                    Intent intent = new Intent(activity, UpdateDialogActivity.class);
                    intent.putExtra("update", update);
                    intent.putExtra("action", 0);
                    activity.startActivity(intent);
                }

            }

            @Override
            public void noUpdate() {
                if (listener != null)listener.noUpdate();
            }

            @Override
            public void onCheckError(int i, String message) {
                if (listener != null)listener.onCheckError(i,message);
            }

            @Override
            public void onCheckFinished() {
                if (listener != null)listener.onCheckFinished();
            }
        });
        // The check runs on the dispatcher, and its outcome comes back only through the wrapping
        // listener above.
        downloader.execute(versionCheckTask);
    }
}
