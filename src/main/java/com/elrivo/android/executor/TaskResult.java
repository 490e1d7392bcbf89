/*
 * Lets a local job reuse the HTTP result path: success maps to status "10000" and failure to "-1",
 * which is how TaskExecutor picks onSuccess or onFailure. The data is stored as the bean's object.
 */
package com.elrivo.android.executor;

import com.elrivo.android.bean.ResponseBean;

/**
 * 本地后台任务的结果：success 为 false 时走 onFailure，data 为任务得到的数据
 */
public class TaskResult extends ResponseBean {

    public TaskResult(boolean success, String info, Object data) {
        super(success ? "10000" : "-1", info, data);
    }

    public Object getData() {
        return getObject();
    }
}
