/*
 * Finds the plate outline through IdentRect on an edge map, then warps the plate to a fixed
 * 2000×1331 image.
 */
package com.ralrinor.work.sources.logical;

import org.opencv.core.CvType;
import org.opencv.core.Mat;
import org.opencv.core.Size;
import org.opencv.imgproc.Imgproc;

public class IdentMPP extends IdentRect {
	
	public IdentMPP(String imgURL) throws Exception {
		super(imgURL);
	}

	@Override
	public Mat imgPreprocessing(String imgURL) {
		Mat bwImg = new Mat();
		
		Imgproc.cvtColor(this.imgData, bwImg, Imgproc.COLOR_RGB2GRAY);
		Mat K = new Mat();
		Mat kern = new Mat(3, 3, CvType.CV_8S);
		kern.put(0, 0, 0.0, -1.0, 0.0, -1.0, 5.0, -1.0, 0.0, -1.0, 0.0);
		Imgproc.GaussianBlur(bwImg, bwImg, new Size(5,5), 50);
		// The empty kernel means OpenCV's default 3×3 rectangle; the gradient keeps only outlines,
		// and Canny turns them into the 0/255 edges that the line scan looks for.
		Imgproc.morphologyEx(bwImg, bwImg, Imgproc.MORPH_GRADIENT, K);
		Imgproc.Canny(bwImg, bwImg, 30, 90);
		
		return bwImg;
	}

	@Override
	protected double getHeight() {
		return 1331.0;
	}
	

	@Override
	protected double getWidth() {
		return 2000.0;
	}
	
}
