/*
 * Shows a bottom-anchored list of businesses in which at most one row can be selected, and reports
 * that business with its index on confirm. selectedIndex is the single piece of state. Row taps
 * set or clear it, and convert marks the row whose position equals it. The caller has to assign
 * businesses before the view is created, because the adapter wraps that list. Confirm with nothing
 * selected shows a toast and keeps the dialog open.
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
import com.elrivo.android.utils.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * @function：编辑企业弹窗
 */
public class EditEnterpriseDialog extends DialogFragment {
    private View rootView;
    private OnEnterpriseEditListener editListener;
    public List<BusinessInfo> businesses;
    /**
     * -1 means no row is selected; any other value is a position in businesses.
     */
    public int selectedIndex = -1;

    @BindView(R.id.rv) public RecyclerView rv;
    public BaseQuickAdapter<BusinessInfo, BaseViewHolder> adapter;

    public void setOnEnterpriseEditListener(OnEnterpriseEditListener editListener) {
        this.editListener = editListener;
    }

    /**
     * Both buttons arrive here through the generated ButterKnife binding.
     */
    @OnClick({R.id.btn_cancle, R.id.btn_sure})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_cancle:

                dismiss();
                break;
            case R.id.btn_sure:

                // With no listener, confirm does nothing and the dialog stays open.
                if (editListener != null) {
                    if (selectedIndex != -1) {
                        // Dismisses before the callback, and only when a row is selected.
                        dismiss();
                        editListener.onEnterpriseEdited(businesses.get(selectedIndex), selectedIndex);
                    } else {
                        // The dialog stays open so the user can pick a row.
                        ToastUtils.show(getContext(), rootView.getContext().getResources().
                                getString(R.string.please_select_edit_enterprise_tip));
                    }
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
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        rootView = inflater.inflate(R.layout.dialog_edit_enterprise, container, false);
        ButterKnife.bind(this, rootView);

        // Shares the businesses list and the row layout used by the delete dialog, so positions
        // match indexes into businesses.
        adapter = new BaseQuickAdapter<BusinessInfo, BaseViewHolder>(R.layout.item_delete_enterprise, businesses) {
            @Override
            protected void convert(BaseViewHolder helper, BusinessInfo item) {
                RelativeLayout container = (RelativeLayout) helper.getView(R.id.rl_item_monitor);
                View view = helper.getView(R.id.tv_item_monitor);
                ((TextView)view).setText(item.getName());
                // Exactly one row, or none when the index is -1, gets the selected state on both
                // its container and its text view.
                container.setSelected(selectedIndex == helper.getAdapterPosition());
                view.setSelected(selectedIndex == helper.getAdapterPosition());
            }
        };
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // tapping the selected item again clears the selection
                selectedIndex = selectedIndex == position ? -1 : position;
                // For example, with selectedIndex 2, tapping row 2 gives -1 and tapping row 0
                // gives 0. The full refresh then clears the old mark and paints the new one.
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
        // Applied once the window exists: bottom gravity, full width, transparent background and
        // an animation style.
        Window window = getDialog().getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setWindowAnimations(R.style.popuwindow_view_amin);

    }

    public interface OnEnterpriseEditListener {
        /**
         * selectedIndex is the business's position in the list the dialog was given.
         */
        void onEnterpriseEdited(BusinessInfo business, int selectedIndex);
    }

}
