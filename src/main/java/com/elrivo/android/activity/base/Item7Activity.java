/*
 * Runs a demo screen of seven rows: one opens the GalleryFinal picker and the others open option,
 * list, tip and two-button dialogs through DialogUtils. initView binds the rows from ids item0 to
 * item6, and initListener gives each row a click handler. Picker results come back through
 * galleryCallback. The buttons of every dialog except the list dialog only dismiss it, so the
 * button position is never checked there. The list dialog's handler reads the weeks array again to
 * toast the chosen entry.
 */
package com.elrivo.android.activity.base;

import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import cn.finalteam.galleryfinal.GalleryFinal;

import com.elrivo.android.R;
import com.elrivo.android.activity.BaseActivity;
import com.elrivo.android.utils.StringUtils;
import com.elrivo.android.utils.ToastUtils;
import com.elrivo.android.utils.dialog.CustomDialog;
import com.elrivo.android.utils.dialog.DialogUtils;
import com.elrivo.android.utils.gallery.GalleryLauncher;

import java.util.ArrayList;
import java.util.List;

public class Item7Activity extends BaseActivity {

    /**
     * Row views bound in initView; every click handler in initListener reads them, so initView
     * must run first.
     */
    public View galleryItemView;
    public View weekPickerItemView;
    public View weekListItemView;
    public View callDialogItemView;
    public View cancelSureItemView;
    public View htmlDialogItemView;
    public View confirmDialogItemView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_item7;
    }

    @Override
    protected void initView() {
        galleryItemView = findViewById(R.id.item0);
        weekPickerItemView = findViewById(R.id.item1);
        weekListItemView = findViewById(R.id.item2);
        callDialogItemView = findViewById(R.id.item3);
        cancelSureItemView = findViewById(R.id.item4);
        htmlDialogItemView = findViewById(R.id.item5);
        confirmDialogItemView = findViewById(R.id.item6);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void initListener() {
        galleryItemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the picker with an empty list of preselected photos and the fixed flags
                // and numbers shown, including 9 and 600, 600; results and failures are delivered
                // to galleryCallback.
                GalleryLauncher.openGallery(Item7Activity.this, new ArrayList<>(), false, 9, true, true, true, true, true,
                        600, 600, false, true, true, true, true, galleryCallback);
            }
        });
        weekPickerItemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The option picker receives a new Button that is not part of the layout, together
                // with the weeks string array.
                DialogUtils.showOptionPicker(Item7Activity.this, new Button(Item7Activity.this), getResources().getStringArray(R.array.weeks));
            }
        });
        weekListItemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The list shown and the list used for lookup are both built from R.array.weeks,
                // so position stays in step with what was tapped; position 2, for example, toasts
                // the third entry followed by "===" and the tag.
                DialogUtils.showListDialog(Item7Activity.this, "星期日", StringUtils.toList(getResources().getStringArray(R.array.weeks)), new CustomDialog.ButtonClickListener() {
                    @Override
                    public void onAction(CustomDialog dialog, int position, Object tag) {
                        dialog.dismiss();
                        ToastUtils.show(Item7Activity.this, StringUtils.toList(getResources().getStringArray(R.array.weeks)).get(position) + "===" + tag);
                    }
                });
            }
        });
        callDialogItemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Any action in this tip dialog only dismisses it.
                DialogUtils.showTipDialog(Item7Activity.this, "123", "拨打", new CustomDialog.ButtonClickListener() {
                    @Override
                    public void onAction(CustomDialog dialog, int position, Object tag) {
                        dialog.dismiss();
                    }
                });
            }
        });
        cancelSureItemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both the cancel and the sure buttons reach the same handler, and it dismisses
                // the dialog without checking which one was pressed.
                DialogUtils.showTwoButtonDialog(Item7Activity.this, "123", "拨打", getString(R.string.cancel), getString(R.string.sure), new CustomDialog.ButtonClickListener() {
                    @Override
                    public void onAction(CustomDialog dialog, int position, Object tag) {
                        dialog.dismiss();
                    }
                });
            }
        });
        htmlDialogItemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The number and colour are passed to StringUtils.toColorHtml, and the result is
                // parsed by Html.fromHtml, so the dialog gets a styled Spanned message instead of
                // a plain string.
                Spanned msg = Html.fromHtml("拨打" + StringUtils.toColorHtml("13000000000", "#007AFF") + "?");
                DialogUtils.showTwoButtonDialog(Item7Activity.this, "123", msg, getString(R.string.cancel), getString(R.string.sure), new CustomDialog.ButtonClickListener() {
                    @Override
                    public void onAction(CustomDialog dialog, int position, Object tag) {
                        dialog.dismiss();
                    }
                });
            }
        });
        confirmDialogItemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same as the call row but with "456" in place of "拨打".
                DialogUtils.showTipDialog(Item7Activity.this, "123", "456", new CustomDialog.ButtonClickListener() {
                    @Override
                    public void onAction(CustomDialog dialog, int position, Object tag) {
                        dialog.dismiss();
                    }
                });
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * onHanlderSuccess gets the picked list and shows its size, and ignores a null list.
     * onHanlderFailure shows the returned string as a toast.
     */
    private GalleryFinal.OnHanlderResultCallback galleryCallback = new GalleryFinal.OnHanlderResultCallback() {
        @Override
        public void onHanlderSuccess(int i, List<cn.finalteam.galleryfinal.model.PhotoInfo> list) {
            if (list != null) {
                // The count is turned into a string by appending "", so three picked photos show
                // "3".
                ToastUtils.show(Item7Activity.this, list.size() + "");
            }
        }

        @Override
        public void onHanlderFailure(int i, String s) {
            // Failures go through Toast directly with the short duration instead of ToastUtils.
            Toast.makeText(Item7Activity.this, s, Toast.LENGTH_SHORT).show();
        }
    };

}
