/*
 * Connects each widget field of AccountDetailActivity to its view and clears those references
 * again. bind looks up one view ID at a time through the ButterKnife Finder and casts the result
 * into the target's field. unbind sets the same twenty-four fields back to null. Both methods must
 * stay in step with the @Bind annotations of the activity: a field added there needs a lookup here
 * and a matching null assignment in unbind.
 */
package com.selrora.comm.folkcamjy.activities.Mine;

import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selrora.comm.folkcamjy.R;

/**
 * The type bound T lets the same binder fill any subclass of AccountDetailActivity, since only the
 * inherited package-visible fields are touched.
 */
public class AccountDetailActivity$$ViewBinder<T extends AccountDetailActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * Every lookup is required. If the source has no view with the given ID, findRequiredView
     * fails with an exception whose message uses the quoted field description. A layout that drops
     * one of these IDs therefore stops binding at that field and leaves all later fields unset.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // castView converts the found View to the field's declared type, TextView here. A view of
        // a different class under this ID makes the cast fail, and the error carries the same
        // field description.
        view = finder.findRequiredView(source, R.id.txt_titlebar_title, "field 'titleTex'");
        target.titleTex = finder.castView(view, R.id.txt_titlebar_title, "field 'titleTex'");
        view = finder.findRequiredView(source, R.id.titlebar_imgBtn_back, "field 'backImgBtn'");
        target.backImgBtn = finder.castView(view, R.id.titlebar_imgBtn_back, "field 'backImgBtn'");
        view = finder.findRequiredView(source, R.id.txt_account_ruz, "field 'inMoneyTex'");
        target.inMoneyTex = finder.castView(view, R.id.txt_account_ruz, "field 'inMoneyTex'");
        view = finder.findRequiredView(source, R.id.txt_account_chuj, "field 'outMoneyTex'");
        target.outMoneyTex = finder.castView(view, R.id.txt_account_chuj, "field 'outMoneyTex'");
        view = finder.findRequiredView(source, R.id.txt_account_ser_time, "field 'serverTimeTex'");
        target.serverTimeTex = finder.castView(view, R.id.txt_account_ser_time, "field 'serverTimeTex'");
        view = finder.findRequiredView(source, R.id.txt_account_today_time, "field 'todayTimeTex'");
        target.todayTimeTex = finder.castView(view, R.id.txt_account_today_time, "field 'todayTimeTex'");
        view = finder.findRequiredView(source, R.id.txt_account_money, "field 'brokerageTex'");
        target.brokerageTex = finder.castView(view, R.id.txt_account_money, "field 'brokerageTex'");
        view = finder.findRequiredView(source, R.id.txt_account_shour, "field 'accountShourTex'");
        target.accountShourTex = finder.castView(view, R.id.txt_account_shour, "field 'accountShourTex'");
        view = finder.findRequiredView(source, R.id.txt_account_time, "field 'timeTex'");
        target.timeTex = finder.castView(view, R.id.txt_account_time, "field 'timeTex'");
        view = finder.findRequiredView(source, R.id.txt_account_residue_money, "field 'residueMoneyTex'");
        target.residueMoneyTex = finder.castView(view, R.id.txt_account_residue_money, "field 'residueMoneyTex'");
        view = finder.findRequiredView(source, R.id.txt_account_fuwu, "field 'serverTex'");
        target.serverTex = finder.castView(view, R.id.txt_account_fuwu, "field 'serverTex'");
        view = finder.findRequiredView(source, R.id.txt_account_sjsr, "field 'nowTex'");
        target.nowTex = finder.castView(view, R.id.txt_account_sjsr, "field 'nowTex'");
        view = finder.findRequiredView(source, R.id.txt_account_cj, "field 'cjTex'");
        target.cjTex = finder.castView(view, R.id.txt_account_cj, "field 'cjTex'");
        view = finder.findRequiredView(source, R.id.txt_account_server, "field 'serTex'");
        target.serTex = finder.castView(view, R.id.txt_account_server, "field 'serTex'");
        view = finder.findRequiredView(source, R.id.txt_account_ruzhang, "field 'ruzhangTex'");
        target.ruzhangTex = finder.castView(view, R.id.txt_account_ruzhang, "field 'ruzhangTex'");
        view = finder.findRequiredView(source, R.id.txt_account_benci, "field 'benciTex'");
        target.benciTex = finder.castView(view, R.id.txt_account_benci, "field 'benciTex'");
        view = finder.findRequiredView(source, R.id.txt_account_leixin, "field 'typeTex'");
        target.typeTex = finder.castView(view, R.id.txt_account_leixin, "field 'typeTex'");
        // The RelativeLayout fields are the containers whose visibility the activity toggles per
        // bill type. An ID here that points at a view of another class fails in castView.
        view = finder.findRequiredView(source, R.id.rlayout_account_sjsr, "field 'nowRalyout'");
        target.nowRalyout = finder.castView(view, R.id.rlayout_account_sjsr, "field 'nowRalyout'");
        view = finder.findRequiredView(source, R.id.rlayout_account_server, "field 'serverRalyout'");
        target.serverRalyout = finder.castView(view, R.id.rlayout_account_server, "field 'serverRalyout'");
        view = finder.findRequiredView(source, R.id.rlayout_account_fuwu, "field 'fuwuRalyout'");
        target.fuwuRalyout = finder.castView(view, R.id.rlayout_account_fuwu, "field 'fuwuRalyout'");
        view = finder.findRequiredView(source, R.id.rlayout_account_reg_status, "field 'statusRalyout'");
        target.statusRalyout = finder.castView(view, R.id.rlayout_account_reg_status, "field 'statusRalyout'");
        view = finder.findRequiredView(source, R.id.rlayout_account_fw, "field 'fwRalyout'");
        target.fwRalyout = finder.castView(view, R.id.rlayout_account_fw, "field 'fwRalyout'");
        view = finder.findRequiredView(source, R.id.rlayout_account_chujia, "field 'cjRalyout'");
        target.cjRalyout = finder.castView(view, R.id.rlayout_account_chujia, "field 'cjRalyout'");
        // statusTex is bound last. The order of lookups only decides which missing ID is reported
        // first, since the first failing lookup ends the method.
        view = finder.findRequiredView(source, R.id.txt_account_status, "field 'statusTex'");
        target.statusTex = finder.castView(view, R.id.txt_account_status, "field 'statusTex'");
    }

    /**
     * Setting each field to null releases these references. Code that reads the fields after
     * unbind gets null, so calls on them would throw NullPointerException.
     */
    @Override public void unbind(T target) {
        target.titleTex = null;
        target.backImgBtn = null;
        target.inMoneyTex = null;
        target.outMoneyTex = null;
        target.serverTimeTex = null;
        target.todayTimeTex = null;
        target.brokerageTex = null;
        target.accountShourTex = null;
        target.timeTex = null;
        target.residueMoneyTex = null;
        target.serverTex = null;
        target.nowTex = null;
        target.cjTex = null;
        target.serTex = null;
        target.ruzhangTex = null;
        target.benciTex = null;
        target.typeTex = null;
        target.nowRalyout = null;
        target.serverRalyout = null;
        target.fuwuRalyout = null;
        target.statusRalyout = null;
        target.fwRalyout = null;
        target.cjRalyout = null;
        target.statusTex = null;
    }
}
