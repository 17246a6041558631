/*
 * Binds a mixed list to two row kinds. getItemViewType picks the post layout for ImageParse
 * entries and the date header for any other object, and onBindViewHolder dispatches on the holder
 * class in the same way, so the two tests must stay in agreement. Date rows show
 * String.valueOf(entry). Post rows are filled by PostViewHolder.bind, which loads images with
 * Glide and sends every tap to the one shared listener with the position captured at bind time.
 * The Theme of the current event is read once in the constructor and colours the text of both
 * holder kinds.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.raldavan.photoshare.ImageParse;
import com.raldavan.raldavan2018.ApplicationClass;
import com.raldavan.raldavan2018.R;

import java.util.ArrayList;

import utils.Theme;

/**
 * The photo feed of photo sharing: a list whose String entries are date headers ("MMMM dd, yyyy")
 * and whose ImageParse entries are the posts of that date (poster, time, text, photo, likes and
 * comments). Taps go to the OnItemClickListener with the entry's index in the list.
 */
public class MyRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View-type codes returned by getItemViewType; onCreateViewHolder builds a date header for any
     * value other than TYPE_POST.
     */
    private static final int TYPE_DATE = 0;
    private static final int TYPE_POST = 1;

    /**
     * Held as passed in, not copied, so changes to the caller's list reach the adapter only after
     * a RecyclerView notify call.
     */
    private ArrayList<Object> list;
    private Context context;
    /**
     * May be null; every click handler checks it before calling.
     */
    private OnItemClickListener listener;
    /**
     * Fetched once for the event current at construction, so a later event switch does not
     * recolour this adapter.
     */
    private Theme thm;

    public MyRecyclerViewAdapter(ArrayList<Object> list, Context context, OnItemClickListener listener) {
        this.list = list;
        this.context = context;
        this.listener = listener;
        thm = Theme.getInstance(context, ApplicationClass.getInstance().getCurrentEventKey());
    }

    @Override
    public int getItemCount() {
        // A null list gives an empty feed instead of failing.
        return list == null ? 0 : list.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Anything that is not an ImageParse, a null entry included, becomes a date row; a null
        // entry would show the text "null".
        return list.get(position) instanceof ImageParse ? TYPE_POST : TYPE_DATE;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == TYPE_POST) {
            // Inflating against parent without attaching gives the row the RecyclerView's layout
            // params; RecyclerView attaches the row itself.
            return new PostViewHolder(inflater.inflate(R.layout.ps_feed_item, parent, false));
        }
        return new DateViewHolder(inflater.inflate(R.layout.ps_feed_date_header, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Object entry = list.get(position);
        // The holder class follows getItemViewType, so the cast of entry to ImageParse holds for
        // post holders.
        if (holder instanceof PostViewHolder) {
            ((PostViewHolder) holder).bind((ImageParse) entry, position);
        } else {
            ((DateViewHolder) holder).date.setText(String.valueOf(entry));
        }
    }

    class DateViewHolder extends RecyclerView.ViewHolder {
        TextView date;

        DateViewHolder(View itemView) {
            super(itemView);
            date = (TextView) itemView.findViewById(R.id.ps_feed_date);
            // Colour is set once when the holder is created, because the theme is fixed for the
            // life of the adapter.
            date.setTextColor(thm.getPageForeColor());
        }
    }

    class PostViewHolder extends RecyclerView.ViewHolder {
        View itemView;
        LinearLayout userView;
        ImageView userImage, photo;
        TextView userName, time, comment, commentCount;
        Button like;

        PostViewHolder(View itemView) {
            super(itemView);
            // Keeps the row root so that a tap anywhere on the post opens it, as a tap on the
            // photo or the comment count does.
            this.itemView = itemView;
            userView = (LinearLayout) itemView.findViewById(R.id.ps_feed_user);
            userImage = (ImageView) itemView.findViewById(R.id.ps_feed_user_image);
            userName = (TextView) itemView.findViewById(R.id.ps_feed_user_name);
            time = (TextView) itemView.findViewById(R.id.ps_feed_time);
            comment = (TextView) itemView.findViewById(R.id.ps_feed_comment);
            photo = (ImageView) itemView.findViewById(R.id.ps_feed_photo);
            like = (Button) itemView.findViewById(R.id.ps_feed_like);
            commentCount = (TextView) itemView.findViewById(R.id.ps_feed_comment_count);
        }

        /**
         * Every view is set in both branches because holders are recycled; without the else parts
         * a row could keep the comment, avatar or photo of the post it showed before.
         */
        void bind(final ImageParse item, final int position) {
            userName.setTextColor(thm.getItemHeaderForeColor());
            // A null poster name shows as empty text; otherwise it is trimmed.
            userName.setText(item.getUserInfo() == null ? "" : item.getUserInfo().trim());
            time.setText(item.getImageInfo() == null ? "" : item.getImageInfo());

            if (!TextUtils.isEmpty(item.getComment())) {
                comment.setVisibility(View.VISIBLE);
                comment.setText(item.getComment().trim());
            } else {
                comment.setVisibility(View.GONE);
                comment.setText("");
            }

            if (!TextUtils.isEmpty(item.getUserthumbnailUrl())) {
                // The avatar is decoded as a bitmap, centre-cropped to 80 by 80 and cached on disk
                // in all forms; the default person drawable shows while it loads and when it
                // fails.
                Glide.with(context).load(item.getUserthumbnailUrl()).asBitmap()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .error(R.drawable.rounded_defaultperson)
                        .placeholder(R.drawable.rounded_defaultperson)
                        .centerCrop().override(80, 80).into(new BitmapImageViewTarget(userImage) {
                    @Override
                    protected void setResource(Bitmap resource) {
                        RoundedBitmapDrawable circular = RoundedBitmapDrawableFactory.create(context.getResources(), resource);
                        circular.setCircular(true);
                        userImage.setImageDrawable(circular);
                    }
                });
            } else {
                // Clearing cancels any pending avatar load for this recycled view, so an older
                // image cannot arrive after the default is set.
                Glide.clear(userImage);
                userImage.setImageResource(R.drawable.rounded_defaultperson);
            }

            // The feed shows the thumbnail; a post without a photo is text only.
            String photoUrl = !TextUtils.isEmpty(item.getThumbnailImageUrl()) ? item.getThumbnailImageUrl() : item.getImageUrl();
            // An empty thumbnail URL falls back to the full image URL, so the photo is hidden only
            // when both are empty.
            if (!TextUtils.isEmpty(photoUrl)) {
                photo.setVisibility(View.VISIBLE);
                Glide.with(context).load(photoUrl).diskCacheStrategy(DiskCacheStrategy.ALL)
                        .placeholder(R.drawable.noimageavailable).error(R.drawable.noimageavailable).into(photo);
            } else {
                photo.setVisibility(View.GONE);
                // Dropping the drawable keeps a hidden, recycled photo view from holding the
                // previous post's picture.
                photo.setImageDrawable(null);
            }

            // An empty like count shows as "0".
            like.setText(TextUtils.isEmpty(item.getPhotoLikeCount()) ? "0" : item.getPhotoLikeCount());
            // A display count of 1 or more shows the liked drawable; 0 or a negative value shows
            // the not-yet-liked one.
            like.setBackgroundResource(item.getLikeBtnDisplayCount() >= 1 ? R.drawable.ps_like : R.drawable.ps_tolike);
            String comments = TextUtils.isEmpty(item.getPhotoCommentCount()) ? "0" : item.getPhotoCommentCount();
            // Singular only for exactly "1": "1 comment", but "0 comments" and "12 comments".
            commentCount.setText(comments + ("1".equals(comments) ? " comment" : " comments"));

            // Listeners are set on every bind and replace the previous ones, so they capture this
            // item; the position is the one at bind time and is not updated if items move without
            // a rebind.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) listener.onItemClick(item, position);
                }
            });
            commentCount.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) listener.onItemClick(item, position);
                }
            });
            photo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) listener.onItemClick(item, position);
                }
            });
            // The long press is consumed only when there is a listener and a full image URL;
            // returning false otherwise lets the view's default long-press handling run.
            photo.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (listener != null && item.getImageUrl() != null) {
                        listener.onItemLongClick(item);
                        return true;
                    }
                    return false;
                }
            });
            // A tap on the poster area reports the item only, with no position.
            userView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) listener.onItemViewClick(item);
                }
            });
            // Like taps pass the position as well, for the listener's use.
            like.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) listener.onLikeButtonClick(item, position);
                }
            });
        }
    }
}
