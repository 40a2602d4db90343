/*
 * Shows the current user's blacklisted contacts as a list that loads further pages on pull-up,
 * sorted by the first letter of each nickname, with a letter side bar for jumping. Loading starts
 * in onResume through reload, which resets paging and clears the list. requestFriends asks
 * FriendListService for one page, and the reply arrives in onSuccess or onFailed through
 * ApiCallback. Each page is appended to friends, the whole list is re-sorted and handed to the
 * adapter, and the page counters decide whether a pull-up asks for more. The loading view shows
 * progress, empty and error states, and its error click reloads from page one.
 */
package com.selrora.comm.folkcamjy.activities.contact;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;

import com.selrora.comm.folkcamjy.R;
import com.selrora.comm.folkcamjy.adapter.FriendListAdapter;
import com.selrora.comm.folkcamjy.activities.base.BaseActivity;
import com.selrora.comm.folkcamjy.api.bean.FriendBean;
import com.selrora.comm.folkcamjy.api.ApiCallback;
import com.selrora.comm.folkcamjy.api.http.RelationType;
import com.selrora.comm.folkcamjy.app.FolkApplication;
import com.selrora.comm.folkcamjy.social.FriendListService;
import com.selrora.comm.folkcamjy.util.ToastUtil;
import com.selrora.comm.folkcamjy.util.sortname.FriendComparator;
import com.selrora.comm.folkcamjy.util.sortname.PinyinConverter;
import com.selrora.comm.folkcamjy.util.sortname.SideBar;
import com.selrora.comm.folkcamjy.widgets.LoadingStateView;
import com.selrora.comm.folkcamjy.widgets.PullToRefresh.PullToRefreshLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BlackListActivity extends BaseActivity implements AdapterView.OnItemClickListener, ApiCallback, LoadingStateView.OnErrorListener, PullToRefreshBase.OnRefreshListener {

    @Bind(R.id.titlebar_imgBtn_back)
    ImageButton mTitlebarImgBtnBack;
    @Bind(R.id.txt_titlebar_title)
    TextView mTxtTitlebarTitle;

    @Bind(R.id.net_load_view)
    LoadingStateView mLoadingview;

    @Bind(R.id.plv_new_publish)
    PullToRefreshListView mPlistvNewPublish; // 下拉刷新view
    @Bind(R.id.contact_right_dialog)
    TextView mContactRightDialog;
    @Bind(R.id.contact_right_sidrbar)
    SideBar mSideBar;

    private PullToRefreshLayout refreshLayout;

    private ListView listView;

    /**
     * False until the first page after a reload has arrived; it changes how onDataLoaded advances
     * the page counters.
     */
    private boolean loadedOnce;

    /**
     * Another page may be requested only while nextPage is greater than loadedPage.
     */
    private int loadedPage = 1;
    private int nextPage = 1;

    /**
     * Set while a request is in flight, so further requests are dropped until onDataLoaded or
     * onFailed clears it.
     */
    private boolean loading;

    private FriendListAdapter adapter;
    private FriendListService friendListService;
    private List<FriendBean> friends = new ArrayList<>();
    private String customerId;

    @Override
    public void initLayout() {
        setContentView(R.layout.activity_blacklist_content);
    }

    @Override
    protected void initView() {
        super.initView();
        mTxtTitlebarTitle.setText("黑名单");
        // The header occupies ListView position 0 above the first contact, which is why side-bar
        // jumps add one and item clicks filter by id.
        View headerView= View.inflate(this,R.layout.item_contact_header,null);
        View findFriend=headerView.findViewById(R.id.item_contact_header_search);
        View addContact=headerView.findViewById(R.id.item_contact_header_add);
        // Only the header's search entry is used here; the add entry is hidden.
        addContact.setVisibility(View.GONE);
        findFriend.setOnClickListener(this);

        listView= mPlistvNewPublish.getRefreshableView();
        listView.addHeaderView(headerView);
        adapter=new FriendListAdapter(listView,friends,R.layout.item_contact_list,this,RelationType.BLACKSEARCHLIST);
        mPlistvNewPublish.setAdapter(adapter);
        mPlistvNewPublish.setOnItemClickListener(this);
        mSideBar.setTextView(mContactRightDialog);
        //设置右侧触摸监听
        mSideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {

            @Override
            public void onTouchingLetterChanged(String s) {
                //该字母首次出现的位置
                int position = adapter.getPositionForSection(s.charAt(0));
                // -1 means no contact's sort letter matches the touched letter. Otherwise a
                // section that starts at adapter position 3 is selected at 4, skipping the header
                // row.
                if (position != -1) {
                    listView.setSelection(position+1);
                }
            }
        });
        mPlistvNewPublish.setOnRefreshListener(this);
        friendListService=new FriendListService();
        mLoadingview.setOnErrorListener(this);
        // customerId stays null when no user is logged in, and onResume then loads nothing.
        if (FolkApplication.currentUser != null) {
            customerId=FolkApplication.customerId;
        }
    }

    @Override
    protected void initListener() {
        super.initListener();
        mTitlebarImgBtnBack.setOnClickListener(this);
    }


    @Override
    public void widgetClick(View v) {
        switch (v.getId()){
            case R.id.titlebar_imgBtn_back:{
                finish();
                break;
            }
            case R.id.item_contact_header_search:{
                Intent intent=new Intent(this,ContactSearchActivity.class);
                intent.putExtra("searchType",4);
                startActivity(intent);
                break;
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads from page one every time the screen returns to view, so changes made on a
        // contact's page show up here.
        if(!TextUtils.isEmpty(customerId)){
            reload();
        }
    }

    public void reload()
    {
        loadedPage=1;
        nextPage=1;
        loadedOnce=false;
        if(friends!=null){
            friends.clear();
        }
        requestFriends(loadedPage);
    }

    private void requestFriends(int page){
        // Calls made while loading is true are dropped. A first-page request swaps the list for
        // the loading view. If the service call throws, loading stays false and a first page shows
        // the network error.
        if(!loading){
            try{
                if(page==1){
                    mLoadingview.setVisibility(View.VISIBLE);
                    mLoadingview.setLoading();
                    mPlistvNewPublish.setVisibility(View.GONE);
                }
                friendListService.getFriends(customerId,4,page,this,this);
                loading=true;
            }catch (Exception e){
                e.printStackTrace();
                if(page==1){
                    mLoadingview.setNetError();
                }
            }
        }
    }

    private void sortByLetter(List<FriendBean> sourceDateList){
        PinyinConverter pinyin=new PinyinConverter();
        for (int i = 0; i <sourceDateList.size() ; i++) {
            FriendBean s = sourceDateList.get(i);
            // Takes the first character of the nickname's pinyin and upper-cases it. Anything
            // outside A–Z, such as a digit, goes under "#".
            String sortLetters =pinyin.getPinyin(s.nickName).substring(0,1).toUpperCase();
            // 正则表达式，判断首字母是否是英文字母
            if (sortLetters.matches("[A-Z]")) {
                s.sortLetters=sortLetters.toUpperCase();
            } else {
                s.sortLetters="#";
            }
        }
        // Runs over the whole accumulated list after every page, so later pages are merged into
        // letter order rather than appended at the end.
        Collections.sort(sourceDateList, new FriendComparator());
    }

    @Override
    public void onSuccess(Object data) {
        onDataLoaded((List<FriendBean>) data);
    }

    public void onDataLoaded(List<FriendBean> data) {
        // Unbind nulls this field, so a reply that arrives after destroy is ignored.
        if (mPlistvNewPublish != null) {
            if (refreshLayout != null) {
                refreshLayout.refreshFinish(0);
            }

            mLoadingview.dismiss();
            loading = false;
            List<FriendBean> friendBeans = new ArrayList<>();
            if (data != null) {
                friends.addAll(data);
                friendBeans = data;
            }
            mPlistvNewPublish.onRefreshComplete();
            // After each page, only pulling up from the bottom is enabled.
            mPlistvNewPublish.setMode(PullToRefreshBase.Mode.PULL_FROM_END);

            //当返回的数据个数小于分页大小时禁止加载更多
            if (friendBeans.size() == 20) {
                // Reached for a full page of 20, meaning more may exist. Trace: page 1 with 20
                // items leaves loadedPage 1 and nextPage 2. Page 2 with 20 sets loadedPage 2 and
                // nextPage 3. Page 3 with 7 disables pulling and sets loadedPage 3, so nextPage is
                // no longer greater and onRefresh stops asking.
                if (loadedOnce) {
                    loadedPage = nextPage;
                    nextPage++;
                } else {
                    nextPage++;
                }
            } else {
                mPlistvNewPublish.onRefreshComplete();
                mPlistvNewPublish.setMode(PullToRefreshBase.Mode.DISABLED);
                loadedPage++;
            }


            // Emptiness is judged on the whole list, not on this page, so an empty later page
            // keeps the contacts already shown.
            if (friends.size() == 0) {
                if (refreshLayout != null) {
                    refreshLayout.setVisibility(View.GONE);
                }
                mSideBar.setVisibility(View.GONE);
                mLoadingview.setEmptyData(true, "黑名单",true,"黑名单列表," +
                        "\n无法参与您的邀请和请求活动", true,-1);
            } else {
                if (refreshLayout != null) {
                    refreshLayout.setVisibility(View.VISIBLE);
                }
                mSideBar.setVisibility(View.VISIBLE);
            }

            //按首字母排序
            sortByLetter(friends);
            adapter.updateData(friends);

            loadedOnce = true;

            mPlistvNewPublish.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onFailed(String errorCode, String msg) {
        if (mPlistvNewPublish != null) {
            if (refreshLayout != null) {
                refreshLayout.refreshFinish(0);
            }
            loading = false;
            mPlistvNewPublish.onRefreshComplete();

            ToastUtil.showToast(this, msg+"");

            // Errors replace the screen only when nothing has been loaded yet; with contacts
            // already shown, only the toast appears.
            if (friends.size() == 0) {
                mSideBar.setVisibility(View.GONE);
                mLoadingview.setNetError();
                if(refreshLayout!=null){
                    mPlistvNewPublish.setVisibility(View.GONE);
                }

            }
        }

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Header rows come with a negative id. Otherwise id indexes the sorted friends list that
        // the adapter shows.
        if (friends.size() == 0 || id < 0) {
            return;
        }
        Intent intent=new Intent(this,ContactPresonalActivity.class);
        intent.putExtra("customerId",""+friends.get((int)id).customerId);
        intent.putExtra("relationType",4);
        startActivity(intent);
    }

    @Override
    public void errorClick() {
        reload();
    }

    /**
     * 上拉加载下一页
     */
    @Override
    public void onRefresh(PullToRefreshBase refreshView) {
        // When no further page is expected, no request is made; the pull indicator is closed after
        // a one-second delay instead.
        if(nextPage>loadedPage){
            requestFriends(nextPage);
        }else{
            ToastUtil.showToast(this,"没有更多数据");
            mPlistvNewPublish.postDelayed(new Runnable() {

                @Override
                public void run() {
                    mPlistvNewPublish.onRefreshComplete();
                }
            }, 1000);
        }
    }
}
