/*
 * The info and level requests each deliver the full BaseModel on success and send the raw
 * Throwable to their own error method.
 */
package com.elrivo.android.interf;

import com.elrivo.android.bean.BaseModel;
import com.elrivo.android.bean.MemberInfo;
import com.elrivo.android.bean.MemberLevel;

/**
 * 会员中心界面：显示会员等级列表和横幅
 */
public interface MemberCenterView {
    void showMemberInfo(BaseModel<MemberInfo> data);

    void showError(Throwable e);

    void showMemberLevel(BaseModel<MemberLevel> data);

    void showLevelError(Throwable e);
}
