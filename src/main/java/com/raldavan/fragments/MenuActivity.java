/*
 * Shows the current event's menu as a grid of icons inside the host container activity and sends a
 * tap on a cell to MenuClickListener, after resetting shared static state and recording the chosen
 * menu on the application object. onCreateView reads the event key, loads the theme and image
 * options, picks a background in loadMenuBackground, takes the menu list from the host activity
 * and binds it through the inner ImageAdapter. It then calls getMsgCountUpdate. For a registered
 * member whose message center status is 1, that method creates a PubNub client subscribed to the
 * member's key, so each incoming message refreshes the host's message-center count. The client is
 * held in a field and released by releasePubnub when a new client replaces it or when the view is
 * destroyed.
 */
package com.raldavan.fragments;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raldavan.raldavan2018.ApplicationClass;
import com.raldavan.raldavan2018.ApplicationResource;
import com.raldavan.raldavan2018.AutoEventDownloadAsyncTask;
import com.raldavan.raldavan2018.BaseFragment;
import com.raldavan.raldavan2018.EventClass;
import com.raldavan.raldavan2018.MainFragmentsContainerActivity;
import com.raldavan.raldavan2018.R;
import com.raldavan.raldavan2018.TrangularView;
import com.raldavan.raldavan2018.writeRegistrationData;
import com.raldavan.meetingcaddiedatabase.MeetingCaddieSQLiteHelper;
import com.raldavan.messagecenter.PubnubService;
import com.raldavan.models.NotificationsModel;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.pubnub.api.PNConfiguration;
import com.pubnub.api.PubNub;
import com.pubnub.api.callbacks.SubscribeCallback;
import com.pubnub.api.models.consumer.PNStatus;
import com.pubnub.api.models.consumer.pubsub.PNMessageResult;
import com.pubnub.api.models.consumer.pubsub.PNPresenceEventResult;
import com.pubnub.api.models.consumer.pubsub.PNSignalResult;
import com.pubnub.api.models.consumer.pubsub.message_actions.PNMessageActionResult;
import com.pubnub.api.models.consumer.pubsub.objects.PNMembershipResult;
import com.pubnub.api.models.consumer.pubsub.objects.PNSpaceResult;
import com.pubnub.api.models.consumer.pubsub.objects.PNUserResult;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONArray;

import utils.ListCountSingleton;
import utils.MenuInfo;
import utils.MenuNameValueSingleton;
import utils.NetworkCheck;
import utils.Theme;

/**
 * Uses the inherited mainFragmentActivity and imageLoader members alongside its own fields.
 */
public class MenuActivity extends BaseFragment {

	View menuActivityView;
	/**
	 * Written in onPause from the grid's first visible position.
	 */
	int SavePostion = 0;
	GridView grid = null;
	/**
	 * Event key read from the application in onCreateView. It keys the theme and menu singletons,
	 * the survey file path and the message status lookup, and it is written back to the
	 * application on each click.
	 */
	private String ekey = null;
	/**
	 * Replaced in onCreateView by the host's list, which the adapter then holds by reference.
	 * Selection flags changed here are therefore seen by the adapter the next time rows are drawn.
	 */
	private ArrayList<MenuInfo> MenuInfoObjectList = new ArrayList<MenuInfo>();

	AutoEventDownloadAsyncTask UpdateTask = null;
	ApplicationResource AppRes = null;
	EventClass ec = null;
	Theme thm = null;
	boolean isPhotoActivity = false;
	DisplayImageOptions options = null;
	MenuNameValueSingleton menuobject = null;
	boolean isUpdateStart = false;
	NotificationsModel notify = null;
	/**
	 * Client owned by this fragment. It is null whenever no subscription is active.
	 */
	private PubNub pubnub = null;

    /**
     * Marks only the entry at pos as selected and clears every other entry, so a pos outside the
     * list (for example -1) leaves nothing selected. It does not notify the adapter, so the grid
     * shows the change only when rows are redrawn.
     */
    public void setUpSelector(int pos)
    {
        try
        {
            for(int i=0;i<MenuInfoObjectList.size();i++)
            {
                MenuInfoObjectList.get(i).setSelected(false);
                if(i==pos)
                    MenuInfoObjectList.get(i).setSelected(true);
            }
        }catch (Exception e)
        {

        }
    }

	/**
	 * Builds a two-line message. If the resource is not found and MenuName is "Speakers", the
	 * result is "No Speakers is available\nCurrently no data posted". A resource title may hold a
	 * {MENU_NAME} placeholder, which is replaced by the name.
	 */
	public String getMessage(String MenuName) {
		String Name = "";
		Name = (AppRes.getValue("APP.MenuNoDataTitle",
				("No " + MenuName + " is available")).replace("{MENU_NAME}",
				MenuName))
				+ "\n"
				+ AppRes.getValue("APP.MenuNoDataMessage",
						"Currently no data posted");
		return Name;
	}

    @Override
    public void onPause() {
        super.onPause();
        // Relies on onCreateView having assigned grid.
        SavePostion = grid.getFirstVisiblePosition();
    }

    /**
     * Picks one of three backgrounds. If the theme's menu page image URL passes nullCheck, the
     * bundled back_image drawable is shown in the image view. Otherwise a non-zero theme colour
     * fills ll_menu. Failing both, the themed backtec drawable is set on the grid itself.
     */
    private void loadMenuBackground() {

		thm = Theme.getInstance(getActivity(), ekey);
		RelativeLayout ll_menu = (RelativeLayout) menuActivityView
				.findViewById(R.id.ll_menu);

		if (NetworkCheck.nullCheck(thm.getMenuPageImageUrl())) {
			((RelativeLayout) menuActivityView.findViewById(R.id.rrl_back_image))
					.setVisibility(View.VISIBLE);
			BitmapDrawable drawable = (BitmapDrawable) getActivity().getApplicationContext().getResources()
					.getDrawable(R.drawable.back_image);
			Bitmap bitmap = drawable.getBitmap();
			int ImageWidth = bitmap.getWidth();
			DisplayMetrics dm = new DisplayMetrics();
			getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
			int deviceWidth = dm.widthPixels;
			LinearLayout.LayoutParams pm;
			// A bundled image at least as wide as the screen is stretched to the parent's width; a
			// narrower one keeps its own width. For example, a 1080-pixel image on a 720-pixel
			// screen gets MATCH_PARENT.
			if (ImageWidth >= deviceWidth)
				pm = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);
			else
				pm = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);

			ImageView iv = (ImageView) menuActivityView.findViewById(R.id.img);

			// setBackground exists only from API 16, the level after ICE_CREAM_SANDWICH_MR1, so
			// older devices fall back to the deprecated setBackgroundDrawable.
			if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1)
				iv.setBackground(drawable);
			else
				iv.setBackgroundDrawable(drawable);

			iv.setLayoutParams(pm);

		} else if (thm.getMenuPageBackColor() != 0) {

			// A colour value of 0 counts as unset, so a fully transparent theme colour falls
			// through to the texture branch.
			ll_menu.setBackgroundColor(thm.getMenuPageBackColor());
		} else{
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1)
                grid.setBackground(thm.getDrawable(getActivity(), R.drawable.backtec));
            else
                grid.setBackgroundDrawable(thm.getDrawable(getActivity(),
                    R.drawable.backtec));
        }

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated with no parent, so layout attributes on the layout's root are not applied.
		menuActivityView = inflater.inflate(R.layout.menuactivity, null);

		// Phones hide the host's header while the menu is shown; tablets keep it.
		if(!ApplicationClass.isTablet) {
			View layout_header = getActivity().findViewById(R.id.layout_header);
			if (layout_header != null)
				layout_header.setVisibility(View.GONE);
		}

		// Must be read before the theme and menu singletons below, because both are looked up by
		// this key.
		ekey = ((ApplicationClass) getActivity().getApplication())
				.getCurrentEventKey();

		thm = Theme.getInstance(getActivity(), ekey);
		menuobject = MenuNameValueSingleton.getMenu_instance(getActivity(),
				ekey);

		// Empty or failed icon URIs show the noimageavailable drawable. RGB_565 uses two bytes per
		// pixel instead of four.
		options = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.noimageavailable)
				.showImageOnFail(R.drawable.noimageavailable)
				.cacheInMemory(true).cacheOnDisc(true).considerExifParams(true)
				.bitmapConfig(Bitmap.Config.RGB_565).build();

		AppRes = ApplicationResource.getInstance(getActivity());
		isPhotoActivity = false;

		grid = (GridView) menuActivityView.findViewById(R.id.menugridview);

		// Tablets use a single column; phones fit as many columns as the width allows.
		if (ApplicationClass.isTablet)
			grid.setNumColumns(1);
		else
			grid.setNumColumns(GridView.AUTO_FIT);

		// Must run after grid is assigned, because the fallback branch sets the grid's background.
		loadMenuBackground();

		// The adapter and the click listener both index into this same list, so a click position
		// maps directly to a list entry.
		MenuInfoObjectList = mainFragmentActivity.getMenuList();
        mainFragmentActivity.setView(grid);
		grid.setAdapter(new ImageAdapter(getActivity(), MenuInfoObjectList));

		// Grid view click listeners

		try {

			// On a click it resets static state, records the event key, menu name, menu type and
			// position on the application, clears isLCMClicked so the adapter draws selection
			// markers again, and then dispatches by menu type.
			grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> arg0, View v, int arg2,
						long arg3) {

                    initialiseVariables();

					((ApplicationClass) getActivity().getApplication())
							.setCurrentEventKey(ekey);
					((ApplicationClass) getActivity().getApplication())
							.setMenuName(MenuInfoObjectList.get(arg2)
									.getMenuName());
					((ApplicationClass) getActivity().getApplication())
							.setMenuType(MenuInfoObjectList.get(arg2)
									.getMenuType());

					((ApplicationClass) getActivity().getApplicationContext())
							.setMenuposition(arg2);

					MainFragmentsContainerActivity.isLCMClicked = false;
					MenuClickListener mobje = new MenuClickListener(getActivity(), MenuInfoObjectList, ekey);
					mobje.handleMenuClicked(MenuInfoObjectList.get(arg2)
							.getMenuType(), arg2,v);

				}

                // Clears state left by a previously opened module: the Me module fragment, the
                // ListCountSingleton instance, the bookmark tab position and the note flag.
                private void initialiseVariables() {

                    MainFragmentsContainerActivity.MeModuleFragment = null;

                    ListCountSingleton._instance = null;

                    ApplicationClass.BookmarkTabPos=0;


                    ApplicationClass.isNote=false;
                }
            });
		} catch (Exception e) {
			e.printStackTrace();
		}
        // Runs after the grid is set up, so the subscription and the host's badge and header
        // refresh start each time the view is created.
        getMsgCountUpdate();
        mainFragmentActivity.setupNoticationCount();
        mainFragmentActivity.setupMessageCenterCount();
        mainFragmentActivity.updateHeader();

		return menuActivityView;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Only the first back press (repeat count 0) is consumed here; held-down repeats and all
		// other keys go to the superclass.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {

			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Acts only when a network is available and Wi-Fi is connected. It reads SurveyResponses.json
	 * from the event's folder, and on the first entry whose SyncFlag is the string "false" it sets
	 * the application's survey sync flag and shows a prompt. Any failure is silently ignored.
	 */
	public void checkNeedOfUplaodSurvey() {

		boolean networkAvailable = NetworkCheck
				.checkNetworkConnection(getActivity().getApplicationContext());
		boolean networkAvailableWithWifi = NetworkCheck
				.checkNetworkConnectionWithWifi(getActivity()
						.getApplicationContext());

		if (networkAvailable) {
			if (networkAvailableWithWifi) {

				try {

					String path = getActivity().getFilesDir()
							+ "/" + ekey;
					// The file's existence is checked before the helper reads it by the same event
					// key and base name.
					File imgFile = new File(path, "SurveyResponses.json");
					if (imgFile.exists()) {

						StringBuilder SurveyResponseJson = NetworkCheck
								.getStringFromJsonFile(getActivity(), ekey,
										"SurveyResponses");

						JSONArray ResponseJsons = null;

						if (SurveyResponseJson != null) {
							try {

								if (SurveyResponseJson.toString().length() != 0) {
									ResponseJsons = new JSONArray(
											SurveyResponseJson.toString());
								}

							} catch (Exception e) {

								e.printStackTrace();
							}
						}

						if (ResponseJsons.length() != 0) {

							for (int k = 0; k < ResponseJsons.length(); k++) {

								if (ResponseJsons.getJSONObject(k)
										.getString("SyncFlag")
										.equals("false")) {

									((ApplicationClass) getActivity()
											.getApplication())
											.setSurveySyncFlag(true);
									showMessage(
											getActivity(),
											AppRes.getValue(
													"SURVEY.NoDataTitle",
													"Sync survey data through the menu."));
									// Stops at the first unsynced entry, so each call shows at
									// most one prompt.
									break;
								}
							}
						}
					}
				} catch (Exception e) {
				}
			}
		}
	}


    /**
     * The owner key comes from stored registration data and the status flag from the local
     * database. A client is created only when the member is registered and the flag equals 1.
     * Exceptions are swallowed, so any failure leaves no client.
     */
    public void getMsgCountUpdate()
    {
        try {
            String ownerKey = writeRegistrationData.checkPreferencesClientRegisterGetMemberProfileKEY(getActivity(), ApplicationClass.ClientKey);
            MeetingCaddieSQLiteHelper msh = new MeetingCaddieSQLiteHelper(getActivity());
            int statusFlag = msh.get_message_center_status(getActivity(), ekey, ownerKey);
            if (writeRegistrationData.checkPreferencesClientRegister(getActivity(), ApplicationClass.ClientKey) && statusFlag == 1) {

                PNConfiguration pnConfig = new PNConfiguration();
                pnConfig.setPublishKey(writeRegistrationData.getPubnubPublishKey(getActivity(), ApplicationClass.ClientKey));
                pnConfig.setSubscribeKey(writeRegistrationData.getPubnubSubscribeKey(getActivity(), ApplicationClass.ClientKey));
                // Any earlier client is released first.
                releasePubnub();
                pubnub = new PubNub(pnConfig);

                // The channel name is the member's owner key.
                subscribe(ownerKey, pubnub);

            }
        }catch (Exception e)
        {}



    }

    /**
     * Unsubscribes before destroying the client and ignores errors from either step. The field is
     * cleared in every case, so the next call starts without a client.
     */
    private void releasePubnub() {
        if (pubnub != null) {
            try {
                pubnub.unsubscribeAll();
                pubnub.destroy();
            } catch (Exception e) {
            }
            pubnub = null;
        }
    }

    @Override
    public void onDestroyView() {
        // Released before the superclass call, so no callback reaches this fragment after its view
        // is gone.
        releasePubnub();
        super.onDestroyView();
    }

    public void subscribe(String channel1, PubNub pubnub) {
        // Stopping and then starting the service makes Android create a fresh PubnubService
        // instance whenever one was already running.
        Intent serviceIntent = new Intent(getActivity(), PubnubService.class);
        getActivity().stopService(serviceIntent);
        getActivity().startService(serviceIntent);

        try {

            // refresh the message center count whenever a message arrives
            pubnub
                    .addListener(new SubscribeCallback() {
                        @Override
                        public void status(PubNub pubnub, PNStatus status) {


                        }

                        @Override
                        public void message(PubNub pubnub,
                                            PNMessageResult message) {


                            // Defaults to empty, so if reading the menu type throws, the count is
                            // still refreshed.
                            String menyType="";

                            try {
                                menyType = ((ApplicationClass) getActivity().getApplication()).getMenuType().toString();
                            }catch (Exception e)
                            {

                            }


                                // The callback can arrive after the fragment has detached, when
                                // getActivity returns null.
                                if (getActivity() != null) {


                                    // Skips the refresh while the message center itself is the
                                    // open menu (compared case-insensitively). The callback runs
                                    // off the main thread, so the UI update is posted with
                                    // runOnUiThread.
                                    if(!menyType.equalsIgnoreCase("MessageCenter"))
                                        getActivity().runOnUiThread(new Runnable() {
                                            public void run() {
                                                try {
                                                    mainFragmentActivity.setupMessageCenterCount();
                                                } catch (Exception e) {
                                                }
                                            }
                                        });
                                }

                        }

                        @Override
                        public void presence(PubNub pubnub,
                                             PNPresenceEventResult presence) {


                        }

                        @Override
                        public void signal(PubNub pubnub, PNSignalResult signal) {
                        }

                        @Override
                        public void user(PubNub pubnub, PNUserResult user) {
                        }

                        @Override
                        public void space(PubNub pubnub, PNSpaceResult space) {
                        }

                        @Override
                        public void membership(PubNub pubnub, PNMembershipResult membership) {
                        }

                        @Override
                        public void messageAction(PubNub pubnub, PNMessageActionResult messageAction) {
                        }
                    });

            // The subscription covers only the owner-key channel passed in.
            pubnub.subscribe()
                    .channels(Arrays.asList(channel1)) // subscribe to channels
                    .execute();
        } catch (Exception e) {
            System.out.println(e.toString());
        }
    }



    /**
     * Holds the list it was given by reference. Click handling reads entries from that list
     * directly rather than through getItem.
     */
    public class ImageAdapter extends BaseAdapter {
		private Context mContext;

		private ArrayList<MenuInfo> MenuInfoList = null;
		TrangularView mySlice = null;

		public ImageAdapter(Context c, ArrayList<MenuInfo> MenuInfoList) {
			mContext = c;
			this.MenuInfoList = MenuInfoList;
		}

		@Override
		public int getCount() {
			return this.MenuInfoList.size();

		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		/**
		 * Reuses the holder stored in a recycled row's tag, or inflates menuicon and builds a new
		 * holder. Each bind resets the count and update overlays to GONE, draws the selection
		 * marker, applies the themed shape background and loads the icon.
		 */
		@Override
		public View getView(int position, View v, ViewGroup parent) {
			ViewHolder holder;

			// The instanceof check also rejects a recycled view whose tag is not a ViewHolder.
			if (v != null && v.getTag() instanceof ViewHolder) {
				holder = (ViewHolder) v.getTag();
			} else {

				v = getActivity().getLayoutInflater().inflate(
						R.layout.menuicon, null);
				holder = new ViewHolder();

				holder.MenuIconText = (TextView) v.findViewById(R.id.icon_text);
				holder.MenuIconImage = (ImageView) v
						.findViewById(R.id.icon_image);
				holder.MenuIconImage.setScaleType(ImageView.ScaleType.CENTER_CROP);

				holder.TypeOfMenu = (TextView) v
						.findViewById(R.id.menu_icon_type);
				holder.count = (TextView) v.findViewById(R.id.UnreadCount);
                holder.rlImageBg = (RelativeLayout) v.findViewById(R.id.rlImageBg);

				holder.ll_update = (RelativeLayout) v.findViewById(R.id.ll_update);

				holder.text_selected = (TextView) v
						.findViewById(R.id.text_selected);
				holder.img_selector = (LinearLayout) v
						.findViewById(R.id.img_selector);

				holder.lay_circles = (RelativeLayout) v.findViewById(R.id.lay_circles);

				v.setTag(holder);

			}
			holder.count.setVisibility(View.GONE);
			holder.ll_update.setVisibility(View.GONE);

            // The selection marker is handled only when the row layout contains text_selected.
            if (holder.text_selected != null) {

                // While isLCMClicked is set, no row shows a marker, whatever its selected flag.
                if (!MainFragmentsContainerActivity.isLCMClicked) {

                    if (MenuInfoList.get(position).isSelected()) {

                        // Old children are removed first, so rebinding a recycled row does not
                        // stack several triangles.
                        holder.img_selector.removeAllViews();
                        mySlice = new TrangularView(mContext,
                                thm.getHeaderBackColor());
                        mySlice.setBackgroundColor(Color.TRANSPARENT);
                        holder.img_selector.addView(mySlice);
                        holder.text_selected
                                .setVisibility(View.VISIBLE);
                        holder.text_selected
                                .setBackgroundColor(thm
                                        .getHeaderBackColor());
                        holder.img_selector.setVisibility(View.VISIBLE);
                    } else {


                        holder.text_selected.setVisibility(View.INVISIBLE);
                        holder.img_selector.setVisibility(View.GONE);

                    }
                } else {
                    holder.text_selected.setVisibility(View.INVISIBLE);
                    holder.img_selector
                            .setVisibility(View.GONE);
                }
            }

            holder.MenuIconText.setTextColor(thm.getHeaderBackColor());


            // Shape code "1" gives a round background, "2" a rectangle and "3" a round gradient.
            // Code "0" or any other value leaves the row's background as inflated or recycled.
            if(!thm.getMenuShape().equals("0")) {

                if (thm.getMenuShape().equals("1")) {
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1)
                        holder.rlImageBg.setBackground(thm.getMenuImageColorWithRound());
                    else
                        holder.rlImageBg.setBackgroundDrawable(thm.getMenuImageColorWithRound());
                } else if (thm.getMenuShape().equals("2")) {
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1)
                        holder.rlImageBg.setBackground(thm.getMenuImageColorWithRectangle());
                    else
                        holder.rlImageBg.setBackgroundDrawable(thm.getMenuImageColorWithRectangle());
                } else if (thm.getMenuShape().equals("3")) {
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1)
                        holder.rlImageBg.setBackground(thm.getGradientColorWithRound());
                    else
                        holder.rlImageBg.setBackgroundDrawable(thm.getGradientColorWithRound());
                }
            }

			// Leading and trailing spaces of the stored name are not displayed.
			holder.MenuIconText.setText(this.MenuInfoList.get(position)
					.getMenuName().trim());

			// The menu type string is placed in the row's type view.
			holder.TypeOfMenu.setText(this.MenuInfoList.get(position)
					.getMenuType());

			 // An icon is loaded only when the stored file name passes nullCheck. Otherwise the
			 // recycled ImageView is cleared.
			 if (NetworkCheck.nullCheck(this.MenuInfoList.get(position)
							.getELM_IconFileName())) {
				try {

				String Fpath = getActivity().getApplicationContext().getFilesDir().toString();

				String vv = "\\";
				String m = "/";
				String path = this.MenuInfoList.get(position)
						.getELM_IconFileName();
				// normalise Windows-style separators in the stored icon path
				path = path.replace(vv, m);

				MenuActivity.this.imageLoader.displayImage("file://" + Fpath + "/" + path,
						holder.MenuIconImage, MenuActivity.this.options);
				
			
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				// Cancelling the pending load keeps an earlier request for this recycled view from
				// filling it later.
				MenuActivity.this.imageLoader.cancelDisplayTask(holder.MenuIconImage);
				holder.MenuIconImage.setImageDrawable(null);
			}

			return v;

		}

		/**
		 * Caches each row's child views, so recycled rows skip findViewById.
		 */
		class ViewHolder {

			public ImageView MenuIconImage;
			public TextView TypeOfMenu;

			public TextView MenuIconText;
			TextView text_selected;
            RelativeLayout rlImageBg;
			LinearLayout img_selector;
			RelativeLayout ll_update;
			TextView count;
			RelativeLayout lay_circles;

		}

	}

}
