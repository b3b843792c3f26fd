/*
 * Descending counterpart of DirDBDoubleComparator: the arguments are swapped before compareTo, so
 * the larger element 0 sorts first.
 */
import java.util.Comparator;
import java.util.Vector;

/**
 * Orders Vectors by their element 0, a Double, largest first.
 */
class DirDBDoubleReverseComparator implements Comparator {
	public int compare(Object a, Object b) {
		return ((Double) ((Vector) b).elementAt(0)).compareTo((Double) ((Vector) a).elementAt(0));
	}
}
