/*
 * Binds RedPayDialogFragment's four views by id into its fields and clears them in unbind. It
 * attaches no click listeners, because the fragment wires the send view itself in initData.
 */
package com.selrora.comm.folkcamjy.dialogs;

import android.view.View;

import butterknife.ButterKnife;

import com.selrora.comm.folkcamjy.R;

public class RedPayDialogFragment$$ViewBinder<T extends RedPayDialogFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.txt_send_red_package, "field 'mTvSendPackage'");
    target.mTvSendPackage = finder.castView(view, R.id.txt_send_red_package, "field 'mTvSendPackage'");
    view = finder.findRequiredView(source, R.id.edit_red_package_amount, "field 'mEditRedPackageAmount'");
    target.mEditRedPackageAmount = finder.castView(view, R.id.edit_red_package_amount, "field 'mEditRedPackageAmount'");
    // The id edit_red_package_blessing feeds mTvmaxWB, which bindArguments fills with the
    // available-balance hint; red_package_bless feeds mEdtBless, the remark input.
    view = finder.findRequiredView(source, R.id.edit_red_package_blessing, "field 'mTvmaxWB'");
    target.mTvmaxWB = finder.castView(view, R.id.edit_red_package_blessing, "field 'mTvmaxWB'");
    view = finder.findRequiredView(source, R.id.red_package_bless, "field 'mEdtBless'");
    target.mEdtBless = finder.castView(view, R.id.red_package_bless, "field 'mEdtBless'");
  }

  @Override public void unbind(T target) {
    target.mTvSendPackage = null;
    target.mEditRedPackageAmount = null;
    target.mTvmaxWB = null;
    target.mEdtBless = null;
  }
}
