import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;

/**
 * Histogram of one column (type) of the glyphs. Gray bars are Frequency scaled to FrequencyMax;
 * red overlays show the selected glyphs. Mouse input arrives as points forwarded from the
 * GroupsExplorer table.
 */
class HistogrammComponent extends JComponent implements MyComponentListener {

Gauguin glyphs;
Types type;

int abstandLinks;
int abstandUnten;
double[] Frequency;			// Daten, welche aufgetragen werden sollen
double FrequencyMax;
 
// zum abspeichern der Achsen-Bezeichnungen
Vector buffer;

Font font = new Font("Arial", Font.PLAIN, 10);

// Breite eines Bins, Breite eines Bars in Pixeln
double binWidth;
int BarWidth;


// Speicherung der Selektion nach Anzahl von Glyphs im jeweiligen Barchart
double[] FrequencySelection;


// Koordinaten beim verschieben der Maus, um das Rechteck zu zeichnen
Point point1;
Point point2;


// Glyphen, die hier selektiert oder deselektiert werden
Vector Glyphs;

GroupsExplorer groupsExplorer; 

int Width;
int Height;

double anchor;

JPopupMenu popupMenu = new JPopupMenu(); 
/**
 * The anonymous menu listeners use this reference to reach the component.
 */
HistogrammComponent zeiger = this;



int column;

public HistogrammComponent(Gauguin glyphs, Types type,Vector Glyphs,GroupsExplorer groupsExplorer, int column) {

        this.Glyphs = Glyphs;
        this.glyphs = glyphs;
        this.type = type;
        this.groupsExplorer = groupsExplorer;        
        
        // The first bin starts at the type minimum until the user sets an anchor.
        anchor = this.type.MIN;
        
        this.column = column;
        
        add(popupMenu);
        
        JMenuItem item = new JMenuItem("Anchorpoint");
        popupMenu.add(item);
        item.addActionListener ( new ActionListener() {public void actionPerformed(ActionEvent e) {
     
	       	String s = "";
		    	s = JOptionPane.showInputDialog(zeiger.groupsExplorer, "Set anchor point to");
	            try{
			    		
			            	// A cancelled dialog, text that is not a number or an anchor above the
			            	// smallest value (it would have no bin) throws here, and the catch leaves
			            	// anchor, the label and the bins unchanged.
			            	if (Double.parseDouble(s) > type.MIN) throw new NumberFormatException("anchor above the minimum " + type.MIN);
			            	anchor = Double.parseDouble(s);
	                    
	                    // delete old an insert new anchovalue
	                    buffer.set(0, s);
	
			            zeiger.groupsExplorer.applyNewWidthAndAnchor(binWidth,anchor,zeiger.type,zeiger.column);
			            zeiger.groupsExplorer.repaint();

	            }
	            catch(Exception we){
	            	we.printStackTrace();
	            }
	            popupMenu.setVisible(false);
	            }
        } );
        
    
        item = new JMenuItem("Width");
        popupMenu.add(item);
        item.addActionListener ( new ActionListener() {public void actionPerformed(ActionEvent e) {
     
	       	String s = "";
		    	s = JOptionPane.showInputDialog(zeiger.groupsExplorer, "Set bin width to");
	            try{
			    		
        			// As with the anchor, input that cannot be parsed leaves binWidth unchanged.
        			binWidth = Double.parseDouble(s);

			    		zeiger.groupsExplorer.applyNewWidthAndAnchor(binWidth,anchor,zeiger.type,zeiger.column);
			            zeiger.groupsExplorer.repaint();

	            }
	            catch(Exception we){
	            	we.printStackTrace();
	            }
	            popupMenu.setVisible(false);
	            }
        } );
        
        
        item = new JMenuItem("Close");
        popupMenu.add(item);
        item.addActionListener ( new ActionListener() {public void actionPerformed(ActionEvent e) {
	            popupMenu.setVisible(false); } } );       
        
    }

    
    public String round (double f) {
	    
	    if(f>=1.){
	    	// Values of 1 or more keep three decimals, so 12.34567 becomes 12.346.
	    	f = (double)Math.round(f*1000.)/1000.;
	    }else{
	    	// Nachkommazahlen auf zwei signifikante Stellen runden
	    	int j = 0;
	    	while(f>0 && f<1){
	    		f*=10.;
	    		j++;
	    	}
	    	// Scales into [1, 10), rounds to two decimals and scales back, so 0.01234 becomes
	    	// 1.234, then 1.23, then 0.0123. Zero and negative values skip the loop.
	    	f = (double)Math.round(f*100.)/100. / Math.pow(10.,j);
	    }

	    return ""+f;
	}

    
    public void mouseClicked(MouseEvent e) {

	    if (e.getButton()==MouseEvent.BUTTON1) {
	    	selectGlyphsInBarchart(e.getPoint(),e);
	    	glyphs.ApplyNewRadius();
	    }
	    	
    }

    public void mouseClicked(Point p,MouseEvent e) {
    	
	    if (e.getButton()==MouseEvent.BUTTON1) {
	    	selectGlyphsInBarchart(p,e);
	    	glyphs.ApplyNewRadius();
	    }
	    
	    // A Ctrl-click with button 1 both selects and opens the menu. The menu is placed on
	    // explorerTable at the event's coordinates, not at p.
	    if (((e.getButton()==MouseEvent.BUTTON3)||(e.isControlDown()))) {
		    popupMenu.setLocation(e.getPoint());
		    popupMenu.show(zeiger.groupsExplorer.explorerTable, e.getX(), e.getY());		    				
	    }
    }
    
    
    public void mouseReleased(MouseEvent e){
    	// Both points are only set by a drag; a plain click leaves point2 null and adds nothing.
    	if ((point1!=null)&&(point2!=null)){
		    addSelection(point1,point2,e);
    	}

	    // Reset so the next drag does not reuse the previous rectangle.
	    point1 = null;
	    point2 = null;
		    
    }

	public void selectGlyphsInBarchart(Point p,MouseEvent e){
		
		glyphs.types.indexOf(type);
		
		// Index des Balkens unter dem Punkt
		int i = getBarChartAtPoint(p);
		
		if (i==-1){
			deleteSelection(e);
		return;
		}
		
		// Inside a bar replaces the selection with that bin, or adds to it with Shift; anywhere
		// else only clears it unless Shift is held.
		if (!((p.getY()<Height-(abstandUnten)-(int)Math.round((Height-(abstandUnten)-((Height-(abstandUnten)-20)/(Frequency.length+1)))*Frequency[i]))||(p.getY()>Height-(abstandUnten)))){
			deleteSelection(e);
			selectGlyphsInBarchart(i);
				
		}else{
		    deleteSelection(e);	
		}

	}
	
	
	public void selectGlyphsInBarchart(int i){

		// ermittle index von datensatz type in den 1D Tabellen
		int j = glyphs.types.indexOf(type);
		
		for(int k=0; k<Glyphs.size();k++ ){
			// A glyph belongs to bar i when floor((value - anchor) / binWidth) == i; with anchor 0
			// and binWidth 2.5, value 7 gives floor(2.8) = 2.
			if ((int)Math.floor((((Glyph)Glyphs.elementAt(k)).getElementAt(j)-anchor)/binWidth)<i+1 && (int)Math.floor((((Glyph)Glyphs.elementAt(k)).getElementAt(j)-anchor)/binWidth)>=i){

				((Glyph)Glyphs.elementAt(k)).isSelected = true;
			}
		}
	
	}
		

	public void paintSelectionBox(Graphics g){
    
    	// wird aufgerufen aus: paint()
		if ((point1!=null)&&(point2!=null)){
			g.setColor ( Color.RED );
			g.drawRect ( Math.min(point1.x,point2.x), Math.min(point1.y,point2.y), Math.abs(point2.x-point1.x),Math.abs(point2.y-point1.y));
		}
	}


	public void deleteSelection(MouseEvent e){

		// Shift keeps the existing selection so new bins add to it.
		if (!e.isShiftDown()){
			for(int j=0; j<Glyphs.size();j++){
				((Glyph)Glyphs.elementAt(j)).isSelected = false;
			}
		}
	}


    public void mouseEntered(MouseEvent e){}
    
    public void mousePressed(Point p){
		
    	point1 = p;
		
    }
    
    public void mouseExited(MouseEvent e){}
    
    public void mouseDragged(Point p){
	    
		point2 = p;
		groupsExplorer.explorerTable.repaint();
    }
    
    
    public void mouseMoved(MouseEvent e){}
     
    public String getToolTipText(Point p, MouseEvent e) {
    	
    	// Tooltips only appear while Ctrl is held.
    	if (e.isControlDown()){

    		int i = getBarChartAtPoint(p);
    		
    		if(!((i==-1)||(i<0)||i>=Frequency.length)){
    			return "<HTML><BODY BGCOLOR = 'WHITE'>"+
    			"<FONT FACE = 'Verdana'>"+
						"<STRONG>"+
						"<FONT FACE = 'Arial'>"+
    			 "["+round(anchor+i*binWidth)+" - "+round((anchor+(i+1)*binWidth))+")"+
    			 "<BR><STRONG></STRONG>"+
    			 ((int)Math.round(FrequencySelection[i]*FrequencyMax))+"/"+((int)Math.round(Frequency[i]*FrequencyMax))+
    				"\t("+(Math.round((FrequencySelection[i]/Frequency[i])*10000)/100.0)+"%)"+
    				"<BR><STRONG>width: </STRONG>"+
	 			round(binWidth);
    		}else{
    			return null;
    		}    		
    	
    	}else{
    		return null;
    	}
    	
    }
    



	public int getBarChartAtPoint(Point e){

		glyphs.types.indexOf(type);
		
		
		// Inverse of the bar x formula in paintBarCharts, using the last painted Width. With
		// abstandLinks 25, Width 305 and 10 bins, x = 80 gives 50*11/275 - 0.5 = 1.5, which rounds
		// to bar 2.
		int i = (int)Math.round((e.getX()-abstandLinks-5)*(Frequency.length+1)/(Width-abstandLinks-5)-0.5);
	
		// The layout has room for Frequency.length+1 slots, and the last is empty, so points there
		// also return -1.
		if(!((i<0)||(i>(Frequency.length-1)))){
			return i;
		}else{
			return -1;
		}
	
	}


	public void calculateSelection(){
		
	    if (Frequency!=null){	   
		
			// wird aufgerufen aus: paint()	 
		
		    
			// Zählen der selektierten Glyphen pro Balken
		    FrequencySelection = new double[Frequency.length];
		    int j = glyphs.types.indexOf(type);
		    
		    Glyph buffer;
		    for( int i = 0; i<Glyphs.size() ; i++){
		    	buffer = (Glyph)(Glyphs.elementAt(i));
		    	if (buffer.isSelected){
		    		// Uses the same bin rule as selectGlyphsInBarchart(int); every selected glyph
		    		// must fall into bins 0 to Frequency.length-1, or the array index throws.
		    		FrequencySelection[(int)Math.floor((((Glyph)Glyphs.elementAt(i)).getElementAt(j)-anchor)/binWidth)]++;
		    	}
		    }
		    // FrequencySelection <= FrequencyAll
		    for (int i = 0; i<Frequency.length ; i++){
		    	// Dividing by FrequencyMax puts counts on the same 0-to-1 scale as Frequency, so
		    	// the red part is drawn in proportion to the gray bar.
		    	FrequencySelection[i] = FrequencySelection[i]/FrequencyMax;		
		    }
	    }
		
	}

	public void addSelection(Point Anf1,Point Anf2,MouseEvent e){
		
		// Wird aufgerufen von: mouseReleased

		
		boolean[] i = new boolean[Frequency.length];
		
		for (int k = 0; k<Frequency.length ; k++){
			
			// Wir stellen fest ob die Auswahl des Users Balken selektiert
			 if(this.containsRectInRect(   // Rechteck um Balken in Bezug auf das Auftrageaufgabenpanel
					 Math.round(   // X-koordinate auf dem Panel linke Kante Frequenzrechteck                                                                           
							 this.abstandLinks+(this.Width-this.abstandLinks-5)*k/(this.Frequency.length+1)
							 )+5/*5 = Offset, damit Balken nicht über dem Rand hinausgeht */,                                       
					 // Panelhöhe - Offset untere Achse
					 this.Height-this.abstandUnten-                                                                                          
					 // Eigentliche Höhe des Balkens 
					 (int)Math.round((this.Height-this.abstandUnten-20)*Frequency[k]),                                                        
					 // X-koordinate des rechten Randes des Balkens:
					 Math.round(this.abstandLinks+(this.Width-this.abstandLinks-5)*k/(this.Frequency.length+1)+5+                                                                  
					 // plus eine Balkenbreite.																				
					 (Width-this.abstandLinks-5)/(this.Frequency.length+1)),                                                                  
					
					 // Panelhöhe - Offset untere Achse 																			
					 this.Height-this.abstandUnten,         
					 
					 // Kordinatenpunkt des Rechteckes nach DragAndDrop
					 Math.min(Anf1.x,Anf2.x),Math.min(Anf1.y,Anf2.y),Math.max(Anf1.x,Anf2.x),Math.max(Anf1.y,Anf2.y)                                                                                              
			)){
					
				// Rechteck eines konkreten Balkens und Rechteck der DragAndDrop Aktion überschneiden sich
				i[k] = true;					
			}
				
		}
		
		// Bei SHIFT wird die Selektierung erweitert, sonst neu gesetzt

		glyphs.types.indexOf(type);
		
		// DEL:
		if (!e.isShiftDown()){
			for(int j=0; j<Glyphs.size();j++){
				((Glyph)Glyphs.elementAt(j)).isSelected = false;
			}
		}
		
		// ADD: (not else)
		
		for (int k = 0; k<Frequency.length; k++){
			if(i[k]){
				selectGlyphsInBarchart(k);
			}
		}
		

		glyphs.ApplyNewRadius();

	}	
	
    
	public boolean isPointInRect(int i, int j, Point AF1,Point AF2){

		// i = x-position
		// j = y-position
		// AF1 = Koordinate des ersten Punktes
		// AF2 = Koordinate des zweiten Punktes
		
		if ((AF1.x<=i)&&(AF2.x>=i)&&( AF1.y<=j )&&( AF2.y>=j )){
			return true;
		}

		return false;

	}
	
	
	public boolean containsRectInRect(int Ax1,int Ay1,int Ax2,int Ay2,int Sx1,int Sy1,int Sx2,int Sy2){
		
		// A = Rechteck des Balkens, S = Rechteck des MouseDragged
		
		// Diagonalen von A gegen S prüfen
		if (this.isLineInRect(Ax1,Ay1,Ax2,Ay2,Sx1,Sy1,Sx2,Sy2)){
			return true;
		}
		if (this.isLineInRect(Ax1,Ay2,Ax2,Ay1,Sx1,Sy1,Sx2,Sy2)){
			return true;
		}
		if (this.isLineInRect(Ax2,Ay1,Ax1,Ay2,Sx1,Sy1,Sx2,Sy2)){
			return true;
		}
		if (this.isLineInRect(Ax2,Ay2,Ax1,Ay1,Sx1,Sy1,Sx2,Sy2)){
			return true;
		}
		
		// Diagonalen von S gegen A prüfen
		if (this.isLineInRect(Sx1,Sy1,Sx2,Sy2,Ax1,Ay1,Ax2
				,Ay2)){
			return true;
		}
		if (this.isLineInRect(Sx2,Sy1,Sx1,Sy2,Ax1,Ay1,Ax2
				,Ay2)){
			return true;
		}
		if (this.isLineInRect(Sx1,Sy2,Sx2,Sy1,Ax1,Ay1,Ax2
				,Ay2)){
			return true;
		}				
		
		if (this.isLineInRect(Sx2,Sy2,Sx1,Sy1,Ax1,Ay1,Ax2
				,Ay2)){
			return true;
		}
		
		return false;
	}

	
	/**
	 * Walks every integer x of the segment and interpolates y with integer division; a vertical
	 * segment tests only its two end points.
	 */
	public boolean isLineInRect(int Ax1,int Ay1,int Ax2,int Ay2,int Rx1,int Ry1,int Rx2,int Ry2){

		// Punkte der Geraden von links nach rechts abtasten
		if (Ax1!=Ax2){
			for (int i = Ax1; i<=Ax2; i++){
				if (isPointInRect(i, Ay1+(Ay2-Ay1)*(i-Ax1)/(Ax2-Ax1), Rx1, Ry1, Rx2, Ry2)){
					return true;
				}
			}
		}else{
			if (isPointInRect(Ax1,Ay1,Rx1,Ry1,Rx2,Ry2)){				
				return true;
			}
			if (isPointInRect(Ax1,Ay2,Rx1,Ry1,Rx2,Ry2)){				
				return true;
			}			
		}
		
		return false;
	}
	
	/**
	 * Bounds are inclusive and need Rx1 <= Rx2 and Ry1 <= Ry2.
	 */
	public boolean isPointInRect(int i,int j,int Rx1,int Ry1,int Rx2,int Ry2){
		// i = x-position
		// j = y-position
		// Rx1, Ry1 = obere linke Ecke des Rechtecks
		// Rx2, Ry2 = untere rechte Ecke des Rechtecks
		if ((Rx1<=i)&&(Rx2>=i)&&(Ry1<=j)&&(Ry2>=j)){
			return true;
		}
			
			
		return false;
	}


@Override
public void paint(Graphics g) {
	
		    // calculateSelection runs before the bars so the red overlay reflects the current
		    // isSelected flags; the selection box is painted last so it stays on top.
		    super.paint(g);
	
		    if (Frequency!=null){
		    
			    // ReCalculates FrequencySelection
		    	calculateSelection();
		
			    // paint all
		    	paintAxis(g);
		        paintBarCharts(g);
		        paintLabels(g);
		        paintSelectionBox(g);
		        
		    }
		    
		    
		}
		

	
		public void paintAxis(Graphics g){
			
		    // Coordinate Axis Y
		    g.setColor(Color.BLACK);
			g.drawLine(abstandLinks,10,abstandLinks,getHeight()-abstandUnten);
		
			// Coordinate Axis X
			g.drawLine(abstandLinks-2,getHeight()-abstandUnten,getWidth()-10,getHeight()-abstandUnten); 			
		
		}
		
		public void paintBarCharts(Graphics g){

			// Width and Height are only set here, so hit tests use the size from the last paint.
			Width = getWidth();
			Height = getHeight();
			for(int i = 0; i< Frequency.length; i++){
	
			    g.setColor ( Color.GRAY );
	
			    // Rechteck eines Balkens
			    g.fillRect(
		    		    // X-koordinate des Punktes links, oben
		    		    Math.round(abstandLinks+5+(getWidth()-abstandLinks-5)*i/(Frequency.length+1)),                                                                                  
		    		    // Panelhöhe - Offset untere Achse - Höhe des Balkens
		    		    getHeight()-abstandUnten-                                                                                               
		    		    (int)Math.round((getHeight()-abstandUnten-20)*Frequency[i]),                                                 
		    		    // Eigentliche Breite des Balkens                                                                                                           				        
		    		    (getWidth()-abstandLinks-5)/(Frequency.length+1),                                                           
		    		    // Balken hat Verhältnis zum Maximalen Balken                                                                                    
		    		    (int)Math.round((getHeight()-abstandUnten-20)*Frequency[i])                                                                                       
		    		);    																								
				
			    
			    g.setColor ( Color.RED );
	    
		            // i = 0 = 1. Balken
	    
			    // Rechteck des selektierten Anteils eines Balkens
			    g.fillRect(
		    		    // X-koordinate des Punktes links, oben
		    		    Math.round(abstandLinks+5+(getWidth()-abstandLinks-5)*i/(Frequency.length+1)),                                                                                  
		    		    // Panelhöhe - Offset untere Achse - Höhe des Balkens
		    		    getHeight()-abstandUnten-                                                                                               
		    		    (int)Math.round((getHeight()-abstandUnten-20)*FrequencySelection[i]),                                                 
		    		    // Eigentliche Breite des Balkens                                                                                                           				        
		    		    (getWidth()-abstandLinks-5)/(Frequency.length+1),                                                           
		    		    // Balken hat Verhältnis zum Maximalen Balken                                                                                    
		    		    (int)Math.round((getHeight()-abstandUnten-20)*FrequencySelection[i])                                                                                       
		    		);    																								
				
			    g.setColor ( Color.BLACK );
			    g.drawRect(
		    		    // X-koordinate des Punktes links, oben
		    		    Math.round(abstandLinks+5+(getWidth()-abstandLinks-5)*i/(Frequency.length+1)),                                                                                  
		    		    // Panelhöhe - Offset untere Achse - Höhe des Balkens
		    		    getHeight()-abstandUnten-                                                                                               
		    		    (int)Math.round((getHeight()-abstandUnten-20)*Frequency[i]),                                                 
		    		    // Eigentliche Breite des Balkens                                                                                                           				        
		    		    (getWidth()-abstandLinks-5)/(Frequency.length+1),                                                           
		    		    // Balken hat Verhältnis zum Maximalen Balken                                                                                    
		    		    (int)Math.round((getHeight()-abstandUnten-20)*Frequency[i])                                                                                       
		    		);    																								
			    	       	   

			    // Below 2 pixels the black outline would cover the red fill, so the selected part
			    // is outlined in red as well.
			    if ((((getWidth()-abstandLinks-5)/(Frequency.length+1))<2)){
				    g.setColor ( Color.RED );
				    g.drawRect(
			    		    // X-koordinate des Punktes links, oben
			    		    Math.round(abstandLinks+5+(getWidth()-abstandLinks-5)*i/(Frequency.length+1)),                                                                                  
			    		    // Panelhöhe - Offset untere Achse - Höhe des Balkens
			    		    getHeight()-abstandUnten-                                                                                               
			    		    (int)Math.round((getHeight()-abstandUnten-20)*FrequencySelection[i]),                                                 
			    		    // Eigentliche Breite des Balkens                                                                                                           				        
			    		    (getWidth()-abstandLinks-5)/(Frequency.length+1),                                                           
			    		    // Balken hat Verhältnis zum Maximalen Balken                                                                                    
			    		    (int)Math.round((getHeight()-abstandUnten-20)*FrequencySelection[i])                                                                                       
			    		);    																								
			    }
				
				
				if (Frequency[i]!=0){
					g.setColor ( Color.WHITE );
				}else{
				    g.setColor ( Color.RED );
				}
	
			}
		}
		
		public void paintLabels(Graphics g){
		  
			// Eichung der y-Achse
			
		    g.setColor ( Color.BLACK );
	        g.setFont(new Font("Arial",Font.PLAIN,10));
	        
	        // write cut labels:
	        
	        g.drawString(cutLabels((String)buffer.firstElement(),(getWidth()-abstandLinks-10)/2,g),abstandLinks+7,getHeight()-4);	        
	        g.drawLine(abstandLinks+5,getHeight()-(abstandUnten)+2,abstandLinks+5,getHeight()-(abstandUnten)+6);		    

	        // The right tick sits after (MIN+WIDTH-anchor)/binWidth slots. With anchor MIN, WIDTH 25
	        // and binWidth 2.5 it marks the end of bar 10. The label is shifted left by its own
	        // length so it ends at the tick.
	        g.drawString(cutLabels((String)buffer.lastElement(),(getWidth()-abstandLinks-6)/2,g),abstandLinks+5+(int)Math.round((getWidth()-abstandLinks-5)*(type.MIN+type.WIDTH-anchor)/binWidth/(Frequency.length+1))-getLengthOfString(cutLabels((String)buffer.lastElement(),getWidth()/3,g),g),getHeight()-4);
	        g.drawLine(abstandLinks+5+(int)Math.round((getWidth()-abstandLinks-5)*(type.MIN+type.WIDTH-anchor)/binWidth/(Frequency.length+1)),getHeight()-(abstandUnten)+2,abstandLinks+5+(int)Math.round((getWidth()-abstandLinks-5)*(type.MIN+type.WIDTH-anchor)/binWidth/(Frequency.length+1)),getHeight()-(abstandUnten)+6);		    
	        
	        // Five ticks from FrequencyMax at y 20 down to FrequencyMax/5; zero gets no label.
	        for(int i = 0; i< 5; i++){       
			    g.drawLine(abstandLinks-2,20+((getHeight()-(abstandUnten)-20))*i/5,abstandLinks+2,20+((getHeight()-(abstandUnten)-20)*i/5));		    
			    g.drawString(""+Math.round(FrequencyMax*(5-i)/5.), 1	,20+((getHeight()-(abstandUnten)-20)*i)/5);
	        }
		    
		}
		            
		   
	public int getLengthOfString(String p, Graphics g){

		int k = 0; 
    	for(int i = 0; i<p.length(); i++){
    		// Sums single character widths of the current font.
    		k = k+g.getFontMetrics().charWidth(p.charAt(i));
    	}
	
    	return k;
}

// ganze Zahlen ohne Nachkommastellen; leerer String, wenn das Label nicht passt
public String cutLabels(String p,int free,Graphics g){
	
	// The label must be numeric, or parseDouble throws. Whole numbers lose their ".0", so "5.0" is
	// drawn as "5".
	if(Double.parseDouble(p) == Math.round(Double.parseDouble(p))){
		p = ""+Math.round(Double.parseDouble(p));
	}

	// An empty string is returned if the label needs at least the free width.
	if (getLengthOfString(p,g)>=free){
		return "";
    }else{
    	return p;
    }
}



}
