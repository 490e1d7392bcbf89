/*
 * Changes the account's phone number in server steps: a security code is sent to the new number,
 * then the code is verified and the user info is updated with that number. The code button
 * validates the number and, once sending succeeds, locks itself behind a 90-second countdown
 * driven by a self-reposting Runnable. The next button checks both fields. Verification success
 * feeds a user object carrying the new number into updatePhoneNumber, and that call's success
 * updates the shared user info, saves it through SpUtils and swaps the form for a result view.
 */
package com.elrivo.android.activity.setting;

import android.content.Intent;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.elrivo.android.R;
import com.elrivo.android.TApplication;
import com.elrivo.android.api.UserApi;
import com.elrivo.android.activity.BaseActivity;
import com.elrivo.android.bean.ResponseBean;
import com.elrivo.android.bean.UserInfoBean;
import com.elrivo.android.executor.TaskCallback;
import com.elrivo.android.executor.TaskExecutor;
import com.elrivo.android.utils.SpUtils;
import com.elrivo.android.utils.StringUtils;
import com.elrivo.android.utils.ToastUtils;
import com.elrivo.android.utils.ValidateUtils;
import com.elrivo.android.widget.TitleView;

public class ChangePhoneActivity extends BaseActivity {
	private TitleView titleView;
	private Button codeButton;
	private Button nextButton;
	private EditText phoneEdit;
	private EditText codeEdit;
	private View resultView;
	private View contentView;
	private TextView phoneText;

	/**
	 * Only checks that both fields are non-empty; the number's format is checked separately by
	 * isPhoneValid when a code is requested.
	 */
	private boolean isCodeInputValid() {
		if (TextUtils.isEmpty(phoneEdit.getText().toString())) {
			ToastUtils.show(this, getString(R.string.account_empty_error));
			return false;
		}
		if (TextUtils.isEmpty(codeEdit.getText().toString())) {
			ToastUtils.show(this, getString(R.string.code_empty_error));
			return false;
		}
		return true;
	}

	private boolean isPhoneValid() {
		// The value is trimmed before checking, so surrounding spaces neither fail the format test
		// nor hide a match with the current number.
		String phone = phoneEdit.getText().toString().trim();
		if (StringUtils.isEmpty(phone)) {
			ToastUtils.show(this, getString(R.string.phone_empty));
			return false;
		} else if (!ValidateUtils.isPhoneNumber(phone)) {
			ToastUtils.show(this, "请输入正确的手机号码");
			return false;
		} else if(TApplication.getUserInfo().getPhoneNumber().equals(phone)) {
			ToastUtils.show(this, "输入手机号码为当前账号手机号码，请重新输入手机号码");
			return false;
		} else {
			return true;
		}
	}

	/**
	 * Seconds left before the code button is enabled again; a successful send sets it to 90 and
	 * countdownRunnable decrements it.
	 */
	private int countdown;

	Runnable countdownRunnable = new Runnable() {

		@Override
		public void run() {
			// Trace: a send sets 90 and posts the first tick at once, so the button first shows
			// 89s. After one-second steps it reads 0s, and the next tick sees 0, restores the send
			// label and makes the button clickable again.
			if (countdown == 0) {
				codeButton.setText(R.string.security_code_send);
				codeButton.setSelected(false);
				codeButton.setClickable(true);
				return;
			}
			countdown--;
			codeButton.setText(String.valueOf(countdown) + "s");
			// Each tick schedules the next one on a new Handler one second later, so the chain
			// ends only through the zero branch above.
			new Handler().postDelayed(countdownRunnable, 1000);

		}
	};

	private void sendCode() {
		TaskExecutor.execute(new TaskCallback(this, getString(R.string.process_handle_wait), true) {

			@Override
			public ResponseBean doInBackground() {
				return UserApi.sendSecurityCode(ChangePhoneActivity.this, phoneEdit.getText().toString(),"20","30");
			}

			@Override
			public void onSuccess(ResponseBean resultBean) {
				countdown = 90;
				// The button stays non-clickable and selected for the whole countdown, so no
				// second code request can start from it until countdown reaches 0.
				codeButton.setClickable(false);
				codeButton.setSelected(true);
				new Handler().postDelayed(countdownRunnable, 0);
				ToastUtils.show(ChangePhoneActivity.this, getResources().getString(R.string.get_code_success));

			}

			@Override
			public void onFailure(ResponseBean resultBean) {
				ToastUtils.show(ChangePhoneActivity.this, resultBean.getInfo());
			}
		});
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_change_phone_new;
	}

	/**
	 * Called from the verification success in reloadPage with a user object that already carries
	 * the new number.
	 */
	public void updatePhoneNumber(final UserInfoBean user) {
		TaskExecutor.execute(new TaskCallback(this, getString(R.string.process_handle_wait), true) {

			@Override
			public ResponseBean doInBackground() {
				return UserApi.updateUserInfo(ChangePhoneActivity.this, user);
			}

			@Override
			public void onSuccess(ResponseBean result) {
				ToastUtils.show(ChangePhoneActivity.this, result.getInfo());
				// The shared user info gets the new number only after the server accepts the
				// update. It is then saved under the login-info preference keys so that the stored
				// copy matches.
				TApplication.getUserInfo().setPhoneNumber(phoneEdit.getText().toString());
				SpUtils.getInstance("SPKEY_FILE_USER_LOGIN_INFO").putObject("SPKEY_VALUE_USER_LOGIN_INFO", TApplication.getUserInfo());
				// Hides the input form and shows the result view, with the new number formatted
				// into the activity_change_phone2 string.
				contentView.setVisibility(View.GONE);
				resultView.setVisibility(View.VISIBLE);
				phoneText.setText(String.format(getString(R.string.activity_change_phone2),phoneEdit.getText().toString()));
			}

			@Override
			public void onFailure(ResponseBean resultBean) {
				ToastUtils.show(ChangePhoneActivity.this, resultBean.getInfo());
			}
		});
	}

	@Override
	protected void initViews() {
		titleView = (TitleView) findViewById(R.id.title_view);
		codeButton = (Button) findViewById(R.id.btn_code);
		nextButton = (Button) findViewById(R.id.btn_next);
		phoneEdit = (EditText) findViewById(R.id.edit_phone);
		codeEdit = (EditText) findViewById(R.id.edit_code);
		resultView = findViewById(R.id.view_result);
		contentView = findViewById(R.id.view_content);
		phoneText = (TextView) findViewById(R.id.txt_phone);
		titleView.setBgColor(R.color.font_white, R.color.blue_btn);
	}

	@Override
	protected void loadData() {
		titleView.setTitle(getString(R.string.activity_change_phone));
	}

	@Override
	public void initListeners() {
		getIntent().getExtras();
	}

	@Override
	protected void bindEvents() {
		titleView.setLeftBtnImg(R.drawable.nav_arrow_blue);
		codeButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!isPhoneValid())
					return;
				sendCode();
			}
		});

		nextButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				titleView.showInput(false);
				if (!isCodeInputValid())
					return;
				reloadPage();
			}
		});

		phoneEdit.addTextChangedListener(new NoopTextWatcher(phoneEdit));
		codeEdit.addTextChangedListener(new NoopTextWatcher(codeEdit));
	}

	private class NoopTextWatcher implements TextWatcher {
		EditText editText;

		public NoopTextWatcher(EditText editText) {
			this.editText = editText;
			editText.addTextChangedListener(this);
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
		}

		@Override
		public void afterTextChanged(Editable s) {
		}
	}

	protected void reloadPage() {
		TaskExecutor.execute(new TaskCallback(this, getString(R.string.process_handle_wait), true) {

			@Override
			public ResponseBean doInBackground() {
				// Verification sends the number, the code and the user type. The phone only
				// changes once both this step and updatePhoneNumber succeed.
				return UserApi.verifySecurityCode(ChangePhoneActivity.this, phoneEdit.getText().toString(), codeEdit.getText().toString(), TApplication.getUserType());
			}

			@Override
			public void onSuccess(ResponseBean resultBean) {
				ToastUtils.show(ChangePhoneActivity.this, resultBean.getInfo());
				// The object returned by clone() gets the new number and is handed to
				// updatePhoneNumber, which sends it to updateUserInfo.
				UserInfoBean user = (UserInfoBean) TApplication.getUserInfo().clone();
				user.setPhoneNumber(phoneEdit.getText().toString());
				updatePhoneNumber(user);
			}

			@Override
			public void onFailure(ResponseBean resultBean) {
				ToastUtils.show(ChangePhoneActivity.this, resultBean.getInfo());
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Passes RESULT_OK on for request code 1002 and closes, as AddProblemActivity does.
		if(requestCode == 1002 && resultCode == RESULT_OK) {
			setResult(RESULT_OK);
			finish();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
}
