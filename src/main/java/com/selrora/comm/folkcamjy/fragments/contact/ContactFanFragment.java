/*
 * Lists the signed-in user's fans, grouped and sorted by the first pinyin letter of each nickname,
 * and pages through them as the user pulls up from the bottom. initData finds no data until it
 * sends the first request through FriendListService. The reply reaches onSuccess, which passes it
 * to onDataLoaded, or it reaches onFailed. Between requests, requestPage and nextPage record how
 * far paging has gone, and isLoading blocks overlapping requests. A retry from the error view
 * calls reload, which resets paging to page 1.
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

// 粉丝
public class ContactFanFragment extends BaseFragment implements AdapterView.OnItemClickListener, ApiCallback, LoadingStateView.OnErrorListener, PullToRefreshBase.OnRefreshListener<ListView> {
    /**
     * Shared with the adapter, which receives it again through setFriends after every successful
     * load.
     */
    private List<FriendBean> fans= new ArrayList<>();

    private String userId;
    private FriendListService dataLoader;

    /**
     * Guards loadFans so one request is outstanding at a time; cleared on success or failure.
     */
    private boolean isLoading;
    private boolean hasLoaded;
    /**
     * nextPage greater than requestPage means another page may exist. A full first page of 20
     * gives 1 and 2. A short page afterwards makes them equal, and from then on pulls only report
     * no more data.
     */
    private int requestPage = 1;
    private int nextPage = 1;
    /**
     * Cleared by the first success and set again by a failure while no fans are shown.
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
        // Unchecked cast: the service is expected to deliver a List of FriendBean.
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
        // A footer row gets id -1 from ListView, which onItemClick filters out.
        listView.addFooterView(view);
        refreshList.setMode(PullToRefreshBase.Mode.PULL_FROM_END);


        // The adapter keeps the fans list itself, so appending and sorting that list later changes
        // what it shows.
        adapter = new FriendAdapter(context, fans, RelationType.FANSLIST, userId);
        refreshList.setAdapter(adapter);
        refreshList.setOnItemClickListener(this);

        //设置右侧触摸监听
        sideBar.setTextView(dialogText);
        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String getStr) {
                // The touched letter's first character picks a group; a result of -1 means no fan
                // has that letter.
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
            // The first page is requested only when a user is signed in, and the error listener is
            // attached only then.
            loadFans(requestPage);

            // 加载失败监听
            loadingView.setOnErrorListener(this);
        }
    }

    // 获取粉丝列表
    private void loadFans(int page) {
        // Before createView has run there are no views to update, so nothing is requested.
        if (loadingView == null) {
            return;
        }
        userId = FolkApplication.customerId;
        if (!isLoading) {
            try {
                // The full-screen loading view covers the list only while nothing has been shown
                // yet.
                if (firstLoad && fans.size() == 0) {
                    loadingView.setVisibility(View.VISIBLE);
                    loadingView.setLoading();
                    refreshList.setVisibility(View.GONE);
                }
                // The fragment handles both callback arguments, and isLoading is set only if this
                // call does not throw.
                dataLoader.getFriends(userId, 3, page, this, this);
                isLoading = true;
            } catch (Exception e) {
                e.printStackTrace();
                // Only a first-page failure replaces the screen with the error view; a later page
                // failure just logs.
                if (page == 1) {
                    loadingView.setNetError();
                }
            }
        }
    }

    public void reload() {
        requestPage = 1;
        nextPage = 1;
        // Clearing hasLoaded makes the next full page advance only nextPage again, as on first
        // start.
        hasLoaded = false;
        loadFans(requestPage);
    }

    @Override
    protected void initViews(View view) {
        super.initViews(view);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (id >= 0) { // 排除点击表头
            Intent intent = new Intent(getActivity(), ContactPresonalActivity.class);
            // The row id is used directly as an index into fans, which assumes the adapter reports
            // list positions as ids.
            intent.putExtra("customerId", "" + fans.get((int) id).customerId);
            intent.putExtra("relationType", 3);
            getActivity().startActivity(intent);
        }
    }

    /**
     * 对列表实现字母排序
     */
    private void sortByLetter(List<FriendBean> list){
        //转换成拼音之后分组排序
        PinyinConverter converter = new PinyinConverter();

        // Each entry gets a group key: "#" unless the upper-cased first pinyin character is A to
        // Z. Sorting afterwards with FriendComparator keeps groups contiguous for the side bar.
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
            // A reply while both counters are still 1 replaces the list instead of extending it.
            if (fans != null && requestPage == 1 && nextPage == 1) {
                // 从第一页加载时清空旧数据
                fans.clear();
            }

            firstLoad = false;
            isLoading = false;

            if (data == null) {
                data = new ArrayList<>();
            }
            // Reset to allow load-more on each reply; disabled again below only for a short page.
            refreshList.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
            fans.addAll(data);
            // Exactly 20 rows counts as a full page. Before any success only nextPage moves;
            // afterwards requestPage follows to the page just loaded.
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
                // After a short page requestPage is no longer behind nextPage, so onRefresh
                // reports no more data.
                requestPage++;
            }

            // Empty means no fans at all across pages loaded so far; the list and side bar are
            // hidden and the empty message shown.
            if(fans.size() == 0){
                listView.setVisibility(View.GONE);
                sideBar.setVisibility(View.GONE);
                loadingView.setEmptyData(true,getResources().getString(R.string.contact_tip),
                        false,"没人捧场呀,\n多发一些原创有意思的邀请和请求吧",
                        false,-1);
            }else{
                listView.setVisibility(View.VISIBLE);
                sideBar.setVisibility(View.VISIBLE);
                loadingView.dismiss();
            }

            // Sorting runs over all pages together after each reply.
            sortByLetter(fans);

            adapter.setFriends(fans);

            hasLoaded = true;
            if (refreshList.getVisibility()!=View.VISIBLE) {
                refreshList.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onFailed(String errorCode, String errorInfo) {
        if (fans.size() == 0) {
            // Lets the next attempt show the full-screen loading view again.
            firstLoad = true;
        }
        isLoading = false;
        ToastUtil.show(getActivity(), "" + errorInfo);
        if (refreshList != null) {
            refreshList.onRefreshComplete();
        }
        if (fans.size() == 0) {
            sideBar.setVisibility(View.GONE);
            // Only an empty list is swapped for the error view; existing rows stay visible after a
            // toast.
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
        // Load-more is sent only while a further page may exist; otherwise a toast says there is
        // no more data.
        if(nextPage > requestPage){
            loadFans(nextPage);
        }else{
            ToastUtil.show(getActivity(), "没有更多数据");
            // Closes the pull indicator 100 ms later, posted after this callback returns.
            refreshView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    refreshList.onRefreshComplete();
                }

            }, 100);
        }
    }
}
