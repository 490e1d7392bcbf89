/*
 * Promotional dialog with two image buttons, each click tracked with UMADplus under its own event
 * name before the dialog closes. For a logged-in user the action button also opens
 * MemberCenterActivity when the level id is "10" or "90" and otherwise shows a toast. Tapping
 * outside the dialog does not close it.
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
import android.widget.ImageView;

import com.elrivo.android.R;
import com.elrivo.android.TApplication;
import com.elrivo.android.activity.MemberCenterActivity;
import com.elrivo.android.utils.IntentUtils;
import com.elrivo.android.utils.ToastUtils;
import com.umeng.analytics.dplus.UMADplus;

public class NewYearActivityDialog extends DialogFragment implements View.OnClickListener {
    private View rootView;
    private Window window;
    private Context context;
    private ImageView robButton;
    private ImageView closeButton;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_immediately_rob:
                UMADplus.track(context,"xin_immediately_rob");
                // When checkLogin returns false nothing more happens here beyond the tracking
                // call, and the dialog still closes below.
                if (TApplication.checkLogin(context)){
                    String levelId = TApplication.getUserInfo().getLevelId();
                    if (levelId.equals("10") || levelId.equals("90")){
                        IntentUtils.startActivity(context,MemberCenterActivity.class);
                    }else {
                        ToastUtils.show(context,"您当前等级高于投标通会员级别，无需升级");
                    }
                }
                break;
            case R.id.iv_close:
                UMADplus.track(context,"xin_chun_close");
                break;
            default:
                // Any other view returns without dismissing; the two handled ids break out to
                // reach dismiss.
                return;
        }
        dismiss();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.dialog_new_year_activity, container, false);
        window = getDialog().getWindow();
        window.requestFeature(Window.FEATURE_NO_TITLE);
        // Outside taps are ignored, leaving the two tracked buttons as the on-screen ways to close
        // it.
        getDialog().setCanceledOnTouchOutside(false);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        robButton = (ImageView) rootView.findViewById(R.id.iv_immediately_rob);
        closeButton = (ImageView) rootView.findViewById(R.id.iv_close);

        robButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Wraps the content in both directions, so the image layout sets the dialog's size.
        window.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
    }
}
