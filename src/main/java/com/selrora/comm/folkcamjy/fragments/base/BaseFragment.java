package com.selrora.comm.folkcamjy.fragments.base;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.zhy.http.okhttp.OkHttpUtils;

public abstract class BaseFragment extends Fragment implements View.OnClickListener {

    protected Context context;
    /**
     * 当前fragment的根布局
     */
    protected View rootView;

    @Override
    public void onClick(View v) {
        onViewClicked(v);
    }

    protected void onViewClicked(View v){}

    protected void initData(){}

    protected void initViews(View rootView){}

    protected void initListeners(){}

    protected<T extends View> T findView(int resId){
        return (T)rootView.findViewById(resId);
    }
    protected<T extends View> T findViewWithClick(int resId, boolean withClick){
        T target = findView(resId);
        if(withClick){
            target.setOnClickListener(this);
        }
        return target;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = createView(inflater, container, savedInstanceState);
        context = getActivity();
        ButterKnife.bind(this, rootView);
        initData();
        initViews(rootView);
        initListeners();
        return rootView;
    }

    protected abstract View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        OkHttpUtils.getInstance().cancelTag(this);
    }
}
