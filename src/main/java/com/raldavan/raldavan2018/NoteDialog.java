/*
 * Shows a dialog for writing, saving, emailing and deleting one text note per profile and event.
 * Notes are stored as a JSON object holding a "Notes" array, in a folder named by the event key
 * under the app's files directory. writeNoteJson builds the dialog and calls setPreViousNote to
 * pre-fill any stored note. Save and Email both rewrite the note file with the new note first and
 * the other stored entries after it, while Delete filters entries out of a fixed file chosen per
 * indicator. getBodyData formats the email text, and the Indicator string ("A", "E", "S", "P",
 * "ag" or "AT") decides which extra fields are stored and shown.
 */
package com.raldavan.raldavan2018;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;

import org.json.JSONArray;
import org.json.JSONObject;

import utils.NetworkCheck;
import utils.Theme;

public class NoteDialog {

	/**
	 * Builds and shows the note dialog. The extra strings are reused per indicator: for "E",
	 * activityFormatedDate holds the booth and activityStartTime_EndTime the contact person; for
	 * "S" and "P", the latter holds a website; for "AT", the two hold title and employer.
	 * noteImage switches to the blue icon after a save or email and to the grey one after a
	 * delete.
	 */
	public static void writeNoteJson(final Context context, final String profileKey, final String eventKey, final String profileType,final String fileName, final String subjectName, final String activityFormatedDate, final String activityStartTime_EndTime, final String email, final String phone, final String Indicator,final ImageView noteImage) {
		ApplicationResource AppResource = ApplicationResource.getInstance(context);
		final Dialog dialog = new Dialog(context, R.style.ThemeDialogCustom);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		try{
			// A failure here is only printed, and the dialog is still built.
			dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		}catch(Exception e1){
			e1.printStackTrace();
		}
		dialog.setContentView(R.layout.notes_dialog);
		dialog.setCancelable(true);
		Button saveButton = (Button) dialog.findViewById(R.id.save);
		saveButton.setText(AppResource.getValue("NOTE.SaveButtonLabel","Save"));
		saveButton.requestFocus();

		final Button emailButton = (Button) dialog.findViewById(R.id.email);
		emailButton.setText(AppResource.getValue("NOTE.EmailButtonLabel","Email"));

		Button cancelButton = (Button) dialog.findViewById(R.id.cancel);
		cancelButton.setText(AppResource.getValue("NOTE.CancelButtonLabel","Cancel"));

		final TextView title = (TextView) dialog.findViewById(R.id.title);
		final TextView title1 = (TextView) dialog.findViewById(R.id.title1);
		final EditText message = (EditText) dialog.findViewById(R.id.message);
		message.setSingleLine(false);
		title1.setText(subjectName);
		// Must run before the Delete state is set below, because that state depends on whether a
		// stored note was loaded into the editor.
		setPreViousNote(context,eventKey, fileName, profileKey,message );

		final Button delete=(Button)dialog.findViewById(R.id.delete);
		// This label is a literal and is not looked up through AppResource like the others.
		delete.setText("Delete");
		final Theme thm = Theme.getInstance(context, eventKey);
		saveButton.setTextColor(thm.getHeaderBackColor());
		emailButton.setTextColor(thm.getHeaderBackColor());
		delete.setTextColor(thm.getHeaderBackColor());
		cancelButton.setTextColor(thm.getHeaderBackColor());
		// Delete is only usable when a stored note was loaded. For example, a first note for a
		// profile leaves the field empty, so the button is disabled and drawn at half opacity.
		if(TextUtils.isEmpty(message.getText().toString())){
			delete.setClickable(false);
			delete.setEnabled(false);
			// setAlpha exists only from API 11, so older devices get no dimming.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
				delete.setAlpha((float) 0.5);
			}
		}else{
			delete.setClickable(true);
			delete.setEnabled(true);
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
				delete.setAlpha((float) 1.0);
			}
		}
		title.setText(profileType);
		// Puts the cursor after any loaded text.
		message.setSelection(message.getText().length());

		title.setGravity(Gravity.CENTER_HORIZONTAL);

		saveButton
				.setOnClickListener(new android.view.View.OnClickListener() {

					@Override
					public void onClick(View v) {
						InputMethodManager mgr = (InputMethodManager) context
								.getSystemService(Context.INPUT_METHOD_SERVICE);
						mgr.hideSoftInputFromWindow(message.getWindowToken(), 0);
						// Whitespace-only input counts as empty: the error toast below is shown
						// and the dialog stays open.
						if(message.getText().toString().trim().length()!=0){
							try {

								String path = context.getFilesDir().toString()+"/"+eventKey;

								// The path is <files dir>/<eventKey>/<fileName>.json, the same
								// place setPreViousNote reads from.
								File f = new File(path, fileName+".json");
								JSONObject BaseObject = new JSONObject();
								JSONArray Elements = new JSONArray();
								// The common keys identify the note. An indicator outside the six
								// handled below stores only these keys, activityIndicator and
								// Note.
								JSONObject TempNoteObject = new JSONObject();

								TempNoteObject.put("profileKey", profileKey);
								TempNoteObject.put("eventKey", eventKey);
								TempNoteObject.put("profileType", profileType);
								TempNoteObject.put("fileName", fileName);
								if(Indicator.equals("A")){
									TempNoteObject.put("ProfileName", subjectName);
									TempNoteObject.put("activityDate",activityFormatedDate);
									TempNoteObject.put("activityTime",activityStartTime_EndTime);
								}
								if(Indicator.equals("E")){
									TempNoteObject.put("ProfileName", subjectName);
									// Exhibitor and attendee fields store an empty string in place
									// of null; sponsor, presenter, activity and agenda fields are
									// stored as given.
									TempNoteObject.put("exhibitorBooth", activityFormatedDate == null ? "": activityFormatedDate);
									TempNoteObject.put("exhibitorContactPerson",activityStartTime_EndTime == null ? "" : activityStartTime_EndTime);
									TempNoteObject.put("exhibitorPhone",phone==null?"":phone);
									TempNoteObject.put("exhibitorEmail",email==null?"":email);
								}
								if(Indicator.equals("S")){
									TempNoteObject.put("ProfileName", subjectName);
									TempNoteObject.put("sponsorWebsite",activityStartTime_EndTime);
									TempNoteObject.put("sponsorPhone",phone);
									TempNoteObject.put("sponsorEmail",email);
								}
								if(Indicator.equals("P")){
									TempNoteObject.put("ProfileName", subjectName);
									TempNoteObject.put("presenterWebsite",activityStartTime_EndTime);
									TempNoteObject.put("presenterPhone",phone);
									TempNoteObject.put("presenterEmail",email);
								}
								if(Indicator.equals("ag")){
									TempNoteObject.put("ProfileName", subjectName);
									TempNoteObject.put("AgendaDate",activityFormatedDate);
								}
								if(Indicator.equals("AT")){
									TempNoteObject.put("ProfileName", subjectName);
									TempNoteObject.put("Title",activityFormatedDate == null ? "" : activityFormatedDate );
									TempNoteObject.put("Employer",activityStartTime_EndTime == null ? "" :  activityStartTime_EndTime);
									TempNoteObject.put("Phone",phone==null? "": phone);
									TempNoteObject.put("Email",email== null? "": email);
								}
								TempNoteObject.put("activityIndicator", Indicator);
								TempNoteObject.put("Note", message.getText().toString().trim());
								// The new note goes into Elements first, so after a merge it sits
								// at index 0, ahead of the kept entries.
								Elements.put(TempNoteObject);
								BaseObject.put("Notes", Elements);
								// A missing file is created holding just this note. The eventKey
								// folder must already exist, or the stream throws and the outer
								// catch logs it.
								if(!f.exists()){
									FileOutputStream fout = new FileOutputStream(f);
									fout.write(BaseObject.toString().getBytes());
									fout.close();
									Toast toast = Toast.makeText(context,AppResource.getValue("NOTE.AddNoteSaveMessage","Saved"),Toast.LENGTH_LONG);
									toast.setGravity(Gravity.CENTER, 0, 0);
									toast.show();
								}else {
									StringBuilder Str = NetworkCheck.getStringFromJsonFile(context,eventKey,fileName);
									try
									{

										// If the read gives null or the JSON has no Notes array,
										// the exception is only logged and the file keeps its old
										// content.
										JSONObject JsonObjectNotes=new JSONObject(Str.toString());
										JSONArray jsonNotesArray = JsonObjectNotes.getJSONArray("Notes");

										// keep the other stored notes, dropping this profile's earlier one
										for(int i = 0; i < jsonNotesArray.length(); ++i) {
											JSONObject NoteObj = jsonNotesArray.getJSONObject(i);

											// An entry is replaced only when both profileKey and
											// eventKey match. For example, stored [p1, p2] and
											// saving p1 writes [new p1, p2].
											if(!(NoteObj.getString("profileKey").equals(profileKey)&&NoteObj.getString("eventKey").equals(eventKey))){
												Elements.put(NoteObj);
											}
										}



										try {

											FileOutputStream fout = new FileOutputStream(f);
											fout.write(new JSONObject().put("Notes",Elements).toString().getBytes());
											fout.close();

											Toast toast = Toast.makeText(context,AppResource.getValue("NOTE.AddNoteSaveMessage","Saved"),Toast.LENGTH_LONG);
											toast.setGravity(Gravity.CENTER, 0, 0);
											toast.show();
										}
										catch(Exception e) {
											Log.i("", e.getMessage());
										}
									}catch (Exception e) {
										Log.i("excep", e.getMessage());
									}
								}

								// Reached after either branch, including when the merge was only
								// logged. The dialog is then dismissed whether or not the save
								// threw.
								noteImage.setImageResource(R.drawable.blue_notes_added);
							} catch (Exception e) {
								Log.i("", e.getMessage());
							}
							if (dialog != null) {

								dialog.dismiss();
							}
						}else{
							Toast toast = Toast.makeText(context,AppResource.getValue("NOTE.AddNoteValidationTitle","Error")
									+ "\n"+AppResource.getValue("NOTE.AddNoteValidationMessage","Please enter Note."),Toast.LENGTH_LONG);
							toast.setGravity(Gravity.CENTER, 0, 0);
							toast.show();
						}
					}
				});

		emailButton
				.setOnClickListener(new android.view.View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// Uses the same non-empty rule as Save; blank input shows the validation
						// toast and keeps the dialog open.
						if(message.getText().toString().trim().length()!=0){
							try {
								InputMethodManager mgr = (InputMethodManager) context
										.getSystemService(Context.INPUT_METHOD_SERVICE);
								mgr.hideSoftInputFromWindow(message.getWindowToken(), 0);
								Intent emailIntent = new Intent(Intent.ACTION_SEND);
								emailIntent.setType("plain/text");
								emailIntent.putExtra(Intent.EXTRA_SUBJECT, subjectName+"- Notes");
								String BodyText = null;
								if(Indicator.equals("A")){
									String strDate= null;
									// A null activityFormatedDate throws here and lands in the
									// outer catch, which shows the mail error toast.
									if(activityFormatedDate.contains("-"))
										strDate=NetworkCheck.getDateStringInStringFormat("-", activityFormatedDate, "EEEE, MMMM dd");
									else
										strDate=NetworkCheck.getDateStringInStringFormat("+", activityFormatedDate, "EEEE, MMMM dd");
									// The time range must contain a hyphen: "9:00-10:00" gives
									// Start "9:00" and End "10:00". A value of "9:00" alone makes
									// dir[1] throw, so no mail is started and nothing is saved.
									String [] dir=  activityStartTime_EndTime.split("-");
									BodyText =  "Name: "+subjectName
											+ "\nDate: "+strDate+"\nStart Time: "+dir[0]+"\nEnd Time: "+dir[1]+"\n\n"+message.getText().toString();
								}

								if(Indicator.equals("E")){
									BodyText = getBodyData(subjectName, activityFormatedDate, activityStartTime_EndTime, email, phone, message.getText().toString(), "E").toString();
								}
								if(Indicator.equals("S")){
									BodyText = getBodyData(subjectName, "", activityStartTime_EndTime, email, phone, message.getText().toString(),"S").toString();
								}
								if(Indicator.equals("P")){
									BodyText = getBodyData(subjectName, "", activityStartTime_EndTime, email, phone, message.getText().toString(),"P").toString();
								}
								// For "ag" the date is passed in the second text slot, so
								// getBodyData prints it under AgendaDate rather than Booth.
								if(Indicator.equals("ag")){
									BodyText = getBodyData(subjectName, "", activityFormatedDate, "", "", message.getText().toString(),"ag").toString();
								}
								if(Indicator.equals("AT")){
									BodyText = getBodyData(subjectName, activityFormatedDate, activityStartTime_EndTime, email, phone, message.getText().toString(),"AT").toString();
								}
								// An indicator outside the six handled leaves BodyText null.
								emailIntent.putExtra(Intent.EXTRA_TEXT, BodyText);

								emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[] { "" });
								// The chooser is started before the note is saved, so the save
								// below runs whether or not the user actually sends the mail.
								context.startActivity(Intent.createChooser(emailIntent, ""));

								// Repeats the merge-and-rewrite of Save without its toast.
								// Failures here are only logged, since the mail chooser has
								// already been started.
								try {
									String path = context.getFilesDir().toString()+"/"+eventKey;

									File f = new File(path, fileName+".json");
									JSONObject BaseObject = new JSONObject();
									JSONArray Elements = new JSONArray();
									JSONObject TempNoteObject = new JSONObject();

									TempNoteObject.put("profileKey", profileKey);
									TempNoteObject.put("eventKey", eventKey);
									TempNoteObject.put("profileType", profileType);
									TempNoteObject.put("fileName", fileName);
									TempNoteObject.put("activityIndicator", Indicator);
									if(Indicator.equals("A")){
										TempNoteObject.put("ProfileName", subjectName);
										TempNoteObject.put("activityDate",activityFormatedDate);
										TempNoteObject.put("activityTime",activityStartTime_EndTime);
									}
									if(Indicator.equals("E")){
										TempNoteObject.put("ProfileName", subjectName);
										// Unlike Save, exhibitor values here are stored without
										// replacing null by an empty string.
										TempNoteObject.put("exhibitorBooth",activityFormatedDate);
										TempNoteObject.put("exhibitorContactPerson",activityStartTime_EndTime);
										TempNoteObject.put("exhibitorPhone",phone);
										TempNoteObject.put("exhibitorEmail",email);
									}
									if(Indicator.equals("S")){
										TempNoteObject.put("ProfileName", subjectName);
										TempNoteObject.put("sponsorWebsite",activityStartTime_EndTime);
										TempNoteObject.put("sponsorPhone",phone);
										TempNoteObject.put("sponsorEmail",email);
									}
									if(Indicator.equals("P")){
										TempNoteObject.put("ProfileName", subjectName);
										TempNoteObject.put("presenterWebsite",activityStartTime_EndTime);
										TempNoteObject.put("presenterPhone",phone);
										TempNoteObject.put("presenterEmail",email);
									}
									if(Indicator.equals("ag")){
										TempNoteObject.put("ProfileName", subjectName);
										TempNoteObject.put("AgendaDate",activityFormatedDate);
									}
									if(Indicator.equals("AT")){
										TempNoteObject.put("ProfileName", subjectName);
										TempNoteObject.put("Title",activityFormatedDate == null ? "" : activityFormatedDate );
										TempNoteObject.put("Employer",activityStartTime_EndTime== null ? "" : activityStartTime_EndTime);
										TempNoteObject.put("Phone",phone==null?"":phone);
										TempNoteObject.put("Email",email==null?"":email);
									}
									TempNoteObject.put("Note", message.getText().toString().trim());
									Elements.put(TempNoteObject);
									BaseObject.put("Notes", Elements);
									if(!f.exists()){
										FileOutputStream fout = new FileOutputStream(f);
										fout.write(BaseObject.toString().getBytes());
										fout.close();
									}else {
										StringBuilder Str = NetworkCheck.getStringFromJsonFile(context,eventKey,fileName);
										try
										{

											JSONObject JsonObjectNotes=new JSONObject(Str.toString());
											JSONArray jsonNotesArray = JsonObjectNotes.getJSONArray("Notes");

											for(int i = 0; i < jsonNotesArray.length(); ++i) {
												JSONObject NoteObj = jsonNotesArray.getJSONObject(i);

												if(!(NoteObj.getString("profileKey").equals(profileKey)&&NoteObj.getString("eventKey").equals(eventKey))){
													Elements.put(NoteObj);
												}
											}


											try {

												FileOutputStream fout = new FileOutputStream(f);
												fout.write(new JSONObject().put("Notes",Elements).toString().getBytes());
												fout.close();


											} catch (Exception e) {
												Log.i("", e.getMessage());
											}
										}catch (Exception e) {
											Log.i("excep", e.getMessage());
										}
									}

								} catch (Exception e) {
									Log.i("", e.getMessage());
								}

								// Skipped when building the body or starting the chooser threw. In
								// that case only the error toast is shown, and the dialog is still
								// dismissed below.
								noteImage.setImageResource(R.drawable.blue_notes_added);
							} catch (Exception e) {
								Log.i("", e.getMessage());
								Toast toast = Toast.makeText(context,"error opening mail",Toast.LENGTH_LONG);
								toast.setGravity(Gravity.CENTER, 0, 0);
								toast.show();

							}
							if (dialog != null) {

								dialog.dismiss();
							}
						}else{
							Toast toast = Toast.makeText(context, AppResource.getValue("NOTE.AddNoteValidationTitle","Error")
									+ "\n"+AppResource.getValue("NOTE.AddNoteValidationMessage","Please enter Note."), Toast.LENGTH_LONG);
							toast.setGravity(Gravity.CENTER, 0, 0);
							toast.show();

						}
					}

				});

		// Hides the keyboard and closes the dialog without writing anything.
		cancelButton.setOnClickListener(new android.view.View.OnClickListener() {

			@Override
			public void onClick(View v) {
				InputMethodManager mgr = (InputMethodManager) context
						.getSystemService(Context.INPUT_METHOD_SERVICE);
				mgr.hideSoftInputFromWindow(message.getWindowToken(), 0);
				if (dialog != null) {

					dialog.dismiss();
				}

			}
		});
		delete.setOnClickListener(new android.view.View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// A new confirmation dialog is built on each Delete tap; only its OK button
				// removes the note.
				final Dialog Confirmationdialog = new Dialog(context,R.style.ThemeDialogCustom);
				Confirmationdialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				Confirmationdialog.setContentView(R.layout.dialog_box);
				Confirmationdialog.setCancelable(true);
				Button okButton = (Button) Confirmationdialog.findViewById(R.id.dialog_ok);
				okButton.setText(AppResource.getValue("FAVORITE.RemoveNoteOKButtonLabel","Delete"));
				okButton.requestFocus();

				Button cancelButton = (Button) Confirmationdialog.findViewById(R.id.dialog_cancel);
				okButton.setTextColor(thm.getHeaderBackColor());
				cancelButton.setTextColor(thm.getHeaderBackColor());
				cancelButton.setText(AppResource.getValue("FAVORITE.RemoveNoteCancelButtonLabel","Cancel"));

				final TextView title = (TextView) Confirmationdialog.findViewById(R.id.title);
				final TextView message = (TextView) Confirmationdialog.findViewById(R.id.message);
				title.setText(AppResource.getValue("FAVORITE.RemoveNoteTitle","Note Delete"));
				message.setText(AppResource.getValue("FAVORITE.RemoveNoteMessage","Do you want delete this Note?"));

				okButton.setOnClickListener(new android.view.View.OnClickListener() {
					@Override
					public void onClick(View v) {
						try {
							// Each indicator maps to a fixed notes file name, not to fileName. An
							// unmatched indicator deletes nothing but still greys the icon and
							// closes both dialogs.
							if (Indicator
									.equals("A")) {
								try {
									deleteProfileFromJson(profileKey, "ActivityNotes");
								} catch (Exception e) {
									e.printStackTrace();
								}
							}

							else if (Indicator
									.equals("P")) {
								try {
									deleteProfileFromJson(profileKey, "PresentersNotes");
								} catch (Exception e) {
									e.printStackTrace();
								}
							}

							else if (Indicator
									.equals("E")) {
								try {
									deleteProfileFromJson(profileKey, "ExhibitorsNotes");
								} catch (Exception e) {
									e.printStackTrace();
								}
							}

							else if (Indicator
									.equals("S")) {
								try {
									deleteProfileFromJson(profileKey, "SponsersNotes");
								} catch (Exception e) {
									e.printStackTrace();
								}
							}

							else if (Indicator
									.equals("ag")) {
								try {
									deleteProfileFromJson(profileKey, "AgendaNotes");
								} catch (Exception e) {
									e.printStackTrace();
								}
							}

							else if (Indicator
									.equals("AT")) {
								try {
									deleteProfileFromJson(profileKey, "AttendeeNotes");
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
							noteImage.setImageResource(R.drawable.grey_notes);
							if (Confirmationdialog != null) {

								Confirmationdialog.dismiss();
							}
							if (dialog != null) {
								dialog.dismiss();
							}

						}catch (Exception e){

						}


					}

					// Removes every entry whose profileKey equals the given key, ignoring
					// eventKey, from <files dir>/<eventKey>/<name>.json. For example, stored [p1,
					// p2] with p1 deleted writes {"Notes":[p2]}, while stored [p1] alone writes {}
					// and then deletes the file. A parse error is rethrown before any write, so
					// the file is left as it was.
					private void deleteProfileFromJson(String profileKey, String activityNotesFileName) {
						try{
							String path = context.getFilesDir().toString()+"/"+eventKey;

							File f = new File(path, activityNotesFileName+".json");

							StringBuilder JsonStr = NetworkCheck.getStringFromJsonFile(context,eventKey,activityNotesFileName);

							JSONObject BaseObject = new JSONObject();
							JSONArray Elements = new JSONArray();

							// A file that exists but cannot be read is left untouched.
							if(JsonStr==null && f.exists()){
								throw new Exception("Notes file cannot be read");
							}
							// A null read with no file leaves BaseObject empty, and the write
							// below is skipped because the file does not exist.
							if(JsonStr!=null){
								try
								{

									JSONObject json=new JSONObject(JsonStr.toString());
									JSONArray jsonNotesArray = null;
									jsonNotesArray = json.getJSONArray("Notes");

									if(jsonNotesArray.length()>0){
										for(int i = 0; i < jsonNotesArray.length(); ++i) {
											JSONObject NoteObj = jsonNotesArray.getJSONObject(i);
											String ProFKey=NoteObj.getString("profileKey");

											if(!ProFKey.equals(profileKey)){
												Elements.put(NoteObj);
												// Notes is set only once a kept entry is added, so
												// it stays absent when nothing survives; the file
												// deletion below relies on that.
												BaseObject.put("Notes", Elements);
											}

										}
									}

								}
								catch (Exception e) {
									Log.i("", e.getMessage());
									throw e;
								}
							}

							// Overwrites an existing file only and never creates one.
							if(f.exists()){
								FileOutputStream fout;

								fout = new FileOutputStream(f);
								fout.write(BaseObject.toString().getBytes());
								fout.close();
							}

							// no notes left: remove the file
							if(BaseObject.isNull("Notes")){
								// isNull is true when the key was never set, meaning no entry was
								// kept.
								f.delete();
							}
						}catch (Exception e){
							e.printStackTrace();
						}
					}
				});


				// Closes only the confirmation; the note dialog stays open.
				cancelButton.setOnClickListener(new android.view.View.OnClickListener() {
					@Override
					public void onClick(View v) {

						if (Confirmationdialog != null)
							Confirmationdialog.dismiss();
					}
				});
				if (Confirmationdialog != null)
					Confirmationdialog.show();
			}

		});

		if (dialog != null)
			dialog.show();

	}

	/**
	 * Builds the email body as "Name:" followed by optional labelled lines, a blank line and the
	 * note text. The first value slot is labelled Title for "AT" and Booth for any other
	 * indicator; the second slot's label depends on the indicator.
	 */
	protected static StringBuffer getBodyData(String subjectName,
											  String activityFormatedDate, String activityStartTime_EndTime,
											  String email, String phone, String message,String indicat) {

		StringBuffer sb = new StringBuffer();

		sb = sb.append("Name: " + subjectName);

		// Each optional line is written only when NetworkCheck.nullCheck accepts its value.
		if (NetworkCheck.nullCheck(activityFormatedDate)) {
			if(indicat.equals("AT"))
				sb.append("\nTitle: " + activityFormatedDate);
			else
				sb.append("\nBooth: " + activityFormatedDate);

		}
		// For "A" or an unknown indicator, no line is added for this slot.
		if (NetworkCheck.nullCheck(activityStartTime_EndTime)) {
			if(indicat.equals("E")){
				sb.append("\nContact Person: "
						+ activityStartTime_EndTime);
			}
			if(indicat.equals("S")){
				sb.append("\nWebsite: " + activityStartTime_EndTime);
			}
			if(indicat.equals("P")){
				sb.append("\nWebsite: " + activityStartTime_EndTime);
			}
			if(indicat.equals("ag")){
				sb.append("\nAgendaDate: " + activityStartTime_EndTime);
			}
			if(indicat.equals("AT")){
				sb.append("\nEmployer: " + activityStartTime_EndTime);
			}
		}
		if (NetworkCheck.nullCheck(email)) {
			sb.append("\nEmail: " + email);
		}
		if (NetworkCheck.nullCheck(phone)) {
			sb.append("\nPhone: " + phone);
		}
		// Example: indicator "E" with name "Hall 1", booth "B12", contact "Desk", email and phone
		// rejected by nullCheck, and message "hi" gives "Name: Hall 1\nBooth: B12\nContact Person:
		// Desk\n\nhi".
		sb.append("\n\n" + message);

		return sb;

	}
	/**
	 * Loads the stored note for this profile and event into the editor, if the notes file exists.
	 */
	public static void setPreViousNote(Context context,String eventKey, String fileName,String profileKey,EditText message){
		String path = context.getFilesDir().toString()+"/"+eventKey;
		File f = new File(path, fileName+".json");
		if(f.exists()){
			StringBuilder Str = NetworkCheck.getStringFromJsonFile(context,eventKey,fileName);
			try
			{

				JSONObject JsonObjectNotes=new JSONObject(Str.toString());
				JSONArray jsonNotesArray = JsonObjectNotes.getJSONArray("Notes");

				for(int i = 0; i < jsonNotesArray.length(); ++i) {
					JSONObject NoteObj = jsonNotesArray.getJSONObject(i);


					// Stops at the first entry matching both keys. A file with no match, or one
					// that fails to parse, leaves the field unchanged.
					if(NoteObj.getString("profileKey").equals(profileKey)&&NoteObj.getString("eventKey").equals(eventKey)){
						NoteObj.getString("Note");
						message.setText(NoteObj.getString("Note").trim());
						// Puts the cursor at the end of the trimmed text loaded just above.
						if(message.getText().toString().trim().length()>0)
							message.setSelection(message.getText().toString().trim().length());
						return;
					}
				}
			}catch (Exception e) {
				Log.i("", e.getMessage());
			}
		}
	}
}
