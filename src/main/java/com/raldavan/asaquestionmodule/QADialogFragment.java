/*
 * Builds one screen that either writes or edits a question, or writes or edits an answer to one,
 * for an event activity. getInstance packs the flags and model objects into the fragment
 * arguments, onCreate unpacks them into fields, and onCreateView picks one of two layouts by
 * isQuestionDialog, prefills the editor and wires Post and Cancel. Post checks for non-blank text
 * and a network, builds a JSON body and sends it with PostQuestionAnswerTask to the same
 * Event/Question/Insert endpoint in both modes. On success the listener runs and the screen is
 * popped; on failure a timeout message is shown and the screen is popped as well.
 */
package com.raldavan.asaquestionmodule;

import android.content.Context;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.raldavan.raldavan2018.ApplicationClass;
import com.raldavan.raldavan2018.ApplicationResource;
import com.raldavan.raldavan2018.BaseFragment;
import com.raldavan.raldavan2018.R;
import com.raldavan.raldavan2018.writeRegistrationData;
import com.raldavan.models.QuastionAnswerClass;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import utils.NetworkCheck;
import utils.Theme;

public class QADialogFragment extends BaseFragment {
    /**
     * Picks the question editor when true and the answer editor when false. It starts true, but
     * onCreate overwrites it whenever arguments exist, using false if the key is missing.
     */
    boolean isQuestionDialog = true;
    /**
     * Sent inverted as IsApproved: true gives 0 and false gives 1.
     */
    boolean isApprovedRequired = false;
    String ActivityKey;
    /**
     * Existing answer being edited; its keys fill the single Answers entry, and when it is null
     * both keys are sent as empty strings.
     */
    QuastionAnswerClass.QuestionClass.AnswersClass Answer;
    String UserProfileKey;
    /**
     * Null for a new question; a question with a non-empty EventQuestionKey makes a question-mode
     * post an edit.
     */
    QuastionAnswerClass.QuestionClass question;
    /**
     * Filled in onCreateView from the application's current event and used for the theme and for
     * ClientEventKey.
     */
    String Eventkey = null;
    Theme thm = null;
    View view = null;
    /**
     * Called only after a successful post, before the screen is popped; it is held as a field and
     * not in the arguments Bundle.
     */
    dialogCallbackListener listener;

    /**
     * Empty constructor lets the framework recreate the fragment. An instance built this way has
     * no listener, so a later successful post notifies no caller.
     */
    public QADialogFragment() {
    }

    /**
     * Only constructor that sets the listener; getInstance uses it.
     */
    public QADialogFragment(dialogCallbackListener listener) {
        this.listener = listener;

    }

    /**
     * Stores every value except the listener in the arguments so onCreate can restore them;
     * question and Answer go in as Serializable and may be null.
     */
    public static QADialogFragment getInstance(boolean isQuestionDialog, boolean isApprovedRequired, String ActivityKey, String UserProfileKey, QuastionAnswerClass.QuestionClass question, QuastionAnswerClass.QuestionClass.AnswersClass Answer, dialogCallbackListener listener) {
        QADialogFragment fragment = new QADialogFragment(listener);
        Bundle bnd = new Bundle();
        bnd.putBoolean("isQuestionDialog", isQuestionDialog);
        bnd.putBoolean("isApprovedRequired", isApprovedRequired);
        bnd.putString("ActivityKey", ActivityKey);
        bnd.putString("UserProfileKey", UserProfileKey);
        bnd.putSerializable("question", question);
        bnd.putSerializable("Answer", Answer);
        fragment.setArguments(bnd);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Without arguments the fields keep their defaults: question mode, no approval required,
        // and null keys and models.
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            isQuestionDialog = getArguments().getBoolean("isQuestionDialog", false);
            isApprovedRequired = getArguments().getBoolean("isApprovedRequired", false);
            ActivityKey = getArguments().getString("ActivityKey");
            UserProfileKey = getArguments().getString("UserProfileKey");
            question = (QuastionAnswerClass.QuestionClass) getArguments().getSerializable("question");
            Answer = (QuastionAnswerClass.QuestionClass.AnswersClass) getArguments().getSerializable("Answer");
        }
    }

    /**
     * Focus is requested at once, but the keyboard is requested 200 ms later; getActivity() is
     * read only when the Runnable runs.
     */
    public void displayKeyboard(final EditText QAText) {
        QAText.requestFocus();
        // Delay so the view is attached before the keyboard is requested
        QAText.postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodManager keyboard = (InputMethodManager)
                        getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                keyboard.showSoftInput(QAText, 0);
            }
        }, 200);

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Both layouts need the event key and theme, so they are resolved before branching.
        Eventkey = ApplicationClass.getInstance().getCurrentEventKey();
        thm = Theme.getInstance(getActivity(), Eventkey);

        mainFragmentActivity.setHeaderLabel("Q & A");

        // Question mode: free text plus private and anonymous switches.
        if (isQuestionDialog) {
            view = inflater.inflate(R.layout.layout_question_answer_dialog, container, false);
            RelativeLayout ll_parent = (RelativeLayout) view.findViewById(R.id.ll_parent);
            ll_parent.setBackgroundColor(thm.getPageBackColor());
            final Switch chk_private = (Switch) view.findViewById(R.id.chk_private);
            final Switch chk_anonymous = (Switch) view.findViewById(R.id.chk_anonymous);
            final EditText edit_questionanswer = (EditText) view.findViewById(R.id.edit_questionanswer);
            edit_questionanswer.requestFocus();
            displayKeyboard(edit_questionanswer);

            // When editing, the existing text and flags are loaded; a null question text becomes
            // an empty field.
            if (question != null) {
                edit_questionanswer.setText(question.getQuestion() != null ? question.getQuestion().trim() : "");
                chk_anonymous.setChecked(question.isAnonymous());
                chk_private.setChecked(question.isPrivate());
            }
            // Puts the caret after any prefilled text, e.g. "How?" puts it at index 4, or at 0
            // when empty.
            edit_questionanswer.setSelection(edit_questionanswer.getText().length());

            RelativeLayout lay_private = (RelativeLayout) view.findViewById(R.id.lay_private);
            RelativeLayout lay_anonymous = (RelativeLayout) view.findViewById(R.id.lay_anonymous);
            TextView switch_sep = (TextView) view.findViewById(R.id.switch_sep);
            // Private/anonymous options are only offered to registered users
            if (writeRegistrationData.checkPreferencesClientRegister(getActivity(), ApplicationClass.ClientKey)) {
                lay_private.setVisibility(View.VISIBLE);
                switch_sep.setVisibility(View.VISIBLE);
                lay_anonymous.setVisibility(View.VISIBLE);

            } else {
                lay_private.setVisibility(View.GONE);
                lay_anonymous.setVisibility(View.GONE);
                switch_sep.setVisibility(View.GONE);

            }

            RelativeLayout rel_post = (RelativeLayout) view.findViewById(R.id.rel_post);
            RelativeLayout rel_cancel = (RelativeLayout) view.findViewById(R.id.rel_cancel);

            rel_post.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Text that is blank after trimming, such as "   ", shows an error and sends
                    // nothing.
                    if (TextUtils.isEmpty(edit_questionanswer.getText().toString().trim())) {
                        edit_questionanswer.setSelection(0);
                        showMessage("Error" + "\nPlease enter your question");
                        return;
                    }
                    // With no network, no request is built and a localized title and message are
                    // shown, with built-in fallbacks.
                    if (NetworkCheck.checkNetworkConnection(getActivity())) {

                        JSONObject jsonObject = null;
                        try {
                            jsonObject = new JSONObject();

                            // A new question sends an empty key here.
                            jsonObject.put("EventQuestionKey", question != null ? question.getEventQuestionKey() :
                                    "");
                            // IsEdit is added only when the question already has a non-empty key.
                            if (question != null && !TextUtils.isEmpty(question.getEventQuestionKey())) {
                                jsonObject.put("IsEdit", "1");
                            }
                            jsonObject.put("ClientEventKey", Eventkey);
                            jsonObject.put("EventActivityKey", ActivityKey);
                            jsonObject.put("Question", edit_questionanswer.getText().toString().trim());
                            jsonObject.put("IsApproved", isApprovedRequired ? 0 : 1);
                            // The switch states are sent even when their rows are hidden for
                            // unregistered users; they then hold the prefilled or default values.
                            jsonObject.put("IsPrivate", chk_private.isChecked());
                            jsonObject.put("IsAnonymous", chk_anonymous.isChecked());
                            jsonObject.put("UserProfileKey", UserProfileKey != null ? UserProfileKey :
                                    "");
                            // Identifies the device by the platform's Settings.Secure.ANDROID_ID.
                            jsonObject.put("DeviceID", Settings.Secure.getString(getActivity().getContentResolver(),
                                    Settings.Secure.ANDROID_ID));
                            // Question mode always sends an empty Answers array.
                            JSONArray jArray = new JSONArray();
                            jsonObject.put("Answers", jArray);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        if (jsonObject.toString() != null) {
                            // The request runs asynchronously. On success the listener is notified
                            // first, then the screen is popped.
                            new PostQuestionAnswerTask(jsonObject.toString(), new qamodulelistener() {
                                @Override
                                public void onSuccess(String details) {
                                    if (listener != null) {
                                        listener.onCallback();
                                    }
                                    mainFragmentActivity.popFragments();
                                }

                                @Override
                                public void onFailuer(String message) {
                                    // A failure also closes the screen, so the typed text is lost.
                                    showMessage("Connection time out. Please try again.");
                                    mainFragmentActivity.popFragments();
                                }
                            }).execute(ApplicationClass.EventsUrl + "Event/Question/Insert");
                        }
                    } else {
                        ApplicationResource AppResource = ApplicationResource.getInstance(getActivity());
                        String netmessage = AppResource.getValue("APP.NoNetworkTitle", "Alert") + "\n" + AppResource.getValue("APP.NoNetworkMessage", "No network avalible");
                        showMessage(netmessage);
                    }
                }
            });
            // Cancel pops the screen without sending anything.
            rel_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mainFragmentActivity.popFragments();

                }
            });
        } else {
            // Answer mode shows the question read-only above an answer editor.
            view = inflater.inflate(R.layout.layout_answer_post_dialog, container, false);
            RelativeLayout ll_parent = (RelativeLayout) view.findViewById(R.id.ll_parent);
            ll_parent.setBackgroundColor(thm.getPageBackColor());
            RelativeLayout rel_post = (RelativeLayout) view.findViewById(R.id.rel_post);
            RelativeLayout rel_cancel = (RelativeLayout) view.findViewById(R.id.rel_cancel);
            TextView txt_question = (TextView) view.findViewById(R.id.txt_question);
            Theme thm = Theme.getInstance(getActivity(), Eventkey);
            // The question header takes its text color from the theme.
            txt_question.setTextColor(thm.getItemHeaderForeColor());
            // Lets long question text scroll inside its TextView.
            txt_question.setMovementMethod(new ScrollingMovementMethod());
            TextView txt_username = (TextView) view.findViewById(R.id.txt_username);
            final EditText edit_questionanswer = (EditText) view.findViewById(R.id.edit_questionanswer);
            // When editing an answer, its text is loaded; a null answer becomes an empty field.
            if (Answer != null) {
                edit_questionanswer.setText(Answer.getAnswer() != null ? Answer.getAnswer().trim() : "");
            }
            // Falls back to "Anonymous" when there is no question or its user name is empty.
            if (question != null && !TextUtils.isEmpty(question.getUserName())) {
                txt_username.setText(question.getUserName());
            } else {
                txt_username.setText("Anonymous");
            }
            // Shows the trimmed question text prefixed with "Q. ".
            if (question != null && question.getQuestion() != null) {
                txt_question.setText("Q. " + question.getQuestion().trim());
            }
            // Focus, caret at the end and keyboard, in the same order as question mode.
            edit_questionanswer.requestFocus();
            edit_questionanswer.setSelection(edit_questionanswer.getText().length());
            displayKeyboard(edit_questionanswer);


            rel_post.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A blank trimmed answer shows an error and sends nothing.
                    if (TextUtils.isEmpty(edit_questionanswer.getText().toString().trim())) {
                        edit_questionanswer.setSelection(0);
                        showMessage("Error" + "\nPlease enter your answer");
                        return;
                    }
                    if (NetworkCheck.checkNetworkConnection(getActivity())) {
                        JSONObject jsonObject = null;
                        try {
                            jsonObject = new JSONObject();

                            // In this mode the question fields are copied from the question
                            // object, not from the screen, so an answer post carries the
                            // question's own text and flags.
                            jsonObject.put("EventQuestionKey", question != null ? question.getEventQuestionKey() :
                                    "");
                            jsonObject.put("ClientEventKey", Eventkey);
                            jsonObject.put("EventActivityKey", ActivityKey);
                            jsonObject.put("Question", question != null ? question.getQuestion() : "");
                            jsonObject.put("IsApproved", isApprovedRequired ? 0 : 1);
                            // With no question, IsPrivate and IsAnonymous are both sent as false.
                            jsonObject.put("IsPrivate", question != null ? question.isPrivate() : false);
                            jsonObject.put("IsAnonymous", question != null ? question.isAnonymous() : false);
                            jsonObject.put("UserProfileKey", UserProfileKey != null ? UserProfileKey :
                                    "");
                            jsonObject.put("DeviceID", Settings.Secure.getString(getActivity().getContentResolver(),
                                    Settings.Secure.ANDROID_ID));
                            JSONArray jArray = new JSONArray();

                            // The answer goes in a one-element Answers array; with Answer null,
                            // both keys are empty strings, as for a new answer.
                            JSONObject AnsObj = new JSONObject();

                            AnsObj.put("Answer", edit_questionanswer.getText().toString().trim());

                            AnsObj.put("EventQuestionKey", Answer != null ? Answer.getEventQuestionKey() :
                                    "");
                            AnsObj.put("EventQuestionAnswerKey", Answer != null ? Answer.getEventQuestionAnswerKey() :
                                    "");
                            jArray.put(AnsObj);
                            jsonObject.put("Answers", jArray);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        if (jsonObject.toString() != null) {
                            // Same callbacks as question mode: notify, then pop on success;
                            // message, then pop on failure.
                            new PostQuestionAnswerTask(jsonObject.toString(), new qamodulelistener() {
                                @Override
                                public void onSuccess(String details) {
                                    if (listener != null) {
                                        listener.onCallback();
                                    }
                                    mainFragmentActivity.popFragments();
                                }

                                @Override
                                public void onFailuer(String message) {
                                    showMessage("Connection time out. Please try again.");
                                    mainFragmentActivity.popFragments();
                                }
                            }).execute(ApplicationClass.EventsUrl + "Event/Question/Insert");
                        }
                    } else {
                        ApplicationResource AppResource = ApplicationResource.getInstance(getActivity());
                        String netmessage = AppResource.getValue("APP.NoNetworkTitle", "Alert") + "\n" + AppResource.getValue("APP.NoNetworkMessage", "No network avalible");
                        showMessage(netmessage);
                    }


                }
            });
            // Cancel pops the screen without posting the answer.
            rel_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mainFragmentActivity.popFragments();

                }
            });
        }
        // The view returned here is also kept in the view field.
        return view;
    }
}
