/*
 * Loads a tab-separated file into one array per attribute, plus a generated ID column at index 0,
 * and keeps them in the parallel Vectors types and data together with one Glyph per row. load
 * classifies each column as double, discrete (few distinct texts, stored as codes) or plain text.
 * It then computes ranges and the pairwise distance matrix that the radius selection uses.
 * createWindow builds the attribute table and the menus. Menu commands change shared display flags
 * or open views, and every command ends in repaintMyCanvasWindows, which refreshes each registered
 * window. Ranges must be computed before distances, because distances divide by each column's
 * WIDTH.
 */
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FileDialog;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JCheckBox;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.JScrollPane;

/**
 * Main window: loads a tab-separated table, lists its attributes and holds the state that every
 * view shares (data, glyphs, selection, colors and display flags).
 */
public class Gauguin extends JFrame implements ActionListener {
	final int DISKRETGRENZE = 20;	// at most this many distinct values make a column discrete

	/**
	 * Entry k describes column k; entry 0 is always the generated ID column, and the file's
	 * columns follow in file order.
	 */
	Vector types = new Vector();
	/**
	 * Parallel to types, each array of size length: double[] for double columns, int[] codes into
	 * the type's buffer for discrete ones, String[] for other text columns.
	 */
	Vector data = new Vector();
	/**
	 * One Glyph per item, created in row order and carrying its row index i.
	 */
	Vector GlyphsVector = new Vector();
	/**
	 * Number of data rows (items); at least 1 after a successful load.
	 */
	int length;

	MyNewTable TableZeiger;
	MyCanvas canvas;
	JMenu optionsMenu = new JMenu("Options");
	/**
	 * Views that follow the selection; repaintMyCanvasWindows walks this list.
	 */
	Vector MyCanvasWindows = new Vector();
	Vector InternalWindows = new Vector();

	// No art ships: a missing file leaves the icon blank
	ImageIcon zoomIcon = new ImageIcon("zoomintool.gif");
	ImageIcon snapshootIcon = new ImageIcon("snapshot.gif");
	ImageIcon PrintIcon = new ImageIcon("print.gif");

	/**
	 * 0 on Windows, 1 on any other system.
	 */
	int SYSTEM = System.getProperty("os.name").startsWith("Windows") ? 0 : 1;

	boolean GLYPHSMODE = true;
	int VIEW = 1;	// 1 bars, 2 profile, 3 star, 4 filled star
	boolean selectionOff, clusterColorsOff, shadowOff, filledBand;
	int alphaKoeff = 5;
	double scal = 1.0;
	double radius = 0.3;
	/**
	 * Abstand[a][b] is the symmetric distance between items a and b, 0 on the diagonal; it is
	 * rebuilt by berechneAbstand.
	 */
	double[][] Abstand;
	int[] array;	// 1-based group of each glyph, null until groups exist
	MyColor[] ClusterColors;

	Color StandardColor = Color.BLACK;
	Color SelectedColor = Color.ORANGE;
	Color SelectedGlyphColor = Color.RED;
	Color MarkedColor = new Color(150, 180, 255);
	Color tempStandardColor = StandardColor;

	public static void main(String[] args) {
		String file;
		// A path on the command line skips the dialog; cancelling the dialog ends without opening
		// a window.
		if (args.length > 0) {
			file = args[0];
		} else {
			file = askFile(null);
		}
		if (file != null) {
			open(file);
		}
	}

	static String askFile(JFrame owner) {
		FileDialog fileDialog = new FileDialog(owner, "Open", FileDialog.LOAD);
		fileDialog.setVisible(true);
		// getFile is null when the dialog is cancelled.
		if (fileDialog.getFile() == null)
			return null;
		return new File(fileDialog.getDirectory(), fileDialog.getFile()).getPath();
	}

	/**
	 * Opens a main window on the file, or shows a message and returns null when it cannot be read
	 * or has no data row.
	 */
	public static Gauguin open(String file) {
		Gauguin g = new Gauguin();
		// Loading runs before any window exists, so an unreadable file never shows an empty frame.
		String fehler = g.load(file);
		if (fehler != null) {
			JOptionPane.showMessageDialog(null, fehler);
			return null;
		}
		g.setTitle(new File(file).getName());
		g.createWindow();
		// The glyph grid is kept in canvas, which getClusterGlyphAtPoint uses; MyCanvas registers
		// itself through addWindow.
		g.canvas = new MyCanvas(g, 1, "Glyphs");
		return g;
	}

	/**
	 * Reads line 1 as the column names and every further non-empty line as one item. Returns the
	 * message to show, or null.
	 */
	String load(String file) {
		List lines;
		try {
			// Any read failure, such as a missing file or text that is not valid UTF-8, becomes a
			// message instead of an exception.
			lines = Files.readAllLines(new File(file).toPath(), StandardCharsets.UTF_8);
		} catch (Exception e) {
			return "Cannot read " + file;
		}
		Vector rows = new Vector();
		for (int i = 1; i < lines.size(); i++)
			if (((String) lines.get(i)).trim().length() > 0)
				rows.add(((String) lines.get(i)).split("\t", -1));
		// This check runs before the header is read, so a file with no lines at all is reported
		// here rather than failing on lines.get(0).
		if (rows.size() == 0)
			return "No data in " + file;
		String[] names = ((String) lines.get(0)).split("\t", -1);
		length = rows.size();

		// The ID column holds 1..length and is a double column, so it gets a range like any other.
		Types t = new Types(this, "ID", 0);
		t.isDouble = true;
		double[] ids = new double[length];
		for (int i = 0; i < length; i++)
			ids[i] = i + 1;
		types.add(t);
		data.add(ids);

		for (int c = 0; c < names.length; c++) {
			String[] werte = new String[length];
			for (int i = 0; i < length; i++) {
				String[] row = (String[]) rows.elementAt(i);
				// Short rows yield empty strings. An empty string fails Double.parseDouble, so one
				// missing field moves the whole column to the text branch.
				werte[i] = c < row.length ? row[c].trim() : "";
			}
			t = new Types(this, names[c].trim(), c + 1);
			Vector verschieden = new Vector();
			// A column is double only if every value parses; the first failure jumps to the catch.
			try {
				double[] zahlen = new double[length];
				for (int i = 0; i < length; i++)
					zahlen[i] = Double.parseDouble(werte[i]);
				// in ascending order, the order of the bars
				double[] sortiert = zahlen.clone();
				Arrays.sort(sortiert);
				// Because sortiert is sorted, the distinct texts come out ascending: values 3, 1,
				// 3 give [1.0, 3.0].
				for (int i = 0; i < length; i++)
					if (!verschieden.contains(Double.toString(sortiert[i])))
						verschieden.add(Double.toString(sortiert[i]));
				t.isDouble = true;
				// Only a double column with few distinct values gets buffer set here; otherwise
				// buffer is left untouched.
				if (verschieden.size() <= DISKRETGRENZE)
					t.buffer = verschieden;
				data.add(zahlen);
			} catch (NumberFormatException e) {
				verschieden = new Vector();
				int[] codes = new int[length];
				// Codes follow first appearance: values a, b, a give codes 0, 1, 0 and buffer [a,
				// b].
				for (int i = 0; i < length; i++) {
					if (!verschieden.contains(werte[i]))
						verschieden.add(werte[i]);
					codes[i] = verschieden.indexOf(werte[i]);
				}
				if (verschieden.size() <= DISKRETGRENZE) {
					t.isDiskret = true;
					t.buffer = verschieden;
					// Values maps code to number. Here code k stands for k, so getElementAt and
					// getDataElementAt agree on these columns.
					t.Values = new double[verschieden.size()];
					for (int k = 0; k < t.Values.length; k++)
						t.Values[k] = k;
					data.add(codes);
				} else {
					// Text with too many distinct values is kept raw, and getElementAt returns 0
					// for it.
					data.add(werte);
				}
			}
			// Only double and discrete columns can be drawn, so only they start shown.
			t.show = t.isDouble || t.isDiskret;
			types.add(t);
		}
		for (int i = 0; i < length; i++) {
			// Each Glyph carries its row index i, the key into every column array.
			Glyph g = new Glyph(0, 0, 0, 0, this, i);
			g.colorSelected = SelectedColor;
			GlyphsVector.add(g);
		}
		// Ranges come first, because berechneAbstand divides by the WIDTH values set here.
		berechneBreiten();
		berechneAbstand();
		return null;
	}

	void createWindow() {
		Vector rows = new Vector();
		// The loop starts at 1, so the ID column gets no row; table row r therefore describes
		// types entry r + 1.
		for (int k = 1; k < types.size(); k++) {
			Types t = (Types) types.elementAt(k);
			Vector row = new Vector();
			// A 1x1 placeholder image for the picture column.
			row.add(new PicCanvas(new BufferedImage(1, 1, BufferedImage.TYPE_INT_ARGB)));
			JCheckBox cb = new JCheckBox("", t.show);
			// Text columns cannot be shown or marked, so their boxes are disabled.
			cb.setEnabled(t.isDouble || t.isDiskret);
			row.add(cb);
			row.add(t.name);
			cb = new JCheckBox("", t.Marked);
			cb.setEnabled(t.isDouble || t.isDiskret);
			row.add(cb);
			rows.add(row);
		}
		Vector spalten = new Vector();
		spalten.add("");
		spalten.add("Show");
		spalten.add("Name");
		spalten.add("Mark");
		TableZeiger = new MyNewTable(this, rows, spalten);
		JScrollPane scrollPane = new JScrollPane(TableZeiger);
		scrollPane.getViewport().setTransferHandler(TableZeiger.new ViewportTransferHandler());
		getContentPane().add(scrollPane, BorderLayout.CENTER);

		JMenuBar menuBar = new JMenuBar();
		JMenu menu = new JMenu("File");
		addItem(menu, new JMenuItem("Open..."), "Open");
		addItem(menu, new JMenuItem("Exit"), "Exit");
		menuBar.add(menu);

		menu = new JMenu("View");
		addItem(menu, new JCheckBoxMenuItem("Glyphs", GLYPHSMODE), "Glyphs");
		menu.addSeparator();
		ButtonGroup group = new ButtonGroup();
		String[] views = { "Bars", "Profile", "Star", "Filled star" };
		for (int i = 0; i < views.length; i++) {
			JRadioButtonMenuItem mi = new JRadioButtonMenuItem(views[i], VIEW == i + 1);
			group.add(mi);
			// Commands VIEW1..VIEW4 match the VIEW codes; the ButtonGroup keeps exactly one
			// selected.
			addItem(menu, mi, "VIEW" + (i + 1));
		}
		menu.addSeparator();
		addItem(menu, new JCheckBoxMenuItem("Selection off"), "SelectionOff");
		addItem(menu, new JCheckBoxMenuItem("Cluster colors off"), "ClusterColorsOff");
		addItem(menu, new JCheckBoxMenuItem("Shadow off"), "ShadowOff");
		addItem(menu, new JCheckBoxMenuItem("Filled band"), "FilledBand");
		menu.addSeparator();
		addItem(menu, new JMenuItem("Radius..."), "Radius");
		menuBar.add(menu);

		menu = new JMenu("Windows");
		// The number after Window is the MyCanvas mode that actionPerformed parses, e.g. 20 for
		// the scatterplot matrix.
		addItem(menu, new JMenuItem("Glyphs"), "Window1");
		addItem(menu, new JMenuItem("Scatterplot matrix"), "Window20");
		addItem(menu, new JMenuItem("Groups"), "Window5");
		addItem(menu, new JMenuItem("Clusters"), "Window6");
		addItem(menu, new JMenuItem("TablePlot"), "TablePlot");
		menuBar.add(menu);

		menuBar.add(optionsMenu);
		setJMenuBar(menuBar);
		// Closing the main window ends the whole program, views included.
		setDefaultCloseOperation(EXIT_ON_CLOSE);
		setSize(320, 400);
		setVisible(true);
	}

	/**
	 * Every item reports to this frame's actionPerformed, with cmd as its action command.
	 */
	void addItem(JMenu menu, JMenuItem mi, String cmd) {
		mi.setActionCommand(cmd);
		mi.addActionListener(this);
		menu.add(mi);
	}

	public void actionPerformed(ActionEvent e) {
		String cmd = e.getActionCommand();
		// True only for a checked checkbox item; plain items and radio items always give false.
		boolean an = e.getSource() instanceof JCheckBoxMenuItem && ((JCheckBoxMenuItem) e.getSource()).isSelected();
		// The commands are tested one after another, not as alternatives, and every command
		// reaches the repaint at the end.
		if (cmd.equals("Open")) {
			String file = askFile(this);
			// Opens a second, independent main window; this one stays open.
			if (file != null)
				open(file);
		}
		if (cmd.equals("Exit"))
			System.exit(0);
		if (cmd.equals("Glyphs"))
			GLYPHSMODE = an;
		if (cmd.startsWith("VIEW"))
			VIEW = Integer.parseInt(cmd.substring(4));
		if (cmd.equals("SelectionOff"))
			selectionOff = an;
		if (cmd.equals("ClusterColorsOff"))
			clusterColorsOff = an;
		if (cmd.equals("ShadowOff"))
			shadowOff = an;
		if (cmd.equals("FilledBand"))
			filledBand = an;
		if (cmd.equals("Radius")) {
			// Cancel gives null and bad text fails to parse. Both leave radius unchanged, yet the
			// radius selection is still recomputed.
			String s = JOptionPane.showInputDialog(this, "Radius", "" + radius);
			try {
				radius = Double.parseDouble(s);
			} catch (Exception ex) {
			}
			ApplyNewRadius();
		}
		if (cmd.startsWith("Window"))
			new MyCanvas(this, Integer.parseInt(cmd.substring(6)), ((JMenuItem) e.getSource()).getText());
		if (cmd.equals("TablePlot"))
			MyCanvasWindows.add(new DirDB(this, (Vector) data.clone(), types));
		repaintMyCanvasWindows();
	}

	// a window that follows the selection, with its entry in the Options menu until it is closed
	void addWindow(final JFrame frame, String name) {
		final JMenuItem item = new JMenuItem(name);
		item.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Shows the frame again after it has been hidden.
				frame.setVisible(true);
			}
		});
		MyCanvasWindows.add(frame);
		optionsMenu.add(item);
		frame.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				// Only the menu entry is removed; the frame stays in MyCanvasWindows.
				optionsMenu.remove(item);
			}
		});
	}

	/**
	 * Counts the attribute columns, including the ID column, not the items; the item count is
	 * length.
	 */
	public int getRowCount() {
		return types.size();
	}

	// Double columns give the value, discrete ones the value of the code, text columns 0
	public double getElementAt(int k, int i) {
		Types t = (Types) types.elementAt(k);
		if (t.isDouble)
			return ((double[]) data.elementAt(k))[i];
		if (t.isDiskret)
			return t.Values[((int[]) data.elementAt(k))[i]];
		return 0;
	}

	// Like getElementAt, but discrete columns give the code itself
	public double getDataElementAt(int k, int i) {
		Types t = (Types) types.elementAt(k);
		if (t.isDouble)
			return ((double[]) data.elementAt(k))[i];
		if (t.isDiskret)
			return ((int[]) data.elementAt(k))[i];
		return 0;
	}

	public double getElement(Glyph g, Types t) {
		// The column is found by identity in types, so t must be an entry of this window's types.
		return getElementAt(types.indexOf(t), g.i);
	}

	/**
	 * Linear search; returns -1 when no column has that id.
	 */
	public int getTypesIndexToId(int id) {
		for (int k = 0; k < types.size(); k++)
			if (((Types) types.elementAt(k)).id == id)
				return k;
		return -1;
	}

	/**
	 * MIN and WIDTH of every column; the ids are renumbered 0..n-1 in their old order (equal ids in
	 * table order), so they stay dense and distinct after attributes are deleted, cut or pasted.
	 */
	public void berechneBreiten() {
		int[] neu = new int[types.size()];
		for (int k = 0; k < types.size(); k++) {
			Types t = (Types) types.elementAt(k);
			// neu[k] counts the columns ranked before k, meaning a smaller id, or an equal id at
			// an earlier position; ids 0, 4, 4, 9 become 0, 1, 2, 3.
			for (int j = 0; j < types.size(); j++)
				if (((Types) types.elementAt(j)).id < t.id || ((Types) types.elementAt(j)).id == t.id && j < k)
					neu[k]++;
			// Item 0 seeds both extremes, and load guarantees it exists. Text columns give 0
			// throughout, so their MIN and WIDTH are 0.
			double max = getElementAt(k, 0);
			t.MIN = max;
			for (int i = 1; i < length; i++) {
				t.MIN = Math.min(t.MIN, getElementAt(k, i));
				max = Math.max(max, getElementAt(k, i));
			}
			t.WIDTH = max - t.MIN;
		}
		// The new ids are written only after all ranks are counted, since the counting reads the
		// old ids.
		for (int k = 0; k < types.size(); k++)
			((Types) types.elementAt(k)).id = neu[k];
	}

	/**
	 * Euclidean distance of the normalized values over the Marked columns, or over all double and
	 * discrete columns when none is Marked.
	 */
	public void berechneAbstand() {
		Vector spalten = new Vector();
		for (int k = 1; k < types.size(); k++) {
			Types t = (Types) types.elementAt(k);
			// Zero-width columns are left out; they add nothing and would divide by zero.
			if ((t.isDouble || t.isDiskret) && t.Marked && t.WIDTH != 0)
				spalten.add(new Integer(k));
		}
		if (spalten.size() == 0)
			for (int k = 1; k < types.size(); k++) {
				Types t = (Types) types.elementAt(k);
				if ((t.isDouble || t.isDiskret) && t.WIDTH != 0)
					spalten.add(new Integer(k));
			}
		// Both halves are filled from the lower triangle; the diagonal keeps the default 0.
		Abstand = new double[length][length];
		for (int a = 0; a < length; a++)
			for (int b = 0; b < a; b++) {
				double s = 0;
				for (int j = 0; j < spalten.size(); j++) {
					int k = ((Integer) spalten.elementAt(j)).intValue();
					// Each difference is scaled by the column's range: with WIDTH 10, values 2 and
					// 7 add 0.5 squared, 0.25.
					double d = (getElementAt(k, a) - getElementAt(k, b)) / ((Types) types.elementAt(k)).WIDTH;
					s += d * d;
				}
				Abstand[a][b] = Math.sqrt(s);
				Abstand[b][a] = Abstand[a][b];
			}
	}

	public void berechneProjectionen() {
		// Lets every glyph view rebuild its projections from the current columns.
		for (int i = 0; i < MyCanvasWindows.size(); i++)
			if (MyCanvasWindows.elementAt(i) instanceof MyCanvas)
				((MyCanvas) MyCanvasWindows.elementAt(i)).berechneProjectionen();
	}

	// A glyph lies in the radius when some selected glyph is within radius of it
	public void ApplyNewRadius() {
		for (int i = 0; i < length; i++) {
			Glyph g = (Glyph) GlyphsVector.elementAt(i);
			g.SelectedRadius = false;
			// Stops at the first hit. For radius ≥ 0 a selected glyph is inside its own radius,
			// since its distance to itself is 0.
			for (int j = 0; j < length && !g.SelectedRadius; j++)
				if (((Glyph) GlyphsVector.elementAt(j)).isSelected && Abstand[j][i] <= radius)
					g.SelectedRadius = true;
		}
		repaintMyCanvasWindows();
	}

	public void removeSelection() {
		// Only isSelected is cleared; SelectedRadius stays until ApplyNewRadius runs again.
		for (int i = 0; i < GlyphsVector.size(); i++)
			((Glyph) GlyphsVector.elementAt(i)).isSelected = false;
	}

	public void repaintMyCanvasWindows() {
		for (int i = 0; i < MyCanvasWindows.size(); i++) {
			if (MyCanvasWindows.elementAt(i) instanceof MyCanvas) {
				// the shown attributes may have changed
				((MyCanvas) MyCanvasWindows.elementAt(i)).berechneProjectionen();
				((MyCanvas) MyCanvasWindows.elementAt(i)).panel.image = null;
			}
			((JFrame) MyCanvasWindows.elementAt(i)).repaint();
		}
		// InternalWindows are only repainted, never reprojected.
		for (int i = 0; i < InternalWindows.size(); i++)
			((JFrame) InternalWindows.elementAt(i)).repaint();
		// Null until createWindow has run.
		if (TableZeiger != null)
			TableZeiger.repaint();
	}

	public Glyph getGlyphAtPoint(Point p, MyJPanel panel) {
		return panel.getGlyphAtPoint(p);
	}

	public Glyph getClusterGlyphAtPoint(Point p) {
		// Uses the grid window that open creates; canvas is null before that.
		return canvas.panel.getClusterGlyphAtPoint(p);
	}

	// =========InnereKlasse===================================================

	class PicCanvas extends javax.swing.JComponent {
		/**
		 * Image painted in the attribute table's picture column; createWindow starts it as 1x1.
		 */
		Image pic;

		public PicCanvas(Image pic) {
			super();
			this.pic = pic;
		}

		public void paint(Graphics g) {
			super.paint(g);

			// The picture is always drawn scaled to 312 by 200 pixels, whatever its own size.
			g.drawImage(pic, 0, 0, 312, 200, this);
		}
	}
}
