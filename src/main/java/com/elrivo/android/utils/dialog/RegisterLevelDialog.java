/*
 * Bottom-sheet dialog that lists staff levels from a string array as a single-choice list and
 * reports the chosen text through a CancelQueryListener. A caller may call setSelectedLevel before
 * the dialog is shown. onCreateView then styles the window, captures the context and calls
 * initList, which turns that preset text into selectedIndex and builds the adapter. Row clicks
 * only move selectedIndex and rebind the list. Nothing is reported until confirm, which passes
 * levels.get(selectedIndex) and closes. onStart stretches the window to full width, relying on the
 * window field set in onCreateView.
 */
package com.elrivo.android.utils.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.elrivo.android.R;
import com.elrivo.android.interf.CancelQueryListener;
import com.elrivo.android.utils.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.Arrays;
import java.util.List;

public class RegisterLevelDialog extends DialogFragment implements View.OnClickListener {

    private View rootView;
    private Window window;

    private Context context;
    private List<String> levels;
    private BaseQuickAdapter<String, BaseViewHolder> adapter;
    private CancelQueryListener listener;
    /**
     * -1 means nothing is chosen. It stays -1 if selectedLevel matches no entry, which makes
     * confirm show a toast instead of reporting.
     */
    private int selectedIndex = -1;
    private String selectedLevel = "";

    RecyclerView recyclerView;

    private void initList() {
        // Matching is exact and case-sensitive, and the first equal entry wins; e.g. for entries
        // A, B, C and selectedLevel B, selectedIndex becomes 1. context must already be set, which
        // onCreateView does just before calling this.
        levels = Arrays.asList(context.getResources().getStringArray(R.array.staff_level_array));
        for (int i = 0; i < levels.size(); i++) {
            if (levels.get(i).equals(selectedLevel)) {
                selectedIndex = i;
                break;
            }
        }

        adapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_qualification_type, levels) {
            @Override
            protected void convert(BaseViewHolder helper, String item) {
                final TextView tv_name = helper.getView(R.id.tv_name);
                final ImageView iv_select = helper.getView(R.id.iv_select);
                tv_name.setTag(item);
                if (tv_name.getTag().equals(item)) {
                    tv_name.setText(item);
                    // The highlighted row is chosen by adapter position, so that position has to
                    // line up with the index into levels.
                    if (selectedIndex == helper.getAdapterPosition()) {
                        tv_name.setTextColor(context.getResources().getColor(R.color.blue_2));
                        iv_select.setVisibility(View.VISIBLE);
                    } else {
                        tv_name.setTextColor(context.getResources().getColor(R.color.font_black_30));
                        iv_select.setVisibility(View.GONE);
                    }
                }
            }
        };
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                selectedIndex = position;
                // Rebinding every row clears the old highlight as well as drawing the new one.
                adapter.notifyDataSetChanged();
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter);
    }

    public void setOnSelectListener(CancelQueryListener listener) {
        this.listener = listener;
    }

    public void setSelectedLevel(String level) {
        selectedLevel = level;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_confirm:
                // With no listener set, confirm skips the selection check and just closes.
                if (listener != null) {
                    if (selectedIndex < 0) {
                        ToastUtils.show(context, context.getResources().getString(R.string.please_select_register_type_level));
                        return;
                    }
                    listener.onResult(levels.get(selectedIndex));
                }
                // fall through: close after confirming
            case R.id.tv_cancel://取消
                dismiss();
                break;
            default:
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.dialog_register_level, container, false);

        //去除自带的title
        window = getDialog().getWindow();
        // requestFeature must run before the dialog's content is added, so it stays ahead of
        // anything that installs the view.
        window.requestFeature(Window.FEATURE_NO_TITLE);
        //去除白色背景
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        //设置Dialog显示在屏幕底部
        window.setGravity(Gravity.BOTTOM);
        //设置Dialog动画
        window.setWindowAnimations(R.style.popuwindow_view_amin);

        recyclerView = (RecyclerView)rootView.findViewById(R.id.rv);
        context = getContext();
        initList();
        rootView.findViewById(R.id.tv_confirm).setOnClickListener(this);
        rootView.findViewById(R.id.tv_cancel).setOnClickListener(this);
        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        //设置Dialog宽度占满屏幕
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }
}
