/*
 * A variant of the privilege point card with its own layouts. Each info row always shows both the
 * entry's text and its nb value, with no dot and no hiding of views. As in PrivilegeDetailDialog,
 * setPoint must be called before the view is created. ButterKnife binding happens before the
 * title, description and list are filled, and only when a point is set. The close icon is the only
 * control, and taps outside do not close the card.
 */
package com.elrivo.android.utils.dialog;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.elrivo.android.R;
import com.elrivo.android.bean.PrivilegeDetail;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class PrivilegeDetailDialog2 extends DialogFragment {
    private View rootView;
    private Window window;

    @BindView(R.id.tv_title) TextView tvTitle;
    @BindView(R.id.tv_service) TextView tvService;
    @BindView(R.id.rv) RecyclerView rv;
    private Context context;
    private PrivilegeDetail.ListBean.PointBean point;
    private BaseQuickAdapter<PrivilegeDetail.ListBean.PointBean.InfoBean, BaseViewHolder> adapter;

    /**
     * Uses the function2 row layout, with point.getInfo() as its data. It is only reached from
     * onCreateView after binding and when point is non-null.
     */
    public void setupRecycler() {
        rv.setLayoutManager(new LinearLayoutManager(context));
        adapter = new BaseQuickAdapter<PrivilegeDetail.ListBean.PointBean.InfoBean, BaseViewHolder>(R.layout.item_dialog_privilege_detail_function2, point.getInfo()) {
            @Override
            protected void convert(BaseViewHolder helper, PrivilegeDetail.ListBean.PointBean.InfoBean item) {
                helper.setText(R.id.tv_key, item.getText());
                // nb is shown exactly as given, so an empty value leaves an empty but still
                // visible field.
                helper.setText(R.id.tv_value, item.getNb());
            }
        };

        rv.setAdapter(adapter);
    }

    public void setPoint(PrivilegeDetail.ListBean.PointBean point) {
        this.point = point;
    }

    @OnClick(R.id.iv_close)
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_close:
                dismiss();
                break;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.dialog_privilege_detail2, container, false);
        window = getDialog().getWindow();
        window.requestFeature(Window.FEATURE_NO_TITLE);
        // Fills tvTitle, tvService and rv, which the lines below depend on.
        ButterKnife.bind(this, rootView);
        getDialog().setCanceledOnTouchOutside(false);
        window.setBackgroundDrawable(new ColorDrawable(0x00000000));
        context = getContext();
        if (point != null) {
            tvTitle.setText(point.getName());
            tvService.setText(point.getDescribe());
            setupRecycler();
        }
        return rootView;
    }
}
