/*
 * Lets the user pick an occupation for a personal tag. Tapping the occupation view opens
 * ChooseJobActivity for a result, and the returned "result" string is shown in that view. The next
 * button only finishes the screen.
 */
package com.selrora.comm.folkcamjy.activities.Mine;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;

import com.selrora.comm.folkcamjy.R;
import com.selrora.comm.folkcamjy.activities.base.BaseActivity;

public class SetTagActivity extends BaseActivity {
    @Bind(R.id.txt_titlebar_title)
    TextView mTxtTitleBarTitle;
    @Bind(R.id.btn_next)
    Button mBtnNext;
    /**
     * Used as a tappable label: clicks open the job picker, and onActivityResult writes the chosen
     * job into it.
     */
    @Bind(R.id.edit_settag_occupation)
    TextView mEditSetOccupation;


    @Override
    public void initLayout() {
        setContentView(R.layout.activity_set_tag);
    }

    @Override
    public boolean useStatusBarTint() {
        return true;
    }

    @Override
    protected void initListener() {
        super.initListener();
        mTxtTitleBarTitle.setText("设置个人标签");
        mBtnNext.setText("继续");
        mBtnNext.setOnClickListener(this);
        mEditSetOccupation.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_next:
                finish();
                break;
            case R.id.edit_settag_occupation:
                startActivityForResult(new Intent(this, ChooseJobActivity.class), 110);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Neither requestCode nor resultCode is checked, so any returned Intent is used. A null
        // Intent, such as when the picker closes without setting a result, leaves the text as it
        // was.
        if (data == null) return;
        String result = data.getExtras().getString("result");
        mEditSetOccupation.setText(result);
    }
}
