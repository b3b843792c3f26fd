/*
 * Holds only a column's metadata; the values themselves are read through glyphs.getElementAt,
 * using the column's current index in glyphs.types.
 */
import java.util.Arrays;
import java.util.Vector;

/**
 * One column of the data table: its name, its kind (double, discrete or text) and the display
 * flags the windows share.
 */
public class Types {
	Gauguin glyphs;
	String name;
	/**
	 * Position of the column at load, renumbered densely by Gauguin.berechneBreiten.
	 */
	int id;
	/**
	 * Discrete columns: the distinct strings in order of first appearance. Double columns: the
	 * distinct values as Double.toString strings when there are few of them, else empty.
	 */
	Vector buffer = new Vector();
	boolean isDiskret;
	boolean isDouble;
	int showAs;
	boolean absolut;
	boolean show;
	boolean Marked;
	boolean toolTip;
	double MIN;
	double WIDTH;
	// Discrete columns: the number each code stands for
	double[] Values;

	public Types(Gauguin glyphs, String name, int id) {
		this.glyphs = glyphs;
		this.name = name;
		this.id = id;
	}

	public String toString() {
		return name;
	}

	/**
	 * A double column counts as a category only while buffer lists its distinct values.
	 */
	public boolean isCategory() {
		return isDouble && buffer.size() > 0;
	}

	/**
	 * Returns true unless a string occurs twice: for [a, b, a], indexOf at i = 2 returns 0.
	 */
	public boolean allBufferNamesDifferent() {
		for (int i = 0; i < buffer.size(); i++)
			if (buffer.indexOf(buffer.elementAt(i)) != i)
				return false;
		return true;
	}

	// Q3 - Q1 of the column's values
	public double calculateInterQuartilAbstand() {
		// Uses the position in glyphs.types, which shifts whenever columns are removed or moved.
		int k = glyphs.types.indexOf(this);
		double[] werte = new double[glyphs.length];
		for (int i = 0; i < glyphs.length; i++)
			werte[i] = glyphs.getElementAt(k, i);
		Arrays.sort(werte);
		// Quartiles are taken by index into the sorted values: with 40 items this is werte[30] -
		// werte[10].
		return werte[werte.length * 3 / 4] - werte[werte.length / 4];
	}
}
