/*
 * Shows the share-reward screen: a title bar, a reward tip, the user's referral count and earned
 * reward, and buttons that go to MainActivity or open the rule page. initViews sets the fixed
 * texts and routes clicks to onClick. initData starts loadShareData, which asks ShareDataRequest
 * for the current user's share data and fills the two account text views from the parsed
 * GetShareDataBean. The EmptyLayout is dismissed when a reply arrives, whether it succeeds or
 * fails, and a tap on it retries the request. The fragment manager saved in initData is what the
 * rule button uses to push PrizeRuleFragment over this fragment.
 */
package com.selrora.comm.folkcamjy.fragments.mine;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.selrora.comm.folkcamjy.R;
import com.selrora.comm.folkcamjy.activities.MainActivity;
import com.selrora.comm.folkcamjy.api.ApiCallback;
import com.selrora.comm.folkcamjy.api.BankCardParser;
import com.selrora.comm.folkcamjy.api.bean.GetShareDataBean;
import com.selrora.comm.folkcamjy.app.FolkApplication;
import com.selrora.comm.folkcamjy.sysinfo.repository.ShareDataRequest;
import com.selrora.comm.folkcamjy.common.UiUtils;
import com.selrora.comm.folkcamjy.fragments.base.BaseFragment;
import com.selrora.comm.folkcamjy.util.ToastUtil;
import com.selrora.comm.folkcamjy.widgets.EmptyLayout;

import java.text.DecimalFormat;

public class PrizeFragment extends BaseFragment{

    /**
     * Created in initData to hold headerImage.
     */
    private RelativeLayout headerContainer;

    private ImageView headerImage;

    /**
     * Taken from getFragmentManager in initData; the rule button in onClick depends on it being
     * set.
     */
    private FragmentManager fragmentManager;

    @Bind(R.id.txt_titlebar_title)
    TextView mTxtTitleBarTitle;

    @Bind(R.id.titlebar_imgBtn_back)
    ImageButton mBack;

    @Bind(R.id.btn_next)
    Button nextBtn;
    
    @Bind(R.id.btn_next_invite)
    Button mInviteBtn;
    
    @Bind(R.id.txt_mine_prize_person_account)
    TextView mPersonAccount;
    
    @Bind(R.id.txt_mine_prize_person_account2)
    TextView mPersonAccount2;
    
    @Bind(R.id.txt_prize_tips)
    TextView mTips;
    
    /**
     * Bound to the title bar's save id; initViews relabels it to show the reward rules, and a
     * click on it opens PrizeRuleFragment.
     */
    @Bind(R.id.txt_titlebar_save)
    TextView mPrizeRule;
    
    @Bind(R.id.emptyLayout_income)
    EmptyLayout mEmptyLayout;

    @Bind(R.id.layout_prize)
    LinearLayout mLinearLayout;

    @Override
    protected View createView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // The parent is null here, so layout params on the root of fragment_prize are not resolved
        // against any container.
        return layoutInflater.inflate(R.layout.fragment_prize, null);
    }

    @Override
    protected void initData() {
        fragmentManager = getFragmentManager();
        headerImage = new ImageView(context);
        headerContainer = new RelativeLayout(context);
        // The header height is 24 percent of FolkApplication.screenWidth; a screen 1080 px wide
        // gives (int)(1080 * 0.24) = 259 px. The width matches the parent.
        RelativeLayout.LayoutParams headerParams =
                new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (int) (FolkApplication.screenWidth * 0.24));
        headerImage.setLayoutParams(headerParams);
        // FIT_XY stretches the image to fill that box without keeping its aspect ratio.
        headerImage.setScaleType(ImageView.ScaleType.FIT_XY);

        headerContainer.addView(headerImage);
        // The first request is sent here, and the retry listener below repeats the same call.
        loadShareData();
        mEmptyLayout.setOnLayoutClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View arg0) {
                // A retry puts the empty layout into error type 2 and sends the request again.
                mEmptyLayout.setErrorType(2);
                loadShareData();
            }
        });

    }

    @Override
    protected void initViews(View rootView) {
        super.initViews(rootView);
        mTxtTitleBarTitle.setText("分享有奖");
        // Html.fromHtml turns the font tag into a colored span, so only the number is highlighted.
        mTips.setText(Html.fromHtml("您 将 获 得<font color='#fd8d28'> 20 </font>玩 豆 奖 励"));
        mPrizeRule.setText("奖励规则");
        
        // Passing this fragment as the listener sends all four clicks to onClick below, which
        // dispatches on the view id.
        mBack.setOnClickListener(this);
        nextBtn.setOnClickListener(this);
        mInviteBtn.setOnClickListener(this);
        mPrizeRule.setOnClickListener(this);
        
        
        mBack.setVisibility(View.VISIBLE);
        mPrizeRule.setVisibility(View.VISIBLE);
    }
    
    /**
     * Does nothing when FolkApplication.currentUser is null. Inside the callback, mPersonAccount
     * and mEmptyLayout are null-checked before use, because unbind may already have cleared them
     * when the reply arrives.
     */
    private void loadShareData(){
        if (FolkApplication.currentUser != null) {
            ShareDataRequest request = new ShareDataRequest();
            try {
                request.fetchShareData(FolkApplication.currentUser.customerId, getActivity(), new ApiCallback() {
                    
                    @Override
                    public void onSuccess(Object object) {
                        showShareData((String)object);
                        
                    }
                    
                    public void showShareData(String result) {
                        // A null bean skips the text update but still dismisses the empty layout.
                        GetShareDataBean bean= BankCardParser.parseShareData(result);
                        
                        if (bean !=null && mPersonAccount != null) {
                            // Empty fields fall back to defaults: the count shows as blank, and
                            // money stays 0, which formats as 0.0.
                            String num="";
                            String reward="";
                            double money=0;
                            // The pattern keeps one decimal place. A rewardAmt of "5" shows as
                            // 5.0, and "12.34" shows as 12.3.
                            DecimalFormat df=new DecimalFormat("0.0");
                            if (!TextUtils.isEmpty(bean.size)) {
                                num= bean.size;
                                
                            }
                            if (!TextUtils.isEmpty(bean.rewardAmt)) {
                                reward= bean.rewardAmt;
                                money=Double.valueOf(reward);
                            }
                            mPersonAccount.setText("成功推荐 "+num +" 人，累计获得收益 "+df.format(money)+" 玩豆");
                            // This line uses the raw reward string, not the formatted value, so
                            // "5" appears here as 5 while the line above shows 5.0.
                            mPersonAccount2.setText(Html.fromHtml("目前已有 <font color='#fd8d28'>"+num+"</font> 人，获得 <font color='#fd8d28'>"+ reward+"</font>  收益玩豆奖励"));
                        }

                        if (mEmptyLayout != null) {
                            mEmptyLayout.dismiss();
                        }
                    }
                    
                    
                    @Override
                    public void onFailed(String errorCode, String errorDesc) {
                        if (mEmptyLayout != null) {
                            mEmptyLayout.dismiss();
                        }
                        ToastUtil.showToast(getActivity(), errorDesc);

                        
                    }
                });
            } catch (Exception e) {
                // Only exceptions thrown synchronously by fetchShareData reach this block. They
                // switch the empty layout to error type 1 instead of dismissing it.
                e.printStackTrace();
                if (mEmptyLayout != null) {
                    mEmptyLayout.setErrorType(1);
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // The two MainActivity buttons differ only in the flagClass extra put in this Bundle.
        Bundle bundle = new Bundle();
        switch (v.getId()) {
            case R.id.titlebar_imgBtn_back:
                // Back finishes the whole hosting activity rather than popping a fragment.
                getActivity().finish();
                break;
            case R.id.btn_next:
                bundle.putString("flagClass", "PrizeFragment");
                UiUtils.startActivityWithExtras(getActivity(), MainActivity.class, bundle);
                // Finishing right after starting MainActivity removes this activity from the task,
                // so going back from MainActivity does not return here.
                getActivity().finish();
                break;
            case R.id.btn_next_invite:
                bundle.putString("flagClass", "PrizeFragmentInvite");
                UiUtils.startActivityWithExtras(getActivity(), MainActivity.class, bundle);
                getActivity().finish();
                break;
            case R.id.txt_titlebar_save:
                PrizeRuleFragment rule = new PrizeRuleFragment();
                // A single transaction adds the rule fragment and hides this one. addToBackStack
                // lets PrizeRuleFragment's back button pop the transaction, which shows this
                // fragment again.
                fragmentManager.beginTransaction().add(R.id.content_container, rule, "PrizeRuleFragment").hide(this)
                .addToBackStack("").commit();

            default:
                break;
        }
    }

}
