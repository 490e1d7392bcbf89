/*
 * Lists announcements with the title above, and channel, area and publish time below. When a
 * search keyword is set, a title containing it is parsed as HTML with every occurrence wrapped in
 * a red font tag. Otherwise the plain title is shown.
 */
package com.elrivo.android.adapter;

import android.app.Activity;
import android.text.Html;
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
    /**
     * Null until setKeyword is called; a null or empty keyword turns highlighting off.
     */
    private String keyword;

    public NoticeListAdapter(Activity activity, ArrayList<NoticeListBean> notices) {
        super(activity, notices);
        this.notices = notices;
    }

    /**
     * type 为列表样式（调用方传 2），各样式的行内容相同
     */
    public NoticeListAdapter(Activity activity, ArrayList<NoticeListBean> notices, int type) {
        // Delegates to the two-argument constructor and does not store type.
        this(activity, notices);
    }

    /**
     * 搜索关键词：标题中的关键词以红色显示
     */
    public void setKeyword(String keyword) {
        this.keyword = keyword;
        // Rebinds the rows so the new highlight shows straight away.
        notifyDataSetChanged();
    }

    @Override
    public int getItemResource() {
        return R.layout.item_notice_simple;
    }

    @Override
    public View getItemView(int position, View convertView, ViewHolder holder) {
        NoticeListBean notice = notices.get(position);
        TextView titleText = (TextView) holder.findViewById(R.id.tv_name);
        // A null title becomes empty only for the contains test, so it never matches a keyword.
        String title = notice.getTitle() == null ? "" : notice.getTitle();
        if (keyword != null && keyword.length() > 0 && title.contains(keyword)) {
            // String.replace wraps every occurrence: the title "A路B路" with keyword "路" becomes
            // "A<font…>路</font>B<font…>路</font>".
            titleText.setText(Html.fromHtml(title.replace(keyword, "<font color=\"#f44336\">" + keyword + "</font>")));
        } else {
            // Titles without a match are set as plain text and are not parsed as HTML.
            titleText.setText(notice.getTitle());
        }
        ((TextView) holder.findViewById(R.id.tv_info)).setText(notice.getChannelName() + "  " + notice.getArea()
                + "  " + notice.getPublishTime());
        return convertView;
    }
}
