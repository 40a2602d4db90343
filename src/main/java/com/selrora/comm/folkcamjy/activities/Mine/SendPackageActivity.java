/*
 * Lets the user send a red packet of money to the customer whose id comes in the friendCustomerId
 * extra. The send button checks the amount, fills in a default blessing when none is typed, then
 * sendRedPackage builds the request, shows a loading dialog and calls UserService. On success the
 * screen closes; on failure, error code -10 opens a recharge dialog and any other code shows the
 * server message. A text watcher keeps a remaining-characters counter beside the blessing field.
 */
package com.selrora.comm.folkcamjy.activities.Mine;

import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Bind;

import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.selrora.comm.folkcamjy.R;
import com.selrora.comm.folkcamjy.activities.base.BaseActivity;
import com.selrora.comm.folkcamjy.api.ApiCallback;
import com.selrora.comm.folkcamjy.app.FolkApplication;
import com.selrora.comm.folkcamjy.callback.UserService;
import com.selrora.comm.folkcamjy.repository.order.EndTopicDao;
import com.selrora.comm.folkcamjy.dialogs.CommonOneBtnAlertDialogFragment;
import com.selrora.comm.folkcamjy.dialogs.LoadingDialogFragment;
import com.selrora.comm.folkcamjy.dialogs.RechargeWDdialogFragment;
import com.selrora.comm.folkcamjy.util.StringUtils;
import com.selrora.comm.folkcamjy.util.ToastUtil;
import com.selrora.comm.folkcamjy.util.FragmentUtil;

import java.util.HashMap;
import java.util.Map;

public class SendPackageActivity extends BaseActivity {

    @Bind(R.id.edit_red_package_amount)
    EditText amountEdit;

    @Bind(R.id.edit_red_package_blessing)
    EditText blessingEdit;
    @Bind(R.id.txt_send_red_package)
    TextView sendPackageTex;
    @Bind(R.id.titlebar_imgBtn_back)
    ImageButton mBack;
    @Bind(R.id.txt_sign_text_num)
    TextView mSignNum;

    private String friendCustomerId;
    /**
     * Budget for the counter; the watcher shows this minus the trimmed blessing length.
     */
    private int maxBlessingLength = 40;//祝福语最大长度
    private LoadingDialogFragment loadingDialog;

    @Override
    public void initLayout() {
        // requestWindowFeature has to run before content is added, so it must stay ahead of
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        initRedStatusBar();
        setContentView(R.layout.activity_red_package_pay);
    }

    @Override
    protected void initListener() {
        super.initListener();
        // get returns an Object and the empty-string prefix makes it a String, so an absent extra
        // becomes "null"; getExtras() is dereferenced, so the screen needs to be started with
        // extras.
        friendCustomerId = "" + getIntent().getExtras().get("friendCustomerId");
        blessingEdit.addTextChangedListener(blessingWatcher);
    }

    @Override
    protected void initData() {
        super.initData();
        sendPackageTex.setOnClickListener(this);
        mBack.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.titlebar_imgBtn_back:
                finish();
                break;
            case R.id.txt_send_red_package:
                String amount = amountEdit.getText().toString().trim();
                String blessing = blessingEdit.getText().toString().trim();

                // The amount must parse as a number from 10 to 2000 inclusive: "5" and "abc" show
                // the alert, while "10" and "2000" go on to sending.
                if (amount.equals("") || isAmountOutOfRange(amount)) {
                    CommonOneBtnAlertDialogFragment commonOneBtnAlertDialogFragment = CommonOneBtnAlertDialogFragment.newInstance(
                            getResources().getString(R.string.red_package_alert_content));
                    FragmentUtil.recordFragment(currentActivity, "commonOneBtnAlertDialogFragment");
                    commonOneBtnAlertDialogFragment.show(getFragmentManager(), "commonOneBtnAlertDialogFragment");
                }else {
                    // A blessing that is blank after trimming is replaced by a fixed greeting
                    // before sending.
                    if ("".equals(blessing)) {
                        blessing = "恭喜发财，大吉大利！";
                    }

                    sendRedPackage(friendCustomerId, amount, blessing);

                }
                break;
        }
    }


    /**
     * Anything Double.parseDouble rejects counts as out of range; for example "2000.5" parses to
     * 2000.5, which is above 2000, so it returns true.
     */
    private boolean isAmountOutOfRange(String amount) {
        try {
            double value = Double.parseDouble(amount);
            return value < 10 || value > 2000;
        } catch (NumberFormatException e) {
            return true;
        }
    }

    //发送红包
    private void sendRedPackage(String gainCustomerId, String AMt, String itemId) {
        // The last parameter carries the blessing text and is sent as redRemark; the payer is the
        // customerId held by FolkApplication.
        Map<String, String> parameter = new HashMap<>();

        parameter.put("payCustomerId", FolkApplication.customerId);

        parameter.put("gainCustomerId", gainCustomerId);

        parameter.put("tradeAmt", AMt);

        parameter.put("redRemark", itemId);

        EndTopicDao entity = new EndTopicDao(this);

        // orderId is the tradeId of the EndTopicDao record for the current customer; the query
        // result is dereferenced directly, so such a record has to exist.
        parameter.put("orderId", entity.queryByCustomerId(FolkApplication.customerId).tradeId);

        // The dialog is recorded under its tag and shown before the request so both callbacks can
        // dismiss it through the loadingDialog field.
        loadingDialog = LoadingDialogFragment.newInstance("请稍等...");
        FragmentUtil.recordFragment(currentActivity, "loadingDialogFragment");
        if (!loadingDialog.isAdded()) {
            loadingDialog.show(getFragmentManager(), "loadingDialogFragment");
        }
        new UserService().sendRedPacket(parameter, SendPackageActivity.this, new ApiCallback() {
            @Override
            public void onSuccess(Object obj) {
                handleSuccess((String) obj);
            }

            public void handleSuccess(String data) {
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
                ToastUtil.show(currentActivity, "红包已发送！");
                finish();
            }

            @Override
            public void onFailed(String errorCode, String errorMesg) {
                if (SendPackageActivity.this.loadingDialog != null) {
                    SendPackageActivity.this.loadingDialog.dismiss();
                }
                //余额不足充值
                if ("-10".equals(errorCode)) {
                    // The recharge dialog gets an empty title, isSmall set to false and the
                    // wd_less_content text as its arguments.
                    RechargeWDdialogFragment mRechargeWDdialogFragment = new RechargeWDdialogFragment();
                    Bundle bundles = new Bundle();
                    bundles.putString("title", "");
                    bundles.putBoolean("isSmall", false);
                    bundles.putString("content", StringUtils.getString(SendPackageActivity.this, R.string.wd_less_content));
                    mRechargeWDdialogFragment.setArguments(bundles);
                    mRechargeWDdialogFragment.show(SendPackageActivity.this.getFragmentManager(), "RechargeWDdialogFragment");
                } else {
                    // Any other error code shows the server message in a one-button alert and
                    // leaves the screen open for another try.
                    CommonOneBtnAlertDialogFragment commonOneBtnAlertDialogFragment = CommonOneBtnAlertDialogFragment.newInstance(
                            errorMesg);
                    FragmentUtil.recordFragment(currentActivity, "commonOneBtnAlertDialogFragment");
                    commonOneBtnAlertDialogFragment.show(getFragmentManager(), "commonOneBtnAlertDialogFragment");
                }
            }


        });
    }


    private TextWatcher blessingWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            // Reads the field rather than the charSequence and trims it, so outer spaces don't
            // count: a trimmed length of 12 shows "(28)".
            String str = blessingEdit.getText().toString().trim();
            int signLength = maxBlessingLength - str.length();
            mSignNum.setText("(" + signLength + ")");
        }

        @Override
        public void afterTextChanged(Editable editable) {

        }
    };


    private void initRedStatusBar() {
        // FLAG_TRANSLUCENT_STATUS exists from API 19, so older devices skip it; on newer ones the
        // layout extends under the status bar where SystemBarTintManager draws the red color.
        if (Build.VERSION.SDK_INT >= 19) {
            Window window = getWindow();
            WindowManager.LayoutParams attributes = window.getAttributes();
            attributes.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
            window.setAttributes(attributes);
        }

        SystemBarTintManager tintManager = new SystemBarTintManager(this);
        tintManager.setStatusBarTintEnabled(true);
        tintManager.setStatusBarTintResource(R.color.red_package_title_bg_color);
    }
}
