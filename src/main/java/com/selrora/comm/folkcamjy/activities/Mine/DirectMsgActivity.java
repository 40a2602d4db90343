/*
 * Hosts a private-message screen: it shows the back button, sets the title and places one
 * DirectFragment into main_content. switchFragment adds a fragment the first time it is shown,
 * shows it if it is hidden, hides the previously visible one and remembers the target in
 * currentFragment. Later calls can therefore switch between fragments without adding them again.
 */
package com.selrora.comm.folkcamjy.activities.Mine;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Bind;

import com.selrora.comm.folkcamjy.R;
import com.selrora.comm.folkcamjy.activities.base.BaseActivity;
import com.selrora.comm.folkcamjy.fragments.mine.DirectFragment;

public class DirectMsgActivity extends BaseActivity {

    private FragmentManager fragmentManager;
    private Fragment currentFragment;
    private DirectFragment directFragment;
    @Bind(R.id.titlebar_imgBtn_back)
    ImageButton mImgBtnBack;
    @Bind(R.id.txt_titlebar_title)
    TextView mTxtTitleBarTitle;

    @Override
    public void initLayout() {
        setContentView(R.layout.activity_activities_direct_msg);
    }

    @Override
    protected void initView() {
        super.initView();
        // fragmentManager must be set before showFragment, because switchFragment begins its
        // transaction on it.
        fragmentManager = getSupportFragmentManager();
        directFragment = DirectFragment.newInstance("","");
        showFragment(directFragment, 0);
    }

    @Override
    protected void initListener() {
        super.initListener();
        mImgBtnBack.setVisibility(View.VISIBLE);
        mTxtTitleBarTitle.setText("私信");
    }

    /**
     * 切换显示得的Fragment
     *
     * @param from
     * @param to
     */
    public void showFragment(Fragment to, int from) {
        switchFragment(R.id.main_content, to, from);
    }

    /**
     * 切换Fragment
     *
     * @param container
     * @param target
     */
    public void switchFragment(int container, Fragment target, int position) {
        //判断目标fragment是否为当前的fragment,如果是,返回
        if (target.equals(currentFragment)) {
            // Selecting the current fragment again does nothing, so no empty transaction is
            // committed.
            return;
        }
        //开启一个fragment事务,
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        //判断目标是否添加过
        if (!target.isAdded()) {
            // The fragment is tagged with its class name.
            fragmentTransaction.add(container, target, target.getClass()
                    .getName());
        }
        //是否隐藏
        if (target.isHidden()) {
            fragmentTransaction.show(target);
        }
        //开启隐藏当前页
        if (currentFragment != null && currentFragment.isVisible()) {
            // Only a visible current fragment is hidden; on the first call currentFragment is
            // null, so only the add runs.
            fragmentTransaction.hide(currentFragment);
        }
        //将当前的页赋值为目标页
        currentFragment = target;
        fragmentTransaction.commit();
    }

    @Override
    protected void initData() {
        super.initData();

    }
}
