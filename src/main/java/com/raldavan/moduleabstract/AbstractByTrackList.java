/*
 * Shows a fragment that lists abstracts grouped under their track names, with a search box that
 * narrows the list. onCreateView reads the "Name" and "DataFilterKey" arguments, applies the event
 * theme and starts LoadAbstractAsyncTask. That task's background callback fills trackAbstractMap
 * from AbstractModuleSingleton, and its post-execute callback binds the list and wires up the
 * search box and row taps. setTrackAdapter flattens any track map into one adapter list, and each
 * search keystroke builds a filtered copy of trackAbstractMap and passes it back through
 * setTrackAdapter.
 */
package com.raldavan.moduleabstract;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.raldavan.raldavan2018.ActivityClassSingleton;
import com.raldavan.raldavan2018.ApplicationClass;
import com.raldavan.raldavan2018.BaseFragment;
import com.raldavan.raldavan2018.R;
import com.raldavan.models.AbstractsModelList;
import com.raldavan.models.ActivitiesModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;

import utils.NetworkCheck;
import utils.Theme;

public class AbstractByTrackList extends BaseFragment {
	View abstractByTrackListView;
	String headerLabel;
	ActivityClassSingleton ActModel = null;
	private String Eventkey = null;
	Theme thm = null;
	/**
	 * Maps each track name to the abstracts under it, so an abstract with several tracks sits in
	 * several lists; it is filled by the background callback and only read on the UI thread
	 * afterwards.
	 */
	HashMap<String, ArrayList<AbstractsModelList.AbstractsList>> trackAbstractMap = new HashMap<String, ArrayList<AbstractsModelList.AbstractsList>>();
	/**
	 * Null means every abstract is listed; otherwise only abstracts whose own filter key equals
	 * this one, ignoring case.
	 */
	String DataFilterKey = null;

	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		abstractByTrackListView = inflater.inflate(R.layout.abstract_type_by_list,
				null);

		// getArguments() must be non-null here, so the fragment has to be created with an
		// arguments bundle.
		headerLabel = this.getArguments().getString("Name");
		Eventkey = ((ApplicationClass) getActivity().getApplication())
				.getCurrentEventKey();
		DataFilterKey =  this.getArguments().getString("DataFilterKey");
		mainFragmentActivity.setHeaderLabel(headerLabel);

		thm = Theme.getInstance(getActivity(), Eventkey);

		LinearLayout inner_content = (LinearLayout) abstractByTrackListView
				.findViewById(R.id.inner_content);

		inner_content.setBackgroundColor(thm.getPageBackColor());

		LinearLayout ll_spinner = (LinearLayout) abstractByTrackListView
				.findViewById(R.id.ll_spinner);

		ll_spinner.setVisibility(View.GONE);

		// The post-execute callback reads trackAbstractMap, which the background callback must
		// already have filled, so this ordering is what makes the list non-empty.
		new LoadAbstractAsyncTask(getActivity(), new AuthorLoaderInterface() {

			@Override
			public void loadAuthorProfile() {
			}

			@Override
			public void loadDoInBackground() {

				ActModel = ActivityClassSingleton.getAct_instance(
						getActivity(), Eventkey);
				// The map is built only when the event has at least one activity; otherwise
				// post-execute binds an empty list.
				if (ActModel != null && ActModel.getActivities() != null
						&& ActModel.getActivities().size() > 0)
					loadAbstractByTrackList(ActModel.getActivities());

			}

			@Override
			public void loadOnPostExecute() {
				setTrackAdapter(trackAbstractMap);
				final ListView lv = (ListView) abstractByTrackListView
						.findViewById(R.id.Attendieslist);

				final EditText Search = (EditText) abstractByTrackListView
						.findViewById(R.id.AttendeesSearch);
				Search.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						setSearchForList();
					}
				});

				// Returning false lets the EditText still handle the touch itself, so focus and
				// the cursor behave normally.
				Search.setOnTouchListener(new View.OnTouchListener() {
					public boolean onTouch(View v, MotionEvent event) {
						setSearchForList();
						return false;
					}

				});
				// Rows without the key TextView, or whose key text fails NetworkCheck.nullCheck,
				// do nothing when tapped.
				lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					public void onItemClick(AdapterView<?> arg0, View v,
							int arg2, long arg3) {
						try {
							TextView AbstractKey = (TextView) v
									.findViewById(R.id.AttendiesrKeyTextView);
							if (AbstractKey != null
									&& NetworkCheck.nullCheck(AbstractKey
											.getText().toString())) {

								Fragment fragment = new AbstractProfileActivity();
								Bundle extras = new Bundle();

								// The profile fragment receives the key under "AbstractKey".
								extras.putString(
										"AbstractKey",
										AbstractKey.getText().toString());
								fragment.setArguments(extras);
								mainFragmentActivity.pushFragments(fragment,
										true, true, false);
							}
						} catch (Exception e) {

						}

					}
				});

			}
		}).execute();
		LinearLayout sideIndex = (LinearLayout) abstractByTrackListView
				.findViewById(R.id.sideIndex);
		sideIndex.setVisibility(View.GONE);

		ImageButton clearButtion = (ImageButton) abstractByTrackListView
				.findViewById(R.id.clearButtion);
		clearButtion.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				clearSearchBox(v);
			}
		});

		return abstractByTrackListView;
	}

	private void loadAbstractByTrackList(
			ArrayList<ActivitiesModel.ActivitiesList> activities) {
		// Cleared first so that rebuilding the map does not append duplicates to the existing
		// track lists.
		trackAbstractMap.clear();
		try {
			AbstractModuleSingleton AbstractObject = AbstractModuleSingleton
					.getAbstract_instance(getActivity(), Eventkey);

			if(DataFilterKey!=null)
			{
				for (AbstractsModelList.AbstractsList al : AbstractObject.getAbstractsModelList()) {
					// Example: a DataFilterKey of "Poster" matches an abstract whose filter key is
					// "poster".
					if (NetworkCheck.nullCheck(al.getDataFilterKey()) && al.getDataFilterKey().equalsIgnoreCase(DataFilterKey)) {
						createTrackAbstractList(al);
					}
				}
			}else{
				for (AbstractsModelList.AbstractsList al : AbstractObject.getAbstractsModelList()) {
					createTrackAbstractList(al);
				}
			}

		} catch (Exception e) {

		}

	}

	/**
	 * Adds the abstract to the list of every track it names; an abstract with a null or empty
	 * track list is left out of the map and never shown. Example: tracks "Imaging" and "Oncology"
	 * put it under both keys.
	 */
	private void createTrackAbstractList(AbstractsModelList.AbstractsList al) {
		if (al.getAbstractTracks() != null)
			if (al.getAbstractTracks().size() > 0) {
				for (AbstractsModelList.TrackList tr : al.getAbstractTracks())
					if (trackAbstractMap.containsKey(tr.getName())) {
						ArrayList<AbstractsModelList.AbstractsList> abslist = new ArrayList<AbstractsModelList.AbstractsList>();
						// The list taken from the map is extended in place, so the following put
						// stores the same reference again.
						abslist = trackAbstractMap.get(tr.getName());
						abslist.add(al);
						trackAbstractMap.put(tr.getName(), abslist);
					} else {
						ArrayList<AbstractsModelList.AbstractsList> abslist = new ArrayList<AbstractsModelList.AbstractsList>();
						abslist.add(al);
						trackAbstractMap.put(tr.getName(), abslist);
					}
			}

	}

	/**
	 * Flattens the map into one list of headers and abstracts. Example: {"imaging":[b,a],
	 * "Cardio":[c]} becomes ["Cardio", c, "imaging", a, b], with keys sorted ignoring case and
	 * abstracts in their natural order.
	 */
	public void setTrackAdapter(
			HashMap<String, ArrayList<AbstractsModelList.AbstractsList>> trackAbstractMap) {
		// String entries are track headers and the rest are abstracts; TrackListAdapter receives
		// both kinds in this single list.
		ArrayList<Object> tracklist = new ArrayList<Object>();
        tracklist.clear();
		try{
			ArrayList<String> al = new ArrayList<String>(
					trackAbstractMap.keySet());
			Collections.sort(al, String.CASE_INSENSITIVE_ORDER);
			for (String Key : al) {
				tracklist.add(Key);
				// Sorts the list held by the map itself, so the caller's map is reordered too, and
				// AbstractsList has to be Comparable for this call to work.
				Collections.sort(trackAbstractMap.get(Key));
				tracklist.addAll(trackAbstractMap.get(Key));
			}

			TrackListAdapter adapter = new TrackListAdapter(getActivity(),
					tracklist, Eventkey);

			ListView lv = (ListView) abstractByTrackListView
					.findViewById(R.id.Attendieslist);
			lv.setAdapter(adapter);
		}catch (Exception e){}
	}

	private void setSearchForList() {

		EditText Search = (EditText) abstractByTrackListView
				.findViewById(R.id.AttendeesSearch);
		Search.addTextChangedListener(new TextWatcher() {

			@Override
			public void afterTextChanged(Editable s) {
				EditText AttendeesEditText = (EditText) abstractByTrackListView
						.findViewById(R.id.AttendeesSearch);
				ImageButton ClearButtion = (ImageButton) abstractByTrackListView
						.findViewById(R.id.clearButtion);
				// The clear button is hidden once the box is empty.
				if (AttendeesEditText.getText().toString().equals(""))
					ClearButtion.setVisibility(View.GONE);
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				EditText AttendeesEditText = (EditText) abstractByTrackListView
						.findViewById(R.id.AttendeesSearch);
				ImageButton ClearButtion = (ImageButton) abstractByTrackListView
						.findViewById(R.id.clearButtion);
				if (AttendeesEditText.getText().toString().equals(""))
					ClearButtion.setVisibility(View.GONE);
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

				EditText AttendeesEditText = (EditText) abstractByTrackListView
						.findViewById(R.id.AttendeesSearch);
				ImageButton ClearButtion = (ImageButton) abstractByTrackListView
						.findViewById(R.id.clearButtion);
				if (AttendeesEditText.getText().toString().equals(""))
					ClearButtion.setVisibility(View.GONE);

				ClearButtion.setVisibility(View.VISIBLE);

				// Each keystroke filters the full trackAbstractMap again, so deleting characters
				// widens the results.
				HashMap<String, ArrayList<AbstractsModelList.AbstractsList>> trackAbstractSearchMap = new HashMap<String, ArrayList<AbstractsModelList.AbstractsList>>();
				trackAbstractSearchMap.clear();
				Iterator<String> myVeryOwnIterator = trackAbstractMap
						.keySet().iterator();
				// Any prefix is also a substring, so every test below amounts to a
				// case-insensitive substring match.
				String search = s.toString().toLowerCase();
				while (myVeryOwnIterator.hasNext()) {
					String key = myVeryOwnIterator.next();
					ArrayList<AbstractsModelList.AbstractsList> value = trackAbstractMap
							.get(key);

					// When the track name matches, the whole track is kept. Example: "card" keeps
					// every abstract under "Cardiology", even those whose title does not match.
					if (key.toLowerCase().startsWith(search)
							|| key.toLowerCase().contains(search)) {
						trackAbstractSearchMap.put(key, value);
					} else {
						// Otherwise only abstracts whose title, abstract code or program code
						// contain the text are kept, and tracks with no hits are dropped. An empty
						// search is contained in every name, so every track comes back.
						ArrayList<AbstractsModelList.AbstractsList> temp = new ArrayList<AbstractsModelList.AbstractsList>();
						temp.clear();
						for (AbstractsModelList.AbstractsList abs : value) {
							if ((NetworkCheck.nullCheck(abs.getAbstractTitle()) && (abs
									.getAbstractTitle().toLowerCase()
									.startsWith(search) || abs
									.getAbstractTitle().toLowerCase()
									.contains(search)))
									|| (NetworkCheck.nullCheck(abs
											.getAbstractCode())) && (abs
											.getAbstractCode().toLowerCase()
											.startsWith(search) || abs
											.getAbstractCode().toLowerCase()
											.contains(search))
									|| (NetworkCheck.nullCheck(abs
											.getProgramCode())) && (abs
											.getProgramCode().toLowerCase()
											.startsWith(search) || abs
											.getProgramCode().toLowerCase()
											.contains(search))) {
								temp.add(abs);

							}
						}

						if (temp.size() > 0)
							trackAbstractSearchMap.put(key, temp);
					}

				}
				setTrackAdapter(trackAbstractSearchMap);
			}

		});

	}

	/**
	 * When the search watcher has been installed, setting the text to empty triggers it and
	 * rebinds the full list.
	 */
	public void clearSearchBox(View v) {

		((EditText) abstractByTrackListView.findViewById(R.id.AttendeesSearch))
				.setText("");
		// The keyboard is hidden using the tapped view's window token.
		InputMethodManager inputManager = (InputMethodManager) getActivity()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		// The window token comes from the tapped view, which is attached even when no view holds focus.
		inputManager.hideSoftInputFromWindow(v
				.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

	}
}
