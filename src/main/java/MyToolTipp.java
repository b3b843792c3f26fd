/*
 * Draws a glyph's tooltip picture above a row of slots, one for each type from index 1 up, each
 * showing the type's name and the glyph's value. Clicking a slot toggles that type's Marked flag
 * and repaints this component and the canvas.
 */
import java.awt.Color;
import java.awt.Graphics;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JComponent;
import javax.swing.JTable;

class MyToolTipp extends JComponent implements MouseListener {
	Gauguin c;
	Glyph glyph;
	JTable table;
	
public MyToolTipp(Gauguin c,Glyph glyph) {
	setVisible(true);
	this.glyph=glyph;
	this.c=c;
	addMouseListener(this);
	}
	

public void paint(Graphics g)
	{
	g.setColor(Color.WHITE);
	g.fillRect(0,0,getWidth(),getHeight());
		
	glyph.paintToolTip(g,getWidth()/2 -getWidth()/c.getRowCount()/2,getHeight()/2,getWidth(),getHeight()/2);
	for (int i=1; i<c.getRowCount();i++) {
		g.setColor(Color.WHITE);
		// With n = c.getRowCount(), each slot is getWidth()/n wide and starts half a slot in from
		// the left, plus 10 pixels.
		g.fillRect(10+getWidth()/c.getRowCount()/2+(i-1)*getWidth()/c.getRowCount(),getHeight()*3/4+2,70,30);
		g.setColor(Color.BLACK);
		g.drawString(((Types)c.types.elementAt(i)).name,10+getWidth()/c.getRowCount()/2+(i-1)*getWidth()/c.getRowCount(),getHeight()*5/6);
		g.drawString(glyph.getElementAsString(i),10+getWidth()/c.getRowCount()/2+(i-1)*getWidth()/c.getRowCount(),getHeight()*5/6+20);
		}
	}

public void mouseEntered(MouseEvent e) {
	}

public void mousePressed(MouseEvent e) {
	}

public void mouseExited(MouseEvent e) {
	}

public void mouseReleased(MouseEvent e) {
	}

public void mouseClicked(MouseEvent e) {
	// Converts x back to a slot with integer division, then clamps it to n-1. For width 600 and n
	// 4, x=400 gives (400-75)*4/600 = 2, which becomes type 3.
	int i =(e.getX()-getWidth()/c.getRowCount()/2)*c.getRowCount()/getWidth()+1;
	i=Math.min(i,c.getRowCount()-1);
	((Types)c.types.elementAt(i)).Marked=!((Types)c.types.elementAt(i)).Marked;
	repaint();											
	c.canvas.repaint();
	}
}
