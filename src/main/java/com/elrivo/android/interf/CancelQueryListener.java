/*
 * The single method lets one lambda serve as the result listener for any picker popup.
 */
package com.elrivo.android.interf;

/**
 * 弹窗选择结果回调：确认时交出所选的值（取消查询弹窗交出空字符串）
 */
public interface CancelQueryListener {

    void onResult(String result);
}
