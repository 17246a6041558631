/*
 * Binds a list of comments to rows showing the author's name, the comment text, a relative time
 * and a round avatar, plus edit and delete buttons. Each bind draws a coloured initials circle
 * first, then tries to load the profile image and clip it to a circle. Edit and delete clicks go
 * to the listener with the list and the row's position. Avatar colours come from a counter shared
 * by every row, and the date formatter is shared too, so getCurrentdate must reset its time zone
 * to the default each time it changes it.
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
import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raldavan.asaquestionmodule.ExpandableTextView;
import com.raldavan.raldavan2018.ApplicationClass;
import com.raldavan.raldavan2018.R;
import com.raldavan.raldavan2018.writeRegistrationData;
import com.raldavan.models.CommentListClass;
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

public class SessionsActivitiesRecyclerAdapter extends RecyclerView.Adapter<SessionsActivitiesRecyclerAdapter.SessionActivityViewHolder> {


    /**
     * Rows read this list by position; getItemCount returns its size and the click callbacks
     * receive the same list object.
     */
    ArrayList<CommentListClass.CommentList> commentlist = null;
    Context con = null;
    /**
     * Counts binds across the adapter's life and is passed to the expandable text view; the first
     * bind passes 0.
     */
    int cnt = 0;
    /**
     * Shared formatter used both to parse update times and inside getCurrentdate; "kk" reads hours
     * in the 1 to 24 range.
     */
    SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd kk:mm:ss");
    /**
     * Starts at 80 as the base for getSize, then the constructor replaces it with the
     * density-scaled value used for every avatar bitmap.
     */
    int imageSize = 80;
    /**
     * Ten theme colours for letter avatars, filled in the constructor; index selects the next one.
     */
    public int[] COLORS;
    /**
     * Shared by all rows and advanced on every letter avatar drawn, so a comment's colour depends
     * on drawing order, not on the comment.
     */
    public int index = 0;
    protected ImageLoader imageLoader = ImageLoader.getInstance();
    /**
     * When true, the delete button is shown on every comment, not only the user's own.
     */
    boolean isModeratorLogedIn = false;
    CommentListActionListener listener = null;

    /**
     * Both callbacks get the full list and the position captured when the row was bound.
     */
    public interface CommentListActionListener {
        public void onCommentDeleteButtonClicked(ArrayList<CommentListClass.CommentList> cmList, int position);

        public void onCommentEditButtonClicked(ArrayList<CommentListClass.CommentList> cmList, int position);
    }

    /**
     * One map passed with every setText call on the expandable text views, so all rows share it.
     */
    private final SparseBooleanArray mCollapsedStatus;
    Theme thm;
    /**
     * Stays null when the client is not registered; then no row shows edit, and only a moderator
     * sees delete.
     */
    String UserProfileKey = null;

    public SessionsActivitiesRecyclerAdapter(Context con, ArrayList<CommentListClass.CommentList> commentlist, boolean isModeratorLogedIn,CommentListActionListener listener) {
        super();
        this.commentlist = commentlist;
        this.con = con;
        this.listener = listener;
        this.isModeratorLogedIn = isModeratorLogedIn;
        mCollapsedStatus = new SparseBooleanArray();
        // getSize runs while imageSize is still 80, so the result is always a fixed step from 80,
        // e.g. 106 on an xhigh screen.
        imageSize = getSize(con.getResources().getDisplayMetrics());
        thm =Theme.getInstance(con, ApplicationClass.getInstance().getCurrentEventKey());
        if(writeRegistrationData.checkPreferencesClientRegister(ApplicationClass.getInstance(), ApplicationClass.ClientKey)){
            UserProfileKey = writeRegistrationData.checkPreferencesClientRegisterGetMemberProfileKEY(ApplicationClass.getInstance(), ApplicationClass.ClientKey);
        }
        COLORS = new int[]{con.getResources().getColor(R.color.event_color_01), con.getResources().getColor(R.color.event_color_02)
              ,  con.getResources().getColor(R.color.event_color_03)
                ,   con.getResources().getColor(R.color.event_color_04)
                ,   con.getResources().getColor(R.color.event_color_05)
                ,  con.getResources().getColor(R.color.event_color_06)
                ,  con.getResources().getColor(R.color.event_color_07)
                ,   con.getResources().getColor(R.color.event_color_08)
                ,  con.getResources().getColor(R.color.event_color_09)
                ,   con.getResources().getColor(R.color.event_color_10)  };

    }

    /**
     * Scales imageSize by screen density relative to high density. With 80: medium gives 160/3 =
     * 53, low 40, high 80, xhigh 106, xxhigh and 560 give 160, and any other density, xxxhigh
     * included, gives 200.
     */
    int getSize(DisplayMetrics metrics) {
        int REQUIRED_SIZE = imageSize;
        switch (metrics.densityDpi) {
            case DisplayMetrics.DENSITY_HIGH:
                REQUIRED_SIZE = imageSize;
                break;
            case DisplayMetrics.DENSITY_MEDIUM:
                REQUIRED_SIZE = (imageSize * 2) / 3;
                break;
            case DisplayMetrics.DENSITY_LOW:
                REQUIRED_SIZE = (imageSize * 1) / 2;
                break;
            case DisplayMetrics.DENSITY_XHIGH:
                REQUIRED_SIZE = (imageSize * 4) / 3;
                break;
            case DisplayMetrics.DENSITY_XXHIGH:
            case DisplayMetrics.DENSITY_560:
                REQUIRED_SIZE = imageSize * 2;
                break;
            default:
                REQUIRED_SIZE = (imageSize * 5) / 2;
                break;
        }

        return REQUIRED_SIZE;
    }

    @Override
    public SessionActivityViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflate the layout, initialize the View Holder
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_list_items, parent, false);
        return new SessionActivityViewHolder(itemView);

    }

    @Override
    public void onBindViewHolder(SessionActivityViewHolder holder, int position) {
        holder.bindViewData(position);
        // Incremented after binding, so each bind passes the count of earlier binds.
        cnt++;
    }

    @Override
    public int getItemCount() {
        return commentlist.size();                  // the number of views in the list
    }


    /**
     * Inner class so it can use the adapter's list, theme, sizes and colour counter directly.
     */
    class SessionActivityViewHolder extends RecyclerView.ViewHolder {

        View itemView;
        ImageView img_user;
        TextView txt_name;
        TextView txt_time,txt_read_more,s1;
        RelativeLayout rel_delete,btns, rel_edit;
        ExpandableTextView expand_text_view;

        /**
         * A field, not a local, because the image loader's failure callback reads it later; it
         * then sees whatever the latest bind of this holder set.
         */
        String FLFirstChar = "";


        public SessionActivityViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            img_user = (ImageView) itemView.findViewById(R.id.img_user);
            txt_name = (TextView) itemView.findViewById(R.id.txt_name);
            // Name colour comes from the event theme and is set once per holder, not per bind.
            txt_name.setTextColor(thm.getItemHeaderForeColor());
            txt_time = (TextView) itemView.findViewById(R.id.txt_time);
            s1 = (TextView) itemView.findViewById(R.id.s1);
            txt_read_more = (TextView) itemView.findViewById(R.id.txt_read_more);
            rel_delete = (RelativeLayout) itemView.findViewById(R.id.rel_delete);
            btns = (RelativeLayout) itemView.findViewById(R.id.btns);
            rel_edit = (RelativeLayout) itemView.findViewById(R.id.rel_edit);
            expand_text_view = (ExpandableTextView) itemView.findViewById(R.id.expand_text_view);

            // ORing the underline flag keeps the text view's existing paint flags.
            txt_read_more.setPaintFlags(txt_read_more.getPaintFlags() |     Paint.UNDERLINE_TEXT_FLAG);
        }


        public void bindViewData(final int position) {

            // Rows are recycled, so the name is cleared first and then each name part is set only
            // when present.
            txt_name.setText("");
            if (NetworkCheck.nullCheck(commentlist.get(position).getFirstName()))
                txt_name.setText(commentlist.get(position).getFirstName());
            if (NetworkCheck.nullCheck(commentlist.get(position).getLastName())) {
                // Adds a space only when a first name was written, so a last name alone has no
                // leading space.
                if (!TextUtils.isEmpty(txt_name.getText().toString()))
                    txt_name.append(" ");
                txt_name.append(commentlist.get(position).getLastName());
            }

            if (NetworkCheck.nullCheck(commentlist.get(position).getComment())) {
                expand_text_view.setText(commentlist.get(position).getComment().trim(), mCollapsedStatus, cnt);
            }

            try {
                // Both dates are parsed through df in the default zone, so their difference is the
                // real time elapsed since the UTC timestamp; any parse failure lands in the catch
                // and leaves the time text as it was.
                Date OldDate = df.parse(commentlist.get(position).getUpdateDateUTC());
                Date CurrDate = getCurrentdate();

                String datediff = getTimeDiff(CurrDate, OldDate);

                if (!TextUtils.isEmpty(datediff)) {
                    txt_time.setText(datediff);
                }

                Log.i("=======================", "ANSWER DIFFF==========" + datediff);

            } catch (Exception e) {
                e.printStackTrace();
            }


            try {
                // A missing or blank name adds no initial.
                FLFirstChar = initialOf(commentlist.get(position).getFirstName()) + initialOf(commentlist.get(position).getLastName());
            } catch (Exception e) {
                e.printStackTrace();
            }
            // With no initials, the avatar is only made visible for the name "Anonymous", any
            // case, and drawn with "A"; otherwise its visibility is left unchanged.
            if (TextUtils.isEmpty(FLFirstChar))
            {
                if(txt_name.getText().toString().equalsIgnoreCase("Anonymous")){
                    img_user.setVisibility(View.VISIBLE);
                    FLFirstChar = "A";
                }
            }
            else
                img_user.setVisibility(View.VISIBLE);
            // Drawn first so a letter avatar shows while any remote image loads; every call uses
            // up the next colour.
            img_user.setImageBitmap(getResizedBitmap(FLFirstChar, imageSize, imageSize, img_user));

            try {
                String path = commentlist.get(position).getProfileImage();
                // The literal string "null" counts as no image, as do null and empty.
                if (path==null||path.equals("null") || path.equals("")) {
                    img_user.setImageBitmap(getResizedBitmap(FLFirstChar, imageSize, imageSize, img_user));
                } else {
                    String BaseUrl = ApplicationClass.EventsUrlImage;
                    // Backslashes become slashes for the URL; a path starting with the client key
                    // uses the client image base URL, any other the event base URL.
                    path = path.replace("\\", "/");
                    if(path.startsWith(ApplicationClass.ClientKey))
                        BaseUrl = ApplicationClass.ClientUrlImage;
                    imageLoader.displayImage(BaseUrl + path, img_user, new ImageLoadingListener() {
                        @Override
                        public void onLoadingStarted(String imageUri, View view) {
                        }

                        @Override
                        public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                            ((ImageView) view).setImageBitmap(getResizedBitmap(FLFirstChar, imageSize, imageSize, (ImageView) view));
                        }

                        @Override
                        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {

                            if (!TextUtils.isEmpty(imageUri.toString())) {
                                //Display image
                                ((ImageView) view).setImageBitmap(getCircularBitmap(loadedImage, (ImageView) view));

                            }
                        }

                        @Override
                        public void onLoadingCancelled(String imageUri, View view) {
                        }
                    });
                }

            } catch (Exception e) {
                e.printStackTrace();
            }


            // Records whether edit is shown, so s1 appears only when both edit and delete are
            // visible.
            boolean isSepVisible = false;

            s1.setVisibility(View.GONE);
            // Edit is offered only on the user's own comments, matching profile keys without
            // regard to case.
            if (UserProfileKey != null && UserProfileKey.equalsIgnoreCase(commentlist.get(position).getUserProfileKey())) {
                rel_edit.setVisibility(View.VISIBLE);
                isSepVisible = true;
            } else
                rel_edit.setVisibility(View.GONE);

            // Delete is hidden unless the user is a moderator or the author. E.g. a moderator
            // viewing someone else's comment sees delete alone, with s1 hidden.
            if (!isModeratorLogedIn && (UserProfileKey == null || !UserProfileKey.equalsIgnoreCase(commentlist.get(position).getUserProfileKey()))) {
                rel_delete.setVisibility(View.GONE);
            }
            else{
                rel_delete.setVisibility(View.VISIBLE);
                if(isSepVisible)
                    s1.setVisibility(View.VISIBLE);
            }

            // The button container is hidden when neither button is visible.
            if(rel_edit.getVisibility() == View.VISIBLE || rel_delete.getVisibility() == View.VISIBLE){
                btns.setVisibility(View.VISIBLE);
            }

            else
                btns.setVisibility(View.GONE);


            // Listeners are replaced on every bind so they carry this bind's position, not a
            // recycled row's old one.
            rel_edit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onCommentEditButtonClicked(commentlist, position);
                }
            });

            rel_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onCommentDeleteButtonClicked(commentlist, position);
                }
            })

            ;

        }
    }

    /**
     * Trims, takes the first character and uppercases it, e.g. "  maria" gives "M"; null or blank
     * gives "".
     */
    private static String initialOf(String name) {
        if (name == null || name.trim().length() == 0) {
            return "";
        }
        return String.valueOf(name.trim().charAt(0)).toUpperCase();
    }

    /**
     * Draws a newHeight-square bitmap holding a circle in the next theme colour with white bold
     * text centred on it. newWidth only feeds the left margin; callers pass equal sizes, so all
     * margins are 0. E.g. size 160 on a newer device: text size 70, baseline at 80 + 30 = 110.
     */
    private Bitmap getResizedBitmap(String Name, int newHeight, int newWidth, ImageView AttendeesImage) {

        Bitmap resizedBitmap = Bitmap.createBitmap(
                newHeight, newHeight, Bitmap.Config.ARGB_8888);
        Paint paint = new Paint();
        // The wrap happens before the read, so index stays within 0 to 9 when it is used.
        if (index >= COLORS.length)
            index = 0;
        paint.setColor(COLORS[index]);
        index = index + 1;
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
        Canvas canvas = new Canvas(resizedBitmap);


        RelativeLayout.LayoutParams imageparam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        int diff = newWidth - newHeight;
        int diffHeight = newHeight - newHeight;
        imageparam.setMargins(((diff != 0) ? diff / 2 : 0), ((diffHeight != 0) ? diffHeight / 2 : 0), (0), ((diffHeight != 0) ? diffHeight / 2 : 0));
        // Replaces the view's layout params with WRAP_CONTENT on every call.
        AttendeesImage.setLayoutParams(imageparam);
        paint.setAntiAlias(true);
        canvas.drawCircle(newHeight / 2.0f, newHeight / 2.0f,
                newHeight / 2.0f, paint);
        // SRC_IN makes drawPaint colour only pixels the circle already covers, so the corners stay
        // transparent.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawPaint(paint);
        paint.setColor(Color.WHITE);
        paint.setTextSize(50);
        int extra = 20;
        // Above API 15 the text is larger, and the baseline moves down by 30 instead of 20 to keep
        // the glyphs near the vertical centre.
        if (android.os.Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
            try {
                paint.setTextSize(70);
                extra = 30;
            } catch (Exception e) {
            }
        }
        // With centre alignment, x is the horizontal middle of the text.
        canvas.drawText(Name, canvas.getWidth() / 2, (canvas.getHeight() / 2) + extra, paint);


        return resizedBitmap;
    }

    /**
     * Scales by the larger of the two ratios so the image covers the target box, then clips it to
     * a circle of diameter newHeight. E.g. 400x200 to 160x160: factors 0.4 and 0.8, ratio 0.8,
     * result 320x160.
     */
    public Bitmap getResizedBitmap(Bitmap bm, int newHeight, int newWidth,
                                   ImageView AttendeesImage) {
        int width = bm.getWidth();
        int height = bm.getHeight();
        Double wFactor = (double) newWidth / width;
        Double hFactor = (double) newHeight / height;

        Double ratio = hFactor > wFactor ? hFactor : wFactor;


        width = (int) (width * ratio);
        height = (int) (height * ratio);


        // Raises sizes that the int cast rounded just below the target, e.g. 159 back to 160.
        width = width < newWidth ? newWidth : width;
        height = height < newHeight ? newHeight : height;

        Bitmap resizedBitmap = Bitmap.createBitmap(
                width, height, Bitmap.Config.ARGB_8888);
        Paint paint = new Paint();

        Canvas canvas = new Canvas(resizedBitmap);


        RelativeLayout.LayoutParams imageparam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        int diff = newWidth - width;
        int diffHeight = newHeight - height;
        // When the scaled image is larger, the margins go negative to centre it on the box; in the
        // example, -80 left and right.
        imageparam.setMargins(((diff != 0) ? diff / 2 : 0), ((diffHeight != 0) ? diffHeight / 2 : 0), ((diff != 0) ? diff / 2 : 0), ((diffHeight != 0) ? diffHeight / 2 : 0));
        AttendeesImage.setLayoutParams(imageparam);


        Rect rect = new Rect(0, 0, width, height);
        paint.setAntiAlias(true);
        Bitmap bitmap = Bitmap.createScaledBitmap(bm, width, height, true);

        paint.setAntiAlias(true);
        canvas.drawARGB(0, 0, 0, 0);
        // the circle where to draw
        canvas.drawCircle(width / 2.0f, height / 2.0f,
                newHeight / 2.0f, paint);

        // SRC_IN keeps the scaled image's pixels only inside the circle drawn before it; the rest
        // stays transparent.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, rect, rect, paint);

        // createScaledBitmap can return the same object when the size already matches, so only a
        // separate copy is recycled, leaving the caller's bitmap usable.
        if(bitmap!=bm){
            bitmap.recycle();
        }

        return resizedBitmap;
    }


    public Bitmap getCircularBitmap(Bitmap bitmap, ImageView AttendeesImage) {

        if (bitmap == null || bitmap.isRecycled())
            return null;

        return getResizedBitmap(bitmap, imageSize,
                imageSize, AttendeesImage);

    }

    /**
     * Splits the elapsed time into whole days, then leftover hours, minutes and seconds. Under one
     * day it gives "N hours ago", "N minutes ago" or "N seconds ago"; 1 or 2 days give "Yesterday
     * at" a time, 3 to 7 days the weekday and time, and more a month, day and time. E.g. 3 h 20
     * min gives "3 hours ago"; 26 h gives "Yesterday at ...".
     */
    private String getTimeDiff(Date curDate, Date oldDate) throws ParseException {

        long OldMillis = oldDate.getTime();
        long curMillis = curDate.getTime();

        long different = curMillis - OldMillis;
        int dys = (int)(different / (24 * 60 * 60 * 1000));

        int hours = (int)((different - dys * 24 * 60 * 60 * 1000) / (60 * 60 * 1000));
        int min = (int)(different - dys * 24 * 60 * 60 * 1000 - hours * 60 * 60 * 1000) / (60 * 1000);

        // Seconds come from the full difference modulo 60, not from the leftover after minutes.
        int diffSeconds= (int)(different / 1000 % 60);
        String timeTxt;
        if (dys > 1) {
            // oldDate holds the UTC clock reading as a local time, so adding the zone's raw offset
            // makes the formatted text show local time; getRawOffset excludes daylight saving.
            Date formatDate = new Date(oldDate.getTime() + TimeZone.getDefault().getRawOffset());

            switch (dys) {

                case 2:
                    SimpleDateFormat sf = new SimpleDateFormat("hh:mm a");
                    timeTxt = "Yesterday at " + sf.format(formatDate);
                    break;

                case 3:
                    timeTxt = ( new SimpleDateFormat("EEEE 'at' hh:mm a").format(formatDate));
                    break;

                case 4:
                    timeTxt = ( new SimpleDateFormat("EEEE 'at' hh:mm a").format(formatDate));
                    break;

                case 5:
                    SimpleDateFormat lf = new SimpleDateFormat("EEEE 'at' hh:mm a");
                    timeTxt = (lf.format(formatDate));
                    break;

                case 6:
                    SimpleDateFormat d = new SimpleDateFormat("EEEE 'at' hh:mm a");
                    timeTxt = (d.format(formatDate));
                    break;

                case 7:
                    SimpleDateFormat av = new SimpleDateFormat("EEEE 'at' hh:mm a");
                    timeTxt = (av.format(formatDate));
                    break;

                default:
                    SimpleDateFormat s = new SimpleDateFormat("MMM dd 'at' hh:mm a");
                    timeTxt = (s.format(formatDate));
            }
        }

        else {
            if (hours > 0) {
                timeTxt = (hours) + " " + "hours" + " ago";
                if (dys == 1) {
                    Date formatDate = new Date(oldDate.getTime() + TimeZone.getDefault().getRawOffset());
                    SimpleDateFormat sf = new SimpleDateFormat("hh:mm a");
                    timeTxt = "Yesterday at " + sf.format(formatDate);
                }
            } else if (min > 0) {
                timeTxt = (min) + " " + "minutes" + " ago";
                if (dys == 1) {
                    Date formatDate = new Date(oldDate.getTime() + TimeZone.getDefault().getRawOffset());
                    SimpleDateFormat sf = new SimpleDateFormat("hh:mm a");
                    timeTxt = "Yesterday at " + sf.format(formatDate);
                }
            }

            else
            {
                timeTxt = (diffSeconds) + " " + "seconds" + " ago";
                if (dys == 1) {
                    Date formatDate = new Date(oldDate.getTime() + TimeZone.getDefault().getRawOffset());
                    SimpleDateFormat sf = new SimpleDateFormat("hh:mm a");
                    timeTxt = "Yesterday at " + sf.format(formatDate);
                }
            }
        }

        return timeTxt.toString();
    }

    /**
     * Formats now in UTC, then parses that text in the default zone, giving a Date whose local
     * clock reads the current UTC time, as update times do. E.g. at 10:00 in UTC+2 it yields 08:00
     * local.
     */
    private Date getCurrentdate() throws ParseException {

        Date CurrDate = new Date(System.currentTimeMillis());

        df.setTimeZone(TimeZone.getTimeZone("UTC"));
        String CurrDateStr = df.format(CurrDate);
        // df is shared, so its zone must return to the default before update times are parsed with
        // it.
        df.setTimeZone(TimeZone.getDefault());
        CurrDate = df.parse(CurrDateStr);
        return CurrDate;

    }
}
