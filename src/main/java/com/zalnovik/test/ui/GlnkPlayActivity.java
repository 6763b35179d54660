/*
 * Plays a live audio/video stream from one device in a GlnkPlayer, with controls for snapshots,
 * recording, listening, two-way talk, pan/tilt moves and switching between the two stream modes.
 * onCreate reads the "_id" extra; when it splits into name and port, VIDEO_PLAY runs play2 (direct
 * address), otherwise play (id lookup). Every GlnkDataSourceListener and video-size callback
 * except onOpenVideoProcess packs its values into a Message for the single Handler from
 * initHandler, which updates infoView, rateView, the render matrix and the talk controls on the
 * main thread. The player field is shared by UI handlers, the polling message and stopp, and the
 * lock monitor keeps most of these accesses from overlapping with stop and release. Layout sizing
 * goes changeLayout → LAYOUT_INIT → initVideoWindowLayout, and initMatrix fits each new frame size
 * into the resulting rect.
 */
package com.zalnovik.test.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.ClipboardManager;
import android.text.method.ScrollingMovementMethod;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zalletor.rf.wifigsmctlactivitys.R;
import com.utils.Encrypt;
import com.utils._TLV_V_VideoModeRequest;

import glnk.client.GlnkClient;
import glnk.media.AView;
import glnk.media.AViewRenderer;
import glnk.media.AViewRenderer2;
import glnk.media.GlnkDataSource;
import glnk.media.GlnkDataSourceListener;
import glnk.media.GlnkPlayer;
import glnk.media.VideoRenderer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class GlnkPlayActivity extends Activity implements
        VideoRenderer.OnVideoSizeChangedListener, GlnkDataSourceListener,
        View.OnTouchListener, View.OnLongClickListener, View.OnClickListener {

    /**
     * Handler code posted by onTalkingResp; arg1 holds the status, and 1 counts as talk opened.
     */
    private static final int TALK_OPENED = 10;
    /**
     * Null while nothing plays; play/play2 create it only when null, and stopp stops, releases and
     * nulls it under lock, so every UI action checks it first.
     */
    private GlnkPlayer player = null;

    /**
     * Video window geometry. left and top stay 0, so right and bottom serve as width and height
     * both in setVideowindowLayoutParams and in initMatrix.
     */
    private Rect rect = new Rect();

    private RelativeLayout videowindow = null;
    private AView mVideoView = null;
    private VideoRenderer renderer;

    private TextView infoView = null;
    private TextView rateView = null;

    private RelativeLayout relativelayout3;

    private int screenWidth, screenHeight;
    private static final int LAYOUT_INIT = 1;
    /**
     * Built during construction, which happens on the main thread, so the no-argument Handler is
     * bound to the main looper and every message below runs there.
     */
    private Handler handler = initHandler();
    /**
     * Timestamps each info line as hours:minutes:seconds.milliseconds.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm:ss.SSS", Locale.CHINESE);
    /**
     * Only ever appended to; after each append its whole contents are written back into infoView,
     * so the view shows the full event history.
     */
    private StringBuffer infoBuffer = new StringBuffer();

    /**
     * VIDEO_PLAY starts playback, VIDEO_GETCUR_TIME drives the 500 ms position poll, VIDEO_STOP
     * stops on the main thread.
     */
    private static final int VIDEO_PLAY = 2;
    private static final int VIDEO_GETCUR_TIME = 3;
    private static final int VIDEO_STOP = 4;

    /**
     * Zero-length array used purely as a monitor; snapshot, record, listen, talk, polling,
     * talk-timeout and stopp all synchronize on it.
     */
    private byte[] lock = new byte[0];

    private Button button000;
    private Button button34;
    private TextView timeTv = null;
    private SoundPool soundPool;

    private CheckBox checkBox30;
    private CheckBox checkBox31;
    private CheckBox recordCb;
    private CheckBox hd_video_cb;
    private CheckBox org_video_cb;

    /**
     * Device id, or name:port for direct mode, taken from the "_id" extra; it also becomes part of
     * snapshot and recording file names.
     */
    public static String STR_DID_V;
    /**
     * Login name and password handed to setMetaData/setMetaData2; in encrypted mode the password
     * goes through Encrypt.getEncryPwdByte first.
     */
    private static String STR_USER = "admin";
    private static String STR_PWD = "123456";

    private final String TAG = "GlnkPlayActivity";

    /** 当前码流格式 */
    private int nCurVideoMode = GlnkPlayActivity.OWSP_VIEWMODE_SD;

    /** 视频码流为高清*/
    public static int OWSP_VIEWMODE_HD = 7;


    /** 视频码流为标清*/
    public static int OWSP_VIEWMODE_SD = 6;

    /**
     * 设置视频码流
     */
    public static final int TLV_T_VIDEOMODE_REQ = 0x01af;

    /**
     * When non-null, size changes use its matrix instead of renderer's, and onDestroy releases it.
     */
    private VideoRenderer renderer2 = null;
    /**
     * Filled only when the id contains ':'; a value set from the split selects play2 in
     * VIDEO_PLAY, while the initial empty literal selects play.
     */
    private String sDevIp = "";
    private int nDevPort = 0;

    /**
     * Posted 8000 ms after startTalking returns 0 and removed when TALK_OPENED arrives, so it only
     * fires if no talk response comes within 8 s.
     */
    private static final int TALK_OPEN_TIMEOUT = 14;

    /**
     * Counts stopp calls so begin and end log lines from overlapping stops can be paired.
     */
    private int stop_index = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView, or the window feature request is rejected.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_glnk_play);
        // Safe before videowindow is looked up because changeLayout only sets divide and posts
        // LAYOUT_INIT, which runs after onCreate returns.
        changeLayout(getResources().getConfiguration());
        videowindow = (RelativeLayout) findViewById(R.id.video_window0);
        // The AView is created in code and added with RelativeLayout params; videoviewLocateTo
        // later casts its LayoutParams to RelativeLayout.LayoutParams, which holds only because of
        // this addView.
        mVideoView = new AView(this);
        mVideoView.setBackgroundColor(Color.BLACK);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.leftMargin = 0;
        params.topMargin = 0;
        videowindow.addView(mVideoView, params);

        rateView = (TextView) findViewById(R.id.textview0);
        infoView = (TextView) findViewById(R.id.textview1);
        infoView.setMovementMethod(new ScrollingMovementMethod());
        // The time view comes from another module's resources and stays hidden.
        timeTv = (TextView) findViewById(ezviz.ezopensdkcommon.R.id.time_tv);
        timeTv.setVisibility(View.GONE);

        infoView.setOnLongClickListener(this);
        // Loads the sound effect once; the play call in playSound uses sample id 1, which has to
        // match the id this load receives.
        if (soundPool == null) {
            soundPool = new SoundPool(10, AudioManager.STREAM_SYSTEM, 100);
            soundPool.load(this, R.raw.fire, 1);
        }
        relativelayout3 = (RelativeLayout) findViewById(R.id.relativelayout3);
        // The four direction buttons share onTouch: press sends a move command, release sends the
        // stop command.
        findViewById(R.id.buttonup).setOnTouchListener(this);

        findViewById(R.id.buttonleft).setOnTouchListener(this);

        findViewById(R.id.buttonright).setOnTouchListener(this);

        findViewById(R.id.buttondown).setOnTouchListener(this);

        // Push-to-talk button, hidden and disabled until TALK_OPENED reports success; pressing
        // unmutes the microphone and releasing mutes it again.
        button34 = (Button) findViewById(R.id.button34);
        button34.setEnabled(false);
        button34.setVisibility(View.GONE);
        button34.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                switch (event.getActionMasked()) {
                    case MotionEvent.ACTION_DOWN:
                        if (player != null) {
                            player.setMicrophoneMute(false);
                            Log.e(TAG, "ACTION_DOWN .............");
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        if (player != null) {
                            Log.e(TAG, "ACTION_UP .............");
                            player.setMicrophoneMute(true);

                        }
                        break;
                    // Other actions return false so the button does not consume them.
                    default:
                        return false;
                }
                return true;
            }
        });

        checkBox30 = (CheckBox) findViewById(R.id.checkBox30);
        checkBox30.setOnClickListener(this);

        checkBox31 = (CheckBox) findViewById(R.id.checkBox31);
        checkBox31.setOnClickListener(this);

        findViewById(R.id.button50).setOnClickListener(this);

        recordCb = (CheckBox) findViewById(R.id.checkBox51);
        // Checking starts a recording in mode 5 to an mp4 whose name joins the download folder,
        // device id and current millis; unchecking stops it. Toast duration 0 is LENGTH_SHORT.
        recordCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton view, boolean checked) {
                synchronized (lock) {
                    GlnkDataSource glnkDataSource = (GlnkDataSource) player
                            .getDataSource();
                    // Without a data source there is nothing to record, so the change is ignored
                    // and the box keeps its new state.
                    if (glnkDataSource == null) {
                        return;
                    }

                    if (checked) {
                        String filePath = "/mnt/sdcard/Download/test_" + STR_DID_V
                                + System.currentTimeMillis() + ".mp4";
                        int ret = glnkDataSource.startRecordVideo(5,filePath);
                        System.out.println("startRecordVideo: " + ret);
                        Toast.makeText(GlnkPlayActivity.this,
                                "begin to record", 0).show();

                    } else {
                        glnkDataSource.stopRecordVideo();
                        Toast.makeText(GlnkPlayActivity.this, "stop record", 0)
                                .show();

                    }
                }
            }
        });


        hd_video_cb = (CheckBox) findViewById(R.id.hd_video_cb);
        // Stream type 0 starts in OWSP_VIEWMODE_HD and any other value in OWSP_VIEWMODE_SD; the
        // box text names the current mode, not its checked state.
        if(VersionManager.getInstance().getStreamType() == 0){
            nCurVideoMode = GlnkPlayActivity.OWSP_VIEWMODE_HD;
            hd_video_cb.setText("高清");
        }else{
            nCurVideoMode = GlnkPlayActivity.OWSP_VIEWMODE_SD;
            hd_video_cb.setText("标清");
        }

        // The checked flag is ignored: each change flips nCurVideoMode. From HD (7) it sends mode
        // 6 and stores 6; from SD (6) it sends 7. The request is serialized and sent on the
        // channel as TLV_T_VIDEOMODE_REQ, and local state changes before any device reply.
        hd_video_cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton view, boolean checked) {

                if (player == null) {
                    Toast.makeText(GlnkPlayActivity.this, "no play", 0).show();
                    return;
                }
                GlnkDataSource glnkDataSource = (GlnkDataSource) player
                        .getDataSource();
                _TLV_V_VideoModeRequest _tlv_v_videoModeRequest = new _TLV_V_VideoModeRequest();

                // The request targets the same channel number that playback opened.
                int channelNo = VersionManager.getInstance().getChannelNo();
                _tlv_v_videoModeRequest.channel = (short) channelNo;

                if (nCurVideoMode == OWSP_VIEWMODE_HD) {
                    _tlv_v_videoModeRequest.mode = OWSP_VIEWMODE_SD;
                    nCurVideoMode = OWSP_VIEWMODE_SD;
                    hd_video_cb.setText("标清");
                } else {
                    _tlv_v_videoModeRequest.mode = OWSP_VIEWMODE_HD;
                    nCurVideoMode = OWSP_VIEWMODE_HD;
                    hd_video_cb.setText("高清");
                }

                byte[] out = _tlv_v_videoModeRequest.serialize();
                glnkDataSource.getGlnkChannel().sendData(TLV_T_VIDEOMODE_REQ, out);
            }
        });


        org_video_cb = (CheckBox) findViewById(R.id.org_video_cb);
        // Records the raw stream in mode 3 to a fixed file name, so each new recording replaces
        // the previous one; unchecking stops it.
        org_video_cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton view, boolean checked) {
                synchronized (lock) {
                    GlnkDataSource glnkDataSource = (GlnkDataSource) player
                            .getDataSource();
                    if (glnkDataSource == null) {
                        return;
                    }

                    // The file under external storage is deleted before a new recording starts.
                    String filePath = GlnkLocalOrgVideoPlayActivity.filePath + "/test" +
                            ".BareStream";
                    File path = new File(Environment.getExternalStorageDirectory(), filePath);
                    if (checked) {
                        path.delete();
                        int ret = glnkDataSource.startRecordVideo(3,filePath);
                        System.out.println("startRecordVideo: " + ret);
                        Toast.makeText(GlnkPlayActivity.this,
                                "begin to record org video", 0).show();

                    } else {
                        glnkDataSource.stopRecordVideo();
                        Toast.makeText(GlnkPlayActivity.this, "stop record org video", 0)
                                .show();

                    }
                }
            }
        });

        button000 = (Button) findViewById(R.id.button000);
        button000.setOnClickListener(this);

        Intent intent = getIntent();
        // A missing extra leaves STR_DID_V null; the + "" below turns that into "null" so split
        // never throws.
        STR_DID_V = intent.getStringExtra("_id");
        infoView.setText(STR_DID_V);
        String goosvrIp = GlnkClient.getInstance().getGoosvrIp(STR_DID_V);
        Log.e(TAG, "lbs time = " + GlnkClient.getInstance().getDevLbsSvrTime(STR_DID_V));

        String ip_port = STR_DID_V + "";
        // Example: "cam:6000" gives sDevIp "cam" and nDevPort 6000; a plain id has one part and
        // keeps the defaults. A non-numeric port makes parseInt throw NumberFormatException.
        String[] ip_portArray = ip_port.split(":");
        if (ip_portArray.length > 1) {
            sDevIp = ip_portArray[0];
            nDevPort = Integer.parseInt(ip_portArray[1]);
        }
        Log.e(TAG, "sDevIp = " + sDevIp);

        infoBuffer.append(String.format("\ngoosvr[%s]", goosvrIp));
        infoView.setText(infoBuffer.toString());
        // Both messages queue in this order, so the window is sized before playback starts, and
        // both run only after onCreate returns.
        handler.sendEmptyMessage(LAYOUT_INIT);
        handler.sendEmptyMessageDelayed(VIDEO_PLAY, 0);
    }

    /**
     * Plays sample 1 at full left/right volume, priority 0, loop -1 (repeat until stopped) and
     * normal rate.
     */
    private void playSound() {
        int streamid = soundPool.play(1, 1, 1, 0, -1, 1f);
        soundPool.setVolume(streamid, 1, 1);
    }

    /**
     * Frames action as a little-endian 4-byte length followed by the bytes. Example: "get" gives
     * nLen 4 and an 8-byte buffer 04 00 00 00 'g' 'e' 't' 00; the last byte stays zero from
     * allocate and serves as terminator. nLen counts chars, so action must encode to at most one
     * byte per char or put overflows. Requires a live player.
     */
    private void sendApkSeting(String action) {
        int nLen = action.length() + 1;
        ByteBuffer byteBuffer = ByteBuffer.allocate(4 + nLen);
        byteBuffer.order(ByteOrder.LITTLE_ENDIAN);
        byteBuffer.putInt(nLen);
        byteBuffer.put(action.getBytes());

        GlnkDataSource glnkDataSource = (GlnkDataSource) player.getDataSource();
        glnkDataSource.getGlnkChannel().sendData(14855, byteBuffer.array());
        Toast.makeText(this, "sendo get json ", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button000:
                // Toggles the control panel; the label names the action the next click will
                // perform.
                if (relativelayout3.getVisibility() == View.VISIBLE) {
                    relativelayout3.setVisibility(View.GONE);
                    button000.setText("Ctrl");
                } else {
                    relativelayout3.setVisibility(View.VISIBLE);
                    button000.setText("Hide");
                }
                break;
            case R.id.button50:
                // Holding lock keeps stopp from releasing the player while a frame is copied and
                // written.
                synchronized (lock) {
                    if (player != null) {
                        boolean bPicSuc = false;
                        // bPicSuc becomes true only once a frame exists, and falls back to false
                        // if opening or writing the file throws, so the toast reports either case.
                        Bitmap bmp = player.getFrame();
                        if (bmp != null) {
                            bPicSuc = true;
                            String imgName = "/mnt/sdcard/Download/"
                                    + STR_DID_V + System.currentTimeMillis()
                                    + ".png";
                            File file = new File(imgName);
                            FileOutputStream out = null;
                            try {
                                out = new FileOutputStream(file);
                                // PNG is lossless, so the quality value 100 has no effect on the
                                // output.
                                bmp.compress(Bitmap.CompressFormat.PNG, 100,
                                        out);
                            } catch (Exception e) {
                                e.printStackTrace();
                                bPicSuc = false;
                            } finally {
                                // The stream is closed on every path once it was opened.
                                if (out != null) {
                                    try {
                                        out.close();
                                    } catch (IOException e) {
                                        // a failed close does not affect the result
                                    }
                                }
                            }
                        }
                        if (bPicSuc) {
                            Toast.makeText(this, "截图成功", 0).show();
                        } else {
                            Toast.makeText(this, "截图失败", 0).show();
                        }
                    }
                }
                break;

            case R.id.checkBox30:
                synchronized (lock) {
                    boolean bChecked = ((CheckBox) v).isChecked();
                    if (player != null) {
                        GlnkDataSource glnkDataSource = (GlnkDataSource) player
                                .getDataSource();
                        if (bChecked) {
                            // A result of -20 means the source refused listening while talking is
                            // active; the box is unchecked and the user is told to close talk
                            // first. The break leaves the switch and releases lock.
                            int ret = glnkDataSource.startTracking();
                            if (ret == -20) {
                                checkBox30.setChecked(false);
                                Toast.makeText(this, "不支持全双工,请关闭对讲",
                                        0).show();
                                break;
                            }
                        } else {
                            glnkDataSource.stopTracking();
                        }
                    }
                }
                break;
            case R.id.checkBox31:
                synchronized (lock) {
                    boolean bChecked = ((CheckBox) v).isChecked();
                    if (player != null) {
                        GlnkDataSource glnkDataSource = (GlnkDataSource) player
                                .getDataSource();
                        if (bChecked) {
                            // Result -20 is handled like listening. On 0 the box is locked until
                            // TALK_OPENED or TALK_OPEN_TIMEOUT frees it; any other result leaves
                            // the box checked and clickable with no timeout.
                            int ret = glnkDataSource.startTalking();
                            if (ret == -20) {
                                checkBox31.setClickable(true);
                                checkBox31.setChecked(false);
                                Toast.makeText(this, "不支持全双工,请关闭监听",
                                        0).show();
                                break;
                            }
                            System.out.println("startTalking: " + ret);

                            if(ret == 0) {
                                checkBox31.setClickable(false);
                                handler.sendEmptyMessageDelayed(TALK_OPEN_TIMEOUT, 8000);
                            }

                        } else {
                            // Disabling button34 prevents further unmuting after talk stops.
                            glnkDataSource.stopTalking();
                            button34.setEnabled(false);
                        }
                    }
                }
                break;
        }
    }

    @Override
    public boolean onLongClick(View v) {
        // Duration 1 is LENGTH_LONG. Returning false leaves the long click unconsumed.
        Toast.makeText(getApplicationContext(), "已经复制内容到剪贴板", 1).show();
        ClipboardManager clipboardManager = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        clipboardManager.setText(infoView.getText());
        return false;
    }

    /**
     * Starts id-mode playback and returns true, or returns false without change if a player
     * already exists. Metadata, listener and volumes are set on the source before it is attached;
     * the player is prepared, given source and renderer, then started.
     */
    private boolean play() {

        if (player == null) {
            boolean bEnc = VersionManager.getInstance().getIfEnc();
            int nChannel = VersionManager.getInstance().getChannelNo();
            int nStream = VersionManager.getInstance().getStreamType();
            int nDataType = VersionManager.getInstance().getDataType();

            renderer = new AViewRenderer(this, mVideoView);

            renderer.setOnVideoSizeChangedListener(this);
            String str = "";
            // Data type 0, 1 and 2 map to video, audio and audio+video labels; any other value
            // shows an empty label.
            if (nDataType == 0) {
                str = "视频流";
            } else if (nDataType == 1) {
                str = "音频流";
            } else if (nDataType == 2) {
                str = "音视频流";
            }
            Toast.makeText(this,
                    "dataType = " + str + ",通道号 = " + nChannel + ","
                            + (nStream == 0 ? "主码流" : "次码流"), Toast.LENGTH_SHORT)
                    .show();
            GlnkDataSource glnkDataSource = new GlnkDataSource(
                    GlnkClient.getInstance());

            // In encrypted mode the password is sent as bytes from Encrypt; otherwise as plain
            // strings.
            if (!bEnc) {
                glnkDataSource.setMetaData(STR_DID_V + "", STR_USER + "",
                        STR_PWD + "", nChannel, nStream, nDataType);
            } else {
                byte[] pwdByte = Encrypt.getEncryPwdByte(STR_PWD.toString());
                glnkDataSource.setMetaData(STR_DID_V, STR_USER, pwdByte,
                        nChannel, nStream, nDataType);
            }
            glnkDataSource.setGlnkDataSourceListener(this);
            glnkDataSource.setTalkVolue(1.0d);
            glnkDataSource.setTrackVole(1.0d);

            player = new GlnkPlayer();
            player.prepare();
            player.setDataSource(glnkDataSource);
            player.setDisplay(renderer);

            player.start();
            return true;

        } else {
            return false;
        }
    }

    /**
     * Direct-address counterpart of play: the source is opened by setMetaData2 with sDevIp and
     * nDevPort. The getIfEnc result is discarded, so the password always goes as a plain string
     * here; only talk volume is set before attaching.
     */
    private boolean play2() {
        if (player == null) {
            VersionManager.getInstance().getIfEnc();
            int nChannel = VersionManager.getInstance().getChannelNo();
            int nStream = VersionManager.getInstance().getStreamType();
            int nDataType = VersionManager.getInstance().getDataType();
            renderer = new AViewRenderer(this, mVideoView);

            renderer.setOnVideoSizeChangedListener(this);
            String str = "";
            if (nDataType == 0) {
                str = "视频流";
            } else if (nDataType == 1) {
                str = "音频流";
            } else if (nDataType == 2) {
                str = "音视频流";
            }
            Toast.makeText(this,
                    "dataType = " + str + ",通道号 = " + nChannel + ","
                            + (nStream == 0 ? "主码流" : "次码流"), Toast.LENGTH_SHORT)
                    .show();
            GlnkDataSource glnkDataSource = new GlnkDataSource(
                    GlnkClient.getInstance());

            glnkDataSource.setMetaData2(sDevIp, nDevPort, "" + STR_USER, "" + STR_PWD,
                    nChannel, nStream, nDataType);

            Log.e(TAG, "sDevIp = " + sDevIp + ":" + nDevPort);
            glnkDataSource.setGlnkDataSourceListener(this);
            glnkDataSource.setTalkVolue(1.0d);

            player = new GlnkPlayer();
            player.prepare();
            player.setDataSource(glnkDataSource);
            player.setDisplay(renderer);
            player.start();
            return true;
        } else {
            return false;
        }
    }

    /**
     * Stops and releases the player under lock, so code synchronized on lock sees either a working
     * player or null. stop_index is bumped outside the lock, so the begin and end logs of
     * concurrent calls can interleave.
     */
    private void stopp(boolean b) {

        stop_index++;
        Log.e(TAG, "stopp begin index = " + stop_index);

        synchronized (lock) {
            if (player != null) {

                Log.e(TAG, "stopp ing");
                player.stop();
                Log.e(TAG, "stopp ing1");
                player.release();
                player = null;
                Log.e(TAG, "stopp ing2");

            }
        }

        Log.e(TAG, "stopp end = " + stop_index);
    }

    /**
     * Clears the pending poll first, then stops on a new thread so player.stop and release do not
     * block the main thread.
     */
    private void stop2() {
        handler.removeMessages(VIDEO_GETCUR_TIME);
        new Thread() {
            @Override
            public void run() {
                super.run();
                stopp(false);

            }
        }.start();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dropping VIDEO_PLAY keeps a queued start from creating a player after the activity is
        // gone.
        handler.removeMessages(VIDEO_PLAY);
        handler.removeMessages(VIDEO_STOP);
        stop2();
        // renderer2 is released here on the main thread, independent of the background stop.
        if (renderer2 != null) {
            renderer2.release();
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Press sends a move: 9 (logged PTZ_MV_UP), 11 (left), 12 (right) or 10 (down), each with
        // 4 as second value. Release sends 0, 0. Returning true on press is what delivers the
        // matching release event.
        int eventarg0 = event.getActionMasked();
        switch (eventarg0) {
            case MotionEvent.ACTION_DOWN:
                if (player != null) {
                    GlnkDataSource glnkDataSource = (GlnkDataSource) player.getDataSource();

                    if (v.getId() == R.id.buttonup) {
                        glnkDataSource.getGlnkChannel().sendPTZCmd(9, 4);
                        System.out.println("PTZ_MV_UP");
                    } else if (v.getId() == R.id.buttonleft) {
                        glnkDataSource.getGlnkChannel().sendPTZCmd(11, 4);
                        System.out.println("PTZ_MV_LEFT");
                    } else if (v.getId() == R.id.buttonright) {
                        glnkDataSource.getGlnkChannel().sendPTZCmd(12, 4);
                        System.out.println("PTZ_MV_RIGHT");
                    } else if (v.getId() == R.id.buttondown) {
                        glnkDataSource.getGlnkChannel().sendPTZCmd(10, 4);
                        System.out.println("PTZ_MV_DOWN");
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                if (player != null) {
                    GlnkDataSource glnkDataSource = (GlnkDataSource) player.getDataSource();
                    glnkDataSource.getGlnkChannel().sendPTZCmd(0, 0);
                }
                break;
            default:
                return false;
        }
        return true;
    }

    /**
     * The window spans the full screen width and 1/divide of its height; e.g. a 1080x1920 portrait
     * screen with divide 2 gives 1080x960.
     */
    private void initVideoWindowLayout() {
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
        rect.left = 0;
        rect.top = 0;
        rect.right = screenWidth;
        rect.bottom = screenHeight / divide;
        setVideowindowLayoutParams(rect);
    }

    /**
     * Since left and top are 0, right and bottom are taken as width and height; the video view is
     * then resized to fill the window.
     */
    private void setVideowindowLayoutParams(Rect r) {
        RelativeLayout.LayoutParams videowindowLayoutParams = (RelativeLayout.LayoutParams) videowindow
                .getLayoutParams();
        videowindowLayoutParams.leftMargin = r.left;
        videowindowLayoutParams.topMargin = r.top;
        videowindowLayoutParams.width = r.right;
        videowindowLayoutParams.height = r.bottom;
        videowindow.setLayoutParams(videowindowLayoutParams);
        videoviewLocateTo(r.right, r.bottom);
    }

    /**
     * 视频画面在窗口内的位置
     *
     * @param w
     * @param h
     */
    private void videoviewLocateTo(int w, int h) {
        // Keeps the view at the window's top-left corner with the window's size, so initMatrix can
        // place the picture inside it.
        RelativeLayout.LayoutParams videoviewLayoutParams = (RelativeLayout.LayoutParams) mVideoView
                .getLayoutParams();

        videoviewLayoutParams.leftMargin = 0;
        videoviewLayoutParams.topMargin = 0;
        videoviewLayoutParams.width = w;
        videoviewLayoutParams.height = h;
        mVideoView.setLayoutParams(videoviewLayoutParams);
    }

    /**
     * Builds the renderer matrix from scratch on every size change. A frame that fits is centered
     * unscaled: 640x360 in 1080x960 moves by (220, 300).
     */
    private void initMatrix(Matrix matrix, int nWidth, int nHeight) {

        matrix.reset();
        Log.e(TAG, "videoWidth = " + nWidth + ",videoHeight = " + nHeight);

        int winWidth = rect.right;
        int winHeight = rect.bottom;
        Log.e(TAG, "winWidth = " + winWidth + ",winHeight = " + winHeight);
        if (nWidth <= winWidth && nHeight <= winHeight) {
            matrix.postTranslate((winWidth - nWidth) / 2.0f,
                    (winHeight - nHeight) / 2.0f);
        } else if ((long) nWidth * winHeight > (long) nHeight * winWidth) {
            float fTempScale = (winWidth / (nWidth * 1.0f));
            matrix.postScale(fTempScale, fTempScale);
            matrix.postTranslate(0, (winHeight - (nHeight * fTempScale)) / 2);
        } else {
            float fTempScale = (winHeight / (nHeight * 1.0f));
            matrix.postScale(fTempScale, fTempScale);
            matrix.postTranslate((winWidth - (nWidth * fTempScale)) / 2, 0);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Recomputes divide and reposts LAYOUT_INIT, so the window and video view resize to the
        // new screen dimensions.
        changeLayout(newConfig);
    }

    private void changeLayout(Configuration newConfig) {
        // Landscape fills the whole height (divide 1) and portrait uses half (divide 2); any other
        // orientation keeps the previous divide.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {// 横屏
            Log.e(TAG, "横屏");
            divide = 1;
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {// 竖屏
            divide = 2;
            Log.e(TAG, "竖屏");
        }
        handler.sendEmptyMessage(LAYOUT_INIT);
    }

    /**
     * 解析设备返回的json
     *
     * @param sJson
     */
    public void parseVideoReqJson(String sJson) {
        // Runs on the main thread via ON_JSONDATARSP_WHAT. Bad JSON or a missing "type" or
        // "versionMajor" throws JSONException, which is only printed.
        Log.e(TAG, "sJson = " + sJson);
        try {
            JSONObject jsonObject = new JSONObject(sJson);
            int type = jsonObject.getInt("type");
            if (type == 7) {
                jsonObject.getInt("versionMajor");

            } else {
                Log.e(TAG, "unknow type = " + type + ",json = " + sJson);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /*
     * onLisetener start
     */
    @Override
    public void onVideoSizeChanged(VideoRenderer videoRenderer, int nWidth,
                                   int nHeight) {
        // Moved to the handler because matrix and text view changes must happen on the main
        // thread.
        Message msg = new Message();
        msg.what = ON_VIDEO_SIZE_CHANGE_WHAT;
        msg.arg1 = nWidth;
        msg.arg2 = nHeight;
        handler.sendMessage(msg);
    }

    /**
     * The handler codes 1-4, 10, 14-24, 30 and 32 must stay distinct, since one switch dispatches
     * them all.
     */
    private static final int ON_VIDEO_SIZE_CHANGE_WHAT = 15;

    @Override
    public void onVideoFrameRate(int arg0) {

    }

    @Override
    public void onConnecting() {
        handler.sendEmptyMessage(ON_CONNECTING_WHAT);

    }

    private static final int ON_CONNECTING_WHAT = 16;

    @Override
    public void onConnected(int mode, String ip, int port) {
        // Connection mode, ip and port travel in a Bundle because a Message has only two int args.
        Message msg = new Message();
        Bundle bundle = new Bundle();
        bundle.putInt("mode", mode);
        bundle.putString("ip", ip);
        bundle.putInt("port", port);
        msg.setData(bundle);
        msg.what = ON_CONNECTED_WHAT;
        handler.sendMessage(msg);
    }

    private static final int ON_CONNECTED_WHAT = 17;

    @Override
    public void onAuthorized(int result) {
        // Result 1 later starts position polling in the handler.
        Message msg = new Message();
        msg.arg1 = result;
        msg.what = ON_AUTHORIZED_WHAT;
        handler.sendMessage(msg);
        Log.e(TAG, "onAuthorized = " + result);

    }

    private static final int ON_AUTHORIZED_WHAT = 18;

    @Override
    public void onDataRate(int rate) {
        // Bytes per second, formatted by ON_DATA_RATE_WHAT.
        Message msg = new Message();
        msg.arg1 = rate;
        msg.what = ON_DATA_RATE_WHAT;
        handler.sendMessage(msg);

    }

    private static final int ON_DATA_RATE_WHAT = 19;

    @Override
    public void onDisconnected(int result) {
        Message msg = new Message();
        msg.arg1 = result;
        msg.what = ON_DISCONNECTED_WHAT;
        handler.sendMessage(msg);
    }

    private static final int ON_DISCONNECTED_WHAT = 20;

    @Override
    public void onModeChanged(int mode, String ip, int port) {
        Message msg = new Message();
        Bundle bundle = new Bundle();
        bundle.putInt("mode", mode);
        bundle.putString("ip", ip);
        bundle.putInt("port", port);
        msg.setData(bundle);
        msg.what = ON_MODE_CHANGED_WHAT;
        handler.sendMessage(msg);
    }

    private static final int ON_MODE_CHANGED_WHAT = 21;

    @Override
    public void onReConnecting() {
        handler.sendEmptyMessage(ON_RECONNECTING_WHAT);
    }

    private static final int ON_RECONNECTING_WHAT = 22;

    @Override
    public void onIOCtrl(int type, byte[] arg1) {
        // The type and payload are bundled, but the handler reads them without using them.
        Message msg = new Message();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        bundle.putByteArray("data", arg1);
        msg.setData(bundle);
        msg.what = ON_IOCTRL_WHAT;
        handler.sendMessage(msg);
    }

    private static final int ON_IOCTRL_WHAT = 23;

    @Override
    public void onIOCtrlByManu(byte[] arg1) {
        Message msg = new Message();
        Bundle bundle = new Bundle();

        bundle.putByteArray("data", arg1);
        msg.setData(bundle);
        msg.what = ON_IOCTRL_MANU_WHAT;
        handler.sendMessage(msg);

    }

    private static final int ON_IOCTRL_MANU_WHAT = 24;

    @Override
    public void onTalkingResp(int status) {
        // The status reaches the handler as arg1 of TALK_OPENED, which also cancels the talk
        // timeout.
        Message msg = new Message();
        msg.arg1 = status;
        msg.what = TALK_OPENED;
        handler.sendMessage(msg);
    }

    @Override
    public void onPermision(int arg0) {
        Log.e(TAG, "onPermision arg0 = " + arg0);
    }

    @Override
    public void onOpenVideoProcess(int arg0) {
        // Codes 1-11 and 13 map to progress text; other codes add nothing. Every assignment is a
        // literal, so the reference comparison with "" detects the no-match case. Unlike the other
        // callbacks it writes infoView directly, so it must be invoked on the main thread.
        String sProState = "";
        if (arg0 == 1) {
            sProState = "启动 p2p udp";
        } else if (arg0 == 2) {
            sProState = "启动 p2p tcp";
        } else if (arg0 == 3) {
            sProState = "启动conn fwdsvr流程";
        } else if (arg0 == 4) {
            sProState = "开始连接goosvr获取fwdsvr地址";
        } else if (arg0 == 5) {
            sProState = "开始连接fwdsvr";
        } else if (arg0 == 6) {
            sProState = "未从lbs获取到 goosvr addr";
        } else if (arg0 == 7) {
            sProState = "已连接到goosvr,开始请求fwd地址";
        } else if (arg0 == 8) {
            sProState = "连接goosvr 失败";
        } else if (arg0 == 9) {
            sProState = "已连接到goosvr,等待数据返回失败，重新连接goosvr";
        } else if (arg0 == 10) {
            sProState = "断开fwd连接";
        } else if (arg0 == 11) {
            sProState = "fwd已连接，开始发送登录设备请求";
        } else if (arg0 == 13) {
            sProState = "请求fwd连接失败";
        }

        if (sProState != "") {
            infoBuffer.append(String.format("\n[%s]ProState: %s ",
                    dateFormat.format(new Date()), sProState));
            infoView.setText(infoBuffer.toString());
        }
    }

    @Override
    public void onJsonDataRsp(byte[] rsp) {
        // The raw payload is bundled and decoded into a string on the main thread.
        Log.e(TAG, "onJsonDataRsp 000");
        Message msg = new Message();
        Bundle bundle = new Bundle();
        bundle.putByteArray("data", rsp);
        msg.setData(bundle);
        msg.what = ON_JSONDATARSP_WHAT;
        handler.sendMessage(msg);
        Log.e(TAG, "onJsonDataRsp 111");
    }

    private static final int ON_JSONDATARSP_WHAT = 30;

    @Override
    public void onGetFwdAddr(int arg0, String arg1, int arg2) {

        // The forwarding server mode, ip and port are logged by ON_GETFWDADDR_WHAT.
        Message msg = new Message();
        Bundle bundle = new Bundle();
        bundle.putInt("mode", arg0);
        bundle.putString("ip", arg1);
        bundle.putInt("port", arg2);
        msg.setData(bundle);
        msg.what = ON_GETFWDADDR_WHAT;
        handler.sendMessage(msg);
        Log.e(TAG, "onGetFwdAddr ....");
    }

    private static final int ON_GETFWDADDR_WHAT = 32;

    /** 竖屏时视频窗口高度为屏幕高度的 1/divide */
    int divide = 1;

    /**
     * The frame-rate and file-playback callbacks below are not used by this live view and have
     * empty bodies.
     */
    @Override
    public void onAppVideoFrameRate(int arg0) {

    }

    @Override
    public void onEndOfFileCtrl(int arg0) {

    }

    @Override
    public void onLocalFileEOF() {

    }

    @Override
    public void onLocalFileOpenResp(int arg0, int arg1) {

    }

    @Override
    public void onLocalFilePlayingStamp(int arg0) {
    }

    @Override
    public void onRemoteFileCtrlResp2(int arg0, int arg1) {

    }

    @Override
    public void onRemoteFileEOF() {

    }

    @Override
    public void onRemoteFileResp(int arg0, int arg1, int arg2) {

    }

    /*
     *
     * onListener end
     */

    /**
     * 处理各种消息
     */
    private Handler initHandler() {
        // One switch handles every message code; SDK callbacks reach the UI only through here.
        Handler h = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {

                    case LAYOUT_INIT:
                        initVideoWindowLayout();
                        break;
                    case ON_VIDEO_SIZE_CHANGE_WHAT:
                        int nWidth = msg.arg1;
                        int nHeight = msg.arg2;
                        Log.e(TAG, "video size change nWidth = " + nWidth
                                + ",nHeight = " + nHeight);

                        // renderer is always an AViewRenderer from play/play2, so the cast holds;
                        // size messages follow player creation, so renderer is set by then.
                        if (renderer2 != null) {
                            Matrix matrix = ((AViewRenderer2) renderer2).getMatrix();
                            initMatrix(matrix, nWidth, nHeight);
                        } else {
                            Matrix matrix = ((AViewRenderer) renderer).getMatrix();
                            initMatrix(matrix, nWidth, nHeight);
                        }

                        infoBuffer.append(String.format("\n[%s]onDisplay: %dx%d",
                                dateFormat.format(new Date()), nWidth, nHeight));
                        infoView.setText(infoBuffer.toString());
                        break;
                    case ON_CONNECTING_WHAT:
                        infoBuffer.append(String.format("\n[%s]onConnecting",
                                dateFormat.format(new Date())));

                        infoView.setText(infoBuffer.toString());
                        break;
                    case ON_CONNECTED_WHAT:
                        Bundle bundle = msg.getData();
                        int port = bundle.getInt("port");
                        String ip = bundle.getString("ip");
                        int mode = bundle.getInt("mode");
                        // With port 0 the ip field is printed as an untimestamped state line;
                        // otherwise a full timestamped connected entry is logged.
                        if (port == 0) {

                            infoBuffer.append(String
                                    .format("\nonState: %s", ip));

                            infoView.setText(infoBuffer.toString());
                        } else {
                            infoBuffer.append(String.format(
                                    "\n[%s]onConnected\nmode: %d, ip: %s, port: %d",
                                    dateFormat.format(new Date()), mode, ip, port));

                            infoView.setText(infoBuffer.toString());
                        }

                        Log.e(TAG, "onconected .............");
                        break;
                    case ON_AUTHORIZED_WHAT:
                        int result = msg.arg1;
                        Log.e(TAG, "on auth ............. result = "
                                + result);
                        String sAuthErr = ErrorCodeToStr
                                .getAuthErrStrByErrcode(result);
                        // A null text from ErrorCodeToStr means an unmapped code, so only the
                        // number is printed.
                        if(sAuthErr!=null){
                            infoBuffer.append(String.format(
                                    "\n[%s]onAuthorized\nresult: %s [%d]",
                                    dateFormat.format(new Date()), sAuthErr, result));
                        }
                        else{
                            infoBuffer.append(String.format(
                                    "\n[%s]onAuthorized\nresult: %d",
                                    dateFormat.format(new Date()), result));
                        }

                        infoView.setText(infoBuffer.toString());

                        // Successful authorization starts the 500 ms position poll.
                        if (result == 1) {
                            handler.sendEmptyMessageDelayed(VIDEO_GETCUR_TIME, 500);
                        }
                        break;
                    case ON_DATA_RATE_WHAT:
                        int rate = msg.arg1;
                        // Integer division: 3000 B/s shows "2KB/s", while exactly 1024 stays
                        // "1024B/s".
                        if (rate > 1024) {
                            rate /= 1024;
                            rateView.setText(rate + "KB/s");
                        } else {
                            rateView.setText(rate + "B/s");
                        }

                        break;
                    case ON_DISCONNECTED_WHAT:
                        int result2 = msg.arg1;
                        String sConnErr = ErrorCodeToStr
                                .getConnErrStrByErrcode(result2);
                        if(sConnErr!=null){

                            infoBuffer.append(String.format(
                                    "\n[%s]onDisconnected\nresult:%s [%d]",
                                    dateFormat.format(new Date()), sConnErr, result2));
                        }
                        else{
                            infoBuffer.append(String.format(
                                    "\n[%s]onDisconnected\nresult: %d",
                                    dateFormat.format(new Date()), result2));
                        }
                        infoView.setText(infoBuffer.toString());
                        break;
                    case ON_MODE_CHANGED_WHAT:
                        Bundle bundle2 = msg.getData();
                        int port2 = bundle2.getInt("port");
                        String ip2 = bundle2.getString("ip");
                        int mode2 = bundle2.getInt("mode");
                        infoBuffer
                                .append(String
                                        .format("\n[%s]onModeChanged\nmode: %d, ip: %s, port: %d",
                                                dateFormat.format(new Date()), mode2, ip2,
                                                port2));
                        infoView.setText(infoBuffer.toString());
                        break;
                    case ON_RECONNECTING_WHAT:
                        infoBuffer.append(String.format("\n[%s]onReConnecting",
                                dateFormat.format(new Date())));
                        infoView.setText(infoBuffer.toString());
                        break;
                    case ON_IOCTRL_WHAT:

                        // The values are read but not acted on.
                        Bundle bundle5 = msg.getData();
                        bundle5.getInt("type");
                        bundle5.getByteArray("data");

                        break;
                    case ON_IOCTRL_MANU_WHAT:
                        Bundle bundle7 = msg.getData();
                        bundle7.getByteArray("data");

                        break;
                    case ON_JSONDATARSP_WHAT:
                        Bundle bundle3 = msg.getData();
                        byte[] data = bundle3.getByteArray("data");
                        // Decodes with the platform default charset before parsing.
                        String sJson = new String(data);
                        parseVideoReqJson(sJson);
                        break;
                    case ON_GETFWDADDR_WHAT:
                        Bundle bundle4 = msg.getData();
                        int port4 = bundle4.getInt("port");
                        String ip4 = bundle4.getString("ip");
                        int mode4 = bundle4.getInt("mode");
                        infoBuffer
                                .append(String
                                        .format("\n[%s]onGetFwdAddr\nmode: %d, ip: %s, port: %d",
                                                dateFormat.format(new Date()), mode4, ip4,
                                                port4));
                        infoView.setText(infoBuffer.toString());

                        Log.e(TAG, "ongetfwdaddr .............");
                        break;
                    case VIDEO_PLAY:
                        // A name:port id set sDevIp in onCreate and takes the direct path; a plain
                        // id uses lookup by id.
                        if (sDevIp != "") {
                            Toast.makeText(GlnkPlayActivity.this,
                                    "play by ip mode", Toast.LENGTH_SHORT).show();
                            play2();
                        } else {
                            Toast.makeText(GlnkPlayActivity.this,
                                    "play by gid mode", Toast.LENGTH_SHORT).show();
                            play();
                        }
                        break;
                    // Each run posts the next, so polling continues every 500 ms until player is
                    // null; stop2 also removes a pending run. The position value itself is
                    // discarded.
                    case VIDEO_GETCUR_TIME: {
                        synchronized (lock) {
                            if (player != null) {
                                player.getCurrentPosition();
                                handler.sendEmptyMessageDelayed(VIDEO_GETCUR_TIME, 500);
                            }
                        }
                        break;
                    }

                    case VIDEO_STOP:
                        // Unlike stop2, this stops synchronously on the main thread.
                        stopp(false);
                        break;
                    case TALK_OPENED:
                        int err = msg.arg1;
                        // Status 1 frees the box, enables push-to-talk and unmutes the microphone;
                        // any other status unchecks the box without calling stopTalking, since
                        // setChecked does not reach onClick. Both paths cancel the pending
                        // timeout.
                        if (err == 1) {
                            Toast.makeText(GlnkPlayActivity.this,
                                    "对讲打开成功  " + err, 1).show();
                            checkBox31.setClickable(true);
                            button34.setEnabled(true);
                            synchronized (lock) {
                                if (player != null) {
                                    player.setMicrophoneMute(false);
                                }
                            }
                        } else {
                            checkBox31.setChecked(false);
                            checkBox31.setClickable(true);
                            Toast.makeText(GlnkPlayActivity.this,
                                    "对讲失败,错误码:  " + err, 1).show();
                        }

                        handler.removeMessages(TALK_OPEN_TIMEOUT);
                        break;
                    // setChecked changes the box without calling the click listener, so talking
                    // is stopped here directly.
                    case TALK_OPEN_TIMEOUT:
                        // button34 is disabled as well, so the push-to-talk button cannot unmute
                        // after the timeout.
                        checkBox31.setChecked(false);
                        checkBox31.setClickable(true);
                        button34.setEnabled(false);
                        synchronized (lock) {
                            if (player != null) {
                                ((GlnkDataSource) player.getDataSource()).stopTalking();
                            }
                        }
                        Toast.makeText(getBaseContext(),"开启对讲超时",0).show();
                        break;
                }
            }
        };
        return h;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // finish ends the activity, which leads to onDestroy and the background stop; the key is
        // still passed to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }

        return super.onKeyDown(keyCode, event);
    }
}
