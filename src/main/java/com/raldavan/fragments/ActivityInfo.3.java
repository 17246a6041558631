package com.raldavan.fragments;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.raldavan.apptask.GetDataFromServerTask;
import com.raldavan.apptask.PostDataToServerTask;
import com.raldavan.customlisteners.DataResponseListener;
import com.raldavan.raldavan2018.ActivityClassSingleton;
import com.raldavan.raldavan2018.ApplicationClass;
import com.raldavan.raldavan2018.BaseFragment;
import com.raldavan.raldavan2018.R;
import com.raldavan.raldavan2018.ScanActivity;
import com.raldavan.raldavan2018.writeRegistrationData;
import com.raldavan.models.ActivityLike;
import com.raldavan.signin.SignUpSignInRegisterResetPasswordForgotPasswordActivty;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import utils.NetworkCheck;
import utils.Theme;

public class ActivityInfo extends BaseFragment {

	View activityInfoView;
	private String Eventkey = null;
	private String SubjectName = null;
	private String ActivityKey = null;
	Theme thm = null;
	ImageView addto_checkin_Image;
	ActivityClassSingleton ActModel = null;
	boolean isUserLiked = false;
	int count = 0;
	String QuestionAccessCode = null;

	/**
	 * Opens the comment list for this activity on the fragment stack.
	 */
	public void displayCommentList() {
		Fragment commentFrag = DisplayAddCommentListFragment.newInstance(
				ActivityKey, SubjectName);
		mainFragmentActivity.pushFragments(commentFrag, true, true, false);
	}

	/**
	 * Returns true only when usercomment.json holds a non-empty "Keys" array under this
	 * ActivityKey. A missing file, empty content or a JSON error all yield false.
	 */
	private boolean isUserCommented() {
		boolean isExist = false;
		try {
			File filecmt = new File(getActivity().getFilesDir()
					+ "/"
					+ ApplicationClass.getInstance().getCurrentEventKey()
					+ "/usercomment.json");
			if (filecmt.exists()) {
				StringBuilder cmt = NetworkCheck.getStringFromJsonFile(
						getActivity(), ApplicationClass.getInstance()
								.getCurrentEventKey(), "usercomment");
				if (cmt != null && cmt.length() > 0) {
					JSONObject jobj;
					try {
						jobj = new JSONObject(cmt.toString());
						if (!jobj.isNull(ActivityKey)) {
							JSONArray jrray = jobj.getJSONObject(ActivityKey)
									.getJSONArray("Keys");
							if (jrray != null && jrray.length() > 0) {
								isExist = true;
							}
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}

				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return isExist;
	}

	public void onLikeIconClicked() {
		ActivityLike likemain = new ActivityLike();
		likemain.setEventKey(Eventkey);
		ActivityLike.ActivityLikes likedata = likemain.new ActivityLikes();
		likedata.setEntityKey(ActivityKey);
		// Sends the opposite of the current state. If already liked, like is 0 and deleted is
		// true; otherwise like is 1 and deleted is false.
		likedata.setLike(isUserLiked ? 0 : 1);
		likedata.setDeleted(isUserLiked ? true : false);

		String device_id = Settings.Secure.getString(getActivity()
				.getBaseContext().getContentResolver(),

		Settings.Secure.ANDROID_ID);
		likedata.setDeviceID(device_id);
		// Falls back to "" so the posted JSON carries an empty profile key instead of null for
		// users who are not registered.
		String UserProfileKey = TextUtils
				.isEmpty(writeRegistrationData
						.checkPreferencesClientRegisterGetMemberProfileKEY(
								getActivity(), ApplicationClass.ClientKey)) ? ""
				: writeRegistrationData
						.checkPreferencesClientRegisterGetMemberProfileKEY(
								getActivity(), ApplicationClass.ClientKey);
		likedata.setUserProfileKey(UserProfileKey);
		ArrayList<ActivityLike.ActivityLikes> list = new ArrayList<ActivityLike.ActivityLikes>();
		list.add(likedata);
		likemain.setActlist(list);
		Gson gson = new GsonBuilder().create();
		String postlikeData = gson.toJson(likemain);
		new PostDataToServerTask(getActivity(), ApplicationClass.ActivityLike,
				postlikeData, new DataResponseListener() {

					@Override
					public void getResponseData(String result) {
						// After the server accepts the like, the count is re-read and the local
						// SessionLike.json is toggled with shouldAdd true, so the icon follows the
						// new state.
						setSessionLikes(false, true);
					}
				}).execute();
	}

	// When shouldAdd is set, toggles this activity in SessionLike.json; updates the like icon either way.
	public boolean checkIsLiked(boolean shouldAdd) {
		boolean idLiked = false;
		try {
			File fileLike = new File(getActivity().getApplicationContext()
					.getFilesDir().toString(), "/" + Eventkey
					+ "/SessionLike.json");
			JSONObject jobj = new JSONObject();
			JSONArray jrray = new JSONArray();
			if (fileLike.exists()) {
				StringBuilder stringBuilder = NetworkCheck
						.getStringFromJsonFile(getActivity(), Eventkey,
								"SessionLike");
				if (stringBuilder != null && stringBuilder.length() > 0) {
					try {
						jobj = new JSONObject(stringBuilder.toString());
						jrray = jobj.getJSONArray("Likes");
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}

			}
			int index = jrray.length();
			ArrayList<String> al = new ArrayList<String>();
			int pos = 0;
			// Collects every stored key into al and remembers where ActivityKey was found. pos
			// stays 0 if the key is absent. It is only used for removal, and removal happens only
			// when the key is present.
			for (int i = 0; i < jrray.length(); i++) {
				al.add(jrray.get(i).toString());
				if (jrray.get(i).toString().equalsIgnoreCase(ActivityKey)) {
					pos = i;
				}
			}
			if (!al.contains(ActivityKey))
				idLiked = false;
			else
				idLiked = true;
			if (shouldAdd && !al.contains(ActivityKey)) {
				// Putting at index jrray.length() appends to the end. For example, with two stored
				// keys this writes slot 2.
				jrray.put(index, ActivityKey);
				idLiked = true;
			} else if (shouldAdd) {
				idLiked = false;
				jrray.remove(pos);
			}
			jobj.put("Likes", jrray);
			String s = jobj.toString();
			// Opened with append false, so the whole file is replaced by the freshly serialized
			// object each time.
			FileOutputStream fos_event_menu_json = new FileOutputStream(
					fileLike, false);
			fos_event_menu_json.write(s.getBytes());
			fos_event_menu_json.close();
			isUserLiked = idLiked;
			// The icon reflects the stored state. Blue means liked, grey means not liked.
			ImageView img_like = (ImageView) activityInfoView
					.findViewById(R.id.img_like);
			if (isUserLiked)
				img_like.setImageResource(R.drawable.blue_like);
			else
				img_like.setImageResource(R.drawable.grey_like);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return idLiked;
	}

	/**
	 * Fetches the like total for this activity and updates the label, then runs checkIsLiked with
	 * shouldAdd. Pass false to only refresh the icon, or true to also toggle the stored like.
	 */
	public void setSessionLikes(boolean isProgressVisible,
			final boolean shouldAdd) {
		final TextView txt_like = (TextView) activityInfoView
				.findViewById(R.id.txt_like);
		String likecounturl = ApplicationClass.ActivityLikeCount + Eventkey
				+ "&ActivityKey=" + ActivityKey;
		// The profile key is appended only for a registered client, so anonymous users get the
		// plain count URL.
		if (writeRegistrationData.checkPreferencesClientRegister(getActivity(),
				ApplicationClass.ClientKey)) {
			likecounturl += "&UserProfileKey="
					+ writeRegistrationData
							.checkPreferencesClientRegisterGetMemberProfileKEY(
									getActivity(), ApplicationClass.ClientKey);

		}
		new GetDataFromServerTask(getActivity(), likecounturl,
				isProgressVisible, new DataResponseListener() {

					@Override
					public void getResponseData(String result) {
						try {
							JSONObject likeObj = new JSONObject(result);
							JSONObject likeCount = likeObj
									.getJSONObject("LikeCount");
							count = likeCount.getInt("TotalCount");
							// Zero or a negative total shows a bare "Like". Otherwise the number
							// is shown, for example 3 gives "Like (3)".
							if (count > 0) {
								txt_like.setText("Like (" + count + ")");
							} else {
								txt_like.setText("Like");
							}
							// Runs only after the count parsed. A malformed response leaves both
							// the label and the icon unchanged.
							checkIsLiked(shouldAdd);
						} catch (Exception e) {
							e.printStackTrace();
						}

					}
				}).execute();
	}

	public void onSurveyItemClicked(View SurveyView) {
		Fragment fragment = new Survey();
		Bundle extras = new Bundle();
		extras.putString("SurveyType", "Session");
		extras.putString("Activityflag", "true");
		extras.putString("HeaderNmae", "");
		// The header defaults to "" and is replaced by the survey label only when settings exist
		// and the label passes nullCheck.
		if (ActModel.getActivitySetting() != null)
			if (NetworkCheck.nullCheck(ActModel.getActivitySetting()
					.getSAC_SurveyLabel()))
				extras.putString("HeaderNmae", ActModel.getActivitySetting()
						.getSAC_SurveyLabel());
		extras.putString("ActivityKey", ActivityKey);
		TextView txt_SMA_SurveyMappingKEY = (TextView) SurveyView
				.findViewById(R.id.txt_SMA_SurveyMappingKEY);
		TextView txt_SMA_ClientSurveyKEY = (TextView) SurveyView
				.findViewById(R.id.txt_SMA_ClientSurveyKEY);
		// The survey keys are read from hidden text views inside the clicked row, so each row must
		// contain both views.
		extras.putString("SMA_SurveyMappingKEY", txt_SMA_SurveyMappingKEY
				.getText().toString());
		extras.putString("SMA_ClientSurveyKEY", txt_SMA_ClientSurveyKEY
				.getText().toString());
		fragment.setArguments(extras);
		((ApplicationClass) getActivity().getApplication())
				.setQuestionCounter(-1);
		mainFragmentActivity.pushFragments(fragment, true, true, false);

	}

	private void startQRActivity() {
		// Check if the device's camera is available:
		if (isCameraAvailable()) {
			// Start QR Code Scanner Activity:
			Intent intent = new Intent(getActivity(), ScanActivity.class);
			// Request code 0 identifies the scanner result.
			startActivityForResult(intent, 0);
		} else {
			// If your device does not have a rear facing camera present, let the
			// user know:
			Toast.makeText(getActivity(), "Rear Facing Camera Unavailable",
					Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * rspcode is passed both as an extra and as the request code, so the result comes back under
	 * the same code. The flags are copied to finals for use in the click listener.
	 */
	private void showLoginOptions(final int rspcode, boolean isForLike,
			boolean isForComment) {
		final boolean isForLike_ = isForLike;
		final boolean isForCommnet_ = isForComment;
		final CharSequence[] items = { "Sign in as Attendee",
				"Sign in as Moderator" };
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setItems(items, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int item) {
				switch (item) {
				case 0:
					Intent ii = new Intent(getActivity(),
							SignUpSignInRegisterResetPasswordForgotPasswordActivty.class);
					ii.putExtra("dialogtype", "Signin");

					ii.putExtra("from", "");
					ii.putExtra("reqestCode", rspcode);
					ii.putExtra("LoginMessage",
							getActivity().getApplicationContext().getString(
									R.string.login_msg));
					startActivityForResult(ii, rspcode);
					break;
				case 1:
					// The moderator path compares against QuestionAccessCode, which must already
					// be set when this option is chosen.
					authenticateModerator(getActivity(), QuestionAccessCode,
							isForLike_, isForCommnet_);
					break;
				default:
					break;
				}
			}
		});
		AlertDialog alert = builder.create();
		alert.show();
	}

	/**
	 * Retry dialog for a wrong moderator code. "Try again" closes only this dialog and leaves the
	 * code entry open. Cancel closes both.
	 */
	void showAlertForWrongAccessCode(final Dialog Accessdialog) {

		final Dialog dialog = new Dialog(getActivity(), R.style.ThemeDialogCustom);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		try {
			dialog.getWindow().setBackgroundDrawableResource(
					android.R.color.transparent);
		} catch (Exception e1) {
			e1.printStackTrace();
		}

		dialog.setContentView(R.layout.dialog_box);
		dialog.setCancelable(true);
		Button okButton = (Button) dialog.findViewById(R.id.dialog_ok);
		okButton.setText("Try again");
		okButton.requestFocus();
		Button cancelButton = (Button) dialog.findViewById(R.id.dialog_cancel);
		okButton.setTextColor(thm.getHeaderBackColor());
		cancelButton.setVisibility(View.VISIBLE);
		cancelButton.setText("Cancel");
		cancelButton.setTextColor(thm.getHeaderBackColor());

		TextView title = (TextView) dialog.findViewById(android.support.design.R.id.title);
		TextView message = (TextView) dialog.findViewById(R.id.message);
		// The title is hidden, so only the message text is visible.
		title.setVisibility(View.GONE);
		title.setText("Error");
		message.setText("Invalid access code entered. Please try again.");
		okButton.setOnClickListener(new android.view.View.OnClickListener() {

			public void onClick(View v) {

				dialog.dismiss();
			}
		});
		cancelButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (Accessdialog != null) {
					Accessdialog.dismiss();
				}

				dialog.dismiss();
			}
		});

		dialog.show();
	}

	/**
	 * Same behaviour as showAlertForWrongAccessCode, with the check-in wording.
	 */
	void showAlertForWrongCheckinCode(final Dialog Accessdialog) {

		final Dialog dialog = new Dialog(getActivity(), R.style.ThemeDialogCustom);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		try {
			dialog.getWindow().setBackgroundDrawableResource(
					android.R.color.transparent);
		} catch (Exception e1) {
			e1.printStackTrace();
		}

		dialog.setContentView(R.layout.dialog_box);
		dialog.setCancelable(true);
		Button okButton = (Button) dialog.findViewById(R.id.dialog_ok);
		okButton.setText("Try again");
		okButton.requestFocus();
		Button cancelButton = (Button) dialog.findViewById(R.id.dialog_cancel);
		okButton.setTextColor(thm.getHeaderBackColor());
		cancelButton.setVisibility(View.VISIBLE);
		cancelButton.setText("Cancel");
		cancelButton.setTextColor(thm.getHeaderBackColor());

		TextView title = (TextView) dialog.findViewById(android.support.design.R.id.title);
		TextView message = (TextView) dialog.findViewById(R.id.message);
		title.setVisibility(View.GONE);
		title.setText("Error");
		message.setText("Invalid checkin code entered. Please try again.");
		okButton.setOnClickListener(new android.view.View.OnClickListener() {

			public void onClick(View v) {

				dialog.dismiss();
			}
		});
		cancelButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (Accessdialog != null) {
					Accessdialog.dismiss();
				}

				dialog.dismiss();
			}
		});

		dialog.show();
	}

	/**
	 * Shows a full-screen access-code dialog. Any exception while building it is swallowed, and
	 * then nothing is shown.
	 */
	public void authenticateModerator(final Context c, final String givenCode,
			final boolean isForLike, final boolean isForComment) {
		try {
			final Dialog Accessdialog = new Dialog(c,
					R.style.ThemeDialogCustom);
			try {
				Accessdialog.getWindow().setBackgroundDrawableResource(
						android.R.color.transparent);
			} catch (Exception e1) {
				e1.printStackTrace();
			}
			Accessdialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			Accessdialog.setContentView(R.layout.layout_access_code_for_qa);
			Accessdialog.setCancelable(true);
			Accessdialog.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.MATCH_PARENT);
			Button okButton = (Button) Accessdialog.findViewById(R.id.ok);
			okButton.requestFocus();

			ImageView cancelButton = (ImageView) Accessdialog
					.findViewById(R.id.cancel);

			final EditText meaasge = (EditText) Accessdialog
					.findViewById(R.id.ed_accesscode);

			TextView lbl_txt = (TextView) Accessdialog.findViewById(R.id.lbl_txt);
			if (isForComment) {
				lbl_txt.setText("You are about to login as a moderator to manage the comments submitted by attendees");
			}

			okButton.setOnClickListener(new android.view.View.OnClickListener() {

				public void onClick(View v) {
					InputMethodManager mgr = (InputMethodManager) c
							.getSystemService(Context.INPUT_METHOD_SERVICE);
					mgr.hideSoftInputFromWindow(meaasge.getWindowToken(), 0);

					String code = meaasge.getText().toString().trim();

					// Input is trimmed and compared case-insensitively, so " ABC " matches "abc".
					if (code.equalsIgnoreCase(givenCode)) {
						if (Accessdialog != null) {

							Accessdialog.dismiss();
							// Remember that the moderator is logged in for this activity
							String path = getActivity().getFilesDir() + "/"
									+ Eventkey;
							// Stores the activity key in ModeratorLogin.json so that the moderator
							// login is remembered per activity. The key is added only if it is not
							// already in the array, so repeated logins never duplicate it.
							File f = new File(path, "ModeratorLogin.json");
							JSONObject jobj = new JSONObject();
							JSONArray jrray = new JSONArray();
							if (f.exists()) {
								StringBuilder Actloginkeys = NetworkCheck
										.getStringFromJsonFile(getActivity(),
												Eventkey, "ModeratorLogin");
								if (Actloginkeys != null
										&& Actloginkeys.length() > 0) {
									try {
										jobj = new JSONObject(Actloginkeys
												.toString());
										// A parse failure is ignored and the file is rebuilt from
										// an empty object and array.
										jrray = jobj.getJSONArray("Keys");
									} catch (JSONException e) {
									}

								}
							}

							try {
								ArrayList<String> al = new ArrayList<String>();
								int index = jrray.length();

								for (int j = 0; j < jrray.length(); j++) {
									al.add(jrray.get(j).toString());
								}

								if (!al.contains(ActivityKey)) {
									jrray.put(index, ActivityKey);

								}
								jobj.put("Keys", jrray);

								String s = jobj.toString();
								FileOutputStream fos_event_menu_json = new FileOutputStream(
										f, false);
								fos_event_menu_json.write(s.getBytes());
								fos_event_menu_json.close();
							} catch (Exception e) {
								e.printStackTrace();
							}

							// After login, the pending action runs in priority order: like first,
							// then comments, and otherwise the Q&A screen.
							if (isForLike) {
								onLikeIconClicked();
							} else if (isForComment) {
								displayCommentList();
							} else {
								loadQAFragment("");
							}

						}

					} else {
						// Clears the field before showing the retry dialog. That dialog's Cancel
						// closes this one too.
						meaasge.setText("");
						showAlertForWrongAccessCode(Accessdialog);
					}

				}
			});
			cancelButton
			.setOnClickListener(new View.OnClickListener() {

				public void onClick(View v) {
					InputMethodManager mgr = (InputMethodManager) c
							.getSystemService(Context.INPUT_METHOD_SERVICE);

					mgr.hideSoftInputFromWindow(meaasge.getWindowToken(), 0);

					if (Accessdialog != null) {
						Accessdialog.dismiss();
					}

				}
			});
			// c is cast to Activity, so callers must pass an Activity context. The dialog is not
			// shown while that Activity is finishing.
			if (Accessdialog != null && !((Activity) c).isFinishing()) {
				Accessdialog.show();
			}
		} catch (Exception e) {

		}
	}

	/**
	 * Same layout as the moderator dialog, with the labels, hint and button text changed for
	 * check-in.
	 */
	public void sessionCheckedInCodeValidationDialog(final Context c,
			final String givenCode) {
		try {
			final Dialog Accessdialog = new Dialog(c,
					R.style.ThemeDialogCustom);
			try {
				Accessdialog.getWindow().setBackgroundDrawableResource(
						android.R.color.transparent);
			} catch (Exception e1) {
				e1.printStackTrace();
			}
			Accessdialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			Accessdialog.setContentView(R.layout.layout_access_code_for_qa);
			Accessdialog.setCancelable(true);
			Accessdialog.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.MATCH_PARENT);
			Button okButton = (Button) Accessdialog.findViewById(R.id.ok);
			okButton.requestFocus();

			ImageView cancelButton = (ImageView) Accessdialog
					.findViewById(R.id.cancel);

			final EditText meaasge = (EditText) Accessdialog
					.findViewById(R.id.ed_accesscode);
			meaasge.setHint("Enter check-in code.");
			TextView lbl_modlogin = (TextView) Accessdialog
					.findViewById(R.id.lbl_modlogin);
			lbl_modlogin.setText("");
			TextView lbl_txt = (TextView) Accessdialog.findViewById(R.id.lbl_txt);
			lbl_txt.setText("PLEASE ENTER CHECK-IN CODE.");
			okButton.setText("Check-in");
			okButton.setOnClickListener(new android.view.View.OnClickListener() {

				public void onClick(View v) {
					InputMethodManager mgr = (InputMethodManager) c
							.getSystemService(Context.INPUT_METHOD_SERVICE);
					mgr.hideSoftInputFromWindow(meaasge.getWindowToken(), 0);

					String code = meaasge.getText().toString().trim();

					// Uses the same trimmed, case-insensitive match as the moderator code.
					if (code.equalsIgnoreCase(givenCode)) {

						// The check-in is posted only when a network is present. Otherwise a
						// no-network message is shown, but the dialog still closes below.
						if (NetworkCheck.checkNetworkConnection(getActivity())) {
							new SessionCheckedIntask(ActivityKey, Eventkey,
									buildSessionCheckedInPostData(ActivityKey),
									new onPostResulthandler() {

										@Override
										public void onResultHandle(String result) {
											// The icon is updated only on a non-null result, and
											// it follows the stored check-in state rather than the
											// response body.
											if (result != null) {
												if (isSessionCheckedIn(ActivityKey)) {

													addto_checkin_Image
															.setImageResource(R.drawable.blue_checkedin);
												} else {
													addto_checkin_Image
															.setImageResource(R.drawable.grey_location);

												}
											}
										}
									}).execute();

						} else {
							noNetWorkMes();
						}
						// The dialog closes on any correct code, whether or not the request was
						// sent.
						if (Accessdialog != null) {
							Accessdialog.dismiss();
						}
					} else {
						meaasge.setText("");
						showAlertForWrongCheckinCode(Accessdialog);
					}

				}
			});
			cancelButton
			.setOnClickListener(new View.OnClickListener() {

				public void onClick(View v) {
					InputMethodManager mgr = (InputMethodManager) c
							.getSystemService(Context.INPUT_METHOD_SERVICE);

					mgr.hideSoftInputFromWindow(meaasge.getWindowToken(), 0);

					if (Accessdialog != null) {
						Accessdialog.dismiss();
					}

				}
			});
			if (Accessdialog != null && !((Activity) c).isFinishing()) {
				Accessdialog.show();
			}
		} catch (Exception e) {

		}
	}
}
