/*
 * Shows the same qualification, staff and project sections as the presenter-driven fragment, but
 * fills them in onCreateView from an embedded JSON sample parsed with Gson. renderAptitude does
 * all the drawing and is also reached through onDataLoaded, so a presenter result would be drawn
 * the same way; nothing here asks the presenter to load. onAttach must run first, because
 * rendering reads resources and builds layout managers from the stored Activity. The view tree is
 * built once and reused on later view creations.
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

import com.elrivo.android.R;
import com.elrivo.android.adapter.FullyLinearLayoutManager;
import com.elrivo.android.bean.Aptitude;
import com.elrivo.android.presenter.AptitudePresenter;
import com.elrivo.android.presenter.ListDataView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;

import java.text.MessageFormat;
import java.util.List;

public class EnterpriseAptitudeFragmentEx extends Fragment implements ListDataView<Aptitude> {
    View rootView;
    private AptitudePresenter presenter;
    /**
     * Host activity from onAttach; renderAptitude needs it and is first called from onCreateView,
     * which runs after attachment.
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


    /**
     * Hides the spinner and shows the content container before looking at the data, so a null
     * result shows the empty view while the content container also stays visible. Each section
     * appears only if its list has entries. There is no "more" row and no all-empty check here.
     */
    private void renderAptitude(Aptitude aptitude) {
        progress.setVisibility(View.GONE);
        llContent.setVisibility(View.VISIBLE);
        if (aptitude != null) {
            List<Aptitude.Aualifica> aualifica = aptitude.aualifica;
            if (aualifica != null && aualifica.size() > 0) {
                // Count text uses the total string from the data; with the sample it reads 1,
                // matching the one listed qualification.
                tvAptitudeCount.setText(MessageFormat.format(activity.getResources().getString(R.string.enterprise_aptitude_count), aptitude.aualificaNb));
                llEnterpriseAptitudeRoot.setVisibility(View.VISIBLE);
                FullyLinearLayoutManager layoutManager = new FullyLinearLayoutManager(activity);
                rvEnterpriseAptitude.setLayoutManager(layoutManager);
                // Nested scrolling is turned off so the list does not dispatch nested scrolls to
                // an enclosing scrolling parent.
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
                // StaffNb is the reported total, not the list size. The sample lists two staff but
                // gives "5", so the header shows 5 above two rows.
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
                // With the sample, projectsNb "2" matches the two listed projects.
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
        } else {
            // Only a null result reaches here; an empty list just hides its own section.
            llEmptyParent.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onDataLoaded(Aptitude aptitude) {
        // Presenter results go through the same rendering as the sample data.
        renderAptitude(aptitude);
    }

    @Override
    public void onLoadFailed(String error) {
        // Shows the failure view without hiding the spinner or the content.
        llFailParent.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.activity= (Activity) context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Built once. The presenter is created and attached, but no load is requested, because the
        // sample below supplies the data.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.view_enterprise_detail_enterprise_aptitude, container, false);
            ButterKnife.bind(this, rootView);
            presenter=new AptitudePresenter();
            presenter.init();
            presenter.attachView(this);
            // Renders bundled sample data instead of requesting it through the presenter
            String rspJson = "{\"staff\":[{\"spec_name\":\"张三\",\"spec_id\":\"1234561975******01\",\"spec_type\":\"机电工程\",\"regis_no\":\"豫000000000001\",\"speciality\":\"二级临时注册建造师\"},{\"spec_name\":\"王五\",\"spec_id\":\"1234561980******02\",\"spec_type\":\"机电工程\",\"regis_no\":\"豫000000000002\",\"speciality\":\"二级临时注册建造师\"}],\"StaffNb\":\"5\",\"projects\":[{\"proj_no\":\"3101071508250103\",\"proj_name\":\"上海真如城市副中心A6地块\",\"proj_addr\":\"上海市-市辖区-普陀区\",\"proj_type\":\"房屋建筑工程\",\"constructor_units\":\"上海长润江和房地产发展有限公司\"},{\"proj_no\":\"3101121604010101\",\"proj_name\":\"马桥镇81号地块（旗忠森林体育城配套商品房）项目\",\"proj_addr\":\"上海市-市辖区-闵行区\",\"proj_type\":\"房屋建筑工程\",\"constructor_units\":\"上海绿杉置业有限公司\"}],\"projectsNb\":\"2\",\"aualifica\":[{\"endDate\":\"2021-01-08\",\"qualAuth\":\"河南省住房和城乡建设厅\",\"qualName\":\"防水防腐保温工程专业承包二级\",\"qualNo\":\"D241037997\",\"qualType\":\"建筑业企业资质\",\"startDate\":\"2016-01-08\"}],\"aualificaNb\":\"1\",\"change\":[],\"changeNb\":\"0\"}";
            // Gson maps JSON keys to Aptitude fields by name, so keys such as StaffNb must match
            // the field's case exactly; keys with no matching field are ignored.
            Aptitude aptitude = new Gson().fromJson(rspJson, Aptitude.class);
            // Rendered at once, so the page is filled before the view is returned.
            renderAptitude(aptitude);
        } else {
            // Detaches the cached tree from its previous container so it can be attached again
            // without an IllegalStateException.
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
