package com.raldavan.raldavan2018;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.raldavan.adapters.LCMAdapter;
import com.raldavan.fragments.ActivityInfo;
import com.raldavan.fragments.MenuActivity;
import com.raldavan.fragments.MenuClickListener;
import com.raldavan.fragments.MenuTileFragment;
import com.raldavan.fragments.MyProfileSettngsNew;
import com.raldavan.fragments.WebViewActivity;
import com.raldavan.matchmaking.MatchMakingContainerActivity;
import com.raldavan.matchmaking.MatchMakingResultFragments;
import com.raldavan.meetingcaddiedatabase.EventDataBaseConnect;
import com.raldavan.meetingcaddiedatabase.MeetingCaddieSQLiteHelper;
import com.raldavan.models.MenusModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Stack;

import utils.ApplicationSettingClass;
import utils.MenuInfo;
import utils.MenuNameValueSingleton;
import utils.NetworkCheck;
import utils.Theme;

/**
 * The one activity that hosts every screen of an event. Screens are fragments kept on one stack
 * (mStacks): pushFragments shows a fragment in the content frame and, when asked, puts it on the
 * stack; popFragments goes back to the fragment below. The header shows the current screen's name,
 * the unread notification and message counts, and the buttons for the menu and the context menu.
 * The event's menu (Menu.json, "Main Menu" entries) is shown by MenuTileFragment or MenuActivity,
 * as the theme asks; on tablets it stays in the left pane.
 */
public class MainFragmentsContainerActivity extends MeetingCaddieBaseActivity {

	/** The running container, so that code without a context can reach it. */
	public static MainFragmentsContainerActivity mActivity = null;
	/** True after a left context menu entry was picked, until a main menu entry is picked. */
	public static boolean isLCMClicked = false;
	/** The profile scan screen on show (ProfileScanMainFragment), for its child pages. */
	public static Fragment ScanFragment = null;
	/** The me-module screen on show, or null. */
	public static Fragment MeModuleFragment = null;

	/** Back handling that a screen takes over (e.g. one with its own child back stack). */
	public interface OnBackPressedListener {
		void doBack();
	}

	public static final int REQUEST_SIGN_IN = 22;
	public static final int REQUEST_SIGN_IN_DOCUMENT = 232;
	public static final int REQUEST_SIGN_IN_MATCHMAKING = 2233;
	public static final int REQUEST_QR_SCAN = 2001;
	public static final int REQUEST_CAMERA_PERMISSION = 11;

	/** The screens, bottom (the menu on phones) to top (the one on show). */
	public Stack<Fragment> mStacks = new Stack<Fragment>();

	private ArrayList<MenuInfo> menuList = new ArrayList<MenuInfo>();
	private ArrayList<MenuInfo> leftContextMenuList = new ArrayList<MenuInfo>();
	private MenuInfo globalsearchMenuinfo = null;
	private AbsListView menuView = null;
	private OnBackPressedListener onBackPressedListener = null;

	private int clickedPos = 0;
	private int returnPos = 0;
	private int agendaclickedPos = 0;
	private int currentHappeningtab = 0;
	private int myScheduleFilterlistSize = 0;
	private String fromscanMenu = null;
	private String documentpath = null;
	private boolean firstTimeAtMessageList = true;
	private MyProfileSettngsNew mpsn = null;

	private String ekey = null;
	private Theme thm = null;
	private TextView headerLabel = null;
	private TextView notificationCount = null;
	private TextView messageCount = null;
	private ListView leftContextMenu = null;
	private View contextMenuFrame = null;
	private ImageView sponsorBanner = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Set in onCreate and again in onResume; onDestroy clears it only if no newer instance has
		// taken its place.
		mActivity = this;
		// Large and extra-large screen layouts count as tablets.
		ApplicationClass.isTablet = (getResources().getConfiguration().screenLayout
				& Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
		setContentView(R.layout.activity_main_fragments_container);

		String extraKey = getIntent().getStringExtra("eventkey");
		if (extraKey != null && !extraKey.equals(((ApplicationClass) getApplication()).getCurrentEventKey())) {
			// Another event than the one read last: its theme and menu are read afresh.
			((ApplicationClass) getApplication()).setCurrentEventKey(extraKey);
			Theme.ThemeObject = null;
			MenuNameValueSingleton.menu_object = null;
		}
		ekey = ((ApplicationClass) getApplication()).getCurrentEventKey();
		headerLabel = (TextView) findViewById(R.id.txt_header_label);
		notificationCount = (TextView) findViewById(R.id.txt_notification_count);
		messageCount = (TextView) findViewById(R.id.txt_message_count);
		leftContextMenu = (ListView) findViewById(R.id.lv_left_context_menu);
		contextMenuFrame = findViewById(R.id.context_menu_frame);
		sponsorBanner = (ImageView) findViewById(R.id.sponsor_banner_image);

		ImageButton home = (ImageButton) findViewById(R.id.home);
		home.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				toggleContextMenu();
			}
		});
		ImageButton btnToMenuLanding = (ImageButton) findViewById(R.id.btnToMenuLanding);
		btnToMenuLanding.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showMenuLanding();
			}
		});
		leftContextMenu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				onLeftContextMenuClicked(view, position);
			}
		});

		// The menus are read before the first screen, which is built from menuList.
		loadMenus();
		// Only on a fresh start; after a re-creation the fragment manager restores the fragments
		// that were on show.
		if (savedInstanceState == null) {
			showFirstScreen();
			openMatchesAfterWizard(getIntent());
		}
	}

	/**
	 * The match-making wizard ends here: "Match Now" (extra FromMatchMakingContainerActivity true)
	 * opens the match results, which then run the match.
	 */
	private void openMatchesAfterWizard(Intent intent) {
		if (intent == null || !intent.getBooleanExtra("FromMatchMakingContainerActivity", false)) {
			return;
		}
		int pos = indexOfMenu("MatchMaking");
		Fragment results = new MatchMakingResultFragments();
		Bundle args = new Bundle();
		args.putBoolean("FromMatchWizard", true);
		// Falls back to "MatchMaking" as the screen name when the event has no such menu entry.
		args.putString("MenuName", pos >= 0 ? menuList.get(pos).getMenuName() : "MatchMaking");
		results.setArguments(args);
		pushFragments(results, true, true, false);
	}

	/** Opened again (single task) for an event: another event replaces the screens of this one. */
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		setIntent(intent);
		String extraKey = intent.getStringExtra("eventkey");
		if (extraKey != null && !extraKey.equals(ekey)) {
			((ApplicationClass) getApplication()).setCurrentEventKey(extraKey);
			loadDataAfterAutoupdate();
		}
		openMatchesAfterWizard(intent);
	}

	@Override
	protected void onResume() {
		super.onResume();
		mActivity = this;
		setupNoticationCount();
		setupMessageCenterCount();
		// The event's sponsors rotate in the banner under the screens (none: it stays hidden).
		sponsorBanner.setVisibility(View.VISIBLE);
		DisplayBanner(this, sponsorBanner);
	}

	@Override
	protected void onPause() {
		// The banner rotation stops while the screen is not in front; onResume starts it again.
		cancelBanner();
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		if (mActivity == this) {
			mActivity = null;
		}
		super.onDestroy();
	}

	// ---------------------------------------------------------------- menu

	/**
	 * Reads the event's Menu.json: the Android entries of the main menu (sorted by ELM_SortOrder)
	 * and of the left context menu (a parent entry "H" with its children "CH", others "N").
	 */
	private void loadMenus() {
		menuList = new ArrayList<MenuInfo>();
		leftContextMenuList = new ArrayList<MenuInfo>();
		globalsearchMenuinfo = null;
		thm = Theme.getInstance(this, ekey);
		MenuNameValueSingleton menuobject = MenuNameValueSingleton.getMenu_instance(this, ekey);
		ArrayList<MenusModel.Menus> menus = menuobject.getMenu();
		if (menus == null) {
			return;
		}
		ArrayList<MenusModel.Menus> lcmParents = new ArrayList<MenusModel.Menus>();
		ArrayList<MenusModel.Menus> lcmEntries = new ArrayList<MenusModel.Menus>();
		for (MenusModel.Menus m : menus) {
			// Entries not offered on Android are left out of every list, including global search.
			if (!m.isELM_IsAndroidAvailable()) {
				continue;
			}
			// Only the first GlobalSearch entry is kept; it still appears in its own menu as well.
			if ("GlobalSearch".equalsIgnoreCase(m.getELP_ControllerMethod()) && globalsearchMenuinfo == null) {
				globalsearchMenuinfo = toMenuInfo(m, "N");
			}
			if ("Left Context Menu".equalsIgnoreCase(m.getMenuTypeName())) {
				if (TextUtils.isEmpty(m.getParentKEY())) {
					lcmParents.add(m);
				} else {
					lcmEntries.add(m);
				}
			} else {
				menuList.add(toMenuInfo(m, "N"));
			}
		}
		// Sorted by MenuInfo's own ordering.
		Collections.sort(menuList);
		java.util.Comparator<MenusModel.Menus> bySortOrder = new java.util.Comparator<MenusModel.Menus>() {
			@Override
			public int compare(MenusModel.Menus a, MenusModel.Menus b) {
				return a.getELM_SortOrder() < b.getELM_SortOrder() ? -1
						: (a.getELM_SortOrder() == b.getELM_SortOrder() ? 0 : 1);
			}
		};
		// Collections.sort is stable, so entries with equal sort orders keep the order they were
		// read in.
		Collections.sort(lcmParents, bySortOrder);
		Collections.sort(lcmEntries, bySortOrder);
		// Each parent is followed by its children. For example, parents A and B with b1 and b2
		// under B give [A "N", B "H", b1 "CH", b2 "CH"]. A parent with children is a heading and
		// ignores taps. A child whose parent is not a left-menu parent is never listed.
		for (MenusModel.Menus p : lcmParents) {
			ArrayList<MenuInfo> children = new ArrayList<MenuInfo>();
			for (MenusModel.Menus c : lcmEntries) {
				// Never null here: entries with an empty or null parent key went to lcmParents.
				if (c.getParentKEY().equals(p.getELM_EventMenuKEY())) {
					children.add(toMenuInfo(c, "CH"));
				}
			}
			leftContextMenuList.add(toMenuInfo(p, children.isEmpty() ? "N" : "H"));
			leftContextMenuList.addAll(children);
		}
		leftContextMenu.setAdapter(new LCMAdapter(leftContextMenuList, this, ImageLoader.getInstance()));
	}

	private static MenuInfo toMenuInfo(MenusModel.Menus m, String contextMenuType) {
		MenuInfo info = new MenuInfo();
		info.setMenuName(m.getELM_DisplayName());
		info.setMenuType(m.getELP_ControllerMethod());
		info.setELM_MenuName(m.getELM_MenuName());
		info.setMenuDisplayFlag(m.getMenuTypeName());
		info.setELP_ControllerParameter(m.getELP_ControllerParameter());
		// A custom page names its item, a custom link its link; without them the controller
		// parameter stands for both.
		info.setCEI_CustomElementItemKEY(m.getCEI_CustomElementItemKEY() != null ? m.getCEI_CustomElementItemKEY()
				: m.getELP_ControllerParameter());
		info.setCustomLinkKEY(m.getCustomLinkKEY() != null ? m.getCustomLinkKEY() : m.getELP_ControllerParameter());
		info.setELM_AccessCode(m.getELM_AccessCode());
		info.setELM_IsAuthReq(m.isELM_IsAuthReq());
		info.setELM_IconFileName(m.getELM_IconFileName());
		info.setBackgroundImageName(m.getBackgroundImageName());
		info.setELM_SortOrder(m.getELM_SortOrder());
		info.setContextMwnuType(contextMenuType);
		return info;
	}

	/** The position of the main menu's entry of a menu type, or -1. */
	public int indexOfMenu(String menuType) {
		for (int i = 0; i < menuList.size(); i++) {
			if (menuType.equalsIgnoreCase(menuList.get(i).getMenuType())) {
				return i;
			}
		}
		return -1;
	}

	/** The main menu's entries. */
	public ArrayList<MenuInfo> getMenuList() {
		return menuList;
	}

	/** The event's "GlobalSearch" menu entry, or null when the event has none. */
	public MenuInfo getGlobalsearchMenuinfo() {
		return globalsearchMenuinfo;
	}

	/** True when the theme shows the menu as tiles, false for a list. */
	public boolean isTile() {
		if (thm == null) {
			thm = Theme.getInstance(this, ekey);
		}
		// A theme without a menu page type gets tiles.
		return thm.getMenuPageImageType() == null || "Tile".equalsIgnoreCase(thm.getMenuPageImageType());
	}

	private Fragment newMenuFragment() {
		return isTile() ? new MenuTileFragment() : new MenuActivity();
	}

	/** Phones start on the menu; tablets keep the menu in the left pane and open its first entry. */
	private void showFirstScreen() {
		mStacks.clear();
		// A tablet without a menu_container in its layout takes the phone path.
		if (ApplicationClass.isTablet && findViewById(R.id.menu_container) != null) {
			findViewById(R.id.menu_container).setVisibility(View.VISIBLE);
			getSupportFragmentManager().beginTransaction()
					.replace(R.id.menu_container, newMenuFragment()).commitAllowingStateLoss();
			// The first entry is recorded in the application before its click is handled, as a
			// real menu tap would be.
			if (menuList.size() > 0) {
				((ApplicationClass) getApplication()).setMenuposition(0);
				((ApplicationClass) getApplication()).setMenuName(menuList.get(0).getMenuName());
				((ApplicationClass) getApplication()).setMenuType(menuList.get(0).getMenuType());
				new MenuClickListener(this, menuList, ekey).handleMenuClicked(menuList.get(0).getMenuType(), 0, null);
			}
		} else {
			pushFragments(newMenuFragment(), false, true, false);
		}
	}

	/** Goes back to the menu, dropping every screen above it. */
	public void showMenuLanding() {
		hideContextMenu();
		if (ApplicationClass.isTablet) {
			showFirstScreen();
			return;
		}
		// On phones the bottom of the stack is the menu, so everything above it is dropped.
		while (mStacks.size() > 1) {
			mStacks.pop();
		}
		if (mStacks.isEmpty()) {
			pushFragments(newMenuFragment(), true, true, false);
		} else {
			showFragment(mStacks.peek(), true);
		}
	}

	/** Reloads the menu and the theme after an update of the event's data and shows the menu again. */
	public void loadDataAfterAutoupdate() {
		MenuNameValueSingleton.menu_object = null;
		Theme.ThemeObject = null;
		ekey = ((ApplicationClass) getApplication()).getCurrentEventKey();
		loadMenus();
		updateHeader();
		showFirstScreen();
	}

	/** The menu's grid (or list) view, which the menu screens hand in. */
	public AbsListView getView() {
		return menuView;
	}

	public void setView(AbsListView view) {
		this.menuView = view;
	}

	// ---------------------------------------------------------------- screens

	/**
	 * Shows fragment in the content frame.
	 *
	 * @param shouldAnimate fade the screens over
	 * @param shouldAdd put the fragment on the stack, so Back comes back to the screen below
	 * @param hideKeyboard close the soft keyboard first (screens opened from a form)
	 */
	public void pushFragments(Fragment fragment, boolean shouldAnimate, boolean shouldAdd, boolean hideKeyboard) {
		if (fragment == null) {
			return;
		}
		hideContextMenu();
		if (hideKeyboard) {
			hideSoftKeyboard();
		}
		if (shouldAdd) {
			// Removing first moves a fragment already on the stack to the top, so it is never on
			// it twice.
			mStacks.remove(fragment);
			mStacks.push(fragment);
		}
		showFragment(fragment, shouldAnimate);
	}

	/** Shows fragment over the current screen, which stays below it; Back removes it. */
	public void pushOverLayFragments(Fragment fragment, boolean shouldAnimate) {
		if (fragment == null) {
			return;
		}
		hideContextMenu();
		// Added rather than replaced: the screen below stays attached under the overlay.
		mStacks.push(fragment);
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		if (shouldAnimate) {
			ft.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out);
		}
		ft.add(R.id.realtabcontent, fragment);
		ft.commitAllowingStateLoss();
	}

	/**
	 * Goes back one screen: the screen on show leaves the stack and the one below it is shown. With
	 * only the first screen left, the activity closes. A screen that was shown without being put on
	 * the stack just gives way to the stack's top.
	 */
	public void popFragments() {
		hideContextMenu();
		hideSoftKeyboard();
		Fragment shown = getSupportFragmentManager().findFragmentById(R.id.realtabcontent);
		if (mStacks.isEmpty()) {
			finish();
			return;
		}
		// The shown fragment is not the stack's top when it was shown without shouldAdd.
		if (shown == mStacks.peek()) {
			if (mStacks.size() == 1) {
				// On a tablet the last screen stays, since the menu is in the left pane; Back does
				// nothing.
				if (ApplicationClass.isTablet) {
					return;
				}
				finish();
				return;
			}
			Fragment top = mStacks.pop();
			// Only an overlay (isPopUp, with another screen still in the frame) is just removed;
			// any other screen is replaced below.
			if (top.isAdded() && isOverlay(top)) {
				// An overlay lies over the screen below: removing it shows that screen again.
				getSupportFragmentManager().beginTransaction().remove(top).commitAllowingStateLoss();
				return;
			}
		}
		showFragment(mStacks.peek(), true);
	}

	private boolean isOverlay(Fragment f) {
		FragmentManager fm = getSupportFragmentManager();
		int onShow = 0;
		for (Fragment added : fm.getFragments()) {
			if (added != null && added.getId() == R.id.realtabcontent && added.isAdded()) {
				onShow++;
			}
		}
		// Counts the fragments in the content frame; with only one there is nothing below to
		// uncover.
		return onShow > 1 && f.getArguments() != null && f.getArguments().getBoolean("isPopUp");
	}

	private void showFragment(Fragment fragment, boolean shouldAnimate) {
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		if (shouldAnimate) {
			ft.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out);
		}
		// replace takes every fragment out of the frame, overlays included.
		ft.replace(R.id.realtabcontent, fragment);
		ft.commitAllowingStateLoss();
		View btnToMenuLanding = findViewById(R.id.btnToMenuLanding);
		if (btnToMenuLanding != null) {
			boolean isMenu = fragment instanceof MenuTileFragment || fragment instanceof MenuActivity;
			btnToMenuLanding.setVisibility(isMenu ? View.GONE : View.VISIBLE);
		}
		View layoutHeader = findViewById(R.id.layout_header);
		if (layoutHeader != null && !(fragment instanceof MenuTileFragment || fragment instanceof MenuActivity)) {
			// The menus hide the header for themselves; every other screen shows it.
			layoutHeader.setVisibility(View.VISIBLE);
		}
	}

	public void setOnBackPressedListener(OnBackPressedListener listener) {
		this.onBackPressedListener = listener;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode != KeyEvent.KEYCODE_BACK) {
			return super.onKeyDown(keyCode, event);
		}
		// Back closes an open context menu first, then goes to a screen's own handler, then to the
		// shown BaseFragment, and only then pops a screen.
		if (contextMenuFrame.getVisibility() == View.VISIBLE || leftContextMenu.getVisibility() == View.VISIBLE) {
			hideContextMenu();
			return true;
		}
		if (onBackPressedListener != null) {
			onBackPressedListener.doBack();
			return true;
		}
		Fragment shown = getSupportFragmentManager().findFragmentById(R.id.realtabcontent);
		if (shown instanceof BaseFragment && ((BaseFragment) shown).onKeyDown(keyCode, event)) {
			return true;
		}
		popFragments();
		// Always handled here: the system's own Back is never run.
		return true;
	}

	@Override
	public void onBackPressed() {
		// Routed through onKeyDown so both paths handle Back the same way.
		onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
	}

	private void hideSoftKeyboard() {
		View focus = getCurrentFocus();
		if (focus != null) {
			InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
			if (imm != null) {
				imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
			}
		}
	}

	// ---------------------------------------------------------------- context menus

	/**
	 * The home button opens the left context menu when the theme shows one and the event has
	 * entries for it, else the app's context menu (MenuFragment); a second tap closes it.
	 */
	public void toggleContextMenu() {
		boolean lcm = thm != null && thm.isDisplayLeftContextMenu() && leftContextMenuList.size() > 0;
		View menu = lcm ? leftContextMenu : contextMenuFrame;
		// Read before hideContextMenu() below, which would make every menu look closed.
		boolean show = menu.getVisibility() != View.VISIBLE;
		hideContextMenu();
		if (show && menu == contextMenuFrame) {
			// Built again on each opening: its entries follow the sign-in and push state.
			getSupportFragmentManager().beginTransaction()
					.replace(R.id.context_menu_frame, new MenuFragment()).commitAllowingStateLoss();
		}
		menu.setVisibility(show ? View.VISIBLE : View.GONE);
	}

	/** The context-menu button of the tile menu (android:onClick in its layout). */
	public void onContextMenuClicked(View v) {
		toggleContextMenu();
	}

	public void hideContextMenu() {
		if (contextMenuFrame != null) {
			contextMenuFrame.setVisibility(View.GONE);
		}
		if (leftContextMenu != null) {
			leftContextMenu.setVisibility(View.GONE);
		}
	}

	private void onLeftContextMenuClicked(View v, int position) {
		MenuInfo info = leftContextMenuList.get(position);
		// Headings only group their children and open nothing.
		if ("H".equals(info.getContextMwnuType())) {
			return;
		}
		hideContextMenu();
		isLCMClicked = true;
		MeModuleFragment = null;
		((ApplicationClass) getApplication()).setMenuName(info.getMenuName());
		((ApplicationClass) getApplication()).setMenuType(info.getMenuType());
		((ApplicationClass) getApplication()).setMenuposition(position);
		// Given the left menu's list, because position indexes leftContextMenuList, not menuList.
		new MenuClickListener(this, leftContextMenuList, ekey).handleMenuClicked(info.getMenuType(), position, v);
	}

	// ---------------------------------------------------------------- header

	public void setHeaderLabel(String label) {
		if (headerLabel != null) {
			headerLabel.setText(label != null ? label : "");
		}
	}

	/** Colours the header by the event's theme. */
	public void updateHeader() {
		if (thm == null) {
			thm = Theme.getInstance(this, ekey);
		}
		View header = findViewById(R.id.layout_header);
		try {
			header.setBackgroundColor(thm.getHeaderBackColor());
			headerLabel.setTextColor(thm.getHeaderForeColor());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** Shows the number of unread notifications on the header and on the menu. */
	public void setupNoticationCount() {
		int count = ((ApplicationClass) getApplication()).getNotificationCount();
		if (notificationCount != null) {
			notificationCount.setText(String.valueOf(count));
			notificationCount.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
		}
		if (menuView != null) {
			menuView.invalidateViews();
		}
	}

	/** Counts the event's unread message-center messages and shows the number on the header. */
	public void setupMessageCenterCount() {
		int count = 0;
		if (ekey != null) {
			// The database is closed in every case; with no event or on an error the count stays
			// 0.
			EventDataBaseConnect edbc = new EventDataBaseConnect(this);
			try {
				SQLiteDatabase db = edbc.open();
				count = new MeetingCaddieSQLiteHelper(this).getCountofAllNewMessageOfEvent(db, ekey);
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				edbc.close();
			}
		}
		if (messageCount != null) {
			messageCount.setText(String.valueOf(count));
			messageCount.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
		}
		if (menuView != null) {
			menuView.invalidateViews();
		}
	}

	// ---------------------------------------------------------------- results

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if ((requestCode >> 16) != 0) {
			// Started by a fragment itself: the fragment manager has handed it on already.
			return;
		}
		if (requestCode != REQUEST_SIGN_IN && requestCode != REQUEST_SIGN_IN_DOCUMENT
				&& requestCode != REQUEST_SIGN_IN_MATCHMAKING && requestCode != REQUEST_QR_SCAN) {
			// Screens start pickers, the camera and the profile editor from this activity
			// (MainFragmentsContainerActivity.mActivity): the screen on show gets their results.
			Fragment shown = getSupportFragmentManager().findFragmentById(R.id.realtabcontent);
			if (shown != null) {
				shown.onActivityResult(requestCode, resultCode, data);
			}
			return;
		}
		// A cancelled or failed sign-in or scan does nothing.
		if (resultCode != Activity.RESULT_OK) {
			return;
		}
		switch (requestCode) {
		case REQUEST_SIGN_IN:
			String menuType = data != null ? data.getStringExtra("menuType") : null;
			if ("PhotoActivity".equalsIgnoreCase(menuType) && indexOfMenu(menuType) >= 0) {
				// Photo sharing also signs the member in to Parse: the menu's own path does it now.
				((ApplicationClass) getApplication()).setAftersignInFragment(null);
				new MenuClickListener(this, menuList, ekey).handleMenuClicked(menuType, indexOfMenu(menuType), null);
				break;
			}
			// Signed in: the user's saved sessions are loaded, then the screen asked for opens.
			Fragment after = ((ApplicationClass) getApplication()).getAftersignInFragment();
			((ApplicationClass) getApplication()).setAftersignInFragment(null);
			new LoadPrepopulatedUserActivitiesTask(this, ekey, after).execute();
			break;
		case REQUEST_SIGN_IN_DOCUMENT:
			// Needs the path set through setDocumentpath beforehand; the stored task runs once and
			// is then dropped.
			if (ApplicationSettingClass.doctask != null && documentpath != null) {
				ApplicationSettingClass.doctask.execute(new String[] { documentpath });
				ApplicationSettingClass.doctask = null;
			}
			break;
		case REQUEST_SIGN_IN_MATCHMAKING:
			Intent mmIntent = new Intent(this, MatchMakingContainerActivity.class);
			mmIntent.putExtra("fromMenuClick", true);
			startActivity(mmIntent);
			break;
		case REQUEST_QR_SCAN:
			// The menu's QR scanner: what the scanned code names opens.
			openScannedCode(data != null ? data.getStringExtra("SCAN_RESULT") : null);
			break;
		default:
			break;
		}
	}

	/**
	 * Opens what a code scanned with the menu's QR scanner names: a web address its page, "Session:<key>"
	 * the session, "Exhibitor:<key>" the exhibitor; anything else is reported as unrecognized.
	 */
	public void openScannedCode(String code) {
		if (code == null || code.trim().length() == 0) {
			return;
		}
		String text = code.trim();
		Fragment fragment;
		Bundle extras = new Bundle();
		// Any text containing "http" or "www" counts as a web address, and this test comes before
		// the Session and Exhibitor prefixes.
		if (text.contains("http") || text.contains("www") || android.util.Patterns.WEB_URL.matcher(text).matches()) {
			fragment = new WebViewActivity();
			extras.putString("url", text);
			extras.putString("Name", "Website");
		} else if (text.toLowerCase().startsWith("session")) {
			fragment = new ActivityInfo();
			// The key is whatever follows the first colon, so "Session:123" gives "123". Text
			// without a colon is passed whole.
			extras.putString("ActivityKey", text.substring(text.indexOf(":") + 1));
			extras.putBoolean("isActivtyList", true);
			extras.putBoolean("ComeFromMap", false);
			extras.putString("flag", "");
		} else if (text.toLowerCase().startsWith("exhibitor")) {
			fragment = new ExhibitorInfo();
			extras.putString("ExhibitorKey", text.substring(text.indexOf(":") + 1));
		} else {
			NetworkCheck.showAlert(this, "QR Code is unrecognized");
			return;
		}
		fragment.setArguments(extras);
		pushFragments(fragment, true, true, false);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// Only the first permission's result is checked; a denial opens nothing.
		if (requestCode == REQUEST_CAMERA_PERMISSION && grantResults.length > 0
				&& grantResults[0] == PackageManager.PERMISSION_GRANTED) {
			new MenuClickListener(this, menuList, ekey).goToQRscanner();
		}
	}

	// ---------------------------------------------------------------- state the screens share

	public int getClickedPos() {
		return clickedPos;
	}

	public void setClickedPos(int clickedPos) {
		this.clickedPos = clickedPos;
	}

	public int getReturnPos() {
		return returnPos;
	}

	public void setReturnPos(int returnPos) {
		this.returnPos = returnPos;
	}

	public int getAgendaclickedPos() {
		return agendaclickedPos;
	}

	public void setAgendaclickedPos(int agendaclickedPos) {
		this.agendaclickedPos = agendaclickedPos;
	}

	public int getCurrentHappeningtab() {
		return currentHappeningtab;
	}

	public void setCurrentHappeningtab(int currentHappeningtab) {
		this.currentHappeningtab = currentHappeningtab;
	}

	public int getMyScheduleFilterlistSize() {
		return myScheduleFilterlistSize;
	}

	public void setMyScheduleFilterlistSize(int myScheduleFilterlistSize) {
		this.myScheduleFilterlistSize = myScheduleFilterlistSize;
	}

	/** Where a scan was started from: "A" attendee, "E" exhibitor, "S" sponsor, or null. */
	public String getFromscanMenu() {
		return fromscanMenu;
	}

	public void setFromscanMenu(String fromscanMenu) {
		this.fromscanMenu = fromscanMenu;
	}

	public void setDocumentpath(String documentpath) {
		this.documentpath = documentpath;
	}

	public boolean isFirstTimeAtMessageList() {
		return firstTimeAtMessageList;
	}

	public void setFirstTimeAtMessageList(boolean firstTimeAtMessageList) {
		this.firstTimeAtMessageList = firstTimeAtMessageList;
	}

	public void setMpsn(MyProfileSettngsNew mpsn) {
		this.mpsn = mpsn;
	}
}
