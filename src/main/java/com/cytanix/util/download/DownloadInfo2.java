/*
 * Holds one resource's download record as plain mutable fields with getters and setters, with no
 * validation or synchronisation. DownloadDao builds instances from Resource rows and writes them
 * back in saveResource, and callers read and set fileSize directly as a public field.
 */
package com.cytanix.util.download;

public final class DownloadInfo2 {
	private String url;// 下载路径
	/**
	 * Public, so the DAO and callers read and write it without accessors.
	 */
	public int fileSize;// 文件大小
	private int complete;// 已完成文件大小
	private String filePath;// 文件存放路径
	private int version;// 资源版本
	private int oldVersion;// 资源的老版本
	private int startVersion;// 起始版本
	private int retryCount = 0;// 重试次数
	private int failCount = 0;// 失败次数
	private boolean finished = false;// 是否是完成状态
	private int state = 0;// 下载状态
	/**
	 * Defaults to -1; saved unchanged, such a resource is excluded by the iResType>0 filters and
	 * deleted by deleteInvalidResources.
	 */
	private int resType = -1;// 资源类型
	private int resIndex;// 资源索引
	private String desc;// 资源描述
	private String packageName;// 包名
	
	/**
	 * Sets only size, completed amount and url; every other field keeps its default, including
	 * resType -1 and state 0.
	 */
	public DownloadInfo2(int fileSize, int complete, String url) {
		this.fileSize = fileSize;
		this.complete = complete;
		this.url = url;
	}
	
	public DownloadInfo2() {
		
	}

	public final int getStartVersion() {
		return startVersion;
	}

	public final void setStartVersion(int startVersion) {
		this.startVersion = startVersion;
	}
	
	public final void setPackageName(String packageName) {
		this.packageName = packageName;
	}
	
	public final String getPackageName() {
		return packageName;
	}
	
	public final void setResType(int resType) {
		this.resType = resType;
	}

	public final void setDesc(String desc) {
		this.desc = desc;
	}
	
	public final int getResIndex() {
		return resIndex;
	}
	
	public final void setResIndex(int resIndex) {
		this.resIndex = resIndex;
	}

	public final void setFilePath(String filePath) {
		this.filePath = filePath;
	}

	public final int getResType() {
		return resType;
	}

	public final void setState(int state) {
		this.state = state;
	}

	public final void setUrl(String url) {
		this.url = url;
	}

	public final int getState() {
		return state;
	}

	public final void setVersion(int version) {
		this.version = version;
	}

	public final String getDesc() {
		return desc;
	}

	public final void setOldVersion(int oldVersion) {
		this.oldVersion = oldVersion;
	}

	public final int getVersion() {
		return version;
	}

	public final void setComplete(int complete) {
		this.complete = complete;
	}

	public final int getOldVersion() {
		return oldVersion;
	}

	public final String getFilePath() {
		return filePath;
	}

	public final int getComplete() {
		return complete;
	}
	
	public final String getUrl() {
		return url;
	}

	@Override
	public final String toString() {
		return "LoadInfo [fileSize=" + fileSize + ", complete=" + complete + ", urlstring=" + url + "]";
	}
	
}
