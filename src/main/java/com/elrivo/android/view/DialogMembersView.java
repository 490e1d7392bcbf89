/*
 * Shows a dialog body that displays a caller-supplied text and offers two buttons, both of which
 * only close the dialog. The constructor inflates the layout at full screen width, binds the
 * views, attaches the click handlers and then writes the text. That order makes sure the views
 * exist before either later step uses them.
 */
package com.elrivo.android.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elrivo.android.R;
import com.elrivo.android.utils.dialog.CustomDialog;
import com.elrivo.android.utils.ScreenUtils;

public class DialogMembersView extends RelativeLayout {
    private Button btn_sure;
    private ImageButton btn_cancel;
    protected View view_Parent;
    private Context context ;
    private CustomDialog customDialog;
    /**
     * Text shown in txt_type. It is set once by the constructor and not changed afterwards.
     */
    private String checkData = "";
    private TextView txt_title;
    private TextView txt_type;

    public DialogMembersView(Context context, CustomDialog customDialog,String checkData) {
        super(context);
        this.context = context;
        this.customDialog = customDialog;
        this.checkData = checkData;
        inflaterView(context);
    }

    private void inflaterView(Context context) {
        this.context = context;
        // The inflated content takes the screen width and the parent's height.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ScreenUtils.getScreenWidth
                (context), LayoutParams.MATCH_PARENT);
        view_Parent = LayoutInflater.from(this.context).inflate(getContentViewId(), null);
        addView(view_Parent,lp);
        findViews();
        widgetListener();
        init();
    }

    protected void findViews() {
        txt_title= view_Parent.findViewById(R.id.txt_title);
        txt_type= view_Parent.findViewById(R.id.txt_type);
        btn_sure= view_Parent.findViewById(R.id.btn_sure);
        btn_cancel= view_Parent.findViewById(R.id.btn_cancle);
    }

    protected int getContentViewId() {
        return R.layout.view_members_dialog;
    }


    protected void init() {
        txt_type.setText(checkData);
    }

    protected void widgetListener() {
        btn_cancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                customDialog.dismiss();
            }
        });
        // Confirm behaves like cancel here: it dismisses the dialog without reporting anything
        // back.
        btn_sure.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                customDialog.dismiss();
            }
        });
    }

}
