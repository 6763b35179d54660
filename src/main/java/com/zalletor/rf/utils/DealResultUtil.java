/*
 * Turns a received frame into local broadcasts and turns numeric error codes into toast messages.
 * dealReceData3 reads the two command letters at indices 4 and 5. Together with the caller's flag,
 * they decide whether the frame goes to the service action, to the action for the current screen,
 * or to both, with each copy tagged 0xFE or 0xFF. A heartbeat reply also zeroes the shared counter
 * Constat.noReceiveHBFeedbackCnt.
 */
package com.zalletor.rf.utils;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.zalletor.rf.constat.Constat;
import com.zalletor.rf.wifigsmctlactivitys.R;

public class DealResultUtil {

	private static final String TAG = "DealResultUtil";

	/**
	 * The frame needs at least six bytes or reading index 5 throws. For "cl" and "qg", flag 1
	 * sends only the screen copy, flag 0xFE sends only the service copy, and any other flag sends
	 * both; e.g. flag 2 with "cl" sends the 0xFE copy to the service, then the 0xFF copy to
	 * getCurrentActivityAction(2).
	 */
	public static void dealReceData3(Context mContext, byte[] receData,
			int flag) {
		// Bytes 4 and 5 of the frame hold the two-letter command code
		Intent intent = null;
		if (receData[4] == 'h' && receData[5] == 'b') {
			// 网关对终端发送心跳报文的反馈
			Constat.noReceiveHBFeedbackCnt = 0;
			intent = new Intent(Constat.MINASERVICE_ACTION);
			Log.d(TAG, "" );
		} else if (receData[4] == 'c' && receData[5] == 'l') {
			// 控制命令反馈
			if (flag != 1) {
				intent = new Intent(Constat.MINASERVICE_ACTION);
				intent.putExtra("flag", 0xFE);
				intent.putExtra("receData", receData);
				LocalBroadcastManager.getInstance(mContext).sendBroadcast(
						intent);
				Log.d(TAG, "" );
			}

			// For 0xFE the service copy above is the only delivery; returning here stops the 0xFF
			// copy at the end from going out too.
			if (flag == 0xFE) {
				return;
			}

			intent = new Intent(Constat.getCurrentActivityAction(flag));
		} else if (receData[4] == 'q' && receData[5] == 'g') {
			// 查找有线网关
			if (flag != 1) {
				intent = new Intent(Constat.MINASERVICE_ACTION);
				intent.putExtra("flag", 0xFE);
				intent.putExtra("receData", receData);
				LocalBroadcastManager.getInstance(mContext).sendBroadcast(
						intent);

				Log.d(TAG, "" );
			}
			if (flag == 0xFE) {
				Log.e(TAG, "" );
				return;
			}
			intent = new Intent(Constat.getCurrentActivityAction(flag));
			Log.e(TAG, ""
					+ Constat.getCurrentActivityAction(flag));
		} else {
			// Frames with any other command go only to the action for the current screen, tagged
			// 0xFF below.
			String mCurrentAcAction = Constat.getCurrentActivityAction(flag);
			intent = new Intent(mCurrentAcAction);
			Log.i(TAG, ""
					+ mCurrentAcAction);
		}
		// This copy carries 0xFF, where the service copy sent earlier in the branch carries 0xFE.
		intent.putExtra("flag", 0xFF);
		intent.putExtra("receData", receData);
		LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
	}

	/**
	 * This is an instance method, so callers need an object. Code 0 shows nothing. Codes 1 to 6,
	 * 10 to 13, 137 and 253 to 255 each have their own message, and any other code, e.g. 7, falls
	 * to the generic failure message.
	 */
	public void dealError(Context mContext, int errorNum) {
		switch (errorNum) {
		case 0:
			break;
		case 1:
			Log.e("DealResultUtil-1", "");
			Toast.makeText(mContext, mContext.getResources().
					getString(R.string.dealerror_nameorpwd),
					Toast.LENGTH_SHORT).show();
			break;

		case 2:
			Log.e("DealResultUtil-2", "");
			Toast.makeText(mContext, mContext.getResources().
					getString(R.string.dealerror_gatewayoff),
					Toast.LENGTH_SHORT).show();
			break;

		case 3:
			Log.e("DealResultUtil-3", "");
			Toast.makeText(mContext, mContext.getResources().
					getString(R.string.dealerror_nofinddevice),
					Toast.LENGTH_SHORT).show();
			break;
		case 4:
			Log.e("DealResultUtil-4", "");
			Toast.makeText(mContext, mContext.getResources().
					getString(R.string.dealerror_nofindgateway),
					Toast.LENGTH_SHORT).show();
			break;
		case 5:
			Log.e("DealResultUtil-5", "");
			Toast.makeText(mContext,
					mContext.getResources().getString(R.string.dealerror_connectoverld),
					Toast.LENGTH_SHORT).show();
			break;
		case 6:
			// 无网关(集中器、网关)绑定
			Log.e("DealResultUtil-6", "");
			Toast.makeText(mContext, mContext.getResources().
					getString(R.string.dealerror_nobindgateway),
					Toast.LENGTH_SHORT).show();
			break;
		case 10:
			Log.e("DealResultUtil-10", "");
			Toast.makeText(mContext, mContext.getResources().
					getString(R.string.dealerror_strinvalide),
					Toast.LENGTH_SHORT).show();
			break;
		case 11:
			Log.e("DealResultUtil-11", "");
			Toast.makeText(mContext, mContext.getResources().
					getString(R.string.dealerror_timeinvalide),
					Toast.LENGTH_SHORT).show();
			break;
		case 12:
			Log.e("DealResultUtil-12", "");
			Toast.makeText(mContext, mContext.getResources().
					getString(R.string.dealerror_noinfrareddata),
					Toast.LENGTH_SHORT).show();
			break;
		case 13:
			Log.e("DealResultUtil-13", "");
			Toast.makeText(mContext, mContext.getResources().
					getString(R.string.dealerror_infraredbindfail),
					Toast.LENGTH_SHORT).show();
			break;
		case 137:
			Log.e("DealResultUtil-137", "");
			Toast.makeText(mContext, mContext.getResources().
					getString(R.string.dealerror_devicebindscenemax),
					Toast.LENGTH_SHORT).show();
			break;

		case 253:
			Log.e("DealResultUtil-253", "");
			Toast.makeText(mContext, mContext.getResources().
					getString(R.string.dealerror_gatewaybindinfraremax),
					Toast.LENGTH_SHORT).show();
			break;
		case 254:
			Log.e("DealResultUtil-254", "");
			Toast.makeText(mContext, mContext.getResources().
					getString(R.string.dealerror_gatewaysavedatamax),
					Toast.LENGTH_SHORT).show();
			break;
		case 255:
			// 255 and the default case show through ToastUtil.showToast rather than
			// Toast.makeText.
			Log.e("DealResultUtil-0xFF", "");
			ToastUtil.showToast(mContext, mContext.getResources().
					getString(R.string.dealerror_system));
			break;
		default:
			Log.e("DealResultUtil", "" + errorNum);
			ToastUtil.showToast(mContext, mContext.getResources().
					getString(R.string.operation_faild));
			break;
		}
	}
}
