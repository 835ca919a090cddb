package so.kernel.core.events;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import so.kernel.core.Document;
import so.kernel.core.KernelEvent;
import so.kernel.core.KernelEventConstants;
import so.kernel.server.Server;

/** Stand-in of the ASYCUDA World platform: an e-mail of a document; the stand-in writes it as a .eml file into the outbox. */
public class SendMailEvent extends KernelEvent {
	private final List<String> to = new ArrayList<>();
	private final List<String> attachments = new ArrayList<>();
	private String subject = "";
	private String content = "";

	public SendMailEvent(Document doc) {
		super(doc, KernelEventConstants.SEND_MAIL);
	}

	public void addTo(String address) { to.add(address); }
	public void setSubject(String s) { subject = s; }
	public void setContent(String s) { content = s; }
	public void addAttachment(Document doc) { attachments.add(doc.collectContent()); }
	public void addAttachment(Document doc, CommitedServerEvent ev) { attachments.add(doc.collectContent() + (ev.getDataSet() == null ? "" : ev.getDataSet().collectContent())); }

	/** Writes the mail into the outbox folder (asydis.out/outbox) and answers the file. */
	public File send() throws IOException {
		File box = new File(Server.outputFolder(), "outbox");
		box.mkdirs();
		File f = new File(box, "mail-" + System.nanoTime() + ".eml");
		StringBuilder sb = new StringBuilder();
		sb.append("To: ").append(String.join(", ", to)).append("\r\nSubject: ").append(subject).append("\r\n\r\n").append(content).append("\r\n");
		for (String a : attachments) sb.append("\r\n--- attachment ---\r\n").append(a).append("\r\n");
		Files.write(f.toPath(), sb.toString().getBytes(StandardCharsets.UTF_8));
		return f;
	}
}
