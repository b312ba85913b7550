/*
 * Ties loading, preprocessing and feature finding into one constructor: after the image loads,
 * imgPreprocessing turns the path into a Mat and initFeatures locates the regions in it. Both
 * abstract calls run inside this constructor, so a subclass field with an initializer is still
 * unset when they run. The show and save methods either stack the corrected regions vertically or
 * draw outlines and boxes. The drawing happens on a copy of imgData, so the stored image stays
 * unmarked.
 */
package com.ralrinor.work.sources.ident;

import com.ralrinor.work.sources.app.login.ImgRecInter;
import com.ralrinor.work.sources.data.ImgData;
import com.ralrinor.work.sources.logical.login.IdentROI;

import java.util.List;

import org.opencv.core.Mat;
import org.opencv.imgcodecs.Imgcodecs;

public abstract class IdentImg extends ImgData implements IdentROI, ImgRecInter{
	
	public IdentImg(String imgURL) throws Exception {
		super(imgURL);
		// Reads the file again, replacing the imgData that the ImgData constructor loaded.
		this.initImg(imgURL);
		this.initFeatures(this.imgPreprocessing(imgURL));
	}

	@Override
	public abstract Mat imgPreprocessing(String imgURL) throws Exception;
	
	@Override
	public abstract void initFeatures(Mat img) throws Exception;
	
	@Override
	public abstract List<Mat> correctFeatures();

	@Override
	public void showROI(String title) {
		List<Mat> roi = this.correctFeatures();
		Mat temp = roi.get(0);
		for (int i = 1; i < roi.size(); i++) {
			// push_back appends rows, so every region must match the first one's column count and
			// type; an empty list fails at get(0).
			temp.push_back(roi.get(i));
		}
		this.displayImage(title, temp);
	}

	@Override
	public void showImage(String title, boolean isDrawROIBound, boolean isAddROIRect) {
		Mat tempData = Mat.zeros(this.imgData.rows(), this.imgData.cols(), this.imgData.type());
		this.imgData.copyTo(tempData);
		if (isDrawROIBound) {
			tempData = this.drawROIBound(tempData);
		}
		if (isAddROIRect) {
			tempData = this.addROIRect(tempData);
		}
		this.displayImage(title, tempData);
	}

	@Override
	public void saveROI(String name) {
		List<Mat> roi = correctFeatures();
		
		Mat temp = roi.get(0);
		for (int i = 1; i < roi.size(); i++) {
			temp.push_back(roi.get(i));
		}
		Imgcodecs.imwrite(name, temp);
		System.out.println("目标图片成功识别，并存放在根目录下，请查看");
	}

	@Override
	public void saveImage(String name, boolean isDrawROIBound, boolean isAddROIRect) {
		Mat tempData = Mat.zeros(this.imgData.rows(), this.imgData.cols(), this.imgData.type());
		this.imgData.copyTo(tempData);
		if (isDrawROIBound) {
			tempData = this.drawROIBound(tempData);
		}
		if (isAddROIRect) {
			tempData = this.addROIRect(tempData);
		}
		Imgcodecs.imwrite(name, tempData);
		System.out.println("目标图片成功识别，并已存放在根目录下，请查看");
	}

	@Override
	public abstract List<byte[]> getROIByte();

	protected abstract Mat drawROIBound(Mat img);
	
	protected abstract Mat addROIRect(Mat img);
			
}
