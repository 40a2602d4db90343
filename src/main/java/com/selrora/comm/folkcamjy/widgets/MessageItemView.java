/*
 * A RelativeLayout row, inflated from item_message, that shows an icon, a name and a count badge.
 * Icon and name come from the MessageItemView styleable attributes in XML and can be replaced
 * through the setters. setTips drives the badge and tipIsShoW reports whether it is visible.
 */
package com.selrora.comm.folkcamjy.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selrora.comm.folkcamjy.R;

public class MessageItemView extends RelativeLayout {

    private ImageView mImageViewIcon;

    private TextView mTextViewName;
    private TextView mImageViewTips;
    public MessageItemView(Context context) {
        this(context, null);
    }

    public MessageItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {

        View.inflate(context, R.layout.item_message, this);

        mImageViewIcon = (ImageView) findViewById(R.id.item_contact_icon);
        mImageViewTips = (TextView) findViewById(R.id.message_notice_tip);
        mTextViewName = (TextView) findViewById(R.id.item_contact_name);

        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.MessageItemView);

        // A result of 0 means no icon reference was given at index 0, and the layout's own image
        // stays.
        int resourceId = array.getResourceId(0, 0);
        if (resourceId != 0) {
            mImageViewIcon.setImageResource(resourceId);
        }

        String name = array.getString(1);
        mTextViewName.setText(name);


        // The TypedArray goes back to the pool after both reads and must not be touched
        // afterwards.
        array.recycle();

    }

    public void setImageViewIcon(int res) {

        mImageViewIcon.setImageResource(res);
    }

    public void setTextViewName(String name) {
        mTextViewName.setText(name);
    }

    /**
     * Example: 0 or less hides the badge, 42 shows "42" at 12sp, and 150 shows "99+" at 10sp. The
     * size is set in both branches because one TextView serves every count.
     */
    public void setTips(int messages) {
        if(messages>0){
            mImageViewTips.setVisibility(View.VISIBLE);
            if(messages>99){
                mImageViewTips.setText("99+");
                mImageViewTips.setTextSize(TypedValue.COMPLEX_UNIT_SP,10);
            }else {
                mImageViewTips.setTextSize(TypedValue.COMPLEX_UNIT_SP,12);
                mImageViewTips.setText(messages+"");
            }
        }else {
            mImageViewTips.setVisibility(View.GONE);
        }
    }

    public boolean tipIsShoW(){

        // True only when the last setTips call got a count above 0.
        return mImageViewTips.getVisibility()==View.VISIBLE;
    }

}
