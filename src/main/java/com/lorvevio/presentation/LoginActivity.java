/*
 * Runs a sign-in screen in three steps, email, then a code, then a nickname, with the current step
 * held as an integer in LoginStateStore (0 email, 1 code, 3 nickname, 4 after the nickname is
 * accepted). Clicks pass through one debounced onClick to a submit method that checks the input,
 * puts its button into indeterminate progress and calls AccountManager. The reply returns on
 * onSignInResult, onIntResult or onValidateResult, which move the state and redraw through
 * updateLayoutForState. Failures show an error, disable the button and post a runnable on the
 * shared Handler one second later, and the typed email is kept in default SharedPreferences
 * between the email and code steps.
 */
package com.lorvevio.presentation;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.support.design.widget.Snackbar;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lorvevio.NotificationConstants;
import com.lorvevio.R;
import com.lorvevio.session.AccountManager;
import com.lorvevio.session.CodeCallback;
import com.lorvevio.session.LoginStateStore;
import com.lorvevio.session.SignInCallback;
import com.lorvevio.session.ValidateCallback;
import com.lorvevio.core.notification.NotificationHelper;
import com.lorvevio.api.model.DeviceRegistration;
import com.lorvevio.presentation.components.animation.AnimationType;
import com.lorvevio.presentation.components.animation.ViewAnimator;
import com.lorvevio.presentation.components.cpb.CircularProgressButton;
import com.lorvevio.presentation.components.flet.FloatLabeledEditText;
import com.lorvevio.presentation.font.RobotoTextView;
import com.lorvevio.presentation.fragments.dialog.ConfirmActionDialog;
import com.lorvevio.util.EmailValidator;
import com.lorvevio.util.FontHelper;

/**
 * Implements the three result callbacks itself, so every AccountManager reply comes back to this
 * instance.
 */
public class LoginActivity extends android.support.v4.app.FragmentActivity implements View.OnClickListener, ValidateCallback, CodeCallback, SignInCallback {

	@Bind(R.id.login_label_main_message)
	TextView txtMainMessage;

	@Bind(R.id.login_label_cancel)
	TextView txtLoginCancel;

	/**
	 * Each step has a container layout toggled by updateLayoutForState, an input, a progress
	 * button and an error label.
	 */
	@Bind(R.id.login_layout_email)
	LinearLayout	emailLayout;
	@Bind(R.id.login_edit_email)
	FloatLabeledEditText editEmail;
	@Bind(R.id.login_button_send_email)
	CircularProgressButton btnEmailSend;
	@Bind(R.id.login_label_email_error)
	RobotoTextView txtEmailError;

	@Bind(R.id.login_layout_pincode)
	LinearLayout layoutPinCode;
	@Bind(R.id.login_edit_pincode)
	FloatLabeledEditText editPinCode;
	@Bind(R.id.login_button_send_pincode)
	CircularProgressButton btnPinCode;
	@Bind(R.id.login_label_pincode_error)
	RobotoTextView txtPinCodeError;

	@Bind(R.id.login_layout_nickname)
	LinearLayout layoutNickname;
	@Bind(R.id.login_edit_nickname)
	FloatLabeledEditText editNickname;
	@Bind(R.id.login_label_nickname_length)
	TextView txtNicknameLength;
	@Bind(R.id.login_button_send_nickname)
	CircularProgressButton btnNicknameSend;
	@Bind(R.id.login_label_nickname_error)
	RobotoTextView txtNicknameError;

	/**
	 * Time of the last accepted click in SystemClock.elapsedRealtime milliseconds; ignored clicks
	 * leave it unchanged.
	 */
	private long lastClickTime = 0;
	/**
	 * Trimmed nickname from the latest submit, kept so onValidateResult stores exactly what was
	 * sent.
	 */
	private String nickname = "";
	/**
	 * Carries every delayed re-enable and the step change; created in onCreate before any click
	 * can post to it.
	 */
	private Handler handler;
	private AccountManager session = null;
	private LoginStateStore state = null;

	/**
	 * Has to run after ButterKnife.bind, since every view used here is injected there.
	 */
	private void initViews() {
		FontHelper.applyFont(this, 2,
				editEmail.getEditText(), editPinCode.getEditText(),
				btnEmailSend, btnPinCode, btnNicknameSend);
		txtLoginCancel.setOnClickListener(this);

		btnEmailSend.setIndeterminateProgressMode(true);
		btnEmailSend.setOnClickListener(this);
		btnPinCode.setIndeterminateProgressMode(true);
		btnPinCode.setOnClickListener(this);
		btnNicknameSend.setIndeterminateProgressMode(true);
		btnNicknameSend.setOnClickListener(this);

		// nickname component
		final int maxLength = getResources().getInteger(R.integer.config_nickname_max_length);
		txtNicknameLength.setText(String.valueOf(maxLength));
		// The length label starts at the full limit and NicknameLengthWatcher keeps it current as
		// the text changes.
		editNickname.getEditText().addTextChangedListener(new NicknameLengthWatcher(txtNicknameLength, maxLength));
	}

	/**
	 * Redraws the screen from the stored state: 0 shows only the email step, 1 locks the email and
	 * adds the code step, and any other value hides the email block and shows the nickname step.
	 */
	private void updateLayoutForState() {
		if (state.getLoginState() == 0) {
			layoutNickname.setVisibility(View.INVISIBLE);
			layoutNickname.setEnabled(false);

			emailLayout.setVisibility(View.VISIBLE);
			emailLayout.setEnabled(true);

			txtMainMessage.setText(R.string.login_message_email);

			layoutPinCode.setVisibility(View.GONE);
			editEmail.getEditText().setEnabled(true);
			txtLoginCancel.setVisibility(View.GONE);
			btnPinCode.setVisibility(View.GONE);
			btnEmailSend.setEnabled(true);
			btnEmailSend.setProgress(CircularProgressButton.IDLE_STATE_PROGRESS);

			txtEmailError.setVisibility(View.INVISIBLE);
			txtPinCodeError.setVisibility(View.INVISIBLE);
		} else if (state.getLoginState() == 1) {
			layoutNickname.setVisibility(View.INVISIBLE);
			layoutNickname.setEnabled(false);

			emailLayout.setVisibility(View.VISIBLE);
			emailLayout.setEnabled(true);

			txtMainMessage.setText(R.string.login_message_code);
			ViewAnimator.with(AnimationType.Pulse).duration(1000L).playOn(txtMainMessage);

			layoutPinCode.setVisibility(View.VISIBLE);
			layoutPinCode.setEnabled(true);
			editPinCode.getEditText().setEnabled(true);

			editEmail.getEditText().setEnabled(false);
			btnEmailSend.setProgress(CircularProgressButton.SUCCESS_STATE_PROGRESS);
			btnEmailSend.setEnabled(false);

			btnPinCode.setVisibility(View.VISIBLE);
			btnPinCode.setEnabled(true);
			btnPinCode.setProgress(CircularProgressButton.IDLE_STATE_PROGRESS);

			txtLoginCancel.setText(R.string.resend_code);
			txtLoginCancel.setVisibility(View.VISIBLE);

			txtEmailError.setVisibility(View.INVISIBLE);
			txtPinCodeError.setVisibility(View.INVISIBLE);

			// Restores the email saved by onSignInResult, so the locked field still shows it after
			// the activity is recreated.
			SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(this);
			String newEmail = settings.getString("email", "");
			if (!TextUtils.isEmpty(newEmail))
				editEmail.getEditText().setText(newEmail);
		} else {
			emailLayout.setVisibility(View.INVISIBLE);
			emailLayout.setEnabled(false);

			layoutNickname.setVisibility(View.VISIBLE);
			layoutNickname.setEnabled(true);

			txtMainMessage.setText(R.string.login_message_nickname);
			txtLoginCancel.setText(R.string.logout);

			txtNicknameError.setVisibility(View.INVISIBLE);
		}
	}

	private void showEmailInfoDialog() {
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
		// Shown on every launch until show_email_info is false; a missing preference counts as
		// true.
		if (preferences.getBoolean("show_email_info", true))
			ConfirmActionDialog.newInstance(getString(R.string.login_email_info_title), getString(R.string.login_email_info), true, false, new EmailInfoDialogListener(this))
				.show(getSupportFragmentManager(), "dialog_email_info");
	}

	private void submitEmail() {
		// Trimmed and lowercased before the check; an empty or invalid address does nothing and
		// shows no message.
		String email = editEmail.getEditText().getText().toString().trim().toLowerCase();
		if (!email.isEmpty() && EmailValidator.isValidEmail(email)) {
			editEmail.getEditText().setEnabled(false);
			btnEmailSend.setProgress(CircularProgressButton.INDETERMINATE_STATE_PROGRESS);
			// The reply arrives on onSignInResult, which either advances to the code step or
			// re-enables the form.
			session.signIn(email, this);
		}
	}

	private void submitPinCode() {
		String pinCode = editPinCode.getEditText().getText().toString();
		if (!pinCode.isEmpty()) {
			btnPinCode.setProgress(CircularProgressButton.INDETERMINATE_STATE_PROGRESS);
			editPinCode.getEditText().setEnabled(false);
			// The reply arrives on onIntResult.
			session.verifyCode(pinCode.trim(), this);
		}
	}

	private void submitNickname() {
		// Kept in the field before the call so onValidateResult can save the same value.
		nickname = editNickname.getEditText().getText().toString().trim();
		if (!nickname.isEmpty()) {
			btnNicknameSend.setProgress(CircularProgressButton.INDETERMINATE_STATE_PROGRESS);
			editNickname.getEditText().setEnabled(false);
			session.saveNickname(nickname, this);
		}
	}

	/**
	 * The same label reads resend in state 1 and logout in the other non-zero states, and both
	 * reset to state 0; from state 3 the email block, hidden there, zooms back in.
	 */
	private void cancelLogin() {
		if (state.getLoginState() == 3)
			ViewAnimator.with(AnimationType.ZoomIn).duration(1000L).playOn(emailLayout);

		state.setLoginState(0);
		updateLayoutForState();
	}

	private void showEmailValidationError() {
		Snackbar.make(findViewById(android.R.id.content), getString(R.string.login_email_validation_error), Snackbar.LENGTH_LONG)
				.setAction(android.R.string.ok, null).show();
	}

	private void scheduleNicknameStep() {
		handler.postDelayed(new ZoomOutEmailLayoutRunnable(this), 500);
	}

	@Override
	public void onSignInResult(int code, DeviceRegistration registration) {
		// 0 is success, -1 a rejected address, and any other code is reported as a network
		// problem.
		if (code == 0) {
			btnEmailSend.setProgress(CircularProgressButton.SUCCESS_STATE_PROGRESS);
			state.setLoginState(1);
			// Saves the field text as typed, not the trimmed lowercase form that was passed to
			// signIn.
			String email = editEmail.getEditText().getText().toString();
			PreferenceManager.getDefaultSharedPreferences(this).edit().putString("email", email).apply();
			updateLayoutForState();
			// Clears any earlier code so the new step starts empty.
			editPinCode.getEditText().setText("");
		} else if (code == -1) {
			btnEmailSend.setProgress(CircularProgressButton.ERROR_STATE_PROGRESS);
			btnEmailSend.setEnabled(false);
			// The button stays disabled in its error look for one second before
			// EnableEmailFormRunnable runs.
			handler.postDelayed(new EnableEmailFormRunnable(this), 1000);
			showEmailValidationError();
		} else {
			txtEmailError.setText(R.string.error_check_network);
			txtEmailError.setVisibility(View.VISIBLE);
			btnEmailSend.setProgress(CircularProgressButton.ERROR_STATE_PROGRESS);
			btnEmailSend.setEnabled(false);
			handler.postDelayed(new EnableEmailFormAltRunnable(this), 1000);
		}
	}

	@Override
	public void onIntResult(int state) {
		if (state == NotificationConstants.resultOk) {
			this.state.setLoginState(3);
			btnPinCode.setProgress(CircularProgressButton.SUCCESS_STATE_PROGRESS);
			btnPinCode.setEnabled(false);
			// The saved email is dropped once the code is accepted, since only the code step
			// restores it.
			PreferenceManager.getDefaultSharedPreferences(this).edit().remove("email").apply();
			// The nickname step begins 500 ms later through ZoomOutEmailLayoutRunnable, so the
			// success mark shows first.
			scheduleNicknameStep();
		} else {
			// resultRejected here means the code was wrong; any other failure is shown as a network
			// problem.
			if (state == NotificationConstants.resultRejected)
				txtPinCodeError.setText(R.string.error_code_invalid);
			else
				txtPinCodeError.setText(R.string.error_check_network);

			txtPinCodeError.setVisibility(View.VISIBLE);
			btnPinCode.setProgress(CircularProgressButton.ERROR_STATE_PROGRESS);
			btnPinCode.setEnabled(false);
			handler.postDelayed(new EnablePinCodeFormRunnable(this), 1000);
		}
	}

	@Override
	protected void onResumeFragments() {
		super.onResumeFragments();

		// Any code but SUCCESS means Play services are missing or unusable, so the platform's own
		// resolution dialog is shown.
		int errorCode = com.google.android.gms.common.GooglePlayServicesUtil.isGooglePlayServicesAvailable(this);
		if (errorCode != com.google.android.gms.common.ConnectionResult.SUCCESS)
			com.google.android.gms.common.GooglePlayServicesUtil.getErrorDialog(errorCode, this, 0).show();
	}

	@Override
	public void onValidateResult(int result) {
		if (result == NotificationConstants.resultOk) {
			// Saves the nickname captured at submit time before moving to state 4; finish removes
			// this screen so back does not return to it.
			PreferenceManager.getDefaultSharedPreferences(this).edit().putString("nickname_id", nickname).apply();
			btnNicknameSend.setProgress(CircularProgressButton.SUCCESS_STATE_PROGRESS);
			btnNicknameSend.setEnabled(false);
			state.setLoginState(4);
			startActivity(new Intent(this, SubGroupsActivity.class));
			finish();
		} else {
			btnNicknameSend.setProgress(CircularProgressButton.ERROR_STATE_PROGRESS);
			btnNicknameSend.setEnabled(false);
			txtNicknameError.setVisibility(View.VISIBLE);
			// statusConflict gets its own message; every other failure shows the network text.
			if (result == NotificationConstants.statusConflict)
				txtNicknameError.setText(R.string.nickname_conflict);
			else
				txtNicknameError.setText(R.string.error_check_network);

			handler.postDelayed(new EnableNicknameFormRunnable(this), 1000);
		}
	}

	@Override
	public void onClick(View view) {
		// A click within 1000 ms of the last accepted one is dropped: accepted at 5000 ms, a click
		// at 5600 is ignored and one at 6100 passes, since 6100 minus 5000 is 1100.
		if (SystemClock.elapsedRealtime() - lastClickTime < 1000)
			return;

		lastClickTime = SystemClock.elapsedRealtime();
		// force hide soft keyboard
		View currentFocus = getCurrentFocus();
		if (currentFocus != null) {
			InputMethodManager mgr = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			mgr.hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
		}

		// Only the four views given this listener in initViews reach here; any other id falls
		// through.
		switch (view.getId()) {
			case R.id.login_button_send_email:
				submitEmail();
				break;
			case R.id.login_label_cancel:
				cancelLogin();
				break;
			case R.id.login_button_send_pincode:
				submitPinCode();
				break;
			case R.id.login_button_send_nickname:
				submitNickname();
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestFeature must come before setContentView, which Android enforces by throwing
		// otherwise.
		getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_login);
		// Fills the @Bind fields that initViews and updateLayoutForState depend on.
		ButterKnife.bind(this);

		handler = new Handler();
		session = new AccountManager(this);
		state = new LoginStateStore(this);
		initViews();

		// Puts back the typed email and code after recreation and moves the cursor to the end of
		// each.
		if (savedInstanceState != null) {
			editEmail.getEditText().setText(savedInstanceState.getString("email"));
			editEmail.getEditText().setSelection(editEmail.getEditText().getText().length());
			editPinCode.getEditText().setText(savedInstanceState.getString("code"));
			editPinCode.getEditText().setSelection(editPinCode.getEditText().getText().length());
		}

		// The step shown comes from LoginStateStore, not from the saved bundle.
		updateLayoutForState();
		showEmailInfoDialog();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Asks NotificationHelper to cancel all notifications each time the screen resumes.
		new NotificationHelper(getApplicationContext()).cancelAllNotifications();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		outState.putInt("state", state.getLoginState());
		// Both input texts are read back in onCreate when the activity is recreated.
		outState.putString("email", editEmail.getEditText().getText().toString());
		outState.putString("code", editPinCode.getEditText().getText().toString());

		super.onSaveInstanceState(outState);
	}
}
