/*
 * The base of a screen's own size and colour set: a subclass names its domain (a section of the
 * size table skin/sizeset.ini and of the skin's colour table) in onSetDoamin, and reads its values
 * in loadXtSet. Both run when the set is created, so its fields are ready right after new.
 */
package com.syvitix.AndroidCore;

public abstract class TdxXtSetLoad {

	private String mDomainKey = "";

	public TdxXtSetLoad() {
		onSetDoamin();
		loadXtSet();
	}

	/** Names the domain, by setDoaminKey. */
	public abstract void onSetDoamin();

	/** Reads the sizes and colours of the domain into the subclass's fields. */
	public abstract void loadXtSet();

	public abstract void onResetColor();

	public void setDoaminKey(String strKey) {
		mDomainKey = strKey;
	}

	/** A size of a 1080 wide screen, not scaled. */
	public float getTdxEdge(String strKey) {
		return tdxSizeSetV2.getInstance().GetTdxEdge(mDomainKey, strKey);
	}

	/** A size scaled to this screen, in pixels. */
	public int getValueByVRate(String strKey) {
		return tdxAppFuncs.getInstance().GetValueByVRate(getTdxEdge(strKey));
	}

	public tdxSizeSetV2.tdxFontInfo getTdxFontInfo(String strKey) {
		return tdxSizeSetV2.getInstance().GetTdxFontInfo(mDomainKey, strKey);
	}

	/** A font size in sp, for TextView.setTextSize, with the app's text size level. */
	public float getFontSize1080_JZ(String strKey) {
		return tdxAppFuncs.getInstance().GetFontSize1080_JZ(getTdxFontInfo(strKey));
	}

	/** As above; bAppTextSize false leaves the app's text size level out. */
	public float getFontSize1080_JZ(String strKey, boolean bAppTextSize) {
		tdxAppFuncs appFuncs = tdxAppFuncs.getInstance();
		return appFuncs.GetTextSize(appFuncs.GetFontSize1080(getTdxFontInfo(strKey).m_fSize, bAppTextSize));
	}

	/** A colour of the domain in the current skin. */
	public int getTdxColorSet(String strKey) {
		return tdxColorSetV2.getInstance().GetTdxColorSet(mDomainKey, strKey);
	}

	/** A colour of the skin's Default section (Up, Down, Level...). */
	public int getTdxDefaultColorSet(String strKey) {
		return tdxColorSetV2.getInstance().GetDefaultColor(strKey);
	}
}
