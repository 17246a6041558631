package com.raldavan.raldavan2018;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * Slide-out menu base: prepare() takes a picture of the screen the user is on (the view with the
 * given id, else the whole window) and the width of that screen that stays in sight; the activity
 * started next shows that picture over its menu pane and slides it right until only that width
 * is left at the right edge. Tapping the picture or Back slides it back and closes the menu;
 * choosing a menu entry calls close() as well. Subclasses put their menu into the pane whose id
 * getMenuContainerId() gives.
 */
public class SlideoutActivity extends FragmentActivity {

    /**
     * Static, so the picture taken by prepare in one activity reaches the next SlideoutActivity's
     * onCreate. Only one picture is kept at a time.
     */
    private static Bitmap sCoverBitmap = null;
    /**
     * This is -1 until prepare runs; every use treats a negative width as 0.
     */
    private static int sWidth = -1;

    private FrameLayout menuContainer;
    private ImageView cover;
    private int menuContainerId;
    private boolean closing = false;

    /** Keeps a picture of the current screen and the width of it that stays visible. */
    public static void prepare(Activity activity, int id, int width) {
        // A new picture replaces the old one, whose bitmap memory is freed first.
        if (sCoverBitmap != null && !sCoverBitmap.isRecycled()) {
            sCoverBitmap.recycle();
        }
        sCoverBitmap = null;
        View view = activity.findViewById(id);
        // The whole window is used when the id is not found or its view is not laid out yet.
        if (view == null || view.getWidth() == 0 || view.getHeight() == 0) {
            view = activity.getWindow().getDecorView();
        }
        // If even the window has no size, no picture is kept and the cover shows nothing.
        if (view.getWidth() > 0 && view.getHeight() > 0) {
            // ARGB_8888 takes 4 bytes per pixel; a 1080x1920 screen takes 8,294,400 bytes.
            Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
            view.draw(new Canvas(bitmap));
            sCoverBitmap = bitmap;
        }
        sWidth = width;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.WHITE);

        menuContainerId = R.id.slideout_menu_container;
        menuContainer = new FrameLayout(this);
        menuContainer.setId(menuContainerId);
        FrameLayout.LayoutParams menuParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // The menu stops short of the strip where the picture stays in sight.
        menuParams.rightMargin = Math.max(sWidth, 0);
        root.addView(menuContainer, menuParams);

        cover = new ImageView(this);
        // The picture is scaled to fit and aligned at the top left.
        cover.setScaleType(ImageView.ScaleType.FIT_START);
        if (sCoverBitmap != null) {
            cover.setImageBitmap(sCoverBitmap);
        }
        cover.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                close();
            }
        });
        // Added after the menu, so the picture is drawn over it and takes taps first.
        root.addView(cover, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        setContentView(root);
        open();
    }

    public int getMenuContainerId() {
        return menuContainerId;
    }

    /** How far the picture moves: the screen width less the part that stays in sight. */
    private int slideDistance() {
        int screen = getResources().getDisplayMetrics().widthPixels;
        // For example, a 1080 px screen with width 200 moves the picture 880 px, leaving 200 px
        // visible at the right. A width of 0 or less moves it the full screen width.
        return Math.max(screen - Math.max(sWidth, 0), 0);
    }

    /** Slides the picture of the previous screen to the right, uncovering the menu. */
    public void open() {
        closing = false;
        // Cancelling stops a running close, so its end action does not finish the activity.
        cover.animate().cancel();
        cover.animate().translationX(slideDistance()).setDuration(250).start();
    }

    /** Slides the picture back over the menu, then closes the menu without a transition. */
    public void close() {
        // Taps and Back during the 250 ms slide are ignored, so finish runs only once.
        if (closing)
            return;
        closing = true;
        cover.animate().cancel();
        cover.animate().translationX(0).setDuration(250).withEndAction(new Runnable() {
            @Override
            public void run() {
                finish();
                // No transition is used, since the picture already sits where the previous screen
                // was.
                overridePendingTransition(0, 0);
            }
        }).start();
    }

    @Override
    public void onBackPressed() {
        close();
    }
}
