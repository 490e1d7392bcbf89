/*
 * The three loads share one error method, so the message alone does not say whether the notice,
 * the advert or the festival failed.
 */
package com.elrivo.android.interf;

import com.elrivo.android.bean.Advert;
import com.elrivo.android.bean.Festival;
import com.elrivo.android.bean.IndexNotice;

/**
 * 首页：公告、广告和节日活动加载的结果
 */
public interface IndexView {

    void onNoticeLoaded(IndexNotice notice);

    void onAdvertLoaded(Advert advert);

    void onFestivalLoaded(Festival festival);

    void onLoadError(String errorMessage);
}
