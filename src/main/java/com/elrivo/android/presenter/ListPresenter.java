/*
 * Serves both credit lists from one class: kind is fixed at construction and picks the endpoint in
 * call. The raw cast lets either endpoint's Observable fit the generic type T.
 */
package com.elrivo.android.presenter;

import com.elrivo.android.api2.ApiService;
import com.elrivo.android.bean.BaseModel;
import com.elrivo.android.bean.ListModel;

import java.util.Map;

import io.reactivex.Observable;

/**
 * 信用名单：守约（红名单，默认）或失信（BREAK_PROMISE）记录，按企业名称分页请求。
 *
 * @param <T> 名单记录类型，守约为 CreditInfo.RedBean，失信为 CreditInfo.BlackBean
 */
public class ListPresenter<T> extends DataPresenter<ListModel<T>> {
    public static final int KEEP_PROMISE = 0;
    public static final int BREAK_PROMISE = 1;

    /**
     * Any value other than BREAK_PROMISE, not only KEEP_PROMISE, selects the keep-promise list.
     */
    private final int kind;

    public ListPresenter() {
        this(KEEP_PROMISE);
    }

    public ListPresenter(int kind) {
        this.kind = kind;
    }

    @Override
    @SuppressWarnings({"unchecked", "rawtypes"})
    protected Observable<BaseModel<ListModel<T>>> call(ApiService repository, Map<String, String> params) {
        // The raw cast means the element type is not checked here, so the caller must choose T to
        // match kind.
        return (Observable) (kind == BREAK_PROMISE ? repository.getBreakPromises(params)
                : repository.getKeepPromises(params));
    }

    /**
     * requestList and destroy simply forward to DataPresenter's loadData and detachView.
     */
    public void requestList(Map<String, String> params) {
        loadData(params);
    }

    public void destroy() {
        detachView();
    }
}
