/*
 * Wires the warning dialog's layout views into the fragment's fields and sends clicks from its
 * cancel and send views to the fragment's single onClick handler. bind looks up each required view
 * in the source by id, casts it to the field's type and stores it. unbind clears the same six
 * fields, so the fragment stops holding views once they are released. bind must run after the
 * layout has been inflated.
 */
package com.selrora.comm.folkcamjy.dialogs;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selrora.comm.folkcamjy.R;

public class _WarnForWalletFragment$$ViewBinder<T extends _WarnForWalletFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with the quoted description when the id is missing from the
        // source, so every id listed here must exist in the inflated layout.
        view = finder.findRequiredView(source, R.id.txt_red_package_title_label, "field 'mTxtRedPackageTitleLabel'");
        target.mTxtRedPackageTitleLabel = finder.castView(view, R.id.txt_red_package_title_label, "field 'mTxtRedPackageTitleLabel'");
        view = finder.findRequiredView(source, R.id.edit_red_package_blessing, "field 'mTvTips'");
        target.mTvTips = finder.castView(view, R.id.edit_red_package_blessing, "field 'mTvTips'");
        view = finder.findRequiredView(source, R.id.tv_warn_tip, "field 'mTvWarnTip'");
        target.mTvWarnTip = finder.castView(view, R.id.tv_warn_tip, "field 'mTvWarnTip'");
        view = finder.findRequiredView(source, R.id.txt_cancle_package, "field 'mTxtCanclePackage' and method 'onClick'");
        target.mTxtCanclePackage = finder.castView(view, R.id.txt_cancle_package, "field 'mTxtCanclePackage'");
        // Both clickable views share one handler, and the debouncing listener drops repeat clicks
        // that arrive before the first one has been handled, so a double tap reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    android.view.View v
            ) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.txt_send_red_package, "field 'mTxtSendRedPackage' and method 'onClick'");
        target.mTxtSendRedPackage = finder.castView(view, R.id.txt_send_red_package, "field 'mTxtSendRedPackage'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    android.view.View v
            ) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.llayout_red_package_root, "field 'mLlayoutRedPackageRoot'");
        target.mLlayoutRedPackageRoot = finder.castView(view, R.id.llayout_red_package_root, "field 'mLlayoutRedPackageRoot'");
    }

    @Override
    public void unbind(T target) {
        target.mTxtRedPackageTitleLabel = null;
        target.mTvTips = null;
        target.mTvWarnTip = null;
        target.mTxtCanclePackage = null;
        target.mTxtSendRedPackage = null;
        target.mLlayoutRedPackageRoot = null;
    }
}
