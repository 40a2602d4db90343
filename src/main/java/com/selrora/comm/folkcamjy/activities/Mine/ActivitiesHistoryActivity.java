/*
 * Hosts two tabs in the main_content container, an invitation history fragment and a request
 * history fragment, and switches between them. initView reads the optional type extra and creates
 * both fragments, initListener picks the first tab from type, and later taps on the tab texts go
 * through setClickListener. showTab hands off to replaceFragment, which adds a fragment on its
 * first show and afterwards only hides and shows it, so both fragments stay in the
 * FragmentManager.
 */
package com.selrora.comm.folkcamjy.activities.Mine;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.selrora.comm.folkcamjy.R;
import com.selrora.comm.folkcamjy.activities.base.BaseActivity;
import com.selrora.comm.folkcamjy.fragments.mine.InvitationHtyFragment;
import com.selrora.comm.folkcamjy.fragments.mine.RequestAtyFragment;

/**
 * 我的活动记录
 */
public class ActivitiesHistoryActivity extends BaseActivity {



    @Bind(R.id.titlebar_imgBtn_back)
    ImageButton mImgBtnBack;
    @Bind(R.id.ll_hty_title_bar)
    LinearLayout mLlHtyTitleBar;
    @Bind(R.id.txt_invitation_hty)
    TextView mTxtInvitation;
    @Bind(R.id.txt_request_hty)
    TextView mTxtRequest;
    @Bind(R.id.myView)
    public View mViewBg;

    /**
     * Starts empty so the equals checks in initListener work when no extra was passed.
     */
    private String type = "";

    private FragmentManager fragmentManager;
    private String[] titles;
    private Fragment currentFragment;

    InvitationHtyFragment invitationFragment;
    RequestAtyFragment requestFragment;

    @Override
    public void initLayout() {
        setContentView(R.layout.activity_activities_history);
    }



    @Override
    protected void initView() {
        super.initView();
        if(getIntent().getExtras() != null) {
            type = getIntent().getExtras().getString("type", "");
        }

        fragmentManager = getSupportFragmentManager();
        titles = new String[] {"请求看", "请求看"};
        invitationFragment = InvitationHtyFragment.newInstance("", "");
        requestFragment = RequestAtyFragment.newInstance("", "");

    }


    @Override
    protected void initListener() {
        super.initListener();
        mImgBtnBack.setVisibility(View.VISIBLE);
        mLlHtyTitleBar.setVisibility(View.VISIBLE);
        // Example: type "2" shows requestFragment at position 1 and selects the request text; "1"
        // or any other value, including empty, shows the invitation tab.
        if(type.equals("1")) {
            // The value is written into the fragment's argument bundle before showTab adds the
            // fragment; this needs newInstance to have given the fragment arguments.
            invitationFragment.getArguments().putString("type","1");
            showTab(invitationFragment, 0);
            mTxtInvitation.setSelected(true);
            mTxtRequest.setSelected(false);
        } else if (type.equals("2")) {
            requestFragment.getArguments().putString("type","1");
            showTab(requestFragment, 1);
            mTxtInvitation.setSelected(false);
            mTxtRequest.setSelected(true);
        } else {
            showTab(invitationFragment, 0);
            mTxtInvitation.setSelected(true);
            mTxtRequest.setSelected(false);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @OnClick({ R.id.titlebar_imgBtn_back,R.id.txt_invitation_hty,R.id.txt_request_hty})
    public void setClickListener(View v) {
        switch (v.getId()) {
            case R.id.titlebar_imgBtn_back:
                this.finish();
                break;
            case R.id.txt_invitation_hty:
                showTab(invitationFragment,0);
                mTxtInvitation.setSelected(true);
                mTxtRequest.setSelected(false);
                break;
            case R.id.txt_request_hty:
                showTab(requestFragment,1);
                mTxtInvitation.setSelected(false);
                mTxtRequest.setSelected(true);
                break;
        }
    }

    @Override
    protected void initData() {
        super.initData();
    }

    public void showTab(Fragment target, int postion) {
        replaceFragment(R.id.main_content, target, postion);
    }

    public void replaceFragment(int containerViewId, Fragment target,
                                int num) {
            // Tapping the tab already shown does nothing, since target equals currentFragment.
            if(!target.equals(currentFragment)){
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                // The class name serves as the tag, and the isAdded check keeps a fragment from
                // being added twice.
                if (!target.isAdded()) {//没有添加到fragment的管理类别中
                    transaction.add(containerViewId, target, target.getClass().getName());
                }
                if (target.isHidden()) {
                    transaction.show(target);
                }
                // currentFragment is null on the first call, so nothing is hidden then.
                if (currentFragment != null) {
                    if (currentFragment.isVisible()) {
                        transaction.hide(currentFragment);
                    }
                }
                currentFragment=target;
                // commit schedules the transaction instead of running it at once.
                transaction.commit();
            }
    }
}
