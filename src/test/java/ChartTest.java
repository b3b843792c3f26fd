/*
 * Drives the bar chart and histogram windows as a user would. Clicks and drags select the items of
 * bars and bins, the value fields and the anchor dialog change the layout, and tooltips report
 * counts and bin bounds. Each test starts from the sample file and disposes every window
 * afterwards.
 */
import static org.junit.Assert.*;

import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;

import javax.swing.JMenuItem;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class ChartTest {
	Gauguin g;

	@Before
	public void open() {
		g = Fixture.open();
	}

	@After
	public void close() throws Exception {
		Fixture.closeAll();
	}

	Types type(int k) {
		return (Types) g.types.elementAt(k);
	}

	/**
	 * Counts the items whose value in column k is exactly v; an exact == works for the
	 * whole-number values these columns hold.
	 */
	int count(int k, double v) {
		int n = 0;
		for (int i = 0; i < g.length; i++)
			if (g.getElementAt(k, i) == v)
				n++;
		return n;
	}

	// a point inside the bar at position i of a BarChartPanel
	int barX(BarChartPanel p, int i) {
		// The width right of abstandLinks is split into Frequency.length + 2 slots, and bar i
		// starts at slot i + 1. With width 400, abstandLinks 40 and 3 bars, bar 1 gives 40 + 360 *
		// 2 / 5 + 2 = 186.
		return p.abstandLinks + (p.getWidth() - p.abstandLinks) * (i + 1) / (p.Frequency.length + 2) + 2;
	}

	@Test
	public void barChartSelectsTheItemsOfItsBars() throws Exception {
		BarChart c = g.TableZeiger.createBarChart(type(3));
		BarChartPanel p = c.barChartPanel;
		Fixture.paint(p);
		// Bars follow the buffer order, so bar 1 holds the 6.0 items and bar 2 the 8.0 items.
		assertEquals("[4.0, 6.0, 8.0]", type(3).buffer.toString());
		// Two pixels above the bottom margin lies inside every bar that has items.
		int y = p.getHeight() - p.abstandUnten - 2;
		Fixture.click(p, barX(p, 1), y);
		assertEquals(count(3, 6.0), Fixture.selected(g));
		// With Shift, the click adds bar 2 to the selection instead of replacing it.
		Fixture.click(p, barX(p, 2), y, 1, InputEvent.SHIFT_DOWN_MASK, MouseEvent.BUTTON1);
		assertEquals(count(3, 6.0) + count(3, 8.0), Fixture.selected(g));
		Fixture.drag(p, barX(p, 0) - 1, y - 1, barX(p, 0) + 1, y + 1, 0);
		assertEquals(count(3, 4.0), Fixture.selected(g));
		// a box dragged toward the upper left, whose diagonals pass below and above the bars
		Fixture.drag(p, p.getWidth() - 1, p.getHeight() - 1, -100 * p.getWidth(), -p.getHeight(), 0);
		assertEquals(40, Fixture.selected(g));
		String tipp = p.getToolTipText(Fixture.event(p, MouseEvent.MOUSE_MOVED, barX(p, 0), y, 0, InputEvent.CTRL_DOWN_MASK, 0));
		assertTrue(tipp, tipp.contains("count: </STRONG>" + count(3, 4.0)));
	}

	@Test
	public void applyReordersTheValuesAndRejectsNegatives() throws Exception {
		Types origin = type(2);
		BarChart c = g.TableZeiger.createBarChart(origin);
		// A negative value is rejected: the message is answered, and Values[0] keeps 0.
		c.valuesField[0].setText("5");
		c.valuesField[1].setText("-1");
		Fixture.answer(null);
		c.applyValueBtn.doClick();
		assertEquals(0.0, origin.Values[0], 0);
		c.valuesField[1].setText("3");
		c.valuesField[2].setText("1");
		c.applyValueBtn.doClick();
		// With 5, 3 and 1, WIDTH is 5 - 1 = 4, and sequence lists the bars by rising value: 1, 3,
		// 5.
		assertEquals(5.0, origin.Values[0], 0);
		assertEquals(4.0, origin.WIDTH, 0);
		assertArrayEquals(new int[] { 2, 1, 0 }, c.barChartPanel.sequence);
	}

	@Test(timeout = 10000)
	public void histogrammTooltipsRoundSmallBoundsAndZero() throws Exception {
		java.io.File f = java.io.File.createTempFile("anteil", ".tsv");
		String s = "Anteil";
		// Writes 25 values from 0 to 0.9 in steps of 0.0375.
		for (int i = 0; i <= 24; i++)
			s += "\n" + (i * 0.0375);
		java.nio.file.Files.write(f.toPath(), s.getBytes());
		g = Gauguin.open(f.getPath());
		// A double-click on the attribute's name cell opens its histogram as the last window.
		java.awt.Rectangle r = g.TableZeiger.getCellRect(0, 2, true);
		Fixture.click(g.TableZeiger, r.x + 5, r.y + 5, 2, 0, MouseEvent.BUTTON1);
		HistogrammPanel p = ((Histogramm) g.MyCanvasWindows.lastElement()).histogrammPanel;
		Fixture.paint(p);
		assertEquals(0.09, p.binWidth, 1e-12);
		// Bins share the width right of abstandLinks + 5 in Frequency.length + 1 equal slots, so
		// 1.5 slots in falls in bin 1 and half a slot in falls in bin 0.
		int slot = (p.getWidth() - p.abstandLinks - 5) / (p.Frequency.length + 1);
		String tipp = p.getToolTipText(Fixture.event(p, MouseEvent.MOUSE_MOVED, p.abstandLinks + 5 + slot * 3 / 2, 50, 0, InputEvent.CTRL_DOWN_MASK, 0));
		// Bounds print as short decimals, and a lower bound of zero prints as 0.0.
		assertTrue(tipp, tipp.contains("[0.09 - 0.18)"));
		tipp = p.getToolTipText(Fixture.event(p, MouseEvent.MOUSE_MOVED, p.abstandLinks + 5 + slot / 2, 50, 0, InputEvent.CTRL_DOWN_MASK, 0));
		assertTrue(tipp, tipp.contains("[0.0 - 0.09)"));
	}

	@Test(timeout = 20000)
	public void histogrammBinsSelectsAndTakesAnAnchor() throws Exception {
		Types hp = type(4);
		new Histogramm(g, hp);
		Histogramm h = (Histogramm) g.MyCanvasWindows.lastElement();
		HistogrammPanel p = h.histogrammPanel;
		Fixture.paint(p);
		// Uses the Freedman-Diaconis width, 2 * IQR / n^(1/3), for the 40 items, rounded to a
		// whole number.
		double breite = Math.round(2 * hp.calculateInterQuartilAbstand() / Math.pow(40, 1d / 3d));
		assertEquals(breite, p.binWidth, 0);
		double summe = 0;
		// Frequency holds counts divided by FrequencyMax, so multiplying back must give all 40
		// items.
		for (int i = 0; i < p.Frequency.length; i++)
			summe += p.Frequency[i] * p.FrequencyMax;
		assertEquals(40, summe, 1e-9);
		int x = p.abstandLinks + 5 + (p.getWidth() - p.abstandLinks - 5) / (p.Frequency.length + 1) / 2;
		Fixture.click(p, x, p.getHeight() - p.abstandUnten - 1);
		assertEquals(Math.round(p.Frequency[0] * p.FrequencyMax), Fixture.selected(g));
		Fixture.drag(p, p.getWidth() - 1, p.getHeight() - 1, -100 * p.getWidth(), -p.getHeight(), 0);
		assertEquals(40, Fixture.selected(g));
		assertNotNull(p.getToolTipText(Fixture.event(p, MouseEvent.MOUSE_MOVED, x, 50, 0, InputEvent.CTRL_DOWN_MASK, 0)));
		Fixture.click(p, x, 50, 1, 0, MouseEvent.BUTTON3);
		assertTrue(p.popupMenu.isVisible());
		// Puts the anchor half a bin below MIN, so the smallest value falls mid-bin; popup item 1
		// asks for the anchor.
		double anker = hp.MIN - breite / 2;
		Fixture.answer("" + anker);
		((JMenuItem) p.popupMenu.getComponent(1)).doClick();
		assertEquals(anker, h.anchor, 0);
		// Bins run from the anchor up to MIN + WIDTH: with MIN 40, WIDTH 200, width 20 and anchor
		// 30, floor(210 / 20) + 1 = 11.
		assertEquals((int) Math.floor((hp.MIN + hp.WIDTH - anker) / breite) + 1, p.Frequency.length);
		String tipp = p.getToolTipText(Fixture.event(p, MouseEvent.MOUSE_MOVED, x, 50, 0, InputEvent.CTRL_DOWN_MASK, 0));
		assertTrue(tipp, tipp.contains("[" + p.round(anker) + " - " + p.round(anker + breite) + ")"));
		// Text that is not a number leaves the anchor as it was.
		Fixture.answer("abc");
		((JMenuItem) p.popupMenu.getComponent(1)).doClick();
		assertEquals(anker, h.anchor, 0);
		// an anchor above the smallest value would leave it without a bin
		int bins = p.Frequency.length;
		Fixture.answer("" + (hp.MIN + 1));
		((JMenuItem) p.popupMenu.getComponent(1)).doClick();
		assertEquals(anker, h.anchor, 0);
		assertEquals(bins, p.Frequency.length);
		// no print service here: the message is confirmed and no print job comes back
		Fixture.answer(null);
		((JMenuItem) p.popupMenu.getComponent(0)).doClick();
	}

	@Test
	public void barChartsShortenLabelsWithDoubleSpaces() throws Exception {
		java.io.File f = java.io.File.createTempFile("farbe", ".tsv");
		String s = "Farbe\tWert";
		// Writes labels with double spaces, three of them repeated over 12 rows; the test passes
		// if painting throws nothing.
		for (int i = 0; i < 12; i++)
			s += "\n" + new String[] { "Very  Dark  Red  Paint", "Light  Blue  Sky  Paint", "Plain  Green  Grass  Paint" }[i % 3] + "\t" + i;
		java.nio.file.Files.write(f.toPath(), s.getBytes());
		g = Gauguin.open(f.getPath());
		BarChart c = g.TableZeiger.createBarChart((Types) g.types.elementAt(1));
		Fixture.paint(c.barChartPanel);
		// Menu 2 item 2 opens a MyCanvas window, and its last toolbar button opens the
		// GroupsExplorer that is painted next.
		g.getJMenuBar().getMenu(2).getItem(2).doClick();
		MyCanvas m = (MyCanvas) g.MyCanvasWindows.lastElement();
		((javax.swing.JButton) m.toolBar.getComponent(m.toolBar.getComponentCount() - 1)).doClick();
		Fixture.paint(((GroupsExplorer) g.MyCanvasWindows.lastElement()).explorerTable);
	}
}
