/*
 * Shows one event map, picked by the MapKey argument, as a fragment that extends BaseFragment.
 * onCreateView reads Maps.json from the current event's folder with Gson and finds the entry whose
 * key matches. It then builds one of three views for that entry's type: HTML text in a WebView, a
 * zoomable picture, or an interactive map whose areas and bubbles lead to exhibitor or session
 * screens. Map key, event key, coordinate key, bubble text and the decode scale are kept in public
 * static fields, so other classes can read them. decodeFile sets scalfactor as it decodes. onPause
 * clears the default-bubble flag, and onDetach hands the last tapped pin id to the application.
 */
package com.raldavan.raldavan2018;

import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;
import com.raldavan.fragments.ActivitiesDateWiseTab;
import com.raldavan.fragments.ActivityInfo;
import com.raldavan.models.MapsModel;
import com.raldavan.myschedule.MyScheduleTabListFragment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.StringTokenizer;

import org.json.JSONArray;

import utils.CustomFont;
import utils.MenuNameValueSingleton;
import utils.NetworkCheck;
import utils.Theme;

/**
 * Every field is filled or reset in onCreateView, so a new view always starts from the fragment's
 * arguments and the current event.
 */
public class TouchImageViewActivity extends BaseFragment {
    View touchImageViewActivityView;
    ImageMap img;
    Canvas canvas;
    String ekey = null;
    String mapkey = null;
    String ActivityKey = null;
    String coordsKey = null;
    String ExhibitorKey = null;
    /**
     * These statics are set in the interactive branch before its layout is inflated, and they keep
     * their values after this fragment is gone.
     */
    public static String statMapKeyVar = null;
    public static String statEveKeyVar = null;
    public static String statCoordsKey = null;
    /**
     * Holds the label of the bubble to show by default; the click handlers compare it with a
     * tapped bubble's text to decide which key to open.
     */
    public static String statBubbleText = "";
    /**
     * Id of the last area tapped that showed a bubble instead of navigating; it stays -1 if no
     * such tap happened, and onDetach stores it in the application.
     */
    int imgId = -1;
    /**
     * True only while arriving from activity or exhibitor info; onPause and non-exhibitor area
     * taps set it back to false.
     */
    public static boolean showDefoultBubble = false;
    static boolean isPin = false;
    private String mapType = null;
    boolean listChk = false;
    JSONArray jsonMapsArray = null;
    Theme thm = null;
    MapsModel maps = null;
    MenuNameValueSingleton menuobject = null;
    InterActiveSingleton spots = null;
    public static boolean fromList = false;
    /**
     * Power-of-two sample size used for the shown bitmap; decodeFile writes it, and onCreateView
     * resets it to 1 first.
     */
    public static float scalfactor = 1.0f;
    /**
     * Filled with the default display's metrics on each onCreateView call.
     */
    public static DisplayMetrics metrics = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstance) {
        // The event key picks the folder that holds Maps.json, and it picks the theme and menu
        // singletons.
        ekey = ((ApplicationClass) getActivity().getApplication()).getCurrentEventKey();
        // These argument reads need getArguments() to be non-null; with no bundle attached, this
        // line throws.
        mapkey = this.getArguments().getString("MapKey");
        coordsKey = this.getArguments().getString("CoordKey");
        ActivityKey = this.getArguments().getString("ActivityKey");
        ExhibitorKey = this.getArguments().getString("ExhibitorKey");
        fromList = true;

        // Resolves to filesDir/<eventKey>/Maps.json; a missing file is only printed, and maps then
        // stays null.
        File file = new File(getActivity().getApplicationContext().getFilesDir().toString(), "/" + ekey + "/Maps.json");
        menuobject = MenuNameValueSingleton.getMenu_instance(getActivity(), ekey);
        GsonBuilder builder = new GsonBuilder();
        Gson g = builder.create();

        try {
            maps = g.fromJson(new FileReader(file), MapsModel.class);
        } catch (JsonSyntaxException e1) {
            e1.printStackTrace();
        } catch (JsonIOException e1) {
            e1.printStackTrace();
        } catch (FileNotFoundException e1) {
            e1.printStackTrace();
        }

        metrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // Reset because decodeFile changes this static, and a value from an earlier map would
        // otherwise carry over.
        scalfactor = 1.0f;

        // find the map type of the selected map; missing maps data is ignored
        try {

            // The first entry whose key matches case-insensitively decides the type. If maps is
            // null, the NullPointerException falls into the empty catch and mapType stays null.
            if (maps.getMplist() != null) {
                Iterator<MapsModel.MapList> iterator = maps.getMplist().iterator();
                while (iterator.hasNext()) {
                    MapsModel.MapList mlist = iterator.next();
                    if (mlist.getEMA_EventMapKEY().equalsIgnoreCase(mapkey)) {
                        mapType = mlist.getLMP_MapTypeName();
                        break;
                    }
                }
            }
        } catch (Exception e) {

        }

        // Only "Text", "Image" and "InteractiveMap" inflate a view; for any other type, or none,
        // touchImageViewActivityView stays null and onCreateView returns null.
        if (NetworkCheck.nullCheck(mapType)) {
            //-------------Text Map Type----------------------------
            if (mapType.equals("Text")) {

                touchImageViewActivityView = inflater.inflate(R.layout.map_textdata, null);
                WebView Text = (WebView) touchImageViewActivityView.findViewById(R.id.textdata);
                // Wide viewport plus overview mode loads the page zoomed out to fit its width, and
                // built-in zoom lets the user enlarge it.
                Text.getSettings().setLoadWithOverviewMode(true);
                Text.getSettings().setUseWideViewPort(true);
                Text.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
                Text.setScrollbarFadingEnabled(false);
                Text.getSettings().setBuiltInZoomControls(true);
                Text.getSettings().setJavaScriptEnabled(true);
                try {
                    // This loop has no break, so every matching entry sets the header and loads
                    // its text, and the last one wins.
                    for (MapsModel.MapList mlist : maps.getMplist()) {
                        if (mlist.getEMA_EventMapKEY().equalsIgnoreCase(mapkey)) {
                            mainFragmentActivity.setHeaderLabel(mlist.getEMA_DisplayName());

                            // The HTML goes through the CustomFont helper before loading, with an
                            // empty base URL and the string "null" as history URL.
                            if (NetworkCheck.nullCheck(mlist.getEMA_Text()))
                                Text.loadDataWithBaseURL("", CustomFont.getTypeFaceForWebviewRegular(mlist.getEMA_Text()), "text/html", "UTF-8", "null");
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            //-------------Image Map Type----------------------------
            else if (mapType.equals("Image")) {

                touchImageViewActivityView = inflater.inflate(R.layout.touchimageviewforimage, null);
                // Turns off hardware acceleration for this view tree, so the image is drawn in
                // software.
                touchImageViewActivityView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                TouchImageView img = (TouchImageView) touchImageViewActivityView.findViewById(R.id.snoop);
                img.setMaxZoom(4f);
                try {
                    for (MapsModel.MapList mlist : maps.getMplist()) {
                        if (mlist.getEMA_EventMapKEY().equalsIgnoreCase(mapkey)) {
                            String ImagePath = null;
                            // EMA_Image is preferred, and EMA_ImageHotSpot is the fallback; if
                            // neither passes nullCheck, ImagePath stays null and the tokenizer
                            // below throws into the outer empty catch.
                            if (NetworkCheck.nullCheck(mlist.getEMA_Image())) {
                                ImagePath = mlist.getEMA_Image();
                            } else if (NetworkCheck.nullCheck(mlist.getEMA_ImageHotSpot())) {
                                ImagePath = mlist.getEMA_ImageHotSpot();
                            }

                            mainFragmentActivity.setHeaderLabel(mlist.getEMA_DisplayName());
                            // Stored paths use backslashes; for example Maps\floor1.png becomes
                            // /Maps/floor1.png, which is resolved under the app's files directory.
                            StringTokenizer st = new StringTokenizer(ImagePath, "\\");
                            StringBuffer relativePath = new StringBuffer("");
                            while (st.hasMoreTokens()) {
                                relativePath.append("/" + st.nextToken());
                            }
                            File f = new File(getActivity().getFilesDir() + "/" + relativePath);
                            if (f.exists()) {
                                System.gc();

                                try {
                                    BitmapFactory.Options options2 = new BitmapFactory.Options();
                                    // BitmapFactory treats any inSampleSize of 1 or less as 1, so
                                    // this first try decodes at full resolution.
                                    options2.inSampleSize = 0;
                                    Bitmap iconBitmap = BitmapFactory.decodeFile(f.getAbsolutePath(), options2);
                                    //-------------setBitMap-----------------------------------------
                                    if (iconBitmap != null) {

                                        img.setImageBitmap(iconBitmap);
                                    } else {
                                        img.setImageDrawable(getResources().getDrawable(R.drawable.noimageavailable));
                                    }
                                } catch (OutOfMemoryError outMemoryErr) {

                                    try {
                                        Bitmap iconBitmap = decodeFile(f, 600);
                                        if (iconBitmap != null) {
                                            img.setImageBitmap(iconBitmap);
                                        } else {
                                            img.setImageDrawable(getResources().getDrawable(R.drawable.noimageavailable));
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else {
                                img.setImageDrawable(getResources().getDrawable(R.drawable.noimageavailable));
                            }

                        }
                    }
                } catch (Exception e) {
                }
            }

            //-------------InteractiveMap Map Type----------------------------
            else if (mapType.equals("InteractiveMap")) {
                // These statics are set before inflation, and the click handlers below read them
                // too.
                statMapKeyVar = mapkey;
                statEveKeyVar = ekey;
                statCoordsKey = coordsKey;

                touchImageViewActivityView = inflater.inflate(R.layout.interactivemapimageview, null);

                //==============for showing bubble if coming from activity and exhibitor===========
                if (((ApplicationClass) getActivity().getApplication()).flagUserComeFrom.equalsIgnoreCase(
                        "ACTIVITY_INFO")) {
                    ActivityKey = this.getArguments().getString("ActivityKey");
                    statBubbleText = this.getArguments().getString("displayName");
                    showDefoultBubble = true;
                } else if (((ApplicationClass) getActivity().getApplication()).flagUserComeFrom.equalsIgnoreCase(
                        "EXHIBITOR_INFO")) {
                    ExhibitorKey = this.getArguments().getString("ExhibitorKey");
                    statBubbleText = this.getArguments().getString("displayName");
                    showDefoultBubble = true;// show default bubble if coming from exhibitor info
                } else {
                    showDefoultBubble = false;
                }
                //=======================================================
                spots = InterActiveSingleton.getInstance(getActivity().getApplicationContext(), ekey);

                final InteractiveMapImageView img = (InteractiveMapImageView) touchImageViewActivityView.findViewById(R.id.snoop);

                try {
                    // Unlike the plain image branch, this loop checks maps for null and stops at
                    // the first matching entry.
                    if (maps != null) {
                        if (maps.getMplist() != null) {
                            Iterator<MapsModel.MapList> iterator = maps.getMplist().iterator();
                            while (iterator.hasNext()) {
                                MapsModel.MapList mlist = iterator.next();
                                if (mlist.getEMA_EventMapKEY().equalsIgnoreCase(mapkey)) {
                                    String ImagePath = null;
                                    if (NetworkCheck.nullCheck(mlist.getEMA_Image())) {
                                        ImagePath = mlist.getEMA_Image();
                                    } else if (NetworkCheck.nullCheck(mlist.getEMA_ImageHotSpot())) {
                                        ImagePath = mlist.getEMA_ImageHotSpot();
                                    }

                                    mainFragmentActivity.setHeaderLabel(mlist.getEMA_DisplayName());
                                    StringTokenizer st = new StringTokenizer(ImagePath, "\\");
                                    StringBuffer relativePath = new StringBuffer("");
                                    while (st.hasMoreTokens()) {
                                        relativePath.append("/" + st.nextToken());
                                    }
                                    File f = new File(getActivity().getFilesDir() + "/" + relativePath);
                                    if (f.exists()) {
                                        try {
                                            System.gc();

                                            // Decoding goes down a ladder: full size, then a 600
                                            // target, then a 400 target, then the placeholder. A
                                            // null result moves to the next step.
                                            BitmapFactory.Options options2 = new BitmapFactory.Options();
                                            options2.inSampleSize = 0;
                                            Bitmap iconBitmap = BitmapFactory.decodeFile(f.getAbsolutePath(), options2);
                                            //-------------setBitMap-----------------------------------------
                                            if (iconBitmap != null) {
                                                if (InteractiveMapImageView.t != null) {
                                                    InteractiveMapImageView.t.execute();
                                                }
                                                img.setImageBitmap(iconBitmap);

                                            } else {
                                                Bitmap iconBitmap1 = decodeFile(f, 600);
                                                if (iconBitmap1 != null) {
                                                    if (InteractiveMapImageView.t != null) {
                                                        InteractiveMapImageView.t.execute();
                                                    }
                                                    img.setImageBitmap(iconBitmap1);

                                                } else {
                                                    iconBitmap1 = decodeFile(f, 400);

                                                    if (iconBitmap1 != null) {
                                                        if (InteractiveMapImageView.t != null) {
                                                            InteractiveMapImageView.t.execute();
                                                        }
                                                        img.setImageBitmap(iconBitmap1);

                                                    } else {
                                                        // decodeFile has already written its computed scale
                                                        // into scalfactor, so the scale is set back to 1
                                                        // when the placeholder drawable is shown.
                                                        scalfactor = 1.0f;
                                                        img.setImageDrawable(getResources().getDrawable(R.drawable.noimageavailable));

                                                    }
                                                }
                                            }
                                        } catch (OutOfMemoryError outOfMemoryError) {
                                            try {
                                                Bitmap iconBitmap1 = decodeFile(f, 600);

                                                if (iconBitmap1 != null) {
                                                    if (InteractiveMapImageView.t != null) {
                                                        InteractiveMapImageView.t.execute();
                                                    }
                                                    img.setImageBitmap(iconBitmap1);

                                                } else {
                                                    iconBitmap1 = decodeFile(f, 400);

                                                    if (iconBitmap1 != null) {
                                                        if (InteractiveMapImageView.t != null) {
                                                            InteractiveMapImageView.t.execute();
                                                        }
                                                        img.setImageBitmap(iconBitmap1);

                                                    } else {
                                                        scalfactor = 1.0f;
                                                        img.setImageDrawable(getResources().getDrawable(R.drawable.noimageavailable));

                                                    }
                                                }
                                            } catch (Exception e) {
                                            }

                                        }
                                    } else {
                                        img.setImageDrawable(getResources().getDrawable(R.drawable.noimageavailable));
                                    }


                                    //---adding bubble if coming from activity and exhibitor---
                                    if (((ApplicationClass) getActivity().getApplication()).flagUserComeFrom.equalsIgnoreCase(
                                            "ACTIVITY_INFO") || ((ApplicationClass) getActivity().getApplication()).flagUserComeFrom.equalsIgnoreCase(
                                            "EXHIBITOR_INFO")) {
                                        // The default bubble is placed at coordsKey only after the
                                        // image is set, and only when the user came from activity
                                        // or exhibitor info.
                                        img.showDefaultBubble(coordsKey);
                                    }

                                    break;
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                //==============================Event Bubble click=================================
                img.addOnImageMapClickedHandler(new InteractiveMapImageView.OnImageMapClickedHandler() {

                    @Override
                    public void onImageMapClicked(int id) {
                        img.mIdToArea.get(id);
                        InteractiveMapImageView.Area a = img.mIdToArea.get(id);
                        // The bubble's text is read before the loop; s is later compared with
                        // statBubbleText to tell whether the tapped bubble is the default one.
                        InteractiveMapImageView.Bubble b = img.mBubbleMap.get(id);
                        final String s = b._text;

                        for (int k = 0; k < img.coordsAreaValuesList.size(); k++) {
                            if (img.coordsAreaValuesList.get(k).coordsKey.equalsIgnoreCase(a.getName())) {
                                if (img.coordsAreaValuesList.get(k).getTypeFlag().equalsIgnoreCase("EXHIBITOR")) {

                                    int count = 0;
                                    // A coordinate key can hold several exhibitors. With exactly
                                    // one, its key, coordinate and name go into the fields and
                                    // statics. With more, only the first one's key is kept.
                                    ArrayList<InterActiveSingleton.ExhibitorValues> ec = spots.getValue(a.getName());
                                    String ExhibitorKeyOfFirstExhibitor = null;
                                    if (ec != null) {
                                        count = ec.size();

                                        if (count == 1) {
                                            ExhibitorKey = ec.get(0).getKey();
                                            statCoordsKey = img.coordsAreaValuesList.get(k).coordsKey;
                                            statBubbleText = ec.get(0).getName();
                                        } else {
                                            ExhibitorKeyOfFirstExhibitor = ec.get(0).getKey();
                                        }
                                    }

                                    ((ApplicationClass) getActivity().getApplication()).flagUserComeFrom = "EXHIBITOR_INFO";

                                    // With one exhibitor, or when the tapped bubble matches the
                                    // default label, the ExhibitorKey field is used. That field
                                    // can still hold the key from the arguments. Otherwise the
                                    // first exhibitor's key is used, which is null when spots had
                                    // no list for this area.
                                    if (count == 1 || (statBubbleText != null && statBubbleText.equalsIgnoreCase(s))) {
                                        if (a != null) {
                                            Fragment fragment = new ExhibitorInfo();
                                            Bundle bundle = new Bundle();
                                            bundle.putBoolean("isPopUp", true);
                                            bundle.putString("ExhibitorKey", ExhibitorKey);
                                            fragment.setArguments(bundle);
                                            // Opens exhibitor info as an overlay and returns, so
                                            // later matching entries in the list are not handled.
                                            mainFragmentActivity.pushOverLayFragments(fragment, false);
                                            return;
                                        }
                                    } else {
                                        if (a != null) {
                                            Fragment fragment = new ExhibitorInfo();
                                            Bundle bundle = new Bundle();
                                            bundle.putBoolean("isPopUp", true);
                                            bundle.putString("ExhibitorKey", ExhibitorKeyOfFirstExhibitor);
                                            fragment.setArguments(bundle);
                                            mainFragmentActivity.pushOverLayFragments(fragment, false);
                                            return;
                                        }
                                    }
                                } else {
                                    // Areas that are not exhibitors show their own bubble instead
                                    // of navigating. The default bubble is hidden, and the view
                                    // scrolls back up by 80 if it had been scrolled down.
                                    showDefoultBubble = false;
                                    if (img.scrollDown) {
                                        img.mScrollTop = img.mScrollTop - 80;
                                        img.scrollDown = false;
                                    }
                                    imgId = id;
                                    // imgId and isPin record the pin shown; onDetach passes imgId
                                    // to the application.
                                    isPin = true;
                                    img.showBubbleWithText(id);
                                }
                            }
                        }
                    }

                    //===========for showing redirect to bubble when clicked==================
                    @Override
                    public void onBubbleClicked(int id) {

                        img.mIdToArea.get(id);
                        InteractiveMapImageView.Area a = img.mIdToArea.get(id);

                        InteractiveMapImageView.Bubble b = img.mBubbleMap.get(id);
                        final String s = b._text;

                        for (int k = 0; k < img.coordsAreaValuesList.size(); k++) {
                            if (img.coordsAreaValuesList.get(k).coordsKey.equalsIgnoreCase(a.getName())) {
                                // A bubble tap acts only on SESSION areas; bubbles of any other
                                // type do nothing.
                                if (img.coordsAreaValuesList.get(k).getTypeFlag().equalsIgnoreCase("SESSION")) {

                                    // The default or matching bubble opens activity info for the
                                    // ActivityKey argument. Any other session bubble opens a list
                                    // filtered by this area's coordinate key.
                                    if (showDefoultBubble || (statBubbleText != null && statBubbleText.equalsIgnoreCase(s))) {
                                        if (a != null) {
                                            ((ApplicationClass) getActivity().getApplication()).flagUserComeFrom = "MAP";
                                            Fragment fragment = new ActivityInfo();
                                            Bundle bundle = new Bundle();
                                            bundle.putString("ActivityKey", ActivityKey);
                                            bundle.putBoolean("ComeFromMap", true);
                                            bundle.putBoolean("ComeFromOther", true);
                                            bundle.putBoolean("isActivtyList", true);
                                            bundle.putString("flag", "");
                                            fragment.setArguments(bundle);
                                            mainFragmentActivity.pushFragments(fragment, true, true, false);
                                            return;
                                        }
                                    } else {
                                        if (a != null) {
                                            ((ApplicationClass) getActivity().getApplication()).flagUserComeFrom = "MAP";
                                            // If the Schedule menu is available, the schedule tab
                                            // list is shown for this coordinate. Otherwise the
                                            // sessions tab is shown, with mapCoordKey and an empty
                                            // calendar date.
                                            if (menuobject.isMenuAvailable("Schedule")) {
                                                Fragment fragment = MyScheduleTabListFragment.newInstance(ekey, ApplicationClass.getInstance().getMenuName(), null,
                                                        true, img.coordsAreaValuesList.get(k).coordsKey);
                                                mainFragmentActivity.pushFragments(fragment, true, true, false);
                                                return;
                                            } else {
                                                Fragment fragment = new ActivitiesDateWiseTab();
                                                Bundle bundle = new Bundle();
                                                bundle.putString("calenderDate", "");
                                                ((ApplicationClass) getActivity().getApplication()).setHeaderLabelName(menuobject.getMenuName("ActivityTypeList", "Sessions"));
                                                bundle.putString("Name", "Sessions");
                                                bundle.putString("flag", "1");
                                                bundle.putBoolean("ComeFromOther", true);
                                                bundle.putBoolean("ComeFromMap", true);
                                                bundle.putString("mapCoordKey", img.coordsAreaValuesList.get(k).coordsKey);
                                                fragment.setArguments(bundle);
                                                mainFragmentActivity.pushFragments(fragment, true, true, false);
                                                return;
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                });
            }

            // Only runs when mapType passed nullCheck. If the inflated layout lacks inner_content,
            // findViewById returns null and this call throws.
            thm = Theme.getInstance(getActivity(), ekey);
            if (touchImageViewActivityView != null) {
                LinearLayout inner_content = (LinearLayout) touchImageViewActivityView.findViewById(R.id.inner_content);
                inner_content.setBackgroundColor(thm.getPageBackColor());
            }
        }
        return touchImageViewActivityView;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Cleared so the default bubble flag does not stay set after this screen is left.
        showDefoultBubble = false;
    }

    //----------------------------------decodeFile-------------------------------
    public Bitmap decodeFile(File f, int requiredSize) {
        Bitmap imageBitmap = null;
        try {
            //Decode image size
            BitmapFactory.Options o = new BitmapFactory.Options();
            // First pass: inJustDecodeBounds reads only outWidth and outHeight and allocates no
            // pixels.
            o.inJustDecodeBounds = true;
            FileInputStream fis = null;
            fis = new FileInputStream(f);
            BitmapFactory.decodeStream(fis, null, o);
            fis = null;
            //The new size we want to scale to
            final int REQUIRED_SIZE = requiredSize;

            //Find the correct scale value. It should be the power of 2.
            int width_tmp = o.outWidth;
            int height_tmp = o.outHeight;
            int scale = 1;
            while (true) {
                // Halves while both halves stay at or above the target. For 2400x1800 with a
                // target of 600, it goes to 1200x900 with scale 2, then stops because 450 < 600,
                // so the image decodes at 1200x900.
                if (width_tmp / 2 < REQUIRED_SIZE || height_tmp / 2 < REQUIRED_SIZE) {
                    break;
                }
                width_tmp /= 2;
                height_tmp /= 2;
                scale *= 2;
            }

            // The scale is published even if the decode below fails, so callers that show the
            // placeholder reset it themselves.
            scalfactor = scale;
            FileInputStream fis1 = null;
            fis1 = new FileInputStream(f);
            //Decode with inSampleSize
            BitmapFactory.Options o2 = new BitmapFactory.Options();
            // Second pass opens a new stream, because the first one has already been read through.
            o2.inSampleSize = scale;
            imageBitmap = BitmapFactory.decodeStream(fis1, null, o2);
            o2 = null;
            fis1 = null;
        } catch (Exception e) {
            e.printStackTrace();
        } catch (OutOfMemoryError e1) {
        }

        return imageBitmap;
    }

    //====onConfigurationChanged change Max Zoom=======
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        //Checks the orientation of the screen
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            try {
                img.setMaxZoom(10f);
            } catch (Exception e) {
            }
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            try {
                img.setMaxZoom(5f);
            } catch (Exception e) {
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Frees image and background drawables under the root view and the sponsor banner. If
        // either view is absent, the exception is swallowed.
        try {
            unbindDrawables(touchImageViewActivityView.findViewById(R.id.RootView));
            unbindDrawables(touchImageViewActivityView.findViewById(R.id.sponsor_banner));
        } catch (Exception e) {
        }
    }

    /**
     * Walks the view tree depth-first. ImageViews have their image cleared both as drawable and as
     * bitmap, every view's background loses its callback, and child groups are recursed into. A
     * null view throws at getBackground and ends in the empty catch.
     */
    private void unbindDrawables(View view) {

        try {
            if (view instanceof ImageView) {
                if (view != null) {
                    // Enables the drawing cache, copies any cached bitmap and recycles that copy.
                    view.setDrawingCacheEnabled(true);
                    Bitmap b = view.getDrawingCache();
                    if (b != null) {
                        Bitmap bitmap = Bitmap.createBitmap(b);
                        bitmap.recycle();
                    }
                    ((ImageView) view).setImageDrawable(null);
                    ((ImageView) view).setImageBitmap(null);
                }
            }
            if (view.getBackground() != null) {
                view.getBackground().setCallback(null);
            }
            if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    unbindDrawables(((ViewGroup) view).getChildAt(i));
                }
            }
        } catch (Exception ex) {
        }
    }

    @Override
    public void onDetach() {
        // Passes the last tapped pin id to the application; it is -1 if no pin was tapped in this
        // view.
        super.onDetach();
        ((ApplicationClass) getActivity().getApplication()).setImgId(imgId);
    }
}
