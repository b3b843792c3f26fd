/*
 * Swapping the operands of String.compareTo gives descending order, for NewSort's reverse sort of
 * text keys.
 */
import java.util.Comparator;
import java.util.Vector;

/**
 * Orders Vectors by their element 0, a String, largest first.
 */
class StringReverseComparator implements Comparator {
	public int compare(Object a, Object b) {
		return ((String) ((Vector) b).elementAt(0)).compareTo((String) ((Vector) a).elementAt(0));
	}
}
