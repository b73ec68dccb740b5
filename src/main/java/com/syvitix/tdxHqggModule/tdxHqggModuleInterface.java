/*
 * The module 沪港通: the Hong Kong connect quotes..
 */
package com.syvitix.tdxHqggModule;

import com.syvitix.AndroidCore.tdxModuleInterface;

public class tdxHqggModuleInterface implements tdxModuleInterface {}
