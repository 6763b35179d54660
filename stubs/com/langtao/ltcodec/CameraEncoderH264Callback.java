// Stand-in for the camera encoder library com.langtao.ltcodec: where the encoded frames go.
package com.langtao.ltcodec;

public interface CameraEncoderH264Callback {
	void onEncodeH264Callback(byte[] data, boolean isIFrame);
}
