package com.elrivo.android.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.elrivo.android.R;
import com.elrivo.android.bean.NoticeListBean;

import java.util.ArrayList;

/**
 * 公告列表（ListView）：标题，频道、地区和发布日期
 */
public class NoticeListAdapter extends BaseItemAdapter<NoticeListBean> {
    private final ArrayList<NoticeListBean> notices;

    public NoticeListAdapter(Activity activity, ArrayList<NoticeListBean> notices) {
        super(activity, notices);
        this.notices = notices;
    }

    /**
     * type 为列表样式（调用方传 2），各样式的行内容相同
     */
    public NoticeListAdapter(Activity activity, ArrayList<NoticeListBean> notices, int type) {
        this(activity, notices);
    }

    @Override
    public int getItemResource() {
        return R.layout.item_notice_simple;
    }

    @Override
    public View getItemView(int position, View convertView, ViewHolder holder) {
        NoticeListBean notice = notices.get(position);
        ((TextView) holder.findViewById(R.id.tv_name)).setText(notice.getTitle());
        ((TextView) holder.findViewById(R.id.tv_info)).setText(notice.getChannelName() + "  " + notice.getArea()
                + "  " + notice.getPublishTime());
        return convertView;
    }
}
