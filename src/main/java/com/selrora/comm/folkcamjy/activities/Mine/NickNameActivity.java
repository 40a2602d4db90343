/*
 * Lets the user change their nickname. The field is prefilled from FolkApplication.currentUser.
 * Save trims the text, rejects an empty result with a toast, updates the JMessage IM profile, then
 * sends customerId and nickname to the server through UserService. Only the server's success
 * callback closes the screen; a failure shows the server message and leaves the field open for
 * another try.
 */
package com.selrora.comm.folkcamjy.activities.Mine;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Bind;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.model.UserInfo;

import com.selrora.comm.folkcamjy.R;
import com.selrora.comm.folkcamjy.activities.base.BaseActivity;
import com.selrora.comm.folkcamjy.api.ApiCallback;
import com.selrora.comm.folkcamjy.app.FolkApplication;
import com.selrora.comm.folkcamjy.callback.UserService;
import com.selrora.comm.folkcamjy.util.ToastUtil;

import java.util.HashMap;
import java.util.Map;

public class NickNameActivity extends BaseActivity {

    @Bind(R.id.txt_titlebar_save)
    TextView mTxtSave;
    @Bind(R.id.titlebar_imgBtn_back)
    ImageButton mBack;
    @Bind(R.id.txt_titlebar_title)
    TextView mTxtTitleBarTitle;
    @Bind(R.id.edit_nickname_text)
    EditText mEditNick;

    @Override
    public void initLayout() {
        setContentView(R.layout.activity_nick_name);
    }

    @Override
    public boolean useStatusBarTint() {
        return true;
    }

    @Override
    protected void initListener() {
        super.initListener();
    }

    @Override
    protected void initData() {
        super.initData();
        mTxtTitleBarTitle.setText("昵称");
        mBack.setOnClickListener(this);
        mBack.setVisibility(View.VISIBLE);
        mTxtSave.setVisibility(View.VISIBLE);
        mTxtSave.setOnClickListener(this);
    }

    @Override
    protected void initView() {
        super.initView();
        // A null nickName leaves the field empty.
        mEditNick.setText(FolkApplication.currentUser.nickName == null ? "" : FolkApplication.currentUser.nickName + "");
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.titlebar_imgBtn_back:
                finish();
                break;
            case R.id.txt_titlebar_save:
                saveNickName();
                break;
            default:
                break;
        }
    }

    /**
     * The IM profile update goes out before the server request and does not wait for it.
     */
    private void saveNickName() {
        UserInfo userInfo = JMessageClient.getMyInfo();
        // Trimming turns "  " into "" and so rejects it; " Ann " is saved as "Ann".
        String nickName = mEditNick.getText().toString().trim();
        if (TextUtils.isEmpty(nickName)) {
            ToastUtil.showToast(this, "昵称不能为空");
        } else {
            // The local IM profile is changed only when it exists and its nickname differs from
            // the new one.
            if (null != userInfo && !nickName.equals(userInfo.getNickname())) {
                userInfo.setNickname(nickName);
            }
            //同步昵称到 IM 用户信息
            JMessageClient.updateMyInfo(UserInfo.Field.nickname, userInfo, null);
            UserService userService = new UserService();
            Map<String, String> map = new HashMap<>();
            // The id comes from the static FolkApplication.customerId, not from currentUser.
            map.put("customerId", FolkApplication.customerId);
            map.put("nickName", nickName);
            userService.updateNickName(map, NickNameActivity.this, new ApiCallback() {
                @Override
                public void onSuccess(Object object) {
                    onSaveSuccess((String) object);
                }

                @Override
                public void onFailed(String code, String message) {
                    // On failure the screen stays open with the edited text kept.
                    ToastUtil.showToast(NickNameActivity.this, message);
                }

                // Called only from onSuccess, after the server has accepted the new nickname. It
                // shows 昵称修改成功 ("nickname changed") and closes the screen.
                public void onSaveSuccess(String object) {
                    ToastUtil.showToast(NickNameActivity.this, "昵称修改成功");
                    NickNameActivity.this.finish();
                }
            });
        }
    }
}
