/*
 * Defines the table and column names and the CREATE statements for a local SQLite database named
 * EventDb, and runs queries against some of those tables: activity and agenda favourites,
 * message-centre opt-in rows, turn-out-now flags and chat messages. SQLiteOpenHelper calls
 * onCreate to build the schema, and calls onUpgrade when the stored version is below VERSION;
 * onUpgrade drops the tables and rebuilds them. The query methods come in two kinds. The first six
 * each open their own connection through EventDataBaseConnect and close it before returning. The
 * methods from insert_turnOutNow on take an SQLiteDatabase from the caller and leave opening and
 * closing to that caller. Messages are written by insert_message and read back as OneComment
 * threads per sender, or as one MessageListPojo per sender holding that sender's latest message.
 */
package com.raldavan.meetingcaddiedatabase;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.raldavan.messagecenter.MessageListPojo;
import com.raldavan.messagecenter.OneComment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * Holds column names as public constants so other code can build ContentValues and queries against
 * the same names. No CREATE statement here declares a primary key or unique constraint, so each
 * insert adds a row even when an identical row already exists.
 */
public class MeetingCaddieSQLiteHelper extends SQLiteOpenHelper {

	/**
	 * Schema version handed to SQLiteOpenHelper. Raising it makes an existing database at a lower
	 * version go through onUpgrade, which drops and recreates the tables and loses their rows.
	 */
	private static final int VERSION=2;
	public static final String EVENT_DATABASE_NAME="EventDb";
	public static final String EVENT_TABLE_NAME="Event";

	/**
	 * Attendees is the table name and Attendee_Setting and Attendee_DateTime are names of two more
	 * tables. The other constants in this group are columns of those tables; Event_Key appears in
	 * Attendee_Setting and Attendee_DateTime.
	 */
	public static final String Table_Attendees="Attendees";
	public static final String DetailInfoLabel="DetailInfoLabel";
	public static final String ListPageHeading="ListPageHeading";
	public static final String ProfilePageHeading="ProfilePageHeading";
	public static final String NotesLabel="NotesLabel";
	public static final String Attendee_Setting="Attendee_Setting";
	public static final String Attendee_DateTime="Attendee_DateTime";
	public static final String Event_Key="Event_Key";

	/**
	 * Columns of the Attendees table, used in the same order by CREATE_ATTENDEE_TABLE. Every one
	 * of them is created as text, so amounts, flags and dates are stored as strings.
	 */
	public static final String  AddressLine3="AddressLine3";
	public static final String  ClientKEY="ClientKEY";
	public static final String  DisplayInAttendeeList="DisplayInAttendeeList";
	public static final String  DisplayInMessageCenter="DisplayInMessageCenter";
	public static final String  ERE_AddressLine1="ERE_AddressLine1";
	public static final String  ERE_Addressline2="ERE_Addressline2";
	public static final String   ERE_Amount="ERE_Amount";
	public static final String  ERE_BadgeName="ERE_BadgeName";
	public static final String   ERE_Balance="ERE_Balance";
	public static final String  ERE_City="ERE_City";
	public static final String  ERE_ClientEventKEY="ERE_ClientEventKEY";
	public static final String  ERE_CompanyName="ERE_CompanyName";
	public static final String  ERE_Country="ERE_Country";
	public static final String  ERE_Description="ERE_Description";
	public static final String  ERE_DetailInfo="ERE_DetailInfo";
	public static final String   ERE_Email="ERE_Email";
	public static final String  ERE_EventRegistrationKey="ERE_EventRegistrationKey";
	public static final String  ERE_FirstName="ERE_FirstName";
	public static final String  ERE_Image="ERE_Image";
	public static final String  ERE_LastName="ERE_LastName";
	public static final String  ERE_MiddleName="ERE_MiddleName";
	public static final String   ERE_Notes="ERE_Notes";
	public static final String  ERE_Paid="ERE_Paid";
	public static final String  ERE_Phone="ERE_Phone";
	public static final String  ERE_Prefix="ERE_Prefix";
	public static final String   ERE_ProfileImage="ERE_ProfileImage";
	public static final String  ERE_Province="ERE_Province";
	public static final String  ERE_RegistrationType="ERE_RegistrationType";
	public static final String  ERE_State="ERE_State";
	public static final String  ERE_Suffix="ERE_Suffix";
	public static final String  ERE_Summary="ERE_Summary";
	public static final String  ERE_Title="ERE_Title";
	public static final String  EndDateTime="EndDateTime";
	public static final String  FacebookPageURL="FacebookPageURL";
	public static final String  Fax="Fax";
	public static final String  GooglePlusPageURL="GooglePlusPageURL";
	public static final String  Keywords="Keywords";
	public static final String  LinkedInPageURL="LinkedInPageURL";
	public static final String  NickName="NickName";
	public static final String  PostalCode="PostalCode";
	public static final String  RegistrationDate="RegistrationDate";
	public static final String  ShareDisplayAddress="ShareDisplayAddress";
	public static final String  ShareDisplayEmail="ShareDisplayEmail";
	public static final String ShareDisplayEmployerInfo="ShareDisplayEmployerInfo";
	public static final String ShareDisplayPhone="ShareDisplayPhone";
	public static final String StartDateTime="StartDateTime";
	public static final String TwitterPageURL="TwitterPageURL";
	public static final String  UserProfileID="UserProfileID";
	public static final String  UserProfileKEY="UserProfileKEY";
	public static final String DisplayListDefaultImage="DisplayListDefaultImage";
	public static final String DisplayListImage="DisplayListImage";
	public static final String DisplayProfileDefaultImage="DisplayProfileDefaultImage";
	public static final String DisplayProfileImage="DisplayProfileImage";
	public static final String DescriptionLabel="DescriptionLabel";
	public static final String SummaryLabel="SummaryLabel";




	/**
	 * Columns of the Event table created by CREATE_TABLE.
	 */
	public static final String  CEV_LongName="CEV_LongName";
	public static final String  CEV_ShortName="CEV_ShortName";
	public static final String  CEV_Logo="CEV_Logo";
	public static final String  CEV_Image="CEV_Image";
	public static final String  CEV_Icon="CEV_Icon";
	public static final String  CEV_ClientKEY="CEV_ClientKEY";
	public static final String  CEV_Code="CEV_Code";
	public static final String  CEV_EventTypeKEY="CEV_EventTypeKEY";
	public static final String  CEV_StartDate="CEV_StartDate";
	public static final String  CEV_Enddate="CEV_Enddate";
	public static final String  CEV_RequireLoginFlag="CEV_RequireLoginFlag";
	public static final String  CEV_ClientEventKEY="CEV_ClientEventKEY";
	public static final String  DateInfo="DateInfo";
	public static final String  ELO_City="ELO_City";
	public static final String  ELO_Country="ELO_Country";
	public static final String  ELO_State="ELO_State";
	public static final String  ServerDateTime="ServerDateTime";
	public static final String  UpdatedDateTime="UpdatedDateTime";
	public static final String  EVT_ISADDEDCAL ="is_added_toCal";
	public static final String IS_OPT_IN="is_opt_in";


	/**
	 * Presenter_Favorite table and its columns. Event_Key, ContactId, ImageFlag and
	 * Default_ImageFlag are string values that several tables share, so they name a column of the
	 * same name in each table that declares it.
	 */
	public static final String PRESENTER_FAVOURITE_TABLE="Presenter_Favorite";
	public static final String PRESENTER_FAVOURITE_PRESENTER_NAME="Presenter_Name";
	public static final String PRESENTER_FAVOURITE_TITLE="Presenter_Title";
	public static final String PRESENTER_FAVOURITE_EMPLOYER="Presenter_Employer";
	public static final String PRESENTER_FAVOURITE_PRESENTER_KEY="Presenter_Key";
	public static final String PRESENTER_FAVOURITE_EVENT_KEY="Event_Key";
	public static final String PRESENTER_FAVOURITE_EMAIL="Presenter_Email";
	public static final String PRESENTER_FAVOURITE_PHONE="Presenter_Phone";
	public static final String PRESENTER_FAVOURITE_CONTACTID="ContactId";
	public static final String PRESENTER_IMAGE_FLAG="ImageFlag";
	public static final String PRESENTER_IMAGE_DEFAULTFLAG="Default_ImageFlag";
	public static final String PRESENTER_FAVOURITE_IMAGEPATH="Presenter_ImagePath";


	/**
	 * Activity_Favorite table and its columns; CREATE_ACTIVITY_FAVOURITE_TABLE declares fourteen
	 * of the column constants listed here. Queries here filter on the key, event key and the
	 * deleted flag.
	 */
	public static final String ACTIVITY_FAVOURITE_TABLE="Activity_Favorite";
	public static final String ACTIVITY_FAVOURITE_NAME="Activity_Name";
	public static final String ACTIVITY_FAVOURITE_DATE="Activity_Date";
	public static final String ACTIVITY_FAVOURITE_START_TIME="Activity_Stime";
	public static final String ACTIVITY_FAVOURITE_END_TIME="Activity_Etime";
	public static final String ACTIVITY_FAVOURITE_KEY="Activity_Key";
	public static final String ACTIVITY_FAVOURITE_LOCATION="Location";
	public static final String ACTIVITY_FAVOURITE_CAL_ID="Cal_Id";
	public static final String ACTIVITY_FAVOURITE_EVENT_ID="Activity_EventId";
	public static final String ACTIVITY_FAVOURITE_EVENT_KEY="Event_Key";
	public static final String ACTIVITY_FAVOURITE_PRESENTER="A_PresenterName";
	public static final String ACTIVITY_FAVOURITE_IMAGEPATH="Activity_imagepath";
	public static final String ACTIVITY_FAVOURITE_FLAG="ImageFlag";
	public static final String ACTIVITY_FAVOURITE_DEFAULTFLAG="Default_ImageFlag";
	public static final String ACTIVITY_FAVOURITE_IS_DELETED_FLAG="Activity_Is_Deleted_";
	public static final String ACTIVITY_FAVOURITE_SYNC_FLAG="Activity_Sync_Flag";
	public static final String ACTIVITY_FAVOURITE_TYPE="Favorited_Type";
	public static final String ACTIVITY_FAVOURITE_EACOMPANY="EA_Company";
	public static final String ACTIVITY_FAVOURITE_EAEMAIL="EA_Email";
	public static final String ACTIVITY_FAVOURITE_EAFNAME="EA_Fname";
	public static final String ACTIVITY_FAVOURITE_EALNAME="EA_Lname";
	public static final String ACTIVITY_FAVOURITE_EAPHONE="EA_Phone";
	public static final String ACTIVITY_FAVOURITE_EATITLE="EA_Title";

	/**
	 * Exbitors_Favorite table and its columns; the spelling of the table and column strings is
	 * what the database holds, so queries must use these constants as written.
	 */
	public static final String EXHIBITOR_FAVOURITE_TABLE="Exbitors_Favorite";
	public static final String EXHIBITOR_FAVOURITE_EXHIBITOR_NAME="Exbitors_Name";
	public static final String EXHIBITOR_FAVOURITE_EXHIBITOR_DESCRIPTION="Exbitors_Description";
	public static final String EXHIBITOR_FAVOURITE_PRODUCTS="Exbitors_products";
	public static final String EXHIBITOR_FAVOURITE_CATAGORY="Exbitors_catagory";
	public static final String EXHIBITOR_FAVOURITE_IMAGEPATH="Exbitors_ImagePath";
	public static final String EXHIBITOR_FAVOURITE_EXHIBITOR_KEY="Exbitors_Key";
	public static final String EXHIBITOR_FAVOURITE_EMAIL="Exbitors_Email";
	public static final String EXHIBITOR_FAVOURITE_PHONE="Exbitors_Phone";
	public static final String EXHIBITOR_FAVOURITE_CONTACTID="ContactId";
	public static final String EXHIBITOR_IMAGE_FLAG="ImageFlag";
	public static final String EXHIBITOR_IMAGE_DEFAULTFLAG="Default_ImageFlag";
	public static final String EXHIBITOR_FAVOURITE_EVENT_KEY="Event_Key";
	public static final String EXHIBITOR_EXB_BOOTH="Booth";
	public static final String EXHIBITOR_FAVOURITE_TYPEName="Exhibitor_type";



	/**
	 * These hold the same strings as the matching ACTIVITY_FAVOURITE_ constants (Activity_Key,
	 * Activity_Name and so on), so a query built with either set names the same columns.
	 */
	public static final String A_KEY="Activity_Key";
	public static final String A_NAME="Activity_Name";
	public static final String A_DATE="Activity_Date";
	public static final String A_START_TIME="Activity_Stime";
	public static final String A_END_TIME="Activity_Etime";
	public static final String CAL_ID="Cal_Id";
	public static final String A_EventId="Activity_EventId";

	public static final String A_LOCATION="Location";

	/**
	 * Attendees_Contact table columns. The CREATE statement uses the key, name, title, employer,
	 * event key, email, phone and contact id columns.
	 */
	public static final String ATTENDEES__KEY="Attendee_Key";
	public static final String ATTENDEES_NAME="Attendee_Name";
	public static final String ATTENDEES_TITLE="Attendee_Title";
	public static final String ATTENDEES_EMPLOYER="Attendee_Employer";
	public static final String ATTENDEES_EVENT_KEY="Event_Key";
	public static final String ATTENDEES_EMAIL="Attendee_Email";
	public static final String ATTENDEES_PHONE="Attendee_Phone";
	public static final String ATTENDEES_CONTACTID="ContactId";
	public static final String ATTENDEES_IMAGE_FLAG="ImageFlag";
	public static final String ATTENDEES_IMAGE_DEFAULTFLAG="Default_ImageFlag";
	public static final String ATTENDEES_IMAGE_PATH="ImagePath";
	public static final String ATTENDEES_SETTING_EVENT_KEY="Event_Key";
	public static final String ATTENDEES_ISFAVORITED ="is_Favorited";

	public static final String Date_Time="DateTime";

	/**
	 * Lowercase event_key is the key column of the turn_out_now table, distinct from the Event_Key
	 * string used by the other tables.
	 */
	public static final String DOWNLOADED_EVENT_KEY="event_key";



	public static final String SPONSERS_FAVOURITE_TABLE="Sponsers_Favorite";
	public static final String SPONSERS_FAVOURITE_SPONSERS_KEY="Sponsers_Key";
	public static final String SPONSERS_FAVOURITE_SMALL_LOGO="Sponsers_SmallLogo";
	public static final String SPONSERS_FAVOURITE_WEBSITE="Sponsers_Website";
	public static final String SPONSERS_FAVOURITE_EVENT_KEY="Event_Key";
	public static final String SPONSERS_FAVOURITE_TYPENAME="Sponsers_TypeName";
	public static final String SPONSERS_FAVOURITE_PHONE="Sponsers_Phone";
	public static final String SPONSERS_FAVOURITE_CONTACTID="ContactId";
	public static final String SPONSERS_FAVOURITE_REFERENCE="Sponsers_Ref";
	public static final String SPONSERS_IMAGE_FLAG="ImageFlag";
	public static final String SPONSERS_IMAGE_DEFAULTFLAG="Default_ImageFlag";

	public static final String AGENDA_FAVOURITE_TABLE="Agenda_Favorite";
	public static final String AGENDA_FAVOURITE_KEY="Agenda_Key";
	public static final String AGENDA_FAVOURITE_NAME="Agenda_Name";
	public static final String AGENDA_FAVOURITE_TIME_START="Agenda_Time_Start";
	public static final String AGENDA_FAVOURITE_TIME_END="Agenda_Time_End";
	public static final String AGENDA_FAVOURITE_CAL_ID="Cal_Id";
	public static final String AGENDA_FAVOURITE_DATE="Agenda_Date";
	public static final String AGENDA_FAVOURITE_EVENT_ID="Agenda_EventId";

	public static final String AGENDA_FAVOURITE_EVENT_KEY="Event_Key";
	public static final String	AGENDA_FAVOURITE_IS_DELETED_FLAG="Agenda_Is_Deleted_";
	public static final String AGENDA_FAVOURITE_SYNC_FLAG="Agenda_Sync_Flag";

	/**
	 * User_Visited table, created by CREATE_BOOKAMRK, with an event key, a type and a key per row.
	 */
	public static final String USER_VISIT="User_Visited";
	public static final String VISITED_TYPE="Type";
	public static final String VISITED_KEY="Key";
	public static final String EVENT_KEY="Event_Key";


	/**
	 * Beacon table columns; UUID, Major and Minor are all stored as text.
	 */
	public static final String BEACON_TABLE="Beacon";
	public static final String BEACON_UUID ="UUID";
	public static final String BEACON_MAJOR  ="Major";
	public static final String BEACON_MINOR  ="Minor";
	public static final String BEACON_LAST_VIEW  ="Last_View";


	public static final String EVENT_ACTIVITY_TABLE="Activity_Event";



	public static final String ATTENDEES_CONTACT_TABLE="Attendees_Contact";
	/**
	 * message_center_status_table holds one opt-in status per event key and logged-in user key
	 * pair, written by insert_message_center_status and read by get_message_center_status.
	 */
	public static final String MESSAGE_CENTER_STATUS_TABLE="message_center_status_table";
	public static final String MESSAGE_CENTER_EVENT_KEY="message_center_event_key";
	public static final String MESSAGE_CENTER_LOG_IN_USER_KEY="message_center_log_in_user_key";
	public static final String MESSAGE_CENTER_OPTIN_STATUS="message_center_optin_status";


	/**
	 * Columns of the message table. message_type set to 1 marks a message as incoming in
	 * getAllMessageOfAttendee and selects the messages that getMaxDateTime scans. message_new is
	 * the unread flag that setAsReadMsg clears to 0.
	 */
	public static final String MESSAGE_TABLE="message";
	public static final String MESSAGE_ID="message_id";
	public static final String MESSAGE_TEXT="message_text";
	public static final String MESSAGE_SENDER_ID="message_sender";
	public static final String MESSAGE_DATE_TIME="message_date_time";
	public static final String MESSAGE_TYPE="message_type";
	public static final String MESSAGE_NEW="message_new";
	public static final String MESSAGE_EVENT_KEY="message_event_key";

	/**
	 * Columns of the profile_scan table, all prefixed ps_ and declared as text by
	 * CREATE_PROFILE_SCAN_TABLE.
	 */
	public static final String psUSER_PROFILE_ID="ps_user_profile_id";
	public static final String psUSER_PROFILE_KEY="ps_user_profile_key";
	public static final String psUSER_EVENT_REG_KEY="ps_user_event_reg_key"; // ERE
	public static final String ps_EVENT_KEY="ps_event_key";
	public static final String psFIRST_NAME="ps_first_name";
	public static final String psLAST_NAME="ps_last_name";
	public static final String psTITLE="ps_title";
	public static final String psEMAIL="ps_email";
	public static final String psPHONE="ps_phone";
	public static final String psEMPLOYER="ps_employer";
	public static final String psDATE_TIME="ps_date_time";
	public static final String psIS_DELETED="ps_is_deleted";
	public static final String ps_User_Address = "ps_address";
	public static final String PROFILE_SCAN_TABLE="profile_scan";

	/**
	 * turn_out_now table with one integer status per downloaded event key.
	 */
	public static final String TURN_OUT_NOW_TABLE="turn_out_now";
	public static final String TURN_OUT_NOW_STATUS="turn_out_now_status";


	/**
	 * Column order here sets the column positions for SELECT * on Activity_Favorite; every column
	 * is text, including the deleted flag that queries compare with the string '0'.
	 */
	private static final String CREATE_ACTIVITY_FAVOURITE_TABLE="create table "+ ACTIVITY_FAVOURITE_TABLE+"("
			+ ACTIVITY_FAVOURITE_LOCATION +" text,"
			+ ACTIVITY_FAVOURITE_NAME  + " text,"
			+ ACTIVITY_FAVOURITE_KEY  + " text,"
			+ ACTIVITY_FAVOURITE_DATE  + " text,"
			+ ACTIVITY_FAVOURITE_START_TIME  + " text,"
			+ ACTIVITY_FAVOURITE_CAL_ID  + " text,"
			+ ACTIVITY_FAVOURITE_EVENT_ID  + " text,"
			+ ACTIVITY_FAVOURITE_EVENT_KEY  + " text,"
			+ ACTIVITY_FAVOURITE_PRESENTER  + " text,"
			+ ACTIVITY_FAVOURITE_IMAGEPATH  + " text,"
			+ ACTIVITY_FAVOURITE_FLAG  + " text,"
			+ ACTIVITY_FAVOURITE_DEFAULTFLAG  + " text,"
			+ ACTIVITY_FAVOURITE_END_TIME  + " text,"
			+ ACTIVITY_FAVOURITE_IS_DELETED_FLAG  + " text"
			+ ")";

	private static final String CREATE_EXHIBITOR_FAVOURITE_TABLE="create table "+ EXHIBITOR_FAVOURITE_TABLE+"("
			+ EXHIBITOR_FAVOURITE_EXHIBITOR_NAME +" text ,"
			+ EXHIBITOR_FAVOURITE_EXHIBITOR_DESCRIPTION  + " text ,"
			+ EXHIBITOR_FAVOURITE_PRODUCTS  + " text ,"
			+ EXHIBITOR_FAVOURITE_CATAGORY  + " text ,"
			+ EXHIBITOR_FAVOURITE_IMAGEPATH  + " text ,"
			+ EXHIBITOR_FAVOURITE_EXHIBITOR_KEY  + " text ,"
			+ EXHIBITOR_FAVOURITE_EMAIL  + " text ,"
			+ EXHIBITOR_FAVOURITE_PHONE  + " text ,"
			+ EXHIBITOR_FAVOURITE_CONTACTID  + " text ,"
			+ EXHIBITOR_IMAGE_FLAG  + " text ,"
			+ EXHIBITOR_IMAGE_DEFAULTFLAG  + " text ,"
			+ EXHIBITOR_EXB_BOOTH  + " text ,"
			+ EXHIBITOR_FAVOURITE_EVENT_KEY  + " text "
			+ ")";

	private static final String CREATE_SPONSERS_FAVOURITE_TABLE="create table "+ SPONSERS_FAVOURITE_TABLE+"("
			+ SPONSERS_FAVOURITE_SPONSERS_KEY +" text ,"
			+ SPONSERS_FAVOURITE_SMALL_LOGO  + " text ,"
			+ SPONSERS_FAVOURITE_WEBSITE  + " text ,"
			+ SPONSERS_FAVOURITE_EVENT_KEY  + " text ,"
			+ SPONSERS_FAVOURITE_TYPENAME  + " text ,"
			+ SPONSERS_FAVOURITE_PHONE  + " text ,"
			+ SPONSERS_FAVOURITE_CONTACTID  + " text ,"
			+ SPONSERS_IMAGE_DEFAULTFLAG  + " text ,"
			+ SPONSERS_IMAGE_FLAG  + " text ,"
			+ SPONSERS_FAVOURITE_REFERENCE  + " text "
			+ ")";


	private static final String CREATE_PRESENTER_FAVOURITE_TABLE="create table "+ PRESENTER_FAVOURITE_TABLE+"("
			+ PRESENTER_FAVOURITE_PRESENTER_NAME +" text ,"
			+ PRESENTER_FAVOURITE_TITLE  + " text ,"
			+ PRESENTER_FAVOURITE_EMPLOYER  + " text ,"
			+ PRESENTER_FAVOURITE_PRESENTER_KEY  + " text ,"
			+ PRESENTER_FAVOURITE_EVENT_KEY  + " text ,"
			+ PRESENTER_FAVOURITE_EMAIL  + " text ,"
			+ PRESENTER_FAVOURITE_PHONE  + " text ,"
			+ PRESENTER_FAVOURITE_CONTACTID  + " text ,"
			+ PRESENTER_IMAGE_FLAG  + " text ,"
			+ PRESENTER_IMAGE_DEFAULTFLAG  + " text ,"
			+ PRESENTER_FAVOURITE_IMAGEPATH  + " text"
			+ ")";


	private static final String CREATE_AGENDA_FAVOURITE_TABLE="create table "+ AGENDA_FAVOURITE_TABLE+"("
			+ AGENDA_FAVOURITE_KEY +" text,"
			+ AGENDA_FAVOURITE_NAME  + " text,"
			+ AGENDA_FAVOURITE_CAL_ID  + " text,"
			+ AGENDA_FAVOURITE_EVENT_ID  + " text,"
			+ AGENDA_FAVOURITE_TIME_START  + " text,"
			+ AGENDA_FAVOURITE_TIME_END  + " text,"
			+ AGENDA_FAVOURITE_DATE  + " text,"
			+ AGENDA_FAVOURITE_IS_DELETED_FLAG  + " text,"
			+ AGENDA_FAVOURITE_EVENT_KEY  + " text"
			+ ")";

	/**
	 * Event table: the client event key, names, images, dates, location and the server and updated
	 * timestamps, all as text.
	 */
	private static final String CREATE_TABLE="create table "+EVENT_TABLE_NAME+"("
			+ CEV_ClientEventKEY +" text,"
			+ CEV_ClientKEY  + " text,"
			+ CEV_Code  + " text,"
			+ CEV_Enddate  + " text,"
			+ CEV_EventTypeKEY  + " text,"
			+ CEV_Icon  + " text,"
			+ CEV_Image  + " text,"
			+ CEV_Logo  + " text,"
			+ CEV_LongName  + " text,"
			+ CEV_ShortName  + " text,"
			+ CEV_StartDate  + " text,"
			+ DateInfo +  " text,"
			+ ELO_City +  " text,"
			+ ELO_Country +  " text,"
			+ ELO_State +  " text,"
			+ ServerDateTime + " text,"
			+ UpdatedDateTime   + " text"
			+ ")";

	private static final String CREATE_BEACON_TABLE="create table "+ BEACON_TABLE+"("
			+ BEACON_UUID +" text,"
			+ BEACON_MAJOR   +" text,"
			+ BEACON_MINOR  +" text,"
			+ BEACON_LAST_VIEW  +" text"
			+")";

	/**
	 * Creates the User_Visited table; the constant name is used as it stands by onCreate.
	 */
	private static final String CREATE_BOOKAMRK="create table "+ USER_VISIT+"("
			+ EVENT_KEY  +" text ,"
			+ VISITED_TYPE  +" text ,"
			+ VISITED_KEY  +" text )";

	private static final String CREATE_ATTENDEES_TABLE="create table "+ATTENDEES_CONTACT_TABLE+"("
			+ ATTENDEES__KEY +" text,"
			+ ATTENDEES_NAME  + " text,"
			+ ATTENDEES_TITLE  + " text,"
			+ ATTENDEES_EMPLOYER  + " text,"
			+ ATTENDEES_EVENT_KEY  + " text,"
			+ ATTENDEES_EMAIL  + " text,"
			+ ATTENDEES_PHONE  + " text,"
			+ ATTENDEES_CONTACTID  + " text)";


	/**
	 * Opt-in status is the only integer column here. get_message_center_status reads it with
	 * getInt and returns 0 when there is no row.
	 */
	private static final String CREATE_MESSAGE_CENTER_STATUS_TABLE="create table "+ MESSAGE_CENTER_STATUS_TABLE+"("
			+ MESSAGE_CENTER_EVENT_KEY +" text, "
			+ MESSAGE_CENTER_LOG_IN_USER_KEY  + " text, "
			+ MESSAGE_CENTER_OPTIN_STATUS  + " integer)";


	/**
	 * Column positions matter here: getTurnOutNowStatus runs SELECT * and reads index 1, which is
	 * turn_out_now_status because it is declared second after event_key.
	 */
	private static final String CREATE_TURN_OUT_NOW_TABLE="create table "+ TURN_OUT_NOW_TABLE+"("
			+ DOWNLOADED_EVENT_KEY +" text,"
			+ TURN_OUT_NOW_STATUS  + " integer)";


	/**
	 * message_date_time is text, so SQL MAX and comparisons on it are string comparisons.
	 * message_type and message_new are integers, which getAllMessageOfAttendee and getAllMessage
	 * read with getInt.
	 */
	private static final String CREATE_TABLE_MESSAGE="create table "+ MESSAGE_TABLE+"("
			+ MESSAGE_ID +" text,  "
			+ MESSAGE_TEXT  + " text, "
			+ MESSAGE_SENDER_ID  + " text, "
			+ MESSAGE_DATE_TIME  + " text, "
			+ MESSAGE_TYPE  + " integer, "
			+ MESSAGE_NEW  + " integer, "
			+ MESSAGE_EVENT_KEY  + " text)";


	/**
	 * Per-event attendee display settings: labels, headings and image display flags, all text,
	 * keyed by Event_Key.
	 */
	private static final String CREATE_ATT_SETTING_TABLE="create table "+ Attendee_Setting+"("
			+ DescriptionLabel +" text,"
			+ DetailInfoLabel  + " text,"
			+ DisplayListDefaultImage  + " text,"
			+ DisplayListImage  + " text,"
			+ DisplayProfileDefaultImage  + " text,"
			+ DisplayProfileImage  + " text,"
			+ ListPageHeading  + " text,"
			+ NotesLabel  + " text,"
			+ ProfilePageHeading  + " text,"
			+ SummaryLabel  + " text,"
			+ Event_Key  + " text)";



	/**
	 * Stores one DateTime text value per Event_Key row.
	 */
	private static final String CREATE_ATT_DATE_TIME="create table "+ Attendee_DateTime+"("
			+ Event_Key +" text,"
			+ Date_Time  + " text"
			+ ")";

	/**
	 * Full attendee registration record with about fifty text columns mirroring the constants
	 * above; the column list must stay aligned with those constants, since callers address columns
	 * by name.
	 */
	private static final String CREATE_ATTENDEE_TABLE = "create table "+ Table_Attendees+"("
			+ AddressLine3 +" text,"
			+ ClientKEY  + " text,"
			+ DisplayInAttendeeList  + " text,"
			+ DisplayInMessageCenter  + " text,"
			+ ERE_AddressLine1  + " text,"
			+ ERE_Addressline2  + " text,"
			+ ERE_Amount  + " text,"
			+ ERE_BadgeName  + " text,"
			+ ERE_Balance  + " text,"
			+ ERE_City  + " text, "
			+ ERE_ClientEventKEY  + " text, "
			+ ERE_CompanyName  + " text,"
			+ ERE_Country  + " text,"
			+ ERE_Description  + " text,"
			+ ERE_DetailInfo  + " text,"
			+ ERE_Email  + " text,"
			+ ERE_EventRegistrationKey  + " text,"
			+ ERE_FirstName  + " text,"
			+ ERE_Image  + " text,"
			+ ERE_LastName  + " text,"
			+ ERE_MiddleName  + " text,"
			+ ERE_Notes  + " text,"
			+ ERE_Paid  + " text,"
			+ ERE_Phone  + " text,"
			+ ERE_Prefix  + " text,"
			+ ERE_ProfileImage  + " text,"
			+ ERE_Province  + " text,"
			+ ERE_RegistrationType  + " text,"
			+ ERE_State  + " text,"
			+ ERE_Suffix  + " text,"
			+ ERE_Summary  + " text,"
			+ ERE_Title  + " text,"
			+ EndDateTime  + " text,"
			+ FacebookPageURL  + " text,"
			+ Fax  + " text,"
			+ GooglePlusPageURL  + " text,"
			+ Keywords  + " text,"
			+ LinkedInPageURL  + " text,"
			+ NickName  + " text,"
			+ PostalCode  + " text,"
			+ RegistrationDate  + " text,"
			+ ShareDisplayAddress  + " text,"
			+ ShareDisplayEmail  + " text,"
			+ ShareDisplayEmployerInfo + " text, "
			+ ShareDisplayPhone  + " text,"
			+ StartDateTime  + " text,"
			+ TwitterPageURL  + " text,"
			+ UserProfileID  + " text,"
			+ UserProfileKEY  + " text"
			+ ") ";



	/**
	 * Profile scan table definition, public, with thirteen text columns including a soft-delete
	 * flag psIS_DELETED.
	 */
	public static final String CREATE_PROFILE_SCAN_TABLE="create table "+PROFILE_SCAN_TABLE+"("
			+ psUSER_PROFILE_ID +" text,"
			+ psUSER_PROFILE_KEY  + " text,"
			+ psUSER_EVENT_REG_KEY  + " text," // ERE
			+ ps_EVENT_KEY + " text,"
			+ psFIRST_NAME + " text,"
			+ psLAST_NAME  + " text,"
			+ psTITLE + " text,"
			+ psEMAIL  + " text,"
			+ psPHONE  + " text,"
			+ psEMPLOYER  + " text,"
			+ psDATE_TIME  + " text,"
			+ psIS_DELETED + " text,"
			+ ps_User_Address + " text"
			+ ")";


	/**
	 * Opens EventDb at VERSION with the default cursor factory (null). SQLiteOpenHelper calls
	 * onCreate or onUpgrade lazily, the first time a database is requested, not here.
	 */
	public MeetingCaddieSQLiteHelper(Context context) {
		super(context, EVENT_DATABASE_NAME , null, VERSION);
	}
	/**
	 * Builds the schema of a fresh database by running fifteen CREATE statements. A failing
	 * statement throws and aborts creation, so a column-name typo in any CREATE string stops the
	 * database from opening.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL(CREATE_TABLE);
		db.execSQL(CREATE_PRESENTER_FAVOURITE_TABLE);
		db.execSQL(CREATE_ACTIVITY_FAVOURITE_TABLE);
		db.execSQL(CREATE_SPONSERS_FAVOURITE_TABLE);
		db.execSQL(CREATE_EXHIBITOR_FAVOURITE_TABLE);
		db.execSQL(CREATE_AGENDA_FAVOURITE_TABLE);
		db.execSQL(CREATE_BOOKAMRK);
		db.execSQL(CREATE_BEACON_TABLE);
		db.execSQL(CREATE_ATTENDEES_TABLE);
		db.execSQL(CREATE_TABLE_MESSAGE);
		db.execSQL(CREATE_TURN_OUT_NOW_TABLE);
		db.execSQL(CREATE_MESSAGE_CENTER_STATUS_TABLE);
		db.execSQL(CREATE_ATTENDEE_TABLE);
		db.execSQL(CREATE_ATT_SETTING_TABLE);
		db.execSQL(CREATE_ATT_DATE_TIME);
		// Logs a fixed marker line so creation can be seen in logcat.
		Log.i("database", "******************************************");
	}

	/**
	 * Ignores oldVersion and newVersion: every listed table is dropped with IF EXISTS, so names
	 * that were never created do not fail. onCreate then rebuilds the schema, so all stored
	 * favourites, messages and settings are lost on any version change.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion )
	{
		db.execSQL("drop table if exists "+ EVENT_TABLE_NAME);
		db.execSQL("drop table if exists "+ EVENT_ACTIVITY_TABLE);
		db.execSQL("drop table if exists "+ PRESENTER_FAVOURITE_TABLE);
		db.execSQL("drop table if exists "+ ACTIVITY_FAVOURITE_TABLE);
		db.execSQL("drop table if exists "+ SPONSERS_FAVOURITE_TABLE);
		db.execSQL("drop table if exists "+ EXHIBITOR_FAVOURITE_TABLE);
		db.execSQL("drop table if exists "+ AGENDA_FAVOURITE_TABLE);
		db.execSQL("drop table if exists "+ USER_VISIT);
		db.execSQL("drop table if exists  "+BEACON_TABLE);
		db.execSQL("drop table if exists  "+ATTENDEES_CONTACT_TABLE);
		db.execSQL("drop table if exists  "+MESSAGE_TABLE);
		db.execSQL("drop table if exists  "+TURN_OUT_NOW_TABLE);
		db.execSQL("drop table if exists  "+MESSAGE_CENTER_STATUS_TABLE);
		db.execSQL("drop table if exists  "+ Table_Attendees);
		db.execSQL("drop table if exists  "+ Attendee_Setting);
		db.execSQL("drop table if exists  "+ Attendee_DateTime);
		db.execSQL("drop table if exists  "+ PROFILE_SCAN_TABLE);
		// Recreation must follow the drops, otherwise the database would be left without its
		// tables.
		onCreate(db);
	}


	
	/**
	 * Returns how many Activity_Favorite rows match the activity key and event key with the
	 * deleted flag '0'. The result is 0 when none match, so a caller can treat any positive value
	 * as "favourited". It opens and closes its own connection through EventDataBaseConnect rather
	 * than using this helper's database.
	 */
	public int isRecordExistInACTIVITY_FAVOURITE_TABLE(Context c, String eventKey, String LocalKey)
	{
		EventDataBaseConnect edbc = new EventDataBaseConnect(c);
		int status = 0;
		SQLiteDatabase db = edbc.open();
		// Parameters are bound with ?, so keys containing quotes do not break the SQL. The deleted
		// flag is compared with the text '0', so rows whose flag is '1', NULL or any other value
		// are treated as absent.
		String selectQuery = "SELECT * FROM "+ACTIVITY_FAVOURITE_TABLE+" where "+ACTIVITY_FAVOURITE_KEY+" = ? AND "+ACTIVITY_FAVOURITE_IS_DELETED_FLAG+ " = '0' AND "+ACTIVITY_FAVOURITE_EVENT_KEY+" = ?";
		Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(LocalKey), String.valueOf(eventKey)});

		// getCount is the same on every pass, so the loop only assigns the total row count. For
		// example, with two matching rows, status becomes 2 twice and 2 is returned.
		if (cursor.moveToFirst())
		{
			do{    		
				status = cursor.getCount();
			}while (cursor.moveToNext());
		}

		// Closes the connection obtained from edbc.open before returning.
		db.close();
		return status;
	}

	/**
	 * Same check as the activity version, against Agenda_Favorite: it counts rows with the given
	 * agenda key and event key whose Agenda_Is_Deleted_ flag is '0', and returns 0 when none
	 * exist.
	 */
	public int isRecordExistInAgenda_FAVOURITE_TABLE(Context c, String eventKey, String LocalKey)
	{
		EventDataBaseConnect edbc = new EventDataBaseConnect(c);
		int status = 0;
		SQLiteDatabase db = edbc.open();
		String selectQuery = "SELECT * FROM "+AGENDA_FAVOURITE_TABLE+" where "+AGENDA_FAVOURITE_KEY+" = ? AND "+AGENDA_FAVOURITE_IS_DELETED_FLAG+ " = '0' AND "+AGENDA_FAVOURITE_EVENT_KEY+" = ?";
		Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(LocalKey), String.valueOf(eventKey)});
		// Each pass sets status to the full count, so a single match returns 1 and no match leaves
		// the initial 0.
		if (cursor.moveToFirst())
		{
			do{    		
				status = cursor.getCount();
			}while (cursor.moveToNext());
		}

		db.close();
		return status;
	}

	/**
	 * Adds an opt-in row for the event and user and returns the new row id, or -1 if SQLite
	 * rejects the insert. No existing row is checked or replaced, so calling it twice for the same
	 * pair leaves two rows.
	 */
	public long insert_message_center_status(Context context, int status, String eventKey, String userKey)
	{
		EventDataBaseConnect edbc = new EventDataBaseConnect(context);
		SQLiteDatabase db = edbc.open();
		ContentValues initialValues = new ContentValues();
		initialValues.put(MESSAGE_CENTER_EVENT_KEY, eventKey);
		initialValues.put(MESSAGE_CENTER_LOG_IN_USER_KEY, userKey);
		initialValues.put(MESSAGE_CENTER_OPTIN_STATUS, status);

		long x= db.insert(MESSAGE_CENTER_STATUS_TABLE, null, initialValues);
		db.close();
		return x;
	}

	/**
	 * Removes every opt-in row for the event and user pair and returns true if at least one row
	 * was deleted, false when there was nothing to remove.
	 */
	public boolean delete_message_center_status(Context context, String eventKey, String userKey)
	{
		EventDataBaseConnect edbc = new EventDataBaseConnect(context);
		SQLiteDatabase db = edbc.open();
		boolean x =  db.delete(MESSAGE_CENTER_STATUS_TABLE, MESSAGE_CENTER_EVENT_KEY+"=? And "+MESSAGE_CENTER_LOG_IN_USER_KEY+"=?", new String[]{String.valueOf(eventKey), String.valueOf(userKey)}) > 0;
		db.close();
		return x;
	}
	/**
	 * Reads the integer opt-in status stored for the event and user, returning 0 when no row
	 * exists, so "no row" and a stored 0 look the same. If duplicate rows exist, the loop
	 * overwrites status on each pass, so the value of the last row the cursor visits is returned.
	 */
	public int get_message_center_status(Context context, String eventKey, String userKey)
	{
		int status = 0;
		EventDataBaseConnect edbc = new EventDataBaseConnect(context);
		SQLiteDatabase db = edbc.open();
		String selectQuery  =   "SELECT " + MESSAGE_CENTER_OPTIN_STATUS+" FROM "+ MESSAGE_CENTER_STATUS_TABLE + " where "+ MESSAGE_CENTER_EVENT_KEY +" = ?" +" AND "+ MESSAGE_CENTER_LOG_IN_USER_KEY +" = ?";
		Cursor cursor = db.rawQuery( selectQuery, new String[]{String.valueOf(eventKey), String.valueOf(userKey)} );
		if( cursor.moveToFirst() )
		{
			do{    		
				status = cursor.getInt(0);	
			}while( cursor.moveToNext() );
		}
		db.close();
		return status;
	}

	/**
	 * Tells apart "no row" and "row with status 0", which get_message_center_status cannot. It
	 * counts the matching rows and returns true when there is at least one, for example after
	 * insert_message_center_status has run for that pair.
	 */
	public boolean isRecordAvailableForEventAndUserAtMessageCenter(Context context, String eventKey, String userKey)
	{
		boolean flag = false;
		int status = 0;
		EventDataBaseConnect edbc = new EventDataBaseConnect(context);
		SQLiteDatabase db = edbc.open();
		String selectQuery  =   "SELECT " + MESSAGE_CENTER_OPTIN_STATUS+" FROM "+ MESSAGE_CENTER_STATUS_TABLE + " where "+ MESSAGE_CENTER_EVENT_KEY +" = ?" +" AND "+ MESSAGE_CENTER_LOG_IN_USER_KEY +" = ?";
		Cursor cursor = db.rawQuery( selectQuery, new String[]{String.valueOf(eventKey), String.valueOf(userKey)} );
		// getCount runs the query to its end, so the count is read before the connection is closed
		// below.
		status = cursor.getCount();
		db.close();
		if(status > 0)
		{
			flag = true;
		}

		return flag;
	}


	/**
	 * Caller-owned connection: adds a turn-out-now status row for the event and returns its row
	 * id, or -1 on failure. Like the other inserts it does not replace an existing row for the
	 * same event.
	 */
	public long insert_turnOutNow(SQLiteDatabase db, int status, String eventKey)
	{
		ContentValues initialValues = new ContentValues();
		initialValues.put(DOWNLOADED_EVENT_KEY, eventKey);
		initialValues.put(TURN_OUT_NOW_STATUS, status);

		return db.insert(TURN_OUT_NOW_TABLE, null, initialValues);
	}
	/**
	 * Deletes all turn_out_now rows for the event and returns whether any were removed.
	 */
	public boolean deleteTurnOutNow(SQLiteDatabase db, String eventKey)
	{
		return db.delete(TURN_OUT_NOW_TABLE, DOWNLOADED_EVENT_KEY+"=?", new String[]{String.valueOf(eventKey)}) > 0;
	}
	/**
	 * Returns the status of the last turn_out_now row visited for the event, or 0 when the event
	 * has no row.
	 */
	public int getTurnOutNowStatus(SQLiteDatabase db, String eventKey)
	{
		int status = 0;
		String selectQuery  =   "SELECT * FROM " + TURN_OUT_NOW_TABLE +" where "+DOWNLOADED_EVENT_KEY+" = ?";
		Cursor cursor = db.rawQuery( selectQuery, new String[]{String.valueOf(eventKey)} );
		if( cursor.moveToFirst() )
		{
			do{    		
				// Index 1 is turn_out_now_status only because CREATE_TURN_OUT_NOW_TABLE declares
				// it second; reordering that statement changes what is read here.
				status = cursor.getInt(1);	
			}while( cursor.moveToNext() );
		}

		return status;
	}

	/**
	 * Stores one message row from the given fields and returns the new row id, or -1 on failure.
	 * Nothing here checks msgID for duplicates; isMessageAvailable is the lookup for that.
	 */
	public long insert_message(SQLiteDatabase db, String msgText, String sender, String dateTime, int type, int isNew, String eventKey, String msgID)
	{
		ContentValues initialValues = new ContentValues();

		initialValues.put(MESSAGE_ID, msgID);
		initialValues.put(MESSAGE_TEXT, msgText);
		initialValues.put(MESSAGE_SENDER_ID, sender);
		initialValues.put(MESSAGE_DATE_TIME, dateTime);
		initialValues.put(MESSAGE_TYPE, type);	
		initialValues.put(MESSAGE_NEW, isNew);	
		initialValues.put(MESSAGE_EVENT_KEY, eventKey);	

		return db.insert(MESSAGE_TABLE, null, initialValues);
	}
	/**
	 * Removes every message with the given sender in the given event, so the whole thread with
	 * that sender disappears. Returns true when at least one row was deleted.
	 */
	public boolean deleteMessageThreads(SQLiteDatabase db, String sender, String eventKey)
	{
		return  db.delete(MESSAGE_TABLE, MESSAGE_SENDER_ID+"=? AND "+MESSAGE_EVENT_KEY+"=?", new String[]{String.valueOf(sender), String.valueOf(eventKey)}) > 0;
	}

	/**
	 * Finds the latest incoming (type 1) message time for an event by comparing values as numbers
	 * rather than as text. It returns that value as a string, or "" when the event has no such
	 * messages.
	 */
	public String getMaxDateTime(SQLiteDatabase db, String eventKey)
	{
		ArrayList<Long> timeList = new ArrayList<Long>();
		String time = "";
		String selectQuery = "SELECT  "+MESSAGE_DATE_TIME+" FROM " + MESSAGE_TABLE+" where "+MESSAGE_EVENT_KEY+" = ? AND "+MESSAGE_TYPE+" = '1'";
		Cursor cursor = db.rawQuery( selectQuery, new String[]{String.valueOf(eventKey)} );
		if( cursor.moveToFirst() )
		{
			do{    		
				long messageTime = 0;
				String string = cursor.getString(0);
				try {
					// The stored times are text and parsed as long. For example, "1500", "abc" and
					// "900" become 1500, 0 and 900.
					messageTime =	Long.parseLong(string);
				} catch (Exception e) {
					// unparsable times count as 0
				}
				timeList.add(messageTime);
			}while( cursor.moveToNext() );
			if(timeList.size() > 0)
			{
				// Sorting ascending puts the largest value last, so the last element is the
				// maximum. Continuing the example, [1500, 0, 900] sorts to [0, 900, 1500] and
				// "1500" is returned.
				Collections.sort(timeList, new Comparator<Long>() {
					public int compare(Long current, Long other) {
						return  current.compareTo(other);
					}
				});
				time = timeList.get(timeList.size() - 1)+"";
			}
			else
			{
				time = "";
			}
		}
		return time;
	}

	/**
	 * Lets SQL take MAX over the text column, which compares strings character by character. For
	 * example, "900" outranks "1500", so this can differ from getMaxDateTime. An aggregate with no
	 * GROUP BY always yields one row, so with no matching messages getString reads a NULL and time
	 * comes back null rather than "".
	 */
	public String getMaxDateTimeOld(SQLiteDatabase db, String eventKey)
	{
		String time = "";
		String selectQuery = "SELECT MAX( "+MESSAGE_DATE_TIME+") AS time FROM " + MESSAGE_TABLE+" where "+MESSAGE_EVENT_KEY+" = ? AND "+MESSAGE_TYPE+" = '1'";
		Cursor cursor = db.rawQuery( selectQuery, new String[]{String.valueOf(eventKey)} );
		if( cursor.moveToFirst() )
		{
			do{    		
				time = cursor.getString(0);
			}while( cursor.moveToNext() );
		}
		return time;
	}

	/**
	 * Returns true when any message row already has this id. The cursor count reflects every
	 * message with that id, in any event.
	 */
	public boolean isMessageAvailable(SQLiteDatabase db, String msgID)
	{
		String selectQuery = "SELECT  * "  + " FROM " + MESSAGE_TABLE+" where "+MESSAGE_ID+" = ?";
		Cursor cursor = db.rawQuery( selectQuery, new String[]{String.valueOf(msgID)} );
		return cursor.getCount() > 0 ? true : false;
	}

	/**
	 * Builds the conversation with one sender in one event as OneComment objects. Type 1 is marked
	 * incoming and any other type as outgoing. DISTINCT over all seven columns collapses only rows
	 * identical in every field, so two stored copies of the same message show once. Rows come back
	 * in SQLite's order, since the query has no ORDER BY.
	 */
	public ArrayList<OneComment> getAllMessageOfAttendee(SQLiteDatabase db ,  String attendeeKey, String eventKey)
	{
		String selectQuery = "SELECT  DISTINCT " + MESSAGE_ID +" , "+ MESSAGE_TEXT +" , " + MESSAGE_SENDER_ID +" , " + MESSAGE_DATE_TIME +" , " + MESSAGE_TYPE +" , " +  MESSAGE_NEW +" , " +  MESSAGE_EVENT_KEY+" FROM " + MESSAGE_TABLE+" where "+MESSAGE_SENDER_ID+" = ?" + " AND "+MESSAGE_EVENT_KEY+" = ?";
		Cursor cursor = db.rawQuery( selectQuery, new String[]{String.valueOf(attendeeKey), String.valueOf(eventKey)} );
		ArrayList<OneComment> msgArrayList = new ArrayList<OneComment>();

		if( cursor.moveToFirst() )
		{
			do
			{    		
				OneComment comment = new OneComment();
				// Indexes follow the SELECT list: 1 text, 2 sender, 3 date time, 4 type, 6 event
				// key. The id at 0 and the new flag at 5 are selected but not copied into the
				// comment.
				comment.setComment(cursor.getString(1));
				comment.setSender(cursor.getString(2));
				comment.setDateTime(cursor.getString(3));
				comment.setIncoming(cursor.getInt(4) == 1 ? true : false);
				comment.setEventKey(cursor.getString(6));
				
				msgArrayList.add(comment);
			}while( cursor.moveToNext() );
		}
		return msgArrayList;
	}

	/**
	 * Marks every message from the sender in the event as read by setting message_new to 0, which
	 * the new-message counts below then no longer select.
	 */
	public void setAsReadMsg(SQLiteDatabase db, String senderKey, String eventKey)
	{
		String updateQuery = "UPDATE " + MESSAGE_TABLE+" SET "+MESSAGE_NEW+"" +"='0' WHERE "+ MESSAGE_SENDER_ID +"=?" + " AND "+MESSAGE_EVENT_KEY+" = ?";
		db.execSQL(updateQuery, new Object[]{String.valueOf(senderKey), String.valueOf(eventKey)});
	}



	/**
	 * Produces one inbox entry per sender for an event. The inner query finds each sender's
	 * greatest message_date_time, and the join keeps the message rows carrying that time. If a
	 * sender has two messages with the same greatest time, both appear unless their text and new
	 * flag are also equal.
	 */
	public ArrayList<MessageListPojo> getAllMessage(SQLiteDatabase db , String eventKey)
	{
		// The greatest time is a text MAX, so "900" beats "1500" when the times have different
		// lengths. The event key is bound twice: once for the inner grouping and once for the
		// outer filter. The outer filter stops a message from another event with the same sender
		// and time from joining in.
		String selectQuery = "SELECT DISTINCT Q."+ MESSAGE_SENDER_ID +", Q." +  MESSAGE_DATE_TIME +", Q." +  MESSAGE_TEXT +", Q."+ MESSAGE_NEW +" FROM "+MESSAGE_TABLE+" As Q"

				+ " INNER JOIN  "
				+ " (SELECT  "+ MESSAGE_SENDER_ID +", Max( "+MESSAGE_DATE_TIME+") As S" 
				+ "  FROM "+MESSAGE_TABLE+
				" WHERE "+MESSAGE_EVENT_KEY+" = ?" +
				"  GROUP BY "+MESSAGE_SENDER_ID+")" 
				+ "  As T "+ " ON Q."+MESSAGE_SENDER_ID+"=T."+MESSAGE_SENDER_ID+" AND Q."+MESSAGE_DATE_TIME+" = T.S " + 
				" WHERE "+MESSAGE_EVENT_KEY+" = ? ";





		Cursor cursor = db.rawQuery( selectQuery, new String[]{String.valueOf(eventKey), String.valueOf(eventKey)} );
		ArrayList<MessageListPojo> msgArrayList = new ArrayList<MessageListPojo>();
		cursor.getCount();

		if( cursor.moveToFirst() )
		{
			do{    		

				MessageListPojo pojo = new MessageListPojo();
				// Column order is sender 0, time 1, text 2, new flag 3, so the message text is
				// read from index 2 and the sender key from index 0.
				pojo.setMsg(cursor.getString(2));
				pojo.setKey(cursor.getString(0));
				pojo.setTime(cursor.getString(1));
				pojo.setNewMsg(cursor.getInt(3));
				msgArrayList.add(pojo);
			}while( cursor.moveToNext() );
		}
		return msgArrayList;
	}

	/**
	 * Counts distinct senders in the event that have messages selected by the new-flag filter, so
	 * three unread messages from one sender count as 1.
	 */
	public int getCountofAllNewMessageOfEvent(SQLiteDatabase db ,  String eventKey)
	{
		String selectQuery = "SELECT DISTINCT " + MESSAGE_SENDER_ID +" FROM " + MESSAGE_TABLE+" where "+MESSAGE_NEW+" =' 1' AND "+MESSAGE_EVENT_KEY+" = ? ";
		Cursor cursor = db.rawQuery( selectQuery, new String[]{String.valueOf(eventKey)} );
		return cursor.getCount();
	}
	/**
	 * Counts distinct message ids from one sender in the event that match the same new-flag
	 * filter, giving the per-thread unread figure that complements the per-sender event count
	 * above.
	 */
	public int getCountofAllNewMessageOfAttendee(SQLiteDatabase db ,  String eventKey, String sender)
	{
		String selectQuery = "SELECT DISTINCT " + MESSAGE_ID +" FROM " + MESSAGE_TABLE+" where "+MESSAGE_NEW+" =' 1' AND "+MESSAGE_EVENT_KEY+" = ? AND "+MESSAGE_SENDER_ID+" = ?";
		Cursor cursor = db.rawQuery( selectQuery, new String[]{String.valueOf(eventKey), String.valueOf(sender)} );
		return cursor.getCount();
	}


}
