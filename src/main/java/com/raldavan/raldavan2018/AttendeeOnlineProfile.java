/*
 * Shows one event attendee's profile. onCreateView starts a background GET for the record, and the
 * task's onPostExecute fills the view through displayAttendeesInfo and wires the favorite,
 * phone-contact, chat and notes buttons. Favorite and contact state are kept per attendee and
 * event in the local Attendees_Contact table, while the contact itself goes to the system contacts
 * provider. The chat row's final state is set once the event's opt-in list is downloaded. Opening
 * chat needs sign-in, event membership and a message-center status of 1; otherwise access is
 * granted and a subscribe dialog shown first. Permission results resume through request codes 1 to
 * 3, and sign-in through 222.
 */
package com.raldavan.raldavan2018;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.OperationApplicationException;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.RemoteException;
import android.provider.ContactsContract;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;
import com.raldavan.fragments.NoteAddEditFragment;
import com.raldavan.fragments.WebViewActivity;
import com.raldavan.meetingcaddiedatabase.EventDataBaseConnect;
import com.raldavan.meetingcaddiedatabase.MeetingCaddieSQLiteHelper;
import com.raldavan.messagecenter.DemoActivity;
import com.raldavan.messagecenter.PubnubService;
import com.raldavan.models.AttendeeOnlineModel;
import com.raldavan.models.AttendeesModel;
import com.raldavan.models.NotesModel;
import com.raldavan.signin.SignUpSignInRegisterResetPasswordForgotPasswordActivty;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;
import com.pubnub.api.PNConfiguration;
import com.pubnub.api.PubNub;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import utils.CustomFont;
import utils.MenuNameValueSingleton;
import utils.MessageCenterSettingClass;
import utils.NetworkCheck;
import utils.SingletonObjects;
import utils.SingletonOnlineAttendeeClass;
import utils.Theme;
import utils.UpdatePubnubStatusAsyncTask;

/**
 * Fields are filled in stages. onCreateView sets the keys and settings objects, the fetch task
 * sets the record and profile key, and displayAttendeesInfo sets the contact and social values.
 * Click handlers read them later, so a handler that runs before the profile has loaded sees nulls.
 */
public class AttendeeOnlineProfile extends BaseFragment {
    /**
     * Current event key, taken from the application in onCreateView. It is part of every server
     * URL, every Attendees_Contact query and the notes folder path filesDir/evtkey.
     */
    private String evtkey = null;
    MessageCenterSettingClass obj_message = null;
    /**
     * Copied from the attendee record in displayAttendeesInfo and read by the mail, call and text
     * handlers; until then both stay null.
     */
    private String email = null, phone = null;
    ApplicationResource AppResource = null;
    Theme thm = null;
    /**
     * Assigned together in displayAttendeesInfo, only when settings exist and at least one of the
     * four URLs passes nullCheck. Each is handed as the url argument to the in-app web view.
     */
    private String GooglePlusUrl = null, LinkedInUrl = null, TwitterUrl = null, facebookUrl = null;
    /**
     * Profile page heading from the settings, set only when it passes nullCheck. It is also passed
     * to the notes fragment as PROFILE_TYPE, so notes opened without a heading receive null.
     */
    String headerLabel;
    /**
     * attendeesKey comes from the fragment arguments and selects the record and the local rows.
     * attendeeUserProfileKey comes from the downloaded record and is compared, ignoring case, with
     * the signed-in member's key to hide chat on one's own profile.
     */
    String attendeesKey = null, attendeeUserProfileKey = null;
    /**
     * AttObj and flgdDelete keep the pending contact add or remove while the contacts permission
     * is asked, so request code 3 can finish the change with the same values.
     */
    AttendeesModel.AttendeeiesInfoModel AttObj;
    ImageView ivToChat = null;
    /**
     * Client built with the stored publish and subscribe keys when the user agrees to chat in
     * subscribeAfterLogin.
     */
    PubNub pubnub;
    /**
     * ownerName and ownerKey describe the signed-in member, and otherName and otherKey the viewed
     * attendee. They are set just before chat opens and read again by subscribeAfterLogin, which
     * passes them to the chat fragment.
     */
    String ownerName = null;
    String ownerKey = null;
    String otherName = null;
    String otherKey = null;
    /**
     * Supplies the favorites menu name that replaces {MENU_NAME} in the favorite messages.
     */
    MenuNameValueSingleton menuobject = null;
    /**
     * Written by the opt-in task on its background thread and read in its onPostExecute to choose
     * the blue or grey chat icon.
     */
    boolean isLoginUserOptInForChat = false;
    /**
     * Starts empty so that the length check in the opt-in task fails when no registration model is
     * found for the signed-in member.
     */
    String logInUserEventRegistrationKey = "";
    /**
     * Inflated once and kept for the life of the fragment instance; onDestroyView detaches it so
     * the next onCreateView can return it again.
     */
    View AttendeeView = null;
    Boolean flgdDelete;
    /**
     * Loading dialog of the fetch task, shown in onPreExecute and dismissed in onPostExecute.
     */
    ProgressDialog pd;
    /**
     * Inside this class, the plain name AttendeesModel in an expression such as
     * AttendeesModel.getAttendeeOnlineObject() means this field, because a variable obscures a
     * type of the same name. In type positions and in AttendeesModel.class it still means the
     * type. The fetch task assigns it.
     */
    AttendeesModel AttendeesModel = null;
    /**
     * Colour from the fragment arguments, used when drawing the initials image shown in place of a
     * photo.
     */
    int COLOR;
    /**
     * Label last picked in the call dialog: Call, Text or Cancel.
     */
    String sortByValue = "Call";

    @Override
    public void onResume() {
        super.onResume();
        // Keeps the soft keyboard hidden each time the fragment comes back to the front; any
        // failure is printed and ignored.
        try {
            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();

        try {
            // Clears the support Fragment's private child fragment manager field by reflection
            // once detached, so no child manager object carries over to a later attach. If the
            // field is missing or cannot be set, the exception is rethrown unchecked.
            Field childFragmentManager = Fragment.class.getDeclaredField("mChildFragmentManager");
            childFragmentManager.setAccessible(true);
            childFragmentManager.set(this, null);

        } catch (NoSuchFieldException e) {
            throw new RuntimeException(e);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Retaining the instance keeps the fields and AttendeeView across configuration changes,
        // which is why onCreateView inflates only while AttendeeView is null.
        setRetainInstance(true);
        try {
            // The notes icon turns blue only when AttendeeNotes.json in filesDir/evtkey holds a
            // note for this attendee and event whose trimmed text is non-empty; otherwise it stays
            // grey. The fetch task's onPostExecute repeats the same check after loading.
            ImageView noteImage = (ImageView) AttendeeView.findViewById(R.id.noteTrack);
            noteImage.setImageResource(R.drawable.grey_notes);
            String path = getActivity().getFilesDir().toString() + "/" + evtkey;
            File f = new File(path, "AttendeeNotes.json");
            Gson g = null;
            NotesModel NotModel = null;
            GsonBuilder gb = new GsonBuilder();
            g = gb.create();
            // No file means no notes saved yet, so the grey icon stays. A parse error is printed
            // and leaves NotModel null, which also keeps grey.
            if (f.exists()) {
                try {
                    NotModel = g.fromJson(new FileReader(f), NotesModel.class);
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                } catch (JsonIOException e) {
                    e.printStackTrace();
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
                if (NotModel != null) {
                    // The first note matching both the profile key and the event key decides the
                    // icon; the break ignores any later match.
                    for (NotesModel.Notes n : NotModel.notes) {
                        if (n.getProfileKey().equals(attendeesKey) && n.getEventKey().equals(evtkey)) {
                            if (n.getNote().trim().length() > 0)
                                noteImage.setImageResource(R.drawable.blue_notes_added);
                            else
                                noteImage.setImageResource(R.drawable.grey_notes);

                            break;
                        }
                    }
                }
            }
        } catch (Exception e) {

        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A view can have only one parent, so the retained view is removed from its old container
        // here. Without this, returning the same view from onCreateView into a new container would
        // throw IllegalStateException.
        if (AttendeeView.getParent() != null)
            ((ViewGroup) AttendeeView.getParent()).removeView(AttendeeView);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflation and the fetch happen only on the first call. Later calls return the retained
        // view, so the attendee is downloaded once per fragment instance.
        if (AttendeeView == null)
            try {
                AttendeeView = inflater.inflate(R.layout.fragment_attendee_online_profile, null);
                AppResource = ApplicationResource.getInstance(getActivity());
                Bundle extra = getArguments();
                // The event key comes from the application object, not from the fragment
                // arguments.
                evtkey = ((ApplicationClass) getActivity().getApplicationContext()).getCurrentEventKey();
                obj_message = MessageCenterSettingClass.getMessageSetting(getActivity(), evtkey);
                thm = Theme.getInstance(getActivity(), evtkey);
                // A null arguments bundle throws here. The catch prints it, and the inflated view
                // is returned with no fetch started.
                attendeesKey = extra.getString("attendeesKey");
                LinearLayout inner_content = (LinearLayout) AttendeeView.findViewById(R.id.inner_content);
                menuobject = MenuNameValueSingleton.getMenu_instance(getActivity(),
                        evtkey);
                COLOR = extra.getInt("COLOR");
                inner_content.setBackgroundColor(thm.getPageBackColor());
                // Started last because doInBackground builds its URL from evtkey and attendeesKey,
                // and onPostExecute relies on thm and obj_message being set above.
                new GetOnlineAttendeeIndividualRecordTask().execute();

            } catch (Exception e) {
                e.printStackTrace();

            }
        return AttendeeView;
    }

    /**
     * Downloads the attendee's detail record off the main thread; onPostExecute then builds the
     * page and every action button from it. A failed or non-2xx request reaches onPostExecute as
     * the field's current value, which is null on the first run.
     */
    public class GetOnlineAttendeeIndividualRecordTask extends AsyncTask<Void, Void, AttendeesModel> {
        @Override
        protected AttendeesModel doInBackground(Void... params) {
            try {
                // The keys are appended unchanged. For example, evtkey E1 and attendeesKey A9 give
                // EventsUrl + Event/attendee/details?EventKey=E1&EventUserProfileKey=A9.
                URL u = new URL(ApplicationClass.EventsUrl + "Event/attendee/details?EventKey=" + evtkey + "&EventUserProfileKey=" + attendeesKey);
                HttpURLConnection conn = (HttpURLConnection) u.openConnection();
                conn.setRequestMethod("GET");
                conn.setRequestProperty("Content-length", "0");
                conn.setUseCaches(false);
                conn.setAllowUserInteraction(false);
                // Connect and read each give up after 5000 ms. The resulting exception is printed
                // and the method returns the field as it stands.
                conn.setConnectTimeout(5000);
                conn.setReadTimeout(5000);
                conn.connect();
                int status = conn.getResponseCode();
                // Only 200 and 201 bodies are parsed as JSON; any other status leaves the field
                // unchanged.
                if (status == HttpURLConnection.HTTP_OK || status == HttpURLConnection.HTTP_CREATED) {
                    Gson gson = new GsonBuilder().create();
                    // The record goes into the field as well as being returned, because the chat
                    // click handler and onActivityResult later read that same object for the other
                    // party's name and key.
                    AttendeesModel = gson.fromJson(
                            new InputStreamReader(conn.getInputStream()),
                            AttendeesModel.class);
                }
                conn.disconnect();

            } catch (Exception e) {
                e.printStackTrace();
            }
            return AttendeesModel;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Created on the main thread before the request starts, and dismissed in onPostExecute
            // whatever the result.
            pd = new ProgressDialog(getActivity(), ProgressDialog.THEME_HOLO_LIGHT);
            pd.setMessage("Loading...");
            pd.show();
        }

        @Override
        protected void onPostExecute(AttendeesModel attendeesModel) {
            super.onPostExecute(attendeesModel);
            if (pd != null)
                pd.dismiss();

            try {
                // With a null record the page keeps its empty layout and no action listeners are
                // attached.
                if (attendeesModel != null) {
                    displayAttendeesInfo(attendeesModel);

                    final ImageView addContacts = (ImageView) AttendeeView.findViewById(R.id.addContacts);
                    EventDataBaseConnect edbc = new EventDataBaseConnect(getActivity());
                    SQLiteDatabase db1 = edbc.open();
                    // The local row for this attendee and event holds the phone contact id and the
                    // favorite flag, both read as text.
                    Cursor c_ser = db1.query("Attendees_Contact", new String[]{"ContactId", "is_Favorited"}, "Attendee_Key = ? and Event_Key = ?", new String[]{attendeesKey, evtkey}, null, null, null);
                    c_ser.moveToFirst();
                    String ContactId = null;
                    boolean isFavorited = false;
                    // The count check guards the reads, since an empty cursor has no first row;
                    // without a row both values keep their defaults.
                    if (c_ser.getCount() > 0) {
                        ContactId = c_ser.getString(0);
                        // parseBoolean yields true only for the text true in any letter case, so
                        // null or any other value counts as not favorited.
                        isFavorited = Boolean.parseBoolean(c_ser.getString(1));
                    }
                    c_ser.close();
                    db1.close();
                    edbc.close();
                    // No row, or a row whose ContactId is 0, means no phone contact was saved and
                    // is shown grey. Any other id means one was saved and is shown blue.
                    if (ContactId == null || ContactId.equals("0"))
                        addContacts.setImageResource(R.drawable.grey_addtophone);
                    else
                        addContacts.setImageResource(R.drawable.blue_addtophone);

                    LinearLayout layout_contact = (LinearLayout) AttendeeView.findViewById(R.id.layout_contact);
                    // The same listener class serves both buttons. false here selects the contact
                    // path, while the favorite button below passes true with the flag read above;
                    // onClick rereads that flag from the table.
                    layout_contact.setOnClickListener(new addToAttendeesContactClickListener(attendeesModel, false, false));

                    ImageView addAttendeefavrite = (ImageView) AttendeeView.findViewById(R.id.addAttendeefavrite);
                    LinearLayout layout_fav = (LinearLayout) AttendeeView.findViewById(R.id.layout_fav);
                    TextView view = (TextView) AttendeeView.findViewById(R.id.txt_fav);

                    if (isFavorited)
                        addAttendeefavrite.setImageResource(R.drawable.blue_heart);
                    else
                        addAttendeefavrite.setImageResource(R.drawable.grey_heart);

                    layout_fav.setOnClickListener(new addToAttendeesContactClickListener(attendeesModel, true, isFavorited));

                    // Kept in the field so that the opt-in task and onActivityResult can recolour
                    // or hide the chat icon later.
                    ivToChat = (ImageView) AttendeeView.findViewById(R.id.ivChat);
                    LinearLayout layout_chat = (LinearLayout) AttendeeView.findViewById(R.id.layout_chat);
                    // The server record's profile key, later compared with the signed-in member's
                    // key so users are not offered chat with themselves.
                    attendeeUserProfileKey = attendeesModel.getAttendeeOnlineObject().getUserProfileKEY();
                    SingletonObjects object = SingletonObjects.get_Objects(getActivity(), evtkey);
                    // Cached copy of this attendee, null when the local cache lacks it. It
                    // supplies the message-center flag, the registration key for the opt-in check,
                    // and the values handed to notes.
                    final AttendeesModel.AttendeeiesInfoModel attendee = object.getAttendee(attendeesKey);

                    // The row stays hidden unless the event shows chat on profiles and the cached
                    // attendee is flagged for the message center. Even then, a signed-in member
                    // viewing their own profile hides it. Every other case shows it with a grey
                    // icon until the opt-in check decides.
                    if (obj_message.isDisplayOnProfile() && attendee != null && attendee.isDisplayInMessageCenter()) {
                        if (writeRegistrationData.checkPreferencesClientRegister(getActivity(), ApplicationClass.ClientKey)) {
                            if (writeRegistrationData.checkPreferencesClientRegisterGetMemberProfileKEY(getActivity(), ApplicationClass.ClientKey).
                                    equalsIgnoreCase(attendeeUserProfileKey)) {
                                layout_chat.setVisibility(View.GONE);
                            } else {
                                ivToChat.setImageResource(R.drawable.grey_chat);
                                ivToChat.setVisibility(View.VISIBLE);
                                layout_chat.setVisibility(View.VISIBLE);
                            }
                        } else {
                            ivToChat.setImageResource(R.drawable.grey_chat);
                            layout_chat.setVisibility(View.VISIBLE);
                        }
                    } else {
                        layout_chat.setVisibility(View.GONE);
                    }
                    // A visible row starts the opt-in download with the viewed attendee's
                    // registration key. That task's onPostExecute sets the final visibility,
                    // clickability and icon colour.
                    if (layout_chat.getVisibility() == View.VISIBLE) {
                        new DownloadPubNubOptINUserListAsyncTask(getActivity(), attendee.getERE_EventRegistrationKey()).execute();
                    } else {
                        layout_chat.setVisibility(View.GONE);
                    }
                    layout_chat.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Chat needs both network checks to pass; if either fails, only the
                            // no-network message is shown.
                            boolean networkAvailable = NetworkCheck
                                    .checkNetworkConnection(getActivity());
                            boolean networkAvailableWithWifi = NetworkCheck
                                    .checkNetworkConnectionWithWifi(getActivity());
                            if (networkAvailable && networkAvailableWithWifi) {
                                if (writeRegistrationData.checkPreferencesClientRegister(getActivity(), ApplicationClass.ClientKey)) {

                                    // A signed-in member must also be in the event's online
                                    // attendee map, which isAttendee checks and saves; otherwise a
                                    // toast says they are not registered.
                                    if (isAttendee(writeRegistrationData.checkPreferencesClientRegisterGetMemberProfileKEY(getActivity(), ApplicationClass.ClientKey))) {
                                        HashMap<String, AttendeeOnlineModel.OnlineAttendeeList>
                                                attendeeHash = SingletonOnlineAttendeeClass
                                                .get_Objects(getActivity(), evtkey).getValue();
                                        // The member's name is their trimmed first and last name
                                        // from that map, joined by one space; for example, Ann and
                                        // Lee give Ann Lee.
                                        ownerName = attendeeHash.get(writeRegistrationData.checkPreferencesClientRegisterGetMemberProfileKEY(getActivity(), ApplicationClass.ClientKey)).getERE_FirstName().trim() + " " + attendeeHash.get(writeRegistrationData.checkPreferencesClientRegisterGetMemberProfileKEY(getActivity(), ApplicationClass.ClientKey)).getERE_LastName().trim();
                                        ownerKey = writeRegistrationData.checkPreferencesClientRegisterGetMemberProfileKEY(getActivity(), ApplicationClass.ClientKey);
                                        // The other party's name and key come from the downloaded
                                        // record held in the field, not from the cached attendee.
                                        otherName = AttendeesModel.getAttendeeOnlineObject().getFirstName() + " " + AttendeesModel.getAttendeeOnlineObject().getERE_LastName();
                                        otherKey = AttendeesModel.getAttendeeOnlineObject().getUserProfileKEY();
                                        MeetingCaddieSQLiteHelper msh = new MeetingCaddieSQLiteHelper(getActivity());
                                        // Status 1, which subscribeAfterLogin stores once the user
                                        // agrees, opens the chat fragment at once with IS_NEW 0.
                                        // Any other value first asks the server to grant access,
                                        // and its success path shows the subscribe dialog.
                                        int statusFlag = msh.get_message_center_status(getActivity(), evtkey, ownerKey);
                                        if (statusFlag == 1) {
                                            Fragment fragment = new DemoActivity();
                                            Bundle extra = new Bundle();
                                            extra.putString("NAME", otherName);
                                            extra.putString("KEY", otherKey);
                                            extra.putString("YOUR_NAME", ownerName);
                                            extra.putString("YOUR_KEY", ownerKey);
                                            extra.putString("EventKey", evtkey);
                                            extra.putInt("IS_NEW", 0);
                                            fragment.setArguments(extra);
                                            mainFragmentActivity.pushFragments(fragment, true, true, false);
                                        } else {
                                            new GrantAccessAsyncTask(getActivity(), evtkey, ownerKey).execute();
                                        }
                                    } else {
                                        Toast toast = Toast.makeText(getActivity(), "You are not registered for this event.", Toast.LENGTH_LONG);
                                        toast.setGravity(Gravity.CENTER, 0, 0);
                                        toast.show();
                                    }

                                } else {
                                    // Without sign-in, the sign-in screen opens for request code
                                    // 222, and onActivityResult repeats the chat steps when it
                                    // reports success.
                                    Intent ii = new Intent(getActivity(), SignUpSignInRegisterResetPasswordForgotPasswordActivty.class);
                                    ii.putExtra("dialogtype", "Signin");
                                    ii.putExtra("from", "");
                                    ii.putExtra("reqestCode", 222);
                                    startActivityForResult(ii, 222);
                                }
                            } else {
                                showMessage(AppResource.getValue("APP.NoNetworkTitle", "Alert") + "\n" + AppResource.getValue("APP.NoNetworkMessage", "No network avalible"));
                            }
                        }
                    });
                    // Re-evaluates the notes icon now that the profile has loaded, using the same
                    // rule as onActivityCreated.
                    ImageView noteImage = (ImageView) AttendeeView.findViewById(R.id.noteTrack);
                    noteImage.setImageResource(R.drawable.grey_notes);
                    String path = getActivity().getFilesDir().toString() + "/" + evtkey;
                    File f = new File(path, "AttendeeNotes.json");
                    Gson g = null;
                    NotesModel NotModel = null;
                    GsonBuilder gb = new GsonBuilder();
                    g = gb.create();
                    if (f.exists()) {
                        try {
                            NotModel = g.fromJson(new FileReader(f), NotesModel.class);
                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                        } catch (JsonIOException e) {
                            e.printStackTrace();
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                        }
                        if (NotModel != null) {
                            for (NotesModel.Notes n : NotModel.notes) {
                                if (n.getProfileKey().equals(attendeesKey) && n.getEventKey().equals(evtkey)) {
                                    if (n.getNote().trim().length() > 0)
                                        noteImage.setImageResource(R.drawable.blue_notes_added);
                                    else
                                        noteImage.setImageResource(R.drawable.grey_notes);
                                    break;
                                }
                            }
                        }
                    }

                    LinearLayout layout_notes = (LinearLayout) AttendeeView.findViewById(R.id.layout_notes);
                    layout_notes.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            // Notes use the cached attendee's values. The title and employer
                            // travel under the keys ACTIVITY_FORMATED_DATE and
                            // ACTIVITY_START_TIME_END_TIME, and FILE_NAME AttendeeNotes names the
                            // same JSON file the icon check reads.
                            String name = attendee.getFirstName() + " " + attendee.getERE_LastName();
                            String mail = attendee.getERE_Email();
                            String phone = attendee.getERE_Phone();
                            String Employer = attendee.getERE_CompanyName();
                            String Title = attendee.getERE_Title();

                            Bundle extra = new Bundle();
                            extra.putString("PROFILE_KEY", attendeesKey);
                            extra.putString("EVENT_KEY", evtkey);
                            extra.putString("PROFILE_TYPE", headerLabel);
                            extra.putString("FILE_NAME", "AttendeeNotes");
                            extra.putString("SUBJECT_NAME", name);
                            extra.putString("ACTIVITY_FORMATED_DATE", Title);
                            extra.putString("ACTIVITY_START_TIME_END_TIME", Employer);
                            extra.putString("EMAIL", mail);
                            extra.putString("PHONE", phone);
                            extra.putString("INDICATOR", "AT");

                            Fragment naef = new NoteAddEditFragment();
                            naef.setArguments(extra);
                            mainFragmentActivity.pushFragments(naef, true, true, true);
                        }
                    });
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Shows a list dialog of Call, Text and Cancel. Each choice closes the dialog, and Call or
     * Text first makes sure the matching runtime permission is held.
     */
    public void telButtonEvent() {
        // The window background is made transparent so only the layout's own drawing shows; a
        // failure there is printed and ignored.
        final Dialog dialog = new Dialog(getActivity(), R.style.ThemeDialogCustom);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        try {
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        dialog.setContentView(R.layout.layout_call_item);
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        final ListView lvAct = (ListView) dialog.findViewById(R.id.lvActionPopup);
        dialog.setCancelable(true);


        dialog.show();
        // The list order fixes the positions that onItemClick maps back to labels through
        // categoryList.get(position).
        final ArrayList<String> categoryList = new ArrayList<String>();
        categoryList.add("Call");
        categoryList.add("Text");
        categoryList.add("Cancel");

        SpinnerAdapter adp = new SpinnerAdapter(getActivity(), R.layout.att_sortby_catagory_items, categoryList);
        lvAct.setAdapter(adp);
        lvAct.setOnItemClickListener(new AdapterView.OnItemClickListener() {


            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {

                try {
                    sortByValue = categoryList.get(position).toString();
                    if (sortByValue.equals("Cancel"))
                    {
                        dialog.dismiss();
                    } else if (sortByValue.equals("Call")) {
                        // From Android 6.0 the call permission is checked at run time. When it is
                        // missing, it is requested with code 1, and onRequestPermissionsResult
                        // places the call once granted. Older versions grant it at install.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            if (ContextCompat.checkSelfPermission(getActivity(), android.Manifest.permission.CALL_PHONE)
                                    == PackageManager.PERMISSION_GRANTED) {
                                placeCall();
                            } else {
                                requestPermissions(new String[]{Manifest.permission.CALL_PHONE}, 1);
                            }
                        } else {
                            placeCall();
                        }

                    } else if (sortByValue.equals("Text")) {
                        // Text needs a phone number; a null phone throws here, the catch prints
                        // it, and the dialog still closes. A missing SEND_SMS permission is
                        // requested with code 2.
                        if (phone.equals("") || phone.equals(null)) {
                            showMessage("Check Phone Number.");
                        } else {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.SEND_SMS)
                                        == PackageManager.PERMISSION_GRANTED) {
                                    sendSMS();
                                } else {
                                    requestPermissions(new String[]{Manifest.permission.SEND_SMS}, 2);

                                }
                            } else {
                                sendSMS();
                            }
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Runs after every choice, including Cancel and after a permission request has
                // been started.
                dialog.dismiss();


            }
        });
    }

    /**
     * Opens the messaging app with the number prefilled through an smsto: URI. If nothing handles
     * it, the error message is shown instead.
     */
    void sendSMS() {
        try {


            Intent smsIntent = new Intent(Intent.ACTION_VIEW);
            smsIntent.setData(Uri.parse("smsto:" + phone));
            startActivity(smsIntent);
        } catch (Exception e) {
            showMessage("Unable to send sms.");
        }
    }

    void placeCall() {
        // A new call-state listener is registered on each call; it only tracks whether the phone
        // went off-hook and back to idle.
        PhoneCallListener phoneListener = new PhoneCallListener();
        TelephonyManager telephonyManager = (TelephonyManager) getActivity().getSystemService(Context.TELEPHONY_SERVICE);
        telephonyManager.listen(phoneListener, PhoneStateListener.LISTEN_CALL_STATE);
        // An empty number gives a message instead of a call; a null number throws here.
        if (phone.equals("") || phone.equals(null))
            showMessage("Check Phone Number.");
        else {
            try {
                // ACTION_CALL dials at once without asking the user, which is why CALL_PHONE must
                // be held. Any failure to start it shows the error message.
                Intent callIntent = new Intent(Intent.ACTION_CALL);
                callIntent.setData(Uri.parse("tel:" + phone));
                startActivity(callIntent);

            } catch (Exception e) {
                showMessage("Unable to call.");

            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Codes 1, 2 and 3 resume the call, the text and the contact change. An empty result array
        // does nothing, and a denial is passed to the superclass.
        switch (requestCode) {
            case 1:
                if (grantResults.length > 0) {
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        placeCall();
                    } else {
                        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                    }
                }
                break;

            case 2:
                if (grantResults.length > 0) {
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        sendSMS();

                    } else {
                        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                    }
                }
                break;
            case 3:
                if (grantResults.length > 0) {
                    // Both contact permissions must be granted, in the order they were requested.
                    // The change then uses the flgdDelete and AttObj stored before the request.
                    if ((grantResults[0] == PackageManager.PERMISSION_GRANTED) && (grantResults[1] == PackageManager.PERMISSION_GRANTED)) {
                        addAttendeeToContact(flgdDelete, AttObj);
                    } else {
                        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                    }
                }
                break;
        }
    }

    /**
     * Opens a chooser for sending mail, with the profile address as the only entry of EXTRA_EMAIL;
     * any exception is ignored.
     */
    public void mailButtonEvent() {
        try {
            Intent intent = new Intent(android.content.Intent.ACTION_SEND);
            final Intent emailIntent = new Intent(
                    android.content.Intent.ACTION_SEND);
            emailIntent.setType("plain/text");
            emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL,
                    new String[]{email});
            startActivity(Intent.createChooser(emailIntent, ""));
        } catch (Exception e) {
        }
    }

    /**
     * Each of the four social handlers opens its stored URL in the in-app web view. They need only
     * checkNetworkConnection, unlike chat, and otherwise show the no-network message.
     */
    public void twitterButtonEvent() {

        if (NetworkCheck.checkNetworkConnection(getActivity())) {
            Fragment fragment = new WebViewActivity();
            Bundle extras = new Bundle();
            extras.putString("url", TwitterUrl);
            extras.putString("EventWeb", "presenInfo");
            extras.putString("Name", "Twitter");
            fragment.setArguments(extras);
            mainFragmentActivity.pushFragments(fragment, true, true, false);
        } else {
            showMessage(AppResource.getValue("APP.NoNetworkTitle", "Alert") + "\n" + AppResource.getValue("APP.NoNetworkMessage", "No network avalible"));
        }
    }

    /**
     * Same flow as the Twitter handler, using the LinkedIn URL.
     */
    public void linkedInButtonEvent() {
        if (NetworkCheck.checkNetworkConnection(getActivity())) {
            Fragment fragment = new WebViewActivity();
            Bundle extras = new Bundle();
            extras.putString("url", LinkedInUrl);
            extras.putString("EventWeb", "presenInfo");
            extras.putString("Name", "LinkedIn");
            fragment.setArguments(extras);
            mainFragmentActivity.pushFragments(fragment, true, true, false);
        } else {
            showMessage(AppResource.getValue("APP.NoNetworkTitle", "Alert") + "\n" + AppResource.getValue("APP.NoNetworkMessage", "No network avalible"));

        }
    }

    /**
     * Same flow as the Twitter handler, using the Google+ URL.
     */
    public void googleplusButtonEvent() {
        if (NetworkCheck.checkNetworkConnection(getActivity())) {
            Fragment fragment = new WebViewActivity();
            Bundle extras = new Bundle();
            extras.putString("url", GooglePlusUrl);
            extras.putString("EventWeb", "presenInfo");
            extras.putString("Name", "GooglePlus");
            fragment.setArguments(extras);
            mainFragmentActivity.pushFragments(fragment, true, true, false);
        } else {
            showMessage(AppResource.getValue("APP.NoNetworkTitle", "Alert") + "\n" + AppResource.getValue("APP.NoNetworkMessage", "No network avalible"));

        }
    }

    /**
     * Same flow as the Twitter handler, using the Facebook URL.
     */
    public void facebookButtonEvent() {
        if (NetworkCheck.checkNetworkConnection(getActivity())) {
            Fragment fragment = new WebViewActivity();
            Bundle extras = new Bundle();
            extras.putString("url", facebookUrl);
            extras.putString("EventWeb", "presenInfo");
            extras.putString("Name", "Facebook");
            fragment.setArguments(extras);
            mainFragmentActivity.pushFragments(fragment, true, true, false);
        } else {
            showMessage(AppResource.getValue("APP.NoNetworkTitle", "Alert") + "\n" + AppResource.getValue("APP.NoNetworkMessage", "No network avalible"));

        }
    }

    /**
     * Upper-cases only the first character after trimming; for example, a padded bob gives B, and
     * null or whitespace gives an empty string.
     */
    private static String initialOf(String name) {
        if (name == null || name.trim().length() == 0) {
            return "";
        }
        return String.valueOf(name.trim().charAt(0)).toUpperCase();
    }

    /**
     * Membership means the key is present in the event's online attendee map. The answer is saved
     * through saveIsAttendee every time, and any exception counts, and is saved, as false.
     */
    public boolean isAttendee(String attendeeKey) {
        try {
            if (!SingletonOnlineAttendeeClass.get_Objects(getActivity(), evtkey).getValue().keySet().contains(attendeeKey)) {
                writeRegistrationData.saveIsAttendee(getActivity(), false);
                return false;
            } else {
                writeRegistrationData.saveIsAttendee(getActivity(), true);
                return true;
            }
        } catch (Exception e) {
            writeRegistrationData.saveIsAttendee(getActivity(), false);
            return false;
        }
    }

    /**
     * Downloads the event's chat opt-in list as text and decides whether the viewed attendee and
     * the signed-in member appear in it; onPostExecute then settles the chat row.
     */
    public class DownloadPubNubOptINUserListAsyncTask extends AsyncTask<String, Void, Boolean> {
        ProgressDialog pb = null;
        Context c = null;
        String attendeeEventRegistrationKey = null;

        public DownloadPubNubOptINUserListAsyncTask(Context c, String attendeeEventRegistrationKey) {
            this.c = c;
            this.attendeeEventRegistrationKey = attendeeEventRegistrationKey;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Not cancelable, so the user waits for the check to finish.
            pb = new ProgressDialog(c, ProgressDialog.THEME_HOLO_LIGHT);
            pb.setCancelable(false);
            pb.setTitle("Please wait...");
            pb.show();
        }

        @Override
        protected Boolean doInBackground(String... urls) {
            ApplicationClass application = (ApplicationClass) ((Activity) c).getApplication();
            // readJSONFeed returns an empty string on any failure, which makes both checks below
            // false.
            String URLleads = ApplicationClass.pubnubOnlineMembersUrl + evtkey;
            String result = readJSONFeed(URLleads);
            try {
                SingletonObjects obj = SingletonObjects.get_Objects(getActivity(), evtkey);
                // The signed-in member's own registration record, whose key is searched for in the
                // list.
                AttendeesModel.AttendeeiesInfoModel model = obj.getAttendeeModel(writeRegistrationData.checkPreferencesClientRegisterGetMemberProfileKEY(getActivity(), ApplicationClass.ClientKey));

                if (model != null)
                    logInUserEventRegistrationKey = model.getERE_EventRegistrationKey();
                // Opt-in is a plain substring test on the raw response: a key R12 counts as
                // present if the text contains R12 anywhere. An empty key always counts as not
                // opted in.
                if (logInUserEventRegistrationKey.length() > 0 && result.contains(logInUserEventRegistrationKey)) {
                    isLoginUserOptInForChat = true;
                } else
                    isLoginUserOptInForChat = false;

            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                // The viewed attendee is checked by the same substring test; a null key throws and
                // the method returns false.
                if (result.contains(attendeeEventRegistrationKey))
                    return true;
                else
                    return false;
            } catch (Exception e) {
                return false;
            }
        }

        @Override
        protected void onPostExecute(Boolean result) {
            pb.cancel();
            LinearLayout layout_chat = (LinearLayout) AttendeeView.findViewById(R.id.layout_chat);

            // When the attendee is in the list, the row shows unless it is the member's own
            // profile, blue only for a signed-in, opted-in member and grey otherwise. When the
            // attendee is absent, the row is hidden and made unclickable.
            if (result) {
                if (!writeRegistrationData.checkPreferencesClientRegisterGetMemberProfileKEY(getActivity(), ApplicationClass.ClientKey).
                        equalsIgnoreCase(attendeeUserProfileKey)) {
                    layout_chat.setVisibility(View.VISIBLE);
                    if (writeRegistrationData.checkPreferencesClientRegister(getActivity(), ApplicationClass.ClientKey) && isLoginUserOptInForChat) {
                        ivToChat.setImageResource(R.drawable.blue_chat);
                    } else {
                        ivToChat.setImageResource(R.drawable.grey_chat);
                    }
                } else {
                    layout_chat.setVisibility(View.GONE);
                }
                layout_chat.setClickable(true);
            } else {
                layout_chat.setVisibility(View.GONE);
                layout_chat.setClickable(false);
            }
        }
    }

    /**
     * Returns the body of a GET with line breaks dropped, so lines a and b come back as ab. Only
     * 200 and 201 bodies are read. Any other status or an error yields what was read so far,
     * usually the empty string.
     */
    public String readJSONFeed(String url) {
        HttpURLConnection c = null;
        StringBuilder UpdateEvetdata = new StringBuilder();
        try {
            URL u = new URL(url);
            c = (HttpURLConnection) u.openConnection();
            c.setRequestMethod("GET");
            c.setRequestProperty("Content-length", "0");
            c.setUseCaches(false);
            c.setAllowUserInteraction(false);
            // Same 5000 ms timeouts as the detail fetch.
            c.setConnectTimeout(5000);
            c.setReadTimeout(5000);
            c.connect();
            int status = c.getResponseCode();
            String line = null;
            switch (status) {
                case HttpURLConnection.HTTP_OK:
                case HttpURLConnection.HTTP_CREATED:
                    BufferedReader br = new BufferedReader(new InputStreamReader(c.getInputStream()));
                    while ((line = br.readLine()) != null) {
                        UpdateEvetdata.append(line);
                    }
            }
        } catch (MalformedURLException ex) {
            ex.printStackTrace();
        } catch (ProtocolException ex1) {
            ex1.printStackTrace();
        } catch (IOException ex2) {
            ex2.printStackTrace();
        } finally {
            if (c != null) {
                c.disconnect();
            }
        }
        return UpdateEvetdata.toString();
    }

    /**
     * Asks the server to grant chat access for the signed-in member, whose key is passed as the
     * channel, and shows the subscribe dialog only when the reply's IsSuccess is true.
     */
    public class GrantAccessAsyncTask extends AsyncTask<String, Void, String> {
        Context c = null;
        String EventKey = "", channel = "";
        JSONObject jobj = null;
        ProgressDialog pb = null;

        public GrantAccessAsyncTask(Context c, String EventKey, String channel) {
            this.c = c;
            this.EventKey = EventKey;
            this.channel = channel;
            // The dialog is built from the given context in the constructor and shown in
            // onPreExecute.
            pb = new ProgressDialog(c, ProgressDialog.THEME_HOLO_LIGHT);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pb.setCancelable(false);
            pb.setTitle("Please wait...");
            pb.show();
        }

        @Override
        protected String doInBackground(String... params) {
            // The body is a JSON object with EventKey and Channel; a JSONException is printed and
            // leaves out the field that failed.
            jobj = new JSONObject();
            try {
                jobj.put("EventKey", EventKey);
                jobj.put("Channel", channel);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return POST(ApplicationClass.pubnubGrantAccessUrl, jobj);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            pb.cancel();
            // An empty reply, one that is not JSON, or one without IsSuccess throws JSONException,
            // which is printed and ends the flow with no dialog.
            if (result != null)
                try {
                    JSONObject jObject = new JSONObject(result);
                    if (jObject.getBoolean("IsSuccess")) {
                        subscribeAfterLogin();
                    }
                } catch (JSONException je) {
                    je.printStackTrace();
                }
        }

        // sends the JSON body as a POST request and returns the response text
        public String POST(String url, JSONObject loginJobj) {
            InputStream inputStream = null;
            String result = "";
            HttpURLConnection conn = null;
            try {
                URL ul = new URL(url);
                conn = (HttpURLConnection) ul.openConnection();
                conn.setDoOutput(true);
                conn.setRequestMethod("POST");
                // Chunked streaming sends the body as it is written, without buffering it first.
                conn.setChunkedStreamingMode(0);
                conn.setRequestProperty("Content-Type", "application/json");
                conn.setRequestProperty("Content-Length", "" + Integer.toString(loginJobj.toString().getBytes("UTF-8").length));
                conn.setRequestProperty("Content-Language", "en-US");
                conn.setUseCaches(false);
                conn.connect();
                DataOutputStream wr = new DataOutputStream(conn.getOutputStream());
                wr.write(loginJobj.toString().getBytes("UTF-8"));
                wr.flush();
                wr.close();
                // For an error status, getInputStream throws IOException, which lands in the catch
                // below, so no error body is read.
                inputStream = conn.getInputStream();
                // convert inputstream to string
                if (inputStream != null) {
                    BufferedReader rd = new BufferedReader(new InputStreamReader(inputStream));
                    StringBuffer response = new StringBuffer();
                    String line = "";
                    while ((line = rd.readLine()) != null) {
                        response.append(line);
                        // Each response line is followed by a carriage return, so lines x and y
                        // come back as x, return, y, return.
                        response.append('\r');
                    }
                    rd.close();
                    result = response.toString();
                } else
                    result = "Did not work!";
            } catch (Exception e) {
                Log.d("InputStream", e.getLocalizedMessage());
            } finally {
                if (conn != null) {
                    conn.disconnect();
                }
            }
            return result;
        }
    }

    /**
     * Asks whether to enable chat. Yes marks the member opted in on the server, on the event and
     * in the local message-center status, restarts the messaging service and opens chat. No only
     * closes the dialog, so the next chat tap grants access and asks again.
     */
    public void subscribeAfterLogin() {
        final Dialog dialog = new Dialog(getActivity(), R.style.ThemeDialogCustom);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        try {
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        dialog.setContentView(R.layout.dialog_box);
        dialog.setCancelable(true);
        Button okButton = (Button) dialog.findViewById(R.id.dialog_ok);
        okButton.requestFocus();
        Button cancelButton = (Button) dialog.findViewById(R.id.dialog_cancel);
        TextView title = (TextView) dialog.findViewById(R.id.title);
        TextView message = (TextView) dialog.findViewById(R.id.message);
        // Both buttons take the theme's header colour.
        okButton.setTextColor(thm.getHeaderBackColor());
        cancelButton.setTextColor(thm.getHeaderBackColor());
        okButton.setText("YES");
        cancelButton.setText("No");
        title.setText("Chat");
        message.setText(R.string.chatSubscribeDialogMsg);
        okButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                try {
                    // Reports opt-in value 1 to the server in the background; a failure to start
                    // the task is ignored and the local steps still run.
                    new UpdatePubnubStatusAsyncTask(getActivity(), evtkey, null,
                            1).execute();
                } catch (Exception e) {
                }
                EventClass EC = ((ApplicationClass) getActivity()
                        .getApplication()).getEc();
                // The event's opt-in flag is set to 1 and the event is parsed again, updating the
                // locally held event data.
                EC.setOpt_in("1");
                EventsDataParser edp = new EventsDataParser(getActivity());
                edp.parseEvent(EC);
                PNConfiguration pnConfig = new PNConfiguration();
                pnConfig.setPublishKey(writeRegistrationData.getPubnubPublishKey(getActivity(), ApplicationClass.ClientKey));
                pnConfig.setSubscribeKey(writeRegistrationData.getPubnubSubscribeKey(getActivity(), ApplicationClass.ClientKey));
                pubnub = new PubNub(pnConfig);
                MeetingCaddieSQLiteHelper msh = new MeetingCaddieSQLiteHelper(getActivity());
                // Replaces any existing status row for this event and member with one holding 1,
                // which lets the next chat tap open chat directly.
                if (msh.isRecordAvailableForEventAndUserAtMessageCenter(getActivity(), evtkey, ownerKey)) {
                    msh.delete_message_center_status(getActivity(), evtkey, ownerKey);
                    msh.insert_message_center_status(getActivity(), 1, evtkey, ownerKey);
                } else {
                    msh.insert_message_center_status(getActivity(), 1, evtkey, ownerKey);
                }
                Intent serviceIntent = new Intent(getActivity(), PubnubService.class);
                // Stops any running instance before starting it again, once the new status and
                // keys are stored.
                getActivity().stopService(serviceIntent);
                getActivity().startService(serviceIntent);

                dialog.dismiss();
                // Opens chat with the names and keys set by the chat click or by onActivityResult.
                Fragment fragment = new DemoActivity();
                Bundle extra = new Bundle();
                extra.putString("NAME", otherName);
                extra.putString("KEY", otherKey);
                extra.putString("YOUR_NAME", ownerName);
                extra.putString("YOUR_KEY", ownerKey);
                extra.putString("EventKey", evtkey);
                extra.putInt("IS_NEW", 0);
                fragment.setArguments(extra);
                mainFragmentActivity.pushFragments(fragment, true, true, false);
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (dialog != null)
                    dialog.dismiss();
            }
        });

        if (dialog != null)
            dialog.show();


    }

    /**
     * Records whether the phone went off-hook; a return to idle after that clears the flag, and
     * nothing else happens on either change.
     */
    private class PhoneCallListener extends PhoneStateListener {
        private boolean isPhoneCalling = false;

        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            switch (state) {
                case TelephonyManager.CALL_STATE_OFFHOOK:
                    // call is active
                    isPhoneCalling = true;
                    break;
                default:
                    break;
            }

            if (TelephonyManager.CALL_STATE_IDLE == state) {
                // idle after an active call means the call has ended
                if (isPhoneCalling) {
                    isPhoneCalling = false;
                }

            }

        }

    }

    /**
     * Adapter for the call dialog's list. Each row is att_sortby_catagory_items with its label in
     * txt_category, reused through a ViewHolder kept as the row tag.
     */
    class SpinnerAdapter extends ArrayAdapter<String> {

        List<String> objects = null;

        public SpinnerAdapter(Context context, int resource,
                              List<String> objects) {
            super(context, resource, objects);

            this.objects = objects;
        }

        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            return getCustomView(position, convertView, parent);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows built by getView get grey text, while getDropDownView returns the row without
            // that recolouring.
            View vi = getCustomView(position, convertView, parent);
            TextView txt_category = (TextView) vi.findViewById(R.id.txt_category);
            txt_category.setTextColor(Color.parseColor("#999999"));
            return vi;
        }

        public View getCustomView(int position, View convertView, ViewGroup parent) {

            LayoutInflater inflater = getActivity().getLayoutInflater();
            ViewHolder holder;

            // A recycled row already carries its holder as the tag, so only new rows are inflated
            // and searched for the text view.
            if (convertView == null) {
                convertView = inflater.inflate(
                        R.layout.att_sortby_catagory_items, parent, false);
                holder = new ViewHolder();
                holder.txt_category = (TextView) convertView
                        .findViewById(R.id.txt_category);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // The label at this position is written on every bind, whether the row is new or
            // recycled.
            holder.txt_category.setText(objects.get(position));

            return convertView;
        }

        class ViewHolder {
            TextView txt_category;

        }
    }

    /**
     * Handles both the favorite and the phone-contact buttons for one attendee. Each click reads
     * the local row again, creates it with ContactId 0 and not favorited when missing, then
     * toggles the favorite or asks to add or remove the phone contact.
     */
    class addToAttendeesContactClickListener implements View.OnClickListener {
        AttendeesModel attendeesModel = null;
        AttendeesModel.AttendeeiesInfoModel attendee = null;
        boolean favClicked = false;
        boolean isFav = false;

        public addToAttendeesContactClickListener(AttendeesModel attendeesModel, boolean favClicked, boolean isFav) {
            this.attendeesModel = attendeesModel;
            // The downloaded record, not the cached one, supplies the stored values and the
            // registration key used for later updates.
            this.attendee = attendeesModel.getAttendeeOnlineObject();
            this.favClicked = favClicked;
            this.isFav = isFav;
        }

        @Override
        public void onClick(View v) {
            SingletonObjects object = SingletonObjects.get_Objects(getActivity(), evtkey);
            EventDataBaseConnect edbc = new EventDataBaseConnect(getActivity());
            SQLiteDatabase db1 = edbc.open();
            // The row is looked up on every click, so each toggle works from the table's current
            // state rather than the state at page load.
            Cursor curr = db1.query("Attendees_Contact", new String[]{"ContactId", "is_Favorited"}, "Attendee_Key = ? and Event_Key = ?", new String[]{attendeesKey, evtkey}, null, null, null);
            curr.moveToFirst();
            String contactId = null;
            if (curr.getCount() > 0) {
                contactId = curr.getString(0);
                // The stored flag replaces the one given to the constructor.
                isFav = Boolean.parseBoolean(curr.getString(1));
            }
            if (contactId == null) {
                // current data
                String name = attendee.getFirstName() + " " + attendee.getERE_LastName();
                String mail = attendee.getERE_Email();
                String phone = attendee.getERE_Phone();
                String Employer = attendee.getERE_CompanyName();
                String Title = attendee.getERE_Title();

                ContentValues cv = new ContentValues();
                // New rows are keyed by the attendee's event registration key and the event key,
                // the same pair that addToFavrite and addAttendeeToContact update.
                cv.put("Attendee_Key", attendee.getERE_EventRegistrationKey());
                cv.put("Attendee_Name", name);
                cv.put("Attendee_Employer", Employer);
                cv.put("Attendee_Title", Title);
                cv.put("Event_Key", evtkey);
                cv.put("Attendee_Email", mail);
                cv.put("Attendee_Phone", phone);
                cv.put("ContactId", 0);
                cv.put("ImagePath", attendee.getERE_ProfileImage());

                // Image flags come from the event settings when present; otherwise both are the
                // text false.
                if (object.getSettings() != null) {
                    cv.put("ImageFlag", object.getSettings().getSRE_DisplayListImage());
                    cv.put("Default_ImageFlag", object.getSettings().getSRE_DisplayListDefaultImage());
                } else {
                    cv.put("ImageFlag", "false");
                    cv.put("Default_ImageFlag", "false");
                }

                cv.put("is_Favorited", "false");

                // insert returns the new row id, or -1 on failure, so only a successful insert
                // goes on to the toggle or the add-contact dialog.
                if (db1.insert("Attendees_Contact", null, cv) > 0) {
                    if (favClicked)
                        if (isFav)
                            addToFavrite(v, true);
                        else
                            addToFavrite(v, false);

                    else
                        addInContact(true, attendee);
                }
            }

            // if PhoneContactData is there in DB
            if (!favClicked) {
                // A ContactId of 0 means no phone contact yet, so the dialog offers to add; any
                // other stored id offers removal. A missing row, with contactId null, makes
                // neither call here.
                if (contactId != null && contactId.equals("0"))
                    addInContact(true, attendee);

                else if (contactId != null)
                    addInContact(false, attendee);
            } else {
                // The favorite toggles from the stored state: a favorited attendee calls
                // addToFavrite with true, which clears it, and an unfavorited one sets it.
                if (isFav) {
                    addToFavrite(v, true);
                } else {
                    addToFavrite(v, false);
                }
            }
            // The connection closes after the dialogs are shown; their buttons later open their
            // own connections.
            curr.close();
            db1.close();
            edbc.close();
        }

        /**
         * Writes is_Favorited as text. flagDelete true stores false and shows the removed message
         * with a grey heart; otherwise it stores true with the added message and a blue heart.
         * Nothing changes on screen when no row matched.
         */
        private void addToFavrite(View v, Boolean flagDelete) {

            EventDataBaseConnect edbc1 = new EventDataBaseConnect(getActivity());
            SQLiteDatabase db1 = edbc1.open();

            ContentValues cv = new ContentValues();

            if (flagDelete) {
                cv.put("is_Favorited", "false");
                long update = db1.update("Attendees_Contact", cv, "Attendee_Key = ? and Event_Key = ?",
                        new String[]{attendee.getERE_EventRegistrationKey(), evtkey});
                if (update > 0) {
                    // The configured text, or the local default, can carry {MENU_NAME}, which is
                    // replaced by the favorites menu name, defaulting to My Favorites.
                    String messageshow = AppResource.getValue("APP.FavoriteRemoveSuccessMessage", getResources().getString(R.string.removedfavorite) + " " + menuobject.getMenuName("MyBriefcase", "My Favorites"));
                    showMessage(getActivity(), AppResource.getValue("APP.FavoriteRemoveSuccessTitle", "Removed") + "\n" + messageshow.replace("{MENU_NAME}", menuobject.getMenuName("MyBriefcase", "My Favorites")));
                    ImageView addAttendeefavrite = (ImageView) AttendeeView.findViewById(R.id.addAttendeefavrite);
                    addAttendeefavrite.setImageResource(R.drawable.grey_heart);
                }
            } else {
                cv.put("is_Favorited", "true");
                long update = db1.update("Attendees_Contact", cv, "Attendee_Key = ? and Event_Key = ?", new String[]{attendee.getERE_EventRegistrationKey(), evtkey});
                if (update > 0) {
                    String messageshow = AppResource.getValue("APP.FavoriteAddSuccessMessage", getResources().getString(R.string.addedfavorite) + " " + menuobject.getMenuName("MyBriefcase", "My Favorites"));
                    showMessage(getActivity(), AppResource.getValue("APP.FavoriteAddSuccessTitle", "Added!") + "\n" + messageshow.replace("{MENU_NAME}", menuobject.getMenuName("MyBriefcase", "My Favorites")));

                    ImageView addAttendeefavrite = (ImageView) AttendeeView.findViewById(R.id.addAttendeefavrite);
                    addAttendeefavrite.setImageResource(R.drawable.blue_heart);
                }
            }
            edbc1.close();
        }

        /**
         * Confirmation dialog before changing the phone contact. flagaddDelete true picks the add
         * texts and false the remove texts, each falling back to local strings.
         */
        private void addInContact(final Boolean flagaddDelete, final AttendeesModel.AttendeeiesInfoModel attendeeObject) {
            final Dialog dialog = new Dialog(getActivity(), R.style.ThemeDialogCustom);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            try {
                dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            } catch (Exception e1) {
                e1.printStackTrace();
            }
            dialog.setContentView(R.layout.dialog_box);
            dialog.setCancelable(true);
            Button okButton = (Button) dialog.findViewById(R.id.dialog_ok);
            Button cancelButton = (Button) dialog.findViewById(R.id.dialog_cancel);
            TextView title = (TextView) dialog.findViewById(R.id.title);
            TextView message = (TextView) dialog.findViewById(R.id.message);
            okButton.setText(flagaddDelete ? AppResource.getValue("FAVORITE.AddPhoneContactOKButtonLabel", "Ok") : AppResource.getValue("FAVORITE.RemovePhoneContactOKButtonLabel", "Ok"));
            cancelButton.setText(flagaddDelete ? AppResource.getValue("FAVORITE.AddPhoneContactCancelButtonLabel", "Cancel") : AppResource.getValue("FAVORITE.RemovePhoneContactCancelButtonLabel", "Cancel"));
            title.setText(flagaddDelete ? AppResource.getValue("FAVORITE.AddPhoneContactTitle", getResources().getString(R.string.addcontacttitle)) : AppResource.getValue("FAVORITE.RemovePhoneContactTitle", getResources().getString(R.string.removecontacttitle)));
            message.setText(flagaddDelete ? AppResource.getValue("FAVORITE.AddPhoneContactMessage", getResources().getString(R.string.addcontactmessage)) : AppResource.getValue("FAVORITE.RemovePhoneContactMessage", getResources().getString(R.string.removecontactmessage)));

            okButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Stored in fields before any permission request, so request code 3 can finish
                    // the same change later.
                    flgdDelete = flagaddDelete;
                    AttObj = attendeeObject;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        // From Android 6.0, both read and write contacts permissions must already
                        // be held. Otherwise they are requested with code 3 and the dialog closes.
                        if (ContextCompat.checkSelfPermission(getActivity(), android.Manifest.permission.READ_CONTACTS)
                                == PackageManager.PERMISSION_GRANTED
                                && ContextCompat.checkSelfPermission(getActivity(), android.Manifest.permission.WRITE_CONTACTS)
                                == PackageManager.PERMISSION_GRANTED) {
                            addAttendeeToContact(flgdDelete, AttObj);
                        } else {
                            requestPermissions(new String[]{Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS}, 3);
                        }
                    } else {
                        addAttendeeToContact(flgdDelete, AttObj);
                    }
                    if (dialog != null)
                        dialog.dismiss();
                }
            });

            cancelButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (dialog != null)
                        dialog.dismiss();
                }
            });

            // Showing a dialog on a finishing activity can fail, so it is shown only while the
            // activity is still running.
            if (dialog != null && !getActivity().isFinishing())
                dialog.show();
        }
    }

    /**
     * Adds or removes the attendee in the phone's contacts and records the outcome in
     * Attendees_Contact; flagaddDelete true adds and false removes.
     */
    public void addAttendeeToContact(Boolean flagaddDelete, AttendeesModel.AttendeeiesInfoModel attendeeObject) {
        String name = attendeeObject.getFirstName() + " " + attendeeObject.getERE_LastName();
        String mail = attendeeObject.getERE_Email();
        String phone = attendeeObject.getERE_Phone();
        String Employer = attendeeObject.getERE_CompanyName();
        String Title = attendeeObject.getERE_Title();

        if (flagaddDelete) {

            // The five inserts run as one batch: a raw contact, then its name, mobile number, work
            // email and work organization with company and title. A null value is stored as the
            // text null because of the plus-empty-string concatenation.
            ArrayList<ContentProviderOperation> ops = new ArrayList<>();
            // rawContactInsertIndex is 0 because the list is still empty. Every data row below,
            // whether it names the index or the literal 0, therefore points back to the raw
            // contact inserted first, which has no account.
            int rawContactInsertIndex = ops.size();
            ops.add(ContentProviderOperation
                    .newInsert(ContactsContract.RawContacts.CONTENT_URI)
                    .withValue(ContactsContract.RawContacts.ACCOUNT_TYPE, null)
                    .withValue(ContactsContract.RawContacts.ACCOUNT_NAME, null)
                    .build());
            //display name
            ops.add(ContentProviderOperation
                    .newInsert(ContactsContract.Data.CONTENT_URI)
                    .withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID,
                            rawContactInsertIndex)
                    .withValue(ContactsContract.Data.MIMETYPE,
                            ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE)
                    .withValue(ContactsContract.CommonDataKinds.StructuredName.DISPLAY_NAME, name)
                    .build());
            // Insert contact number into Phone
            ops.add(ContentProviderOperation
                    .newInsert(ContactsContract.Data.CONTENT_URI).withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID, rawContactInsertIndex)
                    .withValue(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE)
                    .withValue(ContactsContract.CommonDataKinds.Phone.NUMBER, phone + "")
                    .withValue(ContactsContract.CommonDataKinds.Phone.TYPE,
                            ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE).build());
            // insert email in phone
            ops.add(ContentProviderOperation
                    .newInsert(ContactsContract.Data.CONTENT_URI).withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID, 0)
                    .withValue(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE)
                    .withValue(ContactsContract.CommonDataKinds.Email.DATA, mail + "")
                    .withValue(ContactsContract.CommonDataKinds.Email.TYPE,
                            ContactsContract.CommonDataKinds.Email.TYPE_WORK).build());
            // insert company and title in phone
            ops.add(ContentProviderOperation
                    .newInsert(ContactsContract.Data.CONTENT_URI).withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID, 0)
                    .withValue(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Organization.CONTENT_ITEM_TYPE)
                    .withValue(ContactsContract.CommonDataKinds.Organization.COMPANY, Employer + "")
                    .withValue(ContactsContract.CommonDataKinds.Organization.TYPE,
                            ContactsContract.CommonDataKinds.Organization.TYPE_WORK)
                    .withValue(ContactsContract.CommonDataKinds.Organization.TITLE,
                            Title + "")
                    .withValue(ContactsContract.CommonDataKinds.Organization.TYPE,
                            ContactsContract.CommonDataKinds.Organization.TYPE_WORK)
                    .build());
            // Asking the Contact provider to create a new contact
            try {
                // applyBatch runs the operations in order, so res[0] is the raw contact insert.
                // Its URI path, after the first 14 characters, is parsed as the id kept in
                // ContactId; a remainder that is not a number throws NumberFormatException, which
                // this catch does not cover.
                ContentProviderResult[] res = getActivity().getContentResolver().applyBatch(ContactsContract.AUTHORITY, ops);
                if (res != null && res[0] != null) {
                    String uri = res[0].uri.getPath().substring(14);
                    int contact_id = new Integer(uri);
                    ContentValues cv = new ContentValues();
                    cv.put("ContactId", contact_id);
                    EventDataBaseConnect edbc1 = new EventDataBaseConnect(getActivity());
                    SQLiteDatabase db1 = edbc1.open();
                    long update = db1.update("Attendees_Contact", cv, "Attendee_Key = ? and Event_Key = ?", new String[]{attendeeObject.getERE_EventRegistrationKey(), evtkey});
                    // Only when a table row was updated does the user see the added message and
                    // the blue icon.
                    if (update != 0) {
                        showMessage(getActivity(), AppResource.getValue("FAVORITE.PhoneContactAddMessage", getResources().getString(R.string.addedcontact)));
                        ImageView addContacts = (ImageView) AttendeeView.findViewById(R.id.addContacts);
                        addContacts.setVisibility(View.VISIBLE);
                        addContacts.setImageResource(R.drawable.blue_addtophone);
                    }
                }
            } catch (RemoteException | OperationApplicationException e) {

            }
        } else {
            // Removal reads the stored ContactId first, then resets it to 0, and deletes the phone
            // contact only if the reset touched a row and an id was read.
            ContentValues cv = new ContentValues();
            cv.put("ContactId", "0");
            EventDataBaseConnect edbc1 = new EventDataBaseConnect(getActivity());
            SQLiteDatabase db1 = edbc1.open();
            Cursor c_ser = db1.query("Attendees_Contact", new String[]{"ContactId"}, "Attendee_Key = ? and Event_Key = ?", new String[]{attendeeObject.getERE_EventRegistrationKey(), evtkey}, null, null, null);
            c_ser.moveToFirst();
            String ContactId = null;
            if (c_ser.getCount() > 0) {
                ContactId = c_ser.getString(0);
            }
            c_ser.close();
            long update = db1.update("Attendees_Contact", cv, "Attendee_Key = ? and Event_Key = ?", new String[]{attendeeObject.getERE_EventRegistrationKey(), evtkey});
            if (update != 0 && ContactId != null) {
                // Deletes the raw contact whose _id equals the stored id, the one the add path
                // recorded.
                long d = getActivity().getContentResolver().delete(ContactsContract.RawContacts.CONTENT_URI, "_id = ? ", new String[]{ContactId});
                // The removed message needs the provider to delete a row, but the icon turns grey
                // as soon as the table is reset.
                if (d != 0) {
                    showMessage(getActivity(), AppResource.getValue("FAVORITE.PhoneContactRemovedMessage", getResources().getString(R.string.removedcontact)));
                }
                ImageView addContacts = (ImageView) AttendeeView.findViewById(R.id.addContacts);
                addContacts.setVisibility(View.VISIBLE);
                addContacts.setImageResource(R.drawable.grey_addtophone);
            }
            db1.close();
        }
    }

    /**
     * Fills the profile page from the downloaded record and the cached event settings. The first
     * block covers photo, name, job, badge, address, text sections and the call, mail and web bar,
     * and any exception there ends the method. The second block shows the social buttons and
     * ignores its own errors.
     */
    private void displayAttendeesInfo(final AttendeesModel attendeesModel) {
        final AttendeesModel.AttendeeiesInfoModel attendee;
        if (attendeesModel != null) {
            attendee = attendeesModel.getAttendeeOnlineObject();
            final SingletonObjects object = SingletonObjects.get_Objects(getActivity(),
                    evtkey);
            AttendeesModel.Setting settings = object.getSettings();
            DisplayMetrics metrics;
            try {
                if (settings != null && NetworkCheck.nullCheck(settings
                        .getSRE_ProfilePageHeading())) {
                    headerLabel = settings.getSRE_ProfilePageHeading();
                    mainFragmentActivity.setHeaderLabel(headerLabel);
                }

                // Settings must be present from here on. If they are null, this call throws, the
                // catch returns, and the rest of the page stays as laid out.
                String DefaultListImageFlag = settings
                        .getSRE_DisplayProfileDefaultImage();
                String ListImagePath = attendee
                        .getERE_ProfileImage();
                String AttendeesImageFlag = settings
                        .getSRE_DisplayProfileImage();
                final LinearLayout imagelayout = (LinearLayout) AttendeeView.findViewById(R.id.imageborder);
                final ImageView AttendeesImage = (ImageView) AttendeeView
                        .findViewById(R.id.Attendees_image);
                AttendeesImage.setBackgroundColor(Color.WHITE);
                // Builds the initials from the first character of the trimmed first and last
                // names, e.g. "ann"/"lee" gives "AL". A missing or blank name adds no initial.
                final String FLFirstChar = initialOf(attendee.getFirstName()) + initialOf(attendee.getERE_LastName());
                // if image needs to display
                if (AttendeesImageFlag.equals("true")) {

                    // if the cached attendee has the same image update date,
                    // load the image from local storage

                    if (object.getAttendee(attendeesKey) != null
                            && attendee
                            .getProfileImageUpdateDate()
                            .equalsIgnoreCase(
                                    object.getAttendee(attendeesKey)
                                            .getProfileImageUpdateDate())) {
                        // relative path of image exists,
                        // so display image from local storage
                        if (NetworkCheck.nullCheck(ListImagePath)) {
                            // Matching update dates mean the local copy is current, so the photo
                            // is read from files. Backslashes become slashes, so E1\img\a.png is
                            // read from filesDir/E1/img/a.png; the bitmap is then cropped round at
                            // 120.
                            imagelayout.setVisibility(View.VISIBLE);
                            Bitmap b;
                            String Fpath = getActivity().getApplicationContext().getFilesDir().toString();
                            String vv = "\\";
                            String m = "/";
                            ListImagePath = ListImagePath.replace(vv, m);
                            // decodeFile returns null when the file is missing or unreadable.
                            b = BitmapFactory.decodeFile(Fpath + "/" + ListImagePath);
                            b = getCircularBitmap(b, AttendeesImage, 120);
                            AttendeesImage.setImageBitmap(b);
                        } else
                            // no image path available: show the initials image
                            // when the default image flag is true
                            if (DefaultListImageFlag.equals("true")) {
                                // With no local path and the default image flag true, the initials
                                // image is drawn at imageSize in COLOR.
                                AttendeesImage
                                        .setImageBitmap(getResizedBitmap(
                                                FLFirstChar, imageSize,
                                                imageSize, AttendeesImage, COLOR));
                                imagelayout.setVisibility(View.VISIBLE);

                            }
                    } else {

                        // image date differs from the cached one, so load
                        // the image from the server
                        try {
                            if (NetworkCheck.nullCheck(ListImagePath)) {
                                imagelayout.setVisibility(View.VISIBLE);
                                // Server photos come from EventsUrlImage, unless the path starts
                                // with the client key, in which case they come from
                                // ClientUrlImage.
                                String BaseUrl = ApplicationClass.EventsUrlImage;
                                String vv = "\\";
                                String m = "/";
                                ListImagePath = ListImagePath.replace(vv, m);
                                if (ListImagePath.startsWith(ApplicationClass.ClientKey))
                                    BaseUrl = ApplicationClass.ClientUrlImage;

                                // The initials show while loading and stay if loading fails or is
                                // cancelled; a loaded bitmap replaces them, cropped round at 120.
                                imageLoader.displayImage(BaseUrl + ListImagePath, AttendeesImage, new ImageLoadingListener() {
                                    @Override
                                    public void onLoadingStarted(String imageUri, View view) {
                                        ((ImageView) view).setImageBitmap(getResizedBitmap(
                                                FLFirstChar, imageSize,
                                                imageSize, (ImageView) view, COLOR));
                                    }

                                    @Override
                                    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

                                    }

                                    @Override
                                    public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
                                        ((ImageView) view).setImageBitmap(getCircularBitmap(bitmap,
                                                (ImageView) view, 120));
                                    }

                                    @Override
                                    public void onLoadingCancelled(String imageUri, View view) {

                                    }
                                });
                            } else if (DefaultListImageFlag
                                    .equals("true")) {
                                // if default image flag as true
                                imageLoader.displayImage("", AttendeesImage, new ImageLoadingListener() {
                                    @Override
                                    public void onLoadingStarted(String imageUri, View view) {
                                        ((ImageView) view).setImageBitmap(getResizedBitmap(
                                                FLFirstChar, imageSize,
                                                imageSize, (ImageView) view, COLOR));
                                    }

                                    @Override
                                    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                                        ((ImageView) view).setImageBitmap(getResizedBitmap(
                                                FLFirstChar, imageSize,
                                                imageSize, (ImageView) view, COLOR));

                                    }

                                    @Override
                                    public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {

                                        // With an empty URI, both the failure and the completion
                                        // callbacks draw the initials, so either outcome shows
                                        // them.
                                        if (TextUtils.isEmpty(imageUri)) {
                                            ((ImageView) view).setImageBitmap(getResizedBitmap(
                                                    FLFirstChar, imageSize,
                                                    imageSize, (ImageView) view, COLOR));

                                        } else {
                                            ((ImageView) view).setImageBitmap(getCircularBitmap(bitmap,
                                                    (ImageView) view, 120));
                                        }
                                    }

                                    @Override
                                    public void onLoadingCancelled(String imageUri, View view) {

                                    }
                                });

                            }
                        } catch (Exception e) {
                            // Any exception while setting up the server load hides the photo
                            // frame.
                            imagelayout.setVisibility(View.GONE);
                        }
                    }

                }

                TextView AttName = (TextView) AttendeeView
                        .findViewById(R.id.Attendees_Suffix_FML_Suffix);
                AttName.setTextColor(thm.getItemHeaderForeColor());
                // The name line shows when any of its five parts passes nullCheck.
                if (NetworkCheck.nullCheck(attendee.getFirstName())
                        || NetworkCheck.nullCheck(attendee
                        .getERE_LastName())
                        || NetworkCheck.nullCheck(attendee
                        .getERE_MiddleName())
                        || NetworkCheck.nullCheck(attendee
                        .getERE_Prefix())
                        || NetworkCheck.nullCheck(attendee
                        .getERE_Suffix())) {
                    AttName.setVisibility(View.VISIBLE);

                    // The branches below join the parts that pass nullCheck in the order prefix,
                    // first, middle, last, suffix, each trimmed and preceded by one space. A
                    // prefix is set with no space before it, so Dr, Ann and Lee give Dr Ann Lee.
                    if (NetworkCheck.nullCheck(attendee
                            .getERE_Prefix())) {
                        AttName.setText(attendee.getERE_Prefix()
                                .trim());
                        if (NetworkCheck.nullCheck(attendee
                                .getFirstName())) {
                            AttName.append(" "
                                    + attendee.getFirstName().trim());
                            if (NetworkCheck.nullCheck(attendee
                                    .getERE_MiddleName())) {
                                AttName.append(" "
                                        + attendee.getERE_MiddleName()
                                        .trim());

                                if (NetworkCheck.nullCheck(attendee
                                        .getERE_LastName())) {
                                    AttName.append(" "
                                            + attendee.getERE_LastName()
                                            .trim());
                                    if (NetworkCheck.nullCheck(attendee
                                            .getERE_Suffix())) {
                                        AttName.append(" "
                                                + attendee.getERE_Suffix()
                                                .trim());
                                    }
                                } else {
                                    if (NetworkCheck.nullCheck(attendee
                                            .getERE_Suffix())) {
                                        AttName.append(" "
                                                + attendee.getERE_Suffix()
                                                .trim());
                                    }
                                }
                            } else {
                                if (NetworkCheck.nullCheck(attendee
                                        .getERE_LastName())) {
                                    AttName.append(" "
                                            + attendee.getERE_LastName()
                                            .trim());

                                    if (NetworkCheck.nullCheck(attendee
                                            .getERE_Suffix())) {
                                        AttName.append(" "
                                                + attendee.getERE_Suffix()
                                                .trim());
                                    }
                                } else {
                                    if (NetworkCheck.nullCheck(attendee
                                            .getERE_Suffix())) {
                                        AttName.append(" "
                                                + attendee.getERE_Suffix()
                                                .trim());
                                    }
                                }

                            }
                        } else {
                            if (NetworkCheck.nullCheck(attendee
                                    .getERE_MiddleName())) {
                                AttName.append(" "
                                        + attendee.getERE_MiddleName()
                                        .trim());
                                if (NetworkCheck.nullCheck(attendee
                                        .getERE_LastName())) {
                                    AttName.append(" "
                                            + attendee.getERE_LastName()
                                            .trim());

                                    if (NetworkCheck.nullCheck(attendee
                                            .getERE_Suffix())) {
                                        AttName.append(" "
                                                + attendee.getERE_Suffix()
                                                .trim());
                                    }
                                } else {
                                    if (NetworkCheck.nullCheck(attendee
                                            .getERE_Suffix())) {
                                        AttName.append(" "
                                                + attendee.getERE_Suffix()
                                                .trim());
                                    }
                                }
                            } else {
                                if (NetworkCheck.nullCheck(attendee
                                        .getERE_LastName())) {
                                    AttName.append(" "
                                            + attendee.getERE_LastName()
                                            .trim());
                                    if (NetworkCheck.nullCheck(attendee
                                            .getERE_Suffix())) {
                                        AttName.append(" "
                                                + attendee.getERE_Suffix()
                                                .trim());
                                    }
                                } else {
                                    if (NetworkCheck.nullCheck(attendee
                                            .getERE_Suffix())) {
                                        AttName.append(" "
                                                + attendee.getERE_Suffix()
                                                .trim());
                                    }
                                }
                            }

                        }
                    } else {
                        // Without a prefix, the first name is appended with no leading space, so
                        // Ann and Lee give Ann Lee. When the first name is also missing, the next
                        // part keeps its leading space, so a lone last name Lee shows as a space
                        // followed by Lee.
                        if (NetworkCheck.nullCheck(attendee
                                .getFirstName())) {
                            AttName.append(attendee.getFirstName()
                                    .trim());
                            if (NetworkCheck.nullCheck(attendee
                                    .getERE_MiddleName())) {
                                AttName.append(" "
                                        + attendee.getERE_MiddleName()
                                        .trim());
                                if (NetworkCheck.nullCheck(attendee
                                        .getERE_LastName())) {
                                    AttName.append(" "
                                            + attendee.getERE_LastName()
                                            .trim());

                                    if (NetworkCheck.nullCheck(attendee
                                            .getERE_Suffix())) {
                                        AttName.append(" "
                                                + attendee.getERE_Suffix()
                                                .trim());
                                    }
                                } else {
                                    if (NetworkCheck.nullCheck(attendee
                                            .getERE_Suffix())) {
                                        AttName.append(" "
                                                + attendee.getERE_Suffix()
                                                .trim());
                                    }
                                }
                            } else {
                                if (NetworkCheck.nullCheck(attendee
                                        .getERE_LastName())) {
                                    AttName.append(" "
                                            + attendee.getERE_LastName()
                                            .trim());

                                    if (NetworkCheck.nullCheck(attendee
                                            .getERE_Suffix())) {
                                        AttName.append(" "
                                                + attendee.getERE_Suffix()
                                                .trim());
                                    }
                                } else {
                                    if (NetworkCheck.nullCheck(attendee
                                            .getERE_Suffix())) {
                                        AttName.append(" "
                                                + attendee.getERE_Suffix()
                                                .trim());
                                    }
                                }

                            }
                        } else {
                            if (NetworkCheck.nullCheck(attendee
                                    .getERE_MiddleName())) {
                                AttName.append(" "
                                        + attendee.getERE_MiddleName()
                                        .trim());

                                if (NetworkCheck.nullCheck(attendee
                                        .getERE_LastName())) {
                                    AttName.append(" "
                                            + attendee.getERE_LastName()
                                            .trim());

                                    if (NetworkCheck.nullCheck(attendee
                                            .getERE_Suffix())) {
                                        AttName.append(" "
                                                + attendee.getERE_Suffix()
                                                .trim());
                                    }
                                } else {
                                    if (NetworkCheck.nullCheck(attendee
                                            .getERE_Suffix())) {
                                        AttName.append(" "
                                                + attendee.getERE_Suffix()
                                                .trim());
                                    }
                                }
                            } else {
                                if (NetworkCheck.nullCheck(attendee
                                        .getERE_LastName())) {
                                    AttName.append(" "
                                            + attendee.getERE_LastName()
                                            .trim());
                                    if (NetworkCheck.nullCheck(attendee
                                            .getERE_Suffix())) {
                                        AttName.append(" "
                                                + attendee.getERE_Suffix()
                                                .trim());
                                    }
                                } else {
                                    if (NetworkCheck.nullCheck(attendee
                                            .getERE_Suffix())) {
                                        AttName.append(" "
                                                + attendee.getERE_Suffix()
                                                .trim());
                                    }

                                }
                            }

                        }
                    }
                }

                String title = attendee.getERE_Title();
                String company = attendee.getERE_CompanyName();

                final TextView TitleCompany = (TextView) AttendeeView
                        .findViewById(R.id.Attendees_Title_Company_name);
                final TextView Company = (TextView) AttendeeView
                        .findViewById(R.id.Attendees_Company_name);

                // Title and company each have their own line, trimmed, and stay hidden when they
                // fail nullCheck.
                if (NetworkCheck.nullCheck(title)) {
                    TitleCompany.setVisibility(View.VISIBLE);
                    TitleCompany.setText(title.trim());
                }
                if (NetworkCheck.nullCheck(company)) {
                    Company.setVisibility(View.VISIBLE);
                    Company.setText(company.trim());
                }

                LinearLayout llComp_bd = (LinearLayout) AttendeeView
                        .findViewById(R.id.ll_company_badge);
                View vc = AttendeeView
                        .findViewById(R.id.dateV);
                TextView BadgeText = (TextView) AttendeeView
                        .findViewById(R.id.Attendees_Badge_Name);
                TextView Typeext = (TextView) AttendeeView
                        .findViewById(R.id.Attendees_Type_Name);
                String BadgeName = attendee.getERE_BadgeName();
                String TypeName = attendee.getERE_RegistrationType();
                // Either the badge or the registration type makes the row visible; the divider vc
                // shows only with a type.
                if (NetworkCheck.nullCheck(BadgeName)) {
                    llComp_bd.setVisibility(View.VISIBLE);
                    BadgeText.setVisibility(View.VISIBLE);
                    BadgeText.setText(getResources().getString(
                            R.string.attendeesBadge)
                            + " "
                            + attendee.getERE_BadgeName());
                }
                if (NetworkCheck.nullCheck(TypeName)) {
                    vc.setVisibility(View.VISIBLE);
                    llComp_bd.setVisibility(View.VISIBLE);
                    Typeext.setVisibility(View.VISIBLE);
                    Typeext.setText(getResources().getString(
                            R.string.attendeesType)
                            + " "
                            + attendee.getERE_RegistrationType());
                }

                // address
                String Addr1;
                String Addr2;
                String city;
                String state;
                String Country;

                Addr1 = attendee.getERE_AddressLine1();
                Addr2 = attendee.getERE_Addressline2();
                city = attendee.getERE_City();
                state = attendee.getERE_State();
                Country = attendee.getERE_Country();


                boolean isAddress1 = NetworkCheck.nullCheck(Addr1);
                boolean isAddress2 = NetworkCheck.nullCheck(Addr2);
                boolean isCity = NetworkCheck.nullCheck(city);
                boolean isState = NetworkCheck.nullCheck(state);
                boolean isCountry = NetworkCheck.nullCheck(Country);


                // The address block appears when any of the five parts passes nullCheck, with each
                // part on its own line and city and state sharing one line.
                if (isAddress1 || isAddress2 || isCity || isState
                        || isCountry) {
                    LinearLayout AddressLayout = (LinearLayout) AttendeeView
                            .findViewById(R.id.attendees_ll_Addresses);
                    TextView AtteAddrHeader = (TextView) AttendeeView
                            .findViewById(R.id.location_Header_textview);
                    AtteAddrHeader.setTextColor(thm.getPageForeColor());
                    AtteAddrHeader.setVisibility(View.VISIBLE);
                    AtteAddrHeader.setText("Address");
                    TextView AtteAddr1;
                    TextView AtteAddr2;
                    TextView AtteCityState;
                    TextView AtteCountry;
                    AtteAddr1 = (TextView) AttendeeView
                            .findViewById(R.id.Attendees_AddressLine1);
                    AtteAddr2 = (TextView) AttendeeView
                            .findViewById(R.id.Attendees_AddressLine2);
                    AtteCityState = (TextView) AttendeeView
                            .findViewById(R.id.Attendees_City_State);
                    AtteCountry = (TextView) AttendeeView
                            .findViewById(R.id.Attendees_Country);
                    AddressLayout.setVisibility(View.VISIBLE);
                    {
                        // City and state join with a comma: Austin and TX give Austin, TX; TX
                        // alone gives TX; and Austin alone gives Austin. In the state-only branch
                        // the builder is still empty, so no comma is added.
                        StringBuilder cityState = new StringBuilder();
                        if (isCity) {
                            cityState = cityState.append(city);
                            if (isState) {
                                cityState = cityState.append(", " + state);
                            }
                        } else {
                            if (isState) {
                                if (!TextUtils.isEmpty(cityState.toString())) {
                                    cityState = cityState.append(", ");
                                }
                                cityState = cityState.append(state);
                            }
                        }
                        // Address lines are shown as given, while the country below is trimmed.
                        if (isAddress1) {
                            AtteAddr1.setVisibility(View.VISIBLE);
                            AtteAddr1.setText(Addr1);

                        }
                        if (isAddress2) {
                            AtteAddr2.setVisibility(View.VISIBLE);
                            AtteAddr2.setText(Addr2);

                        }

                        if (NetworkCheck.nullCheck(cityState.toString())) {
                            AtteCityState.setVisibility(View.VISIBLE);
                            AtteCityState
                                    .setText(cityState);
                        }

                        if (isCountry) {
                            AtteCountry.setVisibility(View.VISIBLE);
                            AtteCountry.setText(Country.trim());
                        }
                    }
                }

                LinearLayout DescriptionLayout = (LinearLayout) AttendeeView
                        .findViewById(R.id.ll_Description);
                TextView DescriptionHeaderText = (TextView) AttendeeView
                        .findViewById(R.id.Description_Header);
                DescriptionHeaderText
                        .setTextColor(thm.getPageForeColor());

                WebView DescriptionText = (WebView) AttendeeView
                        .findViewById(R.id.Description_text);
                // Each text section here (description, then summary, detail info and notes) shows
                // only when its body passes nullCheck. Its heading from settings is added only
                // when that label passes too, and the body is rendered as HTML in a web view after
                // CustomFont wraps it.
                String AttendeesDescriptionHeading = settings
                        .getSRE_DescriptionLabel();
                String AttendeesInfoDesc = attendee
                        .getERE_Description();
                if (NetworkCheck.nullCheck(AttendeesInfoDesc)) {
                    DescriptionLayout.setVisibility(View.VISIBLE);
                    if (NetworkCheck
                            .nullCheck(AttendeesDescriptionHeading)) {
                        DescriptionHeaderText
                                .setVisibility(View.VISIBLE);
                        DescriptionHeaderText
                                .setText(AttendeesDescriptionHeading);
                    }
                    DescriptionText.setVisibility(View.VISIBLE);
                    DescriptionText
                            .loadDataWithBaseURL(
                                    null,
                                    CustomFont.getTypeFaceForWebviewRegular(AttendeesInfoDesc),
                                    "text/html", "utf-8", null);
                }

                LinearLayout SummeryLayout = (LinearLayout) AttendeeView
                        .findViewById(R.id.ll_summary_layout);
                TextView SummeryHeaderText = (TextView) AttendeeView
                        .findViewById(R.id.areaInfo_summary_header_textview);
                SummeryHeaderText
                        .setTextColor(thm.getPageForeColor());

                WebView SummeryText = (WebView) AttendeeView
                        .findViewById(R.id.Summary_text);
                String AttendeesSummeryHeading = settings
                        .getSRE_SummaryLabel();
                String AttendeesSummeryText = attendee
                        .getERE_Summary();
                if (NetworkCheck.nullCheck(AttendeesSummeryText)) {
                    SummeryLayout.setVisibility(View.VISIBLE);
                    if (NetworkCheck
                            .nullCheck(AttendeesSummeryHeading)) {
                        SummeryHeaderText.setVisibility(View.VISIBLE);
                        SummeryHeaderText
                                .setText(AttendeesSummeryHeading);
                    }
                    SummeryText.setVisibility(View.VISIBLE);
                    SummeryText.loadDataWithBaseURL(null,
                            CustomFont.getTypeFaceForWebviewRegular(AttendeesSummeryText), "text/html", "utf-8", null);
                }

                LinearLayout DetailInfoLayout = (LinearLayout) AttendeeView
                        .findViewById(R.id.ll_Detail_Info);
                TextView DetailInfoHeaderText = (TextView) AttendeeView
                        .findViewById(R.id.Detail_Info_Header);
                DetailInfoHeaderText.setTextColor(thm.getPageForeColor());

                WebView DetailInfoText = (WebView) AttendeeView
                        .findViewById(R.id.Detail_Info_text);
                String AttendeesDetailInfoHeading = settings
                        .getSRE_DetailInfoLabel();
                String AttendeesDetailInfoText = attendee
                        .getERE_DetailInfo();
                if (NetworkCheck
                        .nullCheck(AttendeesDetailInfoText)) {
                    DetailInfoLayout.setVisibility(View.VISIBLE);
                    if (NetworkCheck
                            .nullCheck(AttendeesDetailInfoHeading)) {
                        DetailInfoHeaderText
                                .setVisibility(View.VISIBLE);
                        DetailInfoHeaderText
                                .setText(AttendeesDetailInfoHeading);
                    }
                    DetailInfoText.setVisibility(View.VISIBLE);
                    DetailInfoText
                            .loadDataWithBaseURL(
                                    null,
                                    CustomFont.getTypeFaceForWebviewRegular(AttendeesDetailInfoText),
                                    "text/html", "utf-8", null);
                }

                LinearLayout NotesLayout = (LinearLayout) AttendeeView
                        .findViewById(R.id.ll_note_layout);
                TextView NotesHeaderText = (TextView) AttendeeView
                        .findViewById(R.id.Attendees_note_heading_textview);
                NotesHeaderText.setTextColor(thm.getPageForeColor());

                WebView NotesText = (WebView) AttendeeView
                        .findViewById(R.id.Attendees_NoteText);
                String AttendeesNoteHeading = settings
                        .getSRE_NotesLabel();
                String AttendeesNoteText = attendee.getERE_Notes();
                if (NetworkCheck.nullCheck(AttendeesNoteText)) {
                    NotesLayout.setVisibility(View.VISIBLE);
                    if (NetworkCheck.nullCheck(AttendeesNoteHeading)) {
                        NotesHeaderText.setVisibility(View.VISIBLE);
                        NotesHeaderText.setText(AttendeesNoteHeading);
                    }
                    NotesText.setVisibility(View.VISIBLE);
                    NotesText
                            .loadDataWithBaseURL(
                                    null,
                                    CustomFont.getTypeFaceForWebviewRegular(AttendeesNoteText),
                                    "text/html", "utf-8", null);
                }
                // Screen metrics let NetworkCheck.getBitmap scale the web, mail, phone and social
                // icons.
                metrics = new DisplayMetrics();
                getActivity().getWindowManager().getDefaultDisplay()
                        .getMetrics(metrics);
                // set click listener and background image
                ImageButton web = (ImageButton) AttendeeView.findViewById(R.id.Web);
                Bitmap icon = BitmapFactory.decodeResource(getActivity().getApplicationContext().getResources(), R.drawable.grey_web);
                Drawable wd = new BitmapDrawable(getResources(), NetworkCheck.getBitmap(icon, metrics));
                web.setImageDrawable(wd);
                // add click event on mail
                final ImageButton mail = (ImageButton) AttendeeView.findViewById(R.id.mail);
                mail.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        mailButtonEvent();
                    }
                });
                Bitmap mailicon = BitmapFactory.decodeResource(getActivity().getApplicationContext().getResources(), R.drawable.grey_mail);
                Drawable md = new BitmapDrawable(getResources(), NetworkCheck.getBitmap(mailicon, metrics));
                mail.setImageDrawable(md);

                // add click event on tel
                final ImageButton tel = (ImageButton) AttendeeView.findViewById(R.id.tel);
                tel.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        telButtonEvent();

                    }
                });
                Bitmap telicon = BitmapFactory.decodeResource(getActivity().getApplicationContext().getResources(), R.drawable.grey_phone);
                Drawable teldrawable = new BitmapDrawable(getResources(), NetworkCheck.getBitmap(telicon, metrics));
                tel.setImageDrawable(teldrawable);

                // social Networking button
                boolean isShowTelSocial = false;
                boolean isShowMailSocial = false;
                boolean isShowWebSocial = false;
                // Stored in the fields read by the mail, call and text handlers.
                email = attendee.getERE_Email();
                phone = attendee.getERE_Phone();
                // Each contact item appears only when its value passes nullCheck and records that
                // it is shown, which drives the separators and backgrounds below.
                if (NetworkCheck.nullCheck(phone)) {
                    RelativeLayout rel_tel = (RelativeLayout) AttendeeView.findViewById(R.id.rel_tel);
                    rel_tel.setVisibility(View.VISIBLE);
                    isShowTelSocial = true;
                    TextView txt_tel = (TextView) AttendeeView.findViewById(R.id.txt_tel);
                    txt_tel.setText(phone);
                    tel.setClickable(true);
                    tel.setEnabled(true);
                }

                if (NetworkCheck.nullCheck(email)) {

                    // The first separator pair appears only between a shown phone item and a shown
                    // mail item.
                    if (isShowTelSocial) {
                        TextView sp1 = (TextView) AttendeeView.findViewById(R.id.sp1);
                        TextView spp1 = (TextView) AttendeeView.findViewById(R.id.spp1);
                        sp1.setVisibility(View.VISIBLE);
                        spp1.setVisibility(View.VISIBLE);
                    }

                    RelativeLayout rel_mail = (RelativeLayout) AttendeeView.findViewById(R.id.rel_mail);
                    rel_mail.setVisibility(View.VISIBLE);
                    isShowMailSocial = true;
                    TextView txt_mail = (TextView) AttendeeView.findViewById(R.id.txt_mail);
                    txt_mail.setText(email);
                    mail.setClickable(true);
                    mail.setEnabled(true);
                }

                final String WebUrl = attendee.getERE_Website();
                if (NetworkCheck.nullCheck(WebUrl)) {

                    // The second separator pair appears before the web item when either earlier
                    // item is shown.
                    if (isShowMailSocial || isShowTelSocial) {
                        TextView sp2 = (TextView) AttendeeView.findViewById(R.id.sp2);
                        TextView spp2 = (TextView) AttendeeView.findViewById(R.id.spp2);
                        sp2.setVisibility(View.VISIBLE);
                        spp2.setVisibility(View.VISIBLE);
                    }
                    RelativeLayout rel_web = (RelativeLayout) AttendeeView.findViewById(R.id.rel_web);
                    rel_web.setVisibility(View.VISIBLE);
                    isShowWebSocial = true;
                    TextView txt_web = (TextView) AttendeeView.findViewById(R.id.txt_web);
                    txt_web.setText(WebUrl);
                    web.setClickable(true);
                    web.setEnabled(true);
                }

                // Tel only Yes
                if (isShowTelSocial
                        && !isShowMailSocial
                        && !isShowWebSocial){

                    // Above API level 15, setBackground is used; older versions need
                    // setBackgroundDrawable.
                    if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
                        tel.setBackground(thm.getGradientColorCallMailWeb());
                    } else {
                        tel.setBackgroundDrawable(thm.getGradientColorCallMailWeb());
                    }
                }
                // Tel yes and MAIL yes, or WEB yes
                else if (isShowTelSocial && isShowMailSocial || isShowWebSocial) {
                    if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
                        tel.setBackground(thm.getGradientColorCallMailWeb());
                    } else {
                        tel.setBackgroundDrawable(thm.getGradientColorCallMailWeb());
                    }
                }
                // Mail only Yes
                if (isShowMailSocial
                        && !isShowTelSocial
                        && !isShowWebSocial){

                    // The four mail cases cover every combination in which mail is shown, so the
                    // mail button gets the gradient whenever mail is shown.
                    if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
                        mail.setBackground(thm.getGradientColorCallMailWeb());
                    } else {
                        mail.setBackgroundDrawable(thm.getGradientColorCallMailWeb());
                    }
                }
                // Mail yes and WEB yes
                else if (isShowMailSocial && !isShowTelSocial
                        && isShowWebSocial) {

                    if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
                        mail.setBackground(thm.getGradientColorCallMailWeb());
                    } else {
                        mail.setBackgroundDrawable(thm.getGradientColorCallMailWeb());
                    }
                }
                // Mail yes and tel yes
                else if (isShowMailSocial && isShowTelSocial
                        && !isShowWebSocial) {

                    if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
                        mail.setBackground(thm.getGradientColorCallMailWeb());
                    } else {
                        mail.setBackgroundDrawable(thm.getGradientColorCallMailWeb());
                    }
                }
                // Mail yes and tel yes and WEB YES
                else if (isShowMailSocial && isShowTelSocial
                        && isShowWebSocial) {

                    if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
                        mail.setBackground(thm.getGradientColorCallMailWeb());
                    } else {
                        mail.setBackgroundDrawable(thm.getGradientColorCallMailWeb());
                    }
                }

                // Web only Yes
                if (isShowWebSocial
                        && !isShowMailSocial
                        && !isShowTelSocial){

                    if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
                        web.setBackground(thm.getGradientColorCallMailWeb());
                    } else {
                        web.setBackgroundDrawable(thm.getGradientColorCallMailWeb());
                    }
                }
                // Web yes and mail Yes, or Tel yes
                else if (isShowWebSocial && isShowMailSocial
                        || isShowTelSocial) {

                    if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
                        web.setBackground(thm.getGradientColorCallMailWeb());
                    } else {
                        web.setBackgroundDrawable(thm.getGradientColorCallMailWeb());
                    }
                }

                // The bottom bar appears when any of the three items is shown.
                if (isShowTelSocial || isShowMailSocial
                        || isShowWebSocial) {

                    LinearLayout ll_bottom_button_layout = (LinearLayout) AttendeeView
                            .findViewById(R.id.ll_bottom_button_layout);
                    ll_bottom_button_layout.setVisibility(View.VISIBLE);
                }
            } catch (Exception e) {
                e.printStackTrace();
                // Returning here also skips the social buttons.
                return;
            }

            try {
                // The follow-me row needs settings and at least one social URL passing nullCheck.
                // Each button is then enabled with its active background only when its own URL
                // passes; a disabled button ignores taps, though its listener is set.
                if (settings != null) {
                    if (NetworkCheck.nullCheck(attendee
                            .getFacebookPageURL())
                            || NetworkCheck.nullCheck(attendee
                            .getGooglePlusPageURL())
                            || NetworkCheck.nullCheck(attendee
                            .getLinkedInPageURL())
                            || NetworkCheck.nullCheck(attendee
                            .getTwitterPageURL())) {
                        LinearLayout follow_me_layout = (LinearLayout) AttendeeView
                                .findViewById(R.id.ll_Follow_me_layout);
                        facebookUrl = attendee
                                .getFacebookPageURL();
                        GooglePlusUrl = attendee
                                .getGooglePlusPageURL();
                        LinkedInUrl = attendee
                                .getLinkedInPageURL();
                        TwitterUrl = attendee
                                .getTwitterPageURL();
                        follow_me_layout.setVisibility(View.VISIBLE);

                        // Each social button gets its listener and scaled icon whether or not its
                        // URL is present.
                        ImageButton facebook = (ImageButton) AttendeeView.findViewById(R.id.atten_facebook);
                        facebook.setOnClickListener(new OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                facebookButtonEvent();
                            }
                        });
                        Bitmap facebookicon = BitmapFactory.decodeResource(getActivity().getApplicationContext().getResources(), R.drawable.social_facebook);
                        Drawable fd = new BitmapDrawable(getResources(), NetworkCheck.getBitmap(facebookicon, metrics));
                        facebook.setImageDrawable(fd);
                        if (NetworkCheck.nullCheck(facebookUrl)) {
                            facebook.setClickable(true);
                            facebook.setEnabled(true);
                            facebook.setBackgroundResource(R.drawable.facebook_button_back_draw_active);
                        } else {
                            facebook.setClickable(false);
                            facebook.setEnabled(false);
                        }

                        ImageButton googleplus = (ImageButton) AttendeeView.findViewById(R.id.atten_googleplus);
                        googleplus.setOnClickListener(new OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                googleplusButtonEvent();
                            }
                        });
                        Bitmap googleplusicon = BitmapFactory.decodeResource(getActivity().getApplicationContext().getResources(), R.drawable.social_gplus);
                        Drawable gd = new BitmapDrawable(getResources(), NetworkCheck.getBitmap(googleplusicon, metrics));
                        googleplus.setImageDrawable(gd);
                        if (NetworkCheck.nullCheck(GooglePlusUrl)) {
                            googleplus.setClickable(true);
                            googleplus.setEnabled(true);
                            googleplus.setBackgroundResource(R.drawable.google_plus_back_button_active);
                        } else {
                            googleplus.setClickable(false);
                            googleplus.setEnabled(false);
                        }

                        ImageButton Linkedin = (ImageButton) AttendeeView.findViewById(R.id.atten_linkedin);
                        Linkedin.setOnClickListener(new OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                linkedInButtonEvent();
                            }
                        });
                        Bitmap Linkedinicon = BitmapFactory.decodeResource(getActivity().getApplicationContext().getResources(), R.drawable.social_linkedin);
                        Drawable ld = new BitmapDrawable(getResources(), NetworkCheck.getBitmap(Linkedinicon, metrics));
                        Linkedin.setImageDrawable(ld);
                        if (NetworkCheck.nullCheck(LinkedInUrl)) {
                            Linkedin.setClickable(true);
                            Linkedin.setEnabled(true);
                            Linkedin.setBackgroundResource(R.drawable.linkedin_button_back_draw_active);
                        } else {
                            Linkedin.setClickable(false);
                            Linkedin.setEnabled(false);
                        }
                        ImageButton Twitter = (ImageButton) AttendeeView.findViewById(R.id.atten_twitter);
                        Twitter.setOnClickListener(new OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                twitterButtonEvent();
                            }
                        });
                        Bitmap Twittericon = BitmapFactory.decodeResource(getActivity().getApplicationContext().getResources(), R.drawable.social_twitter);
                        Drawable td = new BitmapDrawable(getResources(), NetworkCheck.getBitmap(Twittericon, metrics));
                        Twitter.setImageDrawable(td);
                        if (NetworkCheck.nullCheck(TwitterUrl)) {
                            Twitter.setClickable(true);
                            Twitter.setEnabled(true);
                            Twitter.setBackgroundResource(R.drawable.twitter_button_draw_active);
                        } else {
                            Twitter.setClickable(false);
                            Twitter.setEnabled(false);

                        }
                    }
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * Handles only the sign-in result, code 222, with data and result true. It repeats the chat
     * click's steps without the network check, or hides chat and warns when the member is viewing
     * their own profile.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 222 && data != null) {
            boolean resultfromsigin = data.getBooleanExtra("result", false);
            if (resultfromsigin) {
                MeetingCaddieSQLiteHelper msh = new MeetingCaddieSQLiteHelper(getActivity());
                // ownerKey must be set before the status lookup, which is keyed by event and
                // member.
                ownerKey = writeRegistrationData.checkPreferencesClientRegisterGetMemberProfileKEY(getActivity(), ApplicationClass.ClientKey);

                int statusFlag = msh.get_message_center_status(getActivity(), evtkey, ownerKey);
                if (!writeRegistrationData.checkPreferencesClientRegisterGetMemberProfileKEY(getActivity(), ApplicationClass.ClientKey).
                        equalsIgnoreCase(attendeeUserProfileKey)) {
                    ((LinearLayout) AttendeeView.findViewById(R.id.layout_chat))
                            .setVisibility(View.VISIBLE);
                    // The signed-in member may have changed, so the chat row and icon are shown
                    // again, grey, before the membership check.
                    ivToChat.setVisibility(View.VISIBLE);
                    ivToChat.setImageResource(R.drawable.grey_chat);
                    if (isAttendee(writeRegistrationData.
                            checkPreferencesClientRegisterGetMemberProfileKEY(getActivity(), ApplicationClass.ClientKey))) {
                        HashMap<String, AttendeeOnlineModel.OnlineAttendeeList> attendeeHash = SingletonOnlineAttendeeClass
                                .get_Objects(getActivity(), evtkey).getValue();
                        ownerName = attendeeHash.get(ownerKey).getERE_FirstName().trim() + " " + attendeeHash.get(ownerKey).getERE_LastName().trim();
                        // The other party's name and key come from the downloaded record in the
                        // field, as in the chat click.
                        otherName = AttendeesModel.getAttendeeOnlineObject().getFirstName() + " " + AttendeesModel.getAttendeeOnlineObject().getERE_LastName();
                        otherKey = AttendeesModel.getAttendeeOnlineObject().getUserProfileKEY();
                        // Status 1 opens chat at once; any other value goes through the
                        // grant-access request and the subscribe dialog.
                        if (statusFlag == 1) {
                            Fragment fragment = new DemoActivity();
                            Bundle extra = new Bundle();
                            extra.putString("NAME", otherName);
                            extra.putString("KEY", otherKey);
                            extra.putString("YOUR_NAME", ownerName);
                            extra.putString("YOUR_KEY", ownerKey);
                            extra.putString("EventKey", evtkey);
                            extra.putInt("IS_NEW", 0);
                            fragment.setArguments(extra);
                            mainFragmentActivity.pushFragments(fragment, true, true, false);
                        } else {
                            new GrantAccessAsyncTask(getActivity(), evtkey, ownerKey).execute();
                        }
                    } else {
                        Toast toast = Toast.makeText(getActivity(), "You are not registered for this event.", Toast.LENGTH_LONG);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                    }
                } else {
                    // Own profile: the chat row and icon are hidden and a toast explains why.
                    ivToChat.setVisibility(View.GONE);
                    ((LinearLayout) AttendeeView.findViewById(R.id.layout_chat)).setVisibility(View.GONE);
                    Toast toast = Toast.makeText(getActivity(), "You can not talk with yourself.", Toast.LENGTH_LONG);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                }
            }

        }
    }
}
