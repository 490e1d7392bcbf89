/*
 * Shows a centered card for one privilege point that taps outside cannot close. The card shows the
 * point's name as the title, its description, and a list of its info entries. Each entry shows its
 * text, plus a dot and its nb value when nb is non-empty. setPoint must be called before the view
 * is created. onCreateView binds the views through ButterKnife first and only then fills them and
 * builds the list, so with no point the card stays unfilled. The close icon dismisses the card.
 */
package com.elrivo.android.utils.dialog;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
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

public class PrivilegeDetailDialog extends DialogFragment {
    private View rootView;
    private Window window;

    @BindView(R.id.tv_title) TextView tvTitle;
    @BindView(R.id.tv_service) TextView tvService;
    @BindView(R.id.rv) RecyclerView rv;
    private Context context;
    private PrivilegeDetail.ListBean.PointBean point;
    private BaseQuickAdapter<PrivilegeDetail.ListBean.PointBean.InfoBean, BaseViewHolder> adapter;

    /**
     * Needs rv bound and point non-null, which is why it is called from onCreateView only after
     * binding and the null check. The adapter uses point.getInfo() directly as its data.
     */
    public void setupRecycler() {
        rv.setLayoutManager(new LinearLayoutManager(context));
        adapter = new BaseQuickAdapter<PrivilegeDetail.ListBean.PointBean.InfoBean, BaseViewHolder>(R.layout.item_dialog_privilege_detail_function, point.getInfo()) {
            @Override
            protected void convert(BaseViewHolder helper, PrivilegeDetail.ListBean.PointBean.InfoBean item) {
                helper.setText(R.id.tv_key, item.getText());
                TextView tv_dot = helper.getView(R.id.tv_dot);
                TextView tv_value = helper.getView(R.id.tv_value);
                // The dot is hidden first so a recycled row does not carry over the previous
                // item's dot. The branch below then sets the dot and the value explicitly.
                tv_dot.setVisibility(View.GONE);
                tv_dot.setTag(item.getText() + helper.getAdapterPosition());
                if (tv_dot.getTag().equals(item.getText() + helper.getAdapterPosition())) {
                    // For example, an entry whose nb is "5" shows the dot and "5". An entry whose
                    // nb is empty or null hides both views.
                    if (!TextUtils.isEmpty(item.getNb())) {
                        tv_dot.setVisibility(View.VISIBLE);
                        tv_value.setVisibility(View.VISIBLE);
                        tv_value.setText(item.getNb());
                    } else {
                        tv_dot.setVisibility(View.GONE);
                        tv_value.setVisibility(View.GONE);
                    }
                }
            }
        };
        rv.setAdapter(adapter);
    }

    public void setPoint(PrivilegeDetail.ListBean.PointBean point) {
        this.point = point;
    }

    /**
     * ButterKnife routes close-icon taps here through the binding class. The switch acts only on
     * the close id.
     */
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
        rootView = inflater.inflate(R.layout.dialog_privilege_detail, container, false);
        window = getDialog().getWindow();
        window.requestFeature(Window.FEATURE_NO_TITLE);
        // Must run before tvTitle, tvService or rv are used below, because those fields are null
        // until binding.
        ButterKnife.bind(this, rootView);
        getDialog().setCanceledOnTouchOutside(false);
        window.setBackgroundDrawable(new ColorDrawable(0x00000000));
        // This context is used by the layout manager in setupRecycler.
        context = getContext();
        if (point != null) {
            tvTitle.setText(point.getName());
            tvService.setText(point.getDescribe());
            setupRecycler();
        }
        return rootView;
    }
}
