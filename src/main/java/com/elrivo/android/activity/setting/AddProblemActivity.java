/*
 * Collects a free-text problem report and submits it with ApiClient.submitProblem, together with
 * an optional source string taken from the launching intent's extras. A counter watcher rewrites
 * the character counter and restyles the next button after every edit. The next button rejects
 * empty content before submitting. A successful submit sets RESULT_OK and closes the screen, and
 * the source string also decides which title is shown.
 */
package com.elrivo.android.activity.setting;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.elrivo.android.R;
import com.elrivo.android.api.ApiClient;
import com.elrivo.android.activity.BaseActivity;
import com.elrivo.android.bean.ResponseBean;
import com.elrivo.android.executor.TaskCallback;
import com.elrivo.android.executor.TaskExecutor;
import com.elrivo.android.utils.IntentUtils;
import com.elrivo.android.utils.StringUtils;
import com.elrivo.android.utils.ToastUtils;
import com.elrivo.android.widget.TitleView;

public class AddProblemActivity extends BaseActivity {
	private TitleView titleView;
	private Button nextButton;
	private EditText contentEdit;
	private TextView numberText;
	/**
	 * Optional source tag from the launching intent; it starts empty, so submitProblem receives an
	 * empty string when the extra is missing, and a non-empty value switches loadData to the
	 * literal title.
	 */
	String sourceText = "";

	private boolean isContentValid() {
		// TextUtils.isEmpty does not trim, so content made only of spaces passes this check and is
		// submitted as is.
		if(TextUtils.isEmpty(contentEdit.getText().toString())) {
			ToastUtils.show(this, getString(R.string.activity_add_problem1));
			return false;
		}
		return true;
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_add_problem;
	}

	@Override
	protected void initViews() {
		titleView = (TitleView) findViewById(R.id.title_view);
		nextButton = (Button) findViewById(R.id.btn_next);
		contentEdit = (EditText) findViewById(R.id.edit_content);
		numberText = (TextView) findViewById(R.id.txt_num);
		titleView.setBgColor(R.color.white, R.color.blue_light);
	}

	@Override
	protected void loadData() {
		titleView.setBgColor(R.color.blue_2, R.color.white);
		if (!StringUtils.isEmpty(sourceText)) {
			titleView.setTitle("我要反馈");
		} else {
			titleView.setTitle(getString(R.string.activity_add_problem));
		}
	}

	@Override
	public void initListeners() {
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			// The empty default keeps sourceText non-null when a bundle exists but lacks this key.
			sourceText = bundle.getString("INTENT_KEY_STRING", "");
		}
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Back is consumed here. Only the first ACTION_DOWN with no repeats finishes the screen,
		// and the matching ACTION_UP and held-key repeats are swallowed too, because every back
		// event returns true and never reaches the superclass.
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
		titleView.setLeftBtnImg(R.drawable.arrow_left_white);
		nextButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(!isContentValid()) return;
				reloadPage();
			}
		});

		contentEdit.addTextChangedListener(new CounterTextWatcher(contentEdit));
	}

	private class CounterTextWatcher implements TextWatcher {
		EditText editText;

		public CounterTextWatcher(EditText editText) {
			this.editText = editText;
			editText.addTextChangedListener(this);
		}

		private void updateCounter() {
			// For five typed characters this shows 5/400 (String.length, so UTF-16 units) and
			// swaps the next button to the filled round style with white text. Empty input resets
			// the counter to 0/400 and the button to the transparent style with blue text.
			if (StringUtils.isEmpty(contentEdit.getText().toString())) {
				numberText.setText("0/400");
				nextButton.setBackgroundResource(R.drawable.selector_blue_transport);
				nextButton.setTextColor(getResources().getColor(R.color.font_blue));
			} else {
				numberText.setText(contentEdit.getText().toString().length() + "/400");
				nextButton.setBackgroundResource(R.drawable.selector_blue_blue_round);
				nextButton.setTextColor(getResources().getColor(R.color.font_white));
			}
		}

		@Override
		public void beforeTextChanged(CharSequence s, final int start, int count, int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			// Runs after each edit, so the counter and button style always follow the current
			// text.
			updateCounter();
		}
	}

	protected void reloadPage() {
		TaskExecutor.execute(new TaskCallback(this, getString(R.string.process_handle_wait), true) {

			@Override
			public ResponseBean doInBackground() {
				return ApiClient.submitProblem(AddProblemActivity.this, contentEdit.getText().toString(), sourceText);
			}

			@Override
			public void onSuccess(ResponseBean resultBean) {
				ToastUtils.show(AddProblemActivity.this, "提交成功");
				// RESULT_OK is set before the screen closes so that a caller which started it for
				// a result receives it.
				setResult(RESULT_OK);
				IntentUtils.finishActivity(AddProblemActivity.this);
			}

			@Override
			public void onFailure(ResponseBean resultBean) {
				// On failure the screen stays open with the entered text kept and shows the
				// server's info message.
				ToastUtils.show(AddProblemActivity.this, resultBean.getInfo());
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only request code 1002 coming back with RESULT_OK is passed on as this screen's own
		// RESULT_OK before finishing; every result still reaches the superclass.
		if(requestCode == 1002 && resultCode == RESULT_OK) {
			setResult(RESULT_OK);
			finish();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
}
