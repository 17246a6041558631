package utils;

/**
 * The member profile key of the signed-in user for a client.
 */
public class ClientProfile {

	/**
	 * Neither value has a setter; both are fixed when the object is built.
	 */
	String MemberprofileKey = null;
	String ClientKey = null;

	public ClientProfile(String memberprofileKey, String clientKey) {
		this.MemberprofileKey = memberprofileKey;
		this.ClientKey = clientKey;
	}

	public String getMemberprofileKey() {
		return MemberprofileKey;
	}

	public String getClientKey() {
		return ClientKey;
	}
}
