/*
 * Single-choice list of article templates. The check state lives on each NewsListBean. A tap on
 * any row rewrites the flag of every item so that only the tapped one is set, then redraws the
 * list.
 */
package com.elrivo.android.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.elrivo.android.R;
import com.elrivo.android.bean.NewsListBean;

import java.util.ArrayList;

/**
 * 文章模板列表（单选）：点一行即选中它，取消其他行；选中行标题前显示“√”
 */
public class NewsAdapter extends BaseItemAdapter<NewsListBean> {
    /**
     * Kept so the click handler can reset every item's flag, not just the tapped one.
     */
    private final ArrayList<NewsListBean> newsList;

    public NewsAdapter(Activity activity, ArrayList<NewsListBean> newsList) {
        super(activity, newsList);
        this.newsList = newsList;
    }

    @Override
    public int getItemResource() {
        return R.layout.item_notice_simple;
    }

    @Override
    public View getItemView(final int position, View convertView, ViewHolder holder) {
        NewsListBean news = getItem(position);
        ((TextView) holder.findViewById(R.id.tv_name)).setText((news.isCheck() ? "√ " : "") + news.getTitle());
        ((TextView) holder.findViewById(R.id.tv_info)).setText(news.getText());
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sets true only at the tapped index: tapping row 2 of 4 leaves the flags false,
                // false, true, false.
                for (int i = 0; i < newsList.size(); i++) {
                    newsList.get(i).setCheck(i == position);
                }
                // Redraws so the "√ " prefix moves to the newly chosen row.
                notifyDataSetChanged();
            }
        });
        return convertView;
    }
}
