/*
 * The module 交易公共模块: shared trade functions..
 */
package com.syvitix.tdxJyUtilMoudle;

import com.syvitix.AndroidCore.tdxModuleInterface;

public class tdxJyUtilModuleInterface implements tdxModuleInterface {}
