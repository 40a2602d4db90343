/*
 * Screen for rating a post, a trade and a member. It collects a rating level, an anonymity choice
 * and optional text, then sends them as a string map through UserService.addJudge while a loading
 * dialog is shown. initView reads the type and ids from the launching intent, so it must run
 * before any submit. The picture grid shows images from the static BitmapLoader.selectedImages
 * list, which it shares with the album and gallery screens, followed by an add-picture tile. It
 * rebuilds that grid on every resume and empties the shared list when the user leaves with the
 * back key.
 */
package com.selrora.comm.folkcamjy.activities.Common;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.selrora.comm.folkcamjy.R;
import com.selrora.comm.folkcamjy.activities.OneToOne.ServiceInfoActivity;
import com.selrora.comm.folkcamjy.activities.base.BaseActivity;
import com.selrora.comm.folkcamjy.adapter.EvaluateImageAdapter;
import com.selrora.comm.folkcamjy.api.ApiCallback;
import com.selrora.comm.folkcamjy.api.bean.BaseUrlBean;
import com.selrora.comm.folkcamjy.api.bean.JudgeBean;
import com.selrora.comm.folkcamjy.app.FolkApplication;
import com.selrora.comm.folkcamjy.bean.ImageItemBean;
import com.selrora.comm.folkcamjy.callback.UserService;
import com.selrora.comm.folkcamjy.common.BitmapLoader;
import com.selrora.comm.folkcamjy.dialogs.LoadingDialogFragment;
import com.selrora.comm.folkcamjy.util.FragmentUtil;
import com.selrora.comm.folkcamjy.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EvaluateActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    @Bind(R.id.titlebar_imgBtn_back)
    ImageButton mImgBtnBack;
    @Bind(R.id.txt_titlebar_title)
    TextView mTxtTitleBarTitle;
    @Bind(R.id.gv_evaluate_pic)
    GridView mGvEvaluatePic;
    @Bind(R.id.rBtn_goods_evaluate)
    RadioButton mRbtnGoodsEvaluate;
    @Bind(R.id.rBtn_middle_evaluate)
    RadioButton mRbtnMiddleEvaluate;
    @Bind(R.id.rBtn_bad_evaluate)
    RadioButton mRbtnBadEvaluate;
    @Bind(R.id.edit_evaluate_content)
    EditText mEditEvaluateContent;
    @Bind(R.id.cb_evaluate_hide_name)
    RadioButton mRbtnHideName;
    @Bind(R.id.cb_evaluate_publish_name)
    RadioButton mRbtnPublishName;

    /**
     * Comes from the "type" extra. Values 0 to 3 become judgeType "1" to "4", and any other value
     * leaves judgeType out of the request.
     */
    private int type;
    private String postId;    //帖子的编号
    private String customerId;   //被评价会员的编号
    private String tradeId;  //交易的编号

    /**
     * Holds the selected images with addPicBitmap always last. onItemClick relies on this order to
     * detect the add tile.
     */
    private List<Bitmap> bitmaps;
    private Bitmap addPicBitmap;
    private EvaluateImageAdapter picAdapter;

    private UserService judgeRequester;
    private LoadingDialogFragment loadingDialog;

    @Override
    public void initLayout() {
        setContentView(R.layout.activity_evaluate);
    }

    @Override
    protected void initView() {
        super.initView();
        judgeRequester = new UserService();
        bitmaps = new ArrayList<>();
        // Decoded only once, then appended again to the end of bitmaps on each resume.
        addPicBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_add_pic);
        picAdapter = new EvaluateImageAdapter(mGvEvaluatePic, bitmaps, R.layout.item_gv_pic_layout);
        mGvEvaluatePic.setAdapter(picAdapter);
        /**
         * 接收出评价页面传递的参数
         */
        type = getIntent().getExtras().getInt("type");

        // An absent id leaves the field null, and the request map then carries null for that key.
        if (getIntent().getExtras().getString("postId") != null) {
            postId = getIntent().getExtras().getString("postId");
        }
        if (getIntent().getExtras().getString("customerId") != null) {
            customerId = getIntent().getExtras().getString("customerId");
        }
        if (getIntent().getExtras().getString("tradeId") != null) {
            tradeId = getIntent().getExtras().getString("tradeId");
        }
    }

    @Override
    protected void initListener() {
        super.initListener();
        mImgBtnBack.setVisibility(View.VISIBLE);
        mTxtTitleBarTitle.setText("评价");
    }

    @Override
    protected void initData() {
        super.initData();
        mGvEvaluatePic.setOnItemClickListener(this);
    }

    @OnClick({R.id.btn_evaluate_submit, R.id.titlebar_imgBtn_back})
    public void setClickListener(View view) {
        switch (view.getId()) {
            case R.id.btn_evaluate_submit:
                submitEvaluate();
                break;
            case R.id.titlebar_imgBtn_back:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * 提交评价信息
     */
    private void submitEvaluate() {
        // Checks run in order: the rating level first, then the anonymity choice. Only the first
        // missing choice is reported, and nothing is sent until both are set.
        if (!mRbtnGoodsEvaluate.isChecked() && !mRbtnMiddleEvaluate.isChecked() && !mRbtnBadEvaluate.isChecked()) {
            ToastUtil.showToast(currentActivity, "请选择评价级别");
        } else if (!mRbtnHideName.isChecked() && !mRbtnPublishName.isChecked()) {
            ToastUtil.showToast(currentActivity, "请选择评价方式");
        } else {
            Map<String, String> map = new HashMap<>();
            map.put("postId", postId);  //表示帖子的编号
            // For example, type 2 sends judgeType "3".
            if (type == 0) {
                map.put("judgeType", "1");
            } else if (type == 1) {
                map.put("judgeType", "2");
            } else if (type == 2) {
                map.put("judgeType", "3");
            } else if (type == 3) {
                map.put("judgeType", "4");
            }
            map.put("tradeId", tradeId);    //表示交易的编号
            map.put("judgerCustomerId", FolkApplication.customerId);  //表示评价人的编号
            map.put("customerId", customerId);   //表示被评价会员的编号
            // The text is trimmed before the check, so input of only spaces is sent as an empty
            // description.
            if (!TextUtils.isEmpty(mEditEvaluateContent.getText().toString().trim())) {
                map.put("description", mEditEvaluateContent.getText().toString().trim());
            } else {
                map.put("description", "");  //表示评价内容
            }
            //暂未提供图片上传
            if (mRbtnGoodsEvaluate.isChecked()) {
                map.put("judgeLevel", "1");  //表示好评
            } else if (mRbtnMiddleEvaluate.isChecked()) {
                map.put("judgeLevel", "2");   //表示中评
            } else if (mRbtnBadEvaluate.isChecked()) {
                map.put("judgeLevel", "3");   //表示差评
            }

            if (mRbtnHideName.isChecked()) {
                map.put("isAnonymous", "1");  //表示匿名评价，1：是，0：否
            } else if (mRbtnPublishName.isChecked()) {
                map.put("isAnonymous", "0");   //表示不匿名评价
            }

            // Removing any fragment already registered under this tag before showing the new one
            // keeps only one loading dialog under that tag.
            loadingDialog = LoadingDialogFragment.newInstance("正在提交数据中...");
            FragmentUtil.removeFragment(currentActivity, "loadingDialogFragment");
            loadingDialog.show(getFragmentManager(), "loadingDialogFragment");
            // Both outcomes dismiss the dialog. A failure shows the second message string and
            // leaves the screen open for a retry.
            judgeRequester.addJudge(map, this, new ApiCallback() {
                @Override
                public void onSuccess(Object o) {
                    onJudgeSuccess((BaseUrlBean<JudgeBean>) o);
                }

                @Override
                public void onFailed(String s, String s1) {
                    ToastUtil.showToast(currentActivity, s1);
                    loadingDialog.dismiss();
                }
            });

        }
    }

    /**
     * On success the screen opens ServiceInfoActivity with addJudge set to true, then finishes.
     */
    public void onJudgeSuccess(BaseUrlBean<JudgeBean> data) {
        ToastUtil.showToast(currentActivity, "评价成功");
        loadingDialog.dismiss();
        Intent intent = new Intent(EvaluateActivity.this, ServiceInfoActivity.class);
        intent.putExtra("addJudge", true);
        startActivity(intent);
        finish();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // With two selected images, bitmaps has size 3. Position 2 is the add tile and opens the
        // album, while positions 0 and 1 open the gallery.
        if (position == bitmaps.size() - 1) {
            startActivity(new Intent(currentActivity, PhotoAlbumActivity.class).putExtra("EvaluateActivity", "EvaluateActivity"));
        } else if (BitmapLoader.selectedImages.size() > 0) {
            Intent intent = new Intent();
            // The gallery receives the position as a string, not an int.
            intent.putExtra("position", "" + position);
            intent.setClass(currentActivity, GalleryActivity.class);
            startActivity(intent);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The grid is rebuilt on every resume so that images picked in the album show up when the
        // user returns.
        bitmaps.clear();
        if (BitmapLoader.selectedImages != null && BitmapLoader.selectedImages.size() > 0) {
            for (ImageItemBean imageItem : BitmapLoader.selectedImages) {
                Bitmap bitmap = imageItem.getBitmap(currentActivity);
                bitmaps.add(bitmap);
            }
        }
        bitmaps.add(addPicBitmap);
        picAdapter.setBitmaps(bitmaps);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Emptying the shared selection here stops its images from appearing the next time an
        // evaluation screen opens.
        if (BitmapLoader.selectedImages != null) {
            BitmapLoader.selectedImages.clear();
        }
        finish();
    }
}
