/*
 * A plain mutable holder for one video's or channel's fields, with getters and setters and no
 * checks. VideoList fills it with the title, id, creator, thumbnail URL and embed HTML, and caches
 * the downloaded thumbnail here.
 */
package com.raldavan.raldavan2018;

import android.graphics.Bitmap;

public class Vimeo {

	String Title=null;
	String ID = null;
	/**
	 * Two separate bitmaps: getImageBitmap/setImageBitmap use VideoImage, while
	 * getCImageBitmap/setCImageBitmap use ImageBitmap, which is the thumbnail cache VideoList
	 * reads.
	 */
	Bitmap VideoImage = null;
	Bitmap ImageBitmap=null;
	String ChannelID = null;
	String ChannelName = null;
	String ChannelDesc = null;
	String ChannelCreator=null;
	String ChannelTotVideo = null;
	String ChannelTotSubscriber = null;
	/**
	 * Zero until set.
	 */
	long NoofDays = 0;
	String ImagePath=null;
	/**
	 * VideoList stores the embed HTML here, not a file path.
	 */
	String VideoPath=null;
	public String getImagePath() {
		return ImagePath;
	}
	public void setImagePath(String imagePath) {
		ImagePath = imagePath;
	}
	public void setNoofDays(long days) { NoofDays = days; }
	public long getNoofDays() { return NoofDays; }
	public void setChannelID(String cid) { ChannelID = cid; }
	public String getChannelID() { return ChannelID; }
	public void setChannelName(String cname) { ChannelName = cname; }
	public String getChannelName() { return ChannelName; }
	public void setChannelDesc(String desc) { ChannelDesc = desc; }
	public String getChannelDesc() { return ChannelDesc; }
	public void setChannelCreator(String creator) { ChannelCreator = creator; }
	public String getChannelCreator() { return ChannelCreator; }
	public void setChannelTotVideo(String totvideo) { ChannelTotVideo = totvideo; }
	public String getChannelTotVideo() { return ChannelTotVideo; }
	public void setChannelTotSubscriber(String totsuscrib) { ChannelTotSubscriber = totsuscrib; }
	public String getChannelTotSubscriber() { return ChannelTotSubscriber; }
	public void setTitle(String title){ Title = title; }
	public String getTitle(){ return Title; }
	public void setVideoId(String id)
	{ ID = id; }
	public String getVideoId()
	{ return ID; }
	public Bitmap getCImageBitmap()
	{ return ImageBitmap; }

	public void setCImageBitmap(Bitmap imageBitmap){
		ImageBitmap = imageBitmap;
	}
	public Bitmap getImageBitmap()
	{ return VideoImage; }
	public void setImageBitmap(Bitmap imagev)
	{ VideoImage = imagev; }
	public String getVideoPath() {
		return VideoPath;
	}
	public void setVideoPath(String videoPath) {
		VideoPath = videoPath;
	}


}
