/*
 * Read-only table model over a DirDB whose data is stored by column: one column per d.types entry
 * and d.length rows.
 */
import javax.swing.event.TableModelListener;
import javax.swing.table.TableModel;

class MyTableModel implements TableModel {
	DirDB d;
	
public MyTableModel(DirDB d) {
	this.d=d;
	}
	
public Class getColumnClass(int column) {
	return String.class;
	}

public int getColumnCount() {
	return d.types.size();
	}

public int getRowCount() {
	return d.length;
	}


public String getColumnName(int col) {
	return ((Types)d.types.elementAt(col)).name;
	}


public boolean isCellEditable(int row, int column) {
	return false;
	}


/**
 * Registering or removing a listener does nothing, so no listener is ever kept or told about
 * changes.
 */
public void addTableModelListener(TableModelListener l) {
	}

public Object getValueAt(int row, int column) {
		// Double columns return a boxed Double, discrete columns look up their int code in buffer,
		// and all other columns read a String array.
		if (!((Types)d.types.elementAt(column )).isDouble){
			if (((Types)d.types.elementAt(column )).isDiskret)
				return ((Types)d.types.elementAt(column )).buffer.elementAt(((int[])d.data.elementAt(column))[row]);
			else
				return ((String[])d.data.elementAt(column ))[row ];
			} 
		else
			return new Double(((double[])d.data.elementAt(column ))[row ]);
		}


public void removeTableModelListener(TableModelListener l) {
	}


public void setValueAt(Object value, int row, int col) {
	}


}
