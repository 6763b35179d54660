/*
 * Lets the user name a new cloud scene and pick one of eleven pictures from a horizontally
 * scrolling strip. It then sends an add command through MinaService and waits for a reply
 * broadcast. The tap, arrow-button and scroll handlers each set the static currentPicId and
 * currentPicPos to the same value and rebuild the strip with setPicsView. Submitting builds the
 * command on a background thread, and the handler schedules one resend after five seconds and a
 * failure toast after ten. SceneAddReceiver cancels both when a matching reply arrives and
 * finishes the activity on success.
 */
package com.zalletor.rf.wifigsmctlactivitys;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.zalletor.rf.application.ZalletorApplication;
import com.zalletor.rf.bo.Scene;
import com.zalletor.rf.constat.Constat;
import com.zalletor.rf.constat.ScreenPixel;
import com.zalletor.rf.core.CmdManage;
import com.zalletor.rf.mina.MinaService;
import com.zalletor.rf.utils.BroadcastUtil;
import com.zalletor.rf.utils.SceneUtil;
import com.zalletor.rf.utils.ToastUtil;
import com.zalletor.rf.view.RateHScrollView;

import java.io.UnsupportedEncodingException;

public class AddCloudSceneActivity extends Activity {
    private String TAG = AddCloudSceneActivity.class.getSimpleName();
    private Context context;
    private int width;
    private int height;
    private PicOnClickListener picOnClickListener;
    /**
     * Static, so the chosen picture carries over to the next instance of this activity; ids run
     * from 1 to 11.
     */
    private static int currentPicId = 1;
    /**
     * 1-based slot of the selection among the eleven real cells, not counting the leading spacer;
     * setPicsView scrolls to (currentPicPos - 1) * width.
     */
    private static int currentPicPos = 1;
    private EditText scene_Name_et;
    private LinearLayout scenes_ll;
    private RateHScrollView rateHScrollView;
    private SceneAddReceiver sceneAddReceiver;
    private Scene currentAddSecene;
    private String sceneName;
    /**
     * Handler message codes for resend and timeout; each is removed before it is scheduled again,
     * so at most one of each is pending.
     */
    private final static int TM_RESENT_WHAT = 91;
    private final static int TM_TIMEOUT_WHAT = 92;
    /**
     * Shared by the send thread in TopOnClick and the resend in the handler, so a resend repeats
     * the last command that was built.
     */
    private byte[] cmd;
    /**
     * Number of selectable pictures, matching the 1..11 range that getView clamps to.
     */
    private static final int CURRENT_SELECTPIC_LENGTH = 11;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // When the service flag is clear, login is started and this activity finished, but the
        // rest of onCreate still runs.
        if (!Constat.startApplicationServiceBit) {//服务未启动时返回登录界面
            startActivity(new Intent(getApplication(), LoginActivity.class));
            finish();
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.scene_add);
        // Each picture cell is square at 140/640 of the screen width; a 1080-pixel screen gives
        // 1080*140/640 = 236 pixels after integer division.
        width = ScreenPixel.SCREEN_WIDTH * 140 / 640;
        height = ScreenPixel.SCREEN_WIDTH * 140 / 640;

        // Cleared on entry and set to true only by a successful add reply.
        Constat.reflashSceneManageViewBit = false;
        initObject();
        // Registered after initObject, because that call creates sceneAddReceiver and sets
        // context.
        BroadcastUtil.recBroadcast(sceneAddReceiver, context, Constat.ADDCLOUDSCENE_ACTION);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Passes the value 38 to the application object each time the activity comes to the front.
        ZalletorApplication.getInstance().setActivityFlag(38);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        BroadcastUtil.unregisterBroadcast(sceneAddReceiver, context);
    }

    private void initObject() {
        context = this;
        scene_Name_et = (EditText) findViewById(R.id.scene_name);//场景名称输入框
        scene_Name_et.setText("");
        scenes_ll = (LinearLayout) findViewById(R.id.scenes_ll);
        rateHScrollView = (RateHScrollView) findViewById(R.id.scene_hs);
        picOnClickListener = new PicOnClickListener();
        rateHScrollView.setOnTouchListener(new MoveSelectRooomListener());
        sceneAddReceiver = new SceneAddReceiver();
        setPicsView();
    }

    /**
     * Rebuilds the whole strip: an invisible spacer, the eleven pictures with only currentPicId
     * highlighted, then another spacer. The loop recomputes currentPicPos from currentPicId, so
     * the two are equal whenever the id lies between 1 and 11.
     */
    private void setPicsView() {
        scenes_ll.removeAllViews();
        scenes_ll.addView(getView(-1, false));
        Log.d(TAG, "setPicsView currentPicPos=" + currentPicPos);
        int currentPosition = 0;
        for (int i = 1; i <= CURRENT_SELECTPIC_LENGTH; i++) {
            currentPosition++;
            if (i == currentPicId) {
                currentPicPos = currentPosition;
                scenes_ll.addView(getView(i, true));
            } else {
                scenes_ll.addView(getView(i, false));
            }
        }
        Log.d(TAG, "setPicsView currentPicPos=" + currentPicPos);
        scenes_ll.addView(getView(-1, false));
        // Delayed by 50 ms so the new children are laid out before scrolling; with currentPicPos 3
        // and width 236 the strip scrolls to x = 472.
        handler.postDelayed(new Runnable() {
             @Override
             public void run() {
                 rateHScrollView.smoothScrollTo((currentPicPos - 1) * width, 0);
             }
         }, 50);
    }

    /**
     * 创建场景图片选项视图，position为-1时返回不可见的占位视图
     */
    private View getView(int position, boolean flag) {
        View view = LayoutInflater.from(context).inflate(R.layout.scene_pic,
                null);
        view.setLayoutParams(new RelativeLayout.LayoutParams(width, height));
        if (-1 == position) {
            view.setVisibility(View.INVISIBLE);
        } else {
            view.setOnClickListener(picOnClickListener);
            ImageView imageView = (ImageView) view
                    .findViewById(R.id.imageView);
            // Out-of-range positions fall back to picture 1, so the tag later read by
            // PicOnClickListener is always between 1 and 11.
            if (position < 1 || position > 11) {
                position = 1;
            }
            view.setTag(position);
            imageView.setImageResource(SceneUtil.getCloudSceneSelectorIdByScenePicId2(position, flag));
        }
        return view;
    }

    /**
     * Back finishes the screen; add checks test mode, login mode, the name and the next scene
     * number before sending.
     */
    public void TopOnClick(View v) {
        System.out.println("");
        int id = v.getId();
        switch (id) {
            case R.id.back:
                finish();
                break;
            case R.id.addScene_ib:
                if (Constat.nowIsStepIntoTestModeBit) { // 进测试模式不能操作
                    ToastUtil.showToast(context, R.string.stepIntoTestMode_hasnopermission);
                    return;
                }
                if (MinaService.CURRENTLOGINMODE == 1) {//游客没有权限
                    ToastUtil.showToast(context, R.string.youhasnopermission);
                    return;
                }

                sceneName = scene_Name_et.getText().toString();
                if (sceneName == null || sceneName.equals("")) {
                    Log.d(TAG, "");
                    ToastUtil.showToast(context, R.string.scenenamecannotbenull);
                    return;
                }
                byte[] NamebyteLength = null;//场景名字的字节数组
                try {
                    // The limit is counted in GBK bytes, so 16 ASCII characters pass but only 8
                    // characters that take two bytes each.
                    NamebyteLength = sceneName.getBytes("GBK");
                } catch (UnsupportedEncodingException e1) {
                    e1.printStackTrace();
                }
                if (NamebyteLength.length > 16) {
                    Log.d(TAG, "");
                    ToastUtil.showToast(context, R.string.scenenametoolong);
                    return;
                }

                // Scene numbers above 0xfe (254) are treated as the list being full.
                if (Constat.maxCloudSceneToAddIndex > 0xfe) {//判断添加的场景编号是是否正确
                    ToastUtil.showToast(context, R.string.newscenes_toadd_isfull);
                    return;
                }

                // Clears any resend or timeout left from an earlier attempt before new ones are
                // scheduled.
                handler.removeMessages(TM_RESENT_WHAT);
                handler.removeMessages(TM_TIMEOUT_WHAT);

                currentAddSecene = null;
                currentAddSecene = new Scene();
                currentAddSecene.setSceneName(sceneName);
                currentAddSecene.setPicId(currentPicId);
                currentAddSecene.setSceneNo(Constat.maxCloudSceneToAddIndex);
                currentAddSecene.setBak(0);
                // Resend at 5 s and timeout at 10 s; the receiver removes both as soon as a reply
                // arrives.
                handler.sendEmptyMessageDelayed(TM_RESENT_WHAT, 5000);//5秒后重发，10秒后超时
                handler.sendEmptyMessageDelayed(TM_TIMEOUT_WHAT, 10000);
                new Thread() {
                    public void run() {
                        try {
                            // Built off the main thread from the name, the next scene number and
                            // the chosen picture, and kept in cmd for the handler's resend.
                            cmd = CmdManage.getCloudSceneToAddCmd(0, sceneName,
                                    Constat.maxCloudSceneToAddIndex, currentPicId);
                            // A nonzero result from send triggers one immediate second attempt.
                            if (MinaService.send(cmd) != 0) {
                                MinaService.send(cmd);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    ;
                }.start();
                break;
        }
    }

    /**
     * 左右两个按钮的点击事件
     */
    public void showHidePic(View v) {
        if (v.getId() == R.id.showLeftScene_ib) {
            if ((currentPicPos - 1) >= 1) {
                currentPicPos--;
                currentPicId = currentPicPos;
                setPicsView();
            }
        } else {
            if ((currentPicPos + 1) <= CURRENT_SELECTPIC_LENGTH) {
                currentPicPos++;
                currentPicId = currentPicPos;
                setPicsView();
            }
        }
    }

    // 添加场景广播接收
    private class SceneAddReceiver extends BroadcastReceiver {
        private byte[] buf;

        public void onReceive(Context context, Intent intent) {
            Log.i(TAG, "");
            int flag = intent.getIntExtra("flag", -1);
            buf = intent.getByteArrayExtra("receData");
            // Only broadcasts with flag 255 and a payload are inspected.
            if (flag == 255 && buf != null) {
                char ESCAPE2 = (char) (0x00ff & buf[4]);// ID4
                char ESCAPE3 = (char) (0x00ff & buf[5]);// ID5
                int type = 0;
                // A reply to the add request is recognised by bytes 4 and 5 being 'k' and 'a';
                // byte 6 holds the result, where 0 means success.
                if (ESCAPE2 == 'k' && ESCAPE3 == 'a') {// 响应添加场景
                    type = 0x00ff & buf[6];
                    if (type == 0) {
                        // Tells the scene management screen to reload its list.
                        Constat.reflashSceneManageViewBit = true;//刷新场景管理界面的标志
                        handler.removeMessages(TM_RESENT_WHAT);
                        handler.removeMessages(TM_TIMEOUT_WHAT);
                        ToastUtil.showToast(context, R.string.operation_success);
                        finish();
                    } else {
                        // On failure both timers stop as well, so no resend or timeout toast
                        // follows, and the screen stays open for another try.
                        handler.removeMessages(TM_RESENT_WHAT);
                        handler.removeMessages(TM_TIMEOUT_WHAT);
                        ToastUtil.showToast(context, R.string.operation_faild);
                    }
                }
            }
        }
    }

    private class PicOnClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // The tag was set in getView, so the id is between 1 and 11 and also serves as the
            // slot position.
            currentPicId = (Integer) v.getTag();
            currentPicPos = currentPicId;
            setPicsView();
            Log.d(TAG, "" + currentPicId);
        }
    }

    private class MoveSelectRooomListener implements View.OnTouchListener {

        @Override
        public boolean onTouch(final View view, final MotionEvent event) {
            AddCloudSceneActivity.this.handler.postDelayed(new Runnable() {
                public void run() {
                    // Action 1 is MotionEvent.ACTION_UP, so the strip snaps only when the finger
                    // is lifted.
                    if (event.getAction() == 1) {
                        int scrollX = view.getScrollX();//滚动到左边为0
                        Log.d(TAG, "onTouch()-scrollX=" + scrollX + ",width=" + width);
                        // Snaps to the nearest cell. With width 236 and scrollX 500, mode is 2 and
                        // the remainder 28 is under half, giving position 3; at scrollX 600 the
                        // remainder 128 exceeds 118, giving position 4.
                        int mode = scrollX / width;
                        int removeTemp = scrollX % width;
                        if (removeTemp == 0) {
                            currentPicPos = mode + 1;
                        } else if (removeTemp > width / 2) {
                            currentPicPos = mode + 2;
                        } else {
                            currentPicPos = mode + 1;
                        }
                        currentPicId = currentPicPos;
                        setPicsView();
                    }
                }
            }, 70);
            return false;
        }

    }

    /**
     * Runs on the main thread; TopOnClick schedules its messages and the receiver and timeout
     * cancel them.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case TM_RESENT_WHAT:
                    Log.w(TAG, "");
                    // The resend happens only once, because nothing schedules another; after that,
                    // only the timeout can end the wait.
                    handler.removeMessages(TM_RESENT_WHAT);
                    new Thread() {
                        public void run() {
                            try {
                                if (MinaService.send(cmd) != 0) {
                                    MinaService.send(cmd);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        ;
                    }.start();
                    break;
                case TM_TIMEOUT_WHAT:
                    Log.e(TAG, "");
                    // On timeout both messages are cleared and failure is shown, but the screen is
                    // not closed.
                    handler.removeMessages(TM_RESENT_WHAT);
                    handler.removeMessages(TM_TIMEOUT_WHAT);
                    ToastUtil.showToast(context, R.string.fail);
                    break;
            }
        }
    };
}
