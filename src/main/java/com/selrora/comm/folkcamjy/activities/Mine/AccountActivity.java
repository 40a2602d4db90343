/*
 * Shows the user's bill records in a paged list with pull-up loading. loadBills fetches a page and
 * replaces billList with it; loadMoreBills appends the next page. pageIndex advances only when a
 * page comes back full (pageSize items), and lastLoadedPage records the last page requested, so
 * onLoadMore sends a request only when pageIndex has moved past it. RecordAdapter reads billList
 * directly, and tapping a row opens the detail screen with that bill's id and type.
 */
package com.selrora.comm.folkcamjy.activities.Mine;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Bind;

import com.selrora.comm.folkcamjy.R;
import com.selrora.comm.folkcamjy.activities.base.BaseActivity;
import com.selrora.comm.folkcamjy.api.ApiCallback;
import com.selrora.comm.folkcamjy.api.BankCardParser;
import com.selrora.comm.folkcamjy.api.bean.AccountBean;
import com.selrora.comm.folkcamjy.app.FolkApplication;
import com.selrora.comm.folkcamjy.callback.UserService;
import com.selrora.comm.folkcamjy.util.TimeUtil;
import com.selrora.comm.folkcamjy.util.ToastUtil;
import com.selrora.comm.folkcamjy.widgets.EmptyLayout;
import com.selrora.comm.folkcamjy.widgets.PullToRefresh.PullToRefreshLayout;
import com.selrora.comm.folkcamjy.widgets.PullToRefresh.PullableListView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
* @desc 账单明细
*/
public class AccountActivity extends BaseActivity implements PullToRefreshLayout.OnRefreshListener {

    @Bind(R.id.plv_new_publish)
    PullableListView mPlvNewPublish;
    @Bind(R.id.txt_titlebar_title)
    TextView mTxtTitleBarTitle;
    @Bind(R.id.titlebar_imgBtn_back)
    ImageButton mBack;
    @Bind(R.id.prl_new_publish)
    PullToRefreshLayout mRvNewPublish;

    @Bind(R.id.new_publish_empty_layout)
    EmptyLayout mEmptyLayout;


    private RecordAdapter adapter;  //适配器
    /**
     * The page the next request will send.
     */
    private int pageIndex = 1; //默认为第一页
    private int pageSize = 10; //默认一页显示10条数据
    /**
     * Set only in onLoadMore, so it is null until the first pull-up. The loadBills callbacks check
     * it for that reason.
     */
    private PullToRefreshLayout loadMoreLayout;
    /**
     * The last page requested. onLoadMore compares it with pageIndex to decide whether more pages
     * exist.
     */
    private int lastLoadedPage = 1;

    private List<AccountBean> billList = null; //账单记录

    @Override
    public void initLayout() {
        this.setContentView(R.layout.activity_recharge_details);
    }

    @Override
    public boolean useStatusBarTint() {
        return true;
    }

    @Override
    protected void initView() {
        super.initView();
        // Created before the first request, because both the callbacks and the adapter read it.
        billList = new ArrayList<AccountBean>();

        loadBills();
    }

    @Override
    protected void initData() {
        super.initData();
        //设置标题
        mTxtTitleBarTitle.setText("账单明细");
        mRvNewPublish.setOnRefreshListener(this);

        mEmptyLayout.setOnLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mEmptyLayout.setErrorType(2);
                loadBills();
            }
        });

        adapter = new RecordAdapter();
        mPlvNewPublish.setAdapter(adapter);
        mPlvNewPublish.setOnItemClickListener(itemClickListener);
        // Pull-down is disabled, and onRefresh only ends the gesture.
        mRvNewPublish.setPullDownDisable();
    }

    @Override
    protected void initListener() {
        super.initListener();
        mBack.setOnClickListener(this);
        mBack.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.titlebar_imgBtn_back:
                finish();
                break;
        }
    }

    /**
     * @desc listView的item点击事件监听
     */
    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Intent intent = new Intent(AccountActivity.this, AccountDetailActivity.class);
            // Takes the row position as an index into billList.
            intent.putExtra("billId", billList.get(position).billId);
            intent.putExtra("billType", billList.get(position).billType);
            startActivity(intent);
        }
    };

    /**
     * 请求服务器获取数据
     */
    private void loadBills() {
        Map<String, String> parmasMap = new HashMap<String, String>();
        parmasMap.put("customerId", FolkApplication.customerId);
        parmasMap.put("pageIndex", "" + pageIndex);
        parmasMap.put("pageItemCount", "" + pageSize);

        UserService userService = new UserService();
        userService.requestBillList(parmasMap, this, new ApiCallback() {
            @Override
            public void onSuccess(Object o) {
                handleSuccess((String) o);
            }

            public void handleSuccess(String res) {
                // A successful first load replaces the list and resets both page counters to 1
                // before counting the new page.
                billList.clear();
                pageIndex = 1;
                lastLoadedPage = pageIndex;
                ArrayList<AccountBean> list = BankCardParser.parseAccountList(res);
                // The parser returns null for no data. The empty layout then switches to type 3
                // with a no-bills image and text.
                if (list == null) { //没有数据返回
                    mEmptyLayout.setErrorType(3);
                    mEmptyLayout.setInfoImg(R.drawable.ic_no_wallet);
                    mEmptyLayout.setNotifyInfo("无账单");

                    if (loadMoreLayout != null) {
                        loadMoreLayout.refreshFinish(2);
                    }
                } else { //有数据返回
                    billList.addAll(list);
                    // updateList receives the same billList object, so it only refreshes the list
                    // view here.
                    adapter.updateList(billList);

                    if (loadMoreLayout != null) {
                        loadMoreLayout.refreshFinish(0);
                    }

                    //如果每页的数据等于服务器返回的数据时进行页面自加
                    if (billList.size() == pageSize) {
                        pageIndex += 1;
                    }
                    mEmptyLayout.dismiss();
                }
            }

            @Override
            public void onFailed(String reason, String message) {
                // Reason "10002" is handled like an empty result: the list is cleared and the
                // finish state matches the no-data case. Any other reason uses error type 1 and
                // finish state 1.
                if (reason.equals("10002")) {
                    billList.clear();
                    if (mEmptyLayout != null) {
                        mEmptyLayout.setErrorType(3);
                    }
                    if (loadMoreLayout != null) {
                        loadMoreLayout.refreshFinish(2);
                    }
                } else {
                    if (mEmptyLayout != null) {
                        mEmptyLayout.setErrorType(1);
                    }
                    if (loadMoreLayout != null) {
                        loadMoreLayout.refreshFinish(1);
                    }
                }
            }
        });
    }

    @Override
    public void onRefresh(final PullToRefreshLayout pullToRefreshLayout) {
        // Pull-down does nothing but end the gesture.
        pullToRefreshLayout.refreshFinish(0);
    }

    @Override
    public void onLoadMore(final PullToRefreshLayout pullToRefreshLayout) {
        loadMoreLayout = pullToRefreshLayout;
        // Example: after page 2 is requested, lastLoadedPage is 2. If page 2 returned 4 bills,
        // pageIndex stays 2 and the next pull-up stops here. If it returned 10, pageIndex is 3 and
        // page 3 is requested.
        if (pageIndex > lastLoadedPage) {
            // Recorded before the request is sent, so a second pull-up during the request does not
            // send page pageIndex again.
            lastLoadedPage = pageIndex;
            loadMoreBills(loadMoreLayout);
        } else {
            if (loadMoreLayout != null) {
                loadMoreLayout.refreshFinish(2);
            }
            ToastUtil.showText("没有更多数据了", currentActivity);
        }
    }

    private void loadMoreBills(final PullToRefreshLayout refreshLayout) {
        Map<String, String> parmasMap = new HashMap<String, String>();
        parmasMap.put("customerId", FolkApplication.customerId);
        parmasMap.put("pageIndex", "" + pageIndex);
        parmasMap.put("pageItemCount", "" + pageSize);

        UserService userService = new UserService();
        userService.requestBillList(parmasMap, this, new ApiCallback() {
            @Override
            public void onSuccess(Object o) {
                handleSuccess((String) o);
            }

            public void handleSuccess(String res) {
                ArrayList<AccountBean> list = BankCardParser.parseAccountList(res);
                if (list == null) { //没有数据返回
                    if (loadMoreLayout != null) {
                        ToastUtil.showText("没有更多数据了", currentActivity);
                        loadMoreLayout.refreshFinish(2);
                    }
                } else { //有数据返回
                    // Only a full page moves pageIndex on; a short page ends further loading.
                    if (list.size() == pageSize) { //如果每页的数据等于服务器返回的数据时进行页面自加
                        pageIndex += 1;
                    }
                    billList.addAll(list);
                    adapter.updateList(billList);
                    if (refreshLayout != null) {
                        refreshLayout.refreshFinish(0);
                    }
                }
            }

            @Override
            public void onFailed(String reason, String message) {
                if (reason.equals("10002")) {
                    if (refreshLayout != null) {
                        refreshLayout.refreshFinish(2);
                        ToastUtil.showText("没有更多数据了", currentActivity);
                    }
                } else {
                    // Rolls lastLoadedPage back one step. For example, a failed page 2 sets it to
                    // 1, so the next pull-up retries page 2.
                    lastLoadedPage = pageIndex - 1;
                    if (refreshLayout != null) {
                        refreshLayout.refreshFinish(1);
                    }
                }
            }
        });
    }

    /*私有的适配器*/
    private class RecordAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            // Counts rows straight from the activity's billList.
            return billList.size();
        }

        @Override
        public Object getItem(int position) {
            return billList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * 重置适配器数据
         */
        public void updateList(List<AccountBean> list) {
            // A null list is replaced by an empty one so that getCount and getItem never read
            // null.
            List<AccountBean> datas = list == null ? new ArrayList<AccountBean>(0) : list;
            // Rebinds the activity's billList, which the row-click listener also uses.
            AccountActivity.this.billList = datas;
            notifyDataSetChanged();
        }

        @Override
        public void notifyDataSetChanged() {
            super.notifyDataSetChanged();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            RecordViewHolder holder;
            if (convertView == null) {
                holder = new RecordViewHolder();

                convertView = View.inflate(currentActivity, R.layout.item_recharge_details, null);
                convertView.setTag(holder);
            } else {
                holder = (RecordViewHolder) convertView.getTag();
            }

            // The three views are looked up on every call and stored in the holder.
            holder.inviteText = (TextView) convertView.findViewById(R.id.txt_recharge_yaoq);
            holder.timeText = (TextView) convertView.findViewById(R.id.txt_recharge_time);
            holder.moneyText = (TextView) convertView.findViewById(R.id.txt_recharge_money);

            // billType is turned into text here, and getBillTypeName parses it back to an int.
            holder.inviteText.setText(getBillTypeName(billList.get(position).billType + ""));

            if (billList.get(position).endTime != null) {
                // endTime is converted to text and parsed as a long before TimeUtil formats it. A
                // null endTime leaves the time blank.
                holder.timeText.setText(TimeUtil.formatTime(Long.valueOf(billList.get(position).endTime + "")));
            } else {
                holder.timeText.setText("");
            }

            // 金额带负号为支出
            if (("" + billList.get(position).amt).indexOf("-") != -1) {
                holder.moneyText.setTextColor(0xFFFF3B3B);
            } else {
                holder.moneyText.setTextColor(0xFFFF6E0D);
            }

            double data = Double.valueOf(billList.get(position).amt);
            DecimalFormat df = new DecimalFormat("0.0");
            // Formats with one decimal place: "5" shows as "5.0玩豆" and "12.34" as "12.3玩豆".
            holder.moneyText.setText(df.format(data) + "玩豆");

            return convertView;
        }
    }

    public static class RecordViewHolder {
        TextView inviteText;    //说明
        TextView timeText;      //交易的时间
        TextView moneyText;     //充值的金额
    }

    /**
     * Maps bill codes 0 to 14, 16 and 101 to their labels. Code 15 and any other value give an
     * empty label.
     */
    private String getBillTypeName(String billType) {
        int bill = Integer.valueOf(billType);
        String name = "";
        switch (bill) {
            case 0:
                name = "注册有礼";
                break;
            case 1:
                name = "邀请看";
                break;
            case 2:
                name = "抢看";
                break;
            case 3:
                name = "请求看";
                break;
            case 4:
                name = "抢单";
                break;
            case 5:
                name = "收到红包";
                break;
            case 6:
                name = "发出红包";
                break;
            case 7:
                name = "充值";
                break;
            case 8:
                name = "充值余额提现";
                break;
            case 9:
                name = "提现通过";
                break;
            case 10:
                name = "提现申请";
                break;
            case 11:
                name = "提现不通过";
                break;
            case 12:
                name = "收益兑换成玩豆";
                break;
            case 13:
                name = "私信支出";
                break;
            case 14:
                name = "私信收入";
                break;
            case 16:
                name = "分享有奖";
                break;
            case 101://没收玩豆
                name = "没收玩豆";
                break;
        }

        return name;
    }

}
