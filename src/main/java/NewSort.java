/*
 * Places items on a square grid in the order of one column. Each item's key is paired with its
 * index, the pairs are sorted, and the item of the p-th pair gets grid cell p in row-major order,
 * scaled to [0, 1).
 */
import java.util.Collections;
import java.util.Vector;

/**
 * Puts the glyphs on the grid positions of the glyph view in the order of column col, writing
 * their coordinates into x and y.
 */
class NewSort {
	Vector dataSort = new Vector();

	public NewSort(Gauguin glyphs, double[] x, double[] y, int length, Vector types, int col, boolean reverse) {
		for (int k = 0; k < length; k++) {
			Vector v = new Vector();
			if (((Types) types.elementAt(col)).isDouble || ((Types) types.elementAt(col)).isDiskret)
				v.add(new Double(glyphs.getElementAt(col, k)));
			else
				v.add(((String[]) glyphs.data.elementAt(col))[k]);
			v.add(new Integer(k));
			dataSort.add(v);
		}
		// The first pair alone picks the comparator, so length must be at least 1.
		if (((Vector) dataSort.elementAt(0)).elementAt(0) instanceof String)
			Collections.sort(dataSort, reverse ? new StringReverseComparator() : new StringComparator());
		else
			Collections.sort(dataSort, reverse ? new DirDBDoubleReverseComparator() : new DirDBDoubleComparator());

		// n is the ceiling of sqrt(length), as in the grid of MyJPanel
		int n = (int) Math.round(Math.sqrt(length));
		// For length 10: round(sqrt 10) = 3 and 9 < 10, so n = 4; the pair at p = 5 lands at x
		// 0.25, y 0.25.
		if (n * n < length)
			n++;
		for (int p = 0; p < length; p++) {
			int k = ((Integer) ((Vector) dataSort.elementAt(p)).elementAt(1)).intValue();
			x[k] = (double) (p % n) / n;
			y[k] = (double) (p / n) / n;
		}
	}
}
