/*
 * Name and phone have getters only, so neither can be changed through this class.
 */
package com.elrivo.android.bean;

/**
 * 通讯录联系人：姓名和电话
 */
public class PhoneContactBean extends BaseBean {
    private String name;
    private String phone;

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }
}
