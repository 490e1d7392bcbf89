/*
 * Shows a centered, title-less dialog with one editable phone row for each entry of the list given
 * to setPhones. Non-empty entries are prefilled, and empty ones get a numbered hint. Cancel only
 * dismisses. Confirm reads each row's EditText back through the adapter, keeps the non-empty texts
 * in row order, hides the keyboard and hands the list to the OnConfirmListener, but does not
 * dismiss the dialog itself. setPhones must be called before onCreateView, because the adapter is
 * built over that list. The listener must be set before confirm is tapped.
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
import android.widget.EditText;

import com.elrivo.android.R;
import com.elrivo.android.utils.KeyboardUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 补充手机
 *
 */

public class PhoneDialog extends DialogFragment implements View.OnClickListener{
    private View rootView;
    private Window window;
    private List<String> phones;
    private RecyclerView recyclerView;
    private BaseQuickAdapter<String,BaseViewHolder> adapter;
    /**
     * Receives the collected numbers. While it is null, tapping confirm does nothing at all, not
     * even hiding the keyboard.
     */
    private PhoneDialog.OnConfirmListener listener;
    private Context context;

    /**
     * One input row per entry; must be set before the dialog is shown.
     */
    public void setPhones(List<String> phones) {
        this.phones = phones;
    }

    public void setOnConfirmListener(PhoneDialog.OnConfirmListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_cancel:
                dismiss();
                break;
            case R.id.tv_confirm:
                if (listener!=null){
                    // A new list is built for the listener, separate from the list the rows came
                    // from. For example, rows holding "123", "" and "456" produce ["123", "456"].
                    List<String> phones = new ArrayList<>();
                 // Loops once per entry of the backing list and reads what the user typed in that
                 // row, not the original string.
                 for (int i = 0; i < this.phones.size(); i++) {
                    String e = ((EditText) adapter.getViewByPosition(recyclerView,i,R.id.et_phone)).getText().toString();
                     if (!TextUtils.isEmpty(e)){
                         phones.add(e);
                     }
                    }

                    // The keyboard is hidden through the first row's field, and this happens
                    // before the listener is called.
                    KeyboardUtils.hideSoftInput((EditText)adapter.getViewByPosition(recyclerView,0,R.id.et_phone),context);

                    listener.onConfirm(phones);
                }
                break;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.dialog_phone,container,false);
        window = getDialog().getWindow();
        window.requestFeature(Window.FEATURE_NO_TITLE);
        // Taps outside the dialog do not close it.
        getDialog().setCanceledOnTouchOutside(false);
        // A transparent window background lets only the layout's own drawing show.
        window.setBackgroundDrawable(new ColorDrawable(0x00000000));
        recyclerView = (RecyclerView) rootView.findViewById(R.id.rv);
        context = getActivity();
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_input_phone,phones) {
            @Override
            protected void convert(BaseViewHolder helper, String item) {
                final EditText editText = helper.getView(R.id.et_phone);
                editText.setTag(item + helper.getAdapterPosition());
                editText.setText("");
                if (editText.getTag().equals(item + helper.getAdapterPosition())) {
                    // A non-empty entry is shown as editable text. An empty entry gets a one-based
                    // hint, so an empty third row reads 手机3.
                    if (!TextUtils.isEmpty(item)){
                        editText.setText(item);
                    }else {
                        editText.setHint("手机"+(helper.getAdapterPosition()+1));
                    }
                }
            }
        };

        recyclerView.setAdapter(adapter);

        rootView.findViewById(R.id.tv_cancel).setOnClickListener(this);
        rootView.findViewById(R.id.tv_confirm).setOnClickListener(this);
        return  rootView;
    }

    public interface OnConfirmListener{
         void onConfirm(List<String> list);
    }
}
