/*
 * Shows a read-only list of system notices, passed in through the "data" intent extra as
 * parcelable GetUpDataBean items. NotiAdapter renders each item as a version label and a formatted
 * issue time read straight from notiList. Tapping an item opens WebActivity with that item's
 * gotoUrl when it has one. The back button is wired through the @OnClick doClick method and only
 * finishes the activity.
 */
package com.selrora.comm.folkcamjy.activities.Mine;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.selrora.comm.folkcamjy.R;
import com.selrora.comm.folkcamjy.activities.base.BaseActivity;
import com.selrora.comm.folkcamjy.activities.web.WebActivity;
import com.selrora.comm.folkcamjy.api.bean.GetUpDataBean;
import com.selrora.comm.folkcamjy.util.TimeUtil;

import java.util.ArrayList;

/**
 *  系统通知页
 */
public class SystemNotiActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    @Bind(R.id.txt_titlebar_title) TextView mTxtTitleBarTitle;  // 页面标题
    @Bind(R.id.titlebar_imgBtn_back) ImageButton mBack;         // 返回键
    @Bind(R.id.list_sts) ListView mListView;                    // 系统通知列表

    /**
     * Set once in initView from the intent and read by both the adapter and onItemClick; it stays
     * null when the extra is absent.
     */
    private ArrayList<GetUpDataBean> notiList;                                     // 通知数据


    @Override
    public void initLayout() {
        setContentView(R.layout.activity_sys_noti);
    }

    @Override
    public boolean useStatusBarTint() {
        return true;
    }

    @Override
    protected void initListener() {
        super.initListener();
        mTxtTitleBarTitle.setText("系统通知");
        mListView.setOnItemClickListener(this);

    }

    @Override
    protected void initView() {
        super.initView();
        // The adapter reads this field on every call rather than holding its own copy, so it must
        // be assigned before the list asks for rows.
        notiList = getIntent().getParcelableArrayListExtra("data");
        NotiAdapter adapter = new NotiAdapter();
        mListView.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        super.initData();
        mBack.setVisibility(View.VISIBLE);
    }

    @OnClick({R.id.titlebar_imgBtn_back})
    public void doClick(View view){
        switch (view.getId()) {
            case R.id.titlebar_imgBtn_back:
                finish();
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Items whose gotoUrl is null or empty do nothing when tapped.
        if (!TextUtils.isEmpty(notiList.get(position).gotoUrl)) {
            Intent intent = new Intent(currentActivity, WebActivity.class);
            intent.putExtra("url", notiList.get(position).gotoUrl);
            startActivity(intent);
        }
    }

    class NotiAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // Zero when the extra was missing, so the list shows no rows and onItemClick is never
            // reached with a null list.
            return notiList == null ? 0 : notiList.size();
        }

        @Override
        public Object getItem(int position) {
            return notiList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ItemHolder holder = null;


            // Rows are recycled: a new row is inflated and tagged with a fresh holder only when
            // convertView is null; otherwise its holder comes back from the tag.
            if (convertView == null) {
                holder = new ItemHolder();
                convertView = View.inflate(currentActivity, R.layout.item_sys_noti, null);
                convertView.setTag(holder);
            } else {
                holder = (ItemHolder) convertView.getTag();
            }
            // The holder's views are looked up again on every call, so recycled and new rows take
            // the same path.
            holder.label = (TextView) convertView.findViewById(R.id.txt_sys_lable);
            holder.time = (TextView) convertView.findViewById(R.id.txt_sys_time);


            // A null or empty versionName leaves only the fixed text around an empty gap.
            holder.label.setText("镜玩  " +
                    (TextUtils.isEmpty(notiList.get(position).versionName)? "" : notiList.get(position).versionName)+
                    "  主要更新");
            // issueTime is a string that Long.valueOf must parse as a whole number before
            // TimeUtil.formatTime formats it; a null or empty value leaves the time blank.
            holder.time.setText(TextUtils.isEmpty(notiList.get(position).issueTime) ?
                    "" : (TimeUtil.formatTime(Long.valueOf(notiList.get(position).issueTime + "")) + ""));

            return convertView;
        }
    }

    /**
     * Caches a row's two text views and is stored as that row's tag.
     */
    public static class ItemHolder {
        TextView label;
        TextView time;
    }


}
