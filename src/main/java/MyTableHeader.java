/*
 * Table header with a hand cursor whose tooltip is the header value of the column under the mouse.
 */
import java.awt.Cursor;
import java.awt.event.MouseEvent;

import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumnModel;

class MyTableHeader extends JTableHeader {

	public MyTableHeader(TableColumnModel m){
		super(m);
		setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		}

	public String getToolTipText(MouseEvent e) {
		java.awt.Point p = e.getPoint();
		int index = columnAtPoint(p);
			// columnAtPoint gives -1 outside the columns, and the range check then leads to null,
			// meaning no tooltip.
			if (index<columnModel.getColumnCount() && index >=0)
				return (String)columnModel.getColumn(index).getHeaderValue();
		return null;
		}
	}
