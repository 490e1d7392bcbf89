/*
 * Modal prompt with a title, a message, and close and confirm controls whose clicks are handed to
 * a RemindListener. The title and message fields are read once in onCreateView, so they must be
 * set before the view is created. Empty values keep the layout's own text.
 */
package com.elrivo.android.utils.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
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

public class RemindDialog extends DialogFragment {

    private View rootView;
    public String title;
    public String message;
    private RemindListener listener;

    @BindView(R.id.tv_title) TextView tvTitle;
    @BindView(R.id.tv_msg) TextView tvMsg;

    /**
     * When a listener is set, each button calls it and returns without closing, so the listener
     * must dismiss the dialog itself. With no listener, both buttons simply dismiss.
     */
    @OnClick({R.id.iv_close, R.id.tv_confirm})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
                if (listener != null) {
                    listener.onClose();
                    return;
                }
                break;
            case R.id.tv_confirm:
                if (listener != null) {
                    listener.onConfirm();
                    return;
                }
                break;
            default:
                return;
        }
        dismiss();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.dialog_remind, container, false);
        ButterKnife.bind(this, rootView);
        Window window = getDialog().getWindow();
        window.requestFeature(Window.FEATURE_NO_TITLE);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Touches outside the dialog do not close it, so the two buttons are the way out.
        getDialog().setCanceledOnTouchOutside(false);
        if (!TextUtils.isEmpty(title)) {
            tvTitle.setText(title);
        }
        if (!TextUtils.isEmpty(message)) {
            tvMsg.setText(message);
        }
        return rootView;
    }

    public interface RemindListener {
        void onConfirm();
        void onClose();
    }
}
