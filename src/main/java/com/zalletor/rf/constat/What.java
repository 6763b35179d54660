/*
 * Integer codes meant to identify messages posted to a Handler; all 22 values are distinct, so a
 * switch on the code can tell each case apart.
 */
package com.zalletor.rf.constat;

/**
 * Handler中post常量类
 */
public class What {
	/**
	 * Here the timeout code (2) is larger than its matching resend code (1), the reverse of the
	 * order written.
	 */
	public static final int QUERY_ALL_HOST_TIMEOUT_WHAT = 2;
	public static final int RESEND_QUERY_ALL_HOST_WHAT = 1;
	
	public static final int QUERY_ASSIGN_HOST_TIMEOUT_WHAT = 4;
	public static final int RESEND_QUERY_ASSIGN_HOST_WHAT = 3;
	
	public static final int RESEND_LOGIN_WHAT = 5;
	public static final int LOGIN_TIMEOUT_WHAT = 6;
	public static final int RESEND_READ_VERSION_WHAT = 7;
	public static final int READ_VERSION_TIMEOUT_WHAT = 8;
	public static final int CHECK_PACKETS_LOSE_WHAT = 9;
	public static final int READ_TABLES_TIMEOUT_WHAT = 10;
	public static final int RECONNECT_SERVER_WHAT = 11;
	public static final int CONNECT_SERVER_TIMEOUT_WHAT = 12;
	public static final int CONNECT_SERVER_SUCCESS_WHAT = 13;
	public static final int SEND_READ_TABLE_CMD_FAIL_WHAT = 14;
	public static final int NET_DISCONNECT_WHAT = 15;


	public static final int CTRL_RESENT_WHAT = 16;
	public static final int CTRL_TIMEOUT_WHAT = 17;
	public static final int CONTROLING_TIMEOUT_WHAT = 18;
	public static final int LEARNING_TIMEOUT_WHAT = 19;
	public static final int MODIFYHOSTDB_TIMEOUT_WHAT = 20;
	public static final int FORCEWRITEINF_TIMEOUT_WHAT = 21;

	/**
	 * The codes jump from 21 to 61, leaving 22 to 60 unused by this class.
	 */
	public static final int SENDINGINFRAREDLOCK_TIMEOUT_WHAT = 61;
	public static final int SENDINGSCENECTLLOCK_TIMEOUT_WHAT = 62;
	
    public static final int AC_LONG_CLICK_WHAT = 254;
	
	/**
	 * 255 is the largest code here, one above the long-click code 254.
	 */
	public static final int READ_FINISH = 255;
	
}
