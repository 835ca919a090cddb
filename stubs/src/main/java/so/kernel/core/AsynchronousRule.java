package so.kernel.core;

/** Stand-in of the ASYCUDA World platform: a rule whose work (perform) runs here synchronously. */
public abstract class AsynchronousRule extends Rule {
	protected abstract void perform(KernelEvent e);

	protected void apply(KernelEvent e) {
		perform(e);
	}

	/** Recorded only: the stand-in runs the rule at once. */
	public void supportMultiThread(boolean b) {
	}

	/** Recorded only: the stand-in runs the rule at once, before any verification. */
	public void addWaitEvent(Data d, int id) {
	}
}
