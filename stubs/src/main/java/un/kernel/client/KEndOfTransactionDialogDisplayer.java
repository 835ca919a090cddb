package un.kernel.client;

import un.adtcommons.client.swing.KEndOfTransactionDialog;

/** Stand-in of the ASYCUDA World platform: shows the end-of-transaction dialog. */
public final class KEndOfTransactionDialogDisplayer {
	public static void showKEndOfTransaction(KEndOfTransactionDialog dlg) {
		dlg.show();
	}
}
