/*
 * Tests the grouped glyph views: groups by a discrete attribute, one per value; by a numeric
 * attribute, in bins of equal width; and by k-means, with k taken from a text field. Helpers open
 * a view from the third menu and paint its panel, find toolbar buttons by their text, and compute
 * where a group's representative is drawn so that clicks, drags and tooltips can hit it. Selection
 * counts come from Fixture.selected. A Ctrl+click opens a group in an internal window whose panel
 * holds that group's own vector.
 */
import static org.junit.Assert.*;

import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JMenuItem;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class GroupsTest {
	Gauguin g;

	@Before
	public void open() {
		g = Fixture.open();
	}

	@After
	public void close() throws Exception {
		Fixture.closeAll();
	}

	/**
	 * Item 2 opens the grouping by a discrete attribute and item 3 the k-means view. Painting
	 * gives the panel the size that at reads.
	 */
	MyCanvas window(int item) throws Exception {
		g.getJMenuBar().getMenu(2).getItem(item).doClick();
		MyCanvas c = (MyCanvas) g.MyCanvasWindows.lastElement();
		Fixture.paint(c.panel);
		return c;
	}

	/**
	 * Returns the first toolbar button whose text matches exactly, or null when there is none.
	 */
	JButton button(MyCanvas c, String text) {
		for (int i = 0; i < c.toolBar.getComponentCount(); i++)
			if (c.toolBar.getComponent(i) instanceof JButton && text.equals(((JButton) c.toolBar.getComponent(i)).getText()))
				return (JButton) c.toolBar.getComponent(i);
		return null;
	}

	// the centre where paint draws group j
	Point at(MyJPanel p, int j) {
		// The grid side n is the smallest whole number with n × n ≥ m. For m = 3, round(1.73)
		// gives 2 and 4 ≥ 3. For m = 5, round(2.24) gives 2, which is too small because 4 < 5, so
		// n becomes 3.
		int m = p.ClusterArray.length;
		int n = (int) Math.round(Math.sqrt(m));
		if (n * n < m)
			n++;
		int w = p.getWidth(), h = p.getHeight();
		// Integer division gives half a cell, so x is half a cell plus the remaining width times
		// p.x. With w = 400 and n = 2 this is 100 + 300 × p.x. The y value adds the whole height
		// times p.y.
		return new Point((int) Math.round(w / n / 2 + (w - w / n / 2) * p.x[j]), (int) Math.round(h / n / 2 + h * p.y[j]));
	}

	@Test
	public void groupsOfADiscreteAttributeAreItsValues() throws Exception {
		MyCanvas c = window(2);
		assertEquals("Origin", c.combo.getSelectedItem().toString());
		assertEquals(3, c.ApproximierteGlyphs.length);
		assertSame(c.ClusterArray, c.panel.ClusterArray);
		for (int j = 0; j < 3; j++)
			for (int i = 0; i < c.ApproximierteGlyphs[j].size(); i++) {
				Glyph gl = (Glyph) c.ApproximierteGlyphs[j].elementAt(i);
				// Group j holds exactly the glyphs whose attribute 2 value is j, and g.array
				// numbers the same groups from 1.
				assertEquals(j, (int) g.getDataElementAt(2, gl.i));
				assertEquals(j + 1, g.array[gl.i]);
			}
		assertEquals(3, g.ClusterColors.length);
		// the representative holds the means and the shares of the discrete values
		double s = 0;
		for (int i = 0; i < c.ApproximierteGlyphs[1].size(); i++)
			s += ((Glyph) c.ApproximierteGlyphs[1].elementAt(i)).getElementAt(4);
		// The representative's attribute 4 equals the group's mean of that attribute.
		assertEquals(s / c.ApproximierteGlyphs[1].size(), c.ClusterArray[1].getElementAt(4), 1e-9);
		assertTrue(c.ClusterArray[1].getElementAsString(2).contains("Europe</td><td>100.0%"));
	}

	@Test
	public void groupsOfANumericAttributeAreBins() throws Exception {
		MyCanvas c = window(2);
		c.combo.setSelectedIndex(2);
		Types hp = (Types) g.types.elementAt(4);
		// The expected width is 2 × interquartile range divided by the cube root of the 40 items,
		// rounded.
		double breite = Math.round(2 * hp.calculateInterQuartilAbstand() / Math.pow(40, 1d / 3d));
		int summe = 0;
		for (int j = 0; j < c.ApproximierteGlyphs.length; j++) {
			assertEquals(breite, c.ValueTo[j] - c.ValueFrom[j], 1e-9);
			assertTrue(c.ApproximierteGlyphs[j].size() > 0);
			summe += c.ApproximierteGlyphs[j].size();
			for (int i = 0; i < c.ApproximierteGlyphs[j].size(); i++) {
				double v = ((Glyph) c.ApproximierteGlyphs[j].elementAt(i)).getElementAt(4);
				// Bins are half-open, holding values from ValueFrom up to but not including
				// ValueTo.
				assertTrue(v >= c.ValueFrom[j] && v < c.ValueTo[j]);
			}
		}
		// All 40 items land in some bin, and no bin is empty.
		assertEquals(40, summe);
		String tipp = c.panel.getToolTipText(Fixture.event(c.panel, MouseEvent.MOUSE_MOVED, at(c.panel, 0).x, at(c.panel, 0).y, 0, InputEvent.CTRL_DOWN_MASK, 0));
		assertTrue(tipp, tipp.contains("From:  " + c.ValueFrom[0]));
	}

	@Test
	public void aClickSelectsTheGroupAndCtrlOpensIt() throws Exception {
		MyCanvas c = window(2);
		MyJPanel p = c.panel;
		for (int j = 0; j < 3; j++) {
			Fixture.click(p, at(p, j).x, at(p, j).y);
			assertEquals(c.ApproximierteGlyphs[j].size(), Fixture.selected(g));
			assertTrue(((Glyph) c.ApproximierteGlyphs[j].elementAt(0)).isSelected);
		}
		// A drag across the top quarter covers the grid's first row, which holds groups 0 and 1.
		Fixture.drag(p, 1, 1, p.getWidth() - 1, p.getHeight() / 4, 0);
		assertEquals(c.ApproximierteGlyphs[0].size() + c.ApproximierteGlyphs[1].size(), Fixture.selected(g));
		g.shadowOff = true;
		g.filledBand = true;
		g.VIEW = 4;
		g.repaintMyCanvasWindows();
		Fixture.paint(p);

		Fixture.click(p, at(p, 1).x, at(p, 1).y, 1, InputEvent.CTRL_DOWN_MASK, MouseEvent.BUTTON1);
		ClusterCanvas cc = (ClusterCanvas) g.InternalWindows.lastElement();
		assertSame(c.ApproximierteGlyphs[1], cc.panel.Glyphs);
		MyClusterJPanel cp = cc.panel;
		Fixture.paint(cp);
		// The opened group is laid out four glyphs wide, and the clicks below aim at the centres
		// of those cells.
		int n = 4, w = cp.getWidth(), h = cp.getHeight();
		// the Ctrl+click selected the group too
		assertEquals(c.ApproximierteGlyphs[1].size(), Fixture.selected(g));
		g.removeSelection();
		Fixture.click(cp, w / n / 2, h / n / 2);
		assertEquals(1, Fixture.selected(g));
		// The centre of the second cell, with Ctrl, adds that glyph to the first.
		Fixture.click(cp, w / n / 2 + (w - w / n / 2) / n, h / n / 2, 1, InputEvent.CTRL_DOWN_MASK, MouseEvent.BUTTON1);
		assertEquals(2, Fixture.selected(g));
		assertTrue(((Glyph) cp.Glyphs.elementAt(1)).isSelected);
		// A box across the first row, reaching 2 pixels below the cell centres, catches all four
		// of its glyphs.
		Fixture.drag(cp, 1, 1, w - 1, h / n / 2 + 2, 0);
		assertEquals(n, Fixture.selected(g));
	}

	@Test
	public void oneThreeOrFourGroupsAreHitWhereTheyAreDrawn() throws Exception {
		MyCanvas c = window(3);
		MyJPanel p = c.panel;
		g.TableZeiger.changeSelection(3, 2, false, false);
		// k from 1 to 4 covers a grid of one cell and 2 × 2 grids with one cell left empty or
		// full.
		for (int k = 1; k <= 4; k++) {
			c.kField.setText("" + k);
			button(c, "Cluster").doClick();
			Fixture.paint(p);
			for (int j = 0; j < k; j++) {
				Fixture.click(p, at(p, j).x, at(p, j).y);
				assertEquals(k + " " + j, c.ApproximierteGlyphs[j].size(), Fixture.selected(g));
				assertNotNull(p.getToolTipText(Fixture.event(p, MouseEvent.MOUSE_MOVED, at(p, j).x, at(p, j).y, 0, InputEvent.CTRL_DOWN_MASK, 0)));
			}
		}
		Fixture.click(p, at(p, 3).x, at(p, 3).y, 1, InputEvent.CTRL_DOWN_MASK, MouseEvent.BUTTON1);
		assertSame(c.ApproximierteGlyphs[3], ((ClusterCanvas) g.InternalWindows.lastElement()).panel.Glyphs);
	}

	@Test
	public void kMeansGivesKStableClusters() throws Exception {
		MyCanvas c = window(3);
		// The k-means view opens with four clusters.
		assertEquals(4, c.ApproximierteGlyphs.length);
		c.kField.setText("3");
		button(c, "Cluster").doClick();
		assertEquals(3, c.ApproximierteGlyphs.length);
		// A second run with the same k must give the same assignment.
		int[] erst = (int[]) g.array.clone();
		button(c, "Cluster").doClick();
		assertArrayEquals(erst, g.array);
		assertEquals(3, g.ClusterColors.length);
		// every item lies nearest to the mean of its own cluster
		for (int i = 0; i < g.length; i++) {
			double[] d = new double[3];
			for (int j = 0; j < 3; j++)
				for (int k = 2; k < g.getRowCount(); k++) {
					Types t = (Types) g.types.elementAt(k);
					if (t.isDouble || t.isDiskret) {
						// Each distance term is scaled by the attribute's WIDTH. Only numeric or
						// discrete attributes from row 2 onward count.
						double a = (g.getElementAt(k, i) - c.ClusterArray[j].getElementAt(k)) / t.WIDTH;
						d[j] += a * a;
					}
				}
			for (int j = 0; j < 3; j++)
				assertTrue(d[g.array[i] - 1] <= d[j] + 1e-9);
		}
		// every one of 8 clusters is hit where it is drawn
		c.kField.setText("8");
		button(c, "Cluster").doClick();
		for (int j = 0; j < c.ClusterArray.length; j++)
			assertSame(c.ClusterArray[j], c.panel.getClusterGlyphAtPoint(at(c.panel, j)));
		c.kField.setText("abc");
		// A k that is not a number, together with a null answer, leaves the earlier eight clusters
		// in place.
		Fixture.answer(null);
		button(c, "Cluster").doClick();
		assertEquals(8, g.ClusterColors.length);
	}
}
