/*
 * A list adapter that shows attendee rows and section header rows in one scrolling list. setRows
 * must run before the list is displayed: it supplies the rows, image loader and colour palette,
 * and looks up theme and settings objects that getView reads. For each attendee, getView fills in
 * the name, title, company, location and country. It then either loads a profile image from the
 * app's files directory and crops it to a circle, or draws a coloured circle holding the
 * attendee's initials. The palette position is shared state advanced by every initials drawing, so
 * colours cycle in the order circles are drawn, not by list position.
 */
package com.raldavan.raldavan2018;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raldavan.models.AttendeesModel;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;

import java.util.List;

import utils.NetworkCheck;
import utils.SingletonObjects;
import utils.Theme;

/**
 * Rows are Item or Section instances held in one list; getItemViewType tells them apart, and
 * getView casts to the matching type.
 */
public class AttendeesListAdapter extends BaseAdapter {

    /**
     * Null until setRows runs; getCount and getItem dereference it, so the adapter must not be
     * attached before setRows.
     */
    private List<Row> rows;
    Context c;
    Theme thm = null;
    SingletonObjects obj = null;
    /**
     * Palette for initials circles, indexed by getResizedBitmap and by the modulo reads in
     * getView; it must hold at least one colour, since COLORS[0] is read after wrapping.
     */
    int[] COLORS;
    ImageLoader imageLoader;
    /**
     * Next palette slot, shared across all rows and advanced once per initials circle drawn, so
     * scrolling back can give a row a different colour.
     */
    int index = 0;
    /**
     * Base size in pixels; setRows replaces it with the density-scaled value from getSize.
     */
    int imageSize = 100;

    /**
     * Only stores the context; rows, theme, settings and palette stay null until setRows.
     */
    public AttendeesListAdapter(Context c) {
        this.c = c;

    }

    public AttendeesListAdapter() {
    }

    /* Sets the values for AttendeesListAdapter */
    public void setRows(Context c, List<Row> rows, String EKey, ImageLoader imageLoader, int[] CLRS) {
        this.c = c;
        this.rows = rows;
        this.imageLoader = imageLoader;
        // Theme and settings are looked up by EKey; getView takes text colours from thm and the
        // image display switches from obj.
        thm = Theme.getInstance(c, EKey);
        obj = SingletonObjects.get_Objects(c, EKey);
        // Reset to the base before scaling, because getSize multiplies the current value; without
        // it, a second call on an xhdpi screen would give 133*4/3 = 177 instead of 133.
        imageSize = 100;
        imageSize = getSize(c.getResources().getDisplayMetrics());
        COLORS = CLRS;
    }

    @Override
    public int getCount() {
        return rows.size();
    }

    @Override
    public Row getItem(int position) {
        return rows.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // Two types let ListView keep separate recycle pools, so a recycled view passed for an
        // item position is always an item layout.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Section maps to type 1 and every other Row to type 0.
        return getItem(position) instanceof Section ? 1 : 0;
    }

    /* Renders items and section headers items on AttendeesListAdapter */
    @SuppressLint({"DefaultLocale", "InflateParams"})
    @Override
    public View getView(int position, View v, ViewGroup parent) {
        // Item rows reuse the recycled view, so every field below sets its visibility in both
        // branches to clear state left by a previous row.
        if (getItemViewType(position) == 0) { // Item
            if (v == null) {
                LayoutInflater inflater = (LayoutInflater) parent.getContext()
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                v = inflater.inflate(
                        R.layout.attendees_list_custom_items, parent, false);
            }

            Item item = (Item) getItem(position);
            AttendeesModel.AttendeeiesInfoModel am = item.am;
            final TextView AtteenseesFName = (TextView) v
                    .findViewById(R.id.Attendees_First_last_Name);
            AtteenseesFName.setTextColor(thm.getItemHeaderForeColor());
            TextView AttendeesTitle = (TextView) v
                    .findViewById(R.id.Attendees_Title_Company_name);
            TextView AttendeesComp = (TextView) v
                    .findViewById(R.id.Attendees_Company_name);
            TextView AttendeesKey = (TextView) v
                    .findViewById(R.id.AttendiesrKeyTextView);
            String Title = am.getERE_Title();
            String CName = am.getERE_CompanyName();
            // Each of prefix, first, middle, last and suffix that passes nullCheck is appended,
            // with a space only when something already precedes it; for example, no prefix, "Ann"
            // and "Lee" gives "Ann Lee".
            StringBuilder Name = new StringBuilder();
            if (NetworkCheck.nullCheck(am.getERE_Prefix())) {
                Name = Name.append(am.getERE_Prefix());
            }
            if (NetworkCheck.nullCheck(am.getFirstName())) {
                if (Name.length() > 0) {
                    Name = Name.append(" " + am.getFirstName());
                } else {
                    Name = Name.append(am.getFirstName());
                }
            }
            if (NetworkCheck.nullCheck(am.getERE_MiddleName())) {
                if (Name.length() > 0) {
                    Name = Name.append(" " + am.getERE_MiddleName());
                } else {
                    Name = Name.append(am.getERE_MiddleName());
                }
            }
            if (NetworkCheck.nullCheck(am.getERE_LastName())) {
                if (Name.length() > 0) {
                    Name = Name.append(" " + am.getERE_LastName());
                } else {
                    Name = Name.append(am.getERE_LastName());
                }
            }
            if (NetworkCheck.nullCheck(am.getERE_Suffix())) {
                if (Name.length() > 0) {
                    Name = Name.append(" " + am.getERE_Suffix());
                } else {
                    Name = Name.append(am.getERE_Suffix());
                }
            }
            AtteenseesFName.setVisibility(View.VISIBLE);
            AtteenseesFName.setText(Name);

            if (NetworkCheck.nullCheck(Title)) {
                AttendeesTitle.setVisibility(View.VISIBLE);
                AttendeesTitle.setText(am.getERE_Title());

            } else {
                AttendeesTitle.setVisibility(View.GONE);
            }
            if (NetworkCheck.nullCheck(CName)) {
                AttendeesComp.setVisibility(View.VISIBLE);
                AttendeesComp.setText(am.getERE_CompanyName());

            } else {
                AttendeesComp.setVisibility(View.GONE);
            }
            AttendeesKey.setText(am.getERE_EventRegistrationKey());

            TextView Attendees_state = (TextView) v
                    .findViewById(R.id.Attendees_state);
            // Cleared first because the parts below are appended, and a recycled view would still
            // hold the previous row's text.
            Attendees_state.setText("");
            // Records whether anything has been written yet, to pick the separator; city "Austin",
            // state "TX" and postal "78701" give "Austin, TX 78701", while a postal code alone
            // gives "78701".
            boolean isState = false;

            if (NetworkCheck.nullCheck(am.getERE_City())) {
                isState = true;
                Attendees_state.append(am.getERE_City());
            }
            if (NetworkCheck.nullCheck(am.getERE_State())) {
                if (isState) {
                    Attendees_state.append(", " + am.getERE_State());

                } else {
                    isState = true;
                    Attendees_state.append(am.getERE_State());
                }
            }

            if (NetworkCheck.nullCheck(am.getPostalCode())) {
                if (isState) {
                    Attendees_state.append(" " + am.getPostalCode());
                } else {
                    Attendees_state.append(am.getPostalCode());
                }
            }
            // Visibility follows the assembled text, so a row with no city, state or postal code
            // collapses this line.
            if (!TextUtils.isEmpty(Attendees_state.getText().toString())) {
                Attendees_state.setVisibility(View.VISIBLE);
            } else {
                Attendees_state.setVisibility(View.GONE);
            }

            if (NetworkCheck.nullCheck(am.getERE_Country())) {
                TextView Attendees_country = (TextView) v
                        .findViewById(R.id.Attendees_country);
                Attendees_country.setVisibility(View.VISIBLE);
                Attendees_country.setText(am.getERE_Country());
            } else {
                TextView Attendees_country = (TextView) v
                        .findViewById(R.id.Attendees_country);
                Attendees_country.setVisibility(View.GONE);
            }

            final LinearLayout imagelayout = (LinearLayout) v
                    .findViewById(R.id.imageborder);
            ImageView AttendeesImage = (ImageView) v
                    .findViewById(R.id.Attendees_image);
            final TextView int_color = (TextView) v.findViewById(R.id.int_color);
            AttendeesImage.setBackgroundColor(Color.TRANSPARENT);

            // Takes the first character of the trimmed first and last names. A missing or blank
            // name contributes no character.
            final String FLFirstChar = initialOf(am.getFirstName())
                    + initialOf(am.getERE_LastName());
            // The image area is only touched when settings exist and DisplayListImage is "true";
            // otherwise imagelayout keeps the visibility it had in the layout or in the recycled
            // view.
            if (obj.getSettings() != null) {
                if (obj.getSettings().getSRE_DisplayListImage()
                        .equals("true")) {
                    try {
                        String ListImagePath = am
                                .getERE_ProfileImage();
                        if (NetworkCheck.nullCheck(ListImagePath)) {
                            imagelayout.setVisibility(View.VISIBLE);
                            String Fpath = c.getApplicationContext()
                                    .getFilesDir().toString();
                            String vv = "\\";
                            String m = "/";
                            ListImagePath = ListImagePath.replace(vv, m);
                            // Start and failure both show the initials circle, and completion
                            // replaces it with a circular crop of the loaded bitmap, so a row
                            // always shows something while loading.
                            imageLoader.displayImage(
                                    "file://" + Fpath + "/" + ListImagePath,
                                    AttendeesImage,
                                    new ImageLoadingListener() {
                                        // Draws the initials placeholder while the file loads;
                                        // each call advances the shared palette index.
                                        @Override
                                        public void onLoadingStarted(
                                                String imageUri, View view) {
                                            ((ImageView) view)
                                                    .setImageBitmap(getResizedBitmap(
                                                            FLFirstChar,
                                                            imageSize, imageSize,
                                                            (ImageView) view));
                                            // The index was already advanced inside
                                            // getResizedBitmap, so this records the colour after
                                            // the one just painted. When index has reached
                                            // COLORS.length, this wraps to the first colour.
                                            int_color.setText("" + COLORS[index % COLORS.length]);
                                        }

                                        // A missing or unreadable file falls back to the same
                                        // initials circle as the loading placeholder.
                                        @Override
                                        public void onLoadingFailed(
                                                String imageUri, View view,
                                                FailReason failReason) {
                                            ((ImageView) view)
                                                    .setImageBitmap(getResizedBitmap(
                                                            FLFirstChar,
                                                            imageSize, imageSize,
                                                            (ImageView) view));
                                            int_color.setText("" + COLORS[index % COLORS.length]);
                                        }

                                        // An empty URI is treated like a failure; otherwise the
                                        // loaded bitmap is scaled and masked to a circle of
                                        // imageSize.
                                        @Override
                                        public void onLoadingComplete(
                                                String imageUri, View view,
                                                Bitmap loadedImage) {
                                            if (TextUtils.isEmpty(imageUri)) {
                                                ((ImageView) view)
                                                        .setImageBitmap(getResizedBitmap(
                                                                FLFirstChar,
                                                                imageSize,
                                                                imageSize,
                                                                (ImageView) view));
                                                int_color.setText("" + COLORS[index % COLORS.length]);
                                            } else {
                                                ((ImageView) view).setImageBitmap(getCircularBitmap(loadedImage, (ImageView) view));
                                            }

                                        }

                                        // Nothing is done here, so a cancelled load leaves
                                        // whatever onLoadingStarted drew.
                                        @Override
                                        public void onLoadingCancelled(
                                                String imageUri, View view) {
                                        }
                                    });
                        }
                        else {
                            // With no profile image path, an initials circle is shown only when
                            // DisplayListDefaultImage is "true"; otherwise the image area is
                            // hidden.
                            if (obj.getSettings()
                                    .getSRE_DisplayListDefaultImage()
                                    .equals("true")) {
                                imagelayout.setVisibility(View.VISIBLE);
                                AttendeesImage
                                        .setImageBitmap(getResizedBitmap(
                                                FLFirstChar, imageSize,
                                                imageSize, AttendeesImage));
                                // Reads the index after getResizedBitmap has incremented it, so
                                // the stored value is the next colour in the cycle, not the one
                                // drawn. Once index equals COLORS.length it wraps to the first.
                                int_color.setText("" + COLORS[index % COLORS.length]);
                            } else {
                                imagelayout.setVisibility(View.GONE);
                            }
                        }
                    } catch (Exception e) {
                    }

                }
            }

            LinearLayout ll_note_favorite = (LinearLayout) v
                    .findViewById(R.id.ll_note_favorite);
            ImageView add_att_fav = (ImageView) v
                    .findViewById(R.id.add_att_fav);
            ImageView noteTrack = (ImageView) v.findViewById(R.id.noteTrack);
            if (am.isAttFavorited()) {
                add_att_fav.setVisibility(View.VISIBLE);
            } else {
                add_att_fav.setVisibility(View.GONE);
            }

            if (am.isAttNotesAdded()) {
                noteTrack.setVisibility(View.VISIBLE);
            } else {
                noteTrack.setVisibility(View.GONE);
            }

            // When neither indicator shows, the container becomes INVISIBLE rather than GONE, so
            // it still occupies its space in the row.
            if (add_att_fav.getVisibility() != ImageView.VISIBLE
                    && noteTrack.getVisibility() != ImageView.VISIBLE) {
                ll_note_favorite.setVisibility(LinearLayout.INVISIBLE);
            } else {
                ll_note_favorite.setVisibility(LinearLayout.VISIBLE);
            }

        } else { // Section
            // Headers are inflated fresh on every call and the recycled view is ignored, so
            // section views are never reused.
            Section section = (Section) getItem(position);

            LayoutInflater inflater = (LayoutInflater) parent.getContext()
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            v = (RelativeLayout) inflater.inflate(
                    R.layout.attendiee_header, parent, false);
            v.setBackgroundColor(thm.getPageBackColor());

            TextView textView = (TextView) v
                    .findViewById(R.id.header_activities_menu_details);
            textView.setTextColor(thm.getPageForeColor());
            textView.setText(section.text);

            // An empty header shows "..." instead; both branches leave the view visible.
            if (section.text.equals("")) {
                v.setVisibility(View.VISIBLE);
                textView.setText("...");
            } else {
                v.setVisibility(View.VISIBLE);
            }

        }
        return v;
    }

    /**
     * Wraps one attendee model for an item row.
     */
    public static final class Item extends Row {
        public final AttendeesModel.AttendeeiesInfoModel am;

        public Item(AttendeesModel.AttendeeiesInfoModel am) {

            this.am = am;
        }
    }

    /**
     * Header text for a section row; getView calls equals on it, so it must not be null.
     */
    public static final class Section extends Row {
        public final String text;

        public Section(String text) {

            this.text = text;
        }
    }

    /**
     * Empty marker base type, so items and headers can share one rows list.
     */
    public abstract static class Row {

    }

    /**
     * Trims, takes the first character and upper-cases it; null or blank gives "". For example, "
     * maria " gives "M".
     */
    private static String initialOf(String s) {
        if (s == null || s.trim().length() == 0) {
            return "";
        }
        return String.valueOf(s.trim().charAt(0)).toUpperCase();
    }

    /**
     * Draws a filled circle of diameter newHeight in the next palette colour, with Name centred in
     * white. newWidth only affects the margins, and callers pass equal values, so the margins come
     * out as zero.
     */
    private Bitmap getResizedBitmap(String Name, int newHeight, int newWidth,
                                    ImageView AttendeesImage) {
        Bitmap circleBitmap = Bitmap.createBitmap(newHeight, newHeight,
                Bitmap.Config.ARGB_8888);
        Paint paint = new Paint();
        // Wraps before reading so COLORS[index] stays in range; after the increment, index may
        // equal COLORS.length, which the modulo reads in getView handle.
        if (index >= COLORS.length) {
            index = 0;
        }
        paint.setColor(COLORS[index]);
        index++;
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
        Canvas c = new Canvas(circleBitmap);

        LinearLayout.LayoutParams imageparam = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // Half of the size difference becomes each margin; newWidth 150 with newHeight 100 gives
        // diff 50 and left/right margins of 25.
        float ww, hh, wwdiff, hhdiff;
        int diff = 0, diffHeight = 0;
        ww = newHeight;
        hh = newHeight;

        wwdiff = newWidth - ww;
        hhdiff = newHeight - hh;

        diff = (int) wwdiff;
        diffHeight = (int) hhdiff;

        imageparam.setMargins(
                (diff != 0) ? diff / 2 : 0,
                (diffHeight != 0) ? diffHeight / 2 : 0,
                (diff != 0) ? diff / 2 : 0,
                (diffHeight != 0) ? diffHeight / 2 : 0);

        AttendeesImage.setLayoutParams(imageparam);
        paint.setAntiAlias(true);
        c.drawCircle(newHeight / 2.0F, newHeight / 2.0F, newHeight / 2.0F, paint);
        // SRC_IN keeps paint only where the circle already has pixels, so filling the whole canvas
        // colours just the disc and leaves the corners transparent.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        c.drawPaint(paint);
        paint.setColor(Color.WHITE);

        // Text size 50 with a 20 px baseline shift, raised to 70 and 30 above API 15; the shift
        // moves the baseline below centre so the letters sit near the middle of the circle.
        int versionDiff = 20;
        paint.setTextSize(50);
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
            try {
                paint.setTextSize(70);
                versionDiff = 30;
            } catch (Exception e) {
            }
        }
        // draw text to the Canvas center
        c.drawText(Name, c.getWidth() / 2, (c.getHeight() / 2) + versionDiff, paint);
        return circleBitmap;
    }

    /**
     * Scales by the larger of the two factors, so the result covers the target in both directions;
     * 400x200 into 100x100 gives factors 0.25 and 0.5, so the image is scaled to 200x100.
     */
    public Bitmap getResizedBitmap(Bitmap bm, int newHeight, int newWidth,
                                   ImageView AttendeesImage) {
        int width = bm.getWidth();
        int height = bm.getHeight();
        Double widthFactor = (double) newWidth / (double) width;
        Double heightFactor = (double) newHeight / (double) height;
        Double rFactor;
        if (heightFactor > widthFactor) {
            rFactor = heightFactor;
        } else {
            rFactor = widthFactor;
        }
        int scaleWidth = (int) (width * rFactor);
        int scaledHeight = (int) (height * rFactor);
        // The int cast can round a dimension just below the target, so each is clamped up to at
        // least the requested size.
        if (scaleWidth < newWidth) {
            scaleWidth = newWidth;
        }
        if (scaledHeight < newHeight) {
            scaledHeight = newHeight;
        }
        Bitmap circleBitmap = Bitmap.createBitmap(scaleWidth, scaledHeight,
                Bitmap.Config.ARGB_8888);
        Paint paint = new Paint();
        Canvas c = new Canvas(circleBitmap);

        LinearLayout.LayoutParams imageparam = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        float ww, hh, wwdiff, hhdiff;
        int diff = 0, diffHeight = 0;
        ww = scaleWidth;
        hh = scaledHeight;

        // For a scaled image larger than the target, these go negative; the 200x100 example gives
        // margins of -50 left and right and 0 top and bottom.
        wwdiff = newWidth - ww;
        hhdiff = newHeight - hh;

        diff = (int) wwdiff;
        diffHeight = (int) hhdiff;

        imageparam
                .setMargins((diff != 0) ? diff / 2 : 0,
                        (diffHeight != 0) ? diffHeight / 2 : 0,
                        (diff != 0) ? diff / 2 : 0,
                        (diffHeight != 0) ? diffHeight / 2 : 0);
        AttendeesImage.setLayoutParams(imageparam);

        Rect rect = new Rect(0, 0, scaleWidth, scaledHeight);

        paint.setAntiAlias(true);
        Bitmap scaledbm = Bitmap.createScaledBitmap(bm, scaleWidth,
                scaledHeight, true);
        paint.setAntiAlias(true);
        // Starts from fully transparent pixels, so everything outside the circle stays clear.
        c.drawARGB(0, 0, 0, 0);
        // The disc has radius newHeight/2 and is centred on the scaled canvas, so only that
        // centred disc of the image survives SRC_IN.
        c.drawCircle(scaleWidth / 2.0F, scaledHeight / 2.0F, newHeight / 2.0F, paint);

        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        // draw the scaled bitmap through the circle mask
        c.drawBitmap(scaledbm, rect, rect, paint);
        // False when createScaledBitmap handed back the source bitmap itself, which must not be
        // recycled here because the caller still owns it.
        boolean copied = scaledbm != bm;
        bm = scaledbm;
        // The scaled copy is only needed as the drawing source, so it is recycled here. Recycling
        // skips circleBitmap so the returned bitmap stays usable, and skips the source when no
        // copy was made.
        if (circleBitmap != bm && copied) {
            bm.recycle();
        }
        return circleBitmap;
    }

    /**
     * A null or recycled input gives null, which clears the ImageView; otherwise the bitmap is
     * cropped to a circle of the density-scaled imageSize.
     */
    public Bitmap getCircularBitmap(Bitmap bitmap, ImageView AttendeesImage) {
        if (bitmap == null) {
            return null;
        }
        if (bitmap.isRecycled()) {
            return null;
        }
        return getResizedBitmap(bitmap, imageSize, imageSize, AttendeesImage);
    }

    /**
     * Maps the screen density to a multiple of imageSize: hdpi 1x, mdpi 2/3, ldpi 1/2, xhdpi 4/3,
     * xxhdpi or 560 dpi 2x. With the base of 100, these give 100, 66, 50, 133 and 200.
     */
    int getSize(DisplayMetrics displaymetrics) {
        int REQUIRED_SIZE = imageSize;
        int dens = displaymetrics.densityDpi;
        if (dens == DisplayMetrics.DENSITY_HIGH) // HDPI
            REQUIRED_SIZE = (imageSize);

        else if (dens == DisplayMetrics.DENSITY_MEDIUM)
            REQUIRED_SIZE = (imageSize * 2 / 3);

        else if (dens == DisplayMetrics.DENSITY_LOW)
            REQUIRED_SIZE = (imageSize * 1 / 2);

        else if (dens == DisplayMetrics.DENSITY_XHIGH) // XHDPI
            REQUIRED_SIZE = (imageSize * 4 / 3);

        else if (dens == DisplayMetrics.DENSITY_XXHIGH
                || dens == DisplayMetrics.DENSITY_560)
            REQUIRED_SIZE = (imageSize * 2);

        else {
            // Any other density, including xxxhdpi and in-between values such as 420, gets 5/2,
            // which is 250 for the base of 100.
            REQUIRED_SIZE = (imageSize * 5 / 2);
        }
        return REQUIRED_SIZE;
    }
}
