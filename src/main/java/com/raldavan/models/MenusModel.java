/*
 * Maps a JSON object whose Menu key holds an array of menu entries into a list of Menus, using the
 * field names given in the annotations. Each Menus entry carries display text, an icon file name,
 * two flags, controller strings, a parent key, type names, a background image and a sort order.
 * Every member is a plain getter or setter over a field, so the class adds no logic to what the
 * JSON supplies.
 */
package com.raldavan.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class MenusModel 
{


	/**
	 * Public and also exposed through the accessors. It stays null when the JSON has no Menu key,
	 * so callers should check it before looping.
	 */
	@SerializedName("Menu")
	public ArrayList<Menus> menu = null;


	public ArrayList<Menus> getMenu() {
		return menu;
	}

	public void setMenu(ArrayList<Menus> menu) {
		this.menu = menu;
	}


	/**
	 * An inner class, so creating one in code needs a MenusModel instance, as in model.new
	 * Menus().
	 */
	public class Menus
	{
		@SerializedName("ELM_DisplayName")
		String ELM_DisplayName = null;
		@SerializedName("ELM_IconFileName")
		String ELM_IconFileName = null;
		/**
		 * A missing key leaves both flags false, so isELM_IsAndroidAvailable and isELM_IsAuthReq
		 * then return false.
		 */
		@SerializedName("ELM_IsAndroidAvailable")
		boolean ELM_IsAndroidAvailable = false;
		@SerializedName("ELM_IsAuthReq")
		boolean ELM_IsAuthReq = false;
		@SerializedName("ELM_MenuName")
		String ELM_MenuName = null;
		/**
		 * The controller method and parameter are kept as raw strings; nothing here checks or
		 * parses them.
		 */
		@SerializedName("ELP_ControllerMethod")
		String ELP_ControllerMethod = null;
		@SerializedName("ELP_ControllerParameter")
		String ELP_ControllerParameter = null;
		@SerializedName("ELM_AccessCode")
		String ELM_AccessCode = null;
		@SerializedName("ELM_EventMenuKEY")
		String ELM_EventMenuKEY = null;
		/**
		 * ParentKEY is stored as given; this class builds no hierarchy from it.
		 */
		@SerializedName("ParentKEY")
		String ParentKEY = null;
		@SerializedName("ELP_PageController")
		String ELP_PageController = null;
		@SerializedName("MenuTypeName")
		String MenuTypeName = null;
		@SerializedName("MenuTypeDisplayName")
		String MenuTypeDisplayName = null;
		@SerializedName("BackgroundImageName")
		String BackgroundImageName = null;
		/**
		 * Defaults to 0 when the key is absent. No comparator in this class uses it, so any
		 * ordering by it is done by callers.
		 */
		@SerializedName("ELM_SortOrder")
		int ELM_SortOrder = 0;
		/** The item of a CustomPage entry and the link of a CustomLink entry (MenuInfo carries them on). */
		@SerializedName("CEI_CustomElementItemKEY")
		String CEI_CustomElementItemKEY = null;
		/**
		 * CustomLinkKEY and CEI_CustomElementItemKEY have getters but no setters, so their values
		 * come from the JSON mapping rather than from calls on this class.
		 */
		@SerializedName("CustomLinkKEY")
		String CustomLinkKEY = null;

		public String getCEI_CustomElementItemKEY() {
			return CEI_CustomElementItemKEY;
		}

		public String getCustomLinkKEY() {
			return CustomLinkKEY;
		}


		public String getELM_DisplayName() {
			return ELM_DisplayName;
		}

		public void setELM_DisplayName(String eLM_DisplayName) {
			ELM_DisplayName = eLM_DisplayName;
		}

		public String getELM_IconFileName() {
			return ELM_IconFileName;
		}

		public void setELM_IconFileName(String eLM_IconFileName) {
			ELM_IconFileName = eLM_IconFileName;
		}


		public boolean isELM_IsAuthReq() {
			return ELM_IsAuthReq;
		}

		public void setELM_IsAuthReq(boolean eLM_IsAuthReq) {
			ELM_IsAuthReq = eLM_IsAuthReq;
		}

		public String getELM_MenuName() {
			return ELM_MenuName;
		}

		public void setELM_MenuName(String eLM_MenuName) {
			ELM_MenuName = eLM_MenuName;
		}

		public String getELP_ControllerMethod() {
			return ELP_ControllerMethod;
		}

		public void setELP_ControllerMethod(String eLP_ControllerMethod) {
			ELP_ControllerMethod = eLP_ControllerMethod;
		}

		public String getELP_ControllerParameter() {
			return ELP_ControllerParameter;
		}

		public void setELP_ControllerParameter(String eLP_ControllerParameter) {
			ELP_ControllerParameter= eLP_ControllerParameter;
		}

		public boolean isELM_IsAndroidAvailable() {
			return ELM_IsAndroidAvailable;
		}

		public void setELM_IsAndroidAvailable(boolean eLM_IsAndroidAvailable) {
			ELM_IsAndroidAvailable = eLM_IsAndroidAvailable;
		}

		public String getELM_AccessCode() {
			return ELM_AccessCode;
		}

		public void setELM_AccessCode(String eLM_AccessCode) {
			ELM_AccessCode = eLM_AccessCode;
		}

		public String getELM_EventMenuKEY() {
			return ELM_EventMenuKEY;
		}

		public void setELM_EventMenuKEY(String eLM_EventMenuKEY) {
			ELM_EventMenuKEY = eLM_EventMenuKEY;
		}

		public String getParentKEY() {
			return ParentKEY;
		}

		public void setParentKEY(String parentKEY) {
			ParentKEY = parentKEY;
		}

		public String getELP_PageController() {
			return ELP_PageController;
		}

		public void setELP_PageController(String eLP_PageController) {
			ELP_PageController = eLP_PageController;
		}

		public String getMenuTypeName() {
			return MenuTypeName;
		}

		public void setMenuTypeName(String menuTypeName) {
			MenuTypeName = menuTypeName;
		}

		public String getMenuTypeDisplayName() {
			return MenuTypeDisplayName;
		}

		public void setMenuTypeDisplayName(String menuTypeDisplayName) {
			MenuTypeDisplayName = menuTypeDisplayName;
		}

		public String getBackgroundImageName() {
			return BackgroundImageName;
		}

		public void setBackgroundImageName(String backgroundImageName) {
			BackgroundImageName = backgroundImageName;
		}

		public int getELM_SortOrder() {
			return ELM_SortOrder;
		}

		public void setELM_SortOrder(int eLM_SortOrder) {
			ELM_SortOrder = eLM_SortOrder;
		}



	}


}
