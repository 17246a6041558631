/*
 * Presents one event's saved favorites as swipeable tabs: one page for each category the favorite
 * settings enable, then a Notes page. onCreate builds an ordered list of tab descriptors and hands
 * it to a FragmentStatePagerAdapter. Whenever the pager needs a page, getItem reloads that
 * category from the local SQLite database or JSON files into an activity field and wraps it in an
 * inner fragment. Each page lists its items under a search box that refilters in memory on every
 * keystroke. The Notes page groups notes under headers and can send them all through an e-mail
 * chooser. The selected tab index is kept in ApplicationClass.BookmarkTabPos between pause and the
 * next create.
 */
package com.raldavan.memodule;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.PagerTabStrip;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;
import com.raldavan.raldavan2018.ActivitiesClass;
import com.raldavan.raldavan2018.ActivityClassSingleton;
import com.raldavan.raldavan2018.ApplicationClass;
import com.raldavan.raldavan2018.ApplicationResource;
import com.raldavan.raldavan2018.EventClass;
import com.raldavan.raldavan2018.Exhibitors;
import com.raldavan.raldavan2018.MainFragmentsContainerActivity;
import com.raldavan.raldavan2018.NoteList;
import com.raldavan.raldavan2018.Presenter;
import com.raldavan.raldavan2018.R;
import com.raldavan.raldavan2018.Sponsors;
import com.raldavan.meetingcaddiedatabase.EventDataBaseConnect;
import com.raldavan.models.ActivitiesModel;
import com.raldavan.models.Attendee;
import com.raldavan.models.AttendeeOnlineModel;
import com.raldavan.models.AttendeesModel;
import com.raldavan.models.EventAgendaListModels;
import com.raldavan.models.EventInfo;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONObject;

import utils.MyFavoriteSingleClass;
import utils.NetworkCheck;
import utils.SingletonObjects;
import utils.Theme;

public class BookmarkTabsActivity extends FragmentActivity {

	/**
	 * Its current item is copied to ApplicationClass.BookmarkTabPos in onPause and restored in
	 * onCreate.
	 */
	ViewPager mViewPager;
	int pos = 0;
	TextView TabNameText = null;
	/**
	 * Ordered tab descriptors. A descriptor's index is its pager position, so getCount,
	 * getPageTitle and getItem all read this list. It is filled once in onCreate and not changed
	 * afterwards.
	 */
	ArrayList<Favrites> ListOfFavObject = new ArrayList<Favrites>();
	/**
	 * Category lists, filled by the matching loader when getItem builds a page. Activities are the
	 * exception, because sortTime replaces that list with a new one. Every other loader appends to
	 * its field and returns that same object, so a page and its category's search watcher hold one
	 * list. Clearing the field in getItem therefore also empties the list an older page of that
	 * category shows.
	 */
	ArrayList<ActivitiesClass> ActivityFavriteObjectList = new ArrayList<ActivitiesClass>();
	ArrayList<Exhibitors> ExhibitorFavriteObjectList = new ArrayList<Exhibitors>();
	ArrayList<Sponsors> SponserFavriteObjectList = new ArrayList<Sponsors>();
	ArrayList<Presenter> PresenterFavriteObjectList = new ArrayList<Presenter>();
	ArrayList<ActivitiesClass> AgendaFavriteObjectList = new ArrayList<ActivitiesClass>();
	ArrayList<Attendee> AttendeeFavriteObjectList = new ArrayList<Attendee>();
	/**
	 * Flattened Notes content: each String is a header, followed by the NoteList entries filed
	 * under it. It stays null until getItem builds the Notes page. The Notes page's share button
	 * and its search both read it.
	 */
	ArrayList<Object> ObjectNotesAndHeader = null;
	/**
	 * Result buffer for the notes search. It is cleared and refilled on each text change, then
	 * handed to a fresh adapter.
	 */
	private ArrayList<Object> ArrayListOfActivityDataList = new ArrayList<Object>();
	int width = 0;
	SectionsPagerAdapter mSectionsPagerAdapter = null;
	ArrayList<String> al = new ArrayList<String>();
	/**
	 * Event key from the launching intent. It selects the database rows, the per-event JSON folder
	 * under the app files directory, the theme and the singletons.
	 */
	String ekey = null;
	ApplicationResource AppResource = null;
	Theme thm = null;
	/**
	 * Every loaded note in file order: sponsor, exhibitor, presenter, activity, agenda, then
	 * attendee. getNoteList rebuilds it, and the e-mail share walks it to build the message body.
	 */
	ArrayList<NoteList> AllNotesList = null;
	/**
	 * Per-event favorite settings that decide which tabs exist and what they are titled.
	 */
	MyFavoriteSingleClass inc_myFavorite = null;

	/**
	 * Flushes pending fragment transactions, then records the visible tab in a static field. The
	 * next onCreate reads it back so the screen reopens on the same tab.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		getSupportFragmentManager().executePendingTransactions();
		ApplicationClass.BookmarkTabPos = mViewPager.getCurrentItem();

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	/**
	 * Hides the soft keyboard when a touch lands on the given view, unless that view is itself an
	 * EditText. The listener returns false, so the touch still reaches the view's own handling and
	 * the pager can still be swiped. Only the view passed in gets the listener; its children are
	 * not visited.
	 */
	private void onTapOutsideBehaviour(View view) {
		/* Tap Outside Keybord to hide Keybord */
		try {
			if (!(view instanceof EditText)) {
				view.setOnTouchListener(new View.OnTouchListener() {
					public boolean onTouch(View v, MotionEvent event) {
						hideKeybord();
						return false;
					}
				});
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * getCurrentFocus() is null when nothing in the window has focus. The NullPointerException
	 * that follows is caught and printed, so a call with no focused view only logs a trace.
	 */
	public void hideKeybord() {
		try {
			InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			inputMethodManager.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(), 0);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Saved fragments are not restored here; the pages are bound to this activity and the
		// adapter rebuilds them through getItem.
		super.onCreate(null);

		setContentView(R.layout.me_module_bookmark_tabs_layout);
		// getExtras() is null when the intent carries no extras, and this line then throws. A
		// bundle without "ekey" leaves ekey null.
		ekey = this.getIntent().getExtras().getString("ekey");
		AppResource = ApplicationResource.getInstance(this.getApplicationContext());
		thm = Theme.getInstance(this, ekey);
		inc_myFavorite = MyFavoriteSingleClass.getInc_myFavorite(this, ekey);
		// Tabs are appended in a fixed order: activity, presenter, exhibitor, sponsor, agenda,
		// attendee, then Notes. The type codes set here are the ones getItem dispatches on. All of
		// this sits in one try with an empty catch. If any settings call throws, every descriptor
		// not yet added is left out, Notes included.
		try {
			if (inc_myFavorite.getFavSetting().isSFA_DisplayActivity()) {
				Favrites f = new Favrites();
				f.setTabName(inc_myFavorite.getFavSetting().getSFA_ActivityHeading());
				f.setType("a0");
				ListOfFavObject.add(f);
			}
			if (inc_myFavorite.getFavSetting().isSFA_DisplayPresenter()) {
				Favrites f = new Favrites();
				f.setTabName(inc_myFavorite.getFavSetting().getSFA_PresenterHeading());
				f.setType("p0");
				ListOfFavObject.add(f);
			}
			if (inc_myFavorite.getFavSetting().isSFA_DisplayExhibitor()) {
				Favrites f = new Favrites();
				f.setTabName(inc_myFavorite.getFavSetting().getSFA_ExhibitorHeading());
				f.setType("e0");
				ListOfFavObject.add(f);
			}
			if (inc_myFavorite.getFavSetting().isSFA_DisplaySponsor()) {
				Favrites f = new Favrites();
				f.setTabName(inc_myFavorite.getFavSetting().getSFA_SponsorHeading());
				f.setType("s0");
				ListOfFavObject.add(f);
			}
			if (inc_myFavorite.getFavSetting().isSFA_DisplayAgenda()) {
				Favrites f = new Favrites();
				f.setTabName(inc_myFavorite.getFavSetting().getSFA_AgendaHeading());
				f.setType("ag");
				ListOfFavObject.add(f);
			}
			// A null attendee heading falls back to the title "Attendee"; the other headings are
			// used exactly as returned.
			if (inc_myFavorite.getFavSetting().isDisplayAttendee()) {
				Favrites af = new Favrites();
				af.setTabName(inc_myFavorite.getFavSetting().getAttendeeHeading() != null ? inc_myFavorite
						.getFavSetting().getAttendeeHeading() : "Attendee");
				af.setType("att");
				ListOfFavObject.add(af);

			}
			Favrites f = new Favrites();
			f.setTabName("Notes");
			f.setType("n0");
			ListOfFavObject.add(f);
		} catch (Exception e) {
		}
		// The adapter reads ListOfFavObject, so it has to be created after the descriptors are in
		// place.
		mSectionsPagerAdapter = new SectionsPagerAdapter(getSupportFragmentManager());
		// Set up the ViewPager with the sections adapter.
		mViewPager = (ViewPager) findViewById(R.id.pager);
		// Only the pager itself gets the hide-keyboard touch listener.
		onTapOutsideBehaviour(mViewPager);
		mViewPager.setAdapter(mSectionsPagerAdapter);
		// Restores the tab from the last pause. ViewPager clamps an index past the last page, so a
		// stored index larger than this event's tab count lands on the last tab.
		mViewPager.setCurrentItem(ApplicationClass.BookmarkTabPos);

		PagerTabStrip strip = (PagerTabStrip) findViewById(R.id.pager_title_strip);
		// Strip styling: the indicator under the current title and all title text use the theme's
		// header color. Other titles are drawn at half opacity, with 16dp text.
		strip.setDrawFullUnderline(false);
		strip.setTabIndicatorColor(thm.getHeaderBackColor());
		strip.setBackgroundColor(Color.WHITE);
		strip.setNonPrimaryAlpha(.5f);
		strip.setTextSpacing(20);
		strip.setTextColor(thm.getHeaderBackColor());
		strip.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16f);

		// On every page change the search box is cleared and the keyboard hidden. Activity-level
		// findViewById returns the first view with that id in the whole hierarchy, and each live
		// page inflates its own searchbox, so the box cleared is whichever comes first. Setting
		// empty text fires that page's watcher, which shows its full list again. Any exception is
		// swallowed.
		mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			public void onPageSelected(int arg0) {
				try {
					EditText searchview = (EditText) findViewById(R.id.searchbox);
					searchview.setText("");
					hideKeybord();
				} catch (Exception e) {
				}
			}

			public void onPageScrolled(int arg0, float arg1, int arg2) {

			}

			public void onPageScrollStateChanged(int arg0) {

			}
		});

	}

	/**
	 * Tab descriptor. TabName is the title shown in the strip, and type is the code getItem
	 * dispatches on: "a0", "p0", "e0", "s0", "ag", "att" or "n0". onCreate sets only these two
	 * fields.
	 */
	class Favrites {
		Class ActivityName = null;
		String TabName = null;
		String type = null;

		public String getType() {
			return type;
		}

		public void setType(String type) {
			this.type = type;
		}

		ArrayAdapter adapter = null;

		public ArrayAdapter getAdapter() {
			return adapter;
		}

		public void setAdapter(ArrayAdapter adapter) {
			this.adapter = adapter;
		}

		public Class getActivityName() {
			return ActivityName;
		}

		public void setActivityName(Class activityName) {
			ActivityName = activityName;
		}

		public String getTabName() {
			return TabName;
		}

		public void setTabName(String tabName) {
			TabName = tabName;
		}

	}

	/**
	 * FragmentStatePagerAdapter keeps only the pages near the current one. A page that was
	 * destroyed and is needed again goes back through getItem, which reloads its category from
	 * storage. Returning to a tab therefore shows the current database and file contents.
	 */
	public class SectionsPagerAdapter extends FragmentStatePagerAdapter {

		public SectionsPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		/**
		 * Picks the page by the descriptor's type code. Each category branch empties the activity
		 * field, reloads it through its loader, and passes the result to a new page bound to this
		 * activity. A code with no branch returns null, but onCreate only adds codes that have
		 * one.
		 */
		@Override
		public Fragment getItem(int position) {

			Fragment fragment = null;

			if (ListOfFavObject.get(position).getType().equals("a0")) {
				ActivityFavriteObjectList.clear();
				ActivityFavriteObjectList = getActivityAdapter();
				fragment = new ActivityPage(BookmarkTabsActivity.this, ActivityFavriteObjectList);

			}

			else if (ListOfFavObject.get(position).getType().equals("p0")) {
				PresenterFavriteObjectList.clear();
				PresenterFavriteObjectList = getPresenterAdapter();
				fragment = new PresenterPage(BookmarkTabsActivity.this, PresenterFavriteObjectList);

			}

			else if (ListOfFavObject.get(position).getType().equals("e0")) {
				ExhibitorFavriteObjectList.clear();
				ExhibitorFavriteObjectList = getExhibitorAdapter();
				fragment = new ExhibitorsPage(BookmarkTabsActivity.this, ExhibitorFavriteObjectList);

			}

			else if (ListOfFavObject.get(position).getType().equals("s0")) {
				SponserFavriteObjectList.clear();
				SponserFavriteObjectList = getSponserAdapter();
				fragment = new SponsorsPage(BookmarkTabsActivity.this, SponserFavriteObjectList);

			}
			else if (ListOfFavObject.get(position).getType().equals("n0")) {
				// The Notes branch calls the loader for its side effects. It rebuilds
				// ObjectNotesAndHeader and AllNotesList, which NotesPage reads from the activity
				// when its view is created. The page builds its own adapter.
				getActivityNotesAdapter();
				fragment = new NotesPage(BookmarkTabsActivity.this);

			}
			else if (ListOfFavObject.get(position).getType().equals("ag")) {
				AgendaFavriteObjectList.clear();
				AgendaFavriteObjectList = getAgendaAdapter();
				fragment = new AgentaPage(BookmarkTabsActivity.this, AgendaFavriteObjectList);

			}
			else if (ListOfFavObject.get(position).getType().equals("att")) {
				AttendeeFavriteObjectList.clear();
				AttendeeFavriteObjectList = getAttendeeslistAdapter();
				fragment = new AttendeePage(BookmarkTabsActivity.this, AttendeeFavriteObjectList);

			}

			return fragment;
		}

		@Override
		public int getCount() {
			// Fixed after onCreate, since ListOfFavObject is not changed later.
			return ListOfFavObject.size();
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return (CharSequence) ListOfFavObject.get(position).getTabName();
		}

		/**
		 * The empty body means the fragment states this adapter saved are never reapplied. As with
		 * onCreate passing null to super, every page is rebuilt through getItem.
		 */
		@Override
		public void restoreState(Parcelable arg0, ClassLoader arg1) {

		}



	}

	/*
	 * The pages below are the activity's inner (non-static) fragments. The support library
	 * (25 and later, here 28) refuses to add a fragment whose class is a non-static member class
	 * (IllegalStateException "must be a public static class"), so getItem adds each page as a
	 * public static subclass bound to this activity; the pages' own code is unchanged.
	 */
	public static class ActivityPage extends MeBookmarkActivityFragment {
		/**
		 * a.super(list) supplies the enclosing activity that the inner superclass needs. The
		 * inherited page code can then read this activity's fields, such as ekey and the category
		 * lists.
		 */
		public ActivityPage(BookmarkTabsActivity a, ArrayList<ActivitiesClass> list) { a.super(list); }
	}

	public static class PresenterPage extends MeBookmarkPresenterFragment {
		public PresenterPage(BookmarkTabsActivity a, ArrayList<Presenter> list) { a.super(list); }
	}

	public static class ExhibitorsPage extends MeBookmarkExhibitorsFragment {
		public ExhibitorsPage(BookmarkTabsActivity a, ArrayList<Exhibitors> list) { a.super(list); }
	}

	public static class SponsorsPage extends MeBookmarkSponsorsFragment {
		public SponsorsPage(BookmarkTabsActivity a, ArrayList<Sponsors> list) { a.super(list); }
	}

	public static class NotesPage extends MeBookmarkNotesFragment {
		/**
		 * The Notes page takes no list; it reads ObjectNotesAndHeader from the activity passed in.
		 */
		public NotesPage(BookmarkTabsActivity a) { a.super(); }
	}

	public static class AgentaPage extends MeBookmarkAgentaFragment {
		public AgentaPage(BookmarkTabsActivity a, ArrayList<ActivitiesClass> list) { a.super(list); }
	}

	public static class AttendeePage extends MeBookmarkAttendeeFragment {
		public AttendeePage(BookmarkTabsActivity a, ArrayList<Attendee> list) { a.super(list); }
	}

	/**
	 * Flushes pending fragment transactions and then finishes, in place of the default back
	 * handling.
	 */
	@Override
	public void onBackPressed() {
		getSupportFragmentManager().executePendingTransactions();
		finish();
	}

	/**
	 * Exhibitor page. It shows the list it was constructed with, while its search filters the
	 * activity's ExhibitorFavriteObjectList. After getItem both refer to the same list.
	 */
	public class MeBookmarkExhibitorsFragment extends Fragment {
		ArrayList<Exhibitors> exhibitorFavriteObjectList = null;

		public MeBookmarkExhibitorsFragment(ArrayList<Exhibitors> exhibitorFavriteObjectList) {
			this.exhibitorFavriteObjectList = exhibitorFavriteObjectList;
		}

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

			// Every page inflates me_session_list and uses the same ids: favListView, clearButtion
			// and searchbox, plus rlImageBg on the Notes page.
			View rootView = inflater.inflate(R.layout.me_session_list, container, false);

			ListView favListView = (ListView) rootView.findViewById(R.id.favListView);

			favListView.setAdapter(new BookmarkExhibitorAdapter(getActivity(), exhibitorFavriteObjectList,ekey));

			ImageButton clearButtion = (ImageButton) rootView.findViewById(R.id.clearButtion);
			final EditText SearchExhibitor = (EditText) rootView.findViewById(R.id.searchbox);
			// Emptied before the watcher is attached, so this reset does not trigger a filter
			// pass.
			SearchExhibitor.setText("");

			// The clear button empties the box, which fires the watcher and restores the full
			// list, and then hides the keyboard.
			clearButtion.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					SearchExhibitor.setText("");
					InputMethodManager imm = (InputMethodManager) BookmarkTabsActivity.this.getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(SearchExhibitor.getWindowToken(), 0);
				}
			});
			addSearchTOEditTextExhibitors(SearchExhibitor, favListView, clearButtion);
			return rootView;
		}

		private void addSearchTOEditTextExhibitors(EditText SearchExhibitor, final ListView list_of_Fav_Exhibitors,
				final ImageButton clearButtion) {

			// beforeTextChanged sees the text as it was before the edit, so its check hides the
			// button only when the box was empty beforehand.
			SearchExhibitor.addTextChangedListener(new TextWatcher() {
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {
					if (s.toString().equals("")) {
						clearButtion.setVisibility(View.GONE);

					}
				}

				// The VISIBLE right after the empty-text check overrides its GONE, so the button
				// is shown after every change. afterTextChanged then hides it again when the box
				// ends up empty. The net effect: hidden when empty, visible otherwise.
				public void onTextChanged(CharSequence s, int start, int before, int count) {
					if (s.toString().equals("")) {
						clearButtion.setVisibility(View.GONE);

					}
					clearButtion.setVisibility(View.VISIBLE);

					ArrayList<Exhibitors> ExhibitorFavriteObjectListSearch = new ArrayList<Exhibitors>();

					ExhibitorFavriteObjectListSearch.clear();

					// Any name that starts with the query also contains it, so this is a
					// case-insensitive substring match. An empty query keeps every exhibitor; "bo"
					// matches both "Bolt Tools" and "Ribbon Hall". Each display name has to be
					// non-null, because toLowerCase on null throws.
					for (int i = 0; i < ExhibitorFavriteObjectList.size(); i++) {
						if (ExhibitorFavriteObjectList.get(i).getEEX_DisplayName().toLowerCase()
								.startsWith(s.toString().toLowerCase())
								|| ExhibitorFavriteObjectList.get(i).getEEX_DisplayName().toLowerCase()
										.contains(s.toString().toLowerCase())) {
							ExhibitorFavriteObjectListSearch.add(ExhibitorFavriteObjectList.get(i));
						}
					}
					// Each keystroke builds a new adapter over the filtered copy instead of
					// filtering the current adapter in place.
					list_of_Fav_Exhibitors.setAdapter(new BookmarkExhibitorAdapter(getActivity(),
							ExhibitorFavriteObjectListSearch,ekey));
				}

				public void afterTextChanged(Editable s) {
					if (s.toString().equals("")) {
						clearButtion.setVisibility(View.GONE);

					}
				}

			});

		}

	}

	/**
	 * Sponsor page, built like the exhibitor page. Its search matches sponsor names against the
	 * activity's SponserFavriteObjectList.
	 */
	public class MeBookmarkSponsorsFragment extends Fragment {
		ArrayList<Sponsors> sponserFavriteObjectList = null;

		public MeBookmarkSponsorsFragment(ArrayList<Sponsors> sponserFavriteObjectList) {
			this.sponserFavriteObjectList = sponserFavriteObjectList;
		}

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

			View rootView = inflater.inflate(R.layout.me_session_list, container, false);

			ListView favListView = (ListView) rootView.findViewById(R.id.favListView);

			favListView.setAdapter(new BookmarkSponsorsAdapter(getActivity(), sponserFavriteObjectList,ekey));

			ImageButton clearButtion = (ImageButton) rootView.findViewById(R.id.clearButtion);
			final EditText SearchExhibitor = (EditText) rootView.findViewById(R.id.searchbox);
			SearchExhibitor.setText("");

			clearButtion.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					SearchExhibitor.setText("");
					InputMethodManager imm = (InputMethodManager) BookmarkTabsActivity.this.getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(SearchExhibitor.getWindowToken(), 0);
				}
			});

			addSearchTOEditTextSponsers(SearchExhibitor, favListView, clearButtion);

			return rootView;
		}

		private void addSearchTOEditTextSponsers(EditText SearchSponsers, final ListView lv,
				final ImageButton clearButtion) {
			
			SearchSponsers.addTextChangedListener(new TextWatcher() {
				public void afterTextChanged(Editable s) {
					if (s.toString().equals("")) {
						clearButtion.setVisibility(View.GONE);

					}
				}

				public void beforeTextChanged(CharSequence s, int start, int count, int after) {
					
					if (s.toString().equals("")) {
						clearButtion.setVisibility(View.GONE);

					}
				}

				public void onTextChanged(CharSequence s, int start, int before, int count) {
					
					if (s.toString().equals("")) {
						clearButtion.setVisibility(View.GONE);

					}
					clearButtion.setVisibility(View.VISIBLE);

					ArrayList<Sponsors> SponserFavriteObjectListSearch = new ArrayList<Sponsors>();

					SponserFavriteObjectListSearch.clear();

					// Case-insensitive substring match on the sponsor name, as on the exhibitor
					// page. An empty query keeps every sponsor.
					for (int i = 0; i < SponserFavriteObjectList.size(); i++) {
						if (SponserFavriteObjectList.get(i).getSponsorsName().toLowerCase()
								.startsWith(s.toString().toLowerCase())
								|| SponserFavriteObjectList.get(i).getSponsorsName().toLowerCase()
										.contains(s.toString().toLowerCase())) {
							SponserFavriteObjectListSearch.add(SponserFavriteObjectList.get(i));
						}
					}
					lv.setAdapter(new BookmarkSponsorsAdapter(getActivity(), SponserFavriteObjectListSearch,ekey));
				}

			});

		}

		

	}

	/**
	 * Presenter page. Its search runs against the activity's PresenterFavriteObjectList.
	 */
	public class MeBookmarkPresenterFragment extends Fragment {
		ArrayList<Presenter> presenterFavriteObjectList = null;

		public MeBookmarkPresenterFragment(ArrayList<Presenter> presenterFavriteObjectList) {
			this.presenterFavriteObjectList = presenterFavriteObjectList;
		}

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

			View rootView = inflater.inflate(R.layout.me_session_list, container, false);

			ListView favListView = (ListView) rootView.findViewById(R.id.favListView);

			favListView.setAdapter(new BookmarkPresenterAdapter(getActivity(), presenterFavriteObjectList, ekey));

			ImageButton clearButtion = (ImageButton) rootView.findViewById(R.id.clearButtion);
			final EditText SearchExhibitor = (EditText) rootView.findViewById(R.id.searchbox);
			SearchExhibitor.setText("");

			clearButtion.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					SearchExhibitor.setText("");
					InputMethodManager imm = (InputMethodManager) BookmarkTabsActivity.this.getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(SearchExhibitor.getWindowToken(), 0);
				}
			});

			addSearchTOEditTextPresenters(SearchExhibitor, favListView, clearButtion);

			return rootView;
		}

		private void addSearchTOEditTextPresenters(EditText searchPresenters, final ListView list_of_Fav_Presenters,
				final ImageButton clearButtion) {

			searchPresenters.addTextChangedListener(new TextWatcher() {
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {
					
					if (s.toString().equals("")) {
						clearButtion.setVisibility(View.GONE);

					}
				}

				public void onTextChanged(CharSequence s, int start, int before, int count) {
					if (s.toString().equals("")) {
						clearButtion.setVisibility(View.GONE);

					}
					clearButtion.setVisibility(View.VISIBLE);

					ArrayList<Presenter> PresenterFavriteObjectListSearch = new ArrayList<Presenter>();

					PresenterFavriteObjectListSearch.clear();

					// Same case-insensitive substring rule, applied to getPresenterFnameLname(),
					// which the loader fills from the Presenter_Name column.
					for (Presenter P : PresenterFavriteObjectList) {
						if (P.getPresenterFnameLname().toLowerCase().startsWith(s.toString().toLowerCase())
								|| P.getPresenterFnameLname().toLowerCase().contains(s.toString().toLowerCase())) {
							PresenterFavriteObjectListSearch.add(P);
						}
					}
					list_of_Fav_Presenters.setAdapter(new BookmarkPresenterAdapter(getActivity(),
							PresenterFavriteObjectListSearch, ekey));
				}

			
				public void afterTextChanged(Editable s) {
					if (s.toString().equals("")) {
						clearButtion.setVisibility(View.GONE);

					}
				}

			});

		}

	}

	/**
	 * Activity page. Its rows use the me_bookmarklist_items layout, and its search matches
	 * activity names in the activity's ActivityFavriteObjectList. getActivityAdapter leaves that
	 * list ordered by date and start time.
	 */
	public class MeBookmarkActivityFragment extends Fragment {
		ArrayList<ActivitiesClass> activityFavriteObjectList = null;

		public MeBookmarkActivityFragment(ArrayList<ActivitiesClass> activityFavriteObjectList) {
			this.activityFavriteObjectList = activityFavriteObjectList;
		}

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
			View rootView = inflater.inflate(R.layout.me_session_list, container, false);

			ListView favListView = (ListView) rootView.findViewById(R.id.favListView);

			favListView.setAdapter(new BookmarkActivityAdapter(getActivity(), R.layout.me_bookmarklist_items,
					activityFavriteObjectList,ekey));

			ImageButton clearButtion = (ImageButton) rootView.findViewById(R.id.clearButtion);
			final EditText SearchExhibitor = (EditText) rootView.findViewById(R.id.searchbox);
			SearchExhibitor.setText("");

			clearButtion.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					SearchExhibitor.setText("");
					InputMethodManager imm = (InputMethodManager) BookmarkTabsActivity.this.getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(SearchExhibitor.getWindowToken(), 0);
				}
			});

			addSearchTOEditTextActivity(SearchExhibitor, favListView, clearButtion);

			return rootView;
		}

		private void addSearchTOEditTextActivity(EditText searchActivity, final ListView list_of_Fav_Activity,
				final ImageButton clearButtion) {

			searchActivity.addTextChangedListener(new TextWatcher() {
				public void afterTextChanged(Editable s) {		
					if (s.toString().equals("")) {
						clearButtion.setVisibility(View.GONE);

					}
				}

				public void beforeTextChanged(CharSequence s, int start, int count, int after) {
					
					if (s.toString().equals("")) {

						clearButtion.setVisibility(View.GONE);

					}
				}

				public void onTextChanged(CharSequence s, int start, int before, int count) {
					if (s.toString().equals("")) {

						clearButtion.setVisibility(View.GONE);

					}
					clearButtion.setVisibility(View.VISIBLE);

					ArrayList<ActivitiesClass> ActivityFavriteObjectListSearch = new ArrayList<ActivitiesClass>();

					ActivityFavriteObjectListSearch.clear();

					// Matches are copied in list order, so the filtered list keeps the date and
					// time order.
					for (int i = 0; i < ActivityFavriteObjectList.size(); i++) {

						if (ActivityFavriteObjectList.get(i).getEAC_ActivityName().toLowerCase()
								.startsWith(s.toString().toLowerCase())
								|| ActivityFavriteObjectList.get(i).getEAC_ActivityName().toLowerCase()
										.contains(s.toString().toLowerCase())) {
							ActivityFavriteObjectListSearch.add(ActivityFavriteObjectList.get(i));
						}
					}
					list_of_Fav_Activity.setAdapter(new BookmarkActivityAdapter(getActivity(),
							R.layout.me_bookmarklist_items, ActivityFavriteObjectListSearch,ekey));

				}

				

			});

		}
	}

	/**
	 * Notes page. It has no list of its own: it reads ObjectNotesAndHeader, which getItem rebuilds
	 * just before creating it, and uses AllNotesList for sharing.
	 */
	public class MeBookmarkNotesFragment extends Fragment {

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

			View rootView = inflater.inflate(R.layout.me_session_list, container, false);
			ListView favListView = (ListView) rootView.findViewById(R.id.favListView);
			RelativeLayout rlImageBg = (RelativeLayout) rootView.findViewById(R.id.rlImageBg);
			// The share control is shown only when there is at least one header or note.
			// setBackground exists from API 16, so older devices get setBackgroundDrawable.
			if(ObjectNotesAndHeader!= null && ObjectNotesAndHeader.size()>0)
			{
				rlImageBg.setVisibility(View.VISIBLE);
				if(Build.VERSION.SDK_INT>Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1)
					rlImageBg.setBackground(thm.getMenuImageColorWithRound());
				else
					rlImageBg.setBackgroundDrawable(thm.getMenuImageColorWithRound());
			}
				
			// ObjectNotesAndHeader can still be null here if note loading failed before it was
			// built.
			favListView.setAdapter(new BookmarkNotesAdapter(getActivity(), ObjectNotesAndHeader, ekey));

			ImageButton clearButtion = (ImageButton) rootView.findViewById(R.id.clearButtion);
			final EditText SearchExhibitor = (EditText) rootView.findViewById(R.id.searchbox);
			SearchExhibitor.setText("");

			clearButtion.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					SearchExhibitor.setText("");
					InputMethodManager imm = (InputMethodManager) BookmarkTabsActivity.this.getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(SearchExhibitor.getWindowToken(), 0);
				}
			});

			// Shares all notes by e-mail
			rlImageBg.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					// The subject is "Notes - " plus the event's long name when the application
					// holds an EventClass, and just "Notes" otherwise.
					EventClass ec = ((ApplicationClass) getActivity().getApplication()).getEc();
					String EmailSubjectString = null;
					if (ec != null) {
						EmailSubjectString = "Notes" + " - " + ec.getCEV_LongName();
					} else {
						EmailSubjectString = "Notes";
					}

					Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
					// The MIME type is set to the literal string "plain/text". Intent resolution
					// matches on it when the chooser lists apps.
					emailIntent.setType("plain/text");
					emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, EmailSubjectString);
					String BodyText = null;
					StringBuffer sb = new StringBuffer();
					// One block per note, in AllNotesList order, separated by blank lines.
					// Activity notes (indicator "A") are formatted here; the other kinds go
					// through getBodyData. A note whose indicator matches no branch leaves
					// BodyText as it was. The previous note's block is then appended again, or the
					// text "null" if it is the first note.
					for (NoteList nl : AllNotesList) {
						if (nl.getActivityIndicator().equals("A")) {
							String strDate = "";
							// The separator passed to NetworkCheck.getDateStringInStringFormat
							// follows the stored date: "-" when it contains one, "+" otherwise.
							// The pattern is "EEEE, MMMM dd".
							if (nl.getActivityDate().contains("-")) {
								strDate = NetworkCheck.getDateStringInStringFormat("-", nl.getActivityDate(),
										"EEEE, MMMM dd");
							} else {
								strDate = NetworkCheck.getDateStringInStringFormat("+", nl.getActivityDate(),
										"EEEE, MMMM dd");
							}
							// activityTime must hold a "-" between start and end; "9:00 AM-10:30
							// AM" gives "9:00 AM" and "10:30 AM". Without a "-", reading dir[1]
							// throws inside the click handler.
							String[] dir = nl.getActivityTime().split("-");
							BodyText = "Name: " + nl.getActivityname() + "\nDate: " + strDate + "\nStart Time: " + dir[0]
									+ "\nEnd Time: " + dir[1] + "\n\n" + nl.getActivityNotes(); 
						}

						if (nl.getActivityIndicator().equals("E")) {
							// Exhibitor notes: the booth goes in the second slot and the contact
							// person in the third.
							StringBuffer BodyTextData = getBodyData(nl.getActivityname(), nl.getExhibitorBooth(),
									nl.getExhibitorContactPerson(), nl.getEmail(), nl.getPhone(), nl.getActivityNotes(), "E");
							BodyText = BodyTextData.toString();
								

						}

						if (nl.getActivityIndicator().equals("S")) {
							// Sponsor and presenter notes pass no booth and put the website in the
							// third slot.
							StringBuffer BodyTextData = getBodyData(nl.getActivityname(), "", nl.getWebsite(),
									nl.getEmail(), nl.getPhone(), nl.getActivityNotes(), "S");
							BodyText = BodyTextData.toString();
								

						}

						if (nl.getActivityIndicator().equals("P")) {
							StringBuffer BodyTextData = getBodyData(nl.getActivityname(), "", nl.getWebsite(),
									nl.getEmail(), nl.getPhone(), nl.getActivityNotes(), "P");
							BodyText = BodyTextData.toString();
								
						}
						if (nl.getActivityIndicator().equals("ag")) {
							// Agenda notes put the agenda date in the third slot and pass no email
							// or phone.
							StringBuffer BodyTextData = getBodyData(nl.getActivityname(),
									"", nl.getActivityDate(), "",
									"", nl.getActivityNotes(), "ag");
							BodyText = BodyTextData.toString();

						}
						if (nl.getActivityIndicator().equals("AT")) {
							// Attendee notes put the title in the second slot and the employer in
							// the third.
							StringBuffer BodyTextData = getBodyData(nl.getActivityname(),
									nl.getTitle(), nl.getEmployer(), nl.getEmail(),
									nl.getPhone(), nl.getActivityNotes(), "AT");
							BodyText = BodyTextData.toString();

						}
						sb = sb.append(BodyText + "\n\n");
					}

					emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, sb.toString());
					// A single empty recipient address leaves the To field for the user to fill.
					emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[] { "" });
					startActivity(Intent.createChooser(emailIntent, ""));

				}

				
			});
			addSearchTOEditTextNoteList(SearchExhibitor, favListView, clearButtion);
			return rootView;
		}

		/**
		 * Builds one note block: a Name line, optional lines, then a blank line and the note text.
		 * The second slot is labelled Title for "AT" and Booth otherwise. The third slot's label
		 * depends on the indicator, and other indicators write no third line. Each optional line
		 * is written only when NetworkCheck.nullCheck accepts its value. Name "Hall B", booth
		 * "12", contact "front desk", nothing else gives "Name: Hall B\nBooth: 12\nContact Person:
		 * front desk\n\n" plus the note.
		 */
		StringBuffer getBodyData(String subjectName, String activityFormatedDate, String activityStartTime_EndTime,
				String email, String phone, String message, String indicat) {
			StringBuffer sb = new StringBuffer();
			sb = sb.append("Name: " + subjectName);
			if (NetworkCheck.nullCheck(activityFormatedDate)) {
				if (indicat.equals("AT"))
					sb.append("\nTitle: " + activityFormatedDate);
				else
					sb.append("\nBooth: " + activityFormatedDate);
			}
			if (NetworkCheck.nullCheck(activityStartTime_EndTime)) {
				if (indicat.equals("E"))
					sb.append("\nContact Person: " + activityStartTime_EndTime);
				if (indicat.equals("S"))
					sb.append("\nWebsite: " + activityStartTime_EndTime);
				if (indicat.equals("P"))
					sb.append("\nWebsite: " + activityStartTime_EndTime);
				if (indicat.equals("ag"))
					sb.append("\nAgendaDate: " + activityStartTime_EndTime);
				if (indicat.equals("AT"))
					sb.append("\nEmployer: " + activityStartTime_EndTime);
			}
			if (NetworkCheck.nullCheck(email)) {
				sb.append("\nEmail: " + email);
			}
			if (NetworkCheck.nullCheck(phone)) {
				sb.append("\nPhone: " + phone);
			}
			sb.append("\n\n" + message);
			return sb;
		}

		/**
		 * On every keystroke, filters the mixed header and note list into
		 * ArrayListOfActivityDataList and shows it through a new adapter.
		 */
		private void addSearchTOEditTextNoteList(final EditText SearchSponsers, final ListView lv,
				final ImageButton clearButtion) {
			SearchSponsers.addTextChangedListener(new TextWatcher() {
				public void afterTextChanged(Editable s) {
					
					if (s.toString().equals("")) {
						clearButtion.setVisibility(View.GONE);

					}
				}

				public void beforeTextChanged(CharSequence s, int start, int count, int after) {
					
					if (s.toString().equals("")) {
						clearButtion.setVisibility(View.GONE);

					}
				}

				public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {

					// Reads the box itself, which holds the same text as arg0.
					if (SearchSponsers.getText().toString().equals("")) {
						clearButtion.setVisibility(View.GONE);

					}
					clearButtion.setVisibility(View.VISIBLE);

					int textlength = arg0.length();
					ArrayListOfActivityDataList.clear();
					// A header is searched by its own text. A note is searched by its name, the
					// name again and its note text, joined with spaces. A note named "Keynote"
					// with text "bring badge" searches "Keynote Keynote bring badge". A null name
					// yields the text "null" at the start.
					for (int j = 0; j < ObjectNotesAndHeader.size(); j++) {
						String SearchString = "";
						if (ObjectNotesAndHeader.get(j) instanceof String) {
							SearchString = (String) ObjectNotesAndHeader.get(j);
						} else {
							NoteList Ac = (NoteList) ObjectNotesAndHeader.get(j);
							SearchString = Ac.getActivityname();
							if (Ac.getActivityname() != null) {
								SearchString = SearchString + " " + Ac.getActivityname();
							}
							if (Ac.getActivityNotes() != null) {
								SearchString = SearchString + " " + Ac.getActivityNotes();
							}
						}
						// An empty query copies every header and note unchanged.
						if (textlength == 0) {
							ArrayListOfActivityDataList.add(ObjectNotesAndHeader.get(j));
						}
						// The prefix test is implied by the contains test, so a match is a
						// case-insensitive substring. A query longer than the entry's text cannot
						// match, and the entry is skipped.
						if (textlength <= SearchString.length() && textlength != 0) {
							if (arg0.toString().equalsIgnoreCase((String) SearchString.subSequence(0, textlength))
									|| SearchString.toLowerCase().contains(arg0.toString().toLowerCase())) {
								if (ObjectNotesAndHeader.get(j) instanceof String) {
									// A matching header brings all of its notes with it
									ArrayListOfActivityDataList.add(ObjectNotesAndHeader.get(j));
									// Copies the notes that follow, up to the next header. If
									// header "H" is followed by three notes and the query matches
									// "H", four entries are added.
									for (int k = j + 1; k < ObjectNotesAndHeader.size(); k++) {
										if (ObjectNotesAndHeader.get(k) instanceof NoteList) {
											ArrayListOfActivityDataList.add(ObjectNotesAndHeader.get(k));

										} else {
											break;
										}

									}
								} else {
									// A matching note is added only if that same object is not
									// already in the result. It will already be there when its
									// header matched first and pulled it in. A note can also be
									// added on its own, without its header.
									int x = 0;
									for (int i = 0; i < ArrayListOfActivityDataList.size(); i++) {
										if (ArrayListOfActivityDataList.get(i) instanceof NoteList) {
											if (ArrayListOfActivityDataList.get(i) == ObjectNotesAndHeader.get(j)) {
												x = 1;
											}
										}
									}
									if (x == 0) {
										ArrayListOfActivityDataList.add(ObjectNotesAndHeader.get(j));
									}
								}
							}
						}

					}

					lv.setAdapter(
							new BookmarkNotesAdapter(getActivity(), ArrayListOfActivityDataList, ekey));

				}

			});

		}

		/**
		 * Replaces an adapter's contents with the given objects, notifies observers, and attaches
		 * the adapter to the list view.
		 */
		public class AdapterHelper {
			public void update(BookmarkNotesAdapter arrayAdapter, ArrayList<Object> listOfObject, ListView lv) {
				arrayAdapter.clear();
				for (Object object : listOfObject)
					arrayAdapter.add(object);
				arrayAdapter.notifyDataSetChanged();
				lv.setAdapter(arrayAdapter);

			}
		}

	}

	/**
	 * Agenda page. It shows the agenda list it was constructed with and filters the activity's
	 * AgendaFavriteObjectList by name.
	 */
	public class MeBookmarkAgentaFragment extends Fragment {
		ArrayList<ActivitiesClass> agendaFavriteObjectList = null;

		public MeBookmarkAgentaFragment(ArrayList<ActivitiesClass> agendaFavriteObjectList) {
			this.agendaFavriteObjectList = agendaFavriteObjectList;
		}

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
			View rootView = inflater.inflate(R.layout.me_session_list, container, false);

			ListView favListView = (ListView) rootView.findViewById(R.id.favListView);

			favListView.setAdapter(new BookmarkAgendaAdapter(getActivity(), agendaFavriteObjectList,ekey));

			ImageButton clearButtion = (ImageButton) rootView.findViewById(R.id.clearButtion);
			final EditText SearchExhibitor = (EditText) rootView.findViewById(R.id.searchbox);
			SearchExhibitor.setText("");

			clearButtion.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					SearchExhibitor.setText("");
					InputMethodManager imm = (InputMethodManager) BookmarkTabsActivity.this.getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(SearchExhibitor.getWindowToken(), 0);
				}
			});

			addSearchTOEditTextActivity(SearchExhibitor, favListView, clearButtion);

			return rootView;
		}

		private void addSearchTOEditTextActivity(EditText searchActivity, final ListView list_of_Fav_Activity,
				final ImageButton clearButtion) {

			searchActivity.addTextChangedListener(new TextWatcher() {
				public void afterTextChanged(Editable s) {
					
					if (s.toString().equals("")) {

						clearButtion.setVisibility(View.GONE);

					}
				}

				public void beforeTextChanged(CharSequence s, int start, int count, int after) {
					
					if (s.toString().equals("")) {
						clearButtion.setVisibility(View.GONE);

					}
				}

				public void onTextChanged(CharSequence s, int start, int before, int count) {
					if (s.toString().equals("")) {
						clearButtion.setVisibility(View.GONE);

					}
					clearButtion.setVisibility(View.VISIBLE);

					// This local list hides the fragment field of the same name. The field keeps
					// the full agenda list while the local list collects the matches.
					ArrayList<ActivitiesClass> agendaFavriteObjectList = new ArrayList<ActivitiesClass>();

					agendaFavriteObjectList.clear();

					for (int i = 0; i < AgendaFavriteObjectList.size(); i++) {

						if (AgendaFavriteObjectList.get(i).getEAC_ActivityName().toLowerCase()
								.startsWith(s.toString().toLowerCase())
								|| AgendaFavriteObjectList.get(i).getEAC_ActivityName().toLowerCase()
										.contains(s.toString().toLowerCase())) {

							agendaFavriteObjectList.add(AgendaFavriteObjectList.get(i));
						}
					}
					list_of_Fav_Activity.setAdapter(new BookmarkAgendaAdapter(getActivity(), agendaFavriteObjectList,ekey));

				}

			});

		}
	}

	
	/**
	 * Attendee page. Inside this class its field shadows the activity's AttendeeFavriteObjectList.
	 * The search, however, is set up by the activity method setSearchForAttendees, which filters
	 * the activity's list.
	 */
	public class MeBookmarkAttendeeFragment extends Fragment {
		ArrayList<Attendee> AttendeeFavriteObjectList = null;

		public MeBookmarkAttendeeFragment(ArrayList<Attendee> AttendeeFavriteObjectList) {
			this.AttendeeFavriteObjectList = AttendeeFavriteObjectList;
		}

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

			View rootView = inflater.inflate(R.layout.me_session_list, container, false);

			ListView favListView = (ListView) rootView.findViewById(R.id.favListView);

			favListView.setAdapter(new BookmarkAttendeeListAdapter(getActivity(), AttendeeFavriteObjectList, ekey));

			ImageButton clearButtion = (ImageButton) rootView.findViewById(R.id.clearButtion);
			final EditText SearchAttendee = (EditText) rootView.findViewById(R.id.searchbox);
			SearchAttendee.setText("");
			

			clearButtion.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					SearchAttendee.setText("");
					InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(SearchAttendee.getWindowToken(), 0);
				}
			});
			setSearchForAttendees(SearchAttendee, favListView, clearButtion);

			

			return rootView;

		}

	}

	/**
	 * An attendee matches when the query is a case-insensitive substring of its name, title or
	 * employer, tested in that order. continue stops at the first match, so each attendee is added
	 * at most once. The query "eng" keeps an attendee titled "Engineer" even if the name does not
	 * match. A field that NetworkCheck.nullCheck rejects is not tested.
	 */
	private void setSearchForAttendees(final EditText AttendeesSearchADetails, final ListView attendiesListView,
			final ImageButton ClearButtion) {

		AttendeesSearchADetails.addTextChangedListener(new TextWatcher() {
			public void afterTextChanged(Editable s) {
				// This watcher reads the text through the captured EditText rather than the
				// callback argument.
				if (AttendeesSearchADetails.getText().toString().equals("")) {
					ClearButtion.setVisibility(View.GONE);

				}
			}

			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				if (AttendeesSearchADetails.getText().toString().equals("")) {
					ClearButtion.setVisibility(View.GONE);

				}
			}

			public void onTextChanged(CharSequence s, int start, int before, int count) {
				if (AttendeesSearchADetails.getText().toString().equals("")) {
					ClearButtion.setVisibility(View.GONE);

				}
				ClearButtion.setVisibility(View.VISIBLE);

				ArrayList<Attendee> AttendeesSearchResult = new ArrayList<Attendee>();
				AttendeesSearchResult.clear();

				for (Attendee Ac : AttendeeFavriteObjectList) {

					if (NetworkCheck.nullCheck(Ac.getName())) {
						if (Ac.getName().toLowerCase().startsWith(s.toString().toLowerCase())
								|| Ac.getName().toLowerCase().contains(s.toString().toLowerCase().toLowerCase())) {

							AttendeesSearchResult.add(Ac);
							continue;
						}
					}
					if (NetworkCheck.nullCheck(Ac.getTitle())) {
						if (Ac.getTitle().toLowerCase().startsWith(s.toString().toLowerCase())
								|| Ac.getTitle().toLowerCase().contains(s.toString().toLowerCase().toLowerCase())) {

							AttendeesSearchResult.add(Ac);
							continue;
						}
					}
					if (NetworkCheck.nullCheck(Ac.getEmployer())) {
						if (Ac.getEmployer().toLowerCase().startsWith(s.toString().toLowerCase())
								|| Ac.getEmployer().toLowerCase().contains(s.toString().toLowerCase().toLowerCase())) {

							AttendeesSearchResult.add(Ac);
							continue;
						}
					}
				}

				// The adapter gets the activity as its context, since this search is built at
				// activity level.
				attendiesListView.setAdapter(new BookmarkAttendeeListAdapter(BookmarkTabsActivity.this,
						AttendeesSearchResult,ekey));

			}

		});

	}

	/**
	 * Queries Activity_Favorite for this event's rows whose deleted flag is "0". It keeps rows
	 * whose Favorited_Type is null, "AF" or "PF". Each kept row is built from the full activity
	 * that ActivityClassSingleton returns for the row's Activity_Key. Any exception ends loading
	 * and returns the list as far as it got.
	 */
	private ArrayList<ActivitiesClass> getActivityAdapter() {
		try {
			ActivityClassSingleton ActModel = ActivityClassSingleton.getAct_instance(this, ekey);
			EventDataBaseConnect edbc = new EventDataBaseConnect(this);
			SQLiteDatabase db = edbc.open();
			Cursor c = db.query("Activity_Favorite", new String[] { "Activity_Name",
					"Activity_Date", "Activity_Stime", "Activity_Etime",
					"Location", "Activity_Key",
					"Activity_EventId", "A_PresenterName",
					"Activity_imagepath", "ImageFlag",
					"Default_ImageFlag", "Favorited_Type" },
					"Event_Key = ? AND Activity_Is_Deleted_ = ? ",
					new String[] { ekey, "0" }, null, null, null);
			if (c.getCount() > 0) {
				c.moveToFirst();
				for (int i = 0; i < c.getCount(); i++) {
					// Cursor indexes follow the projection: 5 is Activity_Key, 6 Activity_EventId,
					// 7 A_PresenterName, 8 Activity_imagepath, 9 and 10 the image flags, 11
					// Favorited_Type.
					String Type = c.getString(11);
					if (Type == null || Type.equals("AF") || Type.equals("PF")) {
						// The activity model must exist for the key. A null result throws on the
						// next call and ends the load through the outer catch.
						ActivitiesModel.ActivitiesList AL = ActModel.getActivityModel(c.getString(5));
						ActivitiesClass Ac = new ActivitiesClass();
						Ac.setEAC_ActivityName(AL.getEAC_ActivityName());
						Ac.setEAC_Date(AL.getEAC_Date());
						String strDateLong = null;
						// Extracts epoch milliseconds from a date such as
						// "/Date(1520000000000-0500)/": the text between "(" and the last "-" or
						// "+" is "1520000000000". A date with neither sign is parsed whole as a
						// long. A value that does not parse throws and ends the load.
						if (AL.getEAC_Date().contains("-")) {
							int idx1 = AL.getEAC_Date().indexOf("(");
							int idx2 = AL.getEAC_Date().lastIndexOf("-");
							strDateLong = AL.getEAC_Date().substring(idx1 + 1, idx2);
						} else if (AL.getEAC_Date().contains("+")) {
							int idx1 = AL.getEAC_Date().indexOf("(");
							int idx2 = AL.getEAC_Date().lastIndexOf("+");
							strDateLong = AL.getEAC_Date().substring(idx1 + 1, idx2);
						}
						Long l = (strDateLong == null) ? Long.valueOf(AL.getEAC_Date()) : Long.valueOf(strDateLong);
						Ac.setMilliseconds(l);
						Ac.setEAC_StartTime(AL.getEAC_StartTime());
						Ac.setEAC_EndTime(AL.getEAC_EndTime());
						Ac.setELR_Name(AL.getELR_Name());
						Ac.setEAC_EventActivityKEY(AL.getEAC_EventActivityKEY());
						// The row's Activity_EventId is stored as the calendar add/remove flag.
						Ac.setCalenderAddRemoveFlag(c.getString(6));
						// A missing presenter name becomes an empty string.
						String A_Presenter_Name;
						if (!(c.getString(7) == null))
							A_Presenter_Name = c.getString(7);
						else
							A_Presenter_Name = "";
						Ac.setEAC_Imagepath(c.getString(8));
						Ac.setEndDateTimeUTC(AL.getEndDateTimeUTC());
						Ac.setStartDateTimeUTC(AL.getStartDateTimeUTC());
						// parseBoolean returns true only for "true", ignoring case; null or any
						// other text gives false.
						Ac.setSAC_DisplayListImageFlag(Boolean.parseBoolean(c.getString(9)));
						Ac.setSAC_DisplayListDefaultImage(Boolean.parseBoolean(c.getString(10)));
						Ac.setPresenterUnderFavriteActivity(A_Presenter_Name);
						ActivityFavriteObjectList.add(Ac);
					}
					c.moveToNext();
				}
			}
			c.close();
			edbc.close();
			db.close();
			// The parameters are named in reverse, so this comparator orders by milliseconds
			// descending, and the reverse below turns that into ascending. For example, 300, 100,
			// 200 sorts to 300, 200, 100 and then reverses to 100, 200, 300.
			Collections.sort(ActivityFavriteObjectList, new Comparator<ActivitiesClass>() {
				public int compare(ActivitiesClass o2, ActivitiesClass o1) {
					return Long.valueOf(o1.getMilliseconds()).compareTo(Long.valueOf(o2.getMilliseconds()));

				}
			});

			Collections.reverse(ActivityFavriteObjectList);
			// Distinct date strings in first-seen order, which after the sort is earliest first.
			// sortTime uses this order for its day blocks.
			Set<String> SetOf_Date = new LinkedHashSet<String>();
			for (int i = 0; i < ActivityFavriteObjectList.size(); i++) {
				SetOf_Date.add(ActivityFavriteObjectList.get(i).getEAC_Date());
			}
			Log.i("===", SetOf_Date.toString());
			// sortTime returns a new list, so the field now refers to a different object than the
			// one filled above.
			ActivityFavriteObjectList = sortTime(ActivityFavriteObjectList, SetOf_Date);	
		}

		catch (Exception e) {
		}
		return ActivityFavriteObjectList;
	}

	// Orders each day's activities by start time, grouping activities that start at the same time
	public ArrayList<ActivitiesClass> sortTime(ArrayList<ActivitiesClass> activityFavriteObjectList2, Set<String> setOf_Date) {
		ArrayList<String> dateList = new ArrayList<String>(setOf_Date);
		ArrayList<ActivitiesClass> sortedTImeArray = new ArrayList<ActivitiesClass>();
		for (int j = 0; j < dateList.size(); j++) {

			String date = dateList.get(j);
			ArrayList<ListValue> list2 = new ArrayList<ListValue>();
			for (int i = 0; i < activityFavriteObjectList2.size(); i++) {
				if (activityFavriteObjectList2.get(i).getEAC_Date().equalsIgnoreCase(date)) {

					// Start and end are joined by a space; "9:30 AM" and "11:00 AM" give the
					// tokens "9:30", "AM", "11:00", "AM".
					String Time = activityFavriteObjectList2.get(i).getEAC_StartTime() + " "
							+ activityFavriteObjectList2.get(i).getEAC_EndTime();

					int th1 = 0;
					try {
						// An hour or minute that fails to parse stays 0 instead of raising an
						// error.
						th1 = Integer.parseInt(Time.split(" ")[0].split(":")[0]);
						System.out.println("th1.............." + th1);
					} catch (Exception e) {
					}
					int tm1 = 0;
					try {
						tm1 = Integer.parseInt(Time.split(" ")[0].split(":")[1]);
					} catch (Exception e) {

					}
					System.out.println("tm1.............." + tm1);
					// This read is outside any try. When Time splits into a single token it throws
					// out of sortTime, and the caller's catch keeps the list as sorted by date.
					String ampm1 = Time.split(" ")[1];
					System.out.println("ampm1.............." + ampm1);
					// 12-hour to 24-hour: PM adds 12 except for 12 PM, and AM is left alone. So
					// "2:15 PM" becomes 14*60+15 = 855 minutes and "12:30 AM" becomes 12*60+30 =
					// 750.
					if (ampm1.toLowerCase().contains("pm")) {
						if (th1 != 12)
							th1 = th1 + 12;
					}
					int timeFrom = th1 * 60 + tm1;
					System.out.println("timeFrom................" + timeFrom);
					int th2 = 0;
					try {
						// The end hour is read only when start and end together give at least
						// three tokens. With no end time, timeTo stays 0.
						if (Time.split(" ").length >= 3) {
							th2 = Integer.parseInt(Time.split(" ")[2].split(":")[0]);
						}

					} catch (Exception e) {
						Log.i("Rxception", e.getMessage());
					}
					System.out.println("th2.............." + th2);
					int tm2 = 0;
					try {
						tm2 = Integer.parseInt(Time.split(" ")[2].split(":")[1]);
					} catch (Exception e) {
					}
					System.out.println("tm2.............." + tm2);
					// The end's AM/PM token may be absent; ampm2 then stays null and no 12 is
					// added.
					String ampm2 = null;
					try {
						ampm2 = Time.split(" ")[3];
					} catch (Exception e) {
					}
					System.out.println("ampm2.............." + ampm2);
					if (ampm2 != null) {
						if (ampm2.toLowerCase().contains("pm")) {
							if (th2 != 12)
								th2 = th2 + 12;
						}
					}
					int timeTo = th2 * 60 + tm2;

					System.out.println("timeTo................" + timeTo);

					// flag 1 makes compareTo order this entry by start minute.
					ListValue lval = new ListValue();
					lval.fromTime = timeFrom;
					lval.originalTime = Time;
					lval.toTime = timeTo;
					lval.flag = 1;
					lval.Act = activityFavriteObjectList2.get(i);
					list2.add(lval);

				}

			}
			// Sorts the day by start minute; every entry still has flag 1 at this point.
			Collections.sort(list2);
			ArrayList<ListValue> finalBack = new ArrayList<ListValue>();
			ArrayList<Integer> chkArrayList = new ArrayList<Integer>();

			// chkArrayList holds the start minutes already emitted. The first entry with a given
			// start minute gathers every other entry with that minute. Later entries with the same
			// minute are skipped, because avoidRepeat reports the minute as seen.
			for (int i = 0; i < list2.size(); i++) {

				boolean result = false;
				if (chkArrayList.size() > 0)
					result = avoidRepeat(list2.get(i).fromTime, chkArrayList);
				if (chkArrayList.size() == 0 || result) {
					int count = 0;
					ArrayList<ListValue> toComp = new ArrayList<ListValue>();
					int j1 = 0;

					for (j1 = 0; j1 < list2.size(); j1++) {
						System.out.println("time from..after.." + list2.get(i).originalTime);
						if (i == j1)
							continue;
						if (list2.get(i).fromTime == list2.get(j1).fromTime) {
							ListValue l = new ListValue();
							// This takes the element from list2 itself, so setting flag 2 changes
							// that entry. The ListValue created just above is replaced straight
							// away.
							l = list2.get(j1);
							l.flag = 2;
							toComp.add(l);
							count++;
						}
					}
					// When other entries share the start, the current entry joins the group too
					// and its start minute is recorded.
					if (count > 0) {
						ListValue l = new ListValue();
						l = list2.get(i);
						l.flag = 2;
						toComp.add(l);
						chkArrayList.add(l.fromTime);
						System.out.println("count > 0........" + l.originalTime);
					}

					if (count == 0) {
						finalBack.add(list2.get(i));
						chkArrayList.add(list2.get(i).fromTime);
					} else {
						for (int m = 0; m < toComp.size(); m++) {
							System.out.println("time from else before...." + toComp.get(m).originalTime);
						}
						System.out.println("size befor>>>>>>>>>>>>>>>>>>>> " + toComp.size());
						// Every flag in the group is now 2, so compareTo compares end minutes, and
						// the final sort leaves the group ascending by end. Three activities
						// starting at 540 and ending at 600, 660 and 570 come out ordered 570,
						// 600, 660.
						Collections.sort(toComp);
						Collections.reverse(toComp);
						for (int m = 0; m < toComp.size(); m++) {
							System.out.println("time from else middle...." + toComp.get(m).originalTime);
						}
						Collections.sort(toComp);

						System.out.println("size afterr>>>>>>>>>>>>>>>>>>>> " + toComp.size());
						finalBack.addAll(toComp);
						for (int m = 0; m < toComp.size(); m++) {
							System.out.println("time from else after...." + toComp.get(m).originalTime);
						}
					}
				}

			}

			// Unwraps the activities in their final order and appends this day's block.
			for (int i = 0; i < finalBack.size(); i++) {
				System.out.println("time from...." + finalBack.get(i).fromTime);
				sortedTImeArray.add(finalBack.get(i).Act);
			}

		}

		return sortedTImeArray;

	}

	/**
	 * Returns true when a is not among the recorded start minutes and false when it is. It is a
	 * linear scan, with each Integer unboxed for the comparison.
	 */
	public boolean avoidRepeat(int a, ArrayList<Integer> selectedVal) {

		for (int k = 0; k < selectedVal.size(); k++) {
			if (a == selectedVal.get(k)) {
				return false;
			}
		}

		return true;
	}

	/**
	 * Sort key holder for sortTime. fromTime and toTime are minutes after midnight, originalTime
	 * is the raw "start end" string, and Act is the activity it wraps.
	 */
	public class ListValue implements Comparable<ListValue> {

		int fromTime;
		int flag;
		int toTime;
		ActivitiesClass Act;
		String originalTime;

		/**
		 * The key comes from the argument's flag: flag 1 compares start minutes, and any other
		 * flag compares end minutes.
		 */
		@Override
		public int compareTo(ListValue lval) {

			if (lval.flag == 1)
				return fromTime - lval.fromTime;
			if (lval.flag != 1)
				return toTime - lval.toTime;
			return 0;
		}

	}

	/**
	 * Loads this event's favorited presenters from Presenter_Favorite. It attaches a scaled image
	 * when the row's ImageFlag is "true", then sorts by Presenter's own ordering. Any exception
	 * ends loading and returns the presenters added so far.
	 */
	private ArrayList<Presenter> getPresenterAdapter() {
		try {
			EventDataBaseConnect edbc = new EventDataBaseConnect(this);
			SQLiteDatabase db = edbc.open();
			Cursor c = db.query("Presenter_Favorite",
					new String[] { "Presenter_Name", "Presenter_Title", "Presenter_Employer",
							"Presenter_Key", "Presenter_Phone", "Presenter_Email",
							"Presenter_ImagePath", "ContactId", "ImageFlag",
							"Default_ImageFlag" }, "Event_Key = ?", new String[] { ekey }, null,
					null, null);

			if (c.getCount() > 0) {
				c.moveToFirst();

				for (int i = 0; i < c.getCount(); i++) {
					Presenter PresenterObject = new Presenter();
					PresenterObject.setPresenterFnameLname(c.getString(0));
					PresenterObject.setPresenter_Title(c.getString(1));
					PresenterObject.setPresenter_Employer(c.getString(2));
					PresenterObject.setPresenter_key(c.getString(3));
					PresenterObject.setPresenter_Phone(c.getString(4));
					PresenterObject.setPresenter_Email(c.getString(5));
					PresenterObject.setPresenter_ImagePath(c.getString(6));
					PresenterObject.setImageFlag(c.getString(8));
					PresenterObject.setDefaultImageFlag(c.getString(9));
					// ImageFlag has to be non-null; equals on null throws and ends the load
					// through the outer catch.
					if (c.getString(8).equals("true")) {
						if (PresenterObject.getPresenterImage() == null) {
							DisplayMetrics metrics = new DisplayMetrics();
							getWindowManager().getDefaultDisplay().getMetrics(metrics);
							try {
								if (NetworkCheck.nullCheck(PresenterObject.getPresenter_ImagePath())) {
									StringTokenizer st = null;
									// Stored paths use backslashes and are rebuilt with "/" under
									// the app's files directory. So "Images\Presenters\p1.jpg"
									// becomes "/Images/Presenters/p1.jpg" inside getFilesDir().
									st = new StringTokenizer(PresenterObject.getPresenter_ImagePath(), "\\");
									StringBuffer relativePath = new StringBuffer("");
									while (st.hasMoreTokens()) {
										relativePath.append("/" + st.nextToken());
									}
									File f = new File(getApplicationContext().getFilesDir().toString(),
											relativePath.toString());
									// A path that is set but points at no file gives no image; the
									// default picture is not used in that case.
									if (f.exists()) {
										Bitmap resizeImage = NetworkCheck.getFavoriteImageBitmap(
												BitmapFactory.decodeFile(f.getAbsolutePath()), metrics);
										Drawable d = new BitmapDrawable(getResources(), resizeImage);
										PresenterObject.setPresenterImage(d);
									} else {
										PresenterObject.setPresenterImage(null);

									}
								} else if (c.getString(9).equals("true")) {
									// With no stored path, a Default_ImageFlag of "true" selects
									// the bundled dummyperson drawable, scaled the same way as a
									// stored image.
									Bitmap bitmap = ((BitmapDrawable) getApplicationContext().getResources()
											.getDrawable(R.drawable.dummyperson)).getBitmap();
									if (bitmap != null) {
										Bitmap resizeImage = NetworkCheck.getFavoriteImageBitmap(bitmap, metrics);
										Drawable d = new BitmapDrawable(getResources(), resizeImage);
										PresenterObject.setPresenterImage(d);
									}
								} else
									PresenterObject.setPresenterImage(null);
							} catch (Exception e) {
								// Any failure while reading or scaling falls back to the
								// dummyperson drawable.
								Bitmap bitmap = ((BitmapDrawable) getApplicationContext().getResources()
										.getDrawable(R.drawable.dummyperson)).getBitmap();
								if (bitmap != null) {
									Bitmap resizeImage = NetworkCheck.getFavoriteImageBitmap(bitmap, metrics);
									Drawable d = new BitmapDrawable(getResources(), resizeImage);
									PresenterObject.setPresenterImage(d);
								}
							}
						}
					} else
						PresenterObject.setPresenterImage(null);
					// ContactId is stored as the contact flag.
					PresenterObject.setContactFlag(c.getString(7));
					PresenterFavriteObjectList.add(PresenterObject);
					c.moveToNext();
				}

				Collections.sort(PresenterFavriteObjectList);
			}
			c.close();
			edbc.close();
			db.close();
		} catch (Exception e) {
		}
		return PresenterFavriteObjectList;
	}

	/**
	 * Loads this event's favorited exhibitors from Exbitors_Favorite. Values are copied as
	 * strings, the image flags included, and no image is decoded here. The list is sorted by
	 * Exhibitors' own ordering. Any exception ends loading early.
	 */
	private ArrayList<Exhibitors> getExhibitorAdapter() {
		try {
			EventDataBaseConnect edbc = new EventDataBaseConnect(this);
			SQLiteDatabase db = edbc.open();
			Cursor c = db.query("Exbitors_Favorite",
					new String[] { "Exbitors_Name", "Exbitors_Description", "Exbitors_catagory",
							"Exbitors_products", "Exbitors_ImagePath", "Exbitors_Email",
							"Exbitors_Phone", "Exbitors_Key", "ContactId", "ImageFlag",
							"Default_ImageFlag", "Booth" }, "Event_Key = ?",
					new String[] { ekey }, null, null, null);
			if (c.getCount() > 0) {
				c.moveToFirst();
				for (int i = 0; i < c.getCount(); i++) {
					Exhibitors exhibitorObj = new Exhibitors();
					exhibitorObj.setEEX_DisplayName(c.getString(0));
					exhibitorObj.setEEX_Description(c.getString(1));
					exhibitorObj.setEEX_Catagory(c.getString(2));
					exhibitorObj.setEEX_Products(c.getString(3));
					exhibitorObj.setEEX_Image(c.getString(4));
					exhibitorObj.setEEX_Email(c.getString(5));
					exhibitorObj.setEEX_Phone(c.getString(6));
					// Column 7, Exbitors_Key, is stored through setEET_ExhibitorTypeKEY.
					exhibitorObj.setEET_ExhibitorTypeKEY(c.getString(7));
					exhibitorObj.setContactFlag(c.getString(8));
					exhibitorObj.setImageFlag(c.getString(9));
					exhibitorObj.setImageDefFlag(c.getString(10));
					exhibitorObj.setBoothId(c.getString(11));
					ExhibitorFavriteObjectList.add(exhibitorObj);
					c.moveToNext();
				}
				Collections.sort(ExhibitorFavriteObjectList);
			}
			c.close();
			edbc.close();
			db.close();
		} catch (Exception e) {

		}
		return ExhibitorFavriteObjectList;

	}

	/**
	 * Loads this event's favorited sponsors from Sponsers_Favorite and sorts them by Sponsors' own
	 * ordering. Column 3, Sponsers_Website, is stored through setSponsersMail.
	 */
	private ArrayList<Sponsors> getSponserAdapter() {
		try {
			EventDataBaseConnect edbc = new EventDataBaseConnect(this);
			SQLiteDatabase db = edbc.open();
			Cursor c = db.query("Sponsers_Favorite",
					new String[] { "Sponsers_TypeName", "Sponsers_Key", "Sponsers_SmallLogo",
							"Sponsers_Website", "Sponsers_Phone", "ContactId",
							"Sponsers_Ref", "ImageFlag", "Default_ImageFlag" },
					"Event_Key = ?", new String[] { ekey }, null, null, null);
			if (c.getCount() > 0) {
				c.moveToFirst();
				for (int i = 0; i < c.getCount(); i++) {
					Sponsors SponserObject = new Sponsors();
					SponserObject.setSponsorsName(c.getString(0));
					SponserObject.setSponsorsKey(c.getString(1));
					SponserObject.setSponsorsImage(c.getString(2));
					SponserObject.setSponsersMail(c.getString(3));
					SponserObject.setSponsersPhone(c.getString(4));
					SponserObject.setContactFlag(c.getString(5));
					SponserObject.setSSP_DisplayListImageFlag(c.getString(7));
					SponserObject.setSSP_DisplayListDefaultImage(c.getString(8));
					SponserFavriteObjectList.add(SponserObject);
					c.moveToNext();
				}

				Collections.sort(SponserFavriteObjectList);
			}
			edbc.close();
			db.close();
		} catch (Exception e) {
		}
		return SponserFavriteObjectList;
	}

	/**
	 * Builds the favorited attendee list for the event; a row of Attendees_Contact counts only
	 * when is_Favorited parses as true. If AttendeeOnline.json has a record for the key, name,
	 * title, employer and profile state come from that record; otherwise every value comes from
	 * the row. Duplicate keys are dropped, and the result is sorted by Attendee's own ordering.
	 */
	private ArrayList<Attendee> getAttendeeslistAdapter() {

		try {

			// Clears the list itself, so the loader starts empty even when it is called outside
			// getItem.
			AttendeeFavriteObjectList.clear();
			EventDataBaseConnect edbc = new EventDataBaseConnect(this);
			SQLiteDatabase db = edbc.open();
			Cursor c = db.query("Attendees_Contact",
					new String[] { "Attendee_Name", "Attendee_Title", "Attendee_Employer", "ImagePath", "ImageFlag",
							"Default_ImageFlag", "Attendee_Key", "is_Favorited", "ContactId", "Attendee_Email", "Attendee_Phone" }, "Event_Key = ?",
					new String[] { ekey }, null, null, null);
			if (c.getCount() > 0) {
				c.moveToFirst();
				for (int i = 0; i < c.getCount(); i++) {

					if (Boolean.parseBoolean(c.getString(7))) {
						Attendee Att = new Attendee();
						// getAttendeeOnlineModel reopens and parses the JSON file on every call,
						// which means one file parse per favorited row.
						AttendeeOnlineModel.OnlineAttendeeList Attendee = getAttendeeOnlineModel(c.getString(6));
						if (Attendee != null) {
							SingletonObjects obj = SingletonObjects.get_Objects(this, ekey);
							AttendeesModel.AttendeeiesInfoModel ATModel = obj.getAttendee(c.getString(6));

							// First and last names are trimmed and joined by one space, so " First
							// " and "Last" give "First Last".
							Att.setName(Attendee.getERE_FirstName().trim() + " " + Attendee.getERE_LastName().trim());
							Att.setTitle(Attendee.getERE_Title());
							Att.setEmployer(Attendee.getERE_CompanyName());

							// The locally stored image is kept, and marked old, only when the
							// cached record's profile image date equals the online one. Otherwise
							// the online profile image is used.
							if (ATModel != null && ATModel.getProfileImageUpdateDate().equalsIgnoreCase(
									Attendee.getProfileImageUpdateDate())) {
								Att.setImagePath(c.getString(3));
								Att.setOldImage(true);

							} else {
								Att.setImagePath(Attendee.getERE_ProfileImage());
								Att.setOldImage(false);

							}

							// The online-profile flag is true when the cached record has no update
							// date, or when either cached date is present and differs from the
							// online one. It is false otherwise, and also false when there is no
							// cached record.
							if (ATModel == null) {
								Att.setOnlineProfile(false);
							} else {
								if ((ATModel.getUpdateDate() != null && !Attendee.getUpdateDate().equalsIgnoreCase(ATModel
										.getUpdateDate()))
										|| (ATModel.getProfileImageUpdateDate() != null && !Attendee.getProfileImageUpdateDate()
												.equalsIgnoreCase(ATModel.getProfileImageUpdateDate()))) {
									Att.setOnlineProfile(true);
								} else if (ATModel.getUpdateDate() == null && ATModel.getUpdateDate() == null) {
									Att.setOnlineProfile(true);
								} else {
									Att.setOnlineProfile(false);
								}

							}

							Att.setDisplayimageFlag(Boolean.parseBoolean(c.getString(4)));
							Att.setDisplayDefaultimageFlag(Boolean.parseBoolean(c.getString(5)));
							Att.setAttendeekey(c.getString(6));
							String ContactId = c.getString(8);
							// A ContactId of null or "0" means the attendee is not in contacts.
							if (ContactId == null || ContactId.equals("0")) {
								Att.setContactAdded(false);
							} else {
								Att.setContactAdded(true);
							}
							Att.setEmail(c.getString(9));
							Att.setPhone(c.getString(10));
						} else {
							Att.setName(c.getString(0));
							Att.setTitle(c.getString(1));
							Att.setEmployer(c.getString(2));
							Att.setImagePath(c.getString(3));
							Att.setOldImage(true);
							Att.setDisplayimageFlag(Boolean.parseBoolean(c.getString(4)));
							Att.setDisplayDefaultimageFlag(Boolean.parseBoolean(c.getString(5)));
							Att.setAttendeekey(c.getString(6));
							String ContactId = c.getString(8);
							Att.setOnlineProfile(false);
							if (ContactId == null || ContactId.equals("0")) {
								Att.setContactAdded(false);
							} else {
								Att.setContactAdded(true);
							}
							Att.setEmail(c.getString(9));
							Att.setPhone(c.getString(10));

						}
						// When either NetworkCheck connectivity check returns false, the
						// online-profile flag is forced off, whatever was decided above.
						if (!NetworkCheck.checkNetworkConnection(getApplicationContext())
								|| !NetworkCheck.checkNetworkConnectionWithWifi(getApplicationContext()))
							Att.setOnlineProfile(false);
						// Skips a row whose Attendee_Key is already in the list, ignoring case, so
						// the first row for a key wins; "ab12" and "AB12" yield one entry.
						boolean chkFlag = false;
						for (int ii = 0; ii < AttendeeFavriteObjectList.size(); ii++) {
							if (AttendeeFavriteObjectList.get(ii).getAttendeekey().equalsIgnoreCase(c.getString(6))) {
								chkFlag = true;
								break;
							}
						}

						if (!chkFlag){
							AttendeeFavriteObjectList.add(Att);
						}
					}
					c.moveToNext();
				}

			}
			c.close();
			edbc.close();
			db.close();
			Collections.sort(AttendeeFavriteObjectList);
		} catch (Exception e) {

		}
		return AttendeeFavriteObjectList;
	}
	
	/**
	 * Reads <files>/<ekey>/AttendeeOnline.json with Gson and returns the first record whose
	 * registration key equals AttendeeKey, ignoring case. A missing file, a syntax or I/O error,
	 * or no matching key all give null.
	 */
	public AttendeeOnlineModel.OnlineAttendeeList getAttendeeOnlineModel(String AttendeeKey)
    {
    	String path = getFilesDir() + "/" + ekey;
        File f = new File(path, "AttendeeOnline.json");
        GsonBuilder builder = new GsonBuilder();
        Gson g = builder.create();
        AttendeeOnlineModel AttendeesModel = null;

        try {
        	if (f.exists())
        		AttendeesModel = g.fromJson(new FileReader(f),
        			     AttendeeOnlineModel.class);
        } catch (JsonSyntaxException e1) {

            e1.printStackTrace();

        } catch (JsonIOException e1) {

            e1.printStackTrace();

        } catch (FileNotFoundException e1) {

            e1.printStackTrace();

        }
        
        if(AttendeesModel!=null)
        {
        	for(AttendeeOnlineModel.OnlineAttendeeList list : AttendeesModel.getOnlineAttList())
        	{
           		if(list.getERE_EventRegistrationKey().equalsIgnoreCase(AttendeeKey))
        		{
        			return list;
        		}	
        	}
        }
        
        return null;
    }

	

	/**
	 * Loads favorited agenda items, taking each item's date and times from Info.json in the event
	 * folder, matched by Agenda_Key. A row with no match is skipped. The list ends up ascending by
	 * date, with no time ordering within a day. Any exception ends loading early.
	 */
	private ArrayList<ActivitiesClass> getAgendaAdapter() {
		try {
			File infofile = new File(getApplicationContext().getFilesDir().toString(), "/" + ekey + "/Info.json");
			Gson g = new GsonBuilder().create();
			EventInfo infos = null;
			try {
				// A missing or unreadable Info.json leaves infos null. getAgendaObject then finds
				// nothing and the tab stays empty.
				infos = g.fromJson(new FileReader(infofile), EventInfo.class);
			} catch (JsonSyntaxException e1) {
				e1.printStackTrace();
			} catch (JsonIOException e1) {
				e1.printStackTrace();

			} catch (FileNotFoundException e1) {
				e1.printStackTrace();

			}
			EventDataBaseConnect edbc = new EventDataBaseConnect(this);
			SQLiteDatabase db = edbc.open();
			Cursor c = db.query("Agenda_Favorite",
					new String[] { "Agenda_Name", "Agenda_Date", "Agenda_Time_Start",
							"Agenda_Time_End", "Agenda_Key", "Agenda_EventId" },
					"Event_Key = ? AND Agenda_Is_Deleted_ = ? ", new String[] { ekey, "0" }, null,
					null, null);
			if (c.getCount() > 0) {
				c.moveToFirst();
				for (int i = 0; i < c.getCount(); i++) {
					EventAgendaListModels.Agendas AG = getAgendaObject(infos, c.getString(4));
					if (AG != null) {
						ActivitiesClass Ac = new ActivitiesClass();
						Ac.setEAC_ActivityName(c.getString(0));
						Ac.setEAC_Date(AG.getEAG_Date());
						int idx1;
						int idx2;
						// Extracts milliseconds the same way as for activities:
						// "(1520000000000+0000)" gives 1520000000000. A date with neither sign
						// makes lastIndexOf return -1, so substring throws and loading stops.
						if (AG.getEAG_Date().contains("-")) {
							idx1 = AG.getEAG_Date().indexOf("(");
							idx2 = AG.getEAG_Date().lastIndexOf("-");
						} else {
							idx1 = AG.getEAG_Date().indexOf("(");
							idx2 = AG.getEAG_Date().lastIndexOf("+");
						}
						Long l = Long.valueOf(AG.getEAG_Date().substring(idx1 + 1, idx2));
						Ac.setMilliseconds(l);
						Ac.setEndDateTimeUTC(AG.getEndDateTimeUTC());
						Ac.setStartDateTimeUTC(AG.getStartDateTimeUTC());
						Ac.setEAC_StartTime(AG.getEAG_StartTime());
						Ac.setEAC_EndTime(AG.getEAG_EndTime());
						// The favorite row's Agenda_Key and Agenda_EventId fill the activity key
						// and the calendar flag.
						Ac.setEAC_EventActivityKEY(c.getString(4));
						Ac.setCalenderAddRemoveFlag(c.getString(5));
						AgendaFavriteObjectList.add(Ac);
					}
					c.moveToNext();
				}
			}
			c.close();
			edbc.close();
			db.close();
			// Same reversed comparator followed by a reverse as for activities, giving ascending
			// milliseconds.
			Collections.sort(AgendaFavriteObjectList, new Comparator<ActivitiesClass>() {
				public int compare(ActivitiesClass o2, ActivitiesClass o1) {
					return Long.valueOf(o1.getMilliseconds()).compareTo(Long.valueOf(o2.getMilliseconds()));

				}
			});

			Collections.reverse(AgendaFavriteObjectList);
		} catch (Exception e) {
		}

		return AgendaFavriteObjectList;
	}

	/**
	 * Linear search of the agenda list in infos for a key equal to AgendaKey, ignoring case. Null
	 * infos, no match or any exception gives null.
	 */
	public EventAgendaListModels.Agendas getAgendaObject(EventInfo infos, String AgendaKey) {
		try {
			if (infos != null) {
				if (infos.getAgendaListObject().getAG().size() > 0) {
					for (EventAgendaListModels.Agendas agendas : infos.getAgendaListObject().getAG()) {
						if (agendas.getEAG_EventAgendaKEY().equalsIgnoreCase(AgendaKey))
							return agendas;
					}
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Rebuilds ObjectNotesAndHeader from getNoteList: each header key followed by its notes. The
	 * map is a TreeMap, so headers come in alphabetical order regardless of file order; {"B":
	 * [n1], "A": [n2, n3]} flattens to "A", n2, n3, "B", n1. If getNoteList throws, the previous
	 * list is kept.
	 */
	private BookmarkNotesAdapter getActivityNotesAdapter() {

		BookmarkNotesAdapter adapter = null;
		try {
			Map<String, ArrayList<NoteList>> NotesStringListHash = getNoteList();
			ObjectNotesAndHeader = new ArrayList<Object>();
			for (String hashkey : NotesStringListHash.keySet()) {
				ObjectNotesAndHeader.add(hashkey);
				for (int j = 0; j < NotesStringListHash.get(hashkey).size(); j++) {
					ObjectNotesAndHeader.add(NotesStringListHash.get(hashkey).get(j));
				}

			}
			adapter = new BookmarkNotesAdapter(this, ObjectNotesAndHeader,ekey);

		} catch (Exception e) {
		}

		return adapter;
	}

	/**
	 * Maps 1 to 6 to the note file names in the order getNoteList reads them; any other number
	 * gives null.
	 */
	public String getJsonFileNameSeq(int i) {
		String JsonFileName = null;
		switch (i) {
		case 1:
			JsonFileName = "SponsersNotes";

			break;
		case 2:
			JsonFileName = "ExhibitorsNotes";

			break;
		case 3:
			JsonFileName = "PresentersNotes";

			break;
		case 4:
			JsonFileName = "ActivityNotes";

			break;
		case 5:
			JsonFileName = "AgendaNotes";

			break;
		case 6:
			JsonFileName = "AttendeeNotes";
			break;

		default:
			break;
		}
		return JsonFileName;
	}

	/**
	 * Reads the event's six note files and returns their notes keyed by header, refilling
	 * AllNotesList in file order. A file for which NetworkCheck.getStringFromJsonFile returns null
	 * is skipped. Each file must hold an object with a "Notes" array.
	 */
	public Map<String, ArrayList<NoteList>> getNoteList() {
		AllNotesList = new ArrayList<NoteList>();
		Map<String, ArrayList<NoteList>> FileWiseNoteListObject = new TreeMap<String, ArrayList<NoteList>>();
		for (int j = 1; j < 7; j++) {
			StringBuilder JsonStr = NetworkCheck.getStringFromJsonFile(getApplicationContext(), ekey,
					getJsonFileNameSeq(j));
			if (JsonStr != null) {
				try {
					// ProfileName, Note, profileType, profileKey and activityIndicator are
					// required, and a missing one throws. The catch then drops that whole file,
					// because notes reach AllNotesList and the map only after the loop.
					JSONArray jsonNotesArray = new JSONObject(JsonStr.toString()).getJSONArray("Notes");
					if (jsonNotesArray.length() > 0) {
						ArrayList<NoteList> TempNoteList = new ArrayList<NoteList>();
						String tempHeader = null;
						for (int i = 0; i < jsonNotesArray.length(); i++) {
							JSONObject NoteObj = jsonNotesArray.getJSONObject(i);
							NoteList nl = new NoteList();
							nl.setActivityname(NoteObj.getString("ProfileName"));
							nl.setActivityNotes(NoteObj.getString("Note"));
							// The header is the profileType of the file's last note, and the whole
							// file's list goes under it. If two files end with the same
							// profileType, the later put replaces the earlier list in the map,
							// while AllNotesList keeps both.
							tempHeader = NoteObj.getString("profileType");
							nl.setNoteType(NoteObj.getString("profileType"));
							nl.setActivityKey(NoteObj.getString("profileKey"));
							nl.setActivityIndicator(NoteObj.getString("activityIndicator"));
							// Per-indicator extras. Activity notes require activityDate and
							// activityTime. The other kinds use isNull, which covers both a
							// missing key and JSON null, and store "" in that case.
							if (NoteObj.getString("activityIndicator").equals("A")) {
								nl.setActivityDate(NoteObj.getString("activityDate"));
								nl.setActivityTime(NoteObj.getString("activityTime"));
							} else if (NoteObj.getString("activityIndicator").equals("E")) {
								nl.setPhone(NoteObj.isNull("exhibitorPhone") ? "" : NoteObj.getString("exhibitorPhone"));
								nl.setEmail(NoteObj.isNull("exhibitorEmail") ? "" : NoteObj.getString("exhibitorEmail"));
								nl.setExhibitorBooth(
										NoteObj.isNull("exhibitorBooth") ? "" : NoteObj.getString("exhibitorBooth"));
								nl.setExhibitorContactPerson(NoteObj.isNull("exhibitorContactPerson") ? ""
										: NoteObj.getString("exhibitorContactPerson"));
							} else if (NoteObj.getString("activityIndicator").equals("P")) {
								nl.setPhone(NoteObj.isNull("presenterPhone") ? "" : NoteObj.getString("presenterPhone"));
								nl.setEmail(NoteObj.isNull("presenterEmail") ? "" : NoteObj.getString("presenterEmail"));
								nl.setWebsite(
										NoteObj.isNull("presenterWebsite") ? "" : NoteObj.getString("presenterWebsite"));
							} else if (NoteObj.getString("activityIndicator").equals("S")) {
								nl.setPhone(NoteObj.isNull("sponsorPhone") ? "" : NoteObj.getString("sponsorPhone"));
								nl.setEmail(NoteObj.isNull("sponsorEmail") ? "" : NoteObj.getString("sponsorEmail"));
								nl.setWebsite(
										NoteObj.isNull("sponsorWebsite") ? "" : NoteObj.getString("sponsorWebsite"));
							} else if (NoteObj.getString("activityIndicator").equals("ag")) {
								nl.setActivityDate(NoteObj.isNull("AgendaDate") ? "" : NoteObj.getString("AgendaDate"));
							} else if (NoteObj.getString("activityIndicator").equals("AT")) {
								nl.setPhone(NoteObj.isNull("Phone") ? "" : NoteObj.getString("Phone"));
								nl.setEmail(NoteObj.isNull("Email") ? "" : NoteObj.getString("Email"));
								nl.setTitle(NoteObj.isNull("Title") ? "" : NoteObj.getString("Title"));
								nl.setEmployer(NoteObj.isNull("Employer") ? "" : NoteObj.getString("Employer"));
							}
							TempNoteList.add(nl);
						}
						AllNotesList.addAll(TempNoteList);
						FileWiseNoteListObject.put(tempHeader, TempNoteList);
					}
				} catch (Exception e) {
					Log.i("", e.getMessage());
				}

			}
		}
		return FileWiseNoteListObject;
	}

	/**
	 * Back pops a fragment from MainFragmentsContainerActivity.mActivity's stack when it holds
	 * more than one, and finishes this activity otherwise. True is returned for every key code, so
	 * no key-down event reaches the default Activity handling.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (MainFragmentsContainerActivity.mActivity.mStacks.size() > 1) {
				MainFragmentsContainerActivity.mActivity.popFragments();
			} else {
				finish();
			}

		}

		return true;
	}

	/**
	 * Shows msg as a long toast centered on screen; CENTER OR-ed with itself is just CENTER.
	 */
	public void showMessage(Context c, String msg) {
		Toast toast = Toast.makeText(c, msg, Toast.LENGTH_LONG);
		toast.setGravity(Gravity.CENTER | Gravity.CENTER, 0, 0);
		toast.show();

	}
}
