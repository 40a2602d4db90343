/*
 * Searches users, or one of the user's relation lists, by keyword and pages through the results.
 * initView reads the searchType extra, which picks both the input hint and which
 * FriendSearchRequest method searchPage calls. Either a text change with non-blank text or the
 * keyboard's search action starts a page-1 search. Replies arrive in onSuccess2, which replaces or
 * appends to friends and hands the list to the adapter; a pull-up in onLoadMore asks for nextPage.
 * The fields loadedPage, nextPage and loadingMore are shared by these paths and decide whether
 * another page exists.
 */
package com.selrora.comm.folkcamjy.activities.contact;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.selrora.comm.folkcamjy.R;
import com.selrora.comm.folkcamjy.activities.base.BaseActivity;
import com.selrora.comm.folkcamjy.adapter.FriendListAdapter;
import com.selrora.comm.folkcamjy.api.bean.BaseUrlBean;
import com.selrora.comm.folkcamjy.api.bean.FriendBean;
import com.selrora.comm.folkcamjy.api.http.RelationType;
import com.selrora.comm.folkcamjy.api.net.HttpClient;
import com.selrora.comm.folkcamjy.app.FolkApplication;
import com.selrora.comm.folkcamjy.social.FriendSearchRequest;
import com.selrora.comm.folkcamjy.util.ToastUtil;
import com.selrora.comm.folkcamjy.widgets.PullToRefresh.PullToRefreshLayout;
import com.selrora.comm.folkcamjy.widgets.PullToRefresh.PullableListView;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class ContactSearchActivity extends BaseActivity implements AdapterView.OnItemClickListener, HttpClient.ResultListener<BaseUrlBean<List<FriendBean>>>, PullToRefreshLayout.OnRefreshListener {

    @Bind(R.id.txt_titlebar_clear)
    ImageView mClearImage;
    @Bind(R.id.et_search)
    EditText mEtSearch;
    @Bind(R.id.txt_titlebar_cancel)
    TextView mTxtTitleBarCancel;
    @Bind(R.id.plv_new_publish)
    PullableListView mPlvNewPublish;
    @Bind(R.id.prl_new_publish)
    PullToRefreshLayout mPrlNewPublish;
    @Bind(R.id.emptyview)
    View emptyview;
    /**
     * Read once when the activity is created, so a later change to FolkApplication.customerId is
     * not seen by this screen.
     */
    private String userId = FolkApplication.customerId;
    private FriendSearchRequest searchApi;
    private String keyword;
    private FriendListAdapter adapter;
    private List<FriendBean> friends;
    private int loadedPage = 1;    //页码,默认为1
    private int nextPage = 1;              //请求第几页

    /**
     * Becomes true on the first pull-up, and only a fresh page-1 search resets it; onSuccess2 and
     * onFailure use it to choose between appending and replacing, and to pick the failure message.
     */
    private boolean loadingMore;
    private int searchType;
    /**
     * Set only in onLoadMore, so the callbacks finish the footer only after at least one pull-up.
     */
    private PullToRefreshLayout refreshLayout;

    @Override
    public void initLayout() {
        setContentView(R.layout.activity_contact_search);
    }

    @Override
    protected void initView() {
        super.initView();
        friends = new ArrayList<>();
        // A missing extra falls back to 0, the general user search; a value outside 0 to 4 keeps
        // the layout's hint and makes searchPage send nothing.
        searchType = getIntent().getIntExtra("searchType", 0);
        searchApi = new FriendSearchRequest();
        searchApi.setListener(this);
        // Only pull-up paging is used; onRefresh just ends any pull-down at once.
        mPrlNewPublish.setPullDownDisable();
        if (searchType == 0) {
            mEtSearch.setHint("通过搜索手机号或者昵称，来搜索镜玩用户");
        } else if (searchType == 2) {
            mEtSearch.setHint("请输入好友昵称");
        } else if (searchType == 1) {
            mEtSearch.setHint("请输入关注者昵称");
        } else if (searchType == 3) {
            mEtSearch.setHint("请输入粉丝昵称");
        } else if (searchType == 4) {
            mEtSearch.setHint("请输入昵称");
        }
    }

    @Override
    protected void initListener() {
        super.initListener();
        // The adapter starts with the empty friends list, and later results reach it through
        // setData.
        adapter = new FriendListAdapter(mPlvNewPublish, friends, R.layout.item_contact_list, this, RelationType.SEARCHLIST);
        mPlvNewPublish.setAdapter(adapter);
        mPlvNewPublish.setOnItemClickListener(this);
        mPrlNewPublish.setOnRefreshListener(this);
        mEtSearch.setVisibility(View.VISIBLE);
        mTxtTitleBarCancel.setVisibility(View.VISIBLE);
        mEtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Trimmed, so input of only spaces counts as empty: the list is cleared and the
                // clear icon hidden instead of searching.
                keyword = charSequence.toString().trim();
                if (!TextUtils.isEmpty(keyword)) {
                    // Each change that leaves non-blank text sends a new page-1 request.
                    search(keyword);
                } else {
                    adapter.setData(null);
                    mClearImage.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        mEtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action is consumed; returning false for any other action lets
                // the default editor handling run.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    InputMethodManager inputMethodManager = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (inputMethodManager.isActive()) {
                        inputMethodManager.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                    }
                    // keyword holds the last trimmed text from the watcher; if it is empty or was
                    // never set, search shows the empty-input toast instead.
                    search(keyword);
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    @OnClick({R.id.txt_titlebar_cancel, R.id.txt_titlebar_clear})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.txt_titlebar_cancel:
                finish();
                break;
            case R.id.txt_titlebar_clear:
                // Setting empty text fires onTextChanged, which clears the list and hides this
                // clear icon.
                mEtSearch.setText("");
                break;
        }
    }


    private void search(String keyword) {
        if (TextUtils.isEmpty(keyword)) {
            ToastUtil.show("输入为空", currentActivity);
        } else {
            searchPage(keyword, 1);
        }
    }

    /**
     * Page 1 resets the paging counters and loadingMore so its reply counts as a fresh result set;
     * later pages keep them.
     */
    private void searchPage(String keyword, int page) {
        if (page == 1) {
            loadedPage = 1;
            nextPage = 1;
            loadingMore = false;
        }
        mClearImage.setVisibility(View.VISIBLE);
        try {
            // searchType selects the request: 2 friends, 1 attentions, 3 blacklist, 4 other
            // relations, 0 customers; the page is sent as a string, e.g. page 2 becomes "2".
            if (searchType == 2) {
                searchApi.searchFriendsByNickName(userId, keyword, "" + page, this);
            } else if (searchType == 1) {
                searchApi.searchAttentionsByNickName(userId, keyword, "" + page, this);
            } else if (searchType == 3) {
                searchApi.searchBlacklistByNickName(userId, keyword, "" + page, this);
            } else if (searchType == 4) {
                searchApi.searchOtherRelationsByNickName(userId, keyword, "" + page, this);
            } else if (searchType == 0) {
                searchApi.searchCustomers(userId, keyword, "" + page, this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onSuccess2(BaseUrlBean<List<FriendBean>> result) {
        // A null result or null data is treated as an empty page.
        List<FriendBean> list = new ArrayList<>();
        if (result != null) {
            if (result.data != null) {
                list = result.data;
            }
        }
        // Both counters equal 1 only after searchPage reset them for page 1, so the earlier rows
        // are dropped.
        if (nextPage == 1 && loadedPage == 1) {
            friends.clear();
        }
        // A page counts as full at 20 items. Example: page 1 returns 20, so nextPage becomes 2. A
        // load-more of page 2 that also returns 20 sets loadedPage 2 and nextPage 3. One that
        // returns 7 sets loadedPage 2 with nextPage still 2, so the next pull-up reports no more
        // data.
        if (loadingMore) {
            friends.addAll(list);
            if (list.size() == 20) {
                loadedPage = nextPage;
                nextPage++;
            } else {
                loadedPage++;
            }
        } else {
            // friends now refers to the reply's own list object, so the next load-more appends
            // into that list.
            friends = list;
            if (list.size() == 20) {
                nextPage++;
            }
        }
        if (refreshLayout != null)
            refreshLayout.refreshFinish(0);
        adapter.setData(friends);
        // An empty result hides the list layout and shows emptyview; any rows show the list again.
        if (friends == null || friends.size() == 0) {
            mPrlNewPublish.setVisibility(View.GONE);
            emptyview.setVisibility(View.VISIBLE);
        } else {
            mPrlNewPublish.setVisibility(View.VISIBLE);
            emptyview.setVisibility(View.GONE);
        }
    }

    @Override
    public void onFailure(Call call, Exception e) {
        if (loadingMore)
            ToastUtil.show("加载失败,请重试", currentActivity);
        else
            ToastUtil.show("搜索失败", currentActivity);
        if (refreshLayout != null)
            refreshLayout.refreshFinish(1);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position is used directly as an index into friends, the list last passed to the adapter.
        FriendBean mineBean = friends.get(position);
        Intent intent = new Intent(this, ContactPresonalActivity.class);
        // The id goes out as a String through concatenation, and relationType is passed unchanged.
        intent.putExtra("customerId", mineBean.customerId + "");
        intent.putExtra("relationType", mineBean.relationType);
        startActivity(intent);
    }

    @Override
    public void onRefresh(PullToRefreshLayout refreshLayout) {
        refreshLayout.refreshFinish(0);
    }

    @Override
    public void onLoadMore(PullToRefreshLayout refreshLayout) {
        // Set before the check so the reply or failure is handled as a load-more.
        loadingMore = true;
        this.refreshLayout = refreshLayout;
        // nextPage only moves past loadedPage when the last reply held 20 items, so a short page
        // ends paging.
        if (nextPage > loadedPage) {
            searchPage(keyword, nextPage);
        } else {
            ToastUtil.show("没有更多数据!", currentActivity);
            refreshLayout.refreshFinish(0);
        }
    }
}
