package so.kernel.core;

import java.rmi.RemoteException;

import so.kernel.client.DesktopMain;
import so.kernel.core.events.ServerEvent;
import so.kernel.core.exceptions.ServerTemporaryOutException;
import so.kernel.server.Server;

/** Stand-in of the ASYCUDA World platform: the connection to the (here in-process) server. */
public final class ConnectionToServer {
	private static final ConnectionToServer INSTANCE = new ConnectionToServer();

	public static ConnectionToServer getConnection() { return INSTANCE; }

	/** Sends the event to the binder's server handler; the reply's destination is set and its source holds the answer. */
	public ServerEvent applyEvent(String binderName, int shortcutId, ServerEvent event) throws ServerTemporaryOutException, RemoteException {
		DataSet answer = Server.get().middleEvent(binderName, event.getID(), null, event.getDataSet(), DesktopMain.getUserName());
		ServerEvent reply = new ServerEvent(answer, event.getID());
		reply.setDestination(binderName);
		return reply;
	}
}
