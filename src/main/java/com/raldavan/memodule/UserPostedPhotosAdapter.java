/*
 * Fills a three-column grid of ImageParse items. Each cell is sized once when its view is
 * inflated, recycled through a Holder, and reloaded only when the item's image URL differs from
 * the one the cell already shows.
 */
package com.raldavan.memodule;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.raldavan.photoshare.ImageParse;
import com.raldavan.raldavan2018.R;

import java.util.ArrayList;

/**
 * Grid cells of the photos the signed-in member posted (MeModulePhotoSharingUserProfile): each
 * cell is a square, a third of the screen width, showing the photo's thumbnail (or the photo
 * itself when it has no thumbnail) loaded through the image loader.
 */
public class UserPostedPhotosAdapter extends ArrayAdapter<ImageParse> {

    public static final int COLUMNS = 3;

    private final int resource;
    private final int cellSize;
    private final LayoutInflater inflater;
    private final DisplayImageOptions options;

    public UserPostedPhotosAdapter(Context context, int resource, ArrayList<ImageParse> photos, DisplayMetrics metrics) {
        super(context, resource, photos);
        this.resource = resource;
        this.inflater = LayoutInflater.from(context);
        // Integer division gives each cell its side: 1080 px / 3 = 360, and 1081 px also gives
        // 360.
        this.cellSize = metrics.widthPixels / COLUMNS;
        this.options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisc(true)
                .showImageForEmptyUri(R.drawable.default_persion).build();
    }

    /**
     * Kept as the view's tag. url remembers what the cell is showing, so a recycled cell with the
     * same URL skips the reload.
     */
    static class Holder {
        ImageView photo;
        String url;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        if (convertView == null) {
            convertView = inflater.inflate(resource, parent, false);
            holder = new Holder();
            holder.photo = (ImageView) convertView.findViewById(R.id.img_user_posted_photo);
            // The square layout params are set only on inflation; recycled views keep them.
            convertView.setLayoutParams(new AbsListView.LayoutParams(cellSize, cellSize));
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        ImageParse item = getItem(position);
        String url = item.getThumbnailImageUrl();
        // An empty or null thumbnail URL falls back to the full image URL.
        if (url == null || url.length() == 0)
            url = item.getImageUrl();
        // A null URL always takes this branch and resets the cell to the placeholder. An equal URL
        // leaves the cell as it is.
        if (url == null || !url.equals(holder.url)) {
            holder.url = url;
            // Showing the placeholder first keeps a recycled cell from showing the previous item's
            // photo while the new one loads.
            holder.photo.setImageResource(R.drawable.default_persion);
            // Without an initialised loader, or without a URL, the cell keeps the placeholder.
            if (url != null && url.length() > 0 && ImageLoader.getInstance().isInited())
                ImageLoader.getInstance().displayImage(url, holder.photo, options);
        }
        return convertView;
    }
}
