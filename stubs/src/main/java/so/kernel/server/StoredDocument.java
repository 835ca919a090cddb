package so.kernel.server;

import java.util.ArrayList;
import java.util.List;

import so.kernel.core.Document;
import so.kernel.core.notary.SignatureRecord;

/** Stand-in of the ASYCUDA World platform: a document kept by the in-process server (a copy, its id, its status, its signatures). */
public class StoredDocument {
	private final String id;
	private String status;
	private Document copy;
	private final List<SignatureRecord> signatures = new ArrayList<>();

	StoredDocument(String id) {
		this.id = id;
	}

	public String getId() { return id; }
	public String getStatus() { return status; }
	public Document getDocument() { return copy; }
	public List<SignatureRecord> getSignatures() { return signatures; }

	void update(Document d, String s) {
		copy = d;
		status = s;
	}
}
