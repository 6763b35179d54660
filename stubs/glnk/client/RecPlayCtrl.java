// Stand-in for the glnk camera SDK (glnk.client): the playback controls of a remote recording.
package glnk.client;

public class RecPlayCtrl {
	public static final int Play_Ctrl_Start = 0;
	public static final int Play_Ctrl_Plus = 1;
	public static final int Play_Ctrl_Minus = 2;
	public static final int Play_Ctrl_SeekTo = 3;
}
