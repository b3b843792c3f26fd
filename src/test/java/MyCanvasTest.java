/*
 * Tests the main glyph view: a grid of 40 glyphs drawn in four shapes, selection by click,
 * Shift+click and drag, red drawing of a selected glyph, Ctrl tooltips, the size slider, and
 * sorting by an attribute. It also tests the scatterplot matrix from the third menu, where
 * clicking a cell opens one scatterplot and a toolbar button returns to the matrix. gx and gy give
 * the pixel at which mode 1 draws a glyph. rot paints a component into an image and bounds its red
 * pixels, so drawing can be checked without a screen.
 */
import static org.junit.Assert.*;

import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;

import javax.swing.JButton;
import javax.swing.JCheckBox;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class MyCanvasTest {
	Gauguin g;
	MyCanvas c;
	MyJPanel p;
	/**
	 * Seven is the smallest side that holds 40, since 6 × 6 = 36.
	 */
	int n = 7;	// grid of 40 glyphs

	@Before
	public void open() throws Exception {
		g = Fixture.open();
		c = g.canvas;
		p = c.panel;
		Fixture.paint(p);
	}

	@After
	public void close() throws Exception {
		Fixture.closeAll();
	}

	Glyph glyph(int i) {
		return (Glyph) g.GlyphsVector.elementAt(i);
	}

	// where mode 1 draws glyph j
	int gx(int j) {
		int w = p.getWidth();
		// A 10 pixel offset plus half a cell, then the rest of the width times p.x. With w = 700
		// this is 10 + 50 + 640 × p.x.
		return (int) Math.round(10 + w / n / 2 + (w - w / n / 2 - 10) * p.x[j]);
	}

	int gy(int j) {
		int h = p.getHeight();
		// Half a cell plus the height less one cell, times p.y.
		return (int) Math.round(h / n / 2 + (h - h / n) * p.y[j]);
	}

	@Test
	public void glyphGridDrawsInEveryShapeAndSelects() throws Exception {
		// Glyph 10 sits in row 1, column 3, because 10 = 7 + 3.
		assertEquals(3.0 / n, p.x[10], 1e-12);
		assertEquals(1.0 / n, p.y[10], 1e-12);
		for (int v = 1; v <= 4; v++) {
			g.VIEW = v;
			g.repaintMyCanvasWindows();
			Fixture.paint(p);
		}
		g.GLYPHSMODE = false;
		g.repaintMyCanvasWindows();
		Fixture.paint(p);
		g.GLYPHSMODE = true;

		Fixture.click(p, gx(10), gy(10));
		assertEquals(1, Fixture.selected(g));
		assertTrue(glyph(10).isSelected && glyph(10).SelectedRadius);
		Fixture.click(p, gx(12), gy(12), 1, InputEvent.SHIFT_DOWN_MASK, MouseEvent.BUTTON1);
		assertEquals(2, Fixture.selected(g));
		// a drag just around the glyphs 8 to 10, right to left and left to right
		Fixture.drag(p, gx(10) + 3, gy(10) + 3, gx(8) - 3, gy(8) - 3, 0);
		assertEquals(3, Fixture.selected(g));
		assertTrue(glyph(8).isSelected && glyph(10).isSelected);
		Fixture.drag(p, gx(8) - 3, gy(8) - 3, gx(10) + 3, gy(10) + 3, 0);
		assertEquals(3, Fixture.selected(g));
		assertTrue(glyph(8).isSelected && glyph(10).isSelected);
	}

	// the pixels of a painted component that are nearly pure red
	static java.awt.Rectangle rot(java.awt.Component c) throws Exception {
		// Fixture.flush runs before painting so the image shows the current state.
		java.awt.image.BufferedImage b = new java.awt.image.BufferedImage(c.getWidth(), c.getHeight(), java.awt.image.BufferedImage.TYPE_INT_RGB);
		Fixture.flush();
		c.paint(b.getGraphics());
		java.awt.Rectangle r = null;
		for (int x = 0; x < b.getWidth(); x++)
			for (int y = 0; y < b.getHeight(); y++) {
				java.awt.Color f = new java.awt.Color(b.getRGB(x, y));
				// A pixel counts as red when red is above 200 and green and blue are both below
				// 60. The result is null when no pixel qualifies.
				if (f.getRed() > 200 && f.getGreen() < 60 && f.getBlue() < 60)
					r = r == null ? new java.awt.Rectangle(x, y, 1, 1) : r.union(new java.awt.Rectangle(x, y, 1, 1));
			}
		return r;
	}

	@Test
	public void aSelectedGlyphIsRedInEveryShape() throws Exception {
		glyph(10).isSelected = true;
		for (int v = 1; v <= 4; v++) {
			g.VIEW = v;
			g.ApplyNewRadius();
			java.awt.Rectangle r = rot(p);
			assertNotNull("view " + v, r);
			// In every shape the red must stay inside glyph 10's grid cell.
			assertTrue("view " + v, new java.awt.Rectangle(gx(10) - p.getWidth() / n / 2, gy(10) - p.getHeight() / n / 2, p.getWidth() / n, p.getHeight() / n).contains(r));
		}
	}

	@Test
	public void ctrlTooltipListsTheAttributesSelectedInTheTable() {
		// The selected table cell puts Horsepower in the tooltip and keeps Weight out. Without
		// Ctrl there is no tooltip.
		g.TableZeiger.changeSelection(3, 2, false, false);
		String tipp = p.getToolTipText(Fixture.event(p, MouseEvent.MOUSE_MOVED, gx(1), gy(1), 0, InputEvent.CTRL_DOWN_MASK, 0));
		assertTrue(tipp, tipp.contains("Horsepower") && tipp.contains(glyph(1).getElementAsString(4)));
		assertFalse(tipp.contains("Weight"));
		assertNull(p.getToolTipText(Fixture.event(p, MouseEvent.MOUSE_MOVED, gx(1), gy(1), 0, 0, 0)));
	}

	@Test
	public void sizeSliderScalesTheGlyphs() {
		p.sliderDimension.setValue(100);
		// Slider value 100 gives a scale of 2.0.
		assertEquals(2.0, g.scal, 0);
		assertEquals("2.0", p.labelDimension.getText());
	}

	@Test
	public void sortPutsTheGlyphsInOrder() {
		// deleting Name renumbers the ids behind the combo
		g.TableZeiger.changeSelection(0, 2, false, false);
		g.TableZeiger.dispatchEvent(new java.awt.event.KeyEvent(g.TableZeiger, java.awt.event.KeyEvent.KEY_PRESSED, 0, 0, java.awt.event.KeyEvent.VK_DELETE, java.awt.event.KeyEvent.CHAR_UNDEFINED));
		// After the deletion Horsepower sits at index 3.
		int hp = 3;
		assertEquals("Horsepower", g.types.elementAt(hp).toString());
		c.combo.setSelectedIndex(2);
		JButton sort = null;
		JCheckBox absteigend = null;
		// Keeps the last button and the last check box found in the toolbar.
		for (int i = 0; i < c.toolBar.getComponentCount(); i++) {
			if (c.toolBar.getComponent(i) instanceof JButton)
				sort = (JButton) c.toolBar.getComponent(i);
			if (c.toolBar.getComponent(i) instanceof JCheckBox)
				absteigend = (JCheckBox) c.toolBar.getComponent(i);
		}
		sort.doClick();
		Types t = (Types) g.types.elementAt(hp);
		// Sorting ascending puts the minimum in the first grid place.
		assertEquals(t.MIN, g.getElementAt(hp, erster()), 0);
		for (int i = 0; i < g.length; i++)
			for (int j = 0; j < g.length; j++)
				if (p.y[i] * n + p.x[i] < p.y[j] * n + p.x[j])
					assertTrue(g.getElementAt(hp, i) <= g.getElementAt(hp, j));
		absteigend.setSelected(true);
		sort.doClick();
		assertEquals(t.MIN + t.WIDTH, g.getElementAt(hp, erster()), 0);
	}

	// the glyph in the first grid place
	int erster() {
		// Returns -1 when no glyph sits at (0, 0).
		for (int i = 0; i < g.length; i++)
			if (p.x[i] == 0 && p.y[i] == 0)
				return i;
		return -1;
	}

	@Test
	public void matrixClickOpensTheScatterplotAndBackReturns() throws Exception {
		g.getJMenuBar().getMenu(2).getItem(1).doClick();
		MyCanvas m = (MyCanvas) g.MyCanvasWindows.lastElement();
		MyJPanel mp = m.panel;
		Fixture.paint(mp);
		// The matrix uses every attribute except 1.
		assertArrayEquals(new int[] { 0, 2, 3, 4, 5, 6, 7 }, m.scatterPlotsArray);
		Types hp = (Types) g.types.elementAt(4);
		// x is the value normalised by MIN and WIDTH. y is one minus that, so larger values sit
		// higher. The diagonal cell has no coordinates.
		assertEquals((g.getElementAt(4, 9) - hp.MIN) / hp.WIDTH, m.KoordinatenX[4][5][9], 1e-12);
		assertEquals(1 - (g.getElementAt(5, 9) - ((Types) g.types.elementAt(5)).MIN) / ((Types) g.types.elementAt(5)).WIDTH, m.KoordinatenY[4][5][9], 1e-12);
		assertNull(m.KoordinatenX[4][4]);
		// the cell of column 3 (Horsepower) and row 4 (Weight)
		int len = m.scatterPlotsArray.length;
		int w = mp.getWidth() + 4, h = mp.getHeight() + 32;
		// The cells start 20 pixels in. 5 / 2 / len is the middle of column 2, Horsepower, and 3 /
		// len plus 3 pixels is the top of row 3, Weight.
		Fixture.click(mp, 20 + (w - 20) * 5 / 2 / len, 20 + (h - 50) * 3 / len + 3);
		assertEquals(2, mp.Mode);
		assertArrayEquals(m.KoordinatenX[4][5], mp.x, 0);
		assertEquals("Scatterplot:   (x: Horsepower ) (y: Weight) ", m.getTitle());
		// a click on any dot selects it
		g.GLYPHSMODE = false;
		for (int k = 0; k < g.length; k++) {
			g.removeSelection();
			glyph(k).isSelected = true;
			// Dropping the cached image makes rot paint the dots afresh.
			mp.image = null;
			java.awt.Rectangle r = rot(mp);
			g.removeSelection();
			Fixture.click(mp, (int) r.getCenterX(), (int) r.getCenterY());
			// the dot that is selected is drawn where the clicked one is
			for (int s = 0; s < g.length; s++)
				if (glyph(s).isSelected)
					assertTrue(k + " " + s, Math.abs(mp.x[s] - mp.x[k]) * mp.getWidth() < 3 && Math.abs(mp.y[s] - mp.y[k]) * mp.getHeight() < 3);
			assertEquals(1, Fixture.selected(g));
		}
		((JButton) m.toolBar.getComponent(0)).doClick();
		// The first toolbar button goes back to the matrix, Mode 20.
		assertEquals(20, mp.Mode);
		// The dot-size slider is the second child of the panel that now leads the toolbar.
		javax.swing.JSlider punkt = (javax.swing.JSlider) ((javax.swing.JPanel) m.toolBar.getComponent(0)).getComponent(1);
		punkt.setValue(3);
		assertEquals(3.0, m.scal, 0);
	}

	@Test
	public void hidingAndApplyRedrawTheMatrix() throws Exception {
		g.getJMenuBar().getMenu(2).getItem(1).doClick();
		MyCanvas m = (MyCanvas) g.MyCanvasWindows.lastElement();
		java.awt.Rectangle r = g.TableZeiger.getCellRect(2, 1, true);
		// Clicking column 1 of table row 2 removes attribute 2 from the matrix.
		Fixture.click(g.TableZeiger, r.x + 5, r.y + 5);
		assertArrayEquals(new int[] { 0, 2, 4, 5, 6, 7 }, m.scatterPlotsArray);
		BarChart b = g.TableZeiger.createBarChart((Types) g.types.elementAt(2));
		// These fields reorder the values of attribute 2, and the view takes the new order once
		// applied.
		b.valuesField[1].setText("2");
		b.valuesField[2].setText("1");
		b.applyValueBtn.doClick();
		// item 2 is from Japan, now the middle value
		assertEquals(0.5, m.KoordinatenX[2][4][2], 1e-12);
	}
}
