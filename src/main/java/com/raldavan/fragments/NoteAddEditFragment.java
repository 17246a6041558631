/*
 * Edits one saved note for a profile within an event, kept as a "Notes" array in a JSON file under
 * the app's files directory in a folder named by the event key. onCreateView reads every input
 * from the arguments bundle and prefills the text box from the stored note. It then wires three
 * buttons, and the listeners capture those final values. Save and Email build the same note
 * object, whose extra fields depend on the INDICATOR argument, and rewrite the file with the new
 * note first and other profiles' notes after it. Email also opens a send chooser. Delete confirms
 * first, then strips the profile's entries from a notes file picked by indicator.
 */
package com.raldavan.fragments;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.raldavan.raldavan2018.ApplicationResource;
import com.raldavan.raldavan2018.BaseFragment;
import com.raldavan.raldavan2018.MainFragmentsContainerActivity;
import com.raldavan.raldavan2018.R;

import java.io.File;
import java.io.FileOutputStream;

import org.json.JSONArray;
import org.json.JSONObject;

import utils.NetworkCheck;
import utils.Theme;

/**
 * Keeps no note data in fields; everything the handlers need is captured from the arguments read
 * in onCreateView.
 */
public class NoteAddEditFragment extends BaseFragment
{
	/**
	 * Set in onCreateView before any button can be clicked; the Save and Delete paths call
	 * popFragments on it to leave this screen.
	 */
	public MainFragmentsContainerActivity mainFragmentActivity;

	/**
	 * Stored so onStart can find the message box again after onCreateView has returned the view.
	 */
	View NoteAddEditView;
@SuppressWarnings({ "deprecation" })
	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
	{
		// With a null parent the inflater returns an unattached root and does not apply the root's
		// XML layout parameters.
		NoteAddEditView = inflater.inflate(R.layout.add_edit_note_fragment, null);
		final ApplicationResource AppResource = ApplicationResource.getInstance(getActivity());
		// The fragment must be created with an arguments bundle; without one, extra is null and
		// the first getString throws.
		Bundle extra = getArguments();
		final String profileKey = extra.getString("PROFILE_KEY");
		final String eventKey = extra.getString("EVENT_KEY");
		final String profileType = extra.getString("PROFILE_TYPE");
		final String fileName = extra.getString("FILE_NAME");
		final String subjectName = extra.getString("SUBJECT_NAME");
		// These two strings mean different things per indicator: date and time range for "A",
		// booth and contact person for "E", website (second one) for "S" and "P", agenda date
		// (first one) for "ag", title and employer for "AT".
		final String activityFormatedDate = extra.getString("ACTIVITY_FORMATED_DATE");
		final String activityStartTime_EndTime = extra.getString("ACTIVITY_START_TIME_END_TIME");
		final String email = extra.getString("EMAIL");
		final String phone = extra.getString("PHONE");
		// The handlers test for "A", "E", "S", "P", "ag" and "AT". Any other value saves only the
		// common fields, gives Email a null body, and makes Delete touch no file.
		final String Indicator = extra.getString("INDICATOR");
		// Used only to colour the confirmation dialog's buttons.
		final Theme theme = Theme.getInstance(getActivity(), eventKey);

		mainFragmentActivity = (MainFragmentsContainerActivity) getActivity();
		TextView title = (TextView) NoteAddEditView.findViewById(R.id.txtNoteTitle);
		title.setText(subjectName);
		final EditText message = (EditText) NoteAddEditView.findViewById(R.id.message);

		message.setSingleLine(false);

		// Must run before the check below, because whether Delete is enabled depends on whether a
		// stored note was loaded into the box.
		setPreViousNote(getActivity(), eventKey, fileName, profileKey, message);

		message.requestFocus();

		InputMethodManager imm = (InputMethodManager) getContext().getSystemService(
				Context.INPUT_METHOD_SERVICE);

		// onStart forces the keyboard again, so the request is repeated once the fragment is
		// started.
		imm.showSoftInput(message,InputMethodManager.SHOW_FORCED);

		RelativeLayout rlBtnSave = (RelativeLayout) NoteAddEditView.findViewById(R.id.rlBtnSave);
		RelativeLayout rlBtnEmail = (RelativeLayout) NoteAddEditView.findViewById(R.id.rlBtnEmail);
		RelativeLayout rlBtnDelete = (RelativeLayout) NoteAddEditView.findViewById(R.id.rlBtnDelete);

		TextView btnSave = (TextView) NoteAddEditView.findViewById(R.id.txtBtnSave);
		btnSave.setText(AppResource.getValue("NOTE.SaveButtonLabel", "Save"));

		TextView btnEmail = (TextView) NoteAddEditView.findViewById(R.id.txtBtnEmail);
		btnEmail.setText(AppResource.getValue("NOTE.EmailButtonLabel", "Email"));

		TextView btnDelete = (TextView) NoteAddEditView.findViewById(R.id.txtBtnDelete);
		btnDelete.setText("Delete");

		// Evaluated once at creation. Delete stays disabled for a new note even after the user
		// types, and stays enabled for a loaded note even if the box is cleared.
		if (TextUtils.isEmpty(message.getText().toString()))
		{
			rlBtnDelete.setClickable(false);
			rlBtnDelete.setEnabled(false);
			// View.setAlpha exists only from API 11, so the dimming is guarded by version.
			if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB)
			{
				rlBtnDelete.setAlpha(0.5f);
			}
		} else
		{
			rlBtnDelete.setClickable(true);
			rlBtnDelete.setEnabled(true);
			if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB)
			{
				rlBtnDelete.setAlpha(1f);
			}
		}
		// Places the cursor after any prefilled text so typing appends to it.
		int pos = message.getText().length();
		message.setSelection(pos);
		// Save: validates the text, writes the note file, toasts, and closes the screen only when
		// the write succeeded.
		rlBtnSave.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {

				InputMethodManager mgr = (InputMethodManager) getActivity().getSystemService(
						Context.INPUT_METHOD_SERVICE);

				mgr.hideSoftInputFromWindow(message.getWindowToken(), 0);

				// Text that is empty or only whitespace goes to the validation toast in the else
				// branch and nothing is written.
				if(message.getText().toString().trim().length() != 0)
				{
					try
					{


						// Files live at filesDir/eventKey/fileName.json. The folder is not created
						// here; if it is absent, FileOutputStream throws and the outer catch shows
						// the error toast.
						String path = getActivity().getFilesDir().toString()+"/"+eventKey;
						File f;
						JSONArray Elements;

						f = new File(path, fileName+".json");

						JSONObject BaseObject = new JSONObject();
						// The new note goes in first, so the merged file starts with it and the
						// kept notes follow in their old order.
						Elements = new JSONArray();

						JSONObject TempNoteObject = new JSONObject();

						TempNoteObject.put("profileKey",profileKey);

						TempNoteObject.put("eventKey",eventKey);
						TempNoteObject.put("profileType",profileType);
						TempNoteObject.put("fileName",fileName);

						// Only "E" and "AT" replace null with "". For "A", "S", "P" and "ag",
						// org.json's put with a null value removes the key, so a missing argument
						// leaves that field out of the stored note.
						if(Indicator.equals("A"))
						{
							TempNoteObject.put("ProfileName",subjectName);
							TempNoteObject.put("activityDate",activityFormatedDate);
							TempNoteObject.put("activityTime",activityStartTime_EndTime);
						}
						if(Indicator.equals("E"))
						{
							TempNoteObject.put("ProfileName",subjectName);
							TempNoteObject.put("exhibitorBooth", activityFormatedDate == null ? "" : activityFormatedDate);
							TempNoteObject.put("exhibitorContactPerson", activityStartTime_EndTime == null ? "" : activityStartTime_EndTime);
							TempNoteObject.put("exhibitorPhone", phone == null ? "" : phone);
							TempNoteObject.put("exhibitorEmail", email == null ? "" : email);
						}
						if(Indicator.equals("S"))
						{
							TempNoteObject.put("ProfileName",subjectName);
							TempNoteObject.put("sponsorWebsite", activityStartTime_EndTime);
							TempNoteObject.put("sponsorPhone", phone);
							TempNoteObject.put("sponsorEmail", email);
						}

						if(Indicator.equals("P"))
						{
							TempNoteObject.put("ProfileName",subjectName);
							TempNoteObject.put("presenterWebsite", activityStartTime_EndTime);
							TempNoteObject.put("presenterPhone", phone);
							TempNoteObject.put("presenterEmail", email);
						}
						if(Indicator.equals("ag"))
						{
							TempNoteObject.put("ProfileName",subjectName);
							TempNoteObject.put("AgendaDate", activityFormatedDate);
						}


						if(Indicator.equals("AT"))
						{
							TempNoteObject.put("ProfileName", subjectName);
							TempNoteObject.put("Title", activityFormatedDate == null ? "" : activityFormatedDate);
							TempNoteObject.put("Employer", activityStartTime_EndTime == null ? "" : activityStartTime_EndTime);
							TempNoteObject.put("Phone", phone == null ? "" : phone);
							TempNoteObject.put("Email", email == null ? "" : email);
						}

						// Every indicator stores the indicator and the trimmed text;
						// setPreViousNote later reads back the "Note" field.
						TempNoteObject.put("activityIndicator",Indicator);
						TempNoteObject.put("Note",message.getText().toString().trim());
						Elements.put(TempNoteObject);
						BaseObject.put("Notes",Elements);

						// With no file yet, only the single new note is written.
						if(!f.exists())
						{

							FileOutputStream fout = new FileOutputStream(f);
							fout.write(BaseObject.toString().getBytes());
							fout.close();

							Toast toast = Toast.makeText(getActivity(), AppResource.getValue("NOTE.AddNoteSaveMessage", "Saved"),
									Toast.LENGTH_LONG);
							toast.setGravity(Gravity.CENTER, 0, 0);
							toast.show();


						}
						else
						{
							StringBuilder  Str = NetworkCheck.getStringFromJsonFile(getActivity(), eventKey, fileName);

							try
							{
								// A read or parse failure, or a missing "Notes" array, is logged
								// and rethrown before the file is opened for writing, so the old
								// file stays as it was and the outer catch reports the error.
								JSONObject JsonObjectNotes = new JSONObject(Str.toString());
								JSONArray jsonNotesArray = JsonObjectNotes.getJSONArray("Notes");

								// keep every stored note except the previous one of this profile
								for (int i = 0; i < jsonNotesArray.length(); i++)
								{
									JSONObject NoteObj = jsonNotesArray.getJSONObject(i);
									// Matching needs both keys. For example, a file holding notes
									// for profiles P1 and P2, saved again for P2, becomes [new P2,
									// P1]. A stored entry lacking either key makes getString throw
									// and aborts the save.
									if(NoteObj.getString("profileKey").equals(profileKey) && NoteObj.getString("eventKey").equals(eventKey))
									{
									}
									else
									{
										Elements.put(NoteObj);
									}
								}
								try
								{
									JSONObject nfavObj = new JSONObject();
									nfavObj.put("Notes",Elements);
									// Opening the stream truncates the file, and the whole merged
									// array is written back.
									FileOutputStream fout = new FileOutputStream(f);
									fout.write(nfavObj.toString().getBytes());
									fout.close();
									Toast toast = Toast.makeText(getActivity(), AppResource.getValue("NOTE.AddNoteSaveMessage", "Saved"),
											Toast.LENGTH_LONG);
									toast.setGravity(Gravity.CENTER, 0, 0);
									toast.show();
								}
								catch(Exception e)
								{
									Log.i("", e.getMessage());
									throw e;
								}

							}
							catch(Exception e)
							{
								Log.i("excep", e.getMessage());
								throw e;
							}
						}
					}
					catch (Exception e)
					{
						// The toast shows only the generic error title, with no detail of what
						// failed.
						Toast toast = Toast.makeText(getActivity(), AppResource.getValue("NOTE.AddNoteValidationTitle", "Error"),
								Toast.LENGTH_LONG);
						toast.setGravity(Gravity.CENTER, 0, 0);
						toast.show();
						Log.i("", e.getMessage());
						return;
					}

					// This runs only when the note was stored; on a failure the catch above
					// returns and the screen stays open with the typed note.
					mainFragmentActivity.popFragments();

				} else
				{
					// The screen stays open with the keyboard hidden, so the user can type and
					// retry.
					Toast toast = Toast.makeText(getActivity(),
							AppResource.getValue("NOTE.AddNoteValidationTitle", "Error") + "\n"
									+ AppResource.getValue("NOTE.AddNoteValidationMessage", "Please enter Note."),
							Toast.LENGTH_LONG);
					toast.setGravity(Gravity.CENTER, 0, 0);
					toast.show();

				}
			}
		});

		// Email: composes a body, opens the chooser, then saves the note as Save does but without
		// toasts, and the screen stays open afterwards.
		rlBtnEmail.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View view)
			{
				if(message.getText().toString().trim().length() != 0)
				{

					String BodyText = null;

					try
					{




						InputMethodManager mgr = (InputMethodManager) getActivity().getSystemService(
								Context.INPUT_METHOD_SERVICE);

						mgr.hideSoftInputFromWindow(message.getWindowToken(), 0);

						Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);


						emailIntent.setType("plain/text");
						emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, subjectName+"- Notes");

						// For "A", the first argument to the date formatter is "-" or "+", chosen
						// by whether the stored date contains a hyphen. The time range is split on
						// "-", so "09:00-10:00" gives Start Time 09:00 and End Time 10:00.
						if (Indicator.equals("A"))
						{
							String strDate ="";

							if(activityFormatedDate.contains("-"))
							{
								strDate = NetworkCheck.getDateStringInStringFormat("-", activityFormatedDate, "EEEE, MMMM dd");

							}else
							{
								strDate = NetworkCheck.getDateStringInStringFormat("+", activityFormatedDate, "EEEE, MMMM dd");

							}
							// A range with no hyphen leaves one element, so dir[1] throws; a null
							// date or time also throws. The outer catch shows "error opening mail"
							// and nothing is saved.
							String[] dir = activityStartTime_EndTime.split("-");

							BodyText = "Name: "+subjectName+"\nDate: "+strDate+"\nStart Time: "+dir[0]+"\nEnd Time: "+dir[1]+"\n\n"+message.getText().toString();
						}

						// "S" and "P" pass an empty first field so no Booth or Title line is
						// attempted. "ag" passes its date in the second slot, where getBodyData
						// labels it AgendaDate.
						if (Indicator.equals("E"))
						{
							BodyText = getBodyData(subjectName, activityFormatedDate, activityStartTime_EndTime,
									email, phone, message.getText().toString(), "E").toString();
						}
						if (Indicator.equals("S"))
						{
							BodyText = getBodyData(subjectName, "", activityStartTime_EndTime,
									email, phone, message.getText().toString(), "S").toString();
						}
						if (Indicator.equals("P"))
						{
							BodyText = getBodyData(subjectName, "", activityStartTime_EndTime,
									email, phone, message.getText().toString(), "P").toString();
						}
						if (Indicator.equals("ag"))
						{
							BodyText = getBodyData(subjectName, "", activityFormatedDate,
									"", "",
									message.getText().toString(), "ag").toString();
						}
						if (Indicator.equals("AT"))
						{
							BodyText = getBodyData(subjectName, activityFormatedDate, activityStartTime_EndTime,
									email, phone, message.getText().toString(), "AT").toString();
						}
						emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, BodyText);
						emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[]{""});
						// startActivity returns at once, so the save below runs while the chooser
						// is on screen.
						getActivity().startActivity(Intent.createChooser(emailIntent, ""));

						// Failures here are only logged. Unlike the outer catch, they produce no
						// toast, so the user still gets the chooser.
						try
						{


							String path = getActivity().getFilesDir().toString()+"/"+eventKey;
							File f;

							JSONArray Elements;
							f = new File(path, fileName+".json");

							JSONObject BaseObject = new JSONObject();
							Elements = new JSONArray();

							JSONObject TempNoteObject = new JSONObject();

							TempNoteObject.put("profileKey",profileKey);

							TempNoteObject.put("eventKey",eventKey);
							TempNoteObject.put("profileType",profileType);
							TempNoteObject.put("fileName",fileName);
							TempNoteObject.put("activityIndicator",Indicator);

							if(Indicator.equals("A"))
							{
								TempNoteObject.put("ProfileName",subjectName);
								TempNoteObject.put("activityDate",activityFormatedDate);
								TempNoteObject.put("activityTime",activityStartTime_EndTime);
							}

							// Unlike Save, "E" stores the raw values here, so a null booth,
							// contact, phone or email drops that key instead of being stored as
							// "".
							if(Indicator.equals("E"))
							{
								TempNoteObject.put("ProfileName",subjectName);
								TempNoteObject.put("exhibitorBooth", activityFormatedDate);
								TempNoteObject.put("exhibitorContactPerson", activityStartTime_EndTime);
								TempNoteObject.put("exhibitorPhone", phone);
								TempNoteObject.put("exhibitorEmail", email);
							}
							if(Indicator.equals("S"))
							{
								TempNoteObject.put("ProfileName",subjectName);
								TempNoteObject.put("sponsorWebsite", activityStartTime_EndTime);
								TempNoteObject.put("sponsorPhone", phone);
								TempNoteObject.put("sponsorEmail", email);
							}

							if(Indicator.equals("P"))
							{
								TempNoteObject.put("ProfileName",subjectName);
								TempNoteObject.put("presenterWebsite", activityStartTime_EndTime);
								TempNoteObject.put("presenterPhone", phone);
								TempNoteObject.put("presenterEmail", email);
							}
							if(Indicator.equals("ag"))
	                        {
								TempNoteObject.put("ProfileName",subjectName);
								TempNoteObject.put("AgendaDate", activityFormatedDate);
	                        }

							if(Indicator.equals("AT"))
							{
								TempNoteObject.put("ProfileName", subjectName);
								TempNoteObject.put("Title", activityFormatedDate == null ? "" : activityFormatedDate);
								TempNoteObject.put("Employer", activityStartTime_EndTime == null ? "" : activityStartTime_EndTime);
								TempNoteObject.put("Phone", phone == null ? "" : phone);
								TempNoteObject.put("Email", email == null ? "" : email);
							}

							TempNoteObject.put("Note",message.getText().toString().trim());
							Elements.put(TempNoteObject);
							BaseObject.put("Notes",Elements);

							// Same create-or-merge rule as Save: the new note first, other
							// profiles' notes after it.
							if(!f.exists())
							{

								FileOutputStream fout = new FileOutputStream(f);
								fout.write(BaseObject.toString().getBytes());
								fout.close();


							}
							else {
								StringBuilder Str = NetworkCheck.getStringFromJsonFile(getActivity(), eventKey, fileName);

								try {
									JSONObject JsonObjectNotes = new JSONObject(Str.toString());
									JSONArray jsonNotesArray = JsonObjectNotes.getJSONArray("Notes");

									for (int i = 0; i < jsonNotesArray.length(); i++) {
										JSONObject NoteObj = jsonNotesArray.getJSONObject(i);
										// Notes with the same profile and event keys are dropped,
										// so each profile keeps one note per file.
										if (NoteObj.getString("profileKey").equals(profileKey) && NoteObj.getString("eventKey").equals(eventKey)) {
										} else {
											Elements.put(NoteObj);
										}
									}
									try {
										JSONObject nfavObj = new JSONObject();
										nfavObj.put("Notes", Elements);
										FileOutputStream fout = new FileOutputStream(f);
										fout.write(nfavObj.toString().getBytes());
										fout.close();
									} catch (Exception e) {
										Log.i("", e.getMessage());
									}

								} catch (Exception e) {
									Log.i("excep", e.getMessage());
								}
							}
						}
						catch (Exception e)
						{
							Log.i("",e.getMessage());
						}

					}
					catch (Exception e)
					{
						Log.i("",e.getMessage());
						Toast toast = Toast.makeText(getActivity(), "error opening mail", Toast.LENGTH_LONG);
						toast.setGravity(Gravity.CENTER, 0, 0);
						toast.show();
					}

				} else
				{
					Toast toast = Toast.makeText(getActivity(),
							AppResource.getValue("NOTE.AddNoteValidationTitle", "Error") + "\n"
									+ AppResource.getValue("NOTE.AddNoteValidationMessage", "Please enter Note."),
							Toast.LENGTH_LONG);
					toast.setGravity(Gravity.CENTER, 0, 0);
					toast.show();

				}
			}
		});


		// Delete: shows a confirmation dialog, and only its OK button changes any file.
		rlBtnDelete.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View view) {

				final Dialog Confirmationdialog = new Dialog(getActivity(),
						R.style.ThemeDialogCustom);
				// requestWindowFeature has to come before setContentView; Android rejects it once
				// content is set.
				Confirmationdialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				Confirmationdialog.setContentView(R.layout.dialog_box);
				// Back or an outside tap dismisses the dialog with no change to any file.
				Confirmationdialog.setCancelable(true);
				Button okButton = (Button) Confirmationdialog.findViewById(R.id.dialog_ok);
				okButton.setText(AppResource.getValue("FAVORITE.RemoveNoteOKButtonLabel", "Delete"));
				okButton.requestFocus();
				Button cancelButton = (Button) Confirmationdialog.findViewById(R.id.dialog_cancel);
				okButton.setTextColor(theme.getHeaderBackColor());
				cancelButton.setTextColor(theme.getHeaderBackColor());
				cancelButton.setText(AppResource.getValue("FAVORITE.RemoveNoteCancelButtonLabel", "Cancel"));
				// The title view is looked up by the support design library's id, so dialog_box
				// must use that id or setText gets a null view.
				TextView title = (TextView) Confirmationdialog.findViewById(android.support.design.R.id.title);
				// This local shadows the note's EditText inside the handler and refers to the
				// dialog's message text.
				TextView message = (TextView) Confirmationdialog.findViewById(R.id.message);

				title.setText(AppResource.getValue("FAVORITE.RemoveNoteTitle", "Note Delete"));
				message.setText(AppResource.getValue("FAVORITE.RemoveNoteMessage", "Do you want delete this Note?"));
				okButton.setOnClickListener(new View.OnClickListener()
				{

					@Override
					public void onClick(View view)
					{

						try {

							// The file name here is fixed per indicator, not the FILE_NAME
							// argument that Save and Email write to.
							if (Indicator.equals("A")) {

								try {
									// deleteProfileFromJson catches its own errors and always pops
									// the fragment before returning, so the dismiss below runs
									// after the screen has been popped.
									deleteProfileFromJson(profileKey,
											"ActivityNotes");
								} catch (Exception e) {
									e.printStackTrace();
								}

							}
							if (Indicator.equals("P")) {
								try {
									deleteProfileFromJson(profileKey,
											"PresentersNotes");
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
							if (Indicator.equals("E")) {
								try {
									deleteProfileFromJson(profileKey,
											"ExhibitorsNotes");
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
							if (Indicator.equals("S")) {
								try {
									deleteProfileFromJson(profileKey,
											"SponsersNotes");
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
							if (Indicator.equals("ag")) {
								try {
									deleteProfileFromJson(profileKey,
											"AgendaNotes");
								} catch (Exception e) {
									e.printStackTrace();
								}

							}
							if (Indicator.equals("AT")) {
								try {
									deleteProfileFromJson(profileKey,
											"AttendeeNotes");
								} catch (Exception e) {
									e.printStackTrace();
								}
							}

							if (Confirmationdialog != null) {
								Confirmationdialog.dismiss();
							}
						}catch (Exception e){}
					}
					// Removes every note whose profileKey matches, from any event, in the named
					// file of the current event folder, then leaves the screen whatever happened.
					private void deleteProfileFromJson(String profileKey,String activityNotesFileName) {

						try {

							String path = getActivity().getFilesDir().toString()+"/"+eventKey;
							File f = new File(path, activityNotesFileName+".json");
							StringBuilder JsonStr = NetworkCheck.getStringFromJsonFile(getActivity(), eventKey, activityNotesFileName);

							// "Notes" is set on BaseObject only when at least one note is kept.
							// For example, [P1, P2] minus P1 writes {"Notes":[P2]}, while [P2]
							// minus P2 writes {} and the file is then deleted.
							JSONObject BaseObject = new JSONObject();
							JSONArray Elements = new JSONArray();

							// JsonStr is null when the file is missing or cannot be read; a file
							// that exists but cannot be read is left untouched.
							if (JsonStr == null && f.exists()) {
								throw new Exception("Notes file cannot be read");
							}
							// When no text was read and the file is absent, BaseObject stays
							// empty, nothing is written, and f.delete on a missing file changes
							// nothing.
							if (JsonStr != null) {

								try 
								{
									JSONObject JsonObjectAgenda = new JSONObject(JsonStr.toString());
									JSONArray jsonNotesArray = JsonObjectAgenda.getJSONArray("Notes");

									if (jsonNotesArray.length() > 0) 
									{
										for (int i = 0; i < jsonNotesArray.length(); i++) 
										{

											JSONObject NoteObj = jsonNotesArray.getJSONObject(i);
											String ProFKey = NoteObj.getString("profileKey");
											if (!(ProFKey.equals(profileKey))) 
											{
												Elements.put(NoteObj);
												BaseObject.put("Notes", Elements);
											}
										}
									}
								} catch (Exception e) {
									Log.i("", e.getMessage());
									// The rethrow reaches the outer catch, which skips the write,
									// so the file keeps its old content.
									throw e;
								}
							}

							if (f.exists()) {
								// An existing file is truncated and rewritten, even with {} just
								// before it is deleted below.
								FileOutputStream fout = new FileOutputStream(f);
								fout.write(BaseObject.toString().getBytes());
								fout.close();
							}
							// no notes left: remove the file
							if (BaseObject.isNull("Notes")) {
								f.delete();
							}

						} catch (Exception e) {
							e.printStackTrace();
						}
						// Reached after success and after every caught failure, so OK always
						// leaves the screen.
						mainFragmentActivity.popFragments();
					}
				});

				// Cancel only closes the dialog; the note and its file are unchanged.
				cancelButton.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View view) {
						if (Confirmationdialog != null)
						{
							Confirmationdialog.dismiss();
						}
					}
				});

				if (Confirmationdialog != null)
				{
					Confirmationdialog.show();
				}
			}
		});

		InputMethodManager mgr = (InputMethodManager) getActivity().getSystemService(
				Context.INPUT_METHOD_SERVICE);

		// HIDE_IMPLICIT_ONLY hides the keyboard only if it was not explicitly shown.
		mgr.hideSoftInputFromWindow(message.getWindowToken(), InputMethodManager.HIDE_IMPLICIT_ONLY);
		return NoteAddEditView;
	}

	/**
	 * Runs after onCreateView, so the stored root view already holds the message box; it asks
	 * again for a forced keyboard.
	 */
	@Override
	public void onStart()
	{
		super.onStart();
		EditText message = (EditText) NoteAddEditView.findViewById(R.id.message);
		InputMethodManager imm = (InputMethodManager) getContext().getSystemService(
				Context.INPUT_METHOD_SERVICE);

		imm.showSoftInput(message,InputMethodManager.SHOW_FORCED);


	}

	/**
	 * Builds the email body as one "Label: value" line per field, then a blank line and the note.
	 * For "E" with booth "12", contact "Sales" and no email or phone, the body is "Name: X\nBooth:
	 * 12\nContact Person: Sales\n\n" plus the note.
	 */
	protected static StringBuffer getBodyData(String subjectName, String activityFormatedDate, String activityStartTime_EndTime, String email,
											  String phone,String message,String indicat){

		StringBuffer sb = new StringBuffer();
		// append returns the same buffer, so the reassignment keeps the same object.
		sb = sb.append("Name: "+subjectName);
		// The first field is labelled Title for "AT" and Booth for any other indicator; the line
		// is added only when NetworkCheck.nullCheck accepts the value.
		if (NetworkCheck.nullCheck(activityFormatedDate)) {
			if(indicat.equals("AT")) {
				sb.append("\nTitle: " + activityFormatedDate);
			}
			else
			{
				sb.append("\nBooth: " + activityFormatedDate);

			}
		}
		// The second field's label depends on the indicator; for an indicator outside these five,
		// no line is added even when the value passes the check.
		if(NetworkCheck.nullCheck(activityStartTime_EndTime)) {
			if(indicat.equals("E")) {
				sb.append("\nContact Person: "+activityStartTime_EndTime);
			}
			if(indicat.equals("S")) {
				sb.append("\nWebsite: "+activityStartTime_EndTime);
			}
			if(indicat.equals("P")) {
				sb.append("\nWebsite: "+activityStartTime_EndTime);
			}
			if(indicat.equals("ag")){
				sb.append("\nAgendaDate: "+activityStartTime_EndTime);
			}
			if(indicat.equals("AT")){
				sb.append("\nEmployer: "+activityStartTime_EndTime);
			}
		}
		if(NetworkCheck.nullCheck(email)){
			sb.append("\nEmail: "+email);
		}
		if(NetworkCheck.nullCheck(phone)){
			sb.append("\nPhone: "+phone);
		}

		sb.append("\n\n"+message);

		return  sb;
	}

	/**
	 * Fills the box from the stored note of the given profile and event in
	 * filesDir/eventKey/fileName.json. A missing file leaves the box unchanged, and a read or
	 * parse error is only logged.
	 */
	public static void setPreViousNote(Context context,String eventKey,String fileName,String profileKey, EditText message)
	{

		boolean NoteAlreadyExist;

		String path = context.getFilesDir().toString()+"/"+eventKey;

		File f;

		f = new File(path, fileName+".json");
		StringBuilder Str;

		if(f.exists())
		{
			NoteAlreadyExist = true;
		} else
		{
			NoteAlreadyExist = false;
		}

		if (NoteAlreadyExist == true)
		{
			Str = NetworkCheck.getStringFromJsonFile(context, eventKey, fileName);
			try
			{
				JSONObject JsonObjectNotes = new JSONObject(Str.toString());
				JSONArray jsonNotesArray = JsonObjectNotes.getJSONArray("Notes");

				for (int i = 0; i < jsonNotesArray.length(); i++)
				{
					JSONObject NoteObj = jsonNotesArray.getJSONObject(i);
					if(NoteObj.getString("profileKey").equals(profileKey) && NoteObj.getString("eventKey").equals(eventKey))
					{
						NoteObj.getString("Note");
						message.setText(NoteObj.getString("Note").trim());
						// The cursor moves to the end only when the trimmed note has text; break
						// stops at the first match, so later duplicates are ignored.
						if (message.getText().toString().trim().length() > 0)
							message.setSelection(message.getText().length());
						break;
					}
				}
			}
			catch(Exception e)
			{
				Log.i("",e.getMessage());
			}

		}

	}



}
