/*
 * Dialog that lists missed calls passed under the "MissMsg" argument, showing each entry's post
 * title and call time. initData reads the list and gives the ListView an inner adapter over it.
 * onStart sets the window to 80% of the screen width. It limits the height to 40% of the screen
 * height when there are more than five entries. The close icon dismisses it.
 */
package com.selrora.comm.folkcamjy.dialogs;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.selrora.comm.folkcamjy.R;
import com.selrora.comm.folkcamjy.bean.MissMsgBean;
import com.selrora.comm.folkcamjy.dialogs.base.BaseDialogFragment;
import com.selrora.comm.folkcamjy.util.LogUtil;
import com.selrora.comm.folkcamjy.util.ScreenUtil;
import com.selrora.comm.folkcamjy.util.StringUtils;
import com.selrora.comm.folkcamjy.util.TimeUtil;

import java.util.List;

/**
 * 未接来电弹框
 */
public class MissMsgDialogFragment extends BaseDialogFragment {
    @Bind(R.id.unconnect_money_lv)
    ListView mRechageMoneyLv;
    /**
     * Taken straight from the arguments and shared by the adapter and setDialogSize. Both read it
     * without a null check, so a list must be supplied; an empty one gives an empty dialog whose
     * height wraps its content.
     */
    private List<MissMsgBean.UnconnectedData> missMsgList;

    @Override
    public void onStart() {
        super.onStart();
        setDialogSize();
    }


    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.missmsg_dialog_layout, null);
        return contentView;
    }

    @Override
    protected void initData() {
        Bundle arguments = getArguments();
        missMsgList = (List<MissMsgBean.UnconnectedData>) arguments.getSerializable("MissMsg");
        MissMsgAdapter missMsgAdapter = new MissMsgAdapter();
        mRechageMoneyLv.setAdapter(missMsgAdapter);

    }

    @OnClick({R.id.unconnect_iv_close})
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.unconnect_iv_close:
                dismiss();
                break;

            default:
                break;
        }
    }

    private void setDialogSize() {
        Dialog dialog = getDialog();

        if (dialog != null) {
            int height;
            // Example: six entries on a 1920-pixel-high screen give a 768-pixel window with the
            // list scrolling inside. Five or fewer let the window wrap its content.
            if (missMsgList.size() > 5) {
                height = (int) (ScreenUtil.getScreenHeight(getActivity()) * 0.4);
            } else {
                height = WindowManager.LayoutParams.WRAP_CONTENT;
            }
            // On a 1080-pixel-wide screen this gives 864 pixels.
            int width = (int) (ScreenUtil.getScreenWidth(getActivity()) * 0.8f);
            dialog.getWindow().setLayout(width, height);
        }

    }

    private class MissMsgAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return missMsgList.size();
        }

        @Override
        public Object getItem(int position) {
            return missMsgList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are recycled: a row is inflated only when convertView is null, and its two text
            // views are kept in the tag so reuse skips findViewById.
            ViewHolder viewHolder = null;
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = View.inflate(getActivity(), R.layout.item_unconnect_lv, null);
                viewHolder.titleView = (TextView) convertView.findViewById(R.id.item_post_title);
                viewHolder.timeView = (TextView) convertView.findViewById(R.id.item_tv_time);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            MissMsgBean.UnconnectedData unconnectedData = missMsgList.get(position);
            viewHolder.titleView.setText(unconnectedData.postTitle);
            String callTime = unconnectedData.callTime;
            // callTime is parsed as a long and formatted through TimeUtil and StringUtils. An
            // empty value blanks the text, so a recycled row does not keep the previous row's
            // time.
            if (!TextUtils.isEmpty(callTime)) {
                String sdate = TimeUtil.formatTime(Long.parseLong(callTime));
                LogUtil.debug("sdate=========" + sdate);
                viewHolder.timeView.setText(StringUtils.formatTimeText(sdate));
            } else {
                viewHolder.timeView.setText("");
            }
            return convertView;
        }
    }

    /**
     * Holds one row's two text views between recycles. Being static, it keeps no reference to the
     * fragment.
     */
    static class ViewHolder {
        TextView titleView;
        TextView timeView;
    }


}
