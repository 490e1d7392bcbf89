/*
 * Shows a bottom-anchored list of businesses where the user can toggle any number of rows, and on
 * confirm reports the rows that were left untoggled. setBusinesses supplies the list and allocates
 * a parallel array of flags. It has to run before onCreateView, because the adapter is built over
 * that same list and reads those flags. A row tap flips one flag and rebinds every row, and
 * convert paints each row from its flag. Cancel only dismisses, while confirm dismisses and then
 * passes the listener a new list of the unselected businesses in their original order.
 */
package com.elrivo.android.utils.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.elrivo.android.R;
import com.elrivo.android.bean.BusinessInfo;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * @function：删除企业弹窗
 */
public class DeleteEnterpriseDialog extends DialogFragment {
    private View rootView;
    private OnDeleteListener deleteListener;
    public List<BusinessInfo> businesses;
    /**
     * Parallel to businesses: selected[i] is true when row i is marked. Its length is fixed when
     * setBusinesses runs.
     */
    public boolean[] selected;

    @BindView(R.id.rv) public RecyclerView rv;
    public BaseQuickAdapter<BusinessInfo, BaseViewHolder> adapter;

    public void setOnDeleteListener(OnDeleteListener deleteListener) {
        this.deleteListener = deleteListener;
    }

    /**
     * Allocates a fresh all-false flag array of the same size, so calling this again clears every
     * mark. The list itself is not copied; the adapter later displays this same instance.
     */
    public void setBusinesses(List<BusinessInfo> businesses) {
        this.businesses = businesses;
        selected = new boolean[this.businesses.size()];
    }

    /**
     * ButterKnife routes both buttons here through the generated binding. Any other id falls
     * through the switch and does nothing.
     */
    @OnClick({R.id.btn_cancle, R.id.btn_sure})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_cancle:

                dismiss();
                break;
            case R.id.btn_sure:

                // The dialog is dismissed before the listener runs, so the callback sees it
                // already closing. With no listener, confirm just closes without reporting
                // anything.
                dismiss();
                if (deleteListener != null) {
                    // the items left unselected are the ones that remain
                    List<BusinessInfo> infoList = new ArrayList<>();
                    // Walks the flags rather than the list, so the result keeps the original
                    // order. For example, with flags [true, false, true] over A, B, C, the
                    // listener gets [B].
                    for (int i = 0; i < selected.length; i++) {
                        if (!selected[i]) {
                            infoList.add(businesses.get(i));
                        }
                    }
                    deleteListener.onDeleted(infoList);
                }
                break;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The no-title feature has to be requested before any content is added to the window,
        // which is why it comes before inflating and binding.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        rootView = inflater.inflate(R.layout.dialog_delete_enterprise, container, false);
        // Binding fills rv; the RecyclerView setup below depends on it.
        ButterKnife.bind(this, rootView);

        // The adapter shares the businesses list, so its row positions line up with the indexes in
        // selected.
        adapter = new BaseQuickAdapter<BusinessInfo, BaseViewHolder>(R.layout.item_delete_enterprise, businesses) {
            @Override
            protected void convert(BaseViewHolder helper, BusinessInfo item) {
                RelativeLayout container = (RelativeLayout) helper.getView(R.id.rl_item_monitor);
                View view = helper.getView(R.id.tv_item_monitor);
                ((TextView)view).setText(item.getName());
                container.setTag(item.getName() + helper.getAdapterPosition());
                if (container.getTag().equals(item.getName() + helper.getAdapterPosition())) {
                    // The selected state is set on both the row container and its text view, so
                    // selector drawables on either one follow the flag.
                    container.setSelected(selected[helper.getAdapterPosition()]);
                    view.setSelected(selected[helper.getAdapterPosition()]);
                }
            }
        };
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Toggles only the tapped row's flag. notifyDataSetChanged then rebinds all rows,
                // so convert repaints them from the flags.
                selected[position] = !selected[position];
                adapter.notifyDataSetChanged();
            }
        });
        LinearLayoutManager manager = new LinearLayoutManager(rootView.getContext());
        rv.setLayoutManager(manager);
        rv.setAdapter(adapter);

        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Applied in onStart, once the dialog window exists: it is pinned to the bottom, stretched
        // to full width, and given a transparent background so the layout's own background shows,
        // along with an enter/exit animation style.
        Window window = getDialog().getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setWindowAnimations(R.style.popuwindow_view_amin);

    }

    public interface OnDeleteListener {
        /**
         * The list passed here holds the businesses the user did not select, not the ones marked
         * for deletion.
         */
        void onDeleted(List<BusinessInfo> businesses);
    }
}
