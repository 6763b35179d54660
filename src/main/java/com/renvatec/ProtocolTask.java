/*
 * Represents one device request. NetRequest fills its public fields and calls connectToDev to open
 * a GlnkChannel, sendData once the listener reports authorization, and disconnectDev to close it.
 * taskExecuted is true only between a successful start and the next disconnect. complete() returns
 * its negation, which is what NetRequest's worker polls.
 */
package com.renvatec;

import android.util.Log;

import com.model.DeviceModel;
import com.utils.Encrypt;

import glnk.client.GlnkChannel;

/**
 *具体的任务实体类，对设备进行的具体操作，例如登录\密码修改\开锁、关门等
 */
public class ProtocolTask {
    private static final String TAG = "ProtocolTask";
    public NetRequest.DataSourcListener dataSoureListener;
    public long taskId;//任务ID
    public int taskType;//任务类型
    public DeviceModel taskDevice;//具体设备实体
    public IProtocolResponse callBack;//回调函数
    public byte[] dataArr;//待发送的数据
    /**
     * Read through complete(); a task that never started counts as complete.
     */
    private boolean taskExecuted = false;//任务是否正在执行
    private GlnkChannel channel = null;

    //用来声明用户名和密码是否需要加密，false为不加密
    private boolean PWD_ENCRY_DOOR = false;

    public ProtocolTask(){

    }

    //设置是否需要加密
    public void setEncryDoor(boolean encryDoor) {
        PWD_ENCRY_DOOR = encryDoor;
    }

    /**
     * 连接设备
     */
    public synchronized void connectToDev() {
        // The channel is created once and reused if connectToDev runs again before disconnectDev.
        if(channel == null){
            channel = new GlnkChannel(dataSoureListener);
        }
        // The only difference between the two branches is whether the password bytes come from
        // Encrypt.getEncryPwdByte or straight from getBytes.
        if(PWD_ENCRY_DOOR) {
            byte[] bytes = Encrypt.getEncryPwdByte(taskDevice.getDevpwd());
            channel.setMetaData(taskDevice.getDevno().getBytes(), taskDevice.getDevuser().getBytes(),
                    bytes, 0, 3, 0);
        }else{
            channel.setMetaData(taskDevice.getDevno().getBytes(), taskDevice.getDevuser().getBytes(),
                    taskDevice.getDevpwd().getBytes(), 0, 3, 0);
        }
        Log.v(TAG, "start to connect device");
        channel.setModeChangeable(false);
        int ret = channel.start();
        // A start result of 0 marks the task as running; any other result reports a connect
        // failure and closes the channel at once, so complete() stays true and the worker moves
        // on.
        if (ret == 0) {
            taskExecuted = true;
        } else {
            callBack.onFailed(IProtocolResponse.TLV_T_CONNECT_FAILED);
            disconnectDev();
        }
    }

    public synchronized void disconnectDev() {
        Log.v(TAG, "close connected");
        // The flag is cleared first, so complete() turns true even when no channel was open.
        taskExecuted = false;
        if (channel != null) {
            channel.stop();
            channel.release();
            channel = null;
        }
    }

    /**
     * 真正发送数据
     */
    public synchronized void sendData(){
        if(channel != null){
            int ret;
            // The bare-data type goes through sendManuData without an attribute type; every other
            // type is sent with taskType.
            if(NetRequest.TYPE_BARE_DATA == taskType){
                ret = channel.sendManuData(dataArr);
            }else{
                ret = channel.sendData(taskType, dataArr);
            }
            Log.v(TAG, "start send data");
            // A nonzero send result goes to the caller as the failure code, and the task ends.
            if(ret != 0) {
                Log.w(TAG, "send data fail");
                callBack.onFailed(ret);
                disconnectDev();
            }else{
                Log.v(TAG, "send data successed");
            }
        }else{
            Log.w(TAG, "channel is null");
        }
    }

    public boolean complete() {
        return !taskExecuted;
    }
}
