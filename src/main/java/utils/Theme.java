/*
 * Holds one shared theme for the app, turns its color strings into Android color ints and builds
 * ready-made background drawables from them. getInstance creates the single instance on its first
 * call. The private constructor reads theme.json from an event-key folder under the app's files
 * directory, applies each key it accepts over the built-in defaults, and then picks the corner
 * radius by platform level. The int color getters parse the stored strings on every call and
 * return 0 on failure. Each GradientDrawable factory builds a new solid-color drawable and returns
 * null if any step throws, and later setter calls show up in later getter and drawable calls.
 */
package utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;

import org.json.JSONObject;

/**
 * Every theme value is a mutable field on one shared object. Colors are kept as strings and parsed
 * only when a getter or drawable method runs, so a bad string is stored without complaint and
 * shows up later as 0 or null.
 */
public class Theme {
    /**
     * Shared instance, created lazily by getInstance. It is public and non-final, so setting it to
     * null makes the next getInstance call read theme.json again with that call's arguments.
     */
    public static Theme ThemeObject = null;
    /**
     * Color strings in the forms Color.parseColor accepts, such as #RRGGBB or #AARRGGBB. These
     * initial values are also the fallbacks the constructor applies for keys that are absent or
     * rejected in theme.json. TrackBgColor and strockColor are never read from the file:
     * TrackBgColor changes only through its setter, and strockColor has no setter at all.
     */
    String HeaderBackColor = "#bf2e1a", HeaderForeColor = "#ffffff",
            ItemHeaderForeColor = "#3D3D3D", MenuPageBackColor = "#F3F3F4",
            PageBackColor = "#F3F3F4", PageForeColor = "#7E7E7E",
            MenuPageImageType = "Tile", MenuPageImageUrl = "", TrackBgColor = "#bf2e1a", DefaultRibbenColor = "#2692D0", EventKey = "",
            EventThemeKey = "", MenuShape = "0", TemplateName = null, strockColor = "#cccccc";
    boolean RoundedCorner = true;
    /**
     * Corner radius in pixels for the rounded drawables. The constructor always replaces this
     * initial 10 with 8 or 14, so no drawable method ever sees 10.
     */
    float corner = 10;
    /**
     * Both flags start false. When theme.json is parsed, a missing or rejected key also gives
     * false rather than the current field value.
     */
    boolean DisplayLeftContextMenu = false, DisplayTileMenuIcon = false;
    Context c;

    /**
     * Builds the instance on the first call only. Later calls ignore both arguments, so a
     * different event key does not load a different theme unless ThemeObject is first set back to
     * null.
     */
    static public Theme getInstance(Context c, String EventKey) {
        if (ThemeObject == null)
            ThemeObject = new Theme(c, EventKey);
        return ThemeObject;
    }


    /**
     * Private, so instances come only through getInstance.
     */
    private Theme(Context c, String eventKey) {
        this.c = c;
        // Resolves to <filesDir>/<eventKey>/theme.json. The leading slash in the child string is
        // joined under the files directory rather than treated as an absolute path, so for event
        // key E1 the file is files/E1/theme.json.
        File menuThemeFile = new File(c.getFilesDir().toString(), "/" + eventKey + "/theme.json");
        StringBuilder JsonString = new StringBuilder();
        try {
            // A missing file is not an error: the buffer stays empty and the default branch below
            // runs.
            if (menuThemeFile.exists()) {
                BufferedReader brmenureader = new BufferedReader(new FileReader(menuThemeFile));
                String line;
                // Lines are appended without their line breaks. This does no harm to JSON, where
                // breaks between tokens are only whitespace.
                while ((line = brmenureader.readLine()) != null) {
                    JsonString.append(line);
                }
                brmenureader.close();
            }
            // Falls back to the defaults when NetworkCheck.nullCheck rejects the text or nothing
            // was read. That branch gives each field its current value back, so the object stays
            // as initialised. The stored event key keeps the field's initial value, not the
            // eventKey argument.
            if (!NetworkCheck.nullCheck(JsonString.toString()) || JsonString.toString().length() <= 0) {
                setEventKey(EventKey);
                setEventThemeKey(EventThemeKey);
                setHeaderBackColor(HeaderBackColor);
                setHeaderForeColor(HeaderForeColor);
                setItemHeaderForeColor(ItemHeaderForeColor);
                setMenuPageBackColor(MenuPageBackColor);
                setMenuPageImageType(MenuPageImageType);
                setMenuPageImageUrl(MenuPageImageUrl);
                setPageBackColor(PageBackColor);
                setPageForeColor(PageForeColor);
                setMenuShape(MenuShape);
                setTemplateName(null);
                setDisplayLeftContextMenu(DisplayLeftContextMenu);
                setDisplayTileMenuIcon(DisplayTileMenuIcon);
            } else {
                JSONObject obj;
                // JSONObject throws on malformed text. The catch below swallows it, and every
                // field keeps its initial value.
                obj = new JSONObject(JsonString.toString());
                // A key is copied only when NetworkCheck.nullCheckWithField accepts it for this
                // object; otherwise the field's current value is reassigned. The setters run in
                // this order, so if a getString or getBoolean throws partway, for example on a
                // non-boolean DisplayLeftContextMenu, keys above it are applied and the rest keep
                // their defaults.
                setEventKey(NetworkCheck.nullCheckWithField(obj, "EventKey") ? obj.getString("EventKey") : EventKey);
                setEventThemeKey(NetworkCheck.nullCheckWithField(obj, "EventThemeKey") ? obj.getString("EventThemeKey") : EventThemeKey);
                setHeaderBackColor(NetworkCheck.nullCheckWithField(obj, "HeaderBackColor") ? obj.getString("HeaderBackColor") : HeaderBackColor);
                setHeaderForeColor(NetworkCheck.nullCheckWithField(obj, "HeaderForeColor") ? obj.getString("HeaderForeColor") : HeaderForeColor);
                setItemHeaderForeColor(NetworkCheck.nullCheckWithField(obj, "ItemHeaderForeColor") ? obj.getString("ItemHeaderForeColor") : ItemHeaderForeColor);
                setMenuPageBackColor(NetworkCheck.nullCheckWithField(obj, "MenuPageBackColor") ? obj.getString("MenuPageBackColor") : MenuPageBackColor);
                setMenuPageImageType(NetworkCheck.nullCheckWithField(obj, "MenuPageImageType") ? obj.getString("MenuPageImageType") : MenuPageImageType);
                setMenuPageImageUrl(NetworkCheck.nullCheckWithField(obj, "MenuPageImageUrl") ? obj.getString("MenuPageImageUrl") : MenuPageImageUrl);
                setPageBackColor(NetworkCheck.nullCheckWithField(obj, "PageBackColor") ? obj.getString("PageBackColor") : PageBackColor);
                setPageForeColor(NetworkCheck.nullCheckWithField(obj, "PageForeColor") ? obj.getString("PageForeColor") : PageForeColor);
                setMenuShape(NetworkCheck.nullCheckWithField(obj, "MenuShape") ? obj.getString("MenuShape") : MenuShape);
                // TemplateName and the two flags below fall back to null and false, not to their
                // field values.
                setTemplateName(NetworkCheck.nullCheckWithField(obj, "TemplateName") ? obj.getString("TemplateName") : null);
                setDisplayLeftContextMenu(NetworkCheck.nullCheckWithField(obj, "DisplayLeftContextMenu") ? obj.getBoolean("DisplayLeftContextMenu") : false);
                setDisplayTileMenuIcon(NetworkCheck.nullCheckWithField(obj, "DisplayTileMenuIcon") ? obj.getBoolean("DisplayTileMenuIcon") : false);
            }
        } catch (Exception ignored) {

        }
        // Sits outside the try, so the radius is set whether the file loaded, was missing or
        // failed to parse. It is 8 pixels below API 21 (Lollipop) and 14 from API 21 on.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            corner = 8;
        } else {
            corner = 14;
        }
    }

    public boolean isDisplayLeftContextMenu() {
        return DisplayLeftContextMenu;
    }

    public void setDisplayLeftContextMenu(boolean displayLeftContextMenu) {
        DisplayLeftContextMenu = displayLeftContextMenu;
    }

    public boolean isDisplayTileMenuIcon() {
        return DisplayTileMenuIcon;
    }

    public void setDisplayTileMenuIcon(boolean displayTileMenuIcon) {
        DisplayTileMenuIcon = displayTileMenuIcon;
    }

    /**
     * Null unless theme.json supplies an accepted TemplateName or a caller sets one.
     */
    public String getTemplateName() {
        return TemplateName;
    }

    public void setTemplateName(String templateName) {
        TemplateName = templateName;
    }


    /**
     * Shape code kept as a string, initially "0"; this class stores and returns it without
     * interpreting it.
     */
    public String getMenuShape() {
        return MenuShape;
    }

    public void setMenuShape(String menuShape) {
        MenuShape = menuShape;
    }

    /**
     * Comes from theme.json when that key is accepted; otherwise it is the field's initial value,
     * not the key used to find the file.
     */
    public String getEventKey() {
        return EventKey;
    }

    public void setEventKey(String eventKey) {
        this.EventKey = eventKey;
    }

    /**
     * Returns the raw header background string as stored, while getHeaderBackColor parses it to a
     * color int.
     */
    public String getHeadetColor() {
        return HeaderBackColor;
    }


    public String getEventThemeKey() {
        return EventThemeKey;
    }

    public void setEventThemeKey(String eventThemeKey) {
        this.EventThemeKey = eventThemeKey;
    }

    /**
     * Parses on every call. An invalid or null string makes Color.parseColor throw; the exception
     * is swallowed and 0 is returned, which as a color int is fully transparent black. For
     * example, the default #ffffff gives 0xFFFFFFFF.
     */
    public int getHeaderForeColor() {
        int fore_color = 0;
        try {
            fore_color = Color.parseColor(HeaderForeColor);
        } catch (Exception ignored) {
        }
        return fore_color;
    }

    /**
     * No check here. A bad string is only noticed when a getter or drawable method parses it.
     */
    public void setHeaderForeColor(String HeaderForeColor) {
        this.HeaderForeColor = HeaderForeColor;
    }

    /**
     * Same parse-or-0 rule. The default #bf2e1a gives 0xFFBF2E1A, because the six-digit form gets
     * full alpha.
     */
    public int getHeaderBackColor() {
        int fore_color = 0;
        try {
            fore_color = Color.parseColor(HeaderBackColor);
        } catch (Exception ignored) {

        }
        return fore_color;
    }

    public void setHeaderBackColor(String HeaderBackColor) {
        this.HeaderBackColor = HeaderBackColor;
    }

    /**
     * Same parse-or-0 rule; the default #F3F3F4 gives 0xFFF3F3F4.
     */
    public int getMenuPageBackColor() {
        int fore_color = 0;
        try {
            fore_color = Color.parseColor(MenuPageBackColor);
        } catch (Exception ignored) {
        }
        return fore_color;
    }

    public void setMenuPageBackColor(String menuPageBackColor) {
        this.MenuPageBackColor = menuPageBackColor;
    }

    /**
     * Image type string, initially Tile; this class stores and returns it without interpreting it.
     */
    public String getMenuPageImageType() {
        return MenuPageImageType;
    }

    public void setMenuPageImageType(String menuPageImageType) {
        this.MenuPageImageType = menuPageImageType;
    }

    /**
     * Passed through unchanged; this class never parses or loads it.
     */
    public String getMenuPageImageUrl() {
        return MenuPageImageUrl;
    }

    public void setMenuPageImageUrl(String menuPageImageUrl) {
        this.MenuPageImageUrl = menuPageImageUrl;
    }

    /**
     * Same parse-or-0 rule as the other color getters.
     */
    public int getPageBackColor() {
        int fore_color = 0;
        try {
            fore_color = Color.parseColor(PageBackColor);
        } catch (Exception ignored) {
        }
        return fore_color;
    }

    public void setPageBackColor(String pageBackColor) {
        this.PageBackColor = pageBackColor;
    }

    /**
     * Same parse-or-0 rule; the default #7E7E7E gives 0xFF7E7E7E.
     */
    public int getPageForeColor() {
        int fore_color = 0;
        try {
            fore_color = Color.parseColor(PageForeColor);
        } catch (Exception ignored) {
        }
        return fore_color;
    }

    public void setPageForeColor(String pageForeColor) {
        this.PageForeColor = pageForeColor;
    }

    public int getDefaultRibbenColor() {
        int fore_color = 0;
        try {
            fore_color = Color.parseColor(HeaderBackColor);
        } catch (Exception ignored) {
        }
        return fore_color;
    }

    public void setDefaultRibbenColor(String defaultRibbenColor) {
        this.DefaultRibbenColor = defaultRibbenColor;
    }

    /**
     * Same parse-or-0 rule. The value is never loaded from theme.json, so it stays at its initial
     * value unless setTrackBgColor is called.
     */
    public int getTrackBgColor() {
        int fore_color = 0;
        try {
            fore_color = Color.parseColor(TrackBgColor);
        } catch (Exception ignored) {
        }
        return fore_color;
    }

    public void setTrackBgColor(String trackBgColor) {
        this.TrackBgColor = trackBgColor;
    }


    public boolean isRoundedCorner() {
        return RoundedCorner;
    }

    public void setRoundedCorner(boolean roundedCorner) {
        this.RoundedCorner = roundedCorner;
    }

    /**
     * Same parse-or-0 rule; the default #3D3D3D gives 0xFF3D3D3D.
     */
    public int getItemHeaderForeColor() {
        int fore_color = 0;
        try {
            fore_color = Color.parseColor(ItemHeaderForeColor);
        } catch (Exception ignored) {
        }
        return fore_color;
    }

    public void setItemHeaderForeColor(String ItemHeaderForeColor) {
        this.ItemHeaderForeColor = ItemHeaderForeColor;
    }


    /**
     * Solid header-colored rectangle with all four corners rounded by corner. Both gradient stops
     * are the same color, so the BOTTOM_TOP orientation has no visible effect. A new drawable is
     * built on every call, and null is returned if HeaderBackColor does not parse.
     */
    public GradientDrawable getGradientColorWithRound() {
        GradientDrawable gradient1 = null;
        try {
            gradient1 = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, new int[]{Color.parseColor(HeaderBackColor), Color.parseColor(HeaderBackColor)});
            gradient1.setShape(GradientDrawable.RECTANGLE);
            gradient1.setCornerRadius(corner);


        } catch (Exception ignored) {
            gradient1 = null;
        }
        return gradient1;

    }

    /**
     * Grey #919191 fill with a 1-pixel border in the same grey. All eight radii are zero, so every
     * corner is square.
     */
    public GradientDrawable getActiveTabWithLeftRound() {
        GradientDrawable gradient1 = null;
        try {
            gradient1 = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, new int[]{Color.parseColor("#919191"), Color.parseColor("#919191")});
            gradient1.setShape(GradientDrawable.RECTANGLE);
            gradient1.setCornerRadii(new float[]{0, 0, 0, 0, 0, 0, 0, 0}); //top-left, top-right, bottom-right, bottom-left
            gradient1.setStroke(1, Color.parseColor("#919191"));
        } catch (Exception ignored) {
            gradient1 = null;
        }
        return gradient1;

    }

    /**
     * Builds the same square grey drawable as getActiveTabWithLeftRound.
     */
    public GradientDrawable getActiveTabWithRound() {
        GradientDrawable gradient1 = null;
        try {
            gradient1 = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, new int[]{Color.parseColor("#919191"), Color.parseColor("#919191")});
            gradient1.setShape(GradientDrawable.RECTANGLE);
            gradient1.setCornerRadii(new float[]{0, 0, 0, 0, 0, 0, 0, 0}); //top-left, top-right, bottom-right, bottom-left
            gradient1.setStroke(1, Color.parseColor("#919191"));

        } catch (Exception ignored) {
            gradient1 = null;
        }
        return gradient1;

    }

    /**
     * Builds the same square grey drawable as getActiveTabWithLeftRound.
     */
    public GradientDrawable getActiveTabWithRightRound() {
        GradientDrawable gradient1 = null;
        try {
            gradient1 = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, new int[]{Color.parseColor("#919191"), Color.parseColor("#919191")});
            gradient1.setShape(GradientDrawable.RECTANGLE);
            gradient1.setCornerRadii(new float[]{0, 0, 0, 0, 0, 0, 0, 0}); //top-left, top-right, bottom-right, bottom-left
            gradient1.setStroke(1, Color.parseColor("#919191"));
        } catch (Exception ignored) {
            gradient1 = null;
        }
        return gradient1;

    }

    /**
     * White fill with a 1-pixel #919191 border and square corners.
     */
    public GradientDrawable getInActiveTabWithLeftRound() {
        GradientDrawable gradient1 = null;
        try {
            gradient1 = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, new int[]{Color.parseColor("#ffffff"), Color.parseColor("#ffffff")});
            gradient1.setShape(GradientDrawable.RECTANGLE);
            gradient1.setCornerRadii(new float[]{0, 0, 0, 0, 0, 0, 0, 0}); //top-left, top-right, bottom-right, bottom-left
            gradient1.setStroke(1, Color.parseColor("#919191"));
        } catch (Exception ignored) {
            gradient1 = null;
        }
        return gradient1;

    }

    /**
     * Gives the same result as getInActiveTabWithLeftRound. Setting the stroke before the radii
     * does not change the outcome, since each setter affects a separate property.
     */
    public GradientDrawable getInActiveTabWithRightRound() {
        GradientDrawable gradient1 = null;
        try {
            gradient1 = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, new int[]{Color.parseColor("#ffffff"), Color.parseColor("#ffffff")});
            gradient1.setShape(GradientDrawable.RECTANGLE);
            gradient1.setStroke(1, Color.parseColor("#919191"));
            gradient1.setCornerRadii(new float[]{0, 0, 0, 0, 0, 0, 0, 0}); //top-left, top-right, bottom-right, bottom-left

        } catch (Exception ignored) {
            gradient1 = null;
        }
        return gradient1;

    }

    /**
     * White rectangle with a 1-pixel light-grey #dfdfdf border. No radius is set, so the corners
     * are square.
     */
    public GradientDrawable getGradientColorCallMailWeb() {
        GradientDrawable gradient1 = null;
        try {
            gradient1 = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, new int[]{Color.parseColor("#ffffff"), Color.parseColor("#ffffff")});
            gradient1.setShape(GradientDrawable.RECTANGLE);
            gradient1.setStroke(1, Color.parseColor("#dfdfdf"));
        } catch (Exception ignored) {
            gradient1 = null;
        }
        return gradient1;

    }

    /**
     * Rounded rectangle filled with a fixed grey, #acacac; only the radius follows the theme.
     */
    public GradientDrawable getGradientTimeColorWithRound() {
        GradientDrawable gradient1 = null;
        try {
            gradient1 = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, new int[]{Color.parseColor("#acacac"), Color.parseColor("#acacac")});
            gradient1.setShape(GradientDrawable.RECTANGLE);
            gradient1.setCornerRadius(corner);

        } catch (Exception ignored) {
            gradient1 = null;
        }
        return gradient1;

    }

    /**
     * White fill with a 2-pixel border in the header color, rounded by corner. A bad
     * HeaderBackColor makes the stroke parse throw, so the method returns null even though the
     * fill is fixed.
     */
    public GradientDrawable getGradientCustomScheduleColorWithRound() {
        GradientDrawable gradient1 = null;
        try {
            gradient1 = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, new int[]{Color.parseColor("#FFFFFF"), Color.parseColor("#FFFFFF")});
            gradient1.setShape(GradientDrawable.RECTANGLE);
            gradient1.setStroke(2, Color.parseColor(HeaderBackColor));
            gradient1.setCornerRadius(corner);
        } catch (Exception ignored) {
            gradient1 = null;
        }
        return gradient1;

    }

    /**
     * White rounded rectangle with a 2-pixel Color.GRAY border. Every color is fixed, so only the
     * radius depends on this object.
     */
    public GradientDrawable getGradientExhibitorAppointmentColorWithRound() {
        GradientDrawable gradient1 = null;
        try {
            gradient1 = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, new int[]{Color.parseColor("#FFFFFF"), Color.parseColor("#FFFFFF")});
            gradient1.setShape(GradientDrawable.RECTANGLE);
            gradient1.setStroke(2, Color.GRAY);
            gradient1.setCornerRadius(corner);
        } catch (Exception ignored) {
            gradient1 = null;
        }
        return gradient1;

    }

    /**
     * White rectangle with square corners and a 2-pixel #666666 border.
     */
    public GradientDrawable getGradientStaticColorWithRound() {
        GradientDrawable gradient1 = null;
        try {
            gradient1 = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, new int[]{Color.parseColor("#FFFFFF"), Color.parseColor("#FFFFFF")});
            gradient1.setShape(GradientDrawable.RECTANGLE);
            gradient1.setStroke(2, Color.parseColor("#666666"));
        } catch (Exception ignored) {
            gradient1 = null;
        }
        return gradient1;

    }

    /**
     * Rounded rectangle in a fixed grey, #979797.
     */
    public GradientDrawable getGradientColorWithRoundInActive() {
        GradientDrawable gradient1 = null;
        try {
            gradient1 = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, new int[]{Color.parseColor("#979797"), Color.parseColor("#979797")});
            gradient1.setShape(GradientDrawable.RECTANGLE);
            gradient1.setCornerRadius(corner);
        } catch (Exception ignored) {
            gradient1 = null;
        }
        return gradient1;

    }

    /**
     * Builds the same header-colored rounded rectangle as getGradientColorWithRound.
     */
    public GradientDrawable getGradientColorWithRoundForBtn() {
        GradientDrawable gradient1 = null;
        try {
            gradient1 = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, new int[]{Color.parseColor(HeaderBackColor), Color.parseColor(HeaderBackColor)});
            gradient1.setShape(GradientDrawable.RECTANGLE);
            gradient1.setCornerRadius(corner);
        } catch (Exception ignored) {
            gradient1 = null;
        }
        return gradient1;

    }

    /**
     * White rounded rectangle with no border.
     */
    public GradientDrawable getGradientColorWithRoundForeColor() {
        GradientDrawable gradient1 = null;
        try {
            gradient1 = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, new int[]{Color.parseColor("#ffffff"), Color.parseColor("#ffffff")});
            gradient1.setShape(GradientDrawable.RECTANGLE);
            gradient1.setCornerRadius(corner);
        } catch (Exception ignored) {
            gradient1 = null;
        }
        return gradient1;

    }

    /**
     * Uses a fixed radius of 8 pixels rather than corner, so it ignores the API-level choice.
     * setAlpha(153) makes the whole drawable about 60% opaque (153 / 255 = 0.6), and the 2-pixel
     * #cccccc border is drawn at that opacity too.
     */
    public GradientDrawable getGradientColorWithRoundTransferency() {
        GradientDrawable gradient1 = null;
        try {
            gradient1 = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, new int[]{Color.parseColor("#ffffff"), Color.parseColor("#ffffff")});
            gradient1.setShape(GradientDrawable.RECTANGLE);
            gradient1.setCornerRadius(8);
            gradient1.setAlpha(153);
            gradient1.setStroke(2, Color.parseColor("#cccccc"));

        } catch (Exception ignored) {
            gradient1 = null;
        }
        return gradient1;

    }

    /**
     * Header-colored rounded rectangle at alpha 77, about 30% opaque (77 / 255 ≈ 0.30).
     */
    public GradientDrawable getGradientColorWithTransferency() {
        GradientDrawable gradient1 = null;
        try {
            gradient1 = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, new int[]{Color.parseColor(HeaderBackColor), Color.parseColor(HeaderBackColor)});
            gradient1.setShape(GradientDrawable.RECTANGLE);
            gradient1.setCornerRadius(corner);
            gradient1.setAlpha(77);

        } catch (Exception ignored) {
            gradient1 = null;
        }
        return gradient1;

    }

    /**
     * Alpha 190 is about 75% opaque (190 / 255 ≈ 0.745). No radius is set, so the corners are
     * square.
     */
    public GradientDrawable getGradientColorWith50Transferency() {
        GradientDrawable gradient1 = null;
        try {
            gradient1 = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, new int[]{Color.parseColor(HeaderBackColor), Color.parseColor(HeaderBackColor)});
            gradient1.setShape(GradientDrawable.RECTANGLE);
            gradient1.setAlpha(190);

        } catch (Exception ignored) {
            gradient1 = null;
        }
        return gradient1;

    }

    /**
     * Rounded rectangle in a fixed grey, #B5B5B5, the same grey used by the inactive corner and
     * select methods below.
     */
    public GradientDrawable getGradientColorWithInactiveRound() {
        GradientDrawable gradient1 = null;
        try {
            gradient1 = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, new int[]{Color.parseColor("#B5B5B5"), Color.parseColor("#B5B5B5")});
            gradient1.setShape(GradientDrawable.RECTANGLE);
            gradient1.setCornerRadius(corner);
        } catch (Exception ignored) {
            gradient1 = null;
        }
        return gradient1;
    }

    /**
     * Filled with TrackBgColor rather than the header color, and returns null if that string does
     * not parse.
     */
    public GradientDrawable getTrackGradientColorWithRound() {
        GradientDrawable gradient1 = null;
        try {
            gradient1 = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, new int[]{Color.parseColor(TrackBgColor), Color.parseColor(TrackBgColor)});
            gradient1.setShape(GradientDrawable.RECTANGLE);
            gradient1.setCornerRadius(corner);
        } catch (Exception ignored) {
            gradient1 = null;
        }
        return gradient1;
    }

    /**
     * The OVAL shape means the corner radius set next has no visible effect. The drawable fills
     * its bounds as an ellipse, which is a circle when the host area is square.
     */
    public GradientDrawable getMenuImageColorWithRound() {
        GradientDrawable gradient1 = null;
        try {
            gradient1 = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, new int[]{Color.parseColor(HeaderBackColor), Color.parseColor(HeaderBackColor)});
            gradient1.setShape(GradientDrawable.OVAL);
            gradient1.setCornerRadius(corner);

        } catch (Exception ignored) {
            gradient1 = null;
        }
        return gradient1;

    }

    /**
     * Header-colored oval at alpha 230, about 90% opaque. setBounds gives equal left and right and
     * equal top and bottom, so the area is empty until a host such as a View sets its own bounds
     * before drawing.
     */
    public GradientDrawable getImageColorWithRoundWithShdow() {
        GradientDrawable gradient1 = null;
        try {
            gradient1 = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, new int[]{Color.parseColor(HeaderBackColor), Color.parseColor(HeaderBackColor)});
            gradient1.setShape(GradientDrawable.OVAL);
            gradient1.setCornerRadius(corner);
            gradient1.setAlpha(230);
            gradient1.setBounds(10, 10, 10, 10);
        } catch (Exception ignored) {
            gradient1 = null;
        }
        return gradient1;

    }

    /**
     * Header-colored rectangle with square corners and no border.
     */
    public GradientDrawable getMenuImageColorWithRectangle() {
        GradientDrawable gradient1 = null;
        try {
            gradient1 = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, new int[]{Color.parseColor(HeaderBackColor), Color.parseColor(HeaderBackColor)});
            gradient1.setShape(GradientDrawable.RECTANGLE);

        } catch (Exception ignored) {
            gradient1 = null;
        }
        return gradient1;

    }

    /**
     * Rounds only the top-right and bottom-right corners. The array holds an x and y radius for
     * each corner, and slots 2 to 5 carry corner; with corner 14, each of those two corners gets a
     * 14 by 14 pixel radius.
     */
    public GradientDrawable getWebButtonGradientColorWithRound() {
        GradientDrawable gradient1 = null;
        try {
            gradient1 = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, new int[]{Color.parseColor(HeaderBackColor), Color.parseColor(HeaderBackColor)});
            gradient1.setShape(GradientDrawable.RECTANGLE);
            gradient1.setCornerRadii(new float[]{0, 0, corner, corner, corner, corner, 0, 0}); //top-left, top-right, bottom-right, bottom-left
        } catch (Exception ignored) {
            gradient1 = null;
        }
        return gradient1;

    }

    /**
     * Only slots 2 and 3 are set, so only the top-right corner is rounded.
     */
    public GradientDrawable getSocButtonGradientColorWithTopRightRound() {
        GradientDrawable gradient1 = null;
        try {
            gradient1 = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, new int[]{Color.parseColor(HeaderBackColor), Color.parseColor(HeaderBackColor)});
            gradient1.setShape(GradientDrawable.RECTANGLE);
            gradient1.setCornerRadii(new float[]{0, 0, corner, corner, 0, 0, 0, 0}); //top-left, top-right, bottom-right, bottom-left
        } catch (Exception ignored) {
            gradient1 = null;
        }
        return gradient1;

    }

    /**
     * Only slots 4 and 5 are set, so only the bottom-right corner is rounded.
     */
    public GradientDrawable getSocButtonGradientColorWithBottomRightRound() {
        GradientDrawable gradient1 = null;
        try {
            gradient1 = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, new int[]{Color.parseColor(HeaderBackColor), Color.parseColor(HeaderBackColor)});
            gradient1.setShape(GradientDrawable.RECTANGLE);
            gradient1.setCornerRadii(new float[]{0, 0, 0, 0, corner, corner, 0, 0}); //top-left, top-right, bottom-right, bottom-left
        } catch (Exception ignored) {
            gradient1 = null;
        }
        return gradient1;
    }

    /**
     * The eight-digit color puts an alpha byte in front: 0x26 is 38 of 255, about 15% opaque, over
     * a dark grey. The shape is rounded by corner.
     */
    public GradientDrawable getGradientColorWithRoundForCurtain() {
        GradientDrawable gradient1 = null;
        try {
            gradient1 = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, new int[]{Color.parseColor("#26333333"), Color.parseColor("#26333333")});
            gradient1.setShape(GradientDrawable.RECTANGLE);
            gradient1.setCornerRadius(corner);
        } catch (Exception ignored) {
            gradient1 = null;
        }
        return gradient1;

    }

    /**
     * Header-colored fill with a 1-pixel border in strockColor, which has no setter and so stays
     * #cccccc. Slots 0, 1, 6 and 7 are set, which rounds the top-left and bottom-left corners, the
     * mirror of getWebButtonGradientColorWithRound.
     */
    public GradientDrawable getCallButtonGradientColorWithRound() {
        GradientDrawable gradient1 = null;
        try {
            gradient1 = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, new int[]{Color.parseColor(HeaderBackColor), Color.parseColor(HeaderBackColor)});
            gradient1.setShape(GradientDrawable.RECTANGLE);
            int strokeColor = Color.parseColor(strockColor);
            gradient1.setStroke(1, strokeColor);
            gradient1.setCornerRadii(new float[]{corner, corner, 0, 0, 0, 0, corner, corner}); //top-left, top-right, bottom-right, bottom-left
        } catch (Exception ignored) {
            gradient1 = null;
        }
        return gradient1;

    }

    /**
     * The fill #00000000 has zero alpha, so only the 2-pixel header-colored border shows; the
     * corners are square.
     */
    public GradientDrawable getTabletRightbackground() {
        GradientDrawable gradient1 = null;
        try {
            gradient1 = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, new int[]{Color.parseColor("#00000000"), Color.parseColor("#00000000")});
            gradient1.setShape(GradientDrawable.RECTANGLE);
            int strokeColor = Color.parseColor(HeaderBackColor);
            gradient1.setStroke(2, strokeColor);
        } catch (Exception ignored) {
            gradient1 = null;
        }
        return gradient1;

    }

    /**
     * Transparent fill with a 4-pixel border in HeaderForeColor. This is the only drawable method
     * here that uses the header foreground color.
     */
    public GradientDrawable getImageGradientWithStrock() {
        GradientDrawable gradient1 = null;
        try {
            gradient1 = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, new int[]{Color.parseColor("#00000000"), Color.parseColor("#00000000")});
            gradient1.setShape(GradientDrawable.RECTANGLE);
            int strokeColor = Color.parseColor(HeaderForeColor);
            gradient1.setStroke(4, strokeColor);
        } catch (Exception ignored) {
            gradient1 = null;
        }
        return gradient1;

    }

    /**
     * Only slots 0 and 1 are set, so just the top-left corner is rounded.
     */
    public GradientDrawable getPollLeftGradientColorWithRound() {
        GradientDrawable gradient1 = null;
        try {
            gradient1 = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, new int[]{Color.parseColor(HeaderBackColor), Color.parseColor(HeaderBackColor)});
            gradient1.setShape(GradientDrawable.RECTANGLE);
            gradient1.setCornerRadii(new float[]{corner, corner, 0, 0, 0, 0, 0, 0}); //top-left, top-right, bottom-right, bottom-left
        } catch (Exception ignored) {
            gradient1 = null;
        }
        return gradient1;

    }

    /**
     * Same corner layout as getPollLeftGradientColorWithRound, in the fixed grey #B5B5B5.
     */
    public GradientDrawable getLeftTopCornerInactiveColorWithRound() {
        GradientDrawable gradient1 = null;
        try {
            gradient1 = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, new int[]{Color.parseColor("#B5B5B5"), Color.parseColor("#B5B5B5")});
            gradient1.setShape(GradientDrawable.RECTANGLE);
            gradient1.setCornerRadii(new float[]{corner, corner, 0, 0, 0, 0, 0, 0}); //top-left, top-right, bottom-right, bottom-left
        } catch (Exception ignored) {
            gradient1 = null;
        }
        return gradient1;
    }

    /**
     * Only slots 2 and 3 are set, so just the top-right corner is rounded, the same layout as
     * getSocButtonGradientColorWithTopRightRound.
     */
    public GradientDrawable getPollRightGradientColorWithRound() {
        GradientDrawable gradient1 = null;
        try {
            gradient1 = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, new int[]{Color.parseColor(HeaderBackColor), Color.parseColor(HeaderBackColor)});
            gradient1.setShape(GradientDrawable.RECTANGLE);
            gradient1.setCornerRadii(new float[]{0, 0, corner, corner, 0, 0, 0, 0}); //top-left, top-right, bottom-right, bottom-left
        } catch (Exception ignored) {
            gradient1 = null;
        }
        return gradient1;

    }

    /**
     * Grey #B5B5B5 with the top-left and bottom-left corners rounded.
     * getSelectInactiveButtonColorWithRightRound rounds the opposite side.
     */
    public GradientDrawable getSelectInactiveButtonColorWithLeftRound() {
        GradientDrawable gradient1 = null;
        try {
            gradient1 = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, new int[]{Color.parseColor("#B5B5B5"), Color.parseColor("#B5B5B5")});
            gradient1.setShape(GradientDrawable.RECTANGLE);
            gradient1.setCornerRadii(new float[]{corner, corner, 0, 0, 0, 0, corner, corner}); //top-left, top-right, bottom-right, bottom-left
        } catch (Exception ignored) {
            gradient1 = null;
        }
        return gradient1;
    }

    /**
     * Grey #B5B5B5 with the top-right and bottom-right corners rounded.
     */
    public GradientDrawable getSelectInactiveButtonColorWithRightRound() {
        GradientDrawable gradient1 = null;
        try {
            gradient1 = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, new int[]{Color.parseColor("#B5B5B5"), Color.parseColor("#B5B5B5")});
            gradient1.setShape(GradientDrawable.RECTANGLE);
            gradient1.setCornerRadii(new float[]{0, 0, corner, corner, corner, corner, 0, 0}); //top-left, top-right, bottom-right, bottom-left
        } catch (Exception ignored) {
            gradient1 = null;
        }
        return gradient1;
    }

    /**
     * Same corners as getSelectInactiveButtonColorWithLeftRound, but filled with the header color,
     * so it returns null if that color does not parse.
     */
    public GradientDrawable getSelectactiveButtonColorWithLeftRound() {
        GradientDrawable gradient1 = null;
        try {
            gradient1 = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, new int[]{Color.parseColor(HeaderBackColor), Color.parseColor(HeaderBackColor)});
            gradient1.setShape(GradientDrawable.RECTANGLE);
            gradient1.setCornerRadii(new float[]{corner, corner, 0, 0, 0, 0, corner, corner}); //top-left, top-right, bottom-right, bottom-left
        } catch (Exception ignored) {
            gradient1 = null;
        }
        return gradient1;

    }

    /**
     * Header-colored rectangle with square corners, the same result as
     * getMenuImageColorWithRectangle.
     */
    public GradientDrawable getEmailButtonGradientColorWithRound() {
        GradientDrawable gradient1 = null;
        try {
            gradient1 = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, new int[]{Color.parseColor(HeaderBackColor), Color.parseColor(HeaderBackColor)});
            gradient1.setShape(GradientDrawable.RECTANGLE);
        } catch (Exception ignored) {
            gradient1 = null;
        }
        return gradient1;

    }

    /**
     * Uses the Context argument, not the stored field. It decodes the resource into a Bitmap on
     * every call and sets REPEAT tiling on both axes, so the image repeats to fill any area larger
     * than itself. Unlike the drawable methods above, it has no try/catch.
     */
    public BitmapDrawable getDrawable(Context c, int IMageId) {
        Bitmap bmp = BitmapFactory.decodeResource(c.getResources(), IMageId);
        BitmapDrawable bitmapDrawable = new BitmapDrawable(bmp);
        bitmapDrawable.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
        return bitmapDrawable;
    }


    /**
     * Header-colored oval. As with the other OVAL drawables, the radius of 5 has no visible
     * effect.
     */
    public GradientDrawable getGradientColorWithCircle() {
        GradientDrawable gradient1 = null;
        try {
            gradient1 = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, new int[]{Color.parseColor(HeaderBackColor), Color.parseColor(HeaderBackColor)});
            gradient1.setShape(GradientDrawable.OVAL);
            gradient1.setCornerRadius(5);
        } catch (Exception ignored) {
            gradient1 = null;
        }
        return gradient1;

    }
}
