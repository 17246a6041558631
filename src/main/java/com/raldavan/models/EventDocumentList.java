/*
 * Maps one event document from JSON via Gson: its name, path, size, MIME and document type
 * details, keys, descriptive texts, keywords, access code, login and authentication flags, and a
 * list of categories. Two transient fields, a list of further EventDocumentList objects and a type
 * string, are never read from or written to JSON and change only through their setters. Instances
 * order themselves by name, ignoring case, so a list of them can be sorted by natural ordering,
 * for example with Collections.sort.
 */
package com.raldavan.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class EventDocumentList implements Comparable<EventDocumentList> {

    /**
     * Excluded from JSON by transient and initialised to an empty list, so every instance starts
     * with an empty list, not null, until setDocumentObjectList replaces it.
     */
    transient ArrayList<EventDocumentList> documenObjectTemptList = new ArrayList<EventDocumentList>();
    /**
     * Also transient, so it stays null until setType is called.
     */
    transient String type = null;
    /**
     * Elements come from the "Categories" array. With no initializer, the list is null when that
     * key is absent.
     */
    @SerializedName("Categories")
    ArrayList<Categories.CategoriesClass> Categorylist;
    @SerializedName("ParentName")
    String ParentName = null;

    @SerializedName("TypeName")
    String TypeName = null;

    @SerializedName("EDO_Name")
    String EDO_Name = null;

    @SerializedName("EDO_Path")
    String EDO_Path = null;

    /**
     * Size is held as a string, so any arithmetic on it needs parsing by the caller.
     */
    @SerializedName("EDO_Size")
    String EDO_Size = null;

    @SerializedName("LDT_MIMEType")
    String LDT_MIMEType = null;

    @SerializedName("LDT_DocumentTypeName")
    String LDT_DocumentTypeName = null;

    /**
     * Keys are held as strings; nothing here converts or validates them.
     */
    @SerializedName("EDO_EventDocumentKEY")
    String EDO_EventDocumentKEY = null;

    @SerializedName("EDO_ClientEventKEY")
    String EDO_ClientEventKEY = null;

    @SerializedName("EDO_Code")
    String EDO_Code = null;

    @SerializedName("EDO_Description")
    String EDO_Description = null;

    @SerializedName("EDO_DetailInfo")
    String EDO_DetailInfo = null;

    @SerializedName("EDO_DocumentTypeKEY")
    String EDO_DocumentTypeKEY = null;

    @SerializedName("EDO_ID")
    String EDO_ID = null;

    @SerializedName("EDO_Notes")
    String EDO_Notes = null;

    /**
     * This flag and IsAuthenticationRequired both default to false when their keys are missing.
     * They are separate JSON values with separate accessors.
     */
    @SerializedName("EDO_RequireLoginFlag")
    boolean EDO_RequireLoginFlag = false;

    @SerializedName("EDO_Summary")
    String EDO_Summary = null;

    @SerializedName("LDT_Description")
    String LDT_Description = null;

    /**
     * The suffix, viewer and description of the document type arrive as plain strings, alongside
     * LDT_MIMEType and LDT_DocumentTypeName; nothing here checks them against each other.
     */
    @SerializedName("LDT_FileSufix")
    String LDT_FileSufix = null;

    @SerializedName("LDT_FileViewer")
    String LDT_FileViewer = null;

    @SerializedName("AbstractDocumentKEY")
    String AbstractDocumentKEY = null;

    @SerializedName("AbstractDocumentNotes")
    String AbstractDocumentNotes = null;

    @SerializedName("Keywords")
    String Keywords = null;

    @SerializedName("PersonDocumentKEY")
    String PersonDocumentKEY = null;

    @SerializedName("PersonDocumentNotes")
    String PersonDocumentNotes = null;

    /**
     * The access code and the authentication flag below are plain JSON values; no method here uses
     * them to decide access.
     */
    @SerializedName("AccessCode")
    String AccessCode = null;

    @SerializedName("IsAuthenticationRequired")
    boolean IsAuthenticationRequired = false;

    /**
     * Lowercases both names with the default locale and compares them lexicographically. For
     * example, "apple" against "Banana" compares "apple" with "banana" and returns a negative
     * number, which puts apple first. Both names must be non-null, since toLowerCase is called on
     * each. Two documents that differ only in letter case compare as 0.
     */
    @Override
    public int compareTo(EventDocumentList another) {
        return EDO_Name.toLowerCase().compareTo(another.getEDO_Name().toLowerCase());
    }

    public ArrayList<EventDocumentList> getDocumentObjectList() {
        return documenObjectTemptList;
    }

    /**
     * Stores the given list reference itself, so later changes the caller makes to that list show
     * through getDocumentObjectList.
     */
    public void setDocumentObjectList(ArrayList<EventDocumentList> documenObjectList) {
        this.documenObjectTemptList = documenObjectList;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Returns the live list, not a copy, and may be null when the JSON had no categories.
     */
    public ArrayList<Categories.CategoriesClass> getCategorylist() {
        return Categorylist;
    }

    public void setCategorylist(ArrayList<Categories.CategoriesClass> categorylist) {
        Categorylist = categorylist;
    }

    public String getEDO_ClientEventKEY() {
        return EDO_ClientEventKEY;
    }

    public void setEDO_ClientEventKEY(String eDO_ClientEventKEY) {
        EDO_ClientEventKEY = eDO_ClientEventKEY;
    }

    public String getTypeName() {
        return TypeName;
    }

    public String getParentName() {
        return ParentName;
    }

    public void setParentName(String parentName) {
        ParentName = parentName;
    }

    public void setTypeName(String typeName) {
        TypeName = typeName;
    }

    public String getEDO_Code() {
        return EDO_Code;
    }

    public void setEDO_Code(String eDO_Code) {
        EDO_Code = eDO_Code;
    }

    public String getEDO_Description() {
        return EDO_Description;
    }

    public void setEDO_Description(String eDO_Description) {
        EDO_Description = eDO_Description;
    }

    public String getEDO_DetailInfo() {
        return EDO_DetailInfo;
    }

    public void setEDO_DetailInfo(String eDO_DetailInfo) {
        EDO_DetailInfo = eDO_DetailInfo;
    }

    public String getEDO_DocumentTypeKEY() {
        return EDO_DocumentTypeKEY;
    }

    public void setEDO_DocumentTypeKEY(String eDO_DocumentTypeKEY) {
        EDO_DocumentTypeKEY = eDO_DocumentTypeKEY;
    }

    public String getEDO_ID() {
        return EDO_ID;
    }

    public void setEDO_ID(String eDO_ID) {
        EDO_ID = eDO_ID;
    }

    public String getEDO_Notes() {
        return EDO_Notes;
    }

    public void setEDO_Notes(String eDO_Notes) {
        EDO_Notes = eDO_Notes;
    }

    public boolean isEDO_RequireLoginFlag() {
        return EDO_RequireLoginFlag;
    }

    public void setEDO_RequireLoginFlag(boolean eDO_RequireLoginFlag) {
        EDO_RequireLoginFlag = eDO_RequireLoginFlag;
    }

    public String getEDO_Summary() {
        return EDO_Summary;
    }

    public void setEDO_Summary(String eDO_Summary) {
        EDO_Summary = eDO_Summary;
    }

    public String getLDT_Description() {
        return LDT_Description;
    }

    public void setLDT_Description(String lDT_Description) {
        LDT_Description = lDT_Description;
    }

    public String getLDT_FileSufix() {
        return LDT_FileSufix;
    }

    public void setLDT_FileSufix(String lDT_FileSufix) {
        LDT_FileSufix = lDT_FileSufix;
    }

    public String getLDT_FileViewer() {
        return LDT_FileViewer;
    }

    public void setLDT_FileViewer(String lDT_FileViewer) {
        LDT_FileViewer = lDT_FileViewer;
    }

    public String getAbstractDocumentKEY() {
        return AbstractDocumentKEY;
    }

    public void setAbstractDocumentKEY(String abstractDocumentKEY) {
        AbstractDocumentKEY = abstractDocumentKEY;
    }

    public String getAbstractDocumentNotes() {
        return AbstractDocumentNotes;
    }

    public void setAbstractDocumentNotes(String abstractDocumentNotes) {
        AbstractDocumentNotes = abstractDocumentNotes;
    }

    public String getKeywords() {
        return Keywords;
    }

    public void setKeywords(String keywords) {
        Keywords = keywords;
    }

    /**
     * This name is the sort key that compareTo uses.
     */
    public String getEDO_Name() {
        return EDO_Name;
    }

    public void setEDO_Name(String eDO_Name) {
        EDO_Name = eDO_Name;
    }

    public String getEDO_Path() {
        return EDO_Path;
    }

    public void setEDO_Path(String eDO_Path) {
        EDO_Path = eDO_Path;
    }

    public String getEDO_Size() {
        return EDO_Size;
    }

    public void setEDO_Size(String eDO_Size) {
        EDO_Size = eDO_Size;
    }

    public String getLDT_MIMEType() {
        return LDT_MIMEType;
    }

    public void setLDT_MIMEType(String lDT_MIMEType) {
        LDT_MIMEType = lDT_MIMEType;
    }

    public String getEDO_EventDocumentKEY() {
        return EDO_EventDocumentKEY;
    }

    public void setEDO_EventDocumentKEY(String eDO_EventDocumentKEY) {
        EDO_EventDocumentKEY = eDO_EventDocumentKEY;
    }

    public String getLDT_DocumentTypeName() {
        return LDT_DocumentTypeName;
    }

    public void setLDT_DocumentTypeName(String lDT_DocumentTypeName) {
        LDT_DocumentTypeName = lDT_DocumentTypeName;
    }

    public String getAccessCode() {
        return AccessCode;
    }

    public void setAccessCode(String accessCode) {
        AccessCode = accessCode;
    }

    public boolean isIsAuthenticationRequired() {
        return IsAuthenticationRequired;
    }

    public void setIsAuthenticationRequired(boolean isAuthenticationRequired) {
        IsAuthenticationRequired = isAuthenticationRequired;
    }
}
