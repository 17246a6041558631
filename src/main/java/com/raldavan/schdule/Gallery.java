/*
 * Models one gallery entry that is either a single image, given by a file path with show and check
 * flags and an optional bitmap, or a group holding a list of child entries. It is Serializable so
 * a fragment can receive it through its argument Bundle.
 */
package com.raldavan.schdule;

import android.graphics.Bitmap;

import java.io.Serializable;
import java.util.ArrayList;

public class Gallery implements Serializable {

	private static final long serialVersionUID = -7481823619087781142L;
	String FilePath = null;
	Bitmap Ib = null;
	ArrayList<Gallery> fl = null;
	boolean checkFlag = false;
	boolean isShow = false;

	public Gallery(String Filepath, boolean isShow) {
		FilePath = Filepath;
		this.isShow = isShow;

	}

	public Gallery(String Filepath, boolean checkFlag, Bitmap bitmap) {
		this.FilePath = Filepath;
		this.checkFlag = checkFlag;
		this.Ib = bitmap;
	}

	/**
	 * Group entry: only the child list is set, so FilePath stays null.
	 */
	public Gallery(ArrayList<Gallery> children) {
		this.fl = children;
	}

	public Bitmap getIb() {
		return Ib;
	}

	public void setIb(Bitmap ib) {
		this.Ib = ib;
	}

	public ArrayList<Gallery> getFl() {
		return fl;
	}

	public void setFl(ArrayList<Gallery> fl) {
		this.fl = fl;
	}

	public String getFilePath() {
		return FilePath;
	}

	public void setFilePath(String filePath) {
		FilePath = filePath;
	}

	public boolean isCheckFlag() {
		return checkFlag;
	}

	public void setCheckFlag(boolean checkFlag) {
		this.checkFlag = checkFlag;
	}

	public boolean isShow() {
		return isShow;
	}

	public void setisShow(boolean isShow) {
		this.isShow = isShow;
	}

}
