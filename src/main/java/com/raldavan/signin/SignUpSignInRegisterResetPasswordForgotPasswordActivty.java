/*
 * One form serves sign-in, sign-up, forgot password, reset password and profile editing. onCreate
 * wires the views, prefills a remembered login and picks the mode with normalise, and setMode
 * shows the fields that mode needs. submit checks the form for the current mode and starts a
 * MemberTask, which builds that mode's JSON body, posts it on a background thread and interprets
 * the answer on the UI thread. A successful sign-in, sign-up or edit goes through storeMember,
 * which writes the member into the client's stored preferences before the activity returns. The
 * busy flag stops a second request while one is running.
 */
package com.raldavan.signin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.raldavan.apptask.ServerConnection;
import com.raldavan.raldavan2018.ApplicationClass;
import com.raldavan.raldavan2018.R;
import com.raldavan.raldavan2018.writeRegistrationData;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import utils.ClientAuth;
import utils.NetworkCheck;

/**
 * The app's member screens against the data service's member profiles: sign in
 * (MemberProfilevalidate), sign up (MemberProfileinsert), forgot password and reset password.
 * Intent extras: "dialogtype" (Signin, Register/SignUp, ForgotPassword, ResetPassword), "from",
 * "reqestCode", "LoginMessage" (shown above the form). A successful sign-in or sign-up stores the
 * member for the client (writeRegistrationData) and ends with RESULT_OK and the extra
 * "result" = true; leaving without it ends with RESULT_CANCELED and "result" = false.
 */
public class SignUpSignInRegisterResetPasswordForgotPasswordActivty extends Activity {

	/**
	 * Mode values compared with equals throughout; normalise maps the loose "dialogtype" extra
	 * onto them.
	 */
	public static final String SIGN_IN = "Signin";
	public static final String REGISTER = "Register";
	public static final String FORGOT_PASSWORD = "ForgotPassword";
	public static final String RESET_PASSWORD = "ResetPassword";
	/** The signed-in member's own profile: its fields filled in, saved back to the profile. */
	public static final String EDIT_PROFILE = "EditModeProfile";

	/** Where forgotten passwords are asked for (the service answers and sends the mail). */
	public static final String ForgotPasswordUrl = ApplicationClass.EventsUrl + "event/UserProfile/ForgotPassword";

	/**
	 * Set by setMode. Each MemberTask copies the mode when it is created, so changing the mode
	 * while a request runs does not change how its answer is handled.
	 */
	private String mode = SIGN_IN;
	private TextView txtTitle, txtMessage, txtError;
	private EditText edUserName, edPassword, edConfirm, edNewPassword, edFirstName, edLastName, edCompany, edTitle,
			edPhone;
	private CheckBox chkRemember;
	private Button btnSubmit;
	private TextView txtToRegister, txtToSignIn, txtForgot, txtReset;
	private ProgressBar progress;
	/**
	 * True from onPreExecute to onPostExecute; submit returns while it is set.
	 */
	private boolean busy = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_signin);
		txtTitle = (TextView) findViewById(R.id.txt_signin_title);
		txtMessage = (TextView) findViewById(R.id.txt_login_message);
		txtError = (TextView) findViewById(R.id.txt_signin_error);
		edUserName = (EditText) findViewById(R.id.ed_username);
		edPassword = (EditText) findViewById(R.id.ed_password);
		edConfirm = (EditText) findViewById(R.id.ed_confirm_password);
		edNewPassword = (EditText) findViewById(R.id.ed_new_password);
		edFirstName = (EditText) findViewById(R.id.ed_first_name);
		edLastName = (EditText) findViewById(R.id.ed_last_name);
		edCompany = (EditText) findViewById(R.id.ed_company);
		edTitle = (EditText) findViewById(R.id.ed_title);
		edPhone = (EditText) findViewById(R.id.ed_phone);
		chkRemember = (CheckBox) findViewById(R.id.chk_remember);
		btnSubmit = (Button) findViewById(R.id.btn_submit);
		txtToRegister = (TextView) findViewById(R.id.txt_to_register);
		txtToSignIn = (TextView) findViewById(R.id.txt_to_signin);
		txtForgot = (TextView) findViewById(R.id.txt_forgot_password);
		txtReset = (TextView) findViewById(R.id.txt_reset_password);
		progress = (ProgressBar) findViewById(R.id.progress_signin);
		ImageView close = (ImageView) findViewById(R.id.img_close_signin);
		close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				cancel();
			}
		});
		btnSubmit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				submit();
			}
		});
		txtToRegister.setOnClickListener(modeLink(REGISTER));
		txtToSignIn.setOnClickListener(modeLink(SIGN_IN));
		txtForgot.setOnClickListener(modeLink(FORGOT_PASSWORD));
		txtReset.setOnClickListener(modeLink(RESET_PASSWORD));

		String message = getIntent().getStringExtra("LoginMessage");
		if (!TextUtils.isEmpty(message)) {
			txtMessage.setText(message);
			txtMessage.setVisibility(View.VISIBLE);
		}
		// A remembered login fills both fields and checks the remember box, so saving it again is
		// the default.
		ClientAuth remembered = writeRegistrationData.getClientUSER_PASS(this, ApplicationClass.ClientKey);
		if (remembered != null) {
			edUserName.setText(remembered.getUsername());
			edPassword.setText(remembered.getPassword());
			chkRemember.setChecked(true);
		}
		// In edit mode the form is also filled from the server; all other modes start empty apart
		// from the remembered login.
		setMode(normalise(getIntent().getStringExtra("dialogtype")));
		if (EDIT_PROFILE.equals(mode)) {
			new ProfileLoadTask().execute();
		}
	}

	/** The signed-in member's profile key for the client ("" when nobody is signed in). */
	private String memberKey() {
		return writeRegistrationData.checkPreferencesClientRegisterGetMemberProfileKEY(this, ApplicationClass.ClientKey);
	}

	/** The saved profile of an answer, with what the answer leaves out taken from the form. */
	private JSONObject editedProfile(JSONObject answer) {
		// Values in the answer take priority; form values fill only the fields the answer lacks.
		// The member key is added only when neither the profile's UserProfileKEY nor the answer's
		// PrimaryKey is present, because storeMember falls back to PrimaryKey itself.
		JSONObject profile = profileOf(answer);
		try {
			if (profile.optString(UserProfileConstants.UserProfileKEY, "").length() == 0
					&& answer.optString(UserProfileConstants.PrimaryKey, "").length() == 0) {
				profile.put(UserProfileConstants.UserProfileKEY, memberKey());
			}
			if (!profile.has(UserProfileConstants.FirstName)) {
				profile.put(UserProfileConstants.FirstName, text(edFirstName));
			}
			if (!profile.has(UserProfileConstants.LastName)) {
				profile.put(UserProfileConstants.LastName, text(edLastName));
			}
			if (!profile.has(UserProfileConstants.Employer)) {
				profile.put(UserProfileConstants.Employer, text(edCompany));
			}
			if (!profile.has(UserProfileConstants.Title)) {
				profile.put(UserProfileConstants.Title, text(edTitle));
			}
			if (!profile.has(UserProfileConstants.Phone)) {
				profile.put(UserProfileConstants.Phone, text(edPhone));
			}
		} catch (JSONException e) {
			// keep what the answer gave
		}
		return profile;
	}

	/** Fills the form with the signed-in member's profile (Event/UserProfile). */
	private class ProfileLoadTask extends AsyncTask<Void, Void, JSONObject> {
		@Override
		protected JSONObject doInBackground(Void... params) {
			try {
				// The query is built by plain concatenation of the client key and the member key.
				String text = ServerConnection.get(ApplicationClass.EventsUrl + "event/UserProfile?ClientKey="
						+ ApplicationClass.ClientKey + "&UserProfileKEY=" + memberKey());
				return profileOf(new JSONObject(text));
			} catch (Exception e) {
				// Any failure, whether network or a body that is not JSON, becomes null and shows
				// the load error.
				return null;
			}
		}

		@Override
		protected void onPostExecute(JSONObject profile) {
			// The activity may already be closing when the request ends; the form is then left
			// alone.
			if (isFinishing()) {
				return;
			}
			if (profile == null) {
				showError("The profile could not be loaded. Try again.");
				return;
			}
			// The user name field shows UserName, else Email, else stays empty.
			edUserName.setText(profile.optString(UserProfileConstants.UserName, profile.optString(UserProfileConstants.Email, "")));
			edFirstName.setText(profile.optString(UserProfileConstants.FirstName, ""));
			edLastName.setText(profile.optString(UserProfileConstants.LastName, ""));
			edCompany.setText(profile.optString(UserProfileConstants.Employer, ""));
			edTitle.setText(profile.optString(UserProfileConstants.Title, ""));
			edPhone.setText(profile.optString(UserProfileConstants.Phone, ""));
		}
	}

	private View.OnClickListener modeLink(final String m) {
		return new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setMode(m);
			}
		};
	}

	/**
	 * Spaces are removed and case is dropped before matching: "Sign Up" becomes "signup" and gives
	 * REGISTER, and "Forgot Password" gives FORGOT_PASSWORD. Null or anything unrecognised gives
	 * SIGN_IN.
	 */
	static String normalise(String dialogType) {
		if (dialogType == null) {
			return SIGN_IN;
		}
		String t = dialogType.replace(" ", "").toLowerCase();
		if (t.equals("register") || t.equals("signup")) {
			return REGISTER;
		}
		if (t.startsWith("forgot")) {
			return FORGOT_PASSWORD;
		}
		if (t.startsWith("reset")) {
			return RESET_PASSWORD;
		}
		if (t.startsWith("edit")) {
			return EDIT_PROFILE;
		}
		return SIGN_IN;
	}

	/**
	 * Any earlier error is hidden. The confirm field serves two modes: it confirms the password
	 * when registering and the new password when resetting, where the password field asks for the
	 * current one.
	 */
	public void setMode(String newMode) {
		mode = newMode;
		boolean register = REGISTER.equals(mode);
		boolean forgot = FORGOT_PASSWORD.equals(mode);
		boolean reset = RESET_PASSWORD.equals(mode);
		boolean edit = EDIT_PROFILE.equals(mode);
		txtError.setVisibility(View.GONE);
		txtTitle.setText(edit ? "Edit Profile" : register ? "Sign Up" : forgot ? "Forgot Password" : reset ? "Reset Password" : "Sign In");
		btnSubmit.setText(edit ? "Save" : register ? "Sign Up" : forgot ? "Send" : reset ? "Reset" : "Sign In");
		edUserName.setHint(register || forgot ? "E-mail" : "User name or e-mail");
		// In edit mode the user name cannot be changed; the save identifies the member by
		// memberKey instead.
		edUserName.setEnabled(!edit);
		edPassword.setVisibility(forgot || edit ? View.GONE : View.VISIBLE);
		edPassword.setHint(reset ? "Current password" : "Password");
		edConfirm.setVisibility(register || reset ? View.VISIBLE : View.GONE);
		edNewPassword.setVisibility(reset ? View.VISIBLE : View.GONE);
		int profileFields = register || edit ? View.VISIBLE : View.GONE;
		edFirstName.setVisibility(profileFields);
		edLastName.setVisibility(profileFields);
		edCompany.setVisibility(profileFields);
		edTitle.setVisibility(profileFields);
		edPhone.setVisibility(profileFields);
		chkRemember.setVisibility(SIGN_IN.equals(mode) ? View.VISIBLE : View.GONE);
		txtToRegister.setVisibility(register || edit ? View.GONE : View.VISIBLE);
		txtToSignIn.setVisibility(SIGN_IN.equals(mode) || edit ? View.GONE : View.VISIBLE);
		txtForgot.setVisibility(SIGN_IN.equals(mode) ? View.VISIBLE : View.GONE);
		txtReset.setVisibility(SIGN_IN.equals(mode) ? View.VISIBLE : View.GONE);
	}

	private void showError(String error) {
		txtError.setText(error);
		txtError.setVisibility(View.VISIBLE);
	}

	/**
	 * Trimmed text for names and user names; passwords are read untrimmed, so their spaces count.
	 */
	private static String text(EditText e) {
		return e.getText().toString().trim();
	}

	/** Checks the form and sends it. */
	void submit() {
		// A second tap during a request is ignored.
		if (busy) {
			return;
		}
		String user = text(edUserName);
		String pass = edPassword.getText().toString();
		if (user.length() == 0) {
			showError(FORGOT_PASSWORD.equals(mode) || REGISTER.equals(mode) ? "Enter your e-mail" : "Enter your user name");
			return;
		}
		// A password is required for sign-in, register and reset only.
		if (!FORGOT_PASSWORD.equals(mode) && !EDIT_PROFILE.equals(mode) && pass.length() == 0) {
			showError("Enter your password");
			return;
		}
		if (EDIT_PROFILE.equals(mode) && (text(edFirstName).length() == 0 || text(edLastName).length() == 0)) {
			showError("Enter your first and last name");
			return;
		}
		if (REGISTER.equals(mode)) {
			if (text(edFirstName).length() == 0 || text(edLastName).length() == 0) {
				showError("Enter your first and last name");
				return;
			}
			// The e-mail pattern is checked only when registering; forgot password accepts any
			// non-empty text.
			if (!android.util.Patterns.EMAIL_ADDRESS.matcher(user).matches()) {
				showError("Enter a valid e-mail");
				return;
			}
			if (!pass.equals(edConfirm.getText().toString())) {
				showError("The passwords don't match");
				return;
			}
		}
		if (RESET_PASSWORD.equals(mode)) {
			String newPass = edNewPassword.getText().toString();
			if (newPass.length() == 0) {
				showError("Enter the new password");
				return;
			}
			if (!newPass.equals(edConfirm.getText().toString())) {
				showError("The new passwords don't match");
				return;
			}
		}
		// The network is checked only after all form checks pass, so form errors show even when
		// offline.
		if (!NetworkCheck.checkNetworkConnection(this)) {
			showError("No network available");
			return;
		}
		txtError.setVisibility(View.GONE);
		// Parameters are user, password and new password; the last is empty outside reset mode and
		// is used only there.
		new MemberTask(mode).execute(user, pass, edNewPassword.getText().toString());
	}

	private void cancel() {
		// The caller gets "result" = false along with RESULT_CANCELED.
		Intent data = new Intent();
		data.putExtra("result", false);
		setResult(RESULT_CANCELED, data);
		finish();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back goes through cancel, so the caller always receives the "result" extra.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			cancel();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	// ------------------------------------------------------------------ service

	/** POSTs body as JSON to url and gives the answer, or null when it fails. */
	static JSONObject post(String url, JSONObject body) {
		try {
			String text = ServerConnection.post(url, body.toString());
			// An empty reply counts as success: it becomes {IsSuccess: true}.
			if (text.length() == 0) {
				return new JSONObject().put(UserProfileConstants.IsSuccess, true);
			}
			return new JSONObject(text);
		} catch (Exception e) {
			// Any failure gives null, which onPostExecute reports as an unreachable service.
			return null;
		}
	}

	/** The profile of an answer (first of "Profiles", or the answer itself). */
	static JSONObject profileOf(JSONObject answer) {
		// For {"Profiles":[{...}]} the first element is returned. If Profiles is missing, empty or
		// its first entry is not an object, the whole answer is returned.
		JSONArray profiles = answer.optJSONArray(UserProfileConstants.Profiles);
		if (profiles != null && profiles.length() > 0 && profiles.optJSONObject(0) != null) {
			return profiles.optJSONObject(0);
		}
		return answer;
	}

	private JSONObject validate(String user, String pass) throws Exception {
		JSONObject body = new JSONObject();
		body.put(UserProfileConstants.UserName, user);
		body.put(UserProfileConstants.Password, pass);
		body.put(UserProfileConstants.ClientKEY, ApplicationClass.ClientKey);
		// An empty event key is sent when no event is current.
		String eventKey = ((ApplicationClass) getApplication()).getCurrentEventKey();
		body.put(UserProfileConstants.EventKey, eventKey != null ? eventKey : "");
		return post(ApplicationClass.MemberProfilevalidate, body);
	}

	private class MemberTask extends AsyncTask<String, Void, JSONObject> {
		private final String taskMode;
		private String user, pass;

		MemberTask(String taskMode) {
			this.taskMode = taskMode;
		}

		@Override
		protected void onPreExecute() {
			// Runs on the UI thread before doInBackground, so busy is already set when submit
			// could run again.
			busy = true;
			progress.setVisibility(View.VISIBLE);
			btnSubmit.setEnabled(false);
		}

		@Override
		protected JSONObject doInBackground(String... params) {
			// Kept in fields so onPostExecute can store the login; reset mode replaces pass below.
			user = params[0];
			pass = params[1];
			try {
				if (SIGN_IN.equals(taskMode)) {
					return validate(user, pass);
				}
				if (REGISTER.equals(taskMode)) {
					// The e-mail serves as both user name and e-mail, and the profile is sent
					// wrapped in a one-element Profiles array.
					JSONObject profile = new JSONObject();
					profile.put(UserProfileConstants.UserName, user);
					profile.put(UserProfileConstants.Email, user);
					profile.put(UserProfileConstants.Password, pass);
					profile.put(UserProfileConstants.FirstName, text(edFirstName));
					profile.put(UserProfileConstants.LastName, text(edLastName));
					profile.put(UserProfileConstants.Employer, text(edCompany));
					profile.put(UserProfileConstants.Title, text(edTitle));
					profile.put(UserProfileConstants.Phone, text(edPhone));
					profile.put(UserProfileConstants.ClientKEY, ApplicationClass.ClientKey);
					JSONObject body = new JSONObject();
					body.put(UserProfileConstants.Profiles, new JSONArray().put(profile));
					return post(ApplicationClass.MemberProfileinsert, body);
				}
				if (EDIT_PROFILE.equals(taskMode)) {
					// Same insert call as sign-up, but keyed by the current member key and with no
					// password or user name.
					JSONObject profile = new JSONObject();
					profile.put(UserProfileConstants.UserProfileKEY, memberKey());
					profile.put(UserProfileConstants.FirstName, text(edFirstName));
					profile.put(UserProfileConstants.LastName, text(edLastName));
					profile.put(UserProfileConstants.Employer, text(edCompany));
					profile.put(UserProfileConstants.Title, text(edTitle));
					profile.put(UserProfileConstants.Phone, text(edPhone));
					profile.put(UserProfileConstants.ClientKEY, ApplicationClass.ClientKey);
					JSONObject body = new JSONObject();
					body.put(UserProfileConstants.Profiles, new JSONArray().put(profile));
					return post(ApplicationClass.MemberProfileinsert, body);
				}
				if (FORGOT_PASSWORD.equals(taskMode)) {
					JSONObject body = new JSONObject();
					body.put(UserProfileConstants.UserName, user);
					body.put(UserProfileConstants.Email, user);
					body.put(UserProfileConstants.ClientKEY, ApplicationClass.ClientKey);
					return post(ForgotPasswordUrl, body);
				}
				// Reset: the current password must be right; the profile then takes the new one.
				JSONObject valid = validate(user, pass);
				// A null or failed validation is returned unchanged, so onPostExecute shows its
				// message as for any other failure.
				if (valid == null || !valid.optBoolean(UserProfileConstants.IsSuccess, false)) {
					return valid;
				}
				// The key comes from the profile, else from PrimaryKey, else is empty.
				String key = profileOf(valid).optString(UserProfileConstants.UserProfileKEY,
						valid.optString(UserProfileConstants.PrimaryKey, ""));
				JSONObject profile = new JSONObject();
				profile.put(UserProfileConstants.UserProfileKEY, key);
				profile.put(UserProfileConstants.Password, params[2]);
				JSONObject body = new JSONObject();
				body.put(UserProfileConstants.Profiles, new JSONArray().put(profile));
				JSONObject answer = post(ApplicationClass.MemberProfileinsert, body);
				// Set after the save so that onPostExecute puts the new password in the sign-in
				// field; when the save failed it returns before using it.
				pass = params[2];
				return answer;
			} catch (Exception e) {
				return null;
			}
		}

		@Override
		protected void onPostExecute(JSONObject answer) {
			// Cleared before the isFinishing check, so the flag and button are restored in every
			// case.
			busy = false;
			progress.setVisibility(View.GONE);
			btnSubmit.setEnabled(true);
			if (isFinishing()) {
				return;
			}
			if (answer == null) {
				showError("The service could not be reached. Try again.");
				return;
			}
			// A missing IsSuccess counts as failure; the service's Message is shown when it has
			// one.
			if (!answer.optBoolean(UserProfileConstants.IsSuccess, false)) {
				String message = answer.optString(UserProfileConstants.Message, "");
				showError(message.length() > 0 ? message : "That did not work. Check what you entered.");
				return;
			}
			// No login is stored; the form returns to sign-in and the error view carries the
			// notice.
			if (FORGOT_PASSWORD.equals(taskMode)) {
				setMode(SIGN_IN);
				showError("If the e-mail belongs to a member, a message about the password is on its way.");
				return;
			}
			if (RESET_PASSWORD.equals(taskMode)) {
				setMode(SIGN_IN);
				edPassword.setText(pass);
				showError("Your password is changed. Sign in with the new one.");
				return;
			}
			if (EDIT_PROFILE.equals(taskMode)) {
				// The sender details that forms and schedules send follow the saved profile.
				ClientAuth auth = writeRegistrationData.getClientAuthObject(SignUpSignInRegisterResetPasswordForgotPasswordActivty.this,
						ApplicationClass.ClientKey);
				// The stored login is kept, not the typed one. Remember stays as it was, true only
				// if a remembered login exists.
				storeMember(SignUpSignInRegisterResetPasswordForgotPasswordActivty.this, editedProfile(answer),
						auth != null ? auth.getUsername() : user, auth != null ? auth.getPassword() : "",
						writeRegistrationData.getClientUSER_PASS(SignUpSignInRegisterResetPasswordForgotPasswordActivty.this,
								ApplicationClass.ClientKey) != null);
			} else {
				storeMember(SignUpSignInRegisterResetPasswordForgotPasswordActivty.this, answer, user, pass,
						chkRemember.isChecked());
			}
			Intent data = new Intent();
			data.putExtra("result", true);
			// The caller's request code and menu type are echoed back so it can resume what it was
			// doing.
			data.putExtra("reqestCode", getIntent().getIntExtra("reqestCode", 0));
			data.putExtra("menuType", getIntent().getStringExtra("menuType"));
			setResult(RESULT_OK, data);
			finish();
		}
	}

	/**
	 * Keeps the signed-in member for the client: the profile key and login (ClientMapping,
	 * ClientProfile), the sender details that schedules and forms send, and the login when it is
	 * to be remembered.
	 */
	public static void storeMember(Context c, JSONObject answer, String user, String pass, boolean remember) {
		// The key comes from the profile's UserProfileKEY, else the answer's PrimaryKey, else is
		// empty.
		JSONObject profile = profileOf(answer);
		String key = profile.optString(UserProfileConstants.UserProfileKEY, "");
		if (key.length() == 0) {
			key = answer.optString(UserProfileConstants.PrimaryKey, "");
		}
		String clientKey = ApplicationClass.ClientKey;
		String first = profile.optString(UserProfileConstants.FirstName, "");
		String last = profile.optString(UserProfileConstants.LastName, "");
		ClientAuth auth = new ClientAuth(key, user, pass, clientKey);
		auth.setFirstName(first);
		auth.setLastName(last);
		// When the profile has no e-mail, the user name is used.
		auth.setEmail(profile.optString(UserProfileConstants.Email, user));
		writeRegistrationData.saveClientMapping(c, clientKey, auth);
		// Unchecking remember deletes any login saved earlier.
		if (remember) {
			writeRegistrationData.saveClientUSER_PASS(c, clientKey, auth);
		} else {
			writeRegistrationData.deleteClientUSER_PASS(c, clientKey);
		}
		writeRegistrationData.saveClientMemprofileKey(c, key, clientKey);
		writeRegistrationData.saveClientMemprofileKeyForEventlist(c, key, clientKey);
		writeRegistrationData.saveClient(c, user, key, clientKey, pass);
		// The full name is trimmed, so a profile with only a first name stores that name with no
		// trailing space.
		writeRegistrationData.saveRegisterData(c, clientKey, (first + " " + last).trim(),
				profile.optString(UserProfileConstants.Employer, ""), profile.optString(UserProfileConstants.Email, user),
				profile.optString(UserProfileConstants.Phone, ""), profile.optString(UserProfileConstants.Title, ""),
				user, pass, profile.optString(UserProfileConstants.ProfileImage, ""), first, last,
				profile.optString(UserProfileConstants.NickName, ""));
		// Marks the session as signed in for the whole app once every value is saved.
		ApplicationClass.isUserLogout = false;
		((ApplicationClass) c.getApplicationContext()).setAuthenticatedSessionforClient(true);
	}
}
