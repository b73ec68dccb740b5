/*
 * The module 普通交易模块: ordinary trading..
 */
package com.syvitix.tdxJyUtilMoudle;

import com.syvitix.AndroidCore.tdxModuleInterface;

public class tdxPtJyMoudleInterface implements tdxModuleInterface {}
