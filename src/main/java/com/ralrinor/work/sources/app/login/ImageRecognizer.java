/*
 * Serves the hole images, a test dump or the plate corners for one image path. Each public method
 * stores the MPPNSN layout chosen by mppType in the static IdentMPRHoles.mpp before it builds a
 * recognizer, because IdentMPRHoles reads that layout inside its constructor. It then hands the
 * work to ImgRecognizer.
 */
package com.ralrinor.work.sources.app.login;

import com.ralrinor.work.sources.app.ImgRecognizer;
import com.ralrinor.work.sources.ident.MPPNSN;
import com.ralrinor.work.sources.logical.IdentMPP;
import com.ralrinor.work.sources.logical.IdentMPRHoles;

/**
 * 登录界面图像处理主体，返回相应ROI区域的零散或原始图像信息
 *
 */
public class ImageRecognizer {

	//按类型选择不同尺寸的MPP参数
	private static void setMpp(int mppType) {
		// Type 0 and any unknown type give the no-argument MPPNSN defaults; type 1 changes only
		// initX and distinceX.
		switch (mppType) {
		case 0:
			IdentMPRHoles.mpp = new MPPNSN(0.13, 0.117, 0.122, 0.12, 0.03, 8, 12);
		break;
		case 1:
			IdentMPRHoles.mpp = new MPPNSN(0.10300000000000001, 0.117, 0.132, 0.12, 0.03, 8, 12);
		break;
		default:
			IdentMPRHoles.mpp = new MPPNSN();
			break;
		}
	}
	
	
	public static byte[][][] getROIData(int mppType, String imgURL) throws Exception {
		setMpp(mppType);
		return ImgRecognizer.getROIData(imgURL,new IdentMPRHoles(imgURL));
	}

	public static void testImgRec(int mppType, String imgURL) throws Exception {
		setMpp(mppType);
		ImgRecognizer.testModel(imgURL, new IdentMPRHoles(imgURL));
	}
	
	public static double[][] getMppPoint(int mppType, String imgURL) throws Exception {
		setMpp(mppType);
		return ImgRecognizer.getROIPoint(imgURL, new IdentMPP(imgURL));
	}
}
