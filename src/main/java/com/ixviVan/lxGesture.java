/*
 * Wraps a native hand gesture detector whose two libraries the static block loads when the class
 * is initialized. The constructor returns at once; a background thread copies four model files
 * from the assets into the app's external files directory and then calls onCreate. onCreate builds
 * the native handle, passing those paths and the manifest meta-data value LXLIB_SIGKEY. Each
 * Detect overload passes one camera frame and the handle to native code and returns its list of
 * lxBox results. Destroy frees the handle, after which Detect receives a handle of 0.
 */
package com.ixviVan;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.List;
import java.util.Locale;

/**
 * 静态手势识别封装
 */
public class lxGesture {
    public final static String TAG = "lxGesture";

    public Context mCntx = null;

    /**
     * These are implemented in the native library loaded by the static block, and each one that
     * takes self is passed the handle that ntvCreate returned.
     */
    private native long ntvCreate(String pbin, String pparam, String rbin, String rparam, String msig);

    private native void ntvDestroy(long self);

    private native List<lxBox> ntvDetectYuv420P(long self, byte imgdata[], int w, int h);

    private native List<lxBox> ntvDetectRgba(long self, int imgdata[], int w, int h);

    private native boolean IsMarks(long self);

    private native void setIsMarks(long self, boolean IsMarks);

    /**
     * Zero until the constructor's background thread has run onCreate, and zero again after
     * Destroy. onCreate, Destroy and Detect hold this object's lock, so Destroy never frees a
     * handle that Detect is using, and a Destroy that comes before onCreate makes onCreate skip
     * the handle that nothing would free.
     */
    private long lxCntx = 0;
    /**
     * Set only by Destroy and never cleared, so once Destroy has run, a later onCreate returns
     * without creating a handle.
     */
    private boolean destroyed = false;
    public float Scalar=4.0f;
    public boolean IsMarks=false;

    public lxGesture(@NonNull Context cntx) {
        mCntx = cntx;
        // Copying the models is file I/O, so it runs on its own thread and the constructor does
        // not wait for it; Detect calls made before it finishes receive a handle of 0.
        new Thread(new Runnable() {
            @Override
            public void run() {
                String mLineBin="pnet50.bin";
                String mLineParam="pnet50.param";
                String mRectBin="rnet50.bin";
                String mRectParam="rnet50.param";
                String mFilePaths[]={mLineBin,mLineParam,mRectBin,mRectParam};
                String mFileLocs[]=new String[mFilePaths.length];

                // When getExternalFilesDir returns null, nothing is copied and onCreate is never
                // called, so lxCntx stays 0 for the whole life of the object.
                File mFile = mCntx.getExternalFilesDir(null);
                if (mFile!=null) {
                    for (int i=0;i< mFilePaths.length;i++)
                    {
                        String Name= mFilePaths[i];
                        mFileLocs[i] = mFile.getAbsolutePath() +"/"+ Name;
                        // The result of copyAssetsFile is ignored, so onCreate runs even when a
                        // copy returned -2.
                        copyAssetsFile(mCntx, Name, mFileLocs[i]);
                    }
                    // The order of the arguments follows ntvCreate: the pnet50 bin and param files
                    // first, then the rnet50 files.
                    onCreate(mCntx,mFileLocs[0],mFileLocs[1],mFileLocs[2],mFileLocs[3]);
                }
            }
        }).start();
    }

    /**
     * Reads a string from the application's manifest meta-data; returns null when the package
     * lookup fails or the manifest has no meta-data.
     */
    public static String getInfo(Context context, String key) {
        try {
            ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            return appInfo.metaData == null ? null : appInfo.metaData.getString(key);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return null;
        }

    }

    private synchronized void onCreate(Context cntx, String pbin,String pparam, String rbin,String rparam) {
        // This is null when the manifest has no such entry, and it is passed to ntvCreate as it
        // is.
        String msig=getInfo(cntx,"LXLIB_SIGKEY");
        if (destroyed) {
            return;
        }
        lxCntx = ntvCreate(pbin,pparam,rbin,rparam,msig);
        Log.d(TAG, "lxGesture: " + lxCntx+"  msig:"+msig);
    }

    public synchronized void Destroy() {
        // A second call, or a call made before onCreate has set the handle, passes 0 to the native
        // side.
        ntvDestroy(lxCntx);
        lxCntx = 0;
        destroyed = true;
    }

    /**
     * Holds the lock, so the call waits while onCreate or Destroy is running.
     */
    public synchronized List<lxBox> Detect(byte yuv420sp[], int w, int h) {
        return ntvDetectYuv420P(lxCntx, yuv420sp, w, h);
    }

    /**
     * Takes one int per pixel, where the other overload takes a byte array.
     */
    public synchronized List<lxBox> Detect(int rgb[], int w, int h) {
        return ntvDetectRgba(lxCntx, rgb, w, h);
    }


    /**
     * Recursive asset copy. Returns -1 for missing arguments, -2 when listing yields null or the
     * copy throws, and 0 otherwise.
     */
    public int copyAssetsAllFiles(Context context, String oldPath, String newPath) {
        if (context == null || TextUtils.isEmpty(oldPath) || TextUtils.isEmpty(newPath) ) {
            return -1;
        }

        try {
            AssetManager mAsset=context.getAssets();
            String fileNames[] = mAsset.list(oldPath);
            if (null==fileNames) {
                return -2;
            }
            // AssetManager.list returns an empty array for a path that names a single file, so
            // this branch copies the path as one file; a non-empty list means a folder.
            if (fileNames.length <= 0) {
                try (InputStream is = mAsset.open(oldPath);
                     FileOutputStream fos = new FileOutputStream(new File(newPath))) {
                    byte[] buffer = new byte[1024];
                    int byteCount = 0;

                    while ((byteCount = is.read(buffer)) != -1) {//循环从输入流读取 buffer字节
                        fos.write(buffer, 0, byteCount);//将读取的输入流写入到输出流
                    }
                    fos.flush();//刷新缓冲区
                }

            } else {//如果是文件夹
                File file = new File(newPath);
                file.mkdirs();//如果文件夹不存在，则递归
                for (String fileName : fileNames) {
                    // The loop stops at the first child that fails, and the children already
                    // copied stay on disk.
                    if (copyAssetsAllFiles(context, oldPath + "/" + fileName, newPath + "/" + fileName) != 0) {
                        return -2;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return -2;
        }

        return 0;
    }

    /**
     * Copies one asset to newPath and never overwrites a file already there. It returns -1 for
     * missing arguments, -2 when newPath is a folder or the copy fails, and 0 when the file exists
     * or was copied.
     */
    public int copyAssetsFile(Context context, String oldFileName, String newPath) {
        if (context == null || TextUtils.isEmpty(oldFileName) || TextUtils.isEmpty(newPath) ) {
            return -1;
        }

        File nFile=new File(newPath);
        if (nFile.isDirectory()) {
            Log.e(TAG, "模型拷贝失败(非文件地址): " + newPath);
            return -2;
        }
        // An existing file is reported as success without comparing its size or content with the
        // asset.
        if(nFile.exists()){
            Log.w(TAG, "模型已经存在,可以直接加载: assets/" + oldFileName+" -> [" + nFile.isFile() + "]"+ newPath);
            return 0;
        }

        try {
            long t1=System.currentTimeMillis();
            AssetManager mAsset=context.getAssets();
            try (InputStream is = mAsset.open(oldFileName);
                 FileOutputStream fos = new FileOutputStream(nFile)) {
                byte[] buffer = new byte[1024];
                int byteCount = 0;

                while ((byteCount = is.read(buffer)) != -1) {//循环从输入流读取 buffer字节
                    fos.write(buffer, 0, byteCount);//将读取的输入流写入到输出流
                }
                fos.flush();//刷新缓冲区
            }

            long t2=System.currentTimeMillis();


            Log.i(TAG, "模型拷贝成功: "+(t2-t1)+"ms" +"   assets/" + oldFileName+" -> "+ newPath);
        } catch (Exception e) {
            e.printStackTrace();
            // A part-copied model would be taken as present on the next start.
            nFile.delete();
            Log.e(TAG, "模型拷贝失败(估计文件名错误): "  + newPath);
            return -2;
        }

        return 0;
    }

    /**
     * One detection: x, y, w and h in the units the native detector returns, a score, and a class
     * index looked up in classNamestrs.
     */
    public static class lxBox {
        public float x, y, w, h;
        public float score;
        public int classname;

        public lxBox(float x, float y, float w, float h, float score, int cls) {
            this.x = x;
            this.y = y;
            this.w = w;
            this.h = h;

            this.score = score;
            this.classname = cls;
        }

        public final static String classNamestrs[]={"无","OK","掌","YES"};
        /**
         * Any index outside 0 to 3 falls back to entry 0; for example, classname 2 gives "掌" and
         * classname 7 gives "无".
         */
        public String getClasName()
        {
            int cid=classname;
            if (cid<0||cid>=classNamestrs.length)
            { cid=0; }
            return  classNamestrs[cid];
        }

        /**
         * Prints only the box, each value with one decimal in a field of width 4; for example, x =
         * 12.34 prints as "12.3".
         */
        public String toString() {
            return String.format(Locale.ENGLISH, "[%4.1f, %4.1f, %4.1f, %4.1f]", x, y, w, h);
        }
    }

    static {
        // Runs when the class is initialized, before any instance exists, so the native methods
        // are bound by the time the constructor runs; a missing library throws
        // UnsatisfiedLinkError here.
        System.loadLibrary("opencv_java4");
        System.loadLibrary("lxGesture");
    }

}
