/*
 * Shows one editable row per entry in emails, pre-filled with the entry's text or, when it is
 * empty, given a numbered hint. On confirm it reads the current text from each row's EditText
 * through the adapter, keeps the non-empty ones, hides the keyboard and passes the list to the
 * listener. Confirm does not dismiss the dialog; only cancel does. The context used for the
 * keyboard is taken from the activity when the view is created.
 */
package com.elrivo.android.utils.dialog;

import android.content.Context;
import android.graphics.Color;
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
import android.widget.EditText;

import com.elrivo.android.R;
import com.elrivo.android.utils.KeyboardUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 输入邮箱
 */
public class EmailDialog extends DialogFragment implements View.OnClickListener {

    private View rootView;
    private Window window;

    private Context context;
    private OnEmailsConfirmListener confirmListener;
    private RecyclerView recyclerView;
    private BaseQuickAdapter<String, BaseViewHolder> adapter;
    /**
     * Also the adapter's data. Its size sets how many rows confirm reads back.
     */
    private List<String> emails;

    /**
     * One input row per entry; must be set before the dialog is shown.
     */
    public void setEmails(List<String> emails) {
        this.emails = emails;
    }

    public void setOnEmailsConfirmListener(OnEmailsConfirmListener confirmListener) {
        this.confirmListener = confirmListener;
    }

    /**
     * Only cancel calls dismiss; confirm leaves closing to whoever handles the callback.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_cancel:
                dismiss();
                break;
            case R.id.tv_confirm:
                if (confirmListener != null) {

                    List<String> choseEmails = new ArrayList<>();
                    // Reads each row's live EditText rather than emails, so the user's edits are
                    // what get reported.
                    for (int i = 0; i < emails.size(); i++) {
                        EditText et = ((EditText) adapter.getViewByPosition(recyclerView, i, R.id.et_phone));
                        String content = et.getText().toString();
                        // Blank rows are dropped, so the result can be shorter than emails, or
                        // empty.
                        if (!TextUtils.isEmpty(content)) {
                            choseEmails.add(content);
                        }
                    }
                    // Hides the keyboard using the first row's field, whichever row had focus.
                    KeyboardUtils.hideSoftInput((EditText) adapter.getViewByPosition(recyclerView, 0, R.id.et_phone), context);
                    confirmListener.onEmailsConfirmed(choseEmails);
                }
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.dialog_phone, container, false);
        window = getDialog().getWindow();
        window.requestFeature(Window.FEATURE_NO_TITLE);
        // Only the two buttons close the dialog; a tap outside is ignored.
        getDialog().setCanceledOnTouchOutside(false);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        recyclerView = (RecyclerView) rootView.findViewById(R.id.rv);
        // Kept for the keyboard call in onClick.
        context = getActivity();
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_input_email, emails) {
            @Override
            protected void convert(BaseViewHolder helper, String item) {
                EditText et = (EditText) helper.getView(R.id.et_phone);
                et.setTag(item + helper.getAdapterPosition());
                // Clears the text first so a recycled EditText does not show an earlier row's
                // entry.
                et.setText("");
                if (et.getTag().equals(item + helper.getAdapterPosition())) {

                    if (!TextUtils.isEmpty(item)) {
                        et.setText(item);
                    } else {
                        // The hint numbers rows from one: position 0 gets the label followed by 1.
                        et.setHint("邮箱"+(helper.getAdapterPosition()+1));
                    }
                }
            }

        };
        recyclerView.setAdapter(adapter);
        rootView.findViewById(R.id.tv_cancel).setOnClickListener(this);
        rootView.findViewById(R.id.tv_confirm).setOnClickListener(this);

        return rootView;
    }

    public interface OnEmailsConfirmListener {
        public void onEmailsConfirmed(List<String> emailList);
    }



}
