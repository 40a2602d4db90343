/*
 * Lets the user write a reply of at most 60 characters to the item identified by judgeId and
 * submits it through UserService.addReply. initData must run before any click. It installs the
 * length filter and counter, reads judgeId, and creates the api object and loading dialog that the
 * send path uses. A loading dialog is shown while the request runs. Success notifies the
 * ReplyListener and closes the dialog; failure notifies it but leaves the dialog open.
 */
package com.selrora.comm.folkcamjy.dialogs;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.selrora.comm.folkcamjy.R;
import com.selrora.comm.folkcamjy.api.bean.BaseUrlBean;
import com.selrora.comm.folkcamjy.api.ApiCallback;
import com.selrora.comm.folkcamjy.callback.UserService;
import com.selrora.comm.folkcamjy.dialogs.base.BaseDialogFragment;
import com.selrora.comm.folkcamjy.util.StringUtils;
import com.selrora.comm.folkcamjy.util.ToastUtil;
import com.selrora.comm.folkcamjy.util.LogUtil;
import com.selrora.comm.folkcamjy.util.FragmentUtil;

import java.util.HashMap;
import java.util.Map;

public class ReplyDialogFragment extends BaseDialogFragment {
    @Bind(R.id.edit_reply_content)
    EditText mEditReplyContent;
    @Bind(R.id.txt_reply_amount)
    TextView mTxtAmount;
    /**
     * Set by beforeTextChanged and read by afterTextChanged to draw the remaining-count label.
     */
    private CharSequence previousText; // 输入字符
    private int selectionStart;
    private int selectionEnd;
    /**
     * Only the InputFilter reads this; the counter and warning in afterTextChanged use a literal
     * 60, so both must change together.
     */
    private int maxLength = 60;
    private InputFilter[] filters = new InputFilter[1];
    private ReplyListener listener;
    private String judgeId;
    private UserService api;
    private LoadingDialogFragment loadingDialog;

    public static ReplyDialogFragment newInstance(String judgeId) {
        ReplyDialogFragment replyDialogFragment = new ReplyDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString("judgeId", judgeId);
        replyDialogFragment.setArguments(bundle);
        return replyDialogFragment;
    }


    public void setListener(ReplyListener listener) {
        this.listener = listener;
    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.layout_reply_dialog, container, false);
    }

    @Override
    protected void initData() {
        super.initData();
        initReplyLengthLimit();
        api = new UserService();
        Bundle bundle = getArguments();
        // Requires arguments as newInstance sets them; without them, bundle is null here and the
        // call throws.
        judgeId = bundle.getString("judgeId");
        loadingDialog = LoadingDialogFragment.newInstance("正在提交回复中...");
    }

    // 限制回复字数并显示剩余字数
    private void initReplyLengthLimit() {
        filters[0] = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // Length after the edit is source length plus current length minus the replaced
                // range. For example, 58 characters plus a 5-character paste replacing nothing
                // gives 63, so the whole paste is dropped rather than cut to fit.
                if (source.toString().length() + dest.toString().length() - (dend - dstart) > maxLength)
                    source = "";
                return source;
            }
        };

        mEditReplyContent.setFilters(filters);
        mEditReplyContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                previousText = s;
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable edt) {
                selectionStart = mEditReplyContent.getSelectionStart();
                selectionEnd = mEditReplyContent.getSelectionEnd();
                // Shows 60 minus the length of previousText in parentheses, so 45 gives (15).
                mTxtAmount.setText("(" + (60 - previousText.length()) + ")");
                if (previousText.length() > 60) {
                    Toast.makeText(getActivity(), "您输入的字数已经超过了限制！",
                            Toast.LENGTH_SHORT).show();
                    edt.delete(selectionStart - 1, selectionEnd);
                    int tempSelection = selectionStart;
                    mTxtAmount.setText(edt);
                }
            }
        });
    }

    @Override
    protected void initView(View contentView) {
        super.initView(contentView);
    }

    @OnClick({R.id.txt_reply_cancel, R.id.txt_reply_send})
    public void setClickListener(View view) {
        switch (view.getId()) {
            case R.id.txt_reply_cancel:
                dismiss();
                break;
            case R.id.txt_reply_send:
                String content = mEditReplyContent.getText().toString().trim();
                // Whitespace-only input trims to empty and is refused with a toast.
                if (StringUtils.isEmpty((CharSequence) content)) {
                    ToastUtil.show(getActivity(), "请输入回复内容");
                } else {
                    Map<String, String> map = new HashMap<>();
                    map.put("judgeId", judgeId);
                    map.put("reply", mEditReplyContent.getText().toString().trim());
                    LogUtil.debug("回复的评价id为：" + judgeId);
                    // Any earlier fragment under the same tag is removed first, so show does not
                    // add a second loading dialog.
                    FragmentUtil.removeFragmentByTag(getActivity(), "loadingDialogFragment");
                    loadingDialog.show(getFragmentManager(), "loadingDialogFragment");
                    api.addReply(map, this, new ApiCallback() {

                        @Override
                        public void onSuccess(Object result) {
                            // Cast to BaseUrlBean, so addReply must return one on success.
                            handleReplySuccess((BaseUrlBean) result);
                        }

                        public void handleReplySuccess(BaseUrlBean<String> model) {
                            LogUtil.debug("回复成功");
                            // The loading dialog is closed before the listener is told, on both
                            // the success and failure paths.
                            loadingDialog.dismiss();
                            //如果成功,刷新页面
                            if (listener != null) {
                                listener.onReplySuccess();
                            }
                            dismiss();
                        }

                        @Override
                        public void onFailed(String code, String result) {
                            LogUtil.debug("回复失败");
                            loadingDialog.dismiss();
                            if (listener != null) {
                                listener.onReplyFailed();
                            }
                        }
                    });
                }
                break;
        }
    }

    public interface ReplyListener {
        void onReplySuccess();

        void onReplyFailed();
    }
}
