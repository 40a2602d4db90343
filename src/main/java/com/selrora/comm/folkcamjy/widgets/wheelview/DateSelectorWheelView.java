/*
 * A compound view with an hour wheel, a minute wheel and cancel and confirm buttons. Each
 * constructor inflates the layout and wires listeners; setData must then fill both wheels, and
 * confirm reads the wheels' current values at click time and passes them to the listener set by
 * setTitleBtnClick.
 */
package com.selrora.comm.folkcamjy.widgets.wheelview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.selrora.comm.folkcamjy.R;

public class DateSelectorWheelView extends RelativeLayout implements View.OnClickListener, OnWheelChangedListener {
    private final String TAG = DateSelectorWheelView.class.getName();

    // 小时控件
    private WheelView wvHour;
    // 分钟控件
    private WheelView wvMinute;
    private LinearLayout llWheelViews;
    private Button mBtnTimeSelectorCancel;
    private Button mBtnTimeSelectorConfirm;

    // 小时数据
    private String[] hours = null;
    // 分钟数据
    private String[] minutes = null;

    private StrericWheelAdapter hourAdapter;
    private StrericWheelAdapter minuteAdapter;

    private OnDateSelectedListener listener;

    public DateSelectorWheelView(Context context) {
        super(context);
        initLayout(context);
    }

    public DateSelectorWheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initLayout(context);
    }

    public DateSelectorWheelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initLayout(context);
    }

    /**
     * Inflates into this view itself, so the child lookups below search the inflated layout.
     */
    private void initLayout(Context context) {
        LayoutInflater.from(context).inflate(R.layout.date_time_layout, this, true);

        llWheelViews = (LinearLayout) findViewById(R.id.ll_wheel_views);
        // The month and day ids hold the hour and minute wheels respectively.
        wvHour = (WheelView) findViewById(R.id.wv_date_of_month);
        wvMinute = (WheelView) findViewById(R.id.wv_date_of_day);

        mBtnTimeSelectorCancel = (Button) findViewById(R.id.btn_time_selector_cancel);
        mBtnTimeSelectorConfirm = (Button) findViewById(R.id.btn_time_selector_confirm);

        wvHour.addChangingListener(this);
        wvMinute.addChangingListener(this);


        mBtnTimeSelectorConfirm.setOnClickListener(this);
        mBtnTimeSelectorCancel.setOnClickListener(this);
    }

    /**
     * 设置小时和分钟的滚轮数据
     *
     * @param type 0,表示  00-05
     *             1,表示00-23
     */

    public void setData(int type) {
        // Type 0 gives six hours, "00" to "05"; type 1 gives 24; any other type leaves hours as it
        // was, null on a first call, and sets no current item below.
        if (type == 0) {
            hours = new String[]{"00", "01", "02", "03", "04", "05"};
        } else if (type == 1) {
            hours = new String[24];
            for (int i = 0; i < 24; i++) {
                // Single digits get a leading zero: 7 becomes "07", while 15 stays "15".
                if (i < 10) {
                    hours[i] = "0" + i;
                } else {
                    hours[i] = i + "";
                }
            }
        }

        // Nine fixed minute values, the same for every type, so values such as "25" cannot be
        // picked.
        minutes = new String[]{"00", "05", "10", "15", "20", "30", "40", "50", "55"};

        hourAdapter = new StrericWheelAdapter(hours);
        minuteAdapter = new StrericWheelAdapter(minutes);

        wvHour.setAdapter(hourAdapter);
        wvMinute.setAdapter(minuteAdapter);

        // Cyclic wheels wrap from the last value back to the first while scrolling.
        wvHour.setCyclic(true);
        wvMinute.setCyclic(true);
        // 设置默认选中的序号

        if (type == 0) {
            wvHour.setCurrentItem(0);
            wvMinute.setCurrentItem(0);
        } else if (type == 1) {
            // In the 24-entry list index 12 is "12"; the minute index 0 is "00".
            wvHour.setCurrentItem(12);
            wvMinute.setCurrentItem(0);
        }


        wvHour.setLabel("小时");
        wvMinute.setLabel("分钟");

    }


    /**
     * 设置滚轮对外事件的接口，采用"成员变量赋值的方式"
     *
     * @param listener
     */
    public void setTitleBtnClick(OnDateSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        // Wheel changes trigger nothing here; the chosen values are read only when confirm is
        // clicked.
        switch (wheel.getId()) {
            case R.id.wv_date_of_month: {
                break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_time_selector_cancel: {
                // With no listener set, both buttons do nothing.
                if (listener != null) {
                    listener.onCancel();
                }
                break;
            }
            case R.id.btn_time_selector_confirm: {
                if (listener != null) {
                    listener.onConfirm(wvHour.getCurrentItemValue(),
                            wvMinute.getCurrentItemValue()
                    );

                }
                break;
            }


        }
    }


}
