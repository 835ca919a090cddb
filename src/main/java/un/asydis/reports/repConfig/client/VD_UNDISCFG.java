/*
 * Describes the client editor for report-parameter configuration entries: a report code text
 * column and a parameter choice column, with validity limits in day, month, year, hours, minutes
 * and zone offset. VP_UNDISCFG supplies the visual page. Every label goes through lng, which
 * resolves the text as a message of the un.asydis domain.
 */
package un.asydis.reports.repConfig.client;

import so.i18n.IntlObj;

import un.asyref.core.client.VD_AWHTE;
import un.asyref.core.client.VP_AWHTE;

public class VD_UNDISCFG extends VD_AWHTE {

	private static final long serialVersionUID = 1L;

	/**
	 * Localised parameter labels, built while the object is constructed because lng is an instance
	 * method called from a field initialiser. The array is passed as both list arguments of
	 * addColumnChoice, so each choice's two entries are the same text.
	 */
	private String[] parameters = new String[] { lng("Status"), lng("Unit"), lng("Original offence date"),
			lng("Procedure type"), lng("Administration type"), lng("Offender family name"), lng("Offender first name"),
			lng("Offender nationality"), lng("Importer/Exporter code"), lng("Importer/Exporter name"),
			lng("Declarant code"), lng("Declarant name"), lng("Carrier code"), lng("Carrier name"),
			lng("Transit principal code"), lng("Transit principal name"), lng("HS code of declared goods"),
			lng("Declared goods description"), lng("Origin of declared goods"), lng("Provenance of declared goods"),
			lng("HS code of seized goods"), lng("Seized goods description"), lng("Origin of seized goods"),
			lng("Offence"), lng("Officer index"), lng("Officer last name"), lng("Officer first name"),
			lng("Mode of transport"), lng("Type of vehicule"), lng("Vehicule Identity"), lng("Office"),
			lng("Serial"), lng("SAD Reference"), lng("Offender type"), lng("Offender family name"),
			lng("Offender first name"), lng("Offender maiden name"), lng("Offender gender"),
			lng("Fine amount less than"), lng("Fine amount greater than"), lng("Duties and taxes less than"),
			lng("Duties and taxes greater than"), lng("Description of unknown person") };

	public void defineClientEditor() {
		String repCodeFormat = "UN17";

		addColumnText("REP_COD", lng("Report Code"), repCodeFormat);
		addColumnChoice("PARAM_COD", lng("Parameters"), parameters, parameters);
		// The trailing Z adds the zone offset, so both limits keep minutes and zone, unlike the
		// date-only pattern of the report list editor.
		setStartTimePattern("dd/MM/yyyy HH:mmZ");
		setEndTimePattern("dd/MM/yyyy HH:mmZ");
	}

	protected VP_AWHTE getVisualPage() {
		return new VP_UNDISCFG(this);
	}

	public String lng(String property) {
		return IntlObj.createMessage("un.asydis", property);
	}
}
