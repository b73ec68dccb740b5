/*
 * Pictures by name: the drawable resource of that name in lower case.
 */
package com.syvitix.AndroidCore;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;

import java.util.Locale;

public class tdxPicManage {

	private static tdxPicManage mInstance;

	public static tdxPicManage getInstance() {
		if (mInstance == null)
			mInstance = new tdxPicManage();
		return mInstance;
	}

	/**
	 * The name is lower-cased with Locale.ROOT to match Android resource names, so "Btn_Back"
	 * looks up btn_back. getIdentifier returns 0 when the app's package has no drawable of that
	 * name.
	 */
	private int GetResID(String strName) {
		Context context = tdxAppFuncs.getInstance().GetContext();
		return context.getResources().getIdentifier(strName.toLowerCase(Locale.ROOT), "drawable", context.getPackageName());
	}

	/** null when there is no such picture. */
	public Drawable GetCacheDrawable(String strName) {
		int id = GetResID(strName);
		return id == 0 ? null : tdxAppFuncs.getInstance().GetContext().getDrawable(id);
	}

	/**
	 * Each call decodes a new Bitmap from the resource, and nothing is kept between calls. An
	 * unknown name gives null.
	 */
	public Bitmap GetCachePic(String strName) {
		int id = GetResID(strName);
		return id == 0 ? null : BitmapFactory.decodeResource(tdxAppFuncs.getInstance().GetContext().getResources(), id);
	}
}
