package so.kernel.client.elf;

/** Stand-in of the ASYCUDA World platform: makes the fields of a page (a text field, a check box or a combo box at first). */
public class ElfFieldPool {
	public ElfField getElfField() { return new ElfField(); }
	public ElfField getKTextField() { return getElfField(); }

	public ElfField getKCheckBox() {
		ElfField f = getElfField();
		f.asCheck();
		return f;
	}

	public ElfField getKComboBox() {
		ElfField f = getElfField();
		f.asCombo();
		return f;
	}
}
