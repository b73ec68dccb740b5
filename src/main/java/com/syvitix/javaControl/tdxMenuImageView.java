/*
 * The picture of a grid menu cell (tdxMenuItem, layout menuitem): it shows the app picture of a
 * name, drawn in a square of the size the cell gives it.
 */
package com.syvitix.javaControl;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.syvitix.AndroidCore.tdxAppFuncs;

public class tdxMenuImageView extends ImageView {

	private int mImageSize = 0;

	public tdxMenuImageView(Context context) {
		super(context);
	}

	public tdxMenuImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** The side in pixels of the square that the next SetDrawPicName draws in. */
	public void SetImageSize(int nSize) {
		mImageSize = nSize;
	}

	/** Shows the picture of this name; nothing when the app has no such picture. */
	public void SetDrawPicName(String strName) {
		Bitmap pic = tdxAppFuncs.getInstance().GetCachePic(strName);
		if (pic != null && mImageSize > 0)
			pic = Bitmap.createScaledBitmap(pic, mImageSize, mImageSize, true);
		setImageBitmap(pic);
	}
}
