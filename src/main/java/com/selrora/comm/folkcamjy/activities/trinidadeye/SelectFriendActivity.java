/*
 * Lists the current user's friends, sorted by the first pinyin letter of each nickname, and lets
 * the user pick one. What happens on confirm depends on the "activity" extra: the friend is either
 * returned as a result or passed on to SendPackageActivity. onResume calls reloadFriends, which
 * resets the paging state and calls loadFriends; FriendListService then answers through onSuccess
 * or onFailed. showFriends appends the page, moves the page counters, re-sorts and refreshes the
 * adapter, which shares the friends list. Selection is kept both as isChecked flags on the beans
 * and as checkedPosition.
 */
package com.selrora.comm.folkcamjy.activities.trinidadeye;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;

import com.selrora.comm.folkcamjy.R;
import com.selrora.comm.folkcamjy.adapter.FriendSelectAdapter;
import com.selrora.comm.folkcamjy.activities.Mine.SendPackageActivity;
import com.selrora.comm.folkcamjy.activities.base.BaseActivity;
import com.selrora.comm.folkcamjy.activities.contact.ContactSearchActivity;
import com.selrora.comm.folkcamjy.api.bean.FriendBean;
import com.selrora.comm.folkcamjy.api.ApiCallback;
import com.selrora.comm.folkcamjy.app.FolkApplication;
import com.selrora.comm.folkcamjy.social.FriendListService;
import com.selrora.comm.folkcamjy.util.ToastUtil;
import com.selrora.comm.folkcamjy.util.sortname.FriendComparator;
import com.selrora.comm.folkcamjy.util.sortname.PinyinConverter;
import com.selrora.comm.folkcamjy.util.sortname.SideBar;
import com.selrora.comm.folkcamjy.widgets.LoadingStateView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 选择好友
 */
public class SelectFriendActivity extends BaseActivity implements AdapterView.OnItemClickListener,
        ApiCallback, LoadingStateView.OnErrorListener,
        PullToRefreshBase.OnRefreshListener {

    @Bind(R.id.titlebar_imgBtn_back)
    ImageButton mTitlebarImgBtnBack;
    @Bind(R.id.txt_titlebar_title)
    TextView mTxtTitlebarTitle;
    @Bind(R.id.titlebar_tv_save)
    TextView mTitlebarSelected;
    @Bind(R.id.net_load_view)
    LoadingStateView mLoadingview;
    @Bind(R.id.plv_new_publish)
    PullToRefreshListView mPlistvNewPublish;
    @Bind(R.id.contact_right_dialog)
    TextView mContactRightDialog;
    @Bind(R.id.contact_right_sidrbar)
    SideBar mSideBar;
    /**
     * onRefresh loads nextPage only while it is greater than currentPage, and showFriends moves
     * both counters. For example, a full first page of 20 sets nextPage to 2, while a first page
     * of 5 sets currentPage to 2 and leaves nextPage at 1, so no further page is fetched.
     */
    private int currentPage = 1;
    private int nextPage = 1;
    /**
     * Set once a request is sent and cleared in onSuccess or onFailed; loadFriends ignores calls
     * while it is true.
     */
    private boolean loading;
    private ListView listView;
    /**
     * Tells showFriends whether a full page is the first one, which only bumps nextPage, or a
     * later one, which also moves currentPage.
     */
    private boolean hasLoaded;

    /**
     * Stays null when no user is logged in, and then onResume loads nothing.
     */
    private String customerId;

    /**
     * The same list instance is handed to the adapter, so reloads clear it in place instead of
     * replacing it.
     */
    private List<FriendBean> friends = new ArrayList<>();

    private FriendListService friendService;

    private FriendSelectAdapter adapter;
    private int previousCheckedPosition = -1;
    /**
     * Index into friends of the chosen friend, or -1 when none is chosen.
     */
    private int checkedPosition = -1;
    private String sourceActivity;//跳转的源activity

    @Override
    public void initLayout() {
        setContentView(R.layout.activity_blacklist_content);
    }

    @Override
    public boolean useStatusBarTint() {
        return true;//是否加入沉浸
    }

    @Override
    protected void initView() {
        super.initView();
        sourceActivity = getIntent().getStringExtra("activity");
        mTxtTitlebarTitle.setText("选择好友");

        mTitlebarSelected.setVisibility(View.VISIBLE);
        mTitlebarSelected.setText("确定");
        mTitlebarSelected.setOnClickListener(this);

        View headView = View.inflate(this, R.layout.item_contact_header, null);
        View search = headView.findViewById(R.id.item_contact_header_search);
        View add = headView.findViewById(R.id.item_contact_header_add);
        add.setVisibility(View.GONE);
        search.setOnClickListener(this);

        listView = mPlistvNewPublish.getRefreshableView();
        // The search header occupies the first row, so list positions are one ahead of friend
        // indexes.
        listView.addHeaderView(headView);
        adapter = new FriendSelectAdapter(listView, friends, R.layout.item_contact_selectlist, this);


        mPlistvNewPublish.setAdapter(adapter);
        mPlistvNewPublish.setOnItemClickListener(this);
        mLoadingview.setOnErrorListener(this);
        mSideBar.setTextView(mContactRightDialog);
        mSideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                //该字母首次出现的位置
                int position = adapter.getPositionForSection(s.charAt(0));
                if (position != -1) {
                    // Adds 1 to skip the header row.
                    listView.setSelection(position + 1);
                }
            }
        });
        mPlistvNewPublish.setOnRefreshListener(this);

        friendService = new FriendListService();
        if (FolkApplication.currentUser != null) {
            customerId = FolkApplication.customerId;
        }
    }

    @Override
    protected void initListener() {
        super.initListener();

        mTitlebarImgBtnBack.setOnClickListener(this);
    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.titlebar_imgBtn_back:
                this.finish();
                break;
            case R.id.titlebar_tv_save:
                //确定
                if (checkedPosition == -1) {
                    ToastUtil.showToast(this, "请选择好友");
                    return;
                }
                // checkedPosition is recomputed after every sort, so it matches the current order
                // of friends.
                FriendBean checkedFriend = friends.get(checkedPosition);

                // Hands the chosen bean back to the caller under "friendBean" with RESULT_OK. Any
                // other source value does nothing here.
                if (sourceActivity.equals("SendRequestActivity")) {
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("friendBean", checkedFriend);
                    intent.putExtras(bundle);
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                } else if (sourceActivity.equals("RedPackageActivity")) {
                    Intent intent = new Intent(this, SendPackageActivity.class);
                    // Only the friend's customerId is passed on, under "friendCustomerId".
                    intent.putExtra("friendCustomerId", checkedFriend.customerId);
                    startActivity(intent);
                    finish();
                }
                break;
            case R.id.item_contact_header_search:
                //search
                Intent intent = new Intent(this, ContactSearchActivity.class);
                intent.putExtra("searchType", 2);
                this.startActivity(intent);
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the foreground, so earlier pages and the current selection are
        // dropped each time.
        if (!TextUtils.isEmpty(customerId)) {
            this.reloadFriends();
        }
    }

    public void reloadFriends() {
        currentPage = 1;
        nextPage = 1;
        hasLoaded = false;
        checkedPosition = -1;
        if (friends != null) {
            friends.clear();
        }
        loadFriends(currentPage);
    }

    /**
     * 加载指定页的好友数据
     */
    private void loadFriends(int page) {
        // Prevents overlapping requests, which would append the same page twice.
        if (loading) return;
        try {
            //显示正在加载
            if (page == 1) {
                mLoadingview.setVisibility(View.VISIBLE);
                mLoadingview.setLoading();
                mPlistvNewPublish.setVisibility(View.GONE);
            }
            friendService.getFriends(customerId, 2, page, this, this);
            // Set only after getFriends returns normally, so an exception leaves loading false and
            // a retry possible.
            loading = true;
        } catch (Exception e) {
            e.printStackTrace();
            if (page == 1) {//第一页失败的时候
                // The error view's click handler, errorClick, retries through reloadFriends.
                mLoadingview.setNetError();
            }
        }
    }

    /**
     * 通讯录排序
     */
    private void sortFriends(List<FriendBean> friends) {
        PinyinConverter pinyinConverter = new PinyinConverter();
        for (int i = 0; i < friends.size(); i++) {
            FriendBean friendBean = friends.get(i);
            String str = pinyinConverter.toPinyin(friendBean.nickName);
            // For example, a nickname whose pinyin begins with "z" files under "Z", while one that
            // starts with a digit or symbol files under "#". FriendComparator then orders the list
            // by these letters.
            String corner = str.substring(0, 1).toUpperCase();
            if (corner.matches("[A-Z]")) {
                friendBean.sortLetters = corner.toUpperCase();
            } else {
                friendBean.sortLetters = "#";
            }
        }
        Collections.sort(friends, new FriendComparator());
    }


    @Override
    public void onSuccess(final Object o) {
        showFriends((List<FriendBean>) o);
    }

    public void showFriends(List<FriendBean> result) {
        // Does nothing once the views have been unbound.
        if (mPlistvNewPublish == null) return;
        mLoadingview.dismiss();
        loading = false;
        List<FriendBean> tempList = new ArrayList<FriendBean>();
        if (result != null) {
            friends.addAll(result);
            tempList = result;
        }
        mPlistvNewPublish.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        // A page of exactly 20 is taken to mean that more may follow; a shorter page turns pulling
        // off.
        if (tempList.size() == 20) {
            mPlistvNewPublish.onRefreshComplete();
            if (hasLoaded) {
                currentPage = nextPage;
                nextPage += 1;
            } else {
                nextPage += 1;
            }
        } else {
            mPlistvNewPublish.onRefreshComplete();
            mPlistvNewPublish.setMode(PullToRefreshBase.Mode.DISABLED);
            currentPage += 1;
        }
        if (friends.size() == 0) {
            mSideBar.setVisibility(View.GONE);
            mLoadingview.setEmptyData(true, "无好友", true, "相互关注就可成为好友", true, -1);
        } else {
            mSideBar.setVisibility(View.VISIBLE);
        }
        //通讯录排序
        sortFriends(friends);
        checkedPosition = -1;
        for (int i = 0; i < friends.size(); i++) {
            if (friends.get(i).isChecked) {
                checkedPosition = i;
                break;
            }
        }
        adapter.updateFriends(friends);
        hasLoaded = true;
        mPlistvNewPublish.setVisibility(View.VISIBLE);

    }

    @Override
    public void onFailed(String error, String msg) {
        if (mPlistvNewPublish == null) return;
        loading = false;
        mPlistvNewPublish.onRefreshComplete();
        ToastUtil.showToast(this, "" + msg);
        if (friends.size() == 0) {//没有数据的时候显示错误页面
            mSideBar.setVisibility(View.GONE);
            mLoadingview.setNetError();
            mPlistvNewPublish.setVisibility(View.GONE);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Header rows report id -1. The id, not the position, serves as the index into friends,
        // which avoids the header offset.
        if (id == -1 || friends.size() == 0) {
            return;
        }
        previousCheckedPosition = checkedPosition;
        // Clears the old flag so that only one friend stays checked.
        if (previousCheckedPosition != -1) {
            friends.get(previousCheckedPosition).isChecked = false;
        }
        checkedPosition = (int) id;
        if (checkedPosition < friends.size() && checkedPosition >= 0) {
            friends.get(checkedPosition).isChecked = true;
        }
        //刷新数据
        adapter.updateFriends(friends);
    }

    @Override
    public void errorClick() {
        this.reloadFriends();
    }

    @Override
    public void onRefresh(PullToRefreshBase refreshView) {
        // When no more pages remain, the pull indicator is closed after 1000 ms instead of
        // starting a request.
        if (nextPage > currentPage) {
            loadFriends(nextPage);
        } else {
            ToastUtil.showToast(this, "没有更多数据");
            mPlistvNewPublish.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mPlistvNewPublish.onRefreshComplete();
                }
            }, 1000);
        }
    }
}
