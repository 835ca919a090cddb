package so.kernel.core.events;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HexFormat;

import so.kernel.client.DesktopMain;
import so.kernel.core.DataSet;
import so.kernel.core.Document;
import so.kernel.core.KernelEvent;
import so.kernel.core.KernelEventConstants;
import so.kernel.core.notary.SignatureRecord;
import so.kernel.core.notary.dom.SignDataSet;
import so.kernel.core.notary.dom.SignDocument;

/** Stand-in of the ASYCUDA World platform: signs the named fields of a document with a SHA-256 digest of their values and the user. */
public class SignEvent extends KernelEvent {
	private final SignDocument signDocument;
	private SignatureRecord signature;

	public SignEvent(Document doc, SignDocument signDocument) {
		super(doc, KernelEventConstants.SIGN);
		this.signDocument = signDocument;
	}

	public boolean isSigned() { return signature != null; }
	public SignatureRecord getSignature() { return signature; }

	/** Makes the signature from the document's values at the paths the sign document names. */
	public void sign() {
		StringBuilder sb = new StringBuilder(DesktopMain.getUserName());
		SignDataSet normal = signDocument.getRootNode().seg("normal");
		append(sb, normal, (Document) getSource());
		try {
			byte[] d = MessageDigest.getInstance("SHA-256").digest(sb.toString().getBytes(StandardCharsets.UTF_8));
			signature = new SignatureRecord(DesktopMain.getUserName(), HexFormat.of().formatHex(d));
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}

	private static void append(StringBuilder sb, SignDataSet node, DataSet data) {
		for (String f : node.fields()) {
			sb.append('|').append(f).append('=').append(data == null || data.de(f) == null ? "" : data.de(f).getString(""));
		}
		for (String s : node.segments()) append(sb, node.seg(s), data == null ? null : data.ds(s));
	}
}
