/*
 * Downloads a new version's package in the background and then opens the system installer for it.
 * onStartCommand accepts only action 0 with an Update that has a non-empty app URL, and only while
 * the shared DownloadState.downloadInProgress flag is false. download sets that flag, and each of
 * its two callbacks clears it and then stops the service; the success callback first hands the
 * file to install. onDestroy cancels the request by the service's tag.
 */
package com.selrora.comm.folkcamjy.update.server;

import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.IBinder;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.widget.Toast;

import com.selrora.comm.folkcamjy.app.DownloadState;
import com.selrora.comm.folkcamjy.update.bean.Update;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.FileCallBack;

import java.io.File;

import okhttp3.Call;

/**
 * 后台下载新版本安装包（action 0），下载完成后打开安装界面
 */
public class DownloadingService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Update update = intent == null ? null : (Update) intent.getSerializableExtra("update");
        if (intent != null && intent.getIntExtra("action", 0) == 0 && update != null
                && !TextUtils.isEmpty(update.getAppUrl()) && !DownloadState.downloadInProgress) {
            download(update);
        }
        // START_NOT_STICKY means that if the process is killed, the service is not restarted to
        // resume the download.
        return START_NOT_STICKY;
    }

    private void download(Update update) {
        DownloadState.downloadInProgress = true;
        // The package goes to a Download folder under internal app storage, named
        // update_<version>.apk, e.g. update_12.apk for version 12.
        File dir = new File(getFilesDir(), Environment.DIRECTORY_DOWNLOADS);
        Toast.makeText(this, "正在下载新版本", Toast.LENGTH_SHORT).show();
        // The request is tagged with this service so that onDestroy can cancel it through
        // cancelTag.
        OkHttpUtils.get().url(update.getAppUrl()).tag(this).build()
                .execute(new FileCallBack(dir.getAbsolutePath(), "update_" + update.getVersion() + ".apk") {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        DownloadState.downloadInProgress = false;
                        Toast.makeText(DownloadingService.this, "新版本下载失败", Toast.LENGTH_SHORT).show();
                        stopSelf();
                    }

                    @Override
                    public void onResponse(File file, int id) {
                        DownloadState.downloadInProgress = false;
                        install(file);
                        stopSelf();
                    }
                });
    }

    private void install(File apk) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Uri uri;
        if (Build.VERSION.SDK_INT >= 24) {
            uri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", apk);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(apk);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        // NEW_TASK is required because the activity is started from a service, not from an
        // activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    @Override
    public void onDestroy() {
        OkHttpUtils.getInstance().cancelTag(this);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
