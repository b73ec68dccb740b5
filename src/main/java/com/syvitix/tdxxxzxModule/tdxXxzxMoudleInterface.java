/*
 * The module 信息资讯模块: news..
 */
package com.syvitix.tdxxxzxModule;

import com.syvitix.AndroidCore.tdxModuleInterface;

public class tdxXxzxMoudleInterface implements tdxModuleInterface {}
