/*
 * A confirm tap trims the edit text and sends it with both customer ids through
 * CustomerRelationRequest, with this fragment as the result listener. onSuccess2 reports either
 * the new display name or the server message and then always dismisses. onFailure only reports an
 * error and leaves the dialog open for another try. initData must run before any tap, because it
 * fills the ids, the request object and the text box.
 */
package com.selrora.comm.folkcamjy.dialogs;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.selrora.comm.folkcamjy.R;
import com.selrora.comm.folkcamjy.api.bean.BaseUrlBean;
import com.selrora.comm.folkcamjy.api.net.HttpClient;
import com.selrora.comm.folkcamjy.dialogs.base.BaseDialogFragment;
import com.selrora.comm.folkcamjy.social.CustomerRelationRequest;

import okhttp3.Call;

/**
 * 设置备注名: edits the remark name that customerId keeps for targetcustomerId. The arguments are
 * name (shown now), nickName, targetcustomerId and customerId. The new name reaches the caller
 * through OnNickNameChangedListener once the server has taken it.
 */
public class ChangeNickNameDialogFragment extends BaseDialogFragment implements HttpClient.ResultListener<BaseUrlBean> {

    /**
     * Package-private rather than private so ChangeNickNameDialogFragment$$ViewBinder can assign
     * it directly.
     */
    @Bind(R.id.edit_remark_name)
    EditText mEditRemarkName;
    @Bind(R.id.txt_remark_cancel)
    TextView mTxtRemarkCancel;
    @Bind(R.id.txt_remark_confirm)
    TextView mTxtRemarkConfirm;

    private String customerId;
    private String targetCustomerId;
    private String nickName;
    /**
     * Saved at tap time so onSuccess2 reports the same text that was sent, not whatever the box
     * holds when the reply arrives.
     */
    private String remarkName;
    private CustomerRelationRequest relationApi;
    private OnNickNameChangedListener listener;

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.change_nickname_dialog_layout, container, false);
    }

    @Override
    protected void initData() {
        super.initData();
        Bundle bundle = getArguments();
        customerId = bundle.getString("customerId");
        targetCustomerId = bundle.getString("targetcustomerId");
        nickName = bundle.getString("nickName");
        mEditRemarkName.setText(bundle.getString("name"));
        // Puts the cursor after the prefilled name; for example, a 4-character name leaves it at
        // index 4.
        mEditRemarkName.setSelection(mEditRemarkName.getText().length());
        relationApi = new CustomerRelationRequest();
        relationApi.setListener(this);
    }

    public void setOnNickNameChangedListener(OnNickNameChangedListener listener) {
        this.listener = listener;
    }

    @OnClick({R.id.txt_remark_cancel, R.id.txt_remark_confirm})
    public void setClickListener(View view) {
        switch (view.getId()) {
            case R.id.txt_remark_cancel:
                dismiss();
                break;
            case R.id.txt_remark_confirm:
                remarkName = mEditRemarkName.getText().toString().trim();
                try {
                    relationApi.updateRemarkName(customerId, targetCustomerId, remarkName, this);
                } catch (Exception e) {
                    e.printStackTrace();
                    // A synchronous throw from updateRemarkName goes down the same error path as a
                    // network failure, passing no Call.
                    onFailure(null, e);
                }
                break;
        }
    }

    /**
     * An empty remark clears it, so the nickname is shown again.
     */
    @Override
    public void onSuccess2(BaseUrlBean bean) {
        if (listener != null) {
            // code 0 is the only success value; any other code passes the server's message to
            // onError.
            if (bean.code == 0) {
                listener.onNickNameChanged(TextUtils.isEmpty(remarkName) ? nickName : remarkName);
            } else {
                listener.onError("" + bean.message);
            }
        }
        // Dismisses even when no listener is set.
        dismiss();
    }

    @Override
    public void onFailure(Call call, Exception e) {
        if (listener != null) {
            listener.onError("修改失败,请重试!");
        }
    }

    public interface OnNickNameChangedListener {
        void onNickNameChanged(String name);

        void onError(String error);
    }
}
