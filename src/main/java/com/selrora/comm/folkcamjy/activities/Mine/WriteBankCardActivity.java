/*
 * A form that takes a name, a card number and a phone number, with an agreement check box that
 * must be ticked. initListener sets the title and initData wires the back and next buttons to
 * onClick. On next, onClick checks the fields in a fixed order, opens BankFillVerifyActivity with
 * the phone number and closes this screen.
 */
package com.selrora.comm.folkcamjy.activities.Mine;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Bind;

import com.selrora.comm.folkcamjy.R;
import com.selrora.comm.folkcamjy.activities.base.BaseActivity;
import com.selrora.comm.folkcamjy.util.ToastUtil;

public class WriteBankCardActivity extends BaseActivity {

    @Bind(R.id.txt_titlebar_title)
    TextView mTxtTitleBarTitle;
    @Bind(R.id.titlebar_imgBtn_back)
    ImageButton mBack;
    @Bind(R.id.edit_bank_name)
    EditText nameEdit;
    @Bind(R.id.edit_bank_card)
    EditText cardEdit;
    @Bind(R.id.edit_bank_phone)
    EditText phoneEdit;
    @Bind(R.id.btn_next)
    Button nextBtn;
    @Bind(R.id.chk_fill_agree)
    CheckBox agreeChk;

    @Override
    public void initLayout() {
        setContentView(R.layout.activity_write_bank_card);
    }

    @Override
    public boolean useStatusBarTint() {
        return true;
    }

    @Override
    protected void initListener() {
        super.initListener();
        mTxtTitleBarTitle.setText("填写银行卡信息");
    }

    @Override
    protected void initData() {
        super.initData();
        // Only these two views get click handling; the check box is read directly when next is
        // pressed.
        mBack.setOnClickListener(this);
        nextBtn.setOnClickListener(this);
        mBack.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.titlebar_imgBtn_back:
                finish();
                break;
            case R.id.btn_next:
                // Values are trimmed, so an entry of only spaces counts as empty.
                String name = nameEdit.getText().toString().trim();
                String card = cardEdit.getText().toString().trim();
                String phone = phoneEdit.getText().toString().trim();
                // The checks run in order and stop at the first failure. For example, name "A"
                // with an empty card and an empty phone shows only the card message.
                if ("".equals(name)) {
                    ToastUtil.showToast("姓名不能为空", currentActivity);
                    return;
                } else if ("".equals(card)) {
                    ToastUtil.showToast("身份证不能为空", currentActivity);
                    return;
                } else if ("".equals(phone)) {
                    ToastUtil.showToast("手机不能为空", currentActivity);
                    return;
                } else if (!agreeChk.isChecked()) {
                    ToastUtil.showToast("您还没同意使用协议", currentActivity);
                    return;
                }
                // Only the phone number is passed to the next screen; name and card stay here.
                Intent i = new Intent(this,BankFillVerifyActivity.class);
                i.putExtra("phone",phone);
                startActivity(i);
                // Finishing here means Back on the next screen skips this form.
                finish();
                break;
        }
    }
}
