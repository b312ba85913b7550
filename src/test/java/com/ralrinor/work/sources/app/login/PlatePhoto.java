/*
 * Draws a flat 2000×1331 plate with 96 coloured wells. A perspective transform warps it onto a
 * dark 2400×1800 canvas so that its corners land at four times CORNERS, and the result is saved as
 * a JPEG. A blank dark image serves the no-plate case.
 */
package com.ralrinor.work.sources.app.login;

import java.nio.file.Path;

import org.opencv.core.Core;
import org.opencv.core.CvType;
import org.opencv.core.Mat;
import org.opencv.core.MatOfPoint2f;
import org.opencv.core.Point;
import org.opencv.core.Scalar;
import org.opencv.core.Size;
import org.opencv.imgcodecs.Imgcodecs;
import org.opencv.imgproc.Imgproc;

/**
 * 测试用：用OpenCV画一张96孔板照片，暗背景上一块浅色四边形，孔位按默认MPP参数
 */
class PlatePhoto {

	static {
		System.loadLibrary(Core.NATIVE_LIBRARY_NAME);
	}

	/** 照片按1/4读入后的板角点：左上、左下、右下、右上 */
	static final double[][] CORNERS = {{60, 50}, {50, 400}, {560, 410}, {540, 40}};

	/** 板面颜色（BGR） */
	static final double[] PLATE = {215, 215, 215};

	/** 第i个孔（列×8+行）在矫正后2000×1331图上的圆心 */
	static Point wellCentre(int i) {
		// For example, well 0 is at (260, 155.7), and well 9 (column 1, row 1) is at about (406.3,
		// 302.1).
		return new Point(2000 * 0.13 + (i / 8) * 2000 * (1 - 0.122) / 12, 1331 * 0.117 + (i % 8) * 1331 * (1 - 0.12) / 8);
	}

	/** 各孔互不相同的颜色（BGR） */
	static double[] wellColour(int i) {
		// For example, well 95 gets (180, 195, 105), and each (row, column) pair gives a distinct
		// colour.
		return new double[] {40 + (i % 8) * 20, 30 + (i / 8) * 15, 200 - i};
	}

	static Path plate(Path dir) {
		Mat plate = new Mat(1331, 2000, CvType.CV_8UC3, new Scalar(PLATE));
		for (int i = 0; i < 96; i++) {
			Imgproc.circle(plate, wellCentre(i), 45, new Scalar(wellColour(i)), -1);
		}
		// Source corners follow the order of CORNERS, so the plate's top-left maps to (240, 200),
		// and so on.
		MatOfPoint2f from = new MatOfPoint2f(new Point(0, 0), new Point(0, 1331), new Point(2000, 1331), new Point(2000, 0));
		Point[] to = new Point[4];
		for (int i = 0; i < 4; i++) {
			to[i] = new Point(CORNERS[i][0] * 4, CORNERS[i][1] * 4);
		}
		Mat photo = new Mat();
		Imgproc.warpPerspective(plate, photo, Imgproc.getPerspectiveTransform(from, new MatOfPoint2f(to)),
				new Size(2400, 1800), Imgproc.INTER_LINEAR, Core.BORDER_CONSTANT, new Scalar(20, 20, 20));
		return write(dir.resolve("plate.jpg"), photo);
	}

	static Path blank(Path dir) {
		return write(dir.resolve("blank.jpg"), new Mat(2400, 3200, CvType.CV_8UC3, new Scalar(20, 20, 20)));
	}

	private static Path write(Path p, Mat img) {
		Imgcodecs.imwrite(p.toString(), img);
		return p;
	}
}
