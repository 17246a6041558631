package utils;

/**
 * A signed-in user of the client, as writeRegistrationData stores and hands it out. Three shapes:
 * the saved login (user name, password, member profile key, client key), the sender details
 * (client key, sender name, company, e-mail, phone, title; getClientInfoForPS puts the photo-sharing
 * login in these six places, in the same order) and the sender details with the user's names.
 */
public class Client {

	String User = null;
	String Password = null;
	String MemberProfileKey = null;
	String ClientKey = null;
	String SenderName = null;
	String SenderCompany = null;
	String SenderEmail = null;
	String SenderPhone = null;
	String Title = null;
	String Firstname = null;
	String Lastname = null;
	String Username = null;

	/**
	 * Saved-login shape; all sender fields and names stay null.
	 */
	public Client(String user, String password, String memberProfileKey, String clientKey) {
		this.User = user;
		this.Password = password;
		this.MemberProfileKey = memberProfileKey;
		this.ClientKey = clientKey;
	}

	/**
	 * Sender-details shape; User, Password and MemberProfileKey stay null. The six arguments must
	 * keep this order, because getClientInfoForPS fills the same slots with the photo-sharing
	 * login.
	 */
	public Client(String clientKey, String senderName, String senderCompany, String senderEmail, String senderPhone,
			String title) {
		this.ClientKey = clientKey;
		this.SenderName = senderName;
		this.SenderCompany = senderCompany;
		this.SenderEmail = senderEmail;
		this.SenderPhone = senderPhone;
		this.Title = title;
	}

	/**
	 * Chains to the six-argument constructor first, so the sender fields are set before the names
	 * are added. User, Password and MemberProfileKey stay null here too.
	 */
	public Client(String clientKey, String senderName, String senderCompany, String senderEmail, String senderPhone,
			String title, String firstname, String lastname, String username) {
		this(clientKey, senderName, senderCompany, senderEmail, senderPhone, title);
		this.Firstname = firstname;
		this.Lastname = lastname;
		this.Username = username;
	}

	public String getUser() {
		return User;
	}

	public String getPassword() {
		return Password;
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

	public String getFirstname() {
		return Firstname;
	}

	public String getLastname() {
		return Lastname;
	}

	public String getUsername() {
		return Username;
	}
}
