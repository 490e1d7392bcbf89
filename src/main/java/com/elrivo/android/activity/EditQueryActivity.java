/*
 * Form for submitting a project query. The project name and query content are required; the owner,
 * address and remark are optional. submit builds the parameters from the current user id and the
 * trimmed field values, shows a loading dialog, and posts addQuery on an IO thread, handling the
 * answer on the main thread. Status "10000" shows a success toast and closes the form. Any other
 * status shows the server's info message and keeps the form for editing, and a network error shows
 * a generic message.
 */
package com.elrivo.android.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.elrivo.android.R;
import com.elrivo.android.TApplication;
import com.elrivo.android.api2.ApiService;
import com.elrivo.android.bean.BaseModel;
import com.elrivo.android.executor.LoadingDialogUtil;
import com.elrivo.android.utils.ToastUtils;
import com.elrivo.android.widget.TitleView;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

/**
 * 发起工程查询（ProjectQueryActivity 打开）：填写项目和查询内容后提交，成功后返回查询列表
 */
public class EditQueryActivity extends AppCompatActivity {
    private EditText etProjectName;
    private EditText etOwnerName;
    private EditText etProjectAddress;
    private EditText etContent;
    private EditText etRemark;
    private LoadingDialogUtil loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_query);
        TitleView titleView = (TitleView) findViewById(R.id.view_title);
        titleView.setTitle(R.string.edit_query);
        titleView.setLeftBtnImg(R.drawable.arrow_left_white);
        etProjectName = (EditText) findViewById(R.id.et_project_name);
        etOwnerName = (EditText) findViewById(R.id.et_owner_name);
        etProjectAddress = (EditText) findViewById(R.id.et_project_address);
        etContent = (EditText) findViewById(R.id.et_content);
        etRemark = (EditText) findViewById(R.id.et_remark);
        loadingDialog = new LoadingDialogUtil(this);
        findViewById(R.id.tv_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
    }

    private void submit() {
        String projectName = etProjectName.getText().toString().trim();
        String content = etContent.getText().toString().trim();
        // The check is made after trimming, so text that is only spaces counts as empty.
        if (TextUtils.isEmpty(projectName) || TextUtils.isEmpty(content)) {
            ToastUtils.show(this, getString(R.string.query_input_required));
            return;
        }
        Map<String, String> params = new HashMap<>();
        // Without a login the user id is an empty string, and the request is still sent.
        params.put("userid", TApplication.getCurrentUserId());
        params.put("projectName", projectName);
        params.put("ownerName", etOwnerName.getText().toString().trim());
        params.put("projectAddr", etProjectAddress.getText().toString().trim());
        params.put("queryContent", content);
        params.put("remark", etRemark.getText().toString().trim());
        // The dialog is shown before the request and dismissed on both the onNext and the onError
        // path.
        loadingDialog.showWithMessage(getString(R.string.process_handle_wait), false);
        new ApiService().addQuery(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseModel<Object>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(BaseModel<Object> model) {
                        loadingDialog.dismissDialog();
                        if ("10000".equals(model.status)) {
                            ToastUtils.show(EditQueryActivity.this, getString(R.string.query_submit_success));
                            // No result is set, so the opening screen gets no data back from this
                            // one.
                            finish();
                        } else {
                            // Any status other than "10000" keeps the form open with the input
                            // unchanged.
                            ToastUtils.show(EditQueryActivity.this, model.info);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        loadingDialog.dismissDialog();
                        // Network failures show a fixed message instead of the exception text.
                        ToastUtils.show(EditQueryActivity.this, getString(R.string.exception_net_except));
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
