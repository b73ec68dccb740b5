/*
 * Stores string values by key in one SQLite table through a shared singleton, Base64-encoding them
 * on write and decoding them on read. Each public operation first calls createDBHelper, which
 * opens the database lazily from the context given to initDatabase, so initDatabase must run
 * before any other call. Validation failures reach the listener at once on the calling thread.
 * Valid requests run on an RxJava io thread, and their OpDBResult is delivered on the main thread.
 * closeDatabase closes both handles and drops the helper, so the next operation reopens them.
 */
package com.syvitix.databaseutil;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function3;
import io.reactivex.schedulers.Schedulers;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

//本地数据库操作类
public class TdxLastingDBUtil {
    /**
     * Created on the first getInstance call; every caller shares the same handles and key list.
     */
    private static TdxLastingDBUtil singleInstance = null ;
    private Context  mConext ;

    private TdxLastingDBHelper  mTdxLastingDBHelper = null ;
    private SQLiteDatabase mWriteableDB = null ;
    private SQLiteDatabase mReadableDB = null ;

    private List<String> keyList = new ArrayList<>();

    public static TdxLastingDBUtil getInstance(){
        if(singleInstance == null){
            singleInstance = new TdxLastingDBUtil() ;
        }
        return singleInstance;
    }

    /**
     * Only stores the context; the database is opened later, by createDBHelper.
     */
    public void initDatabase(Context context){
        mConext = context ;
    }

    /**
     * Clearing the helper makes the next createDBHelper reopen both handles instead of returning
     * early with closed ones.
     */
    public void closeDatabase(){
        if( mTdxLastingDBHelper != null  ){
            mTdxLastingDBHelper = null;
        }

        if(mReadableDB != null){
            mReadableDB.close();
            mReadableDB = null ;
        }

        if(mWriteableDB != null){
            mWriteableDB.close();
            mWriteableDB = null ;
        }
    }

    /**
     * Returns at once while a helper exists. The version is read from the db_pref preferences with
     * a default of 1 and written back unchanged, so a first run stores 1.
     */
    private void createDBHelper(){
        if( mTdxLastingDBHelper != null ) {
            return;
        }

        SharedPreferences sp = mConext.getSharedPreferences("db_pref", Context.MODE_PRIVATE);
        int version = sp.getInt("version", 1);
        mTdxLastingDBHelper = new TdxLastingDBHelper(mConext, "tdxCacheData", version);
        mReadableDB = mTdxLastingDBHelper.getReadableDatabase();
        mWriteableDB = mTdxLastingDBHelper.getWritableDatabase();
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt("version", version);
        editor.commit();
    }

    /**
     * The listener gets -1 with a message for setup or empty-key failures, and 0 after the write.
     */
    public void addOrUpdate(final String key , final String value,  final TdxOpDBListener l ){
        createDBHelper() ;
        if( mTdxLastingDBHelper == null || mWriteableDB == null ){
            onResultInfoCallBack(l, -1, "数据库创建失败") ;
            return ;
        }
        if(TextUtils.isEmpty(key) ) {
            onResultInfoCallBack(l, -1, "键值为空") ;
            return ;
        }

        // Each just emits once, so zip produces exactly one OpDBResult combining key, value and
        // listener. The write runs on the io scheduler and the callback on the main thread. It
        // writes through the handle open now: once closeDatabase has closed it, the write throws
        // and reports failure.
        final SQLiteDatabase writeableDB = mWriteableDB;
        Observable<String> keyObservable = Observable.just(key) ;
        // A null value is stored as the encoding of an empty string.
        Observable<String> valueObservable = Observable.just(value == null ? "" : value) ;
        Observable<TdxOpDBListener> listenerObservable = Observable.just(nonNullListener(l)) ;
        Observable.zip(keyObservable, valueObservable, listenerObservable,
                new Function3<String, String, TdxOpDBListener, OpDBResult>() {
            @Override
            public OpDBResult apply(String key, String value, TdxOpDBListener tdxOpDBListener) throws Exception {
                String encodeStr = "";
                // Base64 output is ASCII, so the stored character length equals the byte length
                // that getValue allocates when it reads in substr blocks.
                encodeStr = Base64.encodeToString(value.getBytes(), Base64.DEFAULT);
                addOrUpdate(writeableDB, key, encodeStr);
                return new OpDBResult(tdxOpDBListener,0, "操作成功") ;
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<OpDBResult>() {
            @Override
            public void accept(OpDBResult opDBResult) throws Exception {
                if( opDBResult != null ){
                    opDBResult.onCallBack();
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                onResultInfoCallBack(l, -1, "操作失败") ;
            }
        });

    }

    /**
     * Upserts: a query for the key's row decides between update and insert, so a key written only
     * through here keeps a single row.
     */
    private void addOrUpdate( SQLiteDatabase writeableDB, String key, String value ){
       if( TextUtils.isEmpty(key) || writeableDB == null ){
           return ;
       }
        if(value == null){
            value = "" ;
        }
       ContentValues cv = new ContentValues() ;
       cv.put("keyName", key) ;
       cv.put("keyValue", value) ;

       //是否存在
        String sql = "SELECT length(keyValue) as len FROM tdxLastingData WHERE keyName = ?" ;
        Cursor cursor = writeableDB.rawQuery(sql ,  new String[]{ key } ) ;
        if( cursor != null && cursor.moveToNext() ){
            writeableDB.update("tdxLastingData", cv , "keyName=?", new String[]{ key } ) ;
            cursor.close() ;
        }else{
            writeableDB.insert("tdxLastingData", null,cv) ;
            if( cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Follows the same flow as addOrUpdate; the empty value stream only fills zip's middle slot.
     */
    public void delete( final String key ,  final TdxOpDBListener l){
        createDBHelper() ;
        if( mTdxLastingDBHelper == null || mWriteableDB == null ){
            onResultInfoCallBack(l, -1, "数据库创建失败") ;
            return ;
        }

        if(TextUtils.isEmpty(key) ) {
            onResultInfoCallBack(l, -1, "键值为空") ;
            return ;
        }

        final SQLiteDatabase writeableDB = mWriteableDB;
        Observable<String> keyObservable = Observable.just(key) ;
        Observable<String> valueObservable = Observable.just("") ;
        Observable<TdxOpDBListener> listenerObservable = Observable.just(nonNullListener(l)) ;
        Observable.zip(keyObservable, valueObservable, listenerObservable,
                new Function3<String, String, TdxOpDBListener, OpDBResult>() {
            @Override
            public OpDBResult apply(String key, String s, TdxOpDBListener tdxOpDBListener) throws Exception {
                // Deleting a key that has no row changes nothing and still reports 0.
                delete( writeableDB , key );
                return new OpDBResult(tdxOpDBListener, 0, "操作成功") ;
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<OpDBResult>() {
            @Override
            public void accept(OpDBResult result) throws Exception {
                if( result != null ){
                    result.onCallBack();
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                onResultInfoCallBack(l, -1, "操作失败") ;
            }
        });
    }

    private void delete( SQLiteDatabase writeableDB, String key ){
        if( writeableDB == null || TextUtils.isEmpty(key) ){
            return ;
        }

        writeableDB.delete("tdxLastingData", "keyName=?", new String[]{ key } ) ;
    }

    /**
     * On success the decoded string comes back in the errMsg argument with flag 0; a missing key
     * yields an empty string.
     */
    public void getValue( final String key ,    final TdxOpDBListener l){
        createDBHelper() ;
        if( mTdxLastingDBHelper == null || mReadableDB == null ){
            onResultInfoCallBack(l, -1, "数据库创建失败") ;
            return ;
        }
        if(TextUtils.isEmpty(key)) {
            onResultInfoCallBack(l, -1, "键值为空") ;
            return ;
        }

        final SQLiteDatabase readableDB = mReadableDB;
        Observable<String> keyObservable = Observable.just(key) ;
        Observable<String> observable = Observable.just("") ;
        Observable<TdxOpDBListener> listenerObservable = Observable.just(nonNullListener(l)) ;
        Observable.zip(keyObservable, observable, listenerObservable,
                new Function3<String, String, TdxOpDBListener, OpDBResult>() {
            @Override
            public OpDBResult apply(String key, String s, TdxOpDBListener tdxOpDBListener) throws Exception {
                String decodeStr = "";
                String decodeValue = getValue( readableDB , key );
                // A missing row gives an empty string, which decodes to an empty array and so to
                // an empty result.
                byte[] decode = Base64.decode(decodeValue, Base64.DEFAULT);
                if (decode != null) {
                    decodeStr = new String(decode);
                }
                return new OpDBResult(tdxOpDBListener,0, decodeStr) ;
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<OpDBResult>() {
            @Override
            public void accept(OpDBResult result) throws Exception {
                if( result != null ){
                    result.onCallBack();
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                onResultInfoCallBack(l, -1, "操作失败") ;
            }
        });

    }

    /**
     * First asks for the stored length, then reads the value whole below 1000000 characters or in
     * blocks otherwise. The finally block closes whichever cursor was opened last.
     */
    private String getValue ( SQLiteDatabase readableDB , String key  ) {
        if( TextUtils.isEmpty(key) || readableDB == null ){
           return "" ;
        }

        String value = "";
        int len;
        Cursor cursor = null;
        try {
            cursor = readableDB.rawQuery("SELECT length(keyValue) as len FROM tdxLastingData WHERE keyName = ?", new String[]{key});
            // No row for the key returns an empty string.
            if (!cursor.moveToFirst()) {
                return "";
            }

            len = cursor.getInt(0);
            if (cursor != null) {
                cursor.close();
            }
            if( len < 1000000 ){
                cursor = readableDB.rawQuery("SELECT keyValue FROM tdxLastingData WHERE keyName = ?", new String[]{key});
                if(cursor.moveToNext()){
                    int index = cursor.getColumnIndex("keyValue");
                    value = cursor.getString(0);
                    Log.e("zzy", index+ value);
                }
                if (cursor != null) {
                    cursor.close();
                }
            } else {
                //数据量太大分批拼接
                int maxBlockLength = 600 * 1024;
                // Blocks are 614400 characters, and the buffer holds the whole value as bytes.
                ByteBuffer byteBuffer = ByteBuffer.allocate(len);
                byte[] result = null ;

                // Example: len 1500000 reads from 0, 614400 and 1228800. The last pass shrinks the
                // block to 271200, so the buffer fills to exactly len.
                for(int start = 0; start < len; start += maxBlockLength){
                    if((start + maxBlockLength) >len){
                        maxBlockLength = len - start;
                    }
                    // SQLite substr counts from 1, hence start+1.
                    cursor = readableDB.rawQuery("SELECT substr(keyValue,"+(start+1)+","+maxBlockLength+ ") as keyValue FROM tdxLastingData WHERE keyName = ?", new String[]{key});

                    if(cursor.moveToNext()){
                        int index = cursor.getColumnIndex("keyValue");
                        byte[] bytes = cursor.getBlob(index);

                        // Copies exactly maxBlockLength bytes of the block into the buffer.
                        result = new byte[maxBlockLength];
                        System.arraycopy(bytes, 0, result, 0, result.length);
                        byteBuffer.put(result);
                    }

                    if (cursor != null) {
                        cursor.close();
                    }
                }
                // The bytes become a string with the platform default charset, the same charset
                // addOrUpdate used in getBytes.
                value = new String(byteBuffer.array());
            }
        }finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return value;
    }

    /**
     * Delivers failures synchronously, unlike OpDBResult, which runs on the main thread after the
     * io work.
     */
    private void onResultInfoCallBack( TdxOpDBListener l , int errFlag ,String errMsg ){
        if( l != null ){
            l.onOPResult(errFlag, errMsg);
        }
    }

    private TdxOpDBListener nonNullListener( TdxOpDBListener l ){
        if( l != null ){
            return l;
        }
        return new TdxOpDBListener() {
            @Override
            public void onOPResult(int errFlag, String errMsg) {
            }
        };
    }

    public List<String> getKeyList() {
        return keyList;
    }

    /**
     * Splits on commas, so "a,b,c" gives [a, b, c]; null or empty input keeps the previous list.
     * Arrays.asList returns a fixed-size list, so callers cannot add to it.
     */
    public void setKeyList(String keyString) {
        if (keyString == null || keyString.isEmpty()) {
            return;
        }
        this.keyList = Arrays.asList(keyString.split(","));
    }

    /**
     * Carries a listener and its result from the io thread to the main-thread subscriber; a null
     * listener makes onCallBack do nothing.
     */
    public class OpDBResult{
        protected  TdxOpDBListener l ;
        protected int errFlag ;
        protected String errMsg ;

        public OpDBResult(TdxOpDBListener l, int errFlag, String errMsg) {
            this.l = l;
            this.errFlag = errFlag;
            this.errMsg = errMsg;
        }

        public  void onCallBack() {
            if( l != null ){
                l.onOPResult(errFlag, errMsg);
            }
        }
    }

    /**
     * errFlag is 0 for success and -1 for failure; errMsg holds a message or, for getValue, the
     * value.
     */
    public interface  TdxOpDBListener{
        void onOPResult( int errFlag , String errMsg ) ;
    }
}
