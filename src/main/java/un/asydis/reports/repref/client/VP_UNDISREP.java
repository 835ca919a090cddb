/*
 * Builds the 400 by 300 form for one disclaimer report and binds code, name and validity dates to
 * the Form data set. It also adds a rule that locks the key fields of rows already stored.
 * initRules registers one CellVerifierRule on the REP_COD column and again at index
 * getColumnCount(). Each time the rule runs for a row, it reads that row's original REP_COD and
 * enables or disables the code and start-date controls.
 */
package un.asydis.reports.repref.client;

import so.hte.CellVerifierRule;
import so.hte.RestrictedDataPage;
import so.hte.TableRow;
import so.i18n.IntlObj;
import so.kernel.core.DataSet;
import so.kernel.core.Document;
import so.swing.KPopupBox;
import so.swing.KTextField;

import un.asydis.reports.repref.D_UNDISREP;
import un.asyref.core.client.VD_AWHTE;
import un.asyref.core.client.VP_AWHTE;

public class VP_UNDISREP extends VP_AWHTE {

	private static final long serialVersionUID = 1L;

	private transient KTextField Fld_RepCode = new KTextField();
	private transient KTextField Fld_RepName = new KTextField();
	private transient KPopupBox Fdt_StartingDate = new KPopupBox();
	private transient KPopupBox Fdt_EndingDate = new KPopupBox();

	public VP_UNDISREP(VD_AWHTE vd) {
		super(400, 300, vd);
		initVisualControlsI18n();
	}

	public void initVisualControls() {
		this.addTitleStripe(0, 4, 400, 24, lng("Reports List"));

		this.add(20, 65, 110, 24, lng("Report Code"));
		this.add(150, 65, 110, 24, lng("Starting date"));
		this.add(280, 65, 110, 24, lng("Ending date"));
		this.add(20, 125, 110, 24, lng("Report Name"));

		this.add(20, 95, 110, 20, Fld_RepCode, lng("Report Code"));
		this.add(150, 95, 110, 20, Fdt_StartingDate, lng("Starting date"));
		this.add(280, 95, 110, 20, Fdt_EndingDate, lng("Ending date"));
		this.add(20, 150, 370, 20, Fld_RepName, lng("Report Name"));
	}

	@Override
	public void initFacets() {
		super.initFacets();

		Document doc = getDocument();
		// These format strings match those declared for the same columns in VD_UNDISREP.
		String repCodeFormat = "UN17";
		String repNameFormat = "X100";
		DataSet formData = doc.ds("Form");
		addFacetText(Fld_RepCode, formData.de("REP_COD"), repCodeFormat);
		addFacetDate(Fdt_StartingDate, formData.de("VALID_FROM"), "Date");
		addFacetDate(Fdt_EndingDate, formData.de("VALID_TO"), "Date");
		addFacetText(Fld_RepName, formData.de("REP_NAME"), repNameFormat);
	}

	public void initRules() {

		// The outcome depends on the row's original REP_COD, not on the value being verified: null
		// or empty unlocks the fields, any other text locks them. The controls are page fields
		// shared by every row, so the row verified last sets their state.
		CellVerifierRule chkLockFieldRule = new CellVerifierRule() {
			public void verify(Object value, RestrictedDataPage page, int row, int column) {
				// rows that already carry a stored report code keep their key fields locked
				TableRow r = page.get(row);
				D_UNDISREP doc = (D_UNDISREP) VP_UNDISREP.this.getDocument();
				if (r.getOriginal(doc.getColumnIndex("REP_COD")) != null
						&& !"".equals(r.getOriginal(doc.getColumnIndex("REP_COD")))) {
					Fld_RepCode.setEnabled(false);
					Fld_RepCode.setEditable(false);
					Fdt_StartingDate.setEnabled(false);
				} else {
					Fld_RepCode.setEnabled(true);
					Fld_RepCode.setEditable(true);
					Fdt_StartingDate.setEnabled(true);
					Fdt_StartingDate.setEditable(true);
				}
			}
		};

		// The cast needs the page's document to be a D_UNDISREP; column indexes are looked up by
		// name so the rule follows REP_COD wherever it sits.
		D_UNDISREP doc = (D_UNDISREP) getDocument();
		doc.addCellVerifierAtColumn(doc.getColumnIndex("REP_COD"), chkLockFieldRule);
		doc.addCellVerifierAtColumn(doc.getColumnCount(), chkLockFieldRule);
	}

	private static String lng(String property) {
		return IntlObj.createMessage("un.asydis", property);
	}

}
