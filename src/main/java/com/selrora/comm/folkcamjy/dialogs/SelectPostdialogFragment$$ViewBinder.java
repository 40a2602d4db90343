/*
 * Binds the seven views of SelectPostdialogFragment from its inflated layout and sends clicks on
 * both row containers and on the send text to the fragment's one onClick method. That method tells
 * the three apart by view id. bind has to run after the layout is inflated and before the fragment
 * reads any bound field. unbind nulls the same seven fields that bind filled.
 */
package com.selrora.comm.folkcamjy.dialogs;

import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selrora.comm.folkcamjy.R;

public class SelectPostdialogFragment$$ViewBinder<T extends SelectPostdialogFragment> implements ButterKnife.ViewBinder<T> {
	@Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		// findRequiredView fails with a message naming the quoted field when the id is missing
		// from the layout. A layout without any of these ids therefore breaks at bind time, not
		// later through a null field.
		view = finder.findRequiredView(source, R.id.title_checkbox1, "field 'titleCheckbox1'");
		target.titleCheckbox1 = finder.castView(view, R.id.title_checkbox1, "field 'titleCheckbox1'");
		view = finder.findRequiredView(source, R.id.post_tv_title1, "field 'postTvTitle1'");
		target.postTvTitle1 = finder.castView(view, R.id.post_tv_title1, "field 'postTvTitle1'");
		view = finder.findRequiredView(source, R.id.rl_container1, "field 'rlContainer1' and method 'onClick'");
		target.rlContainer1 = finder.castView(view, R.id.rl_container1, "field 'rlContainer1'");
		// The listener goes on the view just looked up. The debouncing base class drops rapid
		// repeat taps before they reach target.onClick.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(
				android.view.View clicked
			) {
				target.onClick(clicked);
			}
		});
		view = finder.findRequiredView(source, R.id.title_checkbox2, "field 'titleCheckbox2'");
		target.titleCheckbox2 = finder.castView(view, R.id.title_checkbox2, "field 'titleCheckbox2'");
		view = finder.findRequiredView(source, R.id.post_tv_title2, "field 'postTvTitle2'");
		target.postTvTitle2 = finder.castView(view, R.id.post_tv_title2, "field 'postTvTitle2'");
		// The second row is wired the same way as the first, so both rows arrive in the fragment's
		// single switch.
		view = finder.findRequiredView(source, R.id.rl_container2, "field 'rlContainer2' and method 'onClick'");
		target.rlContainer2 = finder.castView(view, R.id.rl_container2, "field 'rlContainer2'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(
				android.view.View clicked
			) {
				target.onClick(clicked);
			}
		});
		// The send text is stored as a field and also made clickable, because the fragment both
		// relabels it and reacts to taps on it.
		view = finder.findRequiredView(source, R.id.post_tv_send, "field 'postTvSend' and method 'onClick'");
		target.postTvSend = finder.castView(view, R.id.post_tv_send, "field 'postTvSend'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(
				android.view.View clicked
			) {
				target.onClick(clicked);
			}
		});
	}

	@Override public void unbind(T target) {
		// Only the fields are nulled here; the click listeners set in bind stay on their views.
		target.titleCheckbox1 = null;
		target.postTvTitle1 = null;
		target.rlContainer1 = null;
		target.titleCheckbox2 = null;
		target.postTvTitle2 = null;
		target.rlContainer2 = null;
		target.postTvSend = null;
	}
}
