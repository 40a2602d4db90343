/*
 * Binds the message text and confirm button of SexDialogFragment, and routes taps on both confirm
 * and cancel to its setClickListener. The cancel button is only wired for clicks and never stored,
 * so unbind clears just the two stored fields.
 */
package com.selrora.comm.folkcamjy.dialogs;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selrora.comm.folkcamjy.R;

public class SexDialogFragment$$ViewBinder<T extends SexDialogFragment> implements ButterKnife.ViewBinder<T> {
	@Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		// findRequiredView fails with a message naming the field when the id is missing, so a
		// layout lacking it breaks at bind time.
		view = finder.findRequiredView(source, R.id.txt_convert_dialog_money, "field 'mConMey'");
		target.mConMey = finder.castView(view, R.id.txt_convert_dialog_money, "field 'mConMey'");
		view = finder.findRequiredView(source, R.id.btn_common_dialog_confirm, "field 'mConfirm' and method 'setClickListener'");
		target.mConfirm = finder.castView(view, R.id.btn_common_dialog_confirm, "field 'mConfirm'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(
				android.view.View clicked
			) {
				target.setClickListener(clicked);
			}
		});
		// The description names only the method because there is no cancel field; the looked-up
		// view gets a listener and is then dropped.
		view = finder.findRequiredView(source, R.id.btn_common_dialog_cancel, "method 'setClickListener'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(
				android.view.View clicked
			) {
				target.setClickListener(clicked);
			}
		});
	}

	@Override public void unbind(T target) {
		target.mConMey = null;
		target.mConfirm = null;
	}
}
