/*
 * Shows and edits the signed-in user's profile. It fills the form from the app-wide user bean kept
 * by TApplication, lets the user pick a portrait, sex, position, company type and qualification,
 * checks the form, and sends an edited copy to the server. The pickers return values in three
 * ways: dialog choices come through refreshListener with type codes 10 to 12, the qualification
 * screen answers onActivityResult with request code 1013, and portraits from the camera or gallery
 * are shown, compressed and uploaded. All network work runs through TaskExecutor, whose
 * TaskCallback splits it into doInBackground and then onSuccess or onFailure. The shared user bean
 * is read to fill the form, cloned for a submit, replaced after a successful update and patched in
 * place after a portrait upload.
 */
package com.elrivo.android.activity;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.finalteam.rxgalleryfinal.rxbus.event.ImageRadioResultEvent;

import com.elrivo.android.R;
import com.elrivo.android.TApplication;
import com.elrivo.android.api.UserApi;
import com.elrivo.android.bean.ResponseBean;
import com.elrivo.android.bean.UserInfoBean;
import com.elrivo.android.push.PushHelper;
import com.elrivo.android.executor.TaskCallback;
import com.elrivo.android.executor.TaskExecutor;
import com.elrivo.android.utils.IntentUtils;
import com.elrivo.android.utils.LogUtils;
import com.elrivo.android.utils.SpUtils;
import com.elrivo.android.utils.StringUtils;
import com.elrivo.android.utils.ToastUtils;
import com.elrivo.android.utils.ValidateUtils;
import com.elrivo.android.utils.dialog.CustomDialog;
import com.elrivo.android.utils.dialog.DialogUtils;
import com.elrivo.android.utils.FileUtils;
import com.elrivo.android.utils.glide.ImageLoader;
import com.elrivo.android.utils.image.ImageSelector;
import com.elrivo.android.view.DialogGridView;
import com.elrivo.android.widget.TitleView;
import com.yalantis.ucrop.model.AspectRatio;

import java.io.File;

/**
 * The view fields below stay null until initViews runs, so loadData, bindEvents and every listener
 * in this class need initViews to have run first.
 */
public class UserDetailActivity extends BaseActivity {

    public TitleView titleView;
    public View portraitView;
    public ImageView portraitImage;
    public EditText nameEdit;
    public View sexView;
    public TextView sexText;
    public EditText companyEdit;
    public EditText fundEdit;
    public RelativeLayout positionView;
    public TextView positionText;
    public RelativeLayout typeView;
    public TextView typeText;
    public RelativeLayout qualificationView;
    public TextView qualificationText;
    public EditText phoneEdit;
    public EditText telephoneEdit;
    public EditText emailEdit;
    public View passwordView;
    public EditText contactEdit;
    /**
     * Values from the launching intent, read in initListeners; account and name prefill the phone
     * and name fields.
     */
    public int type;
    public String account;
    public String name;
    public String userId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_detail_new;
    }


    /**
     * Sends the edited copy with the wait message given to TaskCallback. The shared user bean, the
     * push alias and the saved login info change only in onSuccess, so a failed request keeps the
     * old profile and leaves the screen open for another try.
     */
    public void updateUserInfo(final UserInfoBean userInfo) {
        TaskExecutor.execute(new TaskCallback(UserDetailActivity.this, getString(R.string.process_handle_wait), true) {

            @Override
            public ResponseBean doInBackground() {
                return UserApi.updateUserInfo(UserDetailActivity.this, userInfo);
            }


            @Override
            public void onSuccess(ResponseBean bean) {
                ToastUtils.show(UserDetailActivity.this, bean.getInfo());
                // The in-memory bean and the preference copy below get the same accepted object,
                // which keeps memory and storage in step.
                TApplication.setUserInfo(userInfo);
                // The alias is the user id and the phone number joined by an underscore. For
                // example, id 42 and phone 13900001111 give 42_13900001111, so editing the phone
                // changes the alias.
                PushHelper.setAlias(userInfo.getUserId() + "_" + userInfo.getPhoneNumber());
                SpUtils.getInstance("SPKEY_FILE_USER_LOGIN_INFO").put("SPKEY_VALUE_USER_LOGIN_INFO", userInfo);
                finish();
                overridePendingTransition(R.anim.exit_enter, R.anim.exit_exit);
            }

            @Override
            public void onFailure(ResponseBean bean) {
                ToastUtils.show(UserDetailActivity.this, bean.getInfo());
            }
        });
    }

    /**
     * Switches the form between edit and read-only mode by attaching or removing clickListener on
     * the picker rows and by changing what the right title button does. Text fields are not
     * touched here.
     */
    public void setEditable(boolean editable) {
        if (editable) {
            portraitView.setOnClickListener(clickListener);
            sexView.setOnClickListener(clickListener);
            positionView.setOnClickListener(clickListener);
            typeView.setOnClickListener(clickListener);
            qualificationView.setOnClickListener(clickListener);
            // In edit mode the right title button runs the checks and the submit.
            titleView.setRightBtnTxt(getString(R.string.activity_information_engineer14), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    submitUserInfo();
                }
            });
        } else {
            portraitView.setOnClickListener(null);
            sexView.setOnClickListener(null);
            positionView.setOnClickListener(null);
            typeView.setOnClickListener(null);
            qualificationView.setOnClickListener(null);
            // In read-only mode the right button only goes back to edit mode, which attaches the
            // row listeners again.
            titleView.setRightBtnTxt(getString(R.string.edit), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setEditable(true);
                }
            });
        }
    }

    @Override
    protected void initViews() {
        // Every lookup here must finish before loadData, bindEvents or setEditable use these
        // views.
        titleView = (TitleView) findViewById(R.id.title_view);
        portraitView = findViewById(R.id.view_portrait);
        portraitImage = (ImageView) findViewById(R.id.img_portrait);
        nameEdit = (EditText) findViewById(R.id.edit_name);
        sexView = findViewById(R.id.view_sex);
        sexText = (TextView) findViewById(R.id.edit_sex);
        companyEdit = (EditText) findViewById(R.id.edit_company);
        fundEdit = (EditText) findViewById(R.id.edit_money);
        positionView = (RelativeLayout) findViewById(R.id.view_position);
        positionText = (TextView) findViewById(R.id.edit_position);
        typeView = (RelativeLayout) findViewById(R.id.view_type);
        typeText = (TextView) findViewById(R.id.edit_type);
        qualificationView = (RelativeLayout) findViewById(R.id.view_zz);
        qualificationText = (TextView) findViewById(R.id.edit_zz);
        phoneEdit = (EditText) findViewById(R.id.edit_phone);
        telephoneEdit = (EditText) findViewById(R.id.edit_telphone);
        emailEdit = (EditText) findViewById(R.id.edit_email);
        passwordView = findViewById(R.id.view_password);
        contactEdit = (EditText) findViewById(R.id.edit_name_contact);
    }

    @Override
    protected void loadData() {
        // Starts a background refresh whose callbacks do nothing. fillUserInfo below does not wait
        // for it and reads the bean already in memory.
        loadCurrentUser();
        titleView.setBgColor(R.color.blue_2, R.color.white);
        titleView.setTitle(R.string.activity_user_detail);
        titleView.setRightBtnTxtColor(getResources().getColor(R.color.white));
        // Sets the right button's text size to 14.
        titleView.setRightBtnTxt(14.0F);
        fillUserInfo();
        // Registers a gallery listener that gets the path after cropping. Like imageCallback, it
        // shows the picture, compresses it and uploads it.
        cn.finalteam.rxgalleryfinal.ui.RxGalleryListener.getInstance().setRadioImageCheckedListener(new cn.finalteam.rxgalleryfinal.ui.base.IRadioImageCheckedListener() {
            @Override
            public boolean isActivityFinish() {
                return true;
            }

            @Override
            public void cropAfter(Object SelectPic) {
                LogUtils.log("选中了图片路径：" + SelectPic.toString());

                String picPath = SelectPic.toString();
                // An empty path means no picture was chosen, so nothing is shown or uploaded.
                if (!TextUtils.isEmpty(picPath)) {
                    // The original is shown at once. The compressed file then replaces it, and
                    // that compressed file is the one uploaded.
                    ImageLoader.loadImage(reloadPage(), picPath, portraitImage);
                    String path = FileUtils.compressImage(picPath);
                    ImageLoader.loadImage(reloadPage(), path, portraitImage);
                    uploadPortrait(path);
                }
            }
        });
        // The gallery branch of showPortraitDialog uses this field for prepareCrop and
        // getCropFile, so it needs loadData to have run.
        imageSelector = ImageSelector.getInstance();
        imageSelector.setCallback(imageCallback);
    }

    @Override
    protected void initListeners() {
        // A missing extras bundle leaves every field at its default. Missing strings default to
        // empty, and empty strings do not overwrite the form.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            type = extras.getInt("INTENT_KEY_TYPE");
            account = extras.getString("INTENT_KEY_account", "");
            name = extras.getString("INTENT_KEY_NAME", "");
            userId = extras.getString("INTENT_KEY_ID", "");
            // A non-empty account or name overwrites the text that fillUserInfo put in these
            // fields, if this runs after it.
            if (!StringUtils.isEmpty(account)) {
                phoneEdit.setText(account);
            }
            if (!StringUtils.isEmpty(name)) {
                nameEdit.setText(name);
            }
        }

    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Every back event is consumed and never reaches super. Only the first ACTION_DOWN
        // finishes the screen, so key repeats and the key-up do nothing more.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (event.getAction() == KeyEvent.ACTION_DOWN && event.getRepeatCount() == 0) {
                finish();
            }
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    protected void bindEvents() {
        // The left title button hides the keyboard before finishing, so it does not stay open over
        // the previous screen, and then plays the exit animation.
        titleView.setLeftBtnImg(R.drawable.arrow_left_white, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                titleView.showInput(false);
                finish();
                overridePendingTransition(R.anim.exit_enter, R.anim.exit_exit);
            }
        });
        // The password row is attached here, outside setEditable, so it stays clickable in both
        // modes.
        passwordView.setOnClickListener(clickListener);
        // The screen opens in edit mode.
        setEditable(true);
    }

    /**
     * Returns this activity. Anonymous listeners call it where a plain this would mean the
     * listener itself.
     */
    public UserDetailActivity reloadPage() {
        return this;
    }

    @Override
    public BaseActivity getActivity() {
        return reloadPage();
    }


    /**
     * Copies each non-empty field of the shared bean into its view. An empty value keeps the
     * view's current text, and a null bean leaves the form as the layout set it. The name field
     * shows the login id.
     */
    protected void fillUserInfo() {
        if (TApplication.getUserInfo() != null) {

            if (!StringUtils.isEmpty(TApplication.getUserInfo().getPortrait())) {
                ImageLoader.loadImage(this, TApplication.getUserInfo().getPortrait(), portraitImage);
            }
            if (!StringUtils.isEmpty(TApplication.getUserInfo().getLoginid())) {
                nameEdit.setText(TApplication.getUserInfo().getLoginid());
            }
            if (!StringUtils.isEmpty(TApplication.getUserInfo().getGender())) {
                sexText.setText(TApplication.getUserInfo().getGender());
            }
            if (!StringUtils.isEmpty(TApplication.getUserInfo().getCompanyName())) {
                companyEdit.setText(TApplication.getUserInfo().getCompanyName());
            }
            if (!StringUtils.isEmpty(TApplication.getUserInfo().getRegisteredFund())) {
                fundEdit.setText(TApplication.getUserInfo().getRegisteredFund());
            }
            if (!StringUtils.isEmpty(TApplication.getUserInfo().getCompanyPosition())) {
                positionText.setText(TApplication.getUserInfo().getCompanyPosition());
            }
            if (!StringUtils.isEmpty(TApplication.getUserInfo().getCompanyType())) {
                typeText.setText(TApplication.getUserInfo().getCompanyType());
            }
            if (!StringUtils.isEmpty(TApplication.getUserInfo().getQualification())) {
                qualificationText.setText(TApplication.getUserInfo().getQualification());
            }
            if (!StringUtils.isEmpty(TApplication.getUserInfo().getPhoneNumber())) {
                phoneEdit.setText(TApplication.getUserInfo().getPhoneNumber());
            }
            if (!StringUtils.isEmpty(TApplication.getUserInfo().getTelephone())) {
                telephoneEdit.setText(TApplication.getUserInfo().getTelephone());
            }
            if (!StringUtils.isEmpty(TApplication.getUserInfo().getEmail())) {
                emailEdit.setText(TApplication.getUserInfo().getEmail());
            }
            if (!StringUtils.isEmpty(TApplication.getUserInfo().getContact())) {
                contactEdit.setText(TApplication.getUserInfo().getContact());
            }
        }
    }

    /**
     * Checks the form in this order: contact is required, then phone, email, company and
     * telephone. Phone, email and telephone may be empty but must be valid if filled; company is
     * required. Only the first failing check shows a toast, and nothing is sent.
     */
    public void submitUserInfo() {
        if (TextUtils.isEmpty(contactEdit.getText().toString())) {
            ToastUtils.show(UserDetailActivity.this, getString(R.string.activity_user_information3));
            return;
        } else if (!TextUtils.isEmpty(phoneEdit.getText().toString()) && !ValidateUtils.isPhoneNumber(phoneEdit.getText().toString())) {
            ToastUtils.show(UserDetailActivity.this, "请输入正确的手机号码");
        } else if (TextUtils.isEmpty(emailEdit.getText().toString()) || ValidateUtils.isEmail(emailEdit.getText().toString())) {
            if (TextUtils.isEmpty(companyEdit.getText().toString())) {
                ToastUtils.show(UserDetailActivity.this, getString(R.string.activity_user_detail5));
            } else {
                if (!TextUtils.isEmpty(telephoneEdit.getText().toString()) && !ValidateUtils.isTelephone(telephoneEdit.getText().toString())) {
                    ToastUtils.show(this, "请输入正确的电话号码");
                } else {
                    // Works on a clone so the shared bean stays unchanged until the server accepts
                    // the update in updateUserInfo. This needs TApplication.getUserInfo() to be
                    // non-null.
                    UserInfoBean userInfoBean = (UserInfoBean) TApplication.getUserInfo().clone();
                    // The name field sets both the nickname and the login id to the same text.
                    userInfoBean.setNickname(nameEdit.getText().toString());
                    userInfoBean.setLoginid(nameEdit.getText().toString());
                    userInfoBean.setGender(sexText.getText().toString());
                    userInfoBean.setPhoneNumber(phoneEdit.getText().toString());
                    userInfoBean.setEmail(emailEdit.getText().toString());
                    userInfoBean.setCompanyName(companyEdit.getText().toString());
                    userInfoBean.setCompanyType(typeText.getText().toString());
                    userInfoBean.setCompanyType(typeText.getText().toString());
                    userInfoBean.setRegisteredFund(fundEdit.getText().toString());
                    userInfoBean.setQualification(qualificationText.getText().toString());
                    userInfoBean.setCompanyPosition(positionText.getText().toString());
                    userInfoBean.setTelephone(telephoneEdit.getText().toString());
                    userInfoBean.setContact(contactEdit.getText().toString());
                    updateUserInfo(userInfoBean);
                }
            }
        } else {
            ToastUtils.show(this, "请输入正确的邮箱地址");
        }
    }

    /**
     * Uses the no-argument TaskCallback, so no wait message is given. The result is ignored in
     * both callbacks.
     */
    protected void loadCurrentUser() {
        TaskExecutor.execute(new TaskCallback() {

            @Override
            public ResponseBean doInBackground() {
                return UserApi.refreshUserInfo(UserDetailActivity.this, TApplication.getUserInfo());
            }


            @Override
            public void onSuccess(ResponseBean bean) {

            }

            @Override
            public void onFailure(ResponseBean bean) {

            }
        });
    }

    /**
     * Uploads the compressed portrait file at the given local path.
     */
    private void uploadPortrait(final String portrait) {
        TaskExecutor.execute(new TaskCallback(this, getString(R.string.process_handle_wait), true) {

            @Override
            public ResponseBean doInBackground() {
                return UserApi.uploadPortrait(UserDetailActivity.this, portrait);
            }


            @Override
            public void onSuccess(ResponseBean bean) {
                // On success the view and the shared bean both point at the local file path.
                ImageLoader.loadImage(reloadPage(), portrait, portraitImage);
                // Patches the shared bean in place. Unlike updateUserInfo, it does not write the
                // preference copy here.
                TApplication.getUserInfo().setPortrait(portrait);
                ToastUtils.show(reloadPage(), bean.getInfo());
            }

            @Override
            public void onFailure(ResponseBean bean) {
                ToastUtils.show(reloadPage(), bean.getInfo());
            }
        });
    }

    /**
     * One listener for all tappable rows, chosen by view id. setEditable attaches it to the picker
     * rows, and bindEvents attaches it to the password row.
     */
    View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {

            switch (v.getId()) {
                case R.id.view_portrait:
                    checkCameraPermission();
                    break;
                case R.id.view_sex:
                    CustomDialog customDialog1 = new CustomDialog(UserDetailActivity.this);
                    // Code 12 tells the dialog, and later refreshListener, that the choice is for
                    // sex. The current text is passed so the dialog knows the existing value.
                    DialogGridView dialogGridView1 = new DialogGridView(UserDetailActivity.this, customDialog1, sexText.getText().toString(), 12);
                    dialogGridView1.setOnRefreshDataListener(refreshListener);
                    customDialog1.showBottomView(dialogGridView1, true);
                    customDialog1.show();
                    break;
                case R.id.view_password:
                    IntentUtils.startActivity(UserDetailActivity.this, EditPasswordActivity.class);
                    break;
                case R.id.view_position:
                    CustomDialog customDialog = new CustomDialog(UserDetailActivity.this);
                    // Code 11 sends the chosen value back to positionText.
                    DialogGridView dialogGridView = new DialogGridView(UserDetailActivity.this, customDialog, positionText.getText().toString(), 11);
                    dialogGridView.setOnRefreshDataListener(refreshListener);
                    customDialog.showBottomView(dialogGridView, true);
                    customDialog.show();
                    break;
                case R.id.view_type:
                    CustomDialog customDialog2 = new CustomDialog(UserDetailActivity.this);
                    // Code 10 sends the chosen value back to typeText.
                    DialogGridView dialogGridView2 = new DialogGridView(UserDetailActivity.this, customDialog2, typeText.getText().toString(), 10);
                    dialogGridView2.setOnRefreshDataListener(refreshListener);
                    customDialog2.showBottomView(dialogGridView2, true);
                    customDialog2.show();
                    break;
                case R.id.view_zz:
                    // Request code 1013 is matched in onActivityResult, which writes the returned
                    // qualification text.
                    IntentUtils.startActivityForResult(UserDetailActivity.this, SelectQyzzActivity.class, 1013);
                    break;
            }
        }
    };

    /**
     * Sends a dialog choice to the view that matches the code the dialog was created with. For
     * example, a dialog created with 11 calls refresh(choice, 11), which sets positionText. Any
     * other code is ignored.
     */
    public DialogGridView.OnRefreshDataListener refreshListener = new DialogGridView.OnRefreshDataListener() {

        @Override
        public void refresh(String data, int type) {
            switch (type) {

                case 10:
                    typeText.setText(data);
                    break;
                case 11:
                    positionText.setText(data);
                    break;

                case 12:
                    sexText.setText(data);
                    break;
            }

        }
    };

    ImageSelector imageSelector;

    /**
     * Before API 23, camera permission is granted at install time, so the portrait menu opens at
     * once. On later versions it opens only if the permission is already granted; otherwise a
     * request is made first.
     */
    public void checkCameraPermission() {
        if (Build.VERSION.SDK_INT >= 23) {
            int permission = android.support.v4.content.ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA);
            if (permission != PackageManager.PERMISSION_GRANTED) {
                //判断是否这次是否是被拒绝然后重新启动授权
                if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setMessage("上传头像需要使用相机，请同意权限");
                    builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    builder.setPositiveButton(R.string.sure, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Request code 1001 is the one onRequestPermissionsResult checks
                            // before opening the portrait menu.
                            ActivityCompat.requestPermissions(UserDetailActivity.this, new String[]{Manifest.permission.CAMERA}, 1001);
                        }
                    });
                    builder.create().show();
                } else {
                    //第一次 过来会支持授权,在onRequestPermissionsResult查看
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 1001);
                }
            } else {
                showPortraitDialog();
            }
        } else {
            showPortraitDialog();
        }
    }


    /**
     * Gets images back from ImageSelector. It is registered in loadData and again before taking a
     * photo.
     */
    ImageSelector.Callback imageCallback = new ImageSelector.Callback() {

        @Override
        public Activity getActivity() {
            return UserDetailActivity.this;
        }

        @Override
        public void onImageReady(Uri uri) {
            // A null uri or an empty path is ignored, so nothing is uploaded.
            if (uri == null) return;
            String picPath = uri.getPath();
            if (!TextUtils.isEmpty(picPath)) {
                ImageLoader.loadImage(reloadPage(), picPath, portraitImage);
                // As with the gallery listener, the compressed copy replaces the shown original
                // and is the file uploaded.
                String path = FileUtils.compressImage(picPath);
                ImageLoader.loadImage(reloadPage(), path, portraitImage);
                uploadPortrait(path);
            }
        }

        @Override
        public void onError(String error) {
        }

        @Override
        public void onCancel() {
        }
    };


    /**
     * Shows the portrait actions from the image_operation array. Item 0 takes a photo and item 1
     * opens the gallery, so the order of that array must match these cases.
     */
    private void showPortraitDialog() {
        DialogUtils.showListDialog(UserDetailActivity.this, "", getResources().getStringArray(R.array.image_operation), Gravity.BOTTOM, null, new CustomDialog.ButtonClickListener() {

            @Override
            public void onAction(CustomDialog mDialog, int which, Object obj) {
                mDialog.dismiss();
                switch (which) {
                    case 0:
                        ImageSelector.getInstance().setCallback(imageCallback).takePhoto();
                        break;
                    case 1:
                        // Single-image gallery pick. The chosen picture is cropped before any
                        // upload.
                        cn.finalteam.rxgalleryfinal.RxGalleryFinal.with(UserDetailActivity.this).image().radio()
                                .imageLoader(cn.finalteam.rxgalleryfinal.imageloader.ImageLoaderType.GLIDE)
                                .subscribe(new cn.finalteam.rxgalleryfinal.rxbus.RxBusResultDisposable() {
                                    protected void onImageSelected(ImageRadioResultEvent imageMultipleResultEvent) throws Exception {
                                        String path = imageMultipleResultEvent.getResult().getOriginalPath();
                                        if (!TextUtils.isEmpty(path)) {
                                            // Sets up ImageSelector's crop file before UCrop
                                            // writes its output to that file.
                                            imageSelector.prepareCrop(imageCallback.getActivity(), Uri.fromFile(new File(path)));
                                            com.yalantis.ucrop.UCrop uCrop = com.yalantis.ucrop.UCrop.of(Uri.fromFile(new File(path)), Uri.fromFile(imageSelector.getCropFile()));
                                            com.yalantis.ucrop.UCrop.Options options = new com.yalantis.ucrop.UCrop.Options();
                                            // One aspect ratio is offered, 30 by 30, which is a
                                            // square 1:1 crop.
                                            options.setAspectRatioOptions(0, new AspectRatio("1:1", 30, 30));
                                            options.setToolbarColor(TApplication.instance.getResources().getColor(R.color.blue_2));
                                            options.setStatusBarColor(TApplication.instance.getResources().getColor(R.color.blue_2));
                                            uCrop.withOptions(options);
                                            // The crop is started from this activity, so its
                                            // result arrives in onActivityResult and is passed on
                                            // to ImageSelector there.
                                            uCrop.start(imageCallback.getActivity());
                                        }

                                    }

                                    @Override
                                    protected void onEvent(Object o) throws Exception {
                                        // onEvent casts every event to ImageRadioResultEvent,
                                        // which matches the single-image mode chosen with radio().
                                        onImageSelected((ImageRadioResultEvent) o);
                                    }
                                }).openGallery();
                        break;
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful qualification pick with data changes the qualification field. Every
        // result still goes on to super and to ImageSelector below.
        if (requestCode == 1013 && resultCode == Activity.RESULT_OK && data != null) {
            Bundle extras = data.getExtras();
            String content = extras.getString("INTENT_KEY_STRING");
            qualificationText.setText(content);
            // Multi-line qualification text is aligned left and a single line is aligned right, so
            // long text reads normally while short text lines up with the other rows.
            if (qualificationText.getLineCount() > 1) {
                qualificationText.setGravity(Gravity.LEFT);
            } else {
                qualificationText.setGravity(Gravity.RIGHT);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
        // Passes every result to the ImageSelector singleton, which handles the camera and crop
        // results and leaves other codes to it.
        ImageSelector.getInstance().onActivityResult(requestCode, resultCode, data);
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the camera request from checkCameraPermission is handled. If it is denied, a toast
        // asks for the permission; if it is granted, the portrait menu opens.
        if (requestCode == 1001) {
            if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                ToastUtils.show(reloadPage(), "请同意权限");
            } else {
                showPortraitDialog();
            }
        }
    }
}
