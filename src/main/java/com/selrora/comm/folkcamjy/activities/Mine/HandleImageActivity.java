/*
 * Shows an image given by Uri or file path, lets the user turn it in quarter turns, and on confirm
 * writes the turned image back over the same file as PNG. initListener resolves the path, and
 * through the media store a date taken, then starts LoadImageTask, which fills dateTime and
 * decodes a downsampled bitmap. The click listener tracks the rotation, and saveImage rotates and
 * writes the bitmap off the main thread. resultIntent, shared by these steps, carries "path" and
 * "datetime" back with RESULT_OK or RESULT_CANCELED.
 */
package com.selrora.comm.folkcamjy.activities.Mine;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.AsyncTask;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;

import butterknife.Bind;

import com.selrora.comm.folkcamjy.R;
import com.selrora.comm.folkcamjy.activities.base.BaseActivity;
import com.selrora.comm.folkcamjy.util.DateUtil;
import com.selrora.comm.folkcamjy.util.ToastUtil;
import com.selrora.comm.folkcamjy.widgets.RotateImageView;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class HandleImageActivity extends BaseActivity {

    @Bind(R.id.btn_handimg_cancel)
    Button btCancel;
    @Bind(R.id.btn_handimg_rotate)
    Button btTurnRight;
    @Bind(R.id.btn_handimg_ok)
    Button btOk;
    @Bind(R.id.iv_content)
    RotateImageView ivContent;

    /**
     * Decoded by LoadImageTask and replaced by rotateBitmap before saving; it stays null until
     * loading ends, which is why the OK click checks it.
     */
    private Bitmap bitmap;
    /**
     * dateTime comes from the media store in getPathFromUri, or from LoadImageTask, which uses the
     * file time when it is still null.
     */
    private String imagePath, dateTime;
    /**
     * Holds the value ivContent.setRotate returns after each right turn; saveImage reduces it
     * modulo 360 to choose the bitmap rotation.
     */
    private int rotation = 0;

    /**
     * One intent is built once and returned with every result, so its extras are present even when
     * the screen is cancelled.
     */
    private Intent resultIntent = new Intent();

    @Override
    public void initLayout() {
        setContentView(R.layout.activity_handle_image);
    }

    @Override
    protected void initData() {
        super.initData();
        btCancel.setOnClickListener(clickListener);
        btOk.setOnClickListener(clickListener);
        btTurnRight.setOnClickListener(clickListener);
    }

    @Override
    protected void initListener() {
        super.initListener();
        Uri uri = getIntent().getData();
        if (uri != null) {
            // A Uri is resolved to a file path through the media store; otherwise the caller must
            // pass the path as the "path" extra.
            imagePath = getPathFromUri(uri);
        } else {
            imagePath = getIntent().getStringExtra("path");
        }
        // The path is put on the result before loading starts, so a cancel during loading still
        // reports it.
        resultIntent.putExtra("path", imagePath);
        new LoadImageTask().execute();

    }

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v == btCancel) {
                setResult(Activity.RESULT_CANCELED, resultIntent);
                onBackPressed();
            } else if (v == btTurnRight) {
                // Only the view turns here; the bitmap itself is rotated when the image is saved.
                rotation = ivContent.setRotate(90);
            } else if (v == btOk) {
                if (bitmap != null) {
                    // Disabling OK keeps a second save task from starting until onPostExecute
                    // enables it again.
                    btOk.setEnabled(false);
                    saveImage();
                }
            }
        }
    };

    private void saveImage() {
        new AsyncTask<Void, Void, Boolean>() {
            @Override
            protected void onPreExecute() {
                ToastUtil.showMessage("请稍等...", currentActivity);
            }

            @Override
            protected Boolean doInBackground(Void... params) {
                // With no net turn nothing is written and the task reports success, so the caller
                // gets RESULT_OK with the file unchanged.
                if (rotation % 360 == 0)
                    return true;
                // Java's % keeps the sign of the left side, so both signs of each quarter turn are
                // listed; for example 450 gives 90 and -90 gives -90, which rotates by -90.
                if (rotation % 360 == 90 || rotation % 360 == -270) {
                    rotateBitmap(90);
                } else if (rotation % 360 == 180 || rotation % 360 == -180) {
                    rotateBitmap(180);
                } else if (rotation % 360 == 270 || rotation % 360 == -90) {
                    rotateBitmap(-90);
                }

                //以下处理图片保存问题
                BufferedOutputStream outputStream = null;
                try {
                    File file = new File(imagePath);
                    // The image goes to a ".tmp" file beside the target first and replaces the
                    // original by renaming.
                    File tmpFile = new File(imagePath + ".tmp");
                    outputStream =
                            new BufferedOutputStream(new FileOutputStream(tmpFile));
                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    //参数：图片格式  图片质量  目标输出流
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
                    try {
                        outputStream.write(baos.toByteArray());
                        outputStream.flush();
                        outputStream.close();
                        // Nulling the closed stream stops the outer finally from flushing and
                        // closing it a second time.
                        outputStream = null;
                        // The old file is removed only after the new image has been written in full.
                        if (file.exists()) {
                            file.delete();
                        }
                        // The rename result becomes the task result, so a failed rename reports
                        // failure even though the temporary file was written.
                        return tmpFile.renameTo(file);
                    } catch (IOException e) {
                        e.printStackTrace();
                    } finally {
                        try {
                            baos.flush();
                            baos.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }

                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } finally {
                    // the stream is null when the file could not be opened
                    if (outputStream != null) {
                        try {
                            outputStream.flush();
                            outputStream.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }

                // Reached only after a write or open failure was caught; the caller then receives
                // RESULT_CANCELED.
                return false;
            }

            @Override
            protected void onPostExecute(Boolean result) {
                btOk.setEnabled(true);
                // Whatever the outcome, the screen closes after the result is set.
                if (result) {
                    setResult(Activity.RESULT_OK, resultIntent);
                } else {
                    setResult(Activity.RESULT_CANCELED, resultIntent);
                }
                onBackPressed();
            }
        }.execute();
    }

    private String getPathFromUri(Uri uri) {
        // The Uri's own path is the fallback return value when the query finds nothing.
        String path = uri.getPath();
        String[] pojo = {MediaStore.Images.Media.DATE_TAKEN, MediaStore.Images.Media.DATA};
        Cursor cursor;
        if (path.contains(":")) {
            // A path such as "/document/image:42" splits into "/document/image" and "42", and "42"
            // is looked up by _ID among external images.
            String documentId = path.split(":")[1];
            String where = MediaStore.Images.Media._ID + "=?";
            cursor = getContentResolver()
                    .query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, pojo, where, new String[]{documentId}, null);
        } else {
            cursor = getContentResolver().query(uri, pojo, null, null, null);
        }
        // Without a cursor or a row, the Uri's own path is returned and dateTime stays null. The
        // loader then falls back to the file time.
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                // Columns are read by position in pojo: index 0 is DATE_TAKEN and index 1 is DATA.
                dateTime = cursor.getString(0);
                path = cursor.getString(1);
            }
            cursor.close();
        }
        return path;
    }

    private class LoadImageTask extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... params) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            //设置为true,只解析图片的边沿(width,height)大小,并不去真正的解析图片
            options.inJustDecodeBounds = true;
            File file = new File(imagePath);

            if (dateTime == null) {
                try {
                    long timestamp = file.lastModified();
                    // lastModified returns 0 when the file is missing or unreadable, and then the
                    // current date is used instead.
                    dateTime = timestamp != 0 ? DateUtil.formatDate(timestamp) : DateUtil.getCurrentDate();
                } catch (Exception e) {
                    dateTime = DateUtil.getCurrentDate();
                }
            }
            resultIntent.putExtra("datetime", dateTime);
            // With inJustDecodeBounds set, this decode returns no pixels and only fills outWidth
            // and outHeight.
            bitmap = BitmapFactory.decodeFile(imagePath, options);
            //将设置为true的inJustDecodeBounds取false便于获取真正的位图bitmap
            options.inJustDecodeBounds = false;
            //获取原生的宽高
            int scale = (int) Math.rint((options.outWidth / 720 + options.outHeight / 1280) / 2);
            // A scale of 0 or 1 leaves inSampleSize at its default, so the image decodes at full
            // size.
            if (scale > 1) {
                //设置比例尺
                options.inSampleSize = scale;
            }
            // This second decode produces the real bitmap, shrunk by inSampleSize when one was
            // set.
            bitmap = BitmapFactory.decodeFile(imagePath, options);
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // onPostExecute runs on the main thread, which is where the view may be updated.
            showBitmap(result);
        }

        protected void showBitmap(Void parameter) {
            ivContent.setImageBitmap(bitmap);
        }

    }

    private void rotateBitmap(int angle) {
        int width = bitmap.getWidth(), height = bitmap.getHeight();
        Matrix matrix = new Matrix();
        matrix.setRotate(angle);
        // For a 90 or -90 degree turn the new bitmap has width and height swapped.
        bitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height,
                matrix, false);
    }

    @Override
    public void onDestroy() {
        // The view drops the image first, so it stops drawing the bitmap that is freed next.
        ivContent.setImageDrawable(null);
        if (bitmap != null) {
            bitmap.recycle();
        }
        super.onDestroy();
    }

}
