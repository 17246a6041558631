/*
 * A plain holder of twelve strings that its constructor fills in one step and its getters read
 * back; the class itself offers no setters, so a changed detail means building a new object.
 */
package utils;

/**
 * The signed-in user's details that schedules, appointments, surveys and photo sharing send along
 * (stored per client by writeRegistrationData.saveSchedule).
 */
public class ClientSchedule {

	String ClientKey = null;
	String SenderName = null;
	String SenderCompany = null;
	String SenderEmail = null;
	String SenderPhone = null;
	String Title = null;
	String UserName = null;
	String Password = null;
	String FirstName = null;
	String LastName = null;
	String NickName = null;
	String Image = null;

	/**
	 * All twelve parameters are Strings, so the compiler cannot catch two swapped arguments;
	 * callers must pass them in exactly this order, and any null passed in comes back as null from
	 * the matching getter.
	 */
	public ClientSchedule(String clientKey, String senderName, String senderCompany, String senderEmail,
			String senderPhone, String title, String userName, String password, String firstName, String lastName,
			String nickName, String image) {
		this.ClientKey = clientKey;
		this.SenderName = senderName;
		this.SenderCompany = senderCompany;
		this.SenderEmail = senderEmail;
		this.SenderPhone = senderPhone;
		this.Title = title;
		this.UserName = userName;
		this.Password = password;
		this.FirstName = firstName;
		this.LastName = lastName;
		this.NickName = nickName;
		this.Image = image;
	}

	public String getClientKey() {
		return ClientKey;
	}

	public String getSenderName() {
		return SenderName;
	}

	public String getSenderCompany() {
		return SenderCompany;
	}

	public String getSenderEmail() {
		return SenderEmail;
	}

	public String getSenderPhone() {
		return SenderPhone;
	}

	public String getTitle() {
		return Title;
	}

	public String getUserName() {
		return UserName;
	}

	public String getPassword() {
		return Password;
	}

	public String getFirstName() {
		return FirstName;
	}

	public String getLastName() {
		return LastName;
	}

	public String getNickName() {
		return NickName;
	}

	public String getImage() {
		return Image;
	}
}
