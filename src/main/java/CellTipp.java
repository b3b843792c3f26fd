/*
 * Paints a vertical form of a Cell's mini chart, using the value and category counts passed in
 * rather than those in dirDB.vs. With showAs 1, a dark gray bar rises from the bottom to the
 * value's share of the min-to-max range. With showAs 0, the counts become bands stacked from the
 * top, each as tall as its share.
 */
import java.awt.Color;
import java.awt.Graphics;

import javax.swing.JComponent;

class CellTipp extends JComponent {
	int i, j;
	Types types;
	DirDB dirDB;
	int x;
	int HEIGTH;
	double array;
	int[] diskretArray;
	boolean isSelected;

	public CellTipp(DirDB dirDB, Cell cell, int[] diskretArray, double array) {
		this.i = cell.i;
		this.j = cell.j;
		this.types = cell.types;
		HEIGTH = dirDB.vs.HEIGTH;
		this.diskretArray = diskretArray;
		this.array = array;
		this.dirDB = dirDB;
	}

	public void paint(Graphics g) {

		g.setColor(Color.WHITE);
		g.fillRect(0, 0, getWidth(), getHeight());
		if (types.showAs == 1) {
			g.setColor(Color.DARK_GRAY);
			if (types.absolut) g.fillRect(0, getHeight() - (int) Math.round((array-dirDB.vs.globalMin[i]) * (getHeight()) / (dirDB.vs.globalMax[i] - dirDB.vs.globalMin[i])), getWidth(), (int) Math.round((array-dirDB.vs.globalMin[i]) * (getHeight()) / (dirDB.vs.globalMax[i] - dirDB.vs.globalMin[i])));
			else 
				g.fillRect(0, getHeight()-(int) Math.round((array-dirDB.vs.min[i]) * (getHeight()) / (dirDB.vs.max[i] - dirDB.vs.min[i])), getWidth(), (int) Math.round((array-dirDB.vs.min[i]) * (getHeight()) / (dirDB.vs.max[i] - dirDB.vs.min[i])));
		}
		// l is the running count before band k, so counts 1 and 3 in a 100-pixel tip give bands
		// starting at 0 and 25.
		if (types.showAs == 0) {
			int s = 0, l = 0;
			for (int k = 0; k < ((Types) dirDB.types.elementAt(i)).buffer.size(); k++) {
				s += diskretArray[k];
			}
			for (int k = 0; k < ((Types) dirDB.types.elementAt(i)).buffer.size(); k++) {
				g.setColor(dirDB.colors[k]);
				g.fillRect(0, l * getHeight() / s, getWidth(), diskretArray[k] * getHeight() / s);
				l += diskretArray[k];
			}
			return;
		}
	}
}
