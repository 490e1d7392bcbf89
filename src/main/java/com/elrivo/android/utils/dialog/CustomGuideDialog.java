/*
 * Shows a guide overlay as a full-screen, undimmed dialog with no title bar; tapping the top or
 * bottom area stores "false" under custom_guide through SpUtils and closes it. onCreateView
 * configures the window, and onStart stretches it to fill the screen.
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
import com.elrivo.android.utils.SpUtils;

public class CustomGuideDialog extends DialogFragment implements View.OnClickListener {

    private View rootView;
    private Window window;
    private Context context;

    @Override
    public void onClick(View v){
        // Records the flag before closing; dismissAllowingStateLoss still closes the dialog after
        // the host's state has been saved, where dismiss() would throw.
        SpUtils.getInstance(context).putString("custom_guide", "false");
        dismissAllowingStateLoss();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.view_custom_guide,container,false);
        window = getDialog().getWindow();
        // requestFeature must run before the window's content is set, which is why it happens here
        // and not in onStart.
        window.requestFeature(Window.FEATURE_NO_TITLE);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setDimAmount(0);
        getDialog().setCanceledOnTouchOutside(false);
        setCancelable(true);

        rootView.findViewById(R.id.v_top).setOnClickListener(this);
        rootView.findViewById(R.id.v_bottom).setOnClickListener(this);

        context = getContext();
        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }
}
