package com.elrivo.android.bean;

/**
 * Explain: 具体企业详情相关数量
 */

public class CompanyInfoNumBean {
    public int branchesSize;//分支机构
    public int registeredStaffsSize;//注册人员
    public int qualificationsSize;//资质资格
    public int copyRegWorksSize;//作品登记
    public int patentsSize;//专利
    public int changeInfoSize;//变更信息
    public int registrationSize;//动产抵押登记
    public int adminLicensesSize;//行政许可
    public int quaProjectsSize;//资质证书项目信息
}
