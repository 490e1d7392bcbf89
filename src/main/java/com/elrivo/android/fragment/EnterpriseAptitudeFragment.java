/*
 * Shows a company's qualification, staff and project lists on one page, fetched through an
 * AptitudePresenter keyed by the "company" argument. onAttach keeps the host Activity.
 * onCreateView inflates and binds the layout once, starts the load and shows the spinner, and the
 * presenter later calls onDataLoaded or onLoadFailed to fill the page or show the failure view.
 * Each of the three sections gets its own count text, a list adapter and a "more" row shown only
 * when the reported total exceeds two. Tapping a "more" row or the change row opens a detail
 * activity with the same argument bundle.
 */
package com.elrivo.android.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.elrivo.android.R;
import com.elrivo.android.activity.EnterpriseAptitudeActivity;
import com.elrivo.android.activity.EnterpriseChangeActivity;
import com.elrivo.android.activity.ProjectActivity;
import com.elrivo.android.activity.StaffInfoActivity;
import com.elrivo.android.adapter.FullyLinearLayoutManager;
import com.elrivo.android.bean.Aptitude;
import com.elrivo.android.presenter.AptitudePresenter;
import com.elrivo.android.presenter.ListDataView;
import com.elrivo.android.utils.IntentUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.text.MessageFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EnterpriseAptitudeFragment extends Fragment implements ListDataView<Aptitude> {
    /**
     * Inflated layout kept across view recreation, so onCreateView can hand back the same tree
     * instead of rebuilding it and loading again.
     */
    View rootView;
    private AptitudePresenter presenter;
    /**
     * Request parameters sent to the presenter; they hold the single "company" entry.
     */
    private Map<String, String> params;
    private String company;
    /**
     * Host activity captured in onAttach; it is used for resources, layout managers and starting
     * activities, so it must be set before any callback here runs.
     */
    private Activity activity;
    @BindView(R.id.ll_empty_parent)
    LinearLayout llEmptyParent;
    @BindView(R.id.ll_fail_parent)
    LinearLayout llFailParent;
    @BindView(R.id.progress)
    ProgressBar progress;
    @BindView(R.id.tv_aptitude_count)
    TextView tvAptitudeCount;
    @BindView(R.id.rv_enterprise_aptitude)
    RecyclerView rvEnterpriseAptitude;
    @BindView(R.id.ll_enterprise_aptitude_root)
    LinearLayout llEnterpriseAptitudeRoot;
    @BindView(R.id.rv_staff_info)
    RecyclerView rvStaffInfo;
    @BindView(R.id.ll_staff_info_root)
    LinearLayout llStaffInfoRoot;
    @BindView(R.id.tv_staff_count)
    TextView tvStaffCount;
    @BindView(R.id.ll_project_root)
    LinearLayout llProjectRoot;
    @BindView(R.id.tv_project_count)
    TextView tvProjectCount;
    @BindView(R.id.rv_project)
    RecyclerView rvProject;
    @BindView(R.id.ll_content)
    LinearLayout llContent;
    @BindView(R.id.ll_enterprise_aptitude)
    LinearLayout llEnterpriseAptitude;
    @BindView(R.id.ll_staff_info)
    LinearLayout llStaffInfo;
    @BindView(R.id.ll_project)
    LinearLayout llProject;
    @BindView(R.id.ll_change)
    LinearLayout llChange;
    /**
     * Fragment arguments captured in onCreateView and passed unchanged to every detail activity
     * opened from onClick.
     */
    private Bundle arguments;


    /**
     * Fills each section from the loaded result and hides the spinner first, whatever arrives. A
     * section is shown only when its list is non-empty. If all three lists are empty or null, the
     * empty view replaces the content.
     */
    @Override
    public void onDataLoaded(Aptitude aptitude) {
        progress.setVisibility(View.GONE);
        if (aptitude != null) {
            llContent.setVisibility(View.VISIBLE);
            List<Aptitude.Aualifica> aualifica = aptitude.aualifica;
            if (aualifica != null && aualifica.size() > 0) {
                // The count shown is the total string from the data, not the list size, so it can
                // differ from the number of rows displayed.
                tvAptitudeCount.setText(MessageFormat.format(activity.getResources().getString(R.string.enterprise_aptitude_count), aptitude.aualificaNb));
                // The count must parse as an integer, or NumberFormatException escapes this
                // callback. For example, "5" exceeds two and shows the "more" row, while "1" or
                // "2" hides it.
                if(Integer.parseInt(aptitude.aualificaNb)>2){
                    llEnterpriseAptitude.setVisibility(View.VISIBLE);
                }else {
                    llEnterpriseAptitude.setVisibility(View.GONE);
                }
                llEnterpriseAptitudeRoot.setVisibility(View.VISIBLE);
                FullyLinearLayoutManager layoutManager = new FullyLinearLayoutManager(activity);
                rvEnterpriseAptitude.setLayoutManager(layoutManager);
                // Nested scrolling is turned off so drags inside the list are not dispatched as
                // nested scrolls to an enclosing scrolling parent.
                rvEnterpriseAptitude.setNestedScrollingEnabled(false);
                rvEnterpriseAptitude.setAdapter(new BaseQuickAdapter<Aptitude.Aualifica, BaseViewHolder>(R.layout.item_enterprise_aptitude, aualifica) {

                    @Override
                    protected void convert(BaseViewHolder helper, Aptitude.Aualifica item) {
                        helper.setText(R.id.tv_level, item.qualName);
                        helper.setText(R.id.tv_aptitude_code, item.qualNo);
                        helper.setText(R.id.tv_institution, item.qualAuth);
                        helper.setText(R.id.tv_publish_date, item.startDate);
                        helper.setText(R.id.tv_effective_date, item.endDate);
                    }
                });
            } else {
                llEnterpriseAptitudeRoot.setVisibility(View.GONE);
            }

            List<Aptitude.Staff> staff = aptitude.staff;
            if (staff != null && staff.size() > 0) {
                llStaffInfoRoot.setVisibility(View.VISIBLE);
                // Same rule as the qualification section, applied to StaffNb: more than two staff
                // shows the row that opens the full staff list.
                if(Integer.parseInt(aptitude.StaffNb)>2){
                    llStaffInfo.setVisibility(View.VISIBLE);
                }else {
                    llStaffInfo.setVisibility(View.GONE);
                }
                tvStaffCount.setText(MessageFormat.format(activity.getResources().getString(R.string.staff_info_count), aptitude.StaffNb));
                FullyLinearLayoutManager layoutManager = new FullyLinearLayoutManager(activity);
                rvStaffInfo.setLayoutManager(layoutManager);
                rvStaffInfo.setNestedScrollingEnabled(false);
                rvStaffInfo.setAdapter(new BaseQuickAdapter<Aptitude.Staff, BaseViewHolder>(R.layout.item_staff_info, staff) {

                    @Override
                    protected void convert(BaseViewHolder helper, Aptitude.Staff item) {
                        helper.setText(R.id.tv_name, item.spec_name);
                        helper.setText(R.id.tv_jop, item.spec_type);
                        helper.setText(R.id.tv_major, item.speciality);
                        helper.setText(R.id.tv_certificate_code, item.regis_no);
                    }
                });
            } else {
                llStaffInfoRoot.setVisibility(View.GONE);
            }

            List<Aptitude.Project> projects = aptitude.projects;
            if (projects != null && projects.size() > 0) {
                llProjectRoot.setVisibility(View.VISIBLE);
                // projectsNb decides the projects "more" row by the same greater-than-two test.
                if(Integer.parseInt(aptitude.projectsNb)>2){
                    llProject.setVisibility(View.VISIBLE);
                }else {
                    llProject.setVisibility(View.GONE);
                }
                tvProjectCount.setText(MessageFormat.format(activity.getResources().getString(R.string.project_count_2), aptitude.projectsNb));
                FullyLinearLayoutManager layoutManager = new FullyLinearLayoutManager(activity);
                rvProject.setLayoutManager(layoutManager);
                rvProject.setNestedScrollingEnabled(false);
                rvProject.setAdapter(new BaseQuickAdapter<Aptitude.Project, BaseViewHolder>(R.layout.item_project, projects) {

                    @Override
                    protected void convert(BaseViewHolder helper, Aptitude.Project item) {
                        helper.setText(R.id.tv_name, item.proj_name);
                        helper.setText(R.id.tv_build_company, item.constructor_units);
                        helper.setText(R.id.tv_project_area, item.proj_addr);
                        helper.setText(R.id.tv_project_type, item.proj_type);
                    }
                });
            } else {
                llProjectRoot.setVisibility(View.GONE);
            }
            // Checked after all three sections, so the empty view appears only when none of them
            // has rows; a partly filled result keeps the content visible.
            if ((aualifica == null || aualifica.size() == 0)
                    && (staff == null || staff.size() == 0)
                    && (projects == null || projects.size() == 0)) {
                llEmptyParent.setVisibility(View.VISIBLE);
                llContent.setVisibility(View.GONE);
            }
        } else {
            // With no result at all, only the empty view is made visible; the content container's
            // visibility is not changed here.
            llEmptyParent.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void onLoadFailed(String error) {
        // Only reveals the failure view; the spinner and any content already shown keep their
        // current state.
        llFailParent.setVisibility(View.VISIBLE);
    }



    @Override
    public void onAttach(Context context) {
        // The cast requires the host context to be an Activity; any other Context throws
        // ClassCastException here.
        super.onAttach(context);
        this.activity= (Activity) context;
    }

    /**
     * Each tappable row opens its detail activity with the same arguments bundle, so every screen
     * receives the "company" value this fragment was created with.
     */
    @OnClick({R.id.ll_enterprise_aptitude, R.id.ll_staff_info, R.id.ll_project ,R.id.ll_change})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_enterprise_aptitude:
                IntentUtils.startActivity(activity,EnterpriseAptitudeActivity.class,arguments);
                break;
            case R.id.ll_staff_info:
                IntentUtils.startActivity(activity,StaffInfoActivity.class,arguments);
                break;
            case R.id.ll_project:
                IntentUtils.startActivity(activity,ProjectActivity.class,arguments);
                break;
            case R.id.ll_change:
                IntentUtils.startActivity(activity,EnterpriseChangeActivity.class,arguments);
                break;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The first call builds the view, binds fields, wires the presenter and starts the load.
        // Later calls reuse the cached tree, so data is fetched once per fragment instance.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.view_enterprise_detail_enterprise_aptitude, container, false);
            ButterKnife.bind(this, rootView);
            presenter=new AptitudePresenter();
            presenter.init();
            presenter.attachView(this);
            arguments = getArguments();
            // Without arguments, no request is made and the spinner is not turned on.
            if(arguments!=null){
                company = arguments.getString("company");
                params=new HashMap<>();
                params.put("company",company);
                presenter.loadData(params);
                // The spinner is shown once the request has been issued, and onDataLoaded hides it
                // again.
                progress.setVisibility(View.VISIBLE);
            }
        } else {
            // A view can have only one parent, so the cached tree is detached from its old
            // container before the fragment adds it again. Otherwise adding it would throw
            // IllegalStateException.
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (rootView == null) {
            presenter.detachView();
        }
    }

}
