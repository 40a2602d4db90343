// Stand-in for zhy okhttputils (com.zhy.http.okhttp): a Callback that writes the body to dir/name,
// reports inProgress on the main thread and hands over the File.
// The app's subclasses override onResponse either as (File, int) or as (Object, int): both are served,
// onResponse(Object, int) passes the File on to onResponse(File, int).
package com.zhy.http.okhttp.callback;

import com.zhy.http.okhttp.OkHttpUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Response;

public abstract class FileCallBack extends Callback<Object> {

    private final String destFileDir;
    private final String destFileName;

    public FileCallBack(String destFileDir, String destFileName) {
        this.destFileDir = destFileDir;
        this.destFileName = destFileName;
    }

    @Override
    public Object parseNetworkResponse(Response response, final int id) throws Exception {
        File dir = new File(destFileDir);
        if (!dir.exists() && !dir.mkdirs() && !dir.isDirectory()) {
            throw new IOException("cannot create " + dir);
        }
        File file = new File(dir, destFileName);
        final long total = response.body().contentLength();
        long sum = 0;
        int lastPercent = -1;
        byte[] buf = new byte[8192];
        OkHttpUtils utils = OkHttpUtils.getInstance();
        try (InputStream in = response.body().byteStream();
             FileOutputStream out = new FileOutputStream(file)) {
            int len;
            while ((len = in.read(buf)) != -1) {
                out.write(buf, 0, len);
                sum += len;
                if (total > 0) {
                    // One report for each whole percent reached.
                    final float progress = sum * 1.0f / total;
                    int percent = (int) (progress * 100);
                    if (percent > lastPercent) {
                        lastPercent = percent;
                        utils.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                inProgress(progress, total, id);
                            }
                        });
                    }
                }
            }
            out.flush();
        } catch (IOException e) {
            // A download that stops part way (a cancel, a dropped connection) leaves no file behind.
            file.delete();
            throw e;
        }
        if (total <= 0) {
            // Length unknown: one report at the end.
            final long written = sum;
            utils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    inProgress(1f, written, id);
                }
            });
        }
        return file;
    }

    @Override
    public void onResponse(Object response, int id) {
        onResponse((File) response, id);
    }

    public void onResponse(File response, int id) {
    }
}
