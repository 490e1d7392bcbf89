/*
 * Wraps a full-width PopupWindow around a vertical list that shows the name of each ZZBean. The
 * constructor inflates and sizes the view, setData fills the list, and getAdapter exposes the
 * current adapter.
 */
package com.elrivo.android.utils.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.elrivo.android.R;
import com.elrivo.android.bean.ZZBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * 用途: 资质选择弹窗
 */
public class QualityPopupWindow extends PopupWindow {
    private View rootView;
    private RecyclerView recyclerView;
    private BaseQuickAdapter<ZZBean, BaseViewHolder> adapter;
    private Context context;

    public QualityPopupWindow(Context context) {
        this.context = context;
        initView();
    }

    public void initView() {
        // Inflated without a parent, so the root's layout params don't apply; the popup's width
        // and height are set below instead.
        rootView = LayoutInflater.from(context).inflate(R.layout.popupwindow_quality, null, false);
        setContentView(rootView);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setOutsideTouchable(true);
    }

    /**
     * Creates a new adapter on each call and swaps it into the list, so an adapter obtained
     * earlier from getAdapter no longer drives the rows.
     */
    public void setData(List<ZZBean> items) {
        adapter = new BaseQuickAdapter<ZZBean, BaseViewHolder>(R.layout.item_quality_popupwindow, items) {
            @Override
            protected void convert(BaseViewHolder helper, ZZBean item) {
                helper.setText(R.id.tv_name, item.getName());
            }
        };
        recyclerView.setAdapter(adapter);
    }

    /**
     * Returns null until setData has been called.
     */
    public BaseQuickAdapter<ZZBean, BaseViewHolder> getAdapter() {
        return adapter;
    }
}
