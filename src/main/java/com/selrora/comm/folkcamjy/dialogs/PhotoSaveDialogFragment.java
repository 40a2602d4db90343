/*
 * Dialog that saves a picture as a JPEG in the Pictures folder of external storage. The source
 * comes from the arguments. A remote url is first loaded through ImageLoader; otherwise a
 * local_path file is decoded; with neither, the dialog just closes. saveBitmap names the file
 * after the current time in milliseconds, requests a media scan and shows the saved path in a
 * toast.
 */
package com.selrora.comm.folkcamjy.dialogs;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import butterknife.OnClick;

import com.selrora.comm.folkcamjy.R;
import com.selrora.comm.folkcamjy.api.ApiCallback;
import com.selrora.comm.folkcamjy.api.ImageLoader;
import com.selrora.comm.folkcamjy.dialogs.base.BaseDialogFragment;
import com.selrora.comm.folkcamjy.util.ScreenUtil;
import com.selrora.comm.folkcamjy.util.ToastUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Date;

public class PhotoSaveDialogFragment extends BaseDialogFragment {
    private String url;

    @Override
    public void onStart() {
        // Width is set to 85% of the screen before super.onStart. setDialogWidth does nothing
        // while getDialog returns null.
        setDialogWidth(0.85, WindowManager.LayoutParams.WRAP_CONTENT);
        super.onStart();
    }

    private String localPath;

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View saveView = inflater.inflate(R.layout.dialog_poto_save, null);
        return saveView;
    }

    @Override
    protected void initData() {

        Bundle bundle = getArguments();
        // Without arguments the dialog closes at once. Missing keys default to empty strings, so
        // the emptiness checks in onClick cover them.
        if (bundle == null) {
            dismiss();
        } else {
            url = bundle.getString("url", "");
            localPath = bundle.getString("local_path", "");
        }
    }

    @Override
    protected void initView(View view) {
        super.initView(view);

    }

    @OnClick({R.id.save_pic,
            R.id.cancel_tv})
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.save_pic:
                // A url takes priority when both url and localPath are given.
                if (!TextUtils.isEmpty(url)) {
                    ImageLoader.loadBitmap(url, new ApiCallback() {
                        @Override
                        public void onSuccess(Object result) {
                            saveLoadedBitmap((Bitmap) result);
                        }

                        public void saveLoadedBitmap(final Bitmap bitmap) {
                            // If the fragment is no longer attached when the bitmap arrives, the
                            // image is dropped without saving.
                            if (getActivity() == null) {
                                return;
                            }
                            // Here the dialog closes before the file is written, while the
                            // local-path branch writes first and closes afterwards.
                            dismiss();
                            saveBitmap(bitmap, new Date().getTime() + "");

                        }

                        @Override
                        public void onFailed(String statusCode, String errorMssage) {
                            dismiss();
                            ToastUtil.show(getActivity(), "保存失败");
                        }
                    });
                } else if (!TextUtils.isEmpty(localPath)) {
                    Bitmap bitmap = BitmapFactory.decodeFile(localPath);
                    if (bitmap != null) {
                        saveBitmap(bitmap,System.currentTimeMillis()+"");
                    }
                    dismiss();
                }else {
                    dismiss();
                }
                break;
            case R.id.cancel_tv:
                dismiss();
                break;
            default:
                break;
        }
    }

    private void saveBitmap(final Bitmap bitmap, String fileName) {
        if (bitmap != null) {
            // The target is the Pictures directory under the external storage root. mkdir creates
            // only that last level.
            File parentFile = new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_PICTURES);

            if (!parentFile.exists()) {
                parentFile.mkdir();
            }

            // Example: a name of 1234 gives 1234.jpg in that folder. A second save with the same
            // name replaces the file.
            File file = new File(parentFile, fileName + ".jpg");
            FileOutputStream fos = null;
            try {
                fos = new FileOutputStream(file);
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                fos.flush();
                fos.close();
                // Nulling the stream after it closes keeps the finally block from closing it
                // again. When an exception is thrown, the finally block does the close.
                fos = null;
            } catch (FileNotFoundException e1) {
                e1.printStackTrace();
                ToastUtil.show(getActivity(), "保存失败");
                // Both failure paths return before the media scan, so only a write that completed
                // is announced.
                return;
            } catch (IOException e) {
                e.printStackTrace();
                ToastUtil.show(getActivity(), "保存失败");
                return;
            } finally {
                if (fos != null) {
                    try {
                        fos.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            // 把保存的图片在图库应用显示出来
            Uri mUri = Uri.fromFile(file);
            Intent mBroadIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, mUri);
            getActivity().sendBroadcast(mBroadIntent);

            ToastUtil.show(getActivity(), "保存成功"+file.getAbsolutePath());
        }
    }

    /**
     * widthPercentage is a fraction of the screen width: 0.85 on a 1080-pixel-wide screen gives
     * 918 pixels, while height is passed through unchanged.
     */
    private void setDialogWidth(double widthPercentage, int height) {
        Dialog dialog = getDialog();

        if (dialog != null) {
            int width = (int) (ScreenUtil.getScreenWidth(getActivity()) * widthPercentage);
            dialog.getWindow().setLayout(width, height);
        }
    }
}
