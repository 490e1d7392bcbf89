/*
 * onMessage has an empty default, so an implementer that does not override it silently ignores
 * messages from failed server responses.
 */
package com.elrivo.android.interf;

import com.elrivo.android.bean.KeyWordBean;

/**
 * 热门搜索词界面：HotWordPresenter 加载成功回调 onKeyWordLoaded，网络失败回调 onLoadFailed，
 * 服务器返回失败时回调 onMessage。
 */
public interface ContentView {

    void onKeyWordLoaded(KeyWordBean keyWordBean);

    void onLoadFailed(String msg);

    default void onMessage(String msg) {
    }
}
