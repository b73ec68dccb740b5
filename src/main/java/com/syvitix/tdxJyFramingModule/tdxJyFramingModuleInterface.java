/*
 * The module 交易框架模块: the trade frame..
 */
package com.syvitix.tdxJyFramingModule;

import com.syvitix.AndroidCore.tdxModuleInterface;

public class tdxJyFramingModuleInterface implements tdxModuleInterface {}
