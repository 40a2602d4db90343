/*
 * Shows the details of one account bill: it requests the bill from the server using IDs passed in
 * the launching Intent, parses the returned text into an AccountDetailBean and fills a fixed
 * detail layout. Labels and visible rows change with the bill type. requestAccountDetail starts
 * the request from initView, and the success callback hands the raw response to showAccountDetail.
 * That method first sets type-specific labels in one switch, then writes the amount fields in a
 * second branch chain, colors the headline amount by sign and formats the end time. It relies on
 * decimalFormat, which initListener creates, being set before a response is handled.
 */
package com.selrora.comm.folkcamjy.activities.Mine;

import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.selrora.comm.folkcamjy.R;
import com.selrora.comm.folkcamjy.activities.base.BaseActivity;
import com.selrora.comm.folkcamjy.api.ApiCallback;
import com.selrora.comm.folkcamjy.api.BankCardParser;
import com.selrora.comm.folkcamjy.api.bean.AccountDetailBean;
import com.selrora.comm.folkcamjy.api.http.HttpUtil;
import com.selrora.comm.folkcamjy.app.FolkApplication;
import com.selrora.comm.folkcamjy.callback.UserService;
import com.selrora.comm.folkcamjy.util.TimeUtil;
import com.selrora.comm.folkcamjy.util.ToastUtil;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;

/**
 * 交易明细详情
 */
public class AccountDetailActivity extends BaseActivity {

    /**
     * These widgets are bound by the generated binder. Their names do not describe what they show,
     * because showAccountDetail reuses several of them per bill type; for example, serverTimeTex
     * holds a duration, a recipient name or an exchanged amount.
     */
    @Bind(R.id.txt_titlebar_title)
    TextView titleTex;
    @Bind(R.id.titlebar_imgBtn_back)
    ImageButton backImgBtn;
    @Bind(R.id.txt_account_ruz)
    TextView inMoneyTex;
    @Bind(R.id.txt_account_chuj)
    TextView outMoneyTex;
    @Bind(R.id.txt_account_ser_time)
    TextView serverTimeTex;
    @Bind(R.id.txt_account_today_time)
    TextView todayTimeTex;
    @Bind(R.id.txt_account_money)
    TextView brokerageTex;
    @Bind(R.id.txt_account_shour)
    TextView accountShourTex;
    @Bind(R.id.txt_account_time)
    TextView timeTex;
    @Bind(R.id.txt_account_residue_money)
    TextView residueMoneyTex;
    @Bind(R.id.txt_account_fuwu)
    TextView serverTex;
    @Bind(R.id.txt_account_sjsr)
    TextView nowTex;
    @Bind(R.id.txt_account_cj)
    TextView cjTex;
    @Bind(R.id.txt_account_server)
    TextView serTex;
    @Bind(R.id.txt_account_ruzhang)
    TextView ruzhangTex;
    @Bind(R.id.txt_account_benci)
    TextView benciTex;
    @Bind(R.id.txt_account_leixin)
    TextView typeTex;
    @Bind(R.id.rlayout_account_sjsr)
    RelativeLayout nowRalyout;
    @Bind(R.id.rlayout_account_server)
    RelativeLayout serverRalyout;
    @Bind(R.id.rlayout_account_fuwu)
    RelativeLayout fuwuRalyout;
    @Bind(R.id.rlayout_account_reg_status)
    RelativeLayout statusRalyout;
    @Bind(R.id.rlayout_account_fw)
    RelativeLayout fwRalyout;
    @Bind(R.id.rlayout_account_chujia)
    RelativeLayout cjRalyout;
    @Bind(R.id.txt_account_status)
    TextView statusTex;

    /**
     * One-decimal number format: 100 becomes "100.0" and 87.5 stays "87.5". It is created in
     * initListener and used for all formatted amounts.
     */
    private DecimalFormat decimalFormat;
    /**
     * Net amount of bill types 1 and 4, tradeAmt minus serveFee, kept from the last
     * showAccountDetail call.
     */
    private double netAmount;
    /**
     * Per-minute price of the bill with everything from the last dot removed. It is used in the
     * rate label of types 1 to 4.
     */
    private String price;

    @Override
    public void initLayout() {
        setContentView(R.layout.activity_account_detail);
    }

    @Override
    public boolean useStatusBarTint() {
        return true;
    }

    @Override
    protected void initListener() {
        super.initListener();
        // Created here so one instance serves every formatting call. showAccountDetail
        // dereferences it, so it must exist before the response is handled.
        decimalFormat = new DecimalFormat("0.0");
    }

    @Override
    protected void initData() {
        super.initData();
        // The activity itself is the click listener; onClick below maps the back button's ID to
        // finish().
        backImgBtn.setOnClickListener(this);
        backImgBtn.setVisibility(View.VISIBLE);
    }

    @Override
    protected void initView() {
        super.initView();
        // Starts the server request once the views are set up. The layout keeps its default
        // content until the callback fills it.
        requestAccountDetail();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.titlebar_imgBtn_back:
                finish();
                break;
        }
    }

    /**
     * Sends customerId from FolkApplication plus the billId and billType extras of the Intent. The
     * "" + prefix turns a missing extra into the text null rather than a null map value.
     */
    public void requestAccountDetail() {
        Map<String, String> params = new HashMap<>();
        params.put("customerId", FolkApplication.customerId);
        params.put("billId", "" + getIntent().getStringExtra("billId"));
        params.put("billType", "" + getIntent().getStringExtra("billType"));
        // The activity is passed along with the callback. On success the response is cast to
        // String, so the service must deliver raw text. On failure only the server's message is
        // shown as a toast.
        new UserService().findBillDetails(params, this, new ApiCallback() {
            @Override
            public void onSuccess(Object dataModel) {
                showDetail((String) dataModel);
            }

            public void showDetail(String dataModel) {
                showAccountDetail(dataModel);
            }

            @Override
            public void onFailed(String errCode, String errMsg) {
                ToastUtil.showToast(currentActivity, errMsg);
            }
        });
    }

    private void showAccountDetail(String dataModel) {
        // The parser turns the raw response into the bean whose string fields drive every label
        // below.
        AccountDetailBean detailBean = BankCardParser.parseAccountDetail(dataModel);
        price = detailBean.price;
        // Drops the fractional part by cutting at the last dot, so "12.50" becomes "12". A price
        // without a dot, or null, is kept as it is.
        if (price != null && price.contains(".")) {
            price = price.substring(0, price.lastIndexOf("."));
        }
        // billType must be a numeric string, otherwise Integer.valueOf throws before any view
        // changes. A number with no case below leaves all labels and rows as the layout defines
        // them, though the amount section after the switch still runs.
        int billType = Integer.valueOf(detailBean.billType);
        switch (billType) {
            // Types 0 and 16 share one layout. The message appears as title, type and main text,
            // and the recipient name goes into the row relabeled 发送对象.
            case 0:
            case 16:
                ruzhangTex.setText("入账（玩豆）");
                typeTex.setText(detailBean.message);
                titleTex.setText(detailBean.message);
                outMoneyTex.setText(detailBean.message);
                cjTex.setText("留言");
                brokerageTex.setText(detailBean.serveFee);
                accountShourTex.setText(detailBean.trueAmt);
                serverTimeTex.setText(detailBean.aimName);
                serTex.setText("发送对象");
                break;
            case 1:
                outMoneyTex.setText(price + " 玩豆/分钟");
                ruzhangTex.setText("入账（玩豆）");
                typeTex.setText("邀请看");
                titleTex.setText("邀请看");
                // Splits serveSecond into minutes, serveSecond / 60, and the remaining seconds,
                // serveSecond % 60, shown with 分 and 秒.
                serverTimeTex.setText(detailBean.serveSecond / 60 + "分" + detailBean.serveSecond % 60 + "秒");
                break;
            case 2:
                outMoneyTex.setText(price + " 玩豆/分钟");
                ruzhangTex.setText("出账（玩豆）");
                benciTex.setText("本次付费");
                titleTex.setText("抢看");
                typeTex.setText("抢看");
                serverTimeTex.setText(detailBean.serveSecond / 60 + "分" + detailBean.serveSecond % 60 + "秒");

                // Types 2, 3, 6, 7, 11, 12, 13 and 101 all hide these same two rows, fuwuRalyout
                // and nowRalyout.
                fuwuRalyout.setVisibility(View.GONE);
                nowRalyout.setVisibility(View.GONE);
                break;
            case 3:
                outMoneyTex.setText(price + " 玩豆/分钟");
                ruzhangTex.setText("出账（玩豆）");
                benciTex.setText("本次付费");
                titleTex.setText("请求看");
                typeTex.setText("请求看");
                serverTimeTex.setText(detailBean.serveSecond / 60 + "分" + detailBean.serveSecond % 60 + "秒");

                fuwuRalyout.setVisibility(View.GONE);
                nowRalyout.setVisibility(View.GONE);
                break;
            case 4:
                outMoneyTex.setText(price + " 玩豆/分钟");
                ruzhangTex.setText("入账（玩豆）");
                typeTex.setText("抢单");
                titleTex.setText("抢单");
                serverTimeTex.setText(detailBean.serveSecond / 60 + "分" + detailBean.serveSecond % 60 + "秒");
                break;
            case 5:
                ruzhangTex.setText("入账（玩豆）");
                typeTex.setText("收到红包");
                titleTex.setText("收到红包");
                cjTex.setText("红包留言");
                outMoneyTex.setText(detailBean.message);
                brokerageTex.setText(detailBean.serveFee);
                accountShourTex.setText(detailBean.trueAmt);
                serverTimeTex.setText(detailBean.aimName);
                serTex.setText("发送对象");
                break;
            case 6:
                titleTex.setText("发出红包");
                typeTex.setText("发出红包");
                cjTex.setText("红包留言");
                outMoneyTex.setText(detailBean.message);
                ruzhangTex.setText("出账（玩豆）");
                benciTex.setText("本次付费");
                serTex.setText("发送对象");
                serverTimeTex.setText(detailBean.aimName);

                fuwuRalyout.setVisibility(View.GONE);
                nowRalyout.setVisibility(View.GONE);
                break;
            case 7:
                typeTex.setText("充值");
                titleTex.setText("充值");
                // sourceType selects the payment channel label. A value other than 2, 3, 5, 6 or 7
                // leaves outMoneyTex with its layout text.
                if ("2".equals(detailBean.sourceType)) {
                    outMoneyTex.setText("支付宝");
                } else if ("3".equals(detailBean.sourceType)) {
                    outMoneyTex.setText("微信");
                } else if ("5".equals(detailBean.sourceType)) {
                    outMoneyTex.setText("Apple Pay");
                } else if ("6".equals(detailBean.sourceType)) {
                    outMoneyTex.setText("Apple 支付");
                } else if ("7".equals(detailBean.sourceType)) {
                    outMoneyTex.setText("Apple 充值");
                }
                cjTex.setText("充值方式");
                benciTex.setText("本次充值");
                serverRalyout.setVisibility(View.GONE);
                fuwuRalyout.setVisibility(View.GONE);
                nowRalyout.setVisibility(View.GONE);
                break;
            case 8:
                typeTex.setText("提现");
                titleTex.setText("提现");
                outMoneyTex.setText(detailBean.way);
                ruzhangTex.setText("出账（玩豆）");
                cjTex.setText("到账方式");
                brokerageTex.setText(detailBean.serveFee);
                accountShourTex.setText(detailBean.trueAmt);
                serverRalyout.setVisibility(View.GONE);
                break;
            case 9:
                titleTex.setText("提现通过");
                typeTex.setText("提现通过");
                outMoneyTex.setText(detailBean.way);
                ruzhangTex.setText("出账（玩豆）");
                cjTex.setText("到账方式");

                // Types 9 and 10 make the status row visible and put the remark in
                // residueMoneyTex. Their amount is set later from tradeAmt alone.
                nowTex.setText("实际到账");
                brokerageTex.setText("" + detailBean.serveFee);

                accountShourTex.setText("" + detailBean.trueAmt);
                serverRalyout.setVisibility(View.GONE);
                statusRalyout.setVisibility(View.VISIBLE);
                residueMoneyTex.setText("" + detailBean.remark);
                break;
            case 10:
                titleTex.setText("提现申请");
                typeTex.setText("提现申请");
                outMoneyTex.setText(detailBean.way);
                ruzhangTex.setText("出账（玩豆）");
                cjTex.setText("到账方式");
                nowTex.setText("实际到账");
                brokerageTex.setText("" + detailBean.serveFee);
                accountShourTex.setText("" + detailBean.trueAmt);

                serverRalyout.setVisibility(View.GONE);
                residueMoneyTex.setText("" + detailBean.remark);
                statusRalyout.setVisibility(View.VISIBLE);
                break;

            case 11:
                titleTex.setText("提现不通过");
                typeTex.setText("提现不通过");
                outMoneyTex.setText("玩豆");
                ruzhangTex.setText("入账（玩豆）");
                cjTex.setText("到账方式");

                nowTex.setText("实际退款");
                residueMoneyTex.setText("" + detailBean.remark);

                serverRalyout.setVisibility(View.GONE);
                nowRalyout.setVisibility(View.GONE);
                fuwuRalyout.setVisibility(View.GONE);
                statusRalyout.setVisibility(View.VISIBLE);
                break;

            // Type 101 is the only case that relabels statusTex, here to 备注, and the only one that
            // hides both the fwRalyout and cjRalyout rows.
            case 101:
                titleTex.setText("没收玩豆");
                typeTex.setText("没收玩豆");
                ruzhangTex.setText("出账（玩豆）");
                cjTex.setText("充值方式");
                statusTex.setText("备注");
                residueMoneyTex.setText("" + detailBean.remark);

                statusRalyout.setVisibility(View.VISIBLE);

                fwRalyout.setVisibility(View.GONE);
                cjRalyout.setVisibility(View.GONE);
                serverRalyout.setVisibility(View.GONE);
                fuwuRalyout.setVisibility(View.GONE);
                nowRalyout.setVisibility(View.GONE);
                break;
            case 12:
                titleTex.setText("收益兑换成玩豆");
                typeTex.setText("收益兑换成玩豆");
                outMoneyTex.setText("玩豆兑换");
                ruzhangTex.setText("入账（玩豆）");
                cjTex.setText("付款方式");
                serTex.setText("支出金额");

                fwRalyout.setVisibility(View.GONE);
                nowRalyout.setVisibility(View.GONE);
                fuwuRalyout.setVisibility(View.GONE);
                break;
            case 13:
                titleTex.setText("私信支出");
                typeTex.setText("私信支出");
                outMoneyTex.setText(detailBean.message);
                ruzhangTex.setText("出账（玩豆）");
                serTex.setText("发送对象");
                benciTex.setText("本次付费");
                serverTimeTex.setText(detailBean.aimName);

                cjRalyout.setVisibility(View.GONE);
                nowRalyout.setVisibility(View.GONE);
                fuwuRalyout.setVisibility(View.GONE);
                break;
            case 14:
                titleTex.setText("私信收入");
                typeTex.setText("私信收入");
                outMoneyTex.setText(detailBean.message);
                ruzhangTex.setText("入账（玩豆）");
                serTex.setText("发送对象");
                brokerageTex.setText(detailBean.serveFee);
                accountShourTex.setText(detailBean.trueAmt);
                serverTimeTex.setText(detailBean.aimName);

                cjRalyout.setVisibility(View.GONE);
                break;

        }
        // Chooses where the amounts come from. Types 9 and 10 show only tradeAmt, type 11 shows
        // titleAmt, and type 12 shows tradeAmt divided by ten. Types 1 and 4 compute a net amount,
        // and every other type shows tradeAmt raw and titleAmt formatted.
        if (billType != 9 && billType != 10) {
            if (billType == 11) {
                // titleAmt must parse as a number here; Double.valueOf throws on null, empty or
                // non-numeric text.
                double titleAmt11 = Double.valueOf(detailBean.titleAmt);
                todayTimeTex.setText(decimalFormat.format(titleAmt11));
            } else if (billType == 12) {
                if ("".equals(HttpUtil.emptyIfNull(detailBean.tradeAmt))) {
                    detailBean.tradeAmt = "0";
                }
                float tradeAmtP = Float.parseFloat(detailBean.tradeAmt);
                // Divides by ten before formatting, so a tradeAmt of "25" shows as "2.5".
                serverTimeTex.setText("" + decimalFormat.format(tradeAmtP / 10.0f));
            } else if (billType == 1 || billType == 4) {
                // Empty amounts are replaced by "0" first because Float.parseFloat throws on an
                // empty string.
                if ("".equals(HttpUtil.emptyIfNull(detailBean.tradeAmt))) {
                    detailBean.tradeAmt = "0";
                }
                if ("".equals(HttpUtil.emptyIfNull(detailBean.serveFee))) {
                    detailBean.serveFee = "0";
                }
                float serveFeeP = Float.parseFloat(detailBean.serveFee);
                float tradeAmt = Float.parseFloat(detailBean.tradeAmt);
                brokerageTex.setText("" + decimalFormat.format(serveFeeP));
                // The net amount is tradeAmt minus serveFee: 100 and 12.5 give 87.5. It is shown
                // both as the received amount and as the headline amount.
                netAmount = Float.parseFloat(detailBean.tradeAmt) - Float.parseFloat(detailBean.serveFee);
                accountShourTex.setText("" + decimalFormat.format(netAmount));
                todayTimeTex.setText("" + decimalFormat.format(tradeAmt));
                inMoneyTex.setText("" + decimalFormat.format(netAmount));
            } else {
                todayTimeTex.setText(detailBean.tradeAmt);
                // Unlike the other branches, tradeAmt is shown unformatted here, exactly as the
                // server sent it.
                double titleAmt = Double.valueOf(detailBean.titleAmt);
                inMoneyTex.setText(decimalFormat.format(titleAmt));
            }

        } else {
            double tradeAmt = Double.valueOf(detailBean.tradeAmt);
            todayTimeTex.setText(decimalFormat.format(tradeAmt));
        }

        // A minus sign anywhere in titleAmt colors the headline amount red, 0xFFFF3B3B. Anything
        // else, including a missing value that concatenates to the text null, gets orange,
        // 0xFFFF6E0D.
        if (("" + detailBean.titleAmt).indexOf("-") != -1) {
            inMoneyTex.setTextColor(0xFFFF3B3B);
        } else {
            inMoneyTex.setTextColor(0xFFFF6E0D);
        }

        // 时间
        if (!"".equals(HttpUtil.emptyIfNull(detailBean.endTime))) {
            // endTime is read as a long number and formatted by TimeUtil. With no end time the
            // label is emptied so it shows nothing.
            timeTex.setText(TimeUtil.formatTime(Long.valueOf(detailBean.endTime)));
        } else {
            timeTex.setText("");
        }
    }
}
