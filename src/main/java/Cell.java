/*
 * Paints one cell for column i and row j as a horizontal mini chart over a blue background whose
 * saturation grows with j / HEIGTH. When types.showAs is 1, the bar width is the value's position
 * between dirDB.vs.globalMin and globalMax if types.absolut is set, and between min and max
 * otherwise. When showAs is 0, it draws stacked segments sized by category counts. A selected cell
 * uses darker versions of all colors.
 */
import java.awt.Color;
import java.awt.Graphics;

import javax.swing.JComponent;

class Cell extends JComponent {
	int i, j;
	Types types;
	DirDB dirDB;
	int x;
	int HEIGTH;
	boolean isSelected;

	/**
	 * Column and row come from the given _Cell; HEIGTH is an int copy, so later changes to
	 * dirDB.vs.HEIGTH do not reach this cell.
	 */
	public Cell(DirDB dirDB,_Cell _cell, boolean isSelected) {
		this.i = _cell.col;
		this.j = _cell.row;
		this.types = _cell.types;
		HEIGTH = dirDB.vs.HEIGTH;
		this.isSelected = isSelected;
		this.dirDB = dirDB;
	}

	public void cell(int i, int j) {
		this.i = i;
		this.j = j;
	}

	public void paint(Graphics g) {

		if (!isSelected) {

			g.setColor(Color.getHSBColor(0.60f, 0.3f * j / HEIGTH, 0.9f));
			g.fillRect(0, 0, getWidth(), getHeight());
			if (types.showAs == 1) {
				g.setColor(dirDB.vs.color[i][j]);
				if (types.absolut)
					g.fillRect(0, 0, (int) Math.round((dirDB.vs.array[i][j] - dirDB.vs.globalMin[i]) * (getWidth()) / (dirDB.vs.globalMax[i] - dirDB.vs.globalMin[i])), getHeight());
				else g.fillRect(0, 0, (int) Math.round((dirDB.vs.array[i][j] - dirDB.vs.min[i]) * (getWidth()) / (dirDB.vs.max[i] - dirDB.vs.min[i])), getHeight());
			}
			// Segment k starts at the summed width of the earlier counts, multiplied before
			// dividing by s to limit rounding; counts 1 and 3 in a 100-pixel cell give a segment
			// at 0 with width 25 and one at 25 with width 75. The counts must not all be zero, as
			// s is a divisor.
			if (types.showAs == 0) {
				int s = 0;
				for (int k = 0; k < ((Types) dirDB.types.elementAt(i)).buffer.size(); k++) {
					s += dirDB.vs.diskretArray[i][j][k];
				}
				for (int k = 0; k < ((Types) dirDB.types.elementAt(i)).buffer.size(); k++) {
					int l = 0;
					for (int r = 0; r < k; r++) {
						l += dirDB.vs.diskretArray[i][j][r] * getWidth();
					}
					g.setColor(dirDB.colors[k]);
					g.fillRect(l / s, 0, dirDB.vs.diskretArray[i][j][k] * getWidth() / s, getHeight());
				}
				return;
			}
		} else {
			g.setColor(Color.getHSBColor(0.60f, 0.3f * j / HEIGTH, 0.9f).darker());
			g.fillRect(0, 0, getWidth(), getHeight());

			if (types.showAs == 1) {
				g.setColor(dirDB.vs.color[i][j].darker());
				if (types.absolut)
					g.fillRect(0, 0, (int) Math.round((dirDB.vs.array[i][j] - dirDB.vs.globalMin[i]) * (getWidth()) / (dirDB.vs.globalMax[i] - dirDB.vs.globalMin[i])), getHeight());
				else g.fillRect(0, 0, (int) Math.round((dirDB.vs.array[i][j] - dirDB.vs.min[i]) * (getWidth()) / (dirDB.vs.max[i] - dirDB.vs.min[i])), getHeight());
			}
			if (types.showAs == 0) {
				int s = 0;
				for (int k = 0; k < ((Types) dirDB.types.elementAt(i)).buffer.size(); k++) {
					s += dirDB.vs.diskretArray[i][j][k];
				}
				for (int k = 0; k < ((Types) dirDB.types.elementAt(i)).buffer.size(); k++) {
					int l = 0;
					for (int r = 0; r < k; r++) {
						l += dirDB.vs.diskretArray[i][j][r] * getWidth();
					}
					g.setColor(dirDB.colors[k].darker());
					g.fillRect(l / s, 0, dirDB.vs.diskretArray[i][j][k] * getWidth() / s, getHeight());
				}
				return;
			}
		}
	}
}
