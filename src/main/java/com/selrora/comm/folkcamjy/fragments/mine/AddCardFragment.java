/*
 * Takes a bank card number typed twice, checks it, and for a debit card moves on to the next form.
 * Each input gets a TextWatcher that regroups its text into blocks of four as the user types. On
 * next, checkInput requires equal, non-empty entries of 16 to 19 characters once spaces are
 * removed. validateCard then matches the number against the bank regexes from the bankcard.json
 * asset and decides by the type of the first match. The money and isRechar arguments read in
 * onStart are passed on unchanged.
 */
package com.selrora.comm.folkcamjy.fragments.mine;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Bind;

import com.selrora.comm.folkcamjy.R;
import com.selrora.comm.folkcamjy.api.bean.BankBean;
import com.selrora.comm.folkcamjy.api.BankCardParser;
import com.selrora.comm.folkcamjy.api.http.HttpUtil;
import com.selrora.comm.folkcamjy.dialogs.LoadingDialogFragment;
import com.selrora.comm.folkcamjy.fragments.base.BaseFragment;
import com.selrora.comm.folkcamjy.util.FragmentUtil;
import com.selrora.comm.folkcamjy.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 添加银行卡
 */
public class AddCardFragment extends BaseFragment {

    @Bind(R.id.titlebar_imgBtn_back)
    ImageButton mBack;
    @Bind(R.id.txt_titlebar_title)
    TextView mTxtTitleBarTitle;
    @Bind(R.id.btn_next)
    Button nextBtn;
    @Bind(R.id.edit_card)
    EditText mCard;
    @Bind(R.id.edit_card_again)
    EditText mCardAgain;

    private String money;
    private List<Map<String, String>> cardInfoList;
    /**
     * 是否充值
     */
    private String rechargeFlag;

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_add_card, null);
    }

    @Override
    protected void initData() {
        mTxtTitleBarTitle.setText("添加银行卡");
        mBack.setOnClickListener(this);
        nextBtn.setOnClickListener(this);
        mBack.setVisibility(View.VISIBLE);
        mCard.addTextChangedListener(createCardTextWatcher(mCard));
        mCardAgain.addTextChangedListener(createCardTextWatcher(mCardAgain));
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_next: { // 下一步
                checkInput(v);
                break;
            }
            case R.id.titlebar_imgBtn_back: {
                getActivity().finish();
                break;
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Expects arguments to have been set. A missing key leaves the field null, and that null
        // is forwarded as is.
        Bundle bundle = getArguments();
        money = bundle.getString("money");
        rechargeFlag = bundle.getString("isRechar");
    }

    /**
     * 校验银行卡号
     */
    private void validateCard(String inputCardNum) {
        Matcher m = null;
        // 读取银行数据
        String json = HttpUtil.getJsonFromAssets("bankcard.json", getActivity());
        ArrayList<BankBean> bankBeanList = BankCardParser.parseBankList(json);
        LoadingDialogFragment loadingDialogFragment = LoadingDialogFragment.newInstance("正在加载...");

        // Removing any fragment already tagged loadingDialogFragment keeps dialogs from stacking
        // on top of each other.
        FragmentUtil.removeFragmentByTag(getActivity(), "loadingDialogFragment");
        loadingDialogFragment.show(getActivity().getFragmentManager(), "loadingDialogFragment");

        // The first entry whose regex matches the whole number decides the outcome; later entries
        // are not tried.
        for (int i = 0; i < bankBeanList.size(); i++) {
            Pattern p = Pattern.compile(bankBeanList.get(i).regex);
            m = p.matcher(inputCardNum);
            if (m.matches()) {

                // Only the type DC, compared without case, continues to the next form. A match of
                // any other type shows the debit-only toast.
                if ("DC".equalsIgnoreCase(bankBeanList.get(i).bankType)) { // 储蓄卡
                    loadingDialogFragment.dismiss();
                    FragmentManager fm = getFragmentManager();
                    AddCardMsgFragment addCardMsgFragment = new AddCardMsgFragment();
                    Bundle bundle = new Bundle();
                    bundle.putString("card", inputCardNum);
                    bundle.putString("money", money);
                    bundle.putString("isRechar", rechargeFlag);
                    bundle.putString("openBank", bankBeanList.get(i).bankName);
                    addCardMsgFragment.setArguments(bundle);
                    // The new fragment is added over content_container with this form hidden and
                    // kept on the back stack, so back returns here with the inputs intact.
                    fm.beginTransaction()
                            .add(R.id.content_container, addCardMsgFragment, "AddCardMsgFragment").hide(this).
                            addToBackStack(null).commit();
                } else {
                    loadingDialogFragment.dismiss();
                    ToastUtil.showToast(getActivity(), "仅支持储蓄卡");
                }
                break;
            }
        }
        // m is the matcher of the last pattern tried. After the break it matched, so this toast
        // appears when no regex matched the number.
        if (!m.matches()) {
            loadingDialogFragment.dismiss();
            ToastUtil.showToast(getActivity(), "您输入的卡号有误，请重新输入");
        }
    }

    /**
     * 校验输入的信息
     */
    private void checkInput(View view) {
        HttpUtil.hideSoftInput(getActivity(), view); //收起软键盘
        String card = mCard.getText().toString().trim();
        String cardAgain = mCardAgain.getText().toString().trim();

        // Equality is checked on trimmed text that still contains the watcher's spaces. It is
        // checked before emptiness, so two blank fields reach the empty-number toast.
        if (card.equals(cardAgain)) {
            if ("".equals(card)) {
                ToastUtil.showToast(getActivity(), "卡号不能为空");
            } else {
                String newCard = card.replace(" ", ""); // 剔除所有的空格
                // Length is taken after removing spaces, so 6222 0000 1111 2222 counts 16 and
                // passes. Any other non-digit characters are left for the regexes.
                if (newCard.length() >= 16 && newCard.length() <= 19) { // 校验长度
                    validateCard(newCard);
                } else { // 长度不符合16~19位
                    ToastUtil.showToast(getActivity(), "银行卡格式有误，必须在16~19位请重新输入");
                }
            }
        } else {
            ToastUtil.showToast(getActivity(), "两次卡号不一致");
        }
    }

    /**
     * 输入卡号时每四位插入一个空格
     */
    private TextWatcher createCardTextWatcher(final EditText editText) {

        // The three callbacks share state. beforeTextChanged records the old length and space
        // count, onTextChanged copies the new text and decides whether to reformat, and
        // afterTextChanged rewrites the field.
        return new TextWatcher() {

            private char[] charBuffer;
            int curLen = 0;
            int preLen = 0;
            // Set when a change should be reformatted; it also stops the reformatting setText from
            // triggering a second pass.
            boolean flag = false;
            int cursorPos = 0;
            private StringBuffer mSequence = new StringBuffer();

            @Override
            public void afterTextChanged(Editable s) {
                if (flag) {
                    cursorPos = editText.getSelectionEnd();

                    // 清除中间的空格
                    for (int i = 0; i < mSequence.length(); i++) {
                        if (mSequence.charAt(i) == ' ') {
                            mSequence.deleteCharAt(i);
                            i--;
                        }
                    }

                    int k = 0;
                    for (int j = 0; j < mSequence.length(); j++) {
                        // Indexes 4, 9, 14 and 19 are checked on the growing buffer, so each space
                        // lands after four digits plus the earlier spaces. For example, 123456789
                        // becomes 1234 56789 at j 4 and 1234 5678 9 at j 9.
                        if (j == 4 || j == 9 || j == 14 || j == 19) {
                            mSequence.insert(j, ' ');
                            k++;
                        }
                    }
                    // Typing the fifth digit of 12345 adds one space where the old text 1234 had
                    // none, so the cursor moves from 5 to 6. If there are no more spaces than
                    // before, the cursor stays where it was.
                    if (k > spaceCount) {
                        cursorPos += (k - spaceCount);
                    }
                    charBuffer = new char[mSequence.length()];
                    mSequence.getChars(0, mSequence.length(), charBuffer, 0);
                    String str = mSequence.toString();
                    if (cursorPos > str.length()) {
                        cursorPos = str.length();
                    } else if (cursorPos < 0) {
                        cursorPos = 0;
                    }
                    // setText fires the watcher again. flag is still true at that point, so
                    // onTextChanged clears it and the nested afterTextChanged does nothing.
                    editText.setText(str);

                    Editable etable = editText.getText();
                    Selection.setSelection(etable, cursorPos);
                    flag = false;
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
                preLen = s.length();
                if (mSequence.length() > 0) {
                    mSequence.delete(0, mSequence.length());
                }
                spaceCount = 0;
                for (int i = 0; i < s.length(); i++) {
                    if (s.charAt(i) == ' ') {
                        spaceCount++;
                    }
                }
            }

            int spaceCount = 0;

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                curLen = s.length();
                mSequence.append(s.toString());
                // No reformat happens when the length did not change, when the text has three
                // characters or fewer, or when this change comes from the watcher's own setText.
                if (curLen == preLen || curLen <= 3 || flag) {
                    flag = false;
                } else {
                    flag = true;
                }
            }
        };
    }
}
