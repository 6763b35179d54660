// Stand-in for the glnk camera SDK (glnk.client): what a channel reports; subclasses take the calls they want.
package glnk.client;

public abstract class DataSourceListener2 {
	protected void onConnecting() {
	}

	/** mode 0 direct (LAN), 1 relayed; the address reached */
	protected void onConnected(int mode, String ip, int port) {
	}

	protected void onModeChanged(int mode, String ip, int port) {
	}

	protected void onDisconnected(int errcode) {
	}

	protected void onReConnecting() {
	}

	/** 1 authorised; 0 or less refused (-1 unknown GID, -2 wrong user or password) */
	protected void onAuthorized(int result) {
	}

	protected void onPermision(int permission) {
	}

	protected void onDataRate(int bytesPerSecond) {
	}

	protected void onIOCtrl(int type, byte[] data) {
	}

	protected void onIOCtrlByManu(byte[] data) {
	}

	protected void onJsonDataRsp(byte[] data) {
	}

	protected void onKeepliveResp(int result) {
	}

	protected void onAVStreamFormat(byte[] data) {
	}

	protected void onTalkingResp(int result, int audioFmt, int sampleRate, int channels, int bits) {
	}

	protected void onVideoData(byte[] data, int frameIndex, int timestamp, boolean isIFrame) {
	}

	protected void onAudioData(byte[] data, int timestamp) {
	}

	protected void onRemoteFileResp(int result, int fileLength, int duration) {
	}

	protected void onRemoteFileCtrlResp(int result, int ctrl) {
	}

	protected void onEndOfFileCtrl(int result) {
	}

	protected void onRemoteFileSearchItem(String fileName, int type, int size, int startYear, int startMonth,
			int startDay, int startHour, int startMin, int startSec, int endYear, int endMonth, int endDay,
			int endHour, int endMin, int endSec, int channel) {
	}

	protected void onRemoteFileSearchResp(int result, int count) {
	}

	protected void onOpenVideoProcess(int progress) {
	}

	protected void onRemoteFileResp2(int result, int fileLength, int duration) {
	}

	protected void onRemoteFileCtrlResp2(int result, int ctrl) {
	}

	protected void onRemoteFileSearchItem2(int recordType, int startYear, int startMonth, int startDay,
			int startHour, int startMin, int startSec, int endYear, int endMonth, int endDay, int endHour,
			int endMin, int endSec, int channel, int size) {
	}

	protected void onRemoteFileSearchResp2(int result, int count) {
	}

	protected void onDevRecVersion(int main, int sub) {
	}

	protected void onVideoDataByManu(byte[] head, byte[] data, int frameIndex, int timestamp, int frameType) {
	}
}
