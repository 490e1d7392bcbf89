/*
 * Shows a small dialog with confirm and cancel buttons; confirm reports an empty string to a
 * CancelQueryListener given through setListener, and cancel dismisses.
 */
package com.elrivo.android.utils.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.elrivo.android.R;
import com.elrivo.android.interf.CancelQueryListener;

/**
 * 不查询
 */
public class CancelQueryDialog extends DialogFragment implements View.OnClickListener {
    private View rootView;
    private Window window;
    private com.elrivo.android.interf.CancelQueryListener listener;
    private Context context;

    /**
     * Optional; with none set, confirm does nothing.
     */
    public void setListener(com.elrivo.android.interf.CancelQueryListener listener) {
        this.listener = listener;
    }
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_confirm:
                //不查询了
                if(listener != null) {
                    // Confirm only reports an empty result and does not dismiss the dialog here.
                    listener.onResult("");
                }
                break;
            case R.id.tv_cancel:
                //取消
                dismiss();
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so the root's layout parameters are not applied; the size is
        // set in onStart instead.
        rootView = inflater.inflate(R.layout.dialog_cancel_query, null, false);

        window = getDialog().getWindow();
        window.requestFeature(Window.FEATURE_NO_TITLE);
        // Touching outside the dialog also cancels it.
        getDialog().setCanceledOnTouchOutside(true);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        rootView.findViewById(R.id.tv_cancel).setOnClickListener(this);
        rootView.findViewById(R.id.tv_confirm).setOnClickListener(this);
        return rootView;
    }
    @Override
    public void onStart() {
        super.onStart();
        // Set in onStart, when the dialog is showing, so the window wraps its content.
        window.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }
}
