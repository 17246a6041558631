/*
 * Shows the list of polls for the current event, downloaded from the URL passed in the fragment
 * arguments, and opens the chosen poll. onCreateView checks the network and starts
 * PollQuestionAsyncTask. Its background step parses the JSON into PollList, which holds the
 * visible rows, and listmap, which holds each survey's sorted questions keyed by survey key.
 * onPostExecute then binds PollList to the ListView. A click finds the survey's questions in
 * listmap and pushes PollAnswerActivity when there is one question, or PollingActivity when there
 * are several. The inflated view is cached and the instance is retained, so this work runs once
 * per fragment.
 */
package com.raldavan.polls;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.raldavan.raldavan2018.ApplicationClass;
import com.raldavan.raldavan2018.ApplicationResource;
import com.raldavan.raldavan2018.BaseFragment;
import com.raldavan.raldavan2018.R;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import utils.NetworkCheck;
import utils.Theme;

public class PollType extends BaseFragment {
	/**
	 * Inflated once in onCreateView and reused on later calls, which is why onDestroyView detaches
	 * it from its old parent.
	 */
	View pollTypeView;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		// Retaining the instance keeps the cached view, PollList and listmap across activity
		// recreation.
		super.onActivityCreated(savedInstanceState);
		setRetainInstance(true);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// The cached view is returned again by onCreateView, and Android refuses to add a View
		// that still has a parent to another ViewGroup, so it is removed from the old container
		// here.
		if (pollTypeView.getParent() != null) {
			((ViewGroup) pollTypeView.getParent())
					.removeView(pollTypeView);
		}
	}

	@Override
	public void onDetach() {
		super.onDetach();
		try {
			// Uses reflection to set the support Fragment's private mChildFragmentManager field to
			// null on detach. If the field does not exist or cannot be written, detaching fails
			// with a RuntimeException.
			Field childFragmentManager = Fragment.class
					.getDeclaredField("mChildFragmentManager");
			childFragmentManager.setAccessible(true);
			childFragmentManager.set(this, null);

		} catch (NoSuchFieldException e) {
			throw new RuntimeException(e);
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
	}

	String EventKey = null;
	ProgressDialog pd = null;

	// Question detailList array
	ArrayList<PollQuestion> pollquestion = null;

	/**
	 * Rows shown in the list, in the order of the Surveys array; null until the background task
	 * reaches the Surveys section.
	 */
	ArrayList<PollType.Polls> PollList = null;

	/**
	 * Survey key to that survey's sorted questions. It is filled on the background thread and read
	 * by the click handler only after onPostExecute has run.
	 */
	Map<String, ArrayList<PollQuestion>> listmap = new HashMap<String, ArrayList<PollQuestion>>();

	ApplicationResource AppResource = null;
	Theme thm = null;
	String headerLabel = "";
	boolean FromMenu = false;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Everything below runs only on the first call; later calls just reset the header and
		// return the cached view.
		if (pollTypeView == null) {
			pollTypeView = inflater.inflate(R.layout.survey_type_list, null);
			
			AppResource = ApplicationResource
					.getInstance(getActivity());
			EventKey = ((ApplicationClass) getActivity().getApplication())
					.getCurrentEventKey();
			pd = new ProgressDialog(getActivity(),
					(ProgressDialog.THEME_HOLO_LIGHT));
			headerLabel = getArguments().getString("Name");
			thm = Theme.getInstance(getActivity(), EventKey);
			LinearLayout inner_content = (LinearLayout) pollTypeView
					.findViewById(R.id.inner_content);
			inner_content.setBackgroundColor(thm.getPageBackColor());

			boolean networkAvailable = NetworkCheck
					.checkNetworkConnection(getActivity());
			boolean networkAvailableWithWifi = NetworkCheck
					.checkNetworkConnectionWithWifi(getActivity());
			// Without a connection, or with a connection that fails the Wi-Fi check, a message is
			// shown and no download starts, so the list stays empty.
			if (!networkAvailable) {
				showMessage(AppResource.getValue(
						"APP.NoNetworkMessage",
						"No network avalible"));

			} else {

				if (networkAvailableWithWifi) {
					// The poll source URL comes from the caller's arguments, as does the header
					// text taken from "Name" above.
					String Url = getArguments().getString("URL");					
					PollQuestionAsyncTask polltask = new PollQuestionAsyncTask(
							getActivity(), EventKey, Url);
							polltask.execute();
				} 
				else {
					showMessage(AppResource.getValue(
							"APP.NoNetworkMessage",
							"No network avalible"));

				}

			}

		}
		mainFragmentActivity.setHeaderLabel(headerLabel);
		return pollTypeView;
	}
	/**
	 * One list row: the survey's display name (filled from CSU_Name) and its client survey key,
	 * which the click handler uses to look up listmap.
	 */
	class Polls {
		String type = null;
		String CSU_ClientSurveyKEY = null;

		public Polls(String type, String CSU_ClientSurveyKEY) {
			this.type = type;
			this.CSU_ClientSurveyKEY = CSU_ClientSurveyKEY;
		}

		public String getCSU_ClientSurveyKEY() {
			return CSU_ClientSurveyKEY;
		}

		public void setCSU_ClientSurveyKEY(String cSU_ClientSurveyKEY) {
			CSU_ClientSurveyKEY = cSU_ClientSurveyKEY;
		}

		public String getType() {
			return type;
		}

		public void setType(String type) {
			this.type = type;
		}

	}

	/**
	 * Binds Polls rows using the view-holder pattern: a row view and its holder are created only
	 * when no recycled view is offered.
	 */
	class PollingAdapter extends ArrayAdapter<PollType.Polls> {
		Context context = null;
		ArrayList<PollType.Polls> objects = null;

		public PollingAdapter(Context context,
				ArrayList<PollType.Polls> objects) {
			super(context, R.layout.activity_poll_questions, objects);
			this.context = context;
			this.objects = objects;
		}

		class PollHolder {
			
			TextView question;
			TextView pollKey;
			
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
				// The text colour is set only when the row is inflated, because recycled rows keep
				// it.
				holder.question.setTextColor(thm.getItemHeaderForeColor());
				// The survey key is put into a second TextView of the row alongside the name.
				holder.pollKey = (TextView) pollquestionView.findViewById(R.id.pollKey);			

				pollquestionView.setTag(holder);
			} else {

				holder = (PollHolder) pollquestionView.getTag();
			}
			holder.question.setText(objects.get(position).getType());
			holder.pollKey.setText(objects.get(position).getCSU_ClientSurveyKEY());

			return pollquestionView;
		}

	}


	/**
	 * Downloads and parses the polls off the UI thread. It fills the outer fragment's PollList and
	 * listmap, and the progress dialog is shown before the download and dismissed after it.
	 */
	class PollQuestionAsyncTask extends AsyncTask<Void, Void, Void> {
		Context c = null;
		String Eventkey = null;
		String Url = null;

		public PollQuestionAsyncTask(Context c, String Eventkey, String Url) {
			super();
			this.c = c;
			this.Eventkey = Eventkey;
			this.Url = Url;

		}

		@Override
		protected Void doInBackground(Void... params) {
			try {
				URL url = new URL(Url);
				HttpURLConnection c = (HttpURLConnection) url.openConnection();
				c.setRequestMethod("GET");
				c.setRequestProperty("Content-length", "0");
				c.setUseCaches(false);
				c.setAllowUserInteraction(false);
				// Connecting and reading each time out after 5 seconds; a timeout throws and is
				// swallowed by the outer catch, leaving PollList null.
				c.setConnectTimeout(5000);
				c.setReadTimeout(5000);
				c.connect();
				int status = c.getResponseCode();

				StringBuilder UpdateEvetdata = new StringBuilder();
				// The body is read only for 200 or 201; any other status leaves the builder empty
				// before the nullCheck.
				switch (status) {
				case HttpURLConnection.HTTP_OK:
				case HttpURLConnection.HTTP_CREATED:
					BufferedReader br = new BufferedReader(
							new InputStreamReader(c.getInputStream()));
					String line;
					while ((line = br.readLine()) != null) {
						UpdateEvetdata.append(line);
					}
				}
				Log.i("Question list===", UpdateEvetdata.toString());
				if (NetworkCheck.nullCheck(UpdateEvetdata.toString())) {
					JSONObject SurveyspollObject = new JSONObject(
							UpdateEvetdata.toString());
					JSONArray SurveyMappingArray = SurveyspollObject
							.getJSONArray("Mappings");

					String SMA_SurveyMappingKEY = null;
					ArrayList<PollQuestion> MapObject = new ArrayList<PollQuestion>();
					// Each question later receives SMA_SurveyMappingKEY as it stands after this
					// loop, which is the key of the last Mappings entry (null if the array is
					// empty), and every question shares the same MapObject list.
					for (int i = 0; i < SurveyMappingArray.length(); i++) {

						SMA_SurveyMappingKEY = SurveyMappingArray
								.getJSONObject(i).getString(
										"SMA_SurveyMappingKEY");
						String SMA_ClientSurveyKEY = SurveyMappingArray
								.getJSONObject(i).getString(
										"SMA_ClientSurveyKEY");

						MapObject.add(new PollQuestion(SMA_SurveyMappingKEY,
								SMA_ClientSurveyKEY));
					}

					JSONArray SurveyspollArray = SurveyspollObject
							.getJSONArray("Surveys");
					// PollList is created before the surveys are read, so an exception partway
					// through leaves rows for the surveys already handled.
					PollList = new ArrayList<PollType.Polls>();

					for (int j = 0; j < SurveyspollArray.length(); j++) {
						JSONObject SurveyElements = SurveyspollArray
								.getJSONObject(j);
						pollquestion = new ArrayList<PollQuestion>();
						String CSU_Title = SurveyElements.getString("CSU_Title");
						String CSU_ClientSurveyKEY = SurveyElements
								.getString("CSU_ClientSurveyKEY");
						String CSU_SubmitText = SurveyElements.getString("CSU_SubmitText");
						String CSU_ViewResultText = SurveyElements.getString("CSU_ViewResultText");
						
						String StartDateTimeUTC = SurveyElements.getString("StartDateTimeUTC");
						String EndDateTimeUTC = SurveyElements.getString("EndDateTimeUTC");

						String SurveyClosedMessage = "";
						String PreSurveyMessage = "";
						// Optional messages default to "" when absent or JSON null, and are
						// trimmed otherwise.
						if(!SurveyElements.isNull("SurveyClosedMessage")) { 
							if(SurveyElements.getString("SurveyClosedMessage") != null) { 
								SurveyClosedMessage = SurveyElements.getString("SurveyClosedMessage").trim();
							}
						}
						
						if(!SurveyElements.isNull("PreSurveyMessage")) { 
							if(SurveyElements.getString("PreSurveyMessage") != null) { 
								PreSurveyMessage = SurveyElements.getString("PreSurveyMessage").trim();
							}
						}
						
						// ShowResults defaults to true when the field is missing or null; false
						// enables the already-voted check on click.
						boolean ShowResults = true;
						
						if(!SurveyElements.isNull("ShowResults")) { 
							ShowResults = SurveyElements.getBoolean("ShowResults");
						}

						
						// The row is added before the survey's elements are parsed. If parsing an
						// element throws, this row stays in PollList but its survey gets no
						// listmap entry.
						PollList.add(new Polls(
								SurveyElements.getString("CSU_Name"),
								SurveyElements.getString("CSU_ClientSurveyKEY")));
						
						JSONArray SurveyElementsArray = SurveyElements
								.getJSONArray("SurveyElements");
						for (int i = 0; i < SurveyElementsArray.length(); i++) {
							JSONObject SurveyElementsObject = SurveyElementsArray
									.getJSONObject(i);
							JSONArray ElementItemsArrayofAnswer = SurveyElementsObject
									.getJSONArray("ElementItems");
							ArrayList<PollQuestion> AnswerObject = new ArrayList<PollQuestion>();
							String SEI_Label = "";
							String SEI_SurveyElementItemKEY = "";
							String SEI_SurveyElementKEY = "";
							int SEI_SortOrder = 0;

							for (int k = 0; k < ElementItemsArrayofAnswer
									.length(); k++) {
								JSONObject ElementItemsObject = ElementItemsArrayofAnswer
										.getJSONObject(k);

								SEI_Label = ElementItemsObject
										.getString("SEI_Label");
								// Sort orders arrive as strings and are parsed; a non-numeric
								// value throws NumberFormatException, which ends the whole parse.
								SEI_SortOrder = Integer
										.parseInt(ElementItemsObject
												.getString("SEI_SortOrder"));

								SEI_SurveyElementItemKEY = ElementItemsObject
										.getString("SEI_SurveyElementItemKEY");
								SEI_SurveyElementKEY = ElementItemsObject
										.getString("SEI_SurveyElementKEY");

								AnswerObject
										.add(new PollQuestion(SEI_Label,
												SEI_SortOrder,
												SEI_SurveyElementItemKEY,
												SEI_SurveyElementKEY));

							}
							String SEL_LabelQuestion = SurveyElementsObject
									.getString("SEL_Label");
							String SEL_SurveyElementKEY = SurveyElementsObject
									.getString("SEL_SurveyElementKEY");
							String LSE_SurveyElementTypeName = SurveyElementsObject
									.getString("LSE_SurveyElementTypeName");
							int SEL_SortOrder = Integer
									.parseInt(SurveyElementsObject
											.getString("SEL_SortOrder"));

							pollquestion.add(new PollQuestion(
									SEL_LabelQuestion, SEL_SurveyElementKEY,
									LSE_SurveyElementTypeName, AnswerObject,
									SMA_SurveyMappingKEY, CSU_Title,
									MapObject,
									CSU_ClientSurveyKEY,SEL_SortOrder,CSU_SubmitText,CSU_ViewResultText,StartDateTimeUTC,EndDateTimeUTC, 
									ShowResults, SurveyClosedMessage, PreSurveyMessage));
						}
						// Sorted by PollQuestion's natural ordering. A repeated
						// CSU_ClientSurveyKEY replaces the earlier survey's list in the map.
						Collections.sort(pollquestion);
						listmap.put(CSU_ClientSurveyKEY, pollquestion);

					}
				}

			} catch (Exception e) {
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			// Runs on the UI thread after the download, whether or not it succeeded.
			if (pd.isShowing()) {
				pd.dismiss();
			}
			try {
			 // A null or empty PollList, from a network failure, a non-OK status, bad JSON or no
			 // surveys, falls to the "not currently setup" dialog below.
			 if (PollList != null && PollList.size() != 0) {
				ListView PollTypeList = (ListView) pollTypeView
						.findViewById(R.id.SurveyTypeList);		
			
				PollTypeList.setAdapter(new PollingAdapter(c, PollList));
				PollTypeList
						.setOnItemClickListener(new AdapterView.OnItemClickListener() {
							@Override
							public void onItemClick(
									AdapterView<?> parent,
									View view, int position,
									long id) {
								String pollKey = PollList.get(position).getCSU_ClientSurveyKEY();
								
								// The key is matched without regard to case, and the loop stops at
								// the first match. A survey without a listmap entry makes the
								// click do nothing.
								for (Map.Entry<String, ArrayList<PollQuestion>> entry : listmap.entrySet()) {
									String key = entry.getKey();
									if(key.equalsIgnoreCase(pollKey)) {								
										ArrayList<PollQuestion> pollquestion = entry.getValue();									
										// A single-question survey goes straight to the answer
										// screen; an empty list matches neither branch and nothing
										// opens.
										if(pollquestion.size() == 1 && pollquestion != null) {
											String AnswerType = pollquestion.get(0).
													getLSE_SurveyElementTypeName();
											String QuestionKey = pollquestion.get(0).getQuestionKey();
											
											boolean isShowDialog = false;
											boolean ShowResults = pollquestion.get(0).isShowResults();
											
											// Results hidden: block a second vote if this question was already posted
											if(!ShowResults) {
												// PostedPoll.json lives in an event-specific folder
												// under the app's files directory, for example
												// filesDir/E1/PostedPoll.json when EventKey is "E1".
												String path = getActivity().getFilesDir().toString() +"/"+ EventKey;													
												File PollFile = new File(path, "PostedPoll.json");
												if(PollFile.exists()) {										
													StringBuilder PostedpollData = NetworkCheck.getStringFromJsonFile(getActivity(), EventKey, "PostedPoll");
													
													try {
														JSONObject Jobject = new JSONObject(PostedpollData.toString());
														JSONArray jsArray = Jobject.optJSONArray("PollElements");
														
														for (int i = 0; i < jsArray.length(); i++) {
															// A vote counts as already posted only when both the
															// mapping key equals this fragment's ActivityKey
															// argument and the element key equals the question's
															// key.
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
												showDialogForPoll("You already voted for this "+headerLabel+", "+headerLabel+" result will be available later.  Please wait for announcement.", thm);
											}
											else {											
												Fragment fragment = new PollAnswerActivity();
												Bundle extras = new Bundle();
												extras.putString("AnswerType", AnswerType);
												extras.putString("QuestionKey", QuestionKey);	
												extras.putString("ActivityKey", getArguments().getString("ActivityKey"));
												// The whole question list is passed, wrapped in one
												// serializable PollQuestion, along with the key of
												// the chosen question.
												extras.putSerializable("ListOfQuestionAnswer", new PollQuestion(pollquestion));
												extras.putBoolean("FromMenu", getArguments().getBoolean("FromMenu"));
												extras.putString(
														"Name",
														headerLabel);
												fragment.setArguments(extras);
												mainFragmentActivity.pushFragments(fragment, true, true, false);							
											}
										}
										else if(pollquestion.size() > 1 && pollquestion != null) {										
											// With several questions, the list screen
											// PollingActivity is opened so the user can pick one.
											Fragment fragment = new PollingActivity();
											Bundle extras = new Bundle();	
											extras.putString("ActivityKey", getArguments().getString("ActivityKey"));										
											extras.putSerializable("ListOfQuestionAnswer", new PollQuestion(pollquestion));						    		   
											extras.putString(
													"Name",
													headerLabel);
											extras.putBoolean("FromMenu", getArguments().getBoolean("FromMenu"));
											fragment.setArguments(extras);
											mainFragmentActivity.pushFragments(
													fragment, true, true, false);
										}
										break;
									}
								}													
							}
						});
				
			 }
			 else {
					// Empty-content dialog: the title and cancel button are hidden, leaving only
					// the message and an OK button that dismisses it.
					final Dialog dialog = new Dialog(getActivity(),R.style.ThemeDialogCustom);
					dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);		
					try {
						dialog.getWindow().setBackgroundDrawableResource( android.R.color.transparent );
					}
					catch(Exception e) {
						e.printStackTrace();
					}				
					dialog.setContentView(R.layout.dialog_box);
	                dialog.setCancelable(true);
	                
	                Button okButton = (Button) dialog.findViewById(R.id.dialog_ok);        
	               
	                
	                    okButton.setText("OK");
	               
	                okButton.requestFocus();
	                Button cancelButton = (Button) dialog.findViewById(R.id.dialog_cancel);
	                okButton.setTextColor(thm.getHeaderBackColor());
	                cancelButton.setVisibility(View.GONE);
	                TextView title = (TextView) dialog.findViewById(R.id.title);
	                TextView message = (TextView) dialog.findViewById(R.id.message);
	                  
	                   
	                    title.setVisibility(View.GONE);
	            					
	                    message.setText("This feature is not currently setup or has no content. Please check later.");
	               
	            
	                okButton.setOnClickListener(new View.OnClickListener() {
	
	                    @Override
	                    public void onClick(View v) {                    
	                        dialog.dismiss();
	                       
	                    }
	                });
	                dialog.show();
			 }
			}
			 catch(Exception e) {
				 
			 }
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Shown on the UI thread before doInBackground starts.
			pd.setMessage("Please wait....");
			pd.show();
		}
	}

}
