/*
 * Holds company figures and contact fields as public Strings with no accessors, so callers read
 * and write them directly; numeric values such as winSum stay text and need parsing before
 * arithmetic.
 */
package com.elrivo.android.bean;

/**
 * 近一年中标数据
 */

public class Company {

    public String name;

     public String amountPK;

     public String budgetSum;

     public String winSum;

     public String readCount;//阅读

      public String contactPerson;

     public String email;

     public String companyNo;

     public String companyAddr;

     public String companyTime;

     public String minTime;

     public String seeCompanyStatus;//剩余次数

     public String zhaobiao;
     public String zhongbiao;
     public String toubiao;
}
