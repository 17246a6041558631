/*
 * Shows a profile settings screen with two event-scoped switches: chat (message-center) opt-in and
 * push notifications for the current event. onCreateView loads the event key, member key, theme
 * and message settings. It sets the chat switch from the SQLite status row and the notification
 * switch from the push tags. Each click opens a confirmation dialog, and only its OK button
 * changes anything; every other exit puts the switch back. The field notiFlag carries the
 * notification direction between clicks, and onContextMenuAction lets the container activity
 * resync both switches after it receives this fragment through setMpsn.
 */
package com.raldavan.fragments;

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
import com.raldavan.raldavan2018.BaseFragment;
import com.raldavan.raldavan2018.EventClass;
import com.raldavan.raldavan2018.EventsDataParser;
import com.raldavan.raldavan2018.GetGroupsForNotificationAsyncTask;
import com.raldavan.raldavan2018.MainFragmentsContainerActivity;
import com.raldavan.raldavan2018.R;
import com.raldavan.raldavan2018.writeRegistrationData;
import com.raldavan.meetingcaddiedatabase.MeetingCaddieSQLiteHelper;
import com.raldavan.messagecenter.PubnubService;
import com.urbanairship.UAirship;

import java.util.Iterator;
import java.util.Set;

import utils.MessageCenterSettingClass;
import utils.NetworkCheck;
import utils.SingletonObjects;
import utils.SingletonOnlineAttendeeClass;
import utils.Theme;
import utils.UpdatePubnubStatusAsyncTask;

/**
 * The whole screen is built in onCreateView. Later clicks rely on the fields it fills (ekey,
 * loginUserKey, thm, AppRes and the network flags) having been set there.
 */
public class MyProfileSettngsNew extends BaseFragment {

    /**
     * Root of the inflated settings layout, returned from onCreateView and used for every
     * findViewById lookup.
     */
    View myProfileSettingsView;

    //============================================================
    // >>>>>>>>>>>>> All the views defined here <<<<<<<<<<<<<<<<<

    RelativeLayout rlOnOffMessageCenter, rlOnOffNotification;
    /**
     * Their checked state changes at the moment of a tap, before any dialog answer, so each
     * listener must undo it on any exit other than a confirmed OK.
     */
    ToggleButton togglebuttonToOnOffMessageCenterInMyProfile, togglebuttonToOnOffNotiInMyProfile;
    //============================================================

    //============================================================
    //   >>>>>>>>>>>>>>>>>>All the variables are defined here <<<<<<<<<<<<<<<<<<<<<<<<

    String loginUserKey = "", ekey = "";
    /**
     * Only used to read the profile opt-out label while the view is created.
     */
    MessageCenterSettingClass obj_message = null;
    String chatStr = "Chat";
    /**
     * True means the next confirmed notification dialog turns notifications on; false means it
     * turns them off. It is flipped after every confirmed OK and also set from the push tags and
     * from onContextMenuAction.
     */
    boolean notiFlag = false;
    ApplicationResource AppRes = null;
    /**
     * Read from the fragment arguments, where a missing key gives false. When false, the chat row
     * and its separator are hidden.
     */
    boolean displayChat = false;
    /**
     * Set once in onCreateView and never refreshed, so a later click still uses the connectivity
     * seen when the view was created.
     */
    boolean networkAvailable, networkAvailableWithWifi;
    Theme thm = null;

    //============================================================

    @Override
    public void onDetach() {
        super.onDetach();
        // Undoes the setMpsn call made in onCreateView, so the activity no longer keeps this
        // fragment after it detaches.
        MainFragmentsContainerActivity.mActivity.setMpsn(null);
    }
    
    /**
     * Resyncs both switches from outside the fragment. The chat switch is read again from the
     * stored status. The notification switch follows status, and notiFlag is set to its inverse so
     * the next dialog offers the opposite action.
     */
    public void onContextMenuAction(boolean status) {
        MeetingCaddieSQLiteHelper msh = new MeetingCaddieSQLiteHelper(getActivity());
        int statusFlag = msh.get_message_center_status(getActivity(), ekey, loginUserKey);

        // Only a stored value of 1 counts as opted in; any other value shows the chat switch off.
        if (statusFlag == 1) {
            togglebuttonToOnOffMessageCenterInMyProfile.setChecked(true);
        } else {
            togglebuttonToOnOffMessageCenterInMyProfile.setChecked(false);
        }

        // For example, status true gives notiFlag false, so the next confirmed dialog turns
        // notifications off.
        notiFlag = !status;
        if (status) {
            togglebuttonToOnOffNotiInMyProfile.setChecked(true);
        } else {
            togglebuttonToOnOffNotiInMyProfile.setChecked(false);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Inflated without a parent, so the layout_ attributes on the layout's root element are
        // not applied.
        myProfileSettingsView = inflater.inflate(R.layout.me_module_my_profile_setting, null);
        // Needs arguments carrying "MenuName"; getArguments() returning null here would throw.
        MainFragmentsContainerActivity.mActivity.setHeaderLabel(getArguments().getString("MenuName"));
        displayChat = getArguments().getBoolean("displayChat");
        // Hands this fragment to the container activity, which onDetach clears again.
        mainFragmentActivity.setMpsn(MyProfileSettngsNew.this);

        ekey = ((ApplicationClass)getActivity().getApplication()).getCurrentEventKey();
        obj_message = MessageCenterSettingClass.getMessageSetting(getActivity(), ekey);

        // The default "Chat" is only replaced by a non-null, non-empty opt-out label.
        if(obj_message.getProfileOptOutLabel()!=null && obj_message.getProfileOptOutLabel().length()>0){
            chatStr  = obj_message.getProfileOptOutLabel();
        }

        // Member profile key for the registered client, used with ekey to find the message-center
        // status row.
        loginUserKey = writeRegistrationData.checkPreferencesClientRegisterGetMemberProfileKEY(getActivity(), ApplicationClass.ClientKey);

        thm = Theme.getInstance(getActivity(), ekey);

        AppRes = ApplicationResource.getInstance(getActivity().getApplicationContext());

        // Link all views here
        rlOnOffNotification = (RelativeLayout) myProfileSettingsView.findViewById(R.id.rlOnOffNotification);
        rlOnOffMessageCenter = (RelativeLayout) myProfileSettingsView.findViewById(R.id.rlOnOffMessageCenter);

        togglebuttonToOnOffNotiInMyProfile = (ToggleButton) myProfileSettingsView.findViewById(R.id.togglebuttonToOnOffNotiInMyProfile);
        togglebuttonToOnOffMessageCenterInMyProfile = (ToggleButton) myProfileSettingsView.findViewById(R.id.togglebuttonToOnOffMessageCenterInMyProfile);


        //  CHAT
        MeetingCaddieSQLiteHelper msh = new MeetingCaddieSQLiteHelper(getActivity());
        // Initial chat state: a stored status of 1 shows the switch on, anything else off.
        int statusFlag = msh.get_message_center_status(getActivity(), ekey, loginUserKey);

        if (statusFlag == 1) {
            togglebuttonToOnOffMessageCenterInMyProfile.setChecked(true);
        } else {
            togglebuttonToOnOffMessageCenterInMyProfile.setChecked(false);
        }

        TextView txtSeparator1 = (TextView) myProfileSettingsView.findViewById(R.id.txtSeparator1);

        // Showing or hiding the separator together with the row keeps the layout free of a stray
        // divider when chat is hidden.
        if (displayChat) {
            rlOnOffMessageCenter.setVisibility(View.VISIBLE);
            txtSeparator1.setVisibility(View.VISIBLE);
        } else {
            rlOnOffMessageCenter.setVisibility(View.GONE);
            txtSeparator1.setVisibility(View.GONE);
        }


        // By the time onClick runs, the toggle has already flipped, so isChecked is the requested
        // new state (true means opt in).
        togglebuttonToOnOffMessageCenterInMyProfile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                final ToggleButton tb = (ToggleButton) v;
                final boolean isChecked = tb.isChecked();

                // Uses the network flags cached at view creation and needs both to be true;
                // otherwise a message is shown and the toggle is put back.
                if(networkAvailable && networkAvailableWithWifi) {
                    final Dialog dialog = new Dialog(getActivity(), R.style.ThemeDialogCustom);

                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    // Make the dialog window background transparent
                    try {
                        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                    }catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                    dialog.setContentView(R.layout.dialog_box);
                    dialog.setCancelable(true);


                    Button okButton = (Button) dialog.findViewById(R.id.dialog_ok);
                    okButton.requestFocus();
                    final Button cancelButton = (Button) dialog.findViewById(R.id.dialog_cancel);
                    cancelButton.setText(R.string.chatSubscribeDialogCancelBtnLable);
                    // Back press or a touch outside the dialog cancels it, and the switch is
                    // returned to its state before the tap.
                    dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface d) {
                            tb.setChecked(!isChecked);
                        }
                    });
                    okButton.setTextColor(thm.getHeaderBackColor());
                    cancelButton.setTextColor(thm.getHeaderBackColor());

                    final TextView title = (TextView) dialog.findViewById(android.support.design.R.id.title);
                    final TextView message = (TextView) dialog.findViewById(R.id.message);

                    MeetingCaddieSQLiteHelper msh = new MeetingCaddieSQLiteHelper(getActivity());
                    // The dialog wording follows the stored status, not the switch. For example, a
                    // stored 1 shows the unsubscribe message with the turn-off button.
                    int statusFlag = msh.get_message_center_status(getActivity(), ekey, loginUserKey);
                    if (statusFlag == 1) {
                        message.setText(R.string.chatUnsubscribeDialogMsgAtContextMenu);
                        okButton.setText(R.string.chatSubscribeDialogTurnOffBtnLable);
                    } else {
                        message.setText(R.string.chatSubscribeDialogMsg);
                        okButton.setText(R.string.chatSubscribeDialogOkBtnLable);
                    }
                    title.setText("Chat");

                    okButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View arg0) {
                            // This checks the network live at confirm time, unlike the cached
                            // flags. If there is no connection, the switch is reverted.
                            if (isChecked) {
                                if (NetworkCheck.checkNetworkConnection(getActivity())) {
                                    // Only a key found in the online attendee set may opt in.
                                    // Anyone else gets a toast, and the switch is set back to off.
                                    if (isAttendee(writeRegistrationData.checkPreferencesClientRegisterGetMemberProfileKEY(getActivity(), ApplicationClass.ClientKey))) {
                                        // Sends status 1 for this event, then marks the
                                        // application's event object opt_in "1" and passes it to
                                        // EventsDataParser.parseEvent.
                                        new UpdatePubnubStatusAsyncTask(getActivity(), ekey, null, 1).execute();
                                        EventClass EC = ((ApplicationClass) getActivity().getApplication()).getEc();
                                        EC.setOpt_in("1");
                                        EventsDataParser edp = new EventsDataParser(getActivity());
                                        edp.parseEvent(EC);

                                        MeetingCaddieSQLiteHelper msh = new MeetingCaddieSQLiteHelper(getActivity());
                                        // Deleting before inserting leaves one status row per
                                        // event and user, and the row now holds 1.
                                        if (msh.isRecordAvailableForEventAndUserAtMessageCenter(getActivity(), ekey, loginUserKey)) {
                                            msh.delete_message_center_status(getActivity(),ekey, loginUserKey);
                                            msh.insert_message_center_status(getActivity(), 1,ekey, loginUserKey);
                                        } else {
                                            msh.insert_message_center_status(getActivity(), 1,ekey, loginUserKey);
                                        }

                                        // The service is stopped and then started again, after the
                                        // new status row has been written.
                                        Intent serviceIntent = new Intent(getActivity(), PubnubService.class);
                                        getActivity().stopService(serviceIntent);
                                        getActivity().startService(serviceIntent);
                                    } else {
                                        Toast toast = Toast.makeText(getActivity(), "You are not registered for this event.", Toast.LENGTH_LONG);
                                        toast.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER, 0, 0);
                                        toast.show();
                                        tb.setChecked(false);
                                    }
                                } else {
                                    // Opt-in with no live connection: the switch returns to off
                                    // and nothing is stored.
                                    tb.setChecked(false);
                                }
                            } else {
                                if (NetworkCheck.checkNetworkConnection(getActivity())) {
                                    SingletonObjects obj = SingletonObjects.get_Objects(getActivity(), ekey);
                                    obj.getValue();
                                    try {
                                        // Any exception from creating or starting the status-0
                                        // task is swallowed, so the local row and opt_in are still
                                        // updated.
                                        new UpdatePubnubStatusAsyncTask(getActivity(), ekey, null, 0).execute();
                                    } catch (Exception e) {

                                    }
                                    // Same delete-then-insert as opt-in, but it stores 0.
                                    MeetingCaddieSQLiteHelper msh = new MeetingCaddieSQLiteHelper(getActivity());
                                    if (msh.isRecordAvailableForEventAndUserAtMessageCenter(getActivity(), ekey, loginUserKey)) {
                                        msh.delete_message_center_status(getActivity(),ekey, loginUserKey);
                                        msh.insert_message_center_status(getActivity(), 0,ekey, loginUserKey);
                                    } else {
                                        msh.insert_message_center_status(getActivity(), 0,ekey, loginUserKey);
                                    }
                                    EventClass EC = ((ApplicationClass) getActivity().getApplication()).getEc();
                                    EC.setOpt_in("0");

                                    EventsDataParser edp = new EventsDataParser(getActivity());
                                    edp.parseEvent(EC);


                                    Intent serviceIntent = new Intent(getActivity(), PubnubService.class);
                                    getActivity().stopService(serviceIntent);
                                    getActivity().startService(serviceIntent);


                                } else {
                                    // Opt-out with no live connection: the switch returns to on
                                    // and nothing is stored.
                                    tb.setChecked(true);
                                }

                            }
                            // Dismissing does not fire the cancel listener, so the state set above
                            // is kept.
                            if (dialog != null) {
                                dialog.dismiss();
                            }
                        }
                    });


                    // An explicit No puts the switch back to its state before the tap.
                    cancelButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View arg0) {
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

                    // The dialog is shown only while the activity is not finishing, because
                    // showing it on a finishing activity's window would fail.
                    if (dialog != null && !getActivity().isFinishing()) {
                        dialog.show();
                    }
                }else{
                    // This path is reached when either cached flag was false at creation. The
                    // switch is reverted and no dialog appears.
                    showMessage(AppRes.getValue("APP.NoNetworkTitle", "Alert") + "\n" + AppRes.getValue("APP.NoNetworkMessage", "No network avalible"));

                    if (isChecked) {
                        tb.setChecked(false);
                    } else {
                        tb.setChecked(true);
                    }

                }
            }

        });


        // Notifications count as on for this event when the push manager's tag set contains ekey.
        Set<String> tags = UAirship.shared().getPushManager().getTags();
        networkAvailable = NetworkCheck.checkNetworkConnection(getActivity().getApplicationContext());
        networkAvailableWithWifi = NetworkCheck.checkNetworkConnectionWithWifi(getActivity().getApplicationContext());

        // If either cached flag is false, the notification switch keeps its layout default and
        // notiFlag stays false.
        if(networkAvailable && networkAvailableWithWifi) {
            if (tags != null && tags.size() > 0) {
                Iterator<String> it = tags.iterator();
                while (it.hasNext()) {
                    String next = it.next();
                    // For example, tags {"A","B"} with ekey "B" turn the switch on and leave
                    // notiFlag false.
                    if (next.equals(ekey)) {
                        togglebuttonToOnOffNotiInMyProfile.setChecked(true);
                    }
                }
                // When no tag matches, the switch is set off and notiFlag becomes true, so the
                // first confirmed dialog turns notifications on.
                if (tags != null && !tags.contains(ekey)) {
                    togglebuttonToOnOffNotiInMyProfile.setChecked(false);
                    notiFlag = true;
                }
            } else {
                // A null or empty tag set counts as notifications off.
                togglebuttonToOnOffNotiInMyProfile.setChecked(false);
                notiFlag = true;
            }
        }else{
            showMessage(AppRes.getValue("APP.NoNetworkTitle", "Alert") + "\n" + AppRes.getValue("APP.NoNetworkMessage", "No network avalible"));
        }


        // Same pattern as the chat switch. The tap flips the switch first, then the dialog decides
        // whether it stays.
        togglebuttonToOnOffNotiInMyProfile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {

                final ToggleButton tb = (ToggleButton) v;

                final boolean isChecked = tb.isChecked();

                if(networkAvailable && networkAvailableWithWifi) {
                    final Dialog dialog = new Dialog(getActivity(), R.style.ThemeDialogCustom);

                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    // Make the dialog window background transparent
                    try {
                        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                    }catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                    dialog.setContentView(R.layout.dialog_box);
                    dialog.setCancelable(true);

                    Button okButton = (Button) dialog.findViewById(R.id.dialog_ok);
                    // Button labels, title and message all follow notiFlag, so one dialog layout
                    // serves both turning on and turning off.
                    okButton.setText(notiFlag ? AppRes.getValue("APP.NotificationOnOKButtonLabel", "Yes") : AppRes.getValue("APP.NotificationOffOKButtonLabel", "Yes"));
                    dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface d) {
                            // Cancelling undoes the tap.
                            tb.setChecked(!isChecked);
                        }
                    });
                    okButton.requestFocus();
                    final Button cancelButton = (Button) dialog.findViewById(R.id.dialog_cancel);
                    cancelButton.setText(notiFlag ? AppRes.getValue("APP.NotificationOnCancelButtonLabel", "No") : AppRes.getValue("APP.NotificationOffCancelButtonLabel", "No"));
                    okButton.setTextColor(thm.getHeaderBackColor());
                    cancelButton.setTextColor(thm.getHeaderBackColor());

                    final TextView title = (TextView) dialog.findViewById(android.support.design.R.id.title);
                    final TextView message = (TextView) dialog.findViewById(R.id.message);
                    title.setText(notiFlag ? AppRes.getValue("APP.NotificationOnTitle", "Message") : AppRes.getValue("APP.NotificationOffTitle", "Message"));
                    message.setText(notiFlag ? AppRes.getValue("APP.NotificationOnMessage", "Do you want to turn notifications on for this event?") : AppRes.getValue("APP.NotificationOffMessage", "Do you want to turn notifications off for this event?"));

                    okButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View arg0) {
                            // Dismissed before the work starts. Because dismiss does not fire the
                            // cancel listener, the switch keeps its new state.
                            if (dialog != null) {
                                dialog.dismiss();
                            }
                            if (notiFlag) {
                                // A registered client fetches notification groups through
                                // GetGroupsForNotificationAsyncTask using its member key. An
                                // unregistered client calls registerDevice for the event instead.
                                if (writeRegistrationData.checkPreferencesClientRegister(getActivity(), ApplicationClass.ClientKey)) {
                                    GetGroupsForNotificationAsyncTask getGroupsAsync = new GetGroupsForNotificationAsyncTask(getActivity(), ekey, writeRegistrationData.checkPreferencesClientRegisterGetMemberProfileKEY(getActivity(), ApplicationClass.ClientKey), true);
                                    getGroupsAsync.execute();

                                } else {
                                    ((ApplicationClass) getActivity().getApplicationContext()).registerDevice(getActivity(), ekey, null);
                                }
                                // Flipped right after the request starts, without waiting for its
                                // result, so the next dialog offers turning off.
                                notiFlag = false;
                            } else {
                                ((ApplicationClass) getActivity().getApplicationContext()).unRegisterDevice(getActivity(), ekey);
                                // After unRegisterDevice, the next confirmed dialog will turn
                                // notifications on again.
                                notiFlag = true;
                            }
                        }
                    });


                    cancelButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View arg0) {

                            if (dialog != null) {
                                dialog.dismiss();
                            }

                            // No restores the switch to its state before the tap.
                            if (isChecked) {
                                tb.setChecked(false);
                            } else {
                                tb.setChecked(true);
                            }
                        }
                    });

                    if (dialog != null && !getActivity().isFinishing()) {
                        dialog.show();
                    }
                }else{
                    // Same cached-flag fallback as the chat switch: a message is shown, the switch
                    // is reverted, and no dialog appears.
                    showMessage(AppRes.getValue("APP.NoNetworkTitle", "Alert") + "\n" + AppRes.getValue("APP.NoNetworkMessage", "No network avalible"));

                    if (isChecked) {
                        tb.setChecked(false);
                    } else {
                        tb.setChecked(true);
                    }
                }
            }
        });



        // Both listeners are attached before the view is returned, so every tap goes through them.
        return myProfileSettingsView;
    }



    /**
     * Check whether the given key belongs to an online attendee of the current event
     *
     * @return boolean
     */
    public boolean isAttendee(String attendeeKey) {
        // Stays false unless the lookup succeeds, so an exception while reading the attendee set
        // means no opt-in.
        boolean valueFound = false;
        try {
            SingletonOnlineAttendeeClass singleObj = SingletonOnlineAttendeeClass.get_Objects(getActivity(), ekey);
            // True only when the key is one of the keys in the event's attendee map.
            valueFound = singleObj.getValue().keySet().contains(attendeeKey);
        } catch (Exception e) {

        }
        return valueFound;
    }

}
