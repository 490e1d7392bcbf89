package com.elrivo.android.presenter;

/**
 * 列表数据界面：presenter 加载成功时回调 onDataLoaded，失败时回调 onLoadFailed
 *
 * @param <T> 加载到的数据类型
 */
public interface ListDataView<T> {

    void onDataLoaded(T data);

    /**
     * DataPresenter passes the message it gets in ModelObserver's onFailed.
     */
    void onLoadFailed(String message);
}
