/*
 * Static entry points that create a CustomDialog, fill it through one of its show*Dialog methods,
 * then call show(). Each entry first returns without showing anything when the context is an
 * Activity that is finishing; other contexts are not checked. Most entries wrap their listener
 * with orDismiss, so passing null still gives buttons that close the dialog.
 */
package com.elrivo.android.utils.dialog;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.widget.Button;
import android.widget.TextView;

import com.elrivo.android.R;

import java.util.List;

/**
 * 常用对话框的静态入口，均由 CustomDialog 构建并显示
 */
public class DialogUtils {

    /**
     * 消息确认对话框
     *
     * @param title          标题，为空时隐藏
     * @param msg            消息文本
     * @param textConfirm    右侧按钮文字
     * @param textCancel     左侧按钮文字，为空时只显示一个按钮
     * @param confirmListener 右侧按钮监听，为 null 时点击关闭对话框
     * @param cancelListener  左侧按钮及关闭按钮监听，为 null 时点击关闭对话框
     */
    public static void showConfirmDialog(Context context, String title, String msg, String textConfirm, String textCancel,
                                         CustomDialog.ButtonClickListener confirmListener, CustomDialog.ButtonClickListener cancelListener) {
        // Checked before the dialog is built, so nothing is created for a page that is closing.
        if (isFinishing(context)) return;
        CustomDialog dialog = new CustomDialog(context);
        // The show*Dialog call only fills the views; show() follows it in every entry, so the
        // content is set before the dialog appears.
        dialog.showMessageDialog(context, title, msg, textConfirm, textCancel, orDismiss(confirmListener), orDismiss(cancelListener));
        dialog.show();
    }

    /**
     * 单按钮提示对话框
     */
    public static void showTipDialog(Context context, String msg, String textButton, CustomDialog.ButtonClickListener listener) {
        // The title comes from R.string.dialog_title_tip, and the empty cancel text leaves a
        // single button.
        showConfirmDialog(context, context.getString(R.string.dialog_title_tip), msg, textButton, "", listener, null);
    }

    /**
     * 收藏成功提示
     */
    public static void showCollectedDialog(Context context) {
        // Both listeners are null, so orDismiss makes each button just close the dialog.
        showConfirmDialog(context, context.getString(R.string.dialog_collected_title), context.getString(R.string.dialog_collected_msg),
                context.getString(R.string.dialog_btn_know), "", null, null);
    }

    /**
     * 两个按钮的对话框，消息可带样式（如 Html.fromHtml 的结果）；两个按钮都回调 listener
     */
    public static void showTwoButtonDialog(Context context, String title, CharSequence msg, String textCancel, String textConfirm,
                                           CustomDialog.ButtonClickListener listener) {
        if (isFinishing(context)) return;
        CustomDialog dialog = new CustomDialog(context);
        // showMessageDialog takes a String, so toString() drops any spans. Setting msg again on
        // view_dialog_txt_content afterwards brings back styling such as Html.fromHtml colours.
        // Confirm text is passed before cancel text, the reverse of this method's own parameter
        // order.
        dialog.showMessageDialog(context, title, msg.toString(), textConfirm, textCancel, orDismiss(listener), orDismiss(listener));
        ((TextView) dialog.findViewById(R.id.view_dialog_txt_content)).setText(msg);
        dialog.show();
    }

    /**
     * 无查看权限提示；listener 为 null 时按钮关闭对话框
     */
    public static void showNoPermissionDialog(Context context, CustomDialog.ButtonClickListener listener) {
        if (isFinishing(context)) return;
        CustomDialog dialog = new CustomDialog(context);
        // The listener is passed as given, without orDismiss.
        dialog.showPromptDialog(context, listener);
        dialog.show();
    }

    /**
     * 用户协议与隐私政策确认
     */
    public static void showPermissionDialog(Activity activity, CustomDialog.PermissionDialogListener listener) {
        if (isFinishing(activity)) return;
        CustomDialog dialog = new CustomDialog(activity);
        // The listener goes through unwrapped here as well.
        dialog.showPermissionDialog(activity, listener);
        dialog.show();
    }

    /**
     * 电话号码列表，可复制号码
     */
    public static void showPhoneListDialog(Context context, String title, List<String> phones, CustomDialog.ButtonClickListener listener) {
        if (isFinishing(context)) return;
        CustomDialog dialog = new CustomDialog(context);
        // The phone list is passed to the dialog unchanged; only the listener gets the orDismiss
        // fallback.
        dialog.showPhoneListDialog(context, title, phones, orDismiss(listener));
        dialog.show();
    }

    /**
     * 单选列表对话框，listener 收到所选行号和文字
     *
     * @param margin 取消项的边距（左、上、右、下），可为 null
     */
    public static void showListDialog(Context context, String title, String[] labels, int gravity, int[] margin,
                                      CustomDialog.ButtonClickListener listener) {
        if (isFinishing(context)) return;
        CustomDialog dialog = new CustomDialog(context);
        dialog.showSingleChoiceDialog(context, title, labels, gravity, margin, orDismiss(listener));
        dialog.show();
    }

    public static void showListDialog(Context context, String title, List<String> labels, CustomDialog.ButtonClickListener listener) {
        // The list is copied to an array, with bottom gravity and no margins. A null list throws
        // here.
        showListDialog(context, title, labels.toArray(new String[0]), Gravity.BOTTOM, null, listener);
    }

    /**
     * 从选项中选一项，选中文字显示在 button 上
     */
    public static void showOptionPicker(Activity activity, final Button button, final String[] labels) {
        // The listener writes labels[index] onto the button, so index must be a row position in
        // labels; it then closes the dialog itself.
        showListDialog(activity, "", labels, Gravity.BOTTOM, null, new CustomDialog.ButtonClickListener() {
            @Override
            public void onAction(CustomDialog dialog, int index, Object object) {
                button.setText(labels[index]);
                dialog.dismiss();
            }
        });
    }

    /**
     * Returns the listener unchanged, or a new one whose only action is dismiss.
     */
    private static CustomDialog.ButtonClickListener orDismiss(CustomDialog.ButtonClickListener listener) {
        if (listener != null) return listener;
        return new CustomDialog.ButtonClickListener() {
            @Override
            public void onAction(CustomDialog dialog, int index, Object object) {
                dialog.dismiss();
            }
        };
    }

    /**
     * Only an Activity can be seen as finishing. An application or service context passes this
     * check, and the dialog is shown.
     */
    private static boolean isFinishing(Context context) {
        return context instanceof Activity && ((Activity) context).isFinishing();
    }
}
