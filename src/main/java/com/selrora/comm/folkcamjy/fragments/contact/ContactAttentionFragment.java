/*
 * Shows the signed-in user's followed accounts as a load-more list grouped by the first letter of
 * each nickname's pinyin, with a side letter bar for jumping between groups. initData wires the
 * views found in createView and requests page 1 from FriendListService, passing this fragment as
 * the callback. onSuccess or onFailed then updates the rows, the loading, empty or error view, and
 * the two page counters. Pulling from the end calls onRefresh, which asks for another page only
 * while the counters say one may exist. reload and the error view's retry start again from page 1.
 */
package com.selrora.comm.folkcamjy.fragments.contact;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.selrora.comm.folkcamjy.R;
import com.selrora.comm.folkcamjy.adapter.FriendAdapter;
import com.selrora.comm.folkcamjy.activities.contact.ContactPresonalActivity;
import com.selrora.comm.folkcamjy.activities.contact.ContactSearchActivity;
import com.selrora.comm.folkcamjy.api.bean.FriendBean;
import com.selrora.comm.folkcamjy.api.ApiCallback;
import com.selrora.comm.folkcamjy.api.http.RelationType;
import com.selrora.comm.folkcamjy.app.FolkApplication;
import com.selrora.comm.folkcamjy.social.FriendListService;
import com.selrora.comm.folkcamjy.fragments.base.BaseFragment;
import com.selrora.comm.folkcamjy.util.ToastUtil;
import com.selrora.comm.folkcamjy.util.sortname.SideBar;
import com.selrora.comm.folkcamjy.util.sortname.PinyinConverter;
import com.selrora.comm.folkcamjy.util.sortname.FriendComparator;
import com.selrora.comm.folkcamjy.widgets.LoadingStateView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

// 关注
public class ContactAttentionFragment extends BaseFragment implements AdapterView.OnItemClickListener, ApiCallback, LoadingStateView.OnErrorListener, PullToRefreshBase.OnRefreshListener<ListView> {
    /**
     * Backing list shared with the adapter; each page is appended here, then the whole list is
     * re-sorted and handed back to the adapter.
     */
    private List<FriendBean> friends = new ArrayList<>();

    private String userId;
    private FriendListService dataLoader;

    /**
     * True from the moment a request is sent until onSuccess or onFailed clears it, so pulls made
     * meanwhile send nothing.
     */
    private boolean isLoading;
    /**
     * False until the first successful response; it decides whether a full page advances
     * requestPage or only nextPage.
     */
    private boolean hasLoaded;
    /**
     * requestPage and nextPage together track paging: another page is fetched only while nextPage
     * is greater than requestPage. Trace with pages of 20: a full page 1 leaves 1 and 2, so a pull
     * loads page 2; a full page 2 leaves 2 and 3; a short page 3 leaves 3 and 3, and further pulls
     * only show the no-more-data toast.
     */
    private int requestPage = 1;
    private int nextPage = 1;
    /**
     * Only while this is true and the list is empty does a load hide the list behind the loading
     * view.
     */
    private boolean firstLoad = true;

    // UI
    private PullToRefreshListView refreshList;
    private FriendAdapter adapter;
    private ListView listView;
    private SideBar sideBar;
    private TextView dialogText;
    private LoadingStateView loadingView;

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_contact_follow, null);

        loadingView = (LoadingStateView) view.findViewById(R.id.net_load_view);

        refreshList = (PullToRefreshListView) view.findViewById(R.id.plv_new_publish);

        dialogText= (TextView) view.findViewById(R.id.contact_right_dialog);
        sideBar= (SideBar) view.findViewById(R.id.contact_right_sidrbar);

        return view;
    }

    @Override
    protected void initData() {
        super.initData();
        if (FolkApplication.currentUser != null) {
            // Copied only when a user is signed in; the adapter receives this value when it is
            // built below.
            userId = FolkApplication.customerId;
        }
        listView = refreshList.getRefreshableView();

        View view = View.inflate(context, R.layout.item_foot, null);
        // The footer is a non-data row, so ListView reports id -1 for it and onItemClick ignores
        // it.
        listView.addFooterView(view);
        // Only a pull up from the bottom triggers onRefresh, so the gesture works as load-more.
        refreshList.setMode(PullToRefreshBase.Mode.PULL_FROM_END);

        adapter = new FriendAdapter(context, friends, RelationType.FOCUSLIST, userId);
        refreshList.setAdapter(adapter);
        refreshList.setOnItemClickListener(this);

        //设置右侧触摸监听
        sideBar.setTextView(dialogText);
        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String getStr) {
                int position = adapter.getPositionForSection(getStr.charAt(0));
                // -1 means no entry carries the touched letter, so the list stays where it is.
                if (position != -1) {
                    listView.setSelection(position+1);
                }
            }
        });

        refreshList.setOnRefreshListener(this);

        // 列表数据加载器
        dataLoader = new FriendListService();

        if (FolkApplication.currentUser != null) {
            // Without a signed-in user no request is sent and no retry listener is set.
            loadFriends(requestPage);

            // 加载失败监听
            loadingView.setOnErrorListener(this);
        }
    }

    // 获取好友列表
    private void loadFriends(int page) {
        // loadingView is null until createView has run, so earlier calls do nothing.
        if (loadingView == null) {
            return;
        }
        // Re-read on every call so each request uses the current customer id.
        userId = FolkApplication.customerId;
        if (!isLoading) {
            try {
                if (firstLoad && friends.size() == 0) {
                    loadingView.setVisibility(View.VISIBLE);
                    loadingView.setLoading();
                    refreshList.setVisibility(View.GONE);
                }
                dataLoader.getFriends(userId, 1, page, this, this);
                // Set only after getFriends returns normally; if it throws, isLoading stays false
                // so a later pull or retry can try again.
                isLoading = true;
            } catch (Exception e) {
                e.printStackTrace();
                if (page == 1) {
                    loadingView.setNetError();
                }
            }
        }
    }

    public void reload() {
        // With both counters back at 1, onDataLoaded clears the old rows before adding the new
        // first page.
        requestPage = 1;
        nextPage = 1;
        hasLoaded = false;
        loadFriends(requestPage);
    }

    @Override
    protected void initViews(View view) {
        super.initViews(view);
    }

    @Override
    protected void onViewClicked(View v) {
        switch (v.getId()) {
            case R.id.item_contact_header_search:
                Intent intent = new Intent(context, ContactSearchActivity.class);
                intent.putExtra("searchType", 1);
                getActivity().startActivity(intent);
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Header and footer rows report id -1 and are skipped; for data rows the id is used as the
        // index into friends, so it relies on the adapter's item ids matching list positions.
        if (id >= 0) {
            Intent intent = new Intent(getActivity(), ContactPresonalActivity.class);
            intent.putExtra("customerId", "" + friends.get((int) id).customerId);
            intent.putExtra("relationType", 3);


            getActivity().startActivity(intent);

        }
    }

    /**
     * 按字母进行排序并分组
     */
    private void sortByLetter(List<FriendBean> list){
        //转换成拼音之后分组排序
        PinyinConverter converter = new PinyinConverter();

        // Stamps each entry's sortLetters from the upper-cased first character of its nickname's
        // pinyin: a letter A to Z is kept and anything else becomes "#". FriendComparator then
        // orders the list by these groups.
        for (int i = 0; i < list.size(); i++) {
            FriendBean fb= list.get(i);

            //汉字转拼音
            String getPinYin =converter.toPinyin(fb.nickName);
            String sortString = getPinYin.substring(0, 1).toUpperCase();

            // 正则表达式，判断首字母是否是英文字母
            if (sortString.matches("[A-Z]")) {
                fb.sortLetters = sortString.toUpperCase();
            } else {
                fb.sortLetters = "#";
            }
        }

        // 根据a-z进行排序源数据
        Collections.sort(list, new FriendComparator());
    }

    @Override
    public void onSuccess(Object data) {
        // The payload is cast without a check; a payload that is not a List throws here.
        onDataLoaded((List<FriendBean>)data);
    }

    public void onDataLoaded(List<FriendBean> data) {
        if (refreshList != null) {
            // Both counters at 1 mark the reply to a first page after start-up or reload, so stale
            // rows are dropped first.
            if (friends != null && requestPage == 1 && nextPage == 1) {
                // 从第一页加载时清空旧数据
                friends.clear();
            }

            firstLoad = false;
            isLoading = false;

            if (data == null) {
                data = new ArrayList<>();
            }
            refreshList.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
            friends.addAll(data);
            // A page of exactly 20 rows means more may follow. The first such page only moves
            // nextPage from 1 to 2, since requestPage already names page 1; later ones move both
            // forward by one.
            if(data.size() == 20) {
                refreshList.onRefreshComplete();
                if(hasLoaded){
                    requestPage=nextPage;
                    nextPage++;
                } else{
                    nextPage++;
                }

            }else {
                refreshList.onRefreshComplete();
                refreshList.setMode(PullToRefreshBase.Mode.DISABLED);
                // A short page ends paging. For example, a first page of 5 rows leaves requestPage
                // 2 and nextPage 1, so onRefresh stops requesting.
                requestPage++;
            }

            // Checked on the accumulated list, so an empty later page keeps the rows already
            // shown.
            if(friends.size() == 0){
                listView.setVisibility(View.GONE);
                sideBar.setVisibility(View.GONE);
                loadingView.setEmptyData(true,getResources().getString(R.string.contact_tip),
                        false,"快去关注几个小伙伴,\n这样您就可以第一时间看到他们的邀请和请求了",
                        false,-1);
            }else{
                listView.setVisibility(View.VISIBLE);
                sideBar.setVisibility(View.VISIBLE);
                loadingView.dismiss();
            }

            // The whole list is re-sorted, so rows from a new page join their letter groups
            // instead of trailing at the end.
            sortByLetter(friends);

            adapter.setFriends(friends);

            hasLoaded = true;
            // Undoes the hiding done by loadFriends during the first load.
            if (refreshList.getVisibility()!=View.VISIBLE) {
                refreshList.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onFailed(String errorCode, String errorInfo) {
        if (friends.size() == 0) {
            // With nothing shown yet, the next attempt displays the loading view again.
            firstLoad = true;
        }
        isLoading = false;

        ToastUtil.show(getActivity(), "" + errorInfo);
        //加载失败出现的状态操作
        if (refreshList != null) {
            refreshList.onRefreshComplete();
        }
        // When rows are already shown, a failure only toasts and leaves them in place. On an empty
        // list the error view replaces the list, and tapping it calls errorClick.
        if (friends.size() == 0) {
            sideBar.setVisibility(View.GONE);
            loadingView.setNetError();
            if (refreshList != null) {
                refreshList.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void errorClick() {
        reload();
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        if(nextPage > requestPage){
            loadFriends(nextPage);
        }else{
            ToastUtil.show(getActivity(), "没有更多数据");
            // The completion is posted to run 100 ms after onRefresh returns, instead of being
            // called from inside the callback.
            refreshView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    refreshList.onRefreshComplete();
                }

            }, 100);
        }
    }
}
