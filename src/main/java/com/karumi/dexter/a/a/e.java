/*
 * A permission listener that shows a long Snackbar when a permission is denied, optionally with
 * one action button. The nested builder takes the parent view and message up front; the action
 * setters either take a caller's click listener or install a default that opens this app's system
 * settings page. a() copies the builder's fields into the listener unchanged, and each denial
 * builds and shows a new Snackbar.
 */
package com.karumi.dexter.a.a;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.support.annotation.StringRes;
import android.support.design.widget.Snackbar;
import android.view.View;
import android.view.ViewGroup;

import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.karumi.dexter.listener.single.EmptyPermissionListener;

public class e extends EmptyPermissionListener {

  private final ViewGroup a;
  private final String b;
  private final String c;
  private final View.OnClickListener d;

  private e(ViewGroup parent, String text, String actionText,
      View.OnClickListener actionListener) {
    this.a = parent;
    this.b = text;
    this.c = actionText;
    this.d = actionListener;
  }

  @Override public void onPermissionDenied(PermissionDeniedResponse response) {
    super.onPermissionDenied(response);
    a();
  }

  private void a() {
    Snackbar snackbar = Snackbar.make(a, b, Snackbar.LENGTH_LONG);
    // The action is added only when both text and listener are set; for example a("Retry", null)
    // leaves a plain Snackbar with no button.
    if (c != null && d != null) {
      snackbar.setAction(c, d);
    }

    snackbar.show();
  }

  public static class a_2 {

    private final ViewGroup a;
    private final String b;
    private String c;
    private View.OnClickListener d;

    private a_2(ViewGroup parent, String text) {
      this.a = parent;
      this.b = text;
    }

    /**
     * Creates a new builder
     *
     * @param parent The view to find a parent from. This view is used for
     * {@link Snackbar#make(View, CharSequence, int)}.
     * @param text The message to show.
     *
     * @return The builder
     * */
    public static a_2 a(ViewGroup parent, String text) {
      return new a_2(parent, text);
    }

    public static a_2 a(ViewGroup parent, @StringRes int textResId) {
      // The text is resolved with the parent's context when the builder is created.
      return a(parent, parent.getContext().getString(textResId));
    }

    public a_2 a(String actionText, View.OnClickListener listener) {
      this.c = actionText;
      d = listener;
      return this;
    }

    public a_2 a(@StringRes int actionTextResId, View.OnClickListener listener) {
      return a(a.getContext().getString(actionTextResId), listener);
    }

    /**
     * Text-only variant: the click handler is fixed to open the app details screen for this
     * package, built from "package:" plus the package name.
     */
    public a_2 a(String actionText) {
      this.c = actionText;
      d = new View.OnClickListener() {
        @Override public void onClick(View view) {
          Context context = a.getContext();
          Intent intent =
              new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + context.getPackageName()));
          intent.addCategory(Intent.CATEGORY_DEFAULT);
          // NEW_TASK is set because the context comes from a view and startActivity needs this
          // flag when that context is not an Activity.
          intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
          context.startActivity(intent);
        }
      };
      return this;
    }

    public a_2 a(@StringRes int actionTextResId) {
      return a(a.getContext().getString(actionTextResId));
    }

    /**
     * No defaults are filled in, so action text and listener stay null unless a setter ran.
     */
    public e a() {
      return new e(a, b, c, d);
    }
  }
}
