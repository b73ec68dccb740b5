/*
 * The module 独立行情: the multi-stock quote mode..
 */
package com.syvitix.tdxHqdgModule;

import com.syvitix.AndroidCore.tdxModuleInterface;

public class tdxHqdgModuleInterface implements tdxModuleInterface {}
