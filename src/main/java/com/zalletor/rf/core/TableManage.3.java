package com.zalletor.rf.core;

import android.util.Log;

import com.zalletor.rf.bo.Camera;
import com.zalletor.rf.bo.CombScene;
import com.zalletor.rf.bo.DeviceProperty;
import com.zalletor.rf.bo.OperationRecord;
import com.zalletor.rf.utils.StringUtil;
import com.zalletor.rf.utils.Tools;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;

/**
 * Builds "wt" requests for four device tables, each wrapped in an "hd" frame. Types 0 and 1 carry
 * a full record taken from obj. Type 2 carries only a 2-byte value taken from obj. Any other type
 * logs an error and returns null, so callers must check for null before sending.
 */
public class TableManage extends BaseReq {
    private String TAG = "TableManagementReq";

    /**
     * Each table method writes its own 2-byte table code in both branches: 0x0d here, 0x07 for
     * cameras, 0x1c for control code records and 0x14 for device properties. The code must stay
     * the same in both branches.
     */
    private byte[] getCombSceneTableReq(String mac, int type, Object obj) throws UnsupportedEncodingException {
        String macTemp = mac;
        String kz = "KZ";
        int iskz = 1;
        if (type == 0 || type == 1) {

            // For a mac of the form "a#kz#b", a goes into the frame header at offsets 8-19 and b
            // is appended as a 12-byte field after the record, with the frame tag "KZ". Without
            // the separator no trailing field is written and the tag becomes "mh". Because split
            // drops trailing empty parts, "a#kz#" takes the no-separator path.
            String mhStr[] = mac.split("#kz#");
            int len = 0;
            if (mhStr.length >= 2) {
                len = 12;
                macTemp = mhStr[1];
                mac = mhStr[0];
            } else {
                mac = macTemp;
                iskz = 0;
            }

            CombScene combScene = (CombScene) obj;
            // Every byte put below must be counted here. The 4 covers the leading zero, the 2-byte
            // table code and the type byte, and len adds the 12-byte trailing field. If too few
            // bytes are put, bb.get(tempReq) throws BufferUnderflowException. If too many are put,
            // a put throws BufferOverflowException.
            setLen(getDefaultLen() + 4 + 14 + len);
            setCmd("wt");
            setTimeOut(0);

            // The buffer is sized from getLen(), so setLen must run before this allocation.
            ByteBuffer bb = ByteBuffer.allocate(getLen());
            bb.put(super.getReq());

            bb.put( (byte) 0);
            bb.put(Tools.itoReverseb(0x0d, 2));
            bb.put( (byte) type);
            // 0x0c counts the 12 record bytes after this field: index 2, number 1, device index 2,
            // infrared index 2 and five single bytes. Adding the 2 bytes of this field gives the
            // 14 in setLen.
            bb.put(Tools.itoReverseb(0x0c, 2));
            bb.put(Tools.itoReverseb(combScene.getCombSceneIndex(), 2));
            bb.put( (byte) combScene.getCombSceneNo());
            bb.put(Tools.itoReverseb(combScene.getDeviceIndex(), 2));
            bb.put(Tools.itoReverseb(combScene.getInfraredIndex(), 2));

            bb.put( (byte) combScene.getDeviceType());
            bb.put( (byte) combScene.getControlCmd());
            bb.put( (byte) combScene.getCombSceneParam0());
            bb.put( (byte) combScene.getCombSceneParam1());
            bb.put( (byte) combScene.getCombSceneParam2());

            if(iskz != 0)
                bb.put(StringUtil.getData(macTemp, 12));

            bb.flip();
            byte[] tempReq = new byte[getLen()];
            bb.get(tempReq);

            byte[] byteM = new byte[getLen() + 18];

            if(iskz == 0)
                kz = "mh";
            byteM = StringUtil.getCmdBytes("hd", getLen() + 18, kz, 0);
            // Byte 7 is set to 0 after getCmdBytes has built the header and before the MAC is
            // copied into offsets 8-19.
            byteM[7] = 0;
            macTemp = mac;
            byte[] macB = StringUtil.getData(macTemp, 12);
            System.arraycopy(macB, 0, byteM, 8, macB.length);
            // Bytes 20-21 hold getLen() - 2, high byte first. With getLen() = 300 they are 1 and
            // 42, since 298 = 256 + 42. The high byte is cast to a byte, so lengths above 65537 do
            // not fit.
            byteM[20] = (byte)((getLen() - 2) / 256);
            byteM[21] =(byte)((getLen() - 2) % 256);

            // The first 4 bytes of the inner request are dropped and the rest starts at offset 22.
            // The frame is therefore 22 + getLen() - 4 = getLen() + 18 bytes, which is the size
            // passed to getCmdBytes above.
            System.arraycopy(tempReq, 4, byteM, 22, getLen() - 4);

            return byteM;
        } else if (type == 2) {

            String mhStr[] = mac.split("#kz#");
            int len = 0;
            if (mhStr.length >= 2) {
                len = 12;
                macTemp = mhStr[1];
                mac = mhStr[0];
            } else {
                mac = macTemp;
                iskz = 0;
            }

            // obj must be an Integer here. Any other type throws ClassCastException, and null
            // throws NullPointerException.
            int objTemp = (int) obj;
            setLen(getDefaultLen() + 4 + 2 + len);
            setCmd("wt");
            setTimeOut(0);
            ByteBuffer bb = ByteBuffer.allocate(getLen());
            bb.put(super.getReq());

            bb.put( (byte) 0);
            bb.put(Tools.itoReverseb(0x0d, 2));
            bb.put( (byte) type);
            bb.put(Tools.itoReverseb(objTemp, 2));

            if(iskz != 0)
                bb.put(StringUtil.getData(macTemp, 12));

            bb.flip();
            byte[] tempReq = new byte[getLen()];
            bb.get(tempReq);

            byte[] byteM = new byte[getLen() + 18];

            if(iskz == 0)
                kz = "mh";
            byteM = StringUtil.getCmdBytes("hd", getLen() + 18, kz, 0);
            byteM[7] = 0;
            macTemp = mac;
            byte[] macB = StringUtil.getData(macTemp, 12);
            System.arraycopy(macB, 0, byteM, 8, macB.length);
            byteM[20] = (byte)((getLen() - 2) / 256);
            byteM[21] =(byte)((getLen() - 2) % 256);

            System.arraycopy(tempReq, 4, byteM, 22, getLen() - 4);

            return byteM;

        } else {
            Log.e(TAG, "错误的操作类型 type = " + type);
            return null;
        }

    }

    private byte[] getCameraTableReq(String mac, int type, Object obj) throws UnsupportedEncodingException {
        String macTemp = mac;
        String kz = "KZ";
        int iskz = 1;
        if (type == 0 || type == 1) {

            String mhStr[] = mac.split("#kz#");
            int len = 0;
            if (mhStr.length >= 2) {
                len = 12;
                macTemp = mhStr[1];
                mac = mhStr[0];
            } else {
                mac = macTemp;
                iskz = 0;
            }

            Camera camera = (Camera) obj;
            setLen(getDefaultLen() + 4 + 81 + len);
            setCmd("wt");
            setTimeOut(0);

            ByteBuffer bb = ByteBuffer.allocate(getLen());
            bb.put(super.getReq());

            bb.put( (byte) 0);
            bb.put(Tools.itoReverseb(0x07, 2));
            bb.put( (byte) type);
            // 0x4f is 79: index 2, type 1, then strings of 20, 20, 20 and 16 bytes. Adding the 2
            // bytes of this field gives the 81 in setLen.
            bb.put(Tools.itoReverseb(0x4f, 2));
            bb.put(Tools.itoReverseb(camera.getIndex(), 2));
            bb.put( (byte) camera.getType());
            bb.put(Tools.StringToBytes(camera.getUrl(), 20));
            bb.put(Tools.StringToBytes(camera.getUser(), 20));
            bb.put(Tools.StringToBytes(camera.getPassword(), 20));
            bb.put(Tools.StringToBytes(camera.getName(), 16));

                if(iskz != 0)
            bb.put(StringUtil.getData(macTemp, 12));

            bb.flip();
            byte[] tempReq = new byte[getLen()];
            bb.get(tempReq);

            byte[] byteM = new byte[getLen() + 18];

            if(iskz == 0)
                kz = "mh";
            byteM = StringUtil.getCmdBytes("hd", getLen() + 18, kz, 0);
            byteM[7] = 0;
            macTemp = mac;
            byte[] macB = StringUtil.getData(macTemp, 12);
            System.arraycopy(macB, 0, byteM, 8, macB.length);
            byteM[20] = (byte)((getLen() - 2) / 256);
            byteM[21] =(byte)((getLen() - 2) % 256);

            System.arraycopy(tempReq, 4, byteM, 22, getLen() - 4);

            return byteM;
        } else if (type == 2) {
            String mhStr[] = mac.split("#kz#");
            int len = 0;
            if (mhStr.length >= 2) {
                len = 12;
                macTemp = mhStr[1];
                mac = mhStr[0];
            } else {
                mac = macTemp;
                iskz = 0;
            }

            int objTemp = (int) obj;
            setLen(getDefaultLen() + 4 + 2 + len);
            setCmd("wt");
            setTimeOut(0);

            ByteBuffer bb = ByteBuffer.allocate(getLen());
            bb.put(super.getReq());

            bb.put( (byte) 0);
            bb.put(Tools.itoReverseb(0x07, 2));
            bb.put( (byte) type);
            bb.put(Tools.itoReverseb(objTemp, 2));

            if(iskz != 0)
                bb.put(StringUtil.getData(macTemp, 12));

            bb.flip();
            byte[] tempReq = new byte[getLen()];
            bb.get(tempReq);

            byte[] byteM = new byte[getLen() + 18];

            if(iskz == 0)
                kz = "mh";
            byteM = StringUtil.getCmdBytes("hd", getLen() + 18, kz, 0);
            byteM[7] = 0;
            macTemp = mac;
            byte[] macB = StringUtil.getData(macTemp, 12);
            System.arraycopy(macB, 0, byteM, 8, macB.length);
            byteM[20] = (byte)((getLen() - 2) / 256);
            byteM[21] =(byte)((getLen() - 2) % 256);

            System.arraycopy(tempReq, 4, byteM, 22, getLen() - 4);

            return byteM;
        } else {
            Log.e(TAG, "错误的操作类型 type = " + type);
            return null;
        }
    }

    private byte[] getControlCodeLearnTableReq(String mac, int type, Object obj) throws UnsupportedEncodingException {
        String macTemp = mac;
        String kz = "KZ";
        int iskz = 1;
        if (type == 0 || type == 1) {

            String mhStr[] = mac.split("#kz#");
            int len = 0;
            if (mhStr.length >= 2) {
                len = 12;
                macTemp = mhStr[1];
                mac = mhStr[0];
            } else {
                mac = macTemp;
                iskz = 0;
            }

            OperationRecord operationRecord = (OperationRecord) obj;
            // 24 = record number 1, control code 1, params 0-3 at one byte each, param 4 at 2
            // bytes, and 16 bytes of content. This table has no inner length field.
            setLen(getDefaultLen() + 4 + 24 + len);
            setCmd("wt");
            setTimeOut(0);

            ByteBuffer bb = ByteBuffer.allocate(getLen());
            bb.put(super.getReq());

            bb.put( (byte) 0);
            bb.put(Tools.itoReverseb(0x1c, 2));
            bb.put( (byte) type);
            bb.put( (byte) operationRecord.getOperationRecordNo());

            bb.put( (byte) operationRecord.getOperationRecordControlCode());
            bb.put( (byte) operationRecord.getDeviceSafeguardParam0());
            bb.put( (byte) operationRecord.getDeviceSafeguardParam1());
            bb.put( (byte) operationRecord.getDeviceSafeguardParam2());
            bb.put( (byte) operationRecord.getDeviceSafeguardParam3());

            // Param 4 is written low byte first, so 300 gives 0x2C then 0x01. Values of 65536 or
            // more do not fit in the two bytes.
            bb.put((byte) (operationRecord.getDeviceSafeguardParam4() % 256));
            bb.put((byte) (operationRecord.getDeviceSafeguardParam4() / 256));
            bb.put(Tools.StringToBytes(operationRecord.getOperationRecordContent(), 16));

            if(iskz != 0)
                bb.put(StringUtil.getData(macTemp, 12));

            bb.flip();
            byte[] tempReq = new byte[getLen()];
            bb.get(tempReq);

            byte[] byteM = new byte[getLen() + 18];

            if(iskz == 0)
                kz = "mh";
            byteM = StringUtil.getCmdBytes("hd", getLen() + 18, kz, 0);
            byteM[7] = 0;
            macTemp = mac;
            byte[] macB = StringUtil.getData(macTemp, 12);
            System.arraycopy(macB, 0, byteM, 8, macB.length);
            byteM[20] = (byte)((getLen() - 2) / 256);
            byteM[21] =(byte)((getLen() - 2) % 256);

            System.arraycopy(tempReq, 4, byteM, 22, getLen() - 4);

            return byteM;
        } else if (type == 2) {
            String mhStr[] = mac.split("#kz#");
            int len = 0;
            if (mhStr.length >= 2) {
                len = 12;
                macTemp = mhStr[1];
                mac = mhStr[0];
            } else {
                mac = macTemp;
                iskz = 0;
            }

            int objTemp = (int) obj;
            setLen(getDefaultLen() + 4 + 2 + len);
            setCmd("wt");
            setTimeOut(0);

            ByteBuffer bb = ByteBuffer.allocate(getLen());
            bb.put(super.getReq());

            bb.put( (byte) 0);
            bb.put(Tools.itoReverseb(0x1c, 2));
            bb.put( (byte) type);
            bb.put(Tools.itoReverseb(objTemp, 2));

            if(iskz != 0)
                bb.put(StringUtil.getData(macTemp, 12));

            bb.flip();
            byte[] tempReq = new byte[getLen()];
            bb.get(tempReq);

            byte[] byteM = new byte[getLen() + 18];

            if(iskz == 0)
                kz = "mh";
            byteM = StringUtil.getCmdBytes("hd", getLen() + 18,kz, 0);

            byteM[7] = 0;
            macTemp = mac;
            byte[] macB = StringUtil.getData(macTemp, 12);
            System.arraycopy(macB, 0, byteM, 8, macB.length);
            byteM[20] = (byte)((getLen() - 2) / 256);
            byteM[21] =(byte)((getLen() - 2) % 256);

            System.arraycopy(tempReq, 4, byteM, 22, getLen() - 4);

            return byteM;

        } else {
            Log.e(TAG, "错误的操作类型 type = " + type);
            return null;
        }
    }

    private byte[] getDevicePropertyTableReq(String mac, int type, Object obj) throws UnsupportedEncodingException {
        String macTemp = mac;
        String kz = "KZ";
        int iskz = 1;
        if (type == 0 || type == 1) {

            String mhStr[] = mac.split("#kz#");
            int len = 0;
            if (mhStr.length >= 2) {
                len = 12;
                macTemp = mhStr[1];
                mac = mhStr[0];
            } else {
                mac = macTemp;
                iskz = 0;
            }

            DeviceProperty deviceProperty = (DeviceProperty)obj;
            // 221 = the property number byte plus strings of 60, 20, 100 and 40 bytes.
            setLen(getDefaultLen() + 4 + 221 + len);
            setCmd("wt");
            setTimeOut(0);

            ByteBuffer bb = ByteBuffer.allocate(getLen());
            bb.put(super.getReq());

            bb.put( (byte) 0);
            bb.put(Tools.itoReverseb(0x14, 2));
            bb.put( (byte) type);
            bb.put( (byte) deviceProperty.getDevicePropertyNo());

            bb.put(Tools.StringToBytes(deviceProperty.getDevicePropertyCompary(), 60));
            bb.put(Tools.StringToBytes(deviceProperty.getDevicePropertyOperator(), 20));
            bb.put(Tools.StringToBytes(deviceProperty.getDevicePropertyInstallAddr(), 100));
            bb.put(Tools.StringToBytes(deviceProperty.getDevicePropertyInstallTime(), 40));

            if(iskz != 0)
                bb.put(StringUtil.getData(macTemp, 12));

            bb.flip();
            byte[] tempReq = new byte[getLen()];
            bb.get(tempReq);

            byte[] byteM = new byte[getLen() + 18];

            if(iskz == 0)
                kz = "mh";
            byteM = StringUtil.getCmdBytes("hd", getLen() + 18, kz, 0);
            byteM[7] = 0;
            macTemp = mac;
            byte[] macB = StringUtil.getData(macTemp, 12);
            System.arraycopy(macB, 0, byteM, 8, macB.length);
            byteM[20] = (byte)((getLen() - 2) / 256);
            byteM[21] =(byte)((getLen() - 2) % 256);

            System.arraycopy(tempReq, 4, byteM, 22, getLen() - 4);

            return byteM;
        } else if (type == 2) {

            String mhStr[] = mac.split("#kz#");
            int len = 0;
            if (mhStr.length >= 2) {
                len = 12;
                macTemp = mhStr[1];
                mac = mhStr[0];
            } else {
                mac = macTemp;
                iskz = 0;
            }

            int objTemp = (int) obj;
            setLen(getDefaultLen() + 4 + 2 + len);
            setCmd("wt");
            setTimeOut(0);

            ByteBuffer bb = ByteBuffer.allocate(getLen());
            bb.put(super.getReq());

            bb.put( (byte) 0);
            bb.put(Tools.itoReverseb(0x14, 2));
            bb.put( (byte) type);
            bb.put(Tools.itoReverseb(objTemp, 2));
            if(iskz != 0)
                bb.put(StringUtil.getData(macTemp, 12));

            bb.flip();
            byte[] tempReq = new byte[getLen()];
            bb.get(tempReq);

            byte[] byteM = new byte[getLen() + 18];

            if(iskz == 0)
                kz = "mh";
            byteM = StringUtil.getCmdBytes("hd", getLen() + 18, kz, 0);
            byteM[7] = 0;
            macTemp = mac;
            byte[] macB = StringUtil.getData(macTemp, 12);
            System.arraycopy(macB, 0, byteM, 8, macB.length);
            byteM[20] = (byte)((getLen() - 2) / 256);
            byteM[21] =(byte)((getLen() - 2) % 256);

            System.arraycopy(tempReq, 4, byteM, 22, getLen() - 4);

            return byteM;
        } else {
            Log.e(TAG, "错误的操作类型 type = " + type);
            return null;
        }
    }
}
