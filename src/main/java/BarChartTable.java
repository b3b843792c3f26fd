/*
 * Table built from row and column vectors; its columns report class Object, so the renderer
 * registered here for Object paints every cell.
 */
import java.util.Vector;

import javax.swing.JTable;

public class BarChartTable extends JTable{
	Gauguin glyphs;
	Types type;
	
	public BarChartTable(Gauguin glyphs, Types type, Vector rowData, Vector columnNames){
		super(rowData, columnNames);
		this.glyphs = glyphs;
		this.type = type;
		
		setDefaultRenderer((new Object()).getClass(), new BarChartTableCellRenderer(glyphs, type));
	}
}
