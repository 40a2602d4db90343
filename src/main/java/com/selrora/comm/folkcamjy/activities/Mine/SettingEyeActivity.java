/*
 * Screen for choosing whether pushes cover every price or only prices up to a limit. The choice is
 * stored on the server and mirrored in FolkApplication.currentUser.limitPrice. Two CheckBoxes act
 * as mutually exclusive options: a limitPrice above zero means the limited option is on, and zero
 * means push for all. Picking an option updates the boxes at once and calls setLimitPrice; a
 * failed request redraws them from the stored limit, and a successful one saves the new limit
 * locally.
 */
package com.selrora.comm.folkcamjy.activities.Mine;

import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.selrora.comm.folkcamjy.R;
import com.selrora.comm.folkcamjy.activities.base.BaseActivity;
import com.selrora.comm.folkcamjy.api.ApiCallback;
import com.selrora.comm.folkcamjy.app.FolkApplication;
import com.selrora.comm.folkcamjy.callback.UserService;
import com.selrora.comm.folkcamjy.util.ToastUtil;

public class SettingEyeActivity extends BaseActivity {
    @Bind(R.id.txt_titlebar_title)
    TextView titleTex;

    @Bind(R.id.rbtn_eye_push)
    CheckBox mPushRbtn;
    @Bind(R.id.rbtn_eye_push_time)
    CheckBox mPushTimeRbtn;
    @Bind(R.id.edit_eye_time)
    EditText mEditPrice;
    @Bind(R.id.titlebar_imgBtn_back)
    ImageButton backImgBtn;
    @Bind(R.id.rlayout_eye_time)
    RelativeLayout mRlayoutTime;

    private UserService requestClient;

    @Override
    public void initLayout() {
        // Opens the soft keyboard together with the screen and resizes the layout around it, so
        // the price box stays reachable.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE
                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        setContentView(R.layout.activity_setting_eye);
    }

    @Override
    public boolean useStatusBarTint() {
        return true;
    }

    @Override
    protected void initListener() {
        super.initListener();
        titleTex.setText("千里眼推送设置");
        // requestClient is created here rather than where it is declared, so setLimitPrice relies
        // on initListener having run.
        requestClient = new UserService();
    }

    @Override
    protected void initView() {
        super.initView();
        // showStoredLimit reads currentUser fields, so it runs only when a user is logged in;
        // otherwise both boxes keep their layout state.
        if (FolkApplication.currentUser != null) {
            showStoredLimit();
        }
    }

    /**
     * Example: a stored limit of 50 puts 50 in the box and checks only the limited option. A limit
     * of 0 checks only push-for-all and leaves the box text untouched.
     */
    private void showStoredLimit() {
        if (FolkApplication.currentUser.limitPrice > 0) {
            mEditPrice.setText(FolkApplication.currentUser.limitPrice + "");
            mPushTimeRbtn.setChecked(true);
            mPushRbtn.setChecked(false);
        } else {
            mPushRbtn.setChecked(true);
            mPushTimeRbtn.setChecked(false);
        }
    }

    @Override
    protected void initData() {
        super.initData();
        backImgBtn.setOnClickListener(this);
        backImgBtn.setVisibility(View.VISIBLE);
        mPushRbtn.setOnClickListener(this);
        mPushTimeRbtn.setOnClickListener(this);
        mEditPrice.setOnClickListener(this);
        mRlayoutTime.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.titlebar_imgBtn_back: // 头部返回按钮
                finish();
                break;
            // Push-for-all sends a limit of 0 and shows the new state before the server answers.
            case R.id.rbtn_eye_push: // 全部价格都推送
                setLimitPrice(0);
                mPushTimeRbtn.setChecked(false);
                mPushRbtn.setChecked(true);
                break;
            case R.id.edit_eye_time: // 价格输入框
                // Tapping the box while the limited option is on clears both options, so the limit
                // must be confirmed again through the option or its row.
                if (mPushTimeRbtn.isChecked()) {
                    mPushTimeRbtn.setChecked(false);
                    mPushRbtn.setChecked(false);
                }
                break;
            case R.id.rlayout_eye_time:
            case R.id.rbtn_eye_push_time:
                // The option and its row share this path. Blank text, unparseable text or a value
                // outside 1 to 1000 unchecks both options without sending a request. For example,
                // " 250 " trims to 250 and is sent, while "1500", "abc" and a number too large for
                // int are all rejected here.
                if ("".equals(mEditPrice.getText().toString().trim())) {
                    ToastUtil.show(currentActivity, "价格不能为空");
                    mPushTimeRbtn.setChecked(false);
                    mPushRbtn.setChecked(false);
                } else {
                    int price;
                    try {
                        price = Integer.valueOf(mEditPrice.getText().toString().trim());
                    } catch (NumberFormatException e) {
                        // 无法解析的输入按超出范围处理
                        price = 0;
                    }
                    if (price >= 1 && price <= 1000) {
                        mPushTimeRbtn.setChecked(true);
                        mPushRbtn.setChecked(false);
                        setLimitPrice(price);
                        ToastUtil.show(currentActivity, "千里眼价格限定已开启！");
                    } else {
                        ToastUtil.show(currentActivity, "价格必须在1到1000玩豆之间");
                        mPushTimeRbtn.setChecked(false);
                        mPushRbtn.setChecked(false);
                    }
                }
                break;
        }
    }

    /**
     * price is final so the anonymous callback can store it on success.
     */
    private void setLimitPrice(final int price) {
        requestClient.setLimitPrice(FolkApplication.customerId, price, SettingEyeActivity.this, new ApiCallback() {
            @Override
            public void onSuccess(Object obj) {
                handleSuccess((String) obj);
            }

            @Override
            public void onFailed(String code, String failedDesc) {
                // 修改失败 恢复初始化状态

                ToastUtil.show(currentActivity, failedDesc);

                // On failure the options and the box go back to the stored limit.
                showStoredLimit();
                FolkApplication.currentUser.requestSend = 0;

            }

            // Only a successful request writes the new limit into currentUser, which
            // showStoredLimit later reads back after a failure. A limit of 0 shows 0 in the box.
            private void handleSuccess(String obj) {
                FolkApplication.currentUser.limitPrice = price;
                mEditPrice.setText(price+"");
            }
        });
    }


}
