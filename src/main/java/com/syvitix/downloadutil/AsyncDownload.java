/*
 * One running download of DownloadManager: its http client and the file it writes.
 */
package com.syvitix.downloadutil;

import com.loopj.android.http.AsyncHttpClient;

public class AsyncDownload {

	private AsyncHttpClient mAsyncHttpClient;
	private String mFileName;

	public AsyncHttpClient getAsyncHttpClient() {
		return mAsyncHttpClient;
	}

	public void setAsyncHttpClient(AsyncHttpClient client) {
		mAsyncHttpClient = client;
	}

	public String getFileName() {
		return mFileName;
	}

	public void setFileName(String fileName) {
		mFileName = fileName;
	}
}
