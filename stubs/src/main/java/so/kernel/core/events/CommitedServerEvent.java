package so.kernel.core.events;

/** Stand-in of the ASYCUDA World platform: the server's answer to an operation it committed (source: the result DataSet). */
public class CommitedServerEvent extends ServerEvent {
	public CommitedServerEvent(Object source, int id) {
		super(source, id);
	}
}
