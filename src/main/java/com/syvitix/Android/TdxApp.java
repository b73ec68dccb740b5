/*
 * Application subclass that sets up the shared tdxAppFuncs framework, registers feature modules
 * and attaches per-activity overlays. Startup flags are set before the base onCreate, then
 * lifecycle callbacks are installed. Modules are registered in two phases: AddModule adds the core
 * ones right away, and AddModuleDelay queues the rest and finishes with AddTdxModuleDelayEnd.
 * OemInit switches the frame to V3 and registers a native main-bar function, and
 * OnGetOemTopBarItem builds custom top-bar views by tag.
 */
package com.syvitix.Android;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.multidex.MultiDex;

import com.syvitix.AndroidCore.App;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.DialogView.NaviAssistantUtils;
import com.syvitix.FrameCfg.tdxFrameCfg;
import com.syvitix.FrameCfg.tdxItemInfo;
import com.syvitix.HqModule.tdxHqModuleInterface;
import com.syvitix.javaControlV3.FloatDragView;
import com.syvitix.tdxHqdgModule.tdxHqdgModuleInterface;
import com.syvitix.tdxHqggModule.tdxHqggModuleInterface;
import com.syvitix.tdxJyFramingModule.tdxJyFramingModuleInterface;
import com.syvitix.tdxJyUtilMoudle.tdxJyUtilModuleInterface;
import com.syvitix.tdxJyUtilMoudle.tdxPtJyMoudleInterface;
import com.syvitix.tdxTx.tdxTx;
import com.syvitix.tdxXyJyMoudle.tdxXyJyModuleInterface;
import com.syvitix.tdxtappmodule.TdxTAppMoudle;
import com.syvitix.tdxweex.tdxWeexModule;
import com.syvitix.tdxxxzxModule.tdxXxzxMoudleInterface;

import io.flutter.tdxfluttermodule.tdxFlutterModuleInterface;

import tdx.com.FragmentManagerV4.tdxHPFragmentActivity;
import tdx.com.activityManager.tdxFragmentAndActivityModuleInterface;

//获取通达信app基类
public class TdxApp extends App {

	@Override
	public void onCreate() {
		// Both this flag and the setting below are assigned before super.onCreate(), so they are
		// already in place while the base class initializes.
		App.mbOpenCrashHandler = false;

		tdxAppFuncs.getInstance().setUseMacheinfoEx();
		super.onCreate();

		//注册flutter插件类
		tdxAppFuncs.getInstance().AddTDXMoudleInterface(new tdxFlutterModuleInterface());

		//APPCreate---------------
		tdxAppFuncs.getInstance().SetModuleActions("APPCREATED","", null);

		// Each started activity gets the navigation assistant and the floating drag view, and both
		// are removed again when it stops.
		registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {

			@Override
			public void onActivityStarted(Activity activity) {
				// The most recently started activity becomes the framework's main activity, which
				// other code such as tdxGuideWebViewUtil uses as its dialog owner.
				tdxAppFuncs.getInstance().setMainActivity(activity);
				// Overlays are added only once the core exists and its copy step has finished. An
				// activity that starts earlier gets none until it is started again.
				if(null!= tdxAppFuncs.getInstance().GetTdxAndroidCore()&&tdxAppFuncs.getInstance().GetTdxAndroidCore().isCopyFinished()){
					if(NaviAssistantUtils.getInstance().isSupportNaviAss()){
						// tdxHPFragmentActivity is left out of the navigation assistant but still
						// receives the floating drag view below.
						if(!(activity instanceof tdxHPFragmentActivity))
							NaviAssistantUtils.getInstance().onStart(activity);
					}
					FloatDragView.addFloatDragView(activity,null,false,null);
				}
			
			}
			
			@Override
			public void onActivityStopped(Activity activity) {
				// Removal runs on every stop, including for activities where nothing was added.
				NaviAssistantUtils.getInstance().onStop(activity);
				FloatDragView.removeFloatDragView(activity);
			}
			

			@Override
			public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
				
			}
			@Override
			public void onActivityResumed(Activity activity) {
				
			}
			@Override
			public void onActivityPaused(Activity activity) {
				
			}

			@Override
			public void onActivityDestroyed(Activity activity) {
				
			}
			@Override
			public void onActivityCreated(Activity activity, Bundle bundle) {
			
			}
		});

	}
	@Override
	public void AddModule() {
		// The base modules register first, then these core modules follow in the order listed.
		super.AddModule();
		tdxAppFuncs.getInstance().AddTDXMoudleInterface(new tdxHqModuleInterface());//行情模块
		tdxAppFuncs.getInstance().AddTDXMoudleInterface(new tdxJyFramingModuleInterface());//交易框架模块
		tdxAppFuncs.getInstance().AddTDXMoudleInterface(new tdxPtJyMoudleInterface());//普通交易模块
		tdxAppFuncs.getInstance().AddTDXMoudleInterface(new tdxXyJyModuleInterface());//信用交易模块
		tdxAppFuncs.getInstance().AddTDXMoudleInterface(new tdxFragmentAndActivityModuleInterface());//fragment与activity交互模块
		//APPCreate---------------
		tdxAppFuncs.getInstance().SetModuleActions("APPCREATED", "", null);
	}


	@Override
	public void AddModuleDelay() {
		super.AddModuleDelay();
		tdxAppFuncs.getInstance().AddTdxModuleDelay(new tdxXxzxMoudleInterface());//信息资讯模块
		tdxAppFuncs.getInstance().AddTdxModuleDelay(new tdxJyUtilModuleInterface());//交易公共模块
		tdxAppFuncs.getInstance().AddTdxModuleDelay(new tdxHqggModuleInterface());//沪港通
		tdxAppFuncs.getInstance().AddTdxModuleDelay(new tdxHqdgModuleInterface());//独立行情
		tdxAppFuncs.getInstance().AddTdxModuleDelay(new tdxWeexModule());//注册weex框架
		tdxAppFuncs.getInstance().AddTdxModuleDelay(new TdxTAppMoudle());//注册微应用module

		// Keep this after all AddTdxModuleDelay calls; any new delayed module belongs above this
		// line.
		tdxAppFuncs.getInstance().AddTdxModuleDelayEnd();//******必需有,一般用于开始初始化各个模块*****
	}

	@Override
	public void OemInit(Context context) {
		super.OemInit(context);
		// The V3 flag is set before RegisterView so the registration happens with the V3 frame
		// enabled.
		tdxAppFuncs.getInstance().SetUseFrameV3Flag(true);
		RegisterView();
	}

        @Override
        public void ExitApplication() {
            // Background work in tdxTx is stopped before the base class performs its exit.
            tdxTx.StopWork();
            super.ExitApplication();
        }

	@Override
	protected void attachBaseContext(Context base){
		super.attachBaseContext(base);
		// Installing MultiDex here, before onCreate, lets classes from secondary dex files load
		// when the modules are constructed.
		MultiDex.install(this);
	}

	/**
	 * Returns null for a null or empty tag. "TestOemTool" returns a clickable image 30 rate-scaled
	 * units wide and as tall as the bar, and any other tag is passed to the base class.
	 */
	@Override
	public View OnGetOemTopBarItem(Context context, String strTag, tdxItemInfo info) {
		if(strTag == null || strTag.isEmpty())
			return null;
		
		if(strTag.equals("TestOemTool")) {
			//测试添加功能示例测试，插入到图标的右边
			RelativeLayout.LayoutParams lp_ui =  new RelativeLayout.LayoutParams(tdxAppFuncs.getInstance().GetValueByVRate(30.0F), RelativeLayout.LayoutParams.MATCH_PARENT);
			ImageView imagedetail = new ImageView(context);
			imagedetail.setImageBitmap(tdxAppFuncs.getInstance().GetCachePic("btn_close"));
			imagedetail.setLayoutParams(lp_ui);
			imagedetail.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// The click only posts a fixed message code to the shared framework handler;
					// the view does nothing else.
					tdxAppFuncs.getInstance().GetHandler().sendEmptyMessage(1342177300);
				}
			});
			return imagedetail;
		}
		
		
		return super.OnGetOemTopBarItem(context, strTag, info);

	}

	private void RegisterView(){
        // Binds the main-bar function tag "TFZDY1" to a fixed numeric id.
        tdxFrameCfg.RegisterMainBarNativeFunc("TFZDY1", 793772032);
    }
}
