/*
 * Base class for fragments that builds the view through the createView hook, binds ButterKnife
 * fields to it, and then calls a fixed series of empty setup hooks that subclasses override.
 * Clicks go from onClick to onViewClicked and then to onViewClick. When the view is destroyed, the
 * bound fields are released and OkHttpUtils requests tagged with this fragment are cancelled.
 */
package com.selrora.comm.folkcamjy.fragments.base;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.zhy.http.okhttp.OkHttpUtils;

import java.util.List;

public abstract class BaseFragment extends Fragment implements View.OnClickListener {

    /**
     * Set to the host activity in onCreateView, so it is null before the view is created.
     */
    protected Context context;
    /**
     * 当前fragment的根布局
     */
    protected View rootView;

    @Override
    public void onClick(View v) {
        onViewClicked(v);
    }

    /**
     * Subclasses can override either level of the click chain; onViewClick is reached only if
     * onViewClicked is not overridden.
     */
    protected void onViewClicked(View v){ onViewClick(v); }

    protected void onViewClick(View v){}

    protected void initData(){}

    protected void initViews(View rootView){}

    protected void initListeners(){}

    protected void initView(View rootView){}

    protected void initView(){}

    protected void setupView(View rootView){}

    protected void initListener(){}

    protected void setListeners(){}

    protected void bindListeners(){}

    /**
     * Unchecked cast: a wrong type fails with ClassCastException where the result is assigned.
     * Works only after onCreateView has set rootView.
     */
    protected<T extends View> T findView(int resId){
        return (T)rootView.findViewById(resId);
    }
    protected<T extends View> T findViewWithClick(int resId, boolean withClick){
        T target = findView(resId);
        if(withClick){
            // Registers this fragment, so a click on the view reaches onViewClick. An id that is
            // not found gives null, which fails here.
            target.setOnClickListener(this);
        }
        return target;
    }

    /** The child fragment of this type that the child manager restored, or null. */
    protected <T extends Fragment> T restoredChild(Class<T> type) {
        List<Fragment> restored = getChildFragmentManager().getFragments();
        // The support child manager's list may be null, so it is checked; the first fragment of
        // the matching type is returned.
        if (restored != null) {
            for (Fragment f : restored) {
                if (type.isInstance(f)) {
                    return type.cast(f);
                }
            }
        }
        return null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // rootView is set before binding and before the hooks, so findView works inside every
        // hook.
        rootView = createView(inflater, container, savedInstanceState);
        context = getActivity();
        ButterKnife.bind(this, rootView);
        // initData runs first, so state it sets is ready for the view hooks; the listener hooks
        // run last, after the views exist.
        initData();
        initViews(rootView);
        initView(rootView);
        initView();
        setupView(rootView);
        initListeners();
        initListener();
        setListeners();
        bindListeners();
        return rootView;
    }

    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return createContentView(inflater, container, savedInstanceState);
    }

    /**
     * Returns null by default, so a subclass must override this or createView to have any view at
     * all.
     */
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields, then cancels pending requests tagged with this fragment.
        ButterKnife.unbind(this);
        OkHttpUtils.getInstance().cancelTag(this);
    }
}
