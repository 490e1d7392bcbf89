/*
 * Supplies DataPresenter with the approval-project request. This class chooses only the ApiService
 * call; running the request and delivering the result come from DataPresenter.
 */
package com.elrivo.android.presenter;

import com.elrivo.android.api2.ApiService;
import com.elrivo.android.bean.ApprovalProject;
import com.elrivo.android.bean.BaseModel;
import com.elrivo.android.bean.ListModel;

import java.util.Map;

import io.reactivex.Observable;

/**
 * 审批项目列表：按地区、时间和项目类型分页请求，结果交给界面。
 */
public class ApprovalPresenter extends DataPresenter<ListModel<ApprovalProject>> {

    /**
     * params are passed through unchanged, so the caller's map must already hold the region, time,
     * type and page values.
     */
    @Override
    protected Observable<BaseModel<ListModel<ApprovalProject>>> call(ApiService repository, Map<String, String> params) {
        return repository.getApprovalProjects(params);
    }
}
