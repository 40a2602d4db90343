/*
 * Confirms the card holder's phone by SMS code, then adds a bank card and routes onward based on
 * the arguments the fragment was opened with. onStart copies the card details from the arguments
 * into fields and requests a code once, and the resend view repeats that request. The next button
 * sends the typed code to checkSmsCode. Only its success leads to submitAddCard, whose success
 * either finishes the activity, looks up the saved cards and opens BindActivity, or pushes
 * CashDetailFragment over this one. Every request reads the fields filled in onStart.
 */
package com.selrora.comm.folkcamjy.fragments.mine;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Bind;

import com.selrora.comm.folkcamjy.R;
import com.selrora.comm.folkcamjy.activities.Mine.BindActivity;
import com.selrora.comm.folkcamjy.api.bean.BankCardBean;
import com.selrora.comm.folkcamjy.api.ApiCallback;
import com.selrora.comm.folkcamjy.api.BankCardParser;
import com.selrora.comm.folkcamjy.api.http.HttpUtil;
import com.selrora.comm.folkcamjy.app.FolkApplication;
import com.selrora.comm.folkcamjy.callback.UserService;
import com.selrora.comm.folkcamjy.fragments.base.BaseFragment;
import com.selrora.comm.folkcamjy.util.StringUtils;
import com.selrora.comm.folkcamjy.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class AddCardVerTelFragment extends BaseFragment {

    @Bind(R.id.txt_titlebar_title)
    TextView mTxtTitleBarTitle;
    @Bind(R.id.titlebar_imgBtn_back)
    ImageButton mBack;
    @Bind(R.id.txt_fill_verify)
    TextView mTxtFillVerify;
    @Bind(R.id.btn_next)
    Button mBtnNext;
    @Bind(R.id.txt_fill_time)
    TextView mTexTime;
    @Bind(R.id.edit_phone)
    EditText mEditVer;
    private UserService bankCardLoader = new UserService();
    /**
     * Cached in initData and used by openCashDetail; onClick looks up its own manager instead.
     */
    private FragmentManager fragmentManager;
    private String userName;
    private String phone;
    private String address;
    private String cardNumber;
    private String openBank;
    private String money;
    private String isRecharge;
    /**
     * Passed unchanged as the fifth argument of addBankCard.
     */
    private String placeholderCardNo = "000000000000000000";
    /**
     * Stays empty unless the arguments carry a non-empty "flag"; a non-empty value sends a
     * successful add to openBindCardPage.
     */
    private String flag = "";
    private boolean codeRequested = false;

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_add_card_verify, null);
        return view;
    }

    @Override
    protected void initData() {
        fragmentManager = getFragmentManager();
        mTxtTitleBarTitle.setText("验证手机号");
        // The fragment is the listener for all three views, so their clicks arrive in onClick
        // below.
        mBtnNext.setOnClickListener(this);
        mTexTime.setOnClickListener(this);
        mBack.setOnClickListener(this);
        mBack.setVisibility(View.VISIBLE);
    }

    @Override
    public void onStart() {
        super.onStart();
        Bundle bundle = getArguments();
        // Concatenating with "" turns a missing key into the text "null". With no "money"
        // argument, money becomes "null", which is not empty, so a successful add will not take
        // the finish branch in submitAddCard.
        userName = "" + bundle.getString("name");
        phone = "" + bundle.getString("tel");
        address = "" + bundle.getString("address");
        cardNumber = "" + bundle.getString("card");
        money = "" + bundle.getString("money");
        isRecharge = "" + bundle.getString("isRechar");
        openBank = "" + bundle.getString("openBank");
        if (bundle.get("flag") != null && !"".equals(bundle.getString("flag"))) {
            flag = "" + bundle.getString("flag");
        }
        // Shows the number the code goes to, highlighted in orange; it is the same phone value
        // that sendVerifyCode sends as the account.
        mTxtFillVerify.setText(Html.fromHtml("我们已给您的手机号码+86 <font color='#EE6F1E'>" + phone + "</font> 发送了一条验证短信。"));
        // onStart runs again each time the fragment starts, but only the first run asks the
        // server for a code.
        if (!codeRequested) {
            codeRequested = true;
            sendVerifyCode();
        }
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        FragmentManager fragmentManager = getFragmentManager();
        HttpUtil.hideKeyboard(getActivity(), view);
        switch (view.getId()) {
            case R.id.txt_fill_time:
                sendVerifyCode();
                break;
            case R.id.btn_next:
                submitVerifyCode();
                break;
            case R.id.titlebar_imgBtn_back:
                // Pops the top back-stack entry; unlike the success paths, it does not finish the
                // activity.
                fragmentManager.popBackStack();
                break;
        }
    }

    //验证验证码，进入下一步
    private void submitVerifyCode() {
        String code = mEditVer.getText().toString().trim();
        // A blank code, such as "   " before trimming, only shows a toast, and no request is sent.
        if (StringUtils.isBlank((CharSequence) code)) {
            ToastUtil.showToast(getActivity(), "验证码不能为空");
        } else {
            Map<String, String> params = new HashMap<>();
            // Uses the same specifier and account as sendVerifyCode, with the typed code added.
            params.put("specifier", "5");
            params.put("account", phone);
            params.put("code", code);
            bankCardLoader.checkSmsCode(params, this, new ApiCallback() {
                @Override
                public void onSuccess(Object data) {
                    // The card is added only after the server accepts the code; a rejection just
                    // shows the server's message and leaves the input for another try.
                    submitAddCard();
                }

                @Override
                public void onFailed(String statusCode, String message) {
                    ToastUtil.showToast(getActivity(), message);
                }
            });
        }
    }

    private void submitAddCard() {
        // Spaces are stripped only for this request, e.g. "1234 5678" becomes "12345678";
        // openCashDetail still passes cardNumber with its spaces.
        String cardNo = cardNumber.replace(" ", "");
        bankCardLoader.addBankCard(FolkApplication.customerId, cardNo, "0", phone, placeholderCardNo, "0", userName, openBank, address,
                getActivity(), new ApiCallback() {
                    @Override
                    public void onSuccess(Object data) {
                        // An empty money finishes the activity; otherwise a non-empty flag goes to
                        // openBindCardPage, and anything else goes to openCashDetail.
                        if ("".equals(money)) {
                            // Skips the toast and finish if the fragment was detached while the
                            // request ran, since getActivity could then return null.
                            if (isAdded()) {
                                ToastUtil.showToast(getActivity(), "添加成功");
                                getActivity().finish();
                            }
                        } else if (!"".equals(flag)) {
                            openBindCardPage();
                        } else {
                            openCashDetail();
                        }
                    }

                    @Override
                    public void onFailed(String statusCode, String message) {
                        ToastUtil.showToast(getActivity(), message);
                    }
                });
    }

    public void openBindCardPage() {
        // Fetches the customer's withdrawal cards and forwards the first one to BindActivity,
        // together with this screen's money and isRecharge.
        new UserService().getWithDrawList(FolkApplication.customerId, getActivity(), new ApiCallback() {
            @Override
            public void onSuccess(Object data) {
                ArrayList<BankCardBean> list = BankCardParser.parseBankCards((String) data);
                // With an empty list no activity is started, but the toast and finish below still
                // run.
                if (list.size() != 0) {
                    Intent intent = new Intent(getActivity(), BindActivity.class);
                    intent.putExtra("class", "cashDetailFragment");
                    intent.putExtra("money", money);
                    intent.putExtra("name", list.get(0).name);
                    intent.putExtra("tel", list.get(0).bankMobile);
                    intent.putExtra("address", list.get(0).openBankAdr);
                    intent.putExtra("card", list.get(0).bankCardNo);
                    intent.putExtra("openBank", list.get(0).openBank);
                    intent.putExtra("isRechar", isRecharge);
                    startActivity(intent);
                }
                ToastUtil.showToast(getActivity(), "添加成功");
                // Finishing right after startActivity leaves BindActivity on top and closes this
                // screen's activity.
                getActivity().finish();
            }

            @Override
            public void onFailed(String statusCode, String message) {
                ToastUtil.showToast(getActivity(), message);
            }
        });
    }

    //    添加银行卡成功后返回提款详情
    private void openCashDetail() {
        // Hands the same seven values it received on to CashDetailFragment under the same keys.
        CashDetailFragment cashDetailFragment = new CashDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putString("name", userName);
        bundle.putString("tel", phone);
        bundle.putString("address", address);
        bundle.putString("card", cardNumber);
        bundle.putString("money", money);
        bundle.putString("isRechar", isRecharge);
        bundle.putString("openBank", openBank);
        cashDetailFragment.setArguments(bundle);
        // Using add plus hide rather than replace keeps this fragment and its fields alive
        // underneath; the back-stack entry lets back pop CashDetailFragment and show this one
        // again.
        fragmentManager.beginTransaction().add(R.id.content_container, cashDetailFragment, "CashDetailFragment")
                .hide(AddCardVerTelFragment.this)
                .addToBackStack("")
                .commit();
    }


    //    发送验证码
    private void sendVerifyCode() {
        // Requests an SMS code for phone; it is called from onStart once per instance and from
        // each tap on the countdown view.
        Map<String, String> params = new HashMap<>();
        params.put("specifier", "5");
        params.put("account", phone);
        bankCardLoader.sendSmsCode(params, this, new ApiCallback() {
            @Override
            public void onSuccess(Object data) {
                HttpUtil.startCountdown(mTexTime);
            }

            @Override
            public void onFailed(String statusCode, String message) {
                // The failure path checks isAdded, so no toast is attempted once the fragment is
                // detached.
                if (isAdded()) {
                    ToastUtil.showToast(getActivity(), message);
                }
            }
        });
    }
}
