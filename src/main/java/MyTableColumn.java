/*
 * Draws the value of one glyph in one column as a bar rising from the bottom, light yellow behind
 * it when the column's show flag is set. The bar is filled in MarkedColor when the column is
 * Marked and always outlined in StandardColor.
 */
import java.awt.Color;
import java.awt.Graphics;

import javax.swing.JComponent;

class MyTableColumn extends JComponent{
	Gauguin c;
	Glyph glyph;
	int col;
	Types t;
	

public MyTableColumn(Gauguin c,Glyph glyph,int col) {
	this.glyph=glyph;
	this.c=c;
	this.col=col;
	// The Types entry is fixed here, so later reordering of c.types does not change which column
	// this component draws.
	t=(Types)c.types.elementAt(col);
	}

public void paint(Graphics g)
	{
	if (t.show) {
		g.setColor(new Color(253,254,218));
		}
	else {
		g.setColor(Color.WHITE);
		}
	g.fillRect(0,0,getWidth(), getHeight());
	
	
	if (t.Marked) {
		g.setColor(c.MarkedColor);
		// Bar height is getHeight()*(value-MIN)/WIDTH, rounded: height 100, MIN 0, WIDTH 50 and
		// value 20 give a 40-pixel bar starting at y=60.
		g.fillRect(0,(int)(getHeight()-Math.round((getHeight()*(c.getElement(glyph,t)-t.MIN)/t.WIDTH))),
		getWidth()-1,(int)Math.round((getHeight()*(c.getElement(glyph,t)-t.MIN)/t.WIDTH)));
		}

	g.setColor(c.StandardColor);
	g.drawRect(0,(int)(getHeight()-Math.round((getHeight()*(c.getElement(glyph,t)-t.MIN)/t.WIDTH))),
	getWidth()-1,(int)Math.round((getHeight()*(c.getElement(glyph,t)-t.MIN)/t.WIDTH)));
   
	}



}
