/*
 * Builds one view window over the shared Gauguin state: a toolbar whose controls depend on the
 * mode, plus a MyJPanel that draws. berechneProjectionen turns the shown columns into normalized
 * scatterplot coordinates indexed by column id. In modes 5 and 6, gruppieren splits the items by
 * the bins or values of one column and clustern runs k-means. Both end in setGroups, which writes
 * group numbers and colors into Gauguin and gives the panel one mean glyph per group. The window
 * registers through addWindow, so repaintMyCanvasWindows recomputes its projections.
 */
import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Graphics;
import java.awt.PrintJob;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.JTextField;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Window of one glyph view: mode 1 the glyph grid, 20 the scatterplot matrix, 5 the groups of an
 * attribute, 6 the k-means clusters.
 */
public class MyCanvas extends JFrame {
	Gauguin glyphs;
	JPanel toolBar = new JPanel();
	MyJPanel panel;
	double scal = 1;	// point size in the scatterplots, 0..4

	/**
	 * Entry 0 is the ID column's id, then the ids of the shown double and discrete columns in
	 * table order.
	 */
	int[] scatterPlotsArray;
	String[] ScatterPlotsNames;
	// entry 0 the ID column's id, then the ids of the combo's attributes
	int[] indexing;
	// [id of x][id of y][glyph]: normalized x and 1 - normalized y, null on the diagonal
	double[][][] KoordinatenX, KoordinatenY;

	/**
	 * One mean glyph per non-empty group, built by setGroups.
	 */
	Glyph[] ClusterArray;
	/**
	 * Members of each group, in the same order as ClusterArray.
	 */
	Vector[] ApproximierteGlyphs;
	/**
	 * Bounds of each group: its value or bin range in mode 5, zeros after clustering.
	 */
	double[] ValueFrom, ValueTo;

	JComboBox combo;
	/**
	 * Cluster count for mode 6, read and checked in clustern.
	 */
	JTextField kField = new JTextField("4", 3);

	public MyCanvas(Gauguin glyphs, int Mode, String title) {
		super(title);
		this.glyphs = glyphs;
		// Runs before the combo exists, so indexing is set from scatterPlotsArray just after.
		berechneProjectionen();
		indexing = scatterPlotsArray;
		combo = new JComboBox();
		// Skips entry 0, the ID, so combo item i has column id scatterPlotsArray[i + 1].
		for (int i = 1; i < scatterPlotsArray.length; i++)
			combo.addItem(glyphs.types.elementAt(glyphs.getTypesIndexToId(scatterPlotsArray[i])));

		panel = new MyJPanel(title, glyphs, Mode, this);
		toolBar.setLayout(new FlowLayout(FlowLayout.LEFT));
		getContentPane().setLayout(new BorderLayout());
		getContentPane().add(toolBar, BorderLayout.NORTH);
		getContentPane().add(panel, BorderLayout.CENTER);

		if (Mode == 1) {
			// the grid in the order of the items
			new NewSort(glyphs, panel.x, panel.y, glyphs.length, glyphs.types, 0, false);
			final JCheckBox reverse = new JCheckBox("descending");
			JButton btn = new JButton("Sort");
			btn.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					// Index + 1 skips the ID entry of indexing, and the id is turned back into a
					// types index.
					panel.sortData(glyphs.getTypesIndexToId(indexing[combo.getSelectedIndex() + 1]), reverse.isSelected());
					glyphs.repaintMyCanvasWindows();
				}
			});
			toolBar.add(combo);
			toolBar.add(reverse);
			toolBar.add(btn);
			addSizeSlider();
		}
		if (Mode == 20) {
			toolBar.add(new JLabel("Point size"));
			// Starts from the current point size, 1.
			JSlider slider = new JSlider(0, 4, (int) scal);
			slider.setEnabled(glyphs.GLYPHSMODE);
			slider.addChangeListener(new ChangeListener() {
				public void stateChanged(ChangeEvent e) {
					scal = ((JSlider) e.getSource()).getValue();
					panel.image = null;
					panel.repaint();
				}
			});
			toolBar.add(slider);
			JButton btn = new JButton(glyphs.PrintIcon);
			btn.setOpaque(false);
			btn.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					print();
				}
			});
			toolBar.add(btn);
		}
		if (Mode == 5) {
			combo.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					gruppieren();
				}
			});
			toolBar.add(combo);
		}
		if (Mode == 6) {
			JButton btn = new JButton("Cluster");
			btn.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					clustern();
				}
			});
			toolBar.add(new JLabel("k"));
			toolBar.add(kField);
			toolBar.add(btn);
		}
		if (Mode == 5 || Mode == 6) {
			addSizeSlider();
			JButton btn = new JButton("Explore");
			btn.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					// Hands the current group members to a new GroupsExplorer.
					new GroupsExplorer(glyphs, ApproximierteGlyphs);
				}
			});
			toolBar.add(btn);
		}

		// Registering makes this window follow repaints and appear under Options.
		glyphs.addWindow(this, title);
		setBounds(330, 0, 650, 550);
		setVisible(true);
		// Grouping runs once the window is shown, from the combo's first item in mode 5 or k = 4
		// in mode 6.
		if (Mode == 5)
			gruppieren();
		if (Mode == 6)
			clustern();
	}

	// the glyph size slider that MyJPanel.stateChanged reads
	void addSizeSlider() {
		// Range 0..100, starting at 50; the label shows the shared glyphs.scal.
		panel.sliderDimension = new JSlider(0, 100, 50);
		panel.labelDimension = new JLabel("" + glyphs.scal);
		panel.sliderDimension.addChangeListener(panel);
		toolBar.add(new JLabel("Size"));
		toolBar.add(panel.sliderDimension);
		toolBar.add(panel.labelDimension);
	}

	public void print() {
		PrintJob prjob = getToolkit().getPrintJob(this, null, null);
		// getPrintJob returns null when the print dialog is cancelled.
		if (prjob == null)
			return;
		Graphics pg = prjob.getGraphics();
		panel.paint(pg);
		pg.dispose();
		prjob.end();
	}

	public void berechneProjectionen() {
		Vector ids = new Vector();
		for (int k = 0; k < glyphs.getRowCount(); k++) {
			Types t = (Types) glyphs.types.elementAt(k);
			// Entry 0, the ID column, is always kept; other columns only when shown and drawable.
			if (k == 0 || t.show && (t.isDouble || t.isDiskret))
				ids.add(t);
		}
		scatterPlotsArray = new int[ids.size()];
		ScatterPlotsNames = new String[ids.size()];
		for (int i = 0; i < ids.size(); i++) {
			scatterPlotsArray[i] = ((Types) ids.elementAt(i)).id;
			ScatterPlotsNames[i] = ((Types) ids.elementAt(i)).name;
		}
		// Sized by column count and indexed by id. This relies on ids being dense, 0 ..
		// getRowCount() - 1, as berechneBreiten makes them.
		KoordinatenX = new double[glyphs.getRowCount()][glyphs.getRowCount()][];
		KoordinatenY = new double[glyphs.getRowCount()][glyphs.getRowCount()][];
		// Index 0, the ID, takes no part in the plots; each ordered pair of distinct columns gets
		// its own arrays.
		for (int a = 1; a < scatterPlotsArray.length; a++)
			for (int b = 1; b < scatterPlotsArray.length; b++)
				if (a != b) {
					int ka = glyphs.types.indexOf(ids.elementAt(a));
					int kb = glyphs.types.indexOf(ids.elementAt(b));
					double[] x = new double[glyphs.length];
					double[] y = new double[glyphs.length];
					for (int i = 0; i < glyphs.length; i++) {
						x[i] = normiert(ka, i);
						// Flipped so larger values lie higher on screen, where y grows downward.
						y[i] = 1 - normiert(kb, i);
					}
					KoordinatenX[scatterPlotsArray[a]][scatterPlotsArray[b]] = x;
					KoordinatenY[scatterPlotsArray[a]][scatterPlotsArray[b]] = y;
				}
		// the combo keeps its attributes, whose ids change when others are deleted
		if (combo != null) {
			indexing = new int[combo.getItemCount() + 1];
			indexing[0] = scatterPlotsArray[0];
			for (int i = 0; i < combo.getItemCount(); i++)
				indexing[i + 1] = ((Types) combo.getItemAt(i)).id;
		}
	}

	double normiert(int k, int i) {
		Types t = (Types) glyphs.types.elementAt(k);
		// A constant column maps every item to 0 instead of dividing by zero; otherwise MIN 2,
		// WIDTH 8 and value 6 give 0.5.
		if (t.WIDTH == 0)
			return 0;
		return (glyphs.getElementAt(k, i) - t.MIN) / t.WIDTH;
	}

	/**
	 * Mode 5: one group per value of a discrete or category column, else the bins of the
	 * histogram's rule.
	 */
	void gruppieren() {
		// Translates the combo choice into a types index through the column's current id.
		int k = glyphs.getTypesIndexToId(indexing[combo.getSelectedIndex() + 1]);
		Types t = (Types) glyphs.types.elementAt(k);
		int[] gruppe = new int[glyphs.length];
		double[] von, bis;
		if (t.isDiskret || t.isCategory()) {
			von = new double[t.buffer.size()];
			bis = new double[t.buffer.size()];
			for (int i = 0; i < glyphs.length; i++) {
				// The group number is the code, or, for a category column, the index of the
				// value's text in buffer.
				gruppe[i] = t.isDiskret ? (int) glyphs.getDataElementAt(k, i) : t.buffer.indexOf("" + glyphs.getElementAt(k, i));
				// Each value group's bounds are its single value.
				von[gruppe[i]] = glyphs.getElementAt(k, i);
				bis[gruppe[i]] = von[gruppe[i]];
			}
		} else {
			// Same bin rule as GroupsExplorer, rounded to whole units, so both cut the column
			// alike.
			double breite = Math.round(2 * t.calculateInterQuartilAbstand() / Math.pow(glyphs.length, 1d / 3d));
			if (breite == 0)
				breite = t.WIDTH / 10d;
			int anzahl = 1;
			for (int i = 0; i < glyphs.length; i++) {
				// With MIN 0 and width 4, value 10 falls in group 2 and anzahl becomes 3, giving
				// bins 0-4, 4-8 and 8-12.
				gruppe[i] = (int) Math.floor((glyphs.getElementAt(k, i) - t.MIN) / breite);
				anzahl = Math.max(anzahl, gruppe[i] + 1);
			}
			von = new double[anzahl];
			bis = new double[anzahl];
			for (int j = 0; j < anzahl; j++) {
				von[j] = t.MIN + j * breite;
				bis[j] = von[j] + breite;
			}
		}
		setGroups(gruppe, von.length, von, bis);
	}

	/**
	 * Mode 6: k-means on the normalized double and discrete columns, starting from the items
	 * i*length/k.
	 */
	void clustern() {
		int k;
		try {
			k = Integer.parseInt(kField.getText().trim());
			// Each centre needs its own starting item, so k cannot exceed the item count.
			if (k < 1 || k > glyphs.length)
				throw new NumberFormatException();
		} catch (NumberFormatException e) {
			JOptionPane.showMessageDialog(this, "k must be a whole number from 1 to " + glyphs.length);
			return;
		}
		Vector spalten = new Vector();
		// Uses all double and discrete columns, shown or not, each normalized to 0..1.
		for (int j = 1; j < glyphs.getRowCount(); j++)
			if (((Types) glyphs.types.elementAt(j)).isDouble || ((Types) glyphs.types.elementAt(j)).isDiskret)
				spalten.add(new Integer(j));
		double[][] punkte = new double[glyphs.length][spalten.size()];
		for (int i = 0; i < glyphs.length; i++)
			for (int j = 0; j < spalten.size(); j++)
				punkte[i][j] = normiert(((Integer) spalten.elementAt(j)).intValue(), i);
		double[][] zentren = new double[k][];
		for (int c = 0; c < k; c++)
			zentren[c] = punkte[c * glyphs.length / k].clone();
		int[] gruppe = new int[glyphs.length];
		for (int runde = 0; runde < 100; runde++) {
			boolean geaendert = false;
			for (int i = 0; i < glyphs.length; i++) {
				int beste = 0;
				double min = Double.MAX_VALUE;
				for (int c = 0; c < k; c++) {
					double d = 0;
					for (int j = 0; j < spalten.size(); j++)
						d += (punkte[i][j] - zentren[c][j]) * (punkte[i][j] - zentren[c][j]);
					// Strict less-than gives ties to the lower cluster number.
					if (d < min) {
						min = d;
						beste = c;
					}
				}
				// Round 0 always counts as changed; gruppe starts all zero and would otherwise
				// stop at once.
				if (gruppe[i] != beste || runde == 0)
					geaendert = true;
				gruppe[i] = beste;
			}
			// Stops when no item moved, or after 100 rounds.
			if (!geaendert)
				break;
			for (int c = 0; c < k; c++) {
				double[] summe = new double[spalten.size()];
				int n = 0;
				for (int i = 0; i < glyphs.length; i++)
					if (gruppe[i] == c) {
						n++;
						for (int j = 0; j < spalten.size(); j++)
							summe[j] += punkte[i][j];
					}
				// an empty cluster keeps its centre
				if (n > 0)
					for (int j = 0; j < spalten.size(); j++)
						zentren[c][j] = summe[j] / n;
			}
		}
		// Clusters have no value range, so their bounds are zero.
		setGroups(gruppe, k, new double[k], new double[k]);
	}

	/**
	 * Drops the empty groups, writes glyphs.array and glyphs.ClusterColors, builds one MyGlyph of
	 * the means per group and hands the groups to the panel.
	 */
	void setGroups(int[] gruppe, int anzahl, double[] von, double[] bis) {
		Vector[] mitglieder = new Vector[anzahl];
		for (int j = 0; j < anzahl; j++)
			mitglieder[j] = new Vector();
		// Every gruppe value must lie in 0 .. anzahl - 1.
		for (int i = 0; i < glyphs.length; i++)
			mitglieder[gruppe[i]].add(glyphs.GlyphsVector.elementAt(i));
		Vector nichtLeer = new Vector();
		// Empty groups are dropped and the rest renumbered: with group 1 of 4 empty, groups 0, 2,
		// 3 become 0, 1, 2.
		for (int j = 0; j < anzahl; j++)
			if (mitglieder[j].size() > 0)
				nichtLeer.add(new Integer(j));
		int m = nichtLeer.size();
		ApproximierteGlyphs = new Vector[m];
		ClusterArray = new Glyph[m];
		ValueFrom = new double[m];
		ValueTo = new double[m];
		// Every item lies in some group, so each entry ends up 1-based and no 0 remains.
		glyphs.array = new int[glyphs.length];
		glyphs.ClusterColors = new MyColor[m];
		// Smallest square grid that fits m groups: m 5 gives round(2.24) = 2, and 4 < 5, so n is
		// 3.
		int n = (int) Math.round(Math.sqrt(m));
		if (n * n < m)
			n++;
		for (int j = 0; j < m; j++) {
			int alt = ((Integer) nichtLeer.elementAt(j)).intValue();
			ApproximierteGlyphs[j] = mitglieder[alt];
			ValueFrom[j] = von[alt];
			ValueTo[j] = bis[alt];
			// The first argument, j / m, spaces the groups evenly from 0 toward 1.
			glyphs.ClusterColors[j] = new MyColor(glyphs, (float) j / m, 0.8f, 0.9f, 100);
			double[] daten = new double[glyphs.getRowCount()];
			double[][] prozente = new double[glyphs.getRowCount()][];
			for (int k = 0; k < glyphs.getRowCount(); k++) {
				Types t = (Types) glyphs.types.elementAt(k);
				if (t.isDiskret)
					prozente[k] = new double[t.buffer.size()];
				for (int i = 0; i < mitglieder[alt].size(); i++) {
					Glyph g = (Glyph) mitglieder[alt].elementAt(i);
					glyphs.array[g.i] = j + 1;
					// Mean of each column over the members, built up by adding each value divided
					// by the member count.
					daten[k] += glyphs.getElementAt(k, g.i) / mitglieder[alt].size();
					if (t.isDiskret)
						prozente[k][(int) glyphs.getDataElementAt(k, g.i)] += 100d / mitglieder[alt].size();
				}
			}
			ClusterArray[j] = new MyGlyph(daten, glyphs, j, prozente);
			// Group j sits at column j % n and row j / n of the grid, as fractions of the panel.
			panel.x[j] = (double) (j % n) / n;
			panel.y[j] = (double) (j / n) / n;
		}
		panel.ClusterArray = ClusterArray;
		panel.ApproximierteGlyphs = ApproximierteGlyphs;
		glyphs.repaintMyCanvasWindows();
	}
}
