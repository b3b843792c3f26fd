/*
 * Gives the case-sensitive order of String.compareTo; NewSort sorts its text-keyed pairs with it.
 */
import java.util.Comparator;
import java.util.Vector;

/**
 * Orders Vectors by their element 0, a String.
 */
class StringComparator implements Comparator {
	public int compare(Object a, Object b) {
		return ((String) ((Vector) a).elementAt(0)).compareTo((String) ((Vector) b).elementAt(0));
	}
}
