package com.cytanix.common.widget.gif;

import android.graphics.Bitmap;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * Class GifParser - Decodes GIF files.
 */
public final class GifParser implements Runnable {

	public static final int GIF_DECODE_FINISH_SUCCESS = 1;
	public static final int GIF_DECODE_ERROR = -1;
	
	public int width; // full image width
	public int height; // full image height
	private int frameX; // frame x position
	private int frameY; // frame y position
	private int frameWidth; // frame width
	private int frameHeight; // frame height
	private int disposal = 0; // disposal method
	private int lastDisposal = 0;
	private int delay = 0; // delay in milliseconds
	private int loopCount = 1; // iterations

	private int[] pixels; // current frame pixels
	private Bitmap frameBitmap;
	private GifFrame frame;
	private int[] globalColorTable; // global color table
	private int[] localColorTable; // local color table
	private int[] activeColorTable; // active color table
	private InputStream input;
	private GifParseListener listener;
	
	private int lastBgColor;
	private int bgIndex;
	private int bgColor;
	private int transparentIndex; // transparent color index
	private boolean hasTransparency = false; // transparent color if given
	private boolean hasGlobalTable; // global color table used
	private boolean hasLocalTable; // local color table used
	private boolean interlaced; // frame is interlaced
	private int globalTableSize; // GCT size
	private int localTableSize; // LCT size
	private int status = GIF_DECODE_FINISH_SUCCESS; // decode status
	private byte[] block = new byte[256];
	private int blockSize = 0;
	private int lastX;
	private int lastY;
	private int lastWidth;
	private int lastHeight;
	private int[] previousPixels;
	private byte[] indexPixels;
	
	private ArrayList<GifFrame> frames;
	
	private byte[] pixelStack;
	private byte[] suffix;
	private short[] prefix;

	public GifParser(InputStream input, GifParseListener listener) {
		this.input = input;
		this.listener = listener;
	}

	/**
	 * Reads a single byte from the input stream.
	 */
	private int readByte() {
		int data = 0;
		try {
			data = input.read();
		} catch (Exception e) {
			status = GIF_DECODE_ERROR;
		}
		return data;
	}

	private int[] readColorTable(int ncolors) {
		int[] tab = null;
		int nbytes = 3 * ncolors;
		int n = 0;
		byte[] c = new byte[nbytes];
		try {
			int count = 0;
			while (n < nbytes && (count = input.read(c, n, nbytes - n)) != -1) {
				n += count;
			}
		} catch (Exception e) {
			status = GIF_DECODE_ERROR;
		}
		if (n < nbytes) {
			status = GIF_DECODE_ERROR;
		} else {
			tab = new int[256]; // max size to avoid bounds checks
			int i = 0;
			int j = 0;
			while (i < ncolors) {
				int r = c[j++] & 0xff;
				int g = c[j++] & 0xff;
				int b = c[j++] & 0xff;
				tab[i++] = 0xff000000 | (r << 16) | (g << 8) | b;
			}
		}
		return tab;
	}

	/**
	 * Reads a short (2 bytes, LSB first) from the input stream.
	 */
	private int readShort() {
		return readByte() | (readByte() << 8);
	}

	/**
	 * Reads next frame image
	 */
	private void readContents() {
	
		boolean done = false;
		while (!(done)) {
			int code = readByte();
			switch (code) {
	
			case 0x00:
				done = true;
				break;
	
			case 0x3B: // gif trailer
				done = true;
				break;
	
			case 0x21: // extension
				code = readByte();
				switch (code) {
				case 0xf9: // graphics control extension
					readGraphicControlExt();
					break;
	
				case 0xff: // application extension
					readBlock();
					String app = "";
					for (int i = 0; i < 11; i++) {
						app += (char) block[i]; // app id + auth code
					}
					if (app.equals("NETSCAPE2.0")) {
						readNetscapeExt();
					} else
						skipBlocks(); // don't care
					break;
	
				default: // uninteresting extension
					skipBlocks();
				}
				break;
	
			case 0x2C: // image separator
				readBitmap();
				break;
	
			default: // uninteresting
				status = GIF_DECODE_ERROR; // bad byte, but keep going and see what happens
				if (code == -1) {
					done = true; // end of stream
				}
			}
		}
	
	}

	/**
	 * Reads next variable length block from input.
	 * 
	 * @return number of bytes stored in "buffer"
	 */
	private int readBlock() {
		blockSize = readByte();
		int n = 0;
		if (blockSize > 0) {
			try {
				int count = 0;
				while (n < blockSize) {
					count = input.read(block, n, blockSize - n);
					if (count == -1)
						break;
					n += count;
				}
			} catch (Exception e) {
				status = GIF_DECODE_ERROR;
				return n;
			}
			
			if (n < blockSize) {
				status = GIF_DECODE_ERROR;
			}
		}
		return n;
	}

	private void readBitmap() {
	
		frameX = readShort(); // (sub)image position & size
		frameY = readShort();
		frameWidth = readShort();
		frameHeight = readShort();
		if (frameX < 0 || frameY < 0 || frameWidth < 0 || frameHeight < 0
				|| frameX + frameWidth > width || frameY + frameHeight > height) {
			status = GIF_DECODE_ERROR; // frame lies outside the logical screen
			return;
		}
	
		int packed = readByte();
		hasLocalTable = (packed & 0x80) != 0; // 1 - local color table flag
		interlaced = (packed & 0x40) != 0; // 2 - interlace flag
		localTableSize = 2 << (packed & 0x7);
		if (hasLocalTable) {
			localColorTable = readColorTable(localTableSize); // read table
			activeColorTable = localColorTable; // make local table active
		} else {
			activeColorTable = globalColorTable; // make global table active
			if (bgIndex == transparentIndex) {
				bgColor = 0;
			}
		}
		int save = 0;
		if (hasTransparency && activeColorTable != null) {
			save = activeColorTable[transparentIndex];
			activeColorTable[transparentIndex] = 0; // set transparent color if specified
		}
	
		if (activeColorTable == null) {
			status = GIF_DECODE_ERROR; // no color table defined
			return;
		}
	
		int npix = frameWidth * frameHeight;
		if (indexPixels == null || indexPixels.length < npix) {
			indexPixels = new byte[npix]; // allocate new pixel array
		}
	
		if (prefix == null) {
			prefix = new short[MAX_STACK_SIZE];
		}
	
		if (suffix == null) {
			suffix = new byte[MAX_STACK_SIZE];
		}
	
		if (pixelStack == null) {
			pixelStack = new byte[MAX_STACK_SIZE + 1];
		}
	
		int data_size = readByte();
		int clear = 1 << data_size;
		int end_of_information = clear + 1;
		int available = clear + 2;
		int old_code = NULL_CODE;
		int code_size = data_size + 1;
		int code_mask = (1 << code_size) - 1;
		for (int i = 0; i < clear; i++) {
			prefix[i] = 0;
			suffix[i] = (byte) i;
		}
	
		int datum = 0;
		int bits = 0;
		int first = 0;
		int top = 0;
		int pi = 0;
	
		int count = 0; // bytes left in the current data block
		int bi = 0; // read position in the current data block
	
		for (int i = 0; i < npix;) {
			if (top == 0) {
				if (bits < code_size) {
					if (count == 0) {
						count = readBlock();
						if (count <= 0) { // no more data
							break;
						}
						bi = 0;
					}
					datum += (block[bi] & 0xff) << bits;
					bits += 8;
					bi++;
					count--;
					continue;
				}
	
				int code = datum & code_mask;
				datum >>= code_size;
				bits -= code_size;
				if ((code > available) || (code == end_of_information)) {
					break;
				}
				if (code == clear) {
					code_size = data_size + 1;
					code_mask = (1 << code_size) - 1;
					available = clear + 2;
					old_code = NULL_CODE;
					continue;
				}
				if (old_code == NULL_CODE) {
					pixelStack[top++] = suffix[code];
					old_code = code;
					first = code;
					continue;
				}
				int in_code = code;
				if (code == available) {
					pixelStack[top++] = (byte) first;
					code = old_code;
				}
				while (code > clear) {
					pixelStack[top++] = suffix[code];
					code = prefix[code];
				}
				first = suffix[code] & 0xff;
				if( available >= MAX_STACK_SIZE ) break;
				pixelStack[top++] = (byte) first;
				prefix[available] = (short) old_code;
				suffix[available] = (byte) first;
				available++;
				if (((available & code_mask) == 0) && (available < MAX_STACK_SIZE)) {
					code_size++;
					code_mask += available;
				}
				old_code = in_code;
			}
	
			// Pop a pixel off the pixel stack.
			top--;
			indexPixels[pi++] = pixelStack[top];
			i++;
		}
	
		for (int i = pi; i < npix; i++) {
			indexPixels[i] = 0; // clear missing pixels
		}
		skipBlocks();
		
		// start from the previous frame, applying its disposal method
	
		pixels = new int[width * height];
		if( lastDisposal > 0 ) {
			if( previousPixels != null  ) {
				System.arraycopy(previousPixels, 0, pixels, 0, previousPixels.length);
				if( lastDisposal == 2 ) {
					int c = 0;
					if( !hasTransparency ) {
						c = lastBgColor;
					}
					for( int i = 0; i < lastHeight && lastY + i < height; i++ ) {
						int rowStart = (lastY + i) * width + lastX;
						int rowEnd = rowStart + Math.min(lastWidth, width - lastX);
						for( int k = rowStart; k < rowEnd; k++ ) {
							pixels[k] = c;
						}
					}
				}
			}
		}
	
		// copy each source line to the appropriate place in the destination
		int pass = 1;
		int inc = 8;
		int iline = 0;
		for (int i = 0; i < frameHeight; i++) {
			int line = i;
			if (interlaced) {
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
					default:
						break;
					}
				}
				line = iline;
				iline += inc;
			}
			line += frameY;
			if (line < this.height) {
				int k = line * width;
				int dx = k + frameX; // start of line in dest
				int dlim = dx + frameWidth; // end of dest line
				if ((k + width) < dlim) {
					dlim = k + width; // past dest edge
				}
				int sx = i * frameWidth; // start of line in source
				while (dx < dlim) {
					// map color and insert in destination
					int index = ((int) indexPixels[sx++]) & 0xff;
					int c = activeColorTable[index];
					if (c != 0) {
						pixels[dx] = c;
					}
					dx++;
				}
			}
		}
		
		frameBitmap = Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
		
		frame = new GifFrame(frameBitmap, delay);
		frames.add(frame);
		
		if (hasTransparency) {
			activeColorTable[transparentIndex] = save;
		}
		lastDisposal = this.disposal;
		lastX = frameX;
		lastY = frameY;
		lastWidth = frameWidth;
		lastHeight = frameHeight;
		previousPixels = pixels;
		lastBgColor = bgColor;
		disposal = 0;
		hasTransparency = false;
		delay = 0;
		localColorTable = null;
		
	}

	/**
	 * Skips variable length blocks up to and including
	 * next zero length block.
	 */
	private void skipBlocks() {
		do {
			readBlock();
		} while (blockSize > 0);
	}

	/**
	 * Reads Netscape extenstion to obtain iteration count
	 */
	private void readNetscapeExt() {
		do {
			readBlock();
			if (block[0] == 1) {
				// loop count sub-block
				loopCount = (block[1] & 0xff) | ((block[2] & 0xff) << 8);
			}
		} while (blockSize > 0);
	}

	/**
	 * Reads Graphics Control Extension values
	 */
	private void readGraphicControlExt() {
		readByte(); // block size
		int packed = readByte(); // packed fields
		disposal = (packed & 0x1c) >> 2; // disposal method
		if (disposal == 0) {
			disposal = 1; // elect to keep old image if discretionary
		}
		hasTransparency = (packed & 1) != 0;
		delay = readShort() * 10; // delay in milliseconds
		transparentIndex = readByte(); // transparent color index
		readByte(); // block terminator
	}

	/**
	 * Reads GIF file header information.
	 */
	private void readHeader() {
		String id = "";
		for (int i = 0; i < 6; i++) {
			id += (char) readByte();
		}
		if (!id.startsWith("GIF")) {
			status = GIF_DECODE_ERROR;
			return;
		}
		readLSD();
		if (hasGlobalTable) {
			globalColorTable = readColorTable(globalTableSize); // read GCT
			if (globalColorTable == null) {
				return;
			}
			bgColor = globalColorTable[bgIndex]; // set bg color
		}
	}

	/**
	 * Reads Logical Screen Descriptor
	 */
	private void readLSD() {
	
		// logical screen size
		width = readShort();
		height = readShort();
	
		// packed fields
		int packed = readByte();
		hasGlobalTable = (packed & 0x80) != 0; // 1 : global color table flag // 2-4 : color resolution
												// 5 : gct sort flag
		globalTableSize = 2 << (packed & 7); // 6-8 : gct size
	
		bgIndex = readByte(); // background color index
		readByte(); // pixel aspect ratio
	}

	@Override
	public final void run() {

		try {
			// Read GIF header
			readHeader();

			if ( status == GIF_DECODE_ERROR ) {
				listener.parseResult(status, null);
				return;
			}
			
			frames = new ArrayList<GifFrame>();
			// Read contents
			readContents();
		} finally {
			try {
				input.close();
			} catch (IOException e) {
			}
		}
		
		
		if ( status == GIF_DECODE_ERROR ) {
			listener.parseResult(status, null);
			return;
		}
		
		if( frames.size() == 0 ) {
			status = GIF_DECODE_ERROR;
			listener.parseResult(status, null);
		} else {
			listener.parseResult(status, frames);
		}
		
	}

	protected static final int MAX_STACK_SIZE = 4096;
	protected static final int NULL_CODE = -1;

}
