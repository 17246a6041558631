/*
 * Holds the string keys the app uses to talk to its Parse backend: class names such as Photo,
 * Activity and AbuseReport, the column names read and written on users, photos, activities and
 * abuse reports, and the type and content labels for favorite, visit, check-in, download, survey,
 * poll and event actions. Photo.java reads its column names from here, and PARSE_PHOTO matches the
 * name in Photo's @ParseClassName annotation. Every member is static, so callers use the values
 * through the class and never need an instance.
 */
package com.raldavan.photoshare;

public class Constants {
	/**
	 * Declared as Object although they hold strings. Their capitalized values differ in case from
	 * the activity types photoLike and photoComment further down, so a String equality check
	 * between the two sets never matches.
	 */
	public static final Object PHOTOLIKE = "PhotoLike";
	public static final Object PHOTOCOMMENT = "PhotoComment";

    /**
     * Each action category comes as a pair. The TYPE value names the kind of action, and the
     * CONTENT value is a readable text for the same action. The five targets are activity, agenda,
     * exhibitor, presenter and sponsor.
     */
    public static String TYPE_PARSE_FAV_ACTIVITY = "ActivityFavorite";
    public static String TYPE_PARSE_FAV_AGENDA = "AgendaFavorite";
    public static String TYPE_PARSE_FAV_EXHIBITOR = "ExhibitorFavorite";
    public static String TYPE_PARSE_FAV_PRESENTER = "PresenterFavorite";
    public static String TYPE_PARSE_FAV_SPONSOR = "SponsorsFavorite";

    public static String CONTENT_PARSE_FAV_ACTIVITY = "Activity added to favorite";
    public static String CONTENT_PARSE_FAV_PRESENTER = "Presenter added to favorite";
    public static String CONTENT_PARSE_FAV_EXHIBITOR = "Exhibitor added to favorite";
    public static String CONTENT_PARSE_FAV_SPONSOR = "Sponsor added to favorite";
    public static String CONTENT_PARSE_FAV_AGENDA = "Agenda added to favorite";


    public static String TYPE_PARSE_VISIT_ACTIVITY = "ActivityProfile";
    public static String TYPE_PARSE_VISIT_AGENDA = "AgendaProfile";
    public static String TYPE_PARSE_VISIT_EXHIBITOR = "ExhibitorProfile";
    public static String TYPE_PARSE_VISIT_PRESENTER = "PresenterProfile";
    public static String TYPE_PARSE_VISIT_SPONSOR = "SponsorProfile";


    public static String CONTENT_PARSE_VISIT_ACTIVITY = "Session Visit";
    public static String CONTENT_PARSE_VISIT_PRESENTER = "Presenter Visit";
    public static String CONTENT_PARSE_VISIT_EXHIBITOR = "Exhibitor Visit";
    public static String CONTENT_PARSE_VISIT_SPONSOR = "Sponsor Visit";
    public static String CONTENT_PARSE_VISIT_AGENDA = "Agenda Visit";


    /**
     * For exhibitor, presenter and sponsor, the check-in type values end in Like, not CheckIn,
     * while their content labels say CheckIn. Code that matches on these types has to use the
     * values exactly as written.
     */
    public static String TYPE_PARSE_CHECKIN_ACTIVITY = "ActivityCheckIn";
    public static String TYPE_PARSE_CHECKIN_AGENDA = "AgendaCheckIn";
    public static String TYPE_PARSE_CHECKIN_EXHIBITOR = "ExhibitorLike";
    public static String TYPE_PARSE_CHECKIN_PRESENTER = "PresenterLike";
    public static String TYPE_PARSE_CHECKIN_SPONSOR = "SponsorLike";


    public static String CONTENT_PARSE_CHECKIN_ACTIVITY = "Activity CheckIn";
    public static String CONTENT_PARSE_CHECKIN_PRESENTER = "Presenter CheckIn";
    public static String CONTENT_PARSE_CHECKIN_EXHIBITOR = "Exhibitor CheckIn";
    public static String CONTENT_PARSE_CHECKIN_SPONSOR = "Sponsor CheckIn";
    public static String CONTENT_PARSE_CHECKIN_AGENDA = "Agenda CheckIn";


    /**
     * For each download kind the type and content strings are identical. The same holds below for
     * Survey, Poll, Twitt, EventCheckIn and EventDownload.
     */
    public static String TYPE_PARSE_SESSION_DOCUMENT_DOWNLOAD = "ActivityDocumentDownload";
    public static String TYPE_EXHIBITOR_DOCUMENT_DOWNLOAD = "ExhibitorDocumentDownload";
    public static String TYPE_PRESENTER_DOCUMENT_DOWNLOAD = "PresenterDocumentDownload";
    public static String TYPE_SPONSOR_DOCUMENT_DOWNLOAD = "SponsorDocumentDownload";
    public static String TYPE_EVENT_DOCUMENT_DOWNLOAD = "EventDocumentDownload";

    public static String CONTENT_PARSE_ACTIVITY_DOCUMENT_DOWNLOAD = "ActivityDocumentDownload";
    public static String CONTENT_EXHIBITOR_DOCUMENT_DOWNLOAD = "ExhibitorDocumentDownload";
    public static String CONTENT_PRESENTER_DOCUMENT_DOWNLOAD = "PresenterDocumentDownload";
    public static String CONTENT_SPONSOR_DOCUMENT_DOWNLOAD = "SponsorDocumentDownload";
    public static String CONTENT_EVENT_DOCUMENT_DOWNLOAD = "EventDocumentDownload";

    public static String TYPE_PARSE_CHECKIN_SURVEY = "Survey";
    public static String CONTENT_PARSE_CHECKIN_SURVEY = "Survey";

    public static String TYPE_PARSE_CHECKIN_POLL = "Poll";
    public static String CONTENT_PARSE_CHECKIN_POLL = "Poll";

    public static String TYPE_PARSE_CHECKIN_TWITT = "Twitt";
    public static String CONTENT_PARSE_CHECKIN_TWITT = "Twitt";

    public static String TYPE_PARSE_CHECKIN_EVENT_PROFILE = "EventCheckIn";
    public static String CONTENT_PARSE_CHECKIN_EVENT_PROFILE = "EventCheckIn";


    public static String TYPE_PARSE_DOWNLOAD_EVENT = "EventDownload";
    public static String CONTENT_PARSE__DOWNLOAD_EVENT = "EventDownload";


    /**
     * Column names on the Parse user object. clientKey and createdAt also appear as column names
     * on the photo and activity keys below.
     */
    public static String PARSE_USER_UNAME = "username";
    public static String PARSE_USER_DISPNAME = "displayName";
    public static String PARSE_USER_FNAME = "firstName";
    public static String PARSE_USER_LNAME = "lastName";
    public static String PARSE_USER_PROFPIC = "profilePicture";
    public static String PARSE_USER_PROFTHUMB = "profileThumbnail";
    public static String PARSE_USER_CLIKEY = "clientKey";
    public static String PARSE_USER_COL_CREATEDATE = "createdAt";
    public static String PARSE_USER_COL_EMAIL = "email";

    public static String PARSE_SHOW_MY_ACTIVITY = "showmyActivity";

    /**
     * The class name for photos. Photo's getters and setters read and write its columns through
     * the keys that follow.
     */
    public static String PARSE_PHOTO = "Photo";
    public static String PARSE_PHOTO_EVTKEY = "eventKey";
    public static String PARSE_PHOTO_CLIKEY = "clientKey";
    public static String PARSE_PHOTO_IMAGE = "image";
    public static String PARSE_PHOTO_THUMB = "thumbnail";
    /**
     * Photo reads and writes this column with getString and put, so it holds text, not a boolean.
     */
    public static String PARSE_PHOTO_COL_ISDEL = "isDeleted";
    public static String PARSE_PHOTO_CONTENT = "content";
    public static String PARSE_PHOTO_USER = "user";
    public static String PARSE_PHOTO_COL_CREATEDATE = "createdAt";

    /**
     * Keys grouped under the ActivityType name: an activity label, a category, points, whether to
     * display as a feed, a tracking switch and whether the entry is used for the leaderboard. The
     * tackingEnable spelling is part of the key value, so it must be kept as written.
     */
    public static String PARSE_ACTIVITY_FEEDS_TYPE = "ActivityType";
    public static String PARSE_ACTIVITY_FEEDS_ACTIVITY_LABEL = "activityLabel";
    public static String PARSE_ACTIVITY_FEEDS_CATEGORY = "category";
    public static String PARSE_ACTIVITY_FEEDS_DISPALY_AS_FEEDS = "displayAsFeed";
    public static String PARSE_ACTIVITY_FEEDS_EVENTKEY = "eventKey";
    public static String PARSE_ACTIVITY_FEEDS_POINTS = "points";
    public static String PARSE_ACTIVITY_FEEDS_TACKING_ENABLE = "tackingEnable";
    public static String PARSE_ACTIVITY_FEEDS_USED_FOR_LEADER_BOARD = "useForLeaderBoard";


	/**
	 * The Activity class and its columns. Its type column takes values such as the follow, upload,
	 * like and comment strings below.
	 */
	public static String PARSE_ACTIVITY= "Activity";
	public static String PARSE_ACTIVITY_FMUSER= "fromUser";
	public static String PARSE_ACTIVITY_TOUSER= "toUser";
	public static String PARSE_ACTIVITY_CONTENT= "content";
    public static String PARSE_ACTIVITY_COL_TYPE= "type";


    public static String PARSE_ACTIVITY_TYPE_FOLLOW= "userFollow";

    public static String PARSE_ACTIVITY_TYPE_UPLOAD= "photoUpload";
    public static String PARSE_ACTIVITY_TYPE_LIKE= "photoLike";
    public static String PARSE_ACTIVITY_TYPE_COMMENT= "photoComment";
	public static String PARSE_ACTIVITY_COL_PHOTO= "photo";

    public static String PARSE_ACTIVITY_EVTKEY = "eventKey";
    public static String PARSE_ACTIVITY_CLIKEY = "clientKey";
    public static String PARSE_ACTIVITY_COL_ISDEL = "isDeleted";
    public static String PARSE_ACTIVITY_COL_CREATEDATE = "createdAt";

    public static String PARSE_PROFILE_KEY= "referenceKey";
    public static String PARSE_ACTIVITY_COL_ACTIVITY_IMAGE= "ActivityImage";


    public static String PARSE_ACTIVITY_COL_DEVICE= "Device";

    /**
     * Class name and column keys for abuse reports. A report has both a photo column and an
     * activity column, next to the reporting fromUser, a reason, a status and adminNotes.
     */
    public static String PARSE_ABUSE_REPORT_TABLENAME = "AbuseReport";
    public static String PARSE_ABUSE_REPORT_PHOTO = "photo";
    public static String PARSE_ABUSE_REPORT_ACTIVITY = "activity";
    public static String PARSE_ABUSE_REPORT_FMUSER = "fromUser";
    public static String PARSE_ABUSE_REPORT_REASON = "reason";
    public static String PARSE_ABUSE_REPORT_ISDEL = "isDeleted";
    public static String PARSE_ABUSE_REPORT_STATUS = "status";
    public static String PARSE_ABUSE_REPORT_ADMIN_NOTES = "adminNotes";
}
