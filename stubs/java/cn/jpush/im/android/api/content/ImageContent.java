// Stand-in for JMessage (cn.jpush.im, no registry serves it): image message content on a local file.
// createImageContentAsync checks the file on a worker thread and answers on the main thread
// (status 0 and the content, or an error code and null).
package cn.jpush.im.android.api.content;

import android.os.Handler;
import android.os.Looper;

import cn.jpush.im.android.api.enums.ContentType;

import java.io.File;

public class ImageContent extends MessageContent {

    public static abstract class CreateImageContentCallback {
        public abstract void gotResult(int responseCode, String responseMessage, ImageContent imageContent);
    }

    private final String localPath;

    public ImageContent(File file) {
        this.localPath = file.getAbsolutePath();
    }

    public String getLocalPath() {
        return localPath;
    }

    /** The image is kept whole in one local file, which also serves as its thumbnail. */
    public String getLocalThumbnailPath() {
        return localPath;
    }

    @Override
    public ContentType getContentType() {
        return ContentType.image;
    }

    public static void createImageContentAsync(final File file, final CreateImageContentCallback callback) {
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                final boolean ok = file != null && file.isFile() && file.canRead() && file.length() > 0;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (callback == null) {
                            return;
                        }
                        if (ok) {
                            callback.gotResult(0, "Success", new ImageContent(file));
                        } else {
                            callback.gotResult(871302, "file not found: " + file, null);
                        }
                    }
                });
            }
        }, "ImageContent").start();
    }
}
