/*
 * Shows a one-message tip dialog with a single confirm button. setMessage, setYesClickListener and
 * setCancelable only store values. onCreateView applies them to the dialog and its views, so they
 * take effect only when set before the view is created.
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
import android.view.WindowManager;
import android.widget.TextView;

import com.elrivo.android.R;

public class TipsDialog extends DialogFragment {

    private View.OnClickListener yesClickListener;
    private int messageRes;
    private TextView contentView;
    private Context context;
    private Window window;
    private View rootView;
    private boolean cancelable;
    private boolean canceledOnTouchOutside;
    private TextView yesView;

    /**
     * Takes a string resource id; it is passed to TextView.setText(int), so a value that is not a
     * resource id fails when the view is built.
     */
    public void setMessage(int message) {
        this.messageRes = message;
    }

    public void setYesClickListener(View.OnClickListener listener) {
        this.yesClickListener = listener;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.dialog_tips, null, false);
        window = getDialog().getWindow();
        window.requestFeature(Window.FEATURE_NO_TITLE);
        getDialog().setCanceledOnTouchOutside(canceledOnTouchOutside);
        getDialog().setCancelable(cancelable);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        contentView = (TextView) rootView.findViewById(R.id.tv_content);
        contentView.setText(messageRes);
        yesView = (TextView) rootView.findViewById(R.id.tv_yes);
        // A supplied listener replaces the default dismiss, so it must dismiss the dialog itself
        // if the dialog should close.
        yesView.setOnClickListener(yesClickListener != null ? yesClickListener : new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        window.setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Only records the flag instead of passing it to DialogFragment; onCreateView applies it to
     * the dialog, and it stays false unless this is called.
     */
    @Override
    public void setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
    }
}
