/*
 * Three fields set only in the constructor and read through getters. object is untyped, so each
 * caller casts it to the type it expects, and a wrong cast fails at runtime.
 */
package com.elrivo.android.bean;

/**
 * 接口返回结果：status 为 "10000" 表示成功，info 为提示信息，object 为返回的数据
 */
public class ResponseBean {
    private String status;
    private String info;
    private Object object;

    public ResponseBean(String status, String info, Object object) {
        this.status = status;
        this.info = info;
        this.object = object;
    }

    public String getStatus() {
        return status;
    }

    public String getInfo() {
        return info;
    }

    public Object getObject() {
        return object;
    }
}
