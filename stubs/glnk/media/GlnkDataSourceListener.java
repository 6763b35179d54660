// Stand-in for the glnk camera SDK (glnk.media): what a data source reports to the app.
package glnk.media;

public interface GlnkDataSourceListener {
	default void onConnecting() {
	}

	default void onConnected(int mode, String ip, int port) {
	}

	default void onModeChanged(int mode, String ip, int port) {
	}

	default void onDisconnected(int errcode) {
	}

	default void onReConnecting() {
	}

	default void onAuthorized(int result) {
	}

	default void onPermision(int permission) {
	}

	default void onDataRate(int bytesPerSecond) {
	}

	default void onIOCtrl(int type, byte[] data) {
	}

	default void onIOCtrlByManu(byte[] data) {
	}

	default void onJsonDataRsp(byte[] data) {
	}

	default void onTalkingResp(int result) {
	}

	/** frames shown per second */
	default void onAppVideoFrameRate(int fps) {
	}

	/** frames received per second */
	default void onVideoFrameRate(int fps) {
	}

	default void onGetFwdAddr(int result, String ip, int port) {
	}

	default void onOpenVideoProcess(int progress) {
	}

	default void onEndOfFileCtrl(int result) {
	}

	default void onLocalFileEOF() {
	}

	default void onLocalFileOpenResp(int result, int duration) {
	}

	default void onLocalFilePlayingStamp(int stamp) {
	}

	default void onRemoteFileEOF() {
	}

	default void onRemoteFileResp(int result, int fileLength, int duration) {
	}

	default void onRemoteFileCtrlResp2(int result, int ctrl) {
	}
}
