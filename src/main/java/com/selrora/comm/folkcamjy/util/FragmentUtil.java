/*
 * Looks up a fragment by tag in the activity's framework fragment manager and removes it in a
 * transaction; a null activity or an unknown tag does nothing. Every other public method forwards
 * to removeFragment unchanged, whatever its name suggests.
 */
package com.selrora.comm.folkcamjy.util;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;

/**
 * Removes the fragment (a dialog) kept under a tag, so the dialog shown next under the same tag is
 * the only one. Callers call this one job under several names.
 */
public class FragmentUtil {

    public static void removeFragment(Activity activity, String tag) {
        if (activity == null) return;
        FragmentManager fm = activity.getFragmentManager();
        Fragment fragment = fm.findFragmentByTag(tag);
        if (fragment != null) {
            // commitAllowingStateLoss lets this run after the activity has saved its state, where
            // commit would throw; the removal is applied asynchronously and may be lost if that
            // state is restored.
            fm.beginTransaction().remove(fragment).commitAllowingStateLoss();
        }
    }

    public static void removeFragmentByTag(Activity activity, String tag) {
        removeFragment(activity, tag);
    }

    public static void removeByTag(Activity activity, String tag) {
        removeFragment(activity, tag);
    }

    /**
     * Despite its name, this records nothing; like the methods below it, it only removes the
     * tagged fragment.
     */
    public static void recordFragment(Activity activity, String tag) {
        removeFragment(activity, tag);
    }

    public static void markFragmentTag(Activity activity, String tag) {
        removeFragment(activity, tag);
    }

    public static void closeDialog(Activity activity, String tag) {
        removeFragment(activity, tag);
    }

    public static void recordTag(Activity activity, String tag) {
        removeFragment(activity, tag);
    }

    public static void handleFragmentTag(Activity activity, String tag) {
        removeFragment(activity, tag);
    }

    public static void registerFragment(Activity activity, String tag) {
        removeFragment(activity, tag);
    }

    public static void setFragmentTag(Activity activity, String tag) {
        removeFragment(activity, tag);
    }

    public static void log(Activity activity, String tag) {
        removeFragment(activity, tag);
    }

    public static void trackFragment(Activity activity, String tag) {
        removeFragment(activity, tag);
    }
}
