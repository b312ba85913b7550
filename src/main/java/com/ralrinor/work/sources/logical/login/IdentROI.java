/*
 * Defines an OpenCV image pipeline: imgPreprocessing turns a file path into a Mat, initFeatures
 * takes a Mat, and correctFeatures returns a list of Mats.
 */
package com.ralrinor.work.sources.logical.login;

import java.util.List;

import org.opencv.core.Mat;

public interface IdentROI {

    /**
     * 该类方法实现图片预处理函数
     */
    public Mat imgPreprocessing(String imagePath) throws Exception ;

    /**
     * 该类方法是中心定位与局部特征提取的函数
     */
    public void initFeatures(Mat finalImage) throws Exception;

    /**
     * 该类方法是特/奇异点检测器的函数
     */
    public List<Mat> correctFeatures();
}
