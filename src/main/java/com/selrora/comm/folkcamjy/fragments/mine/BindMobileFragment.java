/*
 * Shows the customer's bound mobile number and avatar and offers three actions: leave, open the
 * local contacts screen, or start changing the number. The number comes from the "key_user_mobile"
 * preference, which the code-check screen writes after a successful change. The load-friends label
 * depends on the "key_load_friend" preference, which doEvent sets when that text is tapped.
 */
package com.selrora.comm.folkcamjy.fragments.mine;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.selrora.comm.folkcamjy.R;
import com.selrora.comm.folkcamjy.activities.contact.ContactAddLocalActivity;
import com.selrora.comm.folkcamjy.api.PrefsUtil;
import com.selrora.comm.folkcamjy.api.http.HttpUtil;
import com.selrora.comm.folkcamjy.app.FolkApplication;
import com.selrora.comm.folkcamjy.fragments.base.BaseFragment;
import com.selrora.comm.folkcamjy.widgets.roundconner.GlideRoundTransform;

public class BindMobileFragment extends BaseFragment {

    @Bind(R.id.txt_titlebar_title)
    TextView mTxtTitleBarTitle;
    @Bind(R.id.titlebar_imgBtn_back)
    ImageButton mBack;
    @Bind(R.id.img_bind_mobile_photo)
    ImageView mImgPhoto;
    @Bind(R.id.txt_bind_mobile)
    TextView mTexMobile;
    @Bind(R.id.txt_bind_mobile_load_friend)
    TextView mTexLoadFriend;

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_bind_mobile, null);
    }

    @Override
    protected void initData() {
        mTxtTitleBarTitle.setText("绑定手机号");
        mTexMobile.setText(getResources().getString(R.string.txt_bind_tel) + PrefsUtil.getString(getActivity(), "key_user_mobile", ""));
        mBack.setVisibility(View.VISIBLE);
        // A non-empty photo value is also cached under "key_photo" before it is loaded with a
        // rounded-corner transform of 5.
        if (!"".equals(HttpUtil.nullToEmpty(FolkApplication.currentUser.photo))) {
            PrefsUtil.put(getActivity(), "key_photo", FolkApplication.currentUser.photo);
            Glide.with(getActivity())
                    .load(FolkApplication.currentUser.photo)
                    .transform(new GlideRoundTransform(getActivity(),5))
                    .into(mImgPhoto);
        } else {
            // Without a photo, sex "0" picks the female default image; any other value, null
            // included, picks the male one.
            Glide.with(getActivity())
                    .load(Integer.valueOf("0".equals(FolkApplication.currentUser.sex) ? R.drawable.ic_normal_female : R.drawable.ic_normal_male))
                    .transform(new GlideRoundTransform(getActivity(),5))
                    .into(mImgPhoto);
        }
        if (PrefsUtil.getBoolean(getActivity(), "key_load_friend", false)) {
            // Changes the label once key_load_friend is true; otherwise the layout's own text
            // stays.
            mTexLoadFriend.setText("查看手机通讯录");
        }

    }

    @OnClick({R.id.titlebar_imgBtn_back, R.id.txt_bind_mobile_load_friend,
            R.id.txt_bind_mobile_change})
    public void doEvent(View view) {
        switch (view.getId()) {
            case R.id.titlebar_imgBtn_back:
                getActivity().finish();
                break;
            case R.id.txt_bind_mobile_load_friend:
                // The flag is set before contacts open, so the label changes the next time
                // initData runs.
                PrefsUtil.put(getActivity(), "key_load_friend", true);
                startActivity(new Intent(getActivity(), ContactAddLocalActivity.class));
                break;
            case R.id.txt_bind_mobile_change:
                FragmentManager fragmentManager = getFragmentManager();
                BindMobileVerFragment bindMobileVerFragment = new BindMobileVerFragment();
                // Using add plus hide keeps this fragment alive beneath BindMobileVerFragment, and
                // the back-stack entry lets back return here.
                fragmentManager.beginTransaction().add(R.id.content_container, bindMobileVerFragment, "BindMobileVerFragment")
                        .hide(BindMobileFragment.this)
                        .addToBackStack(null)
                        .commit();
                break;
        }
    }
}
