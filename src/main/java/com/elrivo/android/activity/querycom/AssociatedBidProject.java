/*
 * Activity subclass whose five hooks do nothing and whose layout id is 0, so it supplies no
 * layout, views, data or listeners.
 */
package com.elrivo.android.activity.querycom;

import com.elrivo.android.activity.BaseActivity;

public class AssociatedBidProject extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return 0;
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected void bindEvents() {

    }
}
