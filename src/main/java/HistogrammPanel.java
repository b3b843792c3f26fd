/*
 * Draws a histogram of one numeric column of the glyph data and lets the user select the glyphs
 * behind its bars. The column is the position of type in glyphs.types. Values are binned as
 * floor((value - anchor) / binWidth). applyNewWidth fills Frequency, FrequencyMax and the margins,
 * so it must run before calculateSelection or any painting. paint then recomputes the selected
 * share per bin and draws axis, bars, labels and the drag rectangle. Clicks and drag releases set
 * isSelected on matching glyphs and then call glyphs.ApplyNewRadius, and a popup menu offers
 * printing and a new anchor that rebins with the current width.
 */
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.PrintJob;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.util.Vector;

import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.ToolTipManager;

// the bar chart

class HistogrammPanel extends JPanel implements MouseListener, MouseMotionListener{
	/**
	 * Supplies length, types, GlyphsVector and getElementAt(index, i), which every binning loop
	 * here reads.
	 */
	Gauguin glyphs;	
	
	/**
	 * Its position in glyphs.types picks which value of each glyph is binned, and its MIN and
	 * WIDTH give the range drawn as the right-hand label.
	 */
	Types type;	
	
	/**
	 * Left margin in pixels, set by applyNewWidth to the width of the largest count label plus 6;
	 * bars start 5 pixels right of it.
	 */
	int abstandLinks;
	/**
	 * Bottom margin, set to the font height plus 4; the x axis is drawn at getHeight() -
	 * abstandUnten.
	 */
	int abstandUnten;
	
	/**
	 * Count per bin divided by FrequencyMax, so the tallest bar is 1.0 and multiplying by
	 * FrequencyMax gives the count back, as the tooltip does.
	 */
	double[] Frequency;
	/**
	 * Largest raw bin count; it scales the bars, the y-axis labels and the selected counts.
	 */
	double FrequencyMax;
	/**
	 * The entries are numeric text, because cutLabels parses them back with Double.parseDouble.
	 */
	Vector buffer;	// Stores the anchor and the upper bound of the range
	Font font = new Font("Arial", Font.PLAIN, 10);	// Font for the axis labels of the barchart
	/**
	 * Bin width in data units; bin i covers [anchor + i*binWidth, anchor + (i+1)*binWidth).
	 */
	double binWidth;
	int BarWidth;		
	/**
	 * Selected glyphs per bin, divided by the same FrequencyMax so the red part is drawn on the
	 * same scale as the grey bar.
	 */
	double[] FrequencySelection;
	
	/**
	 * Press point and latest drag point; point2 stays null after a plain click, so only a real
	 * drag makes both non-null.
	 */
	Point point1, point2;
	
	JPopupMenu popupMenu = new JPopupMenu();
	
	/**
	 * Owner window: its anchor field is read by selection and tooltips, and it is the parent frame
	 * of the print job.
	 */
	Histogramm hist;
	/**
	 * Lets the anonymous listeners below refer to the panel, since inside them this is the
	 * listener.
	 */
	HistogrammPanel zeiger = this;
	
	public HistogrammPanel (Gauguin glyphs, Types type, Histogramm hist){
		// Anfangsbelegung
		this.glyphs = glyphs;
		
		this.type = type;
		this.hist = hist;
		
		// get an opitimum of bins
		double IQ = type.calculateInterQuartilAbstand();
		
		// Bin width follows the Freedman–Diaconis rule, 2·IQR/n^(1/3), rounded to a whole number:
		// IQR 12 with 1000 glyphs gives 24/10 = 2.4, so 2.
		double width = (int)Math.round(2*IQ / Math.pow(glyphs.length, 1d/3d));
		// Rounding can give 0, for example IQR 1 with 1000 glyphs gives 0.2, so the width falls
		// back to a tenth of the range.
		if (width == 0)	width = type.WIDTH / 10d; 
		
		// Anchoring at type.MIN puts the smallest value in bin 0, so no bin index is negative.
		applyNewWidth(width, type.MIN);		
		
		// Needs the Frequency, binWidth and FrequencyMax that applyNewWidth has just set.
		calculateSelection();
		
		// Registering makes Swing ask getToolTipText(MouseEvent) as the mouse moves; the settings
		// below change the shared ToolTipManager, so they affect tooltips of every component, not
		// just this panel.
		ToolTipManager.sharedInstance().registerComponent(this);
		ToolTipManager.sharedInstance().setInitialDelay(0);
		ToolTipManager.sharedInstance().setDismissDelay(Integer.MAX_VALUE);
		ToolTipManager.sharedInstance().setReshowDelay(0);
	
			
		// Mouselistener for selection
		addMouseListener (this);
		addMouseMotionListener (this);
			
					
		/// Menu
		add (popupMenu);
		JMenuItem item = new JMenuItem ("Print");
		popupMenu.add (item);
		item.addActionListener (new ActionListener () {
			public void actionPerformed (ActionEvent e){
				print();
				
				popupMenu.setVisible(false);
			}
		});
		
		item = new JMenuItem ("Anchorpoint");
		popupMenu.add (item);
		item.addActionListener (new ActionListener () {
			public void actionPerformed (ActionEvent e){
				String s = "";
				s = JOptionPane.showInputDialog(zeiger, "Set anchor point to");
					
				try {
					// parseDouble runs before any state changes, so a cancelled or invalid entry,
					// or an anchor above the smallest value (it would have no bin), throws and
					// leaves the anchor, label and bins as they were.
					if (Double.parseDouble(s) > type.MIN) throw new NumberFormatException("anchor above the minimum " + type.MIN);
					// hist.anchor is what selection and tooltips read, while applyNewWidth bins
					// with its anchor argument, so both must get the same value.
					zeiger.hist.anchor = Double.parseDouble(s);
					buffer.set(0, s);
					// Rebins with the unchanged width, so only the bin edges move.
					applyNewWidth(zeiger.binWidth, Double.parseDouble(s));
					zeiger.repaint();
				} catch (Exception we){
					we.printStackTrace();
				}
				popupMenu.setVisible(false);
			}
		});
		
		
		item = new JMenuItem ("Close");
		popupMenu.add (item);
		item.addActionListener (new ActionListener (){
			public void actionPerformed (ActionEvent e){
				popupMenu.setVisible(false);
			}
		});
		
	}
	// print menu for sending of histogramm to the printer
	public void print(){
		
		// The owner window is the frame parent for the print dialog.
		PrintJob prjob = getToolkit().getPrintJob (hist, null, null);	
		// A cancelled print dialog returns no job.
		if (prjob == null) return;
		Graphics pg = prjob.getGraphics();
		// paint draws with the panel's getWidth and getHeight, so the printout has the on-screen
		// size and layout.
		this.paint(pg);
		pg.dispose();
		prjob.end();
		
	}
		
	/**
	 * Formats a bin edge for the tooltip. Values of 1 or more keep three decimals, so 2.34567
	 * becomes 2.346. Values in (0, 1) are multiplied by 10 until they reach 1, counting n, cut to
	 * two decimals and shifted back, so 0.012345 → 1.2345 (n=2) → 123.45 → 123 → 1.23 → 0.0123.
	 * Zero and negative values skip the loop and keep two decimals: -0.456 becomes -0.46.
	 */
	public	String round (double value){
		System.out.print (value + "  ");
		if (value >= 1){
			value = (double)Math.round(value*1000)/1000d;
		}
		else {
			int n = 0;
			while (value > 0 && value < 1){
				value *= 10;
				n++;
			}
			value *= 100;
			value = Math.round(value)/100d/Math.pow(10, n);
		}
		System.out.println ("bdfd" + value);
		
		
		return value + "";
	}
	
	
	// menu
	public void mouseClicked (MouseEvent e){
		
		// A left click picks at most one bar, then hands the changed flags to
		// glyphs.ApplyNewRadius, as addSelection does after a drag.
		if (e.getButton() == MouseEvent.BUTTON1){
			selectGlyphsInBarchart(e);
			
			glyphs.ApplyNewRadius();
		}
		// Ctrl with the left button runs both branches: the bar is selected and the menu opens.
		if (e.getButton() == MouseEvent.BUTTON3 || e.isControlDown()){
			popupMenu.setLocation (e.getPoint());
			popupMenu.show(this, e.getX(), e.getY());
		}
		
	}
	
	// Terminate drawing a selection rectangle, and then select all contained glyphs
	public void	mouseReleased (MouseEvent e){
		// After a plain click point2 is still null, so only a drag selects here and clicks are
		// left to mouseClicked; clearing both points removes the rectangle on the next paint.
		if (point1 != null && point2 != null){
			addSelection(point1, point2, e);
			
		}
		point1 = null;point2 = null;		
		
		
	}
	// Determine the bar corresponding to the clicked-on location, and mark all corresponding glyphs as selected. 
	public void selectGlyphsInBarchart(MouseEvent e){
		int index = glyphs.types.indexOf(type);
		
			
		// Finds the bar column from x alone; the test below then checks y against that bar's drawn
		// height.
		int i = getBarChartAtPoint(e.getPoint());
		if (i == -1)	deleteSelection(e);
		else {
			// A hit lies between the bar top and the axis. With height 220, abstandUnten 16 and
			// Frequency 0.5 the top is 204 - round(184*0.5) = 112, so y from 112 to 204 hits; a
			// click above the bar only clears the selection.
			if ((e.getY() >= this.getHeight() - abstandUnten - 
					(int)Math.round ((this.getHeight() - abstandUnten - 20) * Frequency[i]) && 
					e.getY() <= this.getHeight() - abstandUnten)){
				// Clearing first makes a plain click replace the selection, while shift adds the
				// bar to it.
				deleteSelection(e);
				selectGlyphsInBarchart(i);
			} else {
				deleteSelection(e);
			}
		}
	}
	
	// select all glyphs corresponding to the i-th bar
	public void selectGlyphsInBarchart(int i){
		int index = glyphs.types.indexOf(type);
		for (int j = 0; j < glyphs.GlyphsVector.size(); j++){
			// A glyph belongs to bar i exactly when floor((value - anchor) / binWidth) equals i. This
			// uses the same binning as applyNewWidth.
			if(((int)Math.floor((((Glyph)(glyphs.GlyphsVector.elementAt(j))).getElementAt(index) - hist.anchor) / binWidth) < i + 1) &&
				((int)Math.floor((((Glyph)(glyphs.GlyphsVector.elementAt(j))).getElementAt(index) - hist.anchor) / binWidth) >= i)){
				((Glyph)(glyphs.GlyphsVector.elementAt(j))).isSelected = true;
			}
		}
	}
	
	// while dragging mouse pressed: Paint a selection rectangle
	public	void paintSelectionBox (Graphics g){
		
		// drawRect needs the top-left corner and non-negative sizes, so min and abs let the drag
		// go in any direction.
		if (point1 != null && point2 != null){
			g.setColor (Color.RED);
					
			g.drawRect (Math.min(point1.x, point2.x), Math.min(point1.y, point2.y), 
						Math.abs(point2.x - point1.x), Math.abs(point2.y - point1.y));
					
		}
	}
	// delete selection unless user is pressing shift key
	public	void deleteSelection (MouseEvent e)	{
		// Holding shift keeps the earlier selection, so clicks and drags add to it.
		if (!e.isShiftDown()){
			for (int j = 0; j < glyphs.GlyphsVector.size(); j++){
			
				((Glyph)(glyphs.GlyphsVector.elementAt(j))).isSelected = false;
						
			}		
		}
	}
		
	public void mouseEntered (MouseEvent e){
		
	}
	public	void mousePressed (MouseEvent e){
		
		// Start corner of a drag rectangle; mouseDragged supplies the other corner.
		point1 = e.getPoint();
		
	}	
	
	public	void mouseExited (MouseEvent e)	{
		
	}
	
	public	void mouseDragged (MouseEvent e){	
		// Repainting on each drag step redraws the rectangle through paintSelectionBox.
		point2 = e.getPoint();
		super.repaint();
	}	
	public	void mouseMoved (MouseEvent e){
		
	}
		
	/**
	 * Only with ctrl held does the tooltip show the bin interval, selected/total counts and the
	 * selected share; counts come back by multiplying the normalized values by FrequencyMax. The
	 * share keeps two decimals: 3 of 8 gives round(3750)/100 = 37.5%. Returning null shows no
	 * tooltip.
	 */
	public	String getToolTipText (MouseEvent e){
		
		// If control key is pressed
		if (e.isControlDown()){
			int i = getBarChartAtPoint(e.getPoint());
		
			if (i != -1 && i >= 0 && i < Frequency.length)
			return "<HTML><BODY BGCOLOR = 'WHITE'><FONT FACE = 'Verdana'><STRONG>" + 
					"<FONT FACE = 'Arial'>[" +  round(hist.anchor + binWidth*(double)i + 0)
					+ " - " + round (hist.anchor + binWidth*(double)(i + 1) - 0) + ")" +
					"<BR><STRONG></STRONG>" + (int)Math.round (FrequencySelection[i] * FrequencyMax) +  "" +
					"/" + (int)Math.round (Frequency[i] * FrequencyMax) + "\t" + 
					"(" + Math.round (FrequencySelection[i]/Frequency[i]*10000d)/100d
					 + "%)";
			
			else return null;
		}
		return null;
			  
				 
	}
	
	// calculate the index (0,...) of the bin in which the point is contained. If not in bin, calculate -1
	public int getBarChartAtPoint (Point e){
		
		int index = glyphs.types.indexOf(type);
		// Plot width is split into Frequency.length + 1 equal slots, the last left empty. Width
		// 420 and abstandLinks 15 give 400 pixels; with 4 bins each slot is 80, so x = 180 gives
		// floor(160*5/400) = 2. Points left of the first bar or in the spare slot give -1.
		int i = (int)Math.floor((e.getX() - abstandLinks - 5) * (double)(Frequency.length + 1) / (this.getWidth() - abstandLinks - 5));
		
		if (i >= 0 && i < Frequency.length)
			return i;
		else return -1;
		
	}	
	
	
	public	void calculateSelection (){
		// A fresh array starts every count at zero; paint calls this each time, so selections made
		// elsewhere show up.
		FrequencySelection = new double[Frequency.length];
		int index = glyphs.types.indexOf(type);
		for (int i = 0; i < glyphs.GlyphsVector.size(); i++){
			Glyph glyph = (Glyph)(glyphs.GlyphsVector.elementAt(i));
			if (glyph.isSelected){
				// Same bin formula as applyNewWidth, so each selected glyph lands in the bar that
				// counted it.
				FrequencySelection [(int)Math.floor((glyphs.getElementAt(index, i) - hist.anchor) / binWidth)] += 1;
			
			}
		}
		
		for (int i = 0; i < Frequency.length; i++){
			FrequencySelection [i] = FrequencySelection [i] / FrequencyMax;
		}
		
	}
	
	
	public	void addSelection (Point point1, Point point2, MouseEvent e){
		
		// for every bin
		boolean[] Array = new boolean[Frequency.length];
		// Each bar is passed as left, top, right, bottom, using the same geometry as
		// paintBarCharts, and the drag rectangle as its min and max corners.
		for (int i = 0; i < Frequency.length; i++){
			// does the selection rectangle overlap the bar?
			if (containsRectInRect (Math.round (abstandLinks + (this.getWidth() - abstandLinks - 5) * i / (Frequency.length + 1)) + 5, 
									this.getHeight() - abstandUnten - (int)Math.round ((this.getHeight() - abstandUnten - 20) * Frequency[i]), 
									Math.round (abstandLinks + (this.getWidth() - abstandLinks - 5) * i / (Frequency.length + 1)) + 5 +
									(this.getWidth() - abstandLinks - 5) / (Frequency.length + 1),
									this.getHeight() - abstandUnten,
									Math.min(point1.x, point2.x), Math.min(point1.y, point2.y), Math.max(point1.x, point2.x), Math.max(point1.y, point2.y)))	Array[i] = true;
			
		}
		
		// start selection: Deselect prior selection
		int index = glyphs.types.indexOf(type);
		// Without shift the old selection is cleared before the covered bars are added.
		if (!e.isShiftDown()){
			for (int j = 0; j < glyphs.GlyphsVector.size(); j++){				
				((Glyph)(glyphs.GlyphsVector.elementAt(j))).isSelected = false;						
			}
		}
		
		// Select all glyphs corresponding glyphs in the active bin
		for (int i = 0; i < Frequency.length; i++){			
			// A glyph in several covered bars is simply set again, so overlapping bars do no harm.
			if (Array[i]) selectGlyphsInBarchart(i);
		}
		
		
		// Repaint display
		glyphs.ApplyNewRadius();
		
	}
	
			
			
		// do two rectangles overlap?
	public boolean containsRectInRect	(int point1_x, int point1_y, int point2_x, int point2_y, 	// Point a
										int Spoint1_x, int Spoint1_y, int Spoint2_x, int Spoint2_y){	// point b
		// Check all combinations to see if lines overlap
		if (isLineInRect(point1_x, point1_y, point2_x, point2_y, Spoint1_x, Spoint1_y, Spoint2_x, Spoint2_y))	return true;
		// These four calls walk the first rectangle's two diagonals, each in both directions,
		// looking for a point inside the second rectangle.
		if (isLineInRect(point1_x, point2_y, point2_x, point1_y, Spoint1_x, Spoint1_y, Spoint2_x, Spoint2_y))	return true;
		if (isLineInRect(point2_x, point1_y, point1_x, point2_y, Spoint1_x, Spoint1_y, Spoint2_x, Spoint2_y))	return true;
		if (isLineInRect(point2_x, point2_y, point1_x, point1_y, Spoint1_x, Spoint1_y, Spoint2_x, Spoint2_y))	return true;
		
		// The same diagonal walk with the roles swapped, so a second rectangle lying inside the
		// first is also found.
		if (isLineInRect(Spoint1_x, Spoint1_y, Spoint2_x, Spoint2_y, point1_x, point1_y, point2_x, point2_y))	return true;
		if (isLineInRect(Spoint2_x, Spoint1_y, Spoint1_x, Spoint2_y, point1_x, point1_y, point2_x, point2_y))	return true;
		if (isLineInRect(Spoint1_x, Spoint2_y, Spoint2_x, Spoint1_y, point1_x, point1_y, point2_x, point2_y))	return true;
		if (isLineInRect(Spoint2_x, Spoint2_y, Spoint1_x, Spoint1_y, point1_x, point1_y, point2_x, point2_y))	return true;
		
		return false;
		
	}
	// does a line intersect a rectangle?
	public	boolean isLineInRect (int point1_x, int point1_y, int point2_x, int point2_y, 	// Point a
								  int Spoint1_x, int Spoint1_y, int Spoint2_x, int Spoint2_y){	// point b
		// if lines are exactly vertical: check the two end points
		if (point1_x != point2_x)
			for (int x = point1_x; x <= point2_x; x++){
				
				// Steps each whole x from the first end to the second and gets y by integer
				// interpolation: from (0,0) to (4,10), x = 1 gives 10*1/4 = 2; it stops at the
				// first point inside.
				if (isPointInRect(x, point1_y + (point2_y - point1_y) * (x - point1_x) / (point2_x - point1_x), 
						Spoint1_x, Spoint1_y, Spoint2_x, Spoint2_y)){
					return true;
				}
			}
		else {
			if (isPointInRect(point1_x, point1_y, Spoint1_x, Spoint1_y, Spoint2_x, Spoint2_y))	return true;
			if (isPointInRect(point1_x, point2_y, Spoint1_x, Spoint1_y, Spoint2_x, Spoint2_y))	return true;
		}
		
		
		return false;
	}
		
	
	// if rectangle contains point
	public	boolean isPointInRect (int x, int y, Point point1, Point point2){		
		if (point1.x <= x && point2.x >= x && point1.y <= y && point2.y >= y) return true;
		else return false;				
	}
		
	/**
	 * Edges count as inside, and the first corner must be the smaller one, which callers ensure
	 * with min/max or top/bottom order.
	 */
	public	boolean	isPointInRect	(int x, int y, int point1_x, int point1_y, int point2_x, int point2_y){		
		if (point1_x <= x && point2_x >= x && point1_y <= y && point2_y >= y) return true;
		else return false;				
	}
	
	
	/**
	 * Rebuilds everything derived from the bins: labels, counts, maximum and margins.
	 */
	public void applyNewWidth (double binWidth, double anchor){		// y: set anchor point
		this.binWidth = binWidth;
		buffer = new Vector(); 
		buffer.add (new Double (anchor) + "");		// String Buffer stores the lower bound for the representation
		
		buffer.add (new Double (type.MIN + type.WIDTH)+"");
		
		// buffer: upper bound for the representation
		
		
		// Berechnen der maxanzahl
		int maxanzahl = 0;
		int index = glyphs.types.indexOf(type);
		for (int i = 0; i < glyphs.length; i++){
			// The bin count is the highest bin index plus 1: anchor 0, width 2 and largest value 9
			// give floor(4.5) + 1 = 5 bins, and a value of exactly 10 would open a sixth bin. Any
			// value below the anchor would give a negative index further down.
			maxanzahl = Math.max (maxanzahl, (int)Math.floor ((glyphs.getElementAt(index, i) - anchor) / this.binWidth));
		}
		Frequency = new double[maxanzahl + 1];		
		
		// count the elements per bin
		for (int i = 0; i < glyphs.length; i++){
			Frequency[(int)Math.floor ((glyphs.getElementAt(index, i) - anchor) / this.binWidth)] += 1;
		}
		System.out.println("Frequency " + Frequency[0]);
		// Starting from bin 0 works because the array has at least one bin; with at least one
		// glyph the maximum is positive, so the division below is defined.
		FrequencyMax = Frequency[0];
		//calculate Frequency max: bin with maximum elements
		for (int i = 0; i < Frequency.length; i++){
			if (Frequency[i] > FrequencyMax) FrequencyMax = Frequency[i];
		}
		
		// normalize Frequency Vector
		for (int i = 0; i < Frequency.length; i++){
			// After this the tallest bar is 1.0, which paintBarCharts turns into the full plot
			// height.
			Frequency[i] = Frequency[i] / FrequencyMax;
		}
		
		// display only full numbers eg 100 (not 100.7)
		String s = Math.round (FrequencyMax) + "";
		
		// Margins depend on this panel's font metrics, so the bars shift when the largest count
		// gets more digits.
		abstandLinks = this.getFontMetrics (font).stringWidth (s) + 6;
		
		abstandUnten = this.getFontMetrics (font).getHeight () + 4;
		
	}
	
	public void paint (Graphics g){
		// Selection is recomputed before the bars, and the drag rectangle is drawn last so it lies
		// on top.
		super.paint(g);
	
		calculateSelection ();
		paintAxis(g);
		paintBarCharts(g);
		paintLabels(g);	
		paintSelectionBox(g);
	}

	public	void paintAxis (Graphics g){
		// The y axis runs from y = 10 down to the x axis at getHeight() - abstandUnten.
		g.setColor (Color.BLACK);
				// draw axis
			g.drawLine (abstandLinks, 10, abstandLinks, this.getHeight() - abstandUnten);
			g.drawLine (abstandLinks - 2, this.getHeight() - abstandUnten, 
						this.getWidth() - 10, this.getHeight() - abstandUnten);
		
	}
	
	public	void paintBarCharts (Graphics g){
		// Each bar fills one of Frequency.length + 1 slots and is scaled by getHeight() -
		// abstandUnten - 20, leaving 20 pixels at the top: first the full bar in grey, then the
		// selected share in red from the same baseline, then a black outline.
		for (int i = 0; i < Frequency.length; i++){
			// Paint Barchart rectangle for selected and unselected points separately
			// first unselected points in GRAY
			g.setColor (Color.GRAY);						
			g.fillRect (Math.round (abstandLinks + 5 + (this.getWidth() - abstandLinks - 5) * i / (Frequency.length + 1)), this.getHeight() - abstandUnten - (int)Math.round ((this.getHeight() - abstandUnten - 20) * Frequency[i]), 
					(this.getWidth() - abstandLinks - 5) / (Frequency.length + 1), (int)Math.round ((this.getHeight() - abstandUnten - 20) * Frequency[i]));
			// then selected part
			g.setColor (Color.RED);
			g.fillRect (Math.round (abstandLinks + 5 + (this.getWidth() - abstandLinks - 5) * i / (Frequency.length + 1)), this.getHeight() - abstandUnten - (int)Math.round ((this.getHeight() - abstandUnten - 20) * FrequencySelection[i]), 
					(this.getWidth() - abstandLinks - 5) / (Frequency.length + 1), (int)Math.round ((this.getHeight() - abstandUnten - 20) * FrequencySelection[i]));
			
			// Barchart rectangle
			g.setColor (Color.BLACK);
			
			g.drawRect (Math.round (abstandLinks + 5 + (this.getWidth() - abstandLinks - 5) * i / (Frequency.length + 1)), this.getHeight() - abstandUnten - (int)Math.round ((this.getHeight() - abstandUnten - 20) * Frequency[i]), 
					(this.getWidth() - abstandLinks - 5) / (Frequency.length + 1), (int)Math.round ((this.getHeight() - abstandUnten - 20) * Frequency[i]));
					
			if (Frequency[i] != 0) g.setColor (Color.WHITE);
				else g.setColor (Color.WHITE);
			// A white line two pixels below the axis spans the bar's slot.
			g.drawLine (Math.round (abstandLinks + 5 + (this.getWidth() - abstandLinks - 5) * i / (Frequency.length + 1)), this.getHeight() - abstandUnten + 2,
						Math.round (abstandLinks + 5 + (this.getWidth() - abstandLinks - 5) * (i + 1) / (Frequency.length + 1)), this.getHeight() - abstandUnten + 2);
		}
		
		
	}
	
	public	void paintLabels (Graphics g)	{
		
		// Paint Labels
		g.setColor (Color.BLACK);
		g.setFont (new Font ("Arial", Font.PLAIN, 10));
		// The anchor label starts just right of where the first bar begins, with a tick below it.
		g.drawString (cutLabels ((String)buffer.firstElement(), this.getWidth() / 3, g), abstandLinks + 7, this.getHeight() - 4);
		g.drawLine (abstandLinks + 5, this.getHeight() - abstandUnten + 2, abstandLinks + 5, this.getHeight() - abstandUnten + 6);
		
		// The end label is right-aligned on x of MIN + WIDTH, at (MIN + WIDTH - anchor) / binWidth
		// slots: anchor 0, end 10, width 2 and 6 bins put it 5/7 of the plot width from the first
		// bar.
		g.drawString (cutLabels ((String)buffer.lastElement(), this.getWidth() / 3, g), abstandLinks + 5 + 
					  (int)Math.round((this.getWidth() - abstandLinks - 5) * (type.MIN + type.WIDTH - hist.anchor) / binWidth / (double)(Frequency.length + 1)) -
					  getLengthOfString(cutLabels((String)buffer.lastElement(), this.getWidth() / 3, g), g), this.getHeight() - 4);
		g.drawLine (abstandLinks + 5 + (int)Math.round ((this.getWidth() - abstandLinks - 5) * 
				   (type.MIN + type.WIDTH - hist.anchor) / binWidth / 
				   (double)(Frequency.length + 1)), this.getHeight() - abstandUnten + 2, 
				   abstandLinks + 5 + (int)Math.round ((this.getWidth() - abstandLinks - 5) * 
						   (type.MIN + type.WIDTH - hist.anchor) / binWidth / 
						   (double)(Frequency.length + 1)), this.getHeight() - abstandUnten + 6);
		// Paint Scale
		for (int i = 0; i < 5; i++){
			// Five ticks at 20 + plotHeight*i/5, labelled FrequencyMax*(5-i)/5 and right-aligned
			// two pixels left of the axis; FrequencyMax 40 gives 40, 32, 24, 16, 8, and the top
			// tick matches a full-height bar.
			g.drawLine (abstandLinks - 2, 20 + (this.getHeight() - abstandUnten - 20) * i / 5, abstandLinks + 2, 20 + (this.getHeight() - abstandUnten - 20) * i / 5);
			g.drawString (Math.round (FrequencyMax * (5 - i) / 5) + "", -2  + abstandLinks - this.getFontMetrics(font).stringWidth (Math.round (FrequencyMax * (5 - i) / 5) + ""), 
						  20 + (this.getHeight() - abstandUnten - 20) * i / 5);
		}
		
	}
	// Get the length of the label text
	public int getLengthOfString (String s, Graphics g){
		int length = 0;
		for (int i = 0; i < s.length(); i++){
			// Sums character widths in the graphics' current font, which paintLabels has just set.
			length += g.getFontMetrics().charWidth (s.charAt(i));
		}
		return length;
		
	}
	
	public	String cutLabels (String s, int availablePlace, Graphics g)	{
		// Whole values lose their decimal part, so "10.0" is drawn as "10"; the text must parse as
		// a number.
		if (Double.parseDouble (s) == Math.round(Double.parseDouble(s))){
			s = Math.round (Double.parseDouble (s)) + "";
		}
		
		// A label as wide as the available space or wider is not drawn at all.
		if (getLengthOfString(s, g) >= availablePlace)	return "";
		
		return s;
	}
	
	
}
