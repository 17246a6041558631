/*
 * Lists the questions of one survey, received from PollType as a serialized PollQuestion that
 * wraps the question list, and opens the answer screen for the tapped question. The header is the
 * first question's CSU_Title unless a non-empty "MenuName" argument replaces it. When the question
 * hides its results and the event's PostedPoll.json already records a vote for it under this
 * ActivityKey, a dialog is shown instead of the answer screen. Unlike PollType, the view is
 * rebuilt on every onCreateView.
 */
package com.raldavan.polls;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.raldavan.raldavan2018.ApplicationClass;
import com.raldavan.raldavan2018.BaseFragment;
import com.raldavan.raldavan2018.R;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import utils.NetworkCheck;
import utils.Theme;

public class PollingActivity extends BaseFragment {
	View pollingActivityView;
	String Eventkey = null;

	// Question detailList array
	ArrayList<PollQuestion> PollQuestionlist = null;
	String ActivityKey = null;
	String headerLabel;
	Theme thm = null;

	

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		pollingActivityView = inflater.inflate(
				R.layout.activity_poll_all_questions, null);	
		Eventkey = ((ApplicationClass) getActivity().getApplication())
				.getCurrentEventKey();
		
		ActivityKey = getArguments().getString("ActivityKey");
		
		PollQuestion ListOfQuestionAnswer = (PollQuestion) getArguments()
				.getSerializable("ListOfQuestionAnswer");
		// The list must contain at least one question, because get(0) below reads the header from
		// it.
		PollQuestionlist = ListOfQuestionAnswer.getPollquestion();
		thm = Theme.getInstance(getActivity(), Eventkey);
		LinearLayout inner_content = (LinearLayout) pollingActivityView
				.findViewById(R.id.inner_content);
		inner_content.setBackgroundColor(thm.getPageBackColor());
		headerLabel = PollQuestionlist.get(0).getCSU_Title();
		try {
			// A non-empty "MenuName" argument overrides the survey title as the header.
			if (!TextUtils.isEmpty(getArguments().getString("MenuName"))) {
				headerLabel = getArguments().getString("MenuName");
				mainFragmentActivity.setHeaderLabel(headerLabel);

			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		mainFragmentActivity.setHeaderLabel(headerLabel);
		ListView poll_question_list = (ListView) pollingActivityView
				.findViewById(R.id.poll_question_list);
		
		PollingAdapter polladapter = new PollingAdapter(getActivity(),
				PollQuestionlist);
		poll_question_list.setAdapter(polladapter);
		poll_question_list
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						Fragment fragment = null;
						String AnswerType = PollQuestionlist.get(position)
								.getLSE_SurveyElementTypeName();
						
						String QuestionKey = PollQuestionlist.get(position)
								.getQuestionKey();		
						
						boolean isShowDialog = false;
						boolean ShowResults = PollQuestionlist.get(position).isShowResults();
						
						// Results hidden: block a second vote if this question was already posted
						if(!ShowResults) {
							// Same posted-vote check as in PollType: the event's PostedPoll.json
							// is searched for an entry whose mapping key equals ActivityKey and
							// whose element key equals the tapped question's key.
							String path = getActivity().getFilesDir().toString() +"/"+ Eventkey;													
							File PollFile = new File(path, "PostedPoll.json");
							if(PollFile.exists()) {										
								StringBuilder PostedpollData = NetworkCheck.getStringFromJsonFile(getActivity(), Eventkey, "PostedPoll");
								
								try {
									JSONObject Jobject = new JSONObject(PostedpollData.toString());
									JSONArray jsArray = Jobject.optJSONArray("PollElements");
									
									for (int i = 0; i < jsArray.length(); i++) {
										if(jsArray.getJSONObject(i).getString("SMA_MappingElementKEY").equals(getArguments().getString("ActivityKey"))) {
											if(jsArray.getJSONObject(i).getString("SEL_SurveyElementKEY").equals(QuestionKey)) {
												isShowDialog = true;
												break;
											}
										}
									}
								} catch (JSONException e) {
									e.printStackTrace();
								}
							}
						}
						
						if(isShowDialog) {
							// The dialog text uses the "Name" argument rather than headerLabel, so
							// a MenuName override does not appear here.
							showDialogForPoll("You already voted for this "+getArguments().getString("Name")+", "+getArguments().getString("Name")+" result will be available later.  Please wait for announcement.", thm);
						}
						else {	
							fragment = new PollAnswerActivity();
							Bundle extras = new Bundle();
						extras.putString("AnswerType", AnswerType);
						extras.putString("ActivityKey", ActivityKey);
						extras.putString("QuestionKey", QuestionKey);
						extras.putString("Name",
								getArguments().getString("Name"));
						// The answer screen receives the full question list plus QuestionKey and
						// AnswerType for the tapped question, not just the one question.
						extras.putSerializable("ListOfQuestionAnswer",
								new PollQuestion(PollQuestionlist));
						extras.putBoolean("FromMenu", getArguments().getBoolean("FromMenu"));
						fragment.setArguments(extras);
						mainFragmentActivity.pushFragments(fragment, true,
								true, false);
						}
					}
				});

		return pollingActivityView;
	}

	/**
	 * Shows each question's text using the view-holder pattern; the themed text colour is applied
	 * only when a row is first inflated.
	 */
	class PollingAdapter extends ArrayAdapter<PollQuestion> {
		Context context = null;
		ArrayList<PollQuestion> objects = null;

		public PollingAdapter(Context context, ArrayList<PollQuestion> objects) {

			super(context, R.layout.activity_poll_questions, objects);
			this.context = context;
			this.objects = objects;

		}

		class PollHolder {
			TextView question;
		}

		@Override
		public View getView(int position, View pollquestionView,
				ViewGroup parent) {
			PollHolder holder;
			if (pollquestionView == null) {
				pollquestionView = getActivity().getLayoutInflater().inflate(
						R.layout.activity_poll_questions, null);

				holder = new PollHolder();
				holder.question = (TextView) pollquestionView
						.findViewById(R.id.question);
				holder.question.setTextColor(thm.getItemHeaderForeColor());
				

				pollquestionView.setTag(holder);
			} else {

				holder = (PollHolder) pollquestionView.getTag();

			}
			holder.question.setText(objects.get(position).getQuestion());

			return pollquestionView;
		}

	}

}
