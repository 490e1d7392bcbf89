package com.elrivo.android.presenter;

/**
 * presenter 交付结果的界面的共同类型。
 */
public interface BaseView {
}
