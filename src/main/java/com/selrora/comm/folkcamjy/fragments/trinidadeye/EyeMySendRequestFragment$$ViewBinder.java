/*
 * Copies five views out of the fragment's inflated layout into its fields and clears them again.
 * bind looks up each id with findRequiredView, then castView converts the view to the field's
 * declared type. unbind sets the same five fields back to null, which is why the fragment checks
 * them before use.
 */
package com.selrora.comm.folkcamjy.fragments.trinidadeye;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.selrora.comm.folkcamjy.R;
import com.selrora.comm.folkcamjy.widgets.EmptyLayout;
import com.selrora.comm.folkcamjy.widgets.PullToRefresh.PullToRefreshLayout;
import com.selrora.comm.folkcamjy.widgets.PullToRefresh.PullableListView;

public class EyeMySendRequestFragment$$ViewBinder<T extends EyeMySendRequestFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted description only labels the field in the exception ButterKnife raises when the
    // view is missing or has the wrong type.
    view = finder.findRequiredView(source, R.id.plv_my_send_request, "field 'mLvMySendRequest'");
    target.mLvMySendRequest = finder.castView(view, R.id.plv_my_send_request, "field 'mLvMySendRequest'");
    view = finder.findRequiredView(source, R.id.prl_my_send_request, "field 'pullToRefreshLayout'");
    target.pullToRefreshLayout = finder.castView(view, R.id.prl_my_send_request, "field 'pullToRefreshLayout'");
    view = finder.findRequiredView(source, R.id.llayout_login_or_register, "field 'mLlaoutLoginOrRegister'");
    target.mLlaoutLoginOrRegister = finder.castView(view, R.id.llayout_login_or_register, "field 'mLlaoutLoginOrRegister'");
    view = finder.findRequiredView(source, R.id.emptyLayout_my_send_request, "field 'emptyLayout'");
    target.emptyLayout = finder.castView(view, R.id.emptyLayout_my_send_request, "field 'emptyLayout'");
    view = finder.findRequiredView(source, R.id.btn_login_reg, "field 'btnLogin'");
    target.btnLogin = finder.castView(view, R.id.btn_login_reg, "field 'btnLogin'");
  }

  @Override
  public void unbind(T target) {
    // After this runs, any fragment code that touches these fields must allow for null.
    target.mLvMySendRequest = null;
    target.pullToRefreshLayout = null;
    target.mLlaoutLoginOrRegister = null;
    target.emptyLayout = null;
    target.btnLogin = null;
  }
}
