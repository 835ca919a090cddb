/*
 * Lays out and binds the form that says which parameters apply to a report over a validity period.
 * The constructor gives VP_AWHTE a 650 by 150 page and then calls initVisualControlsI18n.
 * initVisualControls places a title, labels and four controls. initFacets then ties each control
 * to the document's Form data set: the report code to REP_COD through addFacetHistorize with the
 * UN_DIS_REP model, shown by DISREP_CODNAM; the two dates to VALID_FROM and VALID_TO; and the
 * parameter combo to PARAM_COD.
 */
package un.asydis.reports.repConfig.client;

import so.i18n.IntlObj;
import so.kernel.core.DataSet;
import so.kernel.core.client.facets.VisualFacetJComboBox;
import so.swing.KComboBox;
import so.swing.KPopupBox;

import un.asydis.reports.repConfig.D_UNDISCFG;
import un.asyref.core.client.VD_AWHTE;
import un.asyref.core.client.VP_AWHTE;

public class VP_UNDISCFG extends VP_AWHTE {

	private static final long serialVersionUID = 1L;

	private transient KComboBox Fld_RepCode = new KComboBox();
	private transient KComboBox Fld_ParamCode = new KComboBox();
	private transient KPopupBox Fdt_StartingDate = new KPopupBox();
	private transient KPopupBox Fdt_EndingDate = new KPopupBox();

	/**
	 * Both list arguments of the PARAM_COD combo facet receive this array, so each entry is used
	 * as value and display text alike.
	 */
	private String[] parameters = new String[] { lng("Status"), lng("Unit"), lng("Original offence date"),
			lng("Procedure type"), lng("Administration type"), lng("Offender family name"), lng("Offender first name"),
			lng("Offender nationality"), lng("Importer/Exporter code"), lng("Importer/Exporter name"),
			lng("Declarant code"), lng("Declarant name"), lng("Carrier code"), lng("Carrier name"),
			lng("Transit principal code"), lng("Transit principal name"), lng("HS code of declared goods"),
			lng("Declared goods description"), lng("Origin of declared goods"), lng("Provenance of declared goods"),
			lng("HS code of recognised goods"), lng("Recognised goods description"), lng("Origin of recognised goods"),
			lng("Offence"), lng("Officer index"), lng("Officer last name"), lng("Officer first name"),
			lng("Mode of transport"), lng("Type of vehicule"), lng("Vehicule Identity"), lng("Office"),
			lng("SAD Serial"), lng("SAD registration"), lng("Offender type"), lng("Offender family name"),
			lng("Offender first name"), lng("Offender maiden name"), lng("Offender gender"),
			lng("Fine amount less than"), lng("Fine amount greater than"), lng("Duties and taxes less than"),
			lng("Duties and taxes greater than"), lng("Description of unknown person") };

	public VP_UNDISCFG(VD_AWHTE vd) {
		super(650, 150, vd);
		initVisualControlsI18n();
	}

	public void initVisualControls() {
		this.addTitleStripe(0, 0, 650, 25, lng("Reports Parameters Configuration"));
		this.add(30, 40, 140, 20, lng("Report code"));
		this.add(30, 100, 380, 20, lng("Parameter"));
		this.add(270, 40, 150, 20, lng("Valid From (Included)"));
		// With human dates enabled the end date is labelled as inside the period, otherwise as
		// excluded from it; the same test labels the end-date control below.
		this.add(430, 40, 150, 20, isHumanDateEnable() ? lng("Valid To (Included)") : lng("Valid To (Excluded)"));
		this.add(30, 60, 140, 20, Fld_RepCode, lng("Report code"));
		this.add(270, 60, 140, 20, Fdt_StartingDate, lng("Valid From (Included)"));
		this.add(430, 60, 140, 20, Fdt_EndingDate,
				isHumanDateEnable() ? lng("Valid To (Included)") : lng("Valid To (Excluded)"));
		this.add(30, 120, 390, 20, Fld_ParamCode, lng("Parameter"));
	}

	@Override
	public void initFacets() {
		// Base facets are set up first. The cast that follows needs the page's document to be a
		// D_UNDISCFG, or it throws ClassCastException.
		super.initFacets();

		D_UNDISCFG doc = (D_UNDISCFG) getDocument();
		DataSet formData = doc.ds("Form");
		addFacetHistorize(Fld_RepCode, formData.de("REP_COD"), doc.htModel("UN_DIS_REP", 0), "DISREP_CODNAM");
		addFacetDate(Fdt_StartingDate, formData.de("VALID_FROM"), "Date");
		addFacetDate(Fdt_EndingDate, formData.de("VALID_TO"), "Date");
		// The parameter combo is registered with addVisualFacet through a VisualFacetJComboBox,
		// not through an add helper like the other fields.
		VisualFacetJComboBox cbx = new VisualFacetJComboBox(formData.de("PARAM_COD"), Fld_ParamCode, parameters,
				parameters);
		addVisualFacet(cbx);
	}

	private static String lng(String property) {
		return IntlObj.createMessage("un.asydis", property);
	}
}
