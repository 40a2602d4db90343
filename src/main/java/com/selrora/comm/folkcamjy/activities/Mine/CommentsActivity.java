/*
 * Hosts a CommentPreviewFragment in the content container. The fragment is added only after the
 * container's first layout pass, with arguments chosen from the intent's "type" extra.
 */
package com.selrora.comm.folkcamjy.activities.Mine;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import butterknife.Bind;

import com.selrora.comm.folkcamjy.R;
import com.selrora.comm.folkcamjy.activities.base.BaseActivity;
import com.selrora.comm.folkcamjy.fragments.contact.CommentPreviewFragment;

public class CommentsActivity extends BaseActivity {
    @Bind(R.id.content_container)
    FrameLayout mContentContainer;
    private CommentPreviewFragment previewFragment;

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
        mContentContainer.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removing the listener first keeps later layout passes from adding the fragment
                // again.
                mContentContainer.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                addPreviewFragment();
            }
        });
    }

    /**
     * Adds the comment preview fragment, passing the extras of the intent on as its arguments.
     */
    private void addPreviewFragment() {
        FragmentManager fm = getSupportFragmentManager();
        if (previewFragment == null) {
            previewFragment = new CommentPreviewFragment();
        }
        Bundle arguments = new Bundle();
        if (getIntent().getExtras() != null) {
            // Type 1001 sends only the marker string, and 1002 sends the marker plus customerId.
            // Any other type, including an absent one (which getInt reads as 0), sends only
            // customerId. With no extras at all, the fragment gets an empty bundle.
            if (getIntent().getExtras().getInt("type") == 1001) {
                arguments.putString("CommentsActivity", "CommentsActivity");
            } else if (getIntent().getExtras().getInt("type") == 1002) {
                arguments.putString("CommentsActivity", "CommentsActivity");
                arguments.putString("customerId", getIntent().getExtras().getString("customerId"));
            } else {

                arguments.putString("customerId", getIntent().getExtras().getString("customerId"));
            }
        }
        previewFragment.setArguments(arguments);

        // The fragment is added under the tag "CommentPreviewFragment", and the transaction is
        // committed right away from the layout callback.
        fm.beginTransaction().add(R.id.content_container, previewFragment, "CommentPreviewFragment").commit();


    }
}
