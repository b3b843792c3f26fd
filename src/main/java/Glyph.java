/*
 * Draws one data record as a small glyph on an AWT Graphics and can return that record's values as
 * text, reading every value, row descriptor and colour from the shared Gauguin object in glyphs.
 * The record is entry i of each row array in glyphs.data, and row k is described by the Types
 * object at glyphs.types position k, which carries its kind flags, its MIN and WIDTH scale, its
 * show flag and its Marked flag. paint and paintSeparate take the shown double or discrete rows
 * other than row 0 and draw them according to glyphs.VIEW: bars, a profile line, a star or a
 * filled star. paintToolTip draws plain bars for rows 1 upward. The two main painters temporarily
 * overwrite colours on the shared glyphs object when this glyph is selected and restore them
 * before returning, so glyphs painted afterwards see the colours as they were before the call.
 */
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.util.Vector;

// Class for the glyphs
public class Glyph {
	/**
	 * x and y are set by the constructor; xx and yy hold the unrounded centre passed to the most
	 * recent painting call, which rounds them to ints before drawing.
	 */
	double x, xx, y, yy;
	/**
	 * Box size passed to the most recent paint, paintToolTip or paintSeparate call.
	 */
	int width, height;
	/**
	 * Shared owner: supplies the rows (data), the per-row Types descriptors (types), getRowCount,
	 * VIEW, selectionOff and all drawing colours; paint and paintSeparate write to its
	 * SelectedColor and StandardColor during a call and put them back at the end.
	 */
	Gauguin glyphs;
	/**
	 * Record index: the position this glyph reads in every row array of glyphs.data, passed as the
	 * second argument of each glyphs lookup.
	 */
	int i;
	/**
	 * When true and glyphs.selectionOff is false, paint and paintSeparate take the branch whose
	 * lines use SelectedColor or colorSelected instead of StandardColor.
	 */
	boolean SelectedRadius;
	
	/**
	 * When true and glyphs.selectionOff is false, both painters replace SelectedColor,
	 * StandardColor and colorSelected with glyphs.SelectedGlyphColor for the length of the call.
	 */
	boolean isSelected;

	
	boolean frei = true;
	/**
	 * Fill colour of the VIEW 4 polygon and line colour of VIEW 2 and VIEW 3 in the SelectedRadius
	 * branch; saved and restored around each paint and paintSeparate call.
	 */
	Color colorSelected;
	
	/**
	 * Leaves glyphs null, so glyphs must be assigned before any value lookup or painting, or those
	 * calls throw NullPointerException.
	 */
	public Glyph() {
	}
	
	/**
	 * Stores the centre, the shared owner and the record index that every later lookup and
	 * painting call relies on.
	 */
	public Glyph(int x, int y, int width, int height, Gauguin glyphs, int i) {
		this.x = x;
		this.y = y;
		this.glyphs = glyphs;
		this.i = i;
	}
	
	/**
	 * Value of row k for this record, computed by glyphs.getElementAt; every geometry formula
	 * below feeds it into (value - MIN) / WIDTH using the Types of that row.
	 */
	public double getElementAt(int k) {
		return glyphs.getElementAt(k,i);
	}
	
	/**
	 * Row k value for this record obtained through glyphs.getDataElementAt instead of
	 * glyphs.getElementAt.
	 */
	public double getDataElementAt(int k) {
		return glyphs.getDataElementAt(k,i);
	}
	
	/**
	 * Picks the array type of data row k from its Types flags: isDouble means a double[] whose
	 * entry is formatted with Double.toString, isDiskret means an int[] of codes, each an index
	 * into that Types buffer of labels, and otherwise a String[] whose entry is returned
	 * unchanged. The flags must match the actual array type or the cast throws ClassCastException;
	 * an i beyond the row length throws ArrayIndexOutOfBoundsException.
	 */
	public String getElementAsString(int k){
		if (((Types)glyphs.types.elementAt(k)).isDouble)
			return (new Double(((double[])glyphs.data.elementAt(k))[i])).toString();
		else if (((Types)glyphs.types.elementAt(k)).isDiskret)
			return (String)((Types)glyphs.types.elementAt(k)).buffer.elementAt(((int[])glyphs.data.elementAt(k))[i]);
		else
			return ((String[])glyphs.data.elementAt(k))[i];
	}
	
	/**
	 * Draws the glyph centred on (xx, yy) inside a width by height box in the style chosen by
	 * glyphs.VIEW. With GLYPHSMODE false nothing is drawn; MODE 5 or 6 changes the VIEW 4 fill and
	 * rim rules in the SelectedRadius branch, and fillBand switches on the VIEW 4 fill.
	 */
	public void paint(Graphics g, double xx, double yy, int width, int height, boolean GLYPHSMODE, int MODE, boolean fillBand) {
		Graphics2D g2 = (Graphics2D) g;
		// The hint is set on the caller's Graphics2D and stays in effect after this method
		// returns.
		g2.setRenderingHint(
				RenderingHints.KEY_ANTIALIASING,
				RenderingHints.VALUE_ANTIALIAS_ON
			);
		// Recorded on the glyph as the last painted geometry; the drawing below uses the
		// parameters and the rounded locals instead.
		this.width = width;
		this.height = height;
		this.xx = xx;
		this.yy = yy;
		// Rounded centre in pixels; Math.round rounds halves upward, so 10.5 becomes 11 and -10.5
		// becomes -10.
		int x = (int)Math.round(xx);
		int y = (int)Math.round(yy);
		
		 // Saved before the selection override below because SelectedColor and StandardColor live
		 // on the shared glyphs object and would otherwise keep SelectedGlyphColor for every glyph
		 // painted after this one.
		 Color tempSelectedColor = glyphs.SelectedColor;
		 Color tempStandardColor = glyphs.StandardColor;
		 Color tempColorSelected = this.colorSelected;
		// A selected glyph draws its outlines, fills and profile lines in SelectedGlyphColor;
		// MarkedColor is not replaced, so marked variables keep their own colour even on a
		// selected glyph.
		if (isSelected && !glyphs.selectionOff)	{
			glyphs.SelectedColor = glyphs.SelectedGlyphColor;
			glyphs.StandardColor = glyphs.SelectedGlyphColor;
			this.colorSelected = glyphs.SelectedGlyphColor;
		}
		// With GLYPHSMODE false the colour save and restore still run but nothing is drawn.
		if (GLYPHSMODE) {
			
			// V collects the Types of drawable rows: shown, not row 0, and either discrete or
			// double, so string rows never reach the numeric lookups and scale formulas below.
			Vector V = new Vector();
			
			int t =0;
			// Starts at 1 so row 0 is skipped; t counts qualifying rows so that convert can be
			// sized exactly.
			for (int i = 1;  i< glyphs.getRowCount();  i++)
				if(((Types)glyphs.types.elementAt(i)).show && (((Types)glyphs.types.elementAt(i)).isDiskret || ((Types)glyphs.types.elementAt(i)).isDouble)) {
					V.add(glyphs.types.elementAt(i));
					t++;
				}
			
			// convert[k] maps position k in V back to its row index in glyphs; the second pass
			// applies the same filter in the same row order, so convert[k] and V.elementAt(k)
			// always refer to the same row. Example: five rows with row 2 hidden and row 3 a
			// string row give V holding the Types of rows 1 and 4 and convert = {1, 4}.
			int[] convert = new int[t];
			t=0;
			for (int i = 0;  i< glyphs.getRowCount();  i++) {
				if(((Types)glyphs.types.elementAt(i)).show)	{
					if(i != 0)
						if (((Types)glyphs.types.elementAt(i)).isDiskret || ((Types)glyphs.types.elementAt(i)).isDouble) {
							convert[t] = i;
							t++;
						}
				}
			}
			
			// VIEW: 1 bars, 2 profile lines, 3 star, 4 filled star
			if (V.size() != 0) {
				// Both branches draw the same shapes; this one uses SelectedColor or colorSelected
				// for lines, the other StandardColor. For a glyph with isSelected set and
				// selectionOff false, all of those already hold SelectedGlyphColor because of the
				// override above.
				if (SelectedRadius && !glyphs.selectionOff) {				
					// Bars: with n = V.size(), variable k gets a slot of width/n pixels starting
					// at x + width*k/n - width/2, and a bar of height
					// round(height*(value-MIN)/WIDTH) rising from the baseline y + height -
					// height/2. Example: width 40, height 20, n 4, k 1, value 7, MIN 2, WIDTH 10
					// gives a bar from x-10 to x, 10 pixels high, with its top at y and its
					// baseline at y+10. Integer division truncates the slot positions and widths.
					if (glyphs.VIEW == 1) {
						for (int k = 0; k < V.size(); k++) {
							// Marked variables are filled first so the outline drawn next lies on
							// top of the fill.
							if (((Types)V.elementAt(k)).Marked) {
								g.setColor(glyphs.MarkedColor);
								g.fillRect(x+width*k/(V.size())-width/2, y+height-(height/2)-(int)Math.round(height*(getElementAt(convert[k])-((Types)V.elementAt(k)).MIN)/((Types)V.elementAt(k)).WIDTH), (width/V.size()), (int)Math.round(height*(getElementAt(convert[k])-((Types)V.elementAt(k)).MIN)/((Types)V.elementAt(k)).WIDTH));
							}
							
							g.setColor(glyphs.SelectedColor);
							g.drawRect(x+width*k/(V.size())-width/2, y+height-(height/2)-(int)Math.round(height*(getElementAt(convert[k])-((Types)V.elementAt(k)).MIN)/((Types)V.elementAt(k)).WIDTH), (width/V.size()), (int)Math.round(height*(getElementAt(convert[k])-((Types)V.elementAt(k)).MIN)/((Types)V.elementAt(k)).WIDTH));
						}
					}
					
					// Profile: joins the bar-top points of neighbouring variables, then closes the
					// shape with verticals at the first and last positions down to the baseline
					// and a baseline segment between them; each marked variable gets a MarkedColor
					// vertical from its point down to the baseline.
					if (glyphs.VIEW == 2) {
						g.setColor(colorSelected);
						for (int k = 0; k < V.size()-1; k++) {
							g.drawLine(x+width*k/(V.size())-width/2, y+height-(height/2)-(int)Math.round(height*(getElementAt(convert[k])-((Types)V.elementAt(k)).MIN)/((Types)V.elementAt(k)).WIDTH),
									x+width*(k+1)/(V.size())-width/2, y+height-(height/2)-(int)Math.round(height*(getElementAt(convert[k+1])-((Types)V.elementAt(k+1)).MIN)/((Types)V.elementAt(k+1)).WIDTH));
						}
						if (V.size() != 0) {
							g.drawLine(x-width/2, y+height-(height/2)-(int)Math.round(height*(getElementAt(convert[0])-((Types)V.elementAt(0)).MIN)/((Types)V.elementAt(0)).WIDTH), x-width/2, y+height-(height/2));
							g.drawLine(x+width*(V.size()-1)/(V.size())-width/2, y+height-(height/2)-(int)Math.round(height*(getElementAt(convert[V.size()-1])-((Types)V.elementAt(V.size()-1)).MIN)/((Types)V.elementAt(V.size()-1)).WIDTH), x+width*(V.size()-1)/(V.size())-width/2, y+height-(height/2));
							g.drawLine(x-width/2, y+height-(height/2), x+width-(width/(V.size()))-width/2, y+height-(height/2));
						}
						// The colour is set inside the loop, so after it the Graphics colour is
						// MarkedColor until the reset at the end of this branch.
						for (int k = 0; k < V.size(); k++) {
							g.setColor(glyphs.MarkedColor);
							if (((Types)V.elementAt(k)).Marked) {
								g.drawLine(x+width*k/(V.size())-width/2, y+height-(height/2)-(int)Math.round(height*(getElementAt(convert[k])-((Types)V.elementAt(k)).MIN)/((Types)V.elementAt(k)).WIDTH),
										x+width*k/(V.size())-width/2, y+height-(height/2));
							}
						}
					}
					// Star: spoke k points at angle 2*pi*k/n and its length is (value-MIN)/WIDTH
					// times width horizontally and times height vertically; x subtracts the cosine
					// and y adds the sine, so spoke 0 points left and later spokes turn downward
					// on screen. Example: n 4, k 1, value 7, MIN 2, WIDTH 10, height 20 puts the
					// tip at (x, y+10), since the cosine term rounds to 0.
					if (glyphs.VIEW == 3) {
						g.setColor(colorSelected);
						for (int k = 0; k < V.size(); k++) {
							g.drawLine(x, y, x-(int)Math.round(width*(getElementAt(convert[k])-((Types)V.elementAt(k)).MIN)*Math.cos(k*2*Math.PI/(V.size()))/((Types)V.elementAt(k)).WIDTH),
									y+(int)Math.round(height*(getElementAt(convert[k])-((Types)V.elementAt(k)).MIN)*Math.sin(k*2*Math.PI/(V.size()))/((Types)V.elementAt(k)).WIDTH));
						}
						// Rim: joins each spoke tip to the next one.
						for (int k = 0; k < V.size()-1; k++) {
							g.drawLine(x-(int)Math.round(width*(getElementAt(convert[k])-((Types)V.elementAt(k)).MIN)*Math.cos(k*2*Math.PI/(V.size()))/((Types)V.elementAt(k)).WIDTH),
									y+(int)Math.round(height*(getElementAt(convert[k])-((Types)V.elementAt(k)).MIN)*Math.sin(k*2*Math.PI/(V.size()))/((Types)V.elementAt(k)).WIDTH),
									x-(int)Math.round(width*(getElementAt(convert[k+1])-((Types)V.elementAt(k+1)).MIN)*Math.cos((k+1)*2*Math.PI/(V.size()))/((Types)V.elementAt(k+1)).WIDTH),
									y+(int)Math.round(height*(getElementAt(convert[k+1])-((Types)V.elementAt(k+1)).MIN)*Math.sin((k+1)*2*Math.PI/(V.size()))/((Types)V.elementAt(k+1)).WIDTH));
						}
						// Closes the rim from the last tip back to tip 0; tip 0 is written without
						// cos and sin because at angle 0 they are 1 and 0, which gives the same
						// point as the first spoke.
						if (V.size() != 0) {
							g.drawLine(x-(int)Math.round(width*(getElementAt(convert[V.size()-1])-((Types)V.elementAt(V.size()-1)).MIN)*Math.cos((V.size()-1)*2*Math.PI/(V.size()))/((Types)V.elementAt(V.size()-1)).WIDTH),
									y+(int)Math.round(height*(getElementAt(convert[V.size()-1])-((Types)V.elementAt(V.size()-1)).MIN)*Math.sin((V.size()-1)*2*Math.PI/(V.size()))/((Types)V.elementAt(V.size()-1)).WIDTH),
									x-(int)Math.round(width*(getElementAt(convert[0])-((Types)V.elementAt(0)).MIN)/((Types)V.elementAt(0)).WIDTH), y);
						}
						// Marked spokes are redrawn in MarkedColor after the rim so they show on
						// top of it.
						for (int k = 0; k < V.size(); k++)
							if (((Types)V.elementAt(k)).Marked) {
								g.setColor(glyphs.MarkedColor);
								g.drawLine(x, y, x-(int)Math.round(width*(getElementAt(convert[k])-((Types)V.elementAt(k)).MIN)*Math.cos(k*2*Math.PI/(V.size()))/((Types)V.elementAt(k)).WIDTH),
										y+(int)Math.round(height*(getElementAt(convert[k])-((Types)V.elementAt(k)).MIN)*Math.sin(k*2*Math.PI/(V.size()))/((Types)V.elementAt(k)).WIDTH));
							}
					}
					
					// Filled star: in this branch the polygon is filled unless MODE is 5 or 6 and
					// fillBand is false.
					if (glyphs.VIEW == 4)	{
						if ((MODE != 5 && MODE != 6) || fillBand) {
							// Polygon vertices are the same spoke tips as in VIEW 3, one per
							// variable, in variable order.
							int[] xxx = new int[(V.size())]; 
							int[] yyy = new int[(V.size())]; 
							for (int k = 0; k < V.size(); k++) {
								xxx[k] = (x-(int)Math.round(width*(getElementAt(convert[k])-((Types)V.elementAt(k)).MIN)*Math.cos(k*2*Math.PI/(V.size()))/((Types)V.elementAt(k)).WIDTH));
								yyy[k] = ((y+(int)Math.round(height*(getElementAt(convert[k])-((Types)V.elementAt(k)).MIN)*Math.sin(k*2*Math.PI/(V.size()))/((Types)V.elementAt(k)).WIDTH)));
							}
							
							// colorSelected holds SelectedGlyphColor for a selected glyph and
							// otherwise whatever colour was set on this glyph.
							g2.setColor(this.colorSelected);
							g2.fillPolygon(xxx, yyy, (V.size()));
							
							g2.setColor(glyphs.SelectedColor);
							for (int k = 0; k < V.size(); k++) {
								if (((Types)V.elementAt(k)).Marked) {
									g2.setColor(glyphs.MarkedColor);
									g2.drawLine(x, y, x-(int)Math.round(width*(getElementAt(convert[k])-((Types)V.elementAt(k)).MIN)*Math.cos(k*2*Math.PI/(V.size()))/((Types)V.elementAt(k)).WIDTH),
											y+(int)Math.round(height*(getElementAt(convert[k])-((Types)V.elementAt(k)).MIN)*Math.sin(k*2*Math.PI/(V.size()))/((Types)V.elementAt(k)).WIDTH));
								}
							}
						}
						
						// Rim colour: for MODE 5 or 6, the StandardColor saved at the start of the
						// call, so the selection override does not reach the rim; for other modes,
						// the separate tempStandardColor field of glyphs.
						if (MODE == 5 || MODE == 6)
							g2.setColor(tempStandardColor);
						else
							g2.setColor(glyphs.tempStandardColor);
						
						// The rim is drawn after the fill so the fill does not cover it.
						for (int k = 0; k < V.size()-1; k++) {
							g2.drawLine(x-(int)Math.round(width*(getElementAt(convert[k])-((Types)V.elementAt(k)).MIN)*Math.cos(k*2*Math.PI/(V.size()))/((Types)V.elementAt(k)).WIDTH),
									y+(int)Math.round(height*(getElementAt(convert[k])-((Types)V.elementAt(k)).MIN)*Math.sin(k*2*Math.PI/(V.size()))/((Types)V.elementAt(k)).WIDTH),
									x-(int)Math.round(width*(getElementAt(convert[k+1])-((Types)V.elementAt(k+1)).MIN)*Math.cos((k+1)*2*Math.PI/(V.size()))/((Types)V.elementAt(k+1)).WIDTH),
									y+(int)Math.round(height*(getElementAt(convert[k+1])-((Types)V.elementAt(k+1)).MIN)*Math.sin((k+1)*2*Math.PI/(V.size()))/((Types)V.elementAt(k+1)).WIDTH));
						}
						if (V.size() != 0) {
							g2.drawLine(x-(int)Math.round(width*(getElementAt(convert[(V.size()-1)])-((Types)V.elementAt(V.size()-1)).MIN)*Math.cos((V.size()-1)*2*Math.PI/(V.size()))/((Types)V.elementAt(V.size()-1)).WIDTH),
									y+(int)Math.round(height*(getElementAt(convert[(V.size()-1)])-((Types)V.elementAt(V.size()-1)).MIN)*Math.sin((V.size()-1)*2*Math.PI/(V.size()))/((Types)V.elementAt(V.size()-1)).WIDTH),
									x-(int)Math.round(width*(getElementAt(convert[0])-((Types)V.elementAt(0)).MIN)/((Types)V.elementAt(0)).WIDTH), y);
						}
					}
					// Leaves the Graphics colour at StandardColor, which for a selected glyph is
					// still SelectedGlyphColor at this point.
					g2.setColor(glyphs.StandardColor);
				}
				else {
					
					// Same bar geometry as the SelectedRadius branch, outlined in StandardColor.
					if (glyphs.VIEW == 1) {
						for (int k = 0; k < V.size(); k++) {
							if (((Types)V.elementAt(k)).Marked) {
								g.setColor(glyphs.MarkedColor);
								g.fillRect(x+width*k/(V.size())-width/2, y+height-(height/2)-(int)Math.round(height*(getElementAt(convert[k])-((Types)V.elementAt(k)).MIN)/((Types)V.elementAt(k)).WIDTH), (width/V.size()), (int)Math.round(height*(getElementAt(convert[k])-((Types)V.elementAt(k)).MIN)/((Types)V.elementAt(k)).WIDTH));
							}
							
							g.setColor(glyphs.StandardColor);
							g.drawRect(x+width*k/(V.size())-width/2, y+height-(height/2)-(int)Math.round(height*(getElementAt(convert[k])-((Types)V.elementAt(k)).MIN)/((Types)V.elementAt(k)).WIDTH), (width/V.size()), (int)Math.round(height*(getElementAt(convert[k])-((Types)V.elementAt(k)).MIN)/((Types)V.elementAt(k)).WIDTH));
						}
					}
					
					// Same profile geometry as the SelectedRadius branch, drawn in StandardColor.
					if (glyphs.VIEW == 2) {
						g.setColor(glyphs.StandardColor);
						for (int k = 0; k < V.size()-1; k++) {
							g.drawLine(x+width*k/(V.size())-width/2, y+height-(height/2)-(int)Math.round(height*(getElementAt(convert[k])-((Types)V.elementAt(k)).MIN)/((Types)V.elementAt(k)).WIDTH),
									x+width*(k+1)/(V.size())-width/2, y+height-(height/2)-(int)Math.round(height*(getElementAt(convert[k+1])-((Types)V.elementAt(k+1)).MIN)/((Types)V.elementAt(k+1)).WIDTH));
						}
						if (V.size() != 0) {
							g.drawLine(x-width/2, y+height-(height/2)-(int)Math.round(height*(getElementAt(convert[0])-((Types)V.elementAt(0)).MIN)/((Types)V.elementAt(0)).WIDTH), x-width/2, y+height-(height/2));
							g.drawLine(x+width*(V.size()-1)/(V.size())-width/2, y+height-(height/2)-(int)Math.round(height*(getElementAt(convert[V.size()-1])-((Types)V.elementAt(V.size()-1)).MIN)/((Types)V.elementAt(V.size()-1)).WIDTH), x+width*(V.size()-1)/(V.size())-width/2, y+height-(height/2));
							g.drawLine(x-width/2, y+height-(height/2), x+width-(width/(V.size()))-width/2, y+height-(height/2));
						}
						for (int k = 0; k < V.size(); k++) {
							g.setColor(glyphs.MarkedColor);
							if (((Types)V.elementAt(k)).Marked) {
								g.drawLine(x+width*k/(V.size())-width/2, y+height-(height/2)-(int)Math.round(height*(getElementAt(convert[k])-((Types)V.elementAt(k)).MIN)/((Types)V.elementAt(k)).WIDTH),
										x+width*k/(V.size())-width/2, y+height-(height/2));
							}
						}
					}
					// Same star geometry as the SelectedRadius branch, drawn in StandardColor.
					if (glyphs.VIEW == 3) {
						g.setColor(glyphs.StandardColor);
						for (int k = 0; k < V.size(); k++) {
							g.drawLine(x, y, x-(int)Math.round(width*(getElementAt(convert[k])-((Types)V.elementAt(k)).MIN)*Math.cos(k*2*Math.PI/(V.size()))/((Types)V.elementAt(k)).WIDTH),
									y+(int)Math.round(height*(getElementAt(convert[k])-((Types)V.elementAt(k)).MIN)*Math.sin(k*2*Math.PI/(V.size()))/((Types)V.elementAt(k)).WIDTH));
						}
						for (int k = 0; k < V.size()-1; k++) {
							g.drawLine(x-(int)Math.round(width*(getElementAt(convert[k])-((Types)V.elementAt(k)).MIN)*Math.cos(k*2*Math.PI/(V.size()))/((Types)V.elementAt(k)).WIDTH),
									y+(int)Math.round(height*(getElementAt(convert[k])-((Types)V.elementAt(k)).MIN)*Math.sin(k*2*Math.PI/(V.size()))/((Types)V.elementAt(k)).WIDTH),
									x-(int)Math.round(width*(getElementAt(convert[k+1])-((Types)V.elementAt(k+1)).MIN)*Math.cos((k+1)*2*Math.PI/(V.size()))/((Types)V.elementAt(k+1)).WIDTH),
									y+(int)Math.round(height*(getElementAt(convert[k+1])-((Types)V.elementAt(k+1)).MIN)*Math.sin((k+1)*2*Math.PI/(V.size()))/((Types)V.elementAt(k+1)).WIDTH));
						}
						if (V.size() != 0) {
							g.drawLine(x-(int)Math.round(width*(getElementAt(convert[V.size()-1])-((Types)V.elementAt(V.size()-1)).MIN)*Math.cos((V.size()-1)*2*Math.PI/(V.size()))/((Types)V.elementAt(V.size()-1)).WIDTH),
									y+(int)Math.round(height*(getElementAt(convert[V.size()-1])-((Types)V.elementAt(V.size()-1)).MIN)*Math.sin((V.size()-1)*2*Math.PI/(V.size()))/((Types)V.elementAt(V.size()-1)).WIDTH),
									x-(int)Math.round(width*(getElementAt(convert[0])-((Types)V.elementAt(0)).MIN)/((Types)V.elementAt(0)).WIDTH), y);
						}
						for (int k = 0; k < V.size(); k++)
							if (((Types)V.elementAt(k)).Marked) {
								g.setColor(glyphs.MarkedColor);
								g.drawLine(x, y, x-(int)Math.round(width*(getElementAt(convert[k])-((Types)V.elementAt(k)).MIN)*Math.cos(k*2*Math.PI/(V.size()))/((Types)V.elementAt(k)).WIDTH),
										y+(int)Math.round(height*(getElementAt(convert[k])-((Types)V.elementAt(k)).MIN)*Math.sin(k*2*Math.PI/(V.size()))/((Types)V.elementAt(k)).WIDTH));
							}
					}
					
					// Filled star outside the SelectedRadius branch: the polygon is filled only
					// when fillBand is set, in SelectedColor or, when clusterColorsOff is set, in
					// StandardColor.
					if (glyphs.VIEW == 4)	{
						if (fillBand) {
							g2.setColor(glyphs.SelectedColor);
							if (glyphs.clusterColorsOff)
								g2.setColor(glyphs.StandardColor);
					
							int[] xxx = new int[(V.size())]; 
							int[] yyy = new int[(V.size())]; 
							for (int k = 0; k < V.size(); k++) {
								xxx[k] = (x-(int)Math.round(width*(getElementAt(convert[k])-((Types)V.elementAt(k)).MIN)*Math.cos(k*2*Math.PI/(V.size()))/((Types)V.elementAt(k)).WIDTH));
								yyy[k] = ((y+(int)Math.round(height*(getElementAt(convert[k])-((Types)V.elementAt(k)).MIN)*Math.sin(k*2*Math.PI/(V.size()))/((Types)V.elementAt(k)).WIDTH)));
							}
							g2.fillPolygon(xxx, yyy, (V.size()));
							// Marked spokes are drawn over the fill; after the first one the
							// Graphics colour stays MarkedColor, so the rim colour is set again
							// next.
							for (int k = 0; k < V.size(); k++) {
								if (((Types)V.elementAt(k)).Marked) {
									g2.setColor(glyphs.MarkedColor);
									g2.drawLine(x, y, x-(int)Math.round(width*(getElementAt(convert[k])-((Types)V.elementAt(k)).MIN)*Math.cos(k*2*Math.PI/(V.size()))/((Types)V.elementAt(k)).WIDTH),
											y+(int)Math.round(height*(getElementAt(convert[k])-((Types)V.elementAt(k)).MIN)*Math.sin(k*2*Math.PI/(V.size()))/((Types)V.elementAt(k)).WIDTH));
								}
							}
						}
						
						// Rim and marked spokes follow the fill so they stay visible on top of it.
						g.setColor(glyphs.StandardColor);
						for (int k = 0; k < V.size()-1; k++) {
							g.drawLine(x-(int)Math.round(width*(getElementAt(convert[k])-((Types)V.elementAt(k)).MIN)*Math.cos(k*2*Math.PI/(V.size()))/((Types)V.elementAt(k)).WIDTH),
									y+(int)Math.round(height*(getElementAt(convert[k])-((Types)V.elementAt(k)).MIN)*Math.sin(k*2*Math.PI/(V.size()))/((Types)V.elementAt(k)).WIDTH),
									x-(int)Math.round(width*(getElementAt(convert[k+1])-((Types)V.elementAt(k+1)).MIN)*Math.cos((k+1)*2*Math.PI/(V.size()))/((Types)V.elementAt(k+1)).WIDTH),
									y+(int)Math.round(height*(getElementAt(convert[k+1])-((Types)V.elementAt(k+1)).MIN)*Math.sin((k+1)*2*Math.PI/(V.size()))/((Types)V.elementAt(k+1)).WIDTH));
						}
						if (V.size() != 0) {
							g.drawLine(x-(int)Math.round(width*(getElementAt(convert[(V.size()-1)])-((Types)V.elementAt(V.size()-1)).MIN)*Math.cos((V.size()-1)*2*Math.PI/(V.size()))/((Types)V.elementAt(V.size()-1)).WIDTH),
									y+(int)Math.round(height*(getElementAt(convert[(V.size()-1)])-((Types)V.elementAt(V.size()-1)).MIN)*Math.sin((V.size()-1)*2*Math.PI/(V.size()))/((Types)V.elementAt(V.size()-1)).WIDTH),
									x-(int)Math.round(width*(getElementAt(convert[0])-((Types)V.elementAt(0)).MIN)/((Types)V.elementAt(0)).WIDTH), y);
						}
						for (int k = 0; k < V.size(); k++)
							if (((Types)V.elementAt(k)).Marked) {
								g.setColor(glyphs.MarkedColor);
								g.drawLine(x, y, x-(int)Math.round(width*(getElementAt(convert[k])-((Types)V.elementAt(k)).MIN)*Math.cos(k*2*Math.PI/(V.size()))/((Types)V.elementAt(k)).WIDTH),
										y+(int)Math.round(height*(getElementAt(convert[k])-((Types)V.elementAt(k)).MIN)*Math.sin(k*2*Math.PI/(V.size()))/((Types)V.elementAt(k)).WIDTH));
							}
					}
					
					g.setColor(glyphs.StandardColor);
					
				}
			}
			else {					
				// No drawable row: a one-pixel line marks the centre so the record still shows up.
				g2.setColor(glyphs.StandardColor);
				g2.drawLine(x, y, x, y);
			}
		}
		
		// Restores the shared colours whichever branch ran; returning before this point would
		// leave SelectedGlyphColor on glyphs for every glyph painted later.
		glyphs.SelectedColor = tempSelectedColor;
		glyphs.StandardColor = tempStandardColor;
		this.colorSelected = tempColorSelected;
	}
					
	/**
	 * Draws the record as bars over every row from 1 to getRowCount()-1, without checking show or
	 * the row kind, each in a slot width/getRowCount() wide. Row k starts at x + width*k/rowCount
	 * - width/2, so the slot at k = 0 stays empty. Example: five rows and width 50 give bars 10
	 * pixels wide starting at x-15, x-5, x+5 and x+15. No selection colours are swapped here.
	 */
	public void paintToolTip(Graphics g, double xx, double yy, int width, int height) {
		this.width = width;
		this.height = height;
		this.xx = xx;
		this.yy = yy;
		
		int x = (int)Math.round(xx);
		int y = (int)Math.round(yy);
		
		// As in VIEW 1, a marked row gets a MarkedColor fill beneath its StandardColor outline.
		for (int k = 1; k < glyphs.getRowCount(); k++) {
			if (((Types)glyphs.types.elementAt(k)).Marked) {
				g.setColor(glyphs.MarkedColor);
				g.fillRect(x+width*k/(glyphs.getRowCount())-width/2, y+height-(height/2)-(int)Math.round(height*(getElementAt(k)-((Types)glyphs.types.elementAt(k)).MIN)/((Types)glyphs.types.elementAt(k)).WIDTH), (width/glyphs.getRowCount()), (int)Math.round(height*(getElementAt(k)-((Types)glyphs.types.elementAt(k)).MIN)/((Types)glyphs.types.elementAt(k)).WIDTH));
			}			
			g.setColor(glyphs.StandardColor);
			g.drawRect(x+width*k/(glyphs.getRowCount())-width/2, y+height-(height/2)-(int)Math.round(height*(getElementAt(k)-((Types)glyphs.types.elementAt(k)).MIN)/((Types)glyphs.types.elementAt(k)).WIDTH), (width/glyphs.getRowCount()), (int)Math.round(height*(getElementAt(k)-((Types)glyphs.types.elementAt(k)).MIN)/((Types)glyphs.types.elementAt(k)).WIDTH));

		}
				
	}
	
	/**
	 * Same drawing as paint, but the list V of drawable Types comes from the caller. Values are
	 * read through convert from glyphs, while MIN, WIDTH and Marked come from the entries of V.
	 * convert has V.size() slots: if more rows pass the filter than V holds, writing convert[t]
	 * throws ArrayIndexOutOfBoundsException, and if fewer pass, trailing slots stay 0 and read row
	 * 0.
	 */
	public void paintSeparate(Graphics g, double xx, double yy, int width, int height, boolean GLYPHSMODE, int MODE, boolean fillBand, Vector V) {
		Graphics2D g2 = (Graphics2D) g;
		// The hint stays set on the caller's Graphics2D after the call.
		g2.setRenderingHint(
				RenderingHints.KEY_ANTIALIASING,
				RenderingHints.VALUE_ANTIALIAS_ON
			);
				
		// Recorded as the last painted geometry; drawing uses the parameters and the rounded
		// locals.
		this.width = width;
		this.height = height;
		this.xx = xx;
		this.yy = yy;	
		int x = (int)Math.round(xx);
		int y = (int)Math.round(yy);
		
		 // Saved for the same reason as in paint: the override below writes to the shared glyphs
		 // object.
		 Color tempSelectedColor = glyphs.SelectedColor;
		 Color tempStandardColor = glyphs.StandardColor;
		 Color tempColorSelected = this.colorSelected;
		// As in paint, both SelectedColor and StandardColor become SelectedGlyphColor here. Bar
		// outlines in the selected branch therefore use it too.
		if (isSelected && !glyphs.selectionOff) {
			glyphs.SelectedColor = glyphs.SelectedGlyphColor;
			glyphs.StandardColor = glyphs.SelectedGlyphColor;
			this.colorSelected = glyphs.SelectedGlyphColor;
		}

		// With GLYPHSMODE false only the colour save and restore run.
		if (GLYPHSMODE) {
			
			// Sized from the caller's V rather than from a count of qualifying rows.
			int[] convert = new int[V.size()];
			
			int t = 0;
			// Same filter and order as in paint; convert[k] lines up with V.elementAt(k) only when
			// V was built with this filter.
			for (int i = 0;  i< glyphs.getRowCount();  i++) {
				if(((Types)glyphs.types.elementAt(i)).show)	{
					if(i != 0) {
						if (((Types)glyphs.types.elementAt(i)).isDiskret || ((Types)glyphs.types.elementAt(i)).isDouble) {
							convert[t] = i;
							t++;
						}
					}
				}
			}
		
			// VIEW: 1 bars, 2 profile lines, 3 star, 4 filled star
			if (V.size() != 0) {
				// Branch choice and colours as in paint.
				if (SelectedRadius && !glyphs.selectionOff) {				
					// Bars with the same slot and height formulas as in paint.
					if (glyphs.VIEW == 1) {
						for (int k = 0; k < V.size(); k++) {
							if (((Types)V.elementAt(k)).Marked) {
								g.setColor(glyphs.MarkedColor);
								g.fillRect(x+width*k/(V.size())-width/2, y+height-(height/2)-(int)Math.round(height*(getElementAt(convert[k])-((Types)V.elementAt(k)).MIN)/((Types)V.elementAt(k)).WIDTH), (width/V.size()), (int)Math.round(height*(getElementAt(convert[k])-((Types)V.elementAt(k)).MIN)/((Types)V.elementAt(k)).WIDTH));
							}
							
							g.setColor(glyphs.SelectedColor);
							g.drawRect(x+width*k/(V.size())-width/2, y+height-(height/2)-(int)Math.round(height*(getElementAt(convert[k])-((Types)V.elementAt(k)).MIN)/((Types)V.elementAt(k)).WIDTH), (width/V.size()), (int)Math.round(height*(getElementAt(convert[k])-((Types)V.elementAt(k)).MIN)/((Types)V.elementAt(k)).WIDTH));
						}
					}
					
					// Profile as in paint, drawn in colorSelected.
					if (glyphs.VIEW == 2) {
						g.setColor(colorSelected);
						for (int k = 0; k < V.size()-1; k++) {
							g.drawLine(x+width*k/(V.size())-width/2, y+height-(height/2)-(int)Math.round(height*(getElementAt(convert[k])-((Types)V.elementAt(k)).MIN)/((Types)V.elementAt(k)).WIDTH),
									x+width*(k+1)/(V.size())-width/2, y+height-(height/2)-(int)Math.round(height*(getElementAt(convert[k+1])-((Types)V.elementAt(k+1)).MIN)/((Types)V.elementAt(k+1)).WIDTH));
						}
						if (V.size() != 0) {
							g.drawLine(x-width/2, y+height-(height/2)-(int)Math.round(height*(getElementAt(convert[0])-((Types)V.elementAt(0)).MIN)/((Types)V.elementAt(0)).WIDTH), x-width/2, y+height-(height/2));
							g.drawLine(x+width*(V.size()-1)/(V.size())-width/2, y+height-(height/2)-(int)Math.round(height*(getElementAt(convert[V.size()-1])-((Types)V.elementAt(V.size()-1)).MIN)/((Types)V.elementAt(V.size()-1)).WIDTH), x+width*(V.size()-1)/(V.size())-width/2, y+height-(height/2));
							g.drawLine(x-width/2, y+height-(height/2), x+width-(width/(V.size()))-width/2, y+height-(height/2));
						}
						for (int k = 0; k < V.size(); k++) {
							g.setColor(glyphs.MarkedColor);
							if (((Types)V.elementAt(k)).Marked) {
								g.drawLine(x+width*k/(V.size())-width/2, y+height-(height/2)-(int)Math.round(height*(getElementAt(convert[k])-((Types)V.elementAt(k)).MIN)/((Types)V.elementAt(k)).WIDTH),
										x+width*k/(V.size())-width/2, y+height-(height/2));
							}
						}
					}
					// Star as in paint, drawn in colorSelected, with marked spokes redrawn after
					// the rim.
					if (glyphs.VIEW == 3) {
						g.setColor(colorSelected);
						for (int k = 0; k < V.size(); k++) {
							g.drawLine(x, y, x-(int)Math.round(width*(getElementAt(convert[k])-((Types)V.elementAt(k)).MIN)*Math.cos(k*2*Math.PI/(V.size()))/((Types)V.elementAt(k)).WIDTH),
									y+(int)Math.round(height*(getElementAt(convert[k])-((Types)V.elementAt(k)).MIN)*Math.sin(k*2*Math.PI/(V.size()))/((Types)V.elementAt(k)).WIDTH));
						}
						for (int k = 0; k < V.size()-1; k++) {
							g.drawLine(x-(int)Math.round(width*(getElementAt(convert[k])-((Types)V.elementAt(k)).MIN)*Math.cos(k*2*Math.PI/(V.size()))/((Types)V.elementAt(k)).WIDTH),
									y+(int)Math.round(height*(getElementAt(convert[k])-((Types)V.elementAt(k)).MIN)*Math.sin(k*2*Math.PI/(V.size()))/((Types)V.elementAt(k)).WIDTH),
									x-(int)Math.round(width*(getElementAt(convert[k+1])-((Types)V.elementAt(k+1)).MIN)*Math.cos((k+1)*2*Math.PI/(V.size()))/((Types)V.elementAt(k+1)).WIDTH),
									y+(int)Math.round(height*(getElementAt(convert[k+1])-((Types)V.elementAt(k+1)).MIN)*Math.sin((k+1)*2*Math.PI/(V.size()))/((Types)V.elementAt(k+1)).WIDTH));
						}
						if (V.size() != 0) {
							g.drawLine(x-(int)Math.round(width*(getElementAt(convert[V.size()-1])-((Types)V.elementAt(V.size()-1)).MIN)*Math.cos((V.size()-1)*2*Math.PI/(V.size()))/((Types)V.elementAt(V.size()-1)).WIDTH),
									y+(int)Math.round(height*(getElementAt(convert[V.size()-1])-((Types)V.elementAt(V.size()-1)).MIN)*Math.sin((V.size()-1)*2*Math.PI/(V.size()))/((Types)V.elementAt(V.size()-1)).WIDTH),
									x-(int)Math.round(width*(getElementAt(convert[0])-((Types)V.elementAt(0)).MIN)/((Types)V.elementAt(0)).WIDTH), y);
						}
						for (int k = 0; k < V.size(); k++) {
							if (((Types)V.elementAt(k)).Marked) {
								g.setColor(glyphs.MarkedColor);
								g.drawLine(x, y, x-(int)Math.round(width*(getElementAt(convert[k])-((Types)V.elementAt(k)).MIN)*Math.cos(k*2*Math.PI/(V.size()))/((Types)V.elementAt(k)).WIDTH),
										y+(int)Math.round(height*(getElementAt(convert[k])-((Types)V.elementAt(k)).MIN)*Math.sin(k*2*Math.PI/(V.size()))/((Types)V.elementAt(k)).WIDTH));
							}
						}
					}
					
					// Fill rule as in paint: skipped only when MODE is 5 or 6 and fillBand is
					// false.
					if (glyphs.VIEW == 4)	{
						if ((MODE != 5 && MODE != 6) || fillBand) {
							int[] xxx = new int[(V.size())]; 
							int[] yyy = new int[(V.size())]; 
							for (int k = 0; k < V.size(); k++) {
								xxx[k] = (x-(int)Math.round(width*(getElementAt(convert[k])-((Types)V.elementAt(k)).MIN)*Math.cos(k*2*Math.PI/(V.size()))/((Types)V.elementAt(k)).WIDTH));
								yyy[k] = ((y+(int)Math.round(height*(getElementAt(convert[k])-((Types)V.elementAt(k)).MIN)*Math.sin(k*2*Math.PI/(V.size()))/((Types)V.elementAt(k)).WIDTH)));
							}
							
							g2.setColor(this.colorSelected);
							g2.fillPolygon(xxx, yyy, (V.size()));
							g2.setColor(glyphs.SelectedColor);
							for (int k = 0; k < V.size(); k++) {
								if (((Types)V.elementAt(k)).Marked) {
									g2.setColor(glyphs.MarkedColor);
									g2.drawLine(x, y, x-(int)Math.round(width*(getElementAt(convert[k])-((Types)V.elementAt(k)).MIN)*Math.cos(k*2*Math.PI/(V.size()))/((Types)V.elementAt(k)).WIDTH),
											y+(int)Math.round(height*(getElementAt(convert[k])-((Types)V.elementAt(k)).MIN)*Math.sin(k*2*Math.PI/(V.size()))/((Types)V.elementAt(k)).WIDTH));
								}
							}
						}
						
						// Rim colour rule as in paint: saved StandardColor for MODE 5 or 6,
						// otherwise the tempStandardColor field of glyphs.
						if (MODE == 5 || MODE == 6)
							g2.setColor(tempStandardColor);
						else
							g2.setColor(glyphs.tempStandardColor);
						
						for (int k = 0; k < V.size()-1; k++) {
							g2.drawLine(x-(int)Math.round(width*(getElementAt(convert[k])-((Types)V.elementAt(k)).MIN)*Math.cos(k*2*Math.PI/(V.size()))/((Types)V.elementAt(k)).WIDTH),
									y+(int)Math.round(height*(getElementAt(convert[k])-((Types)V.elementAt(k)).MIN)*Math.sin(k*2*Math.PI/(V.size()))/((Types)V.elementAt(k)).WIDTH),
									x-(int)Math.round(width*(getElementAt(convert[k+1])-((Types)V.elementAt(k+1)).MIN)*Math.cos((k+1)*2*Math.PI/(V.size()))/((Types)V.elementAt(k+1)).WIDTH),
									y+(int)Math.round(height*(getElementAt(convert[k+1])-((Types)V.elementAt(k+1)).MIN)*Math.sin((k+1)*2*Math.PI/(V.size()))/((Types)V.elementAt(k+1)).WIDTH));
						}
						if (V.size() != 0) {
							g2.drawLine(x-(int)Math.round(width*(getElementAt(convert[(V.size()-1)])-((Types)V.elementAt(V.size()-1)).MIN)*Math.cos((V.size()-1)*2*Math.PI/(V.size()))/((Types)V.elementAt(V.size()-1)).WIDTH),
									y+(int)Math.round(height*(getElementAt(convert[(V.size()-1)])-((Types)V.elementAt(V.size()-1)).MIN)*Math.sin((V.size()-1)*2*Math.PI/(V.size()))/((Types)V.elementAt(V.size()-1)).WIDTH),
									x-(int)Math.round(width*(getElementAt(convert[0])-((Types)V.elementAt(0)).MIN)/((Types)V.elementAt(0)).WIDTH), y);
						}
					}
					g2.setColor(glyphs.StandardColor);
				}
				else {
					// Bars as in paint, outlined in StandardColor.
					if (glyphs.VIEW == 1) {
						for (int k = 0; k < V.size(); k++) {
							if (((Types)V.elementAt(k)).Marked) {
								g.setColor(glyphs.MarkedColor);
								g.fillRect(x+width*k/(V.size())-width/2, y+height-(height/2)-(int)Math.round(height*(getElementAt(convert[k])-((Types)V.elementAt(k)).MIN)/((Types)V.elementAt(k)).WIDTH), (width/V.size()), (int)Math.round(height*(getElementAt(convert[k])-((Types)V.elementAt(k)).MIN)/((Types)V.elementAt(k)).WIDTH));
							}
							
							g.setColor(glyphs.StandardColor);
							g.drawRect(x+width*k/(V.size())-width/2, y+height-(height/2)-(int)Math.round(height*(getElementAt(convert[k])-((Types)V.elementAt(k)).MIN)/((Types)V.elementAt(k)).WIDTH), (width/V.size()), (int)Math.round(height*(getElementAt(convert[k])-((Types)V.elementAt(k)).MIN)/((Types)V.elementAt(k)).WIDTH));
						}
					}
					
					// Profile as in paint, drawn in StandardColor.
					if (glyphs.VIEW == 2) {
						g.setColor(glyphs.StandardColor);
						for (int k = 0; k < V.size()-1; k++) {
							g.drawLine(x+width*k/(V.size())-width/2, y+height-(height/2)-(int)Math.round(height*(getElementAt(convert[k])-((Types)V.elementAt(k)).MIN)/((Types)V.elementAt(k)).WIDTH),
									x+width*(k+1)/(V.size())-width/2, y+height-(height/2)-(int)Math.round(height*(getElementAt(convert[k+1])-((Types)V.elementAt(k+1)).MIN)/((Types)V.elementAt(k+1)).WIDTH));
						}
						if (V.size() != 0) {
							g.drawLine(x-width/2, y+height-(height/2)-(int)Math.round(height*(getElementAt(convert[0])-((Types)V.elementAt(0)).MIN)/((Types)V.elementAt(0)).WIDTH), x-width/2, y+height-(height/2));
							g.drawLine(x+width*(V.size()-1)/(V.size())-width/2, y+height-(height/2)-(int)Math.round(height*(getElementAt(convert[V.size()-1])-((Types)V.elementAt(V.size()-1)).MIN)/((Types)V.elementAt(V.size()-1)).WIDTH), x+width*(V.size()-1)/(V.size())-width/2, y+height-(height/2));
							g.drawLine(x-width/2, y+height-(height/2), x+width-(width/(V.size()))-width/2, y+height-(height/2));
						}
						for (int k = 0; k < V.size(); k++) {
							g.setColor(glyphs.MarkedColor);
							if (((Types)V.elementAt(k)).Marked) {
								g.drawLine(x+width*k/(V.size())-width/2, y+height-(height/2)-(int)Math.round(height*(getElementAt(convert[k])-((Types)V.elementAt(k)).MIN)/((Types)V.elementAt(k)).WIDTH),
										x+width*k/(V.size())-width/2, y+height-(height/2));
							}
						}
					}
					// Star as in paint, drawn in StandardColor.
					if (glyphs.VIEW == 3) {
						g.setColor(glyphs.StandardColor);
						for (int k = 0; k < V.size(); k++) {
							g.drawLine(x, y, x-(int)Math.round(width*(getElementAt(convert[k])-((Types)V.elementAt(k)).MIN)*Math.cos(k*2*Math.PI/(V.size()))/((Types)V.elementAt(k)).WIDTH),
									y+(int)Math.round(height*(getElementAt(convert[k])-((Types)V.elementAt(k)).MIN)*Math.sin(k*2*Math.PI/(V.size()))/((Types)V.elementAt(k)).WIDTH));
						}
						for (int k = 0; k < V.size()-1; k++) {
							g.drawLine(x-(int)Math.round(width*(getElementAt(convert[k])-((Types)V.elementAt(k)).MIN)*Math.cos(k*2*Math.PI/(V.size()))/((Types)V.elementAt(k)).WIDTH),
									y+(int)Math.round(height*(getElementAt(convert[k])-((Types)V.elementAt(k)).MIN)*Math.sin(k*2*Math.PI/(V.size()))/((Types)V.elementAt(k)).WIDTH),
									x-(int)Math.round(width*(getElementAt(convert[k+1])-((Types)V.elementAt(k+1)).MIN)*Math.cos((k+1)*2*Math.PI/(V.size()))/((Types)V.elementAt(k+1)).WIDTH),
									y+(int)Math.round(height*(getElementAt(convert[k+1])-((Types)V.elementAt(k+1)).MIN)*Math.sin((k+1)*2*Math.PI/(V.size()))/((Types)V.elementAt(k+1)).WIDTH));
						}
						if (V.size() != 0) {
							g.drawLine(x-(int)Math.round(width*(getElementAt(convert[V.size()-1])-((Types)V.elementAt(V.size()-1)).MIN)*Math.cos((V.size()-1)*2*Math.PI/(V.size()))/((Types)V.elementAt(V.size()-1)).WIDTH),
									y+(int)Math.round(height*(getElementAt(convert[V.size()-1])-((Types)V.elementAt(V.size()-1)).MIN)*Math.sin((V.size()-1)*2*Math.PI/(V.size()))/((Types)V.elementAt(V.size()-1)).WIDTH),
									x-(int)Math.round(width*(getElementAt(convert[0])-((Types)V.elementAt(0)).MIN)/((Types)V.elementAt(0)).WIDTH), y);
						}
						for (int k = 0; k < V.size(); k++)
							if (((Types)V.elementAt(k)).Marked) {
								g.setColor(glyphs.MarkedColor);
								g.drawLine(x, y, x-(int)Math.round(width*(getElementAt(convert[k])-((Types)V.elementAt(k)).MIN)*Math.cos(k*2*Math.PI/(V.size()))/((Types)V.elementAt(k)).WIDTH),
										y+(int)Math.round(height*(getElementAt(convert[k])-((Types)V.elementAt(k)).MIN)*Math.sin(k*2*Math.PI/(V.size()))/((Types)V.elementAt(k)).WIDTH));
							}
					}
					
					// Filled star outside the SelectedRadius branch: when fillBand is set the fill
					// is always SelectedColor, since clusterColorsOff is not checked here.
					if (glyphs.VIEW == 4) {
						if (fillBand) {
							g2.setColor(glyphs.SelectedColor);
							int[] xxx = new int[(V.size())]; 
							int[] yyy = new int[(V.size())]; 
							for (int k = 0; k < V.size(); k++) {
								xxx[k] = (x-(int)Math.round(width*(getElementAt(convert[k])-((Types)V.elementAt(k)).MIN)*Math.cos(k*2*Math.PI/(V.size()))/((Types)V.elementAt(k)).WIDTH));
								yyy[k] = ((y+(int)Math.round(height*(getElementAt(convert[k])-((Types)V.elementAt(k)).MIN)*Math.sin(k*2*Math.PI/(V.size()))/((Types)V.elementAt(k)).WIDTH)));

							}
							g2.fillPolygon(xxx, yyy, (V.size()));
							for (int k = 0; k < V.size(); k++) {
								if (((Types)V.elementAt(k)).Marked) {
									g2.setColor(glyphs.MarkedColor);
									g2.drawLine(x, y, x-(int)Math.round(width*(getElementAt(convert[k])-((Types)V.elementAt(k)).MIN)*Math.cos(k*2*Math.PI/(V.size()))/((Types)V.elementAt(k)).WIDTH),
											y+(int)Math.round(height*(getElementAt(convert[k])-((Types)V.elementAt(k)).MIN)*Math.sin(k*2*Math.PI/(V.size()))/((Types)V.elementAt(k)).WIDTH));
								}
							}
						}
						
						// Rim and marked spokes follow the fill so they stay visible.
						g.setColor(glyphs.StandardColor);
						for (int k = 0; k < V.size()-1; k++) {
							g.drawLine(x-(int)Math.round(width*(getElementAt(convert[k])-((Types)V.elementAt(k)).MIN)*Math.cos(k*2*Math.PI/(V.size()))/((Types)V.elementAt(k)).WIDTH),
									y+(int)Math.round(height*(getElementAt(convert[k])-((Types)V.elementAt(k)).MIN)*Math.sin(k*2*Math.PI/(V.size()))/((Types)V.elementAt(k)).WIDTH),
									x-(int)Math.round(width*(getElementAt(convert[k+1])-((Types)V.elementAt(k+1)).MIN)*Math.cos((k+1)*2*Math.PI/(V.size()))/((Types)V.elementAt(k+1)).WIDTH),
									y+(int)Math.round(height*(getElementAt(convert[k+1])-((Types)V.elementAt(k+1)).MIN)*Math.sin((k+1)*2*Math.PI/(V.size()))/((Types)V.elementAt(k+1)).WIDTH));
						}
						if (V.size() != 0) {
							g.drawLine(x-(int)Math.round(width*(getElementAt(convert[(V.size()-1)])-((Types)V.elementAt(V.size()-1)).MIN)*Math.cos((V.size()-1)*2*Math.PI/(V.size()))/((Types)V.elementAt(V.size()-1)).WIDTH),
									y+(int)Math.round(height*(getElementAt(convert[(V.size()-1)])-((Types)V.elementAt(V.size()-1)).MIN)*Math.sin((V.size()-1)*2*Math.PI/(V.size()))/((Types)V.elementAt(V.size()-1)).WIDTH),
									x-(int)Math.round(width*(getElementAt(convert[0])-((Types)V.elementAt(0)).MIN)/((Types)V.elementAt(0)).WIDTH), y);
						}
						for (int k = 0; k < V.size(); k++)
							if (((Types)V.elementAt(k)).Marked) {
								g.setColor(glyphs.MarkedColor);
								g.drawLine(x, y, x-(int)Math.round(width*(getElementAt(convert[k])-((Types)V.elementAt(k)).MIN)*Math.cos(k*2*Math.PI/(V.size()))/((Types)V.elementAt(k)).WIDTH),
										y+(int)Math.round(height*(getElementAt(convert[k])-((Types)V.elementAt(k)).MIN)*Math.sin(k*2*Math.PI/(V.size()))/((Types)V.elementAt(k)).WIDTH));
							}
					}
					g.setColor(glyphs.StandardColor);
				}
			}
			else {	
				// No drawable row: a one-pixel line marks the centre.
				g2.setColor(glyphs.StandardColor);
				g2.drawLine(x, y, x, y);
			}
		}
		
		// Restores the shared colours whichever branch ran, so the override never outlasts this
		// call.
		this.glyphs.SelectedColor = tempSelectedColor;
		this.glyphs.StandardColor = tempStandardColor;
		this.colorSelected = tempColorSelected;
	}

	
}
