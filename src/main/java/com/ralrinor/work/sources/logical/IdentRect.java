/*
 * Finds a four-sided outline in a preprocessed edge image and warps imgData so the outline fills a
 * getWidth×getHeight image. initFeatures fits one line per side by scanning in from each image
 * edge, then intersects neighbouring lines to get the corners in orgPoint, which the other methods
 * read. Subclasses supply the preprocessing and the output size.
 */
package com.ralrinor.work.sources.logical;

import com.ralrinor.work.sources.ident.IdentImg;
import com.ralrinor.work.sources.ident.MathR;

import java.util.ArrayList;
import java.util.List;

import org.opencv.core.CvType;
import org.opencv.core.Mat;
import org.opencv.core.Point;
import org.opencv.core.Scalar;
import org.opencv.core.Size;
import org.opencv.imgproc.Imgproc;

public abstract class IdentRect extends IdentImg {

	protected Point[] orgPoint; //四个矫正矩形点匹配方向：左上、左下、右下、右上

	public IdentRect(String imgURL) throws Exception {
		super(imgURL);
	}

	@Override
	public abstract Mat imgPreprocessing(String imgURL);

	@Override
	public void initFeatures(Mat img) throws Exception {
		Mat[] boundLine = this.getOutlineBound(img);
		this.getComPoint(boundLine);
	}
	
	@Override
	public double[][] getROIPoint() {
		double[][] p = new double[][] {
			{this.orgPoint[0].x, this.orgPoint[0].y},
			{this.orgPoint[1].x, this.orgPoint[1].y},
			{this.orgPoint[2].x, this.orgPoint[2].y},
			{this.orgPoint[3].x, this.orgPoint[3].y},
		};
		return p;
	}

	@Override
	public List<Mat> correctFeatures() {
		Mat mppCorners = new Mat(4, 1, CvType.CV_32FC2);
		Mat imCorners = new Mat(4, 1, CvType.CV_32FC2);
		// Takes the corners clockwise from top-left to match imPoint, while orgPoint stores them
		// as top-left, bottom-left, bottom-right, top-right.
		double[] mppPoint = new double[] {
			this.orgPoint[0].x, this.orgPoint[0].y,
			this.orgPoint[3].x, this.orgPoint[3].y,
			this.orgPoint[2].x, this.orgPoint[2].y,
			this.orgPoint[1].x, this.orgPoint[1].y
		};
		double imPoint[] = new double[] {
			0, 0,
			this.getWidth(), 0,
			this.getWidth(), this.getHeight(),
			0, this.getHeight()
		};
		mppCorners.put(0, 0, mppPoint);
		imCorners.put(0, 0, imPoint);
		Mat transform = Imgproc.getPerspectiveTransform(mppCorners, imCorners);
		Mat roi = new Mat();
		// Warps the colour image loaded at quarter size, not the edge map, stretching it to the
		// fixed output size.
		Imgproc.warpPerspective(this.imgData, roi, transform, new Size(this.getWidth(), this.getHeight()));
		List<Mat> l = new ArrayList<Mat>();
		l.add(roi);
		return l;
	}
	
	
	protected abstract double getHeight(); //返回矫正后图片高度
	protected abstract double getWidth(); //返回矫正后图片宽度

	@Override
	protected Mat addROIRect(Mat img) {
		double minX = this.orgPoint[0].x;
		double minY = this.orgPoint[0].y;
		double maxX = this.orgPoint[0].x;
		double maxY = this.orgPoint[0].y;
		// The else-if is enough because min and max both start at the first corner. For example,
		// corners (10,20), (12,300), (400,310), (405,15) give the box from (10,15) to (405,310).
		for (int i = 1; i < 4; i++) {
			double x = this.orgPoint[i].x; double y = this.orgPoint[i].y;
			if (x < minX) {
				minX = x;
			} else if (x > maxX) {
				maxX = x;
			}
			if (y < minY) {
				minY = y;
			} else if (y > maxY) {
				maxY = y;
			}
		}
		Point[] p = new Point[] {
				new Point(minX, minY),
				new Point(minX, maxY), 
				new Point(maxX, maxY), 
				new Point(maxX, minY)};
		for (int i = 0; i < p.length; i++) {
			Imgproc.line(img, p[i], p[(i + 1) % p.length], new Scalar(0.0, 0.0, 255.0), 2);
		}
		return img;
	}
	
	@Override
	protected Mat drawROIBound(Mat img) {
		for (int i = 0; i < 4; i++) {
			// Draws the outline through top-left, bottom-left, bottom-right and top-right, then
			// back to the start.
			Imgproc.line(img, this.orgPoint[i], this.orgPoint[(i + 1) % 4], new Scalar(0.0, 255.0, 0.0), 2);
		}
		return img;
	}

	private void getComPoint(Mat[] line) throws Exception {
		this.orgPoint = new Point[4];
		
		for (int i = 0; i < line.length; i++) {
			// Pairs the lines top/left, left/bottom, bottom/right and right/top, so the corners
			// land in orgPoint's order; parallel neighbours make comPoint throw.
			Point p = MathR.comPoint(line[i], line[(i + 1) % line.length]);
			this.orgPoint[i] = new Point(p.x, p.y);
		}
	}
	
	/**
	 * 从图像的四个方向搜索，拟合出四条边
	 * @param img -- 被抓取的图像
	 * @return -- 四条边的直线参数（方向向量与直线上一点），存储在<code>Mat[]</code> 结构中
	 * @throws Exception 
	 */
	private Mat[] getOutlineBound(Mat img) throws Exception{
		
		// For direction i: 0 scans each column from the top, 1 each row from the left, 2 each
		// column from the bottom and 3 each row from the right, which gives the top, left, bottom
		// and right lines.
		int[] endi = new int[] {img.cols(), img.rows(), img.cols(), img.rows()};
		int[] endj = new int[] {img.rows(), img.cols(), img.rows(), img.cols()};
		Mat[] line = new Mat[4];
		for (int i = 0; i < line.length; i++) {
			line[i] = MathR.getLine(endi[i], endj[i], i, img);
		}
		return line;
	}

	@Override
	public List<byte[]> getROIByte() {
		// The list holds one element, the JPEG of the whole warped plate.
		Mat roi = this.correctFeatures().get(0);
		List<byte[]> l = new ArrayList<byte[]>();
		l.add(this.getByte(roi));
		return l;
	}
}
