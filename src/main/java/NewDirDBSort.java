/*
 * Sorts every column of the column-wise data by the values in column col, ascending or reversed.
 * The values are paired with their original row numbers and sorted, and the row order that results
 * is applied to every column's array. The new arrays are stored back into data, so the caller's
 * vector changes in place. The selection of dirDB.tableGraphic is then cleared.
 */
import java.util.Collections;
import java.util.Vector;

class NewDirDBSort {
 Vector v;
 Vector data;
 Vector dataSort;
 int length;
 int col;
 Vector types;
 boolean reverse;
 DirDB dirDB;
 	
 public NewDirDBSort(DirDB dirDB, Vector data, int length, Vector types, int col, boolean reverse) {
	this.reverse=reverse;
	this.data=data;
	this.length=length;
	this.types=types;
	this.col=col;
	this.dirDB=dirDB;
	
	dataSort= new Vector();

	// Each entry is a two-element Vector: the value and then its original row number, which is
	// read back after sorting.
	if (  ((Types)types.elementAt(col)).isDouble) {
		for (int k=0; k<length; k++){
			v = new Vector();
			v.add(new Double(((double[])data.elementAt(col))[k]));
			v.add(new Integer(k));
			dataSort.add(v);
			}
		if (reverse)
			Collections.sort(dataSort, new DirDBDoubleReverseComparator());
		else
			Collections.sort(dataSort, new DirDBDoubleComparator());
		}
	
	else if (((Types)types.elementAt(col)).isDiskret){
	
		// Discrete codes are sorted as Doubles through the same comparators, so the order follows
		// the int codes rather than the buffer text.
		for (int k=0; k<length; k++){
			v = new Vector();
			v.add(new Double(((int[])data.elementAt(col))[k]));
			v.add(new Integer(k));
			dataSort.add(v);
			}
		if (reverse)
			Collections.sort(dataSort, new DirDBDoubleReverseComparator());
		else
			Collections.sort(dataSort, new DirDBDoubleComparator());
		}
		
	else{
		for (int k=0; k<length; k++){
			v = new Vector();
			v.add(((String[])data.elementAt(col))[k]);
			v.add(new Integer(k));
			dataSort.add(v);
			}
		if (reverse)
			Collections.sort(dataSort, new StringReverseComparator());
		else
			Collections.sort(dataSort, new StringComparator());
		}

		
	new Vector();
	// array[i] is the old row that moves to position i: values 3, 1, 2 sorted ascending give 1, 2,
	// 0.
	int[] array = new int[length];
	for ( int k=0; k<length; k++){
		array[k]=((Integer)((Vector)dataSort.elementAt(k)).elementAt(1)).intValue();
		}
	
	// Each column gets a new array where new[i] = old[array[i]], so rows stay whole across all
	// columns.
	for ( int k=0; k<data.size(); k++){
		if (((Types)types.elementAt(k)).isDiskret){
			int[] Array = new int[length];
			for (int i=0; i<length; i++){ 
				Array[i]=((int[])data.elementAt(k))[array[i]];
				}
			data.setElementAt(Array,k);
			}
			
		else if (((Types)types.elementAt(k)).isDouble){
			double[] Array = new double[length];
			for (int i=0; i<length; i++){ 
				Array[i]=((double[])data.elementAt(k))[array[i]];
				}
			data.setElementAt(Array,k);
			}
			
		else if (((Types)types.elementAt(k)).isDouble){
			int[] Array = new int[length];
			for (int i=0; i<length; i++){ 
				Array[i]=((int[])data.elementAt(k))[array[i]];
				}
			data.setElementAt(Array,k);
			}
		else{
			String[] Array = new String[length];
			for (int i=0; i<length; i++){ 
				Array[i]=((String[])data.elementAt(k))[array[i]];
				}
			data.setElementAt(Array,k);
			}			
		}
	
	
	// Clears rows 0 through dirDB.CONST-1 in dirDB.tableGraphic.
	dirDB.tableGraphic.removeRowSelectionInterval(0,dirDB.CONST-1);
	}
	
  }
