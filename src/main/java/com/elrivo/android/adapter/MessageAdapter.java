/*
 * Renders messages in the simple two-line layout: the title on top, then the time and content
 * joined by two spaces.
 */
package com.elrivo.android.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.elrivo.android.R;
import com.elrivo.android.bean.MessageListBean;

import java.util.ArrayList;

/**
 * 消息列表：标题，时间和内容
 */
public class MessageAdapter extends BaseItemAdapter<MessageListBean> {

    public MessageAdapter(Activity activity, ArrayList<MessageListBean> messageList) {
        super(activity, messageList);
    }

    @Override
    public int getItemResource() {
        return R.layout.item_notice_simple;
    }

    @Override
    public View getItemView(int position, View convertView, ViewHolder holder) {
        // For time "10:00" and content "hi", the second line reads "10:00  hi".
        MessageListBean message = getItem(position);
        ((TextView) holder.findViewById(R.id.tv_name)).setText(message.getTitle());
        ((TextView) holder.findViewById(R.id.tv_info)).setText(message.getTime() + "  " + message.getContent());
        return convertView;
    }
}
