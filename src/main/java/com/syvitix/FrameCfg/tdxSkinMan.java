/*
 * Keeps a list of skin records and tracks which one is current. Each record holds a directory, a
 * display name, a web color, a status bar style and a GG web color. AddSkinInfo fills the list,
 * SetCurSkinInfo selects a record by directory and broadcasts it, and ChangeCurSkin saves a day or
 * night alias and makes every bar and layout redraw. LoadXTCFG supplies those aliases, and the
 * inner record class reads them from its enclosing manager, so setSkinDir uses whatever values
 * were loaded last.
 */
package com.syvitix.FrameCfg;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.tdxUtil.tdxSharedReferences;
import com.syvitix.toolbar.UIBottomBar;
import com.syvitix.toolbar.UITopBar;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class tdxSkinMan {
    //夜间模式
    private boolean mbSupNightModeflag = false;
    /**
     * Default directory aliases for day and night. LoadXTCFG replaces them, and ChangeCurSkin and
     * setSkinDir read them.
     */
    private String mSKINWHITEALIAS = "red";
    private String mSKINBLACKALIAS = "black";
    //皮肤对象列表
    protected ArrayList<tdxSkinInfo> mSkinInfoList = new ArrayList<tdxSkinInfo>();
    //当前皮肤对象
    protected tdxSkinInfo mCurSkinInfo = null;


    //皮肤对象
    public class tdxSkinInfo
    {
        protected String mSkinName = "";						//皮肤名称--中文
        protected String mSkinDir = "";						//皮肤名称--英文
        protected String mWebColor = "";
        protected String mBarStyle = "";                        //状态栏样式
        protected String mGgWebColor = "";

        /**
         * With an empty webColor, skinDir "white" gives web color "white", while "red" or any
         * other directory gives "black". Bar style stays "" when none is passed.
         */
        public tdxSkinInfo(String skinDir, String skinName, String webColor, String barStyle, String ggwebCOlor)
        {
            mSkinName = skinName;
            mSkinDir = skinDir;
            //未指定网页颜色时，除white外均按black处理
            if (TextUtils.isEmpty(webColor)) {
                mWebColor = mSkinDir;
                if (!mWebColor.equals("white")) {
                    mWebColor = "black";
                }
            } else {
                mWebColor = webColor;
            }
            // Copied after the web color is resolved, so with no GG color given, skinDir "red"
            // ends up with GG color "black".
            mGgWebColor = mWebColor;
            //状态栏颜色
            if (barStyle != null && !barStyle.isEmpty()) {
                mBarStyle = barStyle;
            }

            if (ggwebCOlor != null && !ggwebCOlor.isEmpty()) {
                mGgWebColor = ggwebCOlor;
            }
        }

        //获取皮肤名
        public String GetSkinName() {
            return mSkinName;
        }

        //获取皮肤目录
        public String GetSkinDir() {
            return mSkinDir;
        }


        /**
         * true selects the day alias and false the night alias, using the values current at call
         * time. The other fields are not recomputed.
         */
        public void setSkinDir(boolean flag) {
            if (flag)
                mSkinDir = mSKINWHITEALIAS;
            else
                mSkinDir = mSKINBLACKALIAS;

        }

        //获取网页颜色
        public String GetWebColor() {
            return mWebColor;
        }

        public String GetBarStyle() {
            return mBarStyle;
        }

        /**
         * 获取GG网页颜色
         */
        public String GetGgWebColor() {
            return mGgWebColor;
        }
    }

    /**
     * 功能：添加皮肤对象到皮肤列表
     *
     * @param skinDir - 皮肤目录
     * @param skinName - 皮肤名称
     * @param webColor - 网页颜色
     * @param barStyle - 状态栏样式
     * @param ggwebColor - GG网页颜色
     * @return void
     */
    public void AddSkinInfo(String skinDir, String skinName, String webColor, String barStyle, String ggwebColor) {
        // Records with no directory are dropped, because every lookup matches on directory.
        if (skinDir == null || skinDir.isEmpty())
            return;
        //创建皮肤列表
        tdxSkinInfo pSkinInfo = new tdxSkinInfo(skinDir, skinName, webColor, barStyle, ggwebColor);
        // Duplicates are not checked, so lookups find the earliest record with a given directory.
        mSkinInfoList.add(pSkinInfo);

        //第一次添加时，默认当前皮肤为该皮肤
        if (null == mCurSkinInfo)
            mCurSkinInfo = pSkinInfo;
    }

    /**
     * 功能：清空皮肤列表
     *
     * @return void
     */
    public void CleanSkinInfo() {
        // Only the list is emptied. mCurSkinInfo keeps its record, so a later AddSkinInfo will not
        // make the new first record current.
        mSkinInfoList.removeAll(mSkinInfoList);
    }

    /**
     * 功能：获取皮肤个数
     *
     * @return int
     */
    public int GetSkinInfoNum() {
        return mSkinInfoList.size();
    }

    /**
     * 功能：获取当前皮肤
     *
     * @return tdxSkinInfo
     */
    public tdxSkinInfo GetCurSkinInfo() {
        return mCurSkinInfo;
    }

    /**
     * 功能：设置当前皮肤
     *
     * @param skinName - 皮肤目录
     * @return void
     */
    public void SetCurSkinInfo(String skinName) {
        // A null, empty or unmatched name leaves the current skin unchanged and sends no
        // notification.
        if (null == skinName || skinName.isEmpty())
            return;

        for (int i = 0; i < mSkinInfoList.size(); i++) {
            tdxSkinInfo pSkinInfo = mSkinInfoList.get(i);
            if (pSkinInfo.mSkinDir.equalsIgnoreCase(skinName)) {
                // new Handler() binds to the calling thread's Looper, so this must run on a thread
                // that has one, such as the UI thread.
                mCurSkinInfo = pSkinInfo;

                //当前皮肤有改动,皮肤修改
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The runnable reads mCurSkinInfo when it fires, 50 ms later. If two
                        // switches happen within that window, both posts send the later skin.
                        JSONObject jo = new JSONObject();
                        try {
                            jo.put("themeName", mCurSkinInfo.GetSkinDir());
                            jo.put("webColor", mCurSkinInfo.GetWebColor());
                            jo.put("statusBarStyle", mCurSkinInfo.GetBarStyle());
                            jo.put("ggWebColor", mCurSkinInfo.GetGgWebColor());
                            // Subscribers receive the theme as JSON with the keys themeName,
                            // webColor, statusBarStyle and ggWebColor.
                            tdxAppFuncs.getInstance().SendSubscribeNotification("tdxGetThemeName", jo.toString());

                            JSONObject recreateJo = new JSONObject();
                            recreateJo.put("ForceFlag", true);
                            tdxAppFuncs.getInstance().SendSubscribeNotification("TdxGGViewRecreate", recreateJo.toString());

                        } catch (JSONException e) {
                            // A JSON failure is only printed, and any notification after the
                            // failing put is skipped.
                            e.printStackTrace();
                        }
                    }
                }, 50);

                return;
            }
        }
    }


    /**
     * 功能:根据皮肤目录查找对应的皮肤名称
     *
     * @param skinDir - 皮肤目录
     * @return string strName--皮肤名称
     */
    public String GetSkinNameBySkinDir(String skinDir) {
        // Returns "" for empty input and also when no directory matches, ignoring case.
        if (skinDir == null || skinDir.isEmpty())
            return "";

        String strName = "";
        for (int i = 0; i < mSkinInfoList.size(); i++) {
            tdxSkinInfo pSkinInfo = mSkinInfoList.get(i);
            if (pSkinInfo.mSkinDir.equalsIgnoreCase(skinDir)) {
                strName = pSkinInfo.mSkinName;
                break;
            }
        }

        return strName;
    }

    /**
     * 功能：根据索引获取皮肤对象
     *
     * @return tdxSkinInfo --皮肤对象，索引越界时为null
     */
    public tdxSkinInfo GetSkinInfoByIndex(int iIndex) {
        tdxSkinInfo pSkinInfo = null;
        // An out-of-range index, including a negative one or any index on an empty list, yields
        // null.
        if (iIndex >= 0 && iIndex < mSkinInfoList.size())
            pSkinInfo = mSkinInfoList.get(iIndex);

        return pSkinInfo;
    }


    /**
     * 功能：获取系统跟随皮肤信息
     *
     * @return tdxSkinInfo --皮肤信息对象
     */
    public tdxSkinInfo GetSystemSkinInfo() {
        // Built fresh on every call and never added to the list, so SetCurSkinInfo("system") finds
        // it only if a "system" record was added separately.
        tdxSkinInfo pSkinInfo = new tdxSkinInfo("system", "系统跟随", "system", "", "system");
        return pSkinInfo;
    }

    /**
     * 功能：获取传入信息对象在皮肤列表的索引（按网页颜色匹配）
     *
     * @param pSkinInfo --皮肤信息对象
     * @return int --索引
     */
    public int GetIndexBySkinInfo(tdxSkinInfo pSkinInfo) {
        // Returns 0 both for a match at index 0 and for no match at all. Matching is by web color,
        // so two skins that both resolve to "black" map to the first of them.
        int iIndex = 0;
        if (pSkinInfo == null || mSkinInfoList == null)
            return iIndex;

        for (int i = 0; i < mSkinInfoList.size(); i++) {
            tdxSkinInfo pTmpInfo = mSkinInfoList.get(i);
            if (pTmpInfo == null)
                continue;

            if (TextUtils.equals(pTmpInfo.mWebColor, pSkinInfo.mWebColor)) {
                iIndex = i;
                break;
            }
        }

        return iIndex;
    }

    public void LoadXTCFG() {
        // The configuration keys fall back to "black", "red" and off when absent.
        mSKINBLACKALIAS = tdxAppFuncs.getInstance().GetQsCfgStringFrame("SKINBLACKALIAS", "black");
        mSKINWHITEALIAS = tdxAppFuncs.getInstance().GetQsCfgStringFrame("SKINWHITEALIAS", "red");
        mbSupNightModeflag = tdxAppFuncs.getInstance().GetQsCfgIntFrame("SUPNIGHTMODE", 0) != 0;
    }


    //读取是否支持夜间模式
    public boolean IsSupNightMode(Context context) {
        // A stored "SUP_SYSTEM" preference overrides the configured flag, which serves only as the
        // default. The result is cached in the field.
        mbSupNightModeflag = new tdxSharedReferences(context).getBooleanValue("SUP_SYSTEM", mbSupNightModeflag);
        return mbSupNightModeflag;
    }

    //获取白天皮肤别名
    public String GetSkinWhiteAlias() {
        return mSKINWHITEALIAS;
    }

    public String GetSKinBlackAlias() {
        return mSKINBLACKALIAS;
    }

    /**
     * isBlackS true picks the night alias. The method returns early if the list is empty, the
     * alias is empty, the context is null, the alias already equals the current directory (that
     * check is case-sensitive, unlike SetCurSkinInfo), or no skin in the list has the alias.
     */
    public void ChangeCurSkin(Context context, boolean isBlackS) {
        String skinName;
        if (isBlackS)
            skinName = mSKINBLACKALIAS;
        else
            skinName = mSKINWHITEALIAS;
        if (mSkinInfoList == null || mSkinInfoList.size() == 0 || TextUtils.isEmpty(skinName) || context == null)
            return;
        if (TextUtils.equals(skinName, mCurSkinInfo.mSkinDir))
            return;
        boolean skinExists = false;
        for (int i = 0; i < mSkinInfoList.size(); i++) {
            tdxSkinInfo infos = mSkinInfoList.get(i);
            if (TextUtils.equals(skinName, infos.mSkinDir)) {
                skinExists = true;
                break;
            }
        }
        if (!skinExists) {
            return;
        }
        // The choice is saved under "curskin" before the switch is announced.
        new tdxSharedReferences(context).putValue("curskin", skinName);
        //设置完成，通知界面变化
        tdxFrameCfgV3.getInstance().GetTdxSkinMan().SetCurSkinInfo(skinName);
        // Passes the new alias to the native root view.
        tdxAppFuncs.getInstance().GetRootView().NotifyNdkRoot(16898, skinName);

        // Pictures are reloaded before the bars and layouts reset, and the current view's
        // tdxActivity is called last, after every color reset.
        tdxAppFuncs.getInstance().ReLoadSdcardPictureInfo();
        //刷新界面颜色
        //刷新顶栏以及切换皮肤
        UITopBar tb = tdxAppFuncs.getInstance().GetViewManage().GetTopBar();
        if (tb != null) tb.ResetView();
        UIBottomBar bt = tdxAppFuncs.getInstance().GetViewManage().GetBottomBar();
        if (bt != null) bt.ResetView();
        if (tdxAppFuncs.getInstance().GetUILayoutManage() != null)
            tdxAppFuncs.getInstance().GetUILayoutManage().ResetColor();
        if (tdxAppFuncs.getInstance().GetViewManage() != null)
            tdxAppFuncs.getInstance().GetViewManage().ResetColoSet();
        if (tdxAppFuncs.getInstance().GetViewManage().GetCurView() != null)
            tdxAppFuncs.getInstance().GetViewManage().GetCurView().tdxActivity();
    }
}
