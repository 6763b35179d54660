// Stand-in for the glnk camera SDK (glnk.client): the client that reaches cameras by GID through its server.
package glnk.client;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Cameras are reached through one server (the SDK's goosvr), at the address in the system property
 * glnk.server ("host:port"); without it no camera can be reached. The LAN search asks the address in
 * glnk.lan (see LanSearchIndep).
 */
public class GlnkClient {
	private static GlnkClient instance;
	private final Set<String> gids = new LinkedHashSet<String>();
	private int fwdFlag, fwdType, lanConnType = 2;

	public static synchronized GlnkClient getInstance() {
		if (instance == null) {
			instance = new GlnkClient();
		}
		return instance;
	}

	/** The server's address ("host:port"), or "" when none is set. */
	public String getGoosvrIp(String gid) {
		return System.getProperty("glnk.server", "");
	}

	/** Seconds on the server's clock for that camera: this stand-in's server shares the local clock. */
	public long getDevLbsSvrTime(String gid) {
		return System.currentTimeMillis() / 1000;
	}

	public String getGlnkBuildDate() {
		return "stand-in";
	}

	/** GIDs to keep ready; this stand-in connects on demand, so it only keeps the list. */
	public synchronized int addGID(String gid) {
		return gids.add(gid) ? 0 : 1;
	}

	public void setFwdFlag(int flag) {
		fwdFlag = flag;
	}

	public void setFwdType(int type) {
		fwdType = type;
	}

	public void setLanConnType(int type) {
		lanConnType = type;
	}

	static String[] address(String property) {
		String a = System.getProperty(property, "");
		int colon = a.lastIndexOf(':');
		return colon > 0 ? new String[] { a.substring(0, colon), a.substring(colon + 1) } : null;
	}
}
