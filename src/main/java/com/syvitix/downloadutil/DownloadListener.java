/*
 * What DownloadManager reports of a download: its start, an error (code, message), the progress in
 * whole percent and the file written.
 */
package com.syvitix.downloadutil;

import java.io.File;

public interface DownloadListener {
	void onStart();

	void onError(int nErrCode, String strErrInfo);

	void onProgress(int nProgress);

	void onSuccess(File file);
}
