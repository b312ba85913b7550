/*
 * Reads an MPP type and a photo path from the arguments, prints the plate's four corners, counts
 * the non-null well images, then calls testImgRec to write its images.
 */
import com.ralrinor.work.sources.app.login.ImageRecognizer;

/**
 * 示例：输入MPP类型（0、1或其它）和孔板照片路径，打印板的四个角点、所得孔图像数目，并写出indentImg.png与img.png
 */
public class PlateExample {

	public static void main(String[] args) throws Exception {
		int mppType = Integer.parseInt(args[0]);
		String imgURL = args[1];

		double[][] p = ImageRecognizer.getMppPoint(mppType, imgURL);
		// Labels follow the corner order the test checks: top-left, bottom-left, bottom-right,
		// top-right.
		String[] names = {"左上", "左下", "右下", "右上"};
		for (int i = 0; i < p.length; i++) {
			System.out.printf("%s: (%.1f, %.1f)%n", names[i], p[i][0], p[i][1]);
		}

		int n = 0;
		for (byte[][] column : ImageRecognizer.getROIData(mppType, imgURL)) {
			for (byte[] well : column) {
				if (well != null) {
					n++;
				}
			}
		}
		System.out.println("孔图像数目: " + n);

		ImageRecognizer.testImgRec(mppType, imgURL);
		System.out.println("已写出 indentImg.png 和 img.png");
	}
}
