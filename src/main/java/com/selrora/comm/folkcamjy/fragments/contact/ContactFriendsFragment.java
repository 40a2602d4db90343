/*
 * Lists the signed-in user's friends as a pull-up-to-load-more list sorted into pinyin letter
 * groups, with a side bar for jumping to a group. Requests go through FriendListService with this
 * fragment as the callback, and the reply arrives in onSuccess or onFailed. Those callbacks update
 * the page counters, the loading, empty or error view, and the adapter. Unlike the other contact
 * lists, the list itself is not hidden while the first page loads or when the result is empty;
 * only the loading view and side bar change.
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

// 好友
public class ContactFriendsFragment extends BaseFragment implements AdapterView.OnItemClickListener, ApiCallback, LoadingStateView.OnErrorListener, PullToRefreshBase.OnRefreshListener<ListView> {
    /**
     * Holds every page loaded so far; the adapter is built on this same list and refreshed through
     * setFriends.
     */
    private List<FriendBean> friends= new ArrayList<>();

    private String userId;
    private FriendListService dataLoader;

    /**
     * Set once a request has been sent and cleared by either callback; loadFriends does nothing
     * while it is set.
     */
    private boolean isLoading;
    private boolean hasLoaded;
    /**
     * Paging state: a further page is requested only while nextPage exceeds requestPage. A full
     * page 1 makes them 1 and 2; a short page 2 makes them 2 and 2, so paging stops.
     */
    private int requestPage = 1;
    private int nextPage = 1;
    /**
     * Controls whether a load shows the full-screen loading view; a failure with no rows sets it
     * back to true.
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
    public void onSuccess(Object data) {
        onDataLoaded((List<FriendBean>)data);
    }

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
            userId = FolkApplication.customerId;
        }
        listView = refreshList.getRefreshableView();

        View view = View.inflate(context, R.layout.item_foot, null);
        // The footer row reports id -1, so onItemClick skips it.
        listView.addFooterView(view);
        refreshList.setMode(PullToRefreshBase.Mode.PULL_FROM_END);

        adapter = new FriendAdapter(context, friends, RelationType.FRIENDSLIST, userId);
        refreshList.setAdapter(adapter);
        refreshList.setOnItemClickListener(this);

        //设置右侧触摸监听
        sideBar.setTextView(dialogText);
        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String getStr) {
                // Finds the first row of the touched letter's group; -1 leaves the selection
                // unchanged.
                int position = adapter.getPositionForSection(getStr.charAt(0));
                if (position != -1) {
                    listView.setSelection(position+1);
                }
            }
        });

        refreshList.setOnRefreshListener(this);

        // 列表数据加载器
        dataLoader = new FriendListService();

        if (FolkApplication.currentUser != null) {
            // No request and no retry listener unless a user is signed in.
            loadFriends(requestPage);

            // 加载失败监听
            loadingView.setOnErrorListener(this);
        }
    }

    // 获取好友列表
    private void loadFriends(int page) {
        // No views exist before createView, so the call is ignored.
        if (loadingView == null) {
            return;
        }
        userId = FolkApplication.customerId;
        if (!isLoading) {
            try {
                // Unlike the other contact lists, the list is not hidden here; the loading view is
                // only made visible and set to loading.
                if (firstLoad && friends.size() == 0) {
                    loadingView.setVisibility(View.VISIBLE);
                    loadingView.setLoading();
                }
                dataLoader.getFriends(userId, 2, page, this, this);
                // Stays false if getFriends throws, so a later pull or retry can try again; a page
                // 1 failure also shows the network error view.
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
        requestPage = 1;
        nextPage = 1;
        // Resetting hasLoaded and both counters makes the next reply clear the old rows and count
        // pages from 1 again.
        hasLoaded = false;
        loadFriends(requestPage);
    }

    @Override
    protected void initViews(View view) {
        super.initViews(view);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (id >= 0) { // 排除点击表头

            Intent intent = new Intent(getActivity(), ContactPresonalActivity.class);
            // The row id indexes friends directly, so the adapter's ids must match list positions.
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

        // Each nickname's pinyin gives a one-character key: an upper-cased letter A to Z, or "#"
        // for anything else. The list is then sorted by FriendComparator.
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


    public void onDataLoaded(List<FriendBean> data) {
        if (refreshList != null) {
            // Both counters at 1 mean this is a first page, so earlier rows are discarded.
            if (friends != null && requestPage == 1 && nextPage == 1) {
                // 从第一页加载时清空旧数据
                friends.clear();
            }

            firstLoad = false;
            isLoading = false;

            if (data == null) {
                data = new ArrayList<>();
            }
            friends.addAll(data);
            refreshList.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
            // With exactly 20 rows more may follow. The first success moves nextPage to 2 only;
            // each later full page moves requestPage to the page just loaded and nextPage one
            // beyond.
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
                // A short page, including an empty one, ends paging. A first page of 3 rows gives
                // requestPage 2 and nextPage 1.
                requestPage++;
            }
            // When no friends are loaded the empty message is shown over the list and the side bar
            // is hidden; the list view itself is left visible.
            if(friends.size() == 0){
                sideBar.setVisibility(View.GONE);
                loadingView.setEmptyData(true,getResources().getString(R.string.contact_tip),
                        false,"相互关注就可成为好友",
                        false,-1);
            }else{
                sideBar.setVisibility(View.VISIBLE);
                loadingView.dismiss();
            }

            // All pages are re-sorted together so new rows fall into their letter groups.
            sortByLetter(friends);

            // Undoes the hiding done by onFailed after an error on an empty list.
            if (refreshList.getVisibility()!=View.VISIBLE) {
                refreshList.setVisibility(View.VISIBLE);
            }

            adapter.setFriends(friends);

            hasLoaded = true;
        }
    }

    @Override
    public void onFailed(String errorCode, String errorInfo) {
        if (friends.size() == 0) {
            // So the next attempt shows the full-screen loading view again.
            firstLoad = true;
        }
        isLoading = false;

        ToastUtil.show(getActivity(), "" + errorInfo);
        //加载失败出现的状态操作
        if (refreshList != null) {
            refreshList.onRefreshComplete();
        }
        // With rows already shown only the toast appears; with none the error view replaces the
        // list and offers a retry through errorClick.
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
        // nextPage ahead of requestPage means a page may still be waiting.
        if(nextPage > requestPage){
            loadFriends(nextPage);
        }else{
            ToastUtil.show(getActivity(), "没有更多数据");
            // The pull indicator is closed 100 ms later, after this callback returns, instead of
            // from within it.
            refreshView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    refreshList.onRefreshComplete();
                }

            }, 100);
        }
    }
}
