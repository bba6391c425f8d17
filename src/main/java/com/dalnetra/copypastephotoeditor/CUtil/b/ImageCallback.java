package com.dalnetra.copypastephotoeditor.CUtil.b;

/**
 * The fingers on the screen at one moment of a touch: their positions and pressures, and whether
 * any finger is down.
 */
public class ImageCallback {
	/**
	 * More points than this are left out.
	 */
	static final int MAX_POINTS = 10;

	private int count;
	private float[] xs = new float[MAX_POINTS];
	private float[] ys = new float[MAX_POINTS];
	private float[] pressures = new float[MAX_POINTS];
	private boolean down;

	/**
	 * Takes the first count entries of each array.
	 */
	void set(int count, float[] x, float[] y, float[] pressure, boolean down) {
		this.count = count;
		System.arraycopy(x, 0, xs, 0, count);
		System.arraycopy(y, 0, ys, 0, count);
		System.arraycopy(pressure, 0, pressures, 0, count);
		this.down = down;
	}

	/**
	 * Copies the state of another touch into this one.
	 */
	public void a(ImageCallback other) {
		set(other.count, other.xs, other.ys, other.pressures, other.down);
	}

	/**
	 * @return the number of points.
	 */
	public int g() {
		return count;
	}

	/**
	 * @return x of the first point.
	 */
	public float h() {
		return xs[0];
	}

	/**
	 * @return the x values; only the first g() are in use.
	 */
	public float[] i() {
		return xs;
	}

	/**
	 * @return y of the first point.
	 */
	public float j() {
		return ys[0];
	}

	/**
	 * @return the y values; only the first g() are in use.
	 */
	public float[] k() {
		return ys;
	}

	/**
	 * @return the pressures, about 1 for a normal touch; only the first g() are in use.
	 */
	public float[] l() {
		return pressures;
	}

	/**
	 * @return true while a finger is down.
	 */
	public boolean m() {
		return down;
	}
}
