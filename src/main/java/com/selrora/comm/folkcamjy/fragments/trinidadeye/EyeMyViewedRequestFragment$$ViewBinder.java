/*
 * Binds the five views of the viewed-request layout into fields of EyeMyViewedRequestFragment and
 * releases them. bind resolves each id with findRequiredView and casts it with castView to the
 * field's type, so a missing id or a mismatched view fails at bind time with the quoted field
 * name. The list is cast to a plain ListView field here.
 */
package com.selrora.comm.folkcamjy.fragments.trinidadeye;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.selrora.comm.folkcamjy.R;
import com.selrora.comm.folkcamjy.widgets.EmptyLayout;
import com.selrora.comm.folkcamjy.widgets.PullToRefresh.PullToRefreshLayout;

public class EyeMyViewedRequestFragment$$ViewBinder<T extends EyeMyViewedRequestFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.plv_my_viewed_request, "field 'mLvMyViewedRequest'");
    target.mLvMyViewedRequest = finder.castView(view, R.id.plv_my_viewed_request, "field 'mLvMyViewedRequest'");
    view = finder.findRequiredView(source, R.id.prl_my_viewed_request, "field 'pullToRefreshLayout'");
    target.pullToRefreshLayout = finder.castView(view, R.id.prl_my_viewed_request, "field 'pullToRefreshLayout'");
    view = finder.findRequiredView(source, R.id.emptyLayout_my_viewed_request, "field 'emptyLayout'");
    target.emptyLayout = finder.castView(view, R.id.emptyLayout_my_viewed_request, "field 'emptyLayout'");
    view = finder.findRequiredView(source, R.id.llayout_login_or_register, "field 'mLlaoutLoginOrRegister'");
    target.mLlaoutLoginOrRegister = finder.castView(view, R.id.llayout_login_or_register, "field 'mLlaoutLoginOrRegister'");
    view = finder.findRequiredView(source, R.id.btn_login_reg, "field 'btnLogin'");
    target.btnLogin = finder.castView(view, R.id.btn_login_reg, "field 'btnLogin'");
  }

  @Override
  public void unbind(T target) {
    // After unbind all five fields are null; the fragment's updateLoginState reads three of them
    // without null checks, so it must not run after this.
    target.mLvMyViewedRequest = null;
    target.pullToRefreshLayout = null;
    target.emptyLayout = null;
    target.mLlaoutLoginOrRegister = null;
    target.btnLogin = null;
  }
}
