/*
 * The module weex框架: the Weex pages..
 */
package com.syvitix.tdxweex;

import com.syvitix.AndroidCore.tdxModuleInterface;

public class tdxWeexModule implements tdxModuleInterface {}
