/*
 * Provides file operations for script callers on Android. Files are opened under handles the
 * caller chooses, read and written in Base64 chunks, and closed; other methods create, list,
 * delete and copy whole files. Open streams live in a shared map from handle to FileOpInfo.
 * tdxOpenFile adds an entry, tdxReadFile and tdxWriteFile look it up and refresh its time stamp,
 * and tdxCloseFile or the idle check closes and removes it. Results reach TdxOpFileListener as a
 * code, where 0 means success, plus either a message or JSON text, and each method also returns
 * its own int code.
 */
package com.syvitix.jsopfileutil;

import android.os.Handler;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/************************************************************************
 *                        JS的文件操作
 ************************************************************************/
public class TdxJsOpFileUtil {
    /**
     * Read opens an input stream, Write truncates the file, and WriteAppend writes at its end;
     * invalid opens nothing.
     */
    public enum OpenMode {
        invalid,
        Read,
        Write,
        WriteAppend,
    }

    public interface TdxOpFileListener {
        /**
         * resultInfo is either a readable message or JSON text such as {"fileHandle":"h1"},
         * depending on the operation.
         */
        void onOpResult(int retCode,String resultInfo);
    }

    private  static TdxJsOpFileUtil singleInstance;

    /**
     * Creates the shared instance on the first call and returns that same object afterwards.
     */
    public static TdxJsOpFileUtil getInstance() {
        if (singleInstance == null)
            singleInstance = new TdxJsOpFileUtil();
        return singleInstance;
    }

    /**
     * Created on the first successful open, so every lookup first checks it for null.
     */
    private HashMap<String, FileOpInfo> mFileOpInfoMap;
    /**
     * The no-argument Handler binds to the Looper of the thread that first calls checkIdleOpFile,
     * and the idle checks then run on that thread.
     */
    private Handler mCheckHandle;

    /**
     * Holds one open file with at most one stream, chosen by the open mode, plus the time it was
     * last used.
     */
    private class FileOpInfo {
        File file;
        FileInputStream in;
        FileOutputStream out;
        long opTime;
        public FileOpInfo(File f, OpenMode openMode) throws FileNotFoundException {
            file = f;
            opTime = System.currentTimeMillis();
            // invalid matches no case, so both streams stay null and read or write return -1.
            switch (openMode) {
                case Read:
                    in = new FileInputStream(file);
                    break;
                case Write:
                    out = new FileOutputStream(file);
                    break;
                case WriteAppend:
                    out = new FileOutputStream(file, true);
                    break;
            }
        }

        public  boolean isOpForRead() {
            return in != null;
        }

        /**
         * Returns the stream's byte count, or -1 at end of file or when the file was opened for
         * writing.
         */
        public int read(byte[] outData) throws IOException {
            if (in == null)
                return -1;
            return in.read(outData);
        }

        public boolean isOpForWrite() {
            return out != null;
        }

        public int write(byte[] data) throws IOException {
            if (out == null)
                return -1;
            out.write(data);
            return  1;
        }

        /**
         * Close errors are only logged, and the fields are cleared either way, so isOpForRead and
         * isOpForWrite are false afterwards.
         */
        public void closeOp()  {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                in = null;
            }
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                out = null;
            }
            file = null;
        }

        public void updateOpTime() {
            opTime = System.currentTimeMillis();
        }

        /**
         * True only after more than 10000 ms; exactly 10000 ms still counts as active.
         */
        public boolean isNeedClose() {
            return System.currentTimeMillis() - opTime > 10000;
        }
    }

    /**
     * The letters are tested in the order r, w, a. So "rw" gives Read and "wa" gives Write, and a
     * string with none of these letters gives invalid.
     */
    public OpenMode getOpenModeFromMode(String mode) {
        if (TextUtils.isEmpty(mode))
            return OpenMode.invalid;
        if (mode.contains("r"))
            return OpenMode.Read;
        if (mode.contains("w")) {
            return OpenMode.Write;
        }
        if (mode.contains("a")) {
            return OpenMode.WriteAppend;
        }

        return OpenMode.invalid;
    }

    /*
     *  打开文件，成功后，可以从TdxOpFileListener 返回 fileHandle 通过fileHandle 对文件进行其他操作
     *  如果文件被占用了不能操作，返回-3 [当前文件占用中，请稍后操作]
     * */
    public int tdxOpenFile(String fileHandle,String filePath,OpenMode openMode,TdxOpFileListener listener) {
        // Without a listener no result can be delivered, so nothing is opened and 0 is returned.
        if (listener == null)
            return  0;
        if (TextUtils.isEmpty(fileHandle) || TextUtils.isEmpty(filePath) || openMode == OpenMode.invalid) {
            listener.onOpResult(-2,"参数异常");
            return  -2;
        }
        File file = new File(filePath);
        if (!file.exists()) {
            listener.onOpResult(-1,"文件不存在");
            return  -1;
        }
        // Only the handle is checked, so the same path may be open under two different handles.
        if (mFileOpInfoMap != null) {
            if (mFileOpInfoMap.containsKey(fileHandle)) {
                listener.onOpResult(-3,"当前文件占用中，请稍后操作");
                return  -3;
            }
        }

        try {
            // The stream is opened before the entry is stored, so a failed open leaves the map
            // unchanged and ends in -4.
            FileOpInfo opInfo = new FileOpInfo(file,openMode);

            if (mFileOpInfoMap == null)
                mFileOpInfoMap = new HashMap<>();
            mFileOpInfoMap.put(fileHandle,opInfo);
            JSONObject data = new JSONObject();
            data.put("fileHandle",fileHandle);
            // The listener gets code 0 with the handle in JSON, while the method itself returns 1.
            listener.onOpResult(0,data.toString());
            return  1;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        listener.onOpResult(-4,"操作对象异常");
        return  -4;
    }

    public int tdxCloseFile(String fileHandle,TdxOpFileListener listener) {
        if (TextUtils.isEmpty(fileHandle)) {
            ansResult(listener,-1,"参数错误");
            return -1;
        }

        // Returns 1 when a handle was closed, 0 when none was found; the listener gets code 0 in
        // both cases, and only the text differs.
        if (mFileOpInfoMap != null && mFileOpInfoMap.containsKey(fileHandle)) {
            FileOpInfo fileOpInfo = mFileOpInfoMap.get(fileHandle);
            fileOpInfo.closeOp();
            mFileOpInfoMap.remove(fileHandle);
            ansResult(listener,0,"操作对象已关闭");
            return 1;
        }else {
            ansResult(listener,0,"操作对象不存在或者已关闭");
        }

        return 0;
    }

    /*
     *  读取文件内容，返回  fileHandle:操作对象句柄、data:读取到的内容、readLen:实际返回的读取到的内容长度)
     *  data base64编码
     * */
    public int tdxReadFile(String fileHandle,int readLen,TdxOpFileListener listener) {
        if (listener == null)
            return  -1;
        if (readLen <= 0) {
            ansResult(listener,-3,"参数错误");
            return  -3;
        }
        if (TextUtils.isEmpty(fileHandle) ||
                (mFileOpInfoMap == null) ||
                (!mFileOpInfoMap.containsKey(fileHandle))) {
            ansResult(listener,-1,"操作对象不存在或者已关闭");
            return  -1;
        }
        FileOpInfo fileOpInfo = mFileOpInfoMap.get(fileHandle);
        // The time is refreshed before the mode check, so even a refused read keeps the handle
        // from being closed as idle.
        fileOpInfo.updateOpTime();
        if (!fileOpInfo.isOpForRead()) {
            ansResult(listener,-2,"操作对象占用中");
            return  -2;
        }
        // A new buffer of readLen bytes is made on each call, so readLen sets both the chunk size
        // and the memory used.
        byte[] outBytes = new byte[readLen];
        try {
            int realReadLen = fileOpInfo.read(outBytes);
            // End of file still answers code 0, with readLen -1 and empty data, which tells the
            // caller to stop reading.
            if (realReadLen == -1) {
                JSONObject data = new JSONObject();
                data.put("readLen",-1);
                data.put("fileHandle",fileHandle);
                data.put("data","");
                ansResult(listener,0,data.toString());
                return  1;
            }

            // Example: readLen 10 with 4 bytes left gives realReadLen 4, a 4-byte copy, and 8
            // characters of Base64.
            realReadLen = Math.min(realReadLen,readLen);
            String base64Content;
            if (readLen == realReadLen) {
                // NO_WRAP keeps the Base64 text on one line inside the JSON string.
                base64Content = Base64.encodeToString(outBytes, Base64.NO_WRAP);
            }else {
                byte[] realNeedData = new byte[realReadLen];
                System.arraycopy(outBytes,0,realNeedData,0,realReadLen);
                base64Content = Base64.encodeToString(realNeedData, Base64.NO_WRAP);
            }

            JSONObject data = new JSONObject();
            data.put("readLen",realReadLen);
            data.put("fileHandle",fileHandle);
            data.put("data",base64Content);
            ansResult(listener,0,data.toString());
            return  1;
        } catch (IOException e) {
            e.printStackTrace();
            // A failed read closes and removes the handle, so the caller gets -4 and must open the
            // file again.
            tdxCloseFile(fileHandle,null);
        } catch (JSONException e) {
            e.printStackTrace();
            tdxCloseFile(fileHandle,null);
        }

        ansResult(listener,-4,"操作异常");
        return -4;
    }

    /*
     *  写文件内容(fileHandle:操作对象句柄、writeString:写入的内容)
     *  writeString base64
     * */
    public int tdxWriteFile(String fileHandle,String writeString,TdxOpFileListener listener) {
        if (TextUtils.isEmpty(fileHandle) || TextUtils.isEmpty(writeString)) {
            ansResult(listener,-3,"参数错误");
            return  -3;
        }

        // fileHandle is already known to be non-empty here; this test looks for an open entry.
        if (TextUtils.isEmpty(fileHandle) ||
                (mFileOpInfoMap == null) ||
                (!mFileOpInfoMap.containsKey(fileHandle))) {
            ansResult(listener,-1,"操作对象不存在或者已关闭");
            return  -1;
        }
        FileOpInfo fileOpInfo = mFileOpInfoMap.get(fileHandle);
        fileOpInfo.updateOpTime();
        if (!fileOpInfo.isOpForWrite()) {
            ansResult(listener,-2,"操作对象占用中");
            return  -2;
        }

        try {
            // Invalid Base64 throws IllegalArgumentException, which answers -4 but, unlike IO or
            // JSON errors, leaves the handle open.
            byte[] data = Base64.decode(writeString,Base64.DEFAULT);
            int code = fileOpInfo.write(data);
            if (code < 0){
                ansResult(listener,-5,"写文件失败");
                return 1;
            }else {
                JSONObject ret = new JSONObject();
                ret.put("fileHandle",fileHandle);
                ansResult(listener,0,ret.toString());
                return 1;
            }
        } catch (IOException e) {
            e.printStackTrace();
            tdxCloseFile(fileHandle,null);
        } catch (JSONException e) {
            e.printStackTrace();
            tdxCloseFile(fileHandle,null);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        ansResult(listener,-4,"操作异常");
        return -4;
    }

    /*
     *  递归获取目录下所有文件的路径，以JSON数组返回
     * */
    public int getFileList(final String path, TdxOpFileListener listener) {
        if (listener == null)
            return -1;
        File dir = new File(path);
        // A path that does not exist also fails isDirectory and gets -1.
        if (!dir.isDirectory()) {
            ansResult(listener,-1,"操作对象非目录");
            return -1;
        }

        // The method returns 1 at once; the list arrives later on the Android main thread. In
        // RxJava the subscribeOn closest to the source decides where the chain starts, so both
        // maps run on an io thread.
        Observable.just(dir).map(new Function<File, ArrayList<String>>() {
            @Override
            public ArrayList<String> apply(File dirFile) throws Exception {
                ArrayList<String> pathList =  new ArrayList<>();
                // listFiles gives null for a directory it cannot read, and searchFile skips such
                // branches.
                searchFile(dirFile.listFiles(),pathList);
                return pathList;
            }
        }).subscribeOn(Schedulers.io()).map(new Function<ArrayList<String>, String>() {
            @Override
            public String apply(ArrayList<String> fileList) throws Exception {
                // Builds a JSON array of file paths, such as ["/d/a.txt","/d/sub/b.txt"]; an empty
                // folder gives [].
                JSONArray retArray = new JSONArray();
                for (String filePath : fileList) {
                    retArray.put(filePath);
                }
                return  retArray.toString();

            }
        }).subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<String>() {
            @Override
            public void accept(String retjson) throws Exception {
                ansResult(listener,0,retjson);
            }
        });

        return  1;
    }

    /*
     *  创建文件
     * */
    public int createNewFile(String pathString, boolean overwrite, TdxOpFileListener listener) {
        boolean mkResultCode = true;
        File mkFile = new File(pathString);
        // Missing parent folders are made first; if that fails, createNewFile fails later and the
        // result is -1.
        File mkdir = mkFile.getParentFile();
        if (mkdir != null)
            mkdir.mkdirs();

        // An existing file without overwrite sends code 0 to the listener and returns -1. With
        // overwrite the file is deleted and then created again, empty.
        if (mkFile.exists()) {
            if (!overwrite) {
                if (listener != null)
                    listener.onOpResult(0,"文件已存在");
                return -1;
            }else {
                mkFile.delete();
            }
        }

        try {
            mkResultCode = mkFile.createNewFile();
            if (mkResultCode) {
                if (listener != null)
                    listener.onOpResult(0,"创建文件成功");
                return 1;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (listener != null)
            listener.onOpResult(-1,"创建文件失败");
        return -1;
    }

    /*
     * 删除文件夹里面的文件
     *  deleSelf:如果是文件夹，文件夹中的文件会被删除，是否也删除文件夹本身；
     * */

    public int deleteDir(String path, boolean deleSelf,TdxOpFileListener listener) {
        File file = new File(path);
        if (!file.exists()) {
            ansResult(listener,-1,"文件夹不存在或者文件类型错误");
            return  -1;
        }

        // A plain file is deleted directly, whatever deleSelf says.
        if (!file.isDirectory()) {
            if (!file.delete()) {
                ansResult(listener,-1,"删除文件失败");
                return -1;
            }
            ansResult(listener,0,"删除文件成功");
            return 1;
        }else {
            File[] subFiles = file.listFiles();
            if (subFiles == null) {
                ansResult(listener,-1,"删除文件夹失败");
                return -1;
            }
            // Results of deleting single entries are not checked; only deleting the folder itself,
            // when deleSelf is true, can give -1.
            for (File subFile : subFiles){
                if(subFile.isFile()){
                    subFile.delete();
                }
                else if(subFile.isDirectory()){
                    deleteDirWihtFile(subFile);
                }
            }
        }

        if (deleSelf && !file.delete()) {
            ansResult(listener,-1,"删除文件夹失败");
            return -1;
        }
        ansResult(listener,0,"删除文件夹成功");
        return 1;
    }

    /**
     * Deletes depth first, because a folder can only be removed once it is empty.
     */
    private void deleteDirWihtFile(File dir) {
        if (dir == null || !dir.exists() || !dir.isDirectory())
            return;
        File[] files = dir.listFiles();
        if (files == null)
            return;
        for (File file : files) {
            if(file.isFile()){
                file.delete();
            }
            else if(file.isDirectory()){
                deleteDirWihtFile(file); // 递规的方式删除文件夹
            }
        }
        dir.delete();// 删除目录本身
    }

    /**
     * Appends only regular files; folders are walked but not listed.
     */
    private void searchFile(File[] arrayFile, ArrayList<String> arrayList)
    {
        if (arrayFile == null)
            return;
        for (File file : arrayFile)
        {
            if (file.isDirectory())
            {
                searchFile(file.listFiles(), arrayList);
            }
            else if (file.isFile())
            {
                arrayList.add(file.getPath());
            }
        }
    }

    /*
    * 复制整个文件夹内容
    * @param fromPath 需要复制的文件夹
    * @param toPath 复制到的目标文件夹
    * @return 如果复制成功，则返回true，否则返回false
    */
    public  boolean copyDirs(String fromPath, String toPath) {
        File fromFile = new File(fromPath);
        File toFile = new File(toPath);

        // A file already at the target path cannot hold copies, so the copy returns false.
        if (toFile.exists() && !toFile.isDirectory())
            return  false;

        if (!toFile.exists())
            toFile.mkdirs();

        // Catches a source that is missing or is not a folder, and a target that mkdirs could not
        // create.
        if ((!fromFile.isDirectory() || !toFile.isDirectory()))
        {
            Log.d("TdxJsOpFileUtil","copyDirs !srcFile.isDirectory() || !toFile.isDirectory()");
            return false;
        }
        File[] items = fromFile.listFiles();
        if (items == null)
            return false;
        // Stops at the first item that fails and returns false; items already copied stay in
        // place.
        for (File item : items)
        {
            if (item.isFile())
            {
                File newFile = new File(toFile, item.getName());
                if (!copyFile(item.getAbsolutePath(), newFile.getAbsolutePath()))
                    return false;
            }
            else
            {
                // Each subfolder is copied under the same name, so the tree shape is kept.
                if (!copyDirs(item.getAbsolutePath(), new File(toFile, item.getName()).getAbsolutePath()))
                    return false;
            }
        }
        return true;
    }

    /**
     * 复制文件
     *
     * @param fromPath 要复制的文件路径
     * @param toPath   目标文件路径
     * @return 如果复制成功为true，否则为false
     */

    public  boolean copyFile(String fromPath, String toPath) {
        File froFile = new File(fromPath);
        File toFile = new File(toPath);
        if (!froFile.exists() || !froFile.isFile()) {

            return false;
        }

        File dir = toFile.getParentFile();
        if (dir != null)
            dir.mkdirs();
        FileInputStream is = null;
        FileOutputStream fos = null;
        try {
            is = new FileInputStream(froFile);
            // Opening without append replaces any existing target file.
            fos = new FileOutputStream(toFile);
            int c;
            byte[] buffer = new byte[8192];

            // Writing only c bytes on each pass keeps the last, partly filled 8192-byte chunk from
            // adding leftover bytes.
            while (-1 != (c = is.read(buffer))) {
                fos.write(buffer, 0, c);
            }
            is.close();
            fos.flush();
            fos.close();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            // Closes streams left open when an exception stops the copy.
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public boolean fileExists(String filePath) {
        if (TextUtils.isEmpty(filePath))
            return  false;
        // An error from File, such as a SecurityException, gives false.
        try {
            File file = new File(filePath);
            return  file.exists();
        } catch (Exception e) {
            return  false;
        }
    }

    /**
     * Lets callers pass a null listener, as the internal tdxCloseFile calls do.
     */
    private void ansResult(TdxOpFileListener listener, int resultCode,String resultInfo){
        if (listener != null)
            listener.onOpResult(resultCode,resultInfo);
    }


    /**
     * Stays true while a check is scheduled, so repeated calls start only one loop.
     */
    private boolean mbCheckIdleOpRuningFlag = false;
    /*
    *  过滤占用的文件，打开文件后，每次需要操作文件的时候，更新操作对象的最后操作时间；
    *  文件打开后，超过10秒没有操作的，自动关闭；
    * */

    public void checkIdleOpFile() {
        if (!mbCheckIdleOpRuningFlag) {
            mbCheckIdleOpRuningFlag = true;
        }else {
            return;
        }

        if (mCheckHandle == null)
            mCheckHandle = new Handler();
        // The first check runs 2000 ms after the call, then every 2000 ms while any handle is
        // open, so a handle is closed more than 10 s and at most about 12 s after its last use.
        mCheckHandle.postDelayed(new Runnable() {
            @Override
            public void run() {
                // An empty map ends the loop and clears the flag, so the next call starts a new
                // loop.
                if (mFileOpInfoMap == null || mFileOpInfoMap.size() == 0) {
                    mbCheckIdleOpRuningFlag = false;
                    return;
                }else{
                    Iterator<String> iterator = mFileOpInfoMap.keySet().iterator();
                    while (iterator.hasNext()) {
                        String fileHandle = iterator.next();
                        FileOpInfo fileOpInfo = mFileOpInfoMap.get(fileHandle);
                        if (fileOpInfo.isNeedClose()) {
                            fileOpInfo.closeOp();
                            // Removing through the iterator keeps the iteration over the key set
                            // valid.
                            iterator.remove();
                        }
                    }

                    if (mFileOpInfoMap != null && mFileOpInfoMap.size() > 0) {
                        mCheckHandle.postDelayed(this,2000);
                    }else {
                        mbCheckIdleOpRuningFlag = false;
                    }
                }
            }
        },2000);
    }
}
