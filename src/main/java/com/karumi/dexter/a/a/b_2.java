/*
 * A permission listener that, on each denial, shows a one-button AlertDialog with a configured
 * title, message, button text and icon. Instances are made only through the nested builder: the
 * static a(Context) starts it, the setters fill fields from plain values or resource ids, and a()
 * builds the listener. Every call to onPermissionDenied builds and shows a new dialog from the
 * stored values, and its button only dismisses it.
 */
package com.karumi.dexter.a.a;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;

import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.karumi.dexter.listener.single.EmptyPermissionListener;

public class b_2 extends EmptyPermissionListener {

  private final Context a;
  private final String b;
  private final String c;
  private final String d;
  private final Drawable e;

  private b_2(Context context, String title, String message, String positiveButtonText,
      Drawable icon) {
    this.a = context;
    this.b = title;
    this.c = message;
    this.d = positiveButtonText;
    this.e = icon;
  }

  /**
   * The base handling runs first and the dialog is shown after it, so each denial opens a fresh
   * dialog.
   */
  @Override public void onPermissionDenied(PermissionDeniedResponse response) {
    super.onPermissionDenied(response);
    a();
  }

  private void a() {
    new AlertDialog.Builder(a).setTitle(b)
        .setMessage(c)
        .setPositiveButton(d, new DialogInterface.OnClickListener() {
          @Override public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
          }
        })
        .setIcon(e)
        .show();
  }

  public static class a_2 {

    private final Context a;
    private String b;
    private String c;
    private String d;
    private Drawable e;

    private a_2(Context context) {
      this.a = context;
    }

    public static a_2 a(Context context) {
      return new a_2(context);
    }

    public a_2 a(String title) {
      this.b = title;
      return this;
    }

    /**
     * The resource is looked up at once with the builder's context; a later call to either
     * a(String) or this overload replaces the title.
     */
    public a_2 a(@StringRes int titleResId) {
      b = a.getString(titleResId);
      return this;
    }

    public a_2 b(String message) {
      this.c = message;
      return this;
    }

    public a_2 b(@StringRes int messageResId) {
      c = a.getString(messageResId);
      return this;
    }

    public a_2 c(String positiveButtonText) {
      this.d = positiveButtonText;
      return this;
    }

    public a_2 c(@StringRes int positiveButtonTextResId) {
      d = a.getString(positiveButtonTextResId);
      return this;
    }

    public a_2 a(Drawable icon) {
      this.e = icon;
      return this;
    }

    /**
     * The drawable is resolved right away from the context's resources rather than when the dialog
     * is shown.
     */
    public a_2 d(@DrawableRes int iconResId) {
      e = a.getResources().getDrawable(iconResId);
      return this;
    }

    /**
     * Unset title, message and button text become "", so the dialog never gets a null string from
     * these; the icon is passed on as is, even when null.
     */
    public b_2 a() {
      String title = b == null ? "" : b;
      String message = c == null ? "" : c;
      String positiveButtonText = d == null ? "" : d;
      return new b_2(a, title, message, positiveButtonText, e);
    }
  }
}
