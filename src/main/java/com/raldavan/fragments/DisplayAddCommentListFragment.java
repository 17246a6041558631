/*
 * Shows the comment thread for one activity and lets the user post, edit and delete comments. The
 * activity key and name arrive as fragment arguments. onCreateView builds the list and loads it
 * through getCommentListdata, which replaces the adapter whenever a list is parsed and then stops
 * the swipe spinner. Posting and deleting both serialize an ActivityComment that wraps a one-item
 * comment list, and both send it with PostDataToServerTask. Edit mode lives only in
 * CommentKeyForUpdate: the edit callback sets it and a successful post clears it. Keys of comments
 * the user adds or deletes are recorded in a per-event usercomment.json by addRemoveUserComments.
 */
package com.raldavan.fragments;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.GsonBuilder;
import com.raldavan.apptask.GetDataFromServerTask;
import com.raldavan.apptask.PostDataToServerTask;
import com.raldavan.customlisteners.DataResponseListener;
import com.raldavan.raldavan2018.ApplicationClass;
import com.raldavan.raldavan2018.ApplicationResource;
import com.raldavan.raldavan2018.BaseFragment;
import com.raldavan.raldavan2018.R;
import com.raldavan.raldavan2018.writeRegistrationData;
import com.raldavan.models.ActivityComment;
import com.raldavan.models.CommentListClass;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import utils.NetworkCheck;
import utils.Theme;

/**
 * Implements OnRefreshListener so a swipe-down reruns the comment fetch; relies on the inherited
 * mainFragmentActivity and showMessage.
 */
public class DisplayAddCommentListFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * Both stay empty strings when the fragment has no arguments. ActivityKey goes into the list
     * URL, into every posted comment and is used as the entry key in the local JSON files.
     */
    String ActivityKey = "";
    String ActivityName = "";
    RecyclerView list_comment = null;
    Theme thm;
    ApplicationResource AppResource = null;

    SwipeRefreshLayout swipe_refresh_layout = null;
    /**
     * The shared input box: postComment reads it, and the edit callback fills it and focuses it.
     */
    EditText ed_comment = null;
    /**
     * Non-null only while an existing comment is being edited. postComment sends it as the comment
     * key instead of a fresh UUID and clears it after a successful post.
     */
    String CommentKeyForUpdate = null;
    /**
     * The one listener handed to every adapter this fragment creates. Both callbacks receive the
     * adapter's list and the tapped position.
     */
    SessionsActivitiesRecyclerAdapter.CommentListActionListener listener = new SessionsActivitiesRecyclerAdapter.CommentListActionListener() {
        @Override
        public void onCommentDeleteButtonClicked(ArrayList<CommentListClass.CommentList> comment, int pos) {
            // Builds a Yes/No confirmation dialog; the delete request is sent only from its Yes
            // button.
            if (comment != null) {
                final Dialog dialog = new Dialog(getActivity(), R.style.ThemeDialogCustom);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                try {
                    // A transparent window background lets the custom layout draw its own frame;
                    // if this fails it is logged and the dialog still opens.
                    dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                dialog.setContentView(R.layout.dialog_box);
                dialog.setCancelable(true);
                Button okButton = dialog.findViewById(R.id.dialog_ok);
                okButton.setText("Yes");
                okButton.requestFocus();
                final Button cancelButton = dialog.findViewById(R.id.dialog_cancel);
                // Both buttons take the event theme's header colour, so thm must already be set by
                // onCreateView.
                okButton.setTextColor(thm.getHeaderBackColor());
                cancelButton.setTextColor(thm.getHeaderBackColor());
                cancelButton.setText("No");
                cancelButton.setVisibility(View.VISIBLE);
                final TextView title = dialog.findViewById(R.id.title);
                final TextView message = dialog.findViewById(R.id.message);
                title.setVisibility(View.VISIBLE);
                title.setText("Alert");
                message.setText("Do you want to delete this comment?");
                okButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        if (NetworkCheck.checkNetworkConnection(getActivity())) {
                            ActivityComment cmtmain = new ActivityComment();
                            cmtmain.setEventKey(ApplicationClass.getInstance().getCurrentEventKey());

                            // CommentsClass is an inner class, so it has to be created through an
                            // ActivityComment instance.
                            ActivityComment.CommentsClass cmtdata = cmtmain.new CommentsClass();
                            cmtdata.setEntityKey(ActivityKey);
                            cmtdata.setComment(comment.get(pos).getComment());
                            // A delete uses the same payload as a post: the existing key, the
                            // current text and Deleted set to true.
                            cmtdata.setDeleted(true);
                            cmtdata.setActivityCommentKey(comment.get(pos).getActivityCommentKey());
                            // The device's ANDROID_ID is sent with the comment next to the member
                            // profile key.
                            String device_id = Settings.Secure.getString(getActivity().getBaseContext().getContentResolver(),
                                    Settings.Secure.ANDROID_ID);
                            cmtdata.setDeviceID(device_id);

                            // Sends an empty profile key when the stored one is empty; when a key
                            // exists the preference lookup runs twice.
                            cmtdata.setUserProfileKey(TextUtils.isEmpty(writeRegistrationData.checkPreferencesClientRegisterGetMemberProfileKEY(getActivity(), ApplicationClass.ClientKey)) ? "" : writeRegistrationData.checkPreferencesClientRegisterGetMemberProfileKEY(getActivity(), ApplicationClass.ClientKey));

                            ArrayList<ActivityComment.CommentsClass> list = new ArrayList<ActivityComment.CommentsClass>();
                            list.add(cmtdata);

                            cmtmain.setCommentlist(list);

                            String postcmtData = new GsonBuilder().create().toJson(cmtmain);
                            new PostDataToServerTask(getActivity(), ApplicationClass.ActivityComment, postcmtData, new DataResponseListener() {
                                @Override
                                public void getResponseData(String result) {

                                    // The result string is not inspected, so the local list is
                                    // updated whenever an adapter exists. The key is lowercased to
                                    // match the keys postComment stores, then the row is removed
                                    // from the adapter's list and the whole list is redrawn.
                                    if (adapter != null) {
                                        try {
                                            addRemoveUserComments(true, comment.get(pos).getActivityCommentKey().toLowerCase());
                                            comment.remove(pos);
                                            adapter.notifyDataSetChanged();
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }


                                }
                            }).execute();
                        } else {
                            // The title and text come from ApplicationResource, with the quoted
                            // strings as fallbacks.
                            showMessage(AppResource.getValue("APP.NoNetworkTitle", "Alert") + "\n" + AppResource.getValue("APP.NoNetworkMessage", "No network avalible"));

                        }
                        // The dialog closes right after the request is started, without waiting
                        // for the server. With no network it closes right after the message is
                        // shown.
                        if (dialog != null) {
                            dialog.dismiss();
                        }


                    }
                });

                // No only closes the dialog; nothing is sent.
                cancelButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                    }
                });

                dialog.show();
            }
        }

        @Override
        public void onCommentEditButtonClicked(ArrayList<CommentListClass.CommentList> comment, int pos) {

            // The text is copied in only when nullCheck accepts it; otherwise the box keeps what
            // it held. The cursor then moves to the end, and the stored key switches postComment
            // to update mode.
            if (NetworkCheck.nullCheck(comment.get(pos).getComment()))
                ed_comment.setText(comment.get(pos).getComment().trim());
            ed_comment.setSelection(ed_comment.getText().length());
            CommentKeyForUpdate = comment.get(pos).getActivityCommentKey();
            ed_comment.requestFocus();
            // The keyboard is requested 200 ms later, so the focus request has taken effect first.
            ed_comment.postDelayed(new Runnable() {
                public void run() {
                    InputMethodManager keyboard = (InputMethodManager) getActivity().getSystemService(
                            Context.INPUT_METHOD_SERVICE);
                    keyboard.showSoftInput(ed_comment, 0);

                }
            }, 200);

        }
    };
    /**
     * Replaced each time a list is fetched; the delete callback checks it for null before touching
     * the list.
     */
    SessionsActivitiesRecyclerAdapter adapter = null;

    public DisplayAddCommentListFragment() {
    }

    /**
     * The keys go into the arguments Bundle so they survive the fragment being recreated; onCreate
     * reads them back.
     */
    public static DisplayAddCommentListFragment newInstance(String ActivityKey, String ActivityName) {
        DisplayAddCommentListFragment fragment = new DisplayAddCommentListFragment();
        Bundle b = new Bundle();
        b.putString("ActivityKey", ActivityKey);
        b.putString("ActivityName", ActivityName);
        fragment.setArguments(b);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            ActivityKey = getArguments().getString("ActivityKey");
            ActivityName = getArguments().getString("ActivityName");
        }
    }

    /**
     * Hides the soft keyboard for whichever view has focus in the activity.
     */
    public void hideKeybord() {
        InputMethodManager inputMethodManager = (InputMethodManager)
                getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Nothing to hide when no view in the activity has focus (getCurrentFocus() is null).
        if (getActivity().getCurrentFocus() == null) {
            return;
        }
        inputMethodManager.hideSoftInputFromWindow(
                getActivity().getCurrentFocus().getWindowToken(), 0);
    }

    @Override
    public void onRefresh() {
        // With no network the spinner is stopped at once, and no message appears.
        if (NetworkCheck.checkNetworkConnection(getActivity())) {
            swipe_refresh_layout.setRefreshing(true);
            // The spinner is stopped again in the fetch callback once the response arrives.
            getCommentListdata(list_comment);
        } else {
            swipe_refresh_layout.setRefreshing(false);
        }
    }

    // Keeps the keys of this user's comments per activity in usercomment.json
    private void addRemoveUserComments(boolean isDelete, String CommentKey) {

        try {

            // The file sits in a folder named after the current event under the app's files
            // directory and holds one entry per activity, shaped like { ActivityKey: { "Keys": [
            // ... ] } }.
            File filecmt = new File(getActivity().getFilesDir() + "/" + ApplicationClass.getInstance().getCurrentEventKey() + "/usercomment.json");
            JSONObject jobj = new JSONObject();
            JSONObject jobj2 = new JSONObject();
            JSONArray jrray = new JSONArray();

            // When the file is missing, empty or cannot be parsed, the method starts from empty
            // objects, and the write below creates or replaces the file.
            if (filecmt.exists()) {

                StringBuilder cmt = NetworkCheck.getStringFromJsonFile(getActivity(), ApplicationClass.getInstance().getCurrentEventKey(), "usercomment");

                if (cmt != null && cmt.length() > 0) {

                    try {
                        jobj = new JSONObject(cmt.toString());

                        if (!jobj.isNull(ActivityKey)) {
                            jobj2 = jobj.getJSONObject(ActivityKey);
                            jrray = jobj2.getJSONArray("Keys");
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

            }

            boolean isAdd = true;


            // Worked example: Keys ["a","b"] with CommentKey "b" and isDelete true finds "b",
            // removes it, sets isAdd false and writes ["a"]. With CommentKey "c" and isDelete
            // false, "c" is appended to give ["a","b","c"]. A key already present with isDelete
            // false is left alone, so duplicates are not added.
            if (jrray != null && jrray.length() > 0) {

                ArrayList<String> al = new ArrayList<String>();
                for (int i = 0; i < jrray.length(); i++) {
                    try {
                        al.add(jrray.get(i).toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                // contains is case-sensitive, while the removal below ignores case. Callers
                // lowercase the key, so both checks see the same form.
                if (!al.contains(CommentKey))
                    isAdd = true;
                else {
                    if (isDelete) {
                        for (int i = 0; i < jrray.length(); i++) {
                            if (jrray.get(i).toString().equalsIgnoreCase(CommentKey)) {
                                jrray.remove(i);
                                break;
                            }
                        }
                    }
                    isAdd = false;
                }

            }

            if (isAdd)
                jrray.put(jrray.length(), CommentKey);

            jobj2.put("Keys", jrray);
            jobj.put(ActivityKey, jobj2);

            // Opening with false truncates the file, so the whole JSON object is rewritten on each
            // call. Any failure, such as a missing event folder, is only logged.
            FileOutputStream fout = new FileOutputStream(filecmt, false);
            fout.write(jobj.toString().getBytes());
            fout.flush();
            fout.close();


        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Reads ModeratorLogin.json for the current event and returns true when its Keys array holds
     * this ActivityKey. A missing, empty or malformed file, or one with no Keys array, gives
     * false.
     */
    private boolean isModeratorLoggedIn() {
        String path = getActivity().getFilesDir() + "/" + ApplicationClass.getInstance().getCurrentEventKey();
        File f = new File(path, "ModeratorLogin.json");
        if (f.exists()) {
            StringBuilder Actloginkeys = NetworkCheck.getStringFromJsonFile(getActivity(), ApplicationClass.getInstance().getCurrentEventKey(), "ModeratorLogin");
            if (Actloginkeys != null && Actloginkeys.length() > 0) {
                try {
                    JSONObject jobj = new JSONObject(Actloginkeys.toString());
                    JSONArray jrray = jobj.getJSONArray("Keys");
                    ArrayList<String> al = new ArrayList<String>();
                    for (int j = 0; j < jrray.length(); j++) {
                        al.add(jrray.get(j).toString());
                        // The list is checked after each key is added, so the method returns as
                        // soon as the matching key is reached.
                        if (al.contains(ActivityKey))
                            return true;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        return false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View commentlistView = inflater.inflate(R.layout.fragment_display_add_comment_list, container, false);
        ed_comment = commentlistView.findViewById(R.id.ed_comment);
        // Theme and resources are fetched before any listener or message can use them.
        thm = Theme.getInstance(getActivity(), ApplicationClass.getInstance().getCurrentEventKey());
        AppResource = ApplicationResource.getInstance(getActivity());
        mainFragmentActivity.setHeaderLabel("Comment");
        TextView btn_postComment = commentlistView.findViewById(R.id.btn_postComment);
        TextView txt_sessionName = commentlistView.findViewById(R.id.txt_sessionName);
        txt_sessionName.setTextColor(thm.getItemHeaderForeColor());
        // The activity name appears above the list only when it is non-empty; surrounding
        // whitespace is trimmed.
        if (!TextUtils.isEmpty(ActivityName)) {
            txt_sessionName.setVisibility(View.VISIBLE);
            txt_sessionName.setText(ActivityName.trim());
        } else
            txt_sessionName.setVisibility(View.GONE);

        list_comment = commentlistView.findViewById(R.id.list_comment);
        swipe_refresh_layout = commentlistView.findViewById(R.id.swipe_refresh_layout);
        // A swipe-down calls onRefresh on this fragment.
        swipe_refresh_layout.setOnRefreshListener(this);
        btn_postComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                postComment();
            }
        });
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        list_comment.setLayoutManager(layoutManager);
        list_comment.setItemAnimator(new DefaultItemAnimator());

        // The first load happens here. With no network only a message is shown, and the list stays
        // empty until a refresh succeeds.
        if (NetworkCheck.checkNetworkConnection(getActivity())) {
            getCommentListdata(list_comment);
        } else {
            showMessage(AppResource.getValue("APP.NoNetworkTitle", "Alert") + "\n" + AppResource.getValue("APP.NoNetworkMessage", "No network avalible"));

        }

        return commentlistView;
    }

    public void postComment() {
        // Blank or whitespace-only text is rejected; the trimmed text is what gets sent.
        if (TextUtils.isEmpty(ed_comment.getText().toString().trim())) {
            showMessage("Please enter comment.");
        } else {

            if (NetworkCheck.checkNetworkConnection(getActivity())) {

                ActivityComment cmtmain = new ActivityComment();
                cmtmain.setEventKey(ApplicationClass.getInstance().getCurrentEventKey());

                ActivityComment.CommentsClass cmtdata = cmtmain.new CommentsClass();
                cmtdata.setEntityKey(ActivityKey);
                cmtdata.setComment(ed_comment.getText().toString().trim());
                cmtdata.setDeleted(false);
                // A new comment gets a random UUID as its key; in edit mode the edited comment's
                // key is sent instead.
                cmtdata.setActivityCommentKey(TextUtils.isEmpty(CommentKeyForUpdate) ? UUID.randomUUID().toString() : CommentKeyForUpdate);
                String device_id = Settings.Secure.getString(getActivity().getBaseContext().getContentResolver(),
                        Settings.Secure.ANDROID_ID);
                cmtdata.setDeviceID(device_id);
                cmtdata.setUserProfileKey(TextUtils.isEmpty(writeRegistrationData.checkPreferencesClientRegisterGetMemberProfileKEY(getActivity(), ApplicationClass.ClientKey)) ? "" : writeRegistrationData.checkPreferencesClientRegisterGetMemberProfileKEY(getActivity(), ApplicationClass.ClientKey));

                ArrayList<ActivityComment.CommentsClass> list = new ArrayList<ActivityComment.CommentsClass>();
                list.add(cmtdata);

                cmtmain.setCommentlist(list);

                String postcmtData = new GsonBuilder().create().toJson(cmtmain);
                new PostDataToServerTask(getActivity(), ApplicationClass.ActivityComment, postcmtData, new DataResponseListener() {
                    @Override
                    public void getResponseData(String result) {
                        // The response must be JSON with an IsSuccess flag. A parse error or a
                        // false flag leaves the text box and edit mode as they were.
                        if (result != null) {
                            Log.i("Post Data=====", result);
                            try {
                                JSONObject jsonObject = new JSONObject(result);
                                boolean ResonseData = jsonObject.getBoolean("IsSuccess");
                                if (ResonseData) {
                                    // On success the list is reloaded and the box cleared. For new
                                    // comments only, the InCommentKey of the first returned
                                    // comment is lowercased and stored in usercomment.json; edits
                                    // leave the file alone.
                                    getCommentListdata(list_comment);
                                    ed_comment.setText("");
                                    if (TextUtils.isEmpty(CommentKeyForUpdate)) {
                                        JSONArray jsonArray = jsonObject.getJSONArray("Comments");
                                        addRemoveUserComments(false, jsonArray.getJSONObject(0).getString("InCommentKey").toLowerCase());
                                    }

                                    CommentKeyForUpdate = null;
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        // Runs for every response, including null and failed ones, while attached.
                        if (getActivity() != null)
                            hideKeybord();
                    }
                }).execute();
            } else {
                showMessage(AppResource.getValue("APP.NoNetworkTitle", "Alert") + "\n" + AppResource.getValue("APP.NoNetworkMessage", "No network avalible"));
            }
        }
    }

    public void getCommentListdata(final RecyclerView list_comment) {

        // The request URL is the comment-list base, the current event key, then &ActivityKey= and
        // this activity's key.
        new GetDataFromServerTask(getActivity(), ApplicationClass.ActivityCommentList + ApplicationClass.getInstance().getCurrentEventKey() + "&ActivityKey=" + ActivityKey, true, new DataResponseListener() {
            @Override
            public void getResponseData(final String result) {
                // Gson returns null for a null or empty result, which skips the adapter update but
                // still stops the spinner.
                CommentListClass commentListClass = new GsonBuilder().create().fromJson(result, CommentListClass.class);
                if (commentListClass != null) {
                    if (commentListClass.getCommentlist() != null) {
                        // Items are ordered by CommentList's own comparison. A fresh adapter is
                        // then built with the current moderator flag and the shared listener.
                        Collections.sort(commentListClass.getCommentlist());
                        adapter = new SessionsActivitiesRecyclerAdapter(getActivity(), commentListClass.getCommentlist(), isModeratorLoggedIn(), listener);
                        list_comment.setAdapter(adapter);

                    }
                }
                // Stops the spinner whether or not a list arrived.
                if (swipe_refresh_layout != null)
                    swipe_refresh_layout.setRefreshing(false);
            }
        }).execute();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }
}
