/*
 * Shows a small, untitled dialog with a transparent background that displays a site string and
 * closes when either the close icon or the confirm text is tapped. setSite must be called before
 * the view is created, because onCreateView reads the field only once to fill the text view.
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

import com.elrivo.android.R;

public class ExamineResultDialog extends DialogFragment implements View.OnClickListener {
    private View rootView;
    /**
     * Captured in onCreateView and reused in onStart, so onStart relies on the view having been
     * created first.
     */
    private Window window;
    private TextView siteView;

    /**
     * Starts empty so that, when setSite is never called or given an empty value, the layout's own
     * text for tv_site is kept.
     */
    private String site = "";

    public void setSite(String site) {
        this.site = site;
    }

    @Override
    public void onClick(View v) {
        dismiss();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.dialog_examine_result,container,false);
        window = getDialog().getWindow();
        // Window features have to be requested before the dialog content is shown, which is why
        // this happens while the view is being created.
        window.requestFeature(Window.FEATURE_NO_TITLE);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getDialog().setCanceledOnTouchOutside(false);

        siteView = (TextView) rootView.findViewById(R.id.tv_site);
        if (!TextUtils.isEmpty(site)){
            siteView.setText(site);
        }

        rootView.findViewById(R.id.iv_close).setOnClickListener(this);
        rootView.findViewById(R.id.tv_confirm).setOnClickListener(this);
        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Sizing is applied here rather than in onCreateView because the dialog lays out its
        // window when it starts, which would replace earlier values.
        window.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
    }
}
