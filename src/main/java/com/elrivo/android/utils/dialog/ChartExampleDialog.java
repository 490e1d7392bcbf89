/*
 * Shows a full-screen dialog with a chart example image, loaded by Glide from a drawable, and a
 * close button that dismisses it.
 */
package com.elrivo.android.utils.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.elrivo.android.R;

public class ChartExampleDialog extends DialogFragment {

    View rootView;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.dialog_chart_example, container, false);
        // The title is removed before the dialog gets its content, as Window requires.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        ImageView iv = (ImageView) rootView.findViewById(R.id.iv);
        // Glide ties this load to the fragment's lifecycle.
        Glide.with(this).load(R.drawable.ic_chart_example).into(iv);
        rootView.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        // A transparent background leaves only the layout's own drawing visible.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        return rootView;
    }
    @Override
    public void onStart() {
        super.onStart();
        // Sized in onStart, when the dialog is showing, so the window fills the screen in both
        // directions.
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }
}
