package com.ralrinor.work.sources.app;

import com.ralrinor.work.sources.app.login.ImgRecInter;

import java.util.List;

/**
 * 摄像头所得结果的统一图像识别模块，该类可依据具体的<code>interface ImgRecInter</code>具体实现类
 * <code>class: IdentMPRHoles, IdentMPP</code> 来判断是否进行图片预处理，ROI提取，图片信息保持。
 * 并可以为需求模块输出ROI在图片中的位置信息，所提取的ROI图片数据
 *
 */
public class ImgRecognizer {
	
	/**
	 * 输入图片路径，返回所得ROI图像，每个元素为一个数据接口，可供进一步数据处理
	 * @param imgURL Image URL
	 * @param i 图像识别实现
	 * @return 按12×8排列的ROI图像字节数据
	 * @throws Exception
	 */
	public static byte[][][] getROIData(String imgURL, ImgRecInter i) throws Exception {
		// imgURL is not read here; the image was already loaded when i was constructed.
		List<byte[]> l = i.getROIByte();
		// Fixed 12 by 8 grid: index j goes to row j/8, column j%8, so a list longer than 96
		// overflows the first dimension.
		byte[][][] b = new byte[12][8][];
		for (int j = 0; j < l.size(); j++) {
			byte[] t = l.get(j);
			b[j / 8][j % 8] = new byte[t.length];
			// Each ROI byte array is copied element by element into its slot.
			for (int k = 0; k < t.length; k++) {
				b[j / 8][j % 8][k] = t[k];
			}
		}
		
		return b;
	}
	
	/**
	 * 用于测试ROI识别，输入图片路径即可
	 * @param imgURL Image URL
	 * @param i 图像识别实现
	 * @throws Exception 
	 */
	public static void testModel(String imgURL, ImgRecInter i) throws Exception {
		// Both files are written relative to the working directory.
		i.saveROI("indentImg.png"); //将ROI图像保存到指定路径下
		i.saveImage("img.png", true, true);
	}

	/**
	 * imgURL is unused; the points come from the already built recognizer.
	 */
	public static double[][] getROIPoint(String imgURL, ImgRecInter i) {
		return i.getROIPoint();
	}
	

}
