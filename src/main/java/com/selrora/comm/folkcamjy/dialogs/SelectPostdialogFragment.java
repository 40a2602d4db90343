/*
 * Shows a dialog that offers two posts, each as a row with a checkbox and a title, plus a send
 * button. Tapping a row records that post's id and checks only its box; tapping send hands the
 * recorded id to a PostSelectListener. Titles, ids and an optional send label travel in the
 * argument Bundle built by newInstance. initData reads them and needs the bound views to be ready.
 * onStart sizes the window to 85% of the screen width.
 */
package com.selrora.comm.folkcamjy.dialogs;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.selrora.comm.folkcamjy.R;
import com.selrora.comm.folkcamjy.dialogs.base.BaseDialogFragment;
import com.selrora.comm.folkcamjy.util.ScreenUtil;
import com.selrora.comm.folkcamjy.util.ToastUtil;

public class SelectPostdialogFragment extends BaseDialogFragment {

    @Bind(R.id.title_checkbox1)
    CheckBox titleCheckbox1;
    @Bind(R.id.post_tv_title1)
    TextView postTvTitle1;
    @Bind(R.id.rl_container1)
    RelativeLayout rlContainer1;
    @Bind(R.id.title_checkbox2)
    CheckBox titleCheckbox2;
    @Bind(R.id.post_tv_title2)
    TextView postTvTitle2;
    @Bind(R.id.rl_container2)
    RelativeLayout rlContainer2;
    @Bind(R.id.post_tv_send)
    TextView postTvSend;

    /**
     * These ids come from the arguments. mSelectedPostId copies one of them when a row is tapped
     * and stays null until then, and send checks it.
     */
    private String mPostId1;
    private String mPostId2;
    private String mSelectedPostId;

    private PostSelectListener mListener;

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window dialogWindow = dialog.getWindow();
            if (dialogWindow != null) {
                // For example, a 1080-pixel-wide screen gives (int)(1080 * 0.85) = 918 pixels; the
                // height follows the content.
                dialogWindow.setLayout((int) (ScreenUtil.getScreenWidth(getActivity()) * 0.85d), WindowManager.LayoutParams.WRAP_CONTENT);
            }
        }
    }

    /**
     * The keys written here must match the ones initData reads. The ids are never displayed; they
     * are only handed back through the listener.
     */
    public static SelectPostdialogFragment newInstance(String title1, String postId1, String title2, String postId2, String commitText) {
        SelectPostdialogFragment fragment = new SelectPostdialogFragment();
        Bundle args = new Bundle();
        args.putString("postTitle1",title1);
        args.putString("postTitle2",title2);
        args.putString("postId1", postId1);
        args.putString("postId2", postId2);
        args.putString("commitText",commitText);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.select_feed_dialog_layout,container,false);
    }

    @Override
    protected void initData() {
        super.initData();
        Bundle bundle=getArguments();
        if(bundle!=null){
            String title1=bundle.getString("postTitle1");
            String title2=bundle.getString("postTitle2");
            String commitText=bundle.getString("commitText");
            mPostId1 = bundle.getString("postId1");
            mPostId2 = bundle.getString("postId2");
            // A missing title argument gives null, which setText shows as an empty text.
            postTvTitle1.setText(title1);
            postTvTitle2.setText(title2);
            // A null or empty commitText keeps whatever label the layout gives the send view.
            if(!TextUtils.isEmpty(commitText)){
                postTvSend.setText(commitText);
            }
        }
    }

    public void setPostSelectListener(PostSelectListener listener) {
        this.mListener = listener;
    }

    /**
     * These three ids match the three listeners the generated binder sets, so every click goes
     * through this switch.
     */
    @OnClick({R.id.rl_container1, R.id.rl_container2, R.id.post_tv_send})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_container1:
                mSelectedPostId = mPostId1;
                // The checkboxes act as a two-way radio: each row tap checks its own box and
                // unchecks the other. Tapping the same row again changes nothing.
                titleCheckbox1.setChecked(true);
                titleCheckbox2.setChecked(false);

                break;
            case R.id.rl_container2:
                mSelectedPostId = mPostId2;
                titleCheckbox1.setChecked(false);
                titleCheckbox2.setChecked(true);
                break;
            case R.id.post_tv_send:
                // A null or empty selection only shows a toast and keeps the dialog open. This
                // covers no row tapped yet, or a tapped row whose id argument was empty.
                if (TextUtils.isEmpty(mSelectedPostId)) {
                    ToastUtil.showToast(getActivity(), "请选择一个推送帖子");
                } else {
                    // Without a listener, a valid send does nothing. This method never dismisses
                    // the dialog on any path.
                    if (mListener != null) {
                        mListener.onPostSelected(mSelectedPostId);
                    }
                }
                break;
        }
    }

    /**
     * Receives the id of the chosen post, taken from the arguments as given.
     */
    public interface PostSelectListener {
        void onPostSelected(String postId);
    }

}
