/*
 * Binds the nine fields of an AccountSafeActivity to views found by id in the given source, and
 * nulls all nine again in unbind. The fields are the title, phone, email and protection-status
 * texts, the back button, and the four tappable rows for password, email, protection and phone.
 * Each lookup is required, so a layout lacking any of these ids makes binding fail with the quoted
 * field name in the error. castView gives each found view the field's type.
 */
package com.selrora.comm.folkcamjy.activities.Mine;

import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selrora.comm.folkcamjy.R;

public class AccountSafeActivity$$ViewBinder<T extends AccountSafeActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind( final ButterKnife.Finder finder , final T target , Object source ) {
        target.titleTex= finder.castView((View) finder.findRequiredView(
                source, R.id.txt_titlebar_title, "field 'titleTex'"), R.id.txt_titlebar_title, "field 'titleTex'");
        target.telTex= finder.castView((View) finder.findRequiredView(
                source, R.id.txt_account_tel, "field 'telTex'"), R.id.txt_account_tel, "field 'telTex'");
        target.emailTex= finder.castView((View) finder.findRequiredView(
                source, R.id.txt_account_email, "field 'emailTex'"), R.id.txt_account_email, "field 'emailTex'");
        target.backImgBtn= finder.castView((View) finder.findRequiredView(
                source, R.id.titlebar_imgBtn_back, "field 'backImgBtn'"), R.id.titlebar_imgBtn_back, "field 'backImgBtn'");
        target.pwdRlayout=finder.castView((View)finder.findRequiredView(
                source, R.id.rlayout_account_pwd, "field 'pwdRlayout'"), R.id.rlayout_account_pwd, "field 'pwdRlayout'");
        target.emailRlayout=finder.castView((View)finder.findRequiredView(
                source, R.id.rlayout_account_email, "field 'emailRlayout'"), R.id.rlayout_account_email, "field 'emailRlayout'");
        target.protectRlayout=finder.castView((View)finder.findRequiredView(
                source, R.id.rlayout_account_protect, "field 'protectRlayout'"), R.id.rlayout_account_protect, "field 'protectRlayout'");
        target.telRlayout=finder.castView((View)finder.findRequiredView(
                source, R.id.rlayout_account_tel, "field 'telRlayout'"), R.id.rlayout_account_tel, "field 'telRlayout'");
        // The protection status text, which the activity's onResume fills from acctProtect.
        target.mTxtPro=finder.castView((View)finder.findRequiredView(
                source, R.id.txt_account_pro, "field 'mTxtPro'"), R.id.txt_account_pro, "field 'mTxtPro'");
    }

    @Override
    public void unbind( T target ) {
        // Every field set in bind is cleared here, so any later access to these fields finds null.
        target.titleTex = null;
        target.telTex = null;
        target.emailTex = null;
        target.backImgBtn = null;
        target.pwdRlayout = null;
        target.emailRlayout = null;
        target.protectRlayout=null;
        target.telRlayout=null;
        target.mTxtPro=null;
    }
}
