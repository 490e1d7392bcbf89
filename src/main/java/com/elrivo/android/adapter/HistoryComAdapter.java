/*
 * Binds browsed or favourited companies into swipeable rows showing name, registration status,
 * legal person, capital and founding date. One openedSwipe field is shared by all rows, so when a
 * row starts to open, the row opened before it is closed. Taps on the delete button and on the row
 * body go to the single registered listener, with a position that skips the header view. The type
 * string changes only the delete button's label, and allowSwipe only forces rows closed when they
 * are rebound.
 */
package com.elrivo.android.adapter;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.daimajia.swipe.SwipeLayout;
import com.elrivo.android.R;
import com.elrivo.android.bean.HistoryBean;
import com.elrivo.android.utils.StringUtils;

import java.util.List;

/**
 * 浏览过的企业列表：每行可左滑出删除按钮；列表前有一个头部视图，回调的位置已减去它。
 */
public class HistoryComAdapter extends BaseQuickAdapter<HistoryBean.ListBean, BaseViewHolder> {

    /** 行的删除与点击。 */
    public interface OnItemActionListener {
        /**
         * The position is the data index with the header excluded.
         */
        void onDelete(int position);

        /**
         * The flag carries the id of the view that was tapped.
         */
        void onItemClick(int position, int flag);
    }

    private OnItemActionListener listener;
    private String type = "";
    private boolean allowSwipe = true;
    /**
     * Holds the last row reported fully open and is shared by every row. It is not cleared when
     * that row closes.
     */
    private SwipeLayout openedSwipe;

    public HistoryComAdapter(List<HistoryBean.ListBean> data) {
        super(R.layout.item_history_com, data);
    }

    public void setOnItemActionListener(OnItemActionListener listener) {
        this.listener = listener;
    }

    /** "history" 时删除按钮显示“删除”。 */
    public void setType(String type) {
        this.type = type;
    }

    /** false 时重新绑定的行都收起删除按钮。 */
    public void setAllowSwipe(boolean allowSwipe) {
        this.allowSwipe = allowSwipe;
    }

    @Override
    protected void convert(final BaseViewHolder helper, HistoryBean.ListBean item) {
        // The adapter position counts the header, so the first data row has adapter position 1 and
        // reports 0. The value is captured here for both click handlers.
        final int position = helper.getAdapterPosition() - 1;
        helper.setText(R.id.tv_name, item.getOrgName());
        TextView status = helper.getView(R.id.tv_status);
        StringUtils.setText(status, item.getRegStatus());
        // The status label is hidden rather than shown empty when there is no status text.
        status.setVisibility(StringUtils.isEmpty(item.getRegStatus()) ? View.GONE : View.VISIBLE);
        StringUtils.setTextOrDefault((TextView) helper.getView(R.id.tv_person_name), item.getLegalPerson(), "—");
        StringUtils.setTextOrDefault((TextView) helper.getView(R.id.tv_money), item.getRegCapital(), "—");
        StringUtils.setTextOrDefault((TextView) helper.getView(R.id.tv_date), item.getFoundDate(), "—");
        // Any type other than exactly "history", including the initial empty string, labels the
        // button 取消收藏.
        helper.setText(R.id.tv_delete, "history".equals(type) ? "删除" : "取消收藏");
        final SwipeLayout swipe = helper.getView(R.id.swipe);
        // This only closes the row. When swiping is allowed, a rebound row keeps whatever open
        // state its layout already has.
        if (!allowSwipe) {
            swipe.close();
        }
        swipe.addSwipeListener(new SwipeLayout.SwipeListener() {
            @Override
            public void onStartOpen(SwipeLayout layout) {
                // If a different row begins to open, the previously opened row is closed, so two
                // delete buttons are not left open side by side.
                if (openedSwipe != null && openedSwipe != layout) {
                    openedSwipe.close(true);
                }
            }

            @Override
            public void onOpen(SwipeLayout layout) {
                // The row is remembered once it has opened, for the check in onStartOpen.
                openedSwipe = layout;
            }

            @Override
            public void onStartClose(SwipeLayout layout) {
            }

            @Override
            public void onClose(SwipeLayout layout) {
            }

            @Override
            public void onUpdate(SwipeLayout layout, int leftOffset, int topOffset) {
            }

            @Override
            public void onHandRelease(SwipeLayout layout, float xvel, float yvel) {
            }
        });
        helper.getView(R.id.swipe_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The row closes before the listener runs, so the delete button is hidden whatever
                // the listener does with the item.
                swipe.close();
                if (listener != null) {
                    listener.onDelete(position);
                }
            }
        });
        helper.getView(R.id.line_item).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    // The flag is the clicked view's id, which is always R.id.line_item because
                    // the listener is only attached to that view.
                    listener.onItemClick(position, view.getId());
                }
            }
        });
    }
}
