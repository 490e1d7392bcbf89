/*
 * Collects a query evaluation. The user picks solved or unsolved, and when solved, one of three
 * satisfaction levels, and may type a remark. Every choice goes through the single onClick. The
 * two fields record the choice and the matching pair or triple of views is restyled, while picking
 * unsolved also hides the satisfaction row and shows a long hint. Confirm insists on a remark when
 * unsolved, then reports solveState, satisfactionLevel and the remark to the listener. The dialog
 * closes on cancel, or on confirm once a listener has been given the result. Views are found in
 * onCreateView, and the context comes from onAttach.
 */
package com.elrivo.android.utils.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elrivo.android.R;

/**
 * @function：查询评价弹窗
 */
public class EvaluationQueryDialog extends DialogFragment implements View.OnClickListener {
    private View rootView;
    private Window window;
    private Context context;

    private TextView solveView, unsolveView, verySatisfiedView, satisfiedView, commonlyView;
    private LinearLayout satisfactionLayout;
    private TextView remarkTipView, tipView;
    private EditText remarkEdit;
    /**
     * 1 for solved, 2 for unsolved, as listed in the listener interface. It starts as solved.
     */
    private int solveState = 1;
    /**
     * 1 to 3, from very satisfied to average. It starts at 1.
     */
    private int satisfactionLevel = 1;

    private OnEvaluationConfirmListener evaluationListener;

    public void setOnEvaluationListener(OnEvaluationConfirmListener evaluationListener) {
        this.evaluationListener = evaluationListener;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    /**
     * Choice taps return without dismissing, so only confirm and cancel reach the shared dismiss
     * at the end.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_solve:
                solveState = 1;
                // Shows the satisfaction row again and clears the hint that the unsolved choice
                // set.
                satisfactionLayout.setVisibility(View.VISIBLE);
                solveView.setTextColor(context.getResources().getColor(R.color.white));
                solveView.setBackgroundResource(R.drawable.shape_evaluation_focus_bg);
                unsolveView.setTextColor(context.getResources().getColor(R.color.blue_2));
                unsolveView.setBackgroundResource(R.drawable.shape_evaluation_normal_bg);
                remarkEdit.setHint("");
                return;
            case R.id.tv_unsolve:
                // Hides the satisfaction choices, but satisfactionLevel keeps its last value and
                // is still passed on confirm.
                satisfactionLayout.setVisibility(View.GONE);
                solveState = 2;
                solveView.setTextColor(context.getResources().getColor(R.color.blue_2));
                solveView.setBackgroundResource(R.drawable.shape_evaluation_normal_bg);
                unsolveView.setTextColor(context.getResources().getColor(R.color.white));
                unsolveView.setBackgroundResource(R.drawable.shape_evaluation_focus_bg);
                remarkEdit.setHint("很抱歉未能满足您的要求，请完整描述未解决的原因，以便工作人员确定是否查询失败。(凡是被标识为查询失败，该查询将不被计入次数。)");
                return;
            case R.id.tv_very:

                // Exactly one of the three level views gets the focus style; the other two are
                // reset to the normal style.
                satisfactionLevel = 1;
                verySatisfiedView.setTextColor(context.getResources().getColor(R.color.white));
                verySatisfiedView.setBackgroundResource(R.drawable.shape_evaluation_focus_bg);
                satisfiedView.setTextColor(context.getResources().getColor(R.color.blue_2));
                satisfiedView.setBackgroundResource(R.drawable.shape_evaluation_normal_bg);
                commonlyView.setTextColor(context.getResources().getColor(R.color.blue_2));
                commonlyView.setBackgroundResource(R.drawable.shape_evaluation_normal_bg);

                return;
            case R.id.tv_satisfied:

                satisfactionLevel = 2;
                satisfiedView.setTextColor(context.getResources().getColor(R.color.white));
                satisfiedView.setBackgroundResource(R.drawable.shape_evaluation_focus_bg);
                verySatisfiedView.setTextColor(context.getResources().getColor(R.color.blue_2));
                verySatisfiedView.setBackgroundResource(R.drawable.shape_evaluation_normal_bg);
                commonlyView.setTextColor(context.getResources().getColor(R.color.blue_2));
                commonlyView.setBackgroundResource(R.drawable.shape_evaluation_normal_bg);

                return;
            case R.id.tv_commonly:

                satisfactionLevel = 3;
                commonlyView.setTextColor(context.getResources().getColor(R.color.white));
                commonlyView.setBackgroundResource(R.drawable.shape_evaluation_focus_bg);
                verySatisfiedView.setTextColor(context.getResources().getColor(R.color.blue_2));
                verySatisfiedView.setBackgroundResource(R.drawable.shape_evaluation_normal_bg);
                satisfiedView.setTextColor(context.getResources().getColor(R.color.blue_2));
                satisfiedView.setBackgroundResource(R.drawable.shape_evaluation_normal_bg);

                return;
            // The remark text is passed unchanged, so it may be empty when the state is solved.
            case R.id.tv_confirm:
                String remark = remarkEdit.getText().toString();
                // an unsolved evaluation requires a remark
                if (solveState == 2 && TextUtils.isEmpty(remark)) {
                    // Returns before the listener, keeping the dialog open with the tip visible.
                    remarkTipView.setVisibility(View.VISIBLE);
                    return;
                }
                if (evaluationListener != null) {

                    evaluationListener.onEvaluationConfirmed(solveState, satisfactionLevel, remark);
                    // break leads to dismiss, so the dialog closes only after the listener has the
                    // result.
                    break;
                }
                // With no listener, confirm neither reports nor closes.
                return;
            // Cancel falls through to dismiss without reporting anything.
            case R.id.tv_cancel:

                break;
            default:
                return;
        }
        dismiss();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent, so the root's layout params come from the window sizing in
        // onStart.
        rootView = inflater.inflate(R.layout.dialog_evaluation_query, null, false);
        window = getDialog().getWindow();
        window.requestFeature(Window.FEATURE_NO_TITLE);
        // Unlike confirm, a tap outside closes the dialog without any callback.
        getDialog().setCanceledOnTouchOutside(true);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        rootView.findViewById(R.id.tv_cancel).setOnClickListener(this);
        rootView.findViewById(R.id.tv_confirm).setOnClickListener(this);

        solveView = (TextView) rootView.findViewById(R.id.tv_solve);
        unsolveView = (TextView) rootView.findViewById(R.id.tv_unsolve);
        verySatisfiedView = (TextView) rootView.findViewById(R.id.tv_very);
        satisfiedView = (TextView) rootView.findViewById(R.id.tv_satisfied);
        commonlyView = (TextView) rootView.findViewById(R.id.tv_commonly);
        satisfactionLayout = (LinearLayout) rootView.findViewById(R.id.ll_satisfaction);
        remarkEdit = (EditText) rootView.findViewById(R.id.et_remark);
        remarkTipView = (TextView) rootView.findViewById(R.id.tv_remark_tip);
        tipView = (TextView) rootView.findViewById(R.id.tv_tip);

        solveView.setOnClickListener(this);
        unsolveView.setOnClickListener(this);
        verySatisfiedView.setOnClickListener(this);
        satisfiedView.setOnClickListener(this);
        commonlyView.setOnClickListener(this);

        SpannableString sp = new SpannableString(context.getResources().getString(R.string.evaluation_tip));
        // Colours only the first two characters of the tip string; the resource has to be at least
        // two characters long, or setSpan throws.
        sp.setSpan(new ForegroundColorSpan(Color.parseColor("#FF444B")), 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tipView.setText(sp);

        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Sized in onStart once the window is shown, wrapping its content in both directions, so
        // it is not stretched to full width.
        window.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public interface OnEvaluationConfirmListener {
        void onEvaluationConfirmed(int solveState, int satisfactionLevel, String remark);
        /*

        solveState:
        1 解决
        2 未解决
        satisfactionLevel:
        1 非常满意
        2 满意
        3 一般

        1="非常满意", 2="满意", 3="一般"
         */
    }
}
