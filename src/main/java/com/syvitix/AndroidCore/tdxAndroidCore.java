/*
 * The app's files: the assets are copied once to the user data path, where the configs and
 * pages are read from.
 */
package com.syvitix.AndroidCore;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class tdxAndroidCore {

	private static String mUserPath = "";
	private final Context mContext;
	private boolean mbCopyFinished = false;

	public tdxAndroidCore(Context context) {
		mContext = context;
		mUserPath = context.getFilesDir().getAbsolutePath() + "/tdx/";
	}

	/** Ends in "/". */
	public static String GetUserPath() {
		return mUserPath;
	}

	public boolean isCopyFinished() {
		return mbCopyFinished;
	}

	public int GetSDKMode() {
		return 3;
	}

	/** Files already in the user path are kept, so what the app wrote there survives a restart. */
	public void CopyAssets() {
		try {
			CopyAssetDir(mContext.getAssets(), "");
			mbCopyFinished = true;
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	private void CopyAssetDir(AssetManager assets, String strDir) throws IOException {
		String[] names = assets.list(strDir);
		if (names == null)
			return;
		for (String name : names) {
			String strPath = strDir.isEmpty() ? name : strDir + "/" + name;
			String[] children = assets.list(strPath);
			if (children != null && children.length > 0) {
				CopyAssetDir(assets, strPath);
				continue;
			}
			File file = new File(mUserPath + strPath);
			if (file.exists())
				continue;
			file.getParentFile().mkdirs();
			try (InputStream in = assets.open(strPath); OutputStream out = new FileOutputStream(file)) {
				byte[] buffer = new byte[8192];
				int len;
				while ((len = in.read(buffer)) > 0)
					out.write(buffer, 0, len);
			} catch (IOException e) {
				// A listed name that is no file, such as the system's own asset folders.
				file.delete();
			}
		}
	}
}
