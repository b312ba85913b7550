/*
 * Holds the working image as an OpenCV Mat that subclasses share, and can encode any Mat as JPEG
 * bytes or show it in a Swing window. The constructor loads the OpenCV native library and then
 * reads the image, so imgData is set before any subclass constructor code runs.
 */
package com.ralrinor.work.sources.data;

import java.awt.Image;
import java.awt.image.BufferedImage;
import java.awt.image.DataBufferByte;

import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JLabel;

import org.opencv.core.Core;
import org.opencv.core.Mat;
import org.opencv.core.MatOfByte;
import org.opencv.imgcodecs.Imgcodecs;

/**
 * 图像处理基础底层，可以用于载入图片，将图片基础信息输出及显示等
 */
public class ImgData { //基础图像数据信息和操作

	protected Mat imgData;
	
	public ImgData(String imgURL) {
		
		// The native library must be loaded before imread or any other OpenCV call; loading it
		// again in the same class loader is ignored.
		System.loadLibrary(Core.NATIVE_LIBRARY_NAME);
		this.initImg(imgURL);
		
	}
	
	public void initImg(String imgURL) {
		// Decodes at a quarter of the file's size, always as 3-channel BGR, gray files included.
		this.imgData = Imgcodecs.imread(imgURL, Imgcodecs.IMREAD_REDUCED_COLOR_4);
	}
	
	/**
	 * 获取指定图片的字节信息（JPG编码）
	 * @param img 输入图像
	 * @return 返回图片的byte信息
	 */
	public byte[] getByte(Mat img) {
		MatOfByte temp = new MatOfByte();
		// JPEG is lossy, so these bytes do not give back the exact pixels, and their length
		// changes from image to image.
		Imgcodecs.imencode(".jpg", img, temp);
		return temp.toArray();
	}
	
	protected void displayImage(String title, Mat data) {
	    ImageIcon icon=new ImageIcon(this.getSwingImg(data));
	    // The preview is shown at 40 percent, so a 2000×1331 Mat becomes 800×532.
	    icon.setImage(icon.getImage().getScaledInstance(
	    			(int)(data.width() * 0.4), (int)(data.height() * 0.4), Image.SCALE_DEFAULT));
	    JFrame frame=new JFrame(title);
	    JLabel lbl = new JLabel(icon);
	    frame.setSize(100, 200);
	    frame.add(lbl);
	    // Closing any preview window ends the whole program.
	    frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
	    frame.pack();
		frame.setLocation(100, 100);
	    frame.setVisible(true);
	  }
	
	private Image getSwingImg(Mat data) {
	    int type = BufferedImage.TYPE_BYTE_GRAY;
	    if ( data.channels() > 1 ) {
	    	type = BufferedImage.TYPE_3BYTE_BGR;
	    }
	    BufferedImage image = new BufferedImage(data.cols(), data.rows(), type);
	    final byte[] targetPixels = ((DataBufferByte) image.getRaster().getDataBuffer()).getData();
	    // Copies the Mat's pixels, in its own channel order, into the raster.
	    data.get(0, 0, targetPixels);
	    return image;
	}

}
