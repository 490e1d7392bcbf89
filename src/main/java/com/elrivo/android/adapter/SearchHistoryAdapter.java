/*
 * Shows saved search keywords, one per row, on top of BaseItemAdapter, which supplies the row
 * layout and the holder. A tap on a row hands the keyword to the host page chosen by type. When
 * editable is set, each row also shows a delete icon that removes its keyword from the shared list
 * and redraws. setEditable redraws at once, so the icons appear or vanish immediately.
 */
package com.elrivo.android.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.elrivo.android.R;
import com.elrivo.android.activity.FlfgSearchActivity;
import com.elrivo.android.activity.IndexSearchActivity;

import java.util.ArrayList;

/**
 * 搜索历史（ListView）：每行一个关键字，可编辑时显示删除按钮，点删除移出列表；
 * 给出所在页面和类型时，点一行在该页面搜索这个关键字
 */
public class SearchHistoryAdapter extends BaseItemAdapter<String> {
    /**
     * The same list object handed to the base constructor; deletes act on it directly.
     */
    private final ArrayList<String> keywords;
    private boolean editable;
    private Activity activity;
    private int type;

    /**
     * With this constructor, activity stays null and type stays 0, so a tap on a row matches no
     * branch and does nothing.
     */
    public SearchHistoryAdapter(Activity activity, ArrayList<String> keywords) {
        super(activity, keywords);
        this.keywords = keywords;
    }

    /**
     * type 为所在页面：2 公告搜索（IndexSearchActivity），3 法规搜索（FlfgSearchActivity），1 企业资质
     * （填进页面的 edit_search 后点它的 txt_search）
     */
    public SearchHistoryAdapter(Activity activity, ArrayList<String> keywords, int type) {
        this(activity, keywords);
        this.activity = activity;
        this.type = type;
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
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Types 2 and 3 cast the host to a concrete activity class, so type must match the
                // page that created the adapter or the cast throws ClassCastException.
                if (type == 2) {
                    ((IndexSearchActivity) activity).setKeyword(keywords.get(position));
                } else if (type == 3) {
                    ((FlfgSearchActivity) activity).searchKeyword(keywords.get(position));
                } else if (type == 1) {
                    ((EditText) activity.findViewById(R.id.edit_search)).setText(keywords.get(position));
                    activity.findViewById(R.id.txt_search).performClick();
                }
            }
        });
        View delete = holder.findViewById(R.id.iv_delete);
        delete.setVisibility(editable ? View.VISIBLE : View.GONE);
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the position captured when the row was bound. notifyDataSetChanged rebinds
                // every row, so later taps see the shifted positions, e.g. after removing index 0,
                // the old index 1 becomes 0.
                keywords.remove(position);
                notifyDataSetChanged();
            }
        });
        return convertView;
    }
}
