/*
 * Lists either a company's engineering projects or its qualifications in one paged RecyclerView,
 * chosen by the "flag" extra: 0 means projects, and any other value means qualifications. loadData
 * builds only the adapter for that mode, creates the callback, hands it to the presenter and
 * requests page 1 with type, enterprise name, tycId and a page size of 10. The presenter reports
 * back through ProjectCallback, whose handlers append rows, switch between the content, empty and
 * failure panels, and advance pageNum. Load-more and reload requests reuse the same queryParams
 * map with only pageNo changed.
 */
package com.elrivo.android.activity.querycom.cominfo;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elrivo.android.R;
import com.elrivo.android.activity.querycom.CreditRisk.RecycleViewActivity;
import com.elrivo.android.bean.ProjectBean;
import com.elrivo.android.bean.QualificationBean;
import com.elrivo.android.presenter.EngineerProjectPresenter;
import com.elrivo.android.utils.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public class EngineerProjectActivity extends RecycleViewActivity {
    /**
     * Only one of the two adapters is created per screen, depending on flag, and the other stays
     * null. The presenter must therefore call only the callback methods that match the mode.
     */
    private BaseQuickAdapter<ProjectBean.Project, BaseViewHolder> projectAdapter;
    /**
     * Backing list shared with projectAdapter. The adapter renders directly from it, so each
     * change is followed by notifyDataSetChanged.
     */
    private List<ProjectBean.Project> projects = new ArrayList<>();
    private BaseQuickAdapter<QualificationBean.Qualification, BaseViewHolder> qualificationAdapter;
    private List<QualificationBean.Qualification> qualifications = new ArrayList<>();
    ProjectCallback callback;
    EngineerProjectPresenter presenter;

    String enterpriseName = "";
    String tycId = "";

    String label = "";

    /**
     * Read once in loadData. It selects projects (0) or qualifications (any other value) for the
     * first load, for reloadPage and for the type sent.
     */
    int flag = 0;

    @Override
    protected void loadData() {
        super.loadData();
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            enterpriseName = bundle.getString("orgName");
            tycId = bundle.getString("tycId");
            flag = bundle.getInt("flag", 0);
        }
        // The list setup runs before initCallback and before the first request, because the
        // callbacks call the adapter as soon as a response arrives.
        if (flag == 0) {
            titleView.setTitle("工程项目");
            initProjectList();
            queryParams.put("type", "2-1");
        } else {
            titleView.setTitle("企业资质");
            initQualificationList();
            queryParams.put("type", "2-3");
            hideOrigin();
        }
        initCallback();
        presenter = new EngineerProjectPresenter();
        presenter.init();
        presenter.setCallback(callback);
        showLoading();
        queryParams.put("enterpriseName", enterpriseName);
        queryParams.put("tycId", tycId);
        // The first request always asks for page 1. Later pages come from onLoadMoreRequested,
        // which uses pageNum.
        queryParams.put("pageNo", "1");
        queryParams.put("pageSize", "10");
        if (flag == 0) {
            presenter.loadProjects(queryParams);
        } else {
            presenter.loadQualifications(queryParams);
        }

        hideOrigin();

    }

    @Override
    public void reloadPage() {
        // Resetting pageNum to 1 makes the next success handler clear the old rows before it
        // appends the fresh first page.
        pageNum = 1;
        queryParams.put("pageNo", "1");
        if (flag == 0) {
            presenter.loadProjects(queryParams);
        } else {
            presenter.loadQualifications(queryParams);
        }
    }

    private void initCallback() {
        callback = new ProjectCallback() {
            @Override
            public void onProjectsLoaded(ProjectBean projectBean) {
                // Ends the adapter's load-more state and the swipe-refresh spinner before the data
                // is examined, whether or not rows came back.
                projectAdapter.loadMoreComplete();
                srl.setRefreshing(false);

                // On the first page the old rows are discarded, so a reload replaces the list
                // instead of appending to it.
                if (pageNum == 1) {
                    projects.clear();
                    projectAdapter.notifyDataSetChanged();
                }

                int size = 0;
                if (projectBean != null && projectBean.getQuaProjects() != null && projectBean.getQuaProjects().size() > 0) {
                    projects.addAll(projectBean.getQuaProjects());
                    projectAdapter.notifyDataSetChanged();
                    size = projectBean.getQuaProjects().size();
                }

                // The panel is chosen from the accumulated list, not from this page alone. An
                // empty later page still shows content when earlier rows exist.
                if (projects.size() > 0) showContent();
                else showEmpty();

                //不足一页时结束加载更多
                if (projectBean == null) return;
                // A null response has already returned above without moving pageNum, so the next
                // load-more asks for the same page again. Example: page 1 returns 10 rows, so
                // pageNum becomes 2 and load-more stays on. Page 2 then returns 4 rows, so
                // loadMoreEnd stops further paging and pageNum becomes 3.
                if (pageNum >= 1) {
                    if (size < 10) {
                        projectAdapter.loadMoreEnd();
                    }
                }

                pageNum++;

            }

            @Override
            public void onQualificationsLoaded(QualificationBean qualificationBean) {
                qualificationAdapter.loadMoreComplete();
                srl.setRefreshing(false);

                if (pageNum == 1) {
                    qualifications.clear();
                    qualificationAdapter.notifyDataSetChanged();
                }

                int size = 0;
                if (qualificationBean != null){
                    // The response's tycId and enterprise name overwrite the fields taken from the
                    // intent. queryParams keeps the values that were put into it during loadData.
                    tycId = qualificationBean.getTycId();
                    enterpriseName = qualificationBean.getEnterpriseName();

                }
                if (qualificationBean != null && qualificationBean.getQualifications() != null && qualificationBean.getQualifications().size() > 0) {
                    qualifications.addAll(qualificationBean.getQualifications());
                    qualificationAdapter.notifyDataSetChanged();
                    size = qualificationBean.getQualifications().size();
                }

                if (qualifications.size() > 0) showContent();
                else showEmpty();

                //不足一页时结束加载更多
                if (qualificationBean == null) return;
                if (pageNum >= 1) {
                    if (size < 10) {
                        qualificationAdapter.loadMoreEnd();
                    }
                }

                pageNum++;
            }

            @Override
            public void onProjectFailed(String errorMsg) {
                srl.setRefreshing(false);
                // Marks the load-more footer as failed and leaves pageNum unchanged, so a retry
                // asks for the same page.
                projectAdapter.loadMoreFail();

                // Rows that are already shown stay visible when a later page fails. The failure
                // panel appears only when nothing has loaded.
                if (projects != null && projects.size() > 0) showContent();
                else showFail();
            }

            @Override
            public void onQualificationFailed(String errorMsg) {
                srl.setRefreshing(false);
                qualificationAdapter.loadMoreFail();
                if (qualifications != null && qualifications.size() > 0) showContent();
                else showFail();
            }
        };
    }

    private void initProjectList() {
        LinearLayoutManager manager = new LinearLayoutManager(context);
        rv.setLayoutManager(manager);

        // Reuses the generic item layout and relabels its four label/value rows for projects. The
        // project name goes in the header line and the project code in the first row.
        projectAdapter = new BaseQuickAdapter<ProjectBean.Project, BaseViewHolder>(R.layout.item_executee, projects) {
            @Override
            protected void convert(BaseViewHolder helper, ProjectBean.Project project) {
                TextView tv_number = helper.getView(R.id.tv_number);
                TextView tv_typeName = helper.getView(R.id.tv_typeName);
                TextView tv_typeName2 = helper.getView(R.id.tv_typeName2);
                TextView tv_typeName3 = helper.getView(R.id.tv_typeName3);
                TextView tv_typeName4 = helper.getView(R.id.tv_typeName4);
                ImageView iv_arrow_right = helper.getView(R.id.iv_arrow_right);

                // The item click listener below does nothing, so the arrow is hidden and the
                // status block is shown instead.
                iv_arrow_right.setVisibility(View.GONE);

                TextView tv_content = helper.getView(R.id.tv_content);
                TextView tv_content2 = helper.getView(R.id.tv_content2);
                TextView tv_content3 = helper.getView(R.id.tv_content3);
                TextView tv_content4 = helper.getView(R.id.tv_content4);
                LinearLayout ll_status = helper.getView(R.id.ll_status);
                ll_status.setVisibility(View.VISIBLE);

                helper.getView(R.id.last_line);
                StringUtils.setText(tv_typeName2, "建设单位：");
                StringUtils.setText(tv_typeName3, "项目属地：");
                StringUtils.setText(tv_typeName4, "项目类型：");

                StringUtils.setText(tv_typeName, "项目编号：");

                StringUtils.setText(tv_number, project.getProjectName());
                StringUtils.setTextOrDefault(tv_content2, project.getConstructionCompany(), "-");
                StringUtils.setTextOrDefault(tv_content3, project.getProjectArea(), "-");
                StringUtils.setTextOrDefault(tv_content4, project.getProjectType(), "-");
                StringUtils.setTextOrDefault(tv_content, project.getProjectCode(), "-");

            }
        };
        projectAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Requests the page that pageNum currently points at, which the success handler
                // advanced after the previous page arrived.
                queryParams.put("pageNo", pageNum + "");
                presenter.loadProjects(queryParams);

            }
        }, rv);
        projectAdapter.disableLoadMoreIfNotFullPage();
        projectAdapter.setEnableLoadMore(true);
        rv.setAdapter(projectAdapter);
        projectAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            }
        });

    }

    private void initQualificationList() {
        LinearLayoutManager manager = new LinearLayoutManager(context);
        rv.setLayoutManager(manager);

        qualificationAdapter = new BaseQuickAdapter<QualificationBean.Qualification, BaseViewHolder>(R.layout.item_executee, qualifications) {

            @Override
            protected void convert(BaseViewHolder helper, QualificationBean.Qualification qualification) {
                TextView tv_number = helper.getView(R.id.tv_number);
                TextView tv_typeName = helper.getView(R.id.tv_typeName);
                TextView tv_typeName2 = helper.getView(R.id.tv_typeName2);
                TextView tv_typeName3 = helper.getView(R.id.tv_typeName3);
                TextView tv_typeName4 = helper.getView(R.id.tv_typeName4);
                ImageView iv_arrow_right = helper.getView(R.id.iv_arrow_right);

                iv_arrow_right.setVisibility(View.GONE);

                TextView tv_content = helper.getView(R.id.tv_content);
                TextView tv_content2 = helper.getView(R.id.tv_content2);
                TextView tv_content3 = helper.getView(R.id.tv_content3);
                TextView tv_content4 = helper.getView(R.id.tv_content4);
                LinearLayout ll_status = helper.getView(R.id.ll_status);
                ll_status.setVisibility(View.VISIBLE);

                helper.getView(R.id.last_line);
                StringUtils.setText(tv_typeName, "资质编号：");
                StringUtils.setText(tv_typeName2, "发证机关：");
                StringUtils.setText(tv_typeName3, "发证日期：");
                StringUtils.setText(tv_typeName4, "有效日期：");

                // Qualifications put the qualification name in the header line. The four rows hold
                // certificate code, issuing authority, issue date and expiry date, each with "-"
                // as its default.
                StringUtils.setText(tv_number, qualification.getQualificationName());
                StringUtils.setTextOrDefault(tv_content, qualification.getQualificationCertificateCode(), "-");
                StringUtils.setTextOrDefault(tv_content2, qualification.getCertificatingInstitution(), "-");
                StringUtils.setTextOrDefault(tv_content3, qualification.getCertificatingDate(), "-");
                StringUtils.setTextOrDefault(tv_content4, qualification.getCertificateExpiryDate(), "-");

            }
        };

        qualificationAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Shares pageNum and queryParams with the project path, so the same page-advance
                // rules apply to qualifications.
                queryParams.put("pageNo", pageNum + "");
                presenter.loadQualifications(queryParams);

            }
        }, rv);
        qualificationAdapter.disableLoadMoreIfNotFullPage();
        qualificationAdapter.setEnableLoadMore(true);
        rv.setAdapter(qualificationAdapter);
    }

    /**
     * Contract between EngineerProjectPresenter and this screen, with one success method and one
     * failure method per list type. The handlers here do not display errorMsg.
     */
    public interface ProjectCallback {
        void onProjectsLoaded(ProjectBean projectsBean);

        void onQualificationsLoaded(QualificationBean qualification);

        void onProjectFailed(String errorMsg);

        void onQualificationFailed(String errorMsg);
    }

}
