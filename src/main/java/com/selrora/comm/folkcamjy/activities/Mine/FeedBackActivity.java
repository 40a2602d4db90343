/*
 * Lets the user write a feedback question, give a phone number and attach pictures, then uploads
 * them through UserService.addRetroaction. The picture grid mirrors the shared list
 * BitmapLoader.selectedImages, which onResume rebuilds each time the screen comes back, with an
 * add tile placed last. Tapping that tile opens PhotoAlbumActivity, and tapping a picture opens
 * GalleryActivity. The title back button, the hardware back button and a successful upload each
 * clear the shared selection before finishing.
 */
package com.selrora.comm.folkcamjy.activities.Mine;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Bind;

import com.selrora.comm.folkcamjy.R;
import com.selrora.comm.folkcamjy.adapter.EvaluateImageAdapter;
import com.selrora.comm.folkcamjy.activities.Common.GalleryActivity;
import com.selrora.comm.folkcamjy.activities.Common.PhotoAlbumActivity;
import com.selrora.comm.folkcamjy.activities.base.BaseActivity;
import com.selrora.comm.folkcamjy.api.ApiCallback;
import com.selrora.comm.folkcamjy.api.http.HttpUtil;
import com.selrora.comm.folkcamjy.app.FolkApplication;
import com.selrora.comm.folkcamjy.bean.ImageItemBean;
import com.selrora.comm.folkcamjy.callback.UserService;
import com.selrora.comm.folkcamjy.common.BitmapLoader;
import com.selrora.comm.folkcamjy.dialogs.LoadingDialogFragment;
import com.selrora.comm.folkcamjy.util.FragmentUtil;
import com.selrora.comm.folkcamjy.util.ToastUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FeedBackActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    @Bind(R.id.txt_titlebar_title)
    TextView mTxtTitleBarTitle;
    @Bind(R.id.titlebar_imgBtn_back)
    ImageButton mBack;//返回键
    @Bind(R.id.edit_feed_context)
    EditText questionEdit;//反馈内容编辑框
    @Bind(R.id.edit_feed_tel)
    EditText telEdit;//反馈电话框
    @Bind(R.id.gv_report_pic)
    GridView mGvReportPic;//照片视图
    /*下一步*/
    @Bind(R.id.btn_next)
    Button nextBtn;

    /**
     * Holds the same bitmaps list that onResume refills, and is told of each refill through
     * setData.
     */
    private EvaluateImageAdapter picAdapter;//照片适配器
    private List<Bitmap> bitmaps;//bitmap集合
    /**
     * Decoded once in initView and appended as the last grid item on every onResume. onItemClick
     * treats that last position as the request to add a picture.
     */
    private Bitmap addPicBitmap;//添加图片ico
    private LoadingDialogFragment loadingDialog;//上传数据loding
    /**
     * File paths of the selected pictures, in the same order as bitmaps but without the trailing
     * add tile. submitFeedback turns them into the upload file map.
     */
    private List<String> imagePaths = null;

    @Override
    public void initLayout() {
        setContentView(R.layout.activity_feed_back);
    }

    @Override
    public boolean useStatusBarTint() {
        return true;
    }

    @Override
    protected void initListener() {
        super.initListener();
        mTxtTitleBarTitle.setText("快速反馈");

    }

    @Override
    protected void initData() {
        super.initData();
        // Clicks on the back and next ids reach onClick below; taps on grid cells reach
        // onItemClick.
        mBack.setOnClickListener(this);
        nextBtn.setOnClickListener(this);
        mGvReportPic.setOnItemClickListener(this);
        mBack.setVisibility(View.VISIBLE);
    }

    @Override
    protected void initView() {
        super.initView();
        // Both lists and picAdapter must exist before onResume, which clears the lists, refills
        // them and passes them to the adapter.
        imagePaths = new ArrayList<>();
        bitmaps = new ArrayList<>();
        bitmaps.clear();
        addPicBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_add_pic);
        picAdapter = new EvaluateImageAdapter(mGvReportPic, bitmaps, R.layout.item_gv_pic_layout);
        mGvReportPic.setAdapter(picAdapter);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The add tile is always last. With two pictures selected, bitmaps holds three items:
        // position 2 opens the album, while positions 0 and 1 open the gallery.
        if (position == bitmaps.size() - 1)   //点击最后一个添加照片视图
        {
            Intent intent = new Intent(currentActivity, PhotoAlbumActivity.class);
            intent.putExtra("FeedBackActivity", "FeedBackActivity");
            startActivity(intent);
            //如果上传的图片
        } else if (BitmapLoader.selectedImages.size() > 0) {
            Intent intent = new Intent();
            // The index goes out as a string, for example "1" for the second picture.
            intent.putExtra("position", "" + position);
            intent.setClass(currentActivity, GalleryActivity.class);
            startActivity(intent);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_next:
                submitFeedback();
                break;
            case R.id.titlebar_imgBtn_back:
                // Clearing the shared selection before leaving means these pictures are not shown
                // the next time this screen rebuilds its grid.
                if (BitmapLoader.selectedImages != null) {
                    BitmapLoader.selectedImages.clear();
                }
                finish();
                break;
        }
    }

    /**
     * 上传图片数据进行反馈
     */
    private void submitFeedback() {
        // Maps upload name to File. It stays empty when no picture is selected, which sets
        // isPicture to "0" below.
        Map<String, File> map = new HashMap<>();
        for (String newPath : imagePaths) {
            // The map key is the text after the last "/", e.g. "/sdcard/a/b.jpg" gives "b.jpg".
            // A file name already used gets a numeric prefix so every picture keeps its own entry.
            String newFilename = newPath.substring(newPath.lastIndexOf("/") + 1, newPath.length());
            while (map.containsKey(newFilename)) {
                newFilename = map.size() + "_" + newFilename;
            }
            map.put(newFilename, new File(newPath));
        }
        // Both inputs are trimmed, so a question made only of spaces counts as empty and is
        // rejected before any request.
        String question = questionEdit.getText().toString().trim();
        String tel = telEdit.getText().toString().trim();
        Map<String, String> params = new HashMap<>();
        params.put("customerId", FolkApplication.customerId);
        params.put("question", question);
        params.put("tel",tel);
        /*是否有图片*/
        if (map.size() == 0) {
            params.put("isPicture", "0");
        } else {
            params.put("isPicture", "1");
        }
        // When the question is empty, only a toast appears; no dialog is shown and nothing is
        // sent. The tel field is not checked and may be sent as "".
        if ("".equals(HttpUtil.nullToEmpty(question))) {
            ToastUtil.showText("反馈内容不能为空", currentActivity);
        } else {
            UserService userService = new UserService();
            loadingDialog = LoadingDialogFragment.newInstance("正在上传，请稍等...");
            // Any fragment under the same tag is removed through FragmentUtil before the new
            // dialog is shown with that tag.
            FragmentUtil.removeFragment(currentActivity, "loadingDialogFragment");
            loadingDialog.show(getFragmentManager(), "loadingDialogFragment");
            userService.addRetroaction(params, map, this, new ApiCallback() {
                @Override
                public void onSuccess(Object result) {
                    // The result is cast to String, but handleSuccess does not read its content.
                    handleSuccess((String) result);
                }

                public void handleSuccess(String result) {
                    // On success the dialog closes, a toast confirms, the shared selection is
                    // cleared and the screen finishes.
                    if (loadingDialog != null) {
                        loadingDialog.dismiss();
                    }
                    /*反馈成功提示*/
                    ToastUtil.showMessage(currentActivity, "反馈成功");
                    /*点击成功后清空bitmap*/
                    if (BitmapLoader.selectedImages != null) {
                        BitmapLoader.selectedImages.clear();
                    }
                    finish();
                }

                @Override
                public void onFailed(String errorNo, String strMsg) {
                    // On failure the server message is shown, but the screen keeps its text and
                    // selected pictures so the user can send again.
                    if (loadingDialog != null) {
                        loadingDialog.dismiss();
                    }
                    ToastUtil.showMessage(currentActivity, strMsg);

                }
            });
        }
    }

    /**
     * 实体返回键清空bitmap
     */
    @Override
    public void onBackPressed() {
        // The hardware back button also clears the shared selection, like the title back button in
        // onClick.
        super.onBackPressed();
        if (BitmapLoader.selectedImages != null) {
            BitmapLoader.selectedImages.clear();
        }
        finish();
    }


    /**
     * bitmap数据刷新集合
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Rebuilding from scratch keeps bitmaps and imagePaths in step with
        // BitmapLoader.selectedImages after a return from the album or gallery. For example, three
        // selected images give three paths and four grid items.
        bitmaps.clear();
        imagePaths.clear();
        if (BitmapLoader.selectedImages != null && BitmapLoader.selectedImages.size() > 0) {
            for (ImageItemBean imageItem : BitmapLoader.selectedImages) {
                bitmaps.add(imageItem.getBitmap(currentActivity));
                imagePaths.add(imageItem.getImagePath());
            }
        }
        // The add tile is appended even with no selection, so the grid always has at least one
        // cell, and position 0 then opens the album.
        bitmaps.add(addPicBitmap);
        picAdapter.setData(bitmaps);

    }

}
