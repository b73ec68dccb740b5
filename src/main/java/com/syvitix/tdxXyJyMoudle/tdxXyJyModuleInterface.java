/*
 * The module 信用交易模块: margin trading..
 */
package com.syvitix.tdxXyJyMoudle;

import com.syvitix.AndroidCore.tdxModuleInterface;

public class tdxXyJyModuleInterface implements tdxModuleInterface {}
