/*
 * Category screen whose only work is to put a TypeFragment into fl_content when loadData runs; the
 * other setup hooks are empty.
 */
package com.elrivo.android.activity;

import com.elrivo.android.R;
import com.elrivo.android.fragment.main.TypeFragment;

/**
 * 首页"更多"：分类页，显示 TypeFragment（各类公告、监控、法律法规、常用工具等入口）
 */
public class TypeActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_type;
    }

    @Override
    protected void initViews() {
    }

    @Override
    protected void initListeners() {
    }

    @Override
    protected void bindEvents() {
    }

    @Override
    protected void loadData() {
        // replace removes whatever fragment fl_content already holds, so running loadData again
        // still leaves one TypeFragment in the container.
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_content, new TypeFragment()).commit();
    }
}
