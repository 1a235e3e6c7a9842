/*
 * Holds one download thread's byte range of a file: its id, start and end offsets, bytes completed
 * so far and the file path. Only the completed size can change after construction.
 */
package com.cytanix.util.download;

public final class DownloadInfo {
	private int threadId;
	private int startPos;
	private int endPos;
	private int compeleteSize;
	private String filePath;
	
	
	public DownloadInfo(int threadId, int startPos, int endPos,
			int compeleteSize,String filePath) {
		this.threadId = threadId;
		this.startPos = startPos;
		this.endPos = endPos;
		this.compeleteSize = compeleteSize;
		this.filePath = filePath;
	}
	
	public final String getFilePath()
	{
		return this.filePath;
	}
	public final int getThreadId() {
		return threadId;
	}
	public final void setCompleteSize(int size)
	{
		this.compeleteSize = size;
	}
	public final int getStartPos() {
		return startPos;
	}
	public final int getEndPos() {
		return endPos;
	}
	public final int getCompleteSize() {
		return compeleteSize;
	}
	@Override
	public String toString() {
		// The file path is left out of this text.
		return "DownloadInfo [threadId=" + threadId + ", startPos=" + startPos
				+ ", endPos=" + endPos + ", compeleteSize=" + compeleteSize
				+ "]";
	}
	
}
