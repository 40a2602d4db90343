/*
 * Renders the signed-in state from FolkApplication.currentUser and routes taps on the page's rows
 * to their screens. showUser repaints the avatar, name and login button on every onResume and
 * whenever the page is shown again after being hidden. onViewClicked first serves the rows that
 * need no account. It then sends every other tap to LoginActivity while currentUser is null, and
 * only after that opens the chosen screen. Adding a row means registering its id in one of the two
 * arrays and adding a case in the matching switch of onViewClicked.
 */
package com.selrora.comm.folkcamjy.fragments.mine;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.selrora.comm.folkcamjy.R;
import com.selrora.comm.folkcamjy.activities.Mine.ActivitiesHistoryActivity;
import com.selrora.comm.folkcamjy.activities.Mine.CommentsActivity;
import com.selrora.comm.folkcamjy.activities.Mine.DirectMsgActivity;
import com.selrora.comm.folkcamjy.activities.Mine.LoginActivity;
import com.selrora.comm.folkcamjy.activities.Mine.PayManageActivity;
import com.selrora.comm.folkcamjy.activities.Mine.PersonProfileActivity;
import com.selrora.comm.folkcamjy.activities.Mine.QuestionsActivity;
import com.selrora.comm.folkcamjy.activities.Mine.SetTagActivity;
import com.selrora.comm.folkcamjy.activities.Mine.SettingActivity;
import com.selrora.comm.folkcamjy.activities.Mine.SettingEyeActivity;
import com.selrora.comm.folkcamjy.activities.contact.ContactListActivity;
import com.selrora.comm.folkcamjy.activities.jchat.ChatListActivity;
import com.selrora.comm.folkcamjy.activities.message.MessageAccountActivity;
import com.selrora.comm.folkcamjy.activities.message.MessageFansActivity;
import com.selrora.comm.folkcamjy.activities.message.MessagePushActivity;
import com.selrora.comm.folkcamjy.activities.message.MessageReportActivity;
import com.selrora.comm.folkcamjy.activities.message.MessageSystemActivity;
import com.selrora.comm.folkcamjy.activities.message.MessageTopicActivity;
import com.selrora.comm.folkcamjy.api.bean.UserBean;
import com.selrora.comm.folkcamjy.app.FolkApplication;
import com.selrora.comm.folkcamjy.dialogs.LoginPwdInputDialogFragment;
import com.selrora.comm.folkcamjy.fragments.base.BaseFragment;

/**
 * 首页"我的"标签：用户头像和昵称（未登录时为登录入口），以及个人的各项入口
 */
public class MineFragment extends BaseFragment {

    /**
     * 不需要登录的入口
     */
    private static final int[] OPEN_ROWS = {R.id.rlayout_mine_setting, R.id.rlayout_mine_questions,
            R.id.rlayout_mine_msg_system};
    /**
     * 需要登录的入口，未登录时打开登录界面
     */
    private static final int[] USER_ROWS = {R.id.rlayout_mine_wallet, R.id.rlayout_mine_pay_manage,
            R.id.rlayout_mine_history, R.id.rlayout_mine_contacts, R.id.rlayout_mine_chat,
            R.id.rlayout_mine_direct, R.id.rlayout_mine_comments, R.id.rlayout_mine_msg_topic,
            R.id.rlayout_mine_msg_report, R.id.rlayout_mine_msg_account, R.id.rlayout_mine_msg_fans,
            R.id.rlayout_mine_msg_push, R.id.rlayout_mine_tag, R.id.rlayout_mine_setting_eye};

    /**
     * Avatar, name and login button are kept as fields because showUser updates them on each
     * refresh.
     */
    private ImageView mImgAvatar;
    private TextView mTxtName;
    private TextView mBtnLogin;

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_mine, container, false);
    }

    @Override
    protected void initViews(View view) {
        super.initViews(view);
        // Avatar and name are in neither array but are registered here. Because they are not in
        // the first switch, tapping them while signed out also opens LoginActivity.
        mImgAvatar = findViewWithClick(R.id.img_mine_avatar, true);
        mTxtName = findViewWithClick(R.id.txt_mine_name, true);
        // The login button has no case of its own. It is visible only while currentUser is null,
        // so its tap always lands on the LoginActivity branch.
        mBtnLogin = findViewWithClick(R.id.btn_mine_login, true);
        // Each row id from both arrays is registered the same way as the header views; the arrays
        // only decide which switch in onViewClicked handles it.
        for (int id : OPEN_ROWS) {
            findViewWithClick(id, true);
        }
        for (int id : USER_ROWS) {
            findViewWithClick(id, true);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-reads currentUser when coming back from any screen opened here, so a sign-in made in
        // LoginActivity is picked up on return.
        showUser();
    }

    /**
     * MainActivity 切换标签时只隐藏、显示本页，所以显示时也刷新用户信息
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            showUser();
        }
    }

    private void showUser() {
        UserBean user = FolkApplication.currentUser;
        // With no user, the default avatar is set directly instead of through Glide.
        if (user == null) {
            mTxtName.setText("未登录");
            mBtnLogin.setVisibility(View.VISIBLE);
            mImgAvatar.setImageResource(R.drawable.ic_mine_avatar);
        } else {
            mTxtName.setText(user.nickName);
            mBtnLogin.setVisibility(View.GONE);
            // The same default avatar serves as the placeholder while loading and as the image
            // when the load fails.
            Glide.with(this).load(user.photo).placeholder(R.drawable.ic_mine_avatar)
                    .error(R.drawable.ic_mine_avatar).into(mImgAvatar);
        }
    }

    @Override
    protected void onViewClicked(View v) {
        switch (v.getId()) {
            // These three rows open without an account; returning here skips the sign-in check
            // below.
            case R.id.rlayout_mine_setting:
                open(SettingActivity.class);
                return;
            case R.id.rlayout_mine_questions:
                open(QuestionsActivity.class);
                return;
            case R.id.rlayout_mine_msg_system:
                open(MessageSystemActivity.class);
                return;
        }
        // For example, a wallet tap while signed out misses the first switch, reaches this check
        // and opens LoginActivity instead of the password dialog.
        if (FolkApplication.currentUser == null) {
            open(LoginActivity.class);
            return;
        }
        switch (v.getId()) {
            case R.id.img_mine_avatar:
            case R.id.txt_mine_name:
                open(PersonProfileActivity.class);
                break;
            // The dialog is created with "Mine" and shown through the activity's platform
            // FragmentManager under the tag loginPwdInputDialogFragment.
            case R.id.rlayout_mine_wallet:
                // 输入登录密码后进入钱包
                LoginPwdInputDialogFragment.newInstance("Mine")
                        .show(getActivity().getFragmentManager(), "loginPwdInputDialogFragment");
                break;
            case R.id.rlayout_mine_pay_manage:
                open(PayManageActivity.class);
                break;
            case R.id.rlayout_mine_history:
                open(ActivitiesHistoryActivity.class);
                break;
            case R.id.rlayout_mine_contacts:
                open(ContactListActivity.class);
                break;
            case R.id.rlayout_mine_chat:
                open(ChatListActivity.class);
                break;
            case R.id.rlayout_mine_direct:
                open(DirectMsgActivity.class);
                break;
            case R.id.rlayout_mine_comments:
                // 1001：本人收到的评价
                Intent intent = new Intent(context, CommentsActivity.class);
                intent.putExtra("type", 1001);
                startActivity(intent);
                break;
            case R.id.rlayout_mine_msg_topic:
                open(MessageTopicActivity.class);
                break;
            case R.id.rlayout_mine_msg_report:
                open(MessageReportActivity.class);
                break;
            case R.id.rlayout_mine_msg_account:
                open(MessageAccountActivity.class);
                break;
            case R.id.rlayout_mine_msg_fans:
                open(MessageFansActivity.class);
                break;
            case R.id.rlayout_mine_msg_push:
                open(MessagePushActivity.class);
                break;
            case R.id.rlayout_mine_tag:
                open(SetTagActivity.class);
                break;
            case R.id.rlayout_mine_setting_eye:
                open(SettingEyeActivity.class);
                break;
        }
    }

    /**
     * Starts the given activity with a plain Intent built from the base fragment's context, with
     * no extras.
     */
    private void open(Class<?> clazz) {
        startActivity(new Intent(context, clazz));
    }
}
