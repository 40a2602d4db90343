/*
 * Shows one person's detail page by adding a PresonalDetailFragment into the content container and
 * passing along the extras this activity received.
 */
package com.selrora.comm.folkcamjy.activities.contact;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import butterknife.Bind;

import com.selrora.comm.folkcamjy.R;
import com.selrora.comm.folkcamjy.activities.base.BaseActivity;
import com.selrora.comm.folkcamjy.fragments.contact.PresonalDetailFragment;

public class ContactPresonalActivity extends BaseActivity {
    @Bind(R.id.content_container)
    FrameLayout mContentContainer;

    private PresonalDetailFragment detailFragment;

    @Override
    public boolean useStatusBarTint() {
        return true;
    }

    @Override
    public void initLayout() {
        setContentView(R.layout.activity_contact_presonal);
    }

    @Override
    protected void initView() {
        super.initView();
        // The fragment is added only after the container's first layout pass. The listener removes
        // itself first, so later layouts do not add the fragment again.
        mContentContainer.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                mContentContainer.getViewTreeObserver().removeGlobalOnLayoutListener(this);

                addDetailFragment();
            }
        });

    }

    private void addDetailFragment() {
        String customerId = getIntent().getStringExtra("customerId");
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        if (detailFragment == null) {
            detailFragment = new PresonalDetailFragment();
        }
        // Copies the caller's extras into the fragment's arguments: customerId as given, possibly
        // null; isjchat, defaulting to false; and relationType, defaulting to 3.
        Bundle bundle = new Bundle();
        bundle.putString("customerId", customerId);
        bundle.putBoolean("isjchat", getIntent().getBooleanExtra("isjchat",false));
        bundle.putInt("relationType", getIntent().getIntExtra("relationType", 3));    //关系类型
        detailFragment.setArguments(bundle);
        // The arguments are set before the add so the fragment can read them when it is created.
        // The tag lets the fragment be found later by that name.
        ft.add(R.id.content_container, detailFragment, "PresonalDetailFragment").commit();
    }
}
