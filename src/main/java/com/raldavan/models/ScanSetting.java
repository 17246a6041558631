/*
 * Maps a scan settings JSON object through Gson. The wrapper holds the object under "Settings",
 * and the inner class keeps flags for the list, my QR code and scan views, their labels, and a
 * scan type string. Unset values read as false or null.
 */
package com.raldavan.models;

import com.google.gson.annotations.SerializedName;

public class ScanSetting {

    /**
     * Public as well as reachable through accessors, so code can read or replace it either way. It
     * is null when the JSON lacks "Settings".
     */
    @SerializedName("Settings")
    public Setting scanSetting=null;

    public Setting getScanSetting() {
        return scanSetting;
    }

    public void setScanSetting(Setting scanSetting) {
        this.scanSetting = scanSetting;
    }

    /**
     * A non-static inner class, so it needs an enclosing ScanSetting instance when built by hand.
     */
    public class Setting
    {
        @SerializedName("DisplayList")
        boolean DisplayList=false;
        @SerializedName("DisplayMyQRCode")
        boolean DisplayMyQRCode=false;
        @SerializedName("DisplayScan")
        boolean DisplayScan=false;
        @SerializedName("ListLabel")
        String ListLabel=null;
        @SerializedName("MyQRCodeLabel")
        String MyQRCodeLabel=null;
        @SerializedName("ScanLabel")
        String ScanLabel=null;
        /**
         * Kept as a raw string, with no set of allowed values checked here.
         */
        @SerializedName("AttendeeScanType")
        String AttendeeScanType=null;

        public boolean isDisplayList() {
            return DisplayList;
        }

        public void setDisplayList(boolean displayList) {
            DisplayList = displayList;
        }

        public boolean isDisplayMyQRCode() {
            return DisplayMyQRCode;
        }

        public void setDisplayMyQRCode(boolean displayMyQRCode) {
            DisplayMyQRCode = displayMyQRCode;
        }

        public boolean isDisplayScan() {
            return DisplayScan;
        }

        public void setDisplayScan(boolean displayScan) {
            DisplayScan = displayScan;
        }

        public String getListLabel() {
            return ListLabel;
        }

        public void setListLabel(String listLabel) {
            ListLabel = listLabel;
        }

        public String getMyQRCodeLabel() {
            return MyQRCodeLabel;
        }

        public void setMyQRCodeLabel(String myQRCodeLabel) {
            MyQRCodeLabel = myQRCodeLabel;
        }

        public String getScanLabel() {
            return ScanLabel;
        }

        public void setScanLabel(String scanLabel) {
            ScanLabel = scanLabel;
        }

        public String getAttendeeScanType() {
            return AttendeeScanType;
        }

        public void setAttendeeScanType(String attendeeScanType) {
            AttendeeScanType = attendeeScanType;
        }
    }
}
