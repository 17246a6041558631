/*
 * Feeds a RecyclerView that shows a photo header above its comments. Position 0 is the header,
 * built from the ImageParse photo details and the photo owner's ParseUser, and every later
 * position is one CommentList row. The constructor puts a placeholder at index 0 of the given
 * list, so list indexes and adapter positions match. Each view holder binds its views and sends
 * taps and long presses to a commentViewListener. The adapter-wide displayFlag keeps the header's
 * menu open or closed across rebinds.
 */
package com.raldavan.photoactivity;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.raldavan.raldavan2018.ApplicationClass;
import com.raldavan.raldavan2018.R;
import com.raldavan.photoshare.Constants;
import com.raldavan.photoshare.ImageParse;
import com.parse.ParseUser;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;

import utils.Theme;

public class CommentListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_HEADER = 0;
    private static final int TYPE_ITEM = 1;

    /**
     * True while the header's report/edit menu is closed; the menu button flips it. It lives on
     * the adapter, not the holder, so a rebound header keeps the last state.
     */
    boolean displayFlag = true;
    Context context;
    Theme thm;
    ImageParse Ip;              //to get details of photo
    ParseUser photoUser;
    /**
     * The caller's own list object, which the constructor changes, so outside code sees the added
     * placeholder too.
     */
    ArrayList<CommentList> commentList;
    private commentViewListener listener;

    /**
     * Adds a blank CommentList at index 0 of the passed list, so the caller's list grows by one
     * and every real comment moves one index later. This is why getItemCount counts the header and
     * why onBindViewHolder can use commentList.get(position) directly. Building a second adapter
     * over the same list would add a second placeholder. The Theme is looked up for the current
     * event key and is used only to colour the header name.
     */
    CommentListAdapter(Context context, ArrayList<CommentList> commentList, ParseUser photoUser, ImageParse Ip, commentViewListener listener) {
        this.context = context;
        this.commentList = commentList;
        // placeholder entry at position 0 for the photo header
        CommentList cmt = new CommentList();
        commentList.add(0, cmt);
        this.listener = listener;
        this.photoUser = photoUser;
        this.Ip = Ip;
        thm = Theme.getInstance(context, ApplicationClass.getInstance().getCurrentEventKey());
    }

    @Override
    public int getItemCount() {
        return commentList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Only position 0 is the header, so these two types are the only values onCreateViewHolder
        // receives.
        if (position == 0) {
            return TYPE_HEADER;
        }
        return TYPE_ITEM;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stays null only for a view type other than the two that getItemViewType returns.
        RecyclerView.ViewHolder holder = null;

        if (viewType == TYPE_HEADER) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.ps_comment_header_photo_details, parent, false);
            holder = new HeaderViewHolder(v);
        } else if (viewType == TYPE_ITEM) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.ps_comment_items, parent, false);
            holder = new CommentViewHolder(v);
        }

        return holder;
    }

    /**
     * Splits the gap between the dates into whole days, hours and minutes and reports only the
     * largest non-zero unit. Example: a gap of 90,061,000 ms gives days = 1, a remainder of
     * 3,661,000 giving hours = 1, then min = 1 and seconds = 1, so the result is "1 days ago".
     * Units are never made singular, and a gap under a minute falls to the seconds branch.
     */
    private String getTimeDiff(Date curDate, Date oldDate) throws ParseException {

        long oldMillis = oldDate.getTime();
        long curMillis = curDate.getTime();
        long difference = curMillis - oldMillis;
        int days = (int) (difference / (1000 * 60 * 60 * 24));
        int hours = (int) ((difference - (1000 * 60 * 60 * 24 * days)) / (1000 * 60 * 60));
        int min = (int) (difference - (1000 * 60 * 60 * 24 * days) - (1000 * 60 * 60 * hours)) / (1000 * 60);
        // Seconds are taken straight from the total as the remainder modulo 60, not from the
        // leftover like the units above.
        int diffSeconds = (int) (difference / 1000 % 60);

        CharSequence text = "";

        if (days > 0) {
            text = days + " days ago";
        } else if (hours > 0) {
            text = hours + " hours ago";
        } else if (min > 0) {
            text = min + " minutes ago";
        } else {
            text = diffSeconds + " seconds ago";
        }
        return text.toString();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // The holder's class decides how to bind, since each view type makes its own holder class.
        if (holder instanceof HeaderViewHolder) {
            ((HeaderViewHolder) holder).bindView(listener, position);

        } else if (holder instanceof CommentViewHolder) {
            ((CommentViewHolder) holder).bindView(listener, commentList.get(position), position);
        }

    }

    /**
     * Callbacks for user actions on the header and comment rows; the adapter only reports them and
     * does no Parse work itself.
     */
    public interface commentViewListener {

        void onLongPress(int position, View v);

        void onPhotoLongPress(int position);

        void onAbuseReportButtonClick();

        void onDeleteButtonClick();

        void onUpdateButtonClick();

        void onUserViewClick();

        void onLikeButtonClick();
    }

    class CommentViewHolder extends RecyclerView.ViewHolder {
        View itemView;
        TextView user, comment, cmt_created;
        ImageView user_image;

        public CommentViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            this.user = (TextView) itemView.findViewById(R.id.user);
            this.comment = (TextView) itemView.findViewById(R.id.comment);
            this.cmt_created = (TextView) itemView.findViewById(R.id.cmt_created);
            this.user_image = (ImageView) itemView.findViewById(R.id.user_image);
        }

        public void bindView(final commentViewListener listener, final CommentList cmt, final int position) {

            // An empty or null thumbnail URL shows the default avatar at once instead of starting
            // a Glide load.
            if (!TextUtils.isEmpty(cmt.getUserThumbnailUrl())) {
                user_image.setVisibility(View.VISIBLE);
                // Loads the avatar as a 40x40 centre-cropped bitmap, with the default avatar as
                // placeholder and on error. The overridden setResource wraps the bitmap in a
                // circular RoundedBitmapDrawable before showing it.
                Glide.with(context).load(cmt.getUserThumbnailUrl()).asBitmap()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .error(R.drawable.rounded_defaultperson)
                        .placeholder(R.drawable.rounded_defaultperson)
                        .centerCrop().override(40, 40).into(new BitmapImageViewTarget(user_image) {
                    @Override
                    protected void setResource(Bitmap resource) {
                        RoundedBitmapDrawable circularBitmapDrawable =
                                RoundedBitmapDrawableFactory.create(context.getResources(), resource);
                        circularBitmapDrawable.setCircular(true);
                        user_image.setImageDrawable(circularBitmapDrawable);
                    }
                });
            } else {
                user_image.setVisibility(View.VISIBLE);
                user_image.setImageResource(R.drawable.rounded_defaultperson);
            }

            // Each text is set only when non-empty, so an empty field leaves whatever text the
            // recycled view already showed.
            if (!TextUtils.isEmpty(cmt.getUser())) {
                user.setText(cmt.getUser().trim() + ": ");
            }
            if (!TextUtils.isEmpty(cmt.getComment())) {
                comment.setText(cmt.getComment().trim());
            }
            if (!TextUtils.isEmpty(cmt.getCreatedAT())) {
                cmt_created.setText(cmt.getCreatedAT().trim());
            }
            // The position is captured when the row is bound and still counts the header, so the
            // first comment reports 1. Returning true consumes the long press.
            itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    listener.onLongPress(position, v);
                    return true;
                }
            });
        }
    }

    class HeaderViewHolder extends RecyclerView.ViewHolder {
        View headerView;
        ImageView flag, profile_image;
        TextView user, info, text_desc;
        Button delete, btn_likecount;
        RelativeLayout ll_profile, ll_abs_rpt;
        LinearLayout btn_photodelete, llPhotoUpdate, llEditDeleteContainer, ll_posted_image;
        ImageButton btnAbuse_Delete;


        public HeaderViewHolder(View headerView) {
            super(headerView);
            this.headerView = headerView;

            this.ll_profile = (RelativeLayout) headerView.findViewById(R.id.ll_profile);
            this.ll_abs_rpt = (RelativeLayout) headerView.findViewById(R.id.ll_abs_rpt);
            this.profile_image = (ImageView) headerView.findViewById(R.id.profile_image);
            this.flag = (ImageView) headerView.findViewById(R.id.flag);
            this.user = (TextView) headerView.findViewById(R.id.user);
            this.info = (TextView) headerView.findViewById(android.support.design.R.id.info);
            this.text_desc = (TextView) headerView.findViewById(R.id.text_desc);
            this.delete = (Button) headerView.findViewById(R.id.delete);
            this.btn_likecount = (Button) headerView.findViewById(R.id.btn_likecount);
            btn_photodelete = (LinearLayout) headerView.findViewById(R.id.btn_photodelete);
            llPhotoUpdate = (LinearLayout) headerView.findViewById(R.id.llPhotoUpdate);
            llEditDeleteContainer = (LinearLayout) headerView.findViewById(R.id.llEditDeleteContainer);
            ll_posted_image = (LinearLayout) headerView.findViewById(R.id.ll_posted_image);
            btnAbuse_Delete = (ImageButton) headerView.findViewById(R.id.btnAbuse_Delete);
        }

        /**
         * Fills the header from Ip and photoUser and wires its buttons to the listener. The menu
         * button uses displayFlag as a two-state toggle.
         */
        public void bindView(final commentViewListener listener, final int position) {

            btnAbuse_Delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // First tap: the photo owner gets the edit/delete container and any other
                    // signed-in user gets the report option. With no signed-in user both stay
                    // hidden. The tap after that hides both.
                    if (displayFlag) {
                        if (ParseUser.getCurrentUser() != null) {
                            if (photoUser.getObjectId().equals(ParseUser.getCurrentUser().getObjectId())) {
                                llEditDeleteContainer.setVisibility(View.VISIBLE);
                            } else {
                                ll_abs_rpt.setVisibility(View.VISIBLE);

                            }
                        } else {
                            ll_abs_rpt.setVisibility(View.GONE);
                            llEditDeleteContainer.setVisibility(View.GONE);
                        }
                        displayFlag = false;
                    } else {

                        llEditDeleteContainer.setVisibility(View.GONE);
                        ll_abs_rpt.setVisibility(View.GONE);
                        displayFlag = true;
                    }
                }
            });

            // The like count comes from Ip as a string. An empty value or a count of 0 or less is
            // shown as "0", and the button is visible in both cases.
            if (!TextUtils.isEmpty(Ip.getPhotoLikeCount()) && Integer.parseInt(Ip.getPhotoLikeCount()) > 0) {
                btn_likecount.setVisibility(View.VISIBLE);
                btn_likecount.setText("" + Ip.getPhotoLikeCount());
            } else {
                btn_likecount.setVisibility(View.VISIBLE);
                btn_likecount.setText("0");
            }

            // A display count of at least 1 picks the liked drawable; otherwise the button shows
            // the not-yet-liked drawable.
            if (Ip.getLikeBtnDisplayCount() >= 1)
                btn_likecount.setBackgroundResource(R.drawable.ps_like);
            else
                btn_likecount.setBackgroundResource(R.drawable.ps_tolike);

            if (!TextUtils.isEmpty(Ip.getPhoto().getString(Constants.PARSE_PHOTO_CONTENT))) {
                text_desc.setText(Ip.getPhoto().getString(Constants.PARSE_PHOTO_CONTENT).trim());
            }

            // With no image URL, both the image and its container are hidden; otherwise Glide
            // loads it at 300x300.
            if (Ip.getImageUrl() != null) {
                flag.setVisibility(View.VISIBLE);
                ll_posted_image.setVisibility(View.VISIBLE);
                Glide.with(context).load(Ip.getImageUrl()).override(300, 300).diskCacheStrategy(DiskCacheStrategy.ALL).into(flag);

            } else {
                flag.setVisibility(View.GONE);
                ll_posted_image.setVisibility(View.GONE);
            }
            // Any exception while reading the owner's name or the theme colour is only printed,
            // leaving the name view as it was.
            try {

                String fname = photoUser.getString(Constants.PARSE_USER_FNAME);
                String lname = photoUser.getString(Constants.PARSE_USER_LNAME);
                user.setTextColor(thm.getItemHeaderForeColor());
                user.setText(fname + " " + lname);

            } catch (Exception e) {
                e.printStackTrace();
            }

            // Shows how long ago the photo was created, measured from the current clock at bind
            // time, so the text changes only when the header is rebound.
            Date OldDate = Ip.getPhoto().getCreatedAt();
            Date CurrDate = new Date(System.currentTimeMillis());
            try {
                info.setText(getTimeDiff(CurrDate, OldDate).toString());
            } catch (ParseException e) {
            }

            try {
                // Same circular-avatar load as the comment rows but at 80x80; any exception here
                // is swallowed and the image is left as it was.
                if (!TextUtils.isEmpty(Ip.getUserthumbnailUrl())) {
                    Glide.with(context).load(Ip.getUserthumbnailUrl()).asBitmap()
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .error(R.drawable.rounded_defaultperson)
                            .placeholder(R.drawable.rounded_defaultperson)
                            .centerCrop().override(80, 80).into(new BitmapImageViewTarget(profile_image) {
                        @Override
                        protected void setResource(Bitmap resource) {
                            RoundedBitmapDrawable circularBitmapDrawable =
                                    RoundedBitmapDrawableFactory.create(context.getResources(), resource);
                            circularBitmapDrawable.setCircular(true);
                            profile_image.setImageDrawable(circularBitmapDrawable);
                        }
                    });
                } else {
                    profile_image.setVisibility(View.VISIBLE);
                    profile_image.setImageResource(R.drawable.rounded_defaultperson);
                }
            } catch (Exception ex) {
            }

            btn_likecount.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onLikeButtonClick();
                }
            });

            ll_abs_rpt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onAbuseReportButtonClick();
                }
            });
            btn_photodelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Both menu actions hide the edit/delete container before calling the
                    // listener, but displayFlag is left as it was.
                    llEditDeleteContainer.setVisibility(View.GONE);
                    listener.onDeleteButtonClick();
                }
            });

            llPhotoUpdate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    llEditDeleteContainer.setVisibility(View.GONE);
                    listener.onUpdateButtonClick();
                }
            });

            // The header is always bound at position 0, so onPhotoLongPress receives 0. Returning
            // true consumes the long press.
            flag.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    listener.onPhotoLongPress(position);
                    return true;
                }
            });

            // A tap anywhere on the header that no child view handles goes to onUserViewClick.
            headerView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onUserViewClick();
                }
            });
        }
    }
}
