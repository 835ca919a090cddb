/*
 * Runs after an operation on the offence report finishes. It builds a completion message, shows an
 * end-of-transaction dialog with optional print and e-mail choices, and acts on what the user
 * selected. For printing, it flattens the document's offences, offenders, officers, goods and
 * transport into string rows. It sends these rows with the document to the server and displays the
 * zipped PDF that comes back. The e-mail choice fires a mail event. The dialog option decides
 * whether the document is closed and a new one is started.
 */
package un.asydis.asysor.client.rules;

import java.awt.BorderLayout;
import java.rmi.RemoteException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;

import so.i18n.IntlObj;
import so.kernel.client.DesktopMain;
import so.kernel.client.KVisualDocument;
import so.kernel.core.ConnectionToServer;
import so.kernel.core.DataField;
import so.kernel.core.DataSet;
import so.kernel.core.KNumberedSubDataSet;
import so.kernel.core.KernelEvent;
import so.kernel.core.Rule;
import so.kernel.core.events.CommitedServerEvent;
import so.kernel.core.events.DoCloseEvent;
import so.kernel.core.events.OperationDoneEvent;
import so.kernel.core.events.SendMailEvent;
import so.kernel.core.events.ServerEvent;
import so.kernel.core.events.StartOperationEvent;
import so.kernel.core.exceptions.ServerTemporaryOutException;
import so.swing.KOptionPane;

import un.adtcommons.client.swing.KEndOfTransactionDialog;
import un.asydis.asysor.C_Sor;
import un.asydis.asysor.D_Sor;
import un.asydis.asysor.client.VD_Sor;
import un.kernel.client.KEndOfTransactionDialogDisplayer;
import un.kernel.client.KOuterPage;
import un.kernel.util.JasperPrintingToolClient;

public class R_EndOfTransaction extends Rule implements C_Sor{
	
	private D_Sor cmp;
	private VD_Sor vd;
	
	public R_EndOfTransaction(VD_Sor vd){
		this.vd = vd;
		this.cmp = (D_Sor)vd.getDocument();
	}
	
	public void apply(KernelEvent e) {
		OperationDoneEvent ev = (OperationDoneEvent)e;
		boolean printPVS = false;
		
		// opId drives three separate choices. 260 and 278 take the server reference and date. 265,
		// 267, 269, 270, 271 and 272 offer printing. 259 and 260 allow a restart after option 4.
		int opId = ev.getFinalAction().getID();		
		String msg = ev.getFinalAction().getHumanName() + " "+lng("is done.");
        if(opId == 260 || opId == 278 ){
			DateFormat formatter = new SimpleDateFormat("dd/MM/yyyy HH:mm");
			DataSet result = ev.getServerEvent().getDataSet(); // reference and date assigned by the server
        	if(result!=null){
        		// The server values replace REF and DAT only when a data set came back. Either
        		// way, the message shows what IDE now holds, and a date that is not set prints as
        		// an empty string.
        		cmp.ds("IDE").de("REF").tryToSetContent(result.de("REF").getContent());
        		cmp.ds("IDE").de("DAT").tryToSetContent(result.de("DAT").getContent());
        		
        	}
        	msg += "\n"+lng("Offence Report Reference")
        			+": "+cmp.ds("IDE").de("REF").getString("")+"\n"+lng("Registration on")+": "+(cmp.ds("IDE").de("DAT").getContent() == null ? "" : formatter.format((Date)cmp.ds("IDE").de("DAT").getContent()));
        }else{
    		// Other operations show only the reference already in the document, with no
    		// registration date.
    		msg += "\n"+lng("Offence Report Reference")
    			+": "+cmp.ds("IDE").de("REF").getString(""); 
        }
		 
		KEndOfTransactionDialog dlg = new KEndOfTransactionDialog(DesktopMain.sharedInstance(),msg);
		if(opId == 267|| opId == 270|| opId == 271|| opId == 272|| opId == 269|| opId == 265){
			printPVS = true;
		}
			// The check box is created for every operation, so the test after the dialog needs no
			// null check. It is added, pre-selected, only when printing is offered. Otherwise it
			// stays unselected and nothing is printed.
			JCheckBox printPVSCheckBox = new JCheckBox(lng("Print Offence Report"));
			if(printPVS){
				dlg.addSelectionComponent(printPVSCheckBox);
				printPVSCheckBox.setSelected(true);
			}
		
		KOuterPage mailPanel = new KOuterPage(vd);
		mailPanel.setLayout(new BorderLayout(15,0));
		JCheckBox sendTo = new JCheckBox(lng("e-Mail to:"));
		mailPanel.add(BorderLayout.WEST, sendTo);
		
		// combo box bound to a temporary field with the e-mail receivers history
		JComboBox destinee =  KOuterPage.getComboBoxPool().getKComboBox();
		mailPanel.add(BorderLayout.CENTER, destinee);
		// fld_destinee is a temporary field of the outer page that the facet binds to the combo
		// box with the receivers history key. The mail recipient is later read back from this
		// field.
		DataField fld_destinee = mailPanel.tmp("fld_destinee");
		
		mailPanel.addFacet(destinee,fld_destinee,KVisualDocument.fmt_ANY35(),"history_email_recievers");
		dlg.addSelectionComponent(mailPanel);
		
		KEndOfTransactionDialogDisplayer.showKEndOfTransaction(dlg);
		// The option and the check box states are read from the components after the displayer
		// call returns.
		int option = dlg.getOption();
		if(printPVSCheckBox.isSelected()){
			///////////////////////////////////
			// preparation of data source
			///////////////////////////////////
			DataSet source = new DataSet();
			// The server receives the document itself in the DOCUMENT segment, and each row list
			// below as one element under its own name.
			source.seg("DOCUMENT").tryToSetContent(cmp);
			
			// prepare offence data
			ArrayList<String[]> offencesList = prepareOffencesList(cmp);
			// prepare offender data
			ArrayList<String[]> personsList = preparePersonsList(cmp);
			// prepare officers data
			ArrayList<String[]> officersList = prepareOfficersList(cmp);
			// prepare goods data
			ArrayList<String[]> goodsList = prepareGoodsList(cmp);
			// prepare transport data
			ArrayList<String[]> transportList = prepareTransportList(cmp);
			
			source.add("OFFENCE").tryToSetContent(offencesList);
			source.add("PERSON").tryToSetContent(personsList);
			source.add("OFFICER").tryToSetContent(officersList);
			source.add("GOODS").tryToSetContent(goodsList);
			source.add("TRANSPORT").tryToSetContent(transportList);
			
			ServerEvent te;
			int dlgId = 0;
			try {
				te = null;
				
				// The progress dialog is opened before the server call, and its id is kept so that
				// every branch below, including the exception handler, closes it.
				dlgId = JasperPrintingToolClient.startPrintDialog();
				// Event 8035 goes to the server under the document's parent binder name and
				// shortcut id. The reply's source carries the print result.
				te = ConnectionToServer.getConnection().applyEvent(cmp.getParentShortcut().getBinderName(), cmp.getParentShortcut().getShortcutId(), new ServerEvent(source,8035));
				if(te.getDestination() != null){
					DataSet print = (DataSet)te.getSource();
					if(print!=null){
						// With no PDF element the dialog is closed and nothing is displayed.
						if(print.de("PDF") == null){
							/// hide the mesg dialog
							JasperPrintingToolClient.endPrintDialog(dlgId);
							
						}else{
							// The PDF arrives as zipped bytes and is handed unchanged to the
							// viewer.
							byte[] zippedPDF = (byte[])print.de("PDF").getContent();
							/// hide the mesg dialog
							JasperPrintingToolClient.endPrintDialog (dlgId);
							// display pdf
							JasperPrintingToolClient.showZippedPDFPrint(zippedPDF);
						}
					}else{
						JasperPrintingToolClient.endPrintDialog(dlgId);
					}
				}else{
					/// hide the mesg dialog
					JasperPrintingToolClient.endPrintDialog(dlgId);
				}
			} catch (ServerTemporaryOutException | RemoteException e1) {
				// On a server or remote failure the stack trace is printed, the dialog is closed
				// and an error message is shown. The rule then goes on to the mail and close
				// steps.
				e1.printStackTrace();
				JasperPrintingToolClient.endPrintDialog(dlgId);
				KOptionPane.showMessageDialog(DesktopMain.sharedInstance(),
						lng("ERROR: Exception thrown during the print creation on the server, please contact your administrator."),
						lng("ERROR"), KOptionPane.ERROR_MESSAGE);
			}
			
		}
		
		if(sendTo.isSelected()){
			SendMailEvent sme = new SendMailEvent(cmp);
			// The recipient is whatever text the bound temporary field holds after the dialog.
			sme.addTo(fld_destinee.getString(""));
			sme.setSubject(lng("Offence Report") + " " + cmp.ds("IDE").de("REF").getString(""));
			sme.setContent(msg);
			// When the server event is a CommitedServerEvent, it is passed with the document to
			// addAttachment. Otherwise only the document is given.
			if(ev.getServerEvent() instanceof CommitedServerEvent )
				sme.addAttachment(cmp, (CommitedServerEvent)ev.getServerEvent());
			else sme.addAttachment(cmp);
			cmp.fire(sme);
		}
		// Option 1 closes the document. Option 4 closes it and starts a New D_Sor operation, but
		// only after final action 259 or 260. For any other action, option 4 does nothing here.
		if(option==1){
			cmp.fire(new DoCloseEvent(ev.getDocument()));
		}
		if(option==4){
			if(ev.getFinalAction().getID() == 259|| ev.getFinalAction().getID() == 260){
				cmp.fire(new DoCloseEvent(ev.getDocument()));
				cmp.fire(new StartOperationEvent(cmp,"un.asydis.asysor.D_Sor","New"));
			}
		}		
	}
	
	private void printDocumentCondensed(D_Sor cmp) {
	}
	
	/**
	 * Rows have four columns: code, description, CMT and text. Only the first two offences are
	 * listed, in order, even when more exist. A count of zero gives an empty list.
	 */
	private ArrayList<String[]> prepareOffencesList(D_Sor doc) {
		ArrayList<String[]> offencesList = new ArrayList<String[]>();
		KNumberedSubDataSet offences_sds = (KNumberedSubDataSet)doc.ds("INC");
		int offecesCount = this.getItemsCount(offences_sds);
		if(offences_sds != null && offecesCount > 0){
			
			DataSet offence = offences_sds.at(1);
			offencesList.add(new String[]{offence.de("COD").getString(""),
					offence.de("DSC").getString(""),
					offence.de("CMT").getString(""),
					offence.de("TXT").getString("") });
			
			if(offecesCount > 1){
				offence = offences_sds.at(2);
				offencesList.add(new String[]{offence.de("COD").getString(""),
						offence.de("DSC").getString(""),
						offence.de("CMT").getString(""),
						offence.de("TXT").getString("") });
			}
		}
		return offencesList;
	}	
	
	/**
	 * Builds one 13-column row per distinct offender, keyed by name, surname and identity document
	 * number joined with "***". For example, name A, surname B and no number give the key
	 * "A***B***". A repeated key is dropped. An offender whose three parts are all empty, giving
	 * the key "******", is dropped as well.
	 */
	private ArrayList<String[]> preparePersonsList(D_Sor doc) {
		ArrayList<String[]> personsList = new ArrayList<String[]>();
		HashMap<String,String[]> mapOffenders = new HashMap<String,String[]>();
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
		KNumberedSubDataSet offenders_sds = (KNumberedSubDataSet)doc.ds("OFE");
		int offendersCount = this.getItemsCount(offenders_sds);
		if(offenders_sds != null && offendersCount > 0){
			
			for (int i = 1; i <= offendersCount; i++) {
				
				DataSet offender = offenders_sds.at(i);
				String key_offender = offender.de("NAM").getString("") +
						"***"+ offender.de("SUR").getString("") +
						"***"+offender.ds("DCI").de("NBR").getString("");
				if(!mapOffenders.containsKey(key_offender) && !("******").equals(key_offender)){
					
					String list [] = new String[13];
					
					list[0] = offender.de("NAM").getString("");
					list[1] = offender.de("SUR").getString("");
					int gender = offender.de("GND").getInt(0); 
					// GND 2 gives Female and 1 gives Male. Any other value, including the default
					// 0, gives Unknown.
					list[2] = (gender==2)?lng("Female"):(gender==1)?lng("Male"):lng("Unknown");
					Date birthDay =  (Date)offender.de("BTH").getContent();
					// Dates are formatted as yyyy-MM-dd, and a missing date becomes an empty
					// string. The issue and expiry dates below follow the same rule.
					list[3] = (birthDay!=null)?df.format(birthDay):"";
					list[4] = offender.de("PLC").getString("");
					list[5] = offender.de("NAT").getString(""); 
					list[6] = offender.de("CTY").getString("");
					list[7] = offender.ds("DCI").de("TYP").getString("");
					list[8] = offender.ds("DCI").de("NBR").getString("");
					Date issueDate =  (Date)offender.ds("DCI").de("ISS").getContent(); 
					list[9] = (issueDate!=null)?df.format(issueDate):"";
					Date expiryDate =  (Date)offender.ds("DCI").de("EXP").getContent(); 
					list[10] = (expiryDate!=null)?df.format(expiryDate):"";
					// Address and city are joined with a slash, so two empty values give "/".
					list[11] = offender.de("ADR").getString("") +"/"+offender.de("CIT").getString(""); 			
					list[12] = offender.de("ZIP").getString("");
					mapOffenders.put(key_offender, list);
					personsList.add(list);
					
				}
				
			}
		}
		return personsList;
	}
	
	/**
	 * Rows hold DSC, FST, GRD, FCT and UNT in that order. At most the first three officers are
	 * listed, and any beyond the third are ignored.
	 */
	private ArrayList<String[]> prepareOfficersList(D_Sor doc) {
		ArrayList<String[]> officersList = new ArrayList<String[]>();
		KNumberedSubDataSet officers_sds = (KNumberedSubDataSet)doc.ds("OFC");
		int officersCount = this.getItemsCount(officers_sds);
		if(officers_sds != null && officersCount > 0){
			
			DataSet officer = officers_sds.at(1);
			officersList.add(new String[]{officer.de("DSC").getString(""),
					officer.de("FST").getString(""),
					officer.de("GRD").getString(""),
					officer.de("FCT").getString(""),
					officer.de("UNT").getString("")
					});
			
			if(officersCount > 1){
				officer = officers_sds.at(2);
				officersList.add(new String[]{officer.de("DSC").getString(""),
						officer.de("FST").getString(""),
						officer.de("GRD").getString(""),
						officer.de("FCT").getString(""),
						officer.de("UNT").getString("")
						});	
			}
			
			if(officersCount > 2){
				officer = officers_sds.at(3);
				officersList.add(new String[]{officer.de("DSC").getString(""),
						officer.de("FST").getString(""),
						officer.de("GRD").getString(""),
						officer.de("FCT").getString(""),
						officer.de("UNT").getString("")
						});
			}
		}
		return officersList;
	}
	
	/**
	 * Goods rows have ten columns. The first three come from REC, and the rest from SEZ and its
	 * OFC sub data set. Items are deduplicated by RNK, and an item with an empty RNK is skipped.
	 */
	private ArrayList<String[]> prepareGoodsList(D_Sor doc) {
		ArrayList<String[]> goodsList = new ArrayList<String[]>();
		HashMap<String,String[]> mapGoods = new HashMap<String,String[]>();
		KNumberedSubDataSet goods_sds = (KNumberedSubDataSet)doc.ds("GDS");
		int goodsCount = this.getItemsCount(goods_sds);
		if(goods_sds != null && goodsCount > 0){
			for (int i = 1; i <= goodsCount; i++) {
				DataSet goods = goods_sds.at(i);
				String key_goods = goods.de("RNK").getString("");
				if(!mapGoods.containsKey(key_goods) && !("").equals(key_goods)){
					String list [] = new String[10];
					list[0] = goods.ds("REC").de("HSC").getString(""); 
					list[1] = goods.ds("REC").de("DES").getString("");
					list[2] = goods.ds("REC").de("ORG").getString(""); 
					list[3] = goods.ds("SEZ").de("PLC").getString(""); 
					list[4] = goods.ds("SEZ").de("PL2").getString(""); 
					list[5] = goods.ds("SEZ").ds("OFC").de("COD").getString(""); 
					list[6] = goods.ds("SEZ").ds("OFC").de("NAM").getString(""); 				
					list[7] = goods.ds("SEZ").de("QTY").getString(""); 
					list[8] = goods.ds("SEZ").de("WGT").getString("");
					list[9] = goods.ds("SEZ").de("VAL").getString("");
					mapGoods.put(key_goods, list);
					goodsList.add(list);
				}
			}
		}
		return goodsList;
	}
	
	/**
	 * Transport rows have eleven columns: six from VHC and five from SEZ and its OFC. As with
	 * goods, an item whose RNK is repeated or empty is skipped.
	 */
	private ArrayList<String[]> prepareTransportList(D_Sor doc) {
		ArrayList<String[]> transportList = new ArrayList<String[]>();
		HashMap<String,String[]> mapTransport = new HashMap<String,String[]>();
		KNumberedSubDataSet transport_sds = (KNumberedSubDataSet)doc.ds("MOT");
		int transportCount = this.getItemsCount(transport_sds);
		if(transport_sds != null && transportCount > 0){
			for (int i = 1; i <= transportCount; i++) {
				DataSet transport = transport_sds.at(i);
				String key_transport = transport.de("RNK").getString("");
				if(!mapTransport.containsKey(key_transport) && !("").equals(key_transport)){
					String list [] = new String[11];
					list[0] = transport.ds("VHC").de("REG").getString(""); 
					list[1] = transport.ds("VHC").de("IDT").getString(""); 
					list[2] = transport.ds("VHC").de("NAT").getString(""); 
					list[3] = transport.ds("VHC").de("GVW").getString(""); 
					list[4] = transport.ds("VHC").de("TRL").getString(""); 
					list[5] = transport.ds("VHC").de("NATT").getString("");
					list[6] = transport.ds("SEZ").de("VAL").getString("");
					list[7] = transport.ds("SEZ").de("PLC").getString(""); 
					list[8] = transport.ds("SEZ").de("PL2").getString("");
					list[9] = transport.ds("SEZ").ds("OFC").de("COD").getString(""); 
					list[10] = transport.ds("SEZ").ds("OFC").de("NAM").getString("");
					mapTransport.put(key_transport, list);
					transportList.add(list);
				}
			}
		}
		return transportList;
	}
	
	// falls back to the positions of the first item when the documents cannot be counted
	private int getItemsCount(KNumberedSubDataSet subDataSet){
		// A count of 0 makes each list builder return an empty list.
		int count = 0;
		try{
			count = subDataSet.countDocuments();
		}catch(Exception exp){
			DataSet itm_all = subDataSet.getDataSetAt(0);
			count=itm_all.sizePos();
		}
		return count;
	}
	
	private static String lng(String property){ return IntlObj.createMessage( "un.asydis", property ) ; }
	
}
