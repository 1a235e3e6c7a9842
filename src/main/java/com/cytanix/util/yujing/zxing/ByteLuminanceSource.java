package com.cytanix.util.yujing.zxing;

import com.google.zxing.LuminanceSource;

/**
 * Luminance of a grey byte image (one byte per pixel, e.g. the Y plane of a camera frame), seen
 * through the left/top/width/height crop.
 */
public final class ByteLuminanceSource extends LuminanceSource {

	private final byte[] data;
	private final int dataWidth;
	private final int left;
	private final int top;

	public ByteLuminanceSource(byte[] data, int dataWidth, int dataHeight, int left, int top, int width, int height) {
		super(width, height);
		if (left + width > dataWidth || top + height > dataHeight) {
			throw new IllegalArgumentException("Crop rectangle does not fit within image data.");
		}
		this.data = data;
		this.dataWidth = dataWidth;
		this.left = left;
		this.top = top;
	}

	@Override
	public byte[] getRow(int y, byte[] row) {
		int width = getWidth();
		if (row == null || row.length < width) {
			row = new byte[width];
		}
		System.arraycopy(data, (y + top) * dataWidth + left, row, 0, width);
		return row;
	}

	@Override
	public byte[] getMatrix() {
		int width = getWidth();
		int height = getHeight();
		byte[] matrix = new byte[width * height];
		for (int y = 0; y < height; y++) {
			System.arraycopy(data, (y + top) * dataWidth + left, matrix, y * width, width);
		}
		return matrix;
	}
}
