/*
 * Plays a live audio and video stream from a stored device through the Glnk player, with controls
 * for recording, snapshots, listening, two-way talk, SD/HD switching and pan/tilt. onCreate wires
 * the views, loads the device row named by the "_id" extra, and posts LAYOUT_INIT and then
 * VIDEO_PLAY to the handler. play() either reuses a DataChannel held by KeepLongConnMgr or builds
 * a data source from the stored credentials. Player and renderer callbacks pack their arguments
 * into Messages with fixed what codes, and the handler turns them into log lines, rate text and
 * talk state. The player field is shared by every control and is cleared by stop() from onDestroy.
 */
package com.zalnovik.test.ui;

import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.ClipboardManager;
import android.text.method.ScrollingMovementMethod;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnLongClickListener;
import android.view.View.OnTouchListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zenratro.db.DBService;
import com.zalletor.rf.wifigsmctlactivitys.R;
import com.utils.KeepLongConnMgr;
import com.utils._TLV_V_VideoModeRequest;

import glnk.client.DataChannel;
import glnk.client.GlnkClient;
import glnk.media.AView;
import glnk.media.AViewRenderer;
import glnk.media.GlnkDataSource;
import glnk.media.GlnkDataSourceListener;
import glnk.media.GlnkPlayer;
import glnk.media.VideoRenderer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class GlnkLongPlayActivity extends Activity implements VideoRenderer.OnVideoSizeChangedListener,
        GlnkDataSourceListener, OnTouchListener, OnLongClickListener, View.OnClickListener {
    //------------------- 视频相关  ---------------------
    private HashMap<String, Object> dev = null;//系统保存的设备信息
    /**
     * Null until play() reaches the end, and null again after stop(); every control and handler
     * branch that uses the player checks this first.
     */
    private GlnkPlayer player = null;
    private VideoRenderer renderer;
    /**
     * Holds the video window size with right and bottom used as width and height rather than
     * coordinates; initMatrix reads them as the window size when fitting frames.
     */
    private Rect rect = new Rect();//视频窗口尺寸
    private RelativeLayout videowindow = null;
    private AView mVideoView = null;
    private TextView infoView = null;
    private TextView rateView = null;
    private TextView timeTv = null;
    /**
     * Zero-length array used only as a monitor around the record, listen, talk, snapshot and
     * talk-timeout actions.
     */
    private byte[] lock = new byte[0];
    private final String TAG = "GlnkPlayActivity";
    private static final int LAYOUT_INIT = 1;
    private static final int VIDEO_PLAY = 2;
    private static final int TALK_OPENED = 10;
    /**
     * The TALK_OPENED branch cancels this message with the literal 14, so the value has to stay
     * 14.
     */
    private static final int TALK_OPEN_TIMEOUT = 14;
    private RelativeLayout relativelayout3;
    private Button button34;
    private CheckBox checkBox30;
    private CheckBox checkBox31;
    private CheckBox recordCb;
    private CheckBox hd_video_cb;
    private CheckBox org_video_cb;
    /**
     * Tracks the mode most recently requested, and the HD toggle flips this value rather than
     * reading the checkbox state.
     */
    private int nCurVideoMode = OWSP_VIEWMODE_SD;
    public static int OWSP_VIEWMODE_SD = 6;// 标清
    public static int OWSP_VIEWMODE_HD = 7;// 高清
    private Button button000;
    private int screenWidth;
    private int screenHeight;
    
    /**
     * Set by play() from the device's "_gid" and handed to freeByGid in stop(); it stays null if
     * play() returns before that point.
     */
    private String sGid = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);// 不显示标题栏
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);// 接常亮
        setContentView(R.layout.activity_glnk_play);
        // Runs before the views are looked up, which works because changeLayout only sets
        // heightDivisor and posts LAYOUT_INIT; the layout work happens after onCreate returns,
        // once videowindow and mVideoView exist.
        changeLayout(this.getResources().getConfiguration());
        Log.e(TAG, "------------------ " + GlnkClient.getInstance().getGoosvrIp("bi195a5343"));
        videowindow = (RelativeLayout) findViewById(R.id.video_window0);
        // The AView is added with RelativeLayout params filling video_window0, and
        // videoviewLocateTo later casts and resizes those params, so the view has to stay in a
        // RelativeLayout.
        mVideoView = new AView(this);
        mVideoView.setBackgroundColor(Color.BLACK);
        RelativeLayout.LayoutParams vwlp = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        vwlp.leftMargin = 0;
        vwlp.topMargin = 0;
        videowindow.addView(mVideoView, vwlp);
        rateView = (TextView) findViewById(R.id.textview0);
        infoView = (TextView) findViewById(R.id.textview1);
        // The log grows line by line from the handler, so it needs to scroll; a long press copies
        // its text through onLongClick.
        infoView.setMovementMethod(new ScrollingMovementMethod());//时间纪录流水帐
        timeTv = (TextView) findViewById(ezviz.ezopensdkcommon.R.id.time_tv);
        timeTv.setVisibility(View.GONE);
        infoView.setOnLongClickListener(this);

        relativelayout3 = (RelativeLayout) findViewById(R.id.relativelayout3);
        // The four direction buttons share onTouch, which sends pan/tilt commands while a button
        // is held.
        findViewById(R.id.buttonup).setOnTouchListener(this);
        findViewById(R.id.buttonleft).setOnTouchListener(this);
        findViewById(R.id.buttonright).setOnTouchListener(this);
        findViewById(R.id.buttondown).setOnTouchListener(this);

        // 对讲
        button34 = (Button) findViewById(R.id.button34);
        // Push-to-talk starts disabled and hidden; a successful talk response enables it, but
        // nothing in this class makes it visible.
        button34.setEnabled(false);
        button34.setVisibility(View.GONE);
        button34.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Down unmutes the microphone and up mutes it again; both return true so the
                // button keeps getting the gesture, and any other action returns false.
                int action = event.getActionMasked();
                switch (action) {
                    case MotionEvent.ACTION_DOWN:
                        if (player != null) {
                            player.setMicrophoneMute(false);
                            Log.e(TAG, "ACTION_DOWN .............");
                        }
                        return true;
                    case MotionEvent.ACTION_UP:
                        if (player != null) {
                            Log.e(TAG, "ACTION_UP .............");
                            player.setMicrophoneMute(true);
                        }
                        return true;
                }
                return false;
            }

        });
        checkBox30 = (CheckBox) findViewById(R.id.checkBox30);
        checkBox30.setOnClickListener(this);
        checkBox31 = (CheckBox) findViewById(R.id.checkBox31);
        checkBox31.setOnClickListener(this);

        findViewById(R.id.button50).setOnClickListener(this);

        recordCb = (CheckBox) findViewById(R.id.checkBox51);
        // Checking starts a mode-2 recording into a timestamped .mp4 under /mnt/sdcard/Download,
        // and unchecking stops it; it returns silently if there is no player or no data source
        // yet.
        recordCb.setOnCheckedChangeListener(new OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                synchronized (lock) {
                    if (player == null)
                        return;
                    GlnkDataSource ds = (GlnkDataSource) player.getDataSource();
                    if (ds == null)
                        return;
                    if (isChecked) {
                        int ret = ds.startRecordVideo(2, "/mnt/sdcard/Download/test_" + System.currentTimeMillis() + ".mp4");
                        System.out.println("startRecordVideo: " + ret);
                        Toast.makeText(GlnkLongPlayActivity.this, "begin to record", Toast.LENGTH_SHORT).show();
                    } else {
                        ds.stopRecordVideo();
                        Toast.makeText(GlnkLongPlayActivity.this, "stop record", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });

        hd_video_cb = (CheckBox) findViewById(R.id.hd_video_cb);
        // Stream type 0 is treated as HD and anything else as SD, which matches play() labelling
        // type 0 as the main stream in its toast.
        int unUsedId = VersionManager.getInstance().getStreamType();
        if (unUsedId == 0) {
            nCurVideoMode = OWSP_VIEWMODE_HD;
            hd_video_cb.setText("高清");
        } else {
            nCurVideoMode = OWSP_VIEWMODE_SD;
            hd_video_cb.setText("标清");
        }
        // The new check state is ignored and the mode is flipped from nCurVideoMode instead.
        // Starting from SD (6), the first tap sends mode 7 with the configured channel and
        // relabels the box. With no player, only a toast is shown and the mode does not change.
        hd_video_cb.setOnCheckedChangeListener(new OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (player == null) {
                    Toast.makeText(GlnkLongPlayActivity.this, "no play", Toast.LENGTH_SHORT).show();
                    return;
                }
                GlnkDataSource ds = (GlnkDataSource) player.getDataSource();
                _TLV_V_VideoModeRequest videoModeReq = new _TLV_V_VideoModeRequest();
                videoModeReq.channel = (short) VersionManager.getInstance().getChannelNo();
                if (nCurVideoMode == OWSP_VIEWMODE_HD) {
                    videoModeReq.mode = OWSP_VIEWMODE_SD;
                    nCurVideoMode = OWSP_VIEWMODE_SD;
                    hd_video_cb.setText("标清");
                } else {
                    videoModeReq.mode = OWSP_VIEWMODE_HD;
                    nCurVideoMode = OWSP_VIEWMODE_HD;
                    hd_video_cb.setText("高清");
                }
                // The request goes out as TLV type 431 on the source's channel, carrying the
                // serialized channel and mode.
                ds.getGlnkChannel().sendData(TLV_T_VIDEOMODE_REQ, videoModeReq.serialize());
            }
        });

        org_video_cb = (CheckBox) findViewById(R.id.org_video_cb);
        // Same flow as the .mp4 recorder, but it uses mode 3 and a .BareStream file; both boxes
        // stop a recording through the same stopRecordVideo call.
        org_video_cb.setOnCheckedChangeListener(new OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                synchronized (lock) {
                    if (player == null)
                        return;
                    GlnkDataSource ds = (GlnkDataSource) player.getDataSource();
                    if (ds == null)
                        return;
                    if (isChecked) {
                        int ret = ds.startRecordVideo(3, "/mnt/sdcard/Download/test_org_" + System.currentTimeMillis() + ".BareStream");
                        System.out.println("startRecordVideo: " + ret);
                        Toast.makeText(GlnkLongPlayActivity.this, "begin to record org video", Toast.LENGTH_SHORT).show();
                    } else {
                        ds.stopRecordVideo();
                        Toast.makeText(GlnkLongPlayActivity.this, "stop record org video", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });


        button000 = (Button) findViewById(R.id.button000);
        button000.setOnClickListener(this);

        String gid = getIntent().getStringExtra("_id");
        // A missing or blank id leaves dev null, so play() returns false and nothing streams;
        // otherwise the log starts with the device's gid.
        if (gid != null && !"".equals(gid.trim())) {
            DBService service = new DBService(this);
            dev = service.queryDevice("select * from tb_device where _id=?", new String[]{gid});
            service.close();
            infoView.setText("" + dev.get("_gid"));
        }
        // Queued behind the LAYOUT_INIT that changeLayout already posted, so the window is sized
        // before play() attaches the renderer.
        handler.sendEmptyMessage(LAYOUT_INIT);
        handler.sendEmptyMessageDelayed(VIDEO_PLAY, 0);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button000: {
                // Shows or hides the pan/tilt panel and swaps the button label to match.
                if (relativelayout3.getVisibility() == View.VISIBLE) {
                    relativelayout3.setVisibility(View.GONE);
                    button000.setText("Ctrl");
                } else {
                    relativelayout3.setVisibility(View.VISIBLE);
                    button000.setText("Hide");
                }
            }
            break;
            case R.id.checkBox30: {
                synchronized (lock) {
                    CheckBox cb = (CheckBox) v;
                    boolean isChecked = cb.isChecked();
                    if (player != null) {
                        GlnkDataSource datasource = (GlnkDataSource) player.getDataSource();
                        if (isChecked) {
                            // A result of -20 clears the check again and shows a toast pointing at
                            // talk; any other result leaves listening on.
                            int ret = datasource.startTracking();
                            if (ret == -20) {
                                checkBox30.setChecked(false);
                                Toast.makeText(this, "不支持全双工,请关闭对讲", Toast.LENGTH_SHORT).show();
                                return;
                            }
                        } else {
                            datasource.stopTracking();
                        }
                    }
                }
            }
            break;
            case R.id.checkBox31: {
                synchronized (lock) {
                    CheckBox cb = (CheckBox) v;
                    boolean isChecked = cb.isChecked();
                    if (this.player != null) {
                        GlnkDataSource datasource = (GlnkDataSource) this.player.getDataSource();
                        if (isChecked) {
                            // -20 reverts the box. A result of 0 locks the box and arms an
                            // 8-second TALK_OPEN_TIMEOUT, which the TALK_OPENED response either
                            // cancels or lets fire. Other results are only printed and the box
                            // stays checked.
                            int resp = datasource.startTalking();
                            if (resp == -20) {
                                checkBox31.setClickable(true);
                                checkBox31.setChecked(false);
                                Toast.makeText(this, "不支持全双工,请关闭监听", Toast.LENGTH_SHORT).show();
                                return;
                            } else {
                                System.out.println("startTalking: " + resp);
                                if (resp == 0) {
                                    checkBox31.setClickable(false);
                                    handler.sendEmptyMessageDelayed(TALK_OPEN_TIMEOUT, 8000);
                                }
                            }
                        } else {
                            // Turning talk off also disables push-to-talk and mutes the speaker.
                            datasource.stopTalking();
                            button34.setEnabled(false);
                            this.player.setSpeakerMute(true);
                        }
                    }

                }
            }
            break;
            case R.id.button50: {
                synchronized (lock) {
                    if (this.player != null) {
                        boolean isOK = false;
                        // getFrame can return null, and that path reports failure without creating
                        // a file; otherwise the PNG is named from the gid plus the current
                        // milliseconds.
                        Bitmap bmp = this.player.getFrame();
                        String pathStr = "";
                        if (bmp != null) {
                            pathStr = "/mnt/sdcard/Download/" + dev.get("_gid") + System.currentTimeMillis() + ".png";
                            File file = new File(pathStr);
                            FileOutputStream fos = null;
                            try {
                                fos = new FileOutputStream(file);
                                isOK = bmp.compress(Bitmap.CompressFormat.PNG, 100, fos);
                            } catch (Exception e) {
                                e.printStackTrace();
                            } finally {
                                // The stream is closed on every path, and a failure to close is
                                // ignored. The toast depends only on whether compress returned
                                // true without throwing.
                                if (fos != null) {
                                    try {
                                        fos.close();
                                    } catch (IOException e) {
                                    }
                                }
                            }
                        }
                        if (isOK) {
                            Toast.makeText(this, "截图成功", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(this, "截图失败", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            }
            break;
        }
    }


    @Override
	public boolean onLongClick(View v) {
        // Copies the whole event log to the clipboard; returning false lets other long-click
        // handling run as well.
        Toast.makeText(getApplicationContext(), "已经复制内容到剪贴板", Toast.LENGTH_LONG).show();
        ClipboardManager cmb = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        //noinspection deprecation
        cmb.setText(infoView.getText());
        return false;
    }

    private boolean play() {
        // Refuses to start without a device row or while a player already exists, so a repeated
        // VIDEO_PLAY never builds a second player.
        if (this.dev == null || this.player != null)
            return false;
        renderer = new AViewRenderer(this, mVideoView);
        renderer.setOnVideoSizeChangedListener(this);
        GlnkDataSource datasource = null;
        // Encryption, channel, stream type and data type all come from VersionManager; data type
        // 0, 1 and 2 are shown in the toast as video, audio and audio-plus-video.
        boolean isEnc = VersionManager.getInstance().getIfEnc();
        int channel = VersionManager.getInstance().getChannelNo();
        int stream = VersionManager.getInstance().getStreamType();
        int dataType = VersionManager.getInstance().getDataType();
        String data = "";
        if (dataType == 0) {
            data = "视频流";
        } else if (dataType == 1) {
            data = "音频流";
        } else if (dataType == 2) {
            data = "音视频流";
        }
        Toast.makeText(this, "dataType = " + data + ",通道号 = " + channel + "," + (VersionManager.getInstance().getStreamType() == 0 ? "主码流" : "次码流"), Toast.LENGTH_SHORT).show();
        sGid = dev.get("_gid") + "";
        // A login result of 1 reuses the long connection's DataChannel; -100 or -10 build a
        // standalone source with the gid, user and password, sent as plain text or as bytes from
        // Encrypt. Any other result is logged and play() returns false with no player.
        int result = KeepLongConnMgr.getInstance().getLoginResult(sGid);
        if (result == 1) {
            DataChannel dataChannel = KeepLongConnMgr.getInstance().getDataChannel(sGid);
            datasource = new GlnkDataSource(GlnkClient.getInstance(), dataChannel);
        } else if (result == -100 || result == -10) {
            datasource = new GlnkDataSource(GlnkClient.getInstance());
            if (!isEnc) {
                datasource.setMetaData("" + dev.get("_gid"), "" + dev.get("_username"), "" + dev.get("_passwd"), channel, stream, dataType);
            } else {
                byte[] epw = com.utils.Encrypt.getEncryPwdByte(dev.get("_passwd").toString());
                datasource.setMetaData(dev.get("_gid").toString(), dev.get("_username").toString(), epw, channel, stream, dataType);
            }
        } else {
            String errStr = ErrorCodeToStr.getAuthErrStrByErrcode(result);
            if (errStr != null) {
                infoBuffer.append(String.format("\n[%s]onAuthorized\nresult: %s [%d]", dateFormat.format(new Date()), errStr, result));
            } else {
                infoBuffer.append(String.format("\n[%s]onAuthorized\nresult: %d", dateFormat.format(new Date()), result));
            }
            infoView.setText(infoBuffer.toString());
            return false;
        }
        // The listener is set before start so that connection and authorization callbacks reach
        // this activity. The steps then run prepare, data source, display and start, and finally
        // the stream request with the same channel, stream and data type.
        datasource.setGlnkDataSourceListener(this);
        datasource.setTalkVolue(1.0);
        this.player = new GlnkPlayer();
        player.prepare();
        player.setDataSource(datasource);
        player.setDisplay(this.renderer);
        player.start();
        datasource.startStream(channel, stream, dataType);
        return true;
    }

    /**
     * Stops the stream before stopping and releasing the player. The long connection for sGid is
     * freed even when no player was created.
     */
    private void stop() {
        if (this.player != null) {
            GlnkDataSource datasource = (GlnkDataSource) this.player.getDataSource();
            datasource.stopStream();
            this.player.stop();
            this.player.release();
            this.player = null;
        }
        KeepLongConnMgr.getInstance().freeByGid(sGid);
    }

    @Override
    protected void onDestroy() {
        stop();
        super.onDestroy();
    }

    /**
     * 云台控制
     */
    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Down sends a code chosen by the button with a fixed value of 4, and up sends 0,0 for any
        // of them. Other actions return false and are left to the view, while down and up are
        // consumed even without a player.
        int action = motionEvent.getActionMasked();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                if (this.player != null) {
                    GlnkDataSource ds = (GlnkDataSource) this.player.getDataSource();
                    if (view.getId() == R.id.buttonup) {
                        ds.getGlnkChannel().sendPTZCmd(9, 4);
                        System.out.println("PTZ_MV_UP");
                    } else if (view.getId() == R.id.buttonleft) {
                        ds.getGlnkChannel().sendPTZCmd(11, 4);
                        System.out.println("PTZ_MV_LEFT");
                    } else if (view.getId() == R.id.buttonright) {
                        ds.getGlnkChannel().sendPTZCmd(12, 4);
                        System.out.println("PTZ_MV_RIGHT");
                    } else if (view.getId() == R.id.buttondown) {
                        ds.getGlnkChannel().sendPTZCmd(10, 4);
                        System.out.println("PTZ_MV_DOWN");
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                if (this.player != null) {
                    GlnkDataSource ds = (GlnkDataSource) this.player.getDataSource();
                    ds.getGlnkChannel().sendPTZCmd(0, 0);
                }
                break;
            default:
                return false;
        }
        return true;
    }

    /**
     * Window height is the screen height divided by this: 1 in landscape and 2 in portrait. A
     * 1080x2160 portrait screen gives a 1080x1080 window, using integer division.
     */
    int heightDivisor = 1;

    /**
     * Reads the live display metrics each time, so a LAYOUT_INIT after rotation picks up the
     * swapped width and height.
     */
    private void initVideoWindowLayout() {
        DisplayMetrics dm = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(dm);//当前正在其上显示窗口的显示器信息
        screenWidth = dm.widthPixels;//屏幕的宽
        screenHeight = dm.heightPixels;//屏幕的高
        this.rect.left = 0;
        this.rect.top = 0;
        this.rect.right = screenWidth;
        this.rect.bottom = screenHeight / heightDivisor;
        setVideowindowLayoutParams(this.rect);
    }

    /**
     * size 视频窗口，尺寸参数，left、top相对于activity窗口 right、bottom相对left、top偏移
     */
    private void setVideowindowLayoutParams(Rect size) {
        // The window is positioned by margins and sized from the rect's right and bottom, and then
        // the inner video view is given the same size.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) videowindow.getLayoutParams();
        params.leftMargin = size.left;
        params.topMargin = size.top;
        params.width = size.right;
        params.height = size.bottom;
        videowindow.setLayoutParams(params);
        //mVideoView窗口，相对于videowindow窗口
        videoviewLocateTo(size.right, size.bottom);
    }

    private void videoviewLocateTo(int right, int bottom) {
        RelativeLayout.LayoutParams vwlp = (RelativeLayout.LayoutParams) mVideoView.getLayoutParams();
        vwlp.leftMargin = 0;
        vwlp.topMargin = 0;
        vwlp.width = right;
        vwlp.height = bottom;
        mVideoView.setLayoutParams(vwlp);
    }

    /**
     * Frames that fit are only centred and never scaled up; a 640x360 frame in a 1080x1080 window
     * is shifted by 220,360. Larger frames are scaled to fit whichever side is tighter. The long
     * casts keep the cross-multiplied sizes from overflowing int.
     */
    private void initMatrix(Matrix matrix, int videoWidth, int videoHeight) {
        matrix.reset();
        Log.e(TAG, "videoWidth = " + videoWidth + ",videoHeight = " + videoHeight);
        int winWidth = rect.right;
        int winHeight = rect.bottom;
        Log.e(TAG, "winWidth = " + winWidth + ",winHeight = " + winHeight);
        if (videoWidth <= winWidth && videoHeight <= winHeight) {
            matrix.postTranslate((winWidth - videoWidth) / 2.0f, (winHeight - videoHeight) / 2.0f);
        } else if ((long) videoWidth * winHeight > (long) videoHeight * winWidth) {
            //适应宽度
            float scale2 = winWidth / (videoWidth * 1.0f);
            matrix.postScale(scale2, scale2);// 放大或缩小以适应大小
            matrix.postTranslate(0, (winHeight - videoHeight * scale2) / 2.0f);
        } else {
            //适应高度
            float scale2 = winHeight / (videoHeight * 1.0f);
            matrix.postScale(scale2, scale2);
            matrix.postTranslate((winWidth - videoWidth * scale2) / 2.0f, 0);
        }
    }

    private void changeLayout(Configuration cfg) {
        // Orientations other than landscape and portrait keep the previous divisor, and
        // LAYOUT_INIT is posted in every case.
        if (cfg.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            Log.e(TAG, "横屏");
            heightDivisor = 1;
        } else if (cfg.orientation == Configuration.ORIENTATION_PORTRAIT) {
            heightDivisor = 2;
            Log.e(TAG, "竖屏");
        }
        handler.sendEmptyMessage(LAYOUT_INIT);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Reached when the system hands the change to this activity instead of recreating it; the
        // layout is then redone for the new orientation.
        super.onConfigurationChanged(newConfig);
        changeLayout(newConfig);
    }

    /**
     * TLV type used by the HD/SD toggle when it sends the mode request over the data channel.
     */
    public static final int TLV_T_VIDEOMODE_REQ = 431;// 视频模式切换请求

    /**
     * Decodes the bytes as UTF-8 and logs start-stream or stop-stream results for JSON types 1 and
     * 2; optInt returns 0 for a missing key, so a missing result is logged as a failure. Nothing
     * else is changed.
     */
    void parseJsonData(byte[] json) {
        Log.e(TAG, "json parseJsonData = " + json);
        String jsonString = null;
        try {
            jsonString = new String(json, 0, json.length, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        if (jsonString != null) {
            try {
                JSONObject jsonObject = new JSONObject(jsonString);
                int type = jsonObject.optInt("type");
                if (type == 1) {
                    int result = jsonObject.optInt("result");
                    if (result == 1) {
                        Log.e(TAG, "start stream success");
                    } else {
                        Log.e(TAG, "start stream fail");
                    }

                } else if (type == 2) {
                    int result = jsonObject.optInt("result");
                    if (result == 1) {
                        Log.e(TAG, "stop stream success");
                    } else {
                        Log.e(TAG, "stop stream fail");
                    }
                }


            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        Log.e(TAG, "json srt2 = " + jsonString);
    }

    /**
     * Only ever appended to; each event rewrites the whole log view from it, so the text grows for
     * the life of the activity.
     */
    private StringBuffer infoBuffer = new StringBuffer();
    private SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm:ss.SSS",Locale.CHINESE);
    /**
     * Built with no Looper argument, so it is bound to the thread that constructs the activity.
     * All view updates from the callbacks go through it.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case LAYOUT_INIT:
                    initVideoWindowLayout();
                    break;
                case VIDEO_PLAY:
                    play();
                    break;
                case TALK_OPENED:
                    int resp = msg.arg1;
                    // Response 1 unlocks the talk box, enables push-to-talk and unmutes the
                    // microphone; any other code unchecks and unlocks the box. Either way the
                    // pending timeout is removed.
                    if (resp == 1) {
                        Toast.makeText(GlnkLongPlayActivity.this, "对讲打开成功  " + resp, Toast.LENGTH_LONG).show();
                        checkBox31.setClickable(true);
                        button34.setEnabled(true);
                        player.setMicrophoneMute(false);
                    } else {
                        checkBox31.setChecked(false);
                        checkBox31.setClickable(true);
                        Toast.makeText(GlnkLongPlayActivity.this, "对讲失败,错误码:  " + resp, Toast.LENGTH_LONG).show();
                    }
                    removeMessages(14);
                    break;
                case TALK_OPEN_TIMEOUT:
                    // Fires only if no talk response arrived within 8 seconds of a zero
                    // startTalking. It reverts the box and stops talking on the source if a player
                    // still exists.
                    checkBox31.setChecked(false);
                    checkBox31.setClickable(true);
                    button34.setEnabled(false);
                    synchronized (lock) {
                        if (player != null)
                            ((GlnkDataSource) player.getDataSource()).stopTalking();
                    }
                    Toast.makeText(GlnkLongPlayActivity.this, "开启对讲超时", Toast.LENGTH_SHORT).show();
                    break;
                case 15: {
                    // Fits the reported frame size using the current rect, then logs that size.
                    initMatrix(((AViewRenderer) renderer).getMatrix(), msg.arg1, msg.arg2);
                    infoBuffer.append(String.format("\n[%s]onDisplay: %dx%d", dateFormat.format(new Date()), msg.arg1, msg.arg2));
                    infoView.setText(infoBuffer.toString());
                }
                break;
                case 16: {
                    infoBuffer.append(String.format("\n[%s]onConnecting", dateFormat.format(new Date())));
                    infoView.setText(infoBuffer.toString());
                }
                break;
                case 17: {
                    Bundle data = msg.getData();
                    int port = data.getInt("port");
                    String ip = data.getString("ip");
                    int mode = data.getInt("mode");
                    // A zero port means the callback carried a state text in the ip field instead
                    // of an address, so it is logged as a state line.
                    if (port != 0) {
                        infoBuffer.append(String.format("\n[%s]onConnected\nmode: %d, ip: %s, port: %d", dateFormat.format(new Date()), mode, ip, port));
                        infoView.setText(infoBuffer.toString());
                    } else {
                        infoBuffer.append(String.format("\nonState: %s", ip));
                        infoView.setText(infoBuffer.toString());
                    }
                }
                break;
                case 18: {
                    int err = msg.arg1;
                    String errStr = ErrorCodeToStr.getAuthErrStrByErrcode(err);
                    if (errStr != null) {
                        infoBuffer.append(String.format("\n[%s]onAuthorized\nresult: %s [%d]", dateFormat.format(new Date()), errStr, err));
                    } else {
                        infoBuffer.append(String.format("\n[%s]onAuthorized\nresult: %d", dateFormat.format(new Date()), err));
                    }
                    // Authorization result 1 also requests the stream with channel 0, stream 0 and
                    // data type 2, regardless of the values play() used.
                    if (err == 1) {
                        Toast.makeText(GlnkLongPlayActivity.this, "startStream", Toast.LENGTH_SHORT).show();
                        GlnkDataSource datasource = (GlnkDataSource) player.getDataSource();
                        datasource.startStream(0, 0, 2);
                    }
                    infoView.setText(infoBuffer.toString());
                }
                break;
                case 19: {
                    int rate = msg.arg1;
                    // Rates above 1024 are shown as whole KB/s, so 3000 shows "2KB/s"; exactly
                    // 1024 still shows "1024B/s".
                    if (rate > 1024) {
                        rateView.setText(rate / 1024 + "KB/s");
                    } else {
                        rateView.setText(rate + "B/s");
                    }
                }
                break;
                case 20: {
                    int err = msg.arg1;
                    // Disconnect codes are looked up in the connection error table, while
                    // authorization codes use the auth table.
                    String errStr = ErrorCodeToStr.getConnErrStrByErrcode(err);
                    if (errStr != null) {
                        infoBuffer.append(String.format("\n[%s]onDisconnected\nresult:%s [%d]", dateFormat.format(new Date()), errStr, err));
                    } else {
                        infoBuffer.append(String.format("\n[%s]onDisconnected\nresult: %d", dateFormat.format(new Date()), err));
                    }
                    infoView.setText(infoBuffer.toString());
                }
                break;
                case 21: {
                    Bundle data = msg.getData();
                    int port = data.getInt("port");
                    String ip = data.getString("ip");
                    int mode = data.getInt("mode");
                    infoBuffer.append(String.format("\n[%s]onModeChanged\nmode: %d, ip: %s, port: %d", dateFormat.format(new Date()), mode, ip, port));
                    infoView.setText(infoBuffer.toString());
                }
                break;
                case 22: {
                    infoBuffer.append(String.format("\n[%s]onReConnecting", dateFormat.format(new Date())));
                    infoView.setText(infoBuffer.toString());
                }
                break;
                case 23: {
                    Bundle data = msg.getData();
                    int type = data.getInt("type");
                    byte[] json = data.getByteArray("data");
                }
                break;
                case 24: {
                    Bundle data = msg.getData();
                    byte[] json = data.getByteArray("data");
                }
                break;
                case 30: {
                    Bundle data = msg.getData();
                    byte[] json = data.getByteArray("data");
                    parseJsonData(json);
                }
                break;
            }
        }
    };


    @Override
    public void onVideoSizeChanged(VideoRenderer renderer, int width, int height) {
        // Forwards the new frame size to handler branch 15, which refits the renderer matrix to
        // the current window.
        Message msg = new Message();
        msg.what = 15;
        msg.arg1 = width;
        msg.arg2 = height;
        handler.sendMessage(msg);
    }

    @Override
    public void onConnecting() {
        handler.sendEmptyMessage(16);
    }

    @Override
    public void onConnected(int mode, String localIP, int localPort) {
        Message msg = new Message();
        Bundle data = new Bundle();
        data.putInt("mode", mode);
        data.putString("ip", localIP);
        data.putInt("port", localPort);
        msg.setData(data);
        msg.what = 17;
        handler.sendMessage(msg);
    }

    @Override
    public void onAuthorized(int errCode) {
        // Sends the code to branch 18 before logging it; that branch may start the stream.
        Message msg = new Message();
        msg.arg1 = errCode;
        msg.what = 18;
        handler.sendMessage(msg);
        Log.e(TAG,"onAuthorized = "+errCode );
    }

    @Override
    public void onDataRate(int bytes) {
        Message msg = new Message();
        msg.arg1 = bytes;
        msg.what = 19;
        handler.sendMessage(msg);
    }

    @Override
    public void onDisconnected(int errCode) {
        Message msg = new Message();
        msg.arg1 = errCode;
        msg.what = 20;
        handler.sendMessage(msg);
    }

    @Override
    public void onModeChanged(int mode, String fwdSvrIP, int fwdSvrPort) {
        Message msg = new Message();
        Bundle data = new Bundle();
        data.putInt("mode", mode);
        data.putString("ip", fwdSvrIP);
        data.putInt("port", fwdSvrPort);
        msg.setData(data);
        msg.what = 21;
        handler.sendMessage(msg);
    }


    @Override
    public void onReConnecting() {
        handler.sendEmptyMessage(22);
    }

    @Override
    public void onIOCtrl(int type, byte[] json) {
        // Passes the type and raw bytes to branch 23 in a Bundle.
        Message msg = new Message();
        Bundle data = new Bundle();
        data.putInt("type", type);
        data.putByteArray("data", json);
        msg.setData(data);
        msg.what = 23;
        handler.sendMessage(msg);
    }
    @Override
    public void onLocalFileOpenResp(int errCode, int code) {
    }

    @Override
    public void onLocalFilePlayingStamp(int secs) {
    }

    @Override
    public void onLocalFileEOF() {
    }

    @Override
    public void onRemoteFileResp(int errCode, int code, int datatype) {
    }

    @Override
    public void onRemoteFileCtrlResp2(int errCode, int code) {
    }

    @Override
    public void onRemoteFileEOF() {
    }

    @Override
    public void onEndOfFileCtrl(int datatype) {
    }

    @Override
    public void onTalkingResp(int errCode) {
        // The talk result reaches the TALK_OPENED branch through arg1, where 1 counts as success.
        Message msg = new Message();
        msg.arg1 = errCode;
        msg.what = TALK_OPENED;
        handler.sendMessage(msg);
    }

    @Override
    public void onIOCtrlByManu(byte[] json) {
        // Forwards the raw bytes under what code 24 in a Bundle.
        Message msg = new Message();
        Bundle data = new Bundle();
        data.putByteArray("data", json);
        msg.setData(data);
        msg.what = 24;
        handler.sendMessage(msg);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes the activity, and the key is still passed on to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onGetFwdAddr(int mode, String ip, int port) {
    }

    @Override
    public void onVideoFrameRate(int fps) {
    }

    @Override
    public void onPermision(int arg0) {
        // Only logs the value; playback is not changed.
        Log.e(TAG, "onPermision arg0 = " + arg0);
    }

    @Override
    public void onOpenVideoProcess(int arg0) {
        // Maps progress codes 1 to 11 and 13 to log text; 12 and any other value add no line.
        String state = "";
        if (arg0 == 1) {
            state = "启动 p2p udp";
        } else if (arg0 == 2) {
            state = "启动 p2p tcp";
        } else if (arg0 == 3) {
            state = "启动conn fwdsvr流程";
        } else if (arg0 == 4) {
            state = "开始连接goosvr获取fwdsvr地址";
        } else if (arg0 == 5) {
            state = "开始连接fwdsvr";
        } else if (arg0 == 6) {
            state = "未从lbs获取到 goosvr addr";
        } else if (arg0 == 7) {
            state = "已连接到goosvr,开始请求fwd地址";
        } else if (arg0 == 8) {
            state = "连接goosvr 失败";
        } else if (arg0 == 9) {
            state = "已连接到goosvr,等待数据返回失败，重新连接goosvr";
        } else if (arg0 == 10) {
            state = "断开fwd连接";
        } else if (arg0 == 11) {
            state = "fwd已连接，开始发送登录设备请求";
        } else if (arg0 == 13) {
            state = "请求fwd连接失败";
        }
        if (state != "") {
            infoBuffer.append(String.format("\n[%s]ProState: %s ", dateFormat.format(new Date()), state));
            infoView.setText(infoBuffer.toString());
        }
    }

    @Override
    public void onAppVideoFrameRate(int fps) {

    }

    @Override
    public void onJsonDataRsp(byte[] json) {
        // Hands the JSON bytes to branch 30, which parses them on the handler's thread.
        Message msg = new Message();
        Bundle data = new Bundle();
        data.putByteArray("data", json);
        msg.setData(data);
        msg.what = 30;
        handler.sendMessage(msg);
    }
}
