/*
 * Shows an upgrade prompt with two tappable views, one opening the member center and the other the
 * enterprise example screen. The inflated view is cached across view re-creations and bound with
 * ButterKnife only on first inflation.
 */
package com.elrivo.android.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.elrivo.android.R;
import com.elrivo.android.activity.EnterpriseExampleActivity;
import com.elrivo.android.activity.MemberCenterActivity;
import com.elrivo.android.utils.IntentUtils;

public class TipUpgradeFragment extends Fragment {

    private View rootView;
    private Context context;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Stored for starting activities from onClick; it is null until the fragment is attached.
        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_tip_upgrade, container, false);
            ButterKnife.bind(this, rootView);
        } else {
            // On reuse, the cached view may still sit in its old parent. Android refuses to add a
            // view that already has a parent, so it is detached first.
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        }
        return rootView;
    }

    @OnClick({R.id.fl_upgrade, R.id.tv_view})
    public void onClick(View view) {
        // Any other id does nothing.
        switch (view.getId()) {
            case R.id.fl_upgrade:
                IntentUtils.startActivity(context, MemberCenterActivity.class);
                break;
            case R.id.tv_view:
                IntentUtils.startActivity(context, EnterpriseExampleActivity.class);
                break;
        }
    }
}
