/*
 * Shows the signed-in member's profile for one event and lets them change their picture, category
 * interests and message-center opt-in. onCreate reads the event key and optional new-image extras,
 * styles the buttons from the theme, and calls setUserProfileLayout. That method binds the views,
 * wires the opt-in toggle, and starts JsonSettingsAndProfileDownloadTask, whose result goes to
 * setUserInfo to fill the name, contact, address and social sections. When image bytes and a path
 * arrived in the intent, setUserInfo also starts AsynForMemberRegistration, which uploads the
 * picture and then posts the profile JSON. A separate pair of callbacks loads category settings
 * and then the selected categories, and camera, gallery and edit results are requested through
 * MainFragmentsContainerActivity.mActivity.
 */
package com.raldavan.memodule;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.raldavan.connectionmodule.CategorySettingClass;
import com.raldavan.connectionmodule.Categorytask;
import com.raldavan.connectionmodule.ConnectionCatagoryDialogClass;
import com.raldavan.fragments.WebViewActivity;
import com.raldavan.raldavan2018.ApplicationClass;
import com.raldavan.raldavan2018.ApplicationResource;
import com.raldavan.raldavan2018.EventClass;
import com.raldavan.raldavan2018.EventsDataParser;
import com.raldavan.raldavan2018.MainFragmentsContainerActivity;
import com.raldavan.raldavan2018.MeetingCaddieBaseActivity;
import com.raldavan.raldavan2018.R;
import com.raldavan.raldavan2018.writeRegistrationData;
import com.raldavan.meetingcaddiedatabase.MeetingCaddieSQLiteHelper;
import com.raldavan.messagecenter.PubnubService;
import com.raldavan.models.CategoriesModel;
import com.raldavan.models.CategorySetting;
import com.raldavan.photoshare.Constants;
import com.raldavan.signin.SignUpSignInRegisterResetPasswordForgotPasswordActivty;
import com.raldavan.signin.UserProfileConstants;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.parse.ParseFile;
import com.parse.ParseUser;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;

import org.json.JSONArray;
import org.json.JSONObject;

import utils.FileUtils;
import utils.MenuNameValueSingleton;
import utils.MessageCenterSettingClass;
import utils.NetworkCheck;
import utils.SingletonObjects;
import utils.Theme;
import utils.UpdatePubnubStatusAsyncTask;

@SuppressLint("NewApi")
public class MyProfileActivity extends MeetingCaddieBaseActivity {
	/**
	 * Event key from the launching intent. It selects the theme, menu, message-center settings,
	 * category settings and the local opt-in row used by this screen.
	 */
	String ekey = null;
	Theme thm = null;
	boolean networkAvailable = false;
	boolean networkAvailableWithWifi = false;
	Bitmap currentUploadedBitmap = null;
	ImageView uploaded_image_view = null;
	/**
	 * First entry of the downloaded "Profiles" array, set in setUserInfo. It is handed to the
	 * upload task, which may add a new ProfileImage value to it before posting.
	 */
	JSONObject Profile = null;
	ApplicationResource AppResource = null;
	byte[] thumbnailArray;
	String username = "";
	ToggleButton togglebuttonToOnOffMessageCenterInMyProfile;
	TextView txtToggleButton, user_title, user_employer;
	RelativeLayout rl_optIn_out_toMessageCenter;
	/**
	 * Social page URLs filled by setUserInfo. Each stays null unless SocialInfo holds a value that
	 * passes nullCheck, and the four *ButtonEvent handlers open whatever value is held.
	 */
	String twitterUrl, LinkedinUrl, GooglePlusUrl, facebookUrl;
	/**
	 * Image bytes from the "imag" extra. When both this and path are set, the picture is decoded
	 * from these bytes and shown, and it is uploaded in place of the remote image.
	 */
	byte[] imag = null;
	TextView user_name, email, phone, address1, address2, address3,
			txt_city_state_zipcode;
	LinearLayout ll_email, ll_address;
	static final int CAMERA_PIC_REQUEST = 2;
	/**
	 * Local file path from the "path" extra. setUserInfo needs it to start the upload, and onPause
	 * sets it to null when it cancels a running upload.
	 */
	String path = null;

	MessageCenterSettingClass obj_message = null;// reference of bean class for
													// message center
	MenuNameValueSingleton menuobject = null;// reference of bean class for menu
												// category
	String loginUserKey = "";
	/**
	 * Running upload task, kept so that onPause can cancel it.
	 */
	AsynForMemberRegistration task = null;
	/**
	 * Raw category-settings JSON saved by the first category callback for the interest dialog. It
	 * stays null until that callback delivers a result.
	 */
	String CategorySetting = null;

	/* (non-Javadoc)
	 * @see com.raldavan.raldavan2018.MeetingCaddieBaseActivity#onCreate(android.os.Bundle)
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.me_module_myprofile_activity);

		
		AppResource = ApplicationResource
				.getInstance(getApplicationContext());

		networkAvailable = NetworkCheck
				.checkNetworkConnection(getApplicationContext());
		networkAvailableWithWifi = NetworkCheck
				.checkNetworkConnectionWithWifi(getApplicationContext());

		// The launching intent must carry extras, or the getString calls fail. ekey, path and imag
		// are each read independently and may be null.
		Bundle extras = getIntent().getExtras();
		ekey = extras.getString("ekey");
		path = extras.getString("path");
		imag = extras.getByteArray("imag");

		// The theme must be loaded before the button backgrounds below and setUserProfileLayout,
		// since both read colours from it.
		thm = Theme.getInstance(this, ekey);

		loginUserKey = writeRegistrationData
				.checkPreferencesClientRegisterGetMemberProfileKEY(this,
						ApplicationClass.ClientKey);
		menuobject = MenuNameValueSingleton.getMenu_instance(this, ekey);
		obj_message = MessageCenterSettingClass.getMessageSetting(this, ekey);

		final Button editImageView = (Button) findViewById(R.id.editImageView);
		final Button btn_email = (Button) findViewById(R.id.btn_email);
		final Button btn_interest = (Button) findViewById(R.id.btn_interest);
		// Versions newer than ICE_CREAM_SANDWICH_MR1 use setBackground; older ones fall back to
		// the deprecated setBackgroundDrawable for the same rounded gradient.
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
			editImageView
					.setBackground(thm.getGradientStaticColorWithRound());
			btn_email.setBackground(thm.getGradientStaticColorWithRound());
			btn_interest.setBackground(thm.getGradientStaticColorWithRound());
		} else {
			editImageView.setBackgroundDrawable(thm
					.getGradientStaticColorWithRound());
			btn_email
					.setBackgroundDrawable(thm.getGradientStaticColorWithRound());
			btn_interest
					.setBackgroundDrawable(thm.getGradientStaticColorWithRound());

		}
		// Binds views, sets up the opt-in toggle and may start the profile download. The category
		// requests below run on their own and find their views by ID when their results arrive.
		this.setUserProfileLayout();

		// Category loading has two steps. The settings JSON comes first, and only if it enables
		// categories is the category list requested; each result arrives as a JSON string in a
		// callback.
		new CategorySettingClass(this, ekey,
				new CategorySettingClass.categorySetting() {
					@Override
					public void onCatagoryResult(final String Result) {
						if (Result != null) {

							// Saved before parsing, so the interest dialog receives the raw
							// settings even when the section stays hidden.
							CategorySetting = Result;

							Gson gson = new GsonBuilder().create();
							final CategorySetting setting = gson.fromJson(Result,
									CategorySetting.class);
							// The section label and category block are made visible only when the
							// settings parse and isDisplayCategories is true. Otherwise they keep
							// their layout visibility.
							if (setting != null
									&& setting.getCategorySettings() != null
									&& setting.getCategorySettings()
											.isDisplayCategories()) {

								TextView lbl_choseinter = (TextView) MyProfileActivity.this
										.findViewById(R.id.lbl_choseinter);
								lbl_choseinter.setVisibility(View.VISIBLE);
								if (setting.getCategorySettings()
										.getCategorySectionLabel() != null) {
									lbl_choseinter
											.setText(setting
													.getCategorySettings()
													.getCategorySectionLabel()
													.trim());
								}

								LinearLayout lay_catsec = (LinearLayout) MyProfileActivity.this
										.findViewById(R.id.lay_catsec);
								lay_catsec.setVisibility(View.VISIBLE);

								// Second request: fetches the category list, including each
								// entry's selected flag, for this event.
								new Categorytask(MyProfileActivity.this, ekey,
										new Categorytask.categoryReceviced() {
											@Override
											public void onCatagoryResult(
													final String jsonRespString) {
												if (jsonRespString != null) {
													TextView txt_category = (TextView) MyProfileActivity.this
															.findViewById(R.id.txt_category);
													TextView txt_sep = (TextView) MyProfileActivity.this
															.findViewById(R.id.txt_sep);
													Gson gson = new GsonBuilder()
															.create();
													CategoriesModel categoriesModel = gson
															.fromJson(
																	jsonRespString,
																	CategoriesModel.class);
													if (categoriesModel != null
															&& categoriesModel
																	.getCategorieseslist() != null) {

														// Appends the names of selected categories,
														// separated by commas. For example, selected "Golf"
														// and "Music" give "Golf, Music". The comma is added
														// only when the view already has text, including
														// text it held before this callback.
														for (CategoriesModel.Categories cat : categoriesModel
																.getCategorieseslist()) {

															if (cat.isSelected()) {

																if (txt_category
																		.getText()
																		.toString()
																		.length() > 0) {
																	txt_category
																			.append(", ");
																}
																txt_category
																		.append(cat.getCategory());
															}

														}
													}
													// If nothing was appended, the category view and
													// separator still become visible, and the view shows
													// the settings' no-category label when one is
													// provided.
													if (TextUtils
															.isEmpty(txt_category
																	.getText()
																	.toString())) {
														txt_sep.setVisibility(View.VISIBLE);
														txt_category
																.setVisibility(View.VISIBLE);
														if (setting
																.getCategorySettings()
																.getNoCategoryTextboxLabel() != null) {
															txt_category
																	.setText(setting
																			.getCategorySettings()
																			.getNoCategoryTextboxLabel());
														}

													} else {
														txt_category
																.setVisibility(View.VISIBLE);
														txt_sep.setVisibility(View.VISIBLE);
													}

												}

											}
										}).execute();
							}

						}
					}
				}).execute();

	}

	/**
	 * Click handler for the interest, gallery, edit and email buttons, chosen by view ID; any
	 * other ID does nothing.
	 */
	public void onViewClick(View v) {

		switch (v.getId()) {
		case R.id.btn_interest:
			ConnectionCatagoryDialogClass dialogClass = new ConnectionCatagoryDialogClass(
					this);
			TextView txt_category = (TextView) findViewById(R.id.txt_category);
			TextView txt_sep = (TextView) findViewById(R.id.txt_sep);
			// Hands over the category view, the separator and the saved settings JSON.
			// CategorySetting is still null if the settings callback has not yet delivered a
			// result.
			dialogClass.displayMyProfileCategoryDialog(txt_category, txt_sep,
					CategorySetting);
			break;
		case R.id.img_gallery:
			this.showDialogs();
			break;
		case R.id.editImageView: {
			// Opens the sign-in/profile activity in edit mode. It is started from the container
			// activity with request code 3333, so the result is delivered there, not here.
			Intent i = new Intent(this,
					SignUpSignInRegisterResetPasswordForgotPasswordActivty.class);
			i.putExtra("dialogtype", "EditModeProfile");
			i.putExtra("from", "");
			i.putExtra("reqestCode", 3333);
			MainFragmentsContainerActivity.mActivity.startActivityForResult(i,
					3333);
			break;
		}

		// Builds an HTML contact summary from the text currently shown in the name, title,
		// employer, email and phone views and sends it with ACTION_SEND. Fields rejected by
		// nullCheck are left out.
		case R.id.btn_email: {
			final Intent ii = new Intent(android.content.Intent.ACTION_SEND);
			ii.putExtra(android.content.Intent.EXTRA_SUBJECT,
					"Contact Information");
			StringBuffer sb = new StringBuffer("<html><body>");

			if (NetworkCheck.nullCheck(user_name.getText().toString())) {
				final String Name = user_name.getText().toString();
				sb.append("<font >Name: <b><big>" + Name
						+ "</big></b></font><br/><br/>");
			}
			if (NetworkCheck.nullCheck(user_title.getText().toString())) {
				final String Title = user_title.getText().toString();
				sb.append("<font>Title: <b>" + Title + "</b></font><br/><br/>");
			}
			if (NetworkCheck.nullCheck(user_employer.getText().toString())) {
				final String Comp = user_employer.getText().toString();
				sb.append("<font>Employer: <b>" + Comp
						+ "</b></font><br/><br/>");
			}
			if (NetworkCheck.nullCheck(email.getText().toString())) {
				final String Email = email.getText().toString();
				sb.append("<font>Email: <b>" + Email + "</b></font><br/><br/>");
			}
			if (NetworkCheck.nullCheck(phone.getText().toString())) {
				final String Ph = phone.getText().toString();
				sb.append("<font>Phone: <b>" + Ph + "</b></font><br/>");
			}
			// Html.fromHtml turns the markup into styled text, so the body carries bold and
			// enlarged spans rather than literal tags.
			ii.putExtra(Intent.EXTRA_TEXT, Html.fromHtml(sb.toString()));
			ii.setType("plain/text");
			startActivity(ii);
			break;
		}

		default:
			break;
		}
	}

	/**
	 * This method is use to parse data and set
	 */
	@SuppressWarnings("deprecation")
	private void setUserProfileLayout() {
		// Every step runs inside one try with an empty catch. Any exception, such as a null theme
		// or missing view, silently skips the remaining setup, including the profile download.
		try {
			uploaded_image_view = (ImageView) findViewById(R.id.user_image);
			email = (TextView) findViewById(R.id.email);
			((ApplicationClass) getApplication())
					.setImageObject(uploaded_image_view);
			// *** Setting Views ***//
			phone = (TextView) findViewById(R.id.phone);
			address1 = (TextView) findViewById(R.id.address1);
			address2 = (TextView) findViewById(R.id.address2);
			address3 = (TextView) findViewById(R.id.address3);
			txt_city_state_zipcode = (TextView) findViewById(R.id.txt_city_state_zipcode);
			rl_optIn_out_toMessageCenter = (RelativeLayout) findViewById(R.id.rl_optIn_out_toMessageCenter);
			txtToggleButton = (TextView) findViewById(R.id.txtToggleButton);
			togglebuttonToOnOffMessageCenterInMyProfile = (ToggleButton) findViewById(R.id.togglebuttonToOnOffMessageCenterInMyProfile);
			user_name = (TextView) findViewById(R.id.user_name);
			user_name.setTextColor(thm.getItemHeaderForeColor());
			user_employer = (TextView) findViewById(R.id.user_employer);
			user_title = (TextView) findViewById(R.id.user_title);
			// The opt-in row and its separator appear only when the menu has a MessageCenter entry
			// and the message-center settings allow display on the profile.
			if (menuobject.isMenuAvailable("MessageCenter")
					&& obj_message.isDisplayOnProfile()) {
				TextView chat_separator = (TextView) findViewById(R.id.chat_separator);
				chat_separator.setVisibility(LinearLayout.VISIBLE);

				rl_optIn_out_toMessageCenter.setVisibility(View.VISIBLE);

			}
			/* get the message center opt in / opt out status from the local database */
			MeetingCaddieSQLiteHelper msh = new MeetingCaddieSQLiteHelper(this);
			// A status of 1 means opted in, so the label offers opting out and the toggle starts
			// checked. Any other value shows the opt-in label with the toggle unchecked.
			int statusFlag = msh.get_message_center_status(this, ekey,
					loginUserKey);

			if (statusFlag == 1) {
				txtToggleButton.setText(obj_message.getProfileOptOutLabel());
				togglebuttonToOnOffMessageCenterInMyProfile.setChecked(true);
			} else {
				txtToggleButton.setText(obj_message.getProfileOptInLabel());
				togglebuttonToOnOffMessageCenterInMyProfile.setChecked(false);
			}

			// A click listener sees the toggle after it has already flipped, so isChecked is the
			// requested new state. When a request cannot be honoured, the handler sets the old
			// state back in code, which does not fire this click listener again.
			togglebuttonToOnOffMessageCenterInMyProfile
					.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							ToggleButton tb = (ToggleButton) v;
							boolean isChecked = tb.isChecked();
							// Opting in needs a network connection and the stored member key among
							// the SingletonObjects keys. Without network the toggle silently
							// reverts to off; a non-attendee also gets a centred toast.
							if (isChecked) {
								if (NetworkCheck.checkNetworkConnection(MyProfileActivity.this)) {
									if (isAttendee(writeRegistrationData
											.checkPreferencesClientRegisterGetMemberProfileKEY(
													MyProfileActivity.this,
													ApplicationClass.ClientKey))) {
										SingletonObjects obj = SingletonObjects
												.get_Objects(MyProfileActivity.this,
														ekey);

										obj.getValue();
										// Sends opt-in status 1 for this event in the background.
										new UpdatePubnubStatusAsyncTask(
												MyProfileActivity.this, ekey,
												null, 1).execute();

										// update the opt in of the event
										EventClass EC = ((ApplicationClass) getApplication())
												.getEc();
										EC.setOpt_in("1");
										EventsDataParser edp = new EventsDataParser(
												MyProfileActivity.this);
										edp.parseEvent(EC);

										// store the user's opt in in sqlite
										MeetingCaddieSQLiteHelper msh = new MeetingCaddieSQLiteHelper(
												MyProfileActivity.this);

										// Deleting any existing row before inserting leaves the
										// event and user pair with a fresh row holding 1, whether
										// or not a row existed before.
										if (msh.isRecordAvailableForEventAndUserAtMessageCenter(
												MyProfileActivity.this, ekey,
												loginUserKey)) {
											msh.delete_message_center_status(
													MyProfileActivity.this,
													ekey, loginUserKey);
											msh.insert_message_center_status(
													MyProfileActivity.this, 1,
													ekey, loginUserKey);
										} else {
											msh.insert_message_center_status(
													MyProfileActivity.this, 1,
													ekey, loginUserKey);
										}

										// *---stop Pubnub service--*
										Intent serviceIntent = new Intent(
												MyProfileActivity.this,
												PubnubService.class);
										// The Pubnub service is stopped and started again with the
										// same intent, so it restarts after the opt-in status has
										// changed.
										stopService(serviceIntent);

										// *---start Pubnub service--*
										startService(serviceIntent);
										txtToggleButton.setText(obj_message
												.getProfileOptOutLabel());
									} else {
										Toast toast = Toast
												.makeText(
														MyProfileActivity.this,
														"You are not registered for this event.",
														Toast.LENGTH_LONG);
										toast.setGravity(Gravity.CENTER, 0, 0);
										toast.show();

										tb.setChecked(false);
									}
								} else {
									tb.setChecked(false);
								}
							} else {
								// Opting out follows the opt-in path with status 0 but skips the
								// attendee check, and it writes SQLite before updating the event.
								// Without network the toggle is put back to checked.
								if (NetworkCheck.checkNetworkConnection(MyProfileActivity.this)) {
									SingletonObjects obj = SingletonObjects.get_Objects(
											MyProfileActivity.this, ekey);
									obj.getValue();
									// Any exception from starting the status task is swallowed, so
									// the local opt-out is still stored and the service is still
									// restarted.
									try {
										new UpdatePubnubStatusAsyncTask(
												MyProfileActivity.this, ekey,
												null, 0).execute();
									} catch (Exception ce) {
									}

									// store the user's opt out in sqlite
									MeetingCaddieSQLiteHelper msh = new MeetingCaddieSQLiteHelper(
											MyProfileActivity.this);
									if (msh.isRecordAvailableForEventAndUserAtMessageCenter(
											MyProfileActivity.this, ekey,
											loginUserKey)) {
										msh.delete_message_center_status(
												MyProfileActivity.this, ekey,
												loginUserKey);
										msh.insert_message_center_status(
												MyProfileActivity.this, 0,
												ekey, loginUserKey);
									} else {
										msh.insert_message_center_status(
												MyProfileActivity.this, 0,
												ekey, loginUserKey);
									}
									// update the opt in of the event
									EventClass EC = ((ApplicationClass) getApplication())
											.getEc();
									EC.setOpt_in("0");
									EventsDataParser edp = new EventsDataParser(
											MyProfileActivity.this);
									edp.parseEvent(EC);
									// *---stop Pubnub service--*
									Intent serviceIntent = new Intent(
											MyProfileActivity.this,
											PubnubService.class);
									stopService(serviceIntent);

									// *---start Pubnub service--*
									startService(serviceIntent);
									txtToggleButton.setText(obj_message
											.getProfileOptInLabel());
								} else {
									tb.setChecked(true);
								}
							}

						}

					});

			// Check for network connectivity for Json Request for Profile
			// data
			if (networkAvailable && networkAvailableWithWifi) {
				if (NetworkCheck
						.nullCheck(writeRegistrationData
								.checkPreferencesClientRegisterGetMemberProfileKEY(
										this, ApplicationClass.ClientKey))) {
					// To load profile from Remote Api
					new JsonSettingsAndProfileDownloadTask().execute();
				}
			} else {
				// Otherwise shows the localized no-network title and message, joined by a newline,
				// with English fallbacks.
				showMessage(AppResource.getValue("APP.NoNetworkTitle", "Alert")
						+ "\n"
						+ AppResource.getValue("APP.NoNetworkMessage",
								"No network avalible"));
			}
		} catch (Exception e) {
		}
	}

	/**
	 * This Method is use to set UI components of my profile screen.
	 * 
	 * @param result
	 */
	private void setUserInfo(String result) {
		// Expects a "Profiles" array, using its first entry, and a "Settings" object. A missing
		// key throws into the empty catch and leaves the rest of the screen unfilled.
		try {
			JSONObject MemberJsonObject = new JSONObject(result);
			JSONArray MemberJsonArray = MemberJsonObject
					.getJSONArray("Profiles");

			Profile = MemberJsonArray.getJSONObject(0);
			// Starts the upload when new image bytes and a path came in. If either network flag is
			// false, the method returns here before anything is displayed.
			if (Profile != null && imag != null && path != null) {
				if (!networkAvailable || !networkAvailableWithWifi) {
					return;
				}
				task = new AsynForMemberRegistration(path);
				task.execute(Profile);
			}
			JSONObject SettingsMemberProfile = MemberJsonObject
					.getJSONObject("Settings");
			// Intent image bytes take priority and are shown directly. Otherwise the remote
			// picture is loaded through the image loader.
			if (imag != null && path != null) {
				Bitmap bitmap = BitmapFactory.decodeByteArray(imag, 0,
						imag.length);
				uploaded_image_view.setImageBitmap(bitmap);
			} else {
				if (NetworkCheck.nullCheckWithField(Profile, "ProfileImage")) {
					// Both disk and memory caches are cleared before loading, so a picture
					// replaced on the server under the same name is fetched again rather than
					// served from cache.
					imageLoader.clearDiscCache();
					imageLoader.clearMemoryCache();
					String ProfileImage = Profile.getString("ProfileImage");
					if (ProfileImage != null && !ProfileImage.equals("")) {
						// Backslashes in the stored path become forward slashes before it is
						// appended to the base download URL. For example, "img\a.jpg" becomes
						// "img/a.jpg".
						ProfileImage = ProfileImage.replace("\\", "/");
						DisplayImageOptions options = new DisplayImageOptions.Builder()
								.showImageForEmptyUri(R.drawable.dummyperson)
								.showImageOnFail(R.drawable.dummyperson)
								.cacheInMemory(true).cacheOnDisc(true)
								.considerExifParams(true)
								.bitmapConfig(Bitmap.Config.RGB_565).build();
						imageLoader.displayImage(
								ApplicationClass.ProfileImageDownloadBaseUrl
										+ ProfileImage, uploaded_image_view,
								options);
					}
				}
			}
			// check for Social URLs
			JSONObject SocilaObj = Profile
					.getJSONObject(UserProfileConstants.SocialInfo);
			// Becomes true when at least one social URL passes nullCheck; each passing URL is also
			// stored in its field.
			boolean displaySocial = false;
			if (NetworkCheck.nullCheck(SocilaObj
					.getString(UserProfileConstants.TwitterPageURL))) {
				displaySocial = true;
				twitterUrl = SocilaObj
						.getString(UserProfileConstants.TwitterPageURL);
			}
			if (NetworkCheck.nullCheck(SocilaObj
					.getString(UserProfileConstants.FacebookPageURL))) {
				displaySocial = true;
				facebookUrl = SocilaObj
						.getString(UserProfileConstants.FacebookPageURL);
			}
			if (NetworkCheck.nullCheck(SocilaObj
					.getString(UserProfileConstants.GooglePlusPageURL))) {
				displaySocial = true;
				GooglePlusUrl = SocilaObj
						.getString(UserProfileConstants.GooglePlusPageURL);
			}
			if (NetworkCheck.nullCheck(SocilaObj
					.getString(UserProfileConstants.LinkedInPageURL))) {
				displaySocial = true;
				LinkedinUrl = SocilaObj
						.getString(UserProfileConstants.LinkedInPageURL);
			}
			// check from the settings whether social urls are displayable or not
			if (NetworkCheck.nullCheckWithField(SettingsMemberProfile,
					"DisplaySocialInfo")) {
				try {
					if (SettingsMemberProfile.getString("DisplaySocialInfo")
							.equals("0")) {
						displaySocial = false;
					}else{
						displaySocial = true;
					}
				} catch (Exception e) {

				}
			}

			// Each icon is scaled with NetworkCheck.getBitmap using the display metrics. Buttons
			// without a URL stay visible but are disabled and get no active background.
			if (displaySocial) {
				try {
					DisplayMetrics metrics = new DisplayMetrics();
					getWindowManager().getDefaultDisplay().getMetrics(metrics);
					LinearLayout follow_me_layout = (LinearLayout) findViewById(R.id.ll_follow_me_button_layout);
					follow_me_layout.setVisibility(View.VISIBLE);
					ImageButton facebook = (ImageButton) findViewById(R.id.user_facebook);
					Bitmap facebookicon = BitmapFactory.decodeResource(
							getApplicationContext().getResources(),
							R.drawable.social_facebook);
					Drawable fd = new BitmapDrawable(getResources(),
							NetworkCheck.getBitmap(facebookicon, metrics));
					facebook.setImageDrawable(fd);
					if (NetworkCheck.nullCheck(facebookUrl)) {
						facebook.setClickable(true);
						facebook.setEnabled(true);
						facebook.setBackgroundResource(R.drawable.facebook_button_back_draw_active);
					} else {
						facebook.setClickable(false);
						facebook.setEnabled(false);
					}

					ImageButton googleplus = (ImageButton) findViewById(R.id.user_googleplus);
					Bitmap googleplusicon = BitmapFactory.decodeResource(
							getApplicationContext().getResources(),
							R.drawable.social_gplus);
					Drawable gd = new BitmapDrawable(getResources(),
							NetworkCheck.getBitmap(googleplusicon, metrics));
					googleplus.setImageDrawable(gd);
					if (NetworkCheck.nullCheck(GooglePlusUrl)) {
						googleplus.setClickable(true);
						googleplus.setEnabled(true);
						googleplus.setBackgroundResource(R.drawable.google_plus_back_button_active);
					} else {
						googleplus.setClickable(false);
						googleplus.setEnabled(false);
					}

					ImageButton Linkedin = (ImageButton) findViewById(R.id.user_linkedin);
					Bitmap Linkedinicon = BitmapFactory.decodeResource(
							getApplicationContext().getResources(),
							R.drawable.social_linkedin);
					Drawable ld = new BitmapDrawable(getResources(),
							NetworkCheck.getBitmap(Linkedinicon, metrics));
					Linkedin.setImageDrawable(ld);
					if (NetworkCheck.nullCheck(LinkedinUrl)) {
						Linkedin.setClickable(true);
						Linkedin.setEnabled(true);
						Linkedin.setBackgroundResource(R.drawable.linkedin_button_back_draw_active);
					} else {
						Linkedin.setClickable(false);
						Linkedin.setEnabled(false);
					}
					ImageButton Twitter = (ImageButton) findViewById(R.id.user_twitter);
					Bitmap Twittericon = BitmapFactory.decodeResource(
							getApplicationContext().getResources(),
							R.drawable.social_twitter);
					Drawable td = new BitmapDrawable(getResources(),
							NetworkCheck.getBitmap(Twittericon, metrics));
					Twitter.setImageDrawable(td);
					if (NetworkCheck.nullCheck(twitterUrl)) {
						Twitter.setClickable(true);
						Twitter.setEnabled(true);
						Twitter.setBackgroundResource(R.drawable.twitter_button_draw_active);
					} else {
						Twitter.setClickable(false);
						Twitter.setEnabled(false);
					}
				} catch (Exception ex) {
					// Do Nothing
				}
			}

			

			// Show email and phone when available
			boolean showeph=false;
			// Email and phone each show their icon and text when present. Either one also makes
			// the shared container visible.
			if (NetworkCheck.nullCheckWithField(Profile, "Email")) {
				email.setVisibility(View.VISIBLE);
				ImageView img_email = (ImageView) findViewById(R.id.img_email);
				img_email.setVisibility(View.VISIBLE);
				email.setText(Profile.getString("Email"));
				showeph=true;
			}
			if (NetworkCheck.nullCheckWithField(Profile, "Phone")) {
				phone.setVisibility(View.VISIBLE);
				ImageView img_ph = (ImageView) findViewById(R.id.img_ph);
				img_ph.setVisibility(View.VISIBLE);
				phone.setText(Profile.getString("Phone"));
				showeph=true;
			}

			// Set the full name
			user_name.setText("");
			txt_city_state_zipcode.setText("");
			LinearLayout rel_emailph = (LinearLayout) findViewById(R.id.ll_emailph);
			if(showeph){
				rel_emailph.setVisibility(View.VISIBLE);
			}
			// An empty value, or a placeholder equal to the field name such as "FirstName", counts
			// as missing. The first letter is upper-cased, so "anna" becomes "Anna".
			String firstname = (Profile.getString("FirstName") != null && !Profile
					.getString("FirstName").equals(""))
					&& !Profile.getString("FirstName").equals("FirstName") ? Profile
					.getString("FirstName") : "";
			if (firstname.length() > 0) {
				firstname = firstname.substring(0, 1).toUpperCase()
						+ firstname.substring(1);
			}

			// The middle name uses the same placeholder check but is not capitalised.
			String Middlename = (Profile.getString("MiddleName") != null && !Profile
					.getString("MiddleName").equals(""))
					&& !Profile.getString("MiddleName").equals("MiddleName") ? Profile
					.getString("MiddleName") : "";

			String lastname = (Profile.getString("LastName") != null && !Profile
					.getString("LastName").equals(""))
					&& !Profile.getString("LastName").equals("LastName") ? Profile
					.getString("LastName") : "";
			if (lastname.length() > 0) {
				lastname = lastname.substring(0, 1).toUpperCase()
						+ lastname.substring(1);
			}

			// Name parts are appended with a space before the middle and last names. If only the
			// last name "lee" exists, the text becomes " Lee", with a leading space.
			if (NetworkCheck.nullCheck(firstname)) {
				user_name.append(firstname);
			}
			if (NetworkCheck.nullCheck(Middlename)) {
				user_name.append(" " + Middlename);
			}
			if (NetworkCheck.nullCheck(lastname)) {
				user_name.append(" " + lastname);
			}
			if (NetworkCheck.nullCheck(user_name.getText().toString())) {
				user_name.setVisibility(View.VISIBLE);
			}
			username = Profile.getString("UserName");

			if (NetworkCheck.nullCheckWithField(Profile, "Title")) {
				user_title.setVisibility(View.VISIBLE);
				user_title.setText(Profile.getString("Title"));
			}
			if (NetworkCheck.nullCheckWithField(Profile, "Employer")) {
				user_employer.setVisibility(View.VISIBLE);
				user_employer.setText(Profile.getString("Employer"));
			}
			/* check for the availability of the address */
			boolean addresses=false;
			// addresses records whether any address part is shown, which decides the visibility of
			// the whole address block below.
			if (NetworkCheck.nullCheckWithField(Profile, "AddressLine1")) {
				address1.setText(Profile.getString("AddressLine1"));
				address1.setVisibility(View.VISIBLE);
				addresses=true;
			}
			if (NetworkCheck.nullCheckWithField(Profile, "AddressLine2")) {
				address2.setText(Profile.getString("AddressLine2"));
				address2.setVisibility(View.VISIBLE);
				addresses=true;
			}
			if (NetworkCheck.nullCheckWithField(Profile, "AddressLine3")) {
				address3.setText(Profile.getString("AddressLine3"));
				address3.setVisibility(View.VISIBLE);
				addresses=true;
			}
			// The city gets a trailing comma, the state gets a space only when text already
			// exists, and the postal code always gets a leading space. For example, "Austin", "TX"
			// and "78701" give "Austin, TX 78701", while a postal code alone gives " 78701".
			if (NetworkCheck.nullCheckWithField(Profile, "City")) {
				txt_city_state_zipcode.append(Profile.getString("City") + ",");
			}
			if (NetworkCheck.nullCheckWithField(Profile, "State")) {
				// If city exists then add a space before the state
				if (txt_city_state_zipcode.length() > 0) {
					txt_city_state_zipcode.append(" "
							+ Profile.getString("State"));
				} else {
					txt_city_state_zipcode.append(Profile.getString("State"));
				}
			}
			if (NetworkCheck.nullCheckWithField(Profile, "PostalCode")) {
				txt_city_state_zipcode.append(" "
						+ Profile.getString("PostalCode"));
			}
			if (NetworkCheck.nullCheck(txt_city_state_zipcode.getText()
					.toString())) {
				txt_city_state_zipcode.setVisibility(View.VISIBLE);
				addresses=true;
			}
			// The address block appears if any address line or the city/state/postal line is
			// visible.
			RelativeLayout rel_addresses=(RelativeLayout)findViewById(R.id.rel_addresses);
			if(addresses){
				rel_addresses.setVisibility(View.VISIBLE);
			}
			String UserProfileID = Profile.getString("UserProfileID");
		} catch (Exception e) {

		}
	}

	/**
	 * This Method is user to show dialogs to choose snapshot from gallery and
	 * to take snap shots.
	 */

	public void showDialogs() {

		// Photo source dialog with take, select and cancel choices. It is not cancelable, so back
		// and outside taps do not close it; one of the three choices must be tapped.
		final Dialog dialog = new Dialog(this, R.style.ThemeDialogCustom);

		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

		try {
			dialog.getWindow().setBackgroundDrawableResource(
					android.R.color.transparent);
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		dialog.setContentView(R.layout.ps_photoupload_dialog);
		dialog.setCancelable(false);
		dialog.getWindow().setGravity(Gravity.CENTER);
		dialog.getWindow().setLayout(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);

		TextView takephoto = (TextView) dialog.findViewById(R.id.takephoto);
		TextView selectph = (TextView) dialog.findViewById(R.id.selectph);
		TextView cancel = (TextView) dialog.findViewById(R.id.cancel);

		takephoto.setOnClickListener(new android.view.View.OnClickListener() {
			public void onClick(View v) {
				// Remove the previous capture result
				File getImage = getExternalCacheDir();
				// getExternalCacheDir returns null when external storage is unavailable, and then
				// no earlier capture file is removed.
				if (getImage != null) {
					final File f = new File(getImage.getPath(),
							"pickImageResult.jpeg");
					if (f.exists())
						f.delete();
				}

				// The camera writes to the URI from FileUtils when one is available. The request
				// uses code 1111 from the container activity, so that activity receives the
				// result.
				final Uri outputFileUri = FileUtils.getCaptureImageOutputUri();
				Intent cameraIntent = new Intent(
						android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
				if (outputFileUri != null) {
					cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT,
							outputFileUri);
				}

				MainFragmentsContainerActivity.mActivity
						.startActivityForResult(cameraIntent, 1111);

				if (dialog != null) {
					dialog.dismiss();
				}

			}

		});

		selectph.setOnClickListener(new android.view.View.OnClickListener() {
			public void onClick(View v) {

				// Lets the user pick any openable content of any MIME type through a chooser, with
				// request code 2222 on the container. If no activity can handle it, the error is
				// logged and the dialog still closes.
				Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
				intent.setType("*/*");
				intent.addCategory(Intent.CATEGORY_OPENABLE);

				try {
					MainFragmentsContainerActivity.mActivity.startActivityForResult(
							Intent.createChooser(intent, "Select a File"),
							2222);
				} catch (ActivityNotFoundException ex) {
					ex.printStackTrace();
				}

				if (dialog != null) {
					dialog.dismiss();
				}

			}

		});
		cancel.setOnClickListener(new android.view.View.OnClickListener() {
			public void onClick(View v) {

				if (dialog != null) {
					dialog.dismiss();
				}

			}

		});

		// The dialog is shown only while the activity is not finishing, because showing a window
		// on a finishing activity can fail.
		if (dialog != null && !isFinishing())
			dialog.show();

	}

	/**
	 * Resolves a Uri to a file path. For content Uris it queries the "_data" column and returns
	 * the first row; for file Uris it returns the Uri's path. Other schemes, query failures and
	 * empty cursors return null.
	 */
	public String getPath(Context context, Uri uri) {
		if ("content".equalsIgnoreCase(uri.getScheme())) {
			String[] projection = { "_data" };
			Cursor cursor = null;
			try {
				cursor = context.getContentResolver().query(uri, projection,
						null, null, null);
				int column_index = cursor.getColumnIndexOrThrow("_data");
				if (cursor.moveToFirst()) {
					return cursor.getString(column_index);
				}
			} catch (Exception e) {

			}
		} else if ("file".equalsIgnoreCase(uri.getScheme())) {
			return uri.getPath();
		}

		return null;
	}

	/**
	 * Opens the stored Twitter URL in a WebViewActivity fragment pushed onto the container's
	 * stack. Unlike the profile download, this checks connectivity at click time.
	 */
	public void twitterButtonEvent(View v) {
		if (NetworkCheck.checkNetworkConnection(MyProfileActivity.this)) {
			Fragment fragment = new WebViewActivity();
			Bundle extras = new Bundle();
			extras.putString("url", twitterUrl);
			extras.putString("EventWeb", "presenInfo");
			extras.putString("Name", "Twitter");
			fragment.setArguments(extras);
			MainFragmentsContainerActivity.mActivity.pushFragments(fragment,
					true, true, false);
		} else {
			showMessage(AppResource.getValue("APP.NoNetworkTitle", "Alert")
					+ "\n"
					+ AppResource.getValue("APP.NoNetworkMessage",
							"No network avalible"));
		}

	}

	/**
	 * Same pattern as the Twitter handler, with the LinkedIn URL and page name.
	 */
	public void linkedInButtonEvent(View v) {
		if (NetworkCheck.checkNetworkConnection(this)) {
			Fragment fragment = new WebViewActivity();
			Bundle extras = new Bundle();
			extras.putString("url", LinkedinUrl);
			extras.putString("EventWeb", "presenInfo");
			extras.putString("Name", "LinkedIn");
			fragment.setArguments(extras);
			MainFragmentsContainerActivity.mActivity.pushFragments(fragment,
					true, true, false);
		} else {
			showMessage(AppResource.getValue("APP.NoNetworkTitle", "Alert")
					+ "\n"
					+ AppResource.getValue("APP.NoNetworkMessage",
							"No network avalible"));
		}
	}

	/**
	 * Same pattern as the Twitter handler, with the Google Plus URL and page name.
	 */
	public void googleplusButtonEvent(View v) {
		if (NetworkCheck.checkNetworkConnection(this)) {
			Fragment fragment = new WebViewActivity();
			Bundle extras = new Bundle();
			extras.putString("url", GooglePlusUrl);
			extras.putString("EventWeb", "presenInfo");
			extras.putString("Name", "GooglePlus");
			fragment.setArguments(extras);
			MainFragmentsContainerActivity.mActivity.pushFragments(fragment,
					true, true, false);
		} else {
			showMessage(AppResource.getValue("APP.NoNetworkTitle", "Alert")
					+ "\n"
					+ AppResource.getValue("APP.NoNetworkMessage",
							"No network avalible"));
		}
	}

	/**
	 * Same pattern as the Twitter handler, with the Facebook URL and page name.
	 */
	public void facebookButtonEvent(View v) {
		if (NetworkCheck.checkNetworkConnection(this)) {
			Fragment fragment = new WebViewActivity();
			Bundle extras = new Bundle();
			extras.putString("url", facebookUrl);
			extras.putString("EventWeb", "presenInfo");
			extras.putString("Name", "Facebook");
			fragment.setArguments(extras);
			MainFragmentsContainerActivity.mActivity.pushFragments(fragment,
					true, true, false);
		} else {
			showMessage(AppResource.getValue("APP.NoNetworkTitle", "Alert")
					+ "\n"
					+ AppResource.getValue("APP.NoNetworkMessage",
							"No network avalible"));
		}
	}

	/**
	 * Returns true only when the given key is among the keys of the map returned by
	 * SingletonObjects for this event. Any exception, such as a null map, yields false.
	 */
	public boolean isAttendee(String attendeeKey) {
		try{
		// Get the instance of the SingletonObject
		SingletonObjects singleObj = SingletonObjects.get_Objects(this, ekey);
		if (singleObj.getValue().keySet().contains(attendeeKey)) {
			return true;
		}
		return false;
		}catch(Exception e){
		    return false;	
		}
	}

	/**
	 * Downloads a bitmap from a URL off the main thread, rotates it 90 degrees and shows it in the
	 * given view. Intent image bytes still win when imag and path are both set.
	 */
	private class GetXMLTask extends AsyncTask<String, Void, Bitmap> {
		ImageView ImageProfile = null;

		public GetXMLTask(ImageView ImageProfile) {
			this.ImageProfile = ImageProfile;
		}

		@Override
		protected Bitmap doInBackground(String... urls) {
			Bitmap map = null;

			try {
				map = downloadImage(urls[0]);
			} catch (Exception e) {
			}
			return map;
		}

		// Sets the Bitmap returned by doInBackground
		@Override
		protected void onPostExecute(Bitmap result) {
			if (imag != null && path != null) {
				Bitmap bitmap = BitmapFactory.decodeByteArray(imag, 0,
						imag.length);
				ImageProfile.setImageBitmap(bitmap);
			} else {
				if (ImageProfile != null && result != null) {
					ImageProfile.setImageBitmap(result);

				}
			}
		}

		// Creates Bitmap from InputStream and returns it
		private Bitmap downloadImage(String url) {
			Bitmap bitmap = null;
			InputStream stream = null;
			BitmapFactory.Options bmOptions = new BitmapFactory.Options();
			// A sample size of 1 decodes the image at full resolution.
			bmOptions.inSampleSize = 1;
			try {
				stream = getHttpConnection(url);
				bitmap = BitmapFactory.decodeStream(stream, null, bmOptions);
				Matrix matrix = new Matrix();
				// A positive postRotate value turns the image 90 degrees clockwise. createBitmap
				// then builds the rotated copy with filtering.
				matrix.postRotate(90);
				bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
						bitmap.getHeight(), matrix, true);
				stream.close();
			} catch (IOException e1) {
				e1.printStackTrace();
			} catch (OutOfMemoryError ex) {

			}
			return bitmap;
		}

		// Makes HttpURLConnection and returns InputStream
		private InputStream getHttpConnection(String urlString)
				throws IOException {
			InputStream stream = null;
			URL url = new URL(urlString);
			URLConnection connection = url.openConnection();

			try {
				HttpURLConnection httpConnection = (HttpURLConnection) connection;
				httpConnection.setRequestMethod("GET");
				httpConnection.connect();

				// A stream is returned only for HTTP 200. Any other status, or an exception,
				// returns null.
				if (httpConnection.getResponseCode() == HttpURLConnection.HTTP_OK) {
					stream = httpConnection.getInputStream();
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}
			return stream;
		}
	}

	/**
	 * This AsyncTask is used to update Profile Data to remote Server.
	 * 
	 */
	@SuppressWarnings("deprecation")

	class AsynForMemberRegistration extends AsyncTask<JSONObject, Void, String> {
		// Data Members
		JSONObject ValueJson = null;
		/**
		 * Server file path from a successful image upload; it is also written into the profile
		 * JSON.
		 */
		String ImagePath = "";
		/**
		 * Shadows the activity's path field, so cancelling in onPause does not change the value
		 * this task already holds.
		 */
		String path = null;

		// Setting Parameter for Async Call
		public AsynForMemberRegistration(String path) {
			this.path = path;
		}

		@SuppressWarnings("deprecation")
		@Override
		protected String doInBackground(JSONObject... params) {
			try {

				// params[0] is the shared Profile object. The upload step may add the new image
				// path to it before the second step posts it.
				ValueJson = params[0];
				// Start Uploading Image
				String iFileName = "profileImage.jpg";
				// Multipart framing: each part starts with "--*****" and CRLF, then headers, a
				// blank line and the body; the request ends with "--*****--".
				String lineEnd = "\r\n";
				String twoHyphens = "--";
				String boundary = "*****";
				// Image Uploading

				if (path != null) {

					FileInputStream fstrm = new FileInputStream(path);
					String UrlStringImageUpload = ApplicationClass.EventsUrl
							+ "event/UserProfile/UploadProfileImage";
					URL url = new URL(UrlStringImageUpload);
					HttpURLConnection conn = (HttpURLConnection) url
							.openConnection();
					conn.setDoInput(true);
					conn.setDoOutput(true);
					conn.setUseCaches(false);
					conn.setRequestMethod("POST");
					conn.setRequestProperty("Connection", "Keep-Alive");
					conn.setRequestProperty("Content-Type",
							"multipart/form-data;boundary=" + boundary);
					DataOutputStream dos = new DataOutputStream(
							conn.getOutputStream());

					dos.writeBytes(twoHyphens + boundary + lineEnd);
					dos.writeBytes("Content-Disposition: form-data; name=\"ClientKey\""
							+ lineEnd);
					dos.writeBytes(lineEnd);
					// The lower-cased client key is sent as the first form field.
					dos.writeBytes(ApplicationClass.ClientKey.toLowerCase());

					dos.writeBytes(lineEnd);
					dos.writeBytes(twoHyphens + boundary + lineEnd);
					dos.writeBytes("Content-Disposition: form-data; name=\"uploadedfile\";filename=\""
							+ iFileName + "\"" + lineEnd);

					dos.writeBytes(lineEnd);

					Log.e("file Uploading", "Headers are written");

					// The file is copied in pieces of at most 1024 bytes. Each piece size comes
					// from available(), and the loop runs while read returns a positive count.
					int bytesAvailable = fstrm.available();
					int maxBufferSize = 1024;
					int bufferSize = Math.min(bytesAvailable, maxBufferSize);
					byte[] buffer = new byte[bufferSize];

					// read file and write it into form...
					int bytesRead = fstrm.read(buffer, 0, bufferSize);

					while (bytesRead > 0) {
						dos.write(buffer, 0, bufferSize);
						bytesAvailable = fstrm.available();
						bufferSize = Math.min(bytesAvailable, maxBufferSize);
						bytesRead = fstrm.read(buffer, 0, bufferSize);
					}

					// send multipart form data necesssary after file data...
					dos.writeBytes(lineEnd);
					dos.writeBytes(twoHyphens + boundary + twoHyphens + lineEnd);

					dos.flush();
					// retrieve the response from server
					int ch;
					// getResponseCode blocks until the server answers, after the whole body has
					// been flushed.
					Log.e("file Uploading",
							"File Sent, Response: "
									+ String.valueOf(conn.getResponseCode()));
					InputStream is = conn.getInputStream();
					StringBuffer b = new StringBuffer();
					// The reply is read one byte at a time and each byte is cast to a char, so
					// only single-byte characters come through unchanged.
					while ((ch = is.read()) != -1) {
						b.append((char) ch);

					}
					String s = b.toString();

					if (s != null) {
						try {
							JSONObject PhotoResponseJsonObject = new JSONObject(
									s);

							// On IsSuccess, FilePath goes into the profile JSON. If a Parse user
							// is logged in, the intent bytes are saved as two Parse files, for
							// profile picture and thumbnail, and the user is saved in the
							// background.
							if (PhotoResponseJsonObject.getBoolean("IsSuccess")) {
								ImagePath = PhotoResponseJsonObject
										.getString("FilePath");
								params[0]
										.put(UserProfileConstants.ProfileImage,
												ImagePath);

								if (ParseUser.getCurrentUser() != null) {
									ParseUser PaserUserObject = ParseUser
											.getCurrentUser();

									if (imag != null) {
										ParseFile fi = new ParseFile(
												"file.png", imag);
										// save blocks until the upload completes, which is
										// acceptable here because this runs on the task's
										// background thread.
										fi.save();

										ParseFile fthumb = new ParseFile(
												"file.png", imag);
										fthumb.save();

										PaserUserObject.put(
												Constants.PARSE_USER_PROFPIC,
												fi);

										PaserUserObject.put(
												Constants.PARSE_USER_PROFTHUMB,
												fthumb);
									}
									PaserUserObject.saveInBackground();
								}
							}

						} catch (Exception e) {
						}
					}
					Log.i("Response", s);
					if (fstrm != null)
						fstrm.close();

					dos.close();

				}
			} catch (Exception ex) {
			}
			// Stop Uploading Image

			// Start Profile Data Uploading

			HttpURLConnection conn = null;

			try {
				// Second step: posts the profile JSON, possibly including the new image path, to
				// the member profile endpoint. It runs even when the image step failed.
				URL url = new URL(ApplicationClass.MemberProfileinsert);

				conn = (HttpURLConnection) url.openConnection();
				conn.setDoOutput(true);
				conn.setRequestMethod("POST");
				// A chunk length of 0 asks HttpURLConnection to stream the body in chunks of its
				// default size.
				conn.setChunkedStreamingMode(0);
				conn.setRequestProperty("Content-Type", "application/json");
				conn.setRequestProperty("Content-Length",
						"" + Integer.toString(params[0].toString().getBytes().length));
				conn.setRequestProperty("Content-Language", "en-US");
				conn.setUseCaches(false);

				// Send request
				conn.connect();
				DataOutputStream wr = new DataOutputStream(
						conn.getOutputStream());
				wr.write(params[0].toString().getBytes("UTF-8"));
				wr.flush();
				wr.close();
				InputStream is = conn.getInputStream();

				// Create a new InputStreamReader
				InputStreamReader isr = new InputStreamReader(is);

				// Create a new buffered reader and String Builder
				BufferedReader rd = new BufferedReader(isr);
				StringBuffer response = new StringBuffer();
				String line = "";
				while ((line = rd.readLine()) != null)

				{
					response.append(line);
					// Reply lines are joined with a carriage return after each line.
					response.append('\r');
				}
				rd.close();

				return response.toString();

			} catch (Exception ex) {
				// Any failure returns null. The connection is disconnected in both the catch block
				// and the finally block.
				if (conn != null) {
					conn.disconnect();
				}
				return null;
			} finally {
				if (conn != null) {
					conn.disconnect();
				}
			}

		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);

		}
	}

	// To download remote Api to Show Profile to user.
	public class JsonSettingsAndProfileDownloadTask extends
			AsyncTask<String, Void, String> {

		String Type = null;
		ProgressDialog pd = null;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			// A progress dialog is shown while the download runs and dismissed in onPostExecute.
			pd = new ProgressDialog(MyProfileActivity.this,ProgressDialog.THEME_HOLO_LIGHT);
			pd.setMessage("Please wait..");
			pd.show();

		}

		@Override
		protected String doInBackground(String... params) {

			String jsonRespStringResult = null;
			
			try{
			// GET request with the lower-cased client key and the stored member key as query
			// parameters, and 30-second connect and read timeouts.
			URL u = new URL(ApplicationClass.EventsUrl
					+ "event/UserProfile?ClientKey="
					+ ApplicationClass.ClientKey.toLowerCase() + "&UserProfileKEY="+ writeRegistrationData.checkPreferencesClientRegisterGetMemberProfileKEY(
							MyProfileActivity.this,
							ApplicationClass.ClientKey));
			HttpURLConnection c = (HttpURLConnection) u.openConnection();
			c.setRequestMethod("GET");
			c.setRequestProperty("Content-length", "0");
			c.setUseCaches(false);
			c.setAllowUserInteraction(false);
			c.setConnectTimeout(30000);
			c.setReadTimeout(30000);
			c.connect();

			int status = c.getResponseCode();

			// Only a 200 or 201 status is read. Lines are concatenated without separators, and any
			// other status or an exception returns null.
			if (status == HttpURLConnection.HTTP_OK
					|| status == HttpURLConnection.HTTP_CREATED) {
				BufferedReader br = new BufferedReader(new InputStreamReader(
						c.getInputStream()));
				String line = null;
				StringBuilder sb = new StringBuilder();
				while ((line = br.readLine()) != null) {
					sb.append(line);
				}
				jsonRespStringResult = sb.toString();

			}

			
			}catch (Exception e) {
				
			}
			
			return jsonRespStringResult;
		
	}


		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			if (pd.isShowing()) {
				pd.dismiss();
			}
			// A null result leaves the profile views unfilled and shows no message.
			if (result != null) {

				MyProfileActivity.this.setUserInfo(result);
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back pops the container's fragment stack when it holds more than one entry, and
		// otherwise finishes this activity. The method returns true for every key, so no key event
		// reaches the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (MainFragmentsContainerActivity.mActivity.mStacks.size() > 1) {
				MainFragmentsContainerActivity.mActivity.popFragments();
			} else {
				MyProfileActivity.this.finish();
			}
		}
		return true;
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Pausing cancels a pending upload with interruption and clears path. A profile download
		// that completes later then shows the remote picture and does not start the upload again.
		if (task != null) {
			task.cancel(true);
			task = null;
			path = null;
		}
	}
}
