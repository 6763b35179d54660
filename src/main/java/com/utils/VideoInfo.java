/*
 * Holds one set of image parameters filled in through plain setters: four integer levels for
 * colour, contrast, lightness and saturation, two string settings for infrared and scene mode, and
 * two flags for horizontal and vertical rotation. No setter checks or converts its value.
 */
package com.utils;

/**
 * 设备图像参数(ImageGetOpt)
 */
public class VideoInfo {
	private int color, contrast, lightness, saturation;
	private String infrared, sceneMode;
	private boolean horizontalRotation, verticalRotation;

	public void setColor(int color) {
		this.color = color;
	}

	public void setContrast(int contrast) {
		this.contrast = contrast;
	}

	public void setLightness(int lightness) {
		this.lightness = lightness;
	}

	public void setSaturation(int saturation) {
		this.saturation = saturation;
	}

	public void setInfrared(String infrared) {
		this.infrared = infrared;
	}

	public void setSceneMode(String sceneMode) {
		this.sceneMode = sceneMode;
	}

	public void setHorizontalRotation(boolean horizontalRotation) {
		this.horizontalRotation = horizontalRotation;
	}

	public void setVerticalRotation(boolean verticalRotation) {
		this.verticalRotation = verticalRotation;
	}
}
