/*
 * Holds shared integer codes: Handler message ids used by the activities, playback command
 * numbers, JSON response types, and request/response command numbers. Codes only need to differ
 * within a group that shares a switch, since Java rejects duplicate case labels. Across groups the
 * values overlap; for example, JSON_TYPE_START_STREAM_RSP and GLNK_PlayCommandStart are both 1.
 */
package com.zalnovik.test.ui;

public  class CommonCode
{

	/**
	 * Message ids run consecutively from 0x0F to 0x20 with no repeats, so any of them can share
	 * one Handler switch.
	 */
	public static final int VIDEO_SIZE_CHANGE 			= 0x0F;
	public static final int VIDEO_ONCONNECTING 			= 0x10;
	public static final int VIDEO_ONCONNECTED 				= 0x11;
	public static final int VIDEO_ONAUTH 						= 0x12;
	public static final int VIDEO_ONDATARATE 				= 0x13;
	public static final int VIDEO_ONDISCONN 				= 0x14;
	public static final int VIDEO_MODE_CHG 				= 0x15;
	public static final int VIDEO_RECONNING				= 0x16;
	public static final int VIDEO_IOCTRL				= 0x17;
	/**
	 * Derived values: VIDEO_IOCTRL_MANU is 0x18 (24) and VIDEO_KEEP_LIVE is 0x19 (25), filling the
	 * run up to VIDEO_FORMAT_DATA at 0x1A. ChangeDevPasswdActivity matches 25 as a literal, so
	 * changing VIDEO_IOCTRL breaks that match.
	 */
	public static final int VIDEO_IOCTRL_MANU				= VIDEO_IOCTRL + 1;
	public static final int VIDEO_KEEP_LIVE					= VIDEO_IOCTRL+2;
	public static final int VIDEO_FORMAT_DATA				= 0x1A;
	public static final int VIDEO_DATA_RSP					= 0x1B;
	public static final int VIDEO_MANU_DATA_RSP			= 0x1C;
	public static final int VIDEO_AUDIO_DATA_RSP			= 0x1D;
	public static final int VIDEO_JSONDATA_RSP			= 0x1E;
	public static final int VIDEO_SENDVIDEO_DATA			= 0x1F;
	public static final int VIDEO_GET_FWD_ADDR			= 0x20;


	
	/**
	 * Numbered 1 to 8 in order.
	 */
	public final static  	int	GLNK_PlayCommandStart  = 1;
	public final static  	int	GLNK_PlayCommandPause  = 2;
	public final static  	int	GLNK_PlayCommandResume = 3;
	public final static  	int	GLNK_PlayCommandStop   = 4;
	public final static  	int	GLNK_PlayCommandPlus   = 5;
	public final static  	int	GLNK_PlayCommandMinus  = 6;
	public final static  	int	GLNK_PlayCommandJumpFrame  = 7;
	public final static  	int	GLNK_PlayCommandUpdateTime  = 8;

															
	public final static int JSON_TYPE_START_STREAM_RSP = 1;
	public final static int JSON_TYPE_STOP_STREAM_RSP = 2;
	public final static int JSON_TYPE_DEV_ENC_TYPE	   	 = 3;

	public final static int DEV_ENC_TYPE_NO     					= 0;
	public final static int DEV_ENC_TYPE_ENCODE     			= 1;

	public final static int JSON_TYPE_LOCK_RESP	   	 = 4;

	public final static int JSON_TYPE_TALK2_OPEN_RESP	   	 = 5;
	/**
	 * Derived from JSON_TYPE_TALK2_OPEN_RESP (5): close is 6, login version is 7, and DEV_RELOGIN
	 * is 7 + 63 = 70.
	 */
	public final static int JSON_TYPE_TALK2_CLOSE_RESP	   	 = JSON_TYPE_TALK2_OPEN_RESP+1;
	public final static int JSON_TYPE_DEV_LOGINVER_RESP	   	 = JSON_TYPE_TALK2_OPEN_RESP+2;
	public final static int DEV_RELOGIN	   	 = JSON_TYPE_DEV_LOGINVER_RESP+63;



	/**
	 * Each response code is its request code plus one, e.g. 0x3A05 and 0x3A06; the TLV pairs below
	 * follow the same pattern.
	 */
	public final static int APP_DEAL_STATUS_REQ	=  0x3A05;
	public final static int APP_DEAL_STATUS_RSP	=  0x3A06;
	
	public final static int APP_JSON_CMD_REQ	=  0x3A07;
	public final static int APP_JSON_CMD_RSP	=  0x3A08;

	public final static int	TLV_T_RENEW_PASSWORD_REQ     = 0x1c1;

	public final static int	TLV_T_MONITOR_INFO_REQ     = 0xff00;
	public final static int	TLV_T_MONITOR_INFO_RSP     = 0xff01;

	public final static int	TLV_T_TIMESYNREQ     = 0x3ef;
	public final static int	TLV_T_TIMESYNRSP     = 0x3f0;
	
	public final static int	TLV_T_GETDEVICESTORAGE_REQ     = 0x4c6;
	public final static int	TLV_T_GETDEVICESTORAGE_RSP     = 0x4c7;
	public final static int	TLV_T_FORMATDEVICESTORAGE_REQ     = 0x4c8;
	public final static int	TLV_T_FORMATDEVICESTORAGE_RSP     = 0x4c9;
	
	public final static int	TLV_T_VEDIO_FLIPSETTING_REQ     = 0x40c;
	public final static int	TLV_T_VEDIO_FLIPSETTING_RSP     = 0x40d;
	public final static int	TLV_T_VEDIO_FLIPSETTING_INFO_REQ     = 0x40e;
	public final static int	TLV_T_VEDIO_FLIPSETTING_INFO_RSP     = 0x40f;
	
	
	
	public final static int	PB_FILE_ITEM_RSP1   = 0x23;
	public final static int	PB_FILE_SEARCH_RSP1   = 0x24;
	public final static int	PB_FILE_PLAY_RSP1      = 0x25;
	public final static int	PB_FILE_PLAY_END1     	= 0x26;
	/**
	 * The second set is built from 0x2d (45): search is 46, play 47, cut 48 and control 49, so
	 * moving the base moves all five.
	 */
	public final static int	PB_FILE_ITEM_RSP2    =	0x2d;		
	public final static int	PB_FILE_SEARCH_RSP2          	= PB_FILE_ITEM_RSP2+1;
	public final static int	PB_FILE_PLAY_RSP2					=    PB_FILE_ITEM_RSP2+2;
	public final static int	PB_FILE_PLAY_CUT2						=  PB_FILE_ITEM_RSP2+3;
	public final static int	PB_FILE_PLAY_CTRL_RSP2			= PB_FILE_ITEM_RSP2+4;
}// class  CommonCode
