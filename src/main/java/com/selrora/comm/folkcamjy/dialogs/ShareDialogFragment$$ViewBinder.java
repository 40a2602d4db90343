/*
 * Binds the grid, the cancel text and the tips text of ShareDialogFragment. No listeners are
 * attached here; the fragment sets its own in initData. unbind clears all three fields.
 */
package com.selrora.comm.folkcamjy.dialogs;

import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selrora.comm.folkcamjy.R;

public class ShareDialogFragment$$ViewBinder<T extends ShareDialogFragment> implements ButterKnife.ViewBinder<T> {
	@Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		// findRequiredView fails with the quoted field name when the id is absent.
		view = finder.findRequiredView(source, R.id.share_gv_dialog, "field 'mShareGvDialog'");
		target.mShareGvDialog = finder.castView(view, R.id.share_gv_dialog, "field 'mShareGvDialog'");
		view = finder.findRequiredView(source, R.id.share_tv_cancle, "field 'mShareTvCancle'");
		target.mShareTvCancle = finder.castView(view, R.id.share_tv_cancle, "field 'mShareTvCancle'");
		view = finder.findRequiredView(source, R.id.tv_tips, "field 'mTvTips'");
		target.mTvTips = finder.castView(view, R.id.tv_tips, "field 'mTvTips'");
	}

	@Override public void unbind(T target) {
		target.mShareGvDialog = null;
		target.mShareTvCancle = null;
		target.mTvTips = null;
	}
}
