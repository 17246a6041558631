/*
 * Holds the data for one row of the comment list: the author name, comment text, creation time
 * string, the author's thumbnail as bytes or as a URL, and the Parse objects for the comment and
 * its photo. Every field starts as null and the setters store values without checks.
 * CommentListAdapter also uses an instance with all fields null as the header row at position 0.
 */
package com.raldavan.photoactivity;

import com.parse.ParseObject;

public class CommentList {

    String user = null;
    String comment = null;
    String createdAT = null;
    /**
     * Raw thumbnail bytes, kept beside userThumbnailUrl; the adapter shown here draws the avatar
     * only from the URL.
     */
    byte[] userprofileThumbData = null;
    String userThumbnailUrl = null;


    /**
     * The backing Parse records, kept so later actions on the row can reach the comment and the
     * photo it belongs to.
     */
    ParseObject CommentObject = null;
    ParseObject PhotoObj = null;

    public CommentList() {
    }

    public ParseObject getPhotoObj() {
        return PhotoObj;
    }

    public void setPhotoObj(ParseObject photoObj) {
        PhotoObj = photoObj;
    }

    public ParseObject getCommentObject() {
        return CommentObject;
    }
    public void setCommentObject(ParseObject commentObject) {
        CommentObject = commentObject;
    }
    public String getUserThumbnailUrl() {
        return userThumbnailUrl;
    }

    public void setUserThumbnailUrl(String userThumbnailUrl) {
        this.userThumbnailUrl = userThumbnailUrl;
    }
    public byte[] getUserprofileThumbData() {
        return userprofileThumbData;
    }

    public void setUserprofileThumbData(byte[] userprofileThumbData) {
        this.userprofileThumbData = userprofileThumbData;
    }

    public String getCreatedAT() {
        return createdAT;
    }

    public void setCreatedAT(String createdAT) {
        this.createdAT = createdAT;
    }

    public String getUser() {
        return user;
    }

    public void setUser(String user) {
        this.user = user;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

}
