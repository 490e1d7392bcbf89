/*
 * Fills the generic company-records screen with qualification projects. call picks
 * getAptitudeProjects, rows returns the ListModel's list, and convertItem binds each project to
 * item_project. The title comes from getTitleId.
 */
package com.elrivo.android.activity;

import com.chad.library.adapter.base.BaseViewHolder;
import com.elrivo.android.R;
import com.elrivo.android.api2.ApiService;
import com.elrivo.android.bean.BaseModel;
import com.elrivo.android.bean.Aptitude;
import com.elrivo.android.bean.ListModel;


import java.util.List;
import java.util.Map;

import io.reactivex.Observable;

/**
 * 企业项目：企业的全部资质项目（extras 的 "company" 为企业名称），每页 10 条。
 */
public class ProjectActivity extends CompanyRecordsActivity<Aptitude.Project, ListModel<Aptitude.Project>> {

    @Override
    protected int getTitleId() {
        return R.string.project_info;
    }

    @Override
    protected Observable<BaseModel<ListModel<Aptitude.Project>>> call(ApiService repository, Map<String, String> params) {
        return repository.getAptitudeProjects(params);
    }

    @Override
    protected List<Aptitude.Project> rows(ListModel<Aptitude.Project> model) {
        // Returns the list field unchanged, null included.
        return model.list;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_project;
    }

    @Override
    protected void convertItem(BaseViewHolder helper, Aptitude.Project item) {
        // Four fields map one-to-one onto item_project's views: project name, construction units,
        // address and type, shown with no fallback for empty values.
        helper.setText(R.id.tv_name, item.proj_name);
        helper.setText(R.id.tv_build_company, item.constructor_units);
        helper.setText(R.id.tv_project_area, item.proj_addr);
        helper.setText(R.id.tv_project_type, item.proj_type);
    }
}
