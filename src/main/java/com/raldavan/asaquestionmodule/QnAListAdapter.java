/*
 * Binds a list of questions, each with its answers, to list rows for an event's Q&A screen, and
 * shows controls by role. Moderators get approve, reply, edit and delete on questions, plus edit
 * and delete on answers; other users get edit and delete only on questions whose profile key
 * matches their own. getView fills a recycled row holder, builds answer views afresh on each call,
 * and wires click handlers that either push a QADialogFragment or confirm through showDialog,
 * which posts JSON to the events service. Both paths end by calling the fragment's getQAdata to
 * reload. getCurrentdate and getTimeDiff share the df formatter to turn stored UTC strings into
 * relative labels, so df's zone must be back at the default before any parse.
 */
package com.raldavan.asaquestionmodule;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raldavan.raldavan2018.ApplicationClass;
import com.raldavan.raldavan2018.MainFragmentsContainerActivity;
import com.raldavan.raldavan2018.R;
import com.raldavan.raldavan2018.writeRegistrationData;
import com.raldavan.models.QuastionAnswerClass.QuestionClass;
import com.raldavan.models.QuastionAnswerClass.QuestionClass.AnswersClass;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import utils.NetworkCheck;
import utils.Theme;

public class QnAListAdapter extends BaseAdapter
{

	/**
	 * Backing list, read by row position in getCount, getView and every click handler; handlers
	 * capture the position, not the item, so they read QAList when clicked.
	 */
	ArrayList<QuestionClass> QAList = null;
	String Eventkey = null;
	Theme thm=null;
	/**
	 * The moderator flag drives which controls each row shows; the approval flag is only forwarded
	 * to QADialogFragment.
	 */
	boolean ApprovalRequiredForQuestionDisplay =false, isModeratorLogedIn =false;
	/**
	 * Stays null when the client is not registered, and then non-moderators see no edit or delete
	 * on any question.
	 */
	String UserProfilekey = null;
	LayoutInflater inflater = null;
	/**
	 * Goes up once per answer view built, across all getView calls, and is not reset between them;
	 * each value keys one answer's text in mCollapsedStatus, so answer keys are zero or more.
	 */
	int cnt = 0;
	/**
	 * cntp increases once per getView call, not per position. Question rows are keyed in
	 * mCollapsedStatus by a negative value derived from their position instead.
	 */
	int cntp = 0;
	/**
	 * Shared by every parse and format of stored times; kk is the 1 to 24 hour field.
	 */
	SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd kk:mm:ss");
	/**
	 * Shared by every ExpandableTextView in the list, each of which is given its own key into it.
	 */
	private final SparseBooleanArray mCollapsedStatus;
	QuestionAnswerFragment fragment;

	/**
	 * Needs the application to have a current event key, since the theme and every request body
	 * use it; the inflater comes from the application context.
	 */
	public QnAListAdapter(ArrayList<QuestionClass> qAList, boolean isModerator, boolean ApprovalRequired, QuestionAnswerFragment fragment) {
		super();
		QAList = qAList;
		isModeratorLogedIn = isModerator;
		ApprovalRequiredForQuestionDisplay = ApprovalRequired;

		mCollapsedStatus = new SparseBooleanArray();

		inflater = (LayoutInflater) ApplicationClass.getInstance().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		Eventkey = ApplicationClass.getInstance().getCurrentEventKey();
		thm = Theme.getInstance(ApplicationClass.getInstance(), Eventkey);
		this.fragment = fragment;

		UserProfilekey = writeRegistrationData.checkPreferencesClientRegister(ApplicationClass.getInstance(), ApplicationClass.ClientKey)
				? writeRegistrationData.checkPreferencesClientRegisterGetMemberProfileKEY(ApplicationClass.getInstance(), ApplicationClass.ClientKey): null;
	}


	@Override
	public int getCount() {
		return QAList.size();
	}

	@Override
	public Object getItem(int position) {
		// No item object is exposed; code that needs a question reads QAList directly.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * The holder is reused on recycled views, so each value set below has to be set in every
	 * branch of its condition, or a row keeps state from the question it showed before.
	 */
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		QAViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.layout_qalist_items, null);

			holder = new QAViewHolder();
			holder.txt_question = (TextView) convertView.findViewById(R.id.txt_expandtext);
			holder.txt_Q = (TextView) convertView.findViewById(R.id.txt_Q);
			// Colours are applied only on fresh inflation because the theme does not change for
			// this adapter.
			holder.txt_question.setTextColor(thm.getItemHeaderForeColor());
			holder.txt_Q.setTextColor(thm.getItemHeaderForeColor());
			holder.txt_username = (TextView) convertView.findViewById(R.id.txt_username);
			holder.txt_approved = (TextView) convertView.findViewById(R.id.txt_approved);
			holder.btn_reply = (ImageView) convertView.findViewById(R.id.btn_reply);
			holder.btn_edit = (ImageView) convertView.findViewById(R.id.btn_edit);
			holder.btn_delete = (ImageView) convertView.findViewById(R.id.btn_delete);
			holder.btn_approve = (ImageView) convertView.findViewById(R.id.btn_approve);
			holder.layout_answer = (LinearLayout) convertView.findViewById(R.id.layout_answer);
			holder.rel_reply = (RelativeLayout) convertView.findViewById(R.id.rel_reply);
			holder.rel_edit = (RelativeLayout) convertView.findViewById(R.id.rel_edit);
			holder.rel_delete = (RelativeLayout) convertView.findViewById(R.id.rel_delete);
			holder.rel_approve = (RelativeLayout) convertView.findViewById(R.id.rel_approve);
			holder.btns = (RelativeLayout) convertView.findViewById(R.id.btns);
			holder.spa = (TextView) convertView.findViewById(R.id.spa);
			holder.s1 = (TextView) convertView.findViewById(R.id.s1);
			holder.s2 = (TextView) convertView.findViewById(R.id.s2);
			holder.s3 = (TextView) convertView.findViewById(R.id.s3);
			holder.txt_date = (TextView) convertView.findViewById(R.id.txt_date);
			holder.txt_read_more = (TextView) convertView.findViewById(R.id.txt_read_more);
			holder.expand_text_view = (ExpandableTextView) convertView.findViewById(R.id.expand_text_view);
			convertView.setTag(holder);
		} else {
			holder = (QAViewHolder) convertView.getTag();
		}

		if (this.isModeratorLogedIn) {
			holder.rel_approve.setVisibility(View.VISIBLE);
			holder.rel_reply.setVisibility(View.VISIBLE);
			holder.s3.setVisibility(View.VISIBLE);
			holder.s1.setVisibility(View.VISIBLE);
			// Only the exact string "1" counts as approved; null, empty or any other value leaves
			// the approve control blue and clickable.
			if (!TextUtils.isEmpty(QAList.get(position).getIsApproved())&&QAList.get(position).getIsApproved().equals("1")) {
				holder.btn_approve.setImageResource(R.drawable.grey_approve);
				holder.txt_approved.setText("Approved");
				holder.txt_approved.setTextColor(Color.parseColor("#B3888888"));
				// Disabling the control stops repeat approvals; the click handler also re-checks
				// the flag.
				holder.rel_approve.setEnabled(false);
				holder.rel_approve.setClickable(false);
			} else {
				holder.btn_approve.setImageResource(R.drawable.blue_approve);
				holder.txt_approved.setText("Approve");
				holder.txt_approved.setTextColor(Color.parseColor("#888888"));
				holder.rel_approve.setEnabled(true);
				holder.rel_approve.setClickable(true);
			}
		}
		else {
			holder.s3.setVisibility(View.GONE);
			holder.s1.setVisibility(View.GONE);
			holder.rel_approve.setVisibility(View.GONE);
			holder.rel_reply.setVisibility(View.GONE);
		}

		// Kept apart from the block above because edit and delete have their own rule for
		// non-moderators, which is ownership of the question.
		if (this.isModeratorLogedIn) {
			holder.s2.setVisibility(View.VISIBLE);
			holder.rel_edit.setVisibility(View.VISIBLE);
			holder.rel_delete.setVisibility(View.VISIBLE);
		}
		else {
			// The owner match ignores case, so "ab12" matches "AB12".
			if (UserProfilekey != null && QAList.get(position).getUserProfileKey().equalsIgnoreCase(UserProfilekey)) {
				holder.s2.setVisibility(View.VISIBLE);
				holder.rel_edit.setVisibility(View.VISIBLE);
				holder.rel_delete.setVisibility(View.VISIBLE);
			}
			else {
				holder.s2.setVisibility(View.GONE);
				holder.rel_edit.setVisibility(View.GONE);
				holder.rel_delete.setVisibility(View.GONE);
			}
		}

		// Both the stored time and the current UTC time are parsed by df in the device zone, so
		// their difference is the elapsed time. A parse failure is caught here and leaves txt_date
		// unchanged.
		try {
			Date OldDate = df.parse(QAList.get(position).getCreateDateTimeUTC());
			Date CurrDate = getCurrentdate();

			String datediff = getTimeDiff(CurrDate, OldDate);

			if (!TextUtils.isEmpty(datediff)) {
				// " by " is added only when the username label that follows shows a real name;
				// this condition matches the first branch of the username chain below.
				if (!isModeratorLogedIn && (QAList.get(position).isAnonymous()||TextUtils.isEmpty(QAList.get(position).getUserName())))
					holder.txt_date.setText(datediff + " ");
				else
					holder.txt_date.setText(datediff + " by ");
			}
			Log.i("=======================", "QUESTION DIFFF===" + datediff);
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Edit passes true as the first argument and no answer; reply passes false, and answer
		// edit passes false with the answer. Each callback reloads the list.
		holder.rel_edit.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				dialogCallbackListener listener = new dialogCallbackListener(){
					@Override
					public void onCallback() {
						fragment.getQAdata();
					}
				};
				Fragment frag = QADialogFragment.getInstance(true, ApprovalRequiredForQuestionDisplay, QAList.get(position).getEventActivityKey(), QAList.get(position).getUserProfileKey(), QAList.get(position), null, listener);
				MainFragmentsContainerActivity.mActivity.pushFragments(frag, true, true, false);

			}
		});

		// Nothing happens offline. Online it builds {"ClientEventKey": event key, "Questions":
		// [question key]} and asks for confirmation before posting.
		holder.rel_delete.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				if (NetworkCheck.checkNetworkConnection(fragment.getActivity())) {
					JSONObject jsonObject = null;
					try {
						jsonObject = new JSONObject();
						jsonObject.put("ClientEventKey", Eventkey);
						JSONArray jArray = new JSONArray();
						jArray.put(QAList.get(position).getEventQuestionKey());
						jsonObject.put("Questions", jArray);
					} catch (JSONException e) {
						e.printStackTrace();
					}
					if (jsonObject.toString() != null) {
						showDialog("Do you want to delete this question?",jsonObject.toString(), ApplicationClass.EventsUrl + "Event/Question/Delete");
					}
				}

			}
		});

		holder.rel_approve.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				// Repeats the approval check, so a click on an approved question sends nothing
				// even if the control was left enabled.
				if(TextUtils.isEmpty(QAList.get(position).getIsApproved())||!QAList.get(position).getIsApproved().equals("1"))
				{
					if (NetworkCheck.checkNetworkConnection(fragment.getActivity())) {
						JSONObject jsonObject = null;
						try {
							jsonObject = new JSONObject();
							jsonObject.put("ClientEventKey", Eventkey);
							JSONArray jArray = new JSONArray();
							jArray.put(QAList.get(position).getEventQuestionKey());
							jsonObject.put("Questions", jArray);
						} catch (JSONException e) {
							e.printStackTrace();
						}
						if (jsonObject.toString() != null) {
							showDialog("Do you want to approve this question?", jsonObject.toString(), ApplicationClass.EventsUrl + "Event/Question/Approve");
						}
					}
				}

			}
		});

		holder.rel_reply.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				dialogCallbackListener listener = new dialogCallbackListener() {
					@Override
					public void onCallback() {
						fragment.getQAdata();
					}
				};
				Fragment frag = QADialogFragment.getInstance(false, ApprovalRequiredForQuestionDisplay, QAList.get(position).getEventActivityKey(), QAList.get(position).getUserProfileKey(), QAList.get(position), null, listener);
				MainFragmentsContainerActivity.mActivity.pushFragments(frag, true, true, false);
			}
		});

		holder.txt_read_more.setPaintFlags(holder.txt_read_more.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
		if (!TextUtils.isEmpty(QAList.get(position).getQuestion())) {
			// The key -(position + 1) is always negative, for example -1 for position 0 and -5 for
			// position 4, so it never matches the zero-or-more cnt keys that answers use.
			holder.expand_text_view.setText(QAList.get(position).getQuestion().trim(),mCollapsedStatus,-(position + 1));
		}

		// Non-moderators see "Anonymous" for anonymous or nameless questions. Later branches
		// append flags, so an anonymous private question shows the name followed by
		// "(Anonymous&Private)".
		if (!isModeratorLogedIn && (QAList.get(position).isAnonymous()||TextUtils.isEmpty(QAList.get(position).getUserName())))
			holder.txt_username.setText("Anonymous");
		else if (QAList.get(position).isAnonymous() && QAList.get(position).isPrivate())
			holder.txt_username.setText(QAList.get(position).getUserName() + "(Anonymous&Private)");
		else if (QAList.get(position).isAnonymous())
			holder.txt_username.setText(QAList.get(position).getUserName() + "(Anonymous)");
		else if (QAList.get(position).isPrivate())
			holder.txt_username.setText(QAList.get(position).getUserName() + "(Private)");
		else {
			// Only a moderator reaches this with an empty name, because non-moderators were caught
			// by the first branch.
			if (TextUtils.isEmpty(QAList.get(position).getUserName())) {
				holder.txt_username.setText("Anonymous");
			}else
				holder.txt_username.setText(QAList.get(position).getUserName());
		}

		// The action bar hides only when all four action groups are hidden.
		if (holder.rel_reply.getVisibility() == View.VISIBLE || holder.rel_edit.getVisibility() == View.VISIBLE || holder.rel_delete.getVisibility() == View.VISIBLE || holder.rel_approve.getVisibility() == View.VISIBLE)
			holder.btns.setVisibility(View.VISIBLE);
		else
			holder.btns.setVisibility(View.GONE);

		cntp++;
		if (QAList.get(position).getAnswers() != null && QAList.get(position).getAnswers().size() > 0) {
			holder.layout_answer.setVisibility(View.VISIBLE);
			holder.spa.setVisibility(View.VISIBLE);
			// Recycled rows still hold the previous question's answer views, so these are cleared
			// before new ones are added.
			holder.layout_answer.removeAllViews();

			for (final AnswersClass Answer : QAList.get(position).getAnswers()) {
				// Every answer view is inflated anew on each bind; none are recycled.
				View ansView = inflater.inflate(R.layout.layout_answer_items, null);
				TextView txt_read_more = (TextView)ansView.findViewById(R.id.txt_read_more);
				TextView txt_date = (TextView)ansView.findViewById(R.id.txt_date);

				// Same relative-time conversion as for the question, but without the " by "
				// suffix.
				try {
					Date OldDate = df.parse(Answer.getCreateDateTimeUTC());
					Date CurrDate = getCurrentdate();

					String datediff = getTimeDiff(CurrDate, OldDate);
					if (!TextUtils.isEmpty(datediff))
						txt_date.setText(datediff);
					Log.i("=======================", "ANSWER DIFFF==========" + datediff);
				} catch (Exception e) {
					e.printStackTrace();
				}

				final ExpandableTextView expand_text_view = (ExpandableTextView) ansView.findViewById(R.id.expand_text_view);
				// cnt is this answer's key and goes up below, so each answer view gets a fresh
				// key, even when the same row is bound again.
				expand_text_view.setText(Answer.getAnswer().trim(), mCollapsedStatus, cnt);
				RelativeLayout btn = (RelativeLayout)ansView.findViewById(R.id.btn);

				txt_read_more.setPaintFlags(txt_read_more.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

				// Answer edit and delete controls are wired only for moderators.
				if (isModeratorLogedIn) {

					RelativeLayout rel_ans_edit = (RelativeLayout)ansView.findViewById(R.id.rel_ans_edit);
					rel_ans_edit.setVisibility(View.VISIBLE);
					RelativeLayout rel_ans_delete = (RelativeLayout)ansView.findViewById(R.id.rel_ans_delete);
					rel_ans_delete.setVisibility(View.VISIBLE);

					btn.setVisibility(View.VISIBLE);
					TextView s2 = (TextView)ansView.findViewById(R.id.s2);
					s2.setVisibility(View.VISIBLE);

					rel_ans_edit.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {

							dialogCallbackListener listener = new dialogCallbackListener() {
								@Override
								public void onCallback() {
									fragment.getQAdata();
								}
							};

							Fragment frag = QADialogFragment.getInstance(false, ApprovalRequiredForQuestionDisplay, QAList.get(position).getEventActivityKey(), QAList.get(position).getUserProfileKey(), QAList.get(position), Answer, listener);
							MainFragmentsContainerActivity.mActivity.pushFragments(frag, true, true, false);
						}
					});

					rel_ans_delete.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {

							// Same confirm-then-post flow as question delete, but the key goes
							// under "Answers" and the request goes to the answer delete URL.
							if (NetworkCheck.checkNetworkConnection(fragment.getActivity())) {
								JSONObject jsonObject = null;
								try {
									jsonObject = new JSONObject();
									jsonObject.put("ClientEventKey", Eventkey);
									JSONArray jArray = new JSONArray();
									jArray.put(Answer.getEventQuestionAnswerKey());
									jsonObject.put("Answers", jArray);
								} catch (JSONException e) {
									e.printStackTrace();
								}
								if (jsonObject.toString() != null) {
									showDialog("Do you want to delete this answer?", jsonObject.toString(), ApplicationClass.EventsUrl + "Event/Answer/Delete");
								}
							}

						}
					});
				}

				cnt++;

				TextView sp2 = (TextView)ansView.findViewById(R.id.sp2);
				// The separator hides when cnt equals this question's answer count. For a row with
				// two answers bound when cnt is 0, cnt is 1 after the first answer, so its
				// separator shows, and 2 after the second, so its separator hides.
				if (cnt == QAList.get(position).getAnswers().size()) {
					sp2.setVisibility(View.GONE);
				}
				else
					sp2.setVisibility(View.VISIBLE);

				holder.layout_answer.addView(ansView);
			}
		}
		else {
			// Rows without answers hide both the answer container and its spacer.
			holder.layout_answer.setVisibility(View.GONE);
			holder.spa.setVisibility(View.GONE);
		}

		return convertView;
	}

	/**
	 * Caches the row's view lookups so a recycled row skips findViewById.
	 */
	class QAViewHolder {
		TextView txt_question, txt_username, spa, s1, s2, s3, txt_Q, txt_date, txt_read_more, txt_approved;
		ImageView btn_reply, btn_edit, btn_delete, btn_approve;
		LinearLayout layout_answer;
		RelativeLayout rel_reply, rel_edit, rel_delete, rel_approve, btns;
		ExpandableTextView expand_text_view;
	}

	/**
	 * Builds the dialog on the fragment's activity, so the fragment must be attached. "Yes" starts
	 * the post and dismisses the dialog at once without waiting for it. Only success reloads the
	 * list; failures are ignored.
	 */
	public void showDialog(String Message,final String PostString, final String Url)
	{

		final Dialog dialog = new Dialog(this.fragment.getActivity(), R.style.ThemeDialogCustom);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		try {
			// A transparent window lets the custom layout draw its own background.
			dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		dialog.setContentView(R.layout.dialog_box);
		dialog.setCancelable(true);
		Button ok = (Button) dialog.findViewById(R.id.dialog_ok);
		ok.setText("Yes");
		ok.requestFocus();
		Button cancel = (Button) dialog.findViewById(R.id.dialog_cancel);
		ok.setTextColor(thm.getHeaderBackColor());
		cancel.setTextColor(thm.getHeaderBackColor());
		cancel.setText("No");
		cancel.setVisibility(View.VISIBLE);
		TextView title = (TextView)dialog.findViewById(android.support.design.R.id.title);
		TextView message = (TextView)dialog.findViewById(R.id.message);
		title.setVisibility(View.VISIBLE);
		title.setText("Alert");
		message.setText(Message);

		ok.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				// PostString is the request body and Url is handed to execute as the target.
				new PostQuestionAnswerTask(PostString, new qamodulelistener(){
					@Override
					public void onSuccess(String result) {
						fragment.getQAdata();
					}
					@Override
					public void onFailuer(String error) {}
				}).execute(Url);
				if(dialog != null)
					dialog.dismiss();
			}
		});
		cancel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				if(dialog != null)
					dialog.dismiss();
			}
		});
		dialog.show();

	}

	/**
	 * Splits the millisecond difference into whole days, then the remaining hours and minutes; sec
	 * is the full difference in seconds, modulo 60. For example, 5,430,000 ms gives days 0, hours
	 * 1, min 30 and sec 30, so "1 hours ago"; 90,000 ms gives "1 minutes ago".
	 */
	private String getTimeDiff(Date curDate, Date oldDate) throws ParseException {
		long oldMillis = oldDate.getTime();
		long curMillis = curDate.getTime();

		long difference = curMillis - oldMillis;

		int days = (int) (difference / (1000 * 60 * 60 * 24));
		int hours = (int) ((difference - (1000 * 60 * 60 * 24 * days)) / (1000 * 60 * 60));
		int min = (int) (difference - (1000 * 60 * 60 * 24 * days) - (1000 * 60 * 60 * hours)) / (1000 * 60);
		int sec = (int) (difference / (1000) % 60);

		String dateDiff = null;

		// Any whole day (24 hours or more) uses the day-based labels below; the "hours ago" branch
		// only handles differences under a day, where hours is the full hour count.
		if (days >= 1) {
			// oldDate holds a UTC wall-clock time parsed as local time, so adding the zone's raw
			// offset gives the local wall-clock time to show. With a +05:30 raw offset, a stored
			// 10:00 shows as 03:30 PM.
			Date formatDate = new Date(oldDate.getTime() + TimeZone.getDefault().getRawOffset());
			switch (days) {
				// The "Yesterday" label covers 24 to 71 elapsed hours.
				case 1:
				case 2:
					SimpleDateFormat sf =new SimpleDateFormat("hh:mm a");
					dateDiff = "Yesterday at "+sf.format(formatDate);
					break;
				// Three to seven days show the weekday name and the time; for example, 100 elapsed
				// hours gives days 4 and a label like "Monday at 03:30 PM".
				case 3:
					SimpleDateFormat sf3 =new SimpleDateFormat("EEEE 'at' hh:mm a");
					dateDiff = sf3.format(formatDate);
					break;
				case 4:
					SimpleDateFormat sf4 =new SimpleDateFormat("EEEE 'at' hh:mm a");
					dateDiff = sf4.format(formatDate);
					break;
				case 5:
					SimpleDateFormat sf5 =new SimpleDateFormat("EEEE 'at' hh:mm a");
					dateDiff = sf5.format(formatDate);
					break;
				case 6:
					SimpleDateFormat sf6 =new SimpleDateFormat("EEEE 'at' hh:mm a");
					dateDiff = sf6.format(formatDate);
					break;
				case 7:
					SimpleDateFormat sf7 =new SimpleDateFormat("EEEE 'at' hh:mm a");
					dateDiff = sf7.format(formatDate);
					break;
				// Eight or more days show the month abbreviation and day of month instead of a
				// weekday.
				default:
					SimpleDateFormat sfd =new SimpleDateFormat("MMM dd 'at' hh:mm a");
					dateDiff = sfd.format(formatDate);
					break;
			}
		}
		else {
			// Shows only the largest non-zero unit, always with a plural noun. A stored time later
			// than now ends in the seconds branch with zero or a negative count; for example,
			// -5,000 ms gives "-5 seconds ago".
			if (hours > 0)
				dateDiff = hours+" hours ago";
			else if (min > 0)
				dateDiff = min+" minutes ago";
			else {
				dateDiff = sec+" seconds ago";
			}
		}
		return dateDiff;

	}

	// Current UTC wall-clock time, parsed back as a local-time Date for comparison with the stored UTC timestamps
	private Date getCurrentdate() throws ParseException {
		Date CurrDate = new Date(System.currentTimeMillis());
		// The zone is UTC only for this format and is reset to the default before the parse. This
		// means df parses in the default zone both here and in getView, which keeps the two Dates
		// comparable.
		df.setTimeZone(TimeZone.getTimeZone("UTC"));
		String CurrDateStr = df.format(CurrDate);
		df.setTimeZone(TimeZone.getDefault());
		return df.parse(CurrDateStr);
	}

}
