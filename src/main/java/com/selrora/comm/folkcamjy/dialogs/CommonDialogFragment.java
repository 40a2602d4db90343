/*
 * Shows a two-button confirmation dialog whose title and button labels come from the arguments
 * given to newInstance. initData reads the title and the dialogType key and makes the dialog
 * non-cancelable. initView turns dialogType into the button captions, and onStart sizes the window
 * to 80% of the screen width. Both button taps arrive at setClickListener, which reports to the
 * CommonDialogCallback set through setListener, if any, and closes the dialog.
 */
package com.selrora.comm.folkcamjy.dialogs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.selrora.comm.folkcamjy.R;
import com.selrora.comm.folkcamjy.dialogs.base.BaseDialogFragment;
import com.selrora.comm.folkcamjy.api2.PostService;
import com.selrora.comm.folkcamjy.net.service.posting.PostServiceImpl;
import com.selrora.comm.folkcamjy.util.ScreenUtil;

public class CommonDialogFragment extends BaseDialogFragment {

    @Bind(R.id.txt_common_dialog_title)
    TextView mTxtTitle;
    @Bind(R.id.btn_common_dialog_cancel)
    Button mBtnDialogCancel;
    @Bind(R.id.btn_common_dialog_confirm)
    Button mBtnDialogConfirm;
    private CommonDialogCallback listener;
    private LoadingDialogFragment loadingDialog;
    private PostService dataModel;
    private static final String TAG = CommonDialogFragment.class.getName();
    private String dialogType;
    private String feedsId;

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.custom_dialog_layout, container, false);
    }

    /**
     * Values travel in the arguments Bundle rather than through a constructor, so a fragment the
     * system recreates still finds them under the "title", "dialogType" and "feedsId" keys.
     */
    public static CommonDialogFragment newInstance(String title, String dialogType, String feedsId) {
        CommonDialogFragment fragment = new CommonDialogFragment();
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("dialogType", dialogType);
        args.putString("feedsId", feedsId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start; on a screen 1080 pixels wide the window becomes (int)(1080 * 0.8) =
        // 864 pixels wide, with the height wrapping the content.
        getDialog().getWindow().setLayout((int) (ScreenUtil.getScreenWidth(getActivity()) * 0.8), ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected void initData() {
        super.initData();
        dataModel = new PostServiceImpl();
        mTxtTitle.setText(getArguments().getString("title"));
        dialogType = getArguments().getString("dialogType");
        // Without cancelation, the back key and taps outside the window no longer close the
        // dialog, so only the two buttons do.
        setCancelable(false);

    }

    @Override
    protected void initView(View root) {
        super.initView(root);
        // 需要区别的参数类型，定义并按需求展示不同的按钮文字
        switch (dialogType) {
            case "0":
                mBtnDialogCancel.setText("取消");
                mBtnDialogConfirm.setText("确定");
                feedsId = getArguments().getString("feedsId");
                break;
            case "1":
                mBtnDialogCancel.setText("取消");
                mBtnDialogConfirm.setText("确定");
                feedsId = getArguments().getString("feedsId");
                break;
            case "2":
                mBtnDialogCancel.setText("取消");
                mBtnDialogConfirm.setText("确定");
                break;
            case "3":
                mBtnDialogCancel.setText("取消");
                mBtnDialogConfirm.setText("立即充值");
                break;
            case "4":
                mBtnDialogCancel.setText("取消");
                mBtnDialogConfirm.setText("设置");
                break;
            case "5":
                mBtnDialogCancel.setText("去撤下");
                mBtnDialogConfirm.setText("继续");
                break;
            case "6":
                mBtnDialogCancel.setText("取消");
                mBtnDialogConfirm.setText("去撤下");
                break;
            default:
        }

    }

    public void setListener(CommonDialogCallback listener) {
        this.listener = listener;
    }

    /**
     * 按钮点击监听
     *
     * @param v
     */
    @OnClick({R.id.btn_common_dialog_cancel, R.id.btn_common_dialog_confirm})
    public void setClickListener(View v) {
        switch (v.getId()) {
            // Cancel notifies the listener with empty strings for reason and remark, then
            // dismisses.
            case R.id.btn_common_dialog_cancel:
                if (listener != null) {
                    listener.onCancel("", "");
                }
                dismiss();
                break;

            case R.id.btn_common_dialog_confirm:
                // Confirm dismisses first and notifies afterwards, the reverse of the cancel
                // branch.
                dismiss();
                if (listener != null) {
                    listener.onConfirm();
                }
                break;
        }
    }

    /**
     * onCancel takes a reason and a remark, but this class only ever passes empty strings for
     * both.
     */
    public interface CommonDialogCallback {

        void onCancel(String reason, String remark);

        void onConfirm();
    }
}
