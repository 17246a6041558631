package utils;

/**
 * The result of signing in to a client (the data service's member-profile validate/insert): the
 * user's profile key and the login that was accepted. writeRegistrationData keeps it per client
 * ("ClientMapping" for the signed-in profile, "ClientAuth" for remembered logins).
 */
public class ClientAuth {

	/**
	 * Has no setter, so only the four-argument constructor gives it a value.
	 */
	String Userprofilekey = null;
	String Username = null;
	String Password = null;
	String ClientKey = null;
	String FirstName = null;
	String LastName = null;
	String Email = null;

	/**
	 * Leaves every field null. Fill it through the setters; the profile key cannot be set this
	 * way.
	 */
	public ClientAuth() {
	}

	/**
	 * First name, last name and e-mail stay null until their setters are called.
	 */
	public ClientAuth(String userprofilekey, String username, String password, String clientKey) {
		this.Userprofilekey = userprofilekey;
		this.Username = username;
		this.Password = password;
		this.ClientKey = clientKey;
	}

	public String getUserprofilekey() {
		return Userprofilekey;
	}

	public String getUsername() {
		return Username;
	}

	public void setUsername(String username) {
		Username = username;
	}

	public String getPassword() {
		return Password;
	}

	public void setPassword(String password) {
		Password = password;
	}

	public String getClientKey() {
		return ClientKey;
	}

	public void setClientKey(String clientKey) {
		ClientKey = clientKey;
	}

	public String getFirstName() {
		return FirstName;
	}

	public void setFirstName(String firstName) {
		FirstName = firstName;
	}

	public String getLastName() {
		return LastName;
	}

	public void setLastName(String lastName) {
		LastName = lastName;
	}

	public String getEmail() {
		return Email;
	}

	public void setEmail(String email) {
		Email = email;
	}
}
