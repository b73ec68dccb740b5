/*
 * Gathers static file helpers: an MD5 hex digest of a file, creating directories and empty files
 * under the SDPATH prefix, existence checks, deletion, and sending or opening a file through
 * another Android app. Sharing maps an AppType to a target package. It builds a content uri
 * through FileProvider on Android N and later, or a file uri before that.
 */
package com.syvitix.downloadutil;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class FileUtil {

    /**
     * createSDFile, createSDDir and isFileExist put this prefix before their names; deleteFile
     * does not.
     */
    static String SDPATH = "";
    static protected char[] hexDigits = {'0', '1', '2', '3', '4', '5',
            '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};
    /**
     * One digest is shared by all callers; digest() resets it after each file.
     */
    static protected MessageDigest messagedigest = null;
    static {
        try {
            messagedigest = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads in 1024-byte chunks and feeds each into the digest, then returns the 16-byte result as
     * 32 lowercase hex characters.
     */
    public static String getFileMD5String(File file) throws IOException {
        InputStream fis;
        fis = new FileInputStream(file);
        try {
            byte[] buffer = new byte[1024];
            int numRead = 0;
            while ((numRead = fis.read(buffer)) > 0) {
                messagedigest.update(buffer, 0, numRead);
            }
        } catch (IOException e) {
            messagedigest.reset();
            throw e;
        } finally {
            fis.close();
        }
        return bufferToHex(messagedigest.digest());
    }

    private static String bufferToHex(byte bytes[]) {
        return bufferToHex(bytes, 0, bytes.length);
    }

    private static String bufferToHex(byte bytes[], int m, int n) {
        StringBuffer stringbuffer = new StringBuffer(2 * n);
        int k = m + n;
        for (int l = m; l < k; l++) {
            appendHexPair(bytes[l], stringbuffer);
        }
        return stringbuffer.toString();
    }

    /**
     * Example: byte 0x3A gives '3' then 'a'. Masking with 0xf0 before shifting makes a negative
     * byte such as 0xFF give 'f','f' instead of a negative index.
     */
    private static void appendHexPair(byte bt, StringBuffer stringbuffer) {
        char c0 = hexDigits[(bt & 0xf0) >> 4];
        char c1 = hexDigits[bt & 0xf];
        stringbuffer.append(c0);
        stringbuffer.append(c1);
    }

    public static void main(String[] args) throws IOException {
        File file = new File("E:/test/crm_account_YYYY_MM_DD.txt");
        String md5 = getFileMD5String(file);
        System.out.println("md5:" + md5);
    }

    /**
     * 在SD卡上创建文件
     *
     * @throws IOException
     */
    public static File createSDFile(String fileName) throws IOException {
        // An existing file is renamed to its path plus the current millis and that copy is
        // deleted, so the call returns a newly created empty file.
        File file = new File(SDPATH + fileName);

        if (file.exists()) {
            File newfile = new File(file.getAbsolutePath()
                    + System.currentTimeMillis());
            file.renameTo(newfile);
            newfile.delete();
        }
        file.createNewFile();
        return file;
    }

    // 创建目录
    public static File createSDDir(String dirName) {
        // mkdirs also creates missing parents; an existing directory is returned as it is.
        File dir = new File(SDPATH + dirName);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    // 判断文件是否存在
    public static boolean isFileExist(String fileName) {
        if (TextUtils.isEmpty(fileName)) {
            return false;
        }

        File file = new File(SDPATH + fileName);
        return file.exists();
    }


    /**
     * Uses the name as a full path without SDPATH, and a missing file is ignored.
     */
    public static void deleteFile(String fileName) {
        try {
            File file = new File(fileName);
            if (file.exists()) {
                file.delete();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*
    *
    *  判断应用类型
    * */
    public static AppType getAppTypeByString(String str){
        // Anything other than "WEIXIN", including null, maps to QQ.
        if(TextUtils.equals(str, "QQ")){
            return AppType.QQ ;
        }else if(TextUtils.equals(str, "WEIXIN")){
            return AppType.WEIXIN ;
        }
        //默认返回qq
        return AppType.QQ ;
    }
    /**
     * toString gives the Android package name that sendFileToOtherApp passes to setPackage.
     */
    public enum  AppType{
        QQ{
            @Override
            public String toString() {
                return "com.tencent.mobileqq";
            }
        } ,
        WEIXIN{
            @Override
            public String toString() {
                return "com.tencent.mm";
            }
        }
    }

    /*
     * 判断文件格式，选择打开第三方应用
     * */
    public static boolean sendFileToOtherApp(Activity activity ,File file, AppType appType){
        String packageName = appType.toString() ;
        Uri uri = null ;
        // From N on, another app needs a content uri to receive the file; the authority is this
        // app's package name plus .fileProvider.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
            uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileProvider", file);
        }else {
            uri = Uri.fromFile(file);
        }

        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        // The mime type comes from the file extension alone, so a.pdf gives application/pdf.
        String extension = MimeTypeMap.getFileExtensionFromUrl(Uri.fromFile(file).toString());
        String mimetype = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        intent.setType(mimetype);
        intent.addCategory(Intent.CATEGORY_DEFAULT);

        //判断目标应用是否安装
        intent.setPackage(packageName);
        PackageManager pm = activity.getPackageManager();
        // A non-null result means the target package has an activity for ACTION_SEND with this
        // type. Otherwise false is returned and nothing starts.
        if(intent.resolveActivity(pm) != null){
            // The chooser is titled with the share label and started in a new task.
            Intent resultIntent = Intent.createChooser( intent,"分享") ;
            resultIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK) ;
            resultIntent.addFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK) ;
            resultIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP) ;
            activity.startActivity( resultIntent );
            return true ;
        }
        return false ;
    }

    /*
    * 打开文件
    * */
    public static boolean openFileByApp(Activity activity ,File file){
        try {
            // Any failure, such as no activity handling the type, shows a toast and returns false.
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            String extension = MimeTypeMap.getFileExtensionFromUrl(Uri.fromFile(file).toString());
            String mimetype = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
            // On N and later, the viewer is given read permission on the content uri.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                //设置intent的data和Type属性
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.setDataAndType(FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileProvider", file), mimetype);
            } else {
                intent.setDataAndType(Uri.fromFile(file), mimetype);
            }
            activity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(activity, "打开文件出错，无支持的应用", Toast.LENGTH_LONG).show();
            return false;
        }
        return true;
    }
}
