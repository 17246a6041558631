/*
 * Loads the clickable regions of one event map and shows a labelled bubble for the region the user
 * taps or the screen selects. Each constructor creates an AreaLoaderTask and stores it in the
 * static t. In the background that task reads Maps.json, keeps the coordinates of the current map,
 * scales them, and labels each one from InterActiveSingleton. On the main thread onPostExecute
 * passes two parallel lists to onAreasLoaded, which rebuilds the areas. showDefaultBubble may be
 * called before that point; its key is then held and replayed once the areas exist.
 */
package com.raldavan.raldavan2018;

import android.content.Context;
import android.os.AsyncTask;
import android.util.AttributeSet;

import com.google.gson.Gson;
import com.raldavan.models.MapsModel;

import java.io.File;
import java.io.FileReader;
import java.util.ArrayList;

/**
 * The interactive map of TouchImageViewActivity: an ImageMap whose areas are the image map
 * coordinates of the shown map (Maps.json, ImageCoordinate of TouchImageViewActivity.statMapKeyVar
 * in event TouchImageViewActivity.statEveKeyVar). Each coordinate is an EXHIBITOR spot (exhibitor
 * booths there, from InterActiveSingleton) or a SESSION spot (session rooms). Its bubble names the
 * exhibitor (or the count of exhibitors) or the count of sessions.
 *
 * Each new view sets the static task t, which loads those areas off the main thread; the screen
 * runs t.execute() once the map image is decoded (the coordinates are divided by
 * TouchImageViewActivity.scalfactor, the factor the image was decoded down by).
 */
public class InteractiveMapImageView extends ImageMap {

    /**
     * These are the only typeFlag values the loader assigns. A coordinate is EXHIBITOR when
     * InterActiveSingleton returns at least one exhibitor for its key, and SESSION otherwise.
     */
    public static final String TYPE_EXHIBITOR = "EXHIBITOR";
    public static final String TYPE_SESSION = "SESSION";

    /** The task that loads the areas of the newest view; null once it has run. */
    public static AreaLoaderTask t = null;

    /** The coordinates on the map, with the kind of spot each one is. */
    public ArrayList<CoordsAreaValues> coordsAreaValuesList = new ArrayList<CoordsAreaValues>();

    /** True while the image is moved down to make room for a bubble at the top. */
    public boolean scrollDown = false;

    /**
     * Only one pending key is kept, so a later request made before loading replaces an earlier
     * one.
     */
    private String mPendingDefaultKey = null;
    /**
     * Set once in onAreasLoaded and never reset, even when the task produced no areas.
     */
    private boolean mAreasLoaded = false;

    public InteractiveMapImageView(Context context) {
        super(context);
        // Replaces any earlier task in t, so only the most recently constructed view's task is
        // reachable through t.
        t = new AreaLoaderTask(this);
    }

    public InteractiveMapImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        t = new AreaLoaderTask(this);
    }

    public InteractiveMapImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        t = new AreaLoaderTask(this);
    }

    /** One coordinate of the map: its key and whether it is an EXHIBITOR or a SESSION spot. */
    public static class CoordsAreaValues {
        public String coordsKey;
        public String typeFlag;
        public String bubbleText;

        public CoordsAreaValues(String coordsKey, String typeFlag, String bubbleText) {
            this.coordsKey = coordsKey;
            this.typeFlag = typeFlag;
            this.bubbleText = bubbleText;
        }

        public String getTypeFlag() {
            return typeFlag;
        }

    }

    /**
     * Shows the bubble of the given coordinate (with TouchImageViewActivity.statBubbleText, the
     * name the detail screen handed over, when set); waits for the areas if they are not loaded.
     */
    public void showDefaultBubble(String coordsKey) {
        if (coordsKey == null) {
            return;
        }
        // The key is replayed by onAreasLoaded, so an early call is not lost.
        if (!mAreasLoaded) {
            mPendingDefaultKey = coordsKey;
            return;
        }
        int id = getAreaId(coordsKey);
        // A negative id is treated as no area for this key, and then nothing is shown.
        if (id < 0) {
            return;
        }
        // A non-empty statBubbleText takes precedence over the loaded label.
        String text = TouchImageViewActivity.statBubbleText;
        if (text == null || text.length() == 0) {
            text = bubbleTextFor(coordsKey);
        }
        showBubbleMovingDown(text, id);
    }

    /** Shows the bubble of the area with this id, with its spot's text. */
    public void showBubbleWithText(int id) {
        Area a = mIdToArea.get(id);
        if (a == null) {
            return;
        }
        showBubbleMovingDown(bubbleTextFor(a.getName()), id);
    }

    /**
     * Routes the base class's bubble requests through the spot label lookup.
     */
    @Override
    protected void showAreaBubble(int areaId) {
        showBubbleWithText(areaId);
    }

    private void showBubbleMovingDown(String text, int id) {
        showBubble(text, id);
        Bubble b = mBubbleMap.get(id);
        // A bubble cut off at the top: move the image down 80 px (undone by the screen).
        if (b != null && b.getTop() < 0 && !scrollDown) {
            // For example, mScrollTop 0 becomes 80. A second cut-off bubble does not shift the
            // image again while scrollDown stays true.
            mScrollTop = mScrollTop + 80;
            scrollDown = true;
            applyMatrix();
        }
    }

    /**
     * Case-insensitive linear search where the first match wins. An unknown key yields an empty
     * string, so the bubble shows no text.
     */
    private String bubbleTextFor(String coordsKey) {
        for (CoordsAreaValues c : coordsAreaValuesList) {
            if (c.coordsKey != null && c.coordsKey.equalsIgnoreCase(coordsKey)) {
                return c.bubbleText;
            }
        }
        return "";
    }

    /**
     * values and shapes must be parallel lists of equal size, matched by index. The previous areas
     * and list are replaced, not merged.
     */
    void onAreasLoaded(ArrayList<CoordsAreaValues> values, ArrayList<float[]> shapes) {
        coordsAreaValuesList = values;
        clearAreas();
        for (int i = 0; i < values.size(); i++) {
            float[] s = shapes.get(i);
            String key = values.get(i).coordsKey;
            // s[0] is a shape tag: 0 is a rect, 1 is a circle, and anything else is a polygon.
            if (s[0] == 0f) {
                addRect(key, s[1], s[2], s[3], s[4]);
            } else if (s[0] == 1f) {
                addCircle(key, s[1], s[2], s[3]);
            } else {
                // A polygon array is the tag followed by x,y pairs. A length of 9 gives n = 4
                // points.
                int n = (s.length - 1) / 2;
                float[] xs = new float[n], ys = new float[n];
                for (int k = 0; k < n; k++) {
                    xs[k] = s[1 + 2 * k];
                    ys[k] = s[2 + 2 * k];
                }
                addPoly(key, xs, ys);
            }
        }
        // Set before the replay so that showDefaultBubble does not defer the key again.
        mAreasLoaded = true;
        if (mPendingDefaultKey != null) {
            String key = mPendingDefaultKey;
            mPendingDefaultKey = null;
            showDefaultBubble(key);
        }
    }

    /**
     * A null or unparsable value becomes 0, so one bad coordinate does not abort the whole load.
     * For example, " 12.5 " parses to 12.5.
     */
    private static float num(String s) {
        try {
            return s == null ? 0f : Float.parseFloat(s.trim());
        } catch (NumberFormatException e) {
            return 0f;
        }
    }

    /** Loads the coordinates of the shown map and sorts them into exhibitor and session spots. */
    public static class AreaLoaderTask extends AsyncTask<Void, Void, Void> {
        /**
         * c is the application context. values and shapes are filled in the background and only
         * read in onPostExecute.
         */
        final InteractiveMapImageView view;
        final Context c;
        final ArrayList<CoordsAreaValues> values = new ArrayList<CoordsAreaValues>();
        final ArrayList<float[]> shapes = new ArrayList<float[]>();

        AreaLoaderTask(InteractiveMapImageView view) {
            this.view = view;
            this.c = view.getContext().getApplicationContext();
        }

        @Override
        protected Void doInBackground(Void... params) {
            String ekey = TouchImageViewActivity.statEveKeyVar;
            String mapKey = TouchImageViewActivity.statMapKeyVar;
            // A scale of 0 or below is treated as 1, which avoids division by zero or flipped
            // signs. With scalfactor 2, an X1 of "400" becomes 200.
            float scale = TouchImageViewActivity.scalfactor <= 0 ? 1f : TouchImageViewActivity.scalfactor;
            try {
                File file = new File(c.getFilesDir().toString(), "/" + ekey + "/Maps.json");
                // A missing file still lets onPostExecute run, which marks the view loaded with no
                // areas.
                if (!file.exists()) {
                    return null;
                }
                FileReader reader = new FileReader(file);
                MapsModel maps;
                try {
                    maps = new Gson().fromJson(reader, MapsModel.class);
                } finally {
                    // The reader is closed even when parsing throws.
                    reader.close();
                }
                if (maps == null || maps.getMplist() == null) {
                    return null;
                }
                InterActiveSingleton spots = InterActiveSingleton.getInstance(c, ekey);
                for (MapsModel.MapList ml : maps.getMplist()) {
                    // Only entries whose map key matches mapKey, ignoring case, are used. Entries
                    // without a coordinate list are skipped.
                    if (ml.getEMA_EventMapKEY() == null || !ml.getEMA_EventMapKEY().equalsIgnoreCase(mapKey)
                            || ml.getCordlist() == null) {
                        continue;
                    }
                    for (MapsModel.MapList.ImageCoordinate ic : ml.getCordlist()) {
                        String key = ic.getIMC_ImageMapCoordinateKEY();
                        if (key == null) {
                            continue;
                        }
                        // Shapes are matched by substring, so "circle" counts as a circle. A
                        // "poly" without X4 falls back to a rect built from X1, Y1, X2 and Y2.
                        String shape = ic.getLIM_ImageMapShapeName() == null ? "" : ic.getLIM_ImageMapShapeName().toLowerCase();
                        float[] s;
                        if (shape.contains("circ")) {
                            s = new float[]{1f, num(ic.getIMC_X1()) / scale, num(ic.getIMC_Y1()) / scale,
                                    num(ic.getIMC_Radius()) / scale};
                        } else if (shape.contains("poly") && ic.getIMC_X4() != null) {
                            s = new float[]{2f, num(ic.getIMC_X1()) / scale, num(ic.getIMC_Y1()) / scale,
                                    num(ic.getIMC_X2()) / scale, num(ic.getIMC_Y2()) / scale,
                                    num(ic.getIMC_X3()) / scale, num(ic.getIMC_Y3()) / scale,
                                    num(ic.getIMC_X4()) / scale, num(ic.getIMC_Y4()) / scale};
                        } else {
                            s = new float[]{0f, num(ic.getIMC_X1()) / scale, num(ic.getIMC_Y1()) / scale,
                                    num(ic.getIMC_X2()) / scale, num(ic.getIMC_Y2()) / scale};
                        }
                        ArrayList<InterActiveSingleton.ExhibitorValues> ex = spots == null ? null : spots.getValue(key);
                        String type, text;
                        // One exhibitor gives its name, and three give "3 Exhibitors". With no
                        // exhibitors the session count is used, giving "1 Session" or "0
                        // Sessions".
                        if (ex != null && ex.size() > 0) {
                            type = TYPE_EXHIBITOR;
                            text = ex.size() == 1 ? ex.get(0).getName() : ex.size() + " Exhibitors";
                        } else {
                            type = TYPE_SESSION;
                            int n = spots == null ? 0 : spots.sessionCountForImageCoordinate(key);
                            text = n + (n == 1 ? " Session" : " Sessions");
                        }
                        // Both lists are appended together to keep them parallel for
                        // onAreasLoaded.
                        values.add(new CoordsAreaValues(key, type, text));
                        shapes.add(s);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // t is cleared only if it still refers to this task, so a newer view's task stays in
            // place.
            if (t == this) {
                t = null;
            }
            // This runs on the main thread after every run, including failed or empty ones.
            view.onAreasLoaded(values, shapes);
        }
    }
}
