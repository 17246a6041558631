/*
 * Base activity for the app's screens. It sets up the embedded agent, analytics sessions, a global
 * uncaught-exception hand-off and an update check when the app returns from the background, and it
 * also provides a sponsor banner and toast helpers. DisplayBanner either shows one fixed bundled
 * image or rotates through the sponsor images whose paths the application object holds, scaling
 * each to screen width and caching it by index. The rotation is a Runnable that reposts itself
 * every three seconds on the activity's handler until cancelBanner removes it. onPause marks the
 * app as backgrounded, and onResume uses that flag to start at most one update task at a time.
 */
package com.raldavan.raldavan2018;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.sylefen.embeddedagent.EmbeddedAgent;
import com.sylefen.embeddedagent.EmbeddedAgentActivity;
import com.raldavan.photoshare.MemoryCache;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;

import ly.count.android.sdk.Countly;

import utils.ApplicationSettingClass;
import utils.CountlyAnalyticsSingleton;
import utils.MenuNameValueSingleton;
import utils.NetworkCheck;

public class MeetingCaddieBaseActivity extends EmbeddedAgentActivity
{

    /**
     * Index of the banner image shown last; the click listener uses it to pick the sponsor's name
     * and key.
     */
    int ImagePos = 0;
    /**
     * Created while the activity is constructed, so it posts to the main thread's looper.
     */
    final Handler handler = new Handler();
    /**
     * The current rotation task, kept so cancelBanner can remove its pending posts.
     */
    Runnable runnable = null;
    protected ImageLoader imageLoader = ImageLoader.getInstance();
    CountlyAnalyticsSingleton countlyAnalytics = null;
    MenuNameValueSingleton menuobject = null;
    /**
     * Index of the next sponsor image to show; it wraps to 0 after the last one.
     */
    int bannerIndex = 0;
    public String UserProfileImage = null;
    /**
     * The last update task started, kept so a new one is not launched while it is running.
     */
    CheckUpdatesJson CheckUpdatesJsonObject = null;


    /**
     * removeCallbacks with a null token drops every pending post of the rotation task. A pass that
     * has already started still runs to its end.
     */
    public void cancelBanner()
    {
        try
        {
            if (runnable != null)
                handler.removeCallbacks(runnable, null);
        }
        catch (Exception e)
        {

        }
    }



    // Banner display Thread
    public void DisplayBanner(final Context context, final ImageView banner) {

        // Scaled banners are cached under their index as a string, such as "0" or "1", so later
        // cycles skip decoding and scaling.
        final MemoryCache BannerCache = ((ApplicationClass)getApplication()).CeateBitmapCache();
        // When both sponsor lists are empty and the application's flag is set, a single bundled
        // image is shown and nothing rotates.
        if (((ApplicationClass)getApplication()).getSponsersImagePathList().size() == 0 && ((ApplicationClass)getApplication()).getSponsersKeyPathList().size() == 0 && ((ApplicationClass)getApplication()).isAvodigyFlagBanner())
        {
            Bitmap iconBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.poweredbyavodigy);
            try {
                DisplayMetrics dm;
                dm = new DisplayMetrics();
                getWindowManager().getDefaultDisplay().getMetrics(dm);
                // NetworkCheck.getSponsorsBannerWidth sizes the bundled image for the screen. If
                // it throws, the same drawable is set as the background instead.
                NetworkCheck.getSponsorsBannerWidth(iconBitmap, dm, banner);
            } catch (Exception e) {
                banner.setBackgroundResource(R.drawable.poweredbyavodigy);
            }
            if (((ApplicationClass)getApplication()).isSSP_DisplayProfilePageOnBanner())
            {
                banner.setClickable(true);
                banner.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent i;
                        i = new Intent(context, AboutUs.class);
                        i.putExtra("ekey", ((ApplicationClass)getApplication()).getCurrentEventKey());
                        i.putExtra("Name", "Samplevendor");
                        // CLEAR_TOP with SINGLE_TOP reuses an AboutUs instance already on the
                        // stack instead of stacking a new one.
                        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        startActivity(i);
                    }
                });
            }
            else
            {
                banner.setClickable(false);
            }
        } else {
            if (((ApplicationClass) getApplication()).isSSP_DisplayProfilePageOnBanner()) {
                banner.setClickable(true);
                banner.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A size is never negative, so only a non-empty image list can open the
                        // sponsor page.
                        if (((ApplicationClass)getApplication()).getSponsersImagePathList().size() > 0 && ((ApplicationClass)getApplication()).getSponsersKeyPathList().size() >= 0) {
                            menuobject = MenuNameValueSingleton.getMenu_instance(MeetingCaddieBaseActivity.this, ((ApplicationClass)getApplication()).getCurrentEventKey());
                            try {
                                // Analytics errors, including a null analytics instance, are
                                // swallowed so the click still navigates.
                                countlyAnalytics.sendEventData(menuobject.getMenuName("SponsorTypeList","Sponsors"), getResources().getString(R.string.action_sponsor_banner), ((ApplicationClass)getApplication()).getSponsersNameList().get(ImagePos), ((ApplicationClass)getApplication()).getSponsersKeyPathList().get(ImagePos), null);
                            } catch (Exception e) {
                            }
                            // SponsersInfo is a fragment: it is pushed on the container with these arguments.
                            android.support.v4.app.Fragment sponsor = new SponsersInfo();
                            Bundle i = new Bundle();
                            i.putString("ekey", ((ApplicationClass)getApplication()).getCurrentEventKey());
                            i.putString("SponserFlag", "mainmenu");
                            i.putString("sponsers_key", ((ApplicationClass)getApplication()).getSponsersKeyPathList().get(ImagePos));
                            sponsor.setArguments(i);
                            Log.i("Path" + ((ApplicationClass)getApplication()).getSponsersKeyPathList().get(ImagePos), "");
                            Log.i("key" + ((ApplicationClass)getApplication()).getSponsersKeyPathList().get(ImagePos), "");
                            // The sponsor page is pushed onto the main container activity's static
                            // instance, not onto this activity.
                            MainFragmentsContainerActivity.mActivity.pushFragments(sponsor, true, true, false);
                        }
                    }
                });
            }
            else
            {
                banner.setClickable(false);
            }

            // Rotation starts only when both lists have at least one entry; otherwise the banner
            // is hidden.
            if (((ApplicationClass)getApplication()).getSponsersKeyPathList().size() >= 1 && ((ApplicationClass)getApplication()).getSponsersImagePathList().size() >= 1) {

                runnable = new Runnable() {

                    @Override
                    public void run() {
                        // On a cache miss the image is decoded from filesDir plus the stored
                        // relative path, scaled and cached. On a hit the cached bitmap is shown
                        // directly.
                        if (BannerCache.get("" + bannerIndex) == null) {
                            Log.i("from fil====", "");
                            if (((ApplicationClass)getApplication()).getSponsersImagePathList().size() > 0 && ((ApplicationClass)getApplication()).getSponsersKeyPathList().size() >= 0) {
                                if (((ApplicationClass)getApplication()).getSponsersImagePathList().size() > 0) {

                                    File f = new File(getApplicationContext().getFilesDir().toString(), ((ApplicationClass)getApplication()).getSponsersImagePathList().get(bannerIndex));
                                    Bitmap iconBitmap = BitmapFactory.decodeFile(f.getAbsolutePath());
                                    // Leaving this labelled block early skips only the scaling;
                                    // the index still advances below.
                                    resize:
                                    {
                                        DisplayMetrics dm;
                                        try {
                                            dm = new DisplayMetrics();
                                        } catch (Exception e) {
                                            break resize;
                                        }

                                        try {
                                            DisplayMetrics metrics = new DisplayMetrics();
                                            getWindowManager().getDefaultDisplay().getMetrics(metrics);
                                            float screenWidth = metrics.widthPixels, screenHeight = metrics.heightPixels;
                                            float wImg, hImg;
                                            BitmapDrawable bd = new BitmapDrawable(getResources(), iconBitmap);
                                            float logoHeight = (bd.getBitmap().getHeight());
                                            float logoWidth = (bd.getBitmap().getWidth());
                                            // The width always becomes the screen width, and the
                                            // height is capped at half the screen. On a 1080x1920
                                            // screen, a 600x200 image gives a ratio of 0.333 and a
                                            // height of 360. A 400x1200 image gives 3240, which is
                                            // capped to 960, and the final height is then
                                            // 960+2*3=966.
                                            float hMultiplier = logoHeight / logoWidth;

                                            wImg = screenWidth;
                                            hImg = hMultiplier * screenWidth;
                                            if (hImg > (screenHeight / 2))
                                                hImg = (screenHeight / 2);
                                            int newwidth = (int) wImg;
                                            int newHeight = (int) hImg;
                                            Bitmap resizedbitmap = Bitmap.createScaledBitmap(iconBitmap, newwidth, (int) (newHeight + 2 * hMultiplier), true);

                                            BitmapDrawable ob = new BitmapDrawable(getResources(), resizedbitmap);
                                            BannerCache.put("" + bannerIndex, resizedbitmap);
                                            Log.i(BannerCache.get("" + bannerIndex) + "---------%%----------#" + bannerIndex, "");
                                            banner.setImageBitmap(resizedbitmap);

                                        } catch (Exception | OutOfMemoryError e) {
                                        }
                                    }
                                    // ImagePos records the image just handled so a click matches
                                    // what is on screen; with three images the index runs 0,1,2,0.
                                    ImagePos = bannerIndex;
                                    bannerIndex++;

                                    if ((bannerIndex) > ((ApplicationClass)getApplication()).getSponsersImagePathList().size() - 1) {
                                        bannerIndex = 0;
                                    }
                                }
                            } else {
                                // If the image list has emptied since the rotation started, the
                                // banner is hidden. The task still reposts itself.
                                banner.setVisibility(View.GONE);
                            }
                        } else {
                            Log.i("from cache=", "");
                            banner.setImageBitmap(BannerCache.get("" + bannerIndex));
                            ImagePos = bannerIndex;
                            bannerIndex++;
                            if ((bannerIndex) > ((ApplicationClass)getApplication()).getSponsersImagePathList().size() - 1) {
                                bannerIndex = 0;
                            }

                        }

                        // Reposting with a 3000 ms delay keeps the rotation going until
                        // cancelBanner removes it.
                        handler.postDelayed(this, 3000);
                    }
                };
                // The first pass runs on a new thread; every later pass runs on the handler's
                // thread.
                new Thread(runnable).start();
            } else
                banner.setVisibility(View.GONE);

        }
    }

    public String getUserProfileImage() {
        return UserProfileImage;
    }

    public void setUserProfileImage(String userProfileImage) {
        UserProfileImage = userProfileImage;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // The default event key is used when none is set yet, so later lookups by event key have
        // one.
        if(((ApplicationClass)getApplication()).getCurrentEventKey() == null)
            ((ApplicationClass)getApplication()).setCurrentEventKey(ApplicationClass.EventKey);

        EmbeddedAgent.configureAgent(this);
        ((ApplicationClass)getApplication()).setImageLoader(this.imageLoader);


         // The previous default handler is captured before it is replaced, so crashes still reach
         // it; with no previous handler the process exits with status 2.
         final Thread.UncaughtExceptionHandler oldHandler = Thread.getDefaultUncaughtExceptionHandler();

        // pass uncaught exceptions to the previous handler, or exit when there is none
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler()
        {
            @Override
            public void uncaughtException(Thread thread, Throwable throwable) {
            if (oldHandler != null)
            oldHandler.uncaughtException(thread, throwable);
            else
            System.exit(2);
            }
        });

        try
        {
            // If this fails, countlyAnalytics stays null, and onStart and onStop check for that.
            countlyAnalytics = CountlyAnalyticsSingleton.getInstance(this);

        }
        catch (Exception e1)
        {
            e1.printStackTrace();
        }


    }

    /**
     * Applies the same width-fit and half-height cap used by the rotation to a single image view.
     * Errors leave the view unchanged.
     */
    public void setScaledBanner(DisplayMetrics dm, ImageView logoview1, Bitmap file_logo_Bitmap)
    {
        try {
                 DisplayMetrics metrics = new DisplayMetrics();
                 getWindowManager().getDefaultDisplay().getMetrics(metrics);
                 float screenWidth = metrics.widthPixels, screenHeight = metrics.heightPixels;
                 float wImg, hImg;
                 BitmapDrawable bd = new BitmapDrawable(getResources(), file_logo_Bitmap);
                 float logoHeight = (bd.getBitmap().getHeight());
                 float logoWidth = (bd.getBitmap().getWidth());
                 float hMultiplier = logoHeight / logoWidth;
                 wImg = screenWidth;
                 hImg = hMultiplier * screenWidth;
                 if (hImg > (screenHeight / 2))
                     hImg = (screenHeight / 2);
                 int newwidth = (int) wImg;
                 int newHeight = (int) hImg;
                 Bitmap resizedbitmap = Bitmap.createScaledBitmap(file_logo_Bitmap, newwidth, (int) (newHeight + 2 * hMultiplier), true);
                 BitmapDrawable ob = new BitmapDrawable(getResources(), resizedbitmap);
                 logoview1.setImageBitmap(resizedbitmap);

             } catch (Exception e){
             } catch (OutOfMemoryError e) {

                 e.printStackTrace();
             }
    }



    @Override
    protected void onDestroy()
    {
        super.onDestroy();

    }



    @Override
    protected void onStart()
    {
        super.onStart();

        try
        {
            // The analytics session starts only when an app key exists. Crash reporting is enabled
            // even without a key, unless an exception comes first.
            if (countlyAnalytics != null)
                if (countlyAnalytics.getAppKey() != null)
                    Countly.sharedInstance().onStart(this);
            Countly.sharedInstance().enableCrashReporting();
        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }



    @Override
    protected void onStop()
    {
        super.onStop();

        try
        {
            // Ends the analytics session only under the same conditions that started it in
            // onStart.
            if (countlyAnalytics != null)
            {
                if (countlyAnalytics.getAppKey() != null)
                {
                    Countly.sharedInstance().onStop();
                }
            }
        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    
    @Override
    protected void onResume() 
    {
        super.onResume();
        EmbeddedAgent.onResume(this);

        // Checking for app in Backgroud

        if (((ApplicationClass)getApplicationContext()).getEc() != null && ((ApplicationClass)getApplicationContext()).isAppInBackGround())
        {

            // The background flag is cleared before anything else, so another resume does not
            // trigger a second check.
            try {

                ((ApplicationClass)getApplicationContext()).setAppInBackGround(false);
                boolean networkAvailable = NetworkCheck.checkNetworkConnection(getApplicationContext().getApplicationContext());
                boolean networkAvailableWithWifi = NetworkCheck.checkNetworkConnectionWithWifi(getApplicationContext().getApplicationContext());
                // The check needs a client event key, no update already known to be available, and
                // both network checks passing.
                if (((ApplicationClass)getApplicationContext()).getEc().getClienteventKey() != null && !ApplicationSettingClass.isUpdateAvailable && networkAvailable && networkAvailableWithWifi)
                {

                    // A new task is created each time, since an AsyncTask can run only once, and
                    // never while the previous one is RUNNING.
                    if (CheckUpdatesJsonObject == null)
                    {

                        CheckUpdatesJsonObject = new CheckUpdatesJson(this, ((ApplicationClass)getApplicationContext()).getEc().getClienteventKey(), ((ApplicationClass)getApplicationContext()).getEc(), new CheckUpdatesJson.AsyncResponse() {

                            // The update result is ignored here.
                            @Override
                            public void processFinish(boolean output)
                            {

                            }
                        });
                        CheckUpdatesJsonObject.execute();



                        ((ApplicationClass)getApplicationContext()).setAppInBackGround(false);
                    } else if (CheckUpdatesJsonObject.getStatus() != AsyncTask.Status.RUNNING)
                    {
                        CheckUpdatesJsonObject = new CheckUpdatesJson(this, ((ApplicationClass)getApplicationContext()).getEc().getClienteventKey(), ((ApplicationClass)getApplicationContext()).getEc(), new CheckUpdatesJson.AsyncResponse() {

                            @Override
                            public void processFinish(boolean output)
                            {

                            }
                        });
                        CheckUpdatesJsonObject.execute();

                        ((ApplicationClass)getApplicationContext()).setAppInBackGround(false);
                    }
                }
            }catch (Exception e){}

        }
    }

    @Override
    protected void onPause()
    {
        super.onPause();

        EmbeddedAgent.onPause(this);

        // The app is flagged as backgrounded only when an event config exists and NetworkCheck
        // reports that the app has left the foreground; onResume reads this flag.
        if(((ApplicationClass)getApplication()).getEc() != null && NetworkCheck.isApplicationSentToBackground(this))
        {

            ((ApplicationClass)getApplication()).setAppInBackGround(true);
        }
    }

   public void showMessage (String msg) {
   	
	  // Shows a long toast centred on the screen.
	  final Toast toast = Toast.makeText(this, msg, Toast.LENGTH_LONG);
	  toast.setGravity(Gravity.CENTER, 0, 0);
	  toast.show();
	    
	 }

    public void showMessage (Context c, String msg) {

        // Same as the single-argument form, but uses the given context.
        final Toast toast = Toast.makeText(c, msg, Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();

    }

    @Override
    public void setTitle(CharSequence title)
    {
        super.setTitle(title);
    }

    @Override
    public void setTitleColor(int textColor)
    {
        super.setTitleColor(textColor);
    }
}
