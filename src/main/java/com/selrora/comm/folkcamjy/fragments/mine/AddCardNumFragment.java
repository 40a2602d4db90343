/*
 * Takes a cardholder name and a bank card number typed twice, checks them, and matches the number
 * against bank rules read from the bankcard.json asset before moving on to AddCardInfoFragment.
 * While the number is typed, a watcher on each card field regroups the digits into blocks of four
 * separated by spaces and keeps the cursor in place; the spaces are removed again before
 * validation. onStart copies money and isRecharge from the arguments. When a debit rule matches,
 * both are forwarded together with the name, the bare card number and the matched bank name.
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
import com.selrora.comm.folkcamjy.api.BankCardParser;
import com.selrora.comm.folkcamjy.api.bean.BankBean;
import com.selrora.comm.folkcamjy.api.http.HttpUtil;
import com.selrora.comm.folkcamjy.dialogs.LoadingDialogFragment;
import com.selrora.comm.folkcamjy.fragments.base.BaseFragment;
import com.selrora.comm.folkcamjy.util.FragmentUtil;
import com.selrora.comm.folkcamjy.util.ToastUtil;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AddCardNumFragment extends BaseFragment {

    @Bind(R.id.edit_num_card)
    EditText mEditCard;
    @Bind(R.id.edit_num_name)
    EditText mEditName;
    @Bind(R.id.titlebar_imgBtn_back)
    ImageButton mBack;//返回按钮
    @Bind(R.id.txt_titlebar_title)
    TextView mTxtTitleBarTitle;
    //跳转下一个界面的按钮
    @Bind(R.id.btn_next)
    Button nextBtn;
    @Bind(R.id.edit_num_again_card)
    EditText mEditAgainCard;

    private String isRecharge;
    private String money;


    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_add_card_num, null);
    }

    @Override
    protected void initData() {
        //初始化标题栏
        mTxtTitleBarTitle.setText("添加银行卡");
        mBack.setOnClickListener(this);
        nextBtn.setOnClickListener(this);
        mBack.setVisibility(View.VISIBLE);
        // Each field gets its own watcher instance, so the counters and buffer inside are not
        // shared between the two inputs.
        mEditCard.addTextChangedListener(createCardNumWatcher(mEditCard));
        mEditAgainCard.addTextChangedListener(createCardNumWatcher(mEditAgainCard));

    }

    @Override
    public void onStart() {
        super.onStart();
        Bundle args = getArguments();
        // These are read without a fallback, so a missing key leaves the field null.
        money = args.getString("money");
        isRecharge = args.getString("isRechar");
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        FragmentManager fragmentManager = getFragmentManager();
        switch (view.getId()) {
            //点击返回
            case R.id.titlebar_imgBtn_back:
                // An empty money argument finishes the host activity; popBackStack is still called
                // afterwards in both cases.
                if ("".equals(money)) {
                    getActivity().finish();
                }
                fragmentManager.popBackStack();
                break;
            //点击下一步
            case R.id.btn_next:
                // cardNum holds the trimmed name field, while s holds the first card field with
                // its grouping spaces still in place.
                String cardNum = mEditName.getText().toString().trim();
                String s = mEditCard.getText().toString().trim();

                String trim = mEditAgainCard.getText().toString().trim();
                // The two card fields are compared with their spaces, which agree because the
                // watcher spaces the same digits the same way. This check comes before the empty
                // check, so two empty fields pass it and are caught next.
                if (!s.equals(trim)) {
                    ToastUtil.show(getActivity(), "两次卡号不一致");
                    break;
                }

                if ("".equals(s)) {
                    ToastUtil.show(getActivity(), "卡号不能为空");
                    break;
                }
                if ("".equals(cardNum)) {
                    ToastUtil.show(getActivity(), "姓名不能为空");
                    break;
                }
                String replaceCardNum = s.replace(" ", "");
                // Length is counted on digits only: "6222 0000 1111 2222" has 19 characters but 16
                // digits and passes, while 15 or 20 digits are rejected.
                if (replaceCardNum.length() < 16 || replaceCardNum.length() > 19) {
                    ToastUtil.show(getActivity(), "银行卡格式有误，必须在16~19位请重新输入");
                    break;
                }
                checkBankCard(replaceCardNum, cardNum);
                break;
        }
    }

    /**
     * s is the card number without spaces and s1 is the cardholder name. The rule list is read and
     * parsed on each call and a loading dialog is shown. Entries are then tried in list order, and
     * the first whose regex matches the whole number decides the outcome.
     */
    private void checkBankCard(String s, String s1) {
        //获取json数据
        String json = HttpUtil.readJsonFile("bankcard.json", getActivity());
        //解析json数据
        ArrayList<BankBean> bankList = BankCardParser.parseBankList(json);
        Matcher matcher = null;
        //正则匹配输入的卡号是否正确
        LoadingDialogFragment load = LoadingDialogFragment.newInstance("正在加载...");
        // Any dialog still shown under the same tag is removed first, so only one loading dialog
        // is on screen.
        FragmentUtil.removeByTag(getActivity(), "loadingDialogFragment");
        load.show(getActivity().getFragmentManager(), "loadingDialogFragment");
        for (int i = 0; i < bankList.size(); i++) {
            // matches() requires the pattern to cover the entire number, not just a prefix.
            Pattern p = Pattern.compile(bankList.get(i).regex);
            matcher = p.matcher(s);
            if (matcher.matches()) {
                // Only entries of type DC, compared ignoring case, lead to the next screen. Any
                // other type at the first match stops the search with a message, even if a later
                // entry would be DC.
                if ("DC".equalsIgnoreCase(bankList.get(i).bankType)) {
                    load.dismiss();
                    FragmentManager fragmentManager = getFragmentManager();
                    AddCardInfoFragment fragment = new AddCardInfoFragment();
                    Bundle bundle = new Bundle();
                    bundle.putString("name", s1);
                    bundle.putString("card", s);
                    bundle.putString("money", money);
                    bundle.putString("isRechar", isRecharge);
                    bundle.putString("openBank", bankList.get(i).bankName);
                    fragment.setArguments(bundle);
                    fragmentManager.beginTransaction()
                            .add(R.id.content_container, fragment, "AddCardInfoFragment")
                            .hide(this)
                            .addToBackStack("")
                            .commit();
                } else {
                    load.dismiss();
                    ToastUtil.show(getActivity(), "仅支持储蓄卡");
                }
                // Stopping here leaves matcher on the matching entry, so the check after the loop
                // sees a match and adds no second message.
                break;
            }
        }
        // This branch runs only when no entry matched, in which case matcher belongs to the last
        // entry. Together with the two branches above, the dialog is dismissed on every path out
        // of the search.
        if (!matcher.matches()) {
            load.dismiss();
            ToastUtil.show(getActivity(), "您输入的卡号有误，请重新输入");
        }
    }

    //添加监听对输入的卡号增加空格
    private TextWatcher createCardNumWatcher(final EditText editText) {
        return new TextWatcher() {
            // beforeTextLength and onTextLength hold the text length before and after an edit.
            // isChanged marks an edit that needs regrouping and also guards against the setText
            // call below, konggeNumberB counts the spaces before the edit, and buffer carries the
            // new text between callbacks.
            int beforeTextLength = 0;
            int onTextLength = 0;
            boolean isChanged = false;

            int location = 0;//记录光标的位置
            private char[] tempChar;
            private StringBuffer buffer = new StringBuffer();
            int konggeNumberB = 0;

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                onTextLength = s.length();
                buffer.append(s.toString());
                // No regrouping happens when the length did not change, or when at most three
                // characters remain, since the first space goes after the fourth. It is also
                // skipped when isChanged is already set, which happens in the nested callbacks
                // caused by setText; that case clears the flag.
                if (onTextLength == beforeTextLength || onTextLength <= 3
                        || isChanged) {
                    isChanged = false;
                    return;
                }
                isChanged = true;
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
                // buffer is emptied here so onTextChanged can refill it with the complete new
                // text.
                beforeTextLength = s.length();
                if (buffer.length() > 0) {
                    buffer.delete(0, buffer.length());
                }
                konggeNumberB = 0;
                // Spaces in the old text are counted so afterTextChanged can tell how many
                // separators it added.
                for (int i = 0; i < s.length(); i++) {
                    if (s.charAt(i) == ' ') {
                        konggeNumberB++;
                    }
                }

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (isChanged) {
                    // The cursor position is taken before the text is rebuilt.
                    location = editText.getSelectionEnd();
                    int index = 0;
                    // The first pass strips every space; the index advances only when nothing was
                    // deleted, so adjacent spaces are all removed.
                    while (index < buffer.length()) {
                        if (buffer.charAt(index) == ' ') {
                            buffer.deleteCharAt(index);
                        } else {
                            index++;
                        }
                    }

                    index = 0;
                    int konggeNumberC = 0;
                    while (index < buffer.length()) {
                        // The second pass inserts a space at positions 4, 9, 14 and 19 of the
                        // growing buffer, giving groups of four: 17 digits become "1234 5678 9012
                        // 3456 7". The loop stops at the buffer's end, so no trailing space is
                        // added.
                        if (index == 4 || index == 9 || index == 14 || index == 19) {
                            buffer.insert(index, ' ');
                            konggeNumberC++;
                        }
                        index++;
                    }

                    // The cursor moves right by the number of added spaces. Typing a fifth digit
                    // after "1234" gives "1234 5", so the cursor goes from 5 to 6. When there are
                    // no more spaces than before, it stays put.
                    if (konggeNumberC > konggeNumberB) {
                        location += (konggeNumberC - konggeNumberB);
                    }

                    tempChar = new char[buffer.length()];
                    buffer.getChars(0, buffer.length(), tempChar, 0);
                    String str = buffer.toString();
                    // The cursor is clamped into 0..length so setSelection never gets an index
                    // outside the new text.
                    if (location > str.length()) {
                        location = str.length();
                    } else if (location < 0) {
                        location = 0;
                    }

                    // setText fires the watcher again while isChanged is still true. The nested
                    // onTextChanged resets the flag and the nested afterTextChanged does nothing,
                    // which stops the text from being reformatted endlessly.
                    editText.setText(str);
                    Editable etable = editText.getText();
                    Selection.setSelection(etable, location);
                    isChanged = false;
                }
            }
        };
    }
}
