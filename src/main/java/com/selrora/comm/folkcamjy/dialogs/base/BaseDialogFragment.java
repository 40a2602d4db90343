/*
 * Base for dialog fragments that builds a title-less dialog with a transparent background and lets
 * subclasses supply the content view. It binds the annotated fields, then calls initData and
 * initView in that order. show swallows exceptions and dismiss allows state loss, so both can be
 * called late in the host's lifecycle. It also keeps a success callback and an optional denial
 * callback per request code for runtime permission requests.
 */
package com.selrora.comm.folkcamjy.dialogs.base;

import android.app.DialogFragment;
import android.app.FragmentManager;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import butterknife.ButterKnife;

import java.util.HashMap;
import java.util.Map;

public abstract class BaseDialogFragment extends DialogFragment {

    protected View contentView;
    /**
     * Key: request code
     */
    private Map<Integer, Runnable> allowableRunnables = new HashMap<Integer, Runnable>();
    /**
     * Key: request code
     */
    private Map<Integer, Runnable> deniedRunnables = new HashMap<Integer, Runnable>();

    abstract protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    protected void initView(View v) {
    }

    protected void initData() {
    }

    @Override
    public
    @Nullable
    View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The window is changed before the content is returned, so the dialog never draws a title
        // bar or the default background behind the content.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        contentView = createContentView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, contentView);
        initData();
        initView(contentView);
        return contentView;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields, so the fragment does not keep views after they are
        // destroyed.
        ButterKnife.unbind(this);
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            super.show(manager, tag);
        } catch (Exception e) {
        }
    }

    @Override
    public void dismiss() {
        // Allowing state loss avoids the exception that is thrown when the host has already saved
        // its state.
        super.dismissAllowingStateLoss();
    }


    /**
     * Request the specified permission for the specified request code.
     */
    protected void requestPermission(int requestCode, String[] requestPermission, Runnable allowableRunnable, Runnable deniedRunnable) {
        if (allowableRunnable == null) {
            throw new IllegalArgumentException("allowableRunnable == null");
        }
        // A second request with the same code replaces the stored success callback, while a null
        // denied callback leaves any earlier one for that code in place.
        allowableRunnables.put(requestCode, allowableRunnable);
        if (deniedRunnable != null) {
            deniedRunnables.put(requestCode, deniedRunnable);
        }
        if (Build.VERSION.SDK_INT >= 23) {//6.0
            requestPermissions(requestPermission, requestCode);
        } else {
            // Below API 23 permissions are granted at install, so the success callback runs at
            // once and no result callback follows.
            allowableRunnable.run();
        }
    }

    /**
     * @return Whether the permission is granted.
     */
    protected boolean hasPermission(String permission) {
        return !needsRuntimePermission() || ContextCompat.checkSelfPermission(getActivity(), permission) == PackageManager.PERMISSION_GRANTED;
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first grant result decides the outcome, so a granted first permission runs the
        // success callback even if the others were denied. An empty result array counts as denial.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            allowableRunnables.get(requestCode).run();
        } else {
            // the denied callback is optional
            Runnable deniedRunnable = deniedRunnables.get(requestCode);
            if (deniedRunnable != null) {
                deniedRunnable.run();
            }
        }
    }

    private boolean needsRuntimePermission() {
        return Build.VERSION.SDK_INT > 22;
    }


}
