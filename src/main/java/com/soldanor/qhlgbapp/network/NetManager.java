package com.soldanor.qhlgbapp.network;

import android.content.Context;

import java.io.File;
import java.util.List;

/**
 * Every call builds a new parser, task and HttpUtils. Nothing is shared between requests, so
 * concurrent calls do not interfere here.
 */
public class NetManager {
	/**
	 * 提交数据
	 *
	 * @param resultClass
	 *            公式化数据实体类
	 * @param params
	 *            提交的数据
	 * @param callBack
	 *            回调
	 * @param tag
	 *            标志
	 */
	public void doNetWork(Context context, String method, Class<?> resultClass,
						  String methodName, String params, HttpUtils.CallBack callBack, int tag,
						  boolean flag) {
		IO_Parser parser = new IO_Parser(resultClass, params);
		MyNetTask myNetTask = new MyNetTask(tag, callBack, parser);
		HttpUtils httpUtils = new HttpUtils();
		httpUtils.runNetTask(context, method, methodName, myNetTask, flag, callBack);
	}

	/**
	 * Same as the Context overload, but runNetTask is called without a Context.
	 */
	public void doNetWork(String method, Class<?> resultClass,
						  String methodName, String params, HttpUtils.CallBack callBack, int tag,
						  boolean flag) {
		IO_Parser parser = new IO_Parser(resultClass, params);
		MyNetTask myNetTask = new MyNetTask(tag, callBack, parser);
		HttpUtils httpUtils = new HttpUtils();
		httpUtils.runNetTask(method, methodName, myNetTask, flag, callBack);
	}

	/**
	 * 上传文件
	 *
	 * @param context
	 *            上下文
	 * @param resultClass
	 *            公式化数据实体类
	 * @param methodName
	 *            访问接口方法名
	 * @param file
	 *            文件
	 * @param callBack
	 *            回调
	 * @param tag
	 *            标志
	 * @param flag
	 *            是否显示进度
	 */
	public void upLoadFile(Context context, Class<?> resultClass,
						   String methodName, File file, HttpUtils.CallBack callBack, int tag,
						   boolean flag) {
		// The parser holds only the file, so the task's send data is null for this upload. flag
		// controls whether progress is shown.
		IO_Parser parser = new IO_Parser(resultClass, file);
		MyNetTask myNetTask = new MyNetTask(tag, callBack, parser);
		HttpUtils httpUtils = new HttpUtils();
		httpUtils.runNetTask(context, "", methodName, myNetTask, flag, callBack);
	}

	/**
	 * 上传文件
	 *
	 * @param context
	 *            上下文
	 * @param resultClass
	 *            公式化数据实体类
	 * @param methodName
	 *            访问接口方法名
	 * @param files
	 *            文件列表
	 * @param callBack
	 *            回调
	 * @param tag
	 *            标志
	 * @param flag
	 *            是否显示进度
	 */
	public void upLoadFiles(Context context, Class<?> resultClass,
							String methodName, List<File> files, HttpUtils.CallBack callBack, int tag,
							boolean flag) {
		// The parser holds only the file list, so getFile and getSendMap return null. flag
		// controls whether progress is shown.
		IO_Parser parser = new IO_Parser(resultClass, files);
		MyNetTask myNetTask = new MyNetTask(tag, callBack, parser);
		HttpUtils httpUtils = new HttpUtils();
		httpUtils.runNetTask(context, "", methodName, myNetTask, flag, callBack);
	}

}
