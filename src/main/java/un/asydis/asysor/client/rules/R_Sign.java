/*
 * Builds a signature template over the IDE fields COD, NAM, ADD, ZIP and CIT under the normal
 * segment, asks the document to sign it, and passes the outcome back to the send-preparation
 * event.
 */
package un.asydis.asysor.client.rules;

import so.kernel.core.Document;
import so.kernel.core.KernelEvent;
import so.kernel.core.Rule;
import so.kernel.core.events.PrepareDocumentToSendEvent;
import so.kernel.core.events.SignEvent;
import so.kernel.core.notary.SignatureRecord;
import so.kernel.core.notary.SignatureService;
import so.kernel.core.notary.dom.SignDataSet;
import so.kernel.core.notary.dom.SignDocument;

import un.asydis.asysor.C_Sor;

public class R_Sign extends Rule implements C_Sor {

  public R_Sign() {
  }

  public void apply(KernelEvent e) {
    PrepareDocumentToSendEvent ev = (PrepareDocumentToSendEvent)e;
    SignDocument signDoc = SignatureService.createSignDocument();
    SignDataSet normal = signDoc.getRootNode().seg("normal");
    SignDataSet ide = normal.seg("IDE");
 		ide.add("COD");
 		ide.add("NAM");
 		ide.add("ADD");
 		ide.add("ZIP");
 		ide.add("CIT");
 
    Document doc = ev.getDocument();
    SignEvent signEvent = new SignEvent(doc, signDoc);
    doc.fire(signEvent);
    // A signed result is attached to the send event; if signing was instead consumed, the send
    // event is consumed too, and otherwise it is left unchanged.
    if (signEvent.isSigned()) {
      SignatureRecord signature = signEvent.getSignature();
      ev.addSignature(signature);
    }
    else if (signEvent.isConsumed()) {
      ev.consume();
  }
 
  }

}
