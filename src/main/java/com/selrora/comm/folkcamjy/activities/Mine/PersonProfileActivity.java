/*
 * Shows the signed-in user's profile and keeps it in step with the server. Each onResume calls
 * loadUserInfo. It fills the sex text from FolkApplication.currentUser, then asks UserService for
 * the personal record by customerId. The callback parses the record into user, stores the raw JSON
 * in preferences, calls FolkApplication.restoreUserInfo, and fills the avatar, nickname, motto,
 * place and ID. On failure the EmptyLayout shows an error, and tapping it retries. onClick sends
 * each row to its viewing or editing screen.
 */
package com.selrora.comm.folkcamjy.activities.Mine;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.bumptech.glide.Glide;
import com.selrora.comm.folkcamjy.R;
import com.selrora.comm.folkcamjy.activities.base.BaseActivity;
import com.selrora.comm.folkcamjy.activities.message.ImageDisplayActivity;
import com.selrora.comm.folkcamjy.api.bean.UserBean;
import com.selrora.comm.folkcamjy.api.ApiCallback;
import com.selrora.comm.folkcamjy.api.BankCardParser;
import com.selrora.comm.folkcamjy.api.PrefsUtil;
import com.selrora.comm.folkcamjy.app.FolkApplication;
import com.selrora.comm.folkcamjy.callback.UserService;
import com.selrora.comm.folkcamjy.util.ToastUtil;
import com.selrora.comm.folkcamjy.widgets.EmptyLayout;
import com.selrora.comm.folkcamjy.widgets.roundconner.GlideRoundTransform;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 个人资料
 */
public class PersonProfileActivity extends BaseActivity {
    @Bind(R.id.txt_titlebar_title)
    TextView mTxtTitleBarTitle;
    @Bind(R.id.titlebar_imgBtn_back)
    ImageButton mBack;
    @Bind(R.id.rlayout_person_photo)
    RelativeLayout mPersonPhoto;
    @Bind(R.id.rlayout_person_nikname)
    RelativeLayout mPersonNikname;
    @Bind(R.id.rlayout_person_id)
    RelativeLayout mPersonId;
    @Bind(R.id.rlayout_person_address)
    RelativeLayout mPersonAddress;
    @Bind(R.id.rlayout_person_sign)
    RelativeLayout mPersonSign;
    @Bind(R.id.img_person_photo)
    ImageView mImgPhoto;
    @Bind(R.id.txt_person_nickname)
    TextView mTexNickName;
    @Bind(R.id.txt_person_jwh)
    TextView mTexJwh;
    @Bind(R.id.txt_person_sex)
    TextView mTexSex;
    @Bind(R.id.txt_city_data)
    TextView mTexCity;
    @Bind(R.id.txt_person_motto)
    TextView mTexMotto;
    @Bind(R.id.emptyLayout_income)
    EmptyLayout mEmptyLayout;

    /**
     * Holds the last parsed profile. It is null before the first successful response and again
     * after a response that fails to parse, so code reading it must check for null first.
     */
    private UserBean user;

    @Override
    public void initLayout() {
        setContentView(R.layout.activity_person_profile);
    }

    @Override
    public boolean useStatusBarTint() {
        return true;
    }

    @Override
    protected void initListener() {
        super.initListener();
        mTxtTitleBarTitle.setText("个人资料");
        // All listeners point at this activity. mImgPhoto shares the photo row's branch in
        // onClick.
        mBack.setOnClickListener(this);
        mBack.setVisibility(View.VISIBLE);
        mPersonPhoto.setOnClickListener(this);
        mPersonNikname.setOnClickListener(this);
        mPersonId.setOnClickListener(this);
        mPersonAddress.setOnClickListener(this);
        mPersonSign.setOnClickListener(this);
        mImgPhoto.setOnClickListener(this);
    }

    @Override
    protected void initView() {
        super.initView();
        // A tap on the empty layout reissues the request and then sets error type 2. Failures in
        // the callback below set type 1.
        mEmptyLayout.setOnLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadUserInfo();
                mEmptyLayout.setErrorType(2);
            }
        });
    }

    /**
     * 加载并绑定用户信息
     */
    private void loadUserInfo() {
        // Without a signed-in user nothing is requested, and the views keep what the layout shows.
        if (FolkApplication.currentUser == null) {
            return;
        }
        //性别
        if (mTexSex != null) {
            // Sex "1" shows 男 and every other value shows 女. The avatar fallback below tests for
            // "0" instead, so a value other than "0" or "1" gets the male default picture but the
            // 女 label.
            if (FolkApplication.currentUser.sex.equals("1")) {
                mTexSex.setText("男");
            } else {
                mTexSex.setText("女");
            }
        }

        UserService userService = new UserService();
        Map<String, String> map = new HashMap<>();
        // The request is keyed only by FolkApplication.customerId.
        map.put("customerId", FolkApplication.customerId);
        userService.findPersonalInfo(map, this, new ApiCallback() {
            @Override
            public void onSuccess(Object resp) {
                handleResponse((String) resp);
            }

            public void handleResponse(String result) {
                // BankCardParser.parse maps the JSON onto a UserBean. A null result is treated as
                // a failure: it shows error type 1 and leaves all other views unchanged.
                user = BankCardParser.parse(new Gson(), result, UserBean.class);
                if (user == null) {
                    if (mEmptyLayout != null)
                        mEmptyLayout.setErrorType(1);
                    return;
                }
                // The raw JSON string is saved under key_user_info and then
                // FolkApplication.restoreUserInfo runs; both happen before any view is filled.
                PrefsUtil.putString(currentActivity, "key_user_info", result.toString());//用户数据(json格式字符串)
                FolkApplication.restoreUserInfo();

                //头像
                if (user.photo != null && !"null".equals(user.photo)) {
                    Glide.with(currentActivity)
                            .load(user.photo)
                            .transform(new GlideRoundTransform(currentActivity, 5))
                            .placeholder(R.drawable.ic_none_head)
                            .error(R.drawable.ic_none_head)
                            .into(mImgPhoto);
                } else {
                    // Without a photo, sex "0" picks the female default drawable and anything else
                    // the male one, both with the same rounding.
                    Glide.with(currentActivity)
                            .load(Integer.valueOf("0".equals(FolkApplication.currentUser.sex) ?
                                    R.drawable.ic_normal_female : R.drawable.ic_normal_male))
                            .transform(new GlideRoundTransform(currentActivity, 5))
                            .into(mImgPhoto);
                }

                String nickName = user.nickName;     // 昵称
                String province = user.province;     // 所在地
                String city = user.city;             // 城市
                String country = user.country;
                String motto = user.motto;              // 个性签名

                //昵称
                mTexNickName.setText(TextUtils.isEmpty(nickName) ? "未填写" : nickName);
                //个性签名
                mTexMotto.setText(TextUtils.isEmpty(motto) ? "未填写" : "" + motto);
                //地址
                if (!TextUtils.isEmpty(province) && !TextUtils.isEmpty(city)) {
                    mTexCity.setText(province + "-" + city);
                } else {
                    mTexCity.setText(TextUtils.isEmpty(country) ? "未填写" : "" + country);
                }
                // 用户ID
                mTexJwh.setText(user.customerId);

                // The empty layout is dismissed only after every view has been filled.
                if (mEmptyLayout != null) mEmptyLayout.dismiss();
            }

            @Override
            public void onFailed(String errorCode, String errorMsg) {
                // A request failure shows error type 1 and a toast with the message from the
                // callback.
                if (mEmptyLayout != null)
                    mEmptyLayout.setErrorType(1);
                ToastUtil.showToast(currentActivity, errorMsg);
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.titlebar_imgBtn_back:
                finish();
                break;
            case R.id.rlayout_person_photo:
            case R.id.img_person_photo: {//头像
                // Both the photo row and the image open ImageDisplayActivity with a one-item list.
                // The item is currentUser.photo, which may be null or "null". This branch reads
                // currentUser, not user, so it does not wait for the request.
                String photo = FolkApplication.currentUser.photo;
                Intent intent = new Intent(currentActivity, ImageDisplayActivity.class);
                ArrayList<String> imageUrls = new ArrayList<>();
                imageUrls.add(photo);
                intent.putStringArrayListExtra("imageUrls", imageUrls);
                intent.putExtra("class", "PersonAty");
                startActivity(intent);
            }
            break;
            case R.id.rlayout_person_nikname://昵称
                // The nickname and address rows open their screens without extras. mPersonId has a
                // listener but no case, so its taps fall to default and do nothing.
                Intent intent = new Intent(this, NickNameActivity.class);
                startActivity(intent);
                break;
            case R.id.rlayout_person_address://地址
                openActivity(this, CityActivity.class);
                break;
            case R.id.rlayout_person_sign: {//个性签名
                // user stays null until a response parses; without a loaded profile the tap does
                // nothing. A null motto becomes the text "null" through string concatenation.
                if (user == null) {
                    // A null motto reaches SignActivity as the text "null", because of the string
                    // concatenation.
                    break;
                }
                Intent intent1 = new Intent(this, SignActivity.class);
                intent1.putExtra("sign", "" + user.motto);
                startActivity(intent1);
            }
            break;
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Every resume fetches the profile again, and this also performs the first load. Apart
        // from the retry tap, nothing else calls loadUserInfo.
        loadUserInfo();
    }
}
