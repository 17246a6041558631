/*
 * Shows a RecyclerView list of people who liked something. Each row gets a display name, an
 * optional title and employer line, and a round avatar. The adapter builds the avatar first as a
 * coloured circle holding the person's initials. The shared ImageLoader then replaces it with a
 * circular crop of the remote profile photo when a path exists. Two private helpers turn a pair of
 * dates into a relative label such as "3 hours ago", reading the current time through the shared
 * df formatter.
 */
package com.raldavan.fragments;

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
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raldavan.raldavan2018.ApplicationClass;
import com.raldavan.raldavan2018.R;
import com.raldavan.models.LikeListClass;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.TimeZone;

import utils.NetworkCheck;
import utils.Theme;

public class SessionLikeListAdapter extends RecyclerView.Adapter<SessionLikeListAdapter.SessionActivityViewHolder> {

    ArrayList<LikeListClass.LikeList> Likelist=null;
    Context con=null;
    /**
     * Uses kk, so hours run 1 to 24. Only getCurrentdate uses it, and that method changes its time
     * zone and then resets it.
     */
    SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd kk:mm:ss");
    /**
     * Starts at 100, which getSize reads as the base size; the constructor then replaces it with
     * the density-scaled result.
     */
    int imageSize=100;
    /**
     * Shared by every row: each initials avatar takes the next entry of COLORS. A row's colour
     * therefore depends on how many avatars were drawn before it, not on its position.
     */
    public int index=0;

    public SessionLikeListAdapter(Context con, ArrayList<LikeListClass.LikeList> Likelist) {
        this.Likelist = Likelist;
        this.con = con;
        // Runs before thm and COLORS are set. getSize reads only imageSize, which the field
        // initializer has already set to 100.
        imageSize = getSize(con.getResources().getDisplayMetrics());
        // Must be set before any view holder is created, because the holder constructor reads thm
        // for the name colour.
        thm = Theme.getInstance(con, ApplicationClass.getInstance().getCurrentEventKey());
        COLORS = new int[]{
                con.getResources().getColor(R.color.event_color_01),
                con.getResources().getColor(R.color.event_color_02),
                con.getResources().getColor(R.color.event_color_03),
                con.getResources().getColor(R.color.event_color_04),
                con.getResources().getColor(R.color.event_color_05),
                con.getResources().getColor(R.color.event_color_06),
                con.getResources().getColor(R.color.event_color_07),
                con.getResources().getColor(R.color.event_color_08),
                con.getResources().getColor(R.color.event_color_09),
                con.getResources().getColor(R.color.event_color_10)
        };
    }

    protected ImageLoader imageLoader = ImageLoader.getInstance();
    Theme thm;


    /**
     * Scales imageSize by screen density, with high density as the 1x case. With imageSize 100:
     * medium gives 66, low 50, xhigh 133, xxhigh or 560 dpi 200, and any other density, xxxhigh
     * included, gives 250.
     */
    int getSize(DisplayMetrics metrics) {

        int REQUIRED_SIZE = imageSize;

        if (metrics.densityDpi == DisplayMetrics.DENSITY_HIGH) {
            REQUIRED_SIZE = imageSize;
        } else if (metrics.densityDpi == DisplayMetrics.DENSITY_MEDIUM) {
            REQUIRED_SIZE = (imageSize * 2) / 3;
        } else if (metrics.densityDpi == DisplayMetrics.DENSITY_LOW) {
            REQUIRED_SIZE = (imageSize * 1) / 2;
        } else if (metrics.densityDpi == DisplayMetrics.DENSITY_XHIGH) {
            REQUIRED_SIZE = (imageSize * 4) / 3;
        } else if (metrics.densityDpi == DisplayMetrics.DENSITY_XXHIGH || metrics.densityDpi == DisplayMetrics.DENSITY_560) {
            REQUIRED_SIZE = (imageSize * 2);
        } else {
            REQUIRED_SIZE = (imageSize * 5) / 2;
        }

        return REQUIRED_SIZE;
    }

    @Override
    public SessionActivityViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_like_items, parent, false);
        return new SessionActivityViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final SessionActivityViewHolder holder, int position) {
        holder.bindViewData(position);
    }

    @Override
    public int getItemCount() {
        return Likelist.size();
    }

    /**
     * Inner class, so it reads the adapter's list, theme, imageSize and imageLoader directly. It
     * keeps the last initials in FLFirstChar for the image callbacks.
     */
    class SessionActivityViewHolder extends RecyclerView.ViewHolder {

        ImageView Attendees_image;
        TextView Attendees_First_last_Name;
        TextView Attendees_Title_Company_name;
        TextView Attendees_Company_name;
        TextView Attendees_state;
        TextView Attendees_country;
        String FLFirstChar = "";
        View itemView;

        public SessionActivityViewHolder(View itemView) {
            super(itemView);

            this.itemView = itemView;
            Attendees_image = (ImageView) itemView.findViewById(R.id.Attendees_image);

            Attendees_First_last_Name = (TextView) itemView.findViewById(R.id.Attendees_First_last_Name);
            // The theme colour is applied once, when the holder is created, not on each bind.
            Attendees_First_last_Name.setTextColor(thm.getItemHeaderForeColor());

            Attendees_Title_Company_name = (TextView) itemView.findViewById(R.id.Attendees_Title_Company_name);
            Attendees_Company_name = (TextView) itemView.findViewById(R.id.Attendees_Company_name);
            Attendees_state = (TextView) itemView.findViewById(R.id.Attendees_state);
            Attendees_country = (TextView) itemView.findViewById(R.id.Attendees_country);
        }

        /**
         * Builds "First Last" from whichever parts NetworkCheck.nullCheck accepts. The space is
         * added only if a first name is already there, so last name "Lee" alone shows "Lee". With
         * neither part the row shows "Anonymous".
         */
        public void bindViewData(final int position) {
            if (NetworkCheck.nullCheck(Likelist.get(position).getFirstName()))
                Attendees_First_last_Name.setText(Likelist.get(position).getFirstName());
            else
                Attendees_First_last_Name.setText("");
            if (NetworkCheck.nullCheck(Likelist.get(position).getLastName())) {

                if (!TextUtils.isEmpty(Attendees_First_last_Name.getText().toString()))
                    Attendees_First_last_Name.append(" ");

                Attendees_First_last_Name.append(Likelist.get(position).getLastName());
            }
            if (!TextUtils.isEmpty(Attendees_First_last_Name.getText().toString()))
                Attendees_First_last_Name.setVisibility(View.VISIBLE);
            else {
                Attendees_First_last_Name.setText("Anonymous");
                Attendees_First_last_Name.setVisibility(View.VISIBLE);
            }

            if (NetworkCheck.nullCheck(Likelist.get(position).getTitle())) {
                Attendees_Title_Company_name.setVisibility(View.VISIBLE);
                Attendees_Title_Company_name.setText(Likelist.get(position).getTitle());
            } else
                Attendees_Title_Company_name.setVisibility(View.GONE);

            if (NetworkCheck.nullCheck(Likelist.get(position).getEmployer())) {
                Attendees_Company_name.setVisibility(View.VISIBLE);
                Attendees_Company_name.setText(Likelist.get(position).getEmployer());
            } else
                Attendees_Company_name.setVisibility(View.GONE);

            // Takes the upper-cased first letter of the first and last names, e.g. "ann lee" gives
            // "AL". A missing or blank name adds no initial.
            try {
                // Just the first characters of the fields
                FLFirstChar = initialOf(Likelist.get(position).getFirstName()) + initialOf(Likelist.get(position).getLastName());
            } catch (Exception e) {
                // If this fails, FLFirstChar keeps its earlier value, which in a reused holder
                // comes from the row bound before.
                e.printStackTrace();
            }
            // Compares the shown text, so any row whose name reads "anonymous" in any case also
            // gets the single initial "A".
            if (Attendees_First_last_Name.getText().toString().equalsIgnoreCase("Anonymous")) {
                Attendees_image.setVisibility(View.VISIBLE);
                FLFirstChar = "A";
            }

            // Draws the initials avatar at once. The row shows it while the photo loads, and it
            // replaces whatever a reused view last showed.
            Attendees_image.setImageBitmap(getResizedBitmap(FLFirstChar, imageSize, imageSize, Attendees_image));
            try {
                String path = Likelist.get(position).getProfileImage();
                // The literal text "null" and the empty string are both treated as no photo.
                if (path != null && !path.equals("null") && !path.equals("")) {

                    String BaseUrl = ApplicationClass.EventsUrlImage;
                    // Backslashes become slashes before joining. For example, "k\img.png" becomes
                    // "k/img.png". A path starting with ApplicationClass.ClientKey is loaded from
                    // the client image URL instead of the events one.
                    path = path.replace("\\", "/");
                    if (path.startsWith(ApplicationClass.ClientKey))
                        BaseUrl = ApplicationClass.ClientUrlImage;
                    imageLoader.displayImage(BaseUrl + path, Attendees_image, new ImageLoadingListener() {
                        @Override
                        public void onLoadingStarted(String s, View view) {

                        }

                        // Falls back to a fresh initials avatar, built from FLFirstChar as it
                        // stands when the callback fires. This draw advances the colour index
                        // again.
                        @Override
                        public void onLoadingFailed(String s, View view, FailReason failReason) {
                            ((ImageView) view).setImageBitmap(getResizedBitmap(FLFirstChar, imageSize, imageSize, ((ImageView) view)));
                        }

                        @Override
                        public void onLoadingComplete(String s, View view, Bitmap bitmap) {

                            // getCircularBitmap returns null for a null or recycled bitmap, which
                            // leaves the view with no image.
                            if (!TextUtils.isEmpty(s.toString())) {
                                ((ImageView) view).setImageBitmap(getCircularBitmap(bitmap, ((ImageView) view)));
                            }

                        }

                        @Override
                        public void onLoadingCancelled(String s, View view) {

                        }
                    });
                } else {
                    // Stops any load still pending on this reused view from an earlier row, so it
                    // cannot later overwrite this row's initials.
                    imageLoader.cancelDisplayTask(Attendees_image);
                    Attendees_image.setImageBitmap(getResizedBitmap(FLFirstChar, imageSize, imageSize, Attendees_image));
                }
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
    }

    /**
     * Trims before taking the character, so " bo" gives "B" rather than a blank.
     */
    private static String initialOf(String name) {
        if (name == null || name.trim().length() == 0) {
            return "";
        }
        return String.valueOf(name.trim().charAt(0)).toUpperCase();
    }

    /**
     * Makes a square bitmap with sides of newHeight. newWidth only feeds the margins, and both are
     * imageSize at every call here, so all margins come out zero. The view's layout params are
     * replaced with wrap-content RelativeLayout params.
     */
    private Bitmap getResizedBitmap(String Name, int newHeight, int newWidth, ImageView AttendeesImage) {

        Bitmap resizedBitmap = Bitmap.createBitmap(
                newHeight, newHeight, Bitmap.Config.ARGB_8888);

        Paint paint = new Paint();

        // Cycle through the event colours for the avatar background
        if (index >= COLORS.length)
            index = 0;
        paint.setColor(COLORS[index]);
        index++;

        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));

        Canvas canvas = new Canvas(resizedBitmap);

        RelativeLayout.LayoutParams imageparam = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        int diff = newWidth - newHeight;
        int diffHeight = newHeight - newHeight;

        imageparam.setMargins((diff != 0) ? diff / 2 : 0, (diffHeight != 0) ? diffHeight / 2 : 0, 0, (diffHeight != 0) ? diffHeight / 2 : 0);
        AttendeesImage.setLayoutParams(imageparam);

        // Configure paint

        paint.setAntiAlias(true);

        // Draw a filled circle in the background
        canvas.drawCircle(newHeight / 2.f, newHeight / 2.f, newHeight / 2.f, paint);

        // Set transfer mode to SRC_IN, so the fill stays inside the circle
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));

        // With SRC_IN, the fill lands only on the circle's pixels, so the corners stay
        // transparent.
        canvas.drawPaint(paint);

        paint.setColor(Color.WHITE);
        paint.setTextSize(50);
        int fontHeightIncrease = 20;
        // Above API 15 the text is 70 px, lowered by 30 px; otherwise it is 50 px, lowered by 20.
        // The drop pushes the baseline below the centre so the letters sit near the middle. With a
        // 200 px avatar the text is drawn at (100, 130).
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
            try {
                paint.setTextSize(70);
                fontHeightIncrease = 30;
            } catch (Exception ee) {

            }
        }
        canvas.drawText(Name, canvas.getWidth() / 2, canvas.getHeight() / 2 + fontHeightIncrease, paint);
        return resizedBitmap;
    }

    /**
     * Scales by the larger of the two factors so the photo covers the target. A 400x200 source
     * aimed at 200x200 gives factors 0.5 and 1.0, so it stays 400x200. Its side margins become
     * -100 each, which shifts the wider bitmap.
     */
    public Bitmap getResizedBitmap(Bitmap bm, int newHeight, int newWidth, ImageView AttendeesImage) {


        int width = bm.getWidth();
        int height = bm.getHeight();


        Double wFactor = (double) newWidth / width;
        Double hFactor = (double) newHeight / height;
        Double ratio = (hFactor > wFactor) ? hFactor : wFactor;
        width = (int) (width * ratio);
        height = (int) (height * ratio);


        // Truncation can leave a side one pixel short. For example, 3 × (200/3) gives 199, which
        // is raised back to 200.
        if (width < newWidth)
            width = newWidth;

        if (height < newHeight)
            height = newHeight;


        Bitmap resizedBitmap = Bitmap.createBitmap(
                width, height, Bitmap.Config.ARGB_8888);

        Paint paint = new Paint();


        Canvas canvas = new Canvas(resizedBitmap);

        RelativeLayout.LayoutParams imageparam = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        int diff = newWidth - width;
        int diffHeight = newHeight - height;

        imageparam.setMargins((diff != 0) ? diff / 2 : 0, (diffHeight != 0) ? diffHeight / 2 : 0, (diff != 0) ? diff / 2 : 0, (diffHeight != 0) ? diffHeight / 2 : 0);
        AttendeesImage.setLayoutParams(imageparam);


        Rect rect = new Rect(0, 0, width, height);
        // Configure paint
        paint.setAntiAlias(true);

        Bitmap bitmap1 = Bitmap.createScaledBitmap(bm, width, height, true);
        paint.setAntiAlias(true);
        // Clears to transparent first, so everything outside the circle stays see-through.
        canvas.drawARGB(0, 0, 0, 0);
        // The circle is centred on the scaled bitmap but its radius comes from newHeight, so a
        // wider result keeps the target-sized circle in its middle. It is drawn with the default
        // opaque paint and serves only as a mask for SRC_IN.
        canvas.drawCircle(width / 2.f, height / 2.f, newHeight / 2.f, paint);

        // Set transfer mode to SRC_IN, so the bitmap is clipped to the circle
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap1, rect, rect, paint);


        // createScaledBitmap may return the source itself when the size is unchanged. Only a
        // separate copy is recycled, so the caller's bitmap is left intact.
        if (bitmap1 != bm) {
            bitmap1.recycle();
        }

        return resizedBitmap;
    }

    /**
     * Crops to a circle at imageSize by imageSize, or returns null when there is nothing usable to
     * draw.
     */
    public Bitmap getCircularBitmap(Bitmap bitmap, ImageView AttendeesImage) {
        if (bitmap != null && !bitmap.isRecycled()) {
            return getResizedBitmap(bitmap, imageSize, imageSize, AttendeesImage);
        }
        return null;
    }


    /**
     * Splits the gap into whole days, remaining hours and remaining minutes. For example, 26 hours
     * gives days 1 and so "Yesterday at …". A gap of 90 minutes gives "1 hours ago", and under a
     * minute gives seconds only.
     */
    private String getTimeDiff(Date curDate, Date oldDate) throws ParseException {

        long oldMillis = oldDate.getTime();
        long curMillis = curDate.getTime();

        long difference = curMillis - oldMillis;
        int days = (int) (difference / (1000 * 60 * 60 * 24));
        int hours = (int) ((difference - (1000 * 60 * 60 * 24 * days)) / (1000 * 60 * 60));
        int min = (int) (difference - (1000 * 60 * 60 * 24 * days) - (1000 * 60 * 60 * hours)) / (1000 * 60);
        int diffSeconds = (int) (difference / 1000 % 60);

        CharSequence text;
        // Any whole day (24 hours or more) uses a date label. One or two days read "Yesterday at",
        // three to seven days give the weekday, and longer gaps give month and day.
        if (days >= 1) {
            // Adds the default zone's raw offset before formatting in that zone. This matches
            // dates built on UTC clock readings like those from getCurrentdate. Daylight saving is
            // not part of the raw offset.
            Date formatDate = new Date(oldDate.getTime() + TimeZone.getDefault().getRawOffset());
            switch (days) {
                case 1:
                case 2:
                    SimpleDateFormat sf = new SimpleDateFormat("hh:mm a");
                    text = "Yesterday at " + sf.format(formatDate);
                    break;
                case 3:
                    SimpleDateFormat sf3 = new SimpleDateFormat("EEEE 'at' hh:mm a");
                    text = sf3.format(formatDate);
                    break;

                case 4:
                    SimpleDateFormat sf4 = new SimpleDateFormat("EEEE 'at' hh:mm a");
                    text = sf4.format(formatDate);
                    break;
                case 5:
                    SimpleDateFormat sf5 = new SimpleDateFormat("EEEE 'at' hh:mm a");
                    text = sf5.format(formatDate);
                    break;
                case 6:
                    SimpleDateFormat sf6 = new SimpleDateFormat("EEEE 'at' hh:mm a");
                    text = sf6.format(formatDate);
                    break;
                case 7:
                    SimpleDateFormat sf7 = new SimpleDateFormat("EEEE 'at' hh:mm a");
                    text = sf7.format(formatDate);
                    break;
                default:
                    SimpleDateFormat sfd = new SimpleDateFormat("MMM dd 'at' hh:mm a");
                    text = sfd.format(formatDate);
                    break;
            }
        } else {
            if (hours > 0)
                text = hours + " hours ago";
            else if (min > 0)
                text = min + " minutes ago";
            else
                text = diffSeconds + " seconds ago";
        }
        return text.toString();
    }

    /**
     * Formats now as UTC wall time, then parses that text in the default zone. The Date returned
     * reads as the UTC clock time locally: at 12:00 in a UTC+2 zone it gives a Date showing 10:00.
     * The parse has to follow the reset at the line before, or it would read the text back as UTC.
     */
    private Date getCurrentdate() throws ParseException {

        Date CurrDate = new Date(System.currentTimeMillis());
        df.setTimeZone(TimeZone.getTimeZone("UTC"));
        String CurrDateStr = df.format(CurrDate);
        df.setTimeZone(TimeZone.getDefault());

        return df.parse(CurrDateStr);

    }


    /**
     * Filled in the constructor with the ten event colours, in order; index walks through them.
     */
    public int[] COLORS;

}
