/*
 * Lets a user compose a request post (postType "2"): a new one when the "atyType" extra is "0", or
 * an edited one when it is "1", in which case initView fills every widget from a serialized
 * PostingBean. The user picks a title, price, one tag (20, 21 or 22), a place from a map screen or
 * none, an audience (everyone, contacts, or one friend from a picker), a sex requirement and a
 * duration from a wheel popup; all of this goes into shared fields and check boxes. Both submit
 * buttons run checkInput first. They then fetch the wallet and require a balance of at least three
 * times the price. Only then does buildParams feed createRequest or updateRequest. The response
 * drives toasts and dialogs, and a successful submit finishes the screen after two seconds.
 */
package com.selrora.comm.folkcamjy.activities.trinidadeye;

import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.PersistableBundle;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.selrora.comm.folkcamjy.R;
import com.selrora.comm.folkcamjy.activities.Mine.ActivitiesHistoryActivity;
import com.selrora.comm.folkcamjy.activities.base.BaseActivity;
import com.selrora.comm.folkcamjy.activities.web.WebActivity;
import com.selrora.comm.folkcamjy.api.ApiCallback;
import com.selrora.comm.folkcamjy.api.bean.BaseUrlBean;
import com.selrora.comm.folkcamjy.api.bean.FriendBean;
import com.selrora.comm.folkcamjy.api.bean.PostingBean;
import com.selrora.comm.folkcamjy.api.bean.SendCustomerId;
import com.selrora.comm.folkcamjy.api.bean.UserBean;
import com.selrora.comm.folkcamjy.api.bean.WalletBean;
import com.selrora.comm.folkcamjy.app.FolkApplication;
import com.selrora.comm.folkcamjy.bean.EventMessage.RequestEventMsg;
import com.selrora.comm.folkcamjy.common.PriceFilter;
import com.selrora.comm.folkcamjy.common.UiUtils;
import com.selrora.comm.folkcamjy.common.listener.ActionCallback;
import com.selrora.comm.folkcamjy.dialogs.CommonDialogFragment;
import com.selrora.comm.folkcamjy.dialogs.InfoAlertDialogFragment;
import com.selrora.comm.folkcamjy.dialogs.LoadingDialogFragment;
import com.selrora.comm.folkcamjy.dialogs.RechargeWDdialogFragment;
import com.selrora.comm.folkcamjy.jpush.JpushSendTopics;
import com.selrora.comm.folkcamjy.repository.order.EndTopicDao;
import com.selrora.comm.folkcamjy.api.ApiCallback;
import com.selrora.comm.folkcamjy.api2.PostService;
import com.selrora.comm.folkcamjy.net.service.posting.PostServiceImpl;
import com.selrora.comm.folkcamjy.util2.InputChecker;
import com.selrora.comm.folkcamjy.callback.wallet.WalletService;
import com.selrora.comm.folkcamjy.util.DeviceInfo;
import com.selrora.comm.folkcamjy.util.FragmentUtil;
import com.selrora.comm.folkcamjy.util.LogUtil;
import com.selrora.comm.folkcamjy.util.ToastUtil;
import com.selrora.comm.folkcamjy.widgets.wheelview.DateSelectorWheelView;
import com.selrora.comm.folkcamjy.widgets.wheelview.OnDateSelectedListener;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SendRequestActivity extends BaseActivity {
    private static final String TAG = SendRequestActivity.class.getName();
    /**
     * Request codes passed to startActivityForResult. onActivityResult compares them to tell a map
     * location result from a friend selection.
     */
    private static final int REQUEST_CODE_LOCATION = 1001;
    private static final int REQUEST_CODE_FRIEND = 1002;
    /**
     * Shared title limit. The input filter rejects edits that would exceed it, and the counter
     * label shows how many characters remain.
     */
    private int maxTitleLength = 40;
    /**
     * Single-slot array that initEditFilters fills and hands to setFilters, which replaces any
     * filters the layout declared on the title field.
     */
    private InputFilter[] titleFilters = new InputFilter[1];
    /**
     * 自定义 dialog
     */
    private CommonDialogFragment commonDialog;
    /**
     * 访问接口结果信息
     */
    private String errorMessage;
    @Bind(R.id.titlebar_imgBtn_back)
    ImageButton mImgBtnBack;
    @Bind(R.id.txt_titlebar_title)
    TextView mTxtTitle;
    @Bind(R.id.edit_request_title)
    EditText mEditFeedTitle;
    @Bind(R.id.edit_request_price)
    EditText mEditRequestPrice;
    @Bind(R.id.cb_no_location_request)
    CheckBox mCbNoLocationRequest;
    @Bind(R.id.cb_to_all_folk)
    CheckBox mCbToALlFolk;
    @Bind(R.id.cb_to_extends_contact)
    CheckBox mCbToExtendsContact;
    @Bind(R.id.cb_no_sex_request)
    CheckBox mCbNoSexRequest;
    @Bind(R.id.cb_sex_female_request)
    CheckBox mCbSexFemaleRequest;
    @Bind(R.id.cb_sex_male_request)
    CheckBox mCbSedMaleRequest;
    @Bind(R.id.txt_send_request_time)
    TextView mTxtSendRequestTime;
    @Bind(R.id.rlayout_send_request_root)
    RelativeLayout mRlayoutSendRequestRoot;
    @Bind(R.id.txt_select_address)
    TextView mTxtSelectAddress;
    @Bind(R.id.txt_to_special_people_value)
    TextView mTxtToSpecialPeople;
    @Bind(R.id.txt_request_title_length)
    TextView mTxtTitleLength;//title还可以输入的字数
    @Bind(R.id.txt_send_request_helper)
    TextView mTxtSendRequestHelper;//发单说明可以点击查看
    @Bind(R.id.txt_request_chat)
    TextView mTxtRequestChat;
    @Bind(R.id.txt_request_scene)
    TextView mTxtRequestScene;
    @Bind(R.id.txt_request_helper)
    TextView nmTxtRequestHelper;
    /**
     * 模式: "1" 修改已有单子, "0" 新建单子
     */
    private String mMode;
    /**
     * 单子弹窗
     */
    private InfoAlertDialogFragment successDialog;
    /**
     * 获取 更新 单子信息
     */
    private PostingBean editingPosting;
    /**
     * 朋友 所选
     */
    private FriendBean selectedFriend;
    /**
     * 已有单子中指定的接收人
     */
    private SendCustomerId sendCustomer;
    /**
     * 用户
     */
    private UserBean currentUser;
    /**
     * 所选上线时长是否为0
     */
    private boolean isZeroMinute = false;
    /**
     * Holds the picker's two values combined as first*60+second, e.g. "5" and "30" give 330. 0
     * means nothing was chosen, and buildParams then sends 12*60 = 720.
     */
    private int validMinute;//单子有效分钟值
    /**
     * Coordinates from the map picker. Both are reset to 0 when no location is chosen or a friend
     * is picked, and initView fills them from the posting when editing.
     */
    private double latitude, longitude;//纬度 和 经度
    /**
     * The values actually sent. buildParams copies latitude and longitude into them, or zeroes
     * them when the no-location box is checked.
     */
    private double postLongitude, postLatitude;
    private String postPlace;//地点
    /**
     * True after a friend comes back from SelectFriendActivity. While it is set, the location and
     * sex rows ignore taps; tapping either broad audience row clears it.
     */
    private boolean isFriendSelected = false;//是否选择了朋友
    /**
     * Sum of the recharge and gains balances from the last wallet fetch, compared against three
     * times price.
     */
    private double balance;
    /**
     * Parsed from the price field after checkInput succeeds, and read later inside the wallet
     * callbacks.
     */
    private double price;
    private WalletService walletService;
    private PostService orderService;
    /**
     * loading 弹窗
     */
    private LoadingDialogFragment loadingDialog;
    /**
     * TWO_FEED 参数
     */
    private int twoFeed = 0;
    /**
     * 提交类型 0 上线 1 保存不上线
     */
    private int submitType;
    /**
     * Order matters: indexes 0, 1 and 2 stand for tag codes 20, 21 and 22 in both initView and
     * setClickListener.
     */
    private TextView[] tagViews = null;
    /**
     * -10 marks "no tag chosen", which checkInput rejects. Otherwise it holds 20, 21 or 22, or
     * whatever number an edited posting carried.
     */
    private int selectedTag = -10;
    private String postTagsText;

    /**
     * Created on the first showTimeSelector call and reused on later calls.
     */
    private View timePickerView;
    private PopupWindow timePopup;

    /**
     * 是否正在提交
     */
    private boolean isSubmitting = false;
    private String priceText = "";


    @Override
    public void initLayout() {
        setContentView(R.layout.activity_send_request);
    }

    @Override
    protected void initView() {
        super.initView();
        tagViews = new TextView[]{mTxtRequestChat, mTxtRequestScene, nmTxtRequestHelper};

        orderService = new PostServiceImpl();
        walletService = new WalletService();
        // The "atyType" extra selects edit ("1") or create ("0") behaviour for the whole screen,
        // including which request the submit buttons send.
        mMode = getIntent().getExtras().getString("atyType");
        if (getIntent().getExtras() != null) {
            twoFeed = getIntent().getExtras().getInt("TWO_FEED");
        }

        if (mMode.equals("1")) {
            editingPosting = (PostingBean) getIntent().getSerializableExtra("postingBean");
            mEditFeedTitle.setText(editingPosting.postTitle);
            priceText = editingPosting.postPrice;
            // The price is shown as a whole number by cutting at the last dot, e.g. "25.50"
            // becomes "25". That truncated text is what gets re-sent unless the user edits it.
            if (priceText.contains(".")) {
                priceText = priceText.substring(0, priceText.lastIndexOf("."));
            }
            mEditRequestPrice.setText(priceText);
            String vm = editingPosting.validMinute;
            // An empty stored duration falls back to "10", which the next lines split into 0 and
            // 10.
            if (TextUtils.isEmpty(vm)) {
                vm = "10";
            }
            long vml = Long.parseLong(vm);
            LogUtil.log("" + vml);
            // The stored value is split as value/60 and value%60, the inverse of the picker's
            // first*60+second. For example, 90 gives 1 and 30, which are written side by side into
            // the time label, and validMinute becomes 90.
            long mm = vml / 60;
            long ss = vml % 60;
            mTxtSendRequestTime.setText(mm + "" + ss + "");
            validMinute = (int) vml;
            // The sendObject codes match buildParams: "1" everyone, "2" contacts, "3" one person.
            // For "3", the first listed recipient is restored into sendCustomer and shown by
            // nickname.
            String sO = editingPosting.sendObject;
            //设置发送给的人
            if (sO.equals("1")) {
                mCbToALlFolk.setChecked(true);
                mCbToExtendsContact.setChecked(false);
            } else if (sO.equals("2")) {
                mCbToALlFolk.setChecked(false);
                mCbToExtendsContact.setChecked(true);
            } else if (sO.equals("3")) {
                mCbToALlFolk.setChecked(false);
                mCbToExtendsContact.setChecked(false);
                List<SendCustomerId> sci = editingPosting.sendCustomerId;
                if (sci != null && sci.size() > 0) {
                    sendCustomer = sci.get(0);
                    mTxtToSpecialPeople.setText(sendCustomer.nickName);
                }
            }
            //设置性别要求
            String sS = editingPosting.sendSex;
            // The sendSex codes match buildParams: "0" female, "1" male, "2" no requirement. For
            // these values exactly one of the three boxes ends up checked.
            if (sS.equals("0")) {
                mCbNoSexRequest.setChecked(false);
                mCbSedMaleRequest.setChecked(false);
                mCbSexFemaleRequest.setChecked(true);
            } else if (sS.equals("1")) {
                mCbNoSexRequest.setChecked(false);
                mCbSedMaleRequest.setChecked(true);
                mCbSexFemaleRequest.setChecked(false);
            } else if (sS.equals("2")) {
                mCbNoSexRequest.setChecked(true);
                mCbSedMaleRequest.setChecked(false);
                mCbSexFemaleRequest.setChecked(false);
            }
            //判断位置
            if (Double.parseDouble(editingPosting.longitude) != 0) {
                // A nonzero stored longitude means the posting had a place, so the coordinates and
                // place are restored and the no-location box cleared. A zero longitude selects no
                // location instead.
                longitude = Double.parseDouble(editingPosting.longitude);
                latitude = Double.parseDouble(editingPosting.latitude);
                mTxtSelectAddress.setText(editingPosting.postPlace);
                mCbNoLocationRequest.setChecked(false);
                postPlace = editingPosting.postPlace;
            } else {
                mCbNoLocationRequest.setChecked(true);
            }

            //设置单子标签
            postTagsText = editingPosting.postTags;
            // An empty tag becomes "0", which matches none of 20, 21 or 22, so no tag is
            // highlighted. selectedTag is then 0 rather than -10, so checkInput's tag check
            // passes.
            if (TextUtils.isEmpty(postTagsText)) {
                postTagsText = "0";
            }
            selectedTag = Integer.parseInt(postTagsText);
            if (selectedTag == 20) {
                tagViews[0].setSelected(true);
            } else if (selectedTag == 21) {
                tagViews[1].setSelected(true);
            } else if (selectedTag == 22) {
                tagViews[2].setSelected(true);
            }
        }

    }

    @Override
    protected void initListener() {
        super.initListener();
        commonDialog = CommonDialogFragment.newInstance("“请求看”中只允许您的两个单子同时在线。若要激活上线新的单子，请选择撤下一个已上线的单子", "6", "");

        mImgBtnBack.setVisibility(View.VISIBLE);
        mTxtTitle.setText("");
        // setFlags replaces every paint flag with underline alone, which is why anti-aliasing is
        // switched back on right after.
        mTxtSendRequestHelper.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        mTxtSendRequestHelper.getPaint().setAntiAlias(true);

        initEditFilters();
    }

    /**
     * The title is limited twice. The filter rejects an edit up front, and the watcher refreshes
     * the remaining-count label and trims text that is still over the limit.
     */
    private void initEditFilters() {
        titleFilters[0] = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // The resulting length is the current length plus the inserted length minus the
                // replaced length. For example, 38 characters plus a 5-character paste with
                // nothing selected gives 43 > 40, so "" is returned and the whole paste is dropped
                // rather than cut to fit.
                if (source.toString().length() + dest.toString().length() - (dend - dstart) > maxTitleLength) {
                    return "";
                }
                return source;
            }
        };
        mEditFeedTitle.setFilters(titleFilters);
        mEditFeedTitle.addTextChangedListener(new TextWatcher() {
            private CharSequence previousText;
            private int selectionStart;
            private int selectionEnd;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // beforeTextChanged receives the field's own Editable, the same object
                // afterTextChanged gets. By the time the counter reads previousText, its length is
                // therefore already the length after the edit; e.g. 12 characters show "(28)".
                previousText = s;
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                selectionStart = mEditFeedTitle.getSelectionStart();
                selectionEnd = mEditFeedTitle.getSelectionEnd();
                mTxtTitleLength.setText("(" + (maxTitleLength - previousText.length()) + ")");
                // When the text is still longer than the limit, the range from one character
                // before the selection start to the selection end is deleted and the edited text
                // written back into the field.
                if (previousText.length() > maxTitleLength) {
                    Toast.makeText(currentActivity, "您输入的字数已经超过了限制！", Toast.LENGTH_SHORT).show();
                    editable.delete(selectionStart - 1, selectionEnd);
                    mEditFeedTitle.setText(editable);
                }
            }
        });
        // PriceFilter is built with 1000.0 and 0.0. The 3-to-1000 range is enforced separately by
        // checkInput at submit time.
        InputFilter[] filters = {new PriceFilter(currentActivity, 1000.0, 0.0)};
        mEditRequestPrice.setFilters(filters);
        mEditFeedTitle.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // 屏蔽回车键; IME 动作按钮传入的 event 可能为 null
                if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * 根据不同模式处理后，分发点击事件
     *
     * @param view
     */
    @OnClick({R.id.titlebar_imgBtn_back, R.id.txt_send_request_time,
            R.id.rl_no_location_request, R.id.rl_have_location_request, R.id.rl_to_all_folk,
            R.id.rl_to_extends_contact, R.id.rlayout_send_to_no_sex, R.id.rlayout_send_to_female,
            R.id.rlayout_send_to_male, R.id.rlayout_send_to_special_people,
            R.id.btn_require_submit_online, R.id.btn_require_submit_save_not_online, R.id.txt_send_request_helper,
            R.id.fl_request_chat, R.id.fl_request_scene, R.id.fl_request_helper})
    public void setClickListener(View view) {
        // Each case edits check box state by hand, so the rows behave as toggles or as mutually
        // exclusive groups. Nothing else on the screen keeps those boxes consistent.
        switch (view.getId()) {
            case R.id.titlebar_imgBtn_back://返回
                finish();
                break;
            case R.id.txt_send_request_helper://帮助按钮

                // Opens the help page in WebActivity, passing its address under the "url" extra.
                Intent intent = new Intent(currentActivity, WebActivity.class);
                intent.putExtra("url", "http://www.company.example/app/qqtitle.html");
                startActivity(intent);

                break;

            case R.id.fl_request_chat://聊天
                // The three tags act as a radio group: exactly one view is selected, and
                // selectedTag takes its code, 20, 21 or 22.
                tagViews[0].setSelected(true);
                tagViews[1].setSelected(false);
                tagViews[2].setSelected(false);
                selectedTag = 20;
                break;
            case R.id.fl_request_scene: //场景
                tagViews[0].setSelected(false);
                tagViews[1].setSelected(true);
                tagViews[2].setSelected(false);
                selectedTag = 21;
                break;
            case R.id.fl_request_helper: //帮忙
                tagViews[0].setSelected(false);
                tagViews[1].setSelected(false);
                tagViews[2].setSelected(true);
                selectedTag = 22;
                break;

            case R.id.rl_no_location_request://无定位
                // Ignored while a friend is the target, because picking a friend forces no
                // location. Either toggle direction clears the address and coordinates, so
                // unchecking the box here leaves checkInput demanding an address until one is
                // picked from the map.
                if (!isFriendSelected) {
                    if (mCbNoLocationRequest.isChecked()) {
                        mCbNoLocationRequest.setChecked(false);
                    } else {
                        mCbNoLocationRequest.setChecked(true);
                    }
                    mTxtSelectAddress.setText("");
                    latitude = 0.0;
                    longitude = 0.0;

                }
                break;
            case R.id.rl_have_location_request://有定位
                // Also locked while a friend is selected. The chosen place arrives in
                // onActivityResult under REQUEST_CODE_LOCATION.
                if (!isFriendSelected) {
                    mCbNoLocationRequest.setChecked(false);
                    Intent location = new Intent(currentActivity, MapFriendSelectActivity.class);
                    startActivityForResult(location, REQUEST_CODE_LOCATION);
                }
                break;
            case R.id.rl_to_all_folk://发给所有人
                // Everyone and contacts exclude each other but may both be off. Choosing either
                // clears isFriendSelected and the person label, but selectedFriend itself is kept.
                // If both boxes are then unchecked, buildParams still targets that friend.
                isFriendSelected = false;
                if (mCbToALlFolk.isChecked()) {
                    mCbToALlFolk.setChecked(false);
                } else {
                    mCbToALlFolk.setChecked(true);
                    mCbToExtendsContact.setChecked(false);
                }
                mTxtToSpecialPeople.setText("");
                break;
            case R.id.rl_to_extends_contact:
                isFriendSelected = false;
                if (mCbToExtendsContact.isChecked()) {
                    mCbToExtendsContact.setChecked(false);
                } else {
                    mCbToALlFolk.setChecked(false);
                    mCbToExtendsContact.setChecked(true);
                }
                mTxtToSpecialPeople.setText("");
                break;
            case R.id.rlayout_send_to_special_people: //发给特殊人群
                // Both broad audiences are unchecked before SelectFriendActivity opens. They stay
                // unchecked if the user backs out, because onActivityResult only acts on
                // RESULT_OK.
                mCbToALlFolk.setChecked(false);
                mCbToExtendsContact.setChecked(false);
                Intent friend = new Intent(currentActivity, SelectFriendActivity.class);
                friend.putExtra("activity", "SendRequestActivity");
                startActivityForResult(friend, REQUEST_CODE_FRIEND);
                break;
            case R.id.rlayout_send_to_no_sex://不分男女发单
                // The three sex rows form a group in which at most one box is checked, and the
                // checked one can be turned off again. That leaves none checked, which checkInput
                // rejects. All three rows are locked while a friend is selected.
                if (!isFriendSelected) {
                    if (mCbNoSexRequest.isChecked()) {
                        mCbNoSexRequest.setChecked(false);
                    } else {
                        mCbSexFemaleRequest.setChecked(false);
                        mCbSedMaleRequest.setChecked(false);
                        mCbNoSexRequest.setChecked(true);
                    }
                }
                break;
            case R.id.rlayout_send_to_female: //给妹子发单
                if (!isFriendSelected) {
                    if (mCbSexFemaleRequest.isChecked()) {
                        mCbSexFemaleRequest.setChecked(false);
                    } else {
                        mCbSexFemaleRequest.setChecked(true);
                        mCbNoSexRequest.setChecked(false);
                        mCbSedMaleRequest.setChecked(false);
                    }
                }
                break;
            case R.id.rlayout_send_to_male://给汉子发单
                if (!isFriendSelected) {
                    if (mCbSedMaleRequest.isChecked()) {
                        mCbSedMaleRequest.setChecked(false);
                    } else {
                        mCbSedMaleRequest.setChecked(true);
                        mCbNoSexRequest.setChecked(false);
                        mCbSexFemaleRequest.setChecked(false);
                    }
                }
                break;
            case R.id.txt_send_request_time:

                // Any exception from opening the popup or hiding the keyboard is swallowed, so a
                // failure just leaves the duration unchanged.
                try {
                    showTimeSelector();
                    DeviceInfo.hideSoftInput(this);
                } catch (Exception e) {
                }
                break;
            case R.id.btn_require_submit_online://提交并上线
                // submitType 0 submits and goes online, 1 saves without going online; the mode
                // then decides between update and create.
                submitType = 0;
                if (mMode.equals("1")) {
                    submitUpdate(submitType);
                } else if (mMode.equals("0")) {
                    submitCreate(submitType);
                }
                break;
            case R.id.btn_require_submit_save_not_online://保存不上线
                submitType = 1;
                if (mMode.equals("1")) {
                    submitUpdate(submitType);
                } else if (mMode.equals("0")) {
                    submitCreate(submitType);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 选择地址 和 发给朋友后的回调事件
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Both branches read data's extras when the result is RESULT_OK. A friend result forces no
        // location and no sex requirement and sets isFriendSelected, which locks those rows in
        // setClickListener.
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_LOCATION && resultCode == RESULT_OK) {
            latitude = data.getExtras().getDouble("latitude");
            longitude = data.getExtras().getDouble("longitude");
            postPlace = data.getExtras().getString("mAddress");
            mCbNoLocationRequest.setChecked(false);
            mTxtSelectAddress.setText(postPlace);
            LogUtil.log("" + latitude + "" + longitude + "" + postPlace);
        }
        if (requestCode == REQUEST_CODE_FRIEND && resultCode == RESULT_OK) {
            selectedFriend = (FriendBean) data.getExtras().getSerializable("friendBean");
            if (selectedFriend != null) {
                mTxtSelectAddress.setText("");
                latitude = 0.0;
                longitude = 0.0;
                isFriendSelected = true;
                mCbNoLocationRequest.setChecked(true);
                mCbNoSexRequest.setChecked(true);

            }
            // The label prefers the friend's remark name and falls back to the nickname when the
            // remark is empty.
            if (selectedFriend != null && !InputChecker.isEmpty((CharSequence) selectedFriend.remarkName)) {
                mTxtToSpecialPeople.setText(selectedFriend.remarkName);
                LogUtil.log(selectedFriend.remarkName);
            } else if (selectedFriend != null) {
                mTxtToSpecialPeople.setText(selectedFriend.nickName);
                LogUtil.log(selectedFriend.nickName);
            }
        }
    }


    /**
     * 选择时间事件
     */
    private void showTimeSelector() {
        // Inflation, picker setup, listener binding and popup construction happen only on the
        // first call; later calls just show the same popup again.
        if (timePickerView == null) {
            timePickerView = LayoutInflater.from(currentActivity).inflate(R.layout.online_time_selector_layout, null);
            final DateSelectorWheelView pdView = (DateSelectorWheelView) timePickerView.findViewById(R.id.pdwv_date_time_selector_wheelView);
            pdView.setData(1);
            bindTimeSelector(timePickerView);
            timePopup = new PopupWindow(timePickerView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            timePopup.setAnimationStyle(R.style.PopupAnimation);
            timePopup.setTouchable(true);
            timePopup.setFocusable(true);
            // Because the popup is focusable, outside-touchable and has the background drawable
            // set below, a tap outside it closes it. The touch interceptor returns false, so
            // touches are handled normally.
            timePopup.setOutsideTouchable(true);
            timePopup.setTouchInterceptor(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return false;
                }
            });
            //PopupWindow消失监听方法
            timePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                }
            });
            ColorDrawable viewBg = new ColorDrawable(0x90000000);
            timePopup.setBackgroundDrawable(viewBg);
        }
        // Shown at the bottom of the window that holds the root layout, with no offset.
        timePopup.showAtLocation(mRlayoutSendRequestRoot, Gravity.BOTTOM,
                0, 0);
    }

    private void bindTimeSelector(View view) {
        DateSelectorWheelView dateTimePd = (DateSelectorWheelView) view.findViewById(R.id.pdwv_date_time_selector_wheelView);
        dateTimePd.setTitleBtnClick(new OnDateSelectedListener() {
            @Override
            public void onConfirm(String mm, String ss) {
                // Both values must be non-empty; otherwise the confirm is ignored and the popup
                // stays open.
                if (!TextUtils.isEmpty(mm) && !TextUtils.isEmpty(ss)) {
                    // A two-character first value loses its leading zero, e.g. "05" becomes "5"
                    // and "00" becomes "0". After that, "5" and "30" give validMinute 330.
                    if (mm.startsWith("0")) {
                        if (mm.length() > 1) {
                            mm = mm.substring(1, 2);//去掉前导0
                        }
                    }
                    validMinute = Integer.parseInt(mm) * 60 + Integer.parseInt(ss);
                    mTxtSendRequestTime.setText(mm + "" + ss + "");
                    // Only the exact pair "0" and "00" counts as zero, and checkInput blocks
                    // submission while isZeroMinute is true.
                    if (mm.equals("0") && ss.equals("00")) {
                        isZeroMinute = true;
                    } else {
                        isZeroMinute = false;
                    }
                    if (timePopup != null) {
                        timePopup.dismiss();
                    }
                }
            }

            @Override
            public void onCancel() {
                // Cancel closes the popup without touching validMinute or the label.
                if (timePopup != null) {
                    timePopup.dismiss();
                }
            }
        });
    }


    /**
     * 上线了的单子更新信息
     *
     * @param type 0 上线 1 保存不上线
     */
    private void submitUpdate(int type) {
        this.submitType = type;
        //发单验证信息
        if (checkInput()) {
            // checkInput has already parsed and range-checked this text, so the value here lies
            // from 3 to 1000.
            price = Double.parseDouble(mEditRequestPrice.getText().toString().trim());
            checkBalanceAndUpdate();
        }
    }

    /**
     * 更新时，查验余额是否多于3倍单子额度
     */
    private void checkBalanceAndUpdate() {
        // The loading dialog is created only when isSubmitting is false. Every branch below
        // dismisses it: a failed balance check, a failed wallet call, or updateOrder's callback.
        if (!isSubmitting) {
            loadingDialog = LoadingDialogFragment.newInstance("正在提交数据中...");
            loadingDialog.setCancelable(false);
            loadingDialog.show(getFragmentManager(), "loadingDialogFragment");
        }
        try {
            walletService.getWallet(FolkApplication.customerId, currentActivity, new ApiCallback<WalletBean>() {
                @Override
                public void onSuccess(WalletBean response) {
                    String rechargeBal = response.rechargeBal;
                    String gainsBal = response.gainsBal;
                    if (TextUtils.isEmpty(gainsBal)) {
                        gainsBal = "0";
                    }
                    if (TextUtils.isEmpty(rechargeBal)) {
                        rechargeBal = "0";
                    }
                    // Empty balances count as 0. The price must be covered three times over: price
                    // 50 needs at least 150, so a balance of 149 shows the shortage toast and
                    // stops, while 150 goes on to updateOrder.
                    balance = Double.parseDouble(rechargeBal) + Double.parseDouble(gainsBal);
                    // 余额不足3倍的提示单子额度
                    if (price * 3 > balance) {
                        ToastUtil.showToast(currentActivity, getResources().getString(R.string.wd_less));
                        loadingDialog.dismiss();
                    } else {
                        updateOrder(submitType);
                    }
                }

                @Override
                public void onFailed(String errorCode, String message) {
                    ToastUtil.showMessage(message, currentActivity);
                    loadingDialog.dismiss();
                }
            });
        } catch (Exception e) {
            // A synchronous failure from getWallet shows the network-error text and removes the
            // loading dialog, so the screen becomes usable again.
            e.printStackTrace();
            ToastUtil.showMessage(getResources().getString(R.string.toast_net_error_txt), currentActivity);
            loadingDialog.dismiss();
        }
    }

    /**
     * 上传接口调用
     */
    private void updateOrder(int isSend) {
        // buildParams supplies the fields shared with creation; an update adds the edited
        // posting's id.
        Map<String, String> map = buildParams(isSend);
        map.put("postId", editingPosting.postId);//单子id

        // This overwrites the orderId that buildParams already set, with a value from the same
        // EndTopicDao lookup.
        map.put("orderId", new EndTopicDao(this).queryByCustomerId(FolkApplication.customerId).tradeId);
        orderService.updateRequest(map, this, new ApiCallback<BaseUrlBean<List<PostingBean>>>() {

            @Override
            public void onSuccess(BaseUrlBean<List<PostingBean>> response) {
                isSubmitting = false;
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
                showSuccessDialog();
            }

            @Override
            public void onFailed(String errorCode, String message) {
                isSubmitting = false;
                // Code 10003 is treated like success: its message is shown as a toast and then the
                // success dialog runs.
                if (errorCode.equals("10003")) {
                    ToastUtil.showMessage(message, currentActivity);
                    if (loadingDialog != null && loadingDialog.isAdded()) {
                        loadingDialog.dismiss();
                    }
                    showSuccessDialog();

                } else {
                    errorMessage = message;
                    //同时在线的单子已达上限
                    if (errorCode.equals("10005")) {
                        // Code 10005 shows the limit dialog prepared in initListener. Its confirm
                        // opens ActivitiesHistoryActivity with type "2", and its cancel also
                        // removes any loading dialog still attached.
                        if (loadingDialog != null && loadingDialog.isAdded()) {
                            loadingDialog.dismiss();
                        }
                        commonDialog.setCancelable(false);
                        // The listener is attached only when the dialog is newly shown, so a
                        // dialog already on screen keeps its earlier listener.
                        if (commonDialog != null && !commonDialog.isAdded()) {
                            commonDialog.show(getFragmentManager(), "commonDialogFragment");

                            commonDialog.setListener(new CommonDialogFragment.CommonDialogCallback() {
                                @Override
                                public void onConfirm() {
                                    //跳转到已上线的单子
                                    Bundle bundle = new Bundle();
                                    bundle.putString("type", "2");
                                    UiUtils.startActivityWithExtras(SendRequestActivity.this, ActivitiesHistoryActivity.class, bundle);
                                }

                                @Override
                                public void onCancel(String msg, String errorCode) {
                                    //确定 或 取消
                                    commonDialog.dismiss();

                                    if (loadingDialog != null && loadingDialog.isAdded()) {
                                        loadingDialog.dismiss();
                                    }
                                }
                            });
                        }
                    } else {
                        if (loadingDialog != null && loadingDialog.isAdded()) {
                            loadingDialog.dismiss();
                        }
                        ToastUtil.showMessage(message, currentActivity);
                    }
                }
            }
        });

    }

    /**
     * Used by the update path. It picks the text from submitType and replaces any fragment tagged
     * "infoDialog". Confirming finishes the screen; otherwise, after 2000 ms, it posts a
     * RequestEventMsg on EventBus and finishes anyway.
     */
    private void showSuccessDialog() {
        //没有进入3倍的判断 或 余额充足
        if (submitType == 0) {
            submitDialog = InfoAlertDialogFragment.newInstance("您的单子已上线", 0);
        } else {
            submitDialog = InfoAlertDialogFragment.newInstance(getResources().getString(R.string.tri_feeds_alert_info_save_txt), 0);
        }
        submitDialog.setCancelable(false);
        submitDialog.setConfirmListener(new ActionCallback() {
            @Override
            public void execute() {
                SendRequestActivity.this.finish();
            }
        });
        // Removing the old tagged fragment first keeps two dialogs from stacking under the same
        // tag.
        FragmentUtil.removeByTag(currentActivity, "infoDialog");
        if (submitDialog != null && !submitDialog.isAdded()) {
            submitDialog.show(getFragmentManager(), "infoDialog");
        }
        //两秒后自动消失
        Handler mHandler = new Handler();
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (submitDialog != null && !submitDialog.isAdded()) {
                    submitDialog.dismiss();
                }

                RequestEventMsg msg = new RequestEventMsg();
                EventBus.getDefault().post(msg);
                SendRequestActivity.this.finish();
            }
        }, 2000);

    }

    private InfoAlertDialogFragment submitDialog;

    /**
     * 提交
     *
     * @param type 0 上线 1 保存不上线
     */
    private void submitCreate(int type) {
        this.submitType = type;
        //发单验证信息
        if (checkInput()) {
            // As in submitUpdate, this text has already passed checkInput's parse and its
            // 3-to-1000 range check.
            price = Double.parseDouble(mEditRequestPrice.getText().toString().trim());
            checkBalanceAndCreate();
        }
    }

    /**
     * Only the PersistableBundle overload is overridden, and its empty body stores nothing there.
     * The single-Bundle overload is left to the superclass.
     */
    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        // 不保存实例状态
    }

    /**
     * 创建单子前前置判断
     */
    private void checkBalanceAndCreate() {
        // Same guard as the update path, except that any fragment still tagged
        // "loadingDialogFragment" is removed first so only one loading dialog exists.
        if (!isSubmitting) {
            loadingDialog = LoadingDialogFragment.newInstance("正在提交数据中...");
            loadingDialog.setCancelable(false);
            FragmentUtil.removeByTag(currentActivity, "loadingDialogFragment");
            loadingDialog.show(getFragmentManager(), "loadingDialogFragment");
        }
        try {
            walletService.getWallet(FolkApplication.customerId, currentActivity, new ApiCallback<WalletBean>() {
                @Override
                public void onSuccess(WalletBean response) {
                    String rechargeBal = response.rechargeBal;
                    String gainsBal = response.gainsBal;
                    if (TextUtils.isEmpty(gainsBal)) {
                        gainsBal = "0";
                    }
                    if (TextUtils.isEmpty(rechargeBal)) {
                        rechargeBal = "0";
                    }
                    // Same three-times rule as updates, e.g. price 40 needs 120. On a shortage the
                    // create path also opens the recharge dialog instead of only showing a toast.
                    balance = Double.parseDouble(rechargeBal) + Double.parseDouble(gainsBal);
                    // 余额不足3倍的提示单子额度并充值
                    if (price * 3 > balance) {
                        ToastUtil.showToast(currentActivity, getResources().getString(R.string.wd_less));
                        if (loadingDialog != null && loadingDialog.isAdded()) {
                            loadingDialog.dismiss();
                        }
                        showRechargeDialog();//充值dialog
                    } else {
                        createOrder(submitType);
                    }
                }

                @Override
                public void onFailed(String errorCode, String message) {
                    if (loadingDialog != null && loadingDialog.isAdded()) {
                        loadingDialog.dismiss();
                    }
                    // Unlike the update path, a wallet failure here shows the generic
                    // network-error text rather than the server's message.
                    ToastUtil.showMessage(getResources().getString(R.string.toast_net_error_txt), currentActivity);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.showMessage("", currentActivity);
            if (loadingDialog != null && loadingDialog.isAdded()) {
                loadingDialog.dismiss();
            }
        }
    }


    private void showRechargeDialog() {
        // A new fragment is built on every call, with the shortage text passed as the "content"
        // argument.
        final RechargeWDdialogFragment fragment = new RechargeWDdialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString("content", getResources().getString(R.string.wd_less_content));
        fragment.setArguments(bundle);
        fragment.show(getFragmentManager(), "RechargeWDdialogFragment");
    }

    /**
     * 创建单子
     *
     * @param isSend 0 上线, 1 保存不上线
     */
    private void createOrder(int isSend) {
        // On success, the first returned posting is pushed through sendTopic when the list is
        // non-empty, before the success dialog appears. Unlike showSuccessDialog, this path
        // finishes after 2000 ms without posting a RequestEventMsg.
        Map<String, String> map = buildParams(isSend);
        orderService.createRequest(map, "SendRequestActivity", new ApiCallback<BaseUrlBean<List<PostingBean>>>() {

            @Override
            public void onSuccess(BaseUrlBean<List<PostingBean>> response) {
                isSubmitting = false;
                //调用极光推送发送消息
                if (response.data != null && response.data.size() > 0) {
                    PostingBean postingBean = response.data.get(0);
                    sendTopic(postingBean);
                }
                if (loadingDialog != null && loadingDialog.isAdded()) {
                    loadingDialog.dismiss();
                }
                if (submitType == 0) {
                    successDialog = InfoAlertDialogFragment.newInstance("您的单子已上线", 0);
                } else {
                    successDialog = InfoAlertDialogFragment.newInstance("单子已保存，请到“我发的单”中查看", 0);
                }

                successDialog.setCancelable(false);
                successDialog.setConfirmListener(new ActionCallback() {
                    @Override
                    public void execute() {
                        SendRequestActivity.this.finish();
                    }
                });
                FragmentUtil.removeByTag(currentActivity, "infoDialog");
                if (!successDialog.isAdded()) {
                    successDialog.show(getFragmentManager(), "infoDialog");
                }
                //两秒后自动消失
                Handler mHandler = new Handler();
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (successDialog != null && successDialog.isAdded()) {
                            successDialog.dismiss();
                        }
                        SendRequestActivity.this.finish();
                    }
                }, 2000);
            }

            @Override
            public void onFailed(String errorCode, String message) {
                isSubmitting = false;
                // 10003 again counts as success. It repeats the dialog and the timed finish of
                // onSuccess, but without the push.
                if (errorCode.equals("10003")) {
                    ToastUtil.showMessage(message, currentActivity);
                    if (loadingDialog != null && loadingDialog.isAdded()) {
                        loadingDialog.dismiss();
                    }
                    if (submitType == 0) {
                        successDialog = InfoAlertDialogFragment.newInstance("您的单子已上线", 0);
                    } else {
                        successDialog = InfoAlertDialogFragment.newInstance(getResources().getString(R.string.tri_feeds_alert_info_save_txt), 0);
                    }

                    successDialog.setCancelable(false);
                    successDialog.setConfirmListener(new ActionCallback() {
                        @Override
                        public void execute() {
                            SendRequestActivity.this.finish();
                        }
                    });
                    FragmentUtil.removeByTag(currentActivity, "infoDialog");
                    if (successDialog != null && !successDialog.isAdded()) {
                        successDialog.show(getFragmentManager(), "infoDialog");
                    }
                    //两秒后自动消失
                    Handler mHandler = new Handler();
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (successDialog != null && !successDialog.isAdded()) {
                                successDialog.dismiss();
                            }
                            SendRequestActivity.this.finish();
                        }
                    }, 2000);
                } else {
                    errorMessage = message;
                    // Limit reached: this shows the same dialog as in updateOrder, except that its
                    // cancel only dismisses the dialog itself.
                    if (errorCode.equals("10005")) {
                        commonDialog.setCancelable(false);
                        if (loadingDialog != null && loadingDialog.isAdded()) {
                            loadingDialog.dismiss();
                        }
                        if (commonDialog != null && !commonDialog.isAdded()) {
                            commonDialog.show(getFragmentManager(), "commonDialogFragment");

                            commonDialog.setListener(new CommonDialogFragment.CommonDialogCallback() {
                                @Override
                                public void onConfirm() {
                                    Bundle bundle = new Bundle();
                                    bundle.putString("type", "2");
                                    UiUtils.startActivityWithExtras(SendRequestActivity.this, ActivitiesHistoryActivity.class, bundle);
                                }

                                @Override
                                public void onCancel(String msg, String errorCode) {
                                    //确定 或 取消
                                    commonDialog.dismiss();
                                }
                            });
                        }
                    } else {
                        if (loadingDialog != null && loadingDialog.isAdded()) {
                            loadingDialog.dismiss();
                        }
                        ToastUtil.showMessage(message, currentActivity);
                    }
                }
            }
        });
    }

    /**
     * 接单，消息广播
     *
     * @param postingBean
     */
    private void sendTopic(PostingBean postingBean) {
        // The posting from the server response is modified in place with the current user's photo
        // and nickname before it is sent. Both callback bodies are empty, so push results never
        // reach the user.
        JpushSendTopics sendTopics = new JpushSendTopics();
        currentUser = FolkApplication.currentUser;
        postingBean.photoUrl = currentUser.photo + "";
        postingBean.news = currentUser.nickName;
        sendTopics.sendMessage(postingBean, new ApiCallback<String>() {
            @Override
            public void onSuccess(String response) {
            }

            @Override
            public void onFailed(String errorCode, String message) {
            }
        });
    }


    //组装参数
    @NonNull
    private Map<String, String> buildParams(int isSend) {
        // Shared by create and update. Every value is read straight from the widgets and fields,
        // so checkInput must pass first; postType "2" marks a request post.
        String sStatus = null;
        if (isSend == 0) {
            sStatus = "";
        } else if (isSend == 1) {
            sStatus = "";//保存单子, 不上线
        }
        Map<String, String> map = new HashMap<String, String>();
        String postTitle = mEditFeedTitle.getText().toString().trim();
        LogUtil.log("" + postTitle);
        map.put("postTitle", postTitle);
        map.put("postType", 2 + "");//求看
        map.put("postPrice", mEditRequestPrice.getText().toString().trim());//价格
        map.put("postTags", selectedTag + "");//单子标签

        // The no-location box wins over any stored coordinates: it sends an empty place and 0,0
        // even if a map result was picked earlier.
        if (mCbNoLocationRequest.isChecked()) {
            postPlace = "";
            postLongitude = 0;
            postLatitude = 0;
        } else {
            postLongitude = longitude;
            postLatitude = latitude;
        }
        map.put("longitude", postLongitude + "");
        map.put("latitude", postLatitude + "");
        map.put("postPlace", postPlace);
        // A missing duration becomes 720 and is written back to the field, so later submits from
        // this screen also send 720.
        if (validMinute == 0) {
            validMinute = 12 * 60;
        }
        map.put("validMinute", validMinute + "");//分钟数
        map.put("customerId", FolkApplication.customerId);//customerId
        map.put("postStatus", sStatus);//发单状态
        map.put("isSend", 0 + "");
        String sendObject = "";
        // Audience precedence is everyone, then contacts, then one person. For "3", a freshly
        // picked friend wins over the recipient restored from the edited posting, and the
        // sendCustomerId key is left out when neither exists.
        if (mCbToALlFolk.isChecked()) {
            sendObject = "1";//1 发给广场上的人 2发给我的联系人 3 特定的人
        } else if (mCbToExtendsContact.isChecked()) {
            sendObject = "2";//1发给广场上的人 2发给我的联系人 3 特定的人
        } else {//特殊人群的判断,需要验证是否选择朋友
            sendObject = "3";//1发给广场上的人 2发给我的联系人 3 特定的人
            if (selectedFriend != null) {
                map.put("sendCustomerId", selectedFriend.customerId + "");
            } else if (sendCustomer != null) {
                map.put("sendCustomerId", sendCustomer.customerId + "");
            }
        }
        map.put("sendObject", sendObject);//发给谁

        String sendSex = "";//根据所选的控件得到相应对象的标识
        // Sex precedence is no requirement, then male, then female, using the same codes initView
        // restores. With none checked the value stays empty.
        if (mCbNoSexRequest.isChecked()) {
            sendSex = "2"; //全部
        } else if (mCbSedMaleRequest.isChecked()) {
            sendSex = "1";  //男
        } else if (mCbSexFemaleRequest.isChecked()) {
            sendSex = "0";
        }
        map.put("sendSex", sendSex);//性别要求
        // orderId is the tradeId of the record EndTopicDao returns for the current customer.
        map.put("orderId", new EndTopicDao(this).queryByCustomerId(FolkApplication.customerId).tradeId);
        return map;
    }

    /**
     * 校验输入
     *
     * @return
     */
    public boolean checkInput() {
        // Checks run in this order and stop at the first failure, which shows a message and
        // returns false. The empty-price check comes before the range check so that parseDouble
        // never sees empty text.
        boolean isValid = false;
        if (InputChecker.isEmpty((CharSequence) mEditFeedTitle.getText().toString().trim())) {
            ToastUtil.showMessage("请输入单子标题", currentActivity);
        } else if (selectedTag == -10) {
            ToastUtil.showToast(this, "请选择单子标签");
        } else if (mCbNoLocationRequest.isChecked() == false && InputChecker.isEmpty((CharSequence) mTxtSelectAddress.getText().toString().trim())) {
            ToastUtil.showMessage("请设置位置要求", currentActivity);
        } else if (mCbToALlFolk.isChecked() == false && mCbToExtendsContact.isChecked() == false && selectedFriend == null && sendCustomer == null) {
            ToastUtil.showMessage("", currentActivity);
        } else if (InputChecker.isEmpty((CharSequence) mEditRequestPrice.getText().toString().trim())) {
            ToastUtil.showMessage("请设置单子价格", currentActivity);
        } else if (Double.parseDouble(mEditRequestPrice.getText().toString().trim()) > 1000 || Double.parseDouble(mEditRequestPrice.getText().toString().trim()) < 3) {
            ToastUtil.showMessage("单子金额上下限为3玩豆~1000玩豆", currentActivity);
        } else if (mCbSedMaleRequest.isChecked() == false && mCbNoSexRequest.isChecked() == false && mCbSexFemaleRequest.isChecked() == false) {
            ToastUtil.showMessage("请设置单子性别要求", currentActivity);
        } else if (isZeroMinute) {
            ToastUtil.showToast(this, "单子上线时长至少为5分钟");
        } else {
            isValid = true;
        }
        return isValid;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
