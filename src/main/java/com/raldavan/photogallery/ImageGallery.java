package com.raldavan.photogallery;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One photo of the event photo gallery (full image and thumbnail URLs, the date section it falls
 * in, and its selection state), or, built from a list, the holder that carries a whole list of
 * photos in a fragment argument Bundle (ImageGridActivity to PhotoGalleryPagerActivity).
 */
public class ImageGallery implements Serializable {

	/**
	 * Instances travel in a Bundle as Serializable. A fixed id keeps saved state readable across
	 * compatible field changes.
	 */
	private static final long serialVersionUID = 3912850871461264237L;

	String imageUrl = null;
	String thumbnailurl = null;
	String createdDate = null;
	/**
	 * True while the grid is in select mode: the cell shows its check box. Read directly by
	 * SectionedGridViewAdapter.
	 */
	public boolean isChecked = false;
	/**
	 * True when the user has ticked the photo for saving.
	 */
	boolean set = false;
	/**
	 * Set only by the list constructor, so a single photo returns null from getImageList.
	 */
	ArrayList<ImageGallery> imageList = null;

	public ImageGallery() {
	}

	/**
	 * Stores the given list itself; later changes to it show through getImageList.
	 */
	public ImageGallery(ArrayList<ImageGallery> imageList) {
		this.imageList = imageList;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public String getThumbnailurl() {
		return thumbnailurl;
	}

	public void setThumbnailurl(String thumbnailurl) {
		this.thumbnailurl = thumbnailurl;
	}

	public String getCreatedDate() {
		return createdDate;
	}

	public void setCreatedDate(String createdDate) {
		this.createdDate = createdDate;
	}

	public boolean isChecked() {
		return isChecked;
	}

	public void setChecked(boolean checked) {
		this.isChecked = checked;
	}

	public boolean isSet() {
		return set;
	}

	public void setSet(boolean set) {
		this.set = set;
	}

	public ArrayList<ImageGallery> getImageList() {
		return imageList;
	}

}
