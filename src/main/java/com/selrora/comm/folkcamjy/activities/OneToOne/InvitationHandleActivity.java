/*
 * Shows an incoming one-to-one invitation and reacts to its buttons. The @Bind fields are filled
 * by id from the layout set in initLayout, and initListener dereferences them to paint the root
 * with a rounded default head image and to size the bottom notice. Every bound click arrives at
 * setClickListener. Depending on the id, it closes the screen, opens DirectSeedingActivity on
 * accept, swaps the follow and unfollow texts, or moves from the loading state to the connected
 * layout through showConnectedLayout.
 */
package com.selrora.comm.folkcamjy.activities.OneToOne;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.selrora.comm.folkcamjy.R;
import com.selrora.comm.folkcamjy.activities.base.BaseActivity;
import com.selrora.comm.folkcamjy.util.BitmapUtil;
import com.selrora.comm.folkcamjy.util.ScreenUtil;
import com.selrora.comm.folkcamjy.widgets.CircleButton;

public class InvitationHandleActivity extends BaseActivity{
    /**
     * Package-private so the binder can write these fields; they are nulled again on unbind.
     */
    @Bind(R.id.img_invited_portrait) ImageView mImgViewPortrait;
    @Bind(R.id.rlayout_invited_info)RelativeLayout mRlayoutInvitedInfo;
    @Bind(R.id.rlayout_invited_root)RelativeLayout mRlayoutInvitedRoot;
    @Bind(R.id.txt_invited_follow)TextView mTxtInvitedFollow;
    @Bind(R.id.txt_invited_unfollow)TextView mTxtInvitedUnFollow;
    @Bind(R.id.txt_invited_praise)TextView mTxtInvitedPraise;
    @Bind(R.id.rlayout_member_detail_info)RelativeLayout mRlMemberDetialInfo;
    @Bind(R.id.circle_btn_invited_hang_up)CircleButton mCircleBtnInvitedhangUp;
    @Bind(R.id.rlayout_fill_code_center_info)RelativeLayout mRlayoutFillCodeCenterInfo;
    @Bind(R.id.llayout_invited_bottom_btn)LinearLayout mLlayoutInvitedBottomBtn;
    @Bind(R.id.txt_invited_bottom_notify)TextView mTxtInvitedBottomNotify;
    @Bind(R.id.llayout_loding)LinearLayout mLlayoutLoading;

    @Override
    public void initLayout() {
        // The binder looks up its ids in this layout, so it must be set before binding runs.
        setContentView(R.layout.activity_invitation_handle);
    }

    @Override
    protected void initView() {
        super.initView();
    }

    @Override
    protected void initListener()
    {
        super.initListener();
        // Needs mRlayoutInvitedRoot already bound, since a null field would throw. The decoded
        // head image is rounded and wrapped as the root background, replacing the background the
        // layout gave it.
        Bitmap bitmap= BitmapFactory.decodeResource(getResources(), R.drawable.ic_none_head);
        mRlayoutInvitedRoot.setBackgroundDrawable(new BitmapDrawable(BitmapUtil.roundCorners(bitmap, 12, false)));
        setBottomNotifyWidth();
    }

    // The bottom notice text takes 67% of the screen width
    private void setBottomNotifyWidth()
    {
        // Example: on a 1080-pixel-wide screen, 1080 * 0.67 = 723.6, which the int cast truncates
        // to 723.
        mTxtInvitedBottomNotify.getLayoutParams().width=(int)(ScreenUtil.getScreenWidth(currentActivity)*0.67);
    }

    @OnClick({R.id.circle_btn_invited_start,R.id.circle_btn_invited_refuse,R.id.circle_btn_invited_refuse_cancel,R.id.txt_invited_connecting,R.id.txt_invited_follow,R.id.txt_invited_unfollow,R.id.circle_btn_invited_hang_up,R.id.txt_invited_praise})
    public void setClickListener(View view)
    {
        // An id with no matching case leaves the screen as it is.
        switch (view.getId())
        {
            case R.id.circle_btn_invited_start://接受邀请
            {
                // Finishing after opening the next screen keeps Back from returning to the
                // invitation.
                openActivity(currentActivity,DirectSeedingActivity.class);
                finish();
            }
            break;
            case R.id.circle_btn_invited_refuse://拒绝按钮
            {
                finish();
            }
            break;
            case R.id.circle_btn_invited_refuse_cancel:
            {
                finish();
            }
            break;
            case R.id.txt_invited_connecting://正在连接点击进入底部状态栏
            {
                showConnectedLayout();
            }
            break;
            case R.id.txt_invited_follow://关注
            {
                // Follow and unfollow swap visibility, so one of the two shows after each click;
                // only the views change here.
                mTxtInvitedUnFollow.setVisibility(View.VISIBLE);
                mTxtInvitedFollow.setVisibility(View.GONE);
            }
            break;
            case R.id.txt_invited_unfollow://取消关注
            {
                mTxtInvitedFollow.setVisibility(View.VISIBLE);
                mTxtInvitedUnFollow.setVisibility(View.GONE);
            }
            break;
            case R.id.circle_btn_invited_hang_up://结束按钮
            {
                finish();
            }
            break;
        }
    }

    private void showConnectedLayout()
    {
        // Loading and hang-up are hidden and the detail, center, bottom and portrait views are
        // shown. Nothing in this class reverses this, so the change is one way.
        mLlayoutLoading.setVisibility(View.GONE);
        mRlMemberDetialInfo.setVisibility(View.VISIBLE);//很多文本隐藏和显示
        mCircleBtnInvitedhangUp.setVisibility(View.GONE);
        mRlayoutFillCodeCenterInfo.setVisibility(View.VISIBLE);
        mLlayoutInvitedBottomBtn.setVisibility(View.VISIBLE);
        mTxtInvitedBottomNotify.setVisibility(View.VISIBLE);
        mImgViewPortrait.setVisibility(View.VISIBLE);
        mRlayoutInvitedInfo.setVisibility(View.VISIBLE);
    }
}
