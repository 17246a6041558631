/*
 * Turns a JSON payload with an "IBeacons" array into a list of per-beacon records through Gson,
 * one IBeaconsList per array element. Every beacon attribute, including the numeric-looking Major,
 * Minor, SignalPower and interval values, is kept as a String, so any parsing or range checking
 * falls to the reader. The records implement Serializable; the wrapping model does not.
 */
package com.raldavan.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class IBeaconsModel {

    /**
     * Filled only from the JSON key "IBeacons"; with the key absent it stays null rather than
     * becoming an empty list.
     */
    @SerializedName("IBeacons")
    ArrayList<IBeaconsList> beaconList = null;

    /**
     * Returns the live list rather than a copy, so adding or removing through it changes this
     * model; null when the payload had no IBeacons key.
     */
    public ArrayList<IBeaconsList> getBeaconList() {
        return beaconList;
    }

    /**
     * Stores the given reference as is, so the caller and this model share one list afterwards.
     */
    public void setBeaconList(ArrayList<IBeaconsList> beaconList) {
        this.beaconList = beaconList;
    }

    /**
     * Non-static inner class: each record holds an implicit reference to its enclosing
     * IBeaconsModel, and new records outside Gson must be created through one, as in model.new
     * IBeaconsList().
     */
    public class IBeaconsList implements Serializable{

        /**
         * A fixed serialVersionUID keeps earlier serialized records readable after compatible
         * edits to this class; changing it makes Java serialization reject data written with the
         * old value.
         */
        private static final long serialVersionUID = 1171965409129668008L;
        @SerializedName("AdvertisingInterval")
        String AdvertisingInterval =null;
        @SerializedName("Alias")
        String Alias =null;
        @SerializedName("Content")
        String Content =null;
        @SerializedName("EventExhibitorKey")
        String EventExhibitorKey =null;
        /**
         * Gson matches each key string character for character against the payload, so keep every
         * string exactly as written even where it reads oddly; the Java field name does not affect
         * the mapping.
         */
        @SerializedName("EventIBeacontKey")
        String EventIBeacontKey =null;
        @SerializedName("EventKey")
        String EventKey =null;
        @SerializedName("ExhibitorIBeaconKey")
        String ExhibitorIBeaconKey =null;
        @SerializedName("IBeaconActionTypeDisplayName")
        String IBeaconActionTypeDisplayName =null;
        @SerializedName("IBeaconActionTypeKey")
        String IBeaconActionTypeKey =null;
        @SerializedName("IBeaconActionTypeName")
        String IBeaconActionTypeName =null;
        @SerializedName("IBeaconID")
        String IBeaconID =null;
        @SerializedName("IBeaconProximityDisplayName")
        String IBeaconProximityDisplayName =null;
        @SerializedName("IBeaconProximityKey")
        String IBeaconProximityKey =null;
        @SerializedName("IBeaconProximityName")
        String IBeaconProximityName =null;
        /**
         * Major and Minor stay as text, so comparing them as strings treats "01" and "1" as
         * different; parse them first when numeric equality matters.
         */
        @SerializedName("Major")
        String Major =null;
        @SerializedName("Minor")
        String Minor =null;
        @SerializedName("Password")
        String Password =null;
        /**
         * Held as raw text with no format check; java.util.UUID.fromString throws
         * IllegalArgumentException on a malformed value, so callers that convert it must be ready
         * for that.
         */
        @SerializedName("ProximityUUID")
        String ProximityUUID =null;
        @SerializedName("RepeatAdertise")
        String RepeatAdertise =null;
        @SerializedName("RepeatInterval")
        String RepeatInterval =null;
        /**
         * SignalPower and the interval fields are null when missing from the payload, and
         * Integer.parseInt throws NumberFormatException for null or non-numeric text.
         */
        @SerializedName("SignalPower")
        String SignalPower =null;
        @SerializedName("Title")
        String Title =null;

        /**
         * Accessors read and write the fields directly with no trimming or null handling, so
         * whatever Gson or a caller stored is exactly what comes back.
         */
        public String getAdvertisingInterval() {
            return AdvertisingInterval;
        }

        public void setAdvertisingInterval(String advertisingInterval) {
            AdvertisingInterval = advertisingInterval;
        }

        public String getAlias() {
            return Alias;
        }

        public void setAlias(String alias) {
            Alias = alias;
        }

        public String getContent() {
            return Content;
        }

        public void setContent(String content) {
            Content = content;
        }

        public String getEventExhibitorKey() {
            return EventExhibitorKey;
        }

        public void setEventExhibitorKey(String eventExhibitorKey) {
            EventExhibitorKey = eventExhibitorKey;
        }

        public String getEventIBeacontKey() {
            return EventIBeacontKey;
        }

        public void setEventIBeacontKey(String eventIBeacontKey) {
            EventIBeacontKey = eventIBeacontKey;
        }

        public String getEventKey() {
            return EventKey;
        }

        public void setEventKey(String eventKey) {
            EventKey = eventKey;
        }

        public String getExhibitorIBeaconKey() {
            return ExhibitorIBeaconKey;
        }

        public void setExhibitorIBeaconKey(String exhibitorIBeaconKey) {
            ExhibitorIBeaconKey = exhibitorIBeaconKey;
        }

        public String getIBeaconActionTypeDisplayName() {
            return IBeaconActionTypeDisplayName;
        }

        public void setIBeaconActionTypeDisplayName(String iBeaconActionTypeDisplayName) {
            IBeaconActionTypeDisplayName = iBeaconActionTypeDisplayName;
        }

        public String getIBeaconActionTypeKey() {
            return IBeaconActionTypeKey;
        }

        public void setIBeaconActionTypeKey(String iBeaconActionTypeKey) {
            IBeaconActionTypeKey = iBeaconActionTypeKey;
        }

        public String getIBeaconActionTypeName() {
            return IBeaconActionTypeName;
        }

        public void setIBeaconActionTypeName(String iBeaconActionTypeName) {
            IBeaconActionTypeName = iBeaconActionTypeName;
        }

        public String getIBeaconID() {
            return IBeaconID;
        }

        public void setIBeaconID(String iBeaconID) {
            IBeaconID = iBeaconID;
        }

        public String getIBeaconProximityDisplayName() {
            return IBeaconProximityDisplayName;
        }

        public void setIBeaconProximityDisplayName(String iBeaconProximityDisplayName) {
            IBeaconProximityDisplayName = iBeaconProximityDisplayName;
        }

        public String getIBeaconProximityKey() {
            return IBeaconProximityKey;
        }

        public void setIBeaconProximityKey(String iBeaconProximityKey) {
            IBeaconProximityKey = iBeaconProximityKey;
        }

        public String getIBeaconProximityName() {
            return IBeaconProximityName;
        }

        public void setIBeaconProximityName(String iBeaconProximityName) {
            IBeaconProximityName = iBeaconProximityName;
        }

        public String getMajor() {
            return Major;
        }

        public void setMajor(String major) {
            Major = major;
        }

        public String getMinor() {
            return Minor;
        }

        public void setMinor(String minor) {
            Minor = minor;
        }

        public String getPassword() {
            return Password;
        }

        public void setPassword(String password) {
            Password = password;
        }

        public String getProximityUUID() {
            return ProximityUUID;
        }

        public void setProximityUUID(String proximityUUID) {
            ProximityUUID = proximityUUID;
        }

        public String getRepeatAdertise() {
            return RepeatAdertise;
        }

        public void setRepeatAdertise(String repeatAdertise) {
            RepeatAdertise = repeatAdertise;
        }

        public String getRepeatInterval() {
            return RepeatInterval;
        }

        public void setRepeatInterval(String repeatInterval) {
            RepeatInterval = repeatInterval;
        }

        public String getSignalPower() {
            return SignalPower;
        }

        public void setSignalPower(String signalPower) {
            SignalPower = signalPower;
        }

        public String getTitle() {
            return Title;
        }

        public void setTitle(String title) {
            Title = title;
        }


    }
}
