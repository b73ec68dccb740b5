/*
 * Shared helpers for the Flutter module. They keep a static registry of native UIViewBase objects
 * by integer key and the channel key names used by the method call processor. A singleton instance
 * holds a stack of TdxFlutterZxgView objects, a lazily loaded table of global index info parsed
 * from an XML file, and the current group ids kept per tab and stored through tdxSharedReferences.
 * Two static helpers call tdxProcessHq methods by reflection, so a missing method only prints a
 * stack trace. isSelectJjTab decides both which group id is used and whether the bottom or top of
 * the view stack is returned.
 */
package io.flutter.tdxfluttermodule;

import android.content.Context;
import android.text.TextUtils;
import android.util.Xml;
import android.view.View;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.tdxAndroidCore;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxParam;
import com.syvitix.AndroidCore.tdxProcessHq;
import com.syvitix.tdxUtil.tdxSharedReferences;

import io.flutter.view.TdxFlutterZxgView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class tdxFlutterUtil
{
    /**
     * Plain HashMap with no locking. Entries stay until RemoveObj removes them, so any view put
     * here stays reachable.
     */
    public static final Map<Integer, UIViewBase> g_FlutterViewMap = new HashMap<Integer, UIViewBase>();
    /**
     * Used alone as the caller id for tdxSendData, and with :viewType appended as the caller id
     * for tdxFuncCall.
     */
    public static final String V_FLUTTERPAGEID = "__FlutterPageId";
    public static final String KEY_FLUTTERFUNCDATA = "strFuncData";
    public static final String KEY_FLUTTERFUNCNAME = "strFuncName";
    public static final String KEY_FLUTTERFUNCPARAM = "dictFuncParam";
    public static final String KEY_FLUTTEROPTPARA = "strOptParam";
    public static final String KEY_FUNCDATASQUAREBRACKETS = "funcDataSquareBrackets";
    public static final String KEY_FLUTTERDIR = "flutter";
    public static String GetFlutterDir()
    {

        // No separator is inserted before flutter, so the user data path must already end with
        // one. For example, base/ gives base/flutter/.
        return tdxAppFuncs.getInstance().GetUserDataPath() + tdxFlutterUtil.KEY_FLUTTERDIR + File.separator;
    }
    public static UIViewBase GetFlutterViewBaseByKey(int nKey)
    {
        // Returns null for an unknown key. Because null values are never stored, this gives the
        // same result as get alone.
        if(g_FlutterViewMap.containsKey(nKey))
            return g_FlutterViewMap.get(nKey);
        else
            return null;
    }
    public static void AddFlutterViewBase(int nKey, UIViewBase ptr)
    {
        if( null==ptr )
            return;

        g_FlutterViewMap.put(nKey, ptr);
    }
    public static void RemoveObj(int nViewId)
    {
        // Key 0 is never removed, so an entry added under 0 stays in the map.
        if(nViewId==0) return;
        if (null != g_FlutterViewMap) {
            g_FlutterViewMap.remove(nViewId);
        }
    }

    /**
     * Ordered oldest first; the last element counts as the top.
     */
    public List<TdxFlutterZxgView> flutterViewList = new ArrayList<>();

    public void addFlutterZxgView(TdxFlutterZxgView flutterZxgView){
        flutterViewList.add(flutterZxgView);
    }

    public void removeFlutterZxgView(TdxFlutterZxgView flutterZxgView){
        flutterViewList.remove(flutterZxgView);
    }

    public TdxFlutterZxgView getTopFlutterView(){
        // n is -1 for an empty list, so the empty check must come before get. When the Jj tab is
        // selected, the first view is returned instead of the last.
        int n = flutterViewList.size()-1;
        if (tdxAppFuncs.getInstance().isSelectJjTab()) {
            n=0;
        }

        if(flutterViewList.isEmpty()) return null;

        return flutterViewList.get(n);
    }

    public static tdxParam GetTdxParam(String strSrc, String strDes){
        // Both strings go into slots 0 and 1 with the same second argument, 3. Null strings become
        // empty first.
        tdxParam param = new tdxParam();

        if( null==strSrc ) strSrc = "";
        if( null==strDes ) strDes = "";

        param.setTdxParam(0, 3, strSrc);
        param.setTdxParam(1, 3, strDes);
        return param;
    }

    public static int px2dip(Context context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncation rounds to the nearest integer. At density 2.0, 30 px gives
        // 15.5 and so 15, while 31 px gives 16.0 and so 16.
        return (int) (pxValue / scale + 0.5f);
    }

    /**
     * Inner non-static class, so each instance needs an enclosing tdxFlutterUtil. toString renders
     * the three fields as a JSON object.
     */
    public class GlobalIndexInfo{
        String code;
        String abbr;
        String stateabbr;

        public GlobalIndexInfo(String code, String abbr, String stateabbr) {
            this.code = code;
            this.abbr = abbr;
            this.stateabbr = stateabbr;
        }

        @Override
        public String toString() {
            JSONObject rel = new JSONObject();
            try {
                rel.put("code",code);
                rel.put("abbr",abbr);
                rel.put("stateabbr",stateabbr);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return rel.toString();
        }
    }
    /**
     * Cache keyed by code, filled by loadGlobalIndexInfo.
     */
    HashMap<String,GlobalIndexInfo> globalIndexInfoMap = new HashMap<>();
    public HashMap<String,GlobalIndexInfo> loadGlobalIndexInfo(){
        // A non-empty map is returned as is, so the file is parsed only until it yields at least
        // one item. A missing or empty file is read again on every call.
        if(globalIndexInfoMap.size()>0){
            return globalIndexInfoMap;
        }
        // The file is read from hqcfg under the user path from tdxAndroidCore.
        String path = tdxAndroidCore.GetUserPath()+"hqcfg/globelindexopperinfo.xml";

        try (FileInputStream stream = new FileInputStream(path)) {
            XmlPullParser xmlParser = Xml.newPullParser();
            //设置解析的xml的编码格式为UTF-8
            xmlParser.setInput(stream, "UTF-8");
            //获取xml解析的事件
            int evtType = xmlParser.getEventType();
            while(evtType != XmlPullParser.END_DOCUMENT){
                switch(evtType){
                    case XmlPullParser.START_TAG://开始节点
                        String tag = xmlParser.getName();//获取节点的元素名
                        // Only START_TAG events named Item are used. A missing code attribute
                        // gives a null key, and a repeated code keeps the last item.
                        if(tag.equals("Item")) {
                            String code = xmlParser.getAttributeValue(null,"code");
                            String abbr = xmlParser.getAttributeValue(null,"abbr");
                            String stateabbr = xmlParser.getAttributeValue(null,"stateabbr");
                            GlobalIndexInfo globalIndexInfo = new GlobalIndexInfo(code,abbr,stateabbr);
                            globalIndexInfoMap.put(code,globalIndexInfo);
                        }
                        break;
                }
                evtType = xmlParser.next();//获取下一个事件
            }
        } catch (FileNotFoundException e) {
            // Errors are printed, and whatever items were parsed before them are still returned.
            e.printStackTrace();
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }



        return globalIndexInfoMap;
    }

    private static class ViewHolder {
        /**
         * Holder idiom: the instance is built when getInstance first touches ViewHolder, and JVM
         * class initialization runs that only once.
         */
        private static tdxFlutterUtil instance = new tdxFlutterUtil();
    }

    /**
     * 得到实例
     */
    public static tdxFlutterUtil getInstance() {
        return ViewHolder.instance;
    }

    public static void setTdxViewPagerScrollState(View view, boolean scrollable){
        // Reflection means that if tdxProcessHq lacks this public method, the call fails only at
        // run time, with a printed NoSuchMethodException instead of a compile error.
        Class<?> aClass = tdxProcessHq.class;
        try {
           Method method =  aClass.getMethod("setTdxViewPagerScrollState",View.class,boolean.class);
           method.invoke(tdxProcessHq.getInstance(), view, scrollable);
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
    }

    public static void setTdxScrollViewScrollState(View view, boolean scrollable){
        // Same reflective pattern as setTdxViewPagerScrollState, for the scroll view method.
        Class<?> aClass = tdxProcessHq.class;
        try {
            Method method =  aClass.getMethod("setTdxScrollViewScrollState",View.class,boolean.class);
            method.invoke(tdxProcessHq.getInstance(), view, scrollable);
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
    }

    /**
     * Cached id per tab; an empty value means it has not yet been read from storage.
     */
    public String mCurGroupId = "";
    public String mCurJjGroupId = "";

    public String getmCurGroupId() {
        // Only the id for the selected tab is loaded from tdxSharedReferences, and only when its
        // cache is empty. isSelectJjTab is read again at the return, so the result follows the tab
        // state at that moment.
        boolean flag = tdxAppFuncs.getInstance().isSelectJjTab();
        if (!flag) {
            if(TextUtils.isEmpty(mCurGroupId))
                mCurGroupId = new tdxSharedReferences(tdxAppFuncs.getInstance().getMainActivity()).getStringValue("CurGroupId");
        }
        if (flag) {
            if(TextUtils.isEmpty(mCurJjGroupId))
                mCurJjGroupId = new tdxSharedReferences(tdxAppFuncs.getInstance().getMainActivity()).getStringValue("CurJjGroupId");
        }
        return tdxAppFuncs.getInstance().isSelectJjTab() ? mCurJjGroupId : mCurGroupId;
    }

    public void setmCurGroupId(String curGroupId, boolean byJJ) {
        // Changes only the in-memory cache; saveCurGroupId must also be called for the value to be
        // stored.
        if (byJJ) {
            this.mCurJjGroupId = curGroupId;
            return;
        }
        this.mCurGroupId = curGroupId;
    }

    public void saveCurGroupId( String curGroupId, boolean byJJ) {
        // Empty ids are not stored, so clearing a group keeps its previously stored value.
        if(TextUtils.isEmpty(curGroupId)) return;
        new tdxSharedReferences(tdxAppFuncs.getInstance().getMainActivity()).putValue(byJJ ? "CurJjGroupId":"CurGroupId", curGroupId);
    }

    public boolean isCurDTFZ(){
        // Maps tdxProcessHq's current group to its file group id. Ids starting with __@DTFZ__
        // return true; empty or other ids return false.
        String strCurFileZXGID =  tdxProcessHq.GetZxgRealFileGroupID(tdxProcessHq.getInstance().GetCurZxgGroupID());
        if(TextUtils.isEmpty(strCurFileZXGID)) return false;

        if(strCurFileZXGID.startsWith("__@DTFZ__")) return true;

        return false;
    }
}
