/*
 * Abstract request: keeps the caller's tag and callback, and leaves payload text, files and
 * response parsing to each subclass.
 */
package com.soldanor.qhlgbapp.network;

import java.io.File;
import java.util.List;

public abstract class NetTask {

	private int tag;
	private HttpUtils.CallBack callBack;

	public NetTask(int tag, HttpUtils.CallBack callBack) {
		this.tag = tag;
		this.callBack = callBack;
	}

	public abstract String getSendMap();

	public abstract File getFile();

	public abstract List<File> getFiles();

	public abstract BaseEntity getResult(String result);

	public int getTag() {
		return tag;
	}

}
