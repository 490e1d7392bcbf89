/*
 * Each page arrives as the full BaseModel, so the screen checks its status. A failed request
 * arrives as the Throwable.
 */
package com.elrivo.android.interf;

import com.elrivo.android.bean.BaseModel;
import com.elrivo.android.bean.ExclusiveProject;

/**
 * 独家项目列表：一页项目或加载失败
 */
public interface ProjectListView {

    void onProjectsLoaded(BaseModel<ExclusiveProject> model);

    void onLoadFailed(Throwable throwable);
}
