/*
 * Runs one API call on its own thread and delivers the result through a Handler bound to the
 * thread that built the task. run() first tries a cache file named by getFilePath(), but skips the
 * cache for search, load-more and refresh requests. On a cache miss it sends a multipart UTF-8
 * POST to the URL for mApiId and reads the body. The text goes as a message to mHandler, which may
 * write network results back to the cache and then calls the callback with the parsed JSON.
 * shutdownHttp() and clearCallBack() let the caller stop the connection or drop delivery.
 */
package com.example.pet.sdk.http;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.example.pet.sdk.utils.CustomLog;
import com.example.pet.sdk.utils.FileUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.util.Map;
import java.util.Map.Entry;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

public class HttpWorkTask extends Thread {
	public static final String TAG = "HttpWorkTask";
	private static final String HTTP = "http";
	private static final String HTTPS = "https";
	/**
	 * Message codes for mHandler; the error code is also the value onHttpError receives as its
	 * second argument.
	 */
	private static final int HTTP_RESPONSE_SUCCESS = 0x01;
	private static final int HTTP_RESPONSE_ERROR = 0x00;
	// 设置连接超时10秒
	private static final int CONNECTIONTIMEOUT = 10 * 1000;
	// 请求超时20秒
	private static final int REQUESTTIMEOUT = 20 * 1000;
	private boolean isRefresh = false;//是否刷新
	private boolean isLoadMore = false;//是否加载更多
	private boolean isSearch = false;//是否搜索
	private boolean isFirst = true;//是否第一次请求
	/**
	 * Cached response text read in run(); a non-empty value makes run() skip the network entirely.
	 */
	private String file = null;//缓存文件内容
	/**
	 * True when the result came from the network, which is the only case in which mHandler writes
	 * it back to the cache.
	 */
	private boolean noHttp = true;//是否请求网络
	/**
	 * Cache file name from getFilePath(); an empty name turns off both reading and writing of the
	 * cache.
	 */
	private String filename = "";//文件名

	private int mApiId;//网络请求接口Id
	private Map<String, Object> mParams = null;//网络请求参数
	private Map<String, File> mFileParas = null;//网络请求文件
	private HttpCallBackIF mHttpCallBackIF = null;
	/**
	 * Created anew on each network run and kept so shutdownHttp() can reach its connection
	 * manager; stays null when the cache answered.
	 */
	private HttpClient mHttpClient = null;

	public HttpWorkTask(int apiId, boolean isRefresh, boolean isLoadMore, Map<String, Object> mParams, Map<String, File> mFileParas, HttpCallBackIF mHttpCallBackIF) {
		this.mApiId = apiId;
		this.isRefresh = isRefresh;
		this.isLoadMore = isLoadMore;
		this.mParams = mParams;
		this.mFileParas = mFileParas;
		this.mHttpCallBackIF = mHttpCallBackIF;
	}

	/**
	 * 
	 * @param isRefresh 是否是刷新
	 * @param isLoadMore 是否是加载更多
	 * @param isSearch 是否是搜索
	 */
	public HttpWorkTask(int apiId, boolean isRefresh, boolean isLoadMore, boolean isSearch, Map<String, Object> mParams, Map<String, File> mFileParas, HttpCallBackIF mHttpCallBackIF) {
		this.mApiId = apiId;
		this.isRefresh = isRefresh;
		this.isLoadMore = isLoadMore;
		this.isSearch = isSearch;
		this.mParams = mParams;
		this.mFileParas = mFileParas;
		this.mHttpCallBackIF = mHttpCallBackIF;
	}

	public HttpWorkTask() {
	}

	/**
	 * Responses arriving after this are dropped, since mHandler checks for a null callback before
	 * each delivery.
	 */
	public void clearCallBack() {
		this.mHttpCallBackIF = null;
	}

	@Override
	public void run() {
		String resData = null;

		// Only plain first loads read the cache, and cached text is used whatever its age, since
		// the 30-minute check applies only when writing.
		if (!isSearch && !isLoadMore && !isRefresh) {//搜索不缓存
			try {
				filename = getFilePath();
				if (!"".equals(filename)) {
					file = FileUtil.readSDFile(filename);
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		if (file != null && !file.equals("")) {
			noHttp = false;
			resData = file;
		} else {
			noHttp = true;
			HttpParams httpParameters = new BasicHttpParams();
			// Connect timeout is 10 s and socket read timeout 20 s; ports 80 and 443 are
			// registered so both plain and TLS URLs work.
			HttpConnectionParams.setConnectionTimeout(httpParameters,
					CONNECTIONTIMEOUT);
			HttpConnectionParams.setSoTimeout(httpParameters, REQUESTTIMEOUT);

			SchemeRegistry schemeRegistry = new SchemeRegistry();
			schemeRegistry.register(new Scheme(HTTP, PlainSocketFactory
					.getSocketFactory(), 80));
			schemeRegistry.register(new Scheme(HTTPS, SSLSocketFactory
					.getSocketFactory(), 443));

			StringBuilder sBuilder = new StringBuilder();
			mHttpClient = new DefaultHttpClient(new ThreadSafeClientConnManager(
					httpParameters, schemeRegistry), httpParameters);
			BufferedReader br = null;
			String url = HttpURLAndAPIId.findUrlByApiId(mApiId);
			isFirst = true;

			HttpPost post = new HttpPost(url);
			MultipartEntity entity = new MultipartEntity(
					HttpMultipartMode.BROWSER_COMPATIBLE,
					null, Charset.forName("UTF-8"));
			try {
				if (mParams != null && !mParams.isEmpty()) {
					for (Entry<String, Object> param : mParams.entrySet()) {
						// Every value is sent as a UTF-8 text part via toString(), so each value
						// must be non-null.
						entity.addPart(param.getKey(), new StringBody((param.getValue()).toString(), Charset.forName("UTF-8")));
					}
				}

				//添加文件
				if (mFileParas != null && !mFileParas.isEmpty()) {
					for (Entry<String, File> temp : mFileParas.entrySet()) {
						// Null files are skipped silently and missing files are only logged, so
						// the request still goes out without them.
						if (temp.getValue() != null) {
							if (temp.getValue().exists()) {
								CustomLog.i(TAG, "upload File is exists and filepath is-->" + temp.getKey() + "  " + temp.getValue().getPath());
								entity.addPart(temp.getKey(), new FileBody(temp.getValue()));
							} else {
								CustomLog.e(TAG, "upload File is NOT exists!");
							}
						}
					}
				}

				//添加附件参数方式
				post.setEntity(entity);
				HttpResponse response = mHttpClient.execute(post);

				int statecode = response.getStatusLine().getStatusCode();
				CustomLog.i(TAG, "http response code-->" + statecode);
				// Only a 200 response yields body text; any other status leaves the builder empty,
				// which leads to the error message.
				if (statecode == 200) {
					HttpEntity httpEntity = response.getEntity();
					if (httpEntity != null) {
						InputStream is = httpEntity.getContent();
						br = new BufferedReader(new InputStreamReader(is));
						String tempStr;
						// readLine drops line breaks, so a multi-line body is joined into a single
						// line.
						while ((tempStr = br.readLine()) != null) {
							sBuilder.append(tempStr);
						}
					}
				}
			} catch (UnsupportedEncodingException e1) {
				e1.printStackTrace();
				// Clearing on failure keeps a partially read body from being reported as success.
				sBuilder.delete(0, sBuilder.length());
			} catch (IllegalStateException e2) {
				e2.printStackTrace();
				sBuilder.delete(0, sBuilder.length());
			} catch (IOException e3) {
				e3.printStackTrace();
				sBuilder.delete(0, sBuilder.length());
			} finally {
				if (br != null) {
					try {
						br.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
				// Aborting releases the connection whether or not the body was read.
				post.abort();
			}
			resData = sBuilder.toString();
		}

		// Empty text, from the cache or the network, is reported as an error.
		if (resData != null && !"".equals(resData) && resData.length() > 0) {
			Message msg = this.mHandler.obtainMessage(HTTP_RESPONSE_SUCCESS);
			msg.obj = resData;
			msg.sendToTarget();
		} else {
			this.mHandler.sendEmptyMessage(HTTP_RESPONSE_ERROR);
		}
	}

	/**
	 * Built with the no-argument constructor, so it binds to the Looper of the thread that
	 * constructs the task, and callbacks run there rather than on this worker thread.
	 */
	private final Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case HTTP_RESPONSE_ERROR:
				if (mHttpCallBackIF != null) {
					mHttpCallBackIF.onHttpError(mApiId, HTTP_RESPONSE_ERROR);
					CustomLog.w(TAG, "handleMessage onHttpError->mApiId->" + mApiId);
				}
				break;
			case HTTP_RESPONSE_SUCCESS:
				if (mHttpCallBackIF != null) {
					if (noHttp) {//有网络请求缓存数据
						filename = getFilePath();
						try {
							// Search and load-more results are never cached; a plain load writes
							// only if the file is missing or was last modified more than 30
							// minutes ago, while a refresh always overwrites.
							if (!isSearch && !isLoadMore) {
									
								if (!isRefresh) {
									File file = new File(FileUtil.getGameInfoParentDir() + filename);
									if (!file.exists()) {
										if (!"".equals(filename)) {
											FileUtil.writeSDFile(filename, msg.obj.toString());
										}
									} else {
										// 1800000 ms is 30 minutes; for example, a file modified
										// at 12:00 is rewritten only by results arriving after
										// 12:30.
										long lastCache = file.lastModified() + 1800000;
										if (lastCache < System.currentTimeMillis() && !"".equals(filename)) {
											FileUtil.writeSDFile(filename, msg.obj.toString());
										}
									}
								} else {//刷新
									if (!"".equals(filename)) {
										FileUtil.writeSDFile(filename, msg.obj.toString());
									}
									// Cleared so that a later message handled by this task is
									// treated as a plain load.
									isRefresh = false;
								}
							}
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
					// The raw text is passed alongside the parsed object, so the callback receives
					// both.
					mHttpCallBackIF.onHttpSuccess(mApiId, HttpJsonParse.parseJson(mApiId, msg.obj.toString()), msg.obj.toString());
					Log.i(TAG, "handleMessage onHttpSuccess->mApiId->" + mApiId + " json->" + msg.obj.toString());
				}
				break;
			}
		}
	};

	/**
	 * Has no effect before run() reaches the network branch, because mHttpClient is still null
	 * then.
	 */
	public void shutdownHttp() {
		if (mHttpClient != null) {
			mHttpClient.getConnectionManager().shutdown();
		}
	}

	/**
	 * 获取缓存文件名
	 */
	private String getFilePath() {
		// Returns an empty name, which turns off caching, when mParams is empty or the API id has
		// no rule. For example, GETNEWSLIST with type "a" and typeid 3 gives "alist3.txt";
		// ARCHIVES with type "b", typeid 5 and nid 7 gives path "b5" plus "7.txt", so "b57.txt".
		String filename = "";
		String type = "";
		String path = "";
		if (mParams != null && !mParams.isEmpty()) {
			// type goes before typeid or nid in the name, whatever order the map gives its entries.
			if (mParams.get("type") != null) {
				type = mParams.get("type").toString();
			}
			for (Entry<String, Object> param : mParams.entrySet()) {
				if (mApiId == HttpURLAndAPIId.GETNEWSLIST.apiId) {
					if (param.getKey().equals("typeid")) {
						String typeid = param.getValue().toString();
						filename = type + "list" + typeid + ".txt";
					}
				} else if (mApiId == HttpURLAndAPIId.GETNEWS.apiId) {
					if (param.getKey().equals("nid")) {
						String nid = param.getValue().toString();
						filename = type + nid + ".txt";
					}
				} else if (mApiId == HttpURLAndAPIId.ARCHIVESLIST.apiId) {
					if (param.getKey().equals("typeid")) {
						String typeid = param.getValue().toString();
						filename = type + typeid + ".txt";
					}
				} else if (mApiId == HttpURLAndAPIId.ARCHIVES.apiId) {
					if (param.getKey().equals("typeid")) {
						String typeid = param.getValue().toString();
						path = type + typeid;
					}
					if (param.getKey().equals("nid")) {
						// nid here, and sort below, must be Integer values, or the cast throws.
						int nid = (Integer) param.getValue();
						filename = nid + ".txt";
					}
				} else if (mApiId == HttpURLAndAPIId.GETCONFERENCELIST.apiId) {
					if (param.getKey().equals("sort")) {
						int nid = (Integer) param.getValue();
						// Sort values other than 1 and 2 leave the name empty, so those lists are
						// not cached.
						if (nid == 1) filename = "conference1.txt";
						else if (nid == 2) filename = "conference2.txt";

					}
				}else if (mApiId == HttpURLAndAPIId.HOME.apiId) {
					
						// Set inside the loop, so HOME is cached only when at least one parameter
						// is present.
						filename  = "home.txt";
					
				}
			}
		}

		if (mApiId == HttpURLAndAPIId.ARCHIVES.apiId) {//特殊处理 文件名加上路径
			filename = path + filename;
		}

		return filename;
	}



}
