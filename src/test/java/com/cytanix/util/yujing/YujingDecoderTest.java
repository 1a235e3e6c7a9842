package com.cytanix.util.yujing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

/** The scan job's picture path: the decoder the capture screen uses reads a QR code from a file. */
@RunWith(RobolectricTestRunner.class)
public class YujingDecoderTest {

	private File writePng(String name, BufferedImage image) throws Exception {
		File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
		ImageIO.write(image, "png", file);
		return file;
	}

	private static BufferedImage white(int size) {
		BufferedImage image = new BufferedImage(size, size, BufferedImage.TYPE_INT_RGB);
		for (int y = 0; y < size; y++) {
			for (int x = 0; x < size; x++) {
				image.setRGB(x, y, 0xffffff);
			}
		}
		return image;
	}

	private File qrPicture(String text, int codeSize, int pictureSize) throws Exception {
		BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, codeSize, codeSize);
		BufferedImage image = white(pictureSize);
		int offset = (pictureSize - codeSize) / 2;
		for (int y = 0; y < codeSize; y++) {
			for (int x = 0; x < codeSize; x++) {
				if (matrix.get(x, y)) {
					image.setRGB(offset + x, offset + y, 0);
				}
			}
		}
		return writePng("qr.png", image);
	}

	@Test
	public void readsCodeInTheMiddleAndWholePicture() throws Exception {
		YujingDecoder decoder = new YujingDecoder(RuntimeEnvironment.getApplication());
		File centred = qrPicture("http://127.0.0.1/app", 200, 400);
		Result result = decoder.decodePath(centred.getPath(), 0.125f);
		assertEquals("http://127.0.0.1/app", result.getText());
		// The second pass (no margin) reads a code that fills the whole picture.
		File full = qrPicture("card:42", 300, 300);
		Result whole = decoder.decodePath(full.getPath(), 0f);
		assertEquals("card:42", whole.getText());
	}

	@Test
	public void noCodeOrNoFileGivesNull() throws Exception {
		YujingDecoder decoder = new YujingDecoder(RuntimeEnvironment.getApplication());
		assertNull(decoder.decodePath(writePng("blank.png", white(100)).getPath(), 0f));
		assertNull(decoder.decodePath("/no/such/file.png", 0.125f));
	}
}
