package so.kernel.core.events;

import java.util.ArrayList;
import java.util.List;

import so.kernel.core.DataSet;
import so.kernel.core.Document;
import so.kernel.core.KernelEvent;
import so.kernel.core.KernelEventConstants;
import so.kernel.core.Operation;
import so.kernel.core.notary.SignatureRecord;

/** Stand-in of the ASYCUDA World platform: fired on the document before an operation is sent; consumed = not sent. */
public class PrepareDocumentToSendEvent extends KernelEvent {
	private final Operation operation;
	private final DataSet finderSelected;
	private final List<SignatureRecord> signatures = new ArrayList<>();

	public PrepareDocumentToSendEvent(Document doc, Operation operation, DataSet finderSelected) {
		super(doc, KernelEventConstants.PREPARE_DOCUMENT_TO_SEND);
		this.operation = operation;
		this.finderSelected = finderSelected;
	}

	public Operation getOperation() { return operation; }
	public Document getDocument() { return (Document) getSource(); }
	public DataSet getFinderSelectedDocument() { return finderSelected; }
	public void addSignature(SignatureRecord s) { signatures.add(s); }
	public List<SignatureRecord> getSignatures() { return signatures; }
}
