/*
 * Shows the match-making settings step: a description text and two toggles, one for chat (the
 * message-center opt-in) and one for push notifications for the current event. The chat toggle
 * starts from the local SQLite status row for this event and member, and the notification toggle
 * starts from whether the Urban Airship push tags hold the event key. Tapping either toggle opens
 * a confirmation dialog when both network checks taken at view creation passed. OK applies the
 * change, and cancel or back restores the toggle. The step's save hook completes at once with
 * true.
 */
package com.raldavan.matchmaking;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.raldavan.raldavan2018.ApplicationClass;
import com.raldavan.raldavan2018.ApplicationResource;
import com.raldavan.raldavan2018.EventClass;
import com.raldavan.raldavan2018.EventsDataParser;
import com.raldavan.raldavan2018.GetGroupsForNotificationAsyncTask;
import com.raldavan.raldavan2018.R;
import com.raldavan.raldavan2018.writeRegistrationData;
import com.raldavan.meetingcaddiedatabase.MeetingCaddieSQLiteHelper;
import com.raldavan.messagecenter.PubnubService;
import com.urbanairship.UAirship;

import java.util.Iterator;
import java.util.Set;

import utils.MenuNameValueSingleton;
import utils.MessageCenterSettingClass;
import utils.NetworkCheck;
import utils.SingletonObjects;
import utils.SingletonOnlineAttendeeClass;
import utils.Theme;
import utils.UpdatePubnubStatusAsyncTask;

public class MatchMakingSettings extends MatchMakingBaseFragment {
    /**
     * Rows that hold each toggle; the message-center row is hidden when the chat menu item is
     * unavailable.
     */
    RelativeLayout rlOnOffNotification, rlOnOffMessageCenter;

    public MatchMakingContainerActivity matchMakingContainerActivity;
    View myProfileSettingsView;
    ToggleButton togglebuttonToOnOffNotiInMyProfile, togglebuttonToOnOffMessageCenterInMyProfile;
    /**
     * Set once in onCreateView from the two network checks. The click handlers read these stored
     * values rather than checking again, so they reflect connectivity at the time the view was
     * created.
     */
    boolean networkAvailable;
    boolean networkAvailableWithWifi;
    /**
     * Event key and logged-in member key, both empty until onCreateView fills them. Every status
     * lookup and write in this fragment is keyed by this pair.
     */
    String loginUserKey="", ekey="";
    MessageCenterSettingClass obj_message =  null;
    /**
     * Defaults to "Chat" and is replaced in onCreateView by the profile opt-out label when that
     * label is non-null and non-empty.
     */
    String chatStr = "Chat";
    @Override
    public void onDetach() {
        super.onDetach();

    }
    /**
     * Resyncs both toggles from outside. The chat toggle follows the stored status, where 1 means
     * on and any other value means off. The notification toggle follows the argument. It touches
     * the toggle fields directly, so it can only run after onCreateView has assigned them.
     */
    public void onContextMenuAction(boolean status) {
        MeetingCaddieSQLiteHelper msh = new MeetingCaddieSQLiteHelper(this.getActivity());
        int  statusFlag = msh.get_message_center_status(getActivity(),ekey,loginUserKey);
        if (statusFlag == 1)
            togglebuttonToOnOffMessageCenterInMyProfile.setChecked(true);
        else {
            togglebuttonToOnOffMessageCenterInMyProfile.setChecked(false);
        }
        if(status){
            togglebuttonToOnOffNotiInMyProfile.setChecked(true);
        }else
            togglebuttonToOnOffNotiInMyProfile.setChecked(false);

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The host must be a MatchMakingContainerActivity or this cast throws; its Next button,
        // settings object and step-indicator hook are all used below.
        matchMakingContainerActivity = (MatchMakingContainerActivity) getActivity();
        myProfileSettingsView = inflater.inflate(R.layout.match_making_settings, null);

        ekey = ((ApplicationClass) getActivity().getApplication()).getCurrentEventKey();
        thm = Theme.getInstance(getActivity(),ekey);
        matchMakingContainerActivity.btnNext.setText("Next");
        menuobject = MenuNameValueSingleton.getMenu_instance(getActivity(), ekey);
        // If the menu lookup throws, displayChat keeps its previous value, which is false on first
        // creation, so the chat row ends up hidden.
        try {
            displayChat = menuobject.isMenuAvailable("MessageCenter");
        } catch (Exception e) {
            e.printStackTrace();
        }
        txt_Msg =(TextView) myProfileSettingsView.findViewById(R.id.txt_Msg);
        txt_Msg.setText(matchMakingContainerActivity.matchMakingSettings.getSettings().getSettingDescription());
        obj_message = MessageCenterSettingClass.getMessageSetting(getActivity(),ekey);
        // Example: a label of null or "" keeps "Chat", while a label of "Messaging" replaces it.
        if(obj_message.getProfileOptOutLabel() != null && obj_message.getProfileOptOutLabel().length() > 0 ) {
            chatStr = obj_message.getProfileOptOutLabel();
        }
        // Member key of the registered client, paired with ekey for the message-center status
        // table.
        loginUserKey = writeRegistrationData.checkPreferencesClientRegisterGetMemberProfileKEY(getActivity(), ApplicationClass.ClientKey);
        AppRes = ApplicationResource.getInstance(getActivity().getApplicationContext());
        rlOnOffNotification = (RelativeLayout) myProfileSettingsView.findViewById(R.id.rlOnOffNotification);
        rlOnOffMessageCenter = (RelativeLayout) myProfileSettingsView.findViewById(R.id.rlOnOffMessageCenter);
        togglebuttonToOnOffNotiInMyProfile = (ToggleButton) myProfileSettingsView.findViewById(R.id.togglebuttonToOnOffNotiInMyProfile);
        togglebuttonToOnOffMessageCenterInMyProfile = (ToggleButton) myProfileSettingsView.findViewById(R.id.togglebuttonToOnOffMessageCenterInMyProfile);
        // Initial chat state: only a stored status of exactly 1 checks the toggle, and any other
        // returned value leaves it unchecked.
        MeetingCaddieSQLiteHelper msh = new MeetingCaddieSQLiteHelper(getActivity());
        int  statusFlag = msh.get_message_center_status(getActivity(),ekey,loginUserKey);
        if (statusFlag == 1)
            togglebuttonToOnOffMessageCenterInMyProfile.setChecked(true);
        else {
            togglebuttonToOnOffMessageCenterInMyProfile.setChecked(false);}

        final TextView txtSeparator1 = (TextView) myProfileSettingsView.findViewById(R.id.txtSeparator1);
        // The chat row and its separator are shown or removed together.
        if (displayChat) {
            rlOnOffMessageCenter.setVisibility(View.VISIBLE);
            txtSeparator1.setVisibility(View.VISIBLE);
        } else {
            rlOnOffMessageCenter.setVisibility(View.GONE);
            txtSeparator1.setVisibility(View.GONE);
        }
        // When onClick runs, the ToggleButton has already flipped. isChecked is therefore the
        // state the user is asking for: tapping an unchecked toggle gives isChecked true, which
        // means subscribe.
        togglebuttonToOnOffMessageCenterInMyProfile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ToggleButton tb = (ToggleButton) view;
                final boolean isChecked = tb.isChecked();
                // Both stored flags must be true. Otherwise the else branch shows the no-network
                // message and flips the toggle back.
                if (networkAvailable && networkAvailableWithWifi) {
                    final Dialog dialog = new Dialog(getActivity(), R.style.ThemeDialogCustom);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    try {
                        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    dialog.setContentView(R.layout.dialog_box);
                    dialog.setCancelable(true);
                    // A back press or outside tap cancels the dialog. Setting !isChecked undoes
                    // the flip the tap already made.
                    dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface d) {
                            tb.setChecked(!isChecked);
                        }
                    });
                    Button okButton = (Button) dialog.findViewById(R.id.dialog_ok);
                    okButton.requestFocus();
                    Button cancelButton = (Button) dialog.findViewById(R.id.dialog_cancel);
                    cancelButton.setText(R.string.chatSubscribeDialogCancelBtnLable);
                    okButton.setTextColor(thm.getHeaderBackColor());
                    cancelButton.setTextColor(thm.getHeaderBackColor());
                    TextView title = (TextView) dialog.findViewById(android.support.design.R.id.title);
                    TextView message = (TextView) dialog.findViewById(R.id.message);

                    // The dialog text follows the stored status, not the toggle. Status 1 offers
                    // turning chat off, and any other value offers subscribing.
                    MeetingCaddieSQLiteHelper msh = new MeetingCaddieSQLiteHelper(getActivity());
                    int  statusFlag = msh.get_message_center_status(getActivity(),ekey,loginUserKey);
                    if (statusFlag == 1){
                        message.setText(R.string.chatUnsubscribeDialogMsgAtContextMenu);
                        okButton.setText(R.string.chatSubscribeDialogTurnOffBtnLable);
                    }
                    else {
                        message.setText(R.string.chatSubscribeDialogMsg);
                        okButton.setText(R.string.chatSubscribeDialogOkBtnLable);
                    }
                    title.setText("Chat");
                    okButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // isChecked true is the subscribe path. A fresh network check here,
                            // separate from the stored flags, guards the change. If that check
                            // fails, the toggle goes back to off and no message is shown.
                            if (isChecked) {
                                if (NetworkCheck.checkNetworkConnection(getActivity())) {
                                    // Only members whose key is in the event's online-attendee map
                                    // may subscribe. Anyone else gets a toast and the toggle is
                                    // reset to off.
                                    if (isAttendee(writeRegistrationData.checkPreferencesClientRegisterGetMemberProfileKEY(getActivity(), ApplicationClass.ClientKey))) {
                                        // The last argument passes 1 for subscribe, and the
                                        // unsubscribe branch passes 0.
                                        UpdatePubnubStatusAsyncTask updatePubnubStatus = new UpdatePubnubStatusAsyncTask(getActivity(), ekey, null, 1);
                                        updatePubnubStatus.execute();

                                        // Marks the application's current event object as opted in
                                        // and hands it to EventsDataParser.parseEvent.
                                        EventClass EC = ((ApplicationClass) getActivity().getApplication()).getEc();
                                        EC.setOpt_in("1");
                                        EventsDataParser edp = new EventsDataParser(getActivity());
                                        edp.parseEvent(EC);
                                        MeetingCaddieSQLiteHelper msh = new MeetingCaddieSQLiteHelper(getActivity());
                                        // The stored status is replaced rather than updated: an
                                        // existing row for this event and member is deleted before
                                        // the row with status 1 is inserted. Without a prior row,
                                        // only the insert runs.
                                        boolean available = msh.isRecordAvailableForEventAndUserAtMessageCenter(getActivity(),ekey,loginUserKey);
                                        if(available) {
                                            msh.delete_message_center_status(getActivity(),ekey,loginUserKey);
                                            msh.insert_message_center_status(getActivity(),1,ekey,loginUserKey);
                                        }else {
                                            msh.insert_message_center_status(getActivity(),1,ekey,loginUserKey);
                                        }

                                        // restart the chat service so it picks up the new status
                                        Intent serviceIntent = new Intent(getActivity(), PubnubService.class);
                                        // startService alone on a running service only delivers a
                                        // new start command. Stopping first makes the service
                                        // start over.
                                        getActivity().stopService(serviceIntent);
                                        getActivity().startService(serviceIntent);
                                    } else {
                                        Toast toast = Toast.makeText(getActivity(), "You are not registered for this event.", Toast.LENGTH_LONG);
                                        toast.setGravity(Gravity.CENTER, 0, 0);
                                        toast.show();
                                        tb.setChecked(false);
                                    }
                                } else {
                                    tb.setChecked(false);
                                }

                            } else {
                                // Unsubscribe path. If the fresh network check fails, the toggle
                                // is set back to checked.
                                if (NetworkCheck.checkNetworkConnection(getActivity())) {
                                    SingletonObjects obj = SingletonObjects.get_Objects(getActivity(), ekey);
                                    obj.getValue();
                                    try {
                                        // Any exception from creating or starting the task is
                                        // swallowed, so the local status and opt_in updates below
                                        // still run.
                                        UpdatePubnubStatusAsyncTask updatePubnubStatus = new UpdatePubnubStatusAsyncTask(getActivity(), ekey, null, 0);
                                        updatePubnubStatus.execute();
                                    } catch (Exception ex) {}
                                    // Same delete-then-insert replacement as the subscribe path,
                                    // this time storing status 0.
                                    MeetingCaddieSQLiteHelper msh = new MeetingCaddieSQLiteHelper(getActivity());
                                    boolean available = msh.isRecordAvailableForEventAndUserAtMessageCenter(getActivity(),ekey,loginUserKey);
                                    if(available){
                                        msh.delete_message_center_status(getActivity(),ekey,loginUserKey);
                                        msh.insert_message_center_status(getActivity(),0,ekey,loginUserKey);
                                    }else {
                                        msh.insert_message_center_status(getActivity(),0,ekey,loginUserKey);
                                    }
                                    // Clears the opt-in flag on the current event object and
                                    // parses it again, mirroring the subscribe path.
                                    EventClass EC = ((ApplicationClass) getActivity().getApplication()).getEc();
                                    EC.setOpt_in("0");
                                    EventsDataParser edp = new EventsDataParser(getActivity());
                                    edp.parseEvent(EC);

                                    Intent serviceIntent = new Intent(getActivity(), PubnubService.class);
                                    getActivity().stopService(serviceIntent);
                                    getActivity().startService(serviceIntent);
                                } else {
                                    tb.setChecked(true);//No Network
                                }
                            }
                            // Runs after either branch, including the not-registered and
                            // no-network cases, so OK always closes the dialog.
                            if (dialog != null) {
                                dialog.dismiss();
                            }

                        }

                    });
                    // Cancel sets the toggle opposite to the requested state, giving the same
                    // result as the cancel listener above.
                    cancelButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (isChecked) {
                                tb.setChecked(false);
                            } else {
                                tb.setChecked(true);
                            }
                            if (dialog != null) {
                                dialog.dismiss();
                            }
                        }
                    });
                    // The dialog is skipped while the activity is finishing, because showing a
                    // window for a finishing activity can fail.
                    if (dialog != null && !getActivity().isFinishing()) {
                        dialog.show();
                    }
                } else {
                    // No network at view creation: shows the alert text built from resource keys
                    // and flips the toggle back.
                    showMessage(AppRes.getValue("APP.NoNetworkTitle", "Alert") + "\n" + AppRes.getValue("APP.NoNetworkMessage", "No network avalible"));
                    if (isChecked) {
                        tb.setChecked(false);
                    } else {
                        tb.setChecked(true);
                    }
                }
            }
        });
        // Notification state is read from the push tag set: if the current event key is among the
        // tags, notifications count as on for this event.
        Set<String> tags = UAirship.shared().getPushManager().getTags();
        networkAvailable = NetworkCheck.checkNetworkConnection(getActivity().getApplicationContext());
        networkAvailableWithWifi = NetworkCheck.checkNetworkConnectionWithWifi(getActivity().getApplicationContext());
        // Only evaluated when both network checks pass. Otherwise the toggle keeps its layout
        // default and notiFlag stays false.
        if (networkAvailable && networkAvailableWithWifi) {
            if (tags != null && tags.size() > 0) {
                Iterator<String> itr = tags.iterator();
                while (itr.hasNext()) {
                    String eventkey = itr.next();
                    if (eventkey.equals(ekey)) {
                        togglebuttonToOnOffNotiInMyProfile.setChecked(true);
                    }
                }
                // notiFlag true records that notifications are off, so the next dialog offers to
                // turn them on. Example: with tags {A, B} and ekey C, the toggle stays off and
                // notiFlag becomes true.
                if (tags != null && !tags.contains(ekey)) {
                    togglebuttonToOnOffNotiInMyProfile.setChecked(false);
                    notiFlag = true;
                }
            } else {
                // An empty or null tag set is treated the same as the event key being absent.
                togglebuttonToOnOffNotiInMyProfile.setChecked(false);
                notiFlag = true;
            }
        } else {
            showMessage(AppRes.getValue("APP.NoNetworkTitle", "Alert") + "\n" + AppRes.getValue("APP.NoNetworkMessage", "No network avalible"));
        }
        // The notification toggle follows the same dialog pattern as the chat toggle, but the
        // action is chosen by notiFlag.
        togglebuttonToOnOffNotiInMyProfile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ToggleButton tb = (ToggleButton) view;
                final boolean isChecked = tb.isChecked();

                if (networkAvailable && networkAvailableWithWifi) {
                    final Dialog dialog = new Dialog(getActivity(), R.style.ThemeDialogCustom);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    try {
                        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    dialog.setContentView(R.layout.dialog_box);
                    dialog.setCancelable(true);
                    dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface d) {
                            tb.setChecked(!isChecked);
                        }
                    });
                    Button okButton = (Button) dialog.findViewById(R.id.dialog_ok);
                    // Every label and text comes from ApplicationResource keys chosen by notiFlag.
                    // True picks the NotificationOn keys and false picks the NotificationOff keys,
                    // and each key is paired with a fallback text.
                    okButton.setText((notiFlag) ? AppRes.getValue("APP.NotificationOnOKButtonLabel", "Yes") : AppRes.getValue("APP.NotificationOffOKButtonLabel", "Yes"));
                    okButton.requestFocus();
                    Button cancelButton = (Button) dialog.findViewById(R.id.dialog_cancel);
                    cancelButton.setText((notiFlag) ? AppRes.getValue("APP.NotificationOnCancelButtonLabel", "No") : AppRes.getValue("APP.NotificationOffCancelButtonLabel", "No"));
                    okButton.setTextColor(thm.getHeaderBackColor());
                    cancelButton.setTextColor(thm.getHeaderBackColor());
                    TextView title = (TextView) dialog.findViewById(android.support.design.R.id.title);
                    TextView message = (TextView) dialog.findViewById(R.id.message);
                    title.setText((notiFlag) ? AppRes.getValue("APP.NotificationOnTitle", "Message") : AppRes.getValue("APP.NotificationOffTitle", "Message"));
                    message.setText((notiFlag) ? AppRes.getValue("APP.NotificationOnMessage", "Do you want to turn notifications on for this event?") : AppRes.getValue("APP.NotificationOffMessage", "Do you want to turn notifications off for this event?"));
                    okButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Dismissed before the action runs, so the dialog closes even if
                            // registration work throws.
                            if (dialog != null) {
                                dialog.dismiss();
                            }
                            // notiFlag decides the action, not the toggle: true turns
                            // notifications on and false turns them off. The flag is then inverted
                            // so the next dialog offers the opposite.
                            if (notiFlag) {
                                // A registered client has its notification groups fetched through
                                // the async task using the member key. Otherwise the application
                                // registers the device for this event.
                                boolean regFlag = writeRegistrationData.checkPreferencesClientRegister(getActivity(), ApplicationClass.ClientKey);
                                if (regFlag) {
                                    GetGroupsForNotificationAsyncTask getGroupsAsync = new GetGroupsForNotificationAsyncTask(getActivity(), ekey, writeRegistrationData.checkPreferencesClientRegisterGetMemberProfileKEY(getActivity(), ApplicationClass.ClientKey), true);
                                    getGroupsAsync.execute();
                                } else {
                                    ((ApplicationClass) getActivity().getApplicationContext()).registerDevice(getActivity(), ekey, null);
                                }
                                notiFlag = false;
                            } else {
                                ((ApplicationClass) getActivity().getApplicationContext()).unRegisterDevice(getActivity(), ekey);
                                notiFlag = true;
                            }
                        }
                    });
                    // Cancel restores the toggle to its state before the tap.
                    cancelButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (dialog != null) {
                                dialog.dismiss();
                            }
                            if (isChecked) {
                                tb.setChecked(false);
                            } else {
                                tb.setChecked(true);
                            }
                        }
                    });
                    // As with the chat dialog, nothing is shown while the activity is finishing.
                    if (dialog != null && !getActivity().isFinishing()) {
                        dialog.show();
                    }
                } else {
                    showMessage(AppRes.getValue("APP.NoNetworkTitle", "Alert") + "\n" + AppRes.getValue("APP.NoNetworkMessage", "No network avalible"));
                    if (isChecked) {
                        tb.setChecked(false);
                    } else {
                        tb.setChecked(true);
                    }
                }
            }
        });
        // Hands the save hook to the container, which calls it when the step indicator leaves this
        // step.
        matchMakingContainerActivity.setStepIndicatorActionInterface(stepIndicatorActionInterface);
        return myProfileSettingsView;
    }

    /**
     * Returns true only when attendeeKey is in the key set of the event's online-attendee map. Any
     * exception during the lookup, such as a null map, yields false.
     */
    public boolean isAttendee(final String attendeeKey) {
        boolean flag = false;
        try {
            SingletonOnlineAttendeeClass singleObj = SingletonOnlineAttendeeClass.get_Objects(getActivity(), ekey);
            if (singleObj.getValue().keySet().contains(attendeeKey)) {
                flag = true;
            } else {
                flag = false;
            }

        } catch (Exception ex) {
            flag = false;
        }
        return flag;
    }
    /**
     * These fields are assigned in onCreateView and read by the click handlers, so they stay null
     * or at their defaults until the view is created.
     */
    ApplicationResource AppRes = null;
    MenuNameValueSingleton menuobject = null;
    boolean displayChat = false;
    TextView txt_Msg = null;
    /**
     * True means notifications are off for this event and the dialog should offer to turn them on.
     * It is set from the push tags and flipped after each confirmed change.
     */
    boolean notiFlag = false;
    Theme thm = null;
    /**
     * Nothing needs saving on this step, so save reports success at once and the container can
     * move on.
     */
    MatchMakingStepIndicatorActionInterface stepIndicatorActionInterface = new MatchMakingStepIndicatorActionInterface() {
        @Override
        public void save(MatchMakingAsyncTaskCompleteHandler asyncTaskCompleteHandler) {
            asyncTaskCompleteHandler.taskComplete(true);
        }
    };
}
