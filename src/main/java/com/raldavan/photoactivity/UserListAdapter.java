/*
 * Shows a list of ImageParse users as rows of ps_user_list_item: the adapter reports the count and
 * hands each user to its view holder, whose bind sets the themed name, the optional display name,
 * a circular thumbnail loaded by Glide and the tap handler. The theme is fetched once in the
 * constructor and shared by every row. A tap does nothing when no listener was given.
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
import android.widget.ImageView;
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
 * Followers or followed users of photo sharing (UserFragment): picture, name and, when it differs,
 * the display name. A tap opens that user's profile through the userViewClickListener.
 */
public class UserListAdapter extends RecyclerView.Adapter<UserListAdapter.UserViewHolder> {

    /**
     * Receives the ImageParse of the tapped row, the same object that is held in the adapter's
     * list.
     */
    public interface userViewClickListener {
        void onViewClicked(ImageParse ip);
    }

    private Context context;
    private ArrayList<ImageParse> users;
    private userViewClickListener listener;
    private Theme thm;

    public UserListAdapter(Context context, ArrayList<ImageParse> users, userViewClickListener listener) {
        this.context = context;
        // Kept by reference, so whoever changes this list must notify the adapter for the rows to
        // follow.
        this.users = users;
        this.listener = listener;
        // The theme of the current event is read once here and used by every later bind.
        thm = Theme.getInstance(context, ApplicationClass.getInstance().getCurrentEventKey());
    }

    @Override
    public int getItemCount() {
        // A null list shows as an empty list instead of failing in the RecyclerView.
        return users == null ? 0 : users.size();
    }

    @Override
    public UserViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.ps_user_list_item, parent, false);
        return new UserViewHolder(v);
    }

    @Override
    public void onBindViewHolder(UserViewHolder holder, int position) {
        holder.bind(users.get(position));
    }

    class UserViewHolder extends RecyclerView.ViewHolder {
        View itemView;
        final ImageView image;
        TextView name, displayName;

        UserViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            image = (ImageView) itemView.findViewById(R.id.ps_user_list_image);
            name = (TextView) itemView.findViewById(R.id.ps_user_list_name);
            displayName = (TextView) itemView.findViewById(R.id.ps_user_list_display_name);
        }

        /**
         * Every view is set on every bind, including hiding the display name and resetting the
         * picture, because a recycled holder still shows the previous user's values.
         */
        void bind(final ImageParse ip) {
            name.setTextColor(thm.getItemHeaderForeColor());
            // A null user info gives a blank name; surrounding spaces are trimmed before showing.
            name.setText(ip.getUserInfo() == null ? "" : ip.getUserInfo().trim());
            if (!TextUtils.isEmpty(ip.getDisplayName())) {
                displayName.setVisibility(View.VISIBLE);
                displayName.setText(ip.getDisplayName());
            } else {
                displayName.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(ip.getUserthumbnailUrl())) {
                // Loads the thumbnail as a bitmap cropped to 60 by 60, caching it on disk, with
                // the default person picture shown while loading and when the load fails.
                Glide.with(context).load(ip.getUserthumbnailUrl()).asBitmap()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .error(R.drawable.rounded_defaultperson)
                        .placeholder(R.drawable.rounded_defaultperson)
                        .centerCrop().override(60, 60).into(new BitmapImageViewTarget(image) {
                    @Override
                    protected void setResource(Bitmap resource) {
                        // Replaces Glide's plain bitmap with a circular drawable, so the picture
                        // shows as a round avatar.
                        RoundedBitmapDrawable circular = RoundedBitmapDrawableFactory.create(context.getResources(), resource);
                        circular.setCircular(true);
                        image.setImageDrawable(circular);
                    }
                });
            } else {
                image.setImageResource(R.drawable.rounded_defaultperson);
            }
            // The handler is set again on each bind so the click carries this row's user and not
            // the user a recycled view showed earlier.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) listener.onViewClicked(ip);
                }
            });
        }
    }
}
