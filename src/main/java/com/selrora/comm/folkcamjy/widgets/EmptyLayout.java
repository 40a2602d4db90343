package com.selrora.comm.folkcamjy.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.selrora.comm.folkcamjy.R;

/**
 * The loading / network error / no data overlay under the name most screens use: a
 * LoadingStateView driven by an error type. A tap on it in the error or no-data state goes to the
 * layout click listener, so the screen can load again.
 */
public class EmptyLayout extends LoadingStateView {
    /** Error types: network error, loading, no data. */
    public static final int NO_NET = 1;
    public static final int LOADING = 2;
    public static final int DATA_FAILED = 3;

    private int errorType = LOADING;
    private String notifyInfo;
    private View.OnClickListener layoutClickListener;
    private OnLayoutClickListener onLayoutClickListener;

    /** Either method may be written; both are called on a tap. */
    public interface OnLayoutClickListener {
        default void onLayoutClick() {
        }

        default void onClick() {
        }
    }

    public EmptyLayout(Context context) {
        this(context, null);
    }

    public EmptyLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(this);
    }

    public void setErrorType(int type) {
        errorType = type;
        switch (type) {
            case NO_NET:
                setNetError();
                break;
            case LOADING:
                setLoading();
                break;
            case DATA_FAILED:
                setEmptyData(true, notifyInfo != null ? notifyInfo : getResources().getString(R.string.widgets_empty),
                        false, null, true, NORMALVIEW);
                break;
            default:
                dismiss();
                break;
        }
    }

    public void setNotifyInfo(String info) {
        notifyInfo = info;
        ((TextView) findViewById(R.id.tv_empty)).setText(info);
    }

    public void setInfoImg(int resId) {
        ((ImageView) findViewById(R.id.empty_iv_icon)).setImageResource(resId);
    }

    public void setOnLayoutClickListener(View.OnClickListener listener) {
        layoutClickListener = listener;
    }

    public void setOnLayoutClickListener(OnLayoutClickListener listener) {
        onLayoutClickListener = listener;
    }

    public void setOnLayoutListener(OnLayoutClickListener listener) {
        onLayoutClickListener = listener;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // While loading a tap does nothing.
        if (errorType != NO_NET && errorType != DATA_FAILED) {
            return;
        }
        if (layoutClickListener != null) {
            layoutClickListener.onClick(this);
        }
        if (onLayoutClickListener != null) {
            onLayoutClickListener.onLayoutClick();
            onLayoutClickListener.onClick();
        }
    }
}
