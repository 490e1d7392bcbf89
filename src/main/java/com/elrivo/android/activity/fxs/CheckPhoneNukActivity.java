/*
 * Verifies the signed-in user's phone number with an SMS code before continuing. The number comes
 * from TApplication's user info and cannot be edited. The code button checks the number, requests
 * a code through UserApi, and then runs a countdown on itself. The next button checks both fields,
 * verifies the code, and opens MyIncomeActivity unless the type passed under INTENT_KEY_INT is 1.
 * Text watchers restyle the next button as the fields fill.
 */
package com.elrivo.android.activity.fxs;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.elrivo.android.R;
import com.elrivo.android.TApplication;
import com.elrivo.android.activity.BaseActivity;
import com.elrivo.android.activity.fxs.income.MyIncomeActivity;
import com.elrivo.android.api.UserApi;
import com.elrivo.android.bean.ResponseBean;
import com.elrivo.android.executor.TaskCallback;
import com.elrivo.android.executor.TaskExecutor;
import com.elrivo.android.utils.IntentUtils;
import com.elrivo.android.utils.StringUtils;
import com.elrivo.android.utils.ToastUtils;
import com.elrivo.android.utils.ValidateUtils;
import com.elrivo.android.widget.TitleView;

public class CheckPhoneNukActivity extends BaseActivity {
	private TitleView titleView;
	private Button codeButton;
	private Button nextButton;
	private EditText phoneEdit;
	private EditText codeEdit;

	/**
	 * Read from INTENT_KEY_INT; Bundle.getInt gives 0 when absent, so only an explicit 1 skips
	 * opening MyIncomeActivity.
	 */
	private int type;
	private String actionType = "";

	@Override
	protected int getLayoutId() {
		return R.layout.activity_check_phone_num;
	}

	@Override
	protected void initViews() {
		titleView = findViewById(R.id.title_view);
		codeButton = findViewById(R.id.btn_code);
		nextButton = findViewById(R.id.btn_next);

		phoneEdit = findViewById(R.id.edit_phone);
		codeEdit = findViewById(R.id.edit_code);
		// Not focusable, so the user cannot change the number filled in from the account.
		phoneEdit.setFocusable(false);
		phoneEdit.setFocusableInTouchMode(false);

		titleView.setBgColor(R.color.bg_default, R.color.font_black);

		phoneEdit.setText(TApplication.getUserInfo().getPhoneNumber());
	}

	@Override
	protected void loadData() {
		titleView.setTitle(getString(R.string.activity_check_phone_num));
	}

	@Override
	public void initListeners() {
		Bundle bundle = getIntent().getExtras();
		if (null != bundle) {
			type = bundle.getInt("INTENT_KEY_INT");
			actionType = bundle.getString("INTENT_KEY_TYPE", "");
		}
	}

	@Override
	protected void bindEvents() {
		titleView.setLeftBtnImg();

		codeButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String phone = phoneEdit.getText().toString().trim();
				// Empty input is reported before format, so each case gets its own message.
				if (!StringUtils.isEmpty(phone)) {
					if (ValidateUtils.isPhoneNumber(phone)) {
						sendCode();
					} else {
						ToastUtils.show(CheckPhoneNukActivity.this, "请输入正确的手机号码");
					}
				} else {
					ToastUtils.show(CheckPhoneNukActivity.this, getString(R.string.phone_empty));
				}
			}
		});

		nextButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// checkInput shows a toast for the first failing rule, so a failed check only
				// shows that message.
				if (checkInput()) {
					titleView.showInput(false);
					reloadPage();
				}
			}
		});

		// The InputWatcher constructor also registers itself, so each edit calls
		// updateSubmitButton twice; the method only sets styles, so the repeat has no further
		// effect.
		phoneEdit.addTextChangedListener(new InputWatcher(phoneEdit));
		codeEdit.addTextChangedListener(new InputWatcher(codeEdit));
	}

	/**
	 * 验证码时间
	 */
	private int countdown;

	Runnable countdownRunnable = new Runnable() {
		@Override
		public void run() {
			// Each run decrements and reposts itself one second later. From 90 the button shows
			// "89s" down to "0s", and the next run restores the label and makes the button
			// clickable again.
			if (countdown != 0) {
				countdown--;
				codeButton.setText(String.valueOf(countdown) + "s");
				Handler handler = new Handler();
				handler.postDelayed(countdownRunnable, 1000);
			} else {
				codeButton.setText(R.string.security_code_send);
				codeButton.setSelected(false);
				codeButton.setClickable(true);
			}
		}
	};

	private class InputWatcher implements TextWatcher {
		EditText editText;

		public InputWatcher(EditText editText) {
			this.editText = editText;
			this.editText.addTextChangedListener(this);
		}

		@Override
		public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {}

		@Override
		public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {}

		@Override
		public void afterTextChanged(Editable editable) {
			updateSubmitButton();
		}
	}

	private void updateSubmitButton() {
		// Either field empty gives the outline style; both filled give the solid style. Validity
		// is checked only on click.
		if (StringUtils.isEmpty(phoneEdit.getText().toString()) || StringUtils.isEmpty(codeEdit.getText().toString())) {
			nextButton.setBackgroundResource(R.drawable.selector_blue_transport);
			nextButton.setTextColor(getResources().getColor(R.color.font_blue));
		} else {
			nextButton.setBackgroundResource(R.drawable.selector_blue_blue_round);
			nextButton.setTextColor(getResources().getColor(R.color.font_white));
		}
	}

	private boolean checkInput() {
		// Rules are checked in order: empty phone, phone format, empty code.
		String toast = "";
		if (TextUtils.isEmpty(phoneEdit.getText().toString())) {
			toast = getString(R.string.account_empty_error);
		} else if (!ValidateUtils.isPhoneNumber(phoneEdit.getText().toString())) {
			toast = "请输入正确的手机号码";
		} else if (TextUtils.isEmpty(codeEdit.getText().toString())) {
			toast = getString(R.string.code_empty_error);
		} else {
			return true;
		}

		ToastUtils.show(CheckPhoneNukActivity.this, toast);
		return false;
	}

	private void sendCode() {
		TaskExecutor.execute(new TaskCallback(this, getString(R.string.process_handle_wait), true) {
			@Override
			public ResponseBean doInBackground() {
				return UserApi.sendSecurityCode(CheckPhoneNukActivity.this, phoneEdit.getText().toString(), "20", "50");
			}

			@Override
			public void onSuccess(ResponseBean responseBean) {
				// The button is disabled before the countdown starts. A delay of 0 shows the first
				// tick at once, so it cannot be pressed again mid-count.
				countdown = 90;
				codeButton.setClickable(false);
				Handler handler = new Handler();
				handler.postDelayed(countdownRunnable, 0);
				ToastUtils.show(CheckPhoneNukActivity.this, getResources().getString(R.string.get_code_success));
			}

			@Override
			public void onFailure(ResponseBean responseBean) {
				ToastUtils.show(CheckPhoneNukActivity.this, responseBean.getInfo());
			}
		});
	}

	protected void reloadPage() {
		// 验证手机号码和验证码是否正确
		TaskExecutor.execute(new TaskCallback(this, getString(R.string.process_handle_wait), true) {
			@Override
			public ResponseBean doInBackground() {
				// Sends the phone and code as shown in the fields, with the user type from
				// TApplication.
				return UserApi.verifySecurityCode(CheckPhoneNukActivity.this,
						phoneEdit.getText().toString(), codeEdit.getText().toString(), TApplication.getUserType());
			}

			@Override
			public void onSuccess(ResponseBean responseBean) {
				ToastUtils.show(CheckPhoneNukActivity.this, responseBean.getInfo());

				// On success this screen stays open behind MyIncomeActivity.
				if (type != 1) {
					Bundle bundleInfo = new Bundle();
					bundleInfo.putString("INTENT_KEY_account", phoneEdit.getText().toString());
					bundleInfo.putString("INTENT_KEY_CODE", codeEdit.getText().toString());
					bundleInfo.putInt("INTENT_KEY_TYPE", 2);
					IntentUtils.startActivity(CheckPhoneNukActivity.this, MyIncomeActivity.class);
				}
			}

			@Override
			public void onFailure(ResponseBean responseBean) {
				ToastUtils.show(CheckPhoneNukActivity.this, responseBean.getInfo());
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// When the screen started with request code 1002 returns OK, this passes RESULT_OK to its
		// own caller and closes.
		if (requestCode == 1002 && resultCode == RESULT_OK) {
			setResult(RESULT_OK);
			finish();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
}
