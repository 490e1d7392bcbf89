/*
 * A page arrives as the full BaseModel for the screen to check. A failed request arrives as the
 * Throwable.
 */
package com.elrivo.android.interf;

import com.elrivo.android.bean.BaseModel;
import com.elrivo.android.bean.RegisterStaff;

/**
 * 注册人员查询：一页结果到达或请求失败
 */
public interface StaffResultView {

    void onStaffLoaded(BaseModel<RegisterStaff> staffModel);

    void onLoadFailed(Throwable throwable);
}
