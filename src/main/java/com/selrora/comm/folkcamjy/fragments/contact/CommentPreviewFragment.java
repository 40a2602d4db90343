/*
 * Shows a customer's rating summary: the percentage of good ratings and the counts of good, middle
 * and negative ratings, with a loading and error view and a button that opens the full rating
 * list. initData picks the customer id and the return origin from the arguments, then loadPreview
 * requests the summary and fills the text views on success. Back and detail clicks go through
 * onClick, which either leaves the screen or starts the detail activity with the same customer id.
 */
package com.selrora.comm.folkcamjy.fragments.contact;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.selrora.comm.folkcamjy.R;
import com.selrora.comm.folkcamjy.activities.Common.CommentDetailActivity;
import com.selrora.comm.folkcamjy.api.ApiCallback;
import com.selrora.comm.folkcamjy.api.BankCardParser;
import com.selrora.comm.folkcamjy.api.bean.CommentPreviewBean;
import com.selrora.comm.folkcamjy.app.FolkApplication;
import com.selrora.comm.folkcamjy.common.UiUtils;
import com.selrora.comm.folkcamjy.fragments.base.BaseFragment;
import com.selrora.comm.folkcamjy.callback.UserService;
import com.selrora.comm.folkcamjy.widgets.LoadingStateView;

import java.util.HashMap;
import java.util.Map;

/**
 * Description:评价界面
 */
public class CommentPreviewFragment extends BaseFragment {
    @Bind(R.id.txt_titlebar_title)
    TextView mTxtTitlebarTitle;
    @Bind(R.id.comment_good_ratio)
    TextView mCommentGoodRatio;
    @Bind(R.id.comment_good_num)
    TextView mCommentGoodNum;
    @Bind(R.id.comment_middle_num)
    TextView mCommentMiddleNum;
    @Bind(R.id.comment_negative_num)
    TextView mCommentNegativeNum;
    @Bind(R.id.net_load_view)
    LoadingStateView mLoadingStateView;
    @Bind(R.id.comment_btn_detail)
    Button mDetailBtn;

    //返回Activity
    private String fromActivity = "";
    private String customerId;  //用户id

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_comments_preview, null);
    }

    @Override
    protected void initData() {
        mTxtTitlebarTitle.setText("评价");
        //得到上一个Activity跳转时传过来的Activity的Extra
        Bundle args = getArguments();
        // Without arguments, the current user's id is sent in the request.
        customerId = FolkApplication.customerId;
        // If the arguments hold "customerId", that id replaces the default; a missing key falls
        // back to the current user's id.
        if (args != null) {
            if (args.getString("CommentsActivity") != null) {
                fromActivity = args.getString("CommentsActivity", "");
            }
            //未传入customerId时使用当前用户的id
            if (args.getString("customerId") != null) {
                customerId = args.getString("customerId");
            } else {
                customerId = FolkApplication.customerId;
            }

        }

        //请求数据
        loadPreview();
        //相应空布局的点击事件，点击重新请求数据
        mLoadingStateView.setOnErrorListener(new LoadingStateView.OnErrorListener() {
            @Override
            public void errorClick() {
                loadPreview();
            }
        });
    }

    /**
     * 请求数据
     */
    private void loadPreview() {
        // The detail button stays hidden while loading and after a failure; only a successful
        // response makes it visible.
        mDetailBtn.setVisibility(View.GONE);
        mLoadingStateView.setLoading();
        Map<String, String> params = new HashMap<>();
        params.put("customerId", customerId);
        UserService service = new UserService();
        service.findByRateOfPraise(params, this, new ApiCallback() {
            @Override
            public void onSuccess(Object result) {
                handleResponse((String) result);
            }

            public void handleResponse(String result) {
                mLoadingStateView.dismiss();
                mDetailBtn.setVisibility(View.VISIBLE);
                // Parses the raw response string into the three counts and the praise rate.
                CommentPreviewBean previewBean = BankCardParser.parseCommentPreview(result.toString());
                //只有当总数为0时才显示"暂无评价"
                if (previewBean.highlyCnt == 0 && previewBean.middleCnt == 0 && previewBean.lowlyCnt == 0) {
                    mCommentGoodRatio.setText("暂无评价");
                } else {
                    // rateOfPraise is shown as received with a percent sign appended, so 80
                    // becomes "80%". The three counts below are set in every success case,
                    // including the all-zero one.
                    mCommentGoodRatio.setText(previewBean.rateOfPraise + "%");
                }
                mCommentGoodNum.setText(previewBean.highlyCnt + "");
                mCommentMiddleNum.setText(previewBean.middleCnt + "");
                mCommentNegativeNum.setText(previewBean.lowlyCnt + "");
            }

            @Override
            public void onFailed(String errorCode, String msg) {
                // On failure the previous texts stay and the loading view switches to its
                // network-error state, whose click reruns loadPreview.
                mLoadingStateView.setNetError();
            }
        });
    }

    /**
     * 根据点击的控件id更改界面
     */
    @Override
    @OnClick({R.id.titlebar_imgBtn_back, R.id.comment_btn_detail})
    public void onClick(View v) {
        // fm is used only by the back branch.
        FragmentManager fm = getFragmentManager();
        switch (v.getId()) {
            case R.id.titlebar_imgBtn_back:
                //如果是评价页面返回，则关闭当前activity
                if ("CommentsActivity".equals(fromActivity)) {
                    getActivity().finish();
                } else {
                    fm.popBackStack();
                }
                break;
            case R.id.comment_btn_detail:
                //评价详情跳转
                Bundle mBundle = new Bundle();
                mBundle.putString("customerId", customerId);
                // The detail screen gets the same customerId this preview requested, under the key
                // "customerId".
                UiUtils.startActivityWithExtras(getActivity(), CommentDetailActivity.class, mBundle);
                break;
        }
    }
}
