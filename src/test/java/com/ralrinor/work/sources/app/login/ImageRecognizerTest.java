/*
 * Tests ImageRecognizer on one synthetic plate photo, which PlatePhoto draws once into a shared
 * temporary directory. The tests cover corner detection, per-well JPEG cuts for MPP types 0 and 1,
 * the images testImgRec writes, the error for a photo with no plate, and the Swing windows
 * IdentMPRHoles opens. Expected values come from PlatePhoto's geometry and colours, compared
 * within tolerances.
 */
package com.ralrinor.work.sources.app.login;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.awt.Frame;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Path;

import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JLabel;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.opencv.core.Mat;
import org.opencv.core.MatOfByte;
import org.opencv.core.Point;
import org.opencv.imgcodecs.Imgcodecs;

import com.ralrinor.work.sources.ident.MPPNSN;
import com.ralrinor.work.sources.logical.IdentMPRHoles;

class ImageRecognizerTest {

	@TempDir
	static Path dir;
	static String photo;

	@BeforeAll
	static void drawPhoto() {
		photo = PlatePhoto.plate(dir).toString();
	}

	/** 颜色各通道相差不超过tol */
	private static void assertColour(double[] expected, double[] actual, double tol) {
		for (int k = 0; k < expected.length; k++) {
			assertEquals(expected[k], actual[k], tol, "channel " + k);
		}
	}

	@Test
	void getMppPointFindsTheFourCorners() throws Exception {
		double[][] p = ImageRecognizer.getMppPoint(0, photo);
		assertEquals(4, p.length);
		for (int i = 0; i < 4; i++) {
			// Detected corners are at quarter scale and must match PlatePhoto.CORNERS within 4 px
			// per coordinate.
			assertArrayEquals(PlatePhoto.CORNERS[i], p[i], 4);
		}
	}

	@Test
	void getROIDataCutsEachWellAsRoundJpeg() throws Exception {
		byte[][][] b = ImageRecognizer.getROIData(0, photo);
		assertEquals(12, b.length);
		for (int i = 0; i < 96; i++) {
			// Well i sits in column i / 8 and row i % 8, so i = 95 reads b[11][7].
			Mat well = Imgcodecs.imdecode(new MatOfByte(b[i / 8][i % 8]), Imgcodecs.IMREAD_COLOR);
			assertEquals(120, well.cols());
			assertEquals(120, well.rows());
			// The centre pixel must carry the drawn well colour, and corner pixel (2,2) must be
			// black, showing that the cut is masked round.
			assertColour(PlatePhoto.wellColour(i), well.get(60, 60), 20);
			assertColour(new double[3], well.get(2, 2), 5);
		}
	}

	@Test
	void mppType1CutsWellsElsewhere() throws Exception {
		byte[][][] b = ImageRecognizer.getROIData(1, photo);
		Mat well = Imgcodecs.imdecode(new MatOfByte(b[0][0]), Imgcodecs.IMREAD_COLOR);
		// With type 1 the first cut is centred on bare plate, so its well positions differ from
		// PlatePhoto's layout.
		assertColour(PlatePhoto.PLATE, well.get(60, 60), 20);
	}

	@Test
	void testImgRecWritesWellsAndMarkedPlate() throws Exception {
		File wells = new File("indentImg.png"), img = new File("img.png");
		try {
			ImageRecognizer.testImgRec(0, photo);
			Mat w = Imgcodecs.imread(wells.getPath());
			assertEquals(120, w.cols());
			assertEquals(96 * 120, w.rows());
			// Wells are stacked vertically 120 px apart, so the centre of well 95 is at row 95 ×
			// 120 + 60 = 11460.
			assertColour(PlatePhoto.wellColour(95), w.get(95 * 120 + 60, 60), 20);
			Mat m = Imgcodecs.imread(img.getPath());
			assertEquals(2000, m.cols());
			assertEquals(1331, m.rows());
			// 第0孔的绿色圆边（45°处）与红色方框的角
			Point c = PlatePhoto.wellCentre(0);
			// The offset (42,42) lies about 59.4 px from the centre, on the green ring, while
			// (60,60) is the corner of the red box.
			assertColour(new double[] {0, 255, 0}, m.get((int) (c.y + 42), (int) (c.x + 42)), 20);
			assertColour(new double[] {0, 0, 255}, m.get((int) (c.y + 60), (int) (c.x + 60)), 20);
		} finally {
			// Both files land in the working directory, so they are removed even when an assertion
			// fails.
			wells.delete();
			img.delete();
		}
	}

	@Test
	void photoWithoutPlateThrowsOwnMessage() {
		String blank = PlatePhoto.blank(dir).toString();
		Exception e = assertThrows(Exception.class, () -> ImageRecognizer.getMppPoint(0, blank));
		assertEquals("该图像没有目标区域的明显特征，无法识别", e.getMessage());
	}

	/** 找到标题为title且正在显示的窗口，检查其图片为mat的40%，并取出(x, y)处的BGR颜色，然后关闭窗口 */
	private static double[] shownPixel(String title, int matWidth, int matHeight, int x, int y) {
		for (Frame f : Frame.getFrames()) {
			if (title.equals(f.getTitle()) && f.isShowing()) {
				try {
					ImageIcon icon = (ImageIcon) ((JLabel) ((JFrame) f).getContentPane().getComponent(0)).getIcon();
					assertEquals((int) (matWidth * 0.4), icon.getIconWidth());
					assertEquals((int) (matHeight * 0.4), icon.getIconHeight());
					BufferedImage pic = new BufferedImage(icon.getIconWidth(), icon.getIconHeight(), BufferedImage.TYPE_INT_RGB);
					icon.paintIcon(null, pic.getGraphics(), 0, 0);
					int rgb = pic.getRGB(x, y);
					return new double[] {rgb & 0xff, (rgb >> 8) & 0xff, (rgb >> 16) & 0xff};
				} finally {
					// The window is disposed even if a size check fails, so no frame stays open
					// for the next lookup.
					f.dispose();
				}
			}
		}
		return null;
	}

	@Test
	void showImageAndShowROIOpenWindowsWithThePicture() throws Exception {
		IdentMPRHoles.mpp = new MPPNSN();
		IdentMPRHoles holes = new IdentMPRHoles(photo);
		holes.showImage("plate", true, true);
		Point centre = PlatePhoto.wellCentre(0);
		double[] c = shownPixel("plate", 2000, 1331, (int) (centre.x * 0.4), (int) (centre.y * 0.4));
		assertNotNull(c, "no window titled plate");
		assertColour(PlatePhoto.wellColour(0), c, 20);
		holes.showROI("wells");
		// Point (24, 24) in the 40% icon maps back to (60, 60), the centre of well 0.
		c = shownPixel("wells", 120, 96 * 120, 24, 24);
		assertNotNull(c, "no window titled wells");
		assertColour(PlatePhoto.wellColour(0), c, 20);
	}
}
