/*
 * Has only a success method. The listener receives the whole BaseModel, status included, and must
 * check it itself.
 */
package com.elrivo.android.interf;

import com.elrivo.android.bean.BaseModel;
import com.elrivo.android.bean.PopInfo;

/**
 * 主界面：弹窗信息加载的结果
 */
public interface PopupListener {

    void showPopInfo(BaseModel<PopInfo> model);
}
