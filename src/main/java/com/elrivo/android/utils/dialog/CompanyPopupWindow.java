/*
 * Provides a popup that lists strings in a RecyclerView, one text row each, sized to its content
 * and closed by touching outside it. The constructor builds the view at once; callers fill it with
 * setItems and can reach the adapter through getAdapter.
 */
package com.elrivo.android.utils.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.elrivo.android.R;

import java.util.ArrayList;
import java.util.List;

public class CompanyPopupWindow extends PopupWindow {

    private Context context;
    private View rootView;
    /**
     * The same list instance the adapter was built with; it is only changed in place.
     */
    private List<String> items;
    private RecyclerView recyclerView;
    private com.chad.library.adapter.base.BaseQuickAdapter<String, com.chad.library.adapter.base.BaseViewHolder> adapter;

    public CompanyPopupWindow(Context context) {
        this.context = context;
        initView();
    }

    public void initView() {
        // Inflated without a parent because the popup holds the view directly as its content.
        rootView = LayoutInflater.from(context).inflate(R.layout.item_company_list, null, false);
        setContentView(rootView);
        items = new ArrayList<>();
        recyclerView = (RecyclerView) rootView.findViewById(R.id.rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new com.chad.library.adapter.base.BaseQuickAdapter<String,
                com.chad.library.adapter.base.BaseViewHolder>(android.R.layout.simple_list_item_1, items) {
            @Override
            protected void convert(com.chad.library.adapter.base.BaseViewHolder helper, String item) {
                // Each item fills the text1 view of the platform simple_list_item_1 row.
                helper.setText(android.R.id.text1, item);
            }
        };
        recyclerView.setAdapter(adapter);
        setTouchable(true);
        setOutsideTouchable(true);
        // A background drawable is set so outside touches can dismiss the popup; transparent keeps
        // the layout's own look.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public void setItems(List<String> items) {
        // Copies into the existing list instead of replacing it, so the adapter keeps reading the
        // same list; items must not be null.
        this.items.clear();
        this.items.addAll(items);
        adapter.notifyDataSetChanged();
    }

    public com.chad.library.adapter.base.BaseQuickAdapter<String, com.chad.library.adapter.base.BaseViewHolder> getAdapter() {
        return adapter;
    }
}
