package com.raldavan.photoactivity;

import com.raldavan.photoshare.ImageParse;

/**
 * Taps on a row of the photo feed (MyRecyclerViewAdapter). The position is the row's index in the
 * adapter's list, which also holds the date headers.
 */
public interface OnItemClickListener {

    /** The row itself: opens the photo with its comments. */
    void onItemClick(ImageParse item, int position);

    /** A long press on the posted photo: offers to save it. */
    void onItemLongClick(ImageParse item);

    /** The poster's picture or name: opens the poster's profile. */
    void onItemViewClick(ImageParse item);

    /** The like button: likes or unlikes the photo. */
    void onLikeButtonClick(ImageParse item, int position);
}
