/*
 * Holds a hole-grid layout as fractions of image size: the first centre (initX of the width, initY
 * of the height) and the share of width and height left out of the hole steps. It also holds the
 * radius as a share of the width and the row and column counts that divide the steps.
 */
package com.ralrinor.work.sources.ident;

/**
 * MPP的技术参数匹配
 *
 */
public class MPPNSN {

	private double initX, initY, distinceX, distinceY, r, row, col;

	public MPPNSN(double initX, double initY, double distinceX, double distinceY, double r, double row, double col) {
		super();
		this.initX = initX;
		this.initY = initY;
		this.distinceX = distinceX;
		this.distinceY = distinceY;
		this.r = r;
		this.row = row;
		this.col = col;
	}
	
	/**
	 * On an image 2000 pixels wide, these defaults put the first centre at x 260 with radius 60.
	 */
	public MPPNSN() {
		this(0.13, 0.117, 0.122, 0.12, 0.03, 8, 12);
	}
	public double getInitX() {
		return initX;
	}

	public double getInitY() {
		return initY;
	}

	public double getDistinceX() {
		return distinceX;
	}

	public double getDistinceY() {
		return distinceY;
	}

	public double getR() {
		return r;
	}

	public double getRow() {
		return row;
	}

	public double getCol() {
		return col;
	}

	@Override
	public String toString() {
		return "MPPNSN [initX=" + initX + ", initY=" + initY + ", distinceX=" + distinceX + ", distinceY=" + distinceY
				+ ", r=" + r + ", row=" + row + ", col=" + col + "]";
	}
}
