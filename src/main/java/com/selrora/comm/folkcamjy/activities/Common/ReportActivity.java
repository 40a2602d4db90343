/*
 * Collects a text description and the pictures chosen in PhotoAlbumActivity, then sends them
 * through ReportService with the reported post's details from the "postInfo" extra. Selected
 * pictures live in the static BitmapLoader.selectedImages list. onResume rebuilds the grid bitmaps
 * and the path list from it each time and always ends with the add-picture cell. Submit checks the
 * text, shows a non-cancelable loading dialog, maps paths to upload files and calls addReport; the
 * callback or the catch block then clears the submitting flag and closes the dialog. Back and
 * destroy clear or null the shared list so the next report starts empty.
 */
package com.selrora.comm.folkcamjy.activities.Common;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.selrora.comm.folkcamjy.R;
import com.selrora.comm.folkcamjy.adapter.EvaluateImageAdapter;
import com.selrora.comm.folkcamjy.activities.base.BaseActivity;
import com.selrora.comm.folkcamjy.api.bean.PostingBean;
import com.selrora.comm.folkcamjy.api.ApiCallback;
import com.selrora.comm.folkcamjy.app.FolkApplication;
import com.selrora.comm.folkcamjy.social.ReportService;
import com.selrora.comm.folkcamjy.bean.ImageItemBean;
import com.selrora.comm.folkcamjy.common.BitmapLoader;
import com.selrora.comm.folkcamjy.dialogs.LoadingDialogFragment;
import com.selrora.comm.folkcamjy.util.ToastUtil;
import com.selrora.comm.folkcamjy.util.ScreenUtil;
import com.selrora.comm.folkcamjy.widgets.EmptyLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ReportActivity extends BaseActivity implements AdapterView.OnItemClickListener{
    private static final String TAG = ReportActivity.class.getName();
    @Bind(R.id.titlebar_imgBtn_back)
    ImageButton mImgBtnBack;
    @Bind(R.id.txt_titlebar_title)
    TextView mTxtTitleBarTitle;

    @Bind(R.id.edit_report_title_desc)
    EditText mEditReportTitleDest;
    @Bind(R.id.gv_report_pic)
    GridView mGvReportPic;
    /**
     * Paths of the selected pictures, rebuilt in onResume in the same order as bitmapList.
     */
    ArrayList<String> imagePaths=new ArrayList<>();
    @Bind(R.id.emptyLayout)
    EmptyLayout emptyLayout;


    private LoadingDialogFragment loadingDialog;
    private boolean submitting;
    private Bitmap addPicBitmap;//添加图片按钮
    private EvaluateImageAdapter imageAdapter;
    private List<Bitmap> bitmapList;//选择图片数量加添加图片按钮数量
    private PostingBean postingBean;
    private ArrayList<String> pathList;
    @Override
    public void initLayout() {
        setContentView(R.layout.activity_report);
    }

    @Override
    protected void initView() {
        super.initView();
        loadingDialog = LoadingDialogFragment.newInstance("正在上传....");
        // The dialog is not cancelable, so the user cannot close it while the upload runs; the
        // callbacks dismiss it.
        loadingDialog.setCancelable(false);
        // Required: submitReport reads its fields when submitting.
        postingBean = (PostingBean)getIntent().getSerializableExtra("postInfo");

        bitmapList = new ArrayList<>();
        addPicBitmap =BitmapFactory.decodeResource(getResources(),R.drawable.ic_add_pic);
        // The adapter gets bitmapList here and is given it again through setData in onResume.
        imageAdapter = new EvaluateImageAdapter(mGvReportPic, bitmapList, R.layout.item_gv_pic_layout);
        mGvReportPic.setAdapter(imageAdapter);

        emptyLayout.dismiss();

    }

    @Override
    protected void initListener() {
        super.initListener();
        mImgBtnBack.setVisibility(View.VISIBLE);
        mTxtTitleBarTitle.setText("举报");

        // A fifth of the screen height; for example, 1920 gives a description box 384 pixels tall.
        int mScreenHeight2 = ScreenUtil.getScreenHeight(currentActivity)/5;
        mEditReportTitleDest.getLayoutParams().height = mScreenHeight2;
    }

    @Override
    protected void initData() {
        super.initData();
        mGvReportPic.setOnItemClickListener(this);


    }


    @OnClick({R.id.titlebar_imgBtn_back,R.id.btn_report_pic_submit})
    public void setClickListener(View view){
        switch (view.getId()){
            case R.id.titlebar_imgBtn_back:
                // Clearing the shared selection keeps this report's pictures out of the next album
                // session.
                if (BitmapLoader.selectedImages != null) {
                    BitmapLoader.selectedImages.clear();
                }
                finish();
                break;
            case R.id.btn_report_pic_submit://点击提交
                // Blocks a second upload while one is in flight. Every exit from submitReport resets
                // it.
                if(submitting==false){
                    submitting=true;
                    submitReport();
                }

                break;



        }
    }

    /**
     * 举报
     */
    private void submitReport() {
        String desc = mEditReportTitleDest.getText().toString().trim();//获取Content内容
        // An empty or whitespace-only description stops here before the dialog appears, and the
        // flag is reset so submit works again.
        if (TextUtils.isEmpty(desc)) {
            ToastUtil.showMessage(this, "请输入描述内容");
            submitting=false;
            return;
        }

        loadingDialog.show(getFragmentManager(), "loadingDialogFragment");

        Map<String, File> fileMap = new HashMap<>();
        for (String path : imagePaths) {
            // Keyed by the text after the last "/", so "/a/b/c.jpg" becomes "c.jpg". A file name
            // already used gets a numeric prefix so every picture keeps its own entry.
            String fileName=path.substring(path.lastIndexOf("/")+1,path.length());
            // With "/x/a.jpg" and then "/y/a.jpg", the second key is "1_a.jpg" because the map
            // holds one entry at that point; if that key is also taken, the prefix is added again.
            while (fileMap.containsKey(fileName)) {
                fileName=fileMap.size()+"_"+fileName;
            }
            fileMap.put(fileName,new File(path));
        }
        try {
            // postingBean supplies the reported post; if it is null, the resulting exception is
            // handled by the catch below.
            new ReportService().addReport(FolkApplication.customerId, postingBean.customerId, postingBean.postId,postingBean.postType
                   , postingBean.postTitle, desc, fileMap, this, new ApiCallback() {
                @Override
                public void onSuccess(Object response) {
                  
                    // The response is cast to String. Success closes the dialog and finishes the
                    // screen, leaving the shared selection for onDestroy to null.
                    handleSuccess((String)response);
                }

                private void handleSuccess(String response) {
                    submitting=false;
                    ToastUtil.showMessage(ReportActivity.this, "感谢您的举报，我们会尽快做出处理。");
                    loadingDialog.dismiss();

                    finish();
                }

                @Override
                public void onFailed(String code, String err) {
                    // Failure keeps the screen and its pictures so the user can submit again; err
                    // is shown as the toast.
                    submitting = false;
                    loadingDialog.dismiss();
                    ToastUtil.showMessage(ReportActivity.this, err);
                }
            });
        } catch (Exception e) {
            // A throw while starting the request closes the dialog, re-enables submit and shows a
            // message.
            Log.e(TAG, "addReport failed", e);
            submitting=false;
            loadingDialog.dismiss();
            ToastUtil.showMessage(this, "举报失败，请稍后重试");

        }
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Clears the shared selection so a later report does not reuse these pictures.
        if (BitmapLoader.selectedImages != null) {
            BitmapLoader.selectedImages.clear();
        }
        finish();
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The last cell is the add button. The album is opened with an extra, so its confirm
        // returns here.
        if (position == bitmapList.size() - 1) {
            startActivity(new Intent(this, PhotoAlbumActivity.class).putExtra("ReportActivity", "ReportActivity"));
        }else {
            // When the shared list is null it is only recreated and no gallery opens, so the tap
            // does nothing.
            if (BitmapLoader.selectedImages == null) {
                BitmapLoader.selectedImages = new ArrayList<>();
            }
           else{
                if(BitmapLoader.selectedImages.size()>0) {
                    Intent intent = new Intent();
                    // The grid position equals the index in the shared list, because onResume adds
                    // pictures in that order before the add cell; it is sent as a string.
                    intent.putExtra("position", position + "");
                    intent.setClass(currentActivity, GalleryActivity.class);
                    startActivity(intent);
                }
            }

        }

    }

    /**
     * 回来后从新获取
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Both lists are emptied first so repeated resumes do not duplicate pictures. With 2
        // selected, bitmapList ends with 3 entries and position 2 is the add cell.
        bitmapList.clear();
        imagePaths.clear();
        String imagePath;
        if (BitmapLoader.selectedImages != null && BitmapLoader.selectedImages.size() > 0) {
            for (ImageItemBean imageItem : BitmapLoader.selectedImages) {
                bitmapList.add(imageItem.getBitmap(currentActivity));
                imagePath= imageItem.getImagePath();
                imagePaths.add(imagePath);

            }
        }
        bitmapList.add(addPicBitmap);//添加按钮
        imageAdapter.setData(bitmapList);
    }

    /**
     * 销毁
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Because the list is set to null here rather than cleared, other code in this class and
        // in PhotoAlbumActivity checks it for null.
        BitmapLoader.selectedImages = null;
        if(bitmapList!=null){
            bitmapList.clear();
        }

    }





}
