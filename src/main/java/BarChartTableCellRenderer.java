/*
 * Table cell renderer that returns a cell value which is itself a Component, so chart components
 * are painted in place. Every other value falls through to the default text rendering.
 */
import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * The explorer's cells are components themselves; other values are rendered as text.
 */
public class BarChartTableCellRenderer extends DefaultTableCellRenderer {
	Gauguin glyphs;
	Types type;

	public BarChartTableCellRenderer(Gauguin glyphs, Types type) {
		this.glyphs = glyphs;
		this.type = type;
	}

	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,
			int row, int column) {
		if (value instanceof Component)
			return (Component) value;
		return super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
	}
}
