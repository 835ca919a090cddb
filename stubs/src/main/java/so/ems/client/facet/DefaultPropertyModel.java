package so.ems.client.facet;

import java.util.ArrayList;
import java.util.List;

/** Stand-in of the ASYCUDA World platform: the columns a file list shows. */
public class DefaultPropertyModel {
	/** The names of the two built-in columns. */
	public static final String FILE_NAME = "FileName", PROGRESS = "Progress";

	private final List<PropertyColumnWithVisualFacet> columns = new ArrayList<>();

	public void addColumn(PropertyColumnWithVisualFacet column) {
		columns.add(column);
	}

	public void addFileNameColumn() {
		addColumn(new PropertyColumnWithVisualFacet(FILE_NAME, "File name", null, null, null));
	}

	/** The transfer state of each file (always complete: files are kept in the document). */
	public void addProgressColumn() {
		addColumn(new PropertyColumnWithVisualFacet(PROGRESS, "Progress", null, null, null));
	}

	public List<PropertyColumnWithVisualFacet> getColumns() {
		return new ArrayList<>(columns);
	}
}
