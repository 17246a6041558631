/*
 * Shows the side menu as a list with a search box above it. onCreate reads the current event key
 * and member key, builds a ConntextMenuClass for that event, publishes it through
 * ApplicationClass.comenuObj, and uses its makeContextList result as the full label list behind a
 * MenuAdapter. Typing in the search box replaces the adapter with one built from the matching
 * labels, and tapping a row hands that row's label and position to the same ConntextMenuClass
 * through makeItemsCalls.
 */
package com.raldavan.raldavan2018;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;

import com.raldavan.fragments.ConntextMenuClass;

import java.util.ArrayList;

public class MenuFragment extends ListFragment {

	/**
	 * Full, unfiltered label list; every search pass filters from this list, so typing more text
	 * never narrows an earlier filtered result.
	 */
	ArrayList<String> list = new ArrayList<String>();

	MenuAdapter myListAdapter = null;

	String ekey = null;

	String loginUserKey = "";

	ConntextMenuClass tmenu = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Global access to EventKey
		ekey = ((ApplicationClass) getActivity().getApplication())
				.getCurrentEventKey();

		loginUserKey = writeRegistrationData
				.checkPreferencesClientRegisterGetMemberProfileKEY(
						getActivity(), ApplicationClass.ClientKey);

		// Create Object
		tmenu = new ConntextMenuClass(getActivity(), ekey);
		// Replaces the shared static reference with this fragment's menu object, so code reading
		// ApplicationClass.comenuObj gets the instance built for the current event.
		ApplicationClass.comenuObj = null;
		ApplicationClass.comenuObj = tmenu;

		// Create List start--------------------------------------------------
		list = tmenu.makeContextList();
		// Create List end--------------------------------------------------

		myListAdapter = new MenuAdapter(getActivity(), list, ekey);

		setListAdapter(myListAdapter);

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// attachToRoot is false because the fragment framework adds the returned view itself; as a
		// ListFragment layout it must contain a ListView with the standard list id for
		// setListAdapter to have a target.
		View v = inflater.inflate(R.layout.search_bar_contextmenu, container,
				false);

		final EditText Search = (EditText) v
				.findViewById(R.id.searchbox_in_context_menu_details);
		final ImageButton ClearButton = (ImageButton) v
				.findViewById(R.id.clearButtion);

		// Emptying the box fires the TextWatcher below, which rebuilds the adapter with every
		// label, then the keyboard is hidden.
		ClearButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				Search.setText("");// Becoz we know Search hold EditText so
									// currently just make blank search text.---
				View current_view = v;
				InputMethodManager mgr = (InputMethodManager) current_view
						.getContext().getSystemService(
								getActivity().INPUT_METHOD_SERVICE);
				mgr.hideSoftInputFromWindow(current_view.getWindowToken(), 0);
			}
		});

		Search.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

				if (Search.getText().toString().equals("")) {
					ClearButton.setVisibility(View.GONE);// GONE
				}

				ClearButton.setVisibility(View.VISIBLE);

				// An item is kept when it starts with the typed text ignoring case or contains it
				// ignoring case; items shorter than the text are skipped. Example: typing 'sync'
				// keeps 'Sync' and 'Sync Survey', and an empty box keeps every item.
				int textlength = Search.getText().length();
				ArrayList<String> text_sort = new ArrayList<String>();

				text_sort.clear();
				for (int i = 0; i < list.size(); i++) {
					if (textlength <= list.get(i).length()) {
						if (s.toString().equalsIgnoreCase(
								(String) list.get(i).subSequence(0, textlength))
								|| list.get(i).toLowerCase()
										.contains(s.toString().toLowerCase())) {
							text_sort.add(list.get(i));
						}
					}
				}

				// A new adapter is built on every text change, so MenuAdapter's constructor, with
				// its settings lookups, runs again for each keystroke.
				MenuAdapter myListAdapter = new MenuAdapter(getActivity(),
						text_sort, ekey);
				setListAdapter(myListAdapter);
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

				if (Search.getText().toString().equals("")) {
					ClearButton.setVisibility(View.GONE);
				}
			}

			@Override
			public void afterTextChanged(Editable s) {

				if (Search.getText().toString().equals("")) {
					ClearButton.setVisibility(View.GONE);
				}

			}
		});

		return v;
	}

	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {

		InputMethodManager inputMethodManager = (InputMethodManager) getActivity()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		// With nothing focused there is no keyboard to hide.
		if (getActivity().getCurrentFocus() != null)
		inputMethodManager.hideSoftInputFromWindow(getActivity()
				.getCurrentFocus().getWindowToken(), 0);

		// The label is read through the list view, so position refers to the currently shown,
		// possibly filtered, adapter rather than to the full list.
		String itemString = getListView().getItemAtPosition(position)
				.toString();

		// Passes the view, the position in the shown list and its label; the last argument is
		// null.
		tmenu.makeItemsCalls(v, position, itemString, null);

	}

}
