/*
 * Shows a loading spinner with an optional line of text taken from the message argument.
 */
package com.selrora.comm.folkcamjy.dialogs;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selrora.comm.folkcamjy.R;
import com.selrora.comm.folkcamjy.dialogs.base.BaseDialogFragment;

/**
 * 网络请求时显示的加载框：一个转圈和一行提示文字
 */
public class LoadingDialogFragment extends BaseDialogFragment {

    /**
     * The message may be null or empty; initView then hides the text line.
     */
    public static LoadingDialogFragment newInstance(String message) {
        LoadingDialogFragment fragment = new LoadingDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString("message", message);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_loading, container, false);
    }

    @Override
    protected void initView(View v) {
        super.initView(v);
        TextView messageView = (TextView) v.findViewById(R.id.txt_loading_message);
        // A fragment built without newInstance has no arguments and is treated like a null
        // message.
        String message = getArguments() == null ? null : getArguments().getString("message");
        messageView.setText(message);
        // An empty or null message hides the text view entirely; for example, newInstance("")
        // shows only the spinner.
        messageView.setVisibility(TextUtils.isEmpty(message) ? View.GONE : View.VISIBLE);
    }
}
