/*
 * Shared static update state: version numbers and the download directory.
 */
package com.zalletor.rf.update;

public class Global {

	public static int localVersion;
	
	public static int serverVersion;
	
	public static String downloadDir = "/ViHome/download/";
	
}
