/*
 * Errors arrive as the raw Throwable, so the screen decides which message to show.
 */
package com.elrivo.android.interf;

import com.elrivo.android.bean.CompanyCollectBean;

/**
 * 收藏的企业列表界面。
 */
public interface CollectView {

    void showCollection(CompanyCollectBean collection);

    void showError(Throwable t);
}
