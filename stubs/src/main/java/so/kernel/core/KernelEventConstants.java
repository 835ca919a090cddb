package so.kernel.core;

/**
 * Stand-in of the ASYCUDA World platform: the kernel's event ids. The values are the stand-in's own,
 * clear of the module's numbers, but for FINAL_ACTION_REQUESTED (49) and PREPARE_ATTACHED_FINDER (130).
 */
public interface KernelEventConstants {
	int FINAL_ACTION_REQUESTED = 49;
	int PREPARE_ATTACHED_FINDER = 130;
	int DATA_CHANGING = 10001;
	int DATA_VERIFY = 10002;
	int DOCUMENT_INIT = 10003;
	int DOCUMENT_VERIFY = 10004;
	int GUI_DOCUMENT_INIT = 10005;
	int OPERATION_DONE = 10006;
	int PREPARE_DOCUMENT_TO_SEND = 10007;
	int GUI_FORM_GAIN_FOCUS = 10008;
	int GUI_PAGE_GAIN_FOCUS = 10009;
	int START_OPERATION = 10010;
	int DO_CLOSE = 10011;
	int SEND_MAIL = 10012;
	int SIGN = 10013;
}
