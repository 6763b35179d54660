/*
 * Holds the directory scanned for locally saved video files.
 */
package com.zalnovik.test.ui;

public class LocalVideoInfo {
	public static String LOCAL_VIDEO_DIR = "/mnt/sdcard/orgVideo/";
}
