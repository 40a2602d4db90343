/*
 * Shows the reward-rules page that PrizeFragment adds on top of itself, with a title and a back
 * button. initData stores the fragment manager, and initViews shows the back button and sets the
 * title. Pressing back pops the back-stack entry that PrizeFragment pushed, which removes this
 * page and shows PrizeFragment again.
 */
package com.selrora.comm.folkcamjy.fragments.mine;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.selrora.comm.folkcamjy.R;
import com.selrora.comm.folkcamjy.fragments.base.BaseFragment;

public class PrizeRuleFragment extends BaseFragment {
    @Bind(R.id.txt_titlebar_title)
    TextView mTxtTitleBarTitle;
    @Bind(R.id.titlebar_imgBtn_back)
    ImageButton mBack;
    private FragmentManager fragmentManager;

    @Override
    protected View createView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // With a null parent, layout params on the root of fragment_prize_rule are not resolved
        // against any container.
        return layoutInflater.inflate(R.layout.fragment_prize_rule, null);
    }

    @Override
    protected void initData() {
        fragmentManager = getFragmentManager();
    }

    @Override
    protected void initViews(View rootView) {
        super.initViews(rootView);

        mBack.setVisibility(View.VISIBLE);
        mTxtTitleBarTitle.setText("奖励规则");

    }

    /**
     * Relies on fragmentManager having been set in initData before the user can press back.
     */
    @OnClick(R.id.titlebar_imgBtn_back)
    public void doClick(View view) {
        switch (view.getId()) {
            case R.id.titlebar_imgBtn_back:
                fragmentManager.popBackStack();
                break;

            default:
                break;
        }
    }

}
