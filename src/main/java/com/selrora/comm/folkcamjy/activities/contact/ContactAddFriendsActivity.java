/*
 * Offers three ways to find people to add: a search screen, the phone's contacts, and sharing an
 * invitation through the WEIXIN or QQ platforms of the Umeng share SDK. Taps on the title bar, the
 * add entries and the search field, plus the three choices in a bottom popup, all arrive in
 * widgetClick, which dispatches on view id. The popup is built once and reused. shareType, set
 * just before the popup is shown, decides both its labels and which pair of platforms its share
 * choices target. Share results pass through onActivityResult to the SDK, which reports them to
 * shareListener.
 */
package com.selrora.comm.folkcamjy.activities.contact;

import android.Manifest;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;

import com.selrora.comm.folkcamjy.R;
import com.selrora.comm.folkcamjy.activities.base.BaseActivity;
import com.selrora.comm.folkcamjy.util.StringUtils;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

public class ContactAddFriendsActivity extends BaseActivity {

    /**
     * shareType holds one of these two values. Because an int field starts at 0, it reads as
     * TYPE_WEIXIN until a QQ click changes it.
     */
    private static final int TYPE_WEIXIN = 0;           //微信
    private static final int TYPE_QQ = 1;        //QQ


    @Bind(R.id.titlebar_imgBtn_back)
    ImageButton mTitlebarImgBtnBack;
    @Bind(R.id.contact_edt_search)
    TextView mContactSearch;
    @Bind(R.id.contact_tv_hint)
    TextView mContactTvHint;
    @Bind(R.id.contact_add_phone_friends)
    TextView mContactAddPhoneFriends;
    @Bind(R.id.contact_add_weixin_friends)
    TextView mContactAddWeixinFriends;
    @Bind(R.id.contact_add_qq_friends)
    TextView mContactAddQqFriends;

    @Bind(R.id.friend_search_lv)
    ListView mFriendSearchLv;

    private int shareType;
    /**
     * Both are created together on the first showSharePopup call; a null popupView means the popup
     * has not been built yet.
     */
    private PopupWindow sharePopup;
    private View popupView = null;

    @Override
    public void initLayout() {
        setContentView(R.layout.activity_contact_add_friends);
    }

    @Override
    public boolean useStatusBarTint() {
        return true;
    }


    /**
     * Registers this activity as the click listener for these five views. Their ids, together with
     * the popup ids registered in initPopupViews, are the cases widgetClick handles.
     */
    @Override
    protected void initListener() {
        super.initListener();
        mTitlebarImgBtnBack.setOnClickListener(this);
        mContactAddPhoneFriends.setOnClickListener(this);
        mContactAddWeixinFriends.setOnClickListener(this);
        mContactAddQqFriends.setOnClickListener(this);
        mContactSearch.setOnClickListener(this);
    }

    @Override
    public void widgetClick(View v) {
        super.widgetClick(v);
        switch (v.getId()) {
            case R.id.contact_edt_search:
                // searchType 0 picks the search mode for this screen; ContactListActivity opens
                // the same search activity with 1, 2 or 3 depending on its tab.
                Intent intent = new Intent(this, ContactSearchActivity.class);
                intent.putExtra("searchType", 0);
                startActivity(intent);
                break;
            case R.id.contact_add_phone_friends:
                // If READ_CONTACTS is already granted, the local-contacts screen opens at once.
                // Otherwise the request with code 0x16 carries two Runnables: the first opens the
                // same screen and the second shows a failure toast.
                if (hasPermission(Manifest.permission.READ_CONTACTS)) {
                    startActivity(new Intent(this, ContactAddLocalActivity.class));
                } else {
                    requestPermission(0x16, new String[]{Manifest.permission.READ_CONTACTS},
                            new Runnable() {
                                @Override
                                public void run() {
                                    startActivity(new Intent(ContactAddFriendsActivity.this, ContactAddLocalActivity.class));
                                }
                            },
                            new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(ContactAddFriendsActivity.this, "权限获取失败", Toast.LENGTH_SHORT).show();
                                }
                            });
                }

                break;
            case R.id.contact_add_weixin_friends:
                // shareType must be set before showSharePopup, because initPopupViews reads it to
                // choose the popup labels.
                shareType = TYPE_WEIXIN;
                showSharePopup();
                break;
            case R.id.contact_add_qq_friends:
                shareType = TYPE_QQ;
                showSharePopup();
                break;
            case R.id.titlebar_imgBtn_back:
                finish();
                break;
            // These ids exist only in the popup layout. They can be clicked only after showSharePopup
            // has created sharePopup, so sharePopup is not null here.
            case R.id.share_tv_friend:
                // Any shareType other than TYPE_WEIXIN counts as QQ. So the friend choice goes to
                // WEIXIN or QQ, and the all-friends choice below goes to WEIXIN_CIRCLE or QZONE.
                if (shareType == TYPE_WEIXIN) {
                    shareTo(SHARE_MEDIA.WEIXIN);
                } else {
                    shareTo(SHARE_MEDIA.QQ);
                }
                sharePopup.dismiss();
                break;
            case R.id.share_tv_allfriend:
                if (shareType == TYPE_WEIXIN) {
                    shareTo(SHARE_MEDIA.WEIXIN_CIRCLE);
                } else {
                    shareTo(SHARE_MEDIA.QZONE);
                }
                sharePopup.dismiss();
                break;
            case R.id.share_tv_cancle:
                sharePopup.dismiss();
                break;
        }
    }

    private void showSharePopup() {
        // Construction runs only once; later calls go straight to refreshing the labels and
        // showing the existing popup.
        if (popupView == null) {
            popupView = View.inflate(this, R.layout.contact_share_popuw, null);
            sharePopup = new PopupWindow(popupView, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            sharePopup.setAnimationStyle(R.style.PopupAnimation);
            sharePopup.setTouchable(true);
            // Being focusable and outside-touchable, with a background drawable set, lets a tap
            // outside the popup or the back key dismiss it.
            sharePopup.setFocusable(true);
            sharePopup.setOutsideTouchable(true);
            // Returning false consumes nothing, so touches reach the popup's own views as usual.
            sharePopup.setTouchInterceptor(
                    new View.OnTouchListener() {
                        public boolean onTouch(View v, MotionEvent event) {
                            return false;
                        }
                    });
            sharePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    // Undoes the 0.7 dimming applied in showSharePopup, however the popup gets
                    // closed.
                    setWindowAlpha(1.0f);
                }
            });
            ColorDrawable dw = new ColorDrawable(0x90000000);
            sharePopup.setBackgroundDrawable(dw);

        }
        // Runs on every show, not only at creation, because shareType may have changed between
        // shows and the labels must follow it.
        initPopupViews(popupView);

        // The anchor view only supplies the window to attach to. With Gravity.BOTTOM and zero
        // offsets, the full-width popup sits at the bottom edge of the screen.
        sharePopup.showAtLocation(mContactAddPhoneFriends, Gravity.BOTTOM, 0, 0);
        setWindowAlpha(0.7f);
    }

    private void initPopupViews(View view) {
        TextView mTitle = (TextView) view.findViewById(R.id.share_tv_title);
        TextView mShareFriend = (TextView) view.findViewById(R.id.share_tv_friend);
        TextView mShareAllfriend = (TextView) view.findViewById(R.id.share_tv_allfriend);
        TextView mShareCancle = (TextView) view.findViewById(R.id.share_tv_cancle);

        if (shareType == TYPE_QQ) {
            mTitle.setText("添加QQ好友");
            mShareFriend.setText("QQ好友");
            mShareAllfriend.setText("QQ空间");
        } else {
            mTitle.setText("添加微信好友");
            mShareFriend.setText("微信好友");
            mShareAllfriend.setText("微信朋友圈");
        }

        mShareFriend.setOnClickListener(this);
        mShareAllfriend.setOnClickListener(this);
        mShareCancle.setOnClickListener(this);
    }

    /**
     * An alpha of 1.0 is fully opaque and lower values make the whole window translucent. This
     * file passes 0.7 when the popup shows and 1.0 when it is dismissed.
     */
    public void setWindowAlpha(float alpha) {
        WindowManager.LayoutParams lp = this.getWindow().getAttributes();
        lp.alpha = alpha;
        currentActivity.getWindow().setAttributes(lp);
    }


    private void shareTo(SHARE_MEDIA type) {
        // Both branches send the same title, target URL and app-logo thumbnail. They differ only
        // in the text resource: share_qq for QQ and QZONE, and share_wx_qq for every other
        // platform, which here means WEIXIN and WEIXIN_CIRCLE.
        UMImage thumb = new UMImage(this, R.mipmap.app_logo);
        if (type.equals(SHARE_MEDIA.QQ) || type.equals(SHARE_MEDIA.QZONE)) {
            new ShareAction(this).setPlatform(type).setCallback(shareListener)
                    .withTitle("镜玩,让您拥有千里眼的超能力!")
                    .withText(StringUtils.getFormattedString(this, R.string.share_qq, "http://wwww.share.example"))
                    .withTargetUrl("http://www.share.example")
                    .withMedia(thumb)
                    .share();
        } else {
            new ShareAction(this).setPlatform(type).setCallback(shareListener)
                    .withTitle("镜玩,让您拥有千里眼的超能力!")
                    .withText(StringUtils.getFormattedString(this, R.string.share_wx_qq, "http://wwww.share.example"))
                    .withTargetUrl("http://www.share.example")
                    .withMedia(thumb)
                    .share();
        }
    }

    /**
     * Receives the outcome of each ShareAction started in shareTo and reports success, error or
     * cancellation with a short toast.
     */
    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onResult(SHARE_MEDIA platform) {
            Log.d("plat", "platform" + platform);
            Toast.makeText(ContactAddFriendsActivity.this, " 分享成功啦", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Toast.makeText(ContactAddFriendsActivity.this, " 分享失败啦", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(ContactAddFriendsActivity.this, " 分享取消了", Toast.LENGTH_SHORT).show();
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes every activity result to the share SDK, so a share that returns from another app
        // can finish and reach shareListener.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);

    }
}
