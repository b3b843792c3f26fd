/*
 * Ascending comparator for rows held as Vectors; a non-Double element 0 throws ClassCastException.
 */
import java.util.Comparator;
import java.util.Vector;

/**
 * Orders Vectors by their element 0, a Double.
 */
class DirDBDoubleComparator implements Comparator {
	public int compare(Object a, Object b) {
		return ((Double) ((Vector) a).elementAt(0)).compareTo((Double) ((Vector) b).elementAt(0));
	}
}
