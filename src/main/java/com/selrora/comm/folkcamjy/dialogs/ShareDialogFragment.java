/*
 * Shows a share sheet anchored to the bottom and spanning the full width. It lists five share
 * targets in a grid. A tap builds a ShareAction request through the Umeng social library for the
 * posting passed in the arguments. The "shareType" argument picks the content: "0" and "1" share a
 * link to the post with an image, while "2" shares a local photo file. The grid position indexes
 * mIcons, mNames and mPlatforms in parallel. mShareListener clears the mSharing guard on result,
 * error or cancel, and onActivityResult forwards activity results to UMShareAPI.
 */
package com.selrora.comm.folkcamjy.dialogs;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Html;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.selrora.comm.folkcamjy.R;
import com.selrora.comm.folkcamjy.activities.web.WebActivity;
import com.selrora.comm.folkcamjy.api.bean.PostingBean;
import com.selrora.comm.folkcamjy.app.FolkApplication;
import com.selrora.comm.folkcamjy.dialogs.base.BaseDialogFragment;
import com.selrora.comm.folkcamjy.util.ScreenUtil;
import com.selrora.comm.folkcamjy.util.StringUtils;
import com.selrora.comm.folkcamjy.util.ToastUtil;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import java.io.File;

public class ShareDialogFragment extends BaseDialogFragment implements View.OnClickListener,
        AdapterView.OnItemClickListener {

    @Bind(R.id.share_gv_dialog)
    GridView mShareGvDialog;
    @Bind(R.id.share_tv_cancle)
    TextView mShareTvCancle;
    @Bind(R.id.tv_tips)
    TextView mTvTips;

    /**
     * Indexed by grid position alongside mNames. The grid's item count comes from mNames, so only
     * the first five icons are shown.
     */
    private int[] mIcons = {R.drawable.ic_share_wxcirecle, R.drawable.ic_share_weixin,
            R.drawable.ic_share_qzone, R.drawable.ic_share_qq, R.drawable.ic_share_sine,
            R.drawable.ic_share_message};

    /**
     * Its length, five, sets the adapter count and so limits the positions onItemClick can receive
     * to 0 through 4.
     */
    private String[] mNames = {"微信朋友圈", "微信好友", "QQ空间", "QQ好友", "新浪微博"};

    /**
     * Same order as mNames: the entry at position n shares to mPlatforms[n]. For example, position
     * 3 (the fourth name) maps to SHARE_MEDIA.QQ.
     */
    private SHARE_MEDIA[] mPlatforms = new SHARE_MEDIA[]
            {SHARE_MEDIA.WEIXIN_CIRCLE,
                    SHARE_MEDIA.WEIXIN,
                    SHARE_MEDIA.QZONE,
                    SHARE_MEDIA.QQ,
                    SHARE_MEDIA.SINA
            };

    /**
     * Set on the first grid tap and cleared by the share callbacks, or when no share is started.
     * While it is true, further taps are ignored.
     */
    private boolean mSharing;

    /**
     * Each callback clears mSharing so the grid takes a new tap. Only a successful share closes
     * the dialog; error and cancel leave it open for another try.
     */
    private UMShareListener mShareListener = new UMShareListener() {
        @Override
        public void onResult(SHARE_MEDIA platform) {
            mSharing = false;
            Log.d("plat", "platform" + platform);

            ToastUtil.showMessage(FolkApplication.appContext, " 分享成功啦");
            dismiss();

        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            mSharing = false;
            Log.d("plat", "platform" + platform);
            ToastUtil.showMessage(getActivity(), " 分享失败啦");
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            mSharing = false;
            Log.d("plat", "platform" + platform);
            ToastUtil.showMessage(FolkApplication.appContext, " 分享取消了");
        }
    };
    /**
     * Read from the arguments in initData; onItemClick uses its fields directly.
     */
    private PostingBean mPosting;
    /**
     * Compared with "0", "1" and "2" in onItemClick. Any other value starts no share.
     */
    private String mShareType;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                               Bundle savedInstanceState) {
        // Bottom gravity is set on the dialog's window before the view is returned, so the sheet
        // sits at the bottom edge.
        getDialog().getWindow().setGravity(Gravity.BOTTOM);
        ButterKnife.bind(this, super.onCreateView(inflater, container, savedInstanceState));
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    public static ShareDialogFragment newInstance(String type, PostingBean posting) {
        ShareDialogFragment fragment = new ShareDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString("shareType", type);
        bundle.putSerializable("postingBean", posting);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The width is the full screen width and the height wraps the grid and texts. This runs on
        // each start, after the window exists.
        getDialog().getWindow().setLayout(
                ScreenUtil.getScreenWidth(getActivity()),
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // The tips text depends on login state. The link markup is appended as HTML, and &gt;
        // renders as ">".
        if (FolkApplication.currentUser == null) {
            mTvTips.setText(Html.fromHtml(StringUtils.getString(getActivity(), R.string.share_logout_tips)
                    + "<font color='#2250d6'>"
                    + "  "
                    + "<u>"
                    + "详情&gt;" + "</u>"
                    + " </font>"));
        } else {
            mTvTips.setText(Html.fromHtml(StringUtils.getString(getActivity(), R.string.share_login_tips)
                    + "<font color='#2250d6'>"
                    + " "
                    + "<u>"
                    + "详情&gt;" + "</u>"
                    + " </font>"));
        }
    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container,
                                     Bundle savedInstanceState) {
        // Inflated with no parent, so no container layout params are applied to the root.
        return inflater.inflate(R.layout.fragment_share_dialog, null);
    }

    @Override
    protected void initData() {
        super.initData();
        // Both values come from the Bundle built by newInstance. If they are missing, onItemClick
        // has nothing to share.
        mPosting = (PostingBean) getArguments().getSerializable("postingBean");
        mShareType = getArguments().getString("shareType");

        // The adapter reads the arrays directly, so changing one array means keeping the others
        // aligned by position.
        mShareGvDialog.setAdapter(new ShareAdapter());
        mShareGvDialog.setOnItemClickListener(this);
        mShareTvCancle.setOnClickListener(this);
        mTvTips.setOnClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // Any tap while a share is in progress is dropped until a callback, or the missing-file
        // path below, clears the flag.
        if (mSharing == true) {
            return;
        }
        mSharing = true;
        // position 5 has no entry in mPlatforms
        if (position != 5) {
            // Type "0" links to the post with postType 1. For example, customerId 7 and postId 42
            // give the query shareId=7&postId=42&postType=1.
            if (mShareType.equals("0")) {
                String url = "http://app.sharehost.example:8080/view/share.html?shareId="
                        + FolkApplication.customerId
                        + "&postId="
                        + mPosting.postId + "&postType=" + 1;
                UMImage image;
                // Postings with status "2" or "6" share the app logo; all others share their
                // videoFrame image.
                if ("2".equals(mPosting.status) || "6".equals(mPosting.status)) {
                    image = new UMImage(getActivity(),
                            R.mipmap.app_logo);
                } else {
                    image = new UMImage(getActivity(),
                            mPosting.videoFrame);
                }
                SHARE_MEDIA platform = mPlatforms[position];
                // QQ and QZONE take their text from share_qq and every other platform from
                // share_wx_qq, each formatted with the url. Otherwise the two requests are the
                // same.
                if (platform.equals(SHARE_MEDIA.QQ)
                        || platform.equals(SHARE_MEDIA.QZONE)) {
                    final String shareContent = StringUtils.getString(getActivity(),
                            R.string.share_qq, url);
                    // Appending "" turns a null postTitle into the text "null" rather than passing
                    // null as the title.
                    new ShareAction(getActivity())
                            .setPlatform(platform)
                            .setCallback(mShareListener)
                            .withTitle(mPosting.postTitle + "")
                            .withText(shareContent)
                            .withTargetUrl(url)
                            .withMedia(image)
                            .share();
                } else {
                    final String shareContent = StringUtils.getString(getActivity(),
                            R.string.share_wx_qq, url);
                    new ShareAction(getActivity())
                            .setPlatform(platform)
                            .setCallback(mShareListener)
                            .withTitle(mPosting.postTitle + "")
                            .withText(shareContent)
                            .withTargetUrl(url)
                            .withMedia(image)
                            .share();
                }
            } else if (mShareType.equals("1")) {
                // Type "1" builds the same link with postType 2 and always uses the app logo as
                // the image.
                final String url = "http://app.sharehost.example:8080/view/share.html?shareId="
                        + FolkApplication.customerId
                        + "&postId="
                        + mPosting.postId + "&postType=" + 2;

                final UMImage image = new UMImage(getActivity(),
                        R.mipmap.app_logo);
                SHARE_MEDIA platform = mPlatforms[position];
                if (platform.equals(SHARE_MEDIA.QQ)
                        || platform.equals(SHARE_MEDIA.QZONE)) {
                    final String shareContent = StringUtils.getString(getActivity(),
                            R.string.share_qq, url);
                    new ShareAction(getActivity())
                            .setPlatform(platform)
                            .setCallback(mShareListener)
                            .withTitle(mPosting.postTitle + "")
                            .withText(shareContent)
                            .withTargetUrl(url)
                            .withMedia(image)
                            .share();
                } else {
                    final String shareContent = StringUtils.getString(getActivity(),
                            R.string.share_wx_qq, url);
                    new ShareAction(getActivity())
                            .setPlatform(platform)
                            .setCallback(mShareListener)
                            .withTitle(mPosting.postTitle + "")
                            .withText(shareContent)
                            .withTargetUrl(url)
                            .withMedia(image)
                            .share();
                }
            } else if (mShareType.equals("2")) {
                // Type "2" shares the local file at mPosting.photo, and only if that file exists.
                File localFile = new File(mPosting.photo);
                if (localFile.exists()) {
                    UMImage media = new UMImage(
                            getActivity(), localFile);
                    SHARE_MEDIA platform = mPlatforms[position];
                    // SINA gets the message as text and the message plus the site address as
                    // title, with no target link. QZONE also gets the title and photoUrl as its
                    // link. Every other platform gets the image alone.
                    if (platform.equals(SHARE_MEDIA.SINA)) {
                        new ShareAction(getActivity())
                                .setPlatform(platform)
                                .setCallback(mShareListener)
                                .withTitle(mPosting.msg + "http://www.sharehost.example")
                                .withText(mPosting.msg)
                                .withMedia(media)
                                .share();
                    } else if (platform.equals(SHARE_MEDIA.QZONE)) {
                        new ShareAction(getActivity())
                                .setPlatform(platform)
                                .setCallback(mShareListener)
                                .withTitle(mPosting.title)
                                .withText(mPosting.msg)
                                .withTargetUrl(mPosting.photoUrl)
                                .withMedia(media)
                                .share();
                    } else {
                        new ShareAction(getActivity())
                                .setPlatform(platform)
                                .setCallback(mShareListener)
                                .withMedia(media)
                                .share();
                    }
                } else {
                    // No share was started, so no callback will clear the flag; it is cleared here
                    // so the grid works again.
                    mSharing = false;
                }
            }
        }
    }

    /**
     * Items are identified only by position: getItem returns null and getItemId returns the
     * position itself.
     */
    class ShareAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mNames.length;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // The holder is created once per new row and cached in the view's tag, so a recycled
            // view skips the findViewById lookups.
            ViewHolder holder = null;
            if (convertView == null) {
                holder = new ViewHolder();
                // Rows are inflated with the application context, not the activity.
                convertView = View.inflate(FolkApplication.getAppContext(), R.layout.item_share_gridview, null);
                holder.icon = (ImageView) convertView.findViewById(R.id.share_item_iv);
                holder.title = (TextView) convertView.findViewById(R.id.share_item_tv);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // The position goes straight into mIcons and mNames, which is valid because getCount
            // keeps it below mNames.length.
            holder.icon.setImageResource(mIcons[position]);
            holder.title.setText(mNames[position]);

            return convertView;
        }

        class ViewHolder {
            public TextView title;
            public ImageView icon;
        }
    }

    /**
     * Cancel only closes the sheet. Tips opens WebActivity with a page address in the "url" extra
     * and then closes the sheet.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.share_tv_cancle:
                dismiss();
                break;
            case R.id.tv_tips:
                Intent intent = new Intent(getActivity(), WebActivity.class);
                intent.putExtra("url", "http://www.sharehost.example/app/sharetips.html");
                getActivity().startActivity(intent);
                dismiss();
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Activity results are passed on to UMShareAPI after the default handling.
        UMShareAPI.get(getActivity()).onActivityResult(requestCode, resultCode, data);
    }
}
