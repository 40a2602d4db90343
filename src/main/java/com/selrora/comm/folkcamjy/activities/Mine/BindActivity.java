/*
 * Hosts one fragment at a time in a single content container, choosing it from the intent extras
 * once the container has first been laid out. initView registers a one-shot global layout listener
 * that calls showFragment only when no fragment already occupies the container, so a fragment the
 * fragment manager kept across recreation is not added twice. showFragment compares the "class"
 * extra with fixed names, copies the matching extras into the fragment's arguments and commits an
 * add transaction under a fixed tag.
 */
package com.selrora.comm.folkcamjy.activities.Mine;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import butterknife.Bind;

import com.selrora.comm.folkcamjy.R;
import com.selrora.comm.folkcamjy.activities.base.BaseActivity;
import com.selrora.comm.folkcamjy.fragments.mine.AddCardFragment;
import com.selrora.comm.folkcamjy.fragments.mine.AddCardNumFragment;
import com.selrora.comm.folkcamjy.fragments.mine.BindMobileFragment;
import com.selrora.comm.folkcamjy.fragments.mine.CashDetailFragment;
import com.selrora.comm.folkcamjy.fragments.mine.ForgetPayPwdFragment;
import com.selrora.comm.folkcamjy.fragments.mine.PrizeFragment;

/**
 * 绑定
 */
public class BindActivity extends BaseActivity {
    /**
     * Each fragment is created lazily in showFragment and kept for the activity's lifetime; at
     * most one is added per showFragment call, since the class names compared there all differ.
     */
    private CashDetailFragment mCashDetailFragment;
    private AddCardFragment mAddCardFragment;
    private AddCardNumFragment mAddCardNumFragment;
    private BindMobileFragment mBindMobileFragment;
    private ForgetPayPwdFragment mForgetPayPwdFragment;
    private PrizeFragment mPrizeFragment;

    @Bind(R.id.content_container)
    FrameLayout mContentContainer;


    @Override
    public boolean useStatusBarTint() {
        return true;
    }

    @Override
    public void initLayout() {
        // The layout must contain content_container, which the view binder looks up as a required
        // view.
        setContentView(R.layout.activity_contact_presonal);
    }

    @Override
    protected void initView() {
        super.initView();
        mContentContainer.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removing the listener first makes the body run on the first layout pass only,
                // not on every later relayout.
                mContentContainer.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                // The container is empty on a fresh start; after recreation it can already hold a
                // restored fragment, which must not be covered by a second add.
                if (getSupportFragmentManager().findFragmentById(R.id.content_container) == null) {
                    showFragment();
                }
            }
        });
    }

    // Picks the fragment to show from the "class" extra; without extras the mobile binding fragment is shown
    private void showFragment() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        // With extras present but a missing or unknown "class" value, no branch matches and the
        // container stays empty; the mobile binding fragment is used only when there are no extras
        // at all.
        if (getIntent().getExtras() != null) {
            if ("AddCardFragment".equals(getIntent().getExtras().getString("class"))) {
                if (mAddCardFragment == null) {
                    mAddCardFragment = new AddCardFragment();
                }
                // Missing money or isRechar extras are copied as null values; the fragment
                // receives whatever the caller put in the intent.
                Bundle bundle = new Bundle();
                bundle.putString("money", getIntent().getExtras().getString("money"));
                bundle.putString("isRechar", getIntent().getExtras().getString("isRechar"));
                mAddCardFragment.setArguments(bundle);
                fragmentManager.beginTransaction().add(R.id.content_container, mAddCardFragment, "AddCardFragment").commit();
            }
            if ("ForgetPayPwdFragment".equals(getIntent().getExtras().getString("class"))) {
                if (mForgetPayPwdFragment == null) {
                    mForgetPayPwdFragment = new ForgetPayPwdFragment();
                }
                fragmentManager.beginTransaction().add(R.id.content_container, mForgetPayPwdFragment, "ForgetPayPwdFragment").commit();
            }
            if ("AddCardNumFragment".equals(getIntent().getExtras().getString("class"))) {
                if (mAddCardNumFragment == null) {
                    mAddCardNumFragment = new AddCardNumFragment();
                }
                Bundle bundle = new Bundle();
                bundle.putString("money", getIntent().getExtras().getString("money"));
                bundle.putString("isRechar", getIntent().getExtras().getString("isRechar"));
                mAddCardNumFragment.setArguments(bundle);
                fragmentManager.beginTransaction().add(R.id.content_container, mAddCardNumFragment, "AddCardNumFragment").commit();
            }
            // The match is case-sensitive, so callers must send exactly "cashDetailFragment" with
            // a lower-case c, while the transaction tag below starts with upper case.
            if ("cashDetailFragment".equals(getIntent().getExtras().getString("class"))) {
                if (mCashDetailFragment == null) {
                    mCashDetailFragment = new CashDetailFragment();
                }
                Bundle bundle = new Bundle();
                bundle.putString("money", getIntent().getExtras().getString("money"));
                bundle.putString("name", getIntent().getExtras().getString("name"));
                bundle.putString("tel", getIntent().getExtras().getString("tel"));
                bundle.putString("address", getIntent().getExtras().getString("address"));
                bundle.putString("card", getIntent().getExtras().getString("card"));
                bundle.putString("openBank", getIntent().getExtras().getString("openBank"));
                bundle.putString("isRechar", getIntent().getExtras().getString("isRechar"));
                mCashDetailFragment.setArguments(bundle);
                fragmentManager.beginTransaction().add(R.id.content_container, mCashDetailFragment, "CashDetailFragment").commit();
            }
            if ("PrizeFragment".equals(getIntent().getExtras().getString("class"))) {
                if (mPrizeFragment == null) {
                    mPrizeFragment = new PrizeFragment();
                }
                fragmentManager.beginTransaction().add(R.id.content_container, mPrizeFragment, "PrizeFragment").commit();
            }
        } else {
            if (mBindMobileFragment == null) {
                mBindMobileFragment = new BindMobileFragment();
            }
            fragmentManager.beginTransaction().add(R.id.content_container, mBindMobileFragment, "BindMobileFragment").commit();
        }
    }
}
