/*
 * Shows a feedback form whose labels come from a JSON document for the current event, and posts
 * what the user enters as JSON to a feedback endpoint. When the view is created, a background task
 * fetches the form JSON if the network is up, then fills in the labels and prefills name, email
 * and phone from stored client info. The image button asks for storage permissions where needed,
 * opens a file chooser and passes the result to a crop dialog, whose callback stores a Base64 JPEG
 * in encodedImage. Submit checks the required fields, asks for confirmation, then a second task
 * builds the payload from values captured at click time and posts it. Both tasks share the
 * progress dialog field pd.
 */
package com.raldavan.raldavan2018;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

import utils.Base64;
import utils.Client;
import utils.CropDialog;
import utils.FileUtils;
import utils.NetworkCheck;
import utils.Theme;
import utils.imageDecoderListener;

public class FeedbackFormFragment extends BaseFragment {

	View feedbackFormView = null;
	ImageView imgSelected;
	String eventKey = null;
	Button butGalSubmit, butGalCancel, butSubmit;
	Switch contactSwitchButton;
	Theme thm = null;
	/**
	 * Base64 text of the cropped image as a JPEG. The crop callback sets it, the image cancel
	 * button clears it, and createFeedbackObj reads it; null means no image is attached.
	 */
	String encodedImage = null;
	/**
	 * Request code passed with the chooser intent in takeAPhoto; onActivityResult acts only on
	 * results carrying this same value.
	 */
	private static final int FILE_SELECT_CODE = 6;
	EditText edtCommentValue, edtNameValue, edtEmailValue, edtPhoneValue;
	/**
	 * Filled from the edit texts only when submit is clicked, so later edits made while the
	 * confirmation dialog is open are not sent.
	 */
	String indName = null, indEmail = null, indPhone = null, indComments = null;
	/**
	 * Stays null until the switch is toggled at least once, since only the change listener sets it
	 * to "Yes" or "No".
	 */
	String contactBack = null;
	/**
	 * Replaced by whichever task starts last, so each task dismisses whatever dialog this field
	 * holds when it finishes.
	 */
	ProgressDialog pd = null;
	JSONObject feedBackJsonObj = null;
	
	 /**
	  * Called by CropDialog with the cropped image's Uri; turns it into a preview plus the Base64
	  * JPEG that gets submitted.
	  */
	 imageDecoderListener imageCroper = new imageDecoderListener() {

	        @Override
	        public void makeByteArrayFromCropUri(Uri OutputUri) {

	            // On KitKat and later the Uri is resolved through FileUtils; older releases use
	            // the local getPath, which handles only content and file schemes.
	            boolean isKitKat = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
	            String path = null;
	            if (isKitKat) {
	                path = FileUtils.getPath(getActivity(), OutputUri);
	            } else {
	                path = getPath(getActivity(), OutputUri);
	            }

	            // If no file path can be resolved, the preview, the cancel button and encodedImage
	            // are all left as they were.
	            if (path != null) {

	                Bitmap decoded = BitmapFactory.decodeFile(path);
	                imgSelected.setVisibility(View.VISIBLE);
	                butGalCancel.setVisibility(View.VISIBLE);
	                imgSelected.setImageBitmap(decoded);

	                ByteArrayOutputStream bao = new ByteArrayOutputStream();
	                // Re-encodes at JPEG quality 90, whatever format the picked file had, which
	                // matches the ".jpeg" extension sent in the payload.
	                decoded.compress(Bitmap.CompressFormat.JPEG, 90, bao);
	                byte[] ba = bao.toByteArray();

	                encodedImage = Base64.encodeBytes(ba);
	                imgSelected.invalidate();
	            }
	        }
	    };

	public FeedbackFormFragment() {

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		feedbackFormView = inflater.inflate(R.layout.feedback_form_layout, null);
		thm = Theme.getInstance(getActivity(), eventKey);
		// eventKey is read from the application here and later used both in the download URL and
		// in the posted payload.
		eventKey = ((ApplicationClass)getActivity().getApplication()).getCurrentEventKey();

		// Without a connection the form keeps its layout labels and no client data is prefilled,
		// because both happen only in setFeedBackUI.
		if (NetworkCheck.checkNetworkConnection(getActivity())) {
			new DownoadFeedBackJSON().execute();
		}

		butGalSubmit = (Button) feedbackFormView.findViewById(R.id.butGalSubmit);
		butGalCancel = (Button) feedbackFormView.findViewById(R.id.butGalCancel);
		butSubmit = (Button) feedbackFormView.findViewById(R.id.butSubmit);

		// setBackground exists only from API 16; older releases fall back to setBackgroundDrawable
		// with the same themed drawable.
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
			butGalSubmit.setBackground(thm.getGradientStaticColorWithRound());
			butSubmit.setBackground(thm.getGradientStaticColorWithRound());
		} else {
			butGalSubmit.setBackgroundDrawable(thm.getGradientStaticColorWithRound());
			butSubmit.setBackgroundDrawable(thm.getGradientStaticColorWithRound());
		}

		imgSelected = (ImageView) feedbackFormView.findViewById(R.id.imgSelected);
		contactSwitchButton = (Switch) feedbackFormView.findViewById(R.id.contactSwitchButton);

		// Tablets always get the tablet switch text style; on phones the custom track and thumb
		// drawables are applied only above Jelly Bean.
		if (ApplicationClass.isTablet) {
			contactSwitchButton.setSwitchTextAppearance(getActivity(), R.style.SwitchTextAppearanceForTablet);
		} else if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN) {
			contactSwitchButton.setSwitchTextAppearance(getActivity(), R.style.SwitchTextAppearance);
			contactSwitchButton.setTrackResource(R.drawable.switch_track);
			contactSwitchButton.setThumbResource(R.drawable.switch_thumb);
		} else {
			contactSwitchButton.setSwitchTextAppearance(getActivity(), R.style.SwitchTextAppearanceForTablet);
			contactSwitchButton.setSwitchTextAppearance(getActivity(), R.style.SwitchTextAppearance);
		}
		edtCommentValue = (EditText) feedbackFormView.findViewById(R.id.edtCommentValue);

		edtNameValue = (EditText) feedbackFormView.findViewById(R.id.edtNameValue);
		edtEmailValue = (EditText) feedbackFormView.findViewById(R.id.edtEmailValue);
		edtPhoneValue = (EditText) feedbackFormView.findViewById(R.id.edtPhoneValue);

		contactSwitchButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					contactBack = "Yes";
				} else {
					contactBack = "No";
				}
			}
		});

		// Undoes an attached image: hides the preview, clears encodedImage so no image is posted,
		// and hides this button until a new crop shows it.
		butGalCancel.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {

				imgSelected.setImageBitmap(null);
				imgSelected.setVisibility(View.GONE);
				encodedImage = null;
				v.setVisibility(View.GONE);
			}
		});

		butGalSubmit.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				// check for marshmellow version
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
					// check for grant permissions
					if (ContextCompat.checkSelfPermission(getActivity(),
							Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
							|| ContextCompat.checkSelfPermission(getActivity(),
							Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
						// access permission if not granted
						requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
								Manifest.permission.READ_EXTERNAL_STORAGE}, 1);
					} else {
						// access is granted
						takeAPhoto();
					}
				} else {
					// access is granted
					takeAPhoto();
				}
			}
		});

		butSubmit.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				indComments = edtCommentValue.getText().toString();
				indName = edtNameValue.getText().toString();
				indEmail = edtEmailValue.getText().toString();
				indPhone = edtPhoneValue.getText().toString();

				// Only name, email and phone are required; an empty comment is allowed and is
				// posted as an empty string.
				if (indName == null || indName.equals("") || indEmail == null || indEmail.equals("")
						|| indPhone == null || indPhone.equals("")) {
					Toast.makeText(getActivity(), " Please enter all the values...", Toast.LENGTH_SHORT).show();
				} else {
					final Dialog dialog;
					dialog = new Dialog(getActivity(), R.style.ThemeDialogCustom);
					dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
					try {
						dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
					} catch (Exception e1) {

						e1.printStackTrace();
					}

					dialog.setContentView(R.layout.dialog_box);

					dialog.setCancelable(true);
					final Button okButton = (Button) dialog.findViewById(R.id.dialog_ok);
					okButton.requestFocus();
					final Button cancelButton = (Button) dialog.findViewById(R.id.dialog_cancel);
					okButton.setText("Ok");

					final TextView title = (TextView) dialog.findViewById(R.id.title);
					final TextView msg = (TextView) dialog.findViewById(R.id.message);
					msg.setVisibility(View.GONE);
					title.setText("Submit Feedback.");
					title.setGravity(Gravity.CENTER_HORIZONTAL);
					// Dismisses the dialog first, then starts the post task, which reads the ind*
					// fields captured by the outer click.
					okButton.setOnClickListener(new View.OnClickListener() {

						public void onClick(View v) {
							if (dialog != null) {
								dialog.dismiss();
							}

							new PostFeedback().execute();

						}
					});
					cancelButton.setOnClickListener(new View.OnClickListener() {

						public void onClick(View v) {
							Toast.makeText(getActivity(), "CANCEL BUTTON CLICK..", Toast.LENGTH_SHORT).show();
							if (dialog != null) {
								dialog.dismiss();
							}
						}
					});
					// The dialog is shown only while the host activity is not finishing, because
					// showing a dialog on a finishing activity can fail.
					if (dialog != null && !getActivity().isFinishing()) {
						dialog.show();

					}
				}
			}
		});

		// A placeholder heading that setFeedBackUI may later replace with the downloaded
		// PageHeading.
		mainFragmentActivity.setHeaderLabel("Feedback Form");

		return feedbackFormView;
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		// make sure we received the correct permission response
		switch (requestCode) {
			// Request code 1 is the one used by the image button's requestPermissions call, which
			// asks for write then read storage, so indexes 0 and 1 match that order.
			case 1:
				// An empty result array, which happens when the request is interrupted, leads to
				// no action at all.
				if (grantResults.length > 0) {
					//check that all of the permissions are granted
					if (grantResults[0] == PackageManager.PERMISSION_GRANTED
							&& grantResults[1] == PackageManager.PERMISSION_GRANTED) {
						// access both the storage permissions was granted
						// take a photo
						takeAPhoto();

					} else {
						// permission was denied
						// call the parent method
						super.onRequestPermissionsResult(requestCode, permissions, grantResults);
					}
				}
				break;
		}
	}
	/**
	 * Despite the name, this opens a document chooser for any MIME type rather than a camera; the
	 * result comes back in onActivityResult under FILE_SELECT_CODE.
	 */
	public void takeAPhoto() {
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
		intent.setType("*/*");
		intent.addCategory(Intent.CATEGORY_OPENABLE);

		try {
			// Failures to start the chooser, such as no app handling the intent, are only logged,
			// so the click then has no visible effect.
			startActivityForResult(Intent.createChooser(intent, "Select a File"), FILE_SELECT_CODE);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Runs on the background thread of DownoadFeedBackJSON. Lines are concatenated without
	 * separators, which is harmless for JSON. Any failure is logged and whatever text was read so
	 * far is returned, so a failed request yields an empty string, never null.
	 */
	public String getFeedbackJson() {
		URL u = null;
		HttpURLConnection conn = null;
		InputStream in = null;
		StringBuilder responseStrBuilder = new StringBuilder();

		try {
			u = new URL(ApplicationClass.feedBackJsonUrl+eventKey);
			conn = (HttpURLConnection) u.openConnection();
			conn.setRequestMethod("GET");
			conn.connect();
			in = conn.getInputStream();

			BufferedReader br = new BufferedReader(new InputStreamReader(in, "UTF-8"));
			String response;
			while ((response = br.readLine()) != null) {
				responseStrBuilder.append(response);
			}
		} catch (Exception e) {

			e.printStackTrace();
		}
		return responseStrBuilder.toString();
	}

	private class DownoadFeedBackJSON extends AsyncTask<Void, Void, String> {
		@SuppressWarnings("deprecation")
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pd = new ProgressDialog(getActivity(), ProgressDialog.THEME_HOLO_LIGHT);
			pd.setMessage("Please Wait...");
			pd.show();
		}

		@Override
		protected String doInBackground(Void... params) {
			return getFeedbackJson();
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);   
			// Since getFeedbackJson never returns null, this branch always runs; an empty or
			// partial result makes setFeedBackUI's parse throw inside its own catch, and the
			// dialog is still dismissed.
			if(result!=null){
			setFeedBackUI(result);
			pd.dismiss();}
			
	}}

	private class PostFeedback extends AsyncTask<Void, Void, String> {
		@SuppressWarnings("deprecation")
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pd = new ProgressDialog(getActivity(), ProgressDialog.THEME_HOLO_LIGHT);
			pd.setMessage("Submitting feedback...");
			pd.show();
		}

		@Override
		protected String doInBackground(Void... params) {
			// Both the payload build and the POST run off the main thread; the payload reads the
			// ind* fields and encodedImage as they were when submit was clicked.
			String feedbackObj = createFeedbackObj();
			return postJson(feedbackObj);
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			pd.dismiss();
			try {
				// "falseNoConnetion" is not JSON, so parsing throws and the catch below shows the
				// error message.
				JSONObject dataObj = new JSONObject(result);
				// The server reply must be a JSON object with a boolean IsSuccess; getBoolean
				// throws if it is missing, which lands in the catch and shows the error toast.
				if (dataObj.getBoolean("IsSuccess") == true) {
					Toast.makeText(getActivity(),
							"Awesome! Your feedback is on the way to our team. Thanks for your valuable input.", Toast.LENGTH_SHORT).show();
					// On phones a successful submit pops this fragment off the stack; on tablets
					// the form stays on screen.
					if (!ApplicationClass.isTablet) {
						mainFragmentActivity.popFragments();						
					}

				} else {
					Toast.makeText(getActivity(), "Error while sending your feedback, try aggain later.",
							Toast.LENGTH_SHORT).show();
				}
			} catch (Exception e) {
				e.printStackTrace();
				Toast.makeText(getActivity(), "Error while sending your feedback, try aggain later.",
						Toast.LENGTH_SHORT).show();
			}
		}

	}

	/**
	 * Applies server-provided texts to the form, then prefills contact fields. org.json getString
	 * throws when a key is missing, so the first absent key skips every later label and the client
	 * prefill, and the catch only logs it.
	 */
	public void setFeedBackUI(String result) {
		try {

			feedBackJsonObj = new JSONObject(result);
			TextView txtWelcomeLabel = (TextView) feedbackFormView.findViewById(R.id.txtWelcomeLabel);
			TextView txtWelcomeText = (TextView) feedbackFormView.findViewById(R.id.txtWelcomeText);
			LinearLayout llWelcomeText = (LinearLayout) feedbackFormView.findViewById(R.id.llWelcomeText);
			TextView txtCommentLabel = (TextView) feedbackFormView.findViewById(R.id.txtCommentLabel);
			TextView txtNameLabel = (TextView) feedbackFormView.findViewById(R.id.txtNameLabel);
			TextView txtEmailLabel = (TextView) feedbackFormView.findViewById(R.id.txtEmailLabel);
			TextView txtPhoneLabel = (TextView) feedbackFormView.findViewById(R.id.txtPhoneLabel);
			TextView switchLabel = (TextView) feedbackFormView.findViewById(R.id.switchLabel);
			if (feedBackJsonObj.getString("WelcomeLabel") != null) {
				txtWelcomeLabel.setText(feedBackJsonObj.getString("WelcomeLabel"));}
				else {llWelcomeText.setVisibility(View.GONE);}
				
				if (feedBackJsonObj.getString("WelcomeText") != null) {
					txtWelcomeText.setText(feedBackJsonObj.getString("WelcomeText"));
				}

				if (feedBackJsonObj.getString("SubmitButtonLabel") != null) {
					butSubmit.setText(feedBackJsonObj.getString("SubmitButtonLabel"));
				}

				if (feedBackJsonObj.getString("SubmitButtonLabel") != null) {
					butSubmit.setText(feedBackJsonObj.getString("SubmitButtonLabel"));
				}

				if (feedBackJsonObj.getString("CommentLabel") != null) {
					txtCommentLabel.setText(feedBackJsonObj.getString("CommentLabel"));
				}

				if (feedBackJsonObj.getString("ContactMeLabel") != null) {
					switchLabel.setText(feedBackJsonObj.getString("ContactMeLabel"));
				}
				if (feedBackJsonObj.getString("NameLabel") != null) {
					txtNameLabel.setText(feedBackJsonObj.getString("NameLabel"));
				}
				if (feedBackJsonObj.getString("EmailLabel") != null) {
					txtEmailLabel.setText(feedBackJsonObj.getString("EmailLabel"));
				}
				if (feedBackJsonObj.getString("PhoneLabel") != null) {
					txtPhoneLabel.setText(feedBackJsonObj.getString("PhoneLabel"));
				}

				if (feedBackJsonObj.getString("ScreenshotLabel") != null) {
					butGalSubmit.setText(feedBackJsonObj.getString("ScreenshotLabel"));
				}
				
				if (feedBackJsonObj.getString("PageHeading") != null) {
					mainFragmentActivity.setHeaderLabel(feedBackJsonObj.getString("PageHeading"));
				}

				// Client info is read with the application's ClientKey; any non-null sender name,
				// email or phone overwrites the corresponding edit text.
				Client Cl = writeRegistrationData.getClientInfo(getActivity(), ApplicationClass.ClientKey);

				if (Cl.getSenderName() != null) {
					edtNameValue.setText(Cl.getSenderName());
				}

				if (Cl.getSenderEmail() != null) {
					edtEmailValue.setText(Cl.getSenderEmail());
				}

				if (Cl.getSenderPhone() != null) {
					edtPhoneValue.setText(Cl.getSenderPhone());
				}

			} catch (Exception e) {

				e.printStackTrace();
			}
		}
	/**
	 * Sends feedbackObj as a UTF-8 JSON body and returns the reply text. Each reply line is
	 * followed by '\r', so a one-line reply {"IsSuccess":true} comes back as that text plus '\r',
	 * which JSONObject still parses.
	 */
	public String postJson(String feedbackObj) {
		URL url = null;
		HttpURLConnection conn = null;

		try {
			url = new URL(ApplicationClass.feedBackPost);

			conn = (HttpURLConnection) url.openConnection();
			conn.setDoOutput(true);
			conn.setRequestMethod("POST");
			conn.setChunkedStreamingMode(0);
			conn.setRequestProperty("Content-Type", "application/json");
			// Length is counted in UTF-8 bytes, not characters, so a name like "José" adds 5
			// bytes, not 4.
			conn.setRequestProperty("Content-Length", "" + Integer.toString(feedbackObj.getBytes("UTF-8").length));
			conn.setRequestProperty("Content-Language", "en-US");
			conn.setUseCaches(false);

			conn.connect();
			// write a data to stream
			DataOutputStream wr = new DataOutputStream(conn.getOutputStream());
			wr.write(feedbackObj.getBytes("UTF-8"));
			wr.flush();
			wr.close();

			// Get Response
			InputStream is1 = conn.getInputStream();
			BufferedReader rd = new BufferedReader(new InputStreamReader(is1));
			String line;
			StringBuffer response = new StringBuffer();
			while ((line = rd.readLine()) != null) {
				response.append(line);
				response.append('\r');
			}
			rd.close();
			return response.toString();

		} catch (Exception e) {
			e.printStackTrace();
			if (conn != null) {
				conn.disconnect();
			}

			// Any exception, including an HTTP error status thrown by getInputStream, is reported
			// to onPostExecute as this fixed marker string.
			return "falseNoConnetion";
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	/**
	 * Builds the POST body from the form values. org.json put with a null value removes the key,
	 * so with no image, or a switch never toggled, ImageBase64String or ContactBack is simply
	 * absent from the JSON.
	 */
	public String createFeedbackObj() {
		// Get application version
		PackageManager manager = getActivity().getPackageManager();
		PackageInfo info = null;
		try {
			// If the package lookup fails, info stays null, so info.versionName throws inside the
			// next try; the keys put before it are kept and AppVersion and Device are missing.
			info = manager.getPackageInfo(getActivity().getPackageName(), 0);
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}

		JSONObject feedbackJson = new JSONObject();
		try {
			feedbackJson.put("EventKEY", eventKey);
			feedbackJson.put("SenderName", indName);
			feedbackJson.put("SenderEmail", indEmail);
			feedbackJson.put("SenderPhone", indPhone);
			feedbackJson.put("ContactBack", contactBack);
			feedbackJson.put("FileExtension", ".jpeg");
			feedbackJson.put("ImageBase64String", encodedImage);
			feedbackJson.put("Contents", indComments);
			feedbackJson.put("DeviceType", "Android");
			feedbackJson.put("OSVersion", "Android " + Build.VERSION.RELEASE);
			feedbackJson.put("AppVersion", info.versionName);
			feedbackJson.put("Device", Build.MODEL);

		} catch (Exception e) {
			e.printStackTrace();
		}
		return feedbackJson.toString();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Only a successful pick from takeAPhoto's chooser is handled; a cancelled chooser returns
		// a different result code and is ignored.
		if (requestCode == FILE_SELECT_CODE && resultCode == Activity.RESULT_OK) {

			try {

				// A null Uri means nothing usable was picked and the crop step is skipped; any
				// exception here is swallowed without logging.
				Uri imageUri = FileUtils.getPickImageResultUri(data);
				if (imageUri != null) {
					// Open CropImage if uri != null
					new CropDialog(getActivity(), imageUri, imageCroper).showCropper();
				}

			} catch (Exception e) {

			}
		}
	}

	/**
	 * Fallback path resolver used before KitKat. For a content Uri it reads the media DATA column
	 * of the first row. A file Uri returns its path directly. Any other scheme, an empty cursor,
	 * or a failed query returns null.
	 */
	@SuppressLint({"NewApi", "SdCardPath"}) public String getPath(Context context, Uri uri) {
		if ("content".equalsIgnoreCase(uri.getScheme())) {
			String[] projection = {MediaStore.Images.Media.DATA};
			try {
				Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null);
				int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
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
}
