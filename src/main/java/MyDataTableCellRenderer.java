/*
 * Renders each table cell as a plain label, black with white text when highlighted.
 */
import java.awt.Color;
import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

class MyDataTableCellRenderer extends DefaultTableCellRenderer
{
    DirDB dirDB;
    MyDataTable DataTable;

    public MyDataTableCellRenderer(DirDB dirDB, MyDataTable DataTable)
    {
        this.dirDB = dirDB;
        this.DataTable = DataTable;
    }

    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,
                                                   int row, int column)
    {
        // Outside a press-and-release, highlighting follows the glyph for this row, element
        // round(data[0][row]) - 1 of GlyphsVector, instead of the table's own selection, so
        // selections made elsewhere show up in the table.
        if (!DataTable.SELECTIONMODE)
        {
            isSelected = false;
            if ((((Glyph) dirDB.glyphs.GlyphsVector.elementAt(
                    (int) Math.round(((double[]) dirDB.data.elementAt(0))[row]) - 1))).isSelected)

                isSelected = true;

        }
        // A new label is made on each call; unselected cells stay non-opaque, so the table
        // background shows through.
        JLabel label = new JLabel(value.toString());
        if (isSelected)
        {
            label.setBackground(Color.BLACK);
            label.setForeground(Color.WHITE);
            label.setOpaque(true);
        }
        return label;
    }
}
