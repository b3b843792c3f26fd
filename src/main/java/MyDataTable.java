/*
 * A table whose row selection is pushed to the glyphs: on a left-button release the selected rows
 * become the selected glyphs. SELECTIONMODE is set on press and cleared after that sync, and tells
 * the cell renderer whether to show the table's own selection or the glyphs' selection.
 */
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JMenuItem;
import javax.swing.JTable;

class MyDataTable extends JTable implements MouseListener
{
    DirDB dirDB;
    JMenuItem item;
    boolean SELECTIONMODE = false;

    public MyDataTable(DirDB dirDB, MyTableModel model)
    {
        super();
        this.dirDB = dirDB;
        this.setRowSelectionAllowed(true);
        this.setModel(model);
        this.addMouseListener(this);
        setDefaultRenderer(new Object().getClass(), new MyDataTableCellRenderer(this.dirDB, this));
    }

    public void mouseMoved(MouseEvent e)
    {
    }

    public void mouseDragged(MouseEvent e)
    {
    }

    public void mouseExited(MouseEvent e)
    {
    }

    public void mouseEntered(MouseEvent e)
    {
    }

    public void mouseReleased(MouseEvent e)
    {
        if (e.getButton() == MouseEvent.BUTTON1)
        {
            if (this.getSelectedRowCount() != 0)
            {
                dirDB.glyphs.removeSelection();
                // Column 0 of data holds a 1-based glyph number for each row, so row r selects
                // GlyphsVector element round(data[0][r]) - 1; a value of 3.0 selects element 2.
                for (int i = 0; i < this.getSelectedRows().length; i++)
                    ((Glyph) dirDB.glyphs.GlyphsVector.elementAt(
                            (int) Math.round(((double[]) dirDB.data.elementAt(0))[this.getSelectedRows()[i]]) -
                            1)).isSelected = true;
                this.repaint();
                dirDB.glyphs.ApplyNewRadius();

                dirDB.glyphs.ApplyNewRadius();
                // Cleared only when rows were selected; a release with no selection leaves the
                // flag set.
                SELECTIONMODE = false;
            }
        }
    }

    public void mousePressed(MouseEvent e)
    {
        SELECTIONMODE = true;
    }

    public void mouseClicked(MouseEvent e)
    {
    }
}
