/*
 * Withdrawal screen: it shows the chosen bank card and the balance, checks the amount while it is
 * typed, and sends a withdrawal request once the user confirms a fee dialog. Card, balance and
 * user details come from the fragment arguments in onStart. A CashPayEvent from the add-card flow
 * can replace them; EventBus delivers it between initData and onDestroy. amountWatcher cleans up
 * the typed text and keeps serviceFee current. submitWithdraw checks the amount against the 300 to
 * 50000 range and the balance, then shows that fee; on confirm, requestWithdraw calls the server
 * and opens CashDetailActivity with the result.
 */
package com.selrora.comm.folkcamjy.fragments.mine;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.selrora.comm.folkcamjy.R;
import com.selrora.comm.folkcamjy.activities.Mine.CashDetailActivity;
import com.selrora.comm.folkcamjy.api.ApiCallback;
import com.selrora.comm.folkcamjy.api.BankCardParser;
import com.selrora.comm.folkcamjy.api.bean.ActualBean;
import com.selrora.comm.folkcamjy.app.FolkApplication;
import com.selrora.comm.folkcamjy.bean.EventMessage.CashPayEvent;
import com.selrora.comm.folkcamjy.common.DecimalRangeFilter;
import com.selrora.comm.folkcamjy.dialogs.ConvertDialogFragment;
import com.selrora.comm.folkcamjy.dialogs.LoadingDialogFragment;
import com.selrora.comm.folkcamjy.fragments.base.BaseFragment;
import com.selrora.comm.folkcamjy.callback.UserService;
import com.selrora.comm.folkcamjy.util2.InputChecker;
import com.selrora.comm.folkcamjy.util.FragmentUtil;
import com.selrora.comm.folkcamjy.util.ToastUtil;

import java.math.BigDecimal;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 提现
 */
public class CashDetailFragment extends BaseFragment {
    // 界面控件绑定
    @Bind(R.id.txt_titlebar_title)          // 标题
            TextView mTxtTitleBarTitle;
    @Bind(R.id.titlebar_imgBtn_back)        // 返回键
            ImageButton mBack;
    @Bind(R.id.btn_next)                    // 下一步
    Button nextBtn;
    @Bind(R.id.layout_cash_add_card)        // 添加转账银行卡
            LinearLayout mAddCard;
    @Bind(R.id.txt_cash_detail_choose_card) // 选择转账的银行卡
            TextView mTxtChooseCard;
    @Bind(R.id.txt_cash_num)                // 服务费
            TextView mTxtNum;
    @Bind(R.id.txt_cash_details_num)        // 提现金额
            EditText mEditMoney;
    /**
     * Set only by amountWatcher from the last typed amount, and read by submitWithdraw for the
     * confirm dialog.
     */
    private float serviceFee;                   // 提现服务费
    /**
     * Balance string from the arguments. It is used as the input hint, as the limit checked in
     * submitWithdraw and as a bound for the input filter, and it is passed on to the add-card
     * screen.
     */
    private String money;                       // 用户信息中剩余金额
    private float serviceType;                  // 服务费的方式 1或2
    private String cardNumber;                  // 用户的银行卡号
    private String bankName;                    // 开户银行名称
    private String userName;                    // 用户名称
    private String placeholderName;
    private String address;                     // 地址
    private String isRecharge;
    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container,
                              Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_cash_detail, null);
    }

    @Override
    protected void initData() {
        EventBus.getDefault().register(this);
        mTxtTitleBarTitle.setText("");
        mBack.setOnClickListener(this);
        nextBtn.setOnClickListener(this);
        mAddCard.setOnClickListener(this);
        mBack.setVisibility(View.VISIBLE);
        mEditMoney.addTextChangedListener(amountWatcher);
        bindNextButtonState();
    }
    /**
     * Keeps the next button disabled, with a grey background, while the trimmed amount is empty.
     * submitWithdraw is therefore reached only when some text has been entered; for example,
     * typing a lone space leaves the button disabled.
     */
    private void bindNextButtonState() {
        mEditMoney.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (!TextUtils.isEmpty(mEditMoney.getText().toString().trim())) {
                    nextBtn.setBackgroundResource(R.drawable.selector_login_btn);
                    nextBtn.setEnabled(true);
                } else {
                    nextBtn.setEnabled(false);
                    nextBtn.setBackgroundResource(R.drawable.shape_txt_gray);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        // Arguments are read on every start, not once, so the caller must supply them under the
        // keys below.
        Bundle bundle = this.getArguments();
        userName = bundle.getString("name");
        placeholderName = bundle.getString("");
        address = bundle.getString("address");
        cardNumber = bundle.getString("card");
        money = bundle.getString("money");          // 用户账户中剩余金额
        isRecharge = bundle.getString("isRechar");
        // The label built below shows only the last four characters of the card, for example bank
        // X with a card ending in 1234 shows as X(1234). The card string must therefore have at
        // least four characters.
        bankName = bundle.getString("openBank");    // 开户银行
        // 显示开户行和卡号后四位
        mTxtChooseCard.setText(bankName + "(" + cardNumber.substring(cardNumber.length() - 4, cardNumber.length()) + ")");
        mEditMoney.setHint("" + money);             // 可提现金额
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        FragmentManager fm = getFragmentManager();
        switch (v.getId()) {
            case R.id.btn_next:
                submitWithdraw();
                break;
            case R.id.layout_cash_add_card:     // 转账银行卡
                CashAddCardFragment addCardFragment = new CashAddCardFragment();
                Bundle bundle = new Bundle();
                bundle.putString("money", money);
                bundle.putString("isRechar", isRecharge);
                addCardFragment.setArguments(bundle);
                // The add-card screen is added to content_container with this fragment hidden
                // rather than removed. Popping the back stack shows this screen again with its
                // state intact.
                fm.beginTransaction().add(R.id.content_container, addCardFragment, "CashAddCardFragment").hide(this).addToBackStack("").commit();
                break;
            case R.id.titlebar_imgBtn_back:// 返回键
                getActivity().finish();
                break;
            default:
                break;
        }
    }

    // 提交提现请求
    private void submitWithdraw() {
        // cashNumber keeps the exact typed text. The dialog shows it and the server receives it,
        // while cashNum below is used only for the checks.
        final String cashNumber = mEditMoney.getText().toString().trim();               // 提现金额
        // For example, "1234 5678" becomes "12345678" for the request.
        final String cleanCardNumber = cardNumber.replace(" ", "");         // 银行卡号去空格
        String number = InputChecker.isEmpty(cashNumber)?"":cashNumber;          // 输入提现金额判断
        if (InputChecker.isEmpty(money)) {
            money = "";
        }
        // Worked example with balance 1000: typing 250 fails the range check, 1200 passes the
        // range but exceeds the balance, and 800 reaches the fee dialog.
        float cashNum = Float.valueOf(number);                                          // 转位基本数据类型
        float totalCash = Float.valueOf(money);

        // 小于300或大于50000时：不能提现
        if(cashNum<300|| cashNum>50000){
            ToastUtil.show(getActivity(), "");
        }else if(cashNum>totalCash){// 输入金额比用户的余额大时候
            ToastUtil.show(getActivity(), "" + money + "");
        }else {
            // 判断银行的类型
            if ("".equals(bankName)) {
                serviceType = 1;
            } else {
                serviceType = 2;
            }
            // 手续费弹出框
            final ConvertDialogFragment convertDialog = ConvertDialogFragment.newInstance("" + serviceFee, cashNumber);
            FragmentUtil.removeFragmentByTag(getActivity(), "regDialog");
            if (convertDialog != null && !convertDialog.isAdded()) {
                convertDialog.show(this.getActivity().getFragmentManager(), "regDialog");
            }
            // This method sends no request itself. requestWithdraw runs from the dialog's confirm
            // callback, using the values captured here.
            convertDialog.setListener(new ConvertDialogFragment.ConvertConfirmListener() {
                @Override
                public void onConfirm() {
                    // 请求提现服务接口
                    requestWithdraw(cashNumber, cleanCardNumber);
                }
            });
        }
    }

    // 提现请求
    private void requestWithdraw(final String cashNumber, final String cleanCardNumber) {
        // 开启加载动画
        final LoadingDialogFragment loadingDialog = LoadingDialogFragment.newInstance("");
        if (!loadingDialog.isAdded()) {
            loadingDialog.show(getActivity().getFragmentManager(), "dialogFragment");
            FragmentUtil.removeFragmentByTag(getActivity(), "dialogFragment");
        }
        final UserService apiService = new UserService();
        // 提交提现申请
       apiService.addWithdraw(FolkApplication.customerId,bankName,cashNumber,"0",cleanCardNumber,userName,isRecharge,
               getActivity(), new ApiCallback() {
                   @Override
                   public void onSuccess(Object result) {
                       String body =(String) result;
                       if (loadingDialog != null) {
                           loadingDialog.dismiss();
                       }
                       // 解析提现相关的数据
                       ActualBean entity = BankCardParser.parseActualBean(body);
                       Intent intent = new Intent(getActivity(), CashDetailActivity.class);
                       // The summary name is the bank name followed directly by the last four
                       // digits of the space-free card, for example X and 1234 give X1234, with no
                       // separator.
                       intent.putExtra("name", bankName + "" + cleanCardNumber.substring(cleanCardNumber.length() - 4, cleanCardNumber.length()));
                       intent.putExtra("price", cashNumber);
                       intent.putExtra("actualAmt", entity.actualAmt);
                       intent.putExtra("serve_fee", "" + entity.serve_fee);
                       intent.putExtra("flag", "2");
                       startActivity(intent);
                       getActivity().finish();
                   }

                   @Override
                   public void onFailed(String code, String message) {
                       if (loadingDialog != null) {
                           loadingDialog.dismiss();
                       }
                           ToastUtil.show(getActivity(), message);
                   }
               });

    }

    /**
     * EventBus delivers this on the posting thread, since no threadMode is given, while the
     * fragment is registered. It switches the withdrawal to the new card: the label is updated the
     * same way as in onStart, and so are the fields that requestWithdraw sends.
     */
    @Subscribe
    public void onEventThreadrePay(CashPayEvent cashPayEvent) {
        String cardNo = cashPayEvent.getCardNo();
        mTxtChooseCard.setText(cashPayEvent.getBankOpen() + "(" + cardNo.substring(cardNo.length() - 4, cardNo.length()) + ")");
        userName = cashPayEvent.getName();
        cardNumber = cardNo;
        bankName = cashPayEvent.getBankOpen();
    }
    // 只能输入两位小数
    private TextWatcher amountWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (s.toString().contains("."))             // 包含小数点的情况
            {
                if (s.length() - 1 - s.toString().indexOf(".") > 2)             // 只能输入两位小数
                {
                    // Example "12.345": the dot is at index 2 and three digits follow, so the text
                    // is cut to "12.34" and the caret moves to the end. setText runs the watchers
                    // again with the shortened text.
                    s = s.toString().subSequence(0, s.toString().indexOf(".") + 3);
                    mEditMoney.setText(s);
                    mEditMoney.setSelection(s.length());
                }
            }
            if (s.toString().trim().substring(0).equals("."))
            {
                // A lone "." becomes "0." and the caret is placed after the dot, at position 2.
                s = "0" + s;
                mEditMoney.setText(s);
                mEditMoney.setSelection(2);
            }
            // Drops digits after a leading zero, so "05" becomes "0" while "0.5" is kept. The
            // return skips the fee update for the discarded text.
            if (s.toString().startsWith("0") && s.toString().trim().length() > 1 && !s.toString().substring(1, 2).equals(".")) {
                mEditMoney.setText(s.subSequence(0, 1));
                mEditMoney.setSelection(1);
                return;
            }
            if (!"".equals(mEditMoney.getText().toString().trim())) {
                float cashNum = Float.valueOf(mEditMoney.getText().toString().trim());
                double money1 = 0.0;
                // setFilters replaces the field's filters on every change with a new
                // DecimalRangeFilter built from the parsed balance and 0.0.
                InputFilter[] filters = {new DecimalRangeFilter(getActivity(),Double.parseDouble(money), money1)};           // 限制输入金额范围
                mEditMoney.setFilters(filters);
                if (cashNum> 50000) {
                    ToastUtil.show(getActivity(), "\u6bcf\u5929\u63d0\u73b0\u4e0d\u5f97\u5927\u4e8e50000\u73a9\u8c46");
                } else {                                                                                        // 开户行为空时扣除10，否则扣除20
                    // Worked example: amount 350 with a non-empty bank name gives (350 - 20) / 10
                    // = 33.0. With an empty bank name it gives (350 - 10) / 10 = 34.0. The result
                    // is rounded half up to two decimal places.
                    float serviceFee1 =  "".equals(bankName)?10:20;
                    BigDecimal b = new BigDecimal((cashNum - serviceFee1) / 10);                                           // 保留两位小数，四舍五入
                    serviceFee = b.setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
                    // A result of zero or below, such as amount 15 with deduction 20 giving -0.5,
                    // leaves the old text in mTxtNum unchanged. serviceFee still holds the new
                    // value.
                    if (serviceFee>0){
                        mTxtNum.setText(serviceFee + "");
                    }
                }

            } else {
                mTxtNum.setText("");
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };
    @Override
    public void onDestroy() {
        // Pairs with the register call in initData, so the fragment does not stay registered after
        // it is destroyed.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
