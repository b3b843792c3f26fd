/*
 * Tests the table plot window, a DirDB opened from menu 2, against the sample data. It covers
 * header sorts, selection between rows and glyphs in both directions, column popup menus, the
 * separate data table frame, zoom aggregation, snapshot, column width, colors, redraw after
 * resizing and reopening from the Options menu. Each test opens a fresh window and disposes all
 * windows afterwards.
 */
import static org.junit.Assert.*;

import java.awt.Color;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.datatransfer.DataFlavor;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JColorChooser;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JMenuItem;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class DirDBTest {
	Gauguin g;
	DirDB d;
	/**
	 * Index of Horsepower in both g.types and d.data.
	 */
	int hp;

	@Before
	public void openTablePlot() {
		g = Fixture.open();
		g.getJMenuBar().getMenu(2).getItem(4).doClick();
		d = (DirDB) g.MyCanvasWindows.lastElement();
		hp = 4;
		assertEquals("Horsepower", g.types.elementAt(hp).toString());
	}

	@After
	public void close() throws Exception {
		Fixture.closeAll();
	}

	/**
	 * Feeds an action command straight to the window's actionPerformed, as its buttons and menu
	 * items would.
	 */
	void command(String cmd) {
		d.actionPerformed(new ActionEvent(d, 0, cmd));
	}

	/**
	 * d.data holds each column in the table's current row order; column 0 holds the 1-based item
	 * IDs.
	 */
	double[] column(int k) {
		return (double[]) d.data.elementAt(k);
	}

	// each row's values still belong to the item of its ID
	void assertRowsAligned() {
		// A row's ID minus 1 is the item's index in g, whose file-order values must match
		// Horsepower and the Origin codes of column 2.
		for (int r = 0; r < d.length; r++) {
			int i = (int) column(0)[r] - 1;
			assertEquals(g.getElementAt(hp, i), column(hp)[r], 0);
			assertEquals(((int[]) g.data.elementAt(2))[i], ((int[]) d.data.elementAt(2))[r]);
		}
	}

	@Test
	public void headerClicksSortAndReverse() {
		assertEquals(40, d.tableGraphic.getRowCount());
		assertEquals(g.getElementAt(hp, 7), d.vs.array[hp][7], 0);
		Rectangle r = d.tableGraphic.getTableHeader().getHeaderRect(hp);
		// The first header click sorts rising, the second falling.
		Fixture.click(d.tableGraphic.getTableHeader(), r.x + 5, r.y + 5);
		for (int i = 1; i < d.length; i++)
			assertTrue(column(hp)[i - 1] <= column(hp)[i]);
		Fixture.click(d.tableGraphic.getTableHeader(), r.x + 5, r.y + 5);
		for (int i = 1; i < d.length; i++)
			assertTrue(column(hp)[i - 1] >= column(hp)[i]);
		assertRowsAligned();
		// the main window's data stays in file order
		assertEquals(2.0, ((double[]) g.data.elementAt(0))[1], 0);
	}

	@Test
	public void selectedRowsSelectTheirGlyphsAndGlyphSelectionsShow() {
		d.sortData(hp, false);
		d.tableGraphic.setRowSelectionInterval(0, 0);
		// Glyph selection follows on mouse release; row 0 holds the smallest Horsepower.
		d.tableGraphic.dispatchEvent(Fixture.event(d.tableGraphic, MouseEvent.MOUSE_RELEASED, 5, 0, 1, 0, MouseEvent.BUTTON1));
		assertEquals(1, Fixture.selected(g));
		Glyph kleinste = (Glyph) g.GlyphsVector.elementAt((int) column(0)[0] - 1);
		assertTrue(kleinste.isSelected);
		// Clears all selections, then marks only the glyph of row 5, so the renderer can be
		// checked both ways.
		g.removeSelection();
		((Glyph) g.GlyphsVector.elementAt((int) column(0)[5] - 1)).isSelected = true;
		MyGraphicTableCellRenderer renderer = new MyGraphicTableCellRenderer(d);
		assertTrue(((Cell) renderer.getTableCellRendererComponent(d.tableGraphic, d.tableGraphic.getValueAt(5, hp), false, false, 5, hp)).isSelected);
		assertFalse(((Cell) renderer.getTableCellRendererComponent(d.tableGraphic, d.tableGraphic.getValueAt(4, hp), false, false, 4, hp)).isSelected);
	}

	@Test
	public void columnMenusAndTooltips() {
		MyDirDBTable t = (MyDirDBTable) d.tableGraphic;
		Rectangle r = t.getCellRect(3, 2, true);
		// A right-click on the Origin column opens a popup whose first item carries leading
		// spaces.
		Fixture.click(t, r.x + 5, r.y, 1, 0, MouseEvent.BUTTON3);
		assertTrue(t.popupMenu.isVisible());
		assertEquals("       Sort", ((JMenuItem) t.popupMenu.getComponent(0)).getText());
		// Each popup command follows a move over the column it is meant for.
		t.dispatchEvent(Fixture.event(t, MouseEvent.MOUSE_MOVED, r.x + 5, r.y, 0, 0, 0));
		t.actionPerformed(new ActionEvent(t, 0, "popupMenuShowAsNumeric"));
		assertEquals(1, ((Types) g.types.elementAt(2)).showAs);
		r = t.getCellRect(3, hp, true);
		t.dispatchEvent(Fixture.event(t, MouseEvent.MOUSE_MOVED, r.x + 5, r.y, 0, 0, 0));
		t.actionPerformed(new ActionEvent(t, 0, "popupMenuViewAbsolut"));
		assertTrue(((Types) g.types.elementAt(hp)).absolut);
		String tipp = t.getToolTipText(Fixture.event(t, MouseEvent.MOUSE_MOVED, r.x + 5, r.y, 0, InputEvent.CTRL_DOWN_MASK, 0));
		assertTrue(tipp.contains("Horsepower") && tipp.contains("Current"));
		// A Ctrl-left-click opens the other menu, whose Sort item has no padding.
		Fixture.click(t, r.x + 5, r.y, 1, InputEvent.CTRL_DOWN_MASK, MouseEvent.BUTTON1);
		assertEquals("Sort", ((JMenuItem) t.popupMenu.getComponent(0)).getText());
		// Removing the clicked column leaves 7 columns, and MPG moves to column 6.
		t.actionPerformed(new ActionEvent(t, 0, "popupMenuRemove"));
		assertEquals(7, t.getColumnCount());
		r = t.getCellRect(3, 6, true);
		tipp = t.getToolTipText(Fixture.event(t, MouseEvent.MOUSE_MOVED, r.x + 5, r.y, 0, InputEvent.CTRL_DOWN_MASK, 0));
		assertTrue(tipp, tipp.contains("MPG"));
	}

	// the Diskret box of the menu that a click on the Origin column opens
	JCheckBox diskret(int mods, int button) {
		MyDirDBTable t = (MyDirDBTable) d.tableGraphic;
		Rectangle r = t.getCellRect(3, 2, true);
		Fixture.click(t, r.x + 5, r.y, 1, mods, button);
		// Component 3 is the Diskret box in both menus.
		return (JCheckBox) t.popupMenu.getComponent(3);
	}

	@Test
	public void everyColumnMenuOffersDiskretForADiscreteColumn() {
		JCheckBox b = diskret(InputEvent.CTRL_DOWN_MASK, MouseEvent.BUTTON1);
		assertTrue(b.isEnabled() && b.isSelected());
		// After Randomize reorders the rows, both menus must still show Origin as discrete.
		command("Randomize");
		b = diskret(0, MouseEvent.BUTTON3);
		assertTrue(b.isEnabled() && b.isSelected());
		b = diskret(InputEvent.CTRL_DOWN_MASK, MouseEvent.BUTTON1);
		assertTrue(b.isEnabled() && b.isSelected());
	}

	@Test
	public void theTableWindowClosesAfterASort() {
		command("DataTable");
		JFrame f = d.frame;
		Rectangle r = d.tableGraphic.getTableHeader().getHeaderRect(hp);
		Fixture.click(d.tableGraphic.getTableHeader(), r.x + 5, r.y + 5);
		// opened twice, closing the first leaves the second in place and in the Options menu
		command("DataTable");
		JFrame f2 = d.frame;
		// Closing the first frame leaves d.frame on the second.
		f.dispatchEvent(new WindowEvent(f, WindowEvent.WINDOW_CLOSING));
		assertSame(f2, d.frame);
		f2.setVisible(false);
		// The last Options item shows the hidden frame again.
		g.optionsMenu.getItem(g.optionsMenu.getItemCount() - 1).doClick();
		assertTrue(f2.isVisible());
		f2.dispatchEvent(new WindowEvent(f2, WindowEvent.WINDOW_CLOSING));
		// Closing the last frame hides both frames and drops the Data entry from the Options menu.
		assertFalse(f.isVisible() || f2.isVisible());
		for (int i = 0; i < g.optionsMenu.getItemCount(); i++)
			assertNotEquals("Data", g.optionsMenu.getItem(i).getText());
	}

	@Test
	public void randomizeKeepsTheRowsAligned() {
		// Randomize shuffles the rows; IDs and values must move together, and no row may be lost.
		command("Randomize");
		assertRowsAligned();
		assertEquals(40, d.tableGraphic.getRowCount());
	}

	@Test
	public void dataTableRowsSelectGlyphs() {
		command("DataTable");
		assertTrue(d.frame.isShowing());
		// After a falling sort, rows 0 and 1 of the data table select their two glyphs.
		d.sortData(hp, true);
		d.table.setRowSelectionInterval(0, 1);
		d.table.dispatchEvent(Fixture.event(d.table, MouseEvent.MOUSE_RELEASED, 5, 5, 1, 0, MouseEvent.BUTTON1));
		assertEquals(2, Fixture.selected(g));
		assertTrue(((Glyph) g.GlyphsVector.elementAt((int) column(0)[1] - 1)).isSelected);
	}

	@Test
	public void zoomSetsAggregationAndRowWidth() {
		command("DataZoom");
		// Sets four items per row and a row height of 3 pixels.
		d.textField.setText("4");
		d.textField2.setText("3");
		command("DataZoomUpdate");
		// 40 items in groups of 4 give 10 rows.
		assertEquals(10, d.CONST);
		assertEquals(10, d.tableGraphic.getRowCount());
		assertEquals(3, d.tableGraphic.getRowHeight());
		// the first row averages items 1 to 4
		double s = 0;
		for (int i = 0; i < 4; i++)
			s += column(hp)[i];
		assertEquals(s / 4, d.vs.array[hp][0], 1e-9);
		// diskretArray[2][0] counts row 0's items per Origin code 0..2, and these must add up to
		// its 4 items.
		int summe = 0;
		for (int k = 0; k < 3; k++)
			summe += d.vs.diskretArray[2][0][k];
		assertEquals(4, summe);
		// Ok with text that is not a number keeps the zoom and still closes the dialog.
		d.textField.setText("abc");
		command("DataZoomOk");
		assertEquals(10, d.CONST);
		assertFalse(d.zoomDialog.isVisible());
	}

	@Test
	public void snapshotGoesToTheClipboard() throws Exception {
		// OK is pressed on the pane the snapshot may show; the image must end up on the system
		// clipboard.
		Fixture.answer(null);
		command("DataSnapShoot");
		assertTrue(Toolkit.getDefaultToolkit().getSystemClipboard().isDataFlavorAvailable(DataFlavor.imageFlavor));
	}

	@Test
	public void columnWidthDialog() {
		command("ColumnWidth");
		// Minimum fills in 50 and Update applies it; Ok with text that is not a number keeps the
		// width, and Default fills in defaultColumnWidth.
		command("ColumnWidthMinimum");
		assertEquals("50", d.columnWidthBox.getText());
		command("ColumnWidthUpdate");
		assertEquals(50, d.tableGraphic.getColumnModel().getColumn(3).getPreferredWidth());
		d.columnWidthBox.setText("x");
		command("ColumnWidthOk");
		assertEquals(50, d.tableGraphic.getColumnModel().getColumn(3).getPreferredWidth());
		command("ColumnWidthDefault");
		assertEquals("" + d.defaultColumnWidth, d.columnWidthBox.getText());
	}

	@Test
	public void colorChooserChangesTheDiscreteColors() {
		// Sets the state colorDialogOk reads: the button to recolor, the color slot and the chosen
		// color.
		d.buttonTemp = new JButton();
		d.colorNumber = 2;
		d.colorChooser = new JColorChooser(Color.GREEN);
		d.colorDialog = new JDialog();
		command("colorDialogOk");
		assertEquals(Color.GREEN, d.colors[2]);
		assertEquals(Color.GREEN, d.buttonTemp.getBackground());
	}

	@Test
	public void resizingRedrawsOnceItStops() throws Exception {
		// The resize starts a ResizeThread; flush lets the event thread handle the resize first.
		d.setSize(d.getWidth() + 30, d.getHeight());
		Fixture.flush();
		assertNotNull(d.resizeThread);
		// Waits well past the 300 ms the thread waits after the last resize; by then it has
		// cleared itself, and the repaint has built the image.
		Thread.sleep(1500);
		assertNull(d.resizeThread);
		assertNotNull(((MyDirDBTable) d.tableGraphic).image);
	}

	@Test
	public void optionsMenuShowsTheWindowAgain() {
		d.setVisible(false);
		// The last Options item reads DataVis and shows the hidden window again.
		JMenuItem item = g.optionsMenu.getItem(g.optionsMenu.getItemCount() - 1);
		assertEquals("DataVis", item.getText());
		item.doClick();
		assertTrue(d.isVisible());
	}
}
