/*
 * Shows a small dialog for entering a site name and an optional address, and hands them back as
 * one comma-joined string. setSiteInfo and setSiteListener are meant to be called before the
 * dialog is shown, since onCreateView copies the initial values into the edit fields and wires the
 * cancel and save buttons to onClick. Save checks the name, hides the keyboard and reports the
 * result; closing the dialog after a save is left to whoever receives it.
 */
package com.elrivo.android.utils.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.elrivo.android.R;
import com.elrivo.android.interf.CancelQueryListener;
import com.elrivo.android.utils.KeyboardUtils;

public class SubscribeSiteDialog extends DialogFragment implements View.OnClickListener {

    private Context context;
    private String initialName;
    private String initialAddress;
    private EditText nameEdit;
    private EditText addressEdit;
    private TextView tipText;
    private Window window;
    private View rootView;
    private CancelQueryListener siteListener;

    public void setSiteListener(CancelQueryListener siteListener) {
        this.siteListener = siteListener;
    }

    /**
     * The stored values are read only in onCreateView, so calling this after the view exists does
     * not change the fields.
     */
    public void setSiteInfo(String name, String address) {
        this.initialName = name;
        this.initialAddress = address;
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.tv_cancel:
                KeyboardUtils.hideSoftInput(nameEdit, context);
                dismiss();
                break;
            case R.id.tv_save:
                // With no listener set, save does nothing at all and the dialog stays open.
                if (siteListener != null) {
                    String siteName = nameEdit.getText().toString();
                    String siteAddress = addressEdit.getText().toString();
                    // An empty name shows the tip and returns, leaving the dialog open so the user
                    // can correct it.
                    if (TextUtils.isEmpty(siteName)) {
                        tipText.setVisibility(View.VISIBLE);
                        tipText.setText(R.string.please_input_site_name);
                        return;
                    }
                    siteAddress = TextUtils.isEmpty(siteAddress) ? "" : siteAddress;
                    // For example, name Office with an empty address gives "Office,", so the
                    // separator is present even when no address was entered.
                    String site = siteName + "," + siteAddress;
                    KeyboardUtils.hideSoftInput(nameEdit, context);
                    siteListener.onResult(site);
                }
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.dialog_subscribe_site, container, false);
        window = getDialog().getWindow();
        // requestFeature has to run before the dialog's content is set, which happens after
        // onCreateView returns.
        window.requestFeature(Window.FEATURE_NO_TITLE);
        getDialog().setCanceledOnTouchOutside(true);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        nameEdit = (EditText) rootView.findViewById(R.id.et_site_name);
        addressEdit = (EditText) rootView.findViewById(R.id.et_site_address);
        tipText = (TextView) rootView.findViewById(R.id.tv_tip);
        if (!TextUtils.isEmpty(initialName)) {
            nameEdit.setText(initialName);
            // Puts the cursor after the prefilled text.
            nameEdit.setSelection(initialName.length());
        }
        if (!TextUtils.isEmpty(initialAddress)) {
            addressEdit.setText(initialAddress);
            addressEdit.setSelection(initialAddress.length());
        }
        rootView.findViewById(R.id.tv_cancel).setOnClickListener(this);
        rootView.findViewById(R.id.tv_save).setOnClickListener(this);
        // Captured here for the keyboard calls in onClick, which can only happen after the view
        // exists.
        context = getContext();
        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Sizing in onStart, after the window has its content, makes the dialog wrap its layout;
        // window was set in onCreateView, which runs first.
        window.setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
    }

}
