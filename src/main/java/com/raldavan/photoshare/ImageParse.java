/*
 * Holds what one displayed photo entry needs in a single mutable bean: image and thumbnail URLs,
 * their raw bytes and decoded bitmaps, the uploader's ParseUser, profile thumbnail and display
 * name, the backing Parse photo object, and like and comment counts. It has no logic beyond
 * getters and setters, so a value changes only when a caller sets it. Nothing keeps the URLs, byte
 * arrays and bitmaps in step with each other. Most fields are package-private, so classes in this
 * package can also read and write them directly.
 */
package com.raldavan.photoshare;

import android.graphics.Bitmap;

import com.parse.ParseObject;
import com.parse.ParseUser;

public class ImageParse {
	private String Comment;
	private String imageUrl;
	private String thumbnailImageUrl;
	private String userthumbnailUrl;
	/**
	 * Counts are kept as strings that start at "0". Callers must parse them before doing
	 * arithmetic and format them back before setting.
	 */
	String PhotoCommentCount="0";
	/**
	 * The byte arrays start null, and each getter returns null until its setter is called. Setters
	 * store the caller's array reference, not a copy, so later changes to that array show through
	 * the getters.
	 */
	byte[] ImageData = null;
	byte [] ThumbnailImageData=null;
	byte [] userprofileThumbData=null;
	ParseUser parseUser=null;

	String PhotoUploadedDate=null;
	String displayName = null;
	
	String FollowUser =null;
    /**
     * An int defaulting to 0, separate from the PhotoLikeCount string. Nothing here ties the two
     * values together.
     */
    int LikeBtnDisplayCount=0;
	String PhotoLikeCount="0";
	String ImageInfo = null;
	ParseObject photo=null;
	Bitmap bmp = null;
	Bitmap bmpThumbnail = null;
	/**
	 * Public, and also exposed through getPhotoId and setPhotoId, which read and write this same
	 * field.
	 */
	public String pid=null;
    String userInfo = null;
    String PhotoTypeInfo = null;

    public String getFollowUser() {
        return  FollowUser;
    }
		
	public void setFollowUser(String FollowUser) {
		this.FollowUser = FollowUser;
	}

	public String getImageUrl() {
        return imageUrl;
    }
         
    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }
    public String getThumbnailImageUrl(){
        return thumbnailImageUrl;
    }
    public void setThumbnailImageUrl(String thumbnailImageUrl){
    	this.thumbnailImageUrl = thumbnailImageUrl;
    }

	public String getUserthumbnailUrl() {
		return userthumbnailUrl;
	}

	public void setUserthumbnailUrl(String userthumbnailUrl) {
		this.userthumbnailUrl = userthumbnailUrl;
	}

	public int getLikeBtnDisplayCount() {
		return LikeBtnDisplayCount;
	}

	public void setLikeBtnDisplayCount(int like) {
		LikeBtnDisplayCount = like;
	}

	public String getDisplayName() {
		return displayName;
	}

	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}
	
	public String getPhotoUploadedDate() {
		return PhotoUploadedDate;
	}

	public void setPhotoUploadedDate(String photoUploadedDate) {
		this.PhotoUploadedDate = photoUploadedDate;
	}
	public ParseUser getParseUser() {
		return parseUser;
	}
	public void setParseUser(ParseUser pUser) {
		this.parseUser = pUser;
	}

	public  byte[] getUserprofileThumbData() {
        return userprofileThumbData;
    }

    public  void setUserprofileThumbData(byte[] userprofileThumbnail_data) {
		this.userprofileThumbData = userprofileThumbnail_data;
    }
	public  byte[] getThumbnailImageData() {
		return ThumbnailImageData;
	}

	public  void setThumbnailImageData(byte[] ThumbnailImage_data) {
		this.ThumbnailImageData = ThumbnailImage_data;
	}

	public  byte[] getImageData() {
		return ImageData;
	}

	public  void setImageData(byte[] Image_data) {
			this.ImageData = Image_data;
	}

	public String getPhotoCommentCount() {
		return PhotoCommentCount;
	}

	public void setPhotoCommentCount(String photoCommentCount) {
		this.PhotoCommentCount = photoCommentCount;
	}

	public String getPhotoLikeCount() {
		return PhotoLikeCount;
	}

	public void setPhotoLikeCount(String photoLikeCount) {
		this.PhotoLikeCount = photoLikeCount;
	}

	public String getImageInfo() {
		return ImageInfo;
	}

	public void setImageInfo(String imageInfo) {
		this.ImageInfo = imageInfo;
	}

	public ParseObject getPhoto() {
		return photo;
	}

	public void setPhoto(ParseObject photo) {
		this.photo = photo;
	}

    public String getComment() {
    	return Comment;
    }
         
    public void setComment(String Comment) {
    	this.Comment = Comment;
    }
    
    /**
     * getData and setData work on the full-size bitmap bmp. The thumbnail bitmap is a separate
     * field with its own getbmpThumbnail and setbmpThumbnail pair.
     */
    public Bitmap getData(){
    	return bmp;
    }
    
    public void setData( Bitmap bmp)
    {
    	this.bmp =bmp;
    }

	public Bitmap getbmpThumbnail(){
		return bmpThumbnail;
	}

	public void setbmpThumbnail( Bitmap bmpThumbnail)
	{
		this.bmpThumbnail =bmpThumbnail;
	}
	
    public String getPhotoId() {
    	return pid;
    }
         
    public void setPhotoId(String pid) {
    	this.pid = pid;
    }

	public String getUserInfo() {
		return userInfo;
	}

	public void setUserInfo(String userInfo) {
		this.userInfo = userInfo;
	}

	public String getPhotoTypeInfo() {
		return PhotoTypeInfo;
	}

	public void setPhotoTypeInfo(String photoTypeInfo) {
		PhotoTypeInfo = photoTypeInfo;
	}
}
