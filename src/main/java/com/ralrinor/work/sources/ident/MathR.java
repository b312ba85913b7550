package com.ralrinor.work.sources.ident;

import java.util.ArrayList;
import java.util.List;

import org.opencv.core.Mat;
import org.opencv.core.MatOfPoint;
import org.opencv.core.Point;
import org.opencv.imgproc.Imgproc;

public class MathR {
	

	/**
	 * 按choose指定的方向逐行（列）扫描图像，取每行（列）第一个绝对值大于0.01的点，并将这些点拟合为直线
	 * @param endi 外层扫描的终点
	 * @param endj	内层扫描的终点
	 * @param choose 选择四个起始搜索方向
	 * @param img 被搜索图片
	 * @return 拟合直线的参数：方向向量(vx, vy)与直线上一点(x0, y0)
	 * @throws Exception 
	 */
	public static Mat getLine(int endi, int endj, int choose, Mat img) throws Exception {
		Mat line = new Mat();
		List<Point> point = new ArrayList<Point>();
		int x, y;
		for (int i = 0; i < endi; i++ ) {
			for (int j = 0; j < endj; j++) {
				x = i; y = j;
				switch (choose) {
				// choose 0 scans rows left to right, 1 columns top to bottom, 2 rows right to
				// left, 3 columns bottom to top; other values behave like 0.
				case 1: x = j; y = i;
				break;
				case 2: y = endj - j - 1;
				break;
				case 3: y = i; x = endj - j - 1;
				}
				// Mat.get takes row then column, hence y before x.
				double value = img.get(y, x)[0];
				if ((Math.abs(value) > 0.01) ) {
					point.add(new Point(x, y));
					// Only the first edge pixel per scan line is kept.
					break;
				}
			}
		}
		// A line needs at least two points; with fewer there is nothing to fit.
		if (point.size() < 2) {
			throw new Exception("该图像没有目标区域的明显特征，无法识别"); //匹配出错，无法识别
		}
		MatOfPoint linePoint = new MatOfPoint(); //声明直线点位置矩阵
		linePoint.fromList(point);
		// L1 distance reduces the pull of stray edge points on the fitted line.
		Imgproc.fitLine(linePoint, line, Imgproc.CV_DIST_L1, 0, 0.01, 0.01); //拟合直线
		return line;
	}
	
	/**
	 * 求两条直线的交点
	 * @param line1, line2 -- 选择的两条线，参数形式同{@link #getLine}的返回值
	 * @return 返回两条相交直线的交点坐标
	 * @throws Exception 
	 */
	public static Point comPoint(Mat line1, Mat line2) throws Exception {

		double m1 = line1.get(0, 0)[0]; double n1 = line1.get(1, 0)[0];
		double x1 = line1.get(2, 0)[0]; double y1 = line1.get(3	, 0)[0];
		//line1的四个参数，依次为：直线的向量、直线的点坐标（x,y）
		
		double m2 = line2.get(0, 0)[0]; double n2 = line2.get(1, 0)[0];
		double x2 = line2.get(2, 0)[0]; double y2 = line2.get(3, 0)[0];
		
		// m0 is the cross product of the two directions; zero means parallel lines with no single
		// intersection.
		double m0 = n2 * m1 - n1 * m2, t2;
		if (m0 != 0) {
			// Solves p1 + t1*d1 = p2 + t2*d2 for t2 by Cramer's rule.
			t2 = ((x2 - x1) * n1 - (y2 - y1) * m1) / m0;
			double x = x2 + m2 * t2;
			double y = y2 + n2 * t2;
			return new Point(x, y);
		} else {
			throw new Exception("该图像没有目标区域的明显特征，无法识别"); //匹配出错，无法识别
		}
	}
	

}
