/*
 * Runs a paged quiz for the current event by loading the stored quiz JSON, taking the first
 * survey's questions sorted, and showing one question per page through a new QuizAdapter over a
 * one-element list from Paginator. The adapter flags choices on the same question objects held in
 * ElementsList and reports point deltas to the listener field, which keeps ScoreCount. Next saves
 * the current page's answer to a per-event file before moving on; on the last page it asks for
 * confirmation and posts every selected answer built from ElementsList. Previous steps back, and
 * on page 0 leaves the screen.
 */
package com.raldavan.quiz;

import android.app.Dialog;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.google.gson.GsonBuilder;
import com.raldavan.apptask.PostDataToServerTask;
import com.raldavan.customlisteners.DataResponseListener;
import com.raldavan.raldavan2018.ApplicationClass;
import com.raldavan.raldavan2018.ApplicationResource;
import com.raldavan.raldavan2018.BaseFragment;
import com.raldavan.raldavan2018.R;
import com.raldavan.raldavan2018.writeRegistrationData;
import com.raldavan.models.QuizModel;
import com.raldavan.models.QuizModel.SurveysList.SurveyElementsList;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONObject;

import utils.Client;
import utils.NetworkCheck;
import utils.Theme;

public class QuizFragment extends BaseFragment {
    RecyclerView recycler_quiz;
    /**
     * Serves pages from ElementsList, so it can only be used once that list is loaded and has
     * questions.
     */
    Paginator p = new Paginator();
    Button nextBtn, prevBtn;
    /**
     * Index of the last page, one page per question; four questions give pages 0 to 3.
     */
    private int totalPages = 0;
    private int currentPage = 0;
    String EventKey = null;
    ArrayList<SurveyElementsList> ElementsList = null;
    /**
     * Running score; it changes only by the deltas the adapter sends through the listener below.
     */
    int ScoreCount = 0;
    TextView txt_score = null;
    String PreviousLable = "Previous";
    String NextLable = "Next";
    /**
     * Keys taken from the first survey and the first mapping in the quiz data; they stay null when
     * that data is missing.
     */
    String CSU_ClientSurveyKEY = null;
    String SMA_SurveyMappingKEY = null;
    onQuizItemsActionListeners listeners = new onQuizItemsActionListeners() {
        @Override
        public void getQuizCurrectAnswer(int points) {
            ScoreCount = ScoreCount + points;
        }
    };


    public QuizFragment() {
        // Required empty public constructor
    }

    public static QuizFragment newInstance() {
        return new QuizFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        EventKey = ApplicationClass.getInstance().getCurrentEventKey();
        View quizView = inflater.inflate(R.layout.fragment_quiz, container, false);
        // Called with the event key and the member profile key each time the view is created,
        // before any quiz data is read.
        writeRegistrationData.saveQuizAttemptForEvent(getActivity(), EventKey, writeRegistrationData.checkPreferencesClientRegisterGetMemberProfileKEY(getActivity(), ApplicationClass.ClientKey));
        txt_score = (TextView) quizView.findViewById(R.id.txt_score);
        // When nothing is read here, ElementsList stays null and no page adapter is set.
        StringBuilder QuizesData = NetworkCheck.getStringFromJsonFile(getActivity(), EventKey, "Quizes");
        if (QuizesData != null) {
            QuizModel model = new GsonBuilder().create().fromJson(QuizesData.toString(), QuizModel.class);
            if (model != null) {
                if (model.getMappinglist() != null && model.getMappinglist().size() > 0) {
                    // Only the first mapping and the first survey are used; later entries are
                    // ignored.
                    SMA_SurveyMappingKEY = model.getMappinglist().get(0).getSMA_SurveyMappingKEY();
                }
                ArrayList<QuizModel.SurveysList> surveylist = model.getSurverlist();
                if (surveylist != null && surveylist.size() > 0) {
                    QuizModel.SurveysList SurveyModel = surveylist.get(0);
                    CSU_ClientSurveyKEY = SurveyModel.getCSU_ClientSurveyKEY();
                    ElementsList = SurveyModel.getElementList();
                    // Sorted once in natural order, which fixes the page order for the whole
                    // session.
                    Collections.sort(ElementsList);
                    totalPages = ElementsList.size() - 1;
                }
            }
        }
        recycler_quiz = (RecyclerView) quizView.findViewById(R.id.recycler_quiz);
        nextBtn = (Button) quizView.findViewById(R.id.nextBtn);
        prevBtn = (Button) quizView.findViewById(R.id.prevBtn);
        Theme thm = Theme.getInstance(getActivity(), EventKey);
        nextBtn.setTextColor(thm.getHeaderForeColor());
        prevBtn.setTextColor(thm.getHeaderForeColor());
        // setBackground exists only from API 16, so older devices fall back to
        // setBackgroundDrawable.
        if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
            nextBtn.setBackground(thm.getGradientColorWithRound());
            prevBtn.setBackground(thm.getGradientColorWithRound());
        } else {
            nextBtn.setBackgroundDrawable(thm.getGradientColorWithRound());
            prevBtn.setBackgroundDrawable(thm.getGradientColorWithRound());
        }


        prevBtn.setEnabled(true);
        // Page 0 has no earlier page, so this button is labelled Back and leaves the screen.
        prevBtn.setText("Back");
        recycler_quiz.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Page 0 is read straight from the list, so it is only built when survey data loaded and
        // the list has at least one question.
        if (ElementsList != null && !ElementsList.isEmpty()) {
            recycler_quiz.setAdapter(new QuizAdapter(getActivity(), p.generatePage(currentPage), listeners));
        }
        setQuizScore();
        nextBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // On the last page Next asks for confirmation instead of moving on; the last
                // answer is not written to the file, as the post is built from the in-memory
                // flags.
                if (currentPage == totalPages) {
                    final Dialog dialog = new Dialog(getActivity(), R.style.ThemeDialogCustom);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    try {
                        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    dialog.setContentView(R.layout.dialog_box);
                    dialog.setCancelable(true);
                    Button okButton = (Button) dialog.findViewById(R.id.dialog_ok);
                    okButton.setText("Submit");
                    okButton.requestFocus();
                    Button cancelButton = (Button) dialog.findViewById(R.id.dialog_cancel);
                    cancelButton.setText("Cancel");
                    TextView title = (TextView) dialog.findViewById(R.id.title);
                    TextView message = (TextView) dialog.findViewById(R.id.message);
                    title.setText("Submit Quiz?");
                    message.setText("Do you want to submit quiz?");
                    okButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v1) {
                            // Built from the whole question list before the network check; it is
                            // null when building threw.
                            String postData = buildQuizPostData();
                            if (NetworkCheck.checkNetworkConnection(getActivity())) {
                                new PostDataToServerTask(getActivity(), ApplicationClass.PostQuiz, postData, new DataResponseListener() {
                                    @Override
                                    public void getResponseData(String result) {
                                        // The screen is popped only from the server response
                                        // callback, while the dialog is dismissed straight after
                                        // the post is started.
                                        mainFragmentActivity.popFragments();
                                    }
                                }).execute();
                            } else {
                                ApplicationResource AppRes = ApplicationResource.getInstance(getActivity());
                                showMessage(AppRes.getValue("APP.NoNetworkTitle", "Alert") + "\n" + AppRes.getValue("APP.NoNetworkMessage", "No network avalible"));
                            }
                            if (dialog != null) {
                                dialog.dismiss();
                            }
                        }
                    });
                    cancelButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.cancel();
                        }
                    });

                    if (dialog != null && !getActivity().isFinishing()) {
                        dialog.show();
                    }

                } else {
                    // Saved before currentPage moves, because saveDataToFileSystem reads the
                    // question on the current page.
                    saveDataToFileSystem();
                    // The unary plus has no effect; this moves to the next page.
                    currentPage = +currentPage + 1;
                    recycler_quiz.setAdapter(new QuizAdapter(getActivity(), p.generatePage(currentPage), listeners));
                    toggleButtons();
                }
                setQuizScore();
            }
        });

        prevBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Going back writes nothing; the question objects keep their flags, so the earlier
                // page is rebuilt from them and shows locked when answered.
                if (currentPage == 0) {
                    mainFragmentActivity.popFragments();
                } else {
                    currentPage = currentPage - 1;
                    recycler_quiz.setAdapter(new QuizAdapter(getActivity(), p.generatePage(currentPage), listeners));
                    toggleButtons();
                }
            }
        });
        return quizView;
    }

    public void setQuizScore() {
        // The label is refreshed when the view is created, after each Next press and on reaching
        // the last page, not on every pick.
        txt_score.setText("Your total score is " + ScoreCount);
    }

    /**
     * Keeps one JSON object in filesDir/EventKey/quizdata.json that maps the survey key to an
     * array of records with QuestionKey and AnswerKey. Any failure, including a missing event
     * folder for createNewFile, is only logged.
     */
    public void saveDataToFileSystem() {
        try {
            FileOutputStream fileOutputStream;
            File file = new File(getActivity().getFilesDir().getAbsolutePath() + "/" + EventKey + "/quizdata.json");
            if (!file.exists()) {
                file.createNewFile();
            }

            JSONObject jobj = new JSONObject();
            JSONArray jrray = new JSONArray();
            StringBuilder sb = NetworkCheck.getStringFromJsonFile(getActivity(), EventKey, "quizdata");
            // Must run before currentPage changes, since it takes the page's single question.
            SurveyElementsList elementsList = p.generatePage(currentPage).get(0);
            // With no stored text, a new one-record array is started.
            if (sb == null || sb.toString().length() <= 0) {
                JSONObject data = new JSONObject();
                data.put("QuestionKey", elementsList.getSEL_SurveyElementKEY());
                for (QuizModel.SurveysList.SurveyElementsList.ElementsList option : elementsList.getLists()) {
                    if (option.isSelected()) {
                        data.put("AnswerKey", option.getSEI_SurveyElementItemKEY());
                        // When no option is selected, the record holds only QuestionKey.
                        break;
                    }
                }
                jrray.put(jrray.length(), data);
            } else {
                if (CSU_ClientSurveyKEY != null) {
                    jobj = new JSONObject(sb.toString());
                    jrray = jobj.getJSONArray(CSU_ClientSurveyKEY);
                    // Each question is stored only once
                    boolean isSaved = false;
                    for (int i = 0; i < jrray.length(); i++) {
                        // Keys match regardless of letter case, and a matching record is left as
                        // it was.
                        if (jrray.getJSONObject(i).getString("QuestionKey").equalsIgnoreCase(elementsList.getSEL_SurveyElementKEY())) {
                            isSaved = true;
                            break;
                        }
                    }
                    if (!isSaved) {
                        JSONObject data = new JSONObject();
                        data.put("QuestionKey", elementsList.getSEL_SurveyElementKEY());
                        for (QuizModel.SurveysList.SurveyElementsList.ElementsList option : elementsList.getLists()) {
                            if (option.isSelected()) {
                                data.put("AnswerKey", option.getSEI_SurveyElementItemKEY());
                                break;
                            }
                        }
                        jrray.put(jrray.length(), data);
                    }
                }
            }
            jobj.put(CSU_ClientSurveyKEY, jrray);
            // Opened with append off, so the whole object replaces the file contents each time.
            fileOutputStream = new FileOutputStream(file, false);
            fileOutputStream.write(jobj.toString().getBytes());
            fileOutputStream.flush();
            fileOutputStream.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the JSON text for the quiz post, or null when any step throws, because the catch
     * discards the error.
     */
    public String buildQuizPostData() {
        String s = null;
        try {

            JSONObject parent = new JSONObject();

           /*
            *          DeviceID
            */

            String device_id = android.provider.Settings.Secure.getString(getActivity().getBaseContext().getContentResolver(), android.provider.Settings.Secure.ANDROID_ID);
            // The device identifier is the platform's ANDROID_ID setting.
            parent.put("DeviceID", device_id);

            JSONArray Elements = new JSONArray();
            // Walks every question, not just visited pages, and reads the in-memory selection
            // flags.
            for (SurveyElementsList element : ElementsList) {
                JSONObject answerElement = new JSONObject();

                // Only the first selected answer of each question is sent
                if (element.getLists() != null) {
                    for (QuizModel.SurveysList.SurveyElementsList.ElementsList item : element.getLists()) {
                        if (item.isSelected()) {
                            answerElement.put("SurveyElementItemKey", item.getSEI_SurveyElementItemKEY());
                            answerElement.put("SurveyElementKey", element.getSEL_SurveyElementKEY());
                            answerElement.put("SurveyElementMatrixColumnKey", null);
                            answerElement.put("SurveyElementMatrixRowKey", null);
                            answerElement.put("SurveyElementTextValue", item.getSEI_Label());
                            answerElement.put("SurveyElementTypeName", element.getLSE_SurveyElementTypeName());
                            Elements.put(answerElement);
                            break;
                        }
                    }
                }

                // Client details are fetched and the keys below are put on each pass of the loop;
                // put replaces an existing key, so parent ends with one value per key, and with no
                // questions it holds only DeviceID.
                Client Cl = writeRegistrationData.getClientInfo(getActivity(), ApplicationClass.ClientKey);
                String SurveyorEmail = null;
                String SurveyorName = null;
                String SurveyorOrg = null;
                String SurveyorTitle = null;
                if (Cl != null) {
                    try {
                        SurveyorEmail = Cl.getSenderEmail();
                        SurveyorName = Cl.getSenderName();
                        SurveyorOrg = Cl.getSenderCompany();
                        SurveyorTitle = Cl.getTitle();
                    } catch (Exception e) {
                        e.printStackTrace();

                    }
                }

                parent.put("Elements", Elements);
                parent.put("SurveyMappingKEY", SMA_SurveyMappingKEY);
                // Missing client details are sent as empty strings, not left out.
                if (SurveyorEmail == null)
                    SurveyorEmail = "";

                parent.put("UserEmail", SurveyorEmail);
                if (SurveyorName == null)
                    SurveyorName = "";
                parent.put("UserName", SurveyorName);
                if (SurveyorOrg == null)
                    SurveyorOrg = "";
                parent.put("UserOrganization", SurveyorOrg);
                if (SurveyorTitle == null)
                    SurveyorTitle = "";
                parent.put("UserTitle", SurveyorTitle);

                parent.put("ClientKey", ApplicationClass.ClientKey);
                parent.put("SyncFlag", false);

                if (writeRegistrationData.checkPreferencesClientRegister(getActivity(), ApplicationClass.ClientKey)) {
                    // UserProfileKey is added only when the client is registered.
                    parent.put("UserProfileKey", writeRegistrationData.checkPreferencesClientRegisterGetMemberProfileKEY(getActivity(), ApplicationClass.ClientKey));
                }
            }
            s = parent.toString();

        } catch (Exception e) {

        }
        return s;
    }


    /**
     * Resets both labels, then relabels by position: with 3 questions, page 0 shows Back and Next,
     * page 1 Previous and Next, and page 2 Previous and Submit. Both buttons stay enabled on every
     * branch.
     */
    private void toggleButtons() {
        prevBtn.setText(PreviousLable);
        nextBtn.setText(NextLable);
        if (currentPage == totalPages) {
            nextBtn.setEnabled(true);
            nextBtn.setText("Submit");
            setQuizScore();
            prevBtn.setEnabled(true);
        } else if (currentPage == 0) {
            prevBtn.setEnabled(true);
            prevBtn.setText("Back");
            nextBtn.setEnabled(true);
        } else if (currentPage >= 1 && currentPage <= totalPages) {
            nextBtn.setEnabled(true);
            prevBtn.setEnabled(true);
        }
    }

    public class Paginator {
        /**
         * The parameter shadows the fragment's currentPage field. Returns a new list holding just
         * the question at that index, so an index outside 0 to totalPages throws; the element is
         * the shared object, so flags set by the adapter land in ElementsList.
         */
        public ArrayList<SurveyElementsList> generatePage(int currentPage) {
            ArrayList<SurveyElementsList> pageData = new ArrayList<>();
            pageData.add(ElementsList.get(currentPage));
            return pageData;
        }
    }
}
