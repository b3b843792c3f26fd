/*
 * Builds a table with one row per group and one chart per shown double or discrete attribute, then
 * routes mouse input into those charts. Discrete and category columns get bar charts of counts
 * scaled to the group's largest count. Other columns get histograms whose bins are shared across
 * all groups through applyNewWidthAndAnchor. A press fixes the target cell, and later drags,
 * releases and clicks go to that same cell with coordinates relative to it. The frame joins
 * MyCanvasWindows, so selection changes repaint it.
 */
import java.awt.BorderLayout;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Vector;

import javax.swing.JFrame;
import javax.swing.JScrollPane;

/**
 * One row per group, one column per shown numeric or discrete attribute: the group's bar chart or
 * histogram of that attribute.
 */
public class GroupsExplorer extends JFrame {
	Gauguin glyphs;
	BarChartTable explorerTable;

	// the cell the mouse was pressed in, which gets the drag and release
	MyComponentListener pressedCell;
	/**
	 * Bounds of pressedCell, used to shift later events into that cell's coordinates even after
	 * the mouse leaves it.
	 */
	Rectangle pressedRect;

	public GroupsExplorer(Gauguin glyphs, Vector[] groups) {
		super("Groups Explorer");
		this.glyphs = glyphs;

		Vector spalten = new Vector();
		spalten.add("Group");
		Vector typen = new Vector();
		// Starts at 1 to skip the ID column. typen and the header stay aligned, table column c
		// holding typen entry c - 1.
		for (int k = 1; k < glyphs.getRowCount(); k++) {
			Types t = (Types) glyphs.types.elementAt(k);
			if (t.show && (t.isDouble || t.isDiskret)) {
				typen.add(t);
				spalten.add(t.name);
			}
		}
		Vector rows = new Vector();
		for (int r = 0; r < groups.length; r++) {
			Vector row = new Vector();
			// Label such as "2 (17)": the 1-based group number and the member count.
			row.add((r + 1) + " (" + groups[r].size() + ")");
			for (int c = 0; c < typen.size(); c++) {
				Types t = (Types) typen.elementAt(c);
				if (t.isDiskret || t.isCategory()) {
					// counted as MyNewTable.createBarChart counts, over the group only
					int k = glyphs.types.indexOf(t);
					// One slot per buffer entry. Discrete columns index it by code; the other
					// columns find the slot by the value's text, ""+value, in buffer.
					double[] freq = new double[t.buffer.size()];
					for (int i = 0; i < groups[r].size(); i++) {
						Glyph g = (Glyph) groups[r].elementAt(i);
						if (t.isDiskret)
							freq[(int) Math.round(glyphs.getDataElementAt(k, g.i))]++;
						else
							freq[t.buffer.indexOf("" + glyphs.getElementAt(k, g.i))]++;
					}
					double max = 0;
					for (int i = 0; i < freq.length; i++)
						max = Math.max(max, freq[i]);
					// Scaled so the tallest bar is 1: codes 0, 0, 2 over three slots give counts
					// 2, 0, 1 and then 1, 0, 0.5, while max keeps the raw count.
					for (int i = 0; i < freq.length; i++)
						freq[i] /= max;
					row.add(new BarChartComponent(glyphs, t, freq, max, groups[r], this));
				} else {
					// c + 1 is this chart's table column, column 0 being the label.
					row.add(new HistogrammComponent(glyphs, t, groups[r], this, c + 1));
				}
			}
			rows.add(row);
		}

		// Tooltips are taken from the chart in the cell under the mouse, with the point made
		// relative to that cell.
		explorerTable = new BarChartTable(glyphs, null, rows, spalten) {
			public String getToolTipText(MouseEvent e) {
				Object cell = getValueAt(rowAtPoint(e.getPoint()), columnAtPoint(e.getPoint()));
				if (cell instanceof MyComponentListener)
					return ((MyComponentListener) cell).getToolTipText(inZelle(e, getCellRect(rowAtPoint(e.getPoint()), columnAtPoint(e.getPoint()), true)), e);
				return null;
			}

			public boolean isCellEditable(int row, int column) {
				return false;
			}
		};
		// Rows are 150 pixels high and columns 220 wide, matching the window size computed below.
		explorerTable.setRowHeight(150);
		explorerTable.setRowSelectionAllowed(false);
		for (int c = 1; c < spalten.size(); c++) {
			explorerTable.getColumnModel().getColumn(c).setPreferredWidth(220);
			Types t = (Types) typen.elementAt(c - 1);
			if (!(t.isDiskret || t.isCategory())) {
				// Width is twice calculateInterQuartilAbstand divided by the cube root of the item
				// count, rounded: 6 with 27 items gives 4.
				double width = (int) Math.round(2 * t.calculateInterQuartilAbstand() / Math.pow(glyphs.length, 1d / 3d));
				// Rounding sends small widths to 0; a tenth of the range is then used instead,
				// e.g. 0.5 for WIDTH 5.
				if (width == 0)
					width = t.WIDTH / 10d;
				// Every histogram of the column starts its bins at the column minimum.
				applyNewWidthAndAnchor(width, t.MIN, t, c);
			}
		}
		// Columns keep their 220-pixel width, and the scroll pane scrolls sideways instead.
		explorerTable.setAutoResizeMode(BarChartTable.AUTO_RESIZE_OFF);

		explorerTable.addMouseListener(new MouseAdapter() {
			public void mousePressed(MouseEvent e) {
				// Reset first, so a press outside any chart cell leaves later events unrouted.
				pressedCell = null;
				int row = explorerTable.rowAtPoint(e.getPoint());
				int col = explorerTable.columnAtPoint(e.getPoint());
				if (row >= 0 && col >= 0 && explorerTable.getValueAt(row, col) instanceof MyComponentListener) {
					pressedCell = (MyComponentListener) explorerTable.getValueAt(row, col);
					pressedRect = explorerTable.getCellRect(row, col, true);
					// a left click or drag without Shift sets the selection anew in every group
					if (e.getButton() == MouseEvent.BUTTON1 && !e.isShiftDown())
						glyphs.removeSelection();
					// The cell gets the press after the selection is cleared, so it can build a
					// fresh selection.
					pressedCell.mousePressed(inZelle(e, pressedRect));
				}
			}

			public void mouseReleased(MouseEvent e) {
				if (pressedCell != null)
					pressedCell.mouseReleased(e);
			}

			public void mouseClicked(MouseEvent e) {
				if (pressedCell != null)
					pressedCell.mouseClicked(inZelle(e, pressedRect), e);
			}
		});
		explorerTable.addMouseMotionListener(new MouseAdapter() {
			public void mouseDragged(MouseEvent e) {
				if (pressedCell != null)
					pressedCell.mouseDragged(inZelle(e, pressedRect));
			}
		});

		getContentPane().add(new JScrollPane(explorerTable), BorderLayout.CENTER);
		// Registered as a view, so repaintMyCanvasWindows repaints it after selection changes.
		glyphs.MyCanvasWindows.add(this);
		// E.g. 3 attributes and 4 groups give 760 by 660, capped at 1000 by 700.
		setSize(Math.min(1000, 100 + 220 * typen.size()), Math.min(700, 60 + 150 * groups.length));
		setVisible(true);
	}

	// the point of the event relative to the cell
	static Point inZelle(MouseEvent e, Rectangle zelle) {
		return new Point(e.getX() - zelle.x, e.getY() - zelle.y);
	}

	/**
	 * Bins every histogram of the column alike, as HistogrammPanel.applyNewWidth does: the bins
	 * run from anchor over the values of all items, each group counts its own members.
	 */
	public void applyNewWidthAndAnchor(double binWidth, double anchor, Types type, int column) {
		int index = glyphs.types.indexOf(type);
		int maxanzahl = 0;
		// Highest bin index over all items, so every group's array has the same length: anchor 0,
		// width 4 and largest value 10 give floor(2.5) = 2, hence 3 bins.
		for (int i = 0; i < glyphs.length; i++)
			maxanzahl = Math.max(maxanzahl, (int) Math.floor((glyphs.getElementAt(index, i) - anchor) / binWidth));
		for (int r = 0; r < explorerTable.getRowCount(); r++) {
			// Every cell of a non-discrete, non-category column holds a HistogrammComponent, as
			// built in the constructor.
			HistogrammComponent h = (HistogrammComponent) explorerTable.getValueAt(r, column);
			h.binWidth = binWidth;
			h.anchor = anchor;
			h.buffer = new Vector();
			// buffer holds the texts of the lower and upper ends of the range.
			h.buffer.add(new Double(anchor) + "");
			h.buffer.add(new Double(type.MIN + type.WIDTH) + "");
			h.Frequency = new double[maxanzahl + 1];
			for (int i = 0; i < h.Glyphs.size(); i++)
				h.Frequency[(int) Math.floor((((Glyph) h.Glyphs.elementAt(i)).getElementAt(index) - anchor) / binWidth)]++;
			// Counts are then scaled by the group's own largest count, so its tallest bin is 1.
			h.FrequencyMax = h.Frequency[0];
			for (int i = 0; i < h.Frequency.length; i++)
				h.FrequencyMax = Math.max(h.FrequencyMax, h.Frequency[i]);
			for (int i = 0; i < h.Frequency.length; i++)
				h.Frequency[i] = h.Frequency[i] / h.FrequencyMax;
			// The left margin fits the largest count label plus 6 pixels; the bottom margin is one
			// text line plus 4.
			h.abstandLinks = h.getFontMetrics(h.font).stringWidth(Math.round(h.FrequencyMax) + "") + 6;
			h.abstandUnten = h.getFontMetrics(h.font).getHeight() + 4;
		}
	}
}
