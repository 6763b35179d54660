// Stand-in for the glnk camera SDK (glnk.client): what a LAN search reports.
package glnk.client;

public interface OnLanSearchListener {
	void onSearched(String gid, String ip);

	void onSearched2(String gid, String ip);

	void onSearchFinish();
}
