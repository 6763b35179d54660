/*
 * Serializes device requests so that only one device channel is open at a time. ProtocolSendData
 * wraps each request in a ProtocolTask with its own listener and appends it to a static queue. A
 * single pool worker takes tasks in order, waits for the previous one to complete, disconnects it
 * and connects the next. Listener callbacks become messages for myHandler, which sends data after
 * authorization, delivers the reply or failure to the task's IProtocolResponse and stops the task.
 * A separate watcher started for each request reports a timeout after 60 seconds if the task is
 * still queued or still running.
 */
package com.renvatec;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.model.DeviceModel;
import com.utils.MyThreadPool;

import glnk.client.DataSourceListener2;

import java.util.LinkedList;

/**
 * 设备的连接、断开、登录、发送数据
 * 集中管理设备连接网络，保证同时间只有一台设备处于连接状态
 */
public class NetRequest {

    private static final String TAG = "ProtocolRequest";
    /**
     * 1000 * 60 = 60000 ms, the wait before the watcher checks whether a request has finished.
     */
    private static final int time_out_value = 1000 * 60;
    /**
     * The message codes below are private to myHandler; CONNECTED_FAILED (-10) differs from
     * IProtocolResponse.TLV_T_CONNECT_FAILED (3), which is what callers receive.
     */
    private static final int CONNECTED_FAILED = -10;
    private static final int AUTHORIZED_SUCCEED = 0;
    private static final int AUTHORIZED_FAILED = -1;
    private static final int RETURN_DATA = 1;
    private static final int TIME_OUT = 3;
    private static final int RETURN_MANU_DATA = 2;
    /**
     * The task whose channel is open, or null; it is replaced only by the worker and cleared by
     * stopCurrentTask.
     */
    private ProtocolTask currentTask;
    /**
     * Static and created lazily in getInstanse; every access except the worker's size checks is
     * synchronized on the list itself.
     */
    private static LinkedList<ProtocolTask> mTasks;
    /**
     * True when no worker loop is running, so executeTask knows it must start one.
     */
    private boolean taskCompleted = true;
    /**
     * A taskType equal to this value makes ProtocolTask send dataArr with sendManuData, and
     * replies from onIOCtrlByManu report it as their attrType.
     */
    public static final int TYPE_BARE_DATA = 0xFFFFFC25;
    //用来判断用户名和密码是否需要加密，false为不加密
    private boolean PWD_ENCRY_DOOR = false;

    private static volatile NetRequest singleton;

    /**
     * Double-checked locking on the volatile field; the queue is created inside the same lock, so
     * it exists before any caller gets the instance.
     */
    public static NetRequest getInstanse() {
        if (singleton == null) {
            synchronized (NetRequest.class) {
                if (singleton == null) {
                    singleton = new NetRequest();
                }
                if (mTasks == null) {
                    mTasks = new LinkedList<>();
                }
            }
        }
        return singleton;
    }

    /**
     * 向设备发送请求
     */
    public synchronized void ProtocolSendData(int taskType, DeviceModel dataInfo, byte[] dataArr, IProtocolResponse callBack) {
        ProtocolTask task = new ProtocolTask();
        // The ID lets the timeout watcher find this task in the queue or compare it with the
        // current one.
        task.taskId = System.currentTimeMillis();
        task.taskType = taskType;
        task.taskDevice = dataInfo;
        task.dataArr = dataArr;
        task.callBack = callBack;
        // Each task gets a fresh listener, so disconnect messages can be matched to the task that
        // produced them.
        task.dataSoureListener = new DataSourcListener();
        // Copies the class-wide flag so the task knows whether to encrypt the password before
        // connecting.
        task.setEncryDoor(PWD_ENCRY_DOOR);
        synchronized (mTasks) {
            mTasks.addLast(task);
        }
        // Starts a worker only if none is running; otherwise the running loop picks the task up.
        executeTask();
        /**
         * 判断是否超时
         */
        MyThreadPool.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(time_out_value);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Still queued after 60 s: the caller gets a timeout with arg1 = 1, which tells
                // the handler not to stop the unrelated current task, and the task is dropped from
                // the queue.
                if (hasTask(task.taskId)) {
                    Log.v(TAG, "\ufffd\ufffd\u03b4\u05b4\ufffd\ufffd");
                    Message message = new Message();
                    message.what = TIME_OUT;
                    message.obj = callBack;
                    message.arg1 = 1;
                    myHandler.sendMessage(message);
                    synchronized (mTasks) {
                        mTasks.remove(task);
                    }
                }
                // Still running after 60 s: arg1 stays 0, so the handler reports the timeout and
                // stops this task, letting the worker move on.
                if(currentTask != null) {
                    if (currentTask.taskId == task.taskId) {
                        Message message = new Message();
                        message.what = TIME_OUT;
                        message.obj = callBack;
                        myHandler.sendMessage(message);
                    }
                }
            }
        });
    }

    private boolean hasTask(long taskId) {
        synchronized (mTasks) {
            for (ProtocolTask task : mTasks) {
                if (task.taskId == taskId)
                    return true;
            }
        }
        return false;
    }

    /**
     * Synchronized with ProtocolSendData, so two callers cannot both see taskCompleted true and
     * start two workers.
     */
    private synchronized void executeTask() {
        if (mTasks.size() <= 0) {
            taskCompleted = true;
            return;
        }
        if (taskCompleted) {
            /**
             * 在线程池中循环执行队列中的任务，直到队列为空
             */
            MyThreadPool.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    while (mTasks.size() > 0) {
                        // Polls every 50 ms until the task has finished; complete() turns true
                        // once disconnectDev clears taskExecuted.
                        while (currentTask != null && !currentTask.complete()) {
                            try {
                                Thread.sleep(50);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        synchronized (mTasks) {
                            if (mTasks.size() > 0) {
                                // Closes the previous channel before the next task connects, which
                                // keeps at most one channel open.
                                stopCurrentTask();
                                currentTask = mTasks.removeFirst();
                                currentTask.connectToDev();
                                taskCompleted = false;
                            }
                        }
                    }
                    // A task added after the loop's last size check found the flag still false and
                    // started no worker. Rechecking under the same lock as ProtocolSendData keeps
                    // that task from being stranded.
                    synchronized (NetRequest.this) {
                        taskCompleted = true;
                        if (mTasks.size() > 0) {
                            executeTask();
                        }
                    }
                }
            });
        }
    }

    /**
     * 任务停止
     */
    private void stopCurrentTask() {
        if (currentTask != null) {
            currentTask.disconnectDev();
            currentTask = null;
        }
    }

    /**
     * Forwards channel callbacks to myHandler, so task handling runs on the handler's thread, not
     * the SDK's.
     */
    class DataSourcListener extends DataSourceListener2 {

        @Override
        public void onIOCtrl(int attrType, byte[] extraData) {
            super.onIOCtrl(attrType, extraData);
            Message message = new Message();
            message.what = RETURN_DATA;
            message.arg1 = attrType;
            message.obj = extraData;
            myHandler.sendMessage(message);
        }

        @Override
        public void onAuthorized(int statusCode) {
            super.onAuthorized(statusCode);
            // Only status 1 counts as authorized; any other value is passed on as the failure
            // code.
            if (statusCode == 1) {
                Message message = new Message();
                message.what = AUTHORIZED_SUCCEED;
                myHandler.sendMessage(message);
            } else {
                Message message = new Message();
                message.what = AUTHORIZED_FAILED;
                message.arg1 = statusCode;
                myHandler.sendMessage(message);
            }
        }

        @Override
        public void onDisconnected(int reasonCode) {
            super.onDisconnected(reasonCode);
            Message message = new Message();
            message.what = CONNECTED_FAILED;
            message.arg1 = reasonCode;
            // The listener identity lets the handler ignore a disconnect that comes from a task
            // already replaced.
            message.obj = this;
            myHandler.sendMessage(message);
        }

        @Override
        public void onConnected(int i, String s, int i1) {
            Log.v(TAG, "connect device succeed");
            super.onConnected(i, s, i1);
        }

        @Override
        public void onIOCtrlByManu(byte[] extraData) {
            Message message = new Message();
            message.what = RETURN_MANU_DATA;
            message.arg1 = TYPE_BARE_DATA;
            message.obj = extraData;
            myHandler.sendMessage(message);
            super.onIOCtrlByManu(extraData);
        }

        @Override
        public void onPermision(int i) {

        }
    }

    /**
     * Made with the no-argument Handler constructor, so it uses the Looper of the thread that
     * first creates NetRequest.
     */
    private Handler myHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // With no current task, every message except a timeout is dropped; timeouts carry
            // their own callback in msg.obj.
            if (msg.what != TIME_OUT && currentTask == null) {
                super.handleMessage(msg);
                return;
            }
            switch (msg.what) {
                // Any reply ends the task: the callback gets the attribute type and raw bytes,
                // then the channel is closed, which lets the worker continue.
                case RETURN_DATA:
                    byte[] data = (byte[]) msg.obj;
                    currentTask.callBack.onSuccessed(msg.arg1, data);
                    stopCurrentTask();
                    break;
                case RETURN_MANU_DATA:
                    data = (byte[]) msg.obj;
                    currentTask.callBack.onSuccessed(msg.arg1, data);
                    stopCurrentTask();
                    break;
                case CONNECTED_FAILED:
                    // A disconnect reported by an earlier task's listener is ignored.
                    if (currentTask.dataSoureListener != msg.obj) {
                        break;
                    }
                    Log.w(TAG, "connected fail");
                    currentTask.callBack.onFailed(IProtocolResponse.TLV_T_CONNECT_FAILED);
                    stopCurrentTask();
                    break;
                case AUTHORIZED_FAILED:
                    Log.w(TAG, "login fail");
                    currentTask.callBack.onFailed(msg.arg1);
                    stopCurrentTask();
                    break;
                case AUTHORIZED_SUCCEED:
                    Log.v(TAG, "authorized succeed");
                    // Data is sent only after authorization; the reply then arrives through
                    // onIOCtrl or onIOCtrlByManu.
                    currentTask.sendData();
                    break;
                case TIME_OUT:
                    Log.w(TAG, "time out");
                    ((IProtocolResponse) msg.obj).onFailed(IProtocolResponse.TLV_T_TIME_OUT);
                    if (msg.arg1 == 0) {
                        stopCurrentTask();
                    }
                    break;
                default:
                    break;
            }
            super.handleMessage(msg);
        }
    };

}
