/*
 * Renders table cells as Cell objects built from the _Cell value. Outside SELECTIONMODE, a row
 * counts as selected when any glyph in its block of data rows is selected.
 */
import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

class MyGraphicTableCellRenderer extends DefaultTableCellRenderer
{
    DirDB dirDB;

    public MyGraphicTableCellRenderer(DirDB dirDB)
    {
        this.dirDB = dirDB;
    }

    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,
                                                   int row, int column)
    {
        if (!dirDB.SELECTIONMODE)
        {
            isSelected = false;
            // Row r covers data indexes from r * (length / CONST) up to one block later, and the
            // last row, CONST - 1, runs to length to take the remainder; with length 10 and CONST
            // 3 the blocks are 0-2, 3-5 and 6-9.
            int m = row * (dirDB.length / dirDB.CONST) + (dirDB.length / dirDB.CONST);
            if (row == dirDB.CONST - 1) m = dirDB.length;
            for (int i = row * (dirDB.length / dirDB.CONST); i < m; i++)
            {
                if ((((Glyph) dirDB.glyphs.GlyphsVector.elementAt(
                        (int) Math.round(((double[]) dirDB.data.elementAt(0))[i] - 1.0)))).isSelected)

                    isSelected = true;
            }
        }
        return new Cell(dirDB, (_Cell) value, isSelected);
    }
}
