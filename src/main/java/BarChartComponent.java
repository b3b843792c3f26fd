/*
 * Draws a bar chart of how often each value of one attribute type occurs among the glyphs. Heights
 * come from Frequency, which the tooltip multiplies back by FrequencyMax to get counts. The
 * selected glyphs' share is painted in red on top of each gray bar. The sequence array maps each
 * bar position to a value index: for discrete types it sorts bars ascending by type.Values,
 * otherwise it keeps buffer order. paintBarCharts caches Width, Height, barWidth and
 * FrequencySelection, and the hit tests and tooltip read these cached fields. A click, or a
 * press-drag-release rectangle, selects the glyphs whose value matches the hit bars. Holding Shift
 * adds to the current selection instead of replacing it.
 */
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.event.MouseEvent;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.ToolTipManager;

class BarChartComponent extends JComponent implements MyComponentListener{

	Gauguin glyphs;
	Types type; 
	BarChart barChart;
	int abstandLinks = 30;
	int abstandUnten = 30;
	int barWidth;
	int maxBarWidth = 30;
	double Frequency[];
	double FrequencySelection[]; //Frequency of the selection
	double FrequencyOfGroups[][];
	double FrequencyMax;
	int[] sequence;
	Point point1;
	Point point2;
	Font font = new Font("Arial", Font.PLAIN,10);
	/**
	 * Set only for isDouble types. When true, labels and tooltips show the values rounded.
	 */
	boolean labelsInt = false; //if the labels are integer numbers
	double anchor;
	double width;
	
	//Mouse Selection---------------
	Vector Glyphs; //all glyphs
	//-----------------------
	
	int Width;
	int Height;
	
	GroupsExplorer groupsExplorer; //für Group Selection
	
	public BarChartComponent(Gauguin glyphs, Types type, double Frequency[], double FrequencyMax, Vector Glyphs, GroupsExplorer groupsExplorer){
		super();
		this.glyphs = glyphs;
		this.type = type;
		this.FrequencyMax = FrequencyMax;
		this.Frequency = Frequency;
		this.Glyphs = Glyphs;
		this.groupsExplorer = groupsExplorer;
		calculateSequence();

		ToolTipManager.sharedInstance().registerComponent(this);
		ToolTipManager.sharedInstance().setInitialDelay(0);
		ToolTipManager.sharedInstance().setDismissDelay(Integer.MAX_VALUE);
		ToolTipManager.sharedInstance().setReshowDelay(0);
					
		//abstand nach links abhängig von Frequency >10^x
		String s = ""+Math.round(FrequencyMax);
		// The left margin is as wide as the largest axis label, the rounded FrequencyMax, plus 6
		// pixels.
		abstandLinks = getFontMetrics(font).stringWidth(s)+6;
		abstandUnten = getFontMetrics(font).getHeight()+4;
		
		if (type.isDouble){
			labelsInt = testLabelsInt();
		}
	}
	
	//checks whether all labels are whole numbers, zB 0.0 == 0
	public boolean testLabelsInt(){
		// This returns true only if every buffer entry parses as a whole number. "2.0" passes,
		// "2.5" or text fails, and an empty buffer yields true.
		try{
			for (int i = 0 ; i < type.buffer.size() ; i++){
				double x = Double.parseDouble((String) type.buffer.elementAt(i));				
				if (x != Math.round(x)){
					return false;
				}			
			}
		}
		catch(Exception e){ //number is not correct	
			return false;
		}
		return true;
	}
	
	/**
	 * This method calculates the frequency of the selected glyphs,
	 * scaled by FrequencyMax.
	*/
	public void calculateSelection(){
		Glyph glyph;		
		// The counts are indexed by value index, not by bar position. Discrete glyph data is used
		// directly as the index, while other types look up the string form of the glyph's value in
		// type.buffer.
		FrequencySelection = new double[Frequency.length];
		for (int i = 0 ; i < Glyphs.size() ; i++){			
			glyph = (Glyph) Glyphs.elementAt(i);
			if (glyph.isSelected){
				if (type.isDiskret){
					FrequencySelection[ (int) (glyph.getDataElementAt(glyphs.types.indexOf(type))) ]+=1;	
				}
				else{				
					FrequencySelection[ type.buffer.indexOf(new String(""+glyph.getElementAt(glyphs.types.indexOf(type)))) ]+=1; 							
				}
			}
		}
		// Dividing by FrequencyMax puts selection counts on the same scale as Frequency, so both
		// bars share one height formula.
		for (int i = 0 ; i < Frequency.length ; i++){FrequencySelection[i]/=FrequencyMax;}
	}
	
	
	//TOOLTIP TEXT
	
	public String getToolTipText(Point p, MouseEvent e){
		// Returning null shows no tooltip. The text appears only while Ctrl is held over a bar.
		if (e.isControlDown()){ //only while Ctrl is pressed
			int i = getBarChartAtPoint(p); //get the bar under the mouse point
			if (i != -1){
				// This converts the bar position into the value index used by the buffer and the
				// frequency arrays.
				i = sequence[i];
				if (!labelsInt){
					// For example, 3 selected out of 12 gives "3/12" and round(0.25*10000)/100.0 =
					// 25.0%.
					return "<HTML>"+ 
							"<BODY BGCOLOR = 'WHITE'>"+ 
							"<FONT FACE = 'Verdana'>"+
							"<STRONG>"+ 
							type.buffer.elementAt(i)+                               
							"<FONT FACE = 'Arial'>"+
							"<br>"+				
							"</STRONG>"+ (int) Math.round(FrequencySelection[i]*FrequencyMax)+"/"+(int) Math.round((Frequency[i]*FrequencyMax))+"\t("+Math.round(FrequencySelection[i]/Frequency[i]*10000)/100.0+"%)"+				 
							"</HTML>";						
				}
				return "<HTML>"+ 		
					"<BODY BGCOLOR = 'WHITE'>"+ 
					"<FONT FACE = 'Verdana'>"+
					"<STRONG>"+ Math.round(Double.parseDouble((String) type.buffer.elementAt(i)))+                               
					"<FONT FACE = 'Arial'>"+
					"<br>"+				
					"</STRONG>"+ (int) Math.round(FrequencySelection[i]*FrequencyMax)+"/"+(int) Math.round(Frequency[i]*FrequencyMax)+"\t("+Math.round(FrequencySelection[i]/Frequency[i]*10000)/100.0+"%)"+				 
					"</HTML>";
					
			}			
		}
				
		return null;
	}
	
	/**
	 * Get the bar index under the point
	 */
	public int getBarChartAtPoint(Point e){
		int index = glyphs.types.indexOf(type); //get index
		// Splits the plot width into equal slots, one per bar. For example, Width 335 and
		// abstandLinks 30 give 300 pixels, so 3 bars give 100-pixel slots, and x = 185 gives
		// (150*3)/300 = 1.5, which is slot 1.
		int i = (int) Math.floor((e.getX()-abstandLinks-5)*Frequency.length/(Width-abstandLinks-5));
		double w = (e.getX()-abstandLinks-5)*Frequency.length/(Width-abstandLinks-5)- i;
		// The fractional part times the slot width is the offset inside the slot. In the example
		// that is 50 pixels, which is beyond a 30-pixel bar, so the point is in the gap and gives
		// -1.
		if ((w*(Width-abstandLinks-5))/Frequency.length > barWidth ){
			return -1;
		}	
		if ((i >= 0) && (i < type.buffer.size())){
			return i;
		}
		return -1;
	}
	
	public void mouseClicked(Point point, MouseEvent e){
		selectGlyphsInBarchart(point, e);
		glyphs.ApplyNewRadius();
	}
	
	public void mouseReleased(MouseEvent e){
		if (point1!=null && point2!=null){
			// The selection box is applied only if the mouse was both pressed and dragged. Both
			// corners are then reset, so the red box disappears on the next paint.
			addSelection(point1, point2, e);
		}
		point1 = null;
		point2 = null;
	}
	
	//alle balken innerhalb eines Bereichs werden selektiert-----------------------
	public void addSelection(Point point1, Point point2, MouseEvent e){
		boolean selectedArray[] = new boolean[Frequency.length];
		for (int i = 0 ; i < Frequency.length; i++){
			// Each bar's rectangle, from its top down to the axis, is tested for overlap with the
			// drag box, which is normalized to top-left and bottom-right corners.
			if (containsRectInRect(Math.round(abstandLinks+5+(Width-abstandLinks-5)*i/Frequency.length),								  
									Height - abstandUnten - (int) Math.round( (double) (Height - abstandUnten - 20) * Frequency[sequence[i]]),
								    Math.round(abstandLinks+5+(Width-abstandLinks-5)*i/Frequency.length) + barWidth,
								    Height - abstandUnten, 
								    Math.min(point1.x, point2.x), Math.min(point1.y, point2.y), Math.max(point1.x, point2.x), Math.max(point1.y, point2.y))){					
			selectedArray[i] = true;				
					}
		}
		//Glyphs
		int index = glyphs.types.indexOf(type); //type-index
		if (!e.isShiftDown()){//ohne Shift
			for (int j = 0; j< Glyphs.size(); j++){					
				((Glyph)Glyphs.elementAt(j)).isSelected = false;
			}
		}
		// selectedArray is indexed by bar position. Discrete types compare glyph data with
		// sequence[i], while other types compare with buffer entry i, which matches because their
		// sequence is the identity.
		for (int i = 0 ; i < Frequency.length ; i++){
			if (selectedArray[i]){
				for (int j = 0; j< Glyphs.size(); j++){ //for all Glyphs
					if (type.isDiskret){ //diskret	
						if ( (int) ( ((Glyph)Glyphs.elementAt(j)).getDataElementAt(index)) == sequence[i]){
							((Glyph)Glyphs.elementAt(j)).isSelected = true;						
						}
					}
					else{ //stetig					
						if (((Glyph)Glyphs.elementAt(j)).getElementAt(index)== Double.parseDouble((String) type.buffer.elementAt(i))){
							((Glyph)Glyphs.elementAt(j)).isSelected = true;						
						}					
					}
				}		
			}
		}	
		glyphs.ApplyNewRadius();
	}	
	
	public boolean isPointInRect(int x, int y, Point point1, Point point2){ //Ist der Punkt x,y im Rechteck point1,point2 
		// The bounds are inclusive, and point1 must be the top-left corner.
		if ((point1.x <=x) && (point2.x >= x) && (point1.y <=y) && (point2.y >= y)){
			return true;
		}
		return false;
	}
	
	//Linien rechteck!
	
	public boolean containsRectInRect(int x1,int y1,int x2,int y2, int Sx1, int Sy1, int Sx2, int Sy2){
	//check if one line between the rects intersect								  
		if (isLineInRect(x1,y1,x2,y2,Sx1,Sy1,Sx2,Sy2)) return true;
		// isLineInRect only samples left to right, so each diagonal is also passed with swapped
		// end points. Testing both rectangles' diagonals against each other catches overlap
		// whichever rectangle is larger.
		if (isLineInRect(x1,y2,x2,y1,Sx1,Sy1,Sx2,Sy2)) return true;
		if (isLineInRect(x2,y1,x1,y2,Sx1,Sy1,Sx2,Sy2)) return true;
		if (isLineInRect(x2,y2,x1,y1,Sx1,Sy1,Sx2,Sy2)) return true;
		
		if (isLineInRect(Sx1,Sy1,Sx2,Sy2,x1,y1,x2,y2)) return true;
		if (isLineInRect(Sx2,Sy1,Sx1,Sy2,x1,y1,x2,y2)) return true;
		if (isLineInRect(Sx1,Sy2,Sx2,Sy1,x1,y1,x2,y2)) return true;
		if (isLineInRect(Sx2,Sy2,Sx1,Sy1,x1,y1,x2,y2)) return true;
		
		return false;		
	}
	
	
	public boolean isLineInRect(int x1,int y1,int x2,int y2, int Rx1, int Ry1, int Rx2, int Ry2){
		//check if the Line intersects the Rect
		if (x1 != x2){ //Linie ist keine Senkrechte
			// The loop steps through every integer x from x1 to x2 and tests the interpolated y,
			// which uses integer division. If x1 > x2 the loop does not run.
			for (int i = x1 ; i <= x2 ; i++){				
				if ( isPointInRect(i, y1+(y2-y1)*(i-x1)/(x2-x1), Rx1,Ry1,Rx2,Ry2) ) return true;				
			}
		}
		else{//Linie ist eine Senkrechte	
			// For a vertical line only the two end points are tested.
			if ( isPointInRect(x1, y1, Rx1,Ry1,Rx2,Ry2) || isPointInRect(x1, y2, Rx1,Ry1,Rx2,Ry2)) return true;		
		}
		return false;
	}
	
	public boolean isPointInRect(int x, int y,int Rx1, int Ry1, int Rx2, int Ry2){ //Ist der Punkt x,y im Rechteck point1,point2 
		if ( (Rx1 <=x) && (Rx2 >= x) && (Ry1 <=y) && (Ry2 >= y)){
			return true;
		}
		return false;
	}

	//-------------------------------------------------------------------------
	
	public void mouseEntered(MouseEvent e){}
	
	public void mousePressed(Point p){
		point1 = p;
	}
	
	public void mouseExited(MouseEvent e){}
	
	public void mouseDragged(Point p){	
		point2 = p;
		groupsExplorer.explorerTable.repaint();
	}
	
	public void mouseMoved(MouseEvent e){
	}
	
	//-----------------------
	
	public void calculateSequence(){
		// For example, Values [3,1,2] sort to sequence [1,2,0], so bar 0 shows value index 1.
		// Non-discrete types return early with the identity order.
		sequence = new int[Frequency.length];
		//Bubblesort lässt sich bestimmt verbessern zb QSort oder so was?
		double[] typesCopy = new double[type.buffer.size()];
		for (int i = 0 ; i < sequence.length ; i++){
			sequence[i] = i;
			if (type.isDiskret)	{typesCopy[i] = type.Values[i];}
		}
		if (!type.isDiskret){return;}
		//Bubble-Sort to fill sequence
		int t;
		double temp;
		// This compares each position with every earlier one and swaps the value and its index
		// together whenever the later value is smaller. Equal values are not swapped.
		for (int i = sequence.length-1 ; i >=1 ; i--){
			for (int j = i-1 ; j >=0 ; j--){
				//aufsteigend sortieren
				if (typesCopy[i]<typesCopy[j]){
					temp = typesCopy[i];
					t=sequence[i];
					typesCopy[i] = typesCopy[j];
					sequence[i] = sequence[j];	
					typesCopy[j] = temp;
					sequence[j] = t;						
				}
			}
		}	
	}			
	
	public void paint(Graphics g){
		// The selection box is painted last so that it stays above the bars and the axes.
		super.paint(g);
		paintBarCharts(g);
		paintLabels(g);
		paintAxis(g);		
		paintSelectionBox(g);
	}
	
	public void paintSelectionBox(Graphics g){
		if (point1 != null && point2 != null){
			g.setColor(Color.RED);
			g.drawRect(Math.min(point1.x, point2.x), Math.min(point1.y, point2.y), Math.abs(point2.x-point1.x), Math.abs(point2.y-point1.y));			
		}	
	}
	
	public void paintAxis(Graphics g){	
		g.setColor(Color.BLACK);
		g.drawLine(abstandLinks, 10, abstandLinks, getHeight()-abstandUnten);
		g.drawLine(abstandLinks-2, getHeight()-abstandUnten, getWidth()-10, getHeight()-abstandUnten);	
	}
	
	//Get Index of the glyph in Frequency
	public int getIndexToModel(int i){
		// This is the inverse of sequence: it gives the bar position showing value index i, or -1
		// if none does.
		for (int j = 0; j < sequence.length ; j++){
			if (sequence[j] == i){
				return j;
			}
		}	
		return -1;
	}
	
	public void selectGlyphsInBarchart(Point p, MouseEvent e){
		int index = glyphs.types.indexOf(type); //get index
		int i = (int) Math.floor((p.getX()-abstandLinks-5)*Frequency.length/(Width-abstandLinks-5));
		double w = (p.getX()-abstandLinks-5)*Frequency.length/(Width-abstandLinks-5)- i;
		// The selection is cleared before the gap test, so a click between bars without Shift only
		// deselects.
		deleteSelection(e);
		if ((w*(Width-abstandLinks-5))/Frequency.length > barWidth ){//a click in the gap between the bars selects nothing
				return;
		}			
		if ((i >= 0) && (i < type.buffer.size())){
			for (int j = 0; j< Glyphs.size(); j++){
				if (type.isDiskret){				
					if ( (int) ( ((Glyph)Glyphs.elementAt(j)).getDataElementAt(index)) == sequence[i]){
						((Glyph)Glyphs.elementAt(j)).isSelected = true;						
					}
				}
				else{				
					if (((Glyph)Glyphs.elementAt(j)).getElementAt(index)== Double.parseDouble((String) type.buffer.elementAt(i))){
						((Glyph)Glyphs.elementAt(j)).isSelected = true;						
					}					
				}
			}
			return;
		}	
		return;
	}

	public void deleteSelection(MouseEvent e){
		// With Shift held the existing selection is kept, so new hits are added to it.
		if (!e.isShiftDown()){
			for (int j = 0; j< Glyphs.size(); j++){
				((Glyph)Glyphs.elementAt(j)).isSelected = false;
			}
			return;
		}	
	}
	
	public void paintBarCharts(Graphics g){
		// Every repaint recounts the selection and refreshes the cached sizes that the hit tests
		// and tooltip depend on.
		calculateSelection();
		Width = getWidth();
		Height = getHeight();
		// The bar width is two thirds of a slot, capped at 30 pixels. For example, (300*2)/3 =
		// 200, then 200/3 = 66 for 3 bars, which the cap reduces to 30.
		barWidth = Math.min(maxBarWidth, Math.round( ( ( (getWidth()-abstandLinks-5)*2)/3)/ Frequency.length));
		if (Width - abstandLinks > 10){ //Fenster nicht zu klein	
			for (int i = 0 ; i < Frequency.length ; i++){		
				g.setColor(Color.GRAY);
				// The height is (Height - abstandUnten - 20) times the scaled frequency, so a
				// frequency of 1 reaches y = 20. The gray total, the red selection and the black
				// outline share the same x and base.
				g.fillRect(Math.round(abstandLinks+5+(getWidth()-abstandLinks-5)*i/Frequency.length),								  
						getHeight() - abstandUnten - (int) Math.round( (double) (getHeight() - abstandUnten - 20) * Frequency[sequence[i]]),
						barWidth,
						(int) Math.round((double) (getHeight() - abstandUnten - 20) * Frequency[sequence[i]]));
				
				g.setColor(Color.RED);
				g.fillRect(Math.round(abstandLinks+5+(getWidth()-abstandLinks-5)*i/FrequencySelection.length),								  
						getHeight() - abstandUnten - (int) Math.round( (double) (getHeight() - abstandUnten - 20) * FrequencySelection[sequence[i]]),
						barWidth,
						(int) Math.round((double) (getHeight() - abstandUnten - 20) * FrequencySelection[sequence[i]]));
				
				g.setColor(Color.BLACK);				
				g.drawRect(Math.round(abstandLinks+5+(getWidth()-abstandLinks-5)*i/Frequency.length),								  
						getHeight() - abstandUnten - (int) Math.round( (double) (getHeight() - abstandUnten - 20) * Frequency[sequence[i]]),
						barWidth,
						(int) Math.round((double) (getHeight() - abstandUnten - 20) * Frequency[sequence[i]]));
			}		
		}
	}
	
	public void paintLabels(Graphics g){
		g.setColor(Color.BLACK);
		g.setFont(font);
		for (int i = 0 ; i < type.buffer.size() ; i++){
			if (!labelsInt){
				// Each label starts at its bar's left edge and may use the plot width divided by
				// (bars+1). Labels that still do not fit become empty.
				g.drawString ( cutLabels( (String) type.buffer.elementAt(sequence[i] ), Math.round((getWidth()-abstandLinks-5)/(Frequency.length+1)), g) ,
							   Math.round(abstandLinks+5+(getWidth()-abstandLinks-5)*i/Frequency.length),
							   getHeight()-4);
			}
			else{				
				g.drawString ( cutLabels( ""+Math.round(Double.parseDouble((String) type.buffer.elementAt(sequence[i]))) , Math.round((getWidth()-abstandLinks-5)/(Frequency.length+1)), g)  ,
							   Math.round(abstandLinks+5+(getWidth()-abstandLinks-5)*i/(Frequency.length)),
									getHeight()-4);
			}
		}
		// Draws five ticks from y = 20 down in equal steps. Their numbers run from FrequencyMax
		// down, for example 50, 40, 30, 20, 10, and are drawn only when the plot is taller than 60
		// pixels.
		for (int i = 0 ; i < 5 ; i++){
			if ( getHeight() > 20 + abstandUnten){
				g.drawLine(abstandLinks-2, 20 + (getHeight() - abstandUnten - 20) * i/5, abstandLinks+2, 20 + (getHeight() - abstandUnten - 20) * i/5);			
			}
			if (getHeight() - abstandUnten > 60){
				g.drawString(""+Math.round(FrequencyMax*(5-i)/5), 3, 20+(getHeight() - abstandUnten - 20) * i/5);
			}
		}
	}
	
	public String cutLabels(String s, int availablePlace, Graphics g){ //Place for Labels in Pixel
		String ss = cutLabelsHelp(s, availablePlace, g);
		int Width = 0;
		for (int i = 0 ; i < ss.length(); i++){			
			Width+= g.getFontMetrics().charWidth(ss.charAt(i));			
		}
		// The shortened string is shown only if it fits, because cutLabelsHelp may return a string
		// that is still too wide.
		if (Width < availablePlace){
			return ss;
		}
		else{
			return("");
		}
	}
	
	/*
	 * cuts a labels from a dimension that has more than one word;
	 *@param s String zu kürzen
	 */	
	public String cutLabelsHelp(String s, int availablePlace, Graphics g){
		//calculate width of s in pixel
		int Width = 0;
		for (int i = 0 ; i < s.length(); i++){			
			Width+= g.getFontMetrics().charWidth(s.charAt(i));			
		}
		//s fits without cutting
		if (Width < availablePlace){
			return s;
		}
		else{//s must be cuttet	
			Width = 0;
			String[] split = s.split(" ");
			String cutS = "";
			// A label of several words first tries its initials, so "Body mass index" becomes
			// "Bmi".
			if (split.length > 1){//cutting by splitting the string
				for (int i = 0 ; i<split.length ; i++){
					if (split[i].length() > 0) cutS+=split[i].substring(0,1);
				}				
				//test if the cutted String has correct size
				for (int i = 0 ; i < cutS.length(); i++){			
					Width+= g.getFontMetrics().charWidth(cutS.charAt(i));			
				}
				if (Width < availablePlace){
					return cutS;
				}					
			}
			//cutting by removing the vowels and 'ck'
			//replace 'ck' by c
			s = s.replaceAll("ck","c");
			cutS = "";
			for (int i = 0 ; i < s.length(); i++){
				char c = s.charAt(i);
				if (c != 'e' && c!='u' && c!='i' && c!= 'o' && c!='\u00fc' && c!='a' && c!='\u00f6' && c != '\u00e4' && c!='y'){
					cutS += c;
				}
			}
			return(cutS);			
		}
	}
}
