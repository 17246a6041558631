/*
 * Holds one menu entry's display data (names, keys, flags, icon and background names, a drawable
 * and a sort order) and orders entries by ELM_SortOrder through compareTo. Entries whose sort
 * order is -1, and pairs where either context menu type is "CH", compare as equal, so a stable
 * sort such as Collections.sort leaves them in their incoming order.
 */
package utils;

import android.graphics.drawable.Drawable;

public class MenuInfo implements Comparable<MenuInfo> {
    /**
     * String fields start as null and are set only through the setters; compareTo reads only
     * ContextMwnuType among them.
     */
    String MenuName = null, MenuType = null, ELM_MenuName = null, MenuDisplayFlag = null,
            ELP_ControllerParameter = null, CEI_CustomElementItemKEY = null, CustomLinkKEY = null,
            ELM_AccessCode = null,ELM_IconFileName = null,ContextMwnuType = null,BackgroundImageName =null;
    /**
     * Flags default to false and are only stored and returned here.
     */
    boolean pbStatus = false ,ELM_IsAuthReq = false, isSelected = false;
    Drawable MenuImage = null;
    /**
     * Defaults to 0; a value of -1 makes compareTo treat this entry as equal to every other.
     */
    int ELM_SortOrder =0;

    public int getELM_SortOrder() {
        return ELM_SortOrder;
    }

    public void setELM_SortOrder(int ELM_SortOrder) {
        this.ELM_SortOrder = ELM_SortOrder;
    }

    @Override
    public int compareTo(MenuInfo m) {
        // This local shadows the field and holds the result; it starts at 0, so each skipped case
        // returns equal. Example: sort orders 2 and 5 give a negative result, which places this
        // entry first. If both context menu types are non-null and one is "CH", the result is 0
        // whatever the orders, and a thrown exception also gives 0.
        int ELM_SortOrder =0;

        if(this.getELM_SortOrder()!=-1 && m.getELM_SortOrder()!=-1){
            try {
                // Both context menu types are checked for null before either is compared
                // with "CH"; otherwise the items are ordered by sort order.
                if(this.getContextMwnuType()!=null && m.getContextMwnuType()!=null && (this.getContextMwnuType().equals("CH") || m.getContextMwnuType().equals("CH"))){

                }else
                    ELM_SortOrder = Integer.valueOf(this.getELM_SortOrder()).compareTo(m.getELM_SortOrder());
            }catch (Exception e){

            }
        }

        return ELM_SortOrder;
    }

    /**
     * Read by compareTo, where "CH" on either side turns off ordering by sort order.
     */
    public String getContextMwnuType() {
        return ContextMwnuType;
    }

    public void setContextMwnuType(String contextMwnuType) {
        ContextMwnuType = contextMwnuType;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public String getELM_IconFileName() {
        return ELM_IconFileName;
    }

    public void setELM_IconFileName(String ELM_IconFileName) {
        this.ELM_IconFileName = ELM_IconFileName;
    }

    public String getELM_AccessCode() {
        return ELM_AccessCode;
    }

    public void setELM_AccessCode(String ELM_AccessCode) {
        this.ELM_AccessCode = ELM_AccessCode;
    }

    public boolean isELM_IsAuthReq() {
        return ELM_IsAuthReq;
    }

    public void setELM_IsAuthReq(boolean ELM_IsAuthReq) {
        this.ELM_IsAuthReq = ELM_IsAuthReq;
    }

    public String getCustomLinkKEY() {
        return CustomLinkKEY;
    }

    public void setCustomLinkKEY(String customLinkKEY) {
        CustomLinkKEY = customLinkKEY;
    }

    public String getCEI_CustomElementItemKEY() {
        return CEI_CustomElementItemKEY;
    }

    public void setCEI_CustomElementItemKEY(String CEI_CustomElementItemKEY) {
        this.CEI_CustomElementItemKEY = CEI_CustomElementItemKEY;
    }

    public String getELP_ControllerParameter() {
        return ELP_ControllerParameter;
    }

    public void setELP_ControllerParameter(String ELP_ControllerParameter) {
        this.ELP_ControllerParameter = ELP_ControllerParameter;
    }

    public String getMenuDisplayFlag() {
        return MenuDisplayFlag;
    }

    public void setMenuDisplayFlag(String menuDisplayFlag) {
        MenuDisplayFlag = menuDisplayFlag;
    }

    public String getELM_MenuName() {
        return ELM_MenuName;
    }

    public void setELM_MenuName(String ELM_MenuName) {
        this.ELM_MenuName = ELM_MenuName;
    }

    public boolean isPbStatus() {
        return pbStatus;
    }

    public void setPbStatus(boolean pbStatus) {
        this.pbStatus = pbStatus;
    }

    public String getMenuName() {
        return MenuName;
    }

    public void setMenuName(String menuName) {
        MenuName = menuName;
    }

    public Drawable getMenuImage() {
        return MenuImage;
    }

    public void setMenuImage(Drawable menuImage) {
        MenuImage = menuImage;
    }

    public String getMenuType() {
        return MenuType;
    }

    public void setMenuType(String menuType) {
        MenuType = menuType;
    }

    public String getBackgroundImageName() {
        return BackgroundImageName;
    }

    public void setBackgroundImageName(String backgroundImageName) {
        BackgroundImageName = backgroundImageName;
    }
}
