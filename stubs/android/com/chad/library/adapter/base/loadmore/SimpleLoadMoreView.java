// Stands in for BaseRecyclerViewAdapterHelper 2.9.x (com.chad.library.adapter.base.loadmore.SimpleLoadMoreView),
// written from this app's calls. Its footer is one TextView made in code.
package com.chad.library.adapter.base.loadmore;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;

/**
 * 默认的加载更多底部视图：一行文字。
 */
public class SimpleLoadMoreView extends LoadMoreView {

    /**
     * The library's SimpleLoadMoreView only supplies a layout and child ids, and LoadMoreView
     * inflates and toggles them. Here the subclass builds the view and writes the status text
     * itself.
     */
    @Override
    public View createView(ViewGroup parent) {
        TextView text = new TextView(parent.getContext());
        int padding = (int) (16 * parent.getResources().getDisplayMetrics().density);
        text.setPadding(padding, padding, padding, padding);
        text.setGravity(Gravity.CENTER);
        text.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return text;
    }

    @Override
    public void convert(BaseViewHolder holder) {
        TextView text = (TextView) holder.itemView;
        switch (getLoadMoreStatus()) {
            case STATUS_LOADING:
                text.setText("正在加载...");
                text.setVisibility(View.VISIBLE);
                break;
            case STATUS_FAIL:
                text.setText("加载失败，请点我重试");
                text.setVisibility(View.VISIBLE);
                break;
            case STATUS_END:
                text.setText("没有更多了");
                text.setVisibility(View.VISIBLE);
                break;
            default:
                text.setText("");
                text.setVisibility(View.INVISIBLE);
                break;
        }
    }
}
