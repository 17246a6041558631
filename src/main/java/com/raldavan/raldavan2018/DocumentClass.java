/*
 * Carries one document's attributes as strings, with a getter and setter for each field and no
 * checks or conversions, so whatever a caller stores, including null, comes back unchanged. Every
 * field starts as null, so a getter returns null until its setter has run, and callers reading a
 * field must handle that case.
 */
package com.raldavan.raldavan2018;

public class DocumentClass {

    /**
     * Fields with the EDO_ prefix and those with the LDT_ prefix sit side by side in one flat
     * object, and nothing here links or checks them against each other.
     */
    private String EDO_Code =  null;
    private String EDO_Description =  null;
    private String EDO_DetailInfo =  null;
    private String EDO_ID =  null;
    private String EDO_Name =  null;
    private String EDO_Notes =  null;
    private String EDO_Path =  null;
    /**
     * Held as text rather than a boolean, so a caller that tests it must compare or parse the
     * string itself; null means it was never set.
     */
    private String EDO_RequireLoginFlag = null;
    /**
     * Also text, so any arithmetic or size comparison needs the caller to parse it, and a
     * non-numeric value is stored exactly as given.
     */
    private String EDO_Size = null;
    private String EDO_Summary =  null;
    private String LDT_Description =  null;
    private String LDT_DocumentTypeName =  null;
    private String LDT_FileSufix =  null;
    private String LDT_FileViewer =  null;
    private String LDT_MIMEType =  null;
    private String ParentName =  null;
    private String TypeName =  null;
    /**
     * Stored as a string, so ordering by it compares characters unless the caller parses it first:
     * as text, "10" sorts before "9".
     */
    private String TypeSortOrder =  null;

    public String getEDO_Code() {
        return EDO_Code;
    }

    public void setEDO_Code(String EDO_Code) {
        this.EDO_Code = EDO_Code;
    }

    public String getEDO_Description() {
        return EDO_Description;
    }

    public void setEDO_Description(String EDO_Description) {
        this.EDO_Description = EDO_Description;
    }

    public String getEDO_DetailInfo() {
        return EDO_DetailInfo;
    }

    public void setEDO_DetailInfo(String EDO_DetailInfo) {
        this.EDO_DetailInfo = EDO_DetailInfo;
    }

    public String getEDO_ID() {
        return EDO_ID;
    }

    public void setEDO_ID(String EDO_ID) {
        this.EDO_ID = EDO_ID;
    }

    public String getEDO_Name() {
        return EDO_Name;
    }

    public void setEDO_Name(String EDO_Name) {
        this.EDO_Name = EDO_Name;
    }

    public String getEDO_Notes() {
        return EDO_Notes;
    }

    public void setEDO_Notes(String EDO_Notes) {
        this.EDO_Notes = EDO_Notes;
    }



    public String getEDO_RequireLoginFlag() {
        return EDO_RequireLoginFlag;
    }

    public void setEDO_RequireLoginFlag(String EDO_RequireLoginFlag) {
        this.EDO_RequireLoginFlag = EDO_RequireLoginFlag;
    }

    public String getEDO_Size() {
        return EDO_Size;
    }

    public void setEDO_Size(String EDO_Size) {
        this.EDO_Size = EDO_Size;
    }

    public String getEDO_Summary() {
        return EDO_Summary;
    }

    public void setEDO_Summary(String EDO_Summary) {
        this.EDO_Summary = EDO_Summary;
    }

    public String getLDT_Description() {
        return LDT_Description;
    }

    public void setLDT_Description(String LDT_Description) {
        this.LDT_Description = LDT_Description;
    }

    public String getLDT_DocumentTypeName() {
        return LDT_DocumentTypeName;
    }

    public void setLDT_DocumentTypeName(String LDT_DocumentTypeName) {
        this.LDT_DocumentTypeName = LDT_DocumentTypeName;
    }

    public String getLDT_FileSufix() {
        return LDT_FileSufix;
    }

    public void setLDT_FileSufix(String LDT_FileSufix) {
        this.LDT_FileSufix = LDT_FileSufix;
    }

    public String getLDT_FileViewer() {
        return LDT_FileViewer;
    }

    public void setLDT_FileViewer(String LDT_FileViewer) {
        this.LDT_FileViewer = LDT_FileViewer;
    }

    public String getLDT_MIMEType() {
        return LDT_MIMEType;
    }

    public void setLDT_MIMEType(String LDT_MIMEType) {
        this.LDT_MIMEType = LDT_MIMEType;
    }

    public String getParentName() {
        return ParentName;
    }

    /**
     * The parameter differs from the field only in the case of its first letter, so the assignment
     * needs no this qualifier; the same holds for the next two setters.
     */
    public void setParentName(String parentName) {
        ParentName = parentName;
    }

    public String getTypeName() {
        return TypeName;
    }

    public void setTypeName(String typeName) {
        TypeName = typeName;
    }

    public String getTypeSortOrder() {
        return TypeSortOrder;
    }

    public void setTypeSortOrder(String typeSortOrder) {
        TypeSortOrder = typeSortOrder;
    }

    public String getEDO_Path() {
        return EDO_Path;
    }

    /**
     * Stores the path as given, backslashes included, because no separator conversion happens in
     * this class.
     */
    public void setEDO_Path( String EDO_Path ) {
        this.EDO_Path = EDO_Path;
    }
}
