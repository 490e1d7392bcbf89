/*
 * Four requests, each with a success method that takes the whole BaseModel and an error method
 * that takes the raw Throwable. Because the model arrives unchecked, the page must test its status
 * itself.
 */
package com.elrivo.android.interf;

import com.elrivo.android.bean.AddCustomMsg;
import com.elrivo.android.bean.BaseModel;
import com.elrivo.android.bean.Monitor;
import com.elrivo.android.bean.RemindWay;

/**
 * 定制/监控列表页：列表、删除、修改（启停）和提醒方式的结果；status 由页面判断。
 */
public interface CustomView {

    void showList(BaseModel<Monitor> model);

    void showListError(Throwable error);

    void showDeleteResult(BaseModel<Object> model);

    void showDeleteError(Throwable error);

    void showModifyResult(BaseModel<AddCustomMsg> model);

    void showModifyError(Throwable error);

    void showRemindWay(BaseModel<RemindWay> model);

    void showRemindWayError(Throwable error);
}
