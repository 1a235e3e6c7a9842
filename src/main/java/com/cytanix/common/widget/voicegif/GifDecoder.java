/*
 * Decodes a GIF from an input stream into a list of full-canvas frames, each a bitmap drawable
 * with its delay, and reports the result through the listener. run reads the signature, the
 * logical screen size and an optional global color table, then readContents loops over blocks.
 * Control extensions set the disposal, transparency and delay for the next image, and each image
 * descriptor is LZW-decoded, drawn over the previous canvas and added to frames. A read exception
 * or short read sets the error status, which stops the block loop, and the stream is closed before
 * the listener is called.
 */
package com.cytanix.common.widget.voicegif;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public final class GifDecoder implements Runnable {

	/** 解析格式错误的状态值 **/
	public static final int STATUS_FORMAT_ERROR = -1;

	/** 解析成功的状态值 **/
	public static final int STATUS_OK = 1;

	/** 是否设置了全局的色彩表 **/
	private boolean hasGlobalColorTable;

	/** 全局色彩表 **/
	private int[] globalColorTable;

	/** 局部的色彩表 **/
	private int[] localColorTable;

	/** 激活后的 局部色彩表 或者全局色彩表 **/
	private int[] activeColorTable;

	/** 本GIF帧的宽度 **/
	private int frameWidth;

	/** 本GIF帧的高度 **/
	private int frameHeight;

	/** 局部色彩表大小 **/
	private int localColorTableSize;

	/** 全局色彩表大小 **/
	private int globalColorTableSize;

	/** 图片背景色 **/
	private int backgroundColor;

	/** 上一帧背景色 **/
	private int previousBackgroundColor;

	/** 背景色的索引值 **/
	private int backgroundIndex;

	/** 图片宽度 **/
	public int width;

	/** 图片高度 **/
	public int height;

	/** 本帧是否有局部色彩表的标志 **/
	private boolean hasLocalColorTable;

	/** 本帧是否需要交叉显示 **/
	private boolean interlace;

	/** 透明像素的索引值 **/
	private int transparentIndex;

	/** 本帧持续的时间 **/
	private int delay;

	/** 本帧是否透明的标志 **/
	private boolean transparency;

	/** 本帧的图片数据构建成bitmap对象的 长度为（图片宽度 * 图片高度） **/
	private int[] currentPixels;

	/** 本帧所铺设的画布的所有像素数据数组 **/
	private int[] lastPixels;

	/** 本帧的左上角x坐标位置 **/
	private int frameLeft;

	/** 本帧的左上角y坐标位置 **/
	private int frameTop;

	/** 上一帧的左上角x坐标位置 **/
	private int lastLeft;

	/** 上一帧的左上角y坐标位置 **/
	private int lastTop;

	/** 上一帧图片宽度 **/
	private int lastWidth;

	/** 上一帧图片高度 **/
	private int lastHeight;

	/** 本帧处理设置的标志 处于哪一种处理方式 *0- 不指定， *1- 不动作， *2、恢复成背景色，， *3、恢复成上一张图背景色 **/
	private int disposal;

	/** 上一帧的处理设置的标志 处于哪一种处理方式 *0- 不指定， *1- 不动作， *2、恢复成背景色，， *3、恢复成上一张图背景色 **/
	private int lastDisposal;

	/** 循环次数 **/
	private int loopCount = 1;

	/** 输入流 **/
	private InputStream input;

	/** 解析gif结果接口对象 **/
	private GifParseListener listener;

	/** 当前解析GIF状态 **/
	private int status = STATUS_OK;

	/** 本帧图片bitmap形式数据 **/
	private Bitmap bitmap;

	/** 本帧的归属为绘制图片的Drawable对象 **/
	private Drawable drawable;

	/** 保存每一帧图片组成成员 **/
	private ArrayList<GifFrame> frames;

	/** 当前数据块的内容 **/
	private byte[] block = new byte[256];

	/** 块的长度 **/
	private int blockSize = 0;

	// LZW decoder working arrays
	private short[] prefix;
	/**
	 * LZW tables indexed by code, up to 4096 codes: suffix holds each code's last byte, and
	 * prefix, just above, holds the code it extends.
	 */
	private byte[] suffix;
	/**
	 * Holds one code's bytes in reverse order while they are emitted; the 4097th slot leaves room
	 * for the extra first byte pushed for a code not yet in the table.
	 */
	private byte[] pixelStack;
	/**
	 * Color-table indices of the current frame, row by row; the array is reused across frames and
	 * only regrown when a frame has more pixels.
	 */
	private byte[] pixels;

	/**
	 * 创建GifDecoder对象
	 * 
	 * @param input
	 *            输入流
	 * @param listener
	 *            解析gif结果接口
	 */
	public GifDecoder(InputStream input, GifParseListener listener) {
		this.input = input;
		this.listener = listener;
	}

	/**
	 * 读取一个无符号字节
	 */
	private int readByte() {
		int curByte = 0;
		try {
			// At end of stream read() returns -1, which is passed on as is; only an exception sets
			// the format error, and then 0 is returned.
			curByte = input.read();
		} catch (Exception e) {
			status = STATUS_FORMAT_ERROR;
		}
		return curByte;
	}

	/**
	 * 将得到颜色表内容转换成颜色值数组
	 * 
	 * @param ncolors
	 *            颜色值个数
	 * @return 由颜色值组合成的颜色数组
	 */
	private int[] readColorTable(int ncolors) {
		// 颜色表的字节数
		int nbytes = 3 * ncolors;
		// 颜色值数组
		int[] tab = null;
		// 颜色值字节数组
		byte[] c = new byte[nbytes];
		int n = 0;
		try {
			// 读取颜色表中颜色值
			int count = 0;
			// read may deliver fewer bytes than asked for, so reading repeats until the table is
			// complete or the stream ends.
			while (n < nbytes) {
				count = input.read(c, n, nbytes - n);
				if (count == -1) {
					break;
				}
				n += count;
			}
		} catch (Exception e) {
			status = STATUS_FORMAT_ERROR;
			return tab;
		}
		// A short table leaves tab null and sets the error status.
		if (n < nbytes) {
			status = STATUS_FORMAT_ERROR;
		} else {
			// The table always has 256 entries, whatever ncolors is, so any byte-sized pixel index
			// is in range; unused entries stay 0, which frame drawing treats as transparent.
			tab = new int[256];
			int i = 0;
			int j = 0;
			// 计算颜色对应的值
			while (i < ncolors) {
				int r = c[j++] & 0xFF;
				int g = c[j++] & 0xFF;
				int b = c[j++] & 0xFF;
				// Packs an opaque ARGB value; for example r=0x12, g=0x34, b=0x56 gives 0xFF123456.
				tab[i++] = 0xFF000000 | (r << 16) | (g << 8) | b;
			}
		}
		return tab;
	}

	/**
	 * 读取一个短整型,它由两个BYTE组成
	 * 
	 * @return 返回得到的数值
	 */
	private int readShort() {
		// 读取两个 BYTE
		return readByte() | (readByte() << 8);
	}

	/**
	 * 读取数据，根据格式规范，读取该GIF图片格式中每个块数据。 格式规范地址：http://www.w3.org/Graphics/GIF/spec-gif89a.txt
	 */
	private void readContents() {

		boolean done = false;
		// Each pass reads one introducer byte; the loop ends at the trailer or as soon as any read
		// has set the format error.
		while (!done && status != STATUS_FORMAT_ERROR) {

			switch (readByte()) {
			// 图象分隔符（OX2C）
			case 0x2C:
				// 读取数据
				frameLeft = readShort();
				frameTop = readShort();
				frameWidth = readShort();
				frameHeight = readShort();

				// Image descriptor flags: bit 7 means a local table, bit 6 interlace, and the low
				// 3 bits give the table size.
				int packed = readByte();

				// 是否有局部的颜色表
				hasLocalColorTable = (packed & 0x80) != 0;
				// 交叉方式显示图象
				interlace = (packed & 0x40) != 0;

				// The table holds 2 to the power (n+1) colors: low bits 3 give 2 << 3 = 16.
				localColorTableSize = 2 << (packed & 7);

				if (hasLocalColorTable) {
					// 读取局部的颜色表
					localColorTable = readColorTable(localColorTableSize);
					// 当前激活颜色表等于 局部的颜色表
					activeColorTable = localColorTable;
				} else {
					// 当前激活颜色表等于 全局的颜色表
					activeColorTable = globalColorTable;
					// Without a local table, a background index equal to the transparent index
					// from the last control extension makes the background color 0.
					if (backgroundIndex == transparentIndex) {
						backgroundColor = 0;
					}
				}
				// No local or global table could be used; break only leaves the switch, and the
				// error status then ends the loop.
				if (activeColorTable == null) {
					status = STATUS_FORMAT_ERROR;
					break;
				}

				int save = 0;
				// The transparent entry is zeroed for this frame only and restored after drawing,
				// because the global table is shared with later frames.
				if (transparency) {
					save = activeColorTable[transparentIndex];
					activeColorTable[transparentIndex] = 0;
				}

				// 按照顺序显示图像
				int npix = frameWidth * frameHeight;
				// npix is the frame's pixel count, e.g. 20 x 10 = 200 index bytes.
				if ((pixels == null) || (pixels.length < npix)) {
					// 调整像素数组大小
					pixels = new byte[npix];
				}
				if (prefix == null) {
					prefix = new short[4096];
				}
				if (suffix == null) {
					suffix = new byte[4096];
				}

				if (pixelStack == null) {
					pixelStack = new byte[4097];
				}
				// 初始化
				int data_size = readByte();
				int clear = 1 << data_size;
				int end_of_information = clear + 1;
				int available = clear + 2;
				int old_code = -1;
				int code_size = data_size + 1;
				int code_mask = (1 << code_size) - 1;
				// Root codes: each code below clear stands for its own byte value.
				for (int code = 0; code < clear; code++) {
					prefix[code] = 0; // XXX ArrayIndexOutOfBoundsException
					suffix[code] = (byte) code;
				}

				// decode LZW codes
				int count;
				int i = 0; // block index
				int top = 0; // codestack pointer
				int first = 0;
				int pi = 0; // pixels index
				int bits = 0; // bits held in datum
				int datum = 0;
				int block_size = 0;
				int code = 0;
				int in_code = 0;
				count = 0;

				// Each iteration emits one pixel; a new code is read only when the stack of
				// pending bytes is empty.
				while (count < npix) {
					if (top == 0) {
						// Bits arrive least significant first: each new byte is shifted above the
						// bits already held in datum.
						if (bits < code_size) {
							if (block_size == 0) {
								// Read a new data block.
								block_size = readBlock();
								if (block_size <= 0) {
									break;
								}
								i = 0;
							}
							datum += ((block[i]) & 0xff) << bits;
							bits += 8;
							i++;
							block_size--;
							continue;
						}
						// The low code_size bits form the code and are then dropped from datum;
						// e.g. 9-bit codes with datum 0x1FF03 give code 0x103.
						code = datum & code_mask;

						datum >>= code_size;

						bits -= code_size;

						// A code beyond the next free slot cannot be decoded, and
						// end-of-information ends the image.
						if ((code > available) || (code == end_of_information)) {
							break;
						}
						// Clear resets the code width and frees every code above
						// end-of-information.
						if (code == clear) {
							code_size = data_size + 1;
							code_mask = (1 << code_size) - 1;
							available = clear + 2;
							old_code = -1;
							continue;
						}
						// The first code after a clear is a root: emit it and keep it as the
						// previous string.
						if (old_code == -1) {
							pixelStack[top++] = suffix[code];
							old_code = code;
							first = code;
							continue;
						}
						in_code = code;
						// A code not yet in the table stands for the previous string plus that
						// string's first byte, so first is pushed and decoding goes on from
						// old_code.
						if (code == available) {
							pixelStack[top++] = (byte) first;
							code = old_code;

						}
						// Walks the prefix chain back to a root, pushing suffix bytes so they pop
						// out in stream order.
						while (code > clear) {
							pixelStack[top++] = suffix[code];
							code = prefix[code];

						}
						// first is the root byte that starts this string; it also becomes the last
						// byte of the new table entry.
						first = ((int) suffix[code]) & 0xff;
						// Add a new string to the string table,
						if (available >= 4096) {
							break;
						}
						// The new entry is the previous string plus the first byte of the current
						// one.
						pixelStack[top++] = (byte) first;
						prefix[available] = (short) old_code;
						suffix[available] = (byte) first;
						available++;

						// Codes widen by one bit when the next free code no longer fits, up to 12
						// bits; e.g. available reaching 512 with mask 511 gives 10 bits and mask
						// 511 + 512 = 1023.
						if (((available & code_mask) == 0) && (available < 4096)) {
							code_size++;
							code_mask += available;

						}
						old_code = in_code;

					}
					// Pops one byte of the pending string as the next pixel index.
					top--;
					int pixel = pixelStack[top];
					pixels[pi++] = (byte) pixel;
					count++;

				}

				// When decoding ends early, the tail gets index 0 instead of bytes left over from
				// a larger earlier frame.
				for (i = pi; i < npix; i++) {
					pixels[i] = 0; // clear missing pixels
				}

				// Consumes any data sub-blocks left after decoding, up to the zero-length
				// terminator, so the next read is a block introducer.
				skipBlocks();

				// Each frame is a canvas the size of the whole logical screen, not just the frame
				// rectangle.
				currentPixels = new int[width * height];

				// The previous frame's disposal chooses the starting canvas: any nonzero value
				// copies the last canvas, so this frame draws over earlier ones.
				if (lastDisposal > 0) {
					if (lastPixels != null) {
						System.arraycopy(lastPixels, 0, currentPixels, 0,
								lastPixels.length);
						
						// if dispose is 2 then we need
						// to restore the pixels to background color
						// before drawing the new frame
						if (lastDisposal == 2) {
							// symbolic color for transparent pixel
							int dispose = 0;
							// Disposal 2 clears the previous frame's rectangle: to 0 when this
							// frame uses transparency, otherwise to the background color kept from
							// the previous frame.
							if (!transparency) {
								dispose = previousBackgroundColor;
							}
							for (int row = 0; row < lastHeight; row++) {
								// Row start in the canvas; e.g. width 100, lastTop 5 and lastLeft
								// 10 start row 0 at 510.
								int rowStart = (lastTop + row) * width + lastLeft;
								int rowEnd = rowStart + lastWidth;
								for (int k = rowStart; k < rowEnd; k++) {
									currentPixels[k] = dispose;
								}
							}
						}

					}
				}
				// Interlaced images store rows in four passes: every 8th row from 0, every 8th
				// from 4, every 4th from 2, then every 2nd from 1.
				int pass = 1;
				int inc = 8;
				int iline = 0;

				// i is the source row in stream order; line is where that row lands, first in the
				// frame and then on the canvas.
				for (i = 0; i < frameHeight; i++) {
					int line = i;
					if (interlace) {
						if (iline >= frameHeight) {
							pass++;
							switch (pass) {
							case 2:
								iline = 4;
								break;
							case 3:
								iline = 2;
								inc = 4;
								break;
							case 4:
								iline = 1;
								inc = 2;
								break;
							default:
								break;
							}
						}
						line = iline;
						iline += inc;
					}
					line += frameTop;
					// Rows below the canvas are skipped.
					if (line < height) {
						int k = line * width;
						int dx = k + frameLeft; // start of line in dest
						int dlim = dx + frameWidth; // end of dest line
						// Clips at the canvas's right edge; e.g. width 100, frameLeft 90 and
						// frameWidth 20 stop after 10 pixels.
						if ((k + width) < dlim) {
							dlim = k + width; // past dest edge
						}
						// sx starts at source row i even when the destination row was clipped.
						int sx = i * frameWidth; // start of line in source
						while (dx < dlim) {
							// map color and insert in destination
							int index = ((int) pixels[sx++]) & 0xff;
							int c = activeColorTable[index];
							// Color 0, from the transparent index or an unused table entry, leaves
							// the canvas pixel underneath unchanged.
							if (c != 0) {
								currentPixels[dx] = c;
							}
							dx++;
						}
					}
				}
				
				// The canvas becomes a 16-bit ARGB_4444 bitmap, while the int array is kept as
				// lastPixels for the next frame.
				bitmap = Bitmap.createBitmap(currentPixels, width, height, Bitmap.Config.ARGB_4444);
				drawable = new BitmapDrawable(null, bitmap);
				// delay comes from the latest graphic control extension, in milliseconds.
				frame = new GifFrame(drawable, delay);
				frames.add(frame);

				if (transparency) {
					activeColorTable[transparentIndex] = save;
				}

				// Keeps this frame's rectangle, disposal and canvas for the next image.
				lastDisposal = disposal;
				lastLeft = frameLeft;
				lastTop = frameTop;
				lastWidth = frameWidth;
				lastHeight = frameHeight;
				lastPixels = currentPixels;
				previousBackgroundColor = backgroundColor;

				// Per-frame control values are reset, so a frame without its own control extension
				// gets disposal 0 and no delay, and the frame after it then starts from a blank
				// canvas.
				disposal = 0;
				transparency = false;
				delay = 0;
				localColorTable = null;

				break;
				
			case 0x3B: // gif trailer
				done = true;
				break;
			case 0x00: // bad byte, but keep going and see what happens
				// 空字节
				break;
			// 扩展块
			case 0x21:
				// 根据扩展块的类型来读取。扩展块的类型由扩展块的第二个字节指定，值为0～255
				switch (readByte()) {
				// 图形控制扩展块（Graphic Control Extension）
				case 0xf9:
					// Graphic control extension: block size, flags, delay, transparent index and
					// terminator, all applying to the next image.
					readByte(); // block size
					int controlPacked = readByte();
					// Bits 2 to 4 of the flags hold the disposal method.
					disposal = (controlPacked & 0x1c) >> 2;
					if (disposal == 0) {
						disposal = 1; // elect to keep old image if discretionary
					}
					transparency = (controlPacked & 1) != 0;
					// The delay is stored in hundredths of a second, so 5 becomes 50 ms.
					delay = readShort() * 10; // delay in milliseconds
					transparentIndex = readByte();
					readByte(); // block terminator
					break;

				// 注释块
				case 0xfe:
					skipBlocks();
					break;

				// 应用程序扩展块（Application Extension）
				case 0xff:
					// The first sub-block holds the 11-byte application identifier and code.
					readBlock();
					String app = "";
					for (int j = 0; j < 11; j++) {
						app += ((char) block[j]);
					}
					if (app.equals("NETSCAPE2.0")) {
						readNetscapeLoop();
					} else {
						// don't care
						skipBlocks();
					}
					break;
				// 纯文本扩展块（Plain Text Extension）
				case 0x01:
				// Plain text and unknown extensions are skipped sub-block by sub-block.
				default:
					skipBlocks();
					break;
				}
				break;

			// Any other introducer byte, including -1 at end of stream, sets the format error and
			// ends the loop.
			default:
				// 异常解析
				status = STATUS_FORMAT_ERROR;
				break;
			}
		}

	}

	/**
	 * 读取下一个块
	 * 
	 * @return 块的长度
	 */
	private int readBlock() {
		// Reads one length-prefixed sub-block into block and returns the bytes read; a length byte
		// of 0 is the terminator and reads nothing.
		blockSize = readByte();
		int n = 0;
		if (blockSize > 0) {
			try {
				int count = 0;
				while (n < blockSize) {
					count = input.read(block, n, blockSize - n);
					if (count == -1) {
						break;
					}
					n += count;
				}
			} catch (Exception e) {
				status = STATUS_FORMAT_ERROR;
				return n;
			}
			// A stream that ends inside a block sets the error but still returns the partial
			// count.
			if (n < blockSize) {
				status = STATUS_FORMAT_ERROR;
			}
		}
		return n;
	}

	/**
	 * 跳过块 直到是块终结符，则停止
	 */
	private void skipBlocks() {
		// Reads until a zero-length sub-block; blockSize keeps the last length byte, so -1 at end
		// of stream also stops the loop.
		do {
			readBlock();
		} while (blockSize > 0);
	}

	/**
	 * 读取NETSCAPE2.0扩展块中的循环次数
	 */
	private void readNetscapeLoop() {
		do {
			readBlock();
			// A sub-block starting with 1 carries the loop count as a little-endian 16-bit value,
			// e.g. bytes 0x05, 0x00 give 5.
			if (block[0] == 1) {
				int b1 = ((int) block[1]) & 0xff;
				int b2 = ((int) block[2]) & 0xff;
				loopCount = b2 << 8 | b1;
			}
		} while (blockSize > 0);
	}
	
	/** 当前帧 **/
	private GifFrame frame;

	/**
	 * 执行解析gif的过程的方法
	 */
	@Override
	public final void run() {
		// The signature and version take six bytes; only the GIF prefix is checked, so both 87a
		// and 89a pass.
		String id = "";
		for (int i = 0; i < 6; i++) {
			id += (char) readByte();
		}
		if (!id.startsWith("GIF")) {
			// 文件格式错误
			status = STATUS_FORMAT_ERROR;
		} else {

			// 读取逻辑屏幕描述 读取逻辑屏幕的宽度
			width = readShort();

			// 读取逻辑屏幕的高度
			height = readShort();

			// 读取一个压缩字节
			int packed = readByte();

			// 是否有全局颜色表
			hasGlobalColorTable = (packed & 0x80) != 0;

			// 全局颜色表的颜色值个个数
			globalColorTableSize = 2 << (packed & 7);

			// 背景色索引
			backgroundIndex = readByte();

			// 像素宽高比，不使用
			readByte();
			// The background color is looked up in the global table; without one it stays 0.
			if (hasGlobalColorTable) {
				// 读取颜色表，并保存到全局颜色表数组中
				globalColorTable = readColorTable(globalColorTableSize);
				// 获取背景色
				if (globalColorTable != null) {
					backgroundColor = globalColorTable[backgroundIndex];
				}
			}
		}
		// Header errors end here: the stream is closed and the listener gets a null list.
		if (status == STATUS_FORMAT_ERROR) {
			// 解析失败
			try {
				// 关闭输入流
				input.close();
			} catch (IOException e) {
			}
			listener.parseResult(status, null);
		} else {
			frames = new ArrayList<GifFrame>();
			// 读取数据，根据格式规范，读取该GIF图片格式中每个块数据。 格式规范地址：http://www
			// .w3.org/Graphics/GIF/spec-gif89a.txt
			try {
				// finally closes the stream even if block parsing throws.
				readContents();
			} finally {
				try {
					// 关闭输入流
					input.close();
				} catch (IOException e) {
				}
			}

			if (status == STATUS_FORMAT_ERROR) {
				listener.parseResult(status, null);
			} else {
				// A stream that parses without any image is also reported as a format error.
				if (frames.size() == 0) {
					status = STATUS_FORMAT_ERROR;
					listener.parseResult(status, null);
				} else {
					listener.parseResult(status, frames);
				}
			}
		}
	}
}
