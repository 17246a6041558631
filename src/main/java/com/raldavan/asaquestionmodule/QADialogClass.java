/*
 * Shows modal dialogs for posting a new or edited question, or an answer to one, for the current
 * event. Each dialog prefills from the given model objects, opens the soft keyboard once shown,
 * and on Post checks for non-empty text and a network connection before building a JSON payload
 * and sending it with PostQuestionAnswerTask to EventsUrl plus Event/Question/Insert. A successful
 * send calls the listener's onCallback and then dismisses; a failed send shows a toast and
 * dismisses as well, while Cancel simply dismisses. The event key and resource lookup are fixed
 * when the object is constructed.
 */
package com.raldavan.asaquestionmodule;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.provider.Settings;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.raldavan.raldavan2018.ApplicationClass;
import com.raldavan.raldavan2018.ApplicationResource;
import com.raldavan.raldavan2018.R;
import com.raldavan.raldavan2018.writeRegistrationData;
import com.raldavan.models.QuastionAnswerClass;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import utils.NetworkCheck;
import utils.Theme;

public class QADialogClass {
    Context context = null;
    /**
     * Read once in the constructor, so dialogs opened later still carry this key even if the
     * current event changes.
     */
    String Eventkey = null;
    ApplicationResource AppResource = null;
    /**
     * Called only after a successful post, before the dialog is dismissed, so the caller can
     * refresh its data.
     */
    dialogCallbackListener instance_callback;

    public QADialogClass(Context context,
                         dialogCallbackListener instance_callback) {
        this.context = context;
        Eventkey = ApplicationClass.getInstance().getCurrentEventKey();
        AppResource = ApplicationResource.getInstance(context);
        this.instance_callback = instance_callback;
    }

    /**
     * Requests the soft keyboard with SHOW_IMPLICIT; both dialogs call it from onShow, once the
     * dialog window is on screen.
     */
    public void displayKeyboard(EditText QAText) {
        InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Activity.INPUT_METHOD_SERVICE);
        inputMethodManager.showSoftInput(QAText, InputMethodManager.SHOW_IMPLICIT);
    }


    /**
     * With a null question the dialog starts empty and sends an empty EventQuestionKey; with a
     * question it prefills text and both check boxes, and it sends IsEdit only when that question
     * has a non-empty key.
     */
    public void displayPostQuestionDialog(final boolean isApprovedRequired, final String ActivityKey, final String UserProfileKey, final QuastionAnswerClass.QuestionClass question) {
        final Dialog dialog = new Dialog(context, R.style.ThemeDialogCustom);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        try {
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        dialog.setContentView(R.layout.layout_question_answer_dialog);
        // Back presses and outside touches do not close the dialog; only Cancel or the result of a
        // post dismisses it.
        dialog.setCancelable(false);
        dialog.getWindow().setBackgroundDrawable(
                new ColorDrawable(android.graphics.Color.TRANSPARENT));
        // Tablets get a fixed 560-pixel width, other devices the full screen width; height wraps
        // the content in both.
        if (ApplicationClass.isTablet) {
            dialog.getWindow().setLayout(560, LinearLayout.LayoutParams.WRAP_CONTENT);
        } else {
            dialog.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        }

        final Button btn_post = (Button) dialog.findViewById(R.id.btn_post);
        final Button btn_cancel = (Button) dialog.findViewById(R.id.btn_cancel);
        final CheckBox chk_private = (CheckBox) dialog.findViewById(R.id.chk_private);
        final CheckBox chk_anonymous = (CheckBox) dialog.findViewById(R.id.chk_anonymous);
        final EditText edit_questionanswer = (EditText) dialog.findViewById(R.id.edit_questionanswer);

        if (question != null) {
            edit_questionanswer.setText((question.getQuestion() != null) ? question.getQuestion().trim() : "");
            chk_anonymous.setChecked(question.isAnonymous());
            chk_private.setChecked(question.isPrivate());
        }
        // Puts the cursor after any prefilled text so editing continues at the end.
        edit_questionanswer.setSelection(edit_questionanswer.getText().length());
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                displayKeyboard(edit_questionanswer);
            }
        });

        LinearLayout lay_private = (LinearLayout) dialog.findViewById(R.id.lay_private);
        LinearLayout lay_anonymous = (LinearLayout) dialog.findViewById(R.id.lay_anonymous);

        // The private and anonymous rows show only when checkPreferencesClientRegister returns
        // true for ClientKey; when hidden, the check boxes still keep their prefilled state and it
        // is still sent.
        if (writeRegistrationData.checkPreferencesClientRegister(context, ApplicationClass.ClientKey)) {
            lay_private.setVisibility(View.VISIBLE);
            lay_anonymous.setVisibility(View.VISIBLE);
        } else {
            lay_private.setVisibility(View.GONE);
            lay_anonymous.setVisibility(View.GONE);
        }

        btn_post.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Text made only of spaces counts as empty; the trimmed text is what the payload
                // carries.
                if (TextUtils.isEmpty(edit_questionanswer.getText().toString().trim())) {
                    edit_questionanswer.setSelection(0);
                    showMessages("Error\nPlease enter your question");
                } else if (NetworkCheck.checkNetworkConnection(context)) {
                    JSONObject jsonObject = null;
                    try {
                        jsonObject = new JSONObject();
                        jsonObject.put("EventQuestionKey", (question != null) ? question.getEventQuestionKey() : "");
                        if (question != null && !TextUtils.isEmpty(question.getEventQuestionKey())) {
                            jsonObject.put("IsEdit", "1");
                        }
                        jsonObject.put("ClientEventKey", Eventkey);
                        jsonObject.put("EventActivityKey", ActivityKey);
                        jsonObject.put("Question", edit_questionanswer.getText().toString().trim());
                        // Sent as the inverse of isApprovedRequired: true gives 0 and false gives
                        // 1.
                        jsonObject.put("IsApproved", (isApprovedRequired) ? 0 : 1);
                        jsonObject.put("IsPrivate", chk_private.isChecked());
                        jsonObject.put("IsAnonymous", chk_anonymous.isChecked());
                        jsonObject.put("UserProfileKey", (UserProfileKey != null) ? UserProfileKey : "");
                        // Identifies the device by its ANDROID_ID from secure settings.
                        jsonObject.put("DeviceID", Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID));
                        JSONArray jArray = new JSONArray();
                        // A question post always sends an empty Answers array.
                        jsonObject.put("Answers", jArray);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    if (jsonObject.toString() != null) {
                        // The post runs asynchronously, and the dialog stays open until one of the
                        // listener methods runs.
                        new PostQuestionAnswerTask(jsonObject.toString(),
                                new qamodulelistener() {
                                    @Override
                                    public void onSuccess(String result) {
                                        instance_callback.onCallback();
                                        if (dialog != null)
                                            dialog.dismiss();

                                    }

                                    @Override
                                    public void onFailuer(String error) {
                                        // The error text passed in is not shown; the user sees a
                                        // fixed timeout message.
                                        showMessages("Connection time out. Please try again.");
                                        if (dialog != null)
                                            dialog.dismiss();
                                    }
                                }
                        ).execute(ApplicationClass.EventsUrl
                                + String.format("Event/Question/Insert"));
                    }
                } else {
                    // Without a network the dialog stays open and shows a message looked up from
                    // AppResource, falling back to the given defaults.
                    showMessages(AppResource.getValue("APP.NoNetworkTitle",
                            "Alert")
                            + "\n"
                            + AppResource.getValue(
                            "APP.NoNetworkMessage",
                            "No network avalible"));
                }
            }
        });

        btn_cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (dialog != null)
                    dialog.dismiss();
            }
        });

        dialog.show();

    }

    /**
     * Sends the whole question record again with a single entry in Answers; a null Answer posts a
     * new answer with empty answer keys, while a non-null one prefills the text and carries its
     * keys so that answer is edited.
     */
    public void displayPostAnswerDialog(final boolean isApprovedRequired, final String ActivityKey, final String UserProfileKey, final QuastionAnswerClass.QuestionClass question, final QuastionAnswerClass.QuestionClass.AnswersClass Answer) {
        final Dialog dialog = new Dialog(context, R.style.ThemeDialogCustom);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        try {
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        dialog.setContentView(R.layout.layout_answer_post_dialog);
        dialog.setCancelable(false);
        dialog.getWindow().setBackgroundDrawable(
                new ColorDrawable(android.graphics.Color.TRANSPARENT));

        if (ApplicationClass.isTablet) {
            dialog.getWindow().setLayout(560, LinearLayout.LayoutParams.WRAP_CONTENT);
        } else {
            dialog.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        }
        final Button btn_post = (Button) dialog.findViewById(R.id.btn_post);
        final Button btn_cancel = (Button) dialog.findViewById(R.id.btn_cancel);
        final TextView txt_question = (TextView) dialog.findViewById(R.id.txt_question);
        // Question text uses the event theme's item header colour and scrolls inside its own view
        // when it is long.
        Theme thm = Theme.getInstance(context, Eventkey);
        txt_question.setTextColor(thm.getItemHeaderForeColor());
        txt_question.setMovementMethod(new ScrollingMovementMethod());

        final TextView txt_username = (TextView) dialog.findViewById(R.id.txt_username);
        final EditText edit_questionanswer = (EditText) dialog.findViewById(R.id.edit_questionanswer);
        if (Answer != null)
            edit_questionanswer.setText((Answer.getAnswer() != null) ? Answer.getAnswer().trim() : "");

        // Falls back to "Anonymous" when there is no question or its user name is empty.
        if (question != null && !TextUtils.isEmpty(question.getUserName())) {
            txt_username.setText(question.getUserName());
        } else {
            txt_username.setText("Anonymous");
        }
        if (question != null && question.getQuestion() != null) {
            txt_question.setText("Q. " + question.getQuestion().trim());
        }

        edit_questionanswer.setSelection(edit_questionanswer.getText().length());
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                displayKeyboard(edit_questionanswer);
            }
        });

        btn_post.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                if (TextUtils.isEmpty(edit_questionanswer.getText().toString().trim())) {
                    edit_questionanswer.setSelection(0);
                    showMessages("Error\nPlease enter your answer");
                } else if (NetworkCheck
                        .checkNetworkConnection(context)) {
                    JSONObject jsonObject = null;
                    try {
                        jsonObject = new JSONObject();
                        jsonObject.put("EventQuestionKey", (question != null) ? question.getEventQuestionKey() : "");
                        jsonObject.put("ClientEventKey", Eventkey);
                        jsonObject.put("EventActivityKey", ActivityKey);
                        // Question fields come from the question object and cannot be edited here;
                        // privacy flags default to false when question is null.
                        jsonObject.put("Question", (question != null) ? question.getQuestion() : "");
                        jsonObject.put("IsApproved", (isApprovedRequired) ? 0 : 1);
                        jsonObject.put("IsPrivate", (question != null) ? question.isPrivate() : false);
                        jsonObject.put("IsAnonymous", (question != null) ? question.isAnonymous() : false);
                        jsonObject.put("UserProfileKey", (UserProfileKey != null) ? UserProfileKey : "");
                        jsonObject.put("DeviceID", Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID));
                        JSONArray jArray = new JSONArray();
                        // The answer object carries the trimmed answer text along with the
                        // question and answer keys taken from Answer.
                        JSONObject AnsObj = new JSONObject();
                        AnsObj.put("Answer", edit_questionanswer.getText().toString().trim());
                        AnsObj.put("EventQuestionKey", (Answer != null) ? Answer.getEventQuestionKey() : "");
                        AnsObj.put("EventQuestionAnswerKey", (Answer != null) ? Answer.getEventQuestionAnswerKey() : "");
                        jArray.put(AnsObj);
                        jsonObject.put("Answers", jArray);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    if (jsonObject.toString() != null) {
                        new PostQuestionAnswerTask(jsonObject.toString(),
                                new qamodulelistener() {
                                    @Override
                                    public void onSuccess(String result) {
                                        instance_callback.onCallback();
                                        if (dialog != null)
                                            dialog.dismiss();

                                    }

                                    @Override
                                    public void onFailuer(String error) {
                                        showMessages("Connection time out. Please try again.");
                                        if (dialog != null)
                                            dialog.dismiss();
                                    }
                                }
                        ).execute(ApplicationClass.EventsUrl
                                + String.format("Event/Question/Insert"));
                    }
                } else {
                    showMessages(AppResource.getValue("APP.NoNetworkTitle",
                            "Alert")
                            + "\n"
                            + AppResource.getValue(
                            "APP.NoNetworkMessage",
                            "No network avalible"));
                }
            }
        });

        btn_cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (dialog != null)
                    dialog.dismiss();
            }
        });

        dialog.show();
    }

    /**
     * Shows a long toast centred on screen, used for validation, network and failure messages from
     * both dialogs.
     */
    public void showMessages(String Message) {
        Toast tst = Toast.makeText(context, Message,
                Toast.LENGTH_LONG);
        tst.setGravity(Gravity.CENTER_HORIZONTAL
                | Gravity.CENTER_VERTICAL, 0, 0);
        tst.show();
    }
}
