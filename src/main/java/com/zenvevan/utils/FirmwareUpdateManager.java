/*
 * Talks to a device over TCP at the given IP address on port 9999. The constructor starts a
 * SocketThread, which connects, treats its first received read as the connection being made, and
 * passes each later read to mhandler as a version reply. mhandler runs on the thread that built
 * the manager; it reports Connected to SocketConnect and unpacks replies into three numbers for
 * GetBordId. startUpDate sends a version request frame from a fresh thread, and closeUpDate stops
 * the reader. Every request frame shares one layout: "Cmd" in bytes 0 to 2, a length in bytes 6
 * and 7 equal to the frame length minus 9, a command byte at 8, and a checksum as the last byte.
 */
package com.zenvevan.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.UnknownHostException;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class FirmwareUpdateManager {
    private static final String TAG="FirmwareUpdateManager";

    /**
     * Gets Connected through mhandler, but gets DisConnect straight from the socket thread in
     * conn.
     */
    private SocketConnect socketConnectlistener;
    /**
     * These values serve as Message.what codes, as SocketConnect states, and as request ids for
     * request().
     */
    public static final int FirmwareVersions = 5;
    public static final int FirmwareType = -5;
    public static final int UserID = 3;
    public static final int StartFirmwareUpdate = 6;
    public static final int Connected = 1;
    public static final int DisConnect = -1;
    public GetBordId mGetBordId;
    private static final int NULL_FILE = -1;// 文件为空
    private static final int ERROR = -2;

    private SocketThread socketThread;
    /**
     * The constructor always replaces this value with its ip argument.
     */
    private String ip = "192.168.199.1";
    private Context context;
    private ExecutorService mThreadPool;
    private String updatePath;
    private byte[] fileBuff;
    /**
     * Written into bytes 4 to 7 of every payload from getUpData whose number is 0 or more.
     */
    private int totalPackge;// 总包数
    private int dataLen = 4096;//每包数据长度
    /**
     * The read offset into fileBuff. It starts at 20, moves on by dataLen for each full chunk and
     * goes back to 0 after the last, shorter chunk.
     */
    private int index = 20;

    @SuppressLint("HandlerLeak")
    private Handler mhandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // For a Connected message obj is null, which the cast allows; only the
            // FirmwareVersions case reads datas.
            byte[] datas = (byte[]) msg.obj;
            switch (msg.what) {
                case Connected://连接成功
                    if (socketConnectlistener != null) {
                        socketConnectlistener.onConnectSstae(Connected);
                    }
                    break;

                case FirmwareVersions://固件版本回复
                    parseFirmwareDatas(datas);
                    break;
            }
        }
    };

    /**
     * Starts connecting at once, so listeners set after the constructor returns may miss a
     * DisConnect sent from a fast failure.
     */
    public FirmwareUpdateManager(Context context, String ip) {
        this.context = context;
        this.ip = ip;
        mThreadPool = Executors.newCachedThreadPool();
        startSocket();
    }

    private void startSocket() {
        if (socketThread == null) {
            socketThread = new SocketThread(mhandler);
            socketThread.start();
        }
    }

    /**
     * The reply comes back through the socket thread and mhandler, and ends up in
     * GetBordId.boradId.
     */
    public void startUpDate(){
        request(FirmwareVersions);
    }

    public void closeUpDate(){
        if (socketThread!=null){
            // close() clears isRun and closes the socket, which makes a read that is waiting throw
            // and ends the reader loop.
            socketThread.close();
        }
    }

    private void request(final int requestId) {
        // Each call runs on a new thread, so the socket write never blocks the caller, such as the
        // main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Every id other than FirmwareVersions gets the requestFirmwareType frame.
                byte[] frame = requestId == FirmwareVersions ? requestFirmwareVersions() : requestFirmwareType();
                if (socketThread!=null){
                    socketThread.Send(frame);
                }
            }
        }).start();
    }

    private void parseFirmwareDatas(byte[] datas) {
        // Replies shorter than 20 bytes are dropped, because bytes 16 to 19 are read below.
        if (datas == null || datas.length < 20) {
            return;
        }
        //锁端业务版本
        int ssid = ((datas[16] & 0xff)) + ((((datas[17] & 3) << 8 & 0x3ff)));
        //锁端协议版本
        int sid = ((((datas[17] & 0xfc) >> 2)) + ((((datas[18] & 0x3f) << 6)))) & 0x3ff;
        //锁端功能版本
        int id = (((datas[19] & 0x0F) << 4)) +
                (((datas[18] & 0xff) >> 4));

        // ssid is byte 16 plus the low 2 bits of byte 17; sid is the high 6 bits of byte 17 plus
        // the low 6 bits of byte 18, cut to 10 bits; id is the high 4 bits of byte 18 plus the low
        // 4 bits of byte 19. Example: bytes 34 05 12 03 (hex) give ssid 52+256=308, sid
        // (1+1152)&0x3ff=129, and id 48+1=49.
        if (mGetBordId!=null){
            mGetBordId.boradId(id,sid,ssid);
        }

    }

    /**
     * Bits 0 to 4 become d, bits 5 to 8 become m and bits 9 to 14 become y, joined as "y.m.d".
     * Example: id 1772 (3<<9 | 7<<5 | 12) gives "3.7.12".
     */
    private String parsefirmwareVersion(int id) {
        String d = "" + ((id) & 0x1f);
        String m = "" + (((id) >> 5) & 0xf) + ".";
        String y = "" + (((id) >> 9) & 0x3f) + ".";
        return y + m + d;
    }

    /**
     * Reads bytes 16 to 19 as a little-endian int; for example, 01 02 00 00 gives 513. The caller
     * must pass at least 20 bytes.
     */
    private int parseDatas(byte[] datas) {
        return ((datas[16] & 0xff)) + ((datas[17] & 0xff) << 8) + ((datas[18] & 0xff) << 16) + ((datas[19] & 0xff) << 24);
    }

    public String lgShowByteArray(byte[] byteArray, boolean IsHex, boolean IsPrintf) {
        if (null == byteArray) {
            return "";
        }

        final int MaxCount = 100;
        // Shows at most 100 bytes; for 150 bytes the header reads "[100/150  ] HEX-> { " and the
        // end notes that the other 50 are not shown.
        int ShowCount = Math.min(MaxCount, byteArray.length);
        String Strt = String.format(Locale.ENGLISH, "[%3d/%-5d] %s-> { ", ShowCount, byteArray.length, IsHex ? "HEX" : "DEC");

        for (int i = 0; i < ShowCount; i++) {
            if (IsHex) {
                Strt += String.format(Locale.ENGLISH, "%02x ", byteArray[i]);
            } else {
                Strt += String.format(Locale.ENGLISH, "%3d ", byteArray[i]);
            }
        }
        if (ShowCount < byteArray.length) {
            Strt += " ...(还有" + (byteArray.length - ShowCount) + "个字节没显示) ";
        }
        Strt += "}";

        if (IsPrintf) {
            Log.e("lgShowByteArray", Strt);
        }

        return Strt;
    }


    private byte[] requestData() {
        return new byte[]{0x43, 0x6d, 0x64, 0, 0x01, 0, 24, 0, 0x05, 0x01, 0x09, 0, 16};
    }

    // 获取固件版本
    private byte[] requestFirmwareVersions() {
        // Builds the 17-byte version request: "Cmd", 1 at byte 4, the length at byte 6, command 5
        // at byte 8, 1 at byte 9, module 9 at byte 10, and a checksum at byte 16.
        byte[] bytes = new byte[17];
        byte[] header = "Cmd".getBytes();
        for (int i = 0; i < header.length; i++) {
            bytes[i] = header[i];
        }
        bytes[4] = 1;
        bytes[5] = 0;
        bytes[6] = (byte) (bytes.length - 9);//包长减9
        bytes[7] = 0;
        bytes[8] = (byte) FirmwareVersions;
        bytes[9] = 1;
        bytes[10] = 0x9;//moudle 模块号，目标标识
        bytes[11] = 0;
        bytes[12] = 0;
        bytes[13] = 0;
        bytes[14] = 0;
        bytes[15] = 0;

        // The checksum is the low 8 bits of the sum of bytes 0 to 15 taken as signed values:
        // 67+109+100 for "Cmd", plus 1+8+5+1+9, gives 300, and 300 & 0xff = 44.
        bytes[16] = (byte) ((bytes[0] + bytes[1] + bytes[2] + bytes[3] + bytes[4] + bytes[5] + bytes[6] + bytes[7] + bytes[8] + bytes[9] + bytes[10] + bytes[11] + bytes[12] + bytes[13] + bytes[14] + bytes[15]) & 0xff);
        Log.e("requestFirmwareVersions", "byte " + bytes[0] + " " + bytes[1] + " " + bytes[2] + " " + bytes[3] + " " + bytes[4] + " " + bytes[5] + " " + bytes[6] + " " + bytes[7] + " " + bytes[8] + " " + bytes[9] + " " + bytes[10] + " " + bytes[11] + " " + bytes[12] + " " + bytes[13] + " " + bytes[14] + " " + bytes[15] + " ");
        return bytes;
    }

    private byte[] reuuestUserID() {
        // Builds the same 17-byte layout as requestFirmwareVersions, with command byte 3.
        byte[] bytes = new byte[17];
        byte[] header = "Cmd".getBytes();
        for (int i = 0; i < header.length; i++) {
            bytes[i] = header[i];
        }
        bytes[4] = 1;
        bytes[5] = 0;
        bytes[6] = (byte) (bytes.length - 9);//包长减9
        bytes[7] = 0;
        bytes[8] = (byte) UserID;
        bytes[9] = 1;
        bytes[10] = 0x9;//moudle 模块号，目标标识
        bytes[11] = 0;
        bytes[12] = 0;
        bytes[13] = 0;
        bytes[14] = 0;
        bytes[15] = 0;

        bytes[16] = (byte) ((bytes[0] + bytes[1] + bytes[2] + bytes[3] + bytes[4] + bytes[5] + bytes[6] + bytes[7] + bytes[8] + bytes[9] + bytes[10] + bytes[11] + bytes[12] + bytes[13] + bytes[14] + bytes[15]) & 0xff);
        return bytes;
    }

    private byte[] requestFirmwareType() {

        byte[] upData = getUpData(FirmwareType);
        // The payload from getUpData(-5) has 16 bytes, so the frame has 33 bytes and a length of
        // 24, stored little-endian in bytes 6 and 7.
        byte[] bytes = new byte[17 + upData.length];
        byte[] header = "Cmd".getBytes();
        for (int i = 0; i < header.length; i++) {
            bytes[i] = header[i];
        }
        bytes[4] = 1;
        bytes[5] = 0;
        int totalen = bytes.length - 9;//包长减9
        bytes[6] = (byte) (totalen & 0xff);
        bytes[7] = (byte) ((totalen >> 8) & 0xff);
        bytes[8] = 3;
        bytes[9] = 1;
        bytes[10] = 0x9;//moudle 模块号，目标标识
        bytes[11] = 0;
        bytes[12] = 0;
        bytes[13] = 0;
        bytes[14] = 0;
        bytes[15] = 0;
        int index = 15;
        for (int i = 0; i < upData.length; i++) {
            index++;
            bytes[index] = upData[i];
        }

        int sum = 0;
        // Sums every byte but the last, signed, and keeps the low 8 bits as the checksum.
        for (int j = 0; j < (bytes.length - 1); j++) {
            sum += bytes[j];
        }

        bytes[bytes.length - 1] = ((byte) ((sum) & 0xff));

        return bytes;
    }

    /**
     * Builds a 16-byte little-endian header and then the file chunk: a stage byte at 0, the XOR of
     * the chunk at 3, totalPackge at 4 to 7, the package number at 8 to 11 and the chunk length at
     * 12 to 15.
     */
    private byte[] getUpData(int currentPackge) {//从0开始
        //---------------------------  读取数据块
        byte[] fileDatas = null;
        int curDataLen = 0;

        // Only positive numbers read file data; 0 and negative numbers give a bare 16-byte header
        // with a length of 0.
        if (currentPackge > 0) {
            fileDatas = getFileDatas(currentPackge);
            curDataLen = fileDatas.length;
        }

        final int lenHead = 16;
        byte[] bytes = new byte[lenHead + curDataLen];

        // The stage byte is 0 for a negative number, 1 for number 0 and 2 for any later package.
        if (currentPackge < 0) {
            bytes[0] = 0;
        } else if (currentPackge == 0) {
            bytes[0] = 1;
        } else {
            bytes[0] = 2;
        }
        bytes[1] = 0;
        bytes[2] = 0;
        if (fileDatas != null) {
            bytes[3] = getXor(fileDatas);
        } else {
            bytes[3] = 0;
        }

        // For negative numbers, bytes 4 to 7 stay 0.
        if (currentPackge > -1) {
            bytes[4] = ((byte) ((totalPackge) & 0xff));
            bytes[5] = ((byte) ((totalPackge >> 8) & 0xff));
            bytes[6] = ((byte) ((totalPackge >> 16) & 0xff));
            bytes[7] = ((byte) ((totalPackge >> 24) & 0xff));
        }

        // A negative number is stored in two's complement; -5 becomes FB FF FF FF.
        bytes[8] = ((byte) ((currentPackge) & 0xff));
        bytes[9] = ((byte) ((currentPackge >> 8) & 0xff));
        bytes[10] = ((byte) ((currentPackge >> 16) & 0xff));
        bytes[11] = ((byte) ((currentPackge >> 24) & 0xff));

        bytes[12] = ((byte) ((curDataLen) & 0xff));
        bytes[13] = ((byte) ((curDataLen >> 8) & 0xff));
        bytes[14] = ((byte) ((curDataLen >> 16) & 0xff));
        bytes[15] = ((byte) ((curDataLen >> 24) & 0xff));

        int index = lenHead - 1;

        if (fileDatas != null) {
            for (int i = 0; i < fileDatas.length; i++) {
                index++;
                bytes[index] = fileDatas[i];
            }
        }

        return bytes;
    }

    private byte getXor(byte[] datas) {
        // Starts from the first byte, so datas must hold at least one byte; for example, 0F F0 01
        // gives FE.
        byte temp = datas[0];
        for (int i = 1; i < datas.length; i++) {
            temp = (byte) (temp ^ datas[i]);
        }

        return temp;
    }

    // 读取数据
    private byte[] getFileDatas(int currentPackge) {
        byte[] bytes = null;

        if (currentPackge == 0) {
            bytes = null;
        } else {
            try {
                // Bytes after the first 20 are cut into chunks of dataLen. With 10020 bytes (10000
                // after the first 20), chunks 1 and 2 take 4096 bytes each and leave index at
                // 8212. For chunk 3, 10000-12288 is negative, so it takes the last 1808 bytes and
                // resets index. Chunks must be asked for in order, because index carries over
                // between calls.
                if (fileBuff.length - 20 - dataLen * currentPackge <= 0 && (fileBuff.length - 20 - dataLen * currentPackge) != 0) {
                    bytes = new byte[(fileBuff.length - 20) - (dataLen * (currentPackge - 1))];
                    System.arraycopy(fileBuff, index, bytes, 0, bytes.length);
                    index = 0;
                } else {
                    bytes = new byte[dataLen];
                    System.arraycopy(fileBuff, index, bytes, 0, bytes.length);
                    index += dataLen;
                }
            } catch (Exception e) {
                // On any failure it logs and posts ERROR, and the method returns null.
                Log.e(TAG, "getFileDatas: 读取分包文件异常 "+index+" "+e.getMessage() );
                mhandler.obtainMessage(ERROR).sendToTarget();
            }

        }
        return bytes;
    }

    public void setOnSocketConnectListener(SocketConnect socketConnectlistener){
        this.socketConnectlistener = socketConnectlistener;
    }

    public interface SocketConnect{
        void onConnectSstae(int sstae);
    }
    public interface GetBordId{
        void boradId(int id,int sid,int ssid);
    }

    /**
     * Connects with a 2-second timeout, then reads into a 1024-byte buffer until isRun is false, a
     * read throws or the device closes the connection.
     */
    private class SocketThread extends Thread {
        /**
         * 端口号
         */
        private int port = 9999;

        private String TAG = "SocketThread";
        /**
         * Created fresh on each conn() call before connecting, so it is non-null even when the
         * connect failed.
         */
        public Socket client = null;
        /**
         * Set to true only after a connect succeeds; close() and a read that throws set it back to
         * false.
         */
        public boolean isRun;
        InputStream in;
        OutputStream out;
        private Handler inHandler;

        public SocketThread(Handler handlerin) {
            this.inHandler = handlerin;
        }

        private void conn() {
            try {
                Log.e(TAG, "conn: 连接中...");
                client = new Socket();
                InetSocketAddress endpoint = new InetSocketAddress(ip, port);
                // Waits at most 2000 ms. A timeout throws SocketTimeoutException, which is an
                // IOException and so lands in the second catch.
                client.connect(endpoint, 2000);
                if (client.isConnected()) {
                    // 连接成功
                    in = client.getInputStream();
                    out = client.getOutputStream();
                    Log.e(TAG, "conn: 输入输出流获取成功");
                    isRun = true;
                }
            } catch (UnknownHostException e) {
                // An address that does not resolve fails the same way on every try, so it ends
                // here as a failed connect.
                Log.e(TAG, "conn: 地址无法解析 " + ip);
                if (socketConnectlistener!=null){
                    socketConnectlistener.onConnectSstae(DisConnect);
                }
            } catch (IOException e) {
                Log.e(TAG, "conn: 连接服务器io错误");
                mhandler.obtainMessage(ERROR).sendToTarget();
                if (socketConnectlistener!=null){
                    socketConnectlistener.onConnectSstae(DisConnect);
                }
            } catch (Exception e) {
                Log.e(TAG, "conn: 连接服务器错误Exception " + e.getMessage());
                mhandler.obtainMessage(ERROR).sendToTarget();
                if (socketConnectlistener!=null){
                    socketConnectlistener.onConnectSstae(DisConnect);
                }
            }
        }

        @Override
        public void run() {
            // If this first connect fails, isRun stays false, the loop never runs and the thread
            // ends without trying again.
            conn();
            int count = 0;
            byte[] buffer = new byte[1024];
            while (isRun) {
                try {
                    if (client == null) {
                        conn();
                    } else {
                        if (!client.isConnected()) {
                            // 没有连接
                            break;
                        } else {
                            Log.e(TAG, "run: ---------" + count++);
                            // Blocks until data arrives; close() from another thread makes this
                            // throw, and the catch below then clears isRun.
                            int read = in.read(buffer);
                            if (read < 0) {
                                // The device closed the connection.
                                break;
                            }
                            // 第一次读到数据视为连接成功，之后的数据按固件回复处理
                            if (count == 1) {
                                // The content of this first read is not passed on; the Connected
                                // message carries no obj.
                                inHandler.obtainMessage(Connected).sendToTarget();
                            } else {
                                // The length comes from little-endian bytes 6 and 7, plus 9; for
                                // example, 08 00 gives a reply of 17 bytes.
                                int lengh = (buffer[6]&0xff) + ((buffer[7]&0xff)<<8) + 9;
                                // Caps the copy at the bytes this read gave, so a short reply
                                // carries no bytes left over from an earlier one.
                                if (lengh > read) {
                                    lengh = read;
                                }
                                byte[] datas = new byte[lengh];
                                for (int i = 0; i < datas.length; i++) {
                                    datas[i] = buffer[i];
                                }
                                // Each read is handled as one whole reply. The handler gets a new
                                // array, so the next read can reuse buffer while the message waits
                                // in the queue.
                                inHandler.obtainMessage(FirmwareVersions, datas).sendToTarget();
                            }
                        }
                    }
                } catch (Exception e) {
                    Log.e(TAG, "run: "+e.getMessage() );
                    this.isRun = false;
                }
            }
        }

        /**
         * Runs on the caller's thread. When no socket exists yet, it calls conn() instead, and the
         * frame passed in is not sent.
         */
        public void Send(byte[] bytes) {
            try {
                if (client != null) {
                    out.write(bytes);
                    out.flush();
                } else {
                    Log.e(TAG, "连接不存在重新连接");
                    conn();
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                Log.e(TAG, "发送完毕");
            }
        }

        public void close() {
            // isRun is cleared before the socket is closed, so the read that is then interrupted
            // ends the loop and does not try again.
            this.isRun = false;
            try {
                if (client != null) {
                    in.close();
                    out.close();
                    client.close();
                }
            } catch (Exception e) {
                Log.e(TAG, "close: "+e );
            }
        }

    }
}
