/*
 * The detail arrives as the full BaseModel and failures arrive as the raw Throwable, so the view
 * checks status and chooses messages.
 */
package com.elrivo.android.interf;

import com.elrivo.android.bean.BaseModel;
import com.elrivo.android.bean.PrivilegeDetail;

/**
 * 会员权益详情界面
 */
public interface PrivilegeDetailView {
    void showDetail(BaseModel<PrivilegeDetail> baseModel);

    void showError(Throwable e);
}
