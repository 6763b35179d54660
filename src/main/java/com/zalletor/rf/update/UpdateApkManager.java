/*
 * Checks for a newer app build and offers it to the user. checkVersion reads the installed
 * versionCode, blocks on an HTTP fetch of an XML file, and parses it into the static mHashMap. It
 * returns true only when the server's "version" entry is greater than the local code.
 * checkVersionUpdae takes its dialog text from mHashMap, so it must run after a successful
 * checkVersion. Its positive button clears Constat.softCanBeUpdateBit and starts ThreadDownLoad,
 * and whether the dialog appears depends on the "downloadFlag" and "downloadtime" entries of the
 * "setting" preferences.
 */
package com.zalletor.rf.update;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.util.Log;

import com.zalletor.rf.constat.Constat;
import com.zalletor.rf.wifigsmctlactivitys.R;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;

public class UpdateApkManager extends Activity {
    /**
     * Shared between the two methods: it is replaced only when checkVersion parses a response, and
     * it is read for the "version", "message" and "message_en" keys.
     */
    static HashMap<String, String> mHashMap;
    private Context context;
    private Resources resources;

    /**
     * Dialogs, string resources and preferences all go through the passed context, not through
     * this Activity itself.
     */
    public UpdateApkManager(Context context) {
        this.context = context;
        this.resources = context.getResources();
    }

    public void checkVersionUpdae() {// 检测版本更新
        String str;
        // 设置信息
        if(context.getString(R.string.en).equals("cn")) {
            str = mHashMap.get("message");
        }else{
            str = mHashMap.get("message_en");
            // An absent or empty "message_en" falls back to the "message" entry.
            if(str==null||str.length()==0) {
                str = mHashMap.get("message");
            }
        }

        // 提醒界面
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(resources.getString(R.string.version_update));
        builder.setMessage(str);
        builder.setPositiveButton(resources.getString(R.string.update_now),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // 标志立即更新或稍后更新
                        Constat.softCanBeUpdateBit = false;
                        ThreadDownLoad downloader = new ThreadDownLoad(context);
                        downloader.start();
                    }
                });
        builder.setNegativeButton(resources.getString(R.string.latter_update),
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog,
                                        int which) {
                        dialog.dismiss();
                    }
                });
        // Created up front, then shown or cancelled below according to the stored preferences.
        Dialog Dialogdownload = builder.create();
        try {
            if (context.getSharedPreferences("setting",
                    Context.MODE_PRIVATE).contains("downloadFlag")) {// 判断是否用户已经选定暂不更新

                // 获取标志
                int flag = context
                        .getSharedPreferences("setting", Context.MODE_PRIVATE)
                        .getInt("downloadFlag", -1);
                // 获取记录的时间与当前时间比较
                long currentTime = System.currentTimeMillis();

                // The dialog is shown whenever the stored downloadtime lies strictly between 10
                // seconds and one hour ago, whatever the flag: 30 minutes gives 1,800,000 ms,
                // inside (10,000, 3,600,000). Outside that window, a flag of 2 suppresses it. A
                // missing downloadtime reads as -1, which makes the gap larger than an hour.
                if ((currentTime
                        - context.getSharedPreferences("setting", Context.MODE_PRIVATE)
                        .getLong("downloadtime", -1) > 1000 * 10)
                        && (currentTime
                        - context.getSharedPreferences("setting", Context.MODE_PRIVATE)
                        .getLong("downloadtime", -1) < 1000 * 60 * 60))
                    Dialogdownload.show();
                else {
                    if (flag == 2) {// flag为2时取消提示,否则显示
                        Dialogdownload.cancel();
                    } else
                        Dialogdownload.show();
                }
            } else {
                Dialogdownload.show();
            }
        } catch (Exception e) {
            // Any failure while reading the preferences falls back to showing the dialog.
            Dialogdownload.show();
        }
    }

    /**
     * 检查服务器上是否有更新的App版本
     */
    public boolean checkVersion() {
        boolean softWareFlag = false;
        try {
            // If the package lookup fails, Global.localVersion keeps whatever value it had before.
            Global.localVersion = context.getPackageManager().getPackageInfo(
                    "com.zalletor.rf.wifigsmctlactivitys", 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // 获取最新App版本号
        HttpURLConnection conn = null;
        InputStream is = null;
        try {
            URL url = new URL("http://update.example/Download/Android/V22/v22010002.xml");
            conn = (HttpURLConnection) url.openConnection();
            conn.setRequestProperty("contentType", "GBK");
            conn.setDoInput(true);
            conn.connect();
            is = conn.getInputStream();
            mHashMap = new ParseXmlService().parseXml(is);
            is.close();
        } catch (Exception e) {
            // Any connection or parse error returns false, and mHashMap keeps its previous value.
            // The finally block still closes the stream and the connection.
            e.printStackTrace();
            return softWareFlag;
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException ignored) {
                }
            }
            if (conn != null) {
                conn.disconnect();
            }
        }

        // A null parse result leaves the flag false. Example: local 5 and server 6 gives true,
        // while equal codes give false.
        if (null != mHashMap) {
            Global.serverVersion = Integer.valueOf(mHashMap.get("version"));
            Log.d("DEBUG", "\ufffd\u6c7e\ufffd\ufffd" + Global.serverVersion + "|" + Global.serverVersion);
            if (Global.localVersion < Global.serverVersion) {
                // 版本判断
                softWareFlag = true;
            }
        }
        return softWareFlag;
    }


}
