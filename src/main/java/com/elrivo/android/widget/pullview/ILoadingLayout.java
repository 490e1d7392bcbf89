/*
 * The three label setters a pull bar accepts, one for each of its pull, release and refreshing
 * states.
 */
package com.elrivo.android.widget.pullview;

/**
 * 下拉刷新/上拉加载提示条的文字：拉动中、松手可刷新、刷新中。
 */
public interface ILoadingLayout {

    void setPullLabel(CharSequence pullLabel);

    void setRefreshingLabel(CharSequence refreshingLabel);

    void setReleaseLabel(CharSequence releaseLabel);
}
