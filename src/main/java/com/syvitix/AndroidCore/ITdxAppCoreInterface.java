/*
 * What a module sees of the app core (tdxAppFuncs implements it).
 */
package com.syvitix.AndroidCore;

import com.syvitix.Control.IRegWebInterface;
import com.syvitix.javaControlV2.tdxZdyListViewClickProcess;

public interface ITdxAppCoreInterface {

	tdxModuleInterface FindModuleInterfaceByName(String strName);

	tdxZdyListViewClickProcess GetItemInfoClickProcess();

	boolean RegisterSubscribeObj(IRegWebInterface obj, String strKey, String strCallBack);

	boolean UnRegisterSubscribeObj(IRegWebInterface obj, String strKey);
}
