/*
 * Cuts 96 reaction holes, 12 columns by 8 rows, out of a plate image. Preprocessing swaps imgData
 * for the plate as IdentMPP straightens it. initFeatures then lays a grid over it from the static
 * mpp and stores x, y and radius at index column*8 + row, so mpp must be set before construction.
 * correctFeatures returns one square per hole, blacked out beyond the circle.
 */
package com.ralrinor.work.sources.logical;

import com.ralrinor.work.sources.ident.IdentImg;
import com.ralrinor.work.sources.ident.MPPNSN;

import java.util.ArrayList;
import java.util.List;

import org.opencv.core.Mat;
import org.opencv.core.Point;
import org.opencv.core.Rect;
import org.opencv.core.Scalar;
import org.opencv.imgproc.Imgproc;

public class IdentMPRHoles extends IdentImg{
	public static MPPNSN mpp;
	private double[][] circles;
	
	public IdentMPRHoles(String imgURL) throws Exception {
		super(imgURL);
	}
	
	@Override
	public Mat imgPreprocessing(String imgURL) throws Exception {
		// Later drawing, saving and cutting all work on this straightened image, not on the file
		// as loaded.
		this.imgData = new IdentMPP(imgURL).correctFeatures().get(0);
		return this.imgData;
	}

	@Override
	public void initFeatures(Mat img) throws Exception {
		System.out.println("MPRH-initFeatures:" + IdentMPRHoles.mpp);
		circles = new double[96][3];
		// With the default mpp on a 2000×1331 image: stepY = 1331×0.88/8 ≈ 146.41, stepX =
		// 2000×0.878/12 ≈ 146.33, the first centre is (260, 155.73) and the radius is 60; hole 9
		// (column 1, row 1) sits at about (406.33, 302.14).
		double stepYLenght = (img.height() * (1 - IdentMPRHoles.mpp.getDistinceY())) / IdentMPRHoles.mpp.getRow();
		double stepXLenght = (img.width() * (1 - IdentMPRHoles.mpp.getDistinceX())) / IdentMPRHoles.mpp.getCol();
		
		double y0 = img.height() * IdentMPRHoles.mpp.getInitY();
		double x0 = img.width() * IdentMPRHoles.mpp.getInitX();
		
		double x, y;
		// The loop bounds stay 12 and 8 whatever mpp's row and col are; those values only size the
		// steps.
		for (int i = 0; i < 12; i++) {
			x = x0 + i * stepXLenght;
			for (int j = 0; j < 8; j++) {
				y = y0 + j * stepYLenght;
				circles[i * 8 + j][0] = x;
				circles[i * 8 + j][1] = y;
				circles[i * 8 + j][2] = img.width() * IdentMPRHoles.mpp.getR(); //r
			}
		}
	}

	@Override
	public List<Mat> correctFeatures() {
		// A submat shares memory with its parent, so zeroing a hole writes into this copy; copying
		// first keeps imgData unmarked.
		Mat img = Mat.zeros(this.imgData.rows(), this.imgData.cols(),
				this.imgData.type());
		this.imgData.copyTo(img);
		List<Mat> holes = new ArrayList<Mat>();
		Mat rh = this.screenshot(img, 0); //第0个反应孔
		this.deleteBackground(rh, circles[0][2]); //去除多余背景
		holes.add(rh);
		for (int i = 1; i < 96; i++) {
			rh = this.screenshot(img, i);
			this.deleteBackground(rh, circles[i][2]);
			holes.add(rh);
		}
		return holes;
	}

	@Override
	protected Mat drawROIBound(Mat img) {
		for (int i = 0; i < 96; i++) {
			Point p = new Point(circles[i][0], circles[i][1]);
			Imgproc.circle(img, p, (int)circles[i][2], new Scalar(0.0, 255.0, 0.0), 2);
		}
		return img;
	}
	

	@Override
	protected Mat addROIRect(Mat img) {
		for (int i = 0; i < 96; i++) {
			double minX, minY, maxX, maxY;
			minX = circles[i][0] - circles[i][2];
			minY = circles[i][1] - circles[i][2];
			maxX = circles[i][0] + circles[i][2];
			maxY = circles[i][1] + circles[i][2];
			Point[] p = new Point[] {
					new Point(minX, minY),
					new Point(minX, maxY), 
					new Point(maxX, maxY), 
					new Point(maxX, minY)};
			for (int j = 0; j < p.length; j++) {
				Imgproc.line(img, p[j], p[(j + 1) % p.length], new Scalar(0.0, 0.0, 255.0), 2);
			}
		}
		return img;
	}
	
	private Mat screenshot(Mat img, int holeIndex) {
		double centerX = circles[holeIndex][0];
		double centerY = circles[holeIndex][1];
		double radius = circles[holeIndex][2];
		// The square spans 2r around the centre; a square that reaches past the image edge makes
		// submat throw.
		return img.submat(new Rect(
				new Point(centerX - radius, centerY - radius),
				new Point(centerX + radius, centerY + radius)
				));
	}

	/** 求出反应孔的平均通道值
	 * @param img
	 * @param radius
	 * @return 半径内各通道数值的均值
	 */
	private double deleteBackground(Mat img, double radius) { //将半径外的像素置零，并求出半径内所有点各通道数值的均值，通道数由img决定
		// Integer division, so a square 121 columns wide is centred at 60.
		double centerX = img.cols() / 2;
		double centerY = img.rows() / 2;
		double sum = 0;
		int count = 0;
		for (int i = 0; i < img.rows(); i++) {
			for (int j = 0; j < img.cols(); j++) {
				// Both the distance and the radius are cut to int, so at radius 60 a pixel 60.9
				// away still counts as inside.
				int d = (int)Math.sqrt((Math.pow((j - centerX), 2) + Math.pow((i - centerY), 2)));
				if ( d<= (int)radius) {
					for (int k = 0; k < img.channels(); k++) {
						sum += img.get(i, j)[k];
						count++;
					}
				} else {
					img.put(i, j, new byte[img.channels()]);
				}
			}
		}
		return sum / count;
	}

	@Override
	public double[][] getROIPoint() {
		// Returns the internal array itself, so a caller that changes it moves the grid.
		return this.circles;
	}
	
	
	@Override
	public List<byte[]> getROIByte() {
		List<Mat> roi = this.correctFeatures();
		List<byte[]> l = new ArrayList<byte[]>();
		for (int i = 0; i < roi.size(); i++) {
			l.add(this.getByte(roi.get(i)));
		}
		return l;
	}
}
