/*
 * An ImageView whose picture is given by name, with a pressed picture shown while touched.
 */
package com.syvitix.javaControl;

import android.content.Context;
import android.widget.ImageView;

public class tdxImageView extends ImageView {

	public tdxImageView(Context context) {
		super(context);
	}

	public void SetResName(String normal, String pressed) {
		setImageDrawable(tdxImageButton.GetStateDrawable(normal, pressed));
	}
}
