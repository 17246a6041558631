/*
 * Mirrors a JSON maps response so Gson can fill it. The top-level "Maps" array becomes a list of
 * MapList entries. Each entry carries display and naming text, an image reference, hotspot text,
 * source and destination address parts, and its own "ImageCoordinate" array of shapes. The getters
 * and setters hand the same objects in and out without copying or checking them. MapList is
 * Comparable on its display name, so a list of entries can be ordered with Collections.sort. Every
 * value, coordinates included, is held as a String, so any numeric use needs parsing by the
 * caller.
 */
package com.raldavan.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * MapsModel:: Holds the information of Maps List.
 */
public class MapsModel {

    /**
     * Bound to the JSON key "Maps" rather than the field name. It stays null, not empty, when the
     * key is absent or null, so readers must null-check before iterating.
     */
    @SerializedName("Maps")
    ArrayList<MapList> mplist = null;

    /**
     * Returns the stored list itself, not a copy, so sorting or editing the result changes this
     * model's contents.
     */
    public ArrayList<MapList> getMplist() {
        return mplist;
    }

    /**
     * Keeps the caller's list by reference, so later changes to that list show through getMplist.
     */
    public void setMplist(ArrayList<MapList> mplist) {
        this.mplist = mplist;
    }

    /**
     * One map entry. It is a non-static inner class, so each instance is tied to an enclosing
     * MapsModel; code outside the class creates one with outer.new MapList().
     */
    public class MapList implements Comparable<MapList>{

        /**
         * Shapes on the map image, taken from the nested "ImageCoordinate" array; null when that
         * key is missing.
         */
        @SerializedName("ImageCoordinate")
        ArrayList<ImageCoordinate> cordlist = null;

        /**
         * The destination address is split over three lines plus city, state, postal code and
         * country, each under its own key. Any of them may be null on its own, so formatting code
         * has to skip nulls line by line.
         */
        @SerializedName("EMA_DestinationAddressLine1")
        String EMA_DestinationAddressLine1 = null;

        @SerializedName("EMA_DestinationAddressLine2")
        String EMA_DestinationAddressLine2 = null;

        @SerializedName("EMA_DestinationAddressLine3")
        String EMA_DestinationAddressLine3 = null;

        @SerializedName("EMA_DestinationCity")
        String EMA_DestinationCity = null;

        @SerializedName("EMA_DestinationCountry")
        String EMA_DestinationCountry = null;

        @SerializedName("EMA_DestinationPostalCode")
        String EMA_DestinationPostalCode = null;

        @SerializedName("EMA_DestinationState")
        String EMA_DestinationState = null;

        @SerializedName("EMA_DisplayName")
        String EMA_DisplayName = null;

        /**
         * Kept as a String exactly as received; no numeric parsing happens here, so any comparison
         * on it is textual.
         */
        @SerializedName("EMA_EventMapKEY")
        String EMA_EventMapKEY = null;

        @SerializedName("EMA_Image")
        String EMA_Image = null;

        @SerializedName("EMA_ImageHotSpot")
        String EMA_ImageHotSpot = null;

        @SerializedName("EMA_MapName")
        String EMA_MapName = null;

        @SerializedName("EMA_MapTypeKEY")
        String EMA_MapTypeKEY = null;

        /**
         * The source address block mirrors the destination block field for field, with the same
         * null behaviour for missing keys.
         */
        @SerializedName("EMA_SourceAddressLine1")
        String EMA_SourceAddressLine1 = null;

        @SerializedName("EMA_SourceAddressLine2")
        String EMA_SourceAddressLine2 = null;

        @SerializedName("EMA_SourceAddressLine3")
        String EMA_SourceAddressLine3 = null;

        @SerializedName("EMA_SourceCity")
        String EMA_SourceCity = null;

        @SerializedName("EMA_SourceCountry")
        String EMA_SourceCountry = null;

        @SerializedName("EMA_SourcePostalCode")
        String EMA_SourcePostalCode = null;

        @SerializedName("EMA_SourceState")
        String EMA_SourceState = null;

        @SerializedName("EMA_Text")
        String EMA_Text = null;

        /**
         * The annotation string must match the incoming key exactly, spelling included; changing
         * it would leave this field null after parsing.
         */
        @SerializedName("LMP_Decsription")
        String LMP_Decsription = null;

        @SerializedName("LMP_DisplayName")
        String LMP_DisplayName = null;

        @SerializedName("LMP_MapTypeName")
        String LMP_MapTypeName = null;

        /**
         * Returns the live list, so adding or removing shapes through it changes this entry.
         */
        public ArrayList<ImageCoordinate> getCordlist() {
            return cordlist;
        }

        public void setCordlist(ArrayList<ImageCoordinate> cordlist) {
            this.cordlist = cordlist;
        }

        public String getEMA_DestinationAddressLine1() {
            return EMA_DestinationAddressLine1;
        }

        public void setEMA_DestinationAddressLine1(String EMA_DestinationAddressLine1) {
            this.EMA_DestinationAddressLine1 = EMA_DestinationAddressLine1;
        }

        public String getEMA_DestinationAddressLine2() {
            return EMA_DestinationAddressLine2;
        }

        public void setEMA_DestinationAddressLine2(String EMA_DestinationAddressLine2) {
            this.EMA_DestinationAddressLine2 = EMA_DestinationAddressLine2;
        }

        public String getEMA_DestinationAddressLine3() {
            return EMA_DestinationAddressLine3;
        }

        public void setEMA_DestinationAddressLine3(String EMA_DestinationAddressLine3) {
            this.EMA_DestinationAddressLine3 = EMA_DestinationAddressLine3;
        }

        public String getEMA_DestinationCity() {
            return EMA_DestinationCity;
        }

        public void setEMA_DestinationCity(String EMA_DestinationCity) {
            this.EMA_DestinationCity = EMA_DestinationCity;
        }

        public String getEMA_DestinationCountry() {
            return EMA_DestinationCountry;
        }

        public void setEMA_DestinationCountry(String EMA_DestinationCountry) {
            this.EMA_DestinationCountry = EMA_DestinationCountry;
        }

        public String getEMA_DestinationPostalCode() {
            return EMA_DestinationPostalCode;
        }

        public void setEMA_DestinationPostalCode(String EMA_DestinationPostalCode) {
            this.EMA_DestinationPostalCode = EMA_DestinationPostalCode;
        }

        public String getEMA_DestinationState() {
            return EMA_DestinationState;
        }

        public void setEMA_DestinationState(String EMA_DestinationState) {
            this.EMA_DestinationState = EMA_DestinationState;
        }

        public String getEMA_DisplayName() {
            return EMA_DisplayName;
        }

        public void setEMA_DisplayName(String EMA_DisplayName) {
            this.EMA_DisplayName = EMA_DisplayName;
        }

        public String getEMA_EventMapKEY() {
            return EMA_EventMapKEY;
        }

        public void setEMA_EventMapKEY(String EMA_EventMapKEY) {
            this.EMA_EventMapKEY = EMA_EventMapKEY;
        }

        public String getEMA_Image() {
            return EMA_Image;
        }

        public void setEMA_Image(String EMA_Image) {
            this.EMA_Image = EMA_Image;
        }

        public String getEMA_ImageHotSpot() {
            return EMA_ImageHotSpot;
        }

        public void setEMA_ImageHotSpot(String EMA_ImageHotSpot) {
            this.EMA_ImageHotSpot = EMA_ImageHotSpot;
        }

        public String getEMA_MapName() {
            return EMA_MapName;
        }

        public void setEMA_MapName(String EMA_MapName) {
            this.EMA_MapName = EMA_MapName;
        }

        public String getEMA_MapTypeKEY() {
            return EMA_MapTypeKEY;
        }

        public void setEMA_MapTypeKEY(String EMA_MapTypeKEY) {
            this.EMA_MapTypeKEY = EMA_MapTypeKEY;
        }

        public String getEMA_SourceAddressLine1() {
            return EMA_SourceAddressLine1;
        }

        public void setEMA_SourceAddressLine1(String EMA_SourceAddressLine1) {
            this.EMA_SourceAddressLine1 = EMA_SourceAddressLine1;
        }

        public String getEMA_SourceAddressLine2() {
            return EMA_SourceAddressLine2;
        }

        public void setEMA_SourceAddressLine2(String EMA_SourceAddressLine2) {
            this.EMA_SourceAddressLine2 = EMA_SourceAddressLine2;
        }

        public String getEMA_SourceAddressLine3() {
            return EMA_SourceAddressLine3;
        }

        public void setEMA_SourceAddressLine3(String EMA_SourceAddressLine3) {
            this.EMA_SourceAddressLine3 = EMA_SourceAddressLine3;
        }

        public String getEMA_SourceCity() {
            return EMA_SourceCity;
        }

        public void setEMA_SourceCity(String EMA_SourceCity) {
            this.EMA_SourceCity = EMA_SourceCity;
        }

        public String getEMA_SourceCountry() {
            return EMA_SourceCountry;
        }

        public void setEMA_SourceCountry(String EMA_SourceCountry) {
            this.EMA_SourceCountry = EMA_SourceCountry;
        }

        public String getEMA_SourcePostalCode() {
            return EMA_SourcePostalCode;
        }

        public void setEMA_SourcePostalCode(String EMA_SourcePostalCode) {
            this.EMA_SourcePostalCode = EMA_SourcePostalCode;
        }

        public String getEMA_SourceState() {
            return EMA_SourceState;
        }

        public void setEMA_SourceState(String EMA_SourceState) {
            this.EMA_SourceState = EMA_SourceState;
        }

        public String getEMA_Text() {
            return EMA_Text;
        }

        public void setEMA_Text(String EMA_Text) {
            this.EMA_Text = EMA_Text;
        }

        public String getLMP_Decsription() {
            return LMP_Decsription;
        }

        public void setLMP_Decsription(String LMP_Decsription) {
            this.LMP_Decsription = LMP_Decsription;
        }

        public String getLMP_DisplayName() {
            return LMP_DisplayName;
        }

        public void setLMP_DisplayName(String LMP_DisplayName) {
            this.LMP_DisplayName = LMP_DisplayName;
        }

        public String getLMP_MapTypeName() {
            return LMP_MapTypeName;
        }

        public void setLMP_MapTypeName(String LMP_MapTypeName) {
            this.LMP_MapTypeName = LMP_MapTypeName;
        }

        /**
         * Orders entries by EMA_DisplayName using String.compareTo, which is case-sensitive and
         * compares UTF-16 code units in turn. For example "Hall B" against "hall A" compares 'H'
         * (72) with 'h' (104), gives a negative value, and puts "Hall B" first. Both display names
         * must be non-null; a null on either side raises a NullPointerException in the middle of a
         * sort.
         */
        @Override
        public int compareTo(MapList another) {
             return  EMA_DisplayName.compareTo(another.getEMA_DisplayName());
        }

        /**
         * One shape on the map image. All positions and the radius are Strings as received, and
         * fields absent from the JSON stay null. Like MapList, this is a non-static inner class,
         * so each instance needs an enclosing MapList.
         */
        public class ImageCoordinate {

            @SerializedName("IMC_ImageMapCoordinateKEY")
            String IMC_ImageMapCoordinateKEY = null;

            /**
             * Held as text; a caller that needs a number must parse it and handle null or
             * non-numeric values itself.
             */
            @SerializedName("IMC_Radius")
            String IMC_Radius = null;

            @SerializedName("IMC_X1")
            String IMC_X1 = null;

            @SerializedName("IMC_X2")
            String IMC_X2 = null;

            @SerializedName("IMC_Y1")
            String IMC_Y1 = null;

            @SerializedName("IMC_Y2")
            String IMC_Y2 = null;

            @SerializedName("LIM_ImageMapShapeName")
            String LIM_ImageMapShapeName = null;

            /**
             * Declared after the shape name. Declaration order has no effect on how Gson matches
             * keys to fields.
             */
            @SerializedName("IMC_X3")
            String IMC_X3 = null;

            @SerializedName("IMC_Y3")
            String IMC_Y3 = null;

            @SerializedName("IMC_X4")
            String IMC_X4 = null;

            @SerializedName("IMC_Y4")
            String IMC_Y4 = null;

            public String getIMC_ImageMapCoordinateKEY() {
                return IMC_ImageMapCoordinateKEY;
            }

            public void setIMC_ImageMapCoordinateKEY(String IMC_ImageMapCoordinateKEY) {
                this.IMC_ImageMapCoordinateKEY = IMC_ImageMapCoordinateKEY;
            }

            public String getIMC_Radius() {
                return IMC_Radius;
            }

            public void setIMC_Radius(String IMC_Radius) {
                this.IMC_Radius = IMC_Radius;
            }

            public String getIMC_X1() {
                return IMC_X1;
            }

            public void setIMC_X1(String IMC_X1) {
                this.IMC_X1 = IMC_X1;
            }

            public String getIMC_X2() {
                return IMC_X2;
            }

            public void setIMC_X2(String IMC_X2) {
                this.IMC_X2 = IMC_X2;
            }

            public String getIMC_Y1() {
                return IMC_Y1;
            }

            public void setIMC_Y1(String IMC_Y1) {
                this.IMC_Y1 = IMC_Y1;
            }

            public String getIMC_Y2() {
                return IMC_Y2;
            }

            public void setIMC_Y2(String IMC_Y2) {
                this.IMC_Y2 = IMC_Y2;
            }

            public String getLIM_ImageMapShapeName() {
                return LIM_ImageMapShapeName;
            }

            public void setLIM_ImageMapShapeName(String LIM_ImageMapShapeName) {
                this.LIM_ImageMapShapeName = LIM_ImageMapShapeName;
            }

            /**
             * No setter is declared for IMC_X3 or IMC_Y3, so outside this package those two values
             * come only from parsing.
             */
            public String getIMC_X3() {
                return IMC_X3;
            }

            public String getIMC_Y3() {
                return IMC_Y3;
            }

            public String getIMC_X4() {
                return IMC_X4;
            }

            public void setIMC_X4(String IMC_X4) {
                this.IMC_X4 = IMC_X4;
            }

            public String getIMC_Y4() {
                return IMC_Y4;
            }

            public void setIMC_Y4(String IMC_Y4) {
                this.IMC_Y4 = IMC_Y4;
            }

        }/*ImageCoordinate*/
    }
}
