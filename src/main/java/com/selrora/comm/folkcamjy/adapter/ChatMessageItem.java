/*
 * Binds chat rows for a list, using one shared row layout for every message type. Each type shows
 * only some parts of the row: the voice length for audio, or a text line whose name label, colour
 * and prefix depend on whether it is a follow notice, red packet, sent or received message. Each
 * convert call first points the instance fields at the row's views, then one show method sets
 * visibility and text through them. The fields therefore hold only the row currently being bound.
 */
package com.selrora.comm.folkcamjy.adapter;

import android.graphics.Color;
import android.view.View;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selrora.comm.folkcamjy.R;
import com.selrora.comm.folkcamjy.adapter.base.BaseListAdapter;
import com.selrora.comm.folkcamjy.adapter.base.ViewHolder;
import com.selrora.comm.folkcamjy.bean.ChatMessageBean;
import com.selrora.comm.folkcamjy.util.ScreenUtil;

import java.util.List;

public class ChatMessageItem extends BaseListAdapter<ChatMessageBean> {

    private FrameLayout recorderLayout;
    private TextView recorderTime;
    private LinearLayout textContainer;
    private TextView nameView;
    private TextView contentView;

    /**
     * Computed when the adapter is built as 70% of the screen width, for example 756 on a width of
     * 1080.
     */
    private int maxWidth = (int) (ScreenUtil.getScreenWidth(context) * 0.7f);
    /**
     * 15% of the screen width, for example 162 on a width of 1080.
     */
    private int minWidth = (int) (ScreenUtil.getScreenWidth(context) * 0.15f);

    public ChatMessageItem(AbsListView absListView, List<ChatMessageBean> list, int i) {
        super(absListView, list, i);
    }

    @Override
    public void convert(ViewHolder holder, ChatMessageBean data, boolean openSelector, int position) {
        // The base class binds the shared parts of the row first; the position is not passed on.
        super.convert(holder, data, openSelector);
        // Must run before any show method, since those write through the fields set here.
        bindViews(holder);
        // Types not listed get no show call, so the row keeps whatever visibility and text its
        // recycled views already had.
        switch (data.getChatMessageType()) {
            case AUDIO_MSG:
                showAudio(data, openSelector);
                break;
            case FOLLOW_MSG:
                showFollow(data, openSelector);
                break;
            case RED_PACKAGE_MSG:
                showRedPackage(data, openSelector);
                break;
            case ORDINARY_SEND_MSG:
                showSendText(data, openSelector);
                break;
            case ORDINARY_RECEIVE_MSG:
                showReceiveText(data, openSelector);
                break;
        }
    }

    private void bindViews(ViewHolder holder) {
        recorderLayout = (FrameLayout) holder.getView(R.id.recorder_length);
        recorderTime = (TextView) holder.getView(R.id.txt_recorder_time);
        textContainer = (LinearLayout) holder.getView(R.id.llyout_chat_txt);
        nameView = (TextView) holder.getView(R.id.item_chat_txt_user_name);
        contentView = (TextView) holder.getView(R.id.item_chat_txt_content);
    }

    private void showAudio(ChatMessageBean data, boolean openSelector) {
        recorderLayout.setVisibility(View.VISIBLE);
        recorderTime.setVisibility(View.VISIBLE);
        textContainer.setVisibility(View.GONE);
        nameView.setVisibility(View.VISIBLE);
        nameView.setVisibility(View.VISIBLE);
        // Rounds the audio length and appends a double-quote sign, so 3.6 shows as 4 followed by
        // that sign.
        recorderTime.setText(Math.round(data.getAudioTime()) + "\"");
    }

    /**
     * Each show method sets the visibility of every part it uses, because a recycled row may still
     * carry another type's layout.
     */
    private void showFollow(ChatMessageBean data, boolean openSelector) {
        recorderLayout.setVisibility(View.GONE);
        recorderTime.setVisibility(View.GONE);
        textContainer.setVisibility(View.VISIBLE);
        nameView.setVisibility(View.GONE);
        // Follow notices use their own text colour and hide the name label.
        contentView.setTextColor(Color.parseColor("#fd8d29"));
        contentView.setText(data.getOrdinaryMsg());

    }

    private void showRedPackage(ChatMessageBean data, boolean openSelector) {
        recorderLayout.setVisibility(View.GONE);
        recorderTime.setVisibility(View.GONE);
        nameView.setVisibility(View.VISIBLE);
        textContainer.setVisibility(View.VISIBLE);
        //红包不需要昵称
        nameView.setVisibility(View.GONE);
        contentView.setText(data.getOrdinaryMsg());
        contentView.setTextColor(Color.parseColor("#ff0000"));

    }

    private void showSendText(ChatMessageBean data, boolean openSelector) {
        recorderLayout.setVisibility(View.GONE);
        recorderTime.setVisibility(View.GONE);
        textContainer.setVisibility(View.VISIBLE);
        nameView.setVisibility(View.GONE);
        contentView.setTextColor(Color.parseColor("#e6e6e6"));
        // Sent messages put a fixed label meaning "me" before the text instead of showing a name
        // label.
        contentView.setText("我：" + data.getOrdinaryMsg());
    }

    public void showReceiveText(ChatMessageBean data, boolean openSelector) {
        recorderLayout.setVisibility(View.GONE);
        recorderTime.setVisibility(View.GONE);
        textContainer.setVisibility(View.VISIBLE);
        nameView.setVisibility(View.VISIBLE);
        // Received messages show the sender name followed by a colon, with the text in white.
        nameView.setText(data.getChatUserName() + ":");
        contentView.setTextColor(Color.WHITE);
        contentView.setText(data.getOrdinaryMsg());
    }
}
