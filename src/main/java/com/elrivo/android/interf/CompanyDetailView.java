/*
 * Adds to BaseView separate success and error methods for the company-info request and the contact
 * request, so a failure reaches the error method of the request that failed.
 */
package com.elrivo.android.interf;

import com.elrivo.android.bean.Company;
import com.elrivo.android.bean.CompanyContactBean;
import com.elrivo.android.presenter.BaseView;

/**
 * 企业详情界面：EnterpriseDetailPresenter 的企业信息与联系方式两种请求各自的结果与失败回调。
 */
public interface CompanyDetailView extends BaseView {

    void showCompany(Company company);

    void showCompanyError(String message);

    void showContact(CompanyContactBean contactBean);

    void showContactError(String message);
}
