/*
 * Shows one image in a PhotoView, chosen from the "imageUrl" argument or from a default picture
 * based on the user's sex, and offers a long-press save dialog. When the "class" argument is
 * "PersonAty", a title bar appears whose more button opens a popup to choose a picture from
 * content or take one with the camera. The result chain in onActivityResult runs pick →
 * HandleImageActivity → crop, or camera → crop, and the cropped bitmap then goes to uploadAvatar.
 * uploadAvatar saves the bitmap to a file, posts it through UserService, and on success stores the
 * returned photoUrl on the current user and shows the new image.
 */
package com.selrora.comm.folkcamjy.fragments.contact;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.selrora.comm.folkcamjy.R;
import com.selrora.comm.folkcamjy.activities.Mine.HandleImageActivity;
import com.selrora.comm.folkcamjy.api.ApiCallback;
import com.selrora.comm.folkcamjy.api.http.HttpUtil;
import com.selrora.comm.folkcamjy.app.FolkApplication;
import com.selrora.comm.folkcamjy.callback.UserService;
import com.selrora.comm.folkcamjy.dialogs.LoadingDialogFragment;
import com.selrora.comm.folkcamjy.dialogs.PhotoSaveDialogFragment;
import com.selrora.comm.folkcamjy.fragments.base.BaseFragment;
import com.selrora.comm.folkcamjy.util.BitmapUtil;
import com.selrora.comm.folkcamjy.util.FileUtil;
import com.selrora.comm.folkcamjy.util.FragmentUtil;
import com.selrora.comm.folkcamjy.util.LogUtil;
import com.selrora.comm.folkcamjy.util.ToastUtil;
import com.selrora.comm.folkcamjy.widgets.zoom.PhotoView;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ImageDisplayFragment extends BaseFragment {
    @Bind(R.id.titlebar_imgBtn_more)
    ImageButton mImgMore;
    @Bind(R.id.txt_titlebar_title)
    TextView mTxtTitleBarTitle;
    @Bind(R.id.txt_image_lable)
    TextView mTxtLable;
    @Bind(R.id.layout_title_bar)
    RelativeLayout mActionBar;
    @Bind(R.id.titlebar_imgBtn_back)
    ImageButton mBack;
    @Bind(R.id.image_display)
    PhotoView imagedis;

    private Intent pickIntent;
    private Uri cameraImageUri;
    private LoadingDialogFragment uploadDialog;
    /**
     * The four request codes are final fields with constant values, which lets them act as case
     * labels in onActivityResult; they must stay distinct.
     */
    public final int requestPick = 0x00;
    private final int requestCamera = 0x01;
    private final int requestCropFile = 0x02;
    private final int requestCrop = 0x03;
    private String imageUrl;
    protected LayoutInflater inflater;
    private View popupContentView = null;
    private PopupWindow photoPopup = null;
    /**
     * Filled from the "class" argument and compared with "PersonAty" to decide whether the title
     * bar and photo menu are shown.
     */
    private String className;

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.image_display_container, null);
    }

    @Override
    protected void initData() {
        super.initData();

        Bundle b = getArguments();
        if(b != null) {
            // Adding the value to "" turns a missing "class" argument into the text "null", which
            // does not equal "PersonAty", so the title bar stays hidden.
            className ="" + b.getString("class");
            imageUrl = b.getString("imageUrl");
        }
        // Only this caller gets the back button, the more button and the label; in every other
        // case they keep whatever visibility the layout gives them.
        if (!TextUtils.isEmpty(className) && "PersonAty".equals(className)){
            mActionBar.setVisibility(View.VISIBLE);
            mBack.setVisibility(View.VISIBLE);
            mImgMore.setVisibility(View.VISIBLE);
            mTxtLable.setVisibility(View.VISIBLE);
            mTxtTitleBarTitle.setText("个人头像");
        }
    }

    @OnClick({R.id.titlebar_imgBtn_back, R.id.titlebar_imgBtn_more})
    public void doClick(View view) {
        switch (view.getId()) {
            case R.id.titlebar_imgBtn_back:
                getActivity().finish();
                break;
            case R.id.titlebar_imgBtn_more:
                showPhotoMenu();
                break;

            default:
                break;
        }
    }

    /**
     * Handles the three popup items bound in bindMenuButtons; each one dismisses the popup before
     * it acts.
     */
    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.txt_dialog_cancel:
                photoPopup.dismiss();
                break;
            case R.id.txt_dialog_photo:
                photoPopup.dismiss();
                // The storage check comes before the picker launches, and on failure it shows a
                // message and returns without starting anything.
                if (!HttpUtil.isSdCardAvailable()) {
                    ToastUtil.showMessage("存储卡不可用，请检查存储卡连接状态", getActivity());
                    return;
                }

                // Asks for any openable image; the result comes back under requestPick and is sent
                // on to HandleImageActivity.
                pickIntent = new Intent(Intent.ACTION_GET_CONTENT);
                pickIntent.addCategory(Intent.CATEGORY_OPENABLE);
                pickIntent.setType("image/*");
                startActivityForResult(pickIntent, requestPick);
                break;
            case R.id.txt_dialog_psis:
                photoPopup.dismiss();
                if (!HttpUtil.isSdCardAvailable()) {
                    ToastUtil.showMessage("存储卡不可用，请检查存储卡连接状态", getActivity());
                    return;
                }
                takePhoto();
                break;
        }
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        // If imageUrl is empty, the default drawable follows currentUser.sex: "0" gives the female
        // picture and any other value gives the male one, so a logged-in user is needed here.
        if(TextUtils.isEmpty(imageUrl)) {
            Glide.with(this).load("0".equals(FolkApplication.currentUser.sex) ? R.drawable.ic_normal_female : R.drawable.ic_normal_male).into(imagedis);
        } else {
            Glide.with(this).load(imageUrl).placeholder(R.drawable.ic_net_loading).error(R.drawable.ic_net_loadedfail).into(imagedis);
        }

        // A long press opens a save dialog that receives imageUrl under "url".
        imagedis.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                PhotoSaveDialogFragment dialogFragment = new PhotoSaveDialogFragment();
                Bundle bundle = new Bundle();
                bundle.putString("url", imageUrl);
                dialogFragment.setArguments(bundle);
                // Called with the same tag that show uses just after.
                FragmentUtil.removeByTag(getActivity(), "PhotoSaveDialogFragment");
                dialogFragment.show(getActivity().getFragmentManager(), "PhotoSaveDialogFragment");
                // Returning false leaves the long press unconsumed.
                return false;
            }
        });
    }

    /**
     * Checks that external storage is mounted, then inserts an empty MediaStore image row to get a
     * Uri for the camera to write to; that Uri is kept in cameraImageUri for the requestCamera
     * result.
     */
    private void takePhoto() {
        String state = Environment.getExternalStorageState();
        if (!state.equals(Environment.MEDIA_MOUNTED)) {
            ToastUtil.showToast(getActivity(), "系统内存卡不存在");
        } else {
            try {
                cameraImageUri = getActivity().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new ContentValues());
                if (cameraImageUri != null) {
                    Intent cameraIntent = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
                    cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, cameraImageUri);
                    startActivityForResult(cameraIntent, requestCamera);
                } else {
                    // insert can return null, and that case gets the same message as an exception
                    // does.
                    ToastUtil.showToast(getActivity(), "发生意外，无法写入相册");
                }
            } catch (Exception e) {
                e.printStackTrace();
                ToastUtil.showToast(getActivity(), "发生意外，无法写入相册");
            }
        }
    }

    /**
     * Sends the Uri to the system crop action with a 1:1 aspect and a 300×300 output.
     */
    private void cropPhoto(Uri uri) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 300);
        intent.putExtra("outputY", 300);
        // return-data true makes the crop return the bitmap in the result extras under "data",
        // which uploadAvatar reads.
        intent.putExtra("return-data", true);
        startActivityForResult(intent, requestCrop);
    }

    /**
     * The popup and its content view are built on the first call only and reused after that;
     * showing it dims the activity window to 0.7, and the dismiss listener sets it back to 1.
     */
    private void showPhotoMenu() {
        if (popupContentView == null) {
            inflater = LayoutInflater.from(getActivity());
            popupContentView = inflater.inflate(R.layout.dialog_person_choose_photo, null);

            bindMenuButtons(popupContentView);
            photoPopup = new PopupWindow(popupContentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

            photoPopup.setAnimationStyle(R.style.PopupAnimation);
            photoPopup.setTouchable(true);
            photoPopup.setFocusable(true);
            // With focusable, outside touch and a background drawable set, a tap outside the popup
            // dismisses it.
            photoPopup.setOutsideTouchable(true);
            // The interceptor returns false, so every touch goes on to normal handling.
            photoPopup.setTouchInterceptor(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return false;
                }
            });

            photoPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    setWindowAlpha(1f);
                }
            });

            ColorDrawable dw = new ColorDrawable(0x90000000);
            photoPopup.setBackgroundDrawable(dw);
        }

        // Placed at the bottom of the window that holds mActionBar, with no offset.
        photoPopup.showAtLocation(mActionBar, Gravity.BOTTOM, 0, 0);
        setWindowAlpha(0.7f);
    }

    private void bindMenuButtons(View view) {
        TextView btnPick = (TextView) view.findViewById(R.id.txt_dialog_photo);
        TextView btnTakePhoto = (TextView) view.findViewById(R.id.txt_dialog_psis);
        TextView btnCancel = (TextView) view.findViewById(R.id.txt_dialog_cancel);

        btnPick.setOnClickListener(this);
        btnTakePhoto.setOnClickListener(this);
        btnCancel.setOnClickListener(this);
    }

    /**
     * Changes the alpha of the whole activity window, not only of this fragment's view.
     */
    public void setWindowAlpha(float alpha) {
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = alpha;
        getActivity().getWindow().setAttributes(lp);
    }

    /**
     * Does nothing if the result Intent or its extras are missing.
     */
    private void uploadAvatar(Intent intent) {
        if (intent != null) {
            Bundle extras = intent.getExtras();
            if (extras != null) {
                uploadDialog = LoadingDialogFragment.newInstance("正在上传...");
                FragmentUtil.removeByTag(getActivity(), "loadingDialogFragment");
                uploadDialog.show(getActivity().getFragmentManager(), "loadingDialogFragment");

                // The crop bitmap from the "data" extra; because it is final, the callback can
                // show it after the upload.
                final Bitmap bitmap = extras.getParcelable("data");
                // The current time in milliseconds becomes the file name, for example
                // 1700000000000.jpg, so each upload gets its own file.
                String filename = String.valueOf(System.currentTimeMillis());
                String imagePath = BitmapUtil.saveBitmap(bitmap, FileUtil.getSaveDir(getActivity()), filename + ".jpg");

                UserService userService = new UserService();
                Map<String, String> params = new HashMap<>();
                // Sends customerId together with the local path of the saved file.
                params.put("customerId", FolkApplication.customerId);
                params.put("file", imagePath);
                userService.updatePhoto(params, ImageDisplayFragment.this, new ApiCallback() {
                    @Override
                    public void onSuccess(Object result) {
                        handleUploadResult((String)result);
                    }

                    public void handleUploadResult(String result) {
                        try {
                            JSONObject resultObject = new JSONObject(result);
                            JSONObject data = resultObject.getJSONObject("data");
                            String photoUrl = data.getString("photoUrl");
                            // If the JSON has no data or photoUrl, the exception is printed and
                            // currentUser.photo keeps its old value.
                            FolkApplication.currentUser.photo = photoUrl;
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        LogUtil.log("更换头像----" + result);

                        // These steps run even after a JSON error, so the dialog is closed and the
                        // new bitmap is shown in both cases.
                        if (uploadDialog != null) uploadDialog.dismiss();
                        imagedis.setImageBitmap(bitmap);
                        ToastUtil.showToast(getActivity(), "头像上传成功");
                    }

                    @Override
                    public void onFailed(String errorCode, String errorMessage) {
                        ToastUtil.showToast(getActivity(), errorMessage);
                        if (uploadDialog != null) uploadDialog.dismiss();
                    }
                });
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results other than RESULT_OK, such as a cancelled picker, camera or crop, are ignored,
        // so the chain simply stops.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                // The camera has already written to cameraImageUri, so that Uri goes straight to
                // the crop step.
                case requestCamera: {
                    cropPhoto(cameraImageUri);
                    break;
                }
                // The picked content Uri goes to HandleImageActivity, which is expected to return
                // a file path under "path".
                case requestPick:
                    Intent handleImageIntent = new Intent(getActivity(), HandleImageActivity.class);
                    handleImageIntent.setData(data.getData());
                    startActivityForResult(handleImageIntent, requestCropFile);
                    break;
                // The returned path becomes a file Uri for the crop step.
                case requestCropFile:
                    String path = data.getStringExtra("path");
                    File file = new File(path);
                    cropPhoto(Uri.fromFile(file));
                    break;
                // The final step of both chains: the cropped bitmap in the extras is uploaded.
                case requestCrop:
                    uploadAvatar(data);
                    break;
            }
        }
    }
}
