/*
 * Lets an attendee scan a QR code and acts on what it holds: a lead to save, a web link to open,
 * or a session or exhibitor to check in to. The scanner activity is launched as soon as the view
 * is created. Its text comes back in onActivityResult, which picks a branch from the per-event
 * scan.json setting and the shape of the text. The string fields hold the current lead across that
 * method, the asynchronous lead lookups, setNoteData and the save-button handlers. Saves write
 * notes to AttendeeNotes.json and an inserted or updated row to the profile_scan table. Check-ins
 * post JSON built here through background tasks, and list refreshes go through
 * loadListPageListener.
 */
package com.raldavan.profileScan;

import android.app.Dialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.Log;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;
import com.raldavan.fragments.ExhibitorCheckedIntask;
import com.raldavan.fragments.GetAttendeetask;
import com.raldavan.fragments.SessionCheckedIntask;
import com.raldavan.fragments.WebViewActivity;
import com.raldavan.fragments.onPostResulthandler;
import com.raldavan.raldavan2018.ActivityClassSingleton;
import com.raldavan.raldavan2018.ApplicationClass;
import com.raldavan.raldavan2018.ApplicationResource;
import com.raldavan.raldavan2018.BaseFragment;
import com.raldavan.raldavan2018.MainFragmentsContainerActivity;
import com.raldavan.raldavan2018.R;
import com.raldavan.raldavan2018.ScanActivity;
import com.raldavan.raldavan2018.writeRegistrationData;
import com.raldavan.meetingcaddiedatabase.EventDataBaseConnect;
import com.raldavan.models.AttendeesModel;
import com.raldavan.models.ExhibitorsModel;
import com.raldavan.models.NotesModel;
import com.raldavan.models.ScanSetting;
import com.raldavan.models.SingleAttendeeModel;

import ezvcard.Ezvcard;
import ezvcard.VCard;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import utils.NetworkCheck;
import utils.SingletonObjects;
import utils.Theme;

/**
 * Screen that scans a code and then shows or acts on its content. Most of the work happens in
 * onActivityResult after the scanner returns; the dialog helpers and the JSON builders below serve
 * the session and exhibitor check-in flows.
 */
public class ScanQRcodeFragment extends BaseFragment {

    /**
     * Lead fields shared between the vCard and BadgeID branches, their asynchronous server
     * callbacks, setNoteData and the save handlers. UserprofileKey and ERE_EventRegistration are
     * reset to null at the start of each vCard or BadgeID scan. Address is assigned only when a
     * local attendee record has a city, and is written to ps_address by those two save handlers.
     * EventKey is set in onCreateView and scopes every file path, query and request in this class.
     */
    String Title, Fn, LN, emails, phone, Org, UserprofileKey, ERE_EventRegistration, EventKey, Address;
    /**
     * Receives list refreshes and layout resets. It is taken from
     * MainFragmentsContainerActivity.ScanFragment, so that object must implement this interface or
     * the cast in onCreateView throws ClassCastException.
     */
    loadListPageListener listPageLoadListener;
    /**
     * Both request codes are handled identically in onActivityResult, so either can be used to
     * start a scan.
     */
    private static final int ZBAR_SCANNER_REQUEST = 0;
    private static final int ZBAR_QR_SCANNER_REQUEST = 1;
    /**
     * Theme for the current event; it supplies the button, label and dialog colours used
     * throughout and must be set before any result or dialog code runs.
     */
    Theme thm;
    /**
     * Root of the inflated result layout. The scan branches look up the name, title, employer,
     * address, note and save views inside it.
     */
    View scanData;
    ApplicationResource AppResource = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup
            container, Bundle savedInstanceState) {
        // String resources are used later for the no-network message in the check-in dialogs.
        AppResource = ApplicationResource.getInstance(getActivity());
        // The scanner is started before the layout is inflated. This works because the result only
        // arrives later, in onActivityResult, by which time scanData, EventKey and thm are set.
        // isCameraAvailable comes from the base fragment.
        if (isCameraAvailable()) {

            Intent intent = new Intent(getActivity(), ScanActivity.class);
            startActivityForResult(intent, ZBAR_SCANNER_REQUEST);

        } else {
            Toast.makeText(getActivity(), "Rear Facing Camera Unavailable", Toast.LENGTH_SHORT).show();
        }
        scanData = inflater.inflate(R.layout.layout_displayscandata, container, false);
        // The current event key from the application object; every per-event file lives under
        // filesDir/EventKey.
        EventKey = ((ApplicationClass) getActivity().getApplication()).getCurrentEventKey();
        thm = Theme.getInstance(getActivity(), EventKey);
        Button btn_save = (Button) scanData.findViewById(R.id.btn_save);
        btn_save.setTextColor(thm.getHeaderForeColor());
        // View.setBackground exists only from API 16, one above ICE_CREAM_SANDWICH_MR1 (API 15).
        // Older devices fall back to the deprecated setBackgroundDrawable with the same gradient.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1)
            btn_save.setBackground(thm.getGradientColorWithRound());
        else
            btn_save.setBackgroundDrawable(thm.getGradientColorWithRound());
        // Reads the listener from a static field of the container activity rather than from this
        // fragment's own host.
        listPageLoadListener = (loadListPageListener) MainFragmentsContainerActivity.ScanFragment;
        return scanData;
    }

    /**
     * Shows a themed one-button "Attendee added successfully." dialog. Pressing OK asks the
     * listener to reload the list with the no-argument onListLoad before dismissing.
     */
    public void showSubmittDialog() {
        // custom dialog
        final Dialog dialog = new Dialog(getActivity(), R.style.ThemeDialogCustom);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        // Clears the window background so only the custom dialog_box layout is drawn; a failure
        // only leaves the default background.
        try {
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // set the custom dialog components - text, image and button
        dialog.setContentView(R.layout.dialog_box);
        dialog.setCancelable(true);

        final Button okButton = (Button) dialog.findViewById(R.id.dialog_ok);
        okButton.setText("OK");
        okButton.requestFocus();

        final Button cancelButton = (Button) dialog.findViewById(R.id.dialog_cancel);

        okButton.setTextColor(thm.getHeaderBackColor());

        // The shared dialog_box layout has two buttons; this message needs only OK, so Cancel is
        // hidden.
        cancelButton.setVisibility(View.GONE);
        final TextView title = (TextView) dialog.findViewById(R.id.title);
        final TextView message = (TextView) dialog.findViewById(R.id.message);

        title.setVisibility(View.VISIBLE);
        title.setText("Alert");
        message.setText("Attendee added successfully.");

        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listPageLoadListener != null) {
                    listPageLoadListener.onListLoad();
                }
                if (dialog != null)
                    dialog.dismiss();
            }
        });
        dialog.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, final Intent data) {
        LinearLayout lay_parent;
        switch (requestCode) {
            case ZBAR_SCANNER_REQUEST:
            case ZBAR_QR_SCANNER_REQUEST:
                if (resultCode == getActivity().RESULT_OK) {
                    // This catch-all covers every step below. For example, a missing SCAN_RESULT
                    // extra gives null, dataStr.length() throws, and the user sees "Invalid QR
                    // code" instead of a crash.
                    try {
                        String dataStr = data.getStringExtra("SCAN_RESULT");
                        if (dataStr.length() > 0) {
                            // Per-event directory: the app files dir plus "/" plus EventKey. The
                            // scan settings, notes, exhibitor and check-in files are all read from
                            // or written to it.
                            String Filepath = getActivity().getFilesDir().toString() + "/" + EventKey;

                            File file = new File(Filepath, "scan.json");

                            ScanSetting scanSettings = null;
                            //check setting
                            try {
                                // A missing scan.json is caught below and leaves scanSettings
                                // null. No attendee branch is then taken, and the text is tried
                                // only as a URL, session or exhibitor code.
                                scanSettings = new GsonBuilder().create().fromJson(new FileReader(file), ScanSetting.class);

                            } catch (FileNotFoundException e) {
                                e.printStackTrace();
                            }

                            // Decides whether the text is an attendee code from the configured
                            // attendee scan type, compared case-insensitively. There are three
                            // recognised values: a comma-separated record of exactly seven fields,
                            // a vCard 3.0 card, or a badge ID.
                            boolean isAttendeeScanned = false;
                            VCard vcard = null;
                            if (scanSettings != null && scanSettings.getScanSetting() != null && scanSettings.getScanSetting().getAttendeeScanType() != null && scanSettings.getScanSetting().getAttendeeScanType().equalsIgnoreCase("Eventpedia")) {
                                // split with limit -1 keeps trailing empty fields. So
                                // "12,Ann,Lee,,,," yields 7 tokens and is accepted; the default
                                // limit would drop the empties and give 3 tokens, so it would be
                                // rejected.
                                isAttendeeScanned = dataStr.split(",", -1).length == 7 ? true : false;

                            } else if (scanSettings != null && scanSettings.getScanSetting() != null && scanSettings.getScanSetting().getAttendeeScanType() != null && scanSettings.getScanSetting().getAttendeeScanType().equalsIgnoreCase("vCardV3.0")) {

                                // Ezvcard.parse(...).first() returns the first card parsed, or
                                // null when the text holds no vCard. So plain text under this
                                // setting is not treated as an attendee.
                                vcard = Ezvcard.parse(dataStr).first();
                                if (vcard == null) {
                                    isAttendeeScanned = false;
                                } else {
                                    isAttendeeScanned = true;
                                }
                            } else if (scanSettings != null && scanSettings.getScanSetting() != null && scanSettings.getScanSetting().getAttendeeScanType() != null && scanSettings.getScanSetting().getAttendeeScanType().equalsIgnoreCase("BadgeID") && !dataStr.startsWith("Session") && !dataStr.startsWith("session") && !dataStr.startsWith("Exhibitor") && !dataStr.startsWith("exhibitor")) {
                                isAttendeeScanned = true;
                            }

                            if (isAttendeeScanned) {
                                // The inner branch is chosen by token count, not by scan type.
                                // Text with exactly seven comma fields takes this path; anything
                                // else goes to the vCard or badge-ID handling.
                                final String[] tokens = dataStr.split(",", -1);
                                // Fields by position: 0 profile ID, 1 first name, 2 last name, 3
                                // email, 4 phone, 5 title, 6 employer. Labels are shown only for
                                // non-empty values, and the save handler reads the same positions.
                                if (tokens.length == 7) {
                                    lay_parent = (LinearLayout) scanData.findViewById(R.id.lay_parent);
                                    lay_parent.setVisibility(View.VISIBLE);

                                    final TextView txt_name = (TextView) scanData.findViewById(R.id.txt_name);
                                    txt_name.setTextColor(thm.getPageForeColor());
                                    // The name label appears if either part is present. For
                                    // example, "12,,Lee,..." shows "Name:  Lee", because the
                                    // trimmed empty first name still leaves the joining space.
                                    if (!TextUtils.isEmpty(tokens[1].toString()) || !TextUtils.isEmpty(tokens[2].toString())) {
                                        txt_name.setVisibility(View.VISIBLE);
                                        txt_name.setText("Name: " + tokens[1].toString().trim() + " " + tokens[2].toString().trim());
                                    }

                                    final TextView txt_title = (TextView) scanData.findViewById(R.id.txt_title);
                                    txt_title.setTextColor(thm.getPageForeColor());
                                    if (!TextUtils.isEmpty(tokens[5].toString())) {
                                        txt_title.setVisibility(View.VISIBLE);
                                        txt_title.setText("Title: " + tokens[5].toString().trim());
                                    }
                                    final TextView txt_Employer = (TextView) scanData.findViewById(R.id.txt_Employer);
                                    txt_Employer.setTextColor(thm.getPageForeColor());

                                    if (!TextUtils.isEmpty(tokens[6].toString())) {
                                        txt_Employer.setVisibility(View.VISIBLE);
                                        txt_Employer.setText("Employer: " + tokens[6].toString().trim());
                                    }
                                    final TextView txt_note = (TextView) scanData.findViewById(R.id.txt_note);
                                    txt_note.setTextColor(thm.getPageForeColor());

                                    final SingletonObjects Attendeeobj = SingletonObjects.get_Objects(getActivity(), EventKey);
                                    // Looks up the attendee by the profile ID in field 0 in the
                                    // event's cached attendee data. A null result still lets the
                                    // scan be saved, but with no address, keys or note.
                                    AttendeesModel.AttendeeiesInfoModel obj = Attendeeobj.getAttendeeModelFromprofileID(tokens[0].toString().trim());

                                    if (obj != null && NetworkCheck.nullCheck(obj.getERE_City())) {
                                        TextView txt_address = (TextView) scanData.findViewById(R.id.txt_address);
                                        txt_address.setTextColor(thm.getPageForeColor());
                                        txt_address.setVisibility(View.VISIBLE);
                                        txt_address.setText("Address: " + obj.getERE_City().trim());
                                    }


                                    // Prefills the note box from AttendeeNotes.json. A note
                                    // matches when its profile key equals the attendee's event
                                    // registration key and its event key equals EventKey. Only the
                                    // first match is used, and a blank note leaves the box
                                    // untouched.
                                    String path = getActivity().getFilesDir().toString() + "/" + EventKey;
                                    File notesFile = new File(path, "AttendeeNotes.json");

                                    Gson gson;
                                    NotesModel NotModel = null;
                                    GsonBuilder gb = new GsonBuilder();
                                    gson = gb.create();
                                    if (obj != null) {
                                        if (notesFile.exists()) { // Read the notes, if exists
                                            // Parse or read errors are printed and leave NotModel
                                            // null, so the screen simply opens without a prefilled
                                            // note.
                                            try {
                                                NotModel = gson.fromJson(new FileReader(notesFile), NotesModel.class);

                                            } catch (JsonSyntaxException e) {
                                                e.printStackTrace();
                                            } catch (JsonIOException e) {
                                                e.printStackTrace();
                                            } catch (FileNotFoundException e) {
                                                e.printStackTrace();
                                            }

                                            if (NotModel != null) {
                                                for (NotesModel.Notes n : NotModel.notes) {
                                                    if (n.getProfileKey().equals(obj.getERE_EventRegistrationKey()) && n.getEventKey().equals(EventKey)) {
                                                        if (n.getNote().trim().length() > 0) {
                                                            final EditText edit_note = (EditText) scanData.findViewById(R.id.edit_note);
                                                            edit_note.setText(n.getNote().trim());
                                                        }
                                                        break;
                                                    }
                                                }
                                            }

                                        }
                                    }
                                    // The save handler captures tokens, obj and Attendeeobj from
                                    // this scan, so each new scan that re-enters this branch
                                    // replaces the listener with one bound to its own data.
                                    final Button btn_save = (Button) scanData.findViewById(R.id.btn_save);
                                    btn_save.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            String name = tokens[1].toString().trim() + " " + tokens[2].toString().trim();
                                            String mail = tokens[3].toString().trim();
                                            String phone = tokens[4].toString().trim();
                                            String Employer = tokens[6].toString().trim();
                                            String Title = tokens[5].toString().trim();
                                            final EditText edit_note = (EditText) scanData.findViewById(R.id.edit_note);
                                            // The note is written only when a local attendee
                                            // record exists and the box is non-empty. The
                                            // profile_scan row below is saved either way.
                                            if (obj != null && !TextUtils.isEmpty(edit_note.getText().toString())) {

                                                saveNote(obj.getERE_EventRegistrationKey(), "AttendeeNotes", name, mail, phone, Employer, Title, "AT", Attendeeobj.getSettings().getSRE_ProfilePageHeading(), edit_note.getText().toString());
                                            }
                                            EventDataBaseConnect ecb = new EventDataBaseConnect(getActivity());
                                            SQLiteDatabase db = ecb.open();
                                            // Upsert keyed on profile ID and event: an existing
                                            // row for the pair is updated in place, otherwise a
                                            // new row is inserted. Rescanning the same badge
                                            // therefore refreshes the row rather than duplicating
                                            // it.
                                            Cursor Curr_Select = db.query("profile_scan", null, "ps_user_profile_id=? and ps_event_key=?", new String[]{tokens[0].toString().trim(),
                                                    EventKey}, null, null, null);
                                            // Only getCount is used from this cursor, so the move
                                            // is just positioning.
                                            Curr_Select.moveToFirst();
                                            ContentValues cv = new ContentValues();
                                            cv.put("ps_user_profile_id", tokens[0].toString().trim());
                                            // Key columns fall back to empty strings when no local
                                            // record was found or the value fails
                                            // NetworkCheck.nullCheck.
                                            cv.put("ps_user_profile_key", obj != null && NetworkCheck.nullCheck(obj.getUserProfileKEY()) ? obj.getUserProfileKEY() : "");
                                            cv.put("ps_user_event_reg_key", obj != null && NetworkCheck.nullCheck(obj.getERE_EventRegistrationKey()) ? obj.getERE_EventRegistrationKey() : "");
                                            cv.put("ps_event_key", EventKey);
                                            cv.put("ps_first_name", tokens[1].toString().trim());
                                            cv.put("ps_last_name", tokens[2].toString().trim());
                                            cv.put("ps_title", Title);
                                            cv.put("ps_email", mail);
                                            cv.put("ps_phone", phone);
                                            cv.put("ps_employer", Employer);
                                            // Scan time is stored as the epoch-millisecond count
                                            // converted to a string, and ps_is_deleted as the
                                            // string "0".
                                            cv.put("ps_date_time", System.currentTimeMillis() + "");
                                            cv.put("ps_is_deleted", "0");
                                            cv.put("ps_address", obj != null && NetworkCheck.nullCheck(obj.getERE_City()) ? obj.getERE_City() : "");
                                            // update returns the number of rows changed, and
                                            // insert returns the new row ID or -1 on failure. The
                                            // success message and list refresh happen only when
                                            // the write took effect.
                                            if (Curr_Select.getCount() > 0) {
                                                int count = db.update("profile_scan", cv, "ps_user_profile_id=? and ps_event_key=?", new String[]{tokens[0].toString().trim(),
                                                        EventKey});
                                                if (count > 0) {
                                                    showMessage("Data saved successfully");
                                                    if (listPageLoadListener != null) {
                                                        // "A" is the menu marker passed after an attendee
                                                        // save; the session and exhibitor paths pass "S" and
                                                        // "E". The list is then reloaded at position 0.
                                                        mainFragmentActivity.setFromscanMenu("A");
                                                        listPageLoadListener.onListLoad(0);
                                                    }
                                                }
                                            } else {
                                                long id = db.insert("profile_scan", null, cv);
                                                if (id > 0) {
                                                    showMessage("Data saved successfully");
                                                    if (listPageLoadListener != null) {
                                                        // Only the insert path also resets the happening tab
                                                        // to 0 before the reload; the update path leaves the
                                                        // current tab.
                                                        MainFragmentsContainerActivity.mActivity.setCurrentHappeningtab(0);
                                                        mainFragmentActivity.setFromscanMenu("A");
                                                        listPageLoadListener.onListLoad(0);
                                                    }
                                                }
                                            }
                                            // The database and its helper are opened and closed on
                                            // every tap rather than held by the fragment.
                                            db.close();
                                            ecb.close();

                                        }
                                    });

                                } else {

                                    // vCard path: fields start from the card's contents and are
                                    // replaced by a local attendee record or a server lookup when
                                    // one is found. The shared string fields carry the result to
                                    // the save handler.
                                    if (vcard != null) {

                                        // Cleared so keys from a previous scan cannot leak into
                                        // this one; they are filled only by the local record or
                                        // the server callback.
                                        UserprofileKey = null;
                                        ERE_EventRegistration = null;
                                        // Each value takes the first entry of its list, or "" when
                                        // the card has none. For example, a card with two EMAIL
                                        // lines keeps only the first address.
                                        emails = vcard.getEmails() != null && vcard.getEmails().size() > 0 ? vcard.getEmails().get(0).getValue() : "";
                                        phone = vcard.getTelephoneNumbers() != null && vcard.getTelephoneNumbers().size() > 0 ? vcard.getTelephoneNumbers().get(0).getText() : "";
                                        Title = vcard.getTitles() != null && vcard.getTitles().size() > 0 ? vcard.getTitles().get(0).getValue() : "";
                                        Org = vcard.getOrganization() != null && vcard.getOrganization().getValues().size() > 0 ? vcard.getOrganization().getValues().get(0) : "";

                                        lay_parent = (LinearLayout) scanData.findViewById(R.id.lay_parent);
                                        lay_parent.setVisibility(View.VISIBLE);

                                        final TextView txt_name = (TextView) scanData.findViewById(R.id.txt_name);
                                        txt_name.setTextColor(thm.getPageForeColor());
                                        // Fn is the vCard given name and LN the family name, as
                                        // the app's own QR code writes them (DisplayMyQRcodeFragment:
                                        // family = last name). The name label, the lead lookup, the
                                        // server request and the saved row all use this pairing.
                                        Fn = android.text.TextUtils.isEmpty(vcard.getStructuredName().getGiven()) ? "" : vcard.getStructuredName().getGiven().trim();
                                        LN = android.text.TextUtils.isEmpty(vcard.getStructuredName().getFamily()) ? "" : vcard.getStructuredName().getFamily().trim();
                                        if (!TextUtils.isEmpty(Fn) || !TextUtils.isEmpty(LN)) {
                                            txt_name.setVisibility(View.VISIBLE);
                                            txt_name.setText("Name: " + Fn + " " + LN);
                                        }
                                        // Title and employer label updates are each guarded so a
                                        // failure in one does not stop the rest of the display.
                                        try {
                                            final TextView txt_title = (TextView) scanData.findViewById(R.id.txt_title);
                                            txt_title.setTextColor(thm.getPageForeColor());
                                            if (!TextUtils.isEmpty(Title)) {
                                                txt_title.setVisibility(View.VISIBLE);
                                                txt_title.setText("Title: " + Title.trim());
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        try {
                                            final TextView txt_Employer = (TextView) scanData.findViewById(R.id.txt_Employer);
                                            txt_Employer.setTextColor(thm.getPageForeColor());
                                            if (!TextUtils.isEmpty(Org)) {
                                                txt_Employer.setVisibility(View.VISIBLE);
                                                txt_Employer.setText("Employer: " + Org.trim());
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        final TextView txt_note = (TextView) scanData.findViewById(R.id.txt_note);
                                        txt_note.setTextColor(thm.getPageForeColor());
                                        final SingletonObjects Attendeeobj = SingletonObjects.get_Objects(getActivity(), EventKey);
                                        AttendeesModel.AttendeeiesInfoModel obj = null;
                                        // The local lookup needs email, first name and last name
                                        // all non-empty. A card missing any of them gets neither a
                                        // local nor a server match and is saved with only the
                                        // vCard data.
                                        if (!TextUtils.isEmpty(emails) && !TextUtils.isEmpty(Fn) && !TextUtils.isEmpty(LN)) {
                                            obj = Attendeeobj.getAttendeeModelFrompFLEmail(emails, Fn, LN);
                                        }
                                        if (obj == null) {
                                            if (!TextUtils.isEmpty(emails) && !TextUtils.isEmpty(Fn) && !TextUtils.isEmpty(LN)) {

                                                // The server lookup runs asynchronously. Until it
                                                // returns, the save button works with whatever the
                                                // vCard supplied, and UserprofileKey and
                                                // ERE_EventRegistration are still unset.
                                                new GetAttendeetask(getActivity(), new getLeadsListener() {
                                                    @Override
                                                    public void getLeadsModel(String result) {
                                                        Gson gson;
                                                        GsonBuilder gb = new GsonBuilder();
                                                        gson = gb.create();
                                                        SingleAttendeeModel model = gson.fromJson(result, SingleAttendeeModel.class);
                                                        if (model != null) {
                                                            if (model.getAttendee() != null && model.getAttendee().size() > 0) {
                                                                UserprofileKey = model.getAttendee().get(0).getUserProfileKey();
                                                                ERE_EventRegistration = model.getAttendee().get(0).getEventUserProfileKey();
                                                                Fn = model.getAttendee().get(0).getFirstName();
                                                                LN = model.getAttendee().get(0).getLastName();
                                                                emails = model.getAttendee().get(0).getEmail();
                                                                Title = model.getAttendee().get(0).getTitle();
                                                                Org = model.getAttendee().get(0).getEmployer();
                                                                phone = model.getAttendee().get(0).getPhone();
                                                                txt_name.setText("Name: " + Fn + " " + LN);
                                                                setNoteData();
                                                            }
                                                        }
                                                    }
                                                }).execute(new String[]{ApplicationClass.EventsUrl + "Event/LeadInfo?EventKey=" + EventKey + "&FirstName=" + Fn.replace(" ", "%20") + "&LastName=" + LN.replace(" ", "%20") + "&Email=" + emails});
                                            }
                                        } else if (obj != null) {
                                            // A local match replaces all vCard values with the
                                            // registered ones, so the display and the saved row
                                            // reflect registration data.
                                            ERE_EventRegistration = obj.getERE_EventRegistrationKey();
                                            UserprofileKey = obj.getUserProfileKEY();
                                            Fn = obj.getFirstName();
                                            LN = obj.getERE_LastName();
                                            emails = obj.getERE_Email();
                                            Title = obj.getERE_Title();
                                            Org = obj.getERE_CompanyName();
                                            phone = obj.getERE_Phone();
                                            txt_name.setText("Name: " + Fn + " " + LN);
                                        }
                                        // With a local record the address label and the stored
                                        // Address are set when the city passes
                                        // NetworkCheck.nullCheck. setNoteData then prefills the
                                        // note using the registration key just assigned.
                                        if (obj != null) { // Get existing note from local file

                                            if (NetworkCheck.nullCheck(obj.getERE_City())) {
                                                TextView txt_address = (TextView) scanData.findViewById(R.id.txt_address);
                                                txt_address.setTextColor(thm.getPageForeColor());
                                                txt_address.setVisibility(View.VISIBLE);
                                                txt_address.setText("Address: " + obj.getERE_City().trim());
                                                Address = obj.getERE_City().trim();
                                            }
                                            setNoteData();
                                        }

                                        // Reads the shared fields at tap time, so a server
                                        // response that arrived after the scan is included in what
                                        // gets saved.
                                        final Button btn_save = (Button) scanData.findViewById(R.id.btn_save);
                                        btn_save.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                final EditText edit_note = (EditText) scanData.findViewById(R.id.edit_note);
                                                // The note needs a registration key from a local or
                                                // server match plus non-empty text. The row is saved
                                                // regardless.
                                                if (ERE_EventRegistration != null && !TextUtils.isEmpty(edit_note.getText().toString())) {
                                                    saveNote(ERE_EventRegistration, "AttendeeNotes", Fn + " " + LN, emails, phone, Org, Title, "AT", Attendeeobj.getSettings().getSRE_ProfilePageHeading(), edit_note.getText().toString());
                                                }
                                                EventDataBaseConnect ecb = new EventDataBaseConnect(getActivity());
                                                SQLiteDatabase db = ecb.open();
                                                Cursor Curr_Select;
                                                // Rows are matched by profile key when one is known,
                                                // otherwise by first name, last name and email
                                                // within the event. The empty key is normalised to
                                                // "" so the stored column is never null.
                                                if (TextUtils.isEmpty(UserprofileKey)) {
                                                    UserprofileKey = "";
                                                    Curr_Select = db.query("profile_scan", null, "ps_first_name=? and ps_last_name=? and ps_email=? and ps_event_key=?", new String[]{Fn, LN, emails,
                                                            EventKey}, null, null, null);
                                                } else {
                                                    Curr_Select = db.query("profile_scan", null, "ps_user_profile_key=? and ps_event_key=?", new String[]{UserprofileKey,
                                                            EventKey}, null, null, null);
                                                }
                                                Curr_Select.moveToFirst();
                                                ContentValues cv = new ContentValues();
                                                // These scans carry no profile ID, so the ID column
                                                // is always stored empty here, unlike the
                                                // comma-separated path.
                                                cv.put("ps_user_profile_id", "");
                                                cv.put("ps_user_profile_key", UserprofileKey != null ? UserprofileKey : "");
                                                cv.put("ps_user_event_reg_key", ERE_EventRegistration != null ? ERE_EventRegistration : "");
                                                cv.put("ps_event_key", EventKey);
                                                cv.put("ps_first_name", Fn);
                                                cv.put("ps_last_name", LN);
                                                cv.put("ps_title", Title);
                                                cv.put("ps_email", emails);
                                                cv.put("ps_phone", phone);
                                                cv.put("ps_employer", Org);
                                                cv.put("ps_date_time", System.currentTimeMillis() + "");
                                                cv.put("ps_is_deleted", "0");
                                                cv.put("ps_address", Address != null ? Address : "");
                                                // The update uses the same match clause as the query
                                                // that found the row, so the row that was counted is
                                                // the one rewritten.
                                                if (Curr_Select.getCount() > 0) {
                                                    int count = 0;
                                                    if (TextUtils.isEmpty(UserprofileKey)) {
                                                        count = db.update("profile_scan", cv, "ps_first_name=? and ps_last_name=? and ps_email=? and ps_event_key=?", new String[]{Fn, LN,
                                                                emails, EventKey});
                                                    } else {
                                                        count = db.update("profile_scan", cv, "ps_user_profile_key=? and ps_event_key=?", new String[]{UserprofileKey,
                                                                EventKey});
                                                    }
                                                    if (count > 0) {
                                                        showMessage("Data saved successfully");
                                                        if (listPageLoadListener != null) {
                                                            mainFragmentActivity.setFromscanMenu("A");
                                                            listPageLoadListener.onListLoad(0);
                                                        }
                                                    }
                                                } else {
                                                    // Insert path: on success the happening tab is reset
                                                    // to 0 and the list reloaded, as in the
                                                    // comma-separated branch.
                                                    long id = db.insert("profile_scan", null, cv);
                                                    if (id > 0) {
                                                        showMessage("Data saved successfully");
                                                        if (listPageLoadListener != null) {
                                                            MainFragmentsContainerActivity.mActivity.setCurrentHappeningtab(0);
                                                            mainFragmentActivity.setFromscanMenu("A");
                                                            listPageLoadListener.onListLoad(0);
                                                        }
                                                    }
                                                }
                                                db.close();
                                                ecb.close();

                                            }
                                        });

                                    } else if (scanSettings != null && scanSettings.getScanSetting() != null && scanSettings.getScanSetting().getAttendeeScanType() != null && scanSettings.getScanSetting().getAttendeeScanType().equalsIgnoreCase("BadgeID")) {
                                        final SingletonObjects Attendeeobj = SingletonObjects.get_Objects(getActivity(), EventKey);
                                        AttendeesModel.AttendeeiesInfoModel obj = Attendeeobj.getAttendeeModelByBadgeID(dataStr);
                                        UserprofileKey = null;
                                        ERE_EventRegistration = null;

                                        lay_parent = (LinearLayout) scanData.findViewById(R.id.lay_parent);
                                        lay_parent.setVisibility(View.VISIBLE);
                                        final TextView txt_name = (TextView) scanData.findViewById(R.id.txt_name);
                                        txt_name.setTextColor(thm.getPageForeColor());
                                        // The name label is made visible at once even before a
                                        // name is known; it is filled by the local record or later
                                        // by the server callback.
                                        txt_name.setVisibility(View.VISIBLE);

                                        final TextView txt_title = (TextView) scanData.findViewById(R.id.txt_title);
                                        txt_title.setTextColor(thm.getPageForeColor());
                                        final TextView txt_Employer = (TextView) scanData.findViewById(R.id.txt_Employer);
                                        txt_Employer.setTextColor(thm.getPageForeColor());

                                        final TextView txt_note = (TextView) scanData.findViewById(R.id.txt_note);
                                        txt_note.setTextColor(thm.getPageForeColor());

                                        if (obj == null) {
                                            if (!TextUtils.isEmpty(dataStr)) {
                                                // Same response handling as the vCard lookup. Only
                                                // the name label and the note are refreshed when it
                                                // returns; the title and employer labels are set
                                                // synchronously below.
                                                new GetAttendeetask(getActivity(), new getLeadsListener() {
                                                    @Override
                                                    public void getLeadsModel(String result) {
                                                        Gson gson;
                                                        GsonBuilder gb = new GsonBuilder();
                                                        gson = gb.create();
                                                        SingleAttendeeModel model = gson.fromJson(result, SingleAttendeeModel.class);
                                                        if (model != null) {
                                                            if (model.getAttendee() != null && model.getAttendee().size() > 0) {
                                                                UserprofileKey = model.getAttendee().get(0).getUserProfileKey();
                                                                ERE_EventRegistration = model.getAttendee().get(0).getEventUserProfileKey();
                                                                Fn = model.getAttendee().get(0).getFirstName();
                                                                LN = model.getAttendee().get(0).getLastName();
                                                                emails = model.getAttendee().get(0).getEmail();
                                                                Title = model.getAttendee().get(0).getTitle();
                                                                Org = model.getAttendee().get(0).getEmployer();
                                                                phone = model.getAttendee().get(0).getPhone();
                                                                txt_name.setText("Name: " + Fn + " " + LN);
                                                                setNoteData();
                                                            }
                                                        }
                                                    }
                                                }).execute(new String[]{ApplicationClass.EventsUrl + "Event/LeadInfo?EventKey=" + EventKey + "&ThirdPartyUserID=" + dataStr.trim()});
                                            }
                                        } else if (obj != null) {
                                            // A local badge match fills every lead field from the
                                            // registration record before the labels and save
                                            // handler read them.
                                            ERE_EventRegistration = obj.getERE_EventRegistrationKey();
                                            UserprofileKey = obj.getUserProfileKEY();
                                            Fn = obj.getFirstName();
                                            LN = obj.getERE_LastName();
                                            emails = obj.getERE_Email();
                                            Title = obj.getERE_Title();
                                            Org = obj.getERE_CompanyName();
                                            phone = obj.getERE_Phone();
                                            txt_name.setText("Name: " + Fn + " " + LN);
                                        }
                                        if (obj != null) { // Get existing note from local file
                                            if (NetworkCheck.nullCheck(obj.getERE_City())) {
                                                TextView txt_address = (TextView) scanData.findViewById(R.id.txt_address);
                                                txt_address.setTextColor(thm.getPageForeColor());
                                                txt_address.setVisibility(View.VISIBLE);
                                                txt_address.setText("Address: " + obj.getERE_City().trim());
                                                Address = obj.getERE_City().trim();
                                            }
                                            setNoteData();
                                        }

                                        // These labels show whatever Title and Org hold at this
                                        // point, which is the local record's values when one was
                                        // found.
                                        if (!TextUtils.isEmpty(Title)) {
                                            txt_title.setVisibility(View.VISIBLE);
                                            txt_title.setText("Title: " + Title.trim());
                                        }
                                        if (!TextUtils.isEmpty(Org)) {
                                            txt_Employer.setVisibility(View.VISIBLE);
                                            txt_Employer.setText("Employer: " + Org.trim());
                                        }

                                        // Same save logic as the vCard branch: note only with a
                                        // registration key and text, then an upsert keyed by
                                        // profile key or by name and email.
                                        Button btn_save = (Button) scanData.findViewById(R.id.btn_save);
                                        btn_save.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                final EditText edit_note = (EditText) scanData.findViewById(R.id.edit_note);
                                                if (ERE_EventRegistration != null && !TextUtils.isEmpty(edit_note.getText().toString())) {
                                                    saveNote(ERE_EventRegistration, "AttendeeNotes", Fn + " " + LN, emails, phone, Org, Title, "AT", Attendeeobj.getSettings().getSRE_ProfilePageHeading(), edit_note.getText().toString());
                                                }
                                                EventDataBaseConnect ecb = new EventDataBaseConnect(getActivity());
                                                SQLiteDatabase db = ecb.open();
                                                Cursor Curr_Select;
                                                if (TextUtils.isEmpty(UserprofileKey)) {
                                                    UserprofileKey = "";
                                                    Curr_Select = db.query("profile_scan", null, "ps_first_name=? and ps_last_name=? and ps_email=? and ps_event_key=?", new String[]{Fn, LN, emails,
                                                            EventKey}, null, null, null);
                                                } else {
                                                    Curr_Select = db.query("profile_scan", null, "ps_user_profile_key=? and ps_event_key=?", new String[]{UserprofileKey,
                                                            EventKey}, null, null, null);
                                                }
                                                Curr_Select.moveToFirst();
                                                ContentValues cv = new ContentValues();
                                                cv.put("ps_user_profile_id", "");
                                                cv.put("ps_user_profile_key", UserprofileKey != null ? UserprofileKey : "");
                                                cv.put("ps_user_event_reg_key", ERE_EventRegistration != null ? ERE_EventRegistration : "");
                                                cv.put("ps_event_key", EventKey);
                                                cv.put("ps_first_name", Fn);
                                                cv.put("ps_last_name", LN);
                                                cv.put("ps_title", Title);
                                                cv.put("ps_email", emails);
                                                cv.put("ps_phone", phone);
                                                cv.put("ps_employer", Org);
                                                cv.put("ps_date_time", System.currentTimeMillis() + "");
                                                cv.put("ps_is_deleted", "0");
                                                cv.put("ps_address", Address != null ? Address : "");
                                                if (Curr_Select.getCount() > 0) {
                                                    int count = 0;
                                                    if (TextUtils.isEmpty(UserprofileKey)) {
                                                        count = db.update("profile_scan", cv, "ps_first_name=? and ps_last_name=? and ps_email=? and ps_event_key=?", new String[]{Fn, LN,
                                                                emails, EventKey});
                                                    } else {
                                                        count = db.update("profile_scan", cv, "ps_user_profile_key=? and ps_event_key=?", new String[]{UserprofileKey,
                                                                EventKey});
                                                    }
                                                    if (count > 0) {
                                                        showMessage("Data saved successfully");
                                                        if (listPageLoadListener != null) {
                                                            mainFragmentActivity.setFromscanMenu("A");
                                                            listPageLoadListener.onListLoad(0);
                                                        }
                                                    }
                                                } else {
                                                    long id = db.insert("profile_scan", null, cv);
                                                    if (id > 0) {
                                                        showMessage("Data saved successfully");
                                                        if (listPageLoadListener != null) {
                                                            MainFragmentsContainerActivity.mActivity.setCurrentHappeningtab(0);
                                                            mainFragmentActivity.setFromscanMenu("A");
                                                            listPageLoadListener.onListLoad(0);
                                                        }
                                                    }
                                                }
                                                db.close();
                                                ecb.close();

                                            }
                                        });
                                    } else {
                                        // Reached when the text was accepted as an attendee code
                                        // but fits none of the three parsing paths.
                                        String msg = "QR Code is unrecognized";
                                        showDialog(msg);
                                    }
                                }

                            } else if (dataStr.contains("http") || dataStr.contains("www") || Patterns.WEB_URL.matcher(dataStr).matches()) {

                                // Without a connection the link is silently ignored. Otherwise the
                                // scan layout is reset and the URL opened in a WebViewActivity
                                // fragment titled "Website".
                                if (NetworkCheck.checkNetworkConnection(getActivity())) {
                                    Fragment fragment = new WebViewActivity();
                                    Bundle extras = new Bundle();
                                    extras.putString("url", dataStr);
                                    extras.putString("Name", "Website");
                                    fragment.setArguments(extras);
                                    listPageLoadListener.reloadScanMainLayout();
                                    mainFragmentActivity.pushFragments(fragment, true, true, false);
                                }
                            } else if (dataStr.startsWith("Session") || dataStr.startsWith("session")) {
                                // Keeps the text after the first colon, so "Session:ABC" becomes
                                // "ABC". With no colon indexOf returns -1, the substring starts at
                                // 0, and the full text is used as the activity key.
                                dataStr = dataStr.substring(dataStr.indexOf(":") + 1);
                                ActivityClassSingleton ActModel = ActivityClassSingleton.getAct_instance(getActivity(), EventKey);
                                String SessionName = "";
                                // An unknown activity key shows "Invalid QR code". A known one is
                                // checked against the local check-in file first so a repeat scan
                                // is not posted again.
                                if (ActModel.getActivityModel(dataStr) != null) {
                                    if (ActModel.getActivityModel(dataStr) != null) {
                                        SessionName = ActModel.getActivityModel(dataStr).getEAC_ActivityName();
                                    }
                                    // Repeat scan: the user is told, and the list is switched to
                                    // the session view with "S" and reloaded.
                                    if (isSessionCheckedIn(dataStr)) {
                                        showAlert("You already have scanned the QR code for session\n\n" + SessionName);
                                        mainFragmentActivity.setFromscanMenu("S");
                                        listPageLoadListener.onListLoad(0);
                                    } else {
                                        // New check-in: a confirm dialog is shown only when a
                                        // connection exists; otherwise nothing is displayed.
                                        if (NetworkCheck.checkNetworkConnection(getActivity())) {
                                            String Msg = "You have scanned the QR code for session\n\n" + SessionName;
                                            showAlertWithAction(Msg, dataStr);
                                        }
                                    }
                                } else {
                                    showAlert("Invalid QR code");
                                }
                            } else if (dataStr.startsWith("Exhibitor") || dataStr.startsWith("exhibitor")) {
                                // The same after-the-colon extraction as for sessions, applied to
                                // the exhibitor key.
                                dataStr = dataStr.substring(dataStr.indexOf(":") + 1);
                                // Exhibitors.json under the event directory. A missing or
                                // unparsable file leaves exb null and shows "Invalid QR code".
                                File Ebnfile = new File(getActivity().getFilesDir().toString(), "/" + EventKey + "/Exhibitors.json");
                                ExhibitorsModel exb = null;
                                try {
                                    if (Ebnfile.exists()) {
                                        Gson gson = new GsonBuilder().create();
                                        exb = gson.fromJson(new FileReader(Ebnfile), ExhibitorsModel.class);
                                    }
                                } catch (JsonSyntaxException e) {
                                    e.printStackTrace();
                                } catch (JsonIOException e) {
                                    e.printStackTrace();
                                } catch (FileNotFoundException e) {
                                    e.printStackTrace();
                                }
                                if (exb != null) {
                                    boolean isExAvalabled = false;
                                    // The key must match an exhibitor's event key exactly, case
                                    // included. The loop stops at the first match, and no match
                                    // leaves isExAvalabled false.
                                    for (final ExhibitorsModel.ExhibitorsList el : exb.getExbList()) {
                                        if (el.getEEX_EventExhibitorKEY().equals(dataStr)) {
                                            isExAvalabled = true;
                                            String ExhibitorName = el.getEEX_DisplayName();
                                            // Like sessions, a repeat check-in only alerts and
                                            // switches the list with "E"; a new one asks for
                                            // confirmation when online.
                                            if (isExhibitorCheckedIn(dataStr)) {
                                                showAlert("You already have scanned the QR code for exhibitor\n\n" + ExhibitorName);
                                                mainFragmentActivity.setFromscanMenu("E");
                                                listPageLoadListener.onListLoad(0);
                                            } else {
                                                if (NetworkCheck.checkNetworkConnection(getActivity())) {
                                                    String Msg = "You have scanned the QR code for exhibitor\n\n" + ExhibitorName;
                                                    showAlertWithActionForExhibitor(Msg, dataStr);
                                                }
                                            }
                                            break;
                                        }
                                    }
                                    if (!isExAvalabled) {
                                        showAlert("Invalid QR code");
                                    }
                                } else {
                                    showAlert("Invalid QR code");
                                }

                            }
                        } else {
                            // An empty scan result just reloads the list.
                            if (listPageLoadListener != null) {
                                listPageLoadListener.onListLoad();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        String msg = "Invalid QR code";
                        showDialog(msg);
                    }

                } else if (resultCode == getActivity().RESULT_CANCELED && data != null) {
                    String error = data.getStringExtra("ERROR_INFO");
                    if (!TextUtils.isEmpty(error)) {
                        Toast.makeText(getActivity(), error, Toast.LENGTH_SHORT).show();
                    }
                } else {
                    if (listPageLoadListener != null) {
                        listPageLoadListener.onListLoad();
                    }
                }
                break;
            // Other request codes are ignored.
            default:

        }
    }

    /*** This function is used to chek exhibitor is check in or not.*/
    private boolean isExhibitorCheckedIn(String Exhibitorkey) {
        // Reads ExhibitorScan.json as an object whose arrays are keyed by the signed-in member's
        // profile key. It returns true when that member's array holds the exhibitor key, compared
        // case-insensitively. A missing file, missing array or parse error returns false.
        boolean isCheckedIn = false;
        JSONObject jobj = null;
        JSONArray jrray = null;
        String path = ApplicationClass.getInstance().getFilesDir() + "/" + EventKey;
        File checkedInFile = new File(path, "ExhibitorScan.json");
        if (checkedInFile.exists()) {
            jobj = new JSONObject();
            jrray = new JSONArray();
            StringBuilder CheckedInJson = NetworkCheck.getStringFromJsonFile(ApplicationClass.getInstance(), EventKey, "ExhibitorScan");
            if (CheckedInJson != null) {
                try {
                    jobj = new JSONObject(CheckedInJson.toString());
                    // getJSONArray throws JSONException when this member has no entry. The catch
                    // then leaves isCheckedIn false, so a first-time scanner is treated as not
                    // checked in.
                    jrray = jobj.getJSONArray(writeRegistrationData.checkPreferencesClientRegisterGetMemberProfileKEY(getActivity(), ApplicationClass.ClientKey));
                    for (int i = 0; i < jrray.length(); i++) {
                        if (jrray.get(i).toString().equalsIgnoreCase(Exhibitorkey)) {
                            isCheckedIn = true;
                            break;
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return isCheckedIn;
    }

    /***
     * This function is used to set the note data from the local json .
     */
    private void setNoteData() {
        // Loads the note for the lead in ERE_EventRegistration into the note box. Callers must set
        // that field first: the async callbacks assign it before calling here, and the local-match
        // branches assign it before calling here. With a null key no note matches.
        String path = getActivity().getFilesDir().toString() + "/" + EventKey;
        File notesFile = new File(path, "AttendeeNotes.json");
        NotesModel NotModel = null;
        GsonBuilder gb = new GsonBuilder();
        Gson gson = gb.create();
        if (notesFile.exists()) { // Read the notes, if exists
            try {
                NotModel = gson.fromJson(new FileReader(notesFile), NotesModel.class);
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            } catch (JsonIOException e) {
                e.printStackTrace();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
            if (NotModel != null) {
                for (NotesModel.Notes n : NotModel.notes) {
                    if (n.getProfileKey().equals(ERE_EventRegistration) && n.getEventKey().equals(EventKey)) {
                        if (n.getNote().trim().length() > 0) {
                            final EditText edit_note = (EditText) scanData.findViewById(R.id.edit_note);
                            edit_note.setText(n.getNote().trim());
                        }
                        break;
                    }
                }
            }

        }
    }

    /**
     * One-button alert whose OK reloads the list with the no-argument onListLoad. Cancel is
     * configured but kept hidden.
     */
    void showAlert(String Message) {
        // custom dialog
        final Dialog dialog = new Dialog(getActivity(), R.style.ThemeDialogCustom);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        try {
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // set the custom dialog components - text, image and button
        dialog.setContentView(R.layout.dialog_box);
        dialog.setCancelable(true);

        final Button okButton = (Button) dialog.findViewById(R.id.dialog_ok);
        okButton.setText("Ok");
        okButton.requestFocus();

        final Button cancelButton = (Button) dialog.findViewById(R.id.dialog_cancel);

        okButton.setTextColor(thm.getHeaderBackColor());
        cancelButton.setVisibility(View.GONE);
        cancelButton.setText("No");
        cancelButton.setTextColor(thm.getHeaderBackColor());

        final TextView title = (TextView) dialog.findViewById(R.id.title);
        final TextView message = (TextView) dialog.findViewById(R.id.message);


        title.setVisibility(View.VISIBLE);
        // The title is hidden for the "Invalid QR code" message (case-insensitive), so that text
        // shows alone; every other message gets the "Alert" title.
        if (Message.equalsIgnoreCase("Invalid QR code")) {
            title.setVisibility(View.GONE);
        }
        title.setText("Alert");

        message.setText(Message);
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listPageLoadListener != null) {
                    listPageLoadListener.onListLoad();
                }
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Confirm dialog for a session check-in. OK re-checks connectivity, then posts the check-in
     * for the activity key in dataStr in the background. The dialog is dismissed without waiting
     * for the result, and Cancel only dismisses.
     */
    void showAlertWithAction(String Message, final String dataStr) {
        // custom dialog
        final Dialog dialog = new Dialog(getActivity(), R.style.ThemeDialogCustom);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        try {
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // set the custom dialog components - text, image and button
        dialog.setContentView(R.layout.dialog_box);
        dialog.setCancelable(true);

        final Button okButton = (Button) dialog.findViewById(R.id.dialog_ok);
        okButton.setText("Ok");
        okButton.requestFocus();

        final Button cancelButton = (Button) dialog.findViewById(R.id.dialog_cancel);

        okButton.setTextColor(thm.getHeaderBackColor());

        cancelButton.setVisibility(View.VISIBLE);
        cancelButton.setText("Cancel");
        cancelButton.setTextColor(thm.getHeaderBackColor());

        final TextView title = (TextView) dialog.findViewById(R.id.title);
        final TextView message = (TextView) dialog.findViewById(R.id.message);


        title.setVisibility(View.GONE);
        title.setText("");

        message.setText(Message);
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Offline, the no-network title and message come from resources with built-in
                // defaults, and nothing is posted.
                if (!NetworkCheck.checkNetworkConnectionWithWifi(getActivity().getApplicationContext())) {
                    showMessage(AppResource.getValue("APP.NoNetworkTitle", "Alert") + "\n" + AppResource.getValue("APP.NoNetworkMessage", "No network avalible"));
                    dialog.dismiss();
                } else {
                    // The happening tab is set to 1 before the request starts. A non-null result
                    // then switches the list with "S" and reloads it at position 0; a null result
                    // leaves the list as it is.
                    MainFragmentsContainerActivity.mActivity.setCurrentHappeningtab(1);
                    new SessionCheckedIntask(dataStr, EventKey, buildSessionCheckedInPostData(dataStr), new onPostResulthandler() {
                        @Override
                        public void onResultHandle(String result) {
                            if (result != null && listPageLoadListener != null) {
                                mainFragmentActivity.setFromscanMenu("S");
                                listPageLoadListener.onListLoad(0);
                            }
                        }
                    }).execute(new Void[0]);

                    dialog.dismiss();
                }
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Exhibitor version of the session confirm dialog: same connectivity check and tab change, but
     * it posts the exhibitor check-in built below and refreshes with "E".
     */
    void showAlertWithActionForExhibitor(String Message, final String dataStr) {
        // custom dialog
        final Dialog dialog = new Dialog(getActivity(), R.style.ThemeDialogCustom);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        try {
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // set the custom dialog components - text, image and button
        dialog.setContentView(R.layout.dialog_box);
        dialog.setCancelable(true);

        final Button okButton = (Button) dialog.findViewById(R.id.dialog_ok);
        okButton.setText("Ok");
        okButton.requestFocus();

        final Button cancelButton = (Button) dialog.findViewById(R.id.dialog_cancel);

        okButton.setTextColor(thm.getHeaderBackColor());

        cancelButton.setVisibility(View.VISIBLE);
        cancelButton.setText("Cancel");
        cancelButton.setTextColor(thm.getHeaderBackColor());

        final TextView title = (TextView) dialog.findViewById(R.id.title);
        final TextView message = (TextView) dialog.findViewById(R.id.message);


        title.setVisibility(View.GONE);
        title.setText("");

        message.setText(Message);
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!NetworkCheck.checkNetworkConnectionWithWifi(getActivity().getApplicationContext())) {
                    showMessage(AppResource.getValue("APP.NoNetworkTitle", "Alert") + "\n" + AppResource.getValue("APP.NoNetworkMessage", "No network avalible"));
                    dialog.dismiss();
                } else {
                    MainFragmentsContainerActivity.mActivity.setCurrentHappeningtab(1);
                    new ExhibitorCheckedIntask(dataStr, EventKey, buildExhibitorCheckedInPostData(dataStr), new onPostResulthandler() {
                        @Override
                        public void onResultHandle(String result) {
                            if (result != null && listPageLoadListener != null) {
                                mainFragmentActivity.setFromscanMenu("E");
                                listPageLoadListener.onListLoad(0);
                            }
                        }
                    }).execute(new Void[0]);

                    dialog.dismiss();
                }
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /***
     * This function is used to chek session is check in or not.
     */
    private boolean isSessionCheckedIn(String ActivityKey) {
        // Same lookup as isExhibitorCheckedIn but against CheckedIn.json holding activity keys per
        // member profile key; absent file, entry or bad JSON gives false.
        boolean isCheckedIn = false;
        JSONObject jobj = null;
        JSONArray jrray = null;
        String path = ApplicationClass.getInstance().getFilesDir() + "/" + EventKey;
        File checkedInFile = new File(path, "CheckedIn.json");
        if (checkedInFile.exists()) {
            jobj = new JSONObject();
            jrray = new JSONArray();
            StringBuilder CheckedInJson = NetworkCheck.getStringFromJsonFile(ApplicationClass.getInstance(), EventKey, "CheckedIn");
            if (CheckedInJson != null) {
                try {
                    jobj = new JSONObject(CheckedInJson.toString());
                    jrray = jobj.getJSONArray(writeRegistrationData.checkPreferencesClientRegisterGetMemberProfileKEY(getActivity(), ApplicationClass.ClientKey));
                    for (int i = 0; i < jrray.length(); i++) {
                        if (jrray.get(i).toString().equalsIgnoreCase(ActivityKey)) {
                            isCheckedIn = true;
                            break;
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return isCheckedIn;
    }

    /***
     * This function is used to build the post data for session check in.
     */
    private String buildSessionCheckedInPostData(String ActivityKey) {
        // Builds the session check-in body, for example
        // {"EventKey":...,"Profiles":[{"ActivityKEY":...,"UserProfileKEY":...,"UserProfileID":"","ActivityDate":"yyyy-MM-dd","CheckInTime":"","CheckOutTime":"","Type":"IN"}]}.
        // It returns null if building fails.
        String result = null;
        JSONObject Postdata;
        try {
            Postdata = new JSONObject();
            Postdata.put("EventKey", EventKey);
            JSONArray profileArray;

            JSONObject ProfileObject = new JSONObject();
            ProfileObject.put("ActivityKEY", ActivityKey);
            ProfileObject.put("UserProfileKEY", writeRegistrationData.checkPreferencesClientRegisterGetMemberProfileKEY(getActivity(), ApplicationClass.ClientKey));
            ProfileObject.put("UserProfileID", "");
            // Only the local calendar date is sent, formatted as yyyy-MM-dd; the check-in and
            // check-out times are left empty.
            ProfileObject.put("ActivityDate", (String) DateFormat.format("yyyy-MM-dd", System.currentTimeMillis()));
            ProfileObject.put("CheckInTime", "");
            ProfileObject.put("CheckOutTime", "");
            ProfileObject.put("Type", "IN");

            profileArray = new JSONArray();
            profileArray.put(ProfileObject);
            Postdata.put("Profiles", profileArray);
            result = Postdata.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }


    /***
     * This function is used to build the post data for exhibitor check in.
     */
    private String buildExhibitorCheckedInPostData(String ExhibitorKey) {
        // Builds the exhibitor check-in body in the same envelope as the session one. Its profile
        // key is spelled "UserProfileKey" rather than "UserProfileKEY", and it carries a local
        // scan time instead of a date and type.
        String result = null;
        JSONObject Postdata;
        try {
            Postdata = new JSONObject();
            Postdata.put("EventKey", EventKey);
            JSONArray profileArray;

            JSONObject ProfileObject = new JSONObject();
            ProfileObject.put("ExhibitorKey", ExhibitorKey);
            ProfileObject.put("UserProfileKey", writeRegistrationData.checkPreferencesClientRegisterGetMemberProfileKEY(getActivity(), ApplicationClass.ClientKey));
            ProfileObject.put("UserProfileID", "");
            // hh is the 12-hour clock, so a scan at 14:05 formats as "... 02:05". Some locales
            // render the "a" marker as "p.m." or "a.m.", so it is normalised to "PM" or "AM",
            // giving "... 02:05 PM". Other markers are kept as returned.
            String dateTime = DateFormat.format("yyyy-MM-dd hh:mm", System.currentTimeMillis()).toString();
            String meridiem = DateFormat.format("a", System.currentTimeMillis()).toString();
            if (meridiem.equalsIgnoreCase("p.m.")) {
                meridiem = "PM";
            } else if (meridiem.equalsIgnoreCase("a.m.")) {
                meridiem = "AM";
            }
            ProfileObject.put("ScanDateTime", dateTime + " " + meridiem);
            profileArray = new JSONArray();
            profileArray.put(ProfileObject);
            Postdata.put("Profiles", profileArray);
            result = Postdata.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    /***
     * This function is used to write all the note data in json file .
     */
    public void saveNote(String profileKey, String fileName, String name, String mail, String phone, String Employer, String Title, String indicator, String profileType, String Message) {
        // Builds the new note as the first element, then appends every existing note except the
        // one for the same profile and event key. The whole file is rewritten. Null title,
        // employer, phone and email are stored as "". Callers pass "AT" as the indicator and the
        // settings' profile page heading as the profile type.
        JSONArray Elements;
        JSONObject BaseObject;
        FileOutputStream fout;
        try {
            String path = getActivity().getFilesDir().toString() + "/" + EventKey;
            File outFile = new File(path, fileName + ".json");
            BaseObject = new JSONObject();
            Elements = new JSONArray();
            JSONObject TempNoteObject = new JSONObject();
            TempNoteObject.put("profileKey", profileKey);
            TempNoteObject.put("eventKey", EventKey);
            TempNoteObject.put("profileType", profileType);
            TempNoteObject.put("fileName", fileName);
            TempNoteObject.put("ProfileName", name);
            TempNoteObject.put("Title", Title == null ? "" : Title);
            TempNoteObject.put("Employer", Employer == null ? "" : Employer);
            TempNoteObject.put("Phone", phone == null ? "" : phone);
            TempNoteObject.put("Email", mail == null ? "" : mail);
            TempNoteObject.put("activityIndicator", indicator);
            TempNoteObject.put("Note", Message.trim());
            Elements.put(TempNoteObject);
            BaseObject.put("Notes", Elements);
            // First note for this event: the file is created holding just the new note.
            if (!outFile.exists()) {
                fout = new FileOutputStream(outFile);
                fout.write(BaseObject.toString().getBytes());
                fout.close();
            } else {
                // An existing file is re-read through NetworkCheck.getStringFromJsonFile. For
                // example, stored notes [A, B] where B has the same profile and event keys are
                // rewritten as [new, A].
                StringBuilder Str = NetworkCheck.getStringFromJsonFile(getActivity(), EventKey, fileName);
                try {
                    JSONObject JsonObj = new JSONObject(Str.toString());
                    JSONArray jsonNotesArray = JsonObj.getJSONArray("Notes");
                    for (int i = 0; i < jsonNotesArray.length(); i++) {
                        JSONObject NoteObj = jsonNotesArray.getJSONObject(i);
                        if (!(NoteObj.getString("profileKey").equals(profileKey) && NoteObj.getString("eventKey").equals(EventKey))) { // Keep other notes; an older note of the same profile and event is replaced by the new one at the top.
                            Elements.put(NoteObj);
                        }
                    }
                } catch (Exception error) {
                    // If the existing content cannot be parsed, the method returns before writing,
                    // so the file keeps its old notes and the new note is not saved.
                    Log.i("excep", error.getMessage());
                    return;
                }
                try {
                    BaseObject = new JSONObject();
                    BaseObject.put("Notes", Elements);
                    // The rewrite replaces the file content in full with the merged array.
                    fout = new FileOutputStream(outFile);
                    fout.write(BaseObject.toString().getBytes());
                    fout.close();
                } catch (Exception writeError) {
                    Log.i("", writeError.getMessage());
                }
            }
        } catch (Exception e) {
            Log.i("", e.getMessage());
        }

    }

    /*** This function is used to display alert message */
    public void showDialog(String msg) {
        // Non-cancelable alert, so the user must press OK, which reloads the list before closing.
        // It is used for unrecognised or failed scans.
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage(msg);
        builder.setTitle("Alert");
        builder.setCancelable(false);
        builder.setPositiveButton("OK",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        if (listPageLoadListener != null) {
                            listPageLoadListener.onListLoad();
                        }
                        dialog.cancel();
                    }
                });
        AlertDialog alert = builder.create();
        alert.show();

    }

    /**
     * Callback for the lead lookup task. It receives the raw response text, which the callers
     * parse as SingleAttendeeModel JSON.
     */
    public interface getLeadsListener {
        void getLeadsModel(String str);
    }

    /**
     * Implemented by the host screen. onListLoad(int) is called with 0 after saves and check-ins,
     * onListLoad() after dismissing alerts or empty results, and reloadScanMainLayout before a
     * scanned link is opened.
     */
    public interface loadListPageListener {
        void onListLoad(int position);

        void onListLoad();

        void reloadScanMainLayout();
    }

}
