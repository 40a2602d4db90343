/*
 * Shows a two-level job picker: the left list holds fixed job groups, and the right list holds the
 * jobs of the selected group. Tapping a job returns it to the caller as the "result" extra with
 * RESULT_OK and closes the screen. initView builds jobGroups, a list of maps that holds each
 * group's name under key "1" and its String[] of jobs under key "2". ParentJobAdapter reads the
 * names and SubJobAdapter reads the arrays. Selecting a group replaces the right list's adapter
 * with a new SubJobAdapter over that group's array, so jobGroups is the only data source for both
 * lists.
 */
package com.selrora.comm.folkcamjy.activities.Mine;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;

import com.selrora.comm.folkcamjy.R;
import com.selrora.comm.folkcamjy.activities.base.BaseActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ChooseJobActivity extends BaseActivity {
    @Bind(R.id.list_job_parent)
    ListView mListJobParent;
    @Bind(R.id.list_job_sub)
    ListView mListJobSub;

    @Bind(R.id.txt_titlebar_title)
    TextView mTxtTitleBarTitle;

    private SubJobAdapter subJobAdapter;
    /**
     * Filled once in initView in display order. A position in this list is both the row position
     * in the left list and the index used to fetch the sub-array on click.
     */
    private ArrayList<Map<String, Object>> jobGroups = new ArrayList<Map<String, Object>>();
    @Override
    public void initLayout() {
       setContentView(R.layout.activity_choose_job);
    }
    @Override
    protected void initListener() {
        super.initListener();
        mTxtTitleBarTitle.setText("选择您从事的职业");

    }


    @Override
    protected void initView() {
        super.initView();
        Map<String, Object> technology = new HashMap<>();
        Map<String, Object> finance = new HashMap<>();
        Map<String, Object> business = new HashMap<>();
        Map<String, Object> manufacture = new HashMap<>();
        Map<String, Object> transport = new HashMap<>();
        Map<String, Object> culture = new HashMap<>();
        Map<String, Object> entertainment = new HashMap<>();
        Map<String, Object> publiccause = new HashMap<>();
        Map<String, Object> student = new HashMap<>();
        Map<String, Object> none_data = new HashMap<>();

        String[] technology_sub = { "互联网","IT","通讯","电信运营","网络游戏"};
        String[] finance_sub = { "投资","股票/运营","保险","银行","信任/担保"};
        String[] business_sub = { "咨询","个体运营","美容美发","旅游","酒店餐饮","休闲娱乐","贸易","汽车","房地产","物业管理","装修/装潢"};
        String[] manufacture_sub = { "建筑","土木工程","机械制造","电子","生物医药","食品","服装","能源"};
        String[] transport_sub = { "航空","铁路","船运/船舶","公共交通","物流运输"};
        String[] culture_sub = { "媒体出版","设计","文化传播","广告创意","动漫","公共/会展","摄影"};
        String[] entertainment_sub = {"影视","运动体育","音乐","模特"};
        String[] publiccause_sub = {"医疗","法律","教育","政府机关","科研","公益"};
        String[] student_sub = {"学生"};
        // The last group holds a single empty string, so selecting it shows one blank row, and
        // tapping that row returns an empty result.
        String[] none_sub = {""};

        // key "1": group name, key "2": the group's job names
        technology.put("1","信息技术");
        technology.put("2",technology_sub);
        finance.put("1","金融保险");
        finance.put("2",finance_sub);
        business.put("1","商业服务");
        business.put("2",business_sub);
        manufacture.put("1","工程制造");
        manufacture.put("2",manufacture_sub);
        transport.put("1","交通运输");
        transport.put("2",transport_sub);
        culture.put("1","文化传播");
        culture.put("2",culture_sub);
        entertainment.put("1","娱乐体育");
        entertainment.put("2",entertainment_sub);
        publiccause.put("1","公共事业");
        publiccause.put("2",publiccause_sub);
        student.put("1","学生");
        student.put("2",student_sub);
        none_data.put("1","无");
        none_data.put("2",none_sub);

        // The add order fixes the row order on screen and the position mapping used by the click
        // listener below.
        jobGroups.add(technology);
        jobGroups.add(finance);
        jobGroups.add(business);
        jobGroups.add(manufacture);
        jobGroups.add(transport);
        jobGroups.add(culture);
        jobGroups.add(entertainment);
        jobGroups.add(publiccause);
        jobGroups.add(student);
        jobGroups.add(none_data);


        ParentJobAdapter parentJobAdapter = new ParentJobAdapter();
        mListJobParent.setAdapter(parentJobAdapter);
        // Before any click, the right list shows the first group's jobs, which matches the top row
        // on the left.
        String[] subItems = (String[]) jobGroups.get(0).get("2");
        subJobAdapter = new SubJobAdapter(subItems);
        mListJobSub.setAdapter(subJobAdapter);

        mListJobParent.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes jobGroups directly because ParentJobAdapter shows one row per
                // entry in the same order. For example, tapping the third row shows the third
                // group's eleven jobs.
                String[] subItems = (String[]) jobGroups.get(position).get("2");
                subJobAdapter = new SubJobAdapter(subItems);
                mListJobSub.setAdapter(subJobAdapter);
                subJobAdapter.notifyDataSetChanged();

            }
        });


    }
    /**
     * Lists one group's job names. The array is kept as given, and its length is the row count.
     */
    public class SubJobAdapter extends BaseAdapter{
        String[] items = null;

        public SubJobAdapter(String[] subItems) {
            items = subItems;
        }

        @Override
        public int getCount() {
            return items.length;
        }

        @Override
        public Object getItem(int position) {
            return items[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public void notifyDataSetChanged() {
            super.notifyDataSetChanged();

        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            JobViewHolder holder = new JobViewHolder();
            View rowView = convertView;
            if (rowView == null) {
                // Rows are inflated with the application context and reused when the list passes a
                // convertView.
                rowView = View.inflate(getApplication(), R.layout.item_job_choose, null);
            }
            holder.label = (TextView) rowView.findViewById(R.id.txt_job_item);
            holder.label.setText(items[position] + "");
            // The click is set on the row view itself rather than through an item click listener.
            // It is set again each time the row is bound, so it always captures the current
            // position.
            rowView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    // Sends the tapped job name back as a String under "result". The caller
                    // receives it together with RESULT_OK once finish runs.
                    intent.putExtra("result",items[position] + "");
                    setResult(Activity.RESULT_OK,intent);
                    finish();
                }
            });

            return rowView;
        }
    }
    /**
     * Lists the group names, one row per map in jobGroups, read from key "1". It has no click
     * handling of its own; selection is handled by the listener set on the list in initView.
     */
    public class ParentJobAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return jobGroups.size();
        }

        @Override
        public Object getItem(int position) {
            return jobGroups.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            JobViewHolder holder = new JobViewHolder();
            View rowView = convertView;
            if (rowView == null) {
                rowView = View.inflate(getApplication(), R.layout.item_job_choose, null);
            }
            holder.label = (TextView) rowView.findViewById(R.id.txt_job_item);
            holder.label.setText(jobGroups.get(position).get("1") + "");
            return rowView;
        }
    }

    /**
     * Holds the row's label. Each getView creates a new one and fills it by findViewById.
     */
    static class JobViewHolder {
        TextView label;
    }
}
