/*
 * Wraps one loading Dialog, built when the object is constructed, with a progress text view.
 * showWithMessage sets the text and the cancel behaviour and then shows the dialog, and
 * dismissDialog hides it. The constructor's context must be an Activity, because initDialog casts
 * it.
 */
package com.elrivo.android.executor;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.elrivo.android.R;

/**
 * 正在加载...
 * 
 */
public class LoadingDialogUtil {
	/** 加载对话框 */
	private Dialog dialog;
	/** 正在加载中... */
	private TextView progressText;
	/** window */
	private Window window = null;

	public LoadingDialogUtil(Context context) {
		initDialog(context);
	}

	/**
	 * 关闭正在显示的Dialog
	 */
	public void dismissDialog() {
		if (null != dialog && dialog.isShowing()) {
			dialog.dismiss();
		}
	}

	protected void initDialog(Context context) {
		// If the activity is already finishing, construction stops here and both dialog and
		// progressText stay null.
		final Activity activity = ((Activity) context);
		if (activity.isFinishing()) {
			return;
		}

		dialog = new Dialog(context, R.style.dialog_style);
		dialog.setCancelable(false);
		dialog.setCanceledOnTouchOutside(false);
		View loadingView = View.inflate(context, R.layout.view_loading_dialog,
				null);
		window = dialog.getWindow();
		window.setWindowAnimations(R.style.dialogWindowAnim);
		progressText = (TextView) loadingView
				.findViewById(R.id.custom_dialog_txt_progress);
		dialog.setContentView(loadingView);
	}

	/**
	 * 销毁的时候触发
	 * 
	 * @param listener
	 *            DialogInterface.OnDismissListener
	 */
	public void setOnDismissListener(DialogInterface.OnDismissListener listener) {
		if (dialog != null)
			dialog.setOnDismissListener(listener);
	}

	/**
	 * 返回键点击事件
	 * 
	 * @param listener
	 *            DialogInterface.OnKeyListener
	 */
	public void setOnKeyListener(DialogInterface.OnKeyListener listener) {
		// The listener is attached only while the dialog is showing, so call this after
		// showWithMessage; earlier calls have no effect.
		if (dialog != null && dialog.isShowing())
			dialog.setOnKeyListener(listener);
	}

	/**
	 * 显示正在加载中……
	 * 
	 * @param cancelable
	 *            加载对话框是否可以取消
	 */
	public void showWithMessage(String messages, Boolean cancelable) {
		// A null or empty message leaves whatever text the view already shows.
		if (!TextUtils.isEmpty(messages)) {
			progressText.setText(messages);
		}
		dialog.setCancelable(cancelable);
		dialog.setCanceledOnTouchOutside(cancelable);
		// Dismissing first means a repeated call shows the same dialog again instead of calling
		// show on one that is already visible.
		this.dismissDialog();
		dialog.show();
	}

}
