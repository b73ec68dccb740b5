/*
 * The price flash of a watchlist row: when a pushed price rises or falls, the row's shadow view
 * (a view laid over the row) is tinted with the list's up or down colour and fades out.
 */
package com.syvitix.hq.comUtil;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import com.syvitix.AndroidCore.tdxColorSetV2;

public class ZxgShadowUtil {

	private static final long FLASH_TIME = 1000;
	/** The tint keeps the row's text readable under it. */
	private static final int TINT_ALPHA = 0x40000000;

	public static void UpNowAnimation(View view) {
		NowAnimation(view, tdxColorSetV2.getInstance().GetZXGridColor("Up"));
	}

	public static void DownNowAnimation(View view) {
		NowAnimation(view, tdxColorSetV2.getInstance().GetZXGridColor("Down"));
	}

	private static void NowAnimation(final View view, int nColor) {
		view.clearAnimation();
		view.setBackgroundColor((nColor & 0x00FFFFFF) | TINT_ALPHA);
		AlphaAnimation animation = new AlphaAnimation(1.0f, 0.0f);
		animation.setDuration(FLASH_TIME);
		// Stays faded until the listener takes the tint away, so the tint does not come back for a frame.
		animation.setFillAfter(true);
		animation.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				NowAnimationEnd(view, animation);
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}
		});
		view.startAnimation(animation);
	}

	/**
	 * Ends the flash: with no animation given, whatever flash runs is stopped; with the animation
	 * that finished, the tint goes unless a newer flash has started since. A row without a shadow
	 * view (null) has nothing to end.
	 */
	public static void NowAnimationEnd(View view, Animation animation) {
		if (view == null)
			return;
		if (animation == null) {
			view.clearAnimation();
		} else if (view.getAnimation() != null && view.getAnimation() != animation) {
			return;
		}
		view.setBackground(null);
	}
}
