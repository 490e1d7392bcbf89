/*
 * Dialog content view that asks the user to pick a user role with radio buttons and reports the
 * choice as a number. The constructor inflates the layout, then findViews, widgetListener and init
 * run in that order, because the later two use the views that findViews looks up. The owning
 * CustomDialog is used only to close it from the cancel button.
 */
package com.elrivo.android.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elrivo.android.R;
import com.elrivo.android.utils.dialog.CustomDialog;

public class CheckUserTypeView extends RelativeLayout {
    private TextView txt_title;
    private Button btn_sure;
    private Button btn_cancel;

    private CustomDialog customDialog;
    private Context context;
    protected View view_Parent;
    private OnCheckDataListener onCheckDataListener;
    private RadioGroup radiogroup_actions;

    public interface OnCheckDataListener {
        public void refresh(int userType);
    }

    public CheckUserTypeView(Context context, CustomDialog customDialog) {
        super(context);
        this.context = context;
        this.customDialog = customDialog;
        inflaterView(context);
    }

    private void inflaterView(Context context) {
        this.context = context;

        // Inflated without a parent and added without layout params, so it gets the
        // RelativeLayout's default wrap-content params.
        view_Parent = LayoutInflater.from(this.context).inflate(getContentViewId(), null);
        this.addView(view_Parent);
        findViews();
        widgetListener();
        init();
    }

    protected void findViews() {
        txt_title = (TextView) view_Parent.findViewById(R.id.view_dialog_txt_title);

        btn_sure = (Button) view_Parent.findViewById(R.id.view_dialog_btn_right);
        btn_cancel = (Button) view_Parent.findViewById(R.id.view_dialog_btn_left);
        radiogroup_actions = (RadioGroup) view_Parent.findViewById(R.id.radiogroup_actions);

        // INVISIBLE still reserves the button's space in the layout, unlike GONE.
        btn_cancel.setVisibility(View.INVISIBLE);
    }

    /**
     * Any layout returned here must contain the ids findViews looks up.
     */
    protected int getContentViewId() {
        return R.layout.view_dialog_check_user_type;
    }

    /**
     * 初始化
     */
    protected void init() {

        txt_title.setText("请选择您的用户角色");
    }

    public void setOnCheckDataListener(OnCheckDataListener onCheckDataListener) {
        this.onCheckDataListener = onCheckDataListener;

    }

    /**
     * 添加控件监听器
     */
    protected void widgetListener() {

        btn_cancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                customDialog.dismiss();
            }
        });
        btn_sure.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Gives 10 when the customer radio button is checked and 20 for any other state,
                // including no selection, where the group returns -1.
                int userType = (radiogroup_actions.getCheckedRadioButtonId() == R.id.radio_btn_customer) ? 10 : 20;
                // The listener is called directly, so setOnCheckDataListener must run before the
                // user can press the button; this button does not close the dialog.
                onCheckDataListener.refresh(userType);

            }
        });

    }

}
