package com.elrivo.android.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.elrivo.android.R;

import java.util.ArrayList;

/**
 * 搜索历史（ListView）：每行一个关键字，可编辑时显示删除按钮，点删除移出列表
 */
public class SearchHistoryAdapter extends BaseItemAdapter<String> {
    private final ArrayList<String> keywords;
    private boolean editable;

    public SearchHistoryAdapter(Activity activity, ArrayList<String> keywords) {
        super(activity, keywords);
        this.keywords = keywords;
    }

    /**
     * type 为列表样式（调用方传 2），各样式的行内容相同
     */
    public SearchHistoryAdapter(Activity activity, ArrayList<String> keywords, int type) {
        this(activity, keywords);
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
        notifyDataSetChanged();
    }

    @Override
    public int getItemResource() {
        return R.layout.item_search_history;
    }

    @Override
    public View getItemView(final int position, View convertView, ViewHolder holder) {
        ((TextView) holder.findViewById(R.id.tv_name)).setText(keywords.get(position));
        View delete = holder.findViewById(R.id.iv_delete);
        delete.setVisibility(editable ? View.VISIBLE : View.GONE);
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                keywords.remove(position);
                notifyDataSetChanged();
            }
        });
        return convertView;
    }
}
