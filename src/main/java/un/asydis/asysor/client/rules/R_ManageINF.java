/*
 * Edits the numbered INF rows of a D_Sor through the scratch area TEM/INF. The user types a
 * comment there: event 6124 appends it as a new row, 6127 writes it over the row loaded earlier,
 * 6126 loads a row into the scratch area, 6125 deletes a row and 6128 clears the scratch area.
 * TEM/INF/RNK holds the rank of the loaded row, or null when none is loaded, and the final-action
 * check refuses to finish while it is set. Rows whose rank is at or below the document's NINF
 * value cannot be loaded or deleted.
 */
package un.asydis.asysor.client.rules;

import so.i18n.IntlObj;
import so.kernel.client.DesktopMain;
import so.kernel.core.DataSet;
import so.kernel.core.KNumberedSubDataSet;
import so.kernel.core.KNumberedSubDocument;
import so.kernel.core.KernelEvent;
import so.kernel.core.KernelEventConstants;
import so.kernel.core.Rule;
import so.swing.KOptionPane;

import un.asydis.asysor.C_Sor;
import un.asydis.asysor.DS_InfractionReport;
import un.asydis.asysor.D_Sor;
import un.asydis.asysor.client.VD_Sor;
import un.asydis.asysor.client.VF_InfractionReport;
import un.asydis.asysor.client.VP_InfractionReport;

public class R_ManageINF extends Rule implements C_Sor {
	
	/**
	 * Searched by getVP for the infraction-report form; set once in the constructor.
	 */
	private VD_Sor vd = null;
	
	public R_ManageINF(VD_Sor vd) { this.vd = vd; }
	public void apply(KernelEvent e) {
		DataSet field = (DataSet) e.getSource();
		// The source may be the document itself or a data set inside it; either way the owning
		// D_Sor is found so the scratch area can be reached.
		D_Sor doc = field instanceof D_Sor ? (D_Sor) field : (D_Sor) field.getDocument();
		DataSet tmp = doc!=null? doc.ds("TEM").ds("INF") : null;
		// Without a document or a scratch area, every event is ignored.
		if (doc==null || tmp==null) return;
		switch (e.getID()) {
		case 6124:
			if (checkFields(doc)) {
				addUpd(tmp,doc);
				clearTmpFields(tmp);
				clearItmTmpFields();
			}
			break;
		case 6127:
			if (checkFields(doc)) {
				// Only a positive RNK writes a row; with nothing loaded getInt(-1) gives -1, so no
				// row is written, yet the scratch fields are still cleared.
				if (tmp.de("RNK").getInt(-1)>0){
					KNumberedSubDataSet sds = (KNumberedSubDataSet) doc.ds("INF");
					DS_InfractionReport att = (DS_InfractionReport) sds.getDocument(tmp.de("RNK").getInt());
					// The row's own rank is passed on, so addUpd takes the at(rnk) branch and
					// overwrites rather than appends.
					addUpd(tmp,doc,att.getRankOfDocument());}
				clearTmpFields(tmp);
				clearItmTmpFields();
			}
			break;
		case 6125:
			remove((DS_InfractionReport) field, doc);
			break;
		case 6126:
			DS_InfractionReport att = (DS_InfractionReport) field;
			if (!isReadOnly(doc,att)) updTempFields(att, tmp);
			break;
		case 6128:
			clearTmpFields(tmp);
			clearItmTmpFields();
			break;
		case KernelEventConstants.FINAL_ACTION_REQUESTED:
			// A non-null RNK means a row was loaded and neither saved nor cleared; consuming the
			// event stops the final action.
			if (tmp.de("RNK").getContent()!=null) {
				KOptionPane.showMessageDialog(DesktopMain.sharedInstance(),
						lng("You have an unsaved interventions data") +". \n "
						+lng("Please revert or save changes"), lng("ERROR"), KOptionPane.ERROR_MESSAGE);
				e.consume(); return;
			}
			break;
		}
	}
	
	private void clearItmTmpFields() {
		getVP().updAddVisibleButton(false);
	}
	
	public boolean checkFields(D_Sor doc){
		// A null comment reads as "" and fails, so a comment is required for both add and update.
		if(doc.ds("TEM").ds("INF").de("CMT").getString("").equals("")){
			KOptionPane.showMessageDialog(DesktopMain.sharedInstance(), lng("Please write a comment"), lng("ERROR"), KOptionPane.ERROR_MESSAGE);
			return false;
		}
		return true;
	}
	
	public boolean isReadOnly(D_Sor doc,DS_InfractionReport att){
		// Example: with NINF 3, rows of rank 1 to 3 are locked and rank 4 can be edited; a missing
		// NINF reads as -1 and locks no row of positive rank.
		if(doc.de("NINF").getInt(-1)>=att.getRankOfDocument()) {
			KOptionPane.showMessageDialog(DesktopMain.sharedInstance(), lng("You are not allowed to modify this record"), lng("ERROR"), KOptionPane.ERROR_MESSAGE);	
			clearItmTmpFields();
			return true;
		}
		return false;
	}
	
	/**
	 * Returns the first page of the first VF_InfractionReport form in vd, or null if vd has none.
	 */
	private VP_InfractionReport getVP() {
		for (int i=0;i<vd.getVisualFormCount();i++) {
			if (VF_InfractionReport.class.isInstance(vd.getVisualFormAt(i))) return (VP_InfractionReport) vd.getVisualFormAt(i).getVisualPageAt(0);
		}
		return null;
	}
	
	public void clearTmpFields(DataSet tmp){
		// Nulling RNK is what marks the scratch area as empty for the final-action check.
		tmp.de("RNK").tryToSetContentNull();
		tmp.de("CMT").tryToSetContentNull();
	}
	
	public void updTempFields(DS_InfractionReport att, DataSet tmp){
		tmp.de("RNK").setInteger(att.getRankOfDocument());
		copyVals(att, tmp);
	}
	
	public void addUpd(DataSet tmp,D_Sor doc) {
		addUpd(tmp,doc,0);
	}
	
	/**
	 * A rank of zero or less appends a new row; a positive rank writes over the row at that rank.
	 * The current user name goes into USR on each save.
	 */
	public void addUpd(DataSet tmp,D_Sor doc, int rnk) {
		KNumberedSubDataSet ks = (KNumberedSubDataSet) doc.ds("INF");
		KNumberedSubDocument ksd = null;
		if (rnk<=0) ksd = ks.addDocument();
		else ksd = ks.at(rnk);
		
		// copyVals below writes CMT again, as a string, from the same scratch area.
		if(doc.ds("TEM").ds("INF").de("CMT").getContent()!=null)
			ksd.de("CMT").tryToSetContent(doc.ds("TEM").ds("INF").de("CMT").getContent());

		ksd.de("USR").tryToSetContent(DesktopMain.getUserName());
		copyVals(tmp,ksd);
	}
	
	private void copyVals(DataSet src,DataSet rez) {
		// CMT is the only value carried between a row and the scratch area; an empty source passes
		// null on.
		rez.de("CMT").setString(src.de("CMT").getString(null));
	}
	
	public void remove(DS_InfractionReport cnd,D_Sor doc){
		// Deletion obeys the same NINF lock as editing, and isReadOnly shows the refusal message
		// itself.
		if (!isReadOnly(doc,cnd)) {
			KNumberedSubDataSet ks = (KNumberedSubDataSet) doc.ds("INF");
			ks.deleteDocument(cnd);
		}
	}
	public static String lng(String property) {
		return IntlObj.createMessage("un.asydis", property);
	}
}
