package com.raldavan.raldavan2018;

/**
 * One tweet of the event's Twitter feed (TwitterTabActivity, TwitterAdapterNew): author name and
 * screen name, text, creation date as Twitter sends it ("EEE MMM dd HH:mm:ss ZZ yyyy"), ids and the
 * author's picture.
 */
public class Tweets {

	/**
	 * Every field stays null until its setter runs. The date stays in Twitter's string form and is
	 * not parsed here.
	 */
	private String name = null;
	private String screen_name = null;
	private String content = null;
	private String created_date = null;
	/**
	 * id and id_str are set separately, and only id has a getter.
	 */
	private String id = null;
	private String id_str = null;
	private String profileImageUrl = null;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getScreen_name() {
		return screen_name;
	}

	public void setScreen_name(String screen_name) {
		this.screen_name = screen_name;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getCreated_date() {
		return created_date;
	}

	public void setCreated_date(String created_date) {
		this.created_date = created_date;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setId_str(String id_str) {
		this.id_str = id_str;
	}

	public String getProfileImageUrl() {
		return profileImageUrl;
	}

	public void setProfileImageUrl(String profileImageUrl) {
		this.profileImageUrl = profileImageUrl;
	}
}
