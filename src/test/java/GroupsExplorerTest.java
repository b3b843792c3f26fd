/*
 * Tests the table that opens from the grouped view. Each of its three rows holds a label with the
 * group size, bar charts and a histogram whose shares, scaled by their maximum, add back to that
 * size. Setup opens the grouping window from the third menu, clicks that window's last toolbar
 * button to open the explorer, and paints the table once so that cell rectangles and component
 * sizes exist before any test reads them. The tests answer the histogram's popup items through
 * Fixture.answer and reach the cell components by clicks, drags and Ctrl tooltips sent to the
 * table.
 */
import static org.junit.Assert.*;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;

import javax.swing.JButton;
import javax.swing.JMenuItem;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class GroupsExplorerTest {
	Gauguin g;
	MyCanvas c;
	GroupsExplorer e;
	BarChartTable t;

	@Before
	public void explore() throws Exception {
		g = Fixture.open();
		g.getJMenuBar().getMenu(2).getItem(2).doClick();
		// The grouped view is the newest canvas window, and the explorer becomes the newest one
		// after the button click.
		c = (MyCanvas) g.MyCanvasWindows.lastElement();
		((JButton) c.toolBar.getComponent(c.toolBar.getComponentCount() - 1)).doClick();
		e = (GroupsExplorer) g.MyCanvasWindows.lastElement();
		t = e.explorerTable;
		Fixture.paint(t);
	}

	@After
	public void close() throws Exception {
		Fixture.closeAll();
	}

	/**
	 * Multiplies each share by the maximum and adds them up. With shares 0.25 and 0.5 and a
	 * maximum of 8 this gives 2 + 4 = 6, the item count when shares are counts divided by the
	 * maximum.
	 */
	double summe(double[] f, double max) {
		double s = 0;
		for (int i = 0; i < f.length; i++)
			s += f[i] * max;
		return s;
	}

	@Test
	public void cellsCountTheirGroup() {
		assertEquals(3, t.getRowCount());
		assertEquals("Origin", t.getColumnName(1));
		for (int r = 0; r < 3; r++) {
			int size = c.ApproximierteGlyphs[r].size();
			// Group numbers in the first column count from 1, with the size in brackets, as in "1
			// (12)".
			assertEquals((r + 1) + " (" + size + ")", t.getValueAt(r, 0));
			BarChartComponent b = (BarChartComponent) t.getValueAt(r, 1);
			// A tolerance is needed because shares times the maximum are floating point.
			assertEquals(size, summe(b.Frequency, b.FrequencyMax), 1e-9);
			HistogrammComponent h = (HistogrammComponent) t.getValueAt(r, 3);
			assertEquals(size, summe(h.Frequency, h.FrequencyMax), 1e-9);
		}
		assertTrue(t.getValueAt(0, 2) instanceof BarChartComponent);
	}

	@Test
	public void aNewAnchorMovesTheTooltipRangesAndTheMark() throws Exception {
		HistogrammComponent h = (HistogrammComponent) t.getValueAt(0, 3);
		Types hp = (Types) g.types.elementAt(4);
		// Puts the anchor two bin widths below the smallest value. With MIN 46 and width 10 the
		// first bin becomes [26 - 36).
		double anker = hp.MIN - 2 * h.binWidth;
		Fixture.answer("" + anker);
		((JMenuItem) h.popupMenu.getComponent(0)).doClick();
		Fixture.paint(t);
		Rectangle r = t.getCellRect(0, 3, true);
		// The width left after the left margin and a 5 pixel gap is split into one more slot than
		// there are bins. Half a slot in lies over the first bar.
		int slot = (r.width - h.abstandLinks - 5) / (h.Frequency.length + 1);
		String tipp = t.getToolTipText(Fixture.event(t, MouseEvent.MOUSE_MOVED, r.x + h.abstandLinks + 5 + slot / 2, r.y + 50, 0, InputEvent.CTRL_DOWN_MASK, 0));
		assertTrue(tipp, tipp.contains("[" + h.round(anker) + " - " + h.round(anker + h.binWidth) + ")"));
		// an anchor above the smallest value would leave it without a bin
		Fixture.answer("" + (hp.MIN + 1));
		((JMenuItem) h.popupMenu.getComponent(0)).doClick();
		// The rejected anchor leaves the previous one exactly in place.
		assertEquals(anker, h.anchor, 0);
		// the mark of the largest value stands where the bins put it, below the axis
		BufferedImage bild = new BufferedImage(r.width, r.height, BufferedImage.TYPE_INT_RGB);
		Graphics2D g2 = bild.createGraphics();
		g2.setColor(Color.WHITE);
		g2.fillRect(0, 0, r.width, r.height);
		h.setSize(r.width, r.height);
		h.paintLabels(g2);
		// The largest value, MIN + WIDTH, lies (MIN + WIDTH - anker) / binWidth bins past the
		// anchor, and each bin takes one slot. With 220 pixels, 10 bins and 2.5 bins, the mark
		// sits 2.5 × 20 = 50 pixels past the margin and gap.
		int mark = h.abstandLinks + 5 + (int) Math.round((r.width - h.abstandLinks - 5) * (hp.MIN + hp.WIDTH - anker) / h.binWidth / (h.Frequency.length + 1));
		// Pixels 2 to 6 below the bottom margin in that column must all be black.
		for (int y = r.height - h.abstandUnten + 2; y <= r.height - h.abstandUnten + 6; y++)
			assertEquals(Color.BLACK.getRGB(), bild.getRGB(mark, y));
	}

	@Test
	public void aNewWidthRebinsTheWholeColumn() {
		HistogrammComponent h = (HistogrammComponent) t.getValueAt(1, 3);
		Fixture.answer("10");
		((JMenuItem) h.popupMenu.getComponent(1)).doClick();
		Types hp = (Types) g.types.elementAt(4);
		for (int r = 0; r < 3; r++) {
			HistogrammComponent k = (HistogrammComponent) t.getValueAt(r, 3);
			assertEquals(10.0, k.binWidth, 0);
			// With width 10 every row gets floor(WIDTH / 10) + 1 bins, for example 19 when WIDTH
			// is 184. This holds for all three rows, not only the one whose menu was used.
			assertEquals((int) Math.floor(hp.WIDTH / 10) + 1, k.Frequency.length);
		}
		// Text that is not a number leaves the width at 10.
		Fixture.answer("abc");
		((JMenuItem) h.popupMenu.getComponent(1)).doClick();
		assertEquals(10.0, h.binWidth, 0);
	}

	@Test
	public void aForwardedClickReplacesTheSelectionShiftAddsToIt() throws Exception {
		// the Europe bar of the Europe group
		Rectangle r = t.getCellRect(1, 1, true);
		BarChartComponent b = (BarChartComponent) t.getValueAt(1, 1);
		// One third of the plot width past the margin and gap is the start of the second of three
		// bars, and 2 more pixels lands inside it. The y value lies 2 pixels above the bottom
		// margin.
		int x = r.x + b.abstandLinks + 5 + (r.width - b.abstandLinks - 5) / 3 + 2;
		int y = r.y + r.height - b.abstandUnten - 2;
		Fixture.click(t, x, y);
		assertEquals(c.ApproximierteGlyphs[1].size(), Fixture.selected(g));
		assertTrue(((Glyph) c.ApproximierteGlyphs[1].elementAt(0)).isSelected);
		// a click in the USA group replaces the selection, Shift adds the Europe group again
		r = t.getCellRect(0, 1, true);
		// 7 pixels past the margin lands inside the first bar.
		Fixture.click(t, r.x + b.abstandLinks + 7, r.y + r.height - b.abstandUnten - 2);
		assertEquals(c.ApproximierteGlyphs[0].size(), Fixture.selected(g));
		Fixture.click(t, x, y, 1, InputEvent.SHIFT_DOWN_MASK, MouseEvent.BUTTON1);
		assertEquals(c.ApproximierteGlyphs[0].size() + c.ApproximierteGlyphs[1].size(), Fixture.selected(g));
		String tipp = t.getToolTipText(Fixture.event(t, MouseEvent.MOUSE_MOVED, x, y, 0, InputEvent.CTRL_DOWN_MASK, 0));
		assertTrue(tipp, tipp.contains("Europe"));
		// the histogram menu leaves the selection, a drag over its first bar replaces it
		r = t.getCellRect(0, 3, true);
		HistogrammComponent h = (HistogrammComponent) t.getValueAt(0, 3);
		// A right-click opens the popup and leaves the selection alone. The popup is hidden
		// afterwards so the drag reaches the table.
		Fixture.click(t, r.x + h.abstandLinks + 7, r.y + r.height - h.abstandUnten - 2, 1, 0, MouseEvent.BUTTON3);
		assertEquals(c.ApproximierteGlyphs[0].size() + c.ApproximierteGlyphs[1].size(), Fixture.selected(g));
		h.popupMenu.setVisible(false);
		Fixture.drag(t, r.x + h.abstandLinks + 6, r.y + r.height - h.abstandUnten - 3, r.x + h.abstandLinks + 8, r.y + r.height - h.abstandUnten - 1, 0);
		// The drag spans only 2 pixels over the first bar. The selection equals that bin's count,
		// recovered as share times maximum.
		assertEquals(Math.round(h.Frequency[0] * h.FrequencyMax), Fixture.selected(g));
		// boxes dragged toward the upper left over a whole cell, whose diagonals pass below and
		// above the bars, take the cell's group
		for (int col = 1; col <= 3; col += 2) {
			r = t.getCellRect(0, col, true);
			// The drag runs from the cell's lower right corner far past its upper left, so the box
			// encloses the whole cell in both columns 1 and 3.
			Fixture.drag(t, r.x + r.width - 1, r.y + r.height - 1, r.x - 100 * r.width, r.y - r.height, 0);
			assertEquals(c.ApproximierteGlyphs[0].size(), Fixture.selected(g));
		}
	}
}
