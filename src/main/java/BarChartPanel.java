/*
 * Draws a bar chart of one attribute's value frequencies, with gray bars for all glyphs and red
 * overlays for the glyphs currently selected, and lets the user change that selection by clicking
 * a bar or dragging a rectangle. Each bar takes slot i+1 of Frequency.length+2 equal slots across
 * the width right of the y axis, so painting, hit testing and rectangle selection share the same
 * slot arithmetic and must be changed together. Display position i shows category sequence[i],
 * which calculateSequence sorts by type.Values for discrete types. Selection state lives in each
 * Glyph's isSelected flag, and every paint rebuilds the red overlay from it.
 */
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

import javax.swing.JPanel;
import javax.swing.ToolTipManager;

class BarChartPanel extends JPanel implements MouseListener, MouseMotionListener {
	Gauguin glyphs;
	Types type;
	BarChart barChart;
	/**
	 * Horizontal offset of the y axis and the plot area; the constructor replaces this default
	 * with the width of the top axis label plus 6 pixels.
	 */
	int abstandLinks = 30;
	/**
	 * Height kept free under the x axis for bar labels; the constructor sets it to the font height
	 * plus 4.
	 */
	int abstandUnten = 30;
	/**
	 * Recomputed on every paint and read by hit testing, so hit tests use the width from the last
	 * paint.
	 */
	int barWidth;
	int maxBarWidth = 30;
	/**
	 * Per-category counts divided by FrequencyMax, indexed by category rather than display
	 * position; the tooltip multiplies by FrequencyMax to get the counts back.
	 */
	double Frequency[];
	/**
	 * Selected-glyph counts per category on the same scale as Frequency, rebuilt by
	 * calculateSelection.
	 */
	double FrequencySelection[];
	double[][] FrequencyOfGroups;
	double FrequencyMax;
	/**
	 * Maps display position to category index.
	 */
	int[] sequence;
	/**
	 * Corners of the drag rectangle: set on press and on drag, cleared on release, so both are
	 * non-null only while a drag is in progress.
	 */
	Point point1, point2;
	Font font = new Font("Arial", Font.PLAIN, 10);
	/**
	 * True when every category label is a whole number; labels and tooltips then show the rounded
	 * number.
	 */
	boolean labelsInt = false;

	public BarChartPanel(Gauguin glyphs, Types type, double Frequency[], double FrequencyMax) {
		this.glyphs = glyphs;
		this.type = type;
		this.FrequencyMax = FrequencyMax;
		this.Frequency = Frequency;
		calculateSequence();
		addMouseListener(this);
		addMouseMotionListener(this);
		// ToolTipManager is a shared singleton, so the zero delays and endless dismiss time set
		// here apply to every component in the application.
		ToolTipManager.sharedInstance().registerComponent(this);
		ToolTipManager.sharedInstance().setInitialDelay(0);
		ToolTipManager.sharedInstance().setDismissDelay(Integer.MAX_VALUE);
		ToolTipManager.sharedInstance().setReshowDelay(0);
		String s = "" + (Math.round(FrequencyMax));
		abstandLinks = getFontMetrics(font).stringWidth(s) + 6;
		abstandUnten = getFontMetrics(font).getHeight() + 4;
		if (type.isDouble) labelsInt = testLabelsInt();
		
	}

	/**
	 * Returns false as soon as one label has a fractional part or fails to cast or parse, and true
	 * for an empty buffer; "3.0" passes, "2.5" fails.
	 */
	public boolean testLabelsInt(){
		try{
			for(int i = 0; i < type.buffer.size(); i++){
				double x = Double.parseDouble((String)type.buffer.elementAt(i));
				if (x != Math.round(x)) return false; 
			}
			return true;
			}
		catch(Exception e){
			return false;
		}
	}
	
	/**
	 * Counts the selected glyphs per category and divides by FrequencyMax, so red bars use the
	 * gray bars' height scale. Discrete types use the glyph's data value directly as the category
	 * index. Other types look up the value's string form in type.buffer, so that form must match a
	 * buffer entry exactly.
	 */
	public void calculateSelection() {
		FrequencySelection = new double[type.buffer.size()];
		for (int i = 0; i < glyphs.GlyphsVector.size(); i++) {
			Glyph glyph = (Glyph) glyphs.GlyphsVector.elementAt(i);
			if (glyph.isSelected) {
				if (type.isDiskret) FrequencySelection[(int) glyph.getDataElementAt(glyphs.types.indexOf(type))] += 1;
				else FrequencySelection[type.buffer.indexOf(new String("" + glyph.getElementAt(glyphs.types.indexOf(type))))] += 1;
			}
		}
		for (int i = 0; i < Frequency.length; i++) {
			FrequencySelection[i] /= FrequencyMax;
		}
	}

	/**
	 * Returns a tooltip only while Ctrl is held; otherwise it returns null and none appears. The
	 * hit is a display position, which sequence turns into a category. The percentage is selected
	 * over total rounded to two decimals: 3 of 12 gives 0.25, times 10000 is 2500, divided by
	 * 100.0 is 25.0%.
	 */
	public String getToolTipText(MouseEvent e) {
		if (e.isControlDown()) {
			int i = getBarChartAtPoint(e.getPoint());
			if (i != -1) {
				i = sequence[i];
			// Integer-label mode shows the rounded value and only the total count, without the
			// selected count.
			if (!labelsInt)
			return new StringBuilder().append("<HTML><BODY BGCOLOR = 'WHITE'><FONT FACE = 'Verdana'><STRONG>").append(type.buffer.elementAt(i)).append("<FONT FACE = 'Arial'><br>").append("</STRONG>").append((int) Math.round(FrequencySelection[i] * FrequencyMax)).append("/").append((int) Math.round(Frequency[i] * FrequencyMax)).append("\t").append("(").append(Math.round((FrequencySelection[i] / (Frequency[i])) * 10000) / 100.0).append("%)</HTML>").toString();
			else 
				return new StringBuilder().append("<HTML><BODY BGCOLOR = 'WHITE'><FONT FACE = 'Verdana'><STRONG>").append(Math.round(Double.parseDouble((String)type.buffer.elementAt(i)))).append("<FONT FACE = 'Arial'><br>").append("count: </STRONG>").append((int) Math.round(Frequency[i] * FrequencyMax)).append("\t").append("(").append(Math.round((FrequencySelection[i] / (Frequency[i])) * 10000) / 100.0).append("%)</HTML>").toString();

			}
		}
		return null;
	}

	/**
	 * Maps x to a display position, or -1 in the gap right of a bar or outside the bars; y is
	 * ignored. With abstandLinks 30, width 430 and two categories each slot is 100 wide: x = 150
	 * gives 120 * 4 / 400 = 1.2, so i = 0, and the offset of 0.2 slot is 20 pixels, inside a
	 * 30-pixel bar.
	 */
	public int getBarChartAtPoint(Point e) {
		int index = glyphs.types.indexOf(type);
		int i = (int) Math.floor(((e.getX() - abstandLinks) * (Frequency.length + 2)) / (getWidth() - abstandLinks)) - 1;
		double w = (((e.getX() - abstandLinks) * (Frequency.length + 2)) / (getWidth() - abstandLinks)) - 1 - i;
		if (w * (getWidth() - abstandLinks) / (Frequency.length + 2) > barWidth) return -1;
		if (i >= 0 && i < type.buffer.size()) return i;
		else
			return -1;

	}

	public void mouseClicked(MouseEvent e) {
		selectGlyphsInBarchart(e);
		glyphs.ApplyNewRadius();
	}

	/**
	 * Only a drag sets point2, so a plain click is handled by mouseClicked alone; clearing both
	 * points makes the red box vanish on the next paint.
	 */
	public void mouseReleased(MouseEvent e) {
		if (point1 != null && point2 != null) addSelection(point1, point2, e);
		point1 = null;
		point2 = null;
	}

	/*
	 * mark Area
	 */
	public void addSelection(Point point1, Point point2, MouseEvent e) {
		// Marks each display position whose bar rectangle meets the drag rectangle, after
		// normalising the drag so its first corner is top-left. Unless Shift is held, all glyphs
		// are deselected before the glyphs in the marked categories are selected.
		boolean[] selectedArray = new boolean[Frequency.length];
		for (int i = 0; i < Frequency.length; i++) {
			if (containsRectInRect(Math.round(abstandLinks + ((getWidth() - abstandLinks) * (i + 1)) / (Frequency.length + 2)), getHeight() - abstandUnten - (int) Math.round(((getHeight() - abstandUnten - 20) * Frequency[sequence[i]])), Math.round(abstandLinks + ((getWidth() - abstandLinks) * (i + 1)) / (Frequency.length + 2)) + barWidth, getHeight() - abstandUnten, Math.min(point1.x, point2.x), Math.min(point1.y, point2.y), Math.max(point1.x, point2.x), Math.max(point1.y, point2.y))) {
				selectedArray[i] = true;
			}
		}

		int index = glyphs.types.indexOf(type);
		if (!e.isShiftDown()) for (int j = 0; j < glyphs.GlyphsVector.size(); j++)
			((Glyph) glyphs.GlyphsVector.elementAt(j)).isSelected = false;
		for (int i = 0; i < Frequency.length; i++) {
			if (selectedArray[i]) {
				for (int j = 0; j < glyphs.GlyphsVector.size(); j++) {
					if (type.isDiskret) {
						// Discrete glyphs hold the category index, compared against the category
						// shown at position i.
						if ((int) ((Glyph) glyphs.GlyphsVector.elementAt(j)).getDataElementAt(index) == sequence[i]) ((Glyph) glyphs.GlyphsVector.elementAt(j)).isSelected = true;
					} else {
						// Non-discrete values are matched by exact double equality with the parsed
						// label.
						if (((Glyph) glyphs.GlyphsVector.elementAt(j)).getElementAt(index) == Double.parseDouble((String) type.buffer.elementAt(i))) ((Glyph) glyphs.GlyphsVector.elementAt(j)).isSelected = true;
					}
				}
			}
		}
		glyphs.ApplyNewRadius();
	}

	/**
	 * Bounds are inclusive, and point1 must be the top-left corner.
	 */
	public boolean isPointInRect(int x, int y, Point point1, Point point2) {
		if (point1.x <= x && point2.x >= x && point1.y <= y && point2.y >= y) return true;
		return false;
	}

	/**
	 * Returns true when a point sampled on either rectangle's diagonals falls inside the other
	 * rectangle, which covers one rectangle lying wholly inside the other.
	 */
	public boolean containsRectInRect(int x1, int y1, int x2, int y2, int Sx1, int Sy1, int Sx2, int Sy2) {
		if (isLineInRect(x1, y1, x2, y2, Sx1, Sy1, Sx2, Sy2)) return true;
		if (isLineInRect(x1, y2, x2, y1, Sx1, Sy1, Sx2, Sy2)) return true;
		if (isLineInRect(x2, y1, x1, y2, Sx1, Sy1, Sx2, Sy2)) return true;
		if (isLineInRect(x2, y2, x1, y1, Sx1, Sy1, Sx2, Sy2)) return true;

		if (isLineInRect(Sx1, Sy1, Sx2, Sy2, x1, y1, x2, y2)) return true;
		if (isLineInRect(Sx2, Sy1, Sx1, Sy2, x1, y1, x2, y2)) return true;
		if (isLineInRect(Sx1, Sy2, Sx2, Sy1, x1, y1, x2, y2)) return true;
		if (isLineInRect(Sx2, Sy2, Sx1, Sy1, x1, y1, x2, y2)) return true;
		return false;
	}

	/**
	 * Steps x from x1 to x2 and interpolates y with integer division, so the loop checks points
	 * only when x1 <= x2; for a vertical line only the endpoint (x1, y2) is checked.
	 */
	public boolean isLineInRect(int x1, int y1, int x2, int y2, int Rx1, int Ry1, int Rx2, int Ry2) {
		for (int i = x1; i <= x2; i++) {
			if (x1 != x2) if (isPointInRect(i, y1 + ((y2 - y1) * (i - x1)) / (x2 - x1), Rx1, Ry1, Rx2, Ry2)) return true;
		}
		if (x1 == x2) if (isPointInRect(x1, y2, Rx1, Ry1, Rx2, Ry2)) return true;
		return false;
	}

	public boolean isPointInRect(int x, int y, int Rx1, int Ry1, int Rx2, int Ry2) {
		if (Rx1 <= x && Rx2 >= x && Ry1 <= y && Ry2 >= y) return true;
		return false;
	}

	public void mouseEntered(MouseEvent e) {
	}

	public void mousePressed(MouseEvent e) {
		point1 = e.getPoint();
	}

	public void mouseExited(MouseEvent e) {
	}

	/**
	 * Repainting on each drag step lets paintSelectionBox follow the cursor.
	 */
	public void mouseDragged(MouseEvent e) {
		point2 = e.getPoint();
		super.repaint();
	}

	public void mouseMoved(MouseEvent e) {
	}

	/**
	 * For discrete types, sorts positions in ascending order of type.Values with an exchange sort
	 * that moves sequence entries along with the values; Values 3, 1, 2 give sequence 1, 2, 0.
	 * Other types keep label order.
	 */
	public void calculateSequence() {
		sequence = new int[type.buffer.size()];
		double[] typesCopy = new double[type.buffer.size()];
		for (int i = 0; i < sequence.length; i++) {
			sequence[i] = i;
			if (type.isDiskret) typesCopy[i] = type.Values[i];
		}

		if (type.isDiskret) {
			for (int i = sequence.length - 1; i >= 1; i--) {
				for (int j = i - 1; j >= 0; j--) {
					if (typesCopy[i] < typesCopy[j]) {
						double temp = typesCopy[i];
						int t = sequence[i];
						typesCopy[i] = typesCopy[j];
						sequence[i] = sequence[j];
						typesCopy[j] = temp;
						sequence[j] = t;
					}
				}
			}
		}
	}

	/**
	 * The selection box is drawn last so that it stays on top of the bars and axes.
	 */
	public void paint(Graphics g) {
		super.paint(g);
		paintBarCharts(g);
		paintLabels(g);
		paintAxis(g);
		paintSelectionBox(g);
	}

	public void paintSelectionBox(Graphics g) {
		if (point1 != null && point2 != null) {
			g.setColor(Color.RED);
			g.drawRect(Math.min(point1.x, point2.x), Math.min(point1.y, point2.y), Math.abs(point2.x - point1.x), Math.abs(point2.y - point1.y));
		}
	}

	public void paintAxis(Graphics g) {
		g.setColor(Color.BLACK);
		g.drawLine(abstandLinks, 10, abstandLinks, getHeight() - abstandUnten);
		g.drawLine(abstandLinks - 2, getHeight() - abstandUnten, getWidth() - 10, getHeight() - abstandUnten);
	}

	/**
	 * Inverse of sequence: returns the display position of category i, or -1 if it is absent.
	 */
	public int getIndexToModel(int i) {
		for (int j = 0; j < sequence.length; j++) {
			if (sequence[j] == i) return j;
		}
		return -1;
	}

	/**
	 * Uses the slot arithmetic of getBarChartAtPoint in integer pixels and also checks y against
	 * the bar's height. A hit on a bar clears the selection unless Shift is held, then selects
	 * that category's glyphs. A hit in the gap or above the bar only clears. Clicks in the empty
	 * end slots change nothing.
	 */
	public void selectGlyphsInBarchart(MouseEvent e) {
		int index = glyphs.types.indexOf(type);
		int i = (int) Math.floor(((e.getX() - abstandLinks) * (Frequency.length + 2)) / (getWidth() - abstandLinks)) - 1;
		if (i >= 0 && i < type.buffer.size()) {
			if (e.getX() > Math.round(abstandLinks + ((getWidth() - abstandLinks) * (i + 1)) / (Frequency.length + 2)) + barWidth) {
				deleteSelection(e);
				return;
			}

			if (e.getY() >= getHeight() - abstandUnten - (int) Math.round(((getHeight() - abstandUnten - 20) * Frequency[sequence[i]])) && e.getY() <= getHeight() - abstandUnten) {
				deleteSelection(e);
				for (int j = 0; j < glyphs.GlyphsVector.size(); j++) {
					if (type.isDiskret) {
						if ((int) ((Glyph) glyphs.GlyphsVector.elementAt(j)).getDataElementAt(index) == sequence[i]) ((Glyph) glyphs.GlyphsVector.elementAt(j)).isSelected = true;
					} else {
						if (((Glyph) glyphs.GlyphsVector.elementAt(j)).getElementAt(index) == Double.parseDouble((String) type.buffer.elementAt(i))) ((Glyph) glyphs.GlyphsVector.elementAt(j)).isSelected = true;
					}
				}
				return;
			}
			deleteSelection(e);
			return;
		}
	}

	/**
	 * Deselects every glyph unless Shift is held, which is what lets Shift turn clicks into
	 * additions.
	 */
	public void deleteSelection(MouseEvent e) {
		if (!e.isShiftDown()) {
			for (int j = 0; j < glyphs.GlyphsVector.size(); j++) {
				((Glyph) glyphs.GlyphsVector.elementAt(j)).isSelected = false;
			}
			return;
		}
	}

	/**
	 * Refreshes the overlay first so the red bars always match isSelected. Bar width is two thirds
	 * of a slot, capped at maxBarWidth: with 400 pixels and two categories, 266 / 4 = 66, so 30.
	 * Bar height scales Frequency into the space between the axis and 20 pixels below the top.
	 */
	public void paintBarCharts(Graphics g) {
		calculateSelection();
		barWidth = Math.min(maxBarWidth, Math.round(((getWidth() - abstandLinks) * 2 / 3) / (Frequency.length + 2)));
		for (int i = 0; i < Frequency.length; i++) {
			g.setColor(Color.GRAY);
			// Bar i starts at slot i+1: with abstandLinks 30 and 400 pixels for two categories,
			// the bars start at x 130 and 230.
			g.fillRect(Math.round(abstandLinks + ((getWidth() - abstandLinks) * (i + 1)) / (Frequency.length + 2)), getHeight() - abstandUnten - (int) Math.round(((getHeight() - abstandUnten - 20) * Frequency[sequence[i]])), barWidth, (int) Math.round(((getHeight() - abstandUnten - 20) * Frequency[sequence[i]])));
			g.setColor(Color.RED);
			g.fillRect(Math.round(abstandLinks + ((getWidth() - abstandLinks) * (i + 1)) / (FrequencySelection.length + 2)), getHeight() - abstandUnten - (int) Math.round(((getHeight() - abstandUnten - 20) * FrequencySelection[sequence[i]])), barWidth, (int) Math.round(((getHeight() - abstandUnten - 20) * FrequencySelection[sequence[i]])));
			g.setColor(Color.BLACK);
			g.drawRect(Math.round(abstandLinks + ((getWidth() - abstandLinks) * (i + 1)) / (Frequency.length + 2)), getHeight() - abstandUnten - (int) Math.round(((getHeight() - abstandUnten - 20) * Frequency[sequence[i]])), barWidth, (int) Math.round(((getHeight() - abstandUnten - 20) * Frequency[sequence[i]])));
		}
	}

	/*
	 * Labels for Bars
	 */
	public void paintLabels(Graphics g) {
		g.setColor(Color.BLACK);
		g.setFont(font);
		for (int i = 0; i < type.buffer.size(); i++) {
			// Each label is shortened by cutLabels to fit one slot width and drawn 4 pixels above
			// the bottom edge.
			if (!labelsInt)
			g.drawString(cutLabels((String) type.buffer.elementAt(sequence[i]), Math.round((getWidth() - abstandLinks) / (Frequency.length + 2)), g), 2 + Math.round(abstandLinks + ((getWidth() - abstandLinks) * (i + 1)) / (Frequency.length + 2)), getHeight() - 4);
			else 
				g.drawString(cutLabels(new StringBuilder().append(Math.round(Double.parseDouble((String) type.buffer.elementAt(sequence[i])))).toString(), Math.round((getWidth() - abstandLinks) / (Frequency.length + 2)), g), 2 + Math.round(abstandLinks + ((getWidth() - abstandLinks) * (i + 1)) / (Frequency.length + 2)), getHeight() - 4);
		}
		/*
		 * Axis Labels
		 */
		for (int i = 0; i < 5; i++) {
			// Five ticks run down in fifths from y = 20, which stands for FrequencyMax, and zero
			// gets no tick label; with FrequencyMax 50 the labels read 50, 40, 30, 20, 10.
			if (getHeight() > 20 + abstandUnten) g.drawLine(abstandLinks - 2, 20 + ((getHeight() - abstandUnten - 20) * i) / 5, abstandLinks + 2, 20 + ((getHeight() - abstandUnten - 20) * i) / 5);
			// Numbers are skipped when the plot area is 60 pixels tall or less.
			if (getHeight() - abstandUnten > 60) g.drawString("" + Math.round((FrequencyMax * (5 - i)) / 5.0), 3, 20 + ((getHeight() - abstandUnten - 20) * i) / 5);
		}

	}

	/**
	 * Returns the shortened text only if it fits strictly inside availablePlace, and otherwise an
	 * empty string, so the label is left out.
	 */
	public String cutLabels(String s, int availablePlace, Graphics g) {
		String ss = cutLabelsHelp(s, availablePlace, g);
		int Width = 0;
		for (int i = 0; i < ss.length(); i++) {
			Width += g.getFontMetrics().charWidth(ss.charAt(i));
		}
		if (Width < availablePlace) return ss;
		else return "";
	}

	/**
	 * Tries three forms in turn. First the full string if it fits, then the initials of
	 * space-separated words if there are several and they fit. Otherwise it turns "ck" into "c"
	 * and drops lower-case vowels, umlauts and y, returning that even when it is still too wide.
	 * "North America" becomes "NA" and "Bucket" becomes "Bct".
	 */
	public String cutLabelsHelp(String s, int availablePlace, Graphics g) {
		int Width = 0;
		for (int i = 0; i < s.length(); i++) {
			Width += g.getFontMetrics().charWidth(s.charAt(i));
		}
		if (Width < availablePlace) return s;
		Width = 0;
		String[] split = s.split(" ");
		String cutS = "";
		if (split.length > 1) {
			for (int i = 0; i < split.length; i++) {
				if (split[i].length() > 0) cutS += split[i].substring(0, 1);
			}
			for (int i = 0; i < cutS.length(); i++) {
				Width += g.getFontMetrics().charWidth(cutS.charAt(i));
			}
			if (Width < availablePlace) {
				return cutS;
			}
		}
		s = s.replaceAll("ck", "c");

		cutS = "";
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			if (c != 'e' && c != 'u' && c != 'i' && c != 'o' && c != 'ü' && c != 'a' && c != 'ö' && c != 'ä' && c != 'y') {
				cutS += c;
			}
		}
		return cutS;
	}
}
