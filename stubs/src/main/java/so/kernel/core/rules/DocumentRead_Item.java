package so.kernel.core.rules;

import so.kernel.core.DataSet;

/** Stand-in of the ASYCUDA World platform: what a read answers; type 3 = document found. */
public class DocumentRead_Item {
	public static final int NOT_FOUND = 0;
	public static final int FOUND = 3;

	private final int type;
	private final DataSet dataSet;

	public DocumentRead_Item(int type, DataSet dataSet) {
		this.type = type;
		this.dataSet = dataSet;
	}

	public int getType() { return type; }
	public DataSet getDataSet() { return dataSet; }
}
