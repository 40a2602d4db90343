/*
 * Full-screen dialog whose content is purely visual. createContentView inflates the layout, and
 * initView paints a blurred default head image as the root background. onStart then stretches the
 * window to the full screen size. The two strings given to newInstance are stored in the arguments
 * but read nowhere here.
 */
package com.selrora.comm.folkcamjy.dialogs;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import butterknife.Bind;

import com.selrora.comm.folkcamjy.R;
import com.selrora.comm.folkcamjy.dialogs.base.BaseDialogFragment;
import com.selrora.comm.folkcamjy.util.BitmapUtil;
import com.selrora.comm.folkcamjy.util.ScreenUtil;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link PlayServiceEndDialogFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class PlayServiceEndDialogFragment extends BaseDialogFragment {
    private static final String ARG_PARAM1 = "ARG_PARAM1";
    private static final String ARG_PARAM2 = "ARG_PARAM2";

    @Bind(R.id.rlayout_play_end_dialog_root)
    RelativeLayout mRlayoutPlayEndDialogRoot;

    /**
     * Puts both strings in the arguments Bundle so they survive the framework re-creating the
     * fragment through the empty constructor.
     */
    public static PlayServiceEndDialogFragment newInstance(String param1, String param2) {
        PlayServiceEndDialogFragment fragment = new PlayServiceEndDialogFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    public PlayServiceEndDialogFragment() {
        // Required empty public constructor
    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_play_service_end_dialog, container, false);
    }

    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        // Decodes the drawable resource into a Bitmap anew on every initView, so each view
        // creation decodes and blurs again.
        Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.drawable.ic_none_head);
        // Passes 30 and false to BitmapUtil.blurBitmap and wraps the result as the root
        // background. mRlayoutPlayEndDialogRoot must already be bound when this runs.
        mRlayoutPlayEndDialogRoot.setBackgroundDrawable(new BitmapDrawable(BitmapUtil.blurBitmap(bmp, 30, false)));
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            // Runs on every start and sets the window to the full screen width and height. When
            // getDialog returns null, as for a fragment not shown as a dialog, the step is
            // skipped.
            dialog.getWindow().setLayout(ScreenUtil.getScreenWidth(getActivity()),
                    ScreenUtil.getScreenHeight(getActivity()));
        }
    }

}
