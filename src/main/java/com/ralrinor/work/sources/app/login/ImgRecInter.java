package com.ralrinor.work.sources.app.login;

import java.util.List;

/**
 * Implementations are built from an image path and expose ROI positions, bytes and debug output.
 */
public interface ImgRecInter {

	/**
	 * 返回识别出的ROI位置坐标
	 */
	public double[][] getROIPoint();
	
	
	/**
	 * 将识别的ROI显示
	 * @param title
	 */
	public void showROI(String title);
	
	/**
	 * 显示原始图像，希望有提取的ROI标记
	 * @param title 窗口标题
	 * @param isDrawROIBound 是否标记ROI
	 * @param isAddROIRect 是否标记ROI抓取位置
	 */
	public void showImage(String title, boolean isDrawROIBound, boolean isAddROIRect);
	
	/**
	 * 将识别的ROI保存为image
	 * @param name
	 */
	public void saveROI(String name);
	
	/**
	 * 保存原始图像，希望有提取的ROI有标记
	 * @param name
	 * @param isDrawROIBound
	 * @param isAddROIRect
	 */
	public void saveImage(String name, boolean isDrawROIBound, boolean isAddROIRect);
	
	/**
	 * 返回ROI提取出的图片信息以方便其它模块直接进行添加补充
	 * @return
	 */
	public List<byte[]> getROIByte();
}
