/*
 * Mutable holder for one filter option: its item text (a date string when the type is "DT" in the
 * adapters), a type code, a selected state flag and a key. All fields start as null or false until
 * the setters are called.
 */
package com.raldavan.myschedule;

public class FilterType {
    String Filteritem=null;
    String Filtertype=null;
    boolean state=false;
    String Filterkey=null;

    public String getFilteritem() {
        return Filteritem;
    }

    public void setFilteritem(String filteritem) {
        Filteritem = filteritem;
    }

    public String getFiltertype() {
        return Filtertype;
    }

    public void setFiltertype(String filtertype) {
        Filtertype = filtertype;
    }

    public boolean isState() {
        return state;
    }

    public void setState(boolean state) {
        this.state = state;
    }

    public String getFilterkey() {
        return Filterkey;
    }

    public void setFilterkey(String filterkey) {
        Filterkey = filterkey;
    }
}
