package so.kernel.core.notary;

/** Stand-in of the ASYCUDA World platform: a signature (who signed, and the digest). */
public class SignatureRecord implements java.io.Serializable {
	private static final long serialVersionUID = 1L;
	private final String user;
	private final String digest;

	public SignatureRecord(String user, String digest) {
		this.user = user;
		this.digest = digest;
	}

	public String getUser() { return user; }
	public String toString() { return user + ":" + digest; }
}
