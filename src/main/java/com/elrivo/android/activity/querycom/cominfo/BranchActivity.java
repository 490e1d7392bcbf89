/*
 * Shows, for one enterprise, a paged list of either branches or administrative licenses, chosen by
 * the "flag" extra. loadData reads the extras, builds only the adapter for the chosen mode, and
 * sends page 1 of size 10 with a mode-specific type. The presenter reports through a
 * BranchListener whose callbacks add pages to branchList or licenseList. Load-more and reloadPage
 * send the inherited pageNum as "pageNo" to the loader that matches the flag.
 */
package com.elrivo.android.activity.querycom.cominfo;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.elrivo.android.R;
import com.elrivo.android.activity.querycom.CreditRisk.RecycleViewActivity;
import com.elrivo.android.bean.AdminLicenseBean;
import com.elrivo.android.bean.BranchBean;
import com.elrivo.android.presenter.BranchPresenter;
import com.elrivo.android.utils.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public class BranchActivity extends RecycleViewActivity {

    /**
     * Built in initListener and handed to the presenter in loadData.
     */
    BranchListener listener;

    private BaseQuickAdapter<BranchBean.Branch, BaseViewHolder> branchAdapter;
    private BaseQuickAdapter<AdminLicenseBean.LicenseBean, BaseViewHolder> licenseAdapter;
    private List<BranchBean.Branch> branchList = new ArrayList<>();
    private List<AdminLicenseBean.LicenseBean> licenseList = new ArrayList<>();
    BranchPresenter presenter;
    /**
     * Holds the enterprise name from the "orgName" extra, and later the name returned in each
     * response.
     */
    String initData = "";
    String tycId = "";
    String remark = "";
    int flag = 0;  // 0 为 分支机构， 1为行政许可

    @Override
    protected void loadData() {
        super.loadData();

        Bundle params = getIntent().getExtras();
        if (params != null) {
            initData = params.getString("orgName");
            tycId = params.getString("tycId");
            // A missing "flag" extra falls back to 0.
            flag = params.getInt("flag", 0);
        }
        // The flag picks the title, the adapter that is built, the query type and which loader is
        // called. The adapter for the other mode stays null.
        if (flag == 0) {
            titleView.setTitle("分支机构");
            initBranchList();
            queryParams.put("type", "1-2");
        } else {
            titleView.setTitle("行政许可");
            initLicenseList();
            queryParams.put("type", "1-3");
            hideOrigin();
        }

        // initListener must run before setListener, or the presenter would receive null.
        initListener();
        presenter = new BranchPresenter();
        presenter.init();
        presenter.setListener(listener);
        showLoading();
        queryParams.put("enterpriseName", initData);
        queryParams.put("tycId", tycId);
        // The first request is page 1 with 10 rows per page. That page size is why the callbacks
        // treat a page shorter than 10 rows as the last.
        queryParams.put("pageNo", "1");
        queryParams.put("pageSize", "10");
        if(flag == 0){
            presenter.loadBranches(queryParams);
        }else{
            presenter.loadLicenses(queryParams);
        }
    }

    private void initListener() {
        listener = new BranchListener() {
            // Tips from the presenter are ignored in this screen.
            @Override
            public void onTip(String remark) {
            }

            @Override
            public void onBranchesLoaded(BranchBean branchBean) {
                branchAdapter.loadMoreComplete();
                srl.setRefreshing(false);
                // On page 1 the list is replaced, so a reload does not duplicate rows.
                if (pageNum == 1) {
                    branchList.clear();
                    branchAdapter.notifyDataSetChanged();
                }
                int size = 0;
                if(branchBean != null){
                    // Records the id and name from the response. The query map keeps the values
                    // put into it in loadData.
                    tycId = branchBean.getTycId();
                    initData = branchBean.getEnterpriseName();
                }
                if (branchBean != null && branchBean.getBranches() != null && branchBean.getBranches().size() > 0) {
                    branchList.addAll(branchBean.getBranches());
                    branchAdapter.notifyDataSetChanged();
                    size = branchBean.getBranches().size();
                }
                // Content versus empty is judged on all loaded rows, not only on this page.
                if (branchList.size() > 0) {
                    showContent();
                } else {
                    showEmpty();
                }
                // A null response returns before pageNum advances, so the next load-more asks for
                // the same page again.
                if (branchBean == null) {
                    return;
                }
                // For example, with 10 rows pageNum goes from 1 to 2 and load-more stays on. With
                // 4 rows loadMoreEnd stops further requests.
                if (pageNum >= 1) {
                    if (size < 10) {
                        branchAdapter.loadMoreEnd();
                    }
                }
                pageNum++;

            }

            @Override
            public void onLicensesLoaded(AdminLicenseBean adminLicenseBean) {
                // Same paging steps as onBranchesLoaded, applied to the license list and adapter.
                licenseAdapter.loadMoreComplete();
                srl.setRefreshing(false);
                if (pageNum == 1) {
                    licenseList.clear();
                    licenseAdapter.notifyDataSetChanged();
                }
                int size = 0;
                if(adminLicenseBean != null){
                    tycId = adminLicenseBean.getTycId();
                    initData = adminLicenseBean.getEnterpriseName();
                }
                // A null response or an empty or missing license list adds nothing, so size stays
                // 0.
                if (adminLicenseBean != null && adminLicenseBean.getAdminLicenses() != null &&
                        adminLicenseBean.getAdminLicenses().size() > 0) {
                    licenseList.addAll(adminLicenseBean.getAdminLicenses());
                    licenseAdapter.notifyDataSetChanged();
                    size = adminLicenseBean.getAdminLicenses().size();
                }
                if (licenseList.size() > 0) {
                    showContent();
                } else {
                    showEmpty();
                }
                if (adminLicenseBean == null) {
                    return;
                }
                // For example, 3 licenses on the first page end loading, while a full page of 10
                // moves pageNum to 2.
                if (pageNum >= 1) {
                    if (size < 10) {
                        licenseAdapter.loadMoreEnd();
                    }
                }
                pageNum++;

            }

            @Override
            public void onError(String error) {
                srl.setRefreshing(false);
                (flag == 0 ? branchAdapter : licenseAdapter).loadMoreFail();
                if (branchList != null && branchList.size() > 0) {
                    showContent();
                    return;
                }
                showFail();
            }
        };
    }

    private void initBranchList() {
        final LinearLayoutManager manager = new LinearLayoutManager(context);
        rv.setLayoutManager(manager);
        // Reuses a generic four-row item layout. Only three label and value pairs are filled, and
        // the item title shows the branch name.
        branchAdapter = new BaseQuickAdapter<BranchBean.Branch, BaseViewHolder>(R.layout.item_executee, branchList) {
            @Override
            protected void convert(BaseViewHolder helper, BranchBean.Branch branch) {
                TextView tv_number = helper.getView(R.id.tv_number);
                TextView tv_typeName = helper.getView(R.id.tv_typeName);
                TextView tv_typeName2 = helper.getView(R.id.tv_typeName2);
                TextView tv_typeName3 = helper.getView(R.id.tv_typeName3);
                TextView tv_typeName4 = helper.getView(R.id.tv_typeName4);
                ImageView iv_arrow_right = helper.getView(R.id.iv_arrow_right);
                // The arrow is hidden to match the click handler below, which does nothing.
                iv_arrow_right.setVisibility(View.GONE);
                TextView tv_content = helper.getView(R.id.tv_content);
                TextView tv_content2 = helper.getView(R.id.tv_content2);
                TextView tv_content3 = helper.getView(R.id.tv_content3);
                TextView tv_content4 = helper.getView(R.id.tv_content4);
                View last_line = helper.getView(R.id.last_line);

                StringUtils.setText(tv_typeName, "法定代表人：");
                StringUtils.setText(tv_typeName2, "状态：");
                StringUtils.setText(tv_typeName3, "注册时间：");
                StringUtils.setText(tv_number, branch.getName());
                StringUtils.setTextOrDefault(tv_content, branch.getLegalPersonName(), "-");
                StringUtils.setTextOrDefault(tv_content2, branch.getRegStatus(), "-");
                StringUtils.setTextOrDefault(tv_content3, branch.getEstiblishTime(), "-");
            }
        };
        branchAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // pageNum was already advanced by the last successful page, so this requests the
                // next one.
                queryParams.put("pageNo", pageNum + "");
                presenter.loadBranches(queryParams);
            }
        }, rv);
        // Load-more is turned off when the first page does not fill the screen, and then turned on
        // for later scrolling.
        branchAdapter.disableLoadMoreIfNotFullPage();
        branchAdapter.setEnableLoadMore(true);
        rv.setAdapter(branchAdapter);
        branchAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Clicks on branch items are ignored.
            }
        });
    }

    private void initLicenseList() {
        final LinearLayoutManager manager = new LinearLayoutManager(context);
        rv.setLayoutManager(manager);
        // Fills the license item layout. Each missing field is shown as "-".
        licenseAdapter = new BaseQuickAdapter<AdminLicenseBean.LicenseBean, BaseViewHolder>(R.layout.item_license_list, licenseList) {
            @Override
            protected void convert(BaseViewHolder helper, AdminLicenseBean.LicenseBean licenseBean) {
                TextView tv_licenseNum = helper.getView(R.id.tv_licenseNum);
                TextView tv_checkType = helper.getView(R.id.tv_checkType);
                TextView tv_legalPerson = helper.getView(R.id.tv_legalPerson);
                TextView tv_permission = helper.getView(R.id.tv_permission);
                TextView tv_valueDate = helper.getView(R.id.tv_valueDate);
                TextView tv_decisionDate = helper.getView(R.id.tv_decisionDate);
                TextView tv_declineDate = helper.getView(R.id.tv_declineDate);
                TextView tv_placeCode = helper.getView(R.id.tv_placeCode);
                TextView tv_department = helper.getView(R.id.tv_department);
                TextView tv_updateDate = helper.getView(R.id.tv_updateDate);
                StringUtils.setTextOrDefault(tv_licenseNum, licenseBean.getLicenseNum(), "-");
                StringUtils.setTextOrDefault(tv_checkType, licenseBean.getLicenseType(), "-");
                StringUtils.setTextOrDefault(tv_legalPerson, licenseBean.getLegalPerson(), "-");
                StringUtils.setTextOrDefault(tv_permission, licenseBean.getLicenseContent(), "-");
                StringUtils.setTextOrDefault(tv_valueDate, licenseBean.getLicenseValidPeriod(), "-");
                StringUtils.setTextOrDefault(tv_decisionDate, licenseBean.getLicensingDate(), "-");
                StringUtils.setTextOrDefault(tv_declineDate, licenseBean.getExpiryDate(), "-");
                StringUtils.setTextOrDefault(tv_placeCode, licenseBean.getLocalCode(), "-");
                StringUtils.setTextOrDefault(tv_department, licenseBean.getLicensingInstitution(), "-");
                StringUtils.setTextOrDefault(tv_updateDate, licenseBean.getUpdateDate(), "-");

            }
        };
        licenseAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Same paging rule as for branches, sent to the license loader.
                queryParams.put("pageNo", pageNum + "");
                presenter.loadLicenses(queryParams);
            }
        }, rv);
        licenseAdapter.disableLoadMoreIfNotFullPage();
        licenseAdapter.setEnableLoadMore(true);
        rv.setAdapter(licenseAdapter);
    }

    @Override
    public void reloadPage() {
        // Starting again at page 1 makes the next successful response clear the current list.
        pageNum = 1;
        queryParams.put("pageNo", 1 + "");
        // Reloads only the data set that the flag chose in loadData.
        if(flag == 0) {
            presenter.loadBranches(queryParams);
        }else{
            presenter.loadLicenses(queryParams);
        }
    }

    /**
     * One callback for each data type, plus tip and error. The presenter calls only the callback
     * that matches the loader that was used.
     */
    public interface BranchListener {
        void onTip(String remark);
        void onBranchesLoaded(BranchBean branchBean);
        void onLicensesLoaded(AdminLicenseBean adminLicenseBean);
        void onError(String error);
    }
}
