/*
 * Fragment that fills each BaseFragment hook with an empty body and returns null from createView,
 * so it supplies no view of its own.
 */
package com.elrivo.android.fragment;

import android.view.View;

public class NewCustomFragment extends BaseFragment {

    @Override
    public void initPresenter() {

    }

    @Override
    protected View createView() {
        return null;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initListeners() {

    }

}
