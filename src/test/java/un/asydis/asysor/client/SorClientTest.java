/*
 * Drives the offence report's client side the way the desktop does. Each test opens a fresh New
 * document through DocumentHost, sets fields with tryToSetContent, then fires kernel events or
 * clicks page menu items. It checks the resulting rows, field errors and the messages collected in
 * KOptionPane.shown. open() must run before any other helper, because it fills the o, doc and vd
 * fields they all read. Officers and offences are stored first with the inherited helpers whenever
 * a lookup has to succeed.
 */
package un.asydis.asysor.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import javax.swing.AbstractButton;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import un.asydis.HostTest;
import so.kernel.client.DocumentHost;
import so.kernel.client.DocumentHost.Opened;
import so.kernel.client.VisualForm;
import so.kernel.client.elf.ElfField;
import so.kernel.core.DataSet;
import so.kernel.core.KNumberedSubDataSet;
import so.kernel.core.KernelEvent;
import so.kernel.core.events.PrepareAttachedFinderEvent;
import so.swing.KOptionPane;
import un.asydis.asysor.D_Sor;

/** The offence report's document, forms and client rules, opened and driven as the desktop does. */
class SorClientTest extends HostTest {
	/**
	 * Binder name used for every report this class opens.
	 */
	static final String SOR = "un.asydis B_Sor";
	/**
	 * The open report, its D_Sor and its visual document; each open() call replaces all three, so
	 * a second open in one test moves every helper onto the new document.
	 */
	Opened o;
	D_Sor doc;
	VD_Sor vd;

	/**
	 * JUnit runs HostTest's resetHost before this method, so the user is set on a freshly reset
	 * server and dialog state.
	 */
	@BeforeEach
	void setUp() {
		// Must match the USR passed to officer(...) in the tests, so that the logged-in user
		// resolves to officer SMITH and his unit.
		System.setProperty("asydis.user", "jdoe");
	}


	void open() {
		o = DocumentHost.open(SOR, "New", null);
		doc = (D_Sor) o.doc;
		vd = (VD_Sor) o.vd;
	}

	/**
	 * Casts the first page of the first form; a different form layout would fail here with a
	 * ClassCastException.
	 */
	VP_Sor page() {
		return (VP_Sor) vd.getVisualFormAt(0).getVisualPageAt(0);
	}

	/**
	 * Numbered rows are addressed from 1, as getDocument(1) in the tests shows.
	 */
	KNumberedSubDataSet rows(String name) {
		return (KNumberedSubDataSet) doc.ds(name);
	}

	/**
	 * INP.AGT holds the officer index being typed plus the fields the lookup fills in.
	 */
	DataSet agt() {
		return doc.ds("INP").ds("AGT");
	}

	/**
	 * Matches a substring against every message shown since the last reset, so a message from an
	 * earlier step in the same test still counts.
	 */
	boolean shown(String text) {
		return KOptionPane.shown.stream().anyMatch(m -> m.contains(text));
	}

	/**
	 * Selects only row 0; callers rely on the target row being first, and an empty table throws.
	 */
	static void select(javax.swing.JTable t) {
		t.setRowSelectionInterval(0, 0);
	}

	/**
	 * Uses the document itself as the event source; the infraction tests pass a row or the INF set
	 * instead.
	 */
	void fire(int id) {
		doc.fire(new KernelEvent(doc, id));
	}

	@Test
	void newReportTakesTheUnitOfTheLoggedInUsersOfficer() {
		open();
		assertNull(doc.de("UNT").getContent());
		// With no officer for jdoe the unit stays null and the error lands on the customs office
		// name.
		assertEquals("Unit does not exist", doc.ds("IDE").ds("CUS").de("NAM").getError());
		// Operation 260 is refused while that error stands, so the status stays null.
		assertFalse(DocumentHost.run(o, 260));
		assertTrue(shown("Unit does not exist"));
		assertNull(doc.getDocumentStatus());
		officer("100", "SMITH", "jdoe");
		// The first document was opened before the officer existed, so a new one is opened to see
		// the unit filled.
		open();
		assertEquals("CENTRAL UNIT", doc.ds("IDE").ds("CUS").de("NAM").getString(null));
		assertEquals("CENTRAL UNIT", doc.de("UNT").getString(null));
		assertTrue(DocumentHost.run(o, 260), String.valueOf(KOptionPane.shown));
		assertEquals("Registered", doc.getDocumentStatus());
	}

	@Test
	void officerIndexFillsTheOfficerOrIsRefused() {
		officer("100", "SMITH", "jdoe");
		open();
		// Setting the index alone triggers the lookup that copies the officer's name, first name,
		// grade, function and unit.
		agt().de("COD").tryToSetContent("100");
		assertEquals("SMITH", agt().de("NAM").getString(null));
		assertEquals("John", agt().de("FST").getString(null));
		assertEquals("Inspector", agt().de("GRD").getString(null));
		assertEquals("Controller", agt().de("FCT").getString(null));
		assertEquals("CENTRAL UNIT", agt().de("UNT").getString(null));
		assertNull(agt().de("COD").getError());

		// An unknown index flags both the index and the name field with the same error.
		agt().de("COD").tryToSetContent("999");
		assertEquals("Officer code incorrect", agt().de("COD").getError());
		assertEquals("Officer code incorrect", agt().de("NAM").getError());
	}

	@Test
	void enforcementOfficersAreCheckedAddedAndUpdated() {
		officer("100", "SMITH", "jdoe");
		officer("200", "BROWN", "asmith");
		open();
		// 8029 with an empty index, and then with an unknown one, shows a message and adds no row.
		fire(8029);
		assertTrue(shown("Officer index is mandatory"));
		agt().de("COD").tryToSetContent("999");
		fire(8029);
		assertTrue(shown("Officer code cannot be found"));
		assertEquals(0, rows("OFC").countDocuments());

		agt().de("COD").tryToSetContent("100");
		fire(8029);
		// A successful add copies the officer's name into the row's DSC and clears the index,
		// ready for the next entry.
		assertEquals("SMITH", rows("OFC").getDocument(1).de("DSC").getString(null));
		assertNull(agt().de("COD").getContent());
		agt().de("COD").tryToSetContent("200");
		select(page().getOfficerTable());
		// With row 1 selected, 8030 replaces that row with officer 200; the count stays at 1
		// instead of growing.
		fire(8030);
		assertEquals(1, rows("OFC").countDocuments());
		assertEquals("BROWN", rows("OFC").getDocument(1).de("DSC").getString(null));
	}

	@Test
	void officerLinesAreViewedAndDeletedFromTheTable() {
		officer("100", "SMITH", "jdoe");
		open();
		VP_Sor vp = page();
		agt().de("COD").tryToSetContent("100");
		fire(8029);
		select(vp.getOfficerTable());
		vp.getItmViewOfficer().doClick();
		// The viewer is the most recently opened entry, in View mode on officer 100.
		Opened viewed = DocumentHost.opened.get(DocumentHost.opened.size() - 1);
		assertEquals("un.asydis B_CustomsOfficers", viewed.binderName);
		assertEquals("View", viewed.doc.getOperationClassName());
		assertEquals("100", viewed.doc.de("NBR").getString(null));

		// The first delete is answered Cancel and keeps the row; the second has no queued answer
		// and removes it.
		KOptionPane.queueAnswer(KOptionPane.CANCEL_OPTION);
		vp.getItmDelete2().doClick();
		assertEquals(1, rows("OFC").countDocuments());
		vp.getItmDelete2().doClick();
		assertEquals(0, rows("OFC").countDocuments());
	}

	@Test
	void otherOfficersAreAddedOnceUpdatedAndDeleted() throws Exception {
		open();
		VP_Sor vp = page();
		// The add button is a private field of the page, so it is reached by reflection.
		AbstractButton add = member(vp, "Btn_addIntervenant");
		DataSet intrv = doc.ds("INTRV");
		intrv.de("COD").tryToSetContent("X1");
		// A code without a name is refused and adds no row.
		add.doClick();
		assertEquals(0, rows("ITV").countDocuments());
		intrv.de("NAM").tryToSetContent("Police officer");
		add.doClick();
		assertEquals(1, rows("ITV").countDocuments());
		assertEquals("Police officer", rows("ITV").getDocument(1).de("DSC").getString(null));
		// After an add, the entry fields are emptied.
		assertEquals("", intrv.de("COD").getString(""));
		intrv.de("COD").tryToSetContent("X1");
		intrv.de("NAM").tryToSetContent("Police officer");
		// Adding the same code and name a second time adds nothing, so duplicates are refused.
		add.doClick();
		assertEquals(1, rows("ITV").countDocuments());

		select(vp.getTable3());
		vp.getItmUpdate3().doClick();
		// Update puts the selected row's number (1) into TMP, so the next add rewrites row 1
		// instead of appending a row.
		assertEquals(1, doc.de("TMP").getInt(0));
		intrv.de("NAM").tryToSetContent("Coast guard");
		add.doClick();
		assertEquals(1, rows("ITV").countDocuments());
		assertEquals("Coast guard", rows("ITV").getDocument(1).de("DSC").getString(null));

		select(vp.getTable3());
		vp.getItmDelete3().doClick();
		assertEquals(0, rows("ITV").countDocuments());
	}

	@Test
	void offencesAreCheckedAddedUpdatedViewedAndDeleted() {
		offence("OF1", "Smuggling");
		offence("OF2", "False declaration");
		open();
		VP_Sor vp = page();
		DataSet tmp = doc.ds("TMP_INF");
		tmp.de("COD").tryToSetContent("NOPE");
		// An unknown code is flagged as soon as it is entered, and 8024 then refuses with the same
		// text.
		assertEquals("Offence code is not linked to a reference document", tmp.de("COD").getError());
		fire(8024);
		assertTrue(shown("Offence code is not linked to a reference document"));
		tmp.de("COD").tryToSetContentNull();
		fire(8024);
		assertTrue(shown("Offence code is mandatory"));
		assertEquals(0, rows("INC").countDocuments());

		tmp.de("COD").tryToSetContent("OF1");
		// A known code pulls the description and the legal text (JUR.INF1 of the stored offence)
		// into TMP_INF.
		assertEquals("Smuggling", tmp.de("DSC").getString(null));
		assertEquals("Art. 12 of the customs code", tmp.de("TXT").getString(null));
		tmp.de("CMT").tryToSetContent("at the border");
		fire(8024);
		assertEquals(1, rows("INC").countDocuments());
		DataSet row = rows("INC").getDocument(1);
		assertEquals("OF1", row.de("COD").getString(null));
		assertEquals("Smuggling", row.de("DSC").getString(null));
		assertEquals("at the border", row.de("CMT").getString(null));
		assertNull(tmp.de("COD").getContent());
		int before = DocumentHost.opened.size();
		// 8025 with no table row selected opens nothing and leaves the row unchanged.
		fire(8025);
		assertEquals(before, DocumentHost.opened.size(), "a refused update opens nothing");
		assertEquals("OF1", row.de("COD").getString(null));

		select(vp.getOffenceTable());
		// Update loads the selected row back into TMP_INF; 8025 with the row selected then
		// rewrites that row with the new code's description.
		vp.getItmUpdate().doClick();
		assertEquals("OF1", tmp.de("COD").getString(null));
		tmp.de("COD").tryToSetContent("OF2");
		select(vp.getOffenceTable());
		fire(8025);
		assertEquals("False declaration", rows("INC").getDocument(1).de("DSC").getString(null));

		select(vp.getOffenceTable());
		// View opens the offence binder on the row's current code, OF2 after the update.
		vp.getItmViewOffence().doClick();
		Opened viewed = DocumentHost.opened.get(DocumentHost.opened.size() - 1);
		assertEquals("un.asydis B_offence", viewed.binderName);
		assertEquals("OF2", viewed.doc.de("COD").getString(null));

		select(vp.getOffenceTable());
		vp.getItmDelete().doClick();
		assertEquals(0, rows("INC").countDocuments());
	}

	@Test
	void newAndDeletePageAreOfferedOnTheNumberedFormsOnly() {
		open();
		// 5025 is disabled on form 0 and enabled, with 5027, on form 1; form 4 disables 5027
		// again.
		assertFalse(doc.isEnabledOperationEvent(5025));
		vd.setSelectedForm(vd.getVisualFormAt(1));
		assertTrue(doc.isEnabledOperationEvent(5025));
		assertTrue(doc.isEnabledOperationEvent(5027));
		vd.setSelectedForm(vd.getVisualFormAt(4));
		assertFalse(doc.isEnabledOperationEvent(5027));
	}

	@Test
	void pagesAreAddedAndDeletedAfterConfirmation() throws Exception {
		open();
		VisualForm goods = vd.getVisualFormAt(1), offenders = vd.getVisualFormAt(3);
		vd.setSelectedForm(goods);
		fire(5025);
		fire(5025);
		assertEquals(2, rows("GDS").countDocuments());
		assertEquals(2, goods.getVisualPageCount());
		// Each 5025 adds one GDS row and one page, and page 2 is attached to row 2.
		assertSame(rows("GDS").getDocument(2), goods.getVisualPageAt(1).getAttachedDataSet());
		// A No answer cancels the first delete; the second, unanswered, removes one row and its
		// page.
		KOptionPane.queueAnswer(KOptionPane.NO_OPTION);
		fire(5027);
		assertEquals(2, rows("GDS").countDocuments());
		fire(5027);
		assertEquals(1, rows("GDS").countDocuments());
		assertEquals(1, goods.getVisualPageCount());

		vd.setSelectedForm(offenders);
		fire(5025);
		rows("OFE").getDocument(1).de("NAM").tryToSetContent("DUPONT");
		rows("OFE").getDocument(1).ds("AFL").de("FAT").tryToSetContent("PAUL");
		// The page's private father field shows what was set in the row, which proves the page is
		// bound to row 1.
		ElfField father = member(offenders.getVisualPageAt(0), "Fld_Father");
		assertEquals("PAUL", father.asText().getText());
		fire(5027);
		// The confirmation question names the offender by the NAM set above.
		assertTrue(shown("Do you want to delete the page, DUPONT?"));
		assertEquals(0, rows("OFE").countDocuments());
	}

	/** A goods page, added as the New page button does. */
	VP_Gds goodsPage() {
		// Opens its own report, so callers must not call open() again afterwards.
		open();
		vd.setSelectedForm(vd.getVisualFormAt(1));
		fire(5025);
		return (VP_Gds) vd.getVisualFormAt(1).getVisualPageAt(0);
	}

	@Test
	void viewSadButtonFollowsTheDeclaration() throws Exception {
		VP_Gds p = goodsPage();
		AbstractButton viewSad = member(p, "Btn_ViewSad");
		assertFalse(viewSad.isEnabled());
		p.getAttachedDataSet().ds("DEC").ds("SAD").de("INS").tryToSetContent(7);
		// Setting the declaration's INS does not enable the button by itself; the page-gain-focus
		// event re-evaluates it.
		fire(so.kernel.core.KernelEventConstants.GUI_PAGE_GAIN_FOCUS);
		assertTrue(viewSad.isEnabled());
	}

	@Test
	void f4OnTheHsCodeOpensTheTariff() {
		DataSet rec = goodsPage().getAttachedDataSet().ds("REC");
		// A finder request on the HS code opens the tariff binder as the newest opened document.
		rec.de("HSC").fire(new PrepareAttachedFinderEvent(rec.de("HSC")));
		assertEquals("un.asytar.tariff.D_Tar", DocumentHost.opened.get(DocumentHost.opened.size() - 1).binderName);
	}

	@Test
	void infractionReportLinesAreAddedModifiedRevertedAndDeleted() {
		open();
		DataSet tem = doc.ds("TEM").ds("INF");
		DataSet inf = doc.ds("INF");
		// These events take the INF set as source; with an empty comment 6124 shows a message and
		// adds nothing.
		doc.fire(new KernelEvent(inf, 6124));
		assertTrue(shown("Please write a comment"));
		assertEquals(0, rows("INF").countDocuments());

		tem.de("CMT").tryToSetContent("Goods hidden under the seats");
		doc.fire(new KernelEvent(inf, 6124));
		DataSet row = rows("INF").getDocument(1);
		assertEquals("Goods hidden under the seats", row.de("CMT").getString(null));
		// The added line records the logged-in user, and the entry comment is cleared.
		assertEquals("jdoe", row.de("USR").getString(null));
		assertNull(tem.de("CMT").getContent());

		doc.fire(new KernelEvent(row, 6126));
		// 6126 on a row copies it into TEM.INF with its rank (1) marking the line being edited.
		assertEquals(1, tem.de("RNK").getInt(0));
		assertEquals("Goods hidden under the seats", tem.de("CMT").getString(null));
		// Operation 259 is refused while a line is loaded for editing.
		assertFalse(DocumentHost.run(o, 259));
		assertTrue(shown("You have an unsaved interventions data"));
		assertNull(doc.getDocumentStatus());

		tem.de("CMT").tryToSetContent("Goods hidden in the spare wheel");
		// 6127 writes the edit back into the ranked row and clears the rank.
		doc.fire(new KernelEvent(inf, 6127));
		assertEquals(1, rows("INF").countDocuments());
		assertEquals("Goods hidden in the spare wheel", row.de("CMT").getString(null));
		assertNull(tem.de("RNK").getContent());

		doc.fire(new KernelEvent(row, 6126));
		tem.de("CMT").tryToSetContent("discarded");
		// 6128 discards the edit: the rank is cleared and the row keeps its text.
		doc.fire(new KernelEvent(inf, 6128));
		assertNull(tem.de("RNK").getContent());
		assertEquals("Goods hidden in the spare wheel", row.de("CMT").getString(null));

		// 6125 on a row deletes it.
		doc.fire(new KernelEvent(row, 6125));
		assertEquals(0, rows("INF").countDocuments());
	}

	@Test
	void storedInfractionLinesRefuseChanges() {
		open();
		doc.ds("TEM").ds("INF").de("CMT").tryToSetContent("First statement");
		doc.fire(new KernelEvent(doc.ds("INF"), 6124));
		// NINF = 1 counts the first line as stored, so editing (6126) and deleting (6125) it are
		// both refused.
		doc.de("NINF").tryToSetContent(1);
		DataSet row = rows("INF").getDocument(1);
		doc.fire(new KernelEvent(row, 6126));
		assertTrue(shown("You are not allowed to modify this record"));
		assertNull(doc.ds("TEM").ds("INF").de("RNK").getContent());
		doc.fire(new KernelEvent(row, 6125));
		assertEquals(1, rows("INF").countDocuments());
	}

	@Test
	void judicialPageIsEditableOnlyInClose() {
		officer("100", "SMITH", "jdoe");
		open();
		// The judicial decision is read-only in New and after Retrieve, and editable only when
		// opened with Close.
		assertFalse(doc.ds("TRB").de("DEC").isEnabled());
		assertTrue(DocumentHost.run(o, 259), String.valueOf(KOptionPane.shown));
		assertEquals("Stored", doc.getDocumentStatus());
		String id = doc.getInstanceId();
		assertFalse(DocumentHost.open(SOR, "Retrieve", id).doc.ds("TRB").de("DEC").isEnabled());
		Opened closing = DocumentHost.open(SOR, "Close", id);
		assertTrue(closing.doc.ds("TRB").de("DEC").isEnabled());
		assertTrue(closing.doc.ds("TRB").de("NAM").isEnabled());
		((VP_Jud) closing.vd.getVisualFormAt(0).getVisualPageAt(1)).setClose((D_Sor) closing.doc, false);
		// setClose with false disables the judicial fields again, the decision and FLP2 included.
		assertFalse(closing.doc.ds("TRB").de("DEC").isEnabled() || closing.doc.ds("TRB").de("FLP2").isEnabled());
	}
}
