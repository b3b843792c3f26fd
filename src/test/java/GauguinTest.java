/*
 * Tests loading and the main window: how columns are typed and coded on load, widths, ids and
 * distances, and the radius neighbourhood. It also covers the attribute table's check boxes,
 * deleting, dragging, cutting and pasting attributes, the chart windows a double-click opens, and
 * the View menu flags. Each test opens its own Gauguin, with or without windows, and disposes all
 * windows afterwards.
 */
import static org.junit.Assert.*;

import java.awt.Rectangle;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.io.File;
import java.nio.file.Files;
import java.util.HashSet;

import javax.swing.JCheckBox;
import javax.swing.JMenu;
import javax.swing.JMenuItem;

import org.junit.After;
import org.junit.Test;

public class GauguinTest {
	@After
	public void close() throws Exception {
		Fixture.closeAll();
	}

	/**
	 * Finds a column by name; returns null once it is gone.
	 */
	Types type(Gauguin g, String name) {
		for (int k = 0; k < g.types.size(); k++)
			if (((Types) g.types.elementAt(k)).name.equals(name))
				return (Types) g.types.elementAt(k);
		return null;
	}

	@Test
	public void startListsTheAttributesAndOpensTheGlyphs() {
		Gauguin g = Fixture.open();
		assertEquals(40, g.length);
		// Eight columns but seven rows: the ID column at index 0 is not listed, so row 0 is Name.
		assertEquals(7, g.TableZeiger.getRowCount());
		assertEquals("Name", g.TableZeiger.getValueAt(0, 2));
		assertEquals("MPG", g.TableZeiger.getValueAt(6, 2));
		// Name, a text column, gets a disabled show box.
		assertFalse(((JCheckBox) g.TableZeiger.getValueAt(0, 1)).isEnabled());
		assertTrue(g.canvas.isShowing());
		assertSame(g.optionsMenu, g.getJMenuBar().getMenu(3));
	}

	@Test
	public void unreadableOrEmptyFilesGiveAMessage() throws Exception {
		File leer = File.createTempFile("leer", ".tsv");
		// A header plus a blank line gives no data. load returns the message, or null on success,
		// while open shows the message and returns null.
		Files.write(leer.toPath(), "a\tb\n\n".getBytes());
		assertEquals("No data in " + leer, new Gauguin().load(leer.getPath()));
		assertEquals("Cannot read /nicht/da.tsv", new Gauguin().load("/nicht/da.tsv"));
		Fixture.answer(null);
		assertNull(Gauguin.open(leer.getPath()));
	}

	@Test
	public void columnsAreTypedOnLoad() {
		Gauguin g = new Gauguin();
		assertNull(g.load("examples/sample.tsv"));
		Types id = (Types) g.types.elementAt(0);
		assertTrue(id.isDouble);
		// The ID column holds 1..40, so item 39 reads 40.
		assertEquals(40.0, g.getElementAt(0, 39), 0);
		Types name = type(g, "Name"), origin = type(g, "Origin"), cyl = type(g, "Cylinders"), hp = type(g, "Horsepower");
		assertFalse(name.isDouble || name.isDiskret || name.show);
		assertTrue(origin.isDiskret && origin.show && !origin.isDouble);
		assertEquals("[USA, Europe, Japan]", origin.buffer.toString());
		// Cylinders has few distinct values and counts as a category; Horsepower has too many.
		assertTrue(cyl.isCategory());
		assertTrue(cyl.buffer.contains("4.0"));
		assertTrue(hp.isDouble && !hp.isCategory());
		// Ids follow load positions: Name is column 1, MPG column 7.
		assertEquals(1, name.id);
		assertEquals("MPG", g.types.elementAt(7).toString());
	}

	@Test
	public void discreteValuesAreReadThroughTheirCodes() {
		Gauguin g = new Gauguin();
		g.load("examples/sample.tsv");
		int k = g.types.indexOf(type(g, "Origin"));
		// item 1 is from Europe, code 1
		assertEquals(1.0, g.getDataElementAt(k, 1), 0);
		// getElementAt maps the stored code through Values, while getDataElementAt returns the
		// code itself; a text column reads 0.
		type(g, "Origin").Values[1] = 7.5;
		assertEquals(7.5, g.getElementAt(k, 1), 0);
		assertEquals(1.0, g.getDataElementAt(k, 1), 0);
		assertEquals(0.0, g.getElementAt(g.types.indexOf(type(g, "Name")), 1), 0);
		assertEquals(7.5, g.getElement((Glyph) g.GlyphsVector.elementAt(1), type(g, "Origin")), 0);
	}

	@Test
	public void widthsAndDenseIds() {
		Gauguin g = new Gauguin();
		g.load("examples/sample.tsv");
		Types id = (Types) g.types.elementAt(0);
		// WIDTH is max minus min: 40 - 1 = 39 for ID, and codes 0..2 give 2 for Origin.
		assertEquals(1.0, id.MIN, 0);
		assertEquals(39.0, id.WIDTH, 0);
		assertEquals(2.0, type(g, "Origin").WIDTH, 0);
		Types mpg = type(g, "MPG");
		// Column 2 is removed by hand, then berechneBreiten renumbers the ids densely: MPG goes
		// from 7 to 6, and getTypesIndexToId gives -1 for an id no column has.
		g.types.removeElementAt(2);
		g.data.removeElementAt(2);
		g.berechneBreiten();
		assertEquals(6, mpg.id);
		assertEquals(g.types.indexOf(mpg), g.getTypesIndexToId(6));
		assertEquals(-1, g.getTypesIndexToId(7));
	}

	@Test
	public void distancesUseTheMarkedAttributesOrAll() {
		Gauguin g = new Gauguin();
		g.load("examples/sample.tsv");
		Types hp = type(g, "Horsepower");
		int k = g.types.indexOf(hp);
		double alle = g.Abstand[0][1];
		assertEquals(g.Abstand[1][0], alle, 0);
		// With a Marked column, only that column counts: the distance is |a - b| / WIDTH of
		// Horsepower, smaller than the distance over all columns.
		hp.Marked = true;
		g.berechneAbstand();
		assertEquals(Math.abs(g.getElementAt(k, 0) - g.getElementAt(k, 1)) / hp.WIDTH, g.Abstand[0][1], 1e-12);
		assertTrue(alle > g.Abstand[0][1]);
	}

	@Test
	public void radiusMarksTheNeighboursOfTheSelection() {
		Gauguin g = new Gauguin();
		g.load("examples/sample.tsv");
		Glyph a = (Glyph) g.GlyphsVector.elementAt(0);
		a.isSelected = true;
		// Radius 0 keeps only the selected item; a radius equal to item 1's distance takes item 1
		// in, so the bound is inclusive.
		g.radius = 0;
		g.ApplyNewRadius();
		assertTrue(a.SelectedRadius);
		assertFalse(((Glyph) g.GlyphsVector.elementAt(1)).SelectedRadius);
		g.radius = g.Abstand[0][1];
		g.ApplyNewRadius();
		assertTrue(((Glyph) g.GlyphsVector.elementAt(1)).SelectedRadius);
		// Without a selection, reapplying the radius clears a's flag.
		g.removeSelection();
		g.ApplyNewRadius();
		assertFalse(a.SelectedRadius);
	}

	@Test
	public void attributeTableTogglesShowAndMark() throws Exception {
		Gauguin g = Fixture.open();
		MyNewTable t = g.TableZeiger;
		Types origin = type(g, "Origin");
		// Column 1 of the attribute table holds the show boxes, column 3 the Marked boxes.
		Rectangle r = t.getCellRect(1, 1, true);
		Fixture.click(t, r.x + 5, r.y + 5);
		assertFalse(origin.show);
		r = t.getCellRect(1, 3, true);
		Fixture.click(t, r.x + 5, r.y + 5);
		assertTrue(origin.Marked);
		// items 0 and 1 are from the USA and Europe, codes 0 and 1 of 0..2
		assertEquals(0.5, g.Abstand[0][1], 1e-12);
		// a header click sets the whole column; the text column stays as it is
		r = t.getTableHeader().getHeaderRect(3);
		// Header 3 marks every column except text columns; header 1 turns show off for all of
		// them.
		Fixture.click(t.getTableHeader(), r.x + 5, r.y + 5);
		assertTrue(type(g, "MPG").Marked);
		assertFalse(type(g, "Name").Marked);
		r = t.getTableHeader().getHeaderRect(1);
		Fixture.click(t.getTableHeader(), r.x + 5, r.y + 5);
		assertFalse(type(g, "MPG").show);
	}

	@Test
	public void deleteAndDragChangeTheAttributes() throws Exception {
		Gauguin g = Fixture.open();
		MyNewTable t = g.TableZeiger;
		// Delete on Origin's name cell removes it from types and data together.
		t.changeSelection(1, 2, false, false);
		t.dispatchEvent(new KeyEvent(t, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_DELETE, KeyEvent.CHAR_UNDEFINED));
		assertNull(type(g, "Origin"));
		assertEquals(6, t.getRowCount());
		assertEquals(g.types.size(), g.data.size());
		// drag Name below Weight
		MyNewTable.TableTransferHandler h = (MyNewTable.TableTransferHandler) t.getTransferHandler();
		t.changeSelection(0, 2, false, false);
		// exportString, importString and cleanup(t, true) together act as a drop of row 0 onto row
		// 3.
		String s = h.exportString(t);
		t.changeSelection(3, 2, false, false);
		h.importString(t, s);
		h.cleanup(t, true);
		assertEquals("Weight", t.getValueAt(2, 2));
		assertEquals("Name", t.getValueAt(3, 2));
		assertEquals("Name", g.types.elementAt(4).toString());
		// Name's String[] moved with it in g.data.
		assertTrue(g.data.elementAt(4) instanceof String[]);
	}

	/**
	 * Sends Ctrl plus the given key to the table.
	 */
	void taste(MyNewTable t, int code) {
		t.dispatchEvent(new KeyEvent(t, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), InputEvent.CTRL_DOWN_MASK, code, KeyEvent.CHAR_UNDEFINED));
	}

	@Test
	public void cutAndPasteKeepIdsWidthsAndDistances() throws Exception {
		Gauguin g = Fixture.open();
		MyNewTable t = g.TableZeiger;
		// Menu 2 item 1 opens a MyCanvas window with one scatter plot per attribute row.
		g.getJMenuBar().getMenu(2).getItem(1).doClick();
		MyCanvas m = (MyCanvas) g.MyCanvasWindows.lastElement();
		t.changeSelection(1, 2, false, false);
		taste(t, KeyEvent.VK_X);
		assertNull(type(g, "Origin"));
		// text from another program has no attribute rows behind it
		t.getTransferHandler().importData(t, new java.awt.datatransfer.StringSelection("a\nb"));
		// Nothing changes: there are still 6 rows, types and data stay in step, and there is one
		// plot per row.
		assertEquals(6, t.getRowCount());
		assertEquals(g.types.size(), g.data.size());
		assertEquals(6, m.scatterPlotsArray.length);
		// Recomputing gives the same distance, so the cut already left Abstand current.
		double abstand = g.Abstand[0][1];
		g.berechneAbstand();
		assertEquals(g.Abstand[0][1], abstand, 0);
		t.changeSelection(0, 2, false, false);
		// Ctrl+V inserts the cut Origin below the selected row 0.
		taste(t, KeyEvent.VK_V);
		assertEquals("Origin", t.getValueAt(1, 2));
		assertEquals(7, m.scatterPlotsArray.length);
		// Pasting must not give a column an id another column already has.
		HashSet ids = new HashSet();
		for (int k = 0; k < g.types.size(); k++)
			ids.add(((Types) g.types.elementAt(k)).id);
		assertEquals(g.types.size(), ids.size());
		// Painting the plots must not throw after the paste.
		Fixture.paint(m.panel);
	}

	@Test
	public void doubleClickOpensBarChartOrHistogramm() {
		Gauguin g = Fixture.open();
		MyNewTable t = g.TableZeiger;
		Rectangle r = t.getCellRect(1, 2, true);
		// A discrete attribute opens a bar chart, and a numeric one opens a histogram titled with
		// its name.
		Fixture.click(t, r.x + 5, r.y + 5, 2, 0, java.awt.event.MouseEvent.BUTTON1);
		assertTrue(g.MyCanvasWindows.lastElement() instanceof BarChart);
		r = t.getCellRect(3, 2, true);
		Fixture.click(t, r.x + 5, r.y + 5, 2, 0, java.awt.event.MouseEvent.BUTTON1);
		assertTrue(g.MyCanvasWindows.lastElement() instanceof Histogramm);
		assertEquals("Histogramm (Horsepower)", ((Histogramm) g.MyCanvasWindows.lastElement()).getTitle());
	}

	@Test
	public void viewMenuSetsTheFlags() throws Exception {
		Gauguin g = Fixture.open();
		JMenu view = g.getJMenuBar().getMenu(1);
		// Items are found by their text, so their position in the menu does not matter.
		String[] items = { "Glyphs", "Star", "Selection off", "Cluster colors off", "Shadow off", "Filled band" };
		for (int i = 0; i < items.length; i++)
			for (int j = 0; j < view.getItemCount(); j++)
				if (view.getItem(j) != null && view.getItem(j).getText().equals(items[i]))
					view.getItem(j).doClick();
		assertFalse(g.GLYPHSMODE);
		assertEquals(3, g.VIEW);
		assertTrue(g.selectionOff && g.clusterColorsOff && g.shadowOff && g.filledBand);
		// The last View item asks for the radius; text that is not a number keeps 0.5.
		JMenuItem radius = view.getItem(view.getItemCount() - 1);
		Fixture.answer("0.5");
		radius.doClick();
		assertEquals(0.5, g.radius, 0);
		Fixture.answer("abc");
		radius.doClick();
		assertEquals(0.5, g.radius, 0);
	}
}
