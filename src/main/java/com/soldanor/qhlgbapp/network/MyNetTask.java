/*
 * Network task that takes its payload and its response parsing from an IO_Parser.
 */
package com.soldanor.qhlgbapp.network;

import java.io.File;
import java.util.List;

public class MyNetTask extends NetTask {

	private IO_Parser parser;

	public MyNetTask(int tag, HttpUtils.CallBack callBack, IO_Parser parser) {
		super(tag, callBack);
		this.parser = parser;
	}

	@Override
	public String getSendMap() {
		return parser.getSendObj();
	}

	@Override
	public File getFile() {
		return parser.getFile();
	}

	@Override
	public List<File> getFiles() {
		return parser.getFiles();
	}

	@Override
	public BaseEntity getResult(String result) {
		BaseEntity entity = parser.parser(result);
		// Copies this task's tag onto the parsed entity so the result names the request it
		// answers.
		entity.setTag(getTag());
		return entity;
	}

}
