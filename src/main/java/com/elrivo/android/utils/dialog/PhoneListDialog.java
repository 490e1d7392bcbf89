/*
 * Shows a full-width sheet anchored at the bottom that lists phone numbers. Each row is labeled 电话
 * plus its one-based position and has a copy control that puts that number on the clipboard and
 * shows a toast. The numbers come only from the "phones" string array list in the fragment
 * arguments. onStart reads them and rebuilds the adapter each time the dialog starts. Both confirm
 * and cancel simply dismiss. onAttach stores the context that the layout manager, the clipboard
 * lookup and the toast all use.
 */
package com.elrivo.android.utils.dialog;

import android.content.ClipboardManager;
import android.content.Context;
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
import android.widget.TextView;

import com.elrivo.android.R;
import com.elrivo.android.utils.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * 电话展示
 *
 */

public class PhoneListDialog extends DialogFragment implements View.OnClickListener {
    private View rootView;
    private Window window;
    private List<String> phones;
    private Context context;

    RecyclerView recyclerView;
    private BaseQuickAdapter<String,BaseViewHolder> adapter;
    /**
     * Stays -1 until a copy control is tapped. After that it holds the adapter position of that
     * tap.
     */
    private int selectedPosition = -1;

    /**
     * Replaces both the list and the adapter on each call. It runs from onStart, so recyclerView,
     * which onCreateView looks up, already exists.
     */
    private void loadPhones(List<String> phones){
        this.phones = phones;
        adapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_phone_list, this.phones) {
            @Override
            protected void convert(final BaseViewHolder helper,String phone) {

                ((TextView) helper.getView(R.id.tv_count)).setText("电话"+(helper.getAdapterPosition() + 1)+"：");
                ((TextView) helper.getView(R.id.tv_phone)).setText(phone);
                ((TextView) helper.getView(R.id.tv_copy)).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position is read when the tap happens, not captured when the row is
                        // bound. getAdapterPosition returns -1 (RecyclerView.NO_POSITION) when the
                        // row no longer holds a slot, and the check below skips that case.
                        selectedPosition = helper.getAdapterPosition();
                        if (selectedPosition!=-1){
                            // The copied number is looked up in the current list rather than read
                            // from the row's TextView.
                            String cpTxt = PhoneListDialog.this.phones.get(selectedPosition);
                            ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                            cm.setText(cpTxt);
                            ToastUtils.show(context,"复制成功");
                        }
                    }
                });

                // The divider is hidden only on the last row. With three numbers, position 2 plus
                // 1 equals the size 3.
                if (helper.getAdapterPosition()+1 == PhoneListDialog.this.phones.size()){
                    helper.getView(R.id.last_line).setVisibility(View.GONE);
                }

            }
        };
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);//这里用线性显示 类似于listview
        recyclerView.setLayoutManager(linearLayoutManager);

        recyclerView.setAdapter(adapter);
    }



    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_cancel:
            case R.id.tv_confirm:
                dismiss();
                break;

        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.dialog_phone_list,container,false);
        window = getDialog().getWindow();
        window.requestFeature(Window.FEATURE_NO_TITLE);
        window.setBackgroundDrawable(new ColorDrawable(0x00000000));
        // Anchors the sheet at the bottom and applies the window animation style from resources.
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.popuwindow_view_amin);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.rv_stage);
        rootView.findViewById(R.id.tv_confirm).setOnClickListener(this);
        rootView.findViewById(R.id.tv_cancel).setOnClickListener(this);
        return  rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, so the window is set each time to full width and content height.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        Bundle bundle = getArguments();
        // Without arguments, no adapter is attached and the sheet shows an empty list.
        if (bundle!=null){
            loadPhones(bundle.getStringArrayList("phones"));
        }
    }
}
