/*
 * Shows one attendee's profile for the current event and wires up the actions around it: phone
 * contact, favorite, note, call, text, mail, social links and chat. onCreateView inflates the
 * layout once, caches it in AttendeeView and fills it through displayAttendeesInfo from the
 * event's SingletonObjects attendee map. Icon states come from the Attendees_Contact table and a
 * per-event AttendeeNotes.json file. Click handlers read and write that table, the device contacts
 * provider and the message-center status, then update the cached view in place. Chat runs in
 * stages: an online-member download decides whether chat is shown, then sign-in, an access grant
 * and a subscribe dialog lead to the chat fragment, using owner and other-party fields set along
 * the way.
 */
package com.raldavan.raldavan2018;

import android.Manifest;
import android.annotation.SuppressLint;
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
 * The arguments bundle must carry "attendeesKey", the key used to look up this attendee in the
 * event's attendee map, and may carry "COLOR", the fill used for the initials image. If the bundle
 * is missing, getString throws inside onCreateView's try block, the exception is logged and a
 * partly filled view is returned. Most handlers reach back into the cached AttendeeView with
 * findViewById, so they depend on onCreateView having run first.
 */
public class AttendeesInfo extends BaseFragment {

    /**
     * Key of the current event, read from ApplicationClass in onCreateView. It scopes the
     * Attendees_Contact queries, the notes folder, the online-member URL and the message-center
     * status rows.
     */
    private String evtkey = null;
    /**
     * Message-center settings for this event; its isDisplayOnProfile flag is the first gate for
     * showing the chat action on a profile.
     */
    MessageCenterSettingClass obj_message = null;
    /**
     * Set by displayAttendeesInfo from the attendee record and read later by mailButtonEvent, so
     * the mail chooser addresses whatever value was shown.
     */
    private String email = null;
    /**
     * Set by displayAttendeesInfo and read by telButtonEvent, placeCall and sendSMS; it stays null
     * if the profile was never filled, and the phone actions then fail inside their own try
     * blocks.
     */
    private String phone = null;
    ApplicationResource AppResource = null;
    Theme thm = null;
    /**
     * The four social URLs are copied from the attendee in displayAttendeesInfo so that the button
     * handlers, which run later, can pass them to the web view fragment.
     */
    private String GooglePlusUrl = null;
    private String LinkedInUrl = null;
    private String TwitterUrl = null;
    private String facebookUrl = null;
    /**
     * Key from the arguments; it selects the attendee in SingletonObjects and must equal a note's
     * profile key for that note to colour the note icon.
     */
    String attendeesKey = null;
    /**
     * Profile key of the shown attendee. It is compared without regard to case with the signed-in
     * member's profile key to hide chat when a user opens their own profile.
     */
    String attendeeUserProfileKey = null;
    ImageView ivToChat = null;


    /**
     * Assigned when the user accepts the chat subscription, from publish and subscribe keys stored
     * per client.
     */
    PubNub pubnub;
    /**
     * ownerName, ownerKey, otherName and otherKey are set by the chat click handler or by
     * onActivityResult before GrantAccessAsyncTask runs. subscribeAfterLogin reads them later when
     * it builds the chat fragment's arguments, so that order must be kept.
     */
    String ownerName;
    String ownerKey;
    String otherName;
    String otherKey;
    MenuNameValueSingleton menuobject = null;
    /**
     * Profile page heading from the event settings, set by displayAttendeesInfo; it becomes the
     * screen header and is passed as PROFILE_TYPE to the note editor. It stays null when the
     * settings carry no heading.
     */
    String headerLabel;
    /**
     * Written on the background thread of DownloadPubNubOptINUserListAsyncTask and read in its
     * onPostExecute to choose the blue or grey chat icon.
     */
    boolean isLoginUserOptInForChat = false;
    /**
     * Registration key of the signed-in member. While it is empty, the opt-in check treats the
     * member as not opted in.
     */
    String logInUserEventRegistrationKey = "";

    /**
     * Colour handed in through the arguments and used only as the background of the generated
     * initials image.
     */
    int COLOR;
    /**
     * Root view, inflated once and reused across view re-creations. Dialogs and async callbacks
     * look up their widgets through it instead of through getView.
     */
    View AttendeeView = null;

    /**
     * Attendee and settings store for the current event, fetched once in onCreateView and handed
     * to displayAttendeesInfo and the contact and favorite listeners.
     */
    SingletonObjects obj = null;
    /**
     * Last item picked in the call dialog ("Call", "Text" or "Cancel"); it is a field only because
     * the item click handler assigns it.
     */
    String sortByValue = "Call";

    /**
     * AttenObj and flgDel remember a pending add or remove of a phone contact while the contacts
     * permission request is shown, so that onRequestPermissionsResult can finish it with the same
     * attendee and direction.
     */
    AttendeesModel.AttendeeiesInfoModel AttenObj;

    Boolean flgDel;

    /**
     * Keeps the soft keyboard hidden each time the profile comes back to the foreground; a
     * failure, such as a missing activity window, is only logged.
     */
    @Override
    public void onResume() {
        super.onResume();
        try {
            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Clears the support Fragment's private mChildFragmentManager by reflection, so a later attach
     * of this retained instance starts with a fresh child manager instead of one bound to the old
     * host. If the field is missing or inaccessible, the error is rethrown unchecked and the
     * detach fails.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        try {
            Field childFragmentManager = Fragment.class.getDeclaredField("mChildFragmentManager");
            childFragmentManager.setAccessible(true);
            childFragmentManager.set(this, null);

        } catch (NoSuchFieldException e) {
            throw new RuntimeException(e);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Runs after each onCreateView, including those that return the cached view and skip the
     * inflate block, so this is where the note icon is brought up to date with the notes file when
     * the view is shown again.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Retaining the instance keeps AttendeeView and the key fields across activity
        // re-creation, which is what lets onCreateView skip inflating when AttendeeView is already
        // set.
        setRetainInstance(true);
        try {
            ImageView noteImage = (ImageView) AttendeeView.findViewById(R.id.noteTrack);
            // The icon starts grey and becomes blue only when a matching note has text. If the
            // file is missing, unreadable or has no match, it stays grey; a failure in the loop,
            // such as a null key, is swallowed by the outer catch.
            noteImage.setImageResource(R.drawable.grey_notes);
            // Notes are kept per event in a folder named after the event key under the app files
            // directory, for example files/<event key>/AttendeeNotes.json.
            String path = getActivity().getFilesDir().toString() + "/" + evtkey;
            File f = new File(path, "AttendeeNotes.json");
            NotesModel NotModel = null;
            GsonBuilder gb = new GsonBuilder();
            Gson g = gb.create();

            if (f.exists()) {

                try {
                    // A malformed or unreadable file leaves NotModel null after the error is
                    // logged, and the icon stays grey.
                    NotModel = g.fromJson(new
                            FileReader(f), NotesModel.class);
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                } catch (JsonIOException e) {
                    e.printStackTrace();
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }

                if (NotModel != null) {
                    for (NotesModel.Notes n : NotModel.notes) {

                        // A note matches only when both its profile key and its event key agree,
                        // so notes written for the same attendee in another event do not count.
                        if (n.getProfileKey().equals(attendeesKey) && n.getEventKey().equals(evtkey)) {
                            // Whitespace-only text counts as empty: a note of "   " trims to
                            // length 0 and shows the grey icon.
                            if (n.getNote().trim().length() > 0) {
                                noteImage.setImageResource(R.drawable.blue_notes_added);
                            } else {
                                noteImage.setImageResource(R.drawable.grey_notes);
                            }
                            // Only the first matching note decides the icon; later duplicates for
                            // the same attendee are not looked at.
                            return;
                        }
                    }

                }

            }
        } catch (Exception e) {
        }
    }

    /**
     * A view that still has a parent cannot be added to a new container, so the cached root is
     * detached here to let onCreateView return it again.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (AttendeeView.getParent() != null) {
            ((ViewGroup) AttendeeView.getParent()).removeView(AttendeeView);
        }

    }

    /**
     * Builds the profile once and returns the cached view on later calls. Everything inside the
     * null guard runs one time per instance, in this order: resolve the event and attendee, fill
     * the profile, then set the contact, favorite, chat and note actions. An exception stops the
     * remaining setup, and the partly wired view is still returned.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        if(AttendeeView==null) {
                try {
                    // Inflating with a null parent leaves the view free of any container, which
                    // matches the detach in onDestroyView.
                    AttendeeView = inflater.inflate(R.layout.attendees_info, null);

                    AppResource = ApplicationResource.getInstance(getActivity());

                    final Bundle extra = getArguments();
                    // The event comes from the application object, not from the arguments, so this
                    // screen always belongs to whichever event ApplicationClass reports as
                    // current.
                    evtkey = ((ApplicationClass) getActivity().getApplicationContext()).getCurrentEventKey();
                    obj_message = MessageCenterSettingClass.getMessageSetting(getActivity(), evtkey);

                    thm = Theme.getInstance(getActivity(), evtkey);

                    attendeesKey = extra.getString("attendeesKey");
                    final LinearLayout inner_content = (LinearLayout) AttendeeView.findViewById(R.id.inner_content);

                    menuobject = MenuNameValueSingleton.getMenu_instance(getActivity(), evtkey);

                    COLOR = extra.getInt("COLOR");
                    inner_content.setBackgroundColor(thm.getPageBackColor());

                    obj = SingletonObjects.get_Objects(getActivity(), evtkey);
                    // The profile has to be filled before the buttons are wired, because
                    // displayAttendeesInfo sets the email, phone and headerLabel fields used by
                    // the later handlers.
                    displayAttendeesInfo(obj);

                    // add contact
                    ImageView addContacts = (ImageView) AttendeeView.findViewById(R.id.addContacts);
                    String ContactId = null;
                    boolean isFavorited = false;

                    EventDataBaseConnect edbc = new EventDataBaseConnect(getActivity());
                    SQLiteDatabase db1 = edbc.open();

                    // Looks up this attendee's contact row by attendees key and event key. The
                    // first row, if there is one, gives the phone contact id and the favorite
                    // flag, which is stored as the text "true" or "false".
                    Cursor c_ser = db1.query("Attendees_Contact", new String[]{"ContactId", "is_Favorited"}, "Attendee_Key = ? and Event_Key = ?",
                            new String[]{attendeesKey, evtkey}, null, null, null);
                    c_ser.moveToFirst();
                    if (c_ser.getCount() > 0) {
                        ContactId = c_ser.getString(0);
                        // Boolean.parseBoolean treats null or any text other than "true" (ignoring
                        // case) as false, so a row without a flag shows as not favorited.
                        isFavorited = Boolean.parseBoolean(c_ser.getString(1));
                    }
                    c_ser.close();
                    db1.close();
                    edbc.close();

                    // A ContactId of "0" marks a row that exists but has no phone contact behind
                    // it. Only another value means the attendee was saved to the phone and shows
                    // the blue icon.
                    if (ContactId == null || ContactId.equals("0")) {
                        addContacts.setImageResource(R.drawable.grey_addtophone);
                    } else {
                        addContacts.setImageResource(R.drawable.blue_addtophone);
                    }
                    LinearLayout layout_contact = (LinearLayout) AttendeeView.findViewById(R.id.layout_contact);
                    // The same listener class serves both buttons: favClicked false makes it act
                    // on the phone contact, and true makes it toggle the favorite.
                    layout_contact.setOnClickListener(new addToAttendeesContactClickListener(obj, false, false));

                    // add to favorite
                    ImageView addAttendeefavrite = (ImageView) AttendeeView.findViewById(R.id.addAttendeefavrite);
                    LinearLayout layout_fav = (LinearLayout) AttendeeView.findViewById(R.id.layout_fav);
                    TextView view = (TextView) AttendeeView.findViewById(R.id.txt_fav);
                    if (isFavorited) {
                        addAttendeefavrite.setImageResource(R.drawable.blue_heart);
                    } else {
                        addAttendeefavrite.setImageResource(R.drawable.grey_heart);
                    }
                    // isFavorited is only a starting value here; the listener reads the current
                    // flag from the table again on each click before it toggles.
                    layout_fav.setOnClickListener(new addToAttendeesContactClickListener(obj, true, isFavorited));

                    //Chat Feature
                    ivToChat = (ImageView) AttendeeView.findViewById(R.id.ivChat);
                    // The signed-in member's profile key is compared with this value to decide
                    // whether the chat action would open a chat with oneself.
                    attendeeUserProfileKey = obj.getAttendee(attendeesKey).getUserProfileKEY();
                    LinearLayout layout_chat = (LinearLayout) AttendeeView.findViewById(R.id.layout_chat);
                    attendeeUserProfileKey = obj.getAttendee(attendeesKey).getUserProfileKEY();
                    final AttendeesModel.AttendeeiesInfoModel attendee = obj.getAttendee(attendeesKey);
                    // Chat is offered only when the event's message-center setting and this
                    // attendee's own setting both allow it. A signed-in user viewing their own
                    // profile gets no chat action. Everyone else gets a grey icon until the
                    // online-member download decides the final state.
                    if (obj_message.isDisplayOnProfile() && attendee.isDisplayInMessageCenter()) {
                        if (writeRegistrationData.checkPreferencesClientRegister(getActivity(), ApplicationClass.ClientKey)) {
                            if (writeRegistrationData.checkPreferencesClientRegisterGetMemberProfileKEY(getActivity(), ApplicationClass.ClientKey).equalsIgnoreCase(attendeeUserProfileKey)) {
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
                    if (layout_chat.getVisibility() == View.VISIBLE) {
                        // The download runs only while chat is visible. It checks whether this
                        // attendee's registration key is among the event's online members, and can
                        // still hide the chat action or turn the icon blue.
                        new DownloadPubNubOptINUserListAsyncTask(getActivity(), attendee.getERE_EventRegistrationKey()).execute();
                    } else {
                        layout_chat.setVisibility(View.GONE);
                    }
                    // The chat tap needs both network checks to pass, then a signed-in member who
                    // is registered for this event. If the member's message-center status is 1,
                    // the chat opens directly; otherwise access is requested first. A member who
                    // is not signed in is sent to the sign-in screen, and onActivityResult
                    // continues from there.
                    ivToChat.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {

                            boolean networkAvailable = NetworkCheck.checkNetworkConnection(getActivity());
                            boolean networkAvailableWithWifi = NetworkCheck.checkNetworkConnectionWithWifi(getActivity());
                            if (networkAvailable && networkAvailableWithWifi) {
                                if (writeRegistrationData.checkPreferencesClientRegister(getActivity(), ApplicationClass.ClientKey)) {
                                    if (isAttendee(writeRegistrationData.checkPreferencesClientRegisterGetMemberProfileKEY(getActivity(), ApplicationClass.ClientKey))) {
                                        SingletonObjects obj = SingletonObjects.get_Objects(getActivity(), evtkey);
                                        HashMap<String, AttendeesModel.AttendeeiesInfoModel> attendeeHash = obj.getValue();
                                        // The owner's name is built from the attendee map entry
                                        // under the signed-in member's profile key; isAttendee has
                                        // just confirmed that this key exists in the map.
                                        ownerName = attendeeHash.get(writeRegistrationData.checkPreferencesClientRegisterGetMemberProfileKEY(getActivity(), ApplicationClass.ClientKey)).getFirstName().trim() + " " +
                                                attendeeHash.get(writeRegistrationData.checkPreferencesClientRegisterGetMemberProfileKEY(getActivity(), ApplicationClass.ClientKey)).getERE_LastName().trim();
                                        ownerKey = writeRegistrationData.checkPreferencesClientRegisterGetMemberProfileKEY(getActivity(), ApplicationClass.ClientKey);
                                        AttendeesModel.AttendeeiesInfoModel attendee = obj.getAttendee(attendeesKey);
                                        otherName = attendee.getFirstName() + " " + attendee.getERE_LastName();
                                        otherKey = attendee.getUserProfileKEY();
                                        MeetingCaddieSQLiteHelper msh = new MeetingCaddieSQLiteHelper(getActivity());
                                        // Status 1 marks a member already enabled for chat in this
                                        // event, so the chat fragment opens at once. Any other
                                        // value leads to GrantAccessAsyncTask, whose success shows
                                        // the subscribe dialog.
                                        int statusFlag = msh.get_message_center_status(getActivity(), evtkey, ownerKey);
                                        if (statusFlag == 1) {
                                            // The chat fragment receives both parties' names and
                                            // keys plus the event key; IS_NEW is passed as 0.
                                            Fragment fragment = new DemoActivity();
                                            final Bundle extra = new Bundle();
                                            extra.putString("NAME", otherName);
                                            extra.putString("KEY", otherKey);
                                            extra.putString("YOUR_NAME", ownerName);
                                            extra.putString("YOUR_KEY", ownerKey);
                                            extra.putString("EventKey", evtkey);
                                            extra.putInt("IS_NEW", 0);
                                            fragment.setArguments(extra);
                                            mainFragmentActivity.pushFragments(fragment, true, true, false);

                                        } else {

                                            GrantAccessAsyncTask grantAccessTask = new GrantAccessAsyncTask(getActivity(), evtkey, ownerKey);
                                            grantAccessTask.execute();

                                        }
                                    } else {
                                        Toast toast = Toast.makeText(getActivity(), "You are not registered for this event.", Toast.LENGTH_LONG);
                                        toast.setGravity(Gravity.CENTER, 0, 0);
                                        toast.show();
                                    }
                                } else {
                                    // Request code 222 ties the sign-in result back to
                                    // onActivityResult, which repeats the chat checks after a
                                    // successful sign-in.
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

                    // Same note-icon check as in onActivityCreated, applied when the view is first
                    // built. Here the loop breaks on the first match instead of returning, because
                    // setup still has to wire the notes button after it.
                    ImageView noteImage = (ImageView) AttendeeView.findViewById(R.id.noteTrack);
                    noteImage.setImageResource(R.drawable.grey_notes);
                    String path = getActivity().getFilesDir().toString() + "/" + evtkey;
                    File f = new File(path, "AttendeeNotes.json");
                    NotesModel NotModel = null;
                    GsonBuilder gb = new GsonBuilder();
                    Gson g = gb.create();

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
                                    if (n.getNote().trim().length() > 0) {
                                        noteImage.setImageResource(R.drawable.blue_notes_added);
                                    } else {
                                        noteImage.setImageResource(R.drawable.grey_notes);
                                    }
                                    break;
                                }
                            }

                        }

                    }


                    LinearLayout layout_notes = (LinearLayout) AttendeeView.findViewById(R.id.layout_notes);
                    // Opens the note editor for this attendee. The editor's generic slots are
                    // filled with attendee data: the job title goes into ACTIVITY_FORMATED_DATE
                    // and the company into ACTIVITY_START_TIME_END_TIME. INDICATOR "AT" and
                    // FILE_NAME "AttendeeNotes" point it at the same notes file that drives the
                    // icon.
                    layout_notes.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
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


                } catch (Exception e) {
                    e.printStackTrace();
                }
        }

        // The header is set outside the null guard, so it is restored each time the cached view is
        // shown again.
        mainFragmentActivity.setHeaderLabel(headerLabel);
        return AttendeeView;
    }


    /**
     * Fetches a URL with GET and returns the body text, or an empty string when nothing could be
     * read. Only status 200 or 201 bodies are read. Lines are joined with no separator, so a body
     * of "a" and "b" on two lines becomes "ab". On a bad URL or I/O failure the text read so far
     * is returned, and the connection is closed in every case.
     */
    public String readJSONFeed(String URL1) {
        StringBuilder UpdateEvetdata = new StringBuilder();
        HttpURLConnection c = null;
        try {
            URL u = new URL(URL1);
            c = (HttpURLConnection) u.openConnection();
            c.setRequestMethod("GET");
            c.setRequestProperty("Content-length", "0");
            c.setUseCaches(false);
            c.setAllowUserInteraction(false);
            c.setConnectTimeout(50000);
            c.setReadTimeout(50000);
            c.connect();
            int status = c.getResponseCode();

            // Other statuses, such as 404 or 500, fall through the switch without reading, and the
            // result is "".
            switch (status) {
                case HttpURLConnection.HTTP_OK:
                case HttpURLConnection.HTTP_CREATED:
                    BufferedReader br = new BufferedReader(new InputStreamReader(c.getInputStream()));
                    String line;
                    while ((line = br.readLine()) != null) {
                        UpdateEvetdata.append(line);
                    }
            }

        } catch (MalformedURLException e) {
            e.printStackTrace();
            return UpdateEvetdata.toString();

        } catch (ProtocolException e) {
            e.printStackTrace();
            return UpdateEvetdata.toString();
        } catch (IOException e) {
            e.printStackTrace();
            return UpdateEvetdata.toString();
        } finally {
            if (c != null) {
                c.disconnect();
            }
        }

        return UpdateEvetdata.toString();
    }


    /**
     * Shared click handler for the contact and favorite buttons. On each click it re-reads the
     * attendee's row in Attendees_Contact, creates the row with ContactId 0 and is_Favorited
     * "false" if it is missing, and then runs either the favorite toggle or the add/remove contact
     * dialog.
     */
    class addToAttendeesContactClickListener implements OnClickListener {

        SingletonObjects obj = null;
        AttendeesModel.AttendeeiesInfoModel attendee = null;
        boolean favClicked = false;
        boolean isFav = false;

        public addToAttendeesContactClickListener(SingletonObjects obj, boolean favClicked, boolean isFav) {
            this.obj = obj;
            // The attendee is resolved once, when the listener is built, through the outer
            // attendeesKey; later clicks reuse that object.
            attendee = obj.getAttendee(attendeesKey);
            this.favClicked = favClicked;
            this.isFav = isFav;
        }


        @Override
        public void onClick(final View v_favorite) {

            SingletonObjects obj = SingletonObjects.get_Objects(getActivity(), evtkey);
            EventDataBaseConnect edbc = new EventDataBaseConnect(getActivity());
            SQLiteDatabase db1 = edbc.open();

            // This lookup and the updates that follow key the row by the attendee's event
            // registration key, and the new row is stored under the same key.
            Cursor curr = db1.query("Attendees_Contact", new String[]{"ContactId", "is_Favorited"}, "Attendee_Key = ? and Event_Key = ?",
                    new String[]{attendee.getERE_EventRegistrationKey(), evtkey}, null, null, null);
            curr.moveToFirst();
            String contactId = null;
            if (curr.getCount() > 0) {
                contactId = curr.getString(0);
                // The stored flag replaces the value given to the constructor, so the toggle
                // direction follows the table rather than the state when the view was built.
                isFav = Boolean.parseBoolean(curr.getString(1));
            }
            // A missing row means the attendee has never been saved. A new row is inserted with
            // ContactId 0 (no phone contact yet) and the list image flags from the event settings,
            // or "false" for both when the settings are missing.
            if (contactId == null) {
                String name = attendee.getFirstName() + " " + attendee.getERE_LastName();
                String mail = attendee.getERE_Email();
                String phone = attendee.getERE_Phone();
                String Employer = attendee.getERE_CompanyName();
                String Title = attendee.getERE_Title();
                ContentValues cv = new ContentValues();

                cv.put("Attendee_Key", attendee.getERE_EventRegistrationKey());
                cv.put("Attendee_Name", name);
                cv.put("Attendee_Employer", Employer);
                cv.put("Attendee_Title", Title);
                cv.put("Event_Key", evtkey);
                cv.put("Attendee_Email", mail);
                cv.put("Attendee_Phone", phone);
                cv.put("ContactId", 0);
                cv.put("ImagePath", attendee.getERE_ProfileImage());
                if (obj.getSettings() != null) {
                    cv.put("ImageFlag", obj.getSettings().getSRE_DisplayListImage());
                    cv.put("Default_ImageFlag", obj.getSettings().getSRE_DisplayListDefaultImage());
                } else {
                    cv.put("ImageFlag", "false");
                    cv.put("Default_ImageFlag", "false");
                }
                cv.put("is_Favorited", "false");

                // insert returns the new row id, or -1 on failure, so the follow-up action runs
                // only after a row was actually written.
                if (db1.insert("Attendees_Contact", null, cv) > 0) {
                    if (favClicked) {
                        if (isFav) {
                            addToFavrite(v_favorite, true);
                        } else {
                            addToFavrite(v_favorite, false);
                        }

                    } else {
                        addInContact(true, attendee);
                    }
                }
            }


            // For the contact button, a stored ContactId of "0" opens the add dialog, and any
            // other stored id opens the remove dialog. For the favorite button, a current flag of
            // true removes the favorite and false adds it.
            if (!favClicked) {
                if (contactId != null && contactId.equals("0")) {
                    addInContact(true, attendee);
                } else if (contactId != null) {
                    addInContact(false, attendee);
                }
            } else {
                if (isFav) {
                    addToFavrite(v_favorite, true);
                } else {
                    addToFavrite(v_favorite, false);
                }
            }

            curr.close();
            db1.close();
            edbc.close();
        }


        /**
         * Sets is_Favorited to "false" when flagDelete is true and to "true" otherwise. Only when
         * a row was updated does it show the localized confirmation and switch the heart to grey
         * or blue. The menu name ("My Favorites" by default) fills the {MENU_NAME} placeholder in
         * the message.
         */
        private void addToFavrite(View v, Boolean flagDelete) {

            EventDataBaseConnect edbc1 = new EventDataBaseConnect(getActivity());
            SQLiteDatabase db1 = edbc1.open();
            long d;
            ContentValues cv = new ContentValues();
            if (flagDelete) {
                cv.put("is_Favorited", "false");
                d = db1.update("Attendees_Contact", cv, "Attendee_Key = ? and Event_Key = ?", new String[]{attendee.getERE_EventRegistrationKey(), evtkey});
                if (d > 0) {
                    // The server text under APP.FavoriteRemoveSuccessMessage wins. If it is
                    // absent, the built-in string plus the menu name is used, and the replace has
                    // no placeholder left to change.
                    String messageshow = AppResource.getValue("APP.FavoriteRemoveSuccessMessage", getResources().getString(R.string.removedfavorite) + " " + menuobject.getMenuName("MyBriefcase", "My Favorites"));

                    showMessage(getActivity(), AppResource.getValue("APP.FavoriteRemoveSuccessTitle", "Removed") + "\n" + messageshow.replace("{MENU_NAME}", menuobject.getMenuName("MyBriefcase", "My Favorites")));

                    ImageView addAttendeefavrite = (ImageView) AttendeeView.findViewById(R.id.addAttendeefavrite);
                    addAttendeefavrite.setImageResource(R.drawable.grey_heart);
                }
            } else {
                cv.put("is_Favorited", "true");
                d = db1.update("Attendees_Contact", cv, "Attendee_Key = ? and Event_Key = ?", new String[]{attendee.getERE_EventRegistrationKey(), evtkey});
                if (d > 0) {
                    String messageshow = AppResource.getValue("APP.FavoriteAddSuccessMessage", getResources().getString(R.string.addedfavorite) + " " + menuobject.getMenuName("MyBriefcase", "My Favorites"));
                    showMessage(getActivity(), AppResource.getValue("APP.FavoriteAddSuccessTitle", "Added!") + "\n" + messageshow.replace("{MENU_NAME}", menuobject.getMenuName("MyBriefcase", "My Favorites")));

                    ImageView addAttendeefavrite = (ImageView) AttendeeView.findViewById(R.id.addAttendeefavrite);
                    addAttendeefavrite.setImageResource(R.drawable.blue_heart);
                }
            }

            edbc1.close();

        }


        /**
         * Asks the user to confirm adding (flagaddDelete true) or removing (false) the phone
         * contact. Button, title and message texts come from application resources, with built-in
         * strings as fallbacks. The work happens in the OK handler, which may first have to ask
         * for the contacts permissions.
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
            Button okButton, cancelButton;
            TextView title, message;
            okButton = (Button) dialog.findViewById(R.id.dialog_ok);
            cancelButton = (Button) dialog.findViewById(R.id.dialog_cancel);
            title = (TextView) dialog.findViewById(R.id.title);
            message = (TextView) dialog.findViewById(R.id.message);
            okButton.setText(flagaddDelete ? AppResource.getValue("FAVORITE.AddPhoneContactOKButtonLabel", "Ok") : AppResource.getValue("FAVORITE.RemovePhoneContactOKButtonLabel", "Ok"));
            cancelButton.setText(flagaddDelete ? AppResource.getValue("FAVORITE.AddPhoneContactCancelButtonLabel", "Cancel") : AppResource.getValue("FAVORITE.RemovePhoneContactCancelButtonLabel", "Cancel"));
            title.setText(flagaddDelete ? AppResource.getValue("FAVORITE.AddPhoneContactTitle", getResources().getString(R.string.addcontacttitle)) : AppResource.getValue("FAVORITE.RemovePhoneContactTitle", getResources().getString(R.string.removecontacttitle)));
            message.setText(flagaddDelete ? AppResource.getValue("FAVORITE.AddPhoneContactMessage", getResources().getString(R.string.addcontactmessage)) : AppResource.getValue("FAVORITE.RemovePhoneContactMessage", getResources().getString(R.string.removecontactmessage)));

            okButton.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The pending attendee and direction are stored in fields before asking for
                    // permissions, because the answer arrives later in onRequestPermissionsResult
                    // (request code 3), which reads them back.
                    AttenObj = attendeeObject;
                    flgDel = flagaddDelete;

                    // From Android 6.0 both READ_CONTACTS and WRITE_CONTACTS are runtime
                    // permissions. When either is missing, both are requested under code 3 and the
                    // contact change waits for the result.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED
                                && ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_CONTACTS) == PackageManager.PERMISSION_GRANTED) {
                            addAttendeeToContacts(AttenObj, flgDel);
                        } else {
                            requestPermissions(new String[]{Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS}, 3);
                        }
                    } else {
                        addAttendeeToContacts(AttenObj, flgDel);
                    }


                    if (dialog != null) {
                        dialog.dismiss();
                    }
                }
            });
            cancelButton.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                }
            });


            // The dialog is shown only while the activity is not finishing, since showing a dialog
            // on a finishing activity can fail.
            if (dialog != null && !getActivity().isFinishing())
                dialog.show();
        }
    }


    /**
     * Adds the attendee to the phone's contacts in one batch, or removes the contact saved
     * earlier, and keeps the ContactId column of Attendees_Contact in step: the new raw contact id
     * after an add, "0" after a remove. The add icon turns blue or grey to match. Errors from the
     * contacts provider during the add are swallowed, which leaves the icon and the row unchanged.
     */
    public void addAttendeeToContacts(AttendeesModel.AttendeeiesInfoModel attendeeObject, Boolean flagaddDelete) {
        String name = attendeeObject.getFirstName() + " " + attendeeObject.getERE_LastName();
        String mail = attendeeObject.getERE_Email();
        String phone = attendeeObject.getERE_Phone();
        String Employer = attendeeObject.getERE_CompanyName();
        String Title = attendeeObject.getERE_Title();
        if (flagaddDelete) {
            ArrayList<ContentProviderOperation> ops = new ArrayList<>();

            // The list is empty here, so the raw contact insert sits at index 0. The data rows
            // refer back to it with that index (or the literal 0) to get its new id.
            int rawContactInsertIndex = ops.size();
            // Null account type and name create the raw contact without a sync account, so it is
            // stored only on the device.
            ops.add(ContentProviderOperation.newInsert(ContactsContract.RawContacts.CONTENT_URI)
                    .withValue(ContactsContract.RawContacts.ACCOUNT_TYPE, null)
                    .withValue(ContactsContract.RawContacts.ACCOUNT_NAME, null)
                    .build());

            ops.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
                    .withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID, rawContactInsertIndex)
                    .withValue(ContactsContract.Data.MIMETYPE,
                            ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE)
                    .withValue(ContactsContract.CommonDataKinds.StructuredName.DISPLAY_NAME, name)
                    .build());

            // The phone is stored as a mobile number. Concatenating with "" makes each value a
            // String, so a null field becomes the text "null".
            ops.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
                    .withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID, rawContactInsertIndex)
                    .withValue(ContactsContract.Data.MIMETYPE,
                            ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE)
                    .withValue(ContactsContract.CommonDataKinds.Phone.DATA, phone + "")
                    .withValue(ContactsContract.CommonDataKinds.Phone.TYPE,
                            ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE)
                    .build());

            ops.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
                    .withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID, 0)
                    .withValue(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE)
                    .withValue(ContactsContract.CommonDataKinds.Email.DATA, mail + "")
                    .withValue(ContactsContract.CommonDataKinds.Email.TYPE,
                            ContactsContract.CommonDataKinds.Email.TYPE_WORK)
                    .build());

            // Company and job title share a single Organization row marked as work.
            ops.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
                    .withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID, 0)
                    .withValue(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Organization.CONTENT_ITEM_TYPE)
                    .withValue(ContactsContract.CommonDataKinds.Organization.COMPANY, Employer + "")
                    .withValue(ContactsContract.CommonDataKinds.Organization.TYPE, ContactsContract.CommonDataKinds.Organization.TYPE_WORK)
                    .withValue(ContactsContract.CommonDataKinds.Organization.TITLE, Title + "")
                    .withValue(ContactsContract.CommonDataKinds.Organization.TYPE, ContactsContract.CommonDataKinds.Organization.TYPE_WORK)
                    .build());

            try {
                // applyBatch returns one result per operation in list order, so res[0] belongs to
                // the raw contact insert.
                ContentProviderResult[] res = getActivity().getContentResolver().applyBatch(ContactsContract.AUTHORITY, ops);
                if (res != null && res[0] != null) {
                    // The result URI's path has the form "/raw_contacts/<id>". Dropping its first
                    // 14 characters leaves the id, so "/raw_contacts/57" gives 57, which is stored
                    // as ContactId.
                    String uri = res[0].uri.getPath().substring(14);
                    int contact_id = new Integer(uri);
                    ContentValues cv = new ContentValues();
                    cv.put("ContactId", contact_id);
                    EventDataBaseConnect edbc = new EventDataBaseConnect(getActivity());
                    SQLiteDatabase db1 = edbc.open();
                    long update = db1.update("Attendees_Contact", cv, "Attendee_Key = ? and Event_Key = ?", new String[]{attendeeObject.getERE_EventRegistrationKey(), evtkey});
                    // The message and the blue icon appear only if the local row was updated;
                    // without a row the phone contact still exists, but nothing records it.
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
            // Removal reads the stored ContactId first, then resets the column to "0", then
            // deletes the raw contact with that id. The old id is therefore still available for
            // the delete after the row has been cleared.
            ContentValues cv = new ContentValues();
            cv.put("ContactId", "0");

            EventDataBaseConnect edbc = new EventDataBaseConnect(getActivity());
            SQLiteDatabase db1 = edbc.open();
            String ContactId = null;
            Cursor c_ser = db1.query("Attendees_Contact", new String[]{"ContactId"}, "Attendee_Key = ? and Event_Key = ?",
                    new String[]{attendeeObject.getERE_EventRegistrationKey(), evtkey}, null, null, null);
            c_ser.moveToFirst();
            if (c_ser.getCount() > 0) {
                ContactId = c_ser.getString(0);
            }

            c_ser.close();
            long update = db1.update("Attendees_Contact", cv, "Attendee_Key = ? and Event_Key = ?", new String[]{attendeeObject.getERE_EventRegistrationKey(), evtkey});
            if (update != 0 && ContactId != null) {
                // The delete matches the raw contact by _ID. The removal message is shown only
                // when the provider reports a deleted row, but the icon turns grey either way.
                long d = getActivity().getContentResolver().delete(ContactsContract.RawContacts.CONTENT_URI,
                        ContactsContract.RawContacts._ID + " = ? ", new String[]{ContactId});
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
     * Fills the profile from the attendee record and the event settings: header, photo or
     * initials, name line, title and company, badge and registration type, address, four HTML
     * sections, the call, mail and web row, and the social buttons. Widgets start hidden in the
     * layout and are shown only when their data passes NetworkCheck.nullCheck. An exception in the
     * first block ends the method before the social buttons are set up.
     */
    private void displayAttendeesInfo(SingletonObjects obj) {
        if (obj != null) {
            final AttendeesModel.AttendeeiesInfoModel attendee = obj.getAttendee(attendeesKey);
            AttendeesModel.Setting settings = obj.getSettings();
            DisplayMetrics metrics;
            try {


                // The header label changes only when the settings give a heading; otherwise it
                // keeps its earlier value.
                if(settings != null){
                    if(NetworkCheck.nullCheck(settings.getSRE_ProfilePageHeading()))
                    {
                        headerLabel = settings.getSRE_ProfilePageHeading();
                    }
                }

                String DefaultListImageFlag = settings.getSRE_DisplayProfileDefaultImage();
                String ListImagePath = attendee.getERE_ProfileImage();
                String AttendeesImageFlag = settings.getSRE_DisplayProfileImage();


                LinearLayout imagelayout = (LinearLayout) AttendeeView.findViewById(R.id.imageborder);
                final ImageView AttendeesImage = (ImageView) AttendeeView.findViewById(R.id.Attendees_image);
                AttendeesImage.setBackgroundColor(Color.WHITE);

                // The photo area appears only when the profile-image setting is exactly "true".
                // With a stored image path, the file is decoded from the app files directory and
                // cut round at size 120. Without a path, and with the default-image setting
                // "true", an initials bitmap in COLOR is drawn. An error here only hides the photo
                // area.
                if (AttendeesImageFlag.equals("true")) {
                    try {
                        if (NetworkCheck.nullCheck(ListImagePath)) {
                            imagelayout.setVisibility(View.VISIBLE);
                            String Fpath = getActivity().getApplicationContext().getFilesDir().toString();
                            // Stored paths may use Windows separators, so "img\a.png" becomes
                            // "img/a.png" before being joined to the files directory.
                            ListImagePath = ListImagePath.replace("\\", "/");
                            Bitmap b = BitmapFactory.decodeFile(Fpath + "/" + ListImagePath);
                            b = getCircularBitmap(b, AttendeesImage, 120);
                            AttendeesImage.setImageBitmap(b);
                        } else {
                            if (DefaultListImageFlag.equals("true")) {
                                // Initials are the first letter of the first and last name,
                                // upper-cased, e.g. " ann ", "lee" gives "AL". A missing or blank
                                // name adds no initial.
                                String FLFirstChar = initialOf(attendee.getFirstName()) + initialOf(attendee.getERE_LastName());

                                AttendeesImage.setImageBitmap(getResizedBitmap(FLFirstChar, imageSize, imageSize, AttendeesImage, COLOR));
                                imagelayout.setVisibility(View.VISIBLE);
                            }
                        }
                    } catch (Exception e) {
                        imagelayout.setVisibility(View.GONE);
                    }
                }
                // Builds the name line from prefix, first, middle and last names and suffix,
                // adding each part that passes nullCheck, trimmed and separated by one space. For
                // example, prefix "Dr", first "Ann", last "Lee" and suffix "Jr" give "Dr Ann Lee
                // Jr". Without a prefix and a first name the text begins with a space: middle
                // "Kay" and last "Lee" give " Kay Lee".
                final TextView AttName = (TextView) AttendeeView.findViewById(R.id.Attendees_Suffix_FML_Suffix);
                AttName.setTextColor(thm.getItemHeaderForeColor());
                // The line is shown only if at least one of the five parts is present; otherwise
                // it stays hidden and empty.
                if (NetworkCheck.nullCheck(attendee.getFirstName()) || NetworkCheck.nullCheck(attendee.getERE_LastName()) || NetworkCheck.nullCheck(attendee.getERE_MiddleName()) || NetworkCheck.nullCheck(attendee.getERE_Prefix()) || NetworkCheck.nullCheck(attendee.getERE_Suffix())) {
                    AttName.setVisibility(View.VISIBLE);
                    if (NetworkCheck.nullCheck(attendee.getERE_Prefix())) {
                        AttName.setText(attendee.getERE_Prefix().trim());
                        if (NetworkCheck.nullCheck(attendee.getFirstName())) {
                            AttName.append(" " + attendee.getFirstName().trim());
                            if (NetworkCheck.nullCheck(attendee.getERE_MiddleName())) {
                                AttName.append(" " + attendee.getERE_MiddleName().trim());
                                if (NetworkCheck.nullCheck(attendee.getERE_LastName())) {
                                    AttName.append(" " + attendee.getERE_LastName().trim());
                                    if (NetworkCheck.nullCheck(attendee.getERE_Suffix())) {
                                        AttName.append(" " + attendee.getERE_Suffix().trim());
                                    }
                                } else {
                                    if (NetworkCheck.nullCheck(attendee.getERE_Suffix())) {
                                        AttName.append(" " + attendee.getERE_Suffix().trim());
                                    }
                                }
                            } else {
                                if (NetworkCheck.nullCheck(attendee.getERE_LastName())) {
                                    AttName.append(" " + attendee.getERE_LastName().trim());
                                    if (NetworkCheck.nullCheck(attendee.getERE_Suffix())) {
                                        AttName.append(" " + attendee.getERE_Suffix().trim());
                                    }
                                } else {
                                    if (NetworkCheck.nullCheck(attendee.getERE_Suffix())) {
                                        AttName.append(" " + attendee.getERE_Suffix().trim());
                                    }
                                }
                            }
                        } else {
                            if (NetworkCheck.nullCheck(attendee.getERE_MiddleName())) {
                                AttName.append(" " + attendee.getERE_MiddleName().trim());
                                if (NetworkCheck.nullCheck(attendee.getERE_LastName())) {
                                    AttName.append(" " + attendee.getERE_LastName().trim());
                                    if (NetworkCheck.nullCheck(attendee.getERE_Suffix())) {
                                        AttName.append(" " + attendee.getERE_Suffix().trim());
                                    }
                                } else {
                                    if (NetworkCheck.nullCheck(attendee.getERE_Suffix())) {
                                        AttName.append(" " + attendee.getERE_Suffix().trim());
                                    }
                                }
                            } else {
                                if (NetworkCheck.nullCheck(attendee.getERE_LastName())) {
                                    AttName.append(" " + attendee.getERE_LastName().trim());
                                    if (NetworkCheck.nullCheck(attendee.getERE_Suffix())) {
                                        AttName.append(" " + attendee.getERE_Suffix().trim());
                                    }
                                } else {
                                    if (NetworkCheck.nullCheck(attendee.getERE_Suffix())) {
                                        AttName.append(" " + attendee.getERE_Suffix().trim());
                                    }
                                }
                            }
                        }
                    } else {
                        if (NetworkCheck.nullCheck(attendee.getFirstName())) {
                            AttName.append(attendee.getFirstName().trim());
                            if (NetworkCheck.nullCheck(attendee.getERE_MiddleName())) {
                                AttName.append(" " + attendee.getERE_MiddleName().trim());
                                if (NetworkCheck.nullCheck(attendee.getERE_LastName())) {
                                    AttName.append(" " + attendee.getERE_LastName().trim());
                                    if (NetworkCheck.nullCheck(attendee.getERE_Suffix())) {
                                        AttName.append(" " + attendee.getERE_Suffix().trim());
                                    }
                                } else {
                                    if (NetworkCheck.nullCheck(attendee.getERE_Suffix())) {
                                        AttName.append(" " + attendee.getERE_Suffix().trim());
                                    }
                                }
                            } else {
                                if (NetworkCheck.nullCheck(attendee.getERE_LastName())) {
                                    AttName.append(" " + attendee.getERE_LastName().trim());
                                    if (NetworkCheck.nullCheck(attendee.getERE_Suffix())) {
                                        AttName.append(" " + attendee.getERE_Suffix().trim());
                                    }
                                } else {
                                    if (NetworkCheck.nullCheck(attendee.getERE_Suffix())) {
                                        AttName.append(" " + attendee.getERE_Suffix().trim());
                                    }
                                }
                            }

                        } else {
                            if (NetworkCheck.nullCheck(attendee.getERE_MiddleName())) {
                                AttName.append(" " + attendee.getERE_MiddleName().trim());
                                if (NetworkCheck.nullCheck(attendee.getERE_LastName())) {
                                    AttName.append(" " + attendee.getERE_LastName().trim());
                                    if (NetworkCheck.nullCheck(attendee.getERE_Suffix())) {
                                        AttName.append(" " + attendee.getERE_Suffix().trim());
                                    }
                                } else {
                                    if (NetworkCheck.nullCheck(attendee.getERE_Suffix())) {
                                        AttName.append(" " + attendee.getERE_Suffix().trim());
                                    }
                                }
                            } else {
                                if (NetworkCheck.nullCheck(attendee.getERE_LastName())) {
                                    AttName.append(" " + attendee.getERE_LastName().trim());
                                    if (NetworkCheck.nullCheck(attendee.getERE_Suffix())) {
                                        AttName.append(" " + attendee.getERE_Suffix().trim());
                                    }
                                } else {
                                    if (NetworkCheck.nullCheck(attendee.getERE_Suffix())) {
                                        AttName.append(" " + attendee.getERE_Suffix().trim());
                                    }
                                }
                            }
                        }
                    }
                }

                // Title and company each fill their own line and are shown independently, so
                // either can appear without the other.
                String title = attendee.getERE_Title();
                final String company = attendee.getERE_CompanyName();
                final TextView TitleCompany = (TextView) AttendeeView.findViewById(R.id.Attendees_Title_Company_name);
                final TextView Company = (TextView) AttendeeView.findViewById(R.id.Attendees_Company_name);
                if (NetworkCheck.nullCheck(title)) {
                    TitleCompany.setVisibility(View.VISIBLE);
                    TitleCompany.setText(title.trim());
                }
                if (NetworkCheck.nullCheck(company)) {
                    Company.setVisibility(View.VISIBLE);
                    Company.setText(company.trim());
                }
                final LinearLayout llComp_bd = (LinearLayout) AttendeeView.findViewById(R.id.ll_company_badge);
                final View vc =  AttendeeView.findViewById(R.id.dateV);
                final TextView BadgeText = (TextView) AttendeeView.findViewById(R.id.Attendees_Badge_Name);
                final TextView Typeext = (TextView) AttendeeView.findViewById(R.id.Attendees_Type_Name);
                String BadgeName = attendee.getERE_BadgeName();
                String TypeName = attendee.getERE_RegistrationType();
                // The badge and registration type share one row. Either value makes the row
                // visible, and the divider view is shown only together with the type. Each value
                // is prefixed with its localized label, for example the badge label followed by "
                // VIP".
                if (NetworkCheck.nullCheck(BadgeName)) {
                    llComp_bd.setVisibility(View.VISIBLE);
                    BadgeText.setVisibility(View.VISIBLE);
                    BadgeText.setText(getResources().getString(R.string.attendeesBadge) + " " + BadgeName);
                }
                if (NetworkCheck.nullCheck(TypeName)) {
                    vc.setVisibility(View.VISIBLE);
                    llComp_bd.setVisibility(View.VISIBLE);
                    Typeext.setVisibility(View.VISIBLE);
                    Typeext.setText(getResources().getString(R.string.attendeesType) + " " + TypeName);
                }

                String Addr1 = attendee.getERE_AddressLine1();
                String Addr2 = attendee.getERE_Addressline2();
                String city = attendee.getERE_City();
                String state = attendee.getERE_State();
                String Country = attendee.getERE_Country();


                boolean isAddress1 = NetworkCheck.nullCheck(Addr1);
                boolean isAddress2 = NetworkCheck.nullCheck(Addr2);
                boolean isCity = NetworkCheck.nullCheck(city);
                boolean isState = NetworkCheck.nullCheck(state);
                boolean isCountry = NetworkCheck.nullCheck(Country);

                // The address block appears when any of its five parts is present. City and state
                // share one line: "Paris" and "IDF" give "Paris, IDF", and a state alone is shown
                // by itself. Each other part gets its own line.
                if ((isAddress1 || isAddress2 || isCity || isState || isCountry)) {
                    LinearLayout AddressLayout = (LinearLayout) AttendeeView.findViewById(R.id.attendees_ll_Addresses);
                    TextView AtteAddrHeader = (TextView) AttendeeView.findViewById(R.id.location_Header_textview);
                    AtteAddrHeader.setTextColor(thm.getPageForeColor());
                    AtteAddrHeader.setVisibility(View.VISIBLE);
                    AtteAddrHeader.setText("Address");
                    TextView AtteAddr1 = (TextView) AttendeeView.findViewById(R.id.Attendees_AddressLine1);
                    TextView AtteAddr2 = (TextView) AttendeeView.findViewById(R.id.Attendees_AddressLine2);
                    TextView AtteCityState = (TextView) AttendeeView.findViewById(R.id.Attendees_City_State);
                    TextView AtteCountry = (TextView) AttendeeView.findViewById(R.id.Attendees_Country);

                    AddressLayout.setVisibility(View.VISIBLE);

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
                        AtteCityState.setText(cityState);
                    }

                    if (isCountry) {
                        AtteCountry.setVisibility(View.VISIBLE);
                        AtteCountry.setText(Country.trim());
                    }
                }

                // Description, summary, detail info and notes follow one pattern: the section
                // appears only when its text is present, its heading (from the event settings)
                // appears only when that label is present too, and the text is HTML loaded into a
                // WebView.
                LinearLayout DescriptionLayout = (LinearLayout) AttendeeView.findViewById(R.id.ll_Description);
                TextView DescriptionHeaderText = (TextView) AttendeeView.findViewById(R.id.Description_Header);
                DescriptionHeaderText.setTextColor(thm.getPageForeColor());
                WebView DescriptionText = (WebView) AttendeeView.findViewById(R.id.Description_text);
                String AttendeesDescriptionHeading = settings.getSRE_DescriptionLabel();
                String AttendeesInfoDesc = attendee.getERE_Description();

                if (NetworkCheck.nullCheck(AttendeesInfoDesc)) {
                    DescriptionLayout.setVisibility(View.VISIBLE);

                    if (NetworkCheck.nullCheck(AttendeesDescriptionHeading)) {
                        DescriptionHeaderText.setVisibility(View.VISIBLE);
                        DescriptionHeaderText.setText(AttendeesDescriptionHeading);
                    }
                    DescriptionText.setVisibility(View.VISIBLE);
                    // The HTML is wrapped by CustomFont before loading and loaded with a null base
                    // URL, so relative links in the text have no base to resolve against.
                    DescriptionText.loadDataWithBaseURL(null, CustomFont.getTypeFaceForWebviewRegular(AttendeesInfoDesc), "text/html", "utf-8", null);

                }

                LinearLayout SummeryLayout = (LinearLayout) AttendeeView.findViewById(R.id.ll_summary_layout);
                TextView SummeryHeaderText = (TextView) AttendeeView.findViewById(R.id.areaInfo_summary_header_textview);
                SummeryHeaderText.setTextColor(thm.getPageForeColor());
                WebView SummeryText = (WebView) AttendeeView.findViewById(R.id.Summary_text);
                String AttendeesSummeryHeading = settings.getSRE_SummaryLabel();
                String AttendeesSummeryText = attendee.getERE_Summary();

                if (NetworkCheck.nullCheck(AttendeesSummeryText)) {
                    SummeryLayout.setVisibility(View.VISIBLE);

                    if (NetworkCheck.nullCheck(AttendeesSummeryHeading)) {
                        SummeryHeaderText.setVisibility(View.VISIBLE);
                        SummeryHeaderText.setText(AttendeesSummeryHeading);
                    }
                    SummeryText.setVisibility(View.VISIBLE);
                    SummeryText.loadDataWithBaseURL(null, CustomFont.getTypeFaceForWebviewRegular(AttendeesSummeryText), "text/html", "utf-8", null);
                }

                LinearLayout DetailInfoLayout = (LinearLayout) AttendeeView.findViewById(R.id.ll_Detail_Info);
                TextView DetailInfoHeaderText = (TextView) AttendeeView.findViewById(R.id.Detail_Info_Header);
                DetailInfoHeaderText.setTextColor(thm.getPageForeColor());
                WebView DetailInfoText = (WebView) AttendeeView.findViewById(R.id.Detail_Info_text);
                String AttendeesDetailInfoHeading = settings.getSRE_DetailInfoLabel();
                String AttendeesDetailInfoText = attendee.getERE_DetailInfo();

                if (NetworkCheck.nullCheck(AttendeesDetailInfoText)) {
                    DetailInfoLayout.setVisibility(View.VISIBLE);

                    if (NetworkCheck.nullCheck(AttendeesDetailInfoHeading)) {
                        DetailInfoHeaderText.setVisibility(View.VISIBLE);
                        DetailInfoHeaderText.setText(AttendeesDetailInfoHeading);
                    }
                    DetailInfoText.setVisibility(View.VISIBLE);
                    DetailInfoText.loadDataWithBaseURL(null, CustomFont.getTypeFaceForWebviewRegular(AttendeesDetailInfoText), "text/html", "utf-8", null);
                }


                LinearLayout NotesLayout = (LinearLayout) AttendeeView.findViewById(R.id.ll_note_layout);
                TextView NotesHeaderText = (TextView) AttendeeView.findViewById(R.id.Attendees_note_heading_textview);
                NotesHeaderText.setTextColor(thm.getPageForeColor());
                WebView NotesText = (WebView) AttendeeView.findViewById(R.id.Attendees_NoteText);
                String AttendeesNoteHeading = settings.getSRE_NotesLabel();
                String AttendeesNoteText = attendee.getERE_Notes();

                if (NetworkCheck.nullCheck(AttendeesNoteText)) {
                    NotesLayout.setVisibility(View.VISIBLE);

                    if (NetworkCheck.nullCheck(AttendeesNoteHeading)) {
                        NotesHeaderText.setVisibility(View.VISIBLE);
                        NotesHeaderText.setText(AttendeesNoteHeading);
                    }
                    NotesText.setVisibility(View.VISIBLE);
                    NotesText.loadDataWithBaseURL(null, CustomFont.getTypeFaceForWebviewRegular(AttendeesNoteText), "text/html", "utf-8", null);
                }

                // The display metrics scale the button icons through NetworkCheck.getBitmap, and
                // they are reused below for the social icons. Because the catch below returns,
                // metrics is always assigned when the second block runs.
                metrics = new DisplayMetrics();
                getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);

                ImageButton web = (ImageButton) AttendeeView.findViewById(R.id.Web);

                Bitmap icon = BitmapFactory.decodeResource(getActivity().getApplicationContext().getResources(), R.drawable.grey_web);
                Drawable wd = new BitmapDrawable(getResources(), NetworkCheck.getBitmap(icon, metrics));
                web.setImageDrawable(wd);

                final ImageButton mail = (ImageButton) AttendeeView.findViewById(R.id.mail);
                // The mail and call buttons get their listeners here, but they are made clickable
                // and enabled only below, when an email or phone value is present.
                mail.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mailButtonEvent();
                    }
                });


                Bitmap mailicon = BitmapFactory.decodeResource(getActivity().getApplicationContext().getResources(), R.drawable.grey_mail);
                Drawable md = new BitmapDrawable(getResources(), NetworkCheck.getBitmap(mailicon, metrics));
                mail.setImageDrawable(md);


                final ImageButton tel = (ImageButton) AttendeeView.findViewById(R.id.tel);
                tel.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        telButtonEvent();
                    }
                });


                final Bitmap telicon = BitmapFactory.decodeResource(getActivity().getApplicationContext().getResources(), R.drawable.grey_phone);
                Drawable teldrawable = new BitmapDrawable(getResources(), NetworkCheck.getBitmap(telicon, metrics));
                tel.setImageDrawable(teldrawable);


                boolean isShowTelSocial = false;
                boolean isShowMailSocial = false;
                boolean isShowWebSocial = false;

                email = attendee.getERE_Email();
                phone = attendee.getERE_Phone();
                // Each contact action shown sets its flag. The flags then decide which separators
                // appear and which buttons get the theme gradient. The phone text also stays in
                // the phone field for the call dialog.
                if (NetworkCheck.nullCheck(phone)) {
                    RelativeLayout rel_tel = (RelativeLayout) AttendeeView.findViewById(R.id.rel_tel);
                    rel_tel.setVisibility(View.VISIBLE);
                    isShowTelSocial = true;
                    TextView txt_tel = (TextView) AttendeeView.findViewById(R.id.txt_tel);
                    txt_tel.setText(phone);
                    tel.setClickable(true);
                    tel.setEnabled(true);

                }


                // The separator pair before mail appears only when the call row is shown too, and
                // the pair before the website appears when call or mail is shown, so a lone item
                // has no separators.
                if (NetworkCheck.nullCheck(email)) {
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

                String WebUrl = attendee.getERE_Website();
                if (NetworkCheck.nullCheck(WebUrl)) {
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

                // Because && binds tighter than ||, the else-if reads (call and mail) or web. The
                // call button therefore takes the gradient when it is shown alone, with mail, or
                // whenever a website is shown. setBackground exists only from API 16, hence the
                // older call for earlier versions.
                if (isShowTelSocial && !isShowMailSocial && !isShowWebSocial) {
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
                        tel.setBackground(thm.getGradientColorCallMailWeb());
                    } else {
                        tel.setBackgroundDrawable(thm.getGradientColorCallMailWeb());
                    }
                } else if (isShowTelSocial && isShowMailSocial || isShowWebSocial) {
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
                        tel.setBackground(thm.getGradientColorCallMailWeb());
                    } else {
                        tel.setBackgroundDrawable(thm.getGradientColorCallMailWeb());
                    }
                }

                // The four branches cover every case in which mail is shown, so the mail button
                // takes the gradient whenever its row is visible.
                if (isShowMailSocial && !isShowTelSocial && !isShowWebSocial) {
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
                        mail.setBackground(thm.getGradientColorCallMailWeb());
                    } else {
                        mail.setBackgroundDrawable(thm.getGradientColorCallMailWeb());
                    }
                } else if (isShowMailSocial && !isShowTelSocial && isShowWebSocial) {
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
                        mail.setBackground(thm.getGradientColorCallMailWeb());
                    } else {
                        mail.setBackgroundDrawable(thm.getGradientColorCallMailWeb());
                    }
                } else if (isShowMailSocial && isShowTelSocial && !isShowWebSocial) {
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
                        mail.setBackground(thm.getGradientColorCallMailWeb());
                    } else {
                        mail.setBackgroundDrawable(thm.getGradientColorCallMailWeb());
                    }
                } else if (isShowMailSocial && isShowTelSocial && isShowWebSocial) {
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
                        mail.setBackground(thm.getGradientColorCallMailWeb());
                    } else {
                        mail.setBackgroundDrawable(thm.getGradientColorCallMailWeb());
                    }
                }


                // As with the call button, precedence makes the else-if (web and mail) or call.
                // The web button takes the gradient when shown alone, with mail, or whenever the
                // call row is shown.
                if (isShowWebSocial && !isShowMailSocial && !isShowTelSocial) {
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
                        web.setBackground(thm.getGradientColorCallMailWeb());
                    } else {
                        web.setBackgroundDrawable(thm.getGradientColorCallMailWeb());
                    }
                } else if (isShowWebSocial && isShowMailSocial || isShowTelSocial) {
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
                        web.setBackground(thm.getGradientColorCallMailWeb());
                    } else {
                        web.setBackgroundDrawable(thm.getGradientColorCallMailWeb());
                    }
                }

                // The bottom action bar is shown when at least one of call, mail or web is
                // present.
                if (isShowTelSocial || isShowMailSocial || isShowWebSocial) {
                    LinearLayout ll_bottom_button_layout = (LinearLayout) AttendeeView.findViewById(R.id.ll_bottom_button_layout);
                    ll_bottom_button_layout.setVisibility(View.VISIBLE);
                }

            } catch (Exception e) {

                // An exception in the profile block is logged and stops the method, leaving the
                // remaining sections and the social buttons as the layout defines them.
                e.printStackTrace();
                return;
            }

            // The follow-me section needs event settings and at least one of the four social URLs.
            // Each button is enabled, and given its active background, only when its own URL
            // passes the check; the others remain visible but disabled. Errors here are swallowed.
            try {
                if(settings != null) {
                    if (NetworkCheck.nullCheck(attendee.getFacebookPageURL()) || NetworkCheck.nullCheck(attendee.getGooglePlusPageURL()) || NetworkCheck.nullCheck(attendee.getLinkedInPageURL()) || NetworkCheck.nullCheck(attendee.getTwitterPageURL())) {
                        LinearLayout follow_me_layout = (LinearLayout) AttendeeView.findViewById(R.id.ll_Follow_me_layout);

                        facebookUrl = attendee.getFacebookPageURL();
                        GooglePlusUrl = attendee.getGooglePlusPageURL();
                        LinkedInUrl = attendee.getLinkedInPageURL();
                        TwitterUrl = attendee.getTwitterPageURL();

                        follow_me_layout.setVisibility(View.VISIBLE);

                        ImageButton facebook = (ImageButton) AttendeeView.findViewById(R.id.atten_facebook);
                        facebook.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                facebookButtonEvent();
                            }
                        });
                        final Bitmap facebookicon = BitmapFactory.decodeResource(getActivity().getApplicationContext().getResources(), R.drawable.social_facebook);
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
                        final Bitmap googleplusicon = BitmapFactory.decodeResource(getActivity().getApplicationContext().getResources(), R.drawable.social_gplus);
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

                        final Bitmap Linkedinicon = BitmapFactory.decodeResource(getActivity().getApplicationContext().getResources(), R.drawable.social_linkedin);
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

                        final Bitmap Twittericon = BitmapFactory.decodeResource(getActivity().getApplicationContext().getResources(), R.drawable.social_twitter);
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
            }
            catch(Exception e){

            }
        }
    }

    /**
     * Offers Call, Text and Cancel in a list dialog for the attendee's phone. Call and Text check
     * their runtime permission first (codes 1 and 2), and onRequestPermissionsResult finishes the
     * action once it is granted. The dialog is dismissed after every pick, including after an
     * error.
     */
    public void telButtonEvent() {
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

        ListView lvAct = (ListView) dialog.findViewById(R.id.lvActionPopup);
        dialog.setCancelable(true);
        dialog.show();

        final ArrayList<String> categoryList = new ArrayList<String>();
        categoryList.add("Call");
        categoryList.add("Text");
        categoryList.add("Cancel");

        // Items are drawn by SpinnerAdapter from the same row layout the adapter is given.
        SpinnerAdapter adp = new SpinnerAdapter(getActivity(),
                R.layout.att_sortby_catagory_items, categoryList);
        lvAct.setAdapter(adp);
        lvAct.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @SuppressLint("InlinedApi")
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1,
                                    int arg2, long arg3) {
                try {
                    // The choice is matched by its label text, so these strings have to stay in
                    // step with the list built above.
                    sortByValue = categoryList.get(arg2).toString();
                    if (sortByValue.equals("Cancel")) {
                        dialog.dismiss();
                    } else if (sortByValue.equals("Call")) {
                        // CALL_PHONE is a runtime permission from Android 6.0. Without it the call
                        // is deferred to the permission callback, and older versions place the
                        // call at once.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED)
                                placeCall();
                            else
                                requestPermissions(new String[]{Manifest.permission.CALL_PHONE}, 1);
                        } else {
                            placeCall();
                        }

                    } else if (sortByValue.equals("Text")) {
                        // A null phone throws on equals, the catch logs it and the dialog still
                        // closes. An empty phone shows the "Check Phone Number." message instead.
                        if (!phone.equals("") && !phone.equals(null)) {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.SEND_SMS)
                                        == PackageManager.PERMISSION_GRANTED)
                                    sendSMS();
                                else
                                    requestPermissions(new String[]{Manifest.permission.SEND_SMS}, 2);
                            }
                            else {
                                sendSMS();
                            }
                        } else {
                            showMessage("Check Phone Number.");
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                dialog.dismiss();
            }
        });
    }

    /**
     * Adapter for the call dialog list. It reuses row views through a ViewHolder and draws list
     * rows with grey text.
     */
    class SpinnerAdapter extends ArrayAdapter<String> {
        List<String> objects = null;

        public SpinnerAdapter(Context context, int resource,
                              List<String> objects) {
            super(context, resource, objects);
            this.objects = objects;
        }

        @Override
        public View getDropDownView(int position, View v, ViewGroup parent) {
            return getCustomView(position, v, parent);
        }

        @Override
        public View getView(int position, View v, ViewGroup parent) {
            View vi = getCustomView(position, v, parent);
            TextView txt_category = (TextView) vi.findViewById(R.id.txt_category);
            txt_category.setTextColor(Color.parseColor("#999999"));
            return vi;
        }

        /**
         * A recycled row already carries its ViewHolder as tag, so only new rows are inflated and
         * looked up; each row then gets the label at its position.
         */
        public View getCustomView(int position, View v, ViewGroup parent) {
            LayoutInflater inflater = getActivity().getLayoutInflater();
            ViewHolder holder;
            if (v == null) {
                v = inflater.inflate(R.layout.att_sortby_catagory_items,
                        parent, false);
                holder = new ViewHolder();
                holder.txt_category = (TextView) v.findViewById(R.id.txt_category);
                v.setTag(holder);
            } else {
                holder = (ViewHolder) v.getTag();
            }
            holder.txt_category.setText(objects.get(position));
            return v;
        }

        class ViewHolder {
            TextView txt_category;
        }
    }


    /**
     * Resumes the action that was waiting for a permission: 1 places the call, 2 opens the SMS
     * app, and 3 finishes the add or remove of a phone contact with the stored AttenObj and
     * flgDel. Denials are passed to the superclass, and an empty result array, as when the request
     * is cancelled, does nothing.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        switch (requestCode) {
            case 1: {
                if (grantResults.length > 0) {
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        placeCall();
                    } else {
                        // Permission Denied
                        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                    }
                }
            }
            break;
            case 2: {
                if (grantResults.length > 0) {
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        sendSMS();
                    } else {
                        // Permission Denied
                        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                    }
                }
            }
            break;

            case 3: {
                if (grantResults.length > 0) {
                    // Code 3 asked for READ_CONTACTS and WRITE_CONTACTS in that order, so both
                    // results, at index 0 and 1, must be granted.
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED &&
                            grantResults[1] == PackageManager.PERMISSION_GRANTED ) {
                        addAttendeeToContacts(AttenObj,flgDel);
                    } else {
                        // Permission Denied
                        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                    }
                }
            }
            break;
            default:
                break;
        }
    }

    /**
     * Opens the messaging app addressed to the phone through an smsto: URI; the user writes and
     * sends the text there. A failure to start it is reported as "Unable to send sms.".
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

    /**
     * Dials the attendee directly with ACTION_CALL, which needs CALL_PHONE. A new call-state
     * listener is registered with the telephony service on every call attempt. An empty phone
     * gives "Check Phone Number." instead of dialling.
     */
    void placeCall() {

        PhoneCallListener phoneListener = new PhoneCallListener();
        TelephonyManager telephonyManager = (TelephonyManager) getActivity().getSystemService(Context.TELEPHONY_SERVICE);
        telephonyManager.listen(phoneListener, PhoneStateListener.LISTEN_CALL_STATE);


        if (!phone.equals("") && !phone.equals(null)) {
            try {
                Intent callIntent = new Intent(Intent.ACTION_CALL);
                callIntent.setData(Uri.parse("tel:" + phone));
                startActivity(callIntent);
            } catch (Exception e) {
                showMessage("Unable to call.");
            }
        } else {
            showMessage("Check Phone Number.");
        }

    }

    /**
     * Tracks the call state: going off-hook sets isPhoneCalling, and returning to idle clears it.
     * Nothing else reads the flag.
     */
    private class PhoneCallListener extends PhoneStateListener {

        private boolean isPhoneCalling = false;

        @Override
        public void onCallStateChanged(int state, String incomingNumber) {

            if (TelephonyManager.CALL_STATE_OFFHOOK == state)

            {
                isPhoneCalling = true;

            }

            if (state == TelephonyManager.CALL_STATE_IDLE) {

                if (isPhoneCalling) {

                    isPhoneCalling = false;

                }

            }

        }
    }

    /**
     * Opens a chooser of apps that can send to the attendee's address, with an empty chooser
     * title. Errors, such as no matching app, are ignored.
     */
    public void mailButtonEvent() {
        try {

            Intent emailIntent = new Intent(Intent.ACTION_SEND);
            emailIntent = new Intent(android.content.Intent.ACTION_SEND);
            emailIntent.setType("plain/text");
            emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[]{email});
            startActivity(Intent.createChooser(emailIntent, ""));


        } catch (Exception e) {

        }
    }

    /**
     * The Twitter, LinkedIn, Google Plus and Facebook handlers share one pattern: with a network
     * connection they push the in-app web view fragment with the stored URL and a display name;
     * without one they show the no-network alert.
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
     * Returns the upper-cased first character of the trimmed name, or "" for null or blank input;
     * for example " ann " gives "A".
     */
    private static String initialOf(String name) {
        if (name == null || name.trim().length() == 0) {
            return "";
        }
        return String.valueOf(name.trim().charAt(0)).toUpperCase();
    }

    /**
     * Reports whether the given profile key is a key of the event's attendee map, and saves the
     * answer through writeRegistrationData as a side effect. A lookup failure counts as not
     * registered and saves false.
     */
    public boolean isAttendee(String attendeeKey) {
        boolean result = true;
        try {

            if (SingletonObjects.get_Objects(getActivity(), evtkey).getValue().keySet().contains(attendeeKey)) {
                result = true;
                writeRegistrationData.saveIsAttendee(getActivity(), true);
            } else {
                writeRegistrationData.saveIsAttendee(getActivity(), false);
                result = false;

            }
        } catch (Exception e) {
            result = false;
            writeRegistrationData.saveIsAttendee(getActivity(), false);
        }
        return result;
    }

    /**
     * Asks the server to grant chat access on the signed-in member's channel for this event. A
     * modal progress dialog is shown while the request runs, and a response whose IsSuccess is
     * true leads to the subscribe dialog. The channel argument is the member's profile key, as
     * passed by both callers.
     */
    public class GrantAccessAsyncTask extends AsyncTask<String, Void, String> {
        Context c = null;
        String EventKey = "";
        String channel = "";
        JSONObject jobj = null;
        ProgressDialog pb = null;

        public GrantAccessAsyncTask(Context c, String EventKey, String channel) {
            this.c = c;
            this.EventKey = EventKey;
            this.channel = channel;
            // The progress dialog is created in the constructor with the given context, so the
            // task must be built where a dialog can be made, as both callers do on the UI thread.
            pb = new ProgressDialog(c, ProgressDialog.THEME_HOLO_LIGHT);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pb.setCancelable(false);
            pb.setTitle("Please wait...");
            pb.show();

        }

        /**
         * The request body is a JSON object with the EventKey and Channel fields. A failure to
         * build it is only logged, and the request is still sent.
         */
        @Override
        protected String doInBackground(String... params) {
            jobj = new JSONObject();
            try {
                jobj.put("EventKey", EventKey);
                jobj.put("Channel", channel);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return POST(ApplicationClass.pubnubGrantAccessUrl, jobj);
        }

        /**
         * The dialog is closed first so that a failure cannot leave it on screen. A failed request
         * returns "", which fails JSON parsing and is only logged; a response without IsSuccess is
         * treated the same way.
         */
        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            pb.cancel();
            if (result != null) {
                try {
                    JSONObject jobj = new JSONObject(result);
                    boolean isactive = jobj.getBoolean("IsSuccess");
                    if (isactive) {
                        subscribeAfterLogin();
                    }
                } catch (JSONException je) {
                    je.printStackTrace();
                }
            }
        }

        /**
         * Posts the JSON body and returns the response text, with each line followed by '\r', or
         * "" when the request fails. The connection is closed in every case.
         */
        public String POST(String url, JSONObject loginJobj) {
            InputStream inputStream = null;
            String result = "";
            HttpURLConnection conn = null;
            try {
                URL ul = new URL(url);
                conn = (HttpURLConnection) ul.openConnection();
                conn.setDoOutput(true);
                conn.setRequestMethod("POST");
                // A chunk length of 0 selects the default chunk size for streaming the body.
                conn.setChunkedStreamingMode(0);
                conn.setRequestProperty("Content-Type", "application/json");
                // The length counts the UTF-8 bytes of the body that is written below.
                conn.setRequestProperty("Content-Length", "" + Integer.toString(loginJobj.toString().getBytes("UTF-8").length));
                conn.setRequestProperty("Content-Language", "en-US");
                conn.setUseCaches(false);
                conn.connect();
                DataOutputStream wr = new DataOutputStream(conn.getOutputStream());
                wr.write(loginJobj.toString().getBytes("UTF-8"));
                wr.flush();
                wr.close();
                inputStream = conn.getInputStream();


                // convert inputstream to string
                if (inputStream != null) {

                    BufferedReader rd = new BufferedReader(new InputStreamReader(inputStream));
                    String line;
                    StringBuffer response = new StringBuffer();
                    while ((line = rd.readLine()) != null) {
                        response.append(line);
                        response.append('\r');
                    }
                    rd.close();

                    result = response.toString();
                } else {
                    result = "Did not work!";
                }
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
     * Asks the member to opt in to chat. On YES the steps run in a fixed order: update the opt-in
     * status on the server, mark the event as opted in and parse it again, build the PubNub client
     * from the stored keys, set the local message-center status to 1, restart PubnubService, and
     * open the chat fragment with the names and keys set earlier.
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
        Button okButton, cancelButton;
        TextView title, message;
        okButton = (Button) dialog.findViewById(R.id.dialog_ok);
        okButton.requestFocus();
        cancelButton = (Button) dialog.findViewById(R.id.dialog_cancel);
        title = (TextView) dialog.findViewById(R.id.title);
        message = (TextView) dialog.findViewById(R.id.message);
        okButton.setTextColor(thm.getHeaderBackColor());
        cancelButton.setTextColor(thm.getHeaderBackColor());
        okButton.setText("YES");
        cancelButton.setText("No");
        title.setText("Chat");
        message.setText(R.string.chatSubscribeDialogMsg);

        okButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v1) {
                try {
                    SingletonObjects obj = SingletonObjects.get_Objects(getActivity(), evtkey);
                    obj.getAttendee(attendeesKey);
                    // The status update runs in the background with value 1; an error while
                    // starting it is ignored, and the local opt-in still proceeds.
                    UpdatePubnubStatusAsyncTask obj1 = new UpdatePubnubStatusAsyncTask(getActivity(), evtkey, null, 1);
                    obj1.execute();
                } catch (Exception e) {
                }

                // The event object gets opt_in "1" and is parsed again through EventsDataParser,
                // which updates the event data held by the app.
                EventClass EC = ((ApplicationClass) getActivity().getApplication()).getEc();
                EC.setOpt_in("1");
                EventsDataParser edp = new EventsDataParser(getActivity());
                edp.parseEvent(EC);
                PNConfiguration pnConfig = new PNConfiguration();
                pnConfig.setPublishKey(writeRegistrationData.getPubnubPublishKey(getActivity(), ApplicationClass.ClientKey));
                pnConfig.setSubscribeKey(writeRegistrationData.getPubnubSubscribeKey(getActivity(), ApplicationClass.ClientKey));
                pubnub = new PubNub(pnConfig);
                MeetingCaddieSQLiteHelper msh = new MeetingCaddieSQLiteHelper(getActivity());
                // Deleting before inserting keeps one status row per event and member, so a later
                // get_message_center_status returns 1 and the next chat tap opens the chat
                // directly.
                if (msh.isRecordAvailableForEventAndUserAtMessageCenter(getActivity(), evtkey, ownerKey)) {
                    msh.delete_message_center_status(getActivity(), evtkey, ownerKey);
                    msh.insert_message_center_status(getActivity(), 1, evtkey, ownerKey);
                } else {
                    msh.insert_message_center_status(getActivity(), 1, evtkey, ownerKey);

                }

                // Stopping and then starting the service makes it restart with the new opt-in
                // state instead of leaving a running instance untouched.
                Intent serviceIntent = new Intent(getActivity(), PubnubService.class);

                getActivity().stopService(serviceIntent);
                getActivity().startService(serviceIntent);

                if (dialog != null) {
                    dialog.dismiss();
                }

                // The chat fragment gets the same arguments as the direct-open path: other party,
                // owner, event key and IS_NEW 0.
                Fragment fragment = new DemoActivity();
                final Bundle extra = new Bundle();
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
        cancelButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });


        if (dialog != null) {
            dialog.show();
        }
    }

    /**
     * Handles the return from sign-in (request 222). When the result extra is true, it repeats the
     * chat checks with the new member: chatting with oneself hides the chat action, a registered
     * member with status 1 opens the chat, other registered members go through
     * GrantAccessAsyncTask, and unregistered members get a toast. A cancelled sign-in, or one with
     * no data, changes nothing.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 222 && data != null) {
            boolean resultfromsigin = data.getBooleanExtra("result", false);
            if (resultfromsigin) {

                SingletonObjects obj = SingletonObjects.get_Objects(getActivity(), evtkey);
                obj.getAttendee(attendeesKey);
                MeetingCaddieSQLiteHelper msh = new MeetingCaddieSQLiteHelper(getActivity());
                // ownerKey is taken from the signed-in user's profile key before the status lookup.
                ownerKey = writeRegistrationData.checkPreferencesClientRegisterGetMemberProfileKEY(getActivity(), ApplicationClass.ClientKey);
                int statusFlag = msh.get_message_center_status(getActivity(), evtkey, ownerKey);


                if (!writeRegistrationData.checkPreferencesClientRegisterGetMemberProfileKEY(getActivity(), ApplicationClass.ClientKey).equalsIgnoreCase(attendeeUserProfileKey)) {
                    LinearLayout layout_chat = (LinearLayout) AttendeeView.findViewById(R.id.layout_chat);
                    layout_chat.setVisibility(View.VISIBLE);
                    ivToChat.setImageResource(R.drawable.grey_chat);
                    ivToChat.setVisibility(View.VISIBLE);
                    layout_chat.setVisibility(View.VISIBLE);
                    // The icon is set grey and then blue in the same pass, so a signed-in user
                    // sees the blue icon here before the registration check.
                    ivToChat.setImageResource(R.drawable.blue_chat);

                    if (isAttendee(writeRegistrationData.checkPreferencesClientRegisterGetMemberProfileKEY(getActivity(), ApplicationClass.ClientKey))) {
                        // The owner name is looked up under ownerKey, which has just been set to
                        // the signed-in member's profile key; isAttendee has confirmed that key is
                        // in the map.
                        ownerName = obj.getValue().get(ownerKey).getFirstName().trim() + " " + obj.getValue().get(ownerKey).getERE_LastName().trim();
                        AttendeesModel.AttendeeiesInfoModel attendee = obj.getAttendee(attendeesKey);
                        otherName = attendee.getFirstName() + " " + attendee.getERE_LastName();
                        otherKey = attendee.getUserProfileKEY();

                        if (statusFlag == 1) {

                            Fragment fragment = new DemoActivity();
                            final Bundle extra = new Bundle();
                            extra.putString("NAME", otherName);
                            extra.putString("KEY", otherKey);
                            extra.putString("YOUR_NAME", ownerName);
                            extra.putString("YOUR_KEY", ownerKey);
                            extra.putString("EventKey", evtkey);
                            extra.putInt("IS_NEW", 0);
                            fragment.setArguments(extra);
                            mainFragmentActivity.pushFragments(fragment, true, true, false);
                        } else {

                            GrantAccessAsyncTask obj1 = new GrantAccessAsyncTask(getActivity(), evtkey, ownerKey);
                            obj1.execute();

                        }
                    } else {
                        Toast toast = Toast.makeText(getActivity(), "You are not registered for this event.", Toast.LENGTH_LONG);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                    }
                } else {
                    ivToChat.setVisibility(View.GONE);
                    LinearLayout layout_chat = (LinearLayout) AttendeeView.findViewById(R.id.layout_chat);
                    layout_chat.setVisibility(View.GONE);
                    Toast toast = Toast.makeText(getActivity(), "You can not talk with yourself.", Toast.LENGTH_LONG);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                }
            }
        }

    }

    /**
     * Downloads the event's online-member list and decides whether the chat action stays visible.
     * The raw response is searched as text: the attendee's registration key must occur in it for
     * chat to be offered, and the signed-in member's key must occur for the icon to turn blue. A
     * modal progress dialog covers the download.
     */
    public class DownloadPubNubOptINUserListAsyncTask extends AsyncTask<String, Void, Boolean> {

        ProgressDialog pb = null;
        Context c = null;
        String attendeeEventRegistrationKey;

        public DownloadPubNubOptINUserListAsyncTask(Context c, String attendeeEventRegistrationKey) {
            this.c = c;
            this.attendeeEventRegistrationKey = attendeeEventRegistrationKey;

        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pb = new ProgressDialog(c, ProgressDialog.THEME_HOLO_LIGHT);
            pb.setCancelable(false);
            pb.setTitle("Please wait...");
            pb.show();
        }

        @SuppressWarnings("unchecked")
        @Override
        protected Boolean doInBackground(String... urls) {
            Boolean b;
            ApplicationClass application = (ApplicationClass) ((Activity) c).getApplication();
            // The event key is appended directly to the configured online-members URL to form the
            // request address.
            String URLleads = ApplicationClass.pubnubOnlineMembersUrl + evtkey;
            String result = readJSONFeed(URLleads);

            try {
                SingletonObjects obj = SingletonObjects.get_Objects(getActivity(), evtkey);
                // The signed-in member's registration key comes from the attendee map first, then
                // from the online-attendee store. If neither has the member, the field keeps its
                // earlier value, which is "" at first.
                AttendeesModel.AttendeeiesInfoModel model = obj.getValue().get(writeRegistrationData.checkPreferencesClientRegisterGetMemberProfileKEY(getActivity(), ApplicationClass.ClientKey));
                if (model != null) {
                    logInUserEventRegistrationKey = model.getERE_EventRegistrationKey();
                } else {
                    SingletonOnlineAttendeeClass objOnline = SingletonOnlineAttendeeClass.get_Objects(getActivity(), evtkey);
                    AttendeeOnlineModel.OnlineAttendeeList modelOnline = objOnline.getValue().get(writeRegistrationData.checkPreferencesClientRegisterGetMemberProfileKEY(getActivity(), ApplicationClass.ClientKey));
                    if (modelOnline != null) {
                        logInUserEventRegistrationKey = modelOnline.getERE_EventRegistrationKey();
                    }
                }
                // An empty key never counts as opted in. Otherwise a plain substring test is used,
                // so a key that appears anywhere in the response text passes.
                if (!(logInUserEventRegistrationKey.length() <= 0) && (result.contains(logInUserEventRegistrationKey))) {
                    isLoginUserOptInForChat = true;
                } else {
                    isLoginUserOptInForChat = false;
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                // The same substring test decides chat visibility. A null registration key makes
                // contains throw, which is caught and treated as not online.
                if (result.contains(attendeeEventRegistrationKey)) {
                    b = true;
                } else {
                    b = false;
                }
            } catch (Exception e) {
                b = false;
            }
            return b;
        }

        @SuppressLint("NewApi")
        @SuppressWarnings("deprecation")
        @Override
        protected void onPostExecute(Boolean result) {
            pb.cancel();
            LinearLayout layout_chat = (LinearLayout) AttendeeView.findViewById(R.id.layout_chat);
            if (result) {

                if (!writeRegistrationData.checkPreferencesClientRegisterGetMemberProfileKEY(getActivity(), ApplicationClass.ClientKey).equalsIgnoreCase(attendeeUserProfileKey)) {
                    layout_chat.setVisibility(View.VISIBLE);
                    if (writeRegistrationData.checkPreferencesClientRegister(getActivity(), ApplicationClass.ClientKey)) {
                        if (isLoginUserOptInForChat == true) {
                            ivToChat.setImageResource(R.drawable.blue_chat);
                        } else {
                            ivToChat.setImageResource(R.drawable.grey_chat);
                        }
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








}
