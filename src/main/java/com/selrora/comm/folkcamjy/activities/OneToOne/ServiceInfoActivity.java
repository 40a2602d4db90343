/*
 * Shows the summary of a finished one-to-one order. It reads an order id, a post id, a customer
 * and a type from the launch extras, blurs the customer's photo as the background, and requests
 * the order's end info to fill in the duration and amounts. The type (0 to 3) decides which views
 * stay visible, how the amounts are labelled, and what the evaluate, report and resend buttons
 * send. readArguments runs from initView, and again from onNewIntent, which then calls
 * initListener to reapply visibility and repeat the request. The loadingDialog field is shared by
 * the detail request and both resend paths, and hasResent blocks a second resend until a failure
 * clears it.
 */
package com.selrora.comm.folkcamjy.activities.OneToOne;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.selrora.comm.folkcamjy.R;
import com.selrora.comm.folkcamjy.activities.Common.EvaluateActivity;
import com.selrora.comm.folkcamjy.activities.Common.ReportActivity;
import com.selrora.comm.folkcamjy.activities.base.BaseActivity;
import com.selrora.comm.folkcamjy.api.bean.BaseUrlBean;
import com.selrora.comm.folkcamjy.api.bean.CustomerBean;
import com.selrora.comm.folkcamjy.api.bean.FinishTopicBean;
import com.selrora.comm.folkcamjy.api.bean.JudgeBean;
import com.selrora.comm.folkcamjy.api.bean.PostingBean;
import com.selrora.comm.folkcamjy.api.bean.UserBean;
import com.selrora.comm.folkcamjy.api.ApiCallback;
import com.selrora.comm.folkcamjy.app.FolkApplication;
import com.selrora.comm.folkcamjy.common.UiUtils;
import com.selrora.comm.folkcamjy.repository.order.EndTopicDao;
import com.selrora.comm.folkcamjy.callback.Callback2;
import com.selrora.comm.folkcamjy.callback.UserService;
import com.selrora.comm.folkcamjy.api2.PostService;
import com.selrora.comm.folkcamjy.net.service.posting.PostServiceImpl;
import com.selrora.comm.folkcamjy.social.ReportService;
import com.selrora.comm.folkcamjy.dialogs.LoadingDialogFragment;
import com.selrora.comm.folkcamjy.dialogs.RechargeWDdialogFragment;
import com.selrora.comm.folkcamjy.jpush.JpushSendTopics;
import com.selrora.comm.folkcamjy.util.ToastUtil;
import com.selrora.comm.folkcamjy.util.LogUtil;
import com.selrora.comm.folkcamjy.util.FragmentUtil;
import com.selrora.comm.folkcamjy.widgets.roundconner.BlurTransformation;
import com.readystatesoftware.systembartint.SystemBarTintManager;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

/**
 * 订单详情页面
 */
public class ServiceInfoActivity extends BaseActivity {

    @Bind(R.id.rlayout_play_end_dialog_root)
    RelativeLayout mRlayoutPlayEndDialogRoot;
    @Bind(R.id.img_root_bg)
    ImageView mImageRoot;
    @Bind(R.id.imgBtn_service_report)
    ImageButton mImgBtnServiceReport;
    @Bind(R.id.imgBtn_service_close)
    ImageButton mImgBtnServiceClose;
    @Bind(R.id.img_service_user_icon)
    ImageView mImgIcon;
    @Bind(R.id.server_detail_container)
    LinearLayout mDetailContainer;
    @Bind(R.id.txt_service_time)
    TextView mTxtServiceTime;
    @Bind(R.id.txt_service_time_label)
    TextView mTxtServiceTimeLabel;
    @Bind(R.id.txt_service_consumption)
    TextView mTxtServiceConsumption;
    @Bind(R.id.txt_service_consumption_label)
    TextView mTxtServiceConsumptionLabel;
    @Bind(R.id.tv_detail_fail)
    TextView mTvFail;
    @Bind(R.id.txt_consumption_money)
    TextView mTxtConsumptionMoney;
    @Bind(R.id.txt_consumption_money_label)
    TextView mTxtConsumptionMoneyLabel;
    @Bind(R.id.txt_actual_income)
    TextView mTxtActualIncome;
    @Bind(R.id.txt_actual_income_label)
    TextView mTxtActualIncomeLabel;
    @Bind(R.id.btn_service_to_evaluate)
    Button mBtnEvaluteOrReSend;   //立即评价or重新发单
    @Bind(R.id.btn_service_to_reonline)
    Button mBtnReOnline;

    /**
     * Taken from the "CustomBean" extra. It supplies the background photo, the customer id used
     * for judging, reporting and evaluation, and the title passed to the report page.
     */
    private CustomerBean customer;
    /**
     * The "atyType" extra. Values 0 to 3 each get their own layout and labels; any other value
     * leaves every view visible and sends no detail request, because initListener's switch has no
     * default branch.
     */
    private int serviceType;
    /**
     * The "OrderId" extra. It is sent as orderId for the detail request and as tradeId for the
     * judge check and the evaluation page.
     */
    private String orderId;
    /**
     * Overwritten only when the extras carry a non-null "postId", so an intent without one keeps
     * the previous order's post id.
     */
    private String postId;
    private String photoUrl;
    /**
     * Rebuilt on every detail request. The resend branch of setClickListener declares a local map
     * with the same name that hides this field.
     */
    private Map<String, String> requestParams;
    private PostService orderRequests;
    /**
     * Replaced by reissueOrder and reissueOrderList, so whichever path ran last owns the instance
     * that later dismiss calls act on.
     */
    private LoadingDialogFragment loadingDialog;
    private UserBean currentUser;
    /**
     * When set, onDestroy clears the application-wide current user.
     */
    private boolean isLogout;
    /**
     * Set on a successful resend (and on code 10005 in reissueOrder), and cleared on other
     * failures and on each readArguments call.
     */
    private boolean hasResent = false;

    /**
     * Recreated for every new set of extras; checkReport fills it and hands it to the report page.
     */
    private PostingBean postingInfo;

    private UserService judgeRequestsHolder;

    /**
     * 初始化界面
     */
    @Override
    public void initLayout() {
        initStatusBar2();//状态栏实现沉浸式
        // 将contentview设置给activity
        setContentView(R.layout.activity_service_info);
    }

    /**
     * 复用已有实例时重新读取参数并刷新界面
     *
     * @param intent
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The new bundle is passed in directly because getIntent() would still return the intent
        // that first started the activity.
        readArguments(intent.getExtras());
        // This runs before initListener, so types 1 and 2 still hide the resend button.
        mBtnReOnline.setVisibility(View.VISIBLE);
        // initListener reloads the background, reapplies the per-type visibility and sends a fresh
        // detail request for the new order id.
        initListener();
    }

    /**
     * 初始化界面
     */
    @Override
    protected void initView() {
        super.initView();
        // Created here, before the extras are read, so that initListener's request has a service;
        // onNewIntent reuses the same instance.
        orderRequests = new PostServiceImpl();
        // readArguments reads the bundle without a null check, so the activity must be started
        // with extras.
        readArguments(getIntent().getExtras());
    }

    private void readArguments(Bundle extras) {
        // An "addJudge" flag closes the page straight away and leaves the other fields as they
        // were.
        if (extras.getBoolean("addJudge", false)) {
            finish();
        } else {
            // Cleared so that an order delivered through onNewIntent can be resent even if the
            // previous one was.
            hasResent = false;
            orderId = extras.getString("OrderId");
            postingInfo = new PostingBean();
            judgeRequestsHolder = new UserService();
            // An absent "atyType" reads as 0, so such a launch is handled as type 0.
            serviceType = extras.getInt("atyType");
            isLogout = extras.getBoolean("isLogout");
            //状态栏文字背景
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // FLAG_TRANSLUCENT_STATUS from initStatusBar2 lets the layout draw under the
                // status bar, so on the same API levels the two top buttons get 60 pixels of top
                // padding to clear it.
                mImgBtnServiceReport.setPadding(0, 60, 0, 0);
                mImgBtnServiceClose.setPadding(0, 60, 0, 0);
            }
            // finish() only schedules closing, so the rest of this method still runs and still
            // reads the extras.
            if (isLogout) {
                //已退出登录，关闭页面
                finish();
            }
            LogUtil.log(isLogout + "-------------------");
            if (extras.getString("postId") != null) {
                postId = extras.getString("postId");
            }
            customer = (CustomerBean) extras.getSerializable("CustomBean");
            // As with isLogout, finish() does not return, so loadingDialog below is still created.
            if (customer == null) finish();

            // This dialog is the one requestOrderDetail shows. reissueOrder and reissueOrderList replace
            // it with their own instance.
            loadingDialog = LoadingDialogFragment.newInstance("数据请求中，请稍后...");
        }
    }

    @Override
    protected void initListener() {
        super.initListener();
        if (customer == null)
        ;
        if (customer != null) {
            // String concatenation yields a String even when photo is null (the text "null"). A
            // URL that fails to load falls back to ic_default_bg through error().
            photoUrl = customer.photo + "";
        } else {
            photoUrl = "";
        }
        // The placeholder covers the view while the blurred photo is loading.
        Glide
                .with(this)
                .load(photoUrl)
                .transform(new BitmapTransformation[]{new BlurTransformation(this, 10, 0x33000000)})
                .crossFade()
                .placeholder(R.drawable.ic_default_bg)
                .error(R.drawable.ic_default_bg) //默认图
                .into(mImageRoot);

        // Every type-dependent view is made visible first, so a type from an earlier intent cannot
        // leave a view hidden. The switch then hides only what this type lacks.
        mImgBtnServiceReport.setVisibility(View.VISIBLE);
        mTxtConsumptionMoney.setVisibility(View.VISIBLE);
        mTxtActualIncome.setVisibility(View.VISIBLE);
        mBtnReOnline.setVisibility(View.VISIBLE);
        mBtnEvaluteOrReSend.setVisibility(View.VISIBLE);
        // Type 0 hides report; type 1 hides money, income and re-online; type 2 hides report and
        // re-online; type 3 hides money and income. For example, type 3 keeps the re-online
        // button, which matches setClickListener resending only for types 0 and 3.
        switch (serviceType) {
            case 0:
                mImgBtnServiceReport.setVisibility(View.GONE);
                requestOrderDetail();
                break;
            case 1:
                mTxtConsumptionMoney.setVisibility(View.GONE);
                mTxtActualIncome.setVisibility(View.GONE);
                mBtnReOnline.setVisibility(View.GONE);
                requestOrderDetail();
                break;
            case 2:
                mImgBtnServiceReport.setVisibility(View.GONE);
                mBtnReOnline.setVisibility(View.GONE);
                requestOrderDetail();
                break;
            case 3:
                mTxtConsumptionMoney.setVisibility(View.GONE);
                mTxtActualIncome.setVisibility(View.GONE);
                requestOrderDetail();
                break;
        }
    }

    /**
     * 请求订单详情
     */
    private void requestOrderDetail() {
        // The request carries only orderId, so a retry from the failure text resends the same id.
        requestParams = new HashMap<>();
        requestParams.put("orderId", orderId);
        FragmentUtil.removeByTag(currentActivity, "loadingDialogFragment");
        // The same loadingDialog instance is shown again on each retry, under one fixed tag.
        loadingDialog.show(getFragmentManager(), "loadingDialogFragment");
        orderRequests.getServiceEndInfo(requestParams, this, new ApiCallback() {
            @Override
            public void onSuccess(Object data) {
                // Unchecked cast: the service is expected to pass a BaseUrlBean<FinishTopicBean>
                // to onSuccess.
                final BaseUrlBean<FinishTopicBean> bean = (BaseUrlBean<FinishTopicBean>) data;
                bindDetail(bean);
            }

            /**
             * 绑定数据
             * @param bean
             */
            public void bindDetail(final BaseUrlBean<FinishTopicBean> bean) {
                // A response that arrives after the views were unbound is dropped, and its loading
                // dialog is left as it was.
                if (mTvFail != null) {
                    if (loadingDialog != null && loadingDialog.isAdded())
                        loadingDialog.dismiss();
                    mTvFail.setVisibility(View.GONE);
                    mDetailContainer.setVisibility(View.VISIBLE);
                    // Formats a count of seconds as HH:mm:ss in GMT, so the device time zone
                    // cannot shift it. For example, "3725" becomes 3725000 ms, shown as
                    // "01:02:05". A span of 24 hours or more wraps: 90000 seconds shows as
                    // "01:00:00".
                    SimpleDateFormat formatter = new SimpleDateFormat("HH:mm:ss");
                    formatter.setTimeZone(TimeZone.getTimeZone("GMT+00:00"));
                    // Stays empty when serveSecond is null; a value that is not numeric makes
                    // Long.parseLong throw.
                    String timePart = "";
                    //时间转换
                    if (bean.data.serveSecond != null)
                        timePart = formatter.format(
                                Long.parseLong(bean.data.serveSecond) * 1000);
                    //本次服务时长
                    mTxtServiceTimeLabel.setText("本次服务时长");
                    mTxtServiceTime.setText(timePart);
                    //实际收入
                    double actualIncome = new BigDecimal(bean.data.tradeAmt).subtract(
                            new BigDecimal(bean.data.serveFee)
                    ).doubleValue();
                    // actualIncome is tradeAmt minus serveFee, computed in BigDecimal and then
                    // turned into a double. For example, "100" minus "20" gives 80.0, shown as
                    // "80.0玩豆". It is computed for every type, although only types 0 and 2 show
                    // it, so both amounts must parse for types 1 and 3 as well.
                    switch (serviceType) {
                        case 0:
                            //福利消耗
                            mTxtServiceConsumptionLabel.setText("本次服务收入");
                            String serviceIncomt = bean.data.tradeAmt;
                            mTxtServiceConsumption.setText(serviceIncomt + "玩豆");
                            //福利服务手续费
                            mTxtConsumptionMoneyLabel.setText("本次服务手续费");
                            mTxtConsumptionMoney.setText(bean.data.serveFee + "玩豆");
                            mTxtActualIncomeLabel.setText("本次实际收入");
                            mTxtActualIncome.setText(actualIncome + "玩豆");
                            break;
                        // Types 1 and 3 fill only the consumption row, because initListener
                        // already hid their money and income values.
                        case 1:
                            //点播本次消耗支出
                            mTxtServiceConsumptionLabel.setText("本次消费支出");
                            mTxtServiceConsumption.setText(bean.data.tradeAmt + "玩豆");
                            break;
                        case 2:
                            //福利消耗
                            mTxtServiceConsumptionLabel.setText("本次服务收入");
                            mTxtServiceConsumption.setText(bean.data.tradeAmt + "玩豆");
                            //福利服务手续费
                            mTxtConsumptionMoneyLabel.setText("本次服务手续费");
                            mTxtConsumptionMoney.setText(bean.data.serveFee + "玩豆");
                            //本次实际收入
                            mTxtActualIncomeLabel.setText("本次实际收入");
                            mTxtActualIncome.setText(actualIncome + "玩豆");
                            break;
                        case 3:
                            //点播本次消耗支出
                            mTxtServiceConsumptionLabel.setText("本次消费支出");
                            mTxtServiceConsumption.setText(bean.data.tradeAmt + "玩豆");
                            break;
                    }
                }
            }

            @Override
            public void onFailed(String code, String message) {
                // Shows the failure text in place of the details. That text is clickable and
                // retries through setClickListener.
                if (mDetailContainer != null) {
                    mDetailContainer.setVisibility(View.GONE);
                    mTvFail.setVisibility(View.VISIBLE);
                    // For code 10002 the text is replaced and the evaluate button is hidden. Any
                    // other code keeps the text mTvFail already has.
                    if (code.equals("10002")) {
                        mTvFail.setText("视频未建立连接,未产生费用!");
                        mBtnEvaluteOrReSend.setVisibility(View.GONE);
                    }
                    if (loadingDialog != null && loadingDialog.isAdded())
                        loadingDialog.dismiss();
                }
            }
        });
    }

    /**
     * 单击事件统一处理
     *
     * @param view
     */
    @OnClick({R.id.imgBtn_service_close, R.id.imgBtn_service_report, R.id.tv_detail_fail, R.id.btn_service_to_evaluate, R.id.btn_service_to_reonline})
    public void setClickListener(View view) {
        // One handler serves every bound click, and the branch is chosen by the clicked view's id.
        switch (view.getId()) {
            case R.id.imgBtn_service_close:
                finish();
                break;
            //举报
            case R.id.imgBtn_service_report:
                checkReport();
                break;
            //重试
            case R.id.tv_detail_fail:
                requestOrderDetail();
                break;
            //立即评价/重新发单
            case R.id.btn_service_to_evaluate:
                // Opening the evaluation page waits for a judge-status check on this post and
                // order, made as the logged-in customer.
                Map<String, String> judgeParams = new HashMap<>();
                judgeParams.put("postId", postId);
                judgeParams.put("judgerCustomerId", FolkApplication.customerId);
                judgeParams.put("tradeId", orderId);
                judgeRequestsHolder.checkJudgeStatus(judgeParams, this, new ApiCallback() {
                    @Override
                    public void onSuccess(Object data) {
                        // Raw cast: the callback is expected to receive a BaseUrlBean carrying a
                        // JudgeBean.
                        final BaseUrlBean<JudgeBean> judgeBean = (BaseUrlBean) data;
                        handleJudgeResult(judgeBean);
                    }

                    // The JudgeBean content is not read, so any successful check opens the
                    // evaluation page.
                    public void handleJudgeResult(BaseUrlBean<JudgeBean> judgeBean) {
                        // Each type opens the evaluation page with its own number. Types 1 and 3
                        // also set postingInfo.postType, the same values checkReport writes
                        // before a report.
                        switch (serviceType) {
                            case 0:
                                openEvaluate(0, postId, currentActivity);
                                break;
                            case 1:
                                openEvaluate(1, postId, currentActivity);
                                postingInfo.postType = "1";
                                break;
                            case 2:
                                openEvaluate(2, postId, currentActivity);
                                break;
                            case 3:
                                openEvaluate(3, postId, currentActivity);
                                postingInfo.postType = "2";
                                break;
                        }
                    }

                    @Override
                    public void onFailed(String code, String message) {
                        // Only code 10005 shows the server's own message; every other code shows
                        // the generic network-error string.
                        if (code.equals("10005")) {
                            ToastUtil.show(ServiceInfoActivity.this, message);
                        } else {
                            ToastUtil.show(ServiceInfoActivity.this, getResources().getString(R.string.toast_net_error_txt));
                        }
                    }
                });
                break;

            case R.id.btn_service_to_reonline:
                // A second tap after a successful resend only shows a toast.
                if (hasResent) {
                    ToastUtil.show(ServiceInfoActivity.this, "您已重发");
                } else {
                    Map<String, String> requestParams = new HashMap<>();
                    // Only types 0 and 3 resend. Type 0 adds postType "1" and goes through
                    // upStatus; type 3 goes through updateRequestStatus. Types 1 and 2 have the
                    // button hidden and do nothing here.
                    switch (serviceType) {
                        case 0:
                            //福利重发单
                            requestParams.put("postType", "1");
                            requestParams.put("postId", postId);
                            requestParams.put("status", "1");
                            reissueOrder(requestParams);
                            break;
                        case 3:
                            //点播重发单
                            requestParams.put("postId", postId);
                            requestParams.put("status", "1");
                            reissueOrderList(requestParams);
                            break;
                        default:
                            break;
                    }
                }
                break;
        }
    }

    /**
     * 举报前校验，成功后跳转举报页面
     */
    private void checkReport() {
        // Types 0 and 2 leave postType unchanged, which can be empty from readArguments or set
        // earlier by handleJudgeResult.
        switch (serviceType) {
            case 1:
                postingInfo.postType = "1";
                break;
            case 3:
                postingInfo.postType = "2";
                break;
        }
        // An exception inside the try, including a null currentUser reaching
        // currentUser.customerId, is only printed, so the tap then has no visible effect.
        currentUser = FolkApplication.currentUser;
        postingInfo.customerId = customer.customerId;
        postingInfo.postId = postId;
        postingInfo.postTitle = customer.title;

        ReportService reportService;
        try {
            reportService = new ReportService();
            reportService.checkReported(currentUser.customerId, customer.customerId, postId, this, new ApiCallback() {
                @Override
                public void onSuccess(Object data) {
                    String success = (String) data;
                    onReportSuccess(success);
                }

                // The returned string is not used; any success opens the report page with
                // postingInfo and closes this one.
                public void onReportSuccess(String msg) {
                    Intent it = new Intent(ServiceInfoActivity.this, ReportActivity.class);
                    it.putExtra("postInfo", postingInfo);
                    startActivity(it);
                    finish();
                }

                @Override
                public void onFailed(String code, String message) {
                    ToastUtil.show(ServiceInfoActivity.this, message);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void reissueOrder(Map<String, String> requestParams) {
        loadingDialog = LoadingDialogFragment.newInstance("正在重发中...");
        FragmentUtil.removeByTag(currentActivity, "loadingDialogFragment");
        if (loadingDialog != null && !loadingDialog.isAdded()) {
            loadingDialog.show(this.getFragmentManager(), "loadingDialogFragment");
            // Made non-cancelable so the user cannot dismiss it while the resend is in flight.
            loadingDialog.setCancelable(false);
        }
        EndTopicDao dao = new EndTopicDao(this);
        String id = FolkApplication.customerId;
        // The orderId sent here comes from the EndTopicDao row for the logged-in customer, not
        // from the "OrderId" extra.
        requestParams.put("orderId", dao.queryByCustomerId(id).tradeId);
        requestParams.put("customerId", id);
        orderRequests.upStatus(requestParams, this, new Callback2<BaseUrlBean<PostingBean>>() {
            @Override
            public void onSuccess(BaseUrlBean<PostingBean> bean1) {
                // On success the reposted data is pushed through JpushSendTopics, and hasResent
                // blocks a repeat.
                hasResent = true;
                //重发成功后，刷新im消息数据
                JpushSendTopics jpushUtlis = new JpushSendTopics();
                jpushUtlis.sendMessage(bean1.data, null);
                ToastUtil.show(currentActivity, "重发成功");
                if (loadingDialog != null && loadingDialog.isAdded())
                    loadingDialog.dismiss();
            }

            @Override
            public void onFailed(String code, String message) {
                hasResent = false;
                if (loadingDialog != null && loadingDialog.isAdded())
                    loadingDialog.dismiss();
                // Code 10006 shows the server message and a recharge prompt. Code 10005 counts as
                // already resent and reports success. Everything else shows the network-error
                // string.
                if (code.equals("10006")) {
                    ToastUtil.showMessage(message, ServiceInfoActivity.this);
                    showRechargeDialog();
                } else if (code.equals("10005")) {
                    hasResent = true;
                    ToastUtil.show(ServiceInfoActivity.this, "重发成功");
                } else {
                    ToastUtil.show(ServiceInfoActivity.this, getResources().getString(R.string.toast_net_error_txt));
                }
            }
        });
    }

    /**
     * 点播重发单
     * @param requestParams
     */
    private void reissueOrderList(Map<String, String> requestParams) {
        // A fresh dialog with the resend text replaces the shared field before it is shown.
        loadingDialog = LoadingDialogFragment.newInstance("正在重发中...");
        if (loadingDialog != null && !loadingDialog.isAdded()) {
            loadingDialog.show(this.getFragmentManager(), "loadingDialogFragment");
        }
        loadingDialog.setCancelable(false);
        EndTopicDao dao = new EndTopicDao(this);
        String id = FolkApplication.customerId;
        requestParams.put("orderId", dao.queryByCustomerId(id).tradeId);
        requestParams.put("customerId", id);
        orderRequests.updateRequestStatus(requestParams, this, new Callback2<BaseUrlBean<List<PostingBean>>>() {
            @Override
            public void onSuccess(BaseUrlBean<List<PostingBean>> bean1) {
                if (loadingDialog != null && loadingDialog.isAdded())
                    loadingDialog.dismiss();
                hasResent = true;
                //重发成功后，刷新im消息数据
                JpushSendTopics jpushUtlis = new JpushSendTopics();
                // Only the first returned posting is pushed, and the push is skipped when the list
                // is null or empty.
                if (bean1.data != null && bean1.data.size() > 0) {
                    jpushUtlis.sendMessage(bean1.data.get(0), null);
                }
                ToastUtil.show(currentActivity, "重发成功");
            }

            @Override
            public void onFailed(String code, String message) {
                hasResent = false;
                if (loadingDialog != null && loadingDialog.isAdded())
                    loadingDialog.dismiss();
                // This path has no 10005 branch, so that code shows the network-error string and
                // leaves hasResent false.
                if (code.equals("10006")) {
                    ToastUtil.showMessage(message, ServiceInfoActivity.this);
                    showRechargeDialog();
                } else {
                    ToastUtil.show(ServiceInfoActivity.this, getResources().getString(R.string.toast_net_error_txt));
                }
            }
        });
    }

    /**
     * 弹出充值提示对话框
     */
    private void showRechargeDialog() {
        // A new fragment is built on every call, carrying the wd_less_content text under the
        // "content" key.
        RechargeWDdialogFragment rwdDialog = new RechargeWDdialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString("content", getResources().getString(R.string.wd_less_content));
        rwdDialog.setArguments(bundle);
        if (!rwdDialog.isAdded())
            rwdDialog.show(getFragmentManager(), "RechargeWDdialogFragment");
    }

    /**
     * 开启评价界面
     *
     * @param type
     */
    private void openEvaluate(int type, String postId, Activity activity) {
        //需要传递的参数
        Bundle extras = new Bundle();
        // type is the serviceType value (0 to 3), and tradeId is the order id from the extras.
        extras.putInt("type", type);
        extras.putString("postId", postId);
        extras.putString("customerId", customer.customerId);
        extras.putString("tradeId", orderId);

        UiUtils.startActivityWithExtras(activity,
                EvaluateActivity.class,
                extras
        );
    }


    /**
     * On KitKat and later, the window's flags gain FLAG_TRANSLUCENT_STATUS so that content extends
     * under the status bar.
     */
    private void initStatusBar2(){
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
            //透明状态栏
            Window window = getWindow();
            WindowManager.LayoutParams attributes = window.getAttributes();
            attributes.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
            window.setAttributes(attributes);
        }

        // The tint manager is set up on every API level, after the flag; it enables the tint and
        // sets its color.
        SystemBarTintManager statusBarHelper = new SystemBarTintManager(ServiceInfoActivity.this);
        statusBarHelper.setStatusBarTintEnabled(true);
        //设置状态栏颜色
        statusBarHelper.setStatusBarTintColor(0x00000000);
    }

    @Override
    protected void onDestroy() {
        // Only a page opened with "isLogout" clears the shared current user, and it does so before
        // the base class's teardown.
        if (isLogout) {
            FolkApplication.currentUser = null;
        }
        super.onDestroy();
    }
}
