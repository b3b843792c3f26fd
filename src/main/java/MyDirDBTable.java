/*
 * Shows the rows of a DirDB dataset in a read-only Swing table and links that table to the rest of
 * the DirDB views through mouse events. A click on the header sorts through dirDB.sortData and
 * toggles dirDB.reverseCol. A right click, or a Ctrl left click, rebuilds a popup menu whose
 * commands actionPerformed sends to DirDB, using the pointer position that mouseMoved and
 * mouseDragged store. Releasing the left button marks the glyphs of the selected rows. With Ctrl
 * held, tooltips show HTML statistics from dirDB.vs, and createToolTip runs visualise to sum up
 * the selected rows in a dialog.
 */
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ToolTipManager;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableColumn;

class MyDirDBTable extends JTable implements ActionListener, MouseMotionListener, MouseListener
{
	/**
	 * Column and row under the pointer and its x/y position, rewritten on every move or drag;
	 * actionPerformed turns x and y back into the column the popup was opened over.
	 */
	int i, j, x, y;
	/**
	 * Summary dialog that createToolTip creates lazily and then reuses; its window listener sets
	 * the field back to null on closing, so the next call builds a new one.
	 */
	JDialog dialog;
	DirDB dirDB;
	JPopupMenu popupMenu = new JPopupMenu();
	MyTableHeader myTableHeader;
	/**
	 * Set only by the first constructor, to the same arrays that dirDB.vs holds; the second
	 * constructor leaves them null.
	 */
	double[] globalMin, globalMax, min, max;
	/**
	 * Per-view-column results of visualise: the mean value over the selected rows, and the
	 * per-category counts summed over those rows.
	 */
	double[] array;
	int[][] diskretArray; 
	/**
	 * Selected view rows, captured by createToolTip just before it calls visualise, which reads
	 * them.
	 */
	int[] rows; 
  /**
   * Read by mouseClicked after a sort to restore the selection on dirDB.table; it is indexed from
   * 0 to dirDB.length - 1, so it needs at least that many entries.
   */
  boolean[] selectedRowsNew;
	/**
	 * True after a Ctrl tooltip has been produced, so that the first tooltip request without Ctrl
	 * clears the row selection once.
	 */
	boolean TippSelection;
	/**
	 * Off-screen copy of the last full paint and its size, which paint reuses while a resize
	 * thread runs.
	 */
	Image image;
	boolean firstCreated = true;
	int imageWidth, imageHeight;

	/**
	 * Builds the table from the cell rows and column vector, then replaces each header label with
	 * the name of the Types entry at the same position, so dirDB.types needs at least as many
	 * entries as there are columns. The instance listens to its own mouse events and its header's,
	 * so mouseClicked can tell header clicks apart by their source.
	 */
	public MyDirDBTable(Vector spalten, DirDB dirDB, Vector _cell)
	{
		super(_cell, spalten);
		this.globalMin = dirDB.vs.globalMin;
		this.globalMax = dirDB.vs.globalMax;
		this.min = dirDB.vs.min;
		this.max = dirDB.vs.max;
		this.dirDB = dirDB;
		this.addMouseMotionListener(this);
		this.addMouseListener(this);
		// No grid and zero spacing, so neighbouring cells touch with no gap.
		setShowGrid(false);
		setIntercellSpacing(new Dimension(0,0));
		Enumeration e = this.getColumnModel().getColumns();
		int i = 0;
		while(e.hasMoreElements())
			((TableColumn) e.nextElement()).setHeaderValue(((Types)dirDB.types.elementAt(i++)).name);
		// The custom header gets this table as its mouse listener; without that, header clicks
		// would never reach the sorting code in mouseClicked.
		myTableHeader = new MyTableHeader(getColumnModel());
		setTableHeader(myTableHeader);
		myTableHeader.addMouseListener(this);
		this.add(popupMenu);
		setRowSelectionAllowed(true);
		
		// The ToolTipManager settings are global, so every registered component in the application
		// shows tooltips at once, keeps them until the pointer leaves and reshows them with no
		// delay.
		ToolTipManager.sharedInstance().registerComponent(this);
		ToolTipManager.sharedInstance().setInitialDelay(0);
		ToolTipManager.sharedInstance().setDismissDelay(Integer.MAX_VALUE);
		ToolTipManager.sharedInstance().setReshowDelay(0);
	}
	
	/**
	 * Paints the table into a fresh image the size of the component and draws that image, but only
	 * while dirDB.resizeThread is null. During a resize the last image is drawn at its old size,
	 * so the contents stay frozen. If no image exists yet, nothing is drawn.
	 */
	public void paint(Graphics g)
  {
    if(dirDB.resizeThread == null)
    {
      image = createImage(getWidth(), getHeight());
      imageWidth = getWidth();
      imageHeight = getHeight();
      Graphics g2 = image.getGraphics();
      super.paint(g2);
    }
    if(image != null)
      g.drawImage(image, 0, 0, imageWidth, imageHeight, this);
  }
	
	/**
	 * Builds an HTML tooltip only while Ctrl is held. The column and row are read from
	 * dirDB.tableGraphic at this event's point, and the column goes through dirDB.struktur when
	 * that array is set. Any exception, such as a point outside the table or a category total of
	 * zero, returns null, so no tooltip shows.
	 */
	public String getToolTipText(MouseEvent e)
	{
		try
		{
			if(e.isControlDown())
			{
				TippSelection = true; 
				String s = "";
				// The model index is mapped again through struktur when it exists, so types, vs
				// and diskretArray are indexed by the data column and not by the view column.
				int i = convertColumnIndexToModel(dirDB.tableGraphic.columnAtPoint(e.getPoint())); 
				if(dirDB.struktur != null)
					i = dirDB.struktur[convertColumnIndexToModel(dirDB.tableGraphic.columnAtPoint(e.getPoint()))];
				int j = dirDB.tableGraphic.rowAtPoint(e.getPoint());

				if(((Types)dirDB.types.elementAt(i)).showAs == 1)
				{
					s += "<HTML><BODY BGCOLOR = 'WHITE'><FONT FACE = 'Verdana'><P><STRONG>";
					s += ((Types)dirDB.types.elementAt(i)).name;
					s += "</P></FONT></STRONG>";
					// Relative columns show the range from vs.min/vs.max; absolute columns show
					// the range from vs.globalMin/vs.globalMax. Both show the current value of
					// this row.
					if(!((Types)dirDB.types.elementAt(i)).absolut)
					{
						s += "<FONT FACE = 'Arial'>";
						s += "<TR><TD>Max: </TD><TD> " + new String(dirDB.roundAusgabe(dirDB.vs.max[i], i)) + "</TD></TR>";
						s += "<TR><TD>Min: </TD><TD> " + new String(dirDB.roundAusgabe(dirDB.vs.min[i], i)) + "</TD></TR>";
						s += "<TR><TD><STRONG>Current: </TD><TD> " + new String(dirDB.roundAusgabe(dirDB.vs.array[i][j], i)) + "</TD></TR>";
					} else {
						s += "<FONT FACE = 'Arial'>";
						s += "<TR><TD>Max:</TD><TD>  " + new String(dirDB.roundAusgabe(dirDB.vs.globalMax[i], i)) + "</TD></TR>";
						s += "<TR><TD>Min:</TD><TD>  " + new String(dirDB.roundAusgabe(dirDB.vs.globalMin[i], i)) + "</TD></TR>";
						s += "<TR><TD><STRONG>Current:</TD><TD>  " + new String(dirDB.roundAusgabe(dirDB.vs.array[i][j], i)) + "</FONT></TD></TR>";
					}
				}
				// For showAs 0, each buffer entry gives one HTML row with its label, its count in
				// this table row, a colour swatch from dirDB.colors at the same index, its share
				// of the row total and the matching globalDiskretArray value.
				if(((Types)dirDB.types.elementAt(i)).showAs == 0)
				{
					s += "<HTML><BODY BGCOLOR = 'WHITE'><TABLEBORDER>";
					s += "<CAPTION ALIGN = LEFT><STRONG>" + ((Types)dirDB.types.elementAt(i)).name + "</STRONG></CENTER><TR ><TD></TD><TD COLSPAN = 5></TD><TD></TD></TR>";
					Enumeration ee = ((Types)dirDB.types.elementAt(i)).buffer.elements();
					int jj = 0;
					while(ee.hasMoreElements())
					{
						String ss = (String)ee.nextElement();
						s += "<TR ALIGN = LEFT>" + ss;
						ss = new Integer(dirDB.vs.diskretArray[i][j][jj]).toString();
						s += "<TD>" + ss + "    </TD>";
						s += "<TD COLSPAN = 7 BGCOLOR = #" + String.format("%02x%02x%02x", dirDB.colors[jj].getRed(), dirDB.colors[jj].getGreen(), dirDB.colors[jj].getBlue()) + ">   </TD><TD></TD>";
						// The total of all category counts in this row, recomputed for each
						// category, is the divisor for the percentage that follows.
						int summe = 0;
						for(int d = 0; d < ((Types)dirDB.types.elementAt(i)).buffer.size(); d++)
							summe += dirDB.vs.diskretArray[i][j][d];
						// Integer percentage: counts 3 out of a total of 8 give 3 * 100 / 8 = 37.
						// A total of 0 throws, and the catch block then returns null.
						s += "<TD>" + dirDB.vs.diskretArray[i][j][jj] * 100 / summe + "% <TH>" + dirDB.globalDiskretArray[i][jj] + "%</H></TD></TR>";
						jj++;
					}
					// Items per table row, for example 1000 / 50 = 20, again by integer division.
					s += "<TR><STRONG>Aggregation count : </TD> <STRONG> " + dirDB.length / dirDB.CONST + "</TD><TD></TD><TD></TD></TR>";
					return s;
				}
				return s;
			}else{
				// Runs only on the first request without Ctrl after a Ctrl tooltip, and clears
				// rows 0 to CONST - 1 of dirDB.tableGraphic.
				if(TippSelection)
					dirDB.tableGraphic.removeRowSelectionInterval(0, dirDB.CONST - 1);
				TippSelection = false;
				return null;
			}
		}catch(Exception ee){
			return null;
		}
	}

	/**
	 * Second form: the header labels are taken directly from newSpalten, and the header gets a
	 * hand cursor. The vs range fields stay null and the tooltip delays are left untouched.
	 */
	public MyDirDBTable(DirDB dirDB, Vector _cell, Vector newSpalten)
	{
		super(_cell, newSpalten);
		this.dirDB = dirDB;
		this.addMouseMotionListener(this);
		this.addMouseListener(this);
		setShowGrid(false);
		setIntercellSpacing(new Dimension(0,0));
		Enumeration e = this.getColumnModel().getColumns();
		int i = 0;
		while(e.hasMoreElements())
			((TableColumn) e.nextElement()).setHeaderValue((String)newSpalten.elementAt(i++));
		myTableHeader = new MyTableHeader(getColumnModel());
		setTableHeader(myTableHeader);
		myTableHeader.addMouseListener(this);
		myTableHeader.setCursor(new Cursor(Cursor.HAND_CURSOR));
		this.add(popupMenu);
	}
	
	/**
	 * Shows the selected rows as a single-row table in the "Selection" dialog. visualise must run
	 * after rows is captured and before the loop, because the loop hands each column's
	 * diskretArray and array entries to a CellTipp built around row i's cell value. On its first
	 * creation the dialog is placed 20 pixels right of and below the pointer, in screen
	 * coordinates.
	 */
	public void createToolTip(int i, int j, MouseEvent event)
	{
		boolean first = false;
		if(dialog == null)
		{
			first = true;
			dialog = new JDialog(dirDB, "Selection");
		}
		dialog.getContentPane().removeAll();
		// Closing the dialog nulls the dialog field of dirDB.tableGraphic, cast to this class, and
		// not the field of whatever instance created the dialog.
		class DialogWindowAdapter extends WindowAdapter
		{
			DirDB dirDB;
			public DialogWindowAdapter(DirDB dirDB)
			{
				this.dirDB = dirDB;
			}

			public void windowClosing(WindowEvent e)
			{
				((MyDirDBTable)dirDB.tableGraphic).dialog = null;
			}
		}
		// The listener is added only when the dialog is new, so a reused dialog does not collect
		// duplicate listeners.
		if(first)
			dialog.addWindowListener(new DialogWindowAdapter(dirDB));
		
		Vector v = new Vector();
		Vector ag = new Vector();
		Vector spalten = new Vector();
		rows = getSelectedRows();
		visualise();
		for(int ii = 0; ii < getColumnCount(); ii++)
		{
			ag.add(new CellTipp(dirDB, new Cell(dirDB, (_Cell)getValueAt(i, ii), true), diskretArray[ii], array[ii]));
			spalten.add(getColumnName(ii));
		}
		v.add(ag);
		// Tooltips in the summary table use the same layouts as the main table, but the current
		// value and the counts come from the CellTipp in the hovered column. The view index is
		// converted through the column model of dirDB.tableGraphic, reached through the first
		// cell's dirDB. Types is indexed without struktur.
		JTable table = new JTable(v, spalten) { 
			public String getToolTipText(MouseEvent e)
			{
				String s = "";
				int i = ((CellTipp)getValueAt(0, 0)).dirDB.tableGraphic.convertColumnIndexToModel(columnAtPoint(e.getPoint()));
				if(((CellTipp)getValueAt(0, i)).types.showAs == 1)
				{
					s += "<HTML><BODY BGCOLOR = 'WHITE'><FONT FACE = 'Verdana'><P><STRONG>";
					s += ((Types)dirDB.types.elementAt(i)).name;
					s += "</P></FONT></STRONG>";
					if(!((Types)dirDB.types.elementAt(i)).absolut)
					{
						s += "<UL><FONT FACE = 'Arial'>";
						s += "Max:  " + new String(dirDB.roundAusgabe(dirDB.vs.max[i], i)) + "<BR>";
						s += "Min:  " + new String(dirDB.roundAusgabe(dirDB.vs.min[i], i)) + "<BR>";
						s += "Current:  " + new String(dirDB.roundAusgabe(((CellTipp)getValueAt(0, i)).array, i)) + "</FONT>";
					} else {
						s += "<UL><FONT FACE = 'Arial'>";
						s += "Max:  " + new String(dirDB.roundAusgabe(dirDB.vs.globalMax[i], i)) + "<BR>";
						s += "Min:  " + new String(dirDB.roundAusgabe(dirDB.vs.globalMin[i], i)) + "<BR>";
						s += "<STRONG>Current:  " + new String(dirDB.roundAusgabe(((CellTipp)getValueAt(0, i)).array, i)) + "</FONT>";
					}
				} else if(((CellTipp)getValueAt(0, i)).types.showAs == 0)
				{
					s += "<HTML><BODY BGCOLOR = 'WHITE'><TABLEBORDER>";
					s += "<CAPTION ALIGN = LEFT><STRONG>" + getColumnName(i) + "</STRONG></CENTER><TR ><TD></TD><TD COLSPAN = 5></TD><TD></TD></TR>";
					Enumeration ee = ((Types)dirDB.types.elementAt(i)).buffer.elements();
					int jj = 0;
					while(ee.hasMoreElements())
					{
						String ss = (String)ee.nextElement();
						s += "<TR ALIGN = LEFT>" + ss;
						ss = new Integer(((CellTipp)getValueAt(0, i)).diskretArray[jj]).toString();
						s += "<TD>" + ss + "    </TD>";
						s += "<TD COLSPAN = 7 BGCOLOR = #" + String.format("%02x%02x%02x", dirDB.colors[jj].getRed(), dirDB.colors[jj].getGreen(), dirDB.colors[jj].getBlue()) + ">   </TD><TD></TD>";
						int summe = 0;
						// The sum of this cell's counts over all categories; a sum of zero throws
						// ArithmeticException, which is not caught here.
						for(int d = 0; d < ((CellTipp)getValueAt(0, i)).diskretArray.length; d++)
							summe += ((CellTipp)getValueAt(0, i)).diskretArray[d];
						s += "<TD> " + ((CellTipp)getValueAt(0, i)).diskretArray[jj] * 100 / summe + "% </TD>" + " <TH> ";
						jj++;
					}
					s += "<TR><STRONG>Aggregation count : </TD> <STRONG> " + dirDB.length / dirDB.CONST + "</TD><TD></TD><TD></TD></TR>";
					return s;
				} else{
					// Columns whose showAs is neither 0 nor 1 get only their column name as the
					// tooltip.
					return s += "<HTML><BODY BGCOLOR = WHITE>" + getColumnName(i) + "</BODY></HTML>";
				}
				return s;
			}
		};
		ToolTipManager.sharedInstance().registerComponent(table);
		ToolTipManager.sharedInstance().setInitialDelay(0);
		ToolTipManager.sharedInstance().setDismissDelay(Integer.MAX_VALUE);
		ToolTipManager.sharedInstance().setReshowDelay(0);
		// With auto-resize off, every column keeps its 40-pixel width, so the table is exactly 40
		// pixels per column wide, which the dialog size below relies on.
		table.setShowGrid(false);
		table.setAutoResizeMode(table.AUTO_RESIZE_OFF);
		table.setRowHeight(150);
		for(int ii = 0; ii < table.getColumnCount(); ii++)
			table.getColumnModel().getColumn(ii).setPreferredWidth(40);
		dialog.getContentPane().setLayout(new BorderLayout());
		JScrollPane scrollPane = new JScrollPane(table);
		scrollPane.setAutoscrolls(false);
		
		// The width leaves room for 11 pixels of border: 10 columns give 411 × 205. From 28
		// columns on (40 * 28 + 11 = 1131) the width is capped at 1100 × 220, but only for a new
		// dialog; a reused dialog keeps its current size.
		if((40 * table.getColumnCount()) + 11 < 1100)
			dialog.setSize((40 * table.getColumnCount() + 11), 205);
		else if(first) 
			dialog.setSize(1100, 220);
		dialog.getContentPane().add(scrollPane, BorderLayout.CENTER);
		if(first)
			dialog.setLocation(new Point(20 + event.getX() + (int)Math.round(getLocationOnScreen().getX()), 20 + event.getY() + (int)Math.round(getLocationOnScreen().getY())));
		dialog.setVisible(true);
		
		table.setDefaultRenderer(Object.class, new DefaultTableCellRenderer()
		{
			public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) 
			{
				// each cell value is itself the component to draw
				return (CellTipp)value;
			}
		});
	}
	
	/**
	 * Runs the popup command chosen by the user against the column under the last stored x/y
	 * position, because the pointer is over the popup by now. Sorting maps the column through
	 * struktur when it exists and asks for reverse order when that column equals reverseCol, but
	 * it leaves reverseCol unchanged. The other commands pass the model index without mapping.
	 */
	public void actionPerformed(ActionEvent e)
	{
		if(e.getActionCommand().equals("popupMenuSort"))
		{
			// Each branch hides the popup before calling into DirDB.
			popupMenu.setVisible(false);
			if(dirDB.struktur == null)
				dirDB.sortData(convertColumnIndexToModel(columnAtPoint(new Point(x, y))), dirDB.reverseCol == convertColumnIndexToModel(columnAtPoint(new Point(x, y))) );
			else 
				dirDB.sortData(dirDB.struktur[convertColumnIndexToModel(columnAtPoint(new Point(x, y)))], dirDB.reverseCol == dirDB.struktur[convertColumnIndexToModel(columnAtPoint(new Point(x, y)))]);
		}

		if(e.getActionCommand().equals("popupMenuShowAsDiskret"))
		{
			popupMenu.setVisible(false);
			dirDB.showAsDiskret(convertColumnIndexToModel(columnAtPoint(new Point(x, y))));
		}
		if(e.getActionCommand().equals("popupMenuShowAsNumeric"))
		{	
			popupMenu.setVisible(false);
			dirDB.showAsNumeric(convertColumnIndexToModel(columnAtPoint(new Point(x, y))));
		}
		if(e.getActionCommand().equals("popupMenuViewAbsolut"))
		{	
			popupMenu.setVisible(false);
			dirDB.showAbsolut(convertColumnIndexToModel(columnAtPoint(new Point(x, y))));
		}
		if(e.getActionCommand().equals("popupMenuViewRelativ"))
		{
			popupMenu.setVisible(false);
			dirDB.showRelativ(convertColumnIndexToModel(columnAtPoint(new Point(x, y))));
		}
		if(e.getActionCommand().equals("popupMenuRemove"))
		{
			popupMenu.setVisible(false);
			// Takes the TableColumn by view index and removes it from the column model only, so
			// the column disappears from the view while the table model keeps its data.
			removeColumn(getColumnModel().getColumn(columnAtPoint(new Point(x, y))));
		}
	}		

	public void mouseExited(MouseEvent e)
	{}
	
	public void mouseEntered(MouseEvent e)
	{}
	
	/**
	 * A plain left-button release on the table body, not the header, first clears SelectedRadius
	 * and the old selection on every glyph. It then marks the glyphs covered by each selected row
	 * and applies the new radius. Every release, of any kind, leaves SELECTIONMODE false.
	 */
	public void mouseReleased(MouseEvent e)
	{
		if(e.getSource() != myTableHeader && e.getButton() == e.BUTTON1 && e.isControlDown() == false && e.isAltDown() == false)
		{
			// mark the glyphs belonging to the selected rows
			for(int i = 0; i < dirDB.glyphs.GlyphsVector.size(); i++)
				((Glyph)dirDB.glyphs.GlyphsVector.elementAt(i)).SelectedRadius = false;
			int[] rows = getSelectedRows();
			dirDB.glyphs.removeSelection();
			// Each row covers length / CONST consecutive entries of data element 0, which holds
			// glyph numbers that start at 1 and so are reduced by 1 to give indices. With 1000
			// items and CONST 50, row 3 covers entries 60 to 79.
			for(int i = 0; i < rows.length; i++)
			{
				if(rows[i] != getRowCount() -1)
				{
					for(int j = rows[i] * (dirDB.length / dirDB.CONST); j < (rows[i] * (dirDB.length / dirDB.CONST) + dirDB.length / dirDB.CONST); j++) 
						((Glyph)dirDB.glyphs.GlyphsVector.elementAt((int)Math.round(((double[])dirDB.data.elementAt(0))[j] - 1))).isSelected = true;
				} else {
					// The last row runs on to the glyph count, so it also takes the remainder of
					// the integer division. With 1010 glyphs, 50 rows and 20 per row, row 49
					// covers entries 980 to 1009.
					for(int j = (rows[i] * (dirDB.length / dirDB.CONST)); j < dirDB.glyphs.GlyphsVector.size(); j++)
						((Glyph)dirDB.glyphs.GlyphsVector.elementAt((int)Math.round(((double[])dirDB.data.elementAt(0))[j] - 1))).isSelected = true;
				}
				
			}
			dirDB.glyphs.ApplyNewRadius();
		}
		dirDB.SELECTIONMODE = false;
	}
	
	public void mousePressed(MouseEvent e)
	{
		// Holds SELECTIONMODE true from press to release, so other parts of DirDB can tell that a
		// selection is in progress.
		dirDB.SELECTIONMODE = true;
	}
	
	/**
	 * Without struktur, a header click without Ctrl sorts, and a Ctrl click on the header opens
	 * the popup instead. With struktur, a header click always sorts, and a Ctrl left click then
	 * also opens the popup because that test is a separate if. A right click opens the full popup
	 * in both cases.
	 */
	public void mouseClicked(MouseEvent e)
	{
		if(dirDB.struktur == null)
		{
			if(e.getSource() == myTableHeader && !e.isControlDown())
			{
				// Reverse order is requested only when the clicked column equals reverseCol, which
				// then resets to -1. Clicking column 2 three times passes false, then true, then
				// false.
				dirDB.sortData(convertColumnIndexToModel(columnAtPoint(e.getPoint())), dirDB.reverseCol == convertColumnIndexToModel(columnAtPoint(e.getPoint())));
				if(dirDB.reverseCol == convertColumnIndexToModel(columnAtPoint(e.getPoint())))
					dirDB.reverseCol = -1;
				else 
					dirDB.reverseCol = convertColumnIndexToModel(columnAtPoint(e.getPoint()));
				if(dirDB.frame != null)
				{
					// Sorting reorders the rows, so the saved selection flags are written back
					// onto dirDB.table one row at a time before the frame is repainted.
					if(selectedRowsNew != null)
					{
						dirDB.table.removeRowSelectionInterval(0, dirDB.length - 1);
						for(int j = 0; j < dirDB.length; j++)
							if(selectedRowsNew[j])
								dirDB.table.addRowSelectionInterval(j, j);
					}
					dirDB.frame.update(dirDB.frame.getGraphics());
				}
			} else {
				if(e.getButton() == e.BUTTON3)
				{
					
					// The menu is rebuilt on every click, so the checkbox states always match the
					// clicked column's current Types settings.
					popupMenu.removeAll();
					popupMenu.setBorder(BorderFactory.createEtchedBorder());
					popupMenu.setBackground(Color.WHITE);
					JMenuItem mi = new JMenuItem("       Sort");
					mi.setBackground(Color.WHITE);
					mi.setActionCommand("popupMenuSort");
					mi.addActionListener(this);
					popupMenu.add(mi);
	
					mi = new JMenuItem("       Remove");
					mi.setActionCommand("popupMenuRemove");
					mi.addActionListener(this);
					mi.setBackground(Color.WHITE);
					popupMenu.add(mi);
					popupMenu.addSeparator();
					
					JCheckBox cBox = new JCheckBox("     Diskret", false);
					cBox.setActionCommand("popupMenuShowAsDiskret");
					cBox.addActionListener(this);
					cBox.setBackground(Color.WHITE);
					popupMenu.add(cBox);
					if(!((Types)dirDB.types.elementAt(convertColumnIndexToModel(columnAtPoint(e.getPoint())))).isDiskret || ((Types)dirDB.types.elementAt(convertColumnIndexToModel(columnAtPoint(e.getPoint())))).isDouble)
						cBox.setEnabled(false);
					if(((Types)dirDB.types.elementAt(convertColumnIndexToModel(columnAtPoint(e.getPoint())))).showAs == 0)
						cBox.setSelected(true);
					
					cBox = new JCheckBox("    Numeric");
					cBox.setBackground(Color.WHITE);
					cBox.setActionCommand("popupMenuShowAsNumeric");
					cBox.addActionListener(this);
					popupMenu.add(cBox);
					if(!((Types)dirDB.types.elementAt(convertColumnIndexToModel(columnAtPoint(e.getPoint())))).isDiskret || ((Types)dirDB.types.elementAt(convertColumnIndexToModel(columnAtPoint(e.getPoint())))).isDouble)
						cBox.setEnabled(false);
					if(((Types)dirDB.types.elementAt(convertColumnIndexToModel(columnAtPoint(e.getPoint())))).showAs == 1)
						cBox.setSelected(true);
					popupMenu.addSeparator();
					
					cBox = new JCheckBox("     absolut");
					cBox.setBackground(Color.WHITE);
					cBox.setActionCommand("popupMenuViewAbsolut");
					cBox.addActionListener(this);
					popupMenu.add(cBox);
					// absolut and relativ are enabled only for double columns that are not shown
					// as showAs 0; the one that matches the absolut flag is checked.
					if(((Types)dirDB.types.elementAt(convertColumnIndexToModel(columnAtPoint(e.getPoint())))).showAs == 0 || !((Types)dirDB.types.elementAt(convertColumnIndexToModel(columnAtPoint(e.getPoint())))).isDouble)
						cBox.setEnabled(false);
					if(((Types)dirDB.types.elementAt(convertColumnIndexToModel(columnAtPoint(e.getPoint())))).absolut)
						cBox.setSelected(true);

					cBox = new JCheckBox("     relativ");
					cBox.setBackground(Color.WHITE);
					cBox.setActionCommand("popupMenuViewRelativ");
					cBox.addActionListener(this);
					popupMenu.add(cBox);
					if(((Types)dirDB.types.elementAt(convertColumnIndexToModel(columnAtPoint(e.getPoint())))).showAs == 0 || !((Types)dirDB.types.elementAt(convertColumnIndexToModel(columnAtPoint(e.getPoint())))).isDouble)
						cBox.setEnabled(false);
					if(!((Types)dirDB.types.elementAt(convertColumnIndexToModel(columnAtPoint(e.getPoint())))).absolut)
						cBox.setSelected(true);
					
					popupMenu.show(this, e.getX(), e.getY());
				}
				if(e.getButton() == e.BUTTON1 && e.isControlDown())
				{
					popupMenu.removeAll();
					popupMenu.setBackground(Color.WHITE);
					popupMenu.setBorder(BorderFactory.createEtchedBorder());
					JMenuItem mi = new JMenuItem("Sort");
					mi.setBackground(Color.WHITE);
					mi.setActionCommand("popupMenuSort");
					mi.addActionListener(this);
					popupMenu.add(mi);
	
					mi = new JMenuItem("Remove");
					mi.setActionCommand("popupMenuRemove");
					mi.setBackground(Color.WHITE);
					mi.addActionListener(this);
					popupMenu.add(mi);
					popupMenu.addSeparator();
					JCheckBox cBox = new JCheckBox("Diskret", false);
					cBox.setActionCommand("popupMenuShowAsDiskret");
					cBox.addActionListener(this);
					cBox.setBackground(Color.WHITE);
					popupMenu.add(cBox);
					// As in the right-click menu, Diskret and Numeric are enabled only for
					// discrete columns that are not double.
					if(!((Types)dirDB.types.elementAt(convertColumnIndexToModel(columnAtPoint(e.getPoint())))).isDiskret || ((Types)dirDB.types.elementAt(convertColumnIndexToModel(columnAtPoint(e.getPoint())))).isDouble)
						cBox.setEnabled(false);
					if(((Types)dirDB.types.elementAt(convertColumnIndexToModel(columnAtPoint(e.getPoint())))).showAs == 0)
						cBox.setSelected(true);
					
					cBox = new JCheckBox("Numeric");
					cBox.setActionCommand("popupMenuShowAsNumeric");
					cBox.addActionListener(this);
					cBox.setBackground(Color.WHITE);
					popupMenu.add(cBox);
					if(!((Types)dirDB.types.elementAt(convertColumnIndexToModel(columnAtPoint(e.getPoint())))).isDiskret || ((Types)dirDB.types.elementAt(convertColumnIndexToModel(columnAtPoint(e.getPoint())))).isDouble)
						cBox.setEnabled(false);
					if(((Types)dirDB.types.elementAt(convertColumnIndexToModel(columnAtPoint(e.getPoint())))).showAs == 1)
						cBox.setSelected(true);
					popupMenu.addSeparator();
					
					cBox = new JCheckBox("absolut");
					cBox.setActionCommand("popupMenuViewAbsolut");
					cBox.addActionListener(this);
					cBox.setBackground(Color.WHITE);
					popupMenu.add(cBox);
					if(((Types)dirDB.types.elementAt(convertColumnIndexToModel(columnAtPoint(e.getPoint())))).showAs == 0 || !((Types)dirDB.types.elementAt(convertColumnIndexToModel(columnAtPoint(e.getPoint())))).isDouble)
						cBox.setEnabled(false);
					if(((Types)dirDB.types.elementAt(convertColumnIndexToModel(columnAtPoint(e.getPoint())))).absolut)
						cBox.setSelected(true);
						
					cBox = new JCheckBox("relativ");
					cBox.setActionCommand("popupMenuViewRelativ");
					cBox.addActionListener(this);
					cBox.setBackground(Color.WHITE);
					popupMenu.add(cBox);
					if(((Types)dirDB.types.elementAt(convertColumnIndexToModel(columnAtPoint(e.getPoint())))).showAs == 0 || !((Types)dirDB.types.elementAt(convertColumnIndexToModel(columnAtPoint(e.getPoint())))).isDouble)
						cBox.setEnabled(false);
					if(!((Types)dirDB.types.elementAt(convertColumnIndexToModel(columnAtPoint(e.getPoint())))).absolut)
						cBox.setSelected(true);
				
					popupMenu.show(this, e.getX(), e.getY());
				}
			}
		} else {
			if(e.getSource() == myTableHeader )
			{
				dirDB.sortData(dirDB.struktur[convertColumnIndexToModel(columnAtPoint(e.getPoint()))], dirDB.reverseCol == dirDB.struktur[convertColumnIndexToModel(columnAtPoint(e.getPoint()))]);
				if(dirDB.reverseCol == dirDB.struktur[convertColumnIndexToModel(columnAtPoint(e.getPoint()))])
					dirDB.reverseCol = -1;
				else 
					dirDB.reverseCol = dirDB.struktur[convertColumnIndexToModel(columnAtPoint(e.getPoint()))];
				if(dirDB.frame != null)
				{
					if(selectedRowsNew != null)
					{
						dirDB.table.removeRowSelectionInterval(0, dirDB.length - 1);
						for(int j = 0; j < dirDB.length; j++)
							if(selectedRowsNew[j])
								dirDB.table.addRowSelectionInterval(j, j);
					}
					dirDB.frame.update(dirDB.frame.getGraphics());
				}
			} else if(e.getButton() == e.BUTTON3)
			{
				popupMenu.removeAll();
				popupMenu.setBorder(BorderFactory.createEtchedBorder());
				popupMenu.setBackground(Color.WHITE);
				JMenuItem mi = new JMenuItem("       Sort");
				mi.setBackground(Color.WHITE);
				mi.setActionCommand("popupMenuSort");
				mi.addActionListener(this);
				popupMenu.add(mi);
				// The icon file name is resolved against the working directory; if the file is
				// missing, the item shows without a usable image.
				Image img = Toolkit.getDefaultToolkit().getImage("delete_obj.gif");
				
				mi = new JMenuItem("Remove", new ImageIcon(img));
				mi.setActionCommand("popupMenuRemove");
				mi.addActionListener(this);
				mi.setBackground(Color.WHITE);
				popupMenu.add(mi);
				popupMenu.addSeparator();
				
				JCheckBox cBox = new JCheckBox("     Diskret", false);
				cBox.setActionCommand("popupMenuShowAsDiskret");
				cBox.addActionListener(this);
				cBox.setBackground(Color.WHITE);
				popupMenu.add(cBox);
				if(!((Types)dirDB.types.elementAt(dirDB.struktur[convertColumnIndexToModel(columnAtPoint(e.getPoint()))])).isDiskret || ((Types)dirDB.types.elementAt(dirDB.struktur[convertColumnIndexToModel(columnAtPoint(e.getPoint()))])).isDouble)
					cBox.setEnabled(false);
				if(((Types)dirDB.types.elementAt(dirDB.struktur[convertColumnIndexToModel(columnAtPoint(e.getPoint()))])).showAs == 0)
					cBox.setSelected(true);
				
				cBox = new JCheckBox("    Numeric");
				cBox.setBackground(Color.WHITE);
				cBox.setActionCommand("popupMenuShowAsNumeric");
				cBox.addActionListener(this);
				popupMenu.add(cBox);
				if(!((Types)dirDB.types.elementAt(dirDB.struktur[convertColumnIndexToModel(columnAtPoint(e.getPoint()))])).isDiskret || ((Types)dirDB.types.elementAt(dirDB.struktur[convertColumnIndexToModel(columnAtPoint(e.getPoint()))])).isDouble)
					cBox.setEnabled(false);
				if(((Types)dirDB.types.elementAt(dirDB.struktur[convertColumnIndexToModel(columnAtPoint(e.getPoint()))])).showAs == 1)
					cBox.setSelected(true);
				popupMenu.addSeparator();
				
				cBox = new JCheckBox("     absolut");
				cBox.setBackground(Color.WHITE);
				cBox.setActionCommand("popupMenuViewAbsolut");
				cBox.addActionListener(this);
				popupMenu.add(cBox);
				if(((Types)dirDB.types.elementAt(dirDB.struktur[convertColumnIndexToModel(columnAtPoint(e.getPoint()))])).showAs == 0 || !((Types)dirDB.types.elementAt(dirDB.struktur[convertColumnIndexToModel(columnAtPoint(e.getPoint()))])).isDouble)
					cBox.setEnabled(false);
				if(((Types)dirDB.types.elementAt(dirDB.struktur[convertColumnIndexToModel(columnAtPoint(e.getPoint()))])).absolut)
					cBox.setSelected(true);

				cBox = new JCheckBox("     relativ");
				cBox.setBackground(Color.WHITE);
				cBox.setActionCommand("popupMenuViewRelativ");
				cBox.addActionListener(this);
				popupMenu.add(cBox);
				if(((Types)dirDB.types.elementAt(dirDB.struktur[convertColumnIndexToModel(columnAtPoint(e.getPoint()))])).showAs == 0 || !((Types)dirDB.types.elementAt(dirDB.struktur[convertColumnIndexToModel(columnAtPoint(e.getPoint()))])).isDouble)
					cBox.setEnabled(false);
				if(!((Types)dirDB.types.elementAt(dirDB.struktur[convertColumnIndexToModel(columnAtPoint(e.getPoint()))])).absolut)
					cBox.setSelected(true);
				
				popupMenu.show(this, e.getX(), e.getY());
			}
			if(e.getButton() == e.BUTTON1 && e.isControlDown())
			{
				popupMenu.removeAll();
				popupMenu.setBorder(BorderFactory.createEtchedBorder());
				JMenuItem mi = new JMenuItem("Sort");
				mi.setBackground(Color.WHITE);
				mi.setActionCommand("popupMenuSort");
				mi.addActionListener(this);
				popupMenu.add(mi);

				mi = new JMenuItem("Remove");
				mi.setActionCommand("popupMenuRemove");
				mi.addActionListener(this);
				mi.setBackground(Color.WHITE);
				popupMenu.add(mi);
				popupMenu.addSeparator();
				JCheckBox cBox = new JCheckBox("Diskret", false);
				cBox.setActionCommand("popupMenuShowAsDiskret");
				cBox.addActionListener(this);
				cBox.setBackground(Color.WHITE);
				popupMenu.add(cBox);
				if(!((Types)dirDB.types.elementAt(dirDB.struktur[convertColumnIndexToModel(columnAtPoint(e.getPoint()))])).isDiskret || ((Types)dirDB.types.elementAt(dirDB.struktur[convertColumnIndexToModel(columnAtPoint(e.getPoint()))])).isDouble)
					cBox.setEnabled(false);
				if(((Types)dirDB.types.elementAt(dirDB.struktur[convertColumnIndexToModel(columnAtPoint(e.getPoint()))])).showAs == 0)
					cBox.setSelected(true);
				
				cBox = new JCheckBox("Numeric");
				cBox.setActionCommand("popupMenuShowAsNumeric");
				cBox.addActionListener(this);
				cBox.setBackground(Color.WHITE);
				popupMenu.add(cBox);
				if(!((Types)dirDB.types.elementAt(dirDB.struktur[convertColumnIndexToModel(columnAtPoint(e.getPoint()))])).isDiskret || ((Types)dirDB.types.elementAt(dirDB.struktur[convertColumnIndexToModel(columnAtPoint(e.getPoint()))])).isDouble)
					cBox.setEnabled(false);
				if(((Types)dirDB.types.elementAt(dirDB.struktur[convertColumnIndexToModel(columnAtPoint(e.getPoint()))])).showAs == 1)
					cBox.setSelected(true);
				popupMenu.addSeparator();
				
				cBox = new JCheckBox("absolut");
				cBox.setActionCommand("popupMenuViewAbsolut");
				cBox.addActionListener(this);
				cBox.setBackground(Color.WHITE);
				popupMenu.add(cBox);
				if(((Types)dirDB.types.elementAt(dirDB.struktur[convertColumnIndexToModel(columnAtPoint(e.getPoint()))])).showAs == 0 || !((Types)dirDB.types.elementAt(dirDB.struktur[convertColumnIndexToModel(columnAtPoint(e.getPoint()))])).isDouble)
					cBox.setEnabled(false);
				if(((Types)dirDB.types.elementAt(dirDB.struktur[convertColumnIndexToModel(columnAtPoint(e.getPoint()))])).absolut)
					cBox.setSelected(true);
					
				cBox = new JCheckBox("relativ");
				cBox.setActionCommand("popupMenuViewRelativ");
				cBox.addActionListener(this);
				popupMenu.add(cBox);
				cBox.setBackground(Color.WHITE);
				if(((Types)dirDB.types.elementAt(dirDB.struktur[convertColumnIndexToModel(columnAtPoint(e.getPoint()))])).showAs == 0 || !((Types)dirDB.types.elementAt(dirDB.struktur[convertColumnIndexToModel(columnAtPoint(e.getPoint()))])).isDouble)
					cBox.setEnabled(false);
				if(!((Types)dirDB.types.elementAt(dirDB.struktur[convertColumnIndexToModel(columnAtPoint(e.getPoint()))])).absolut)
					cBox.setSelected(true);
			
				popupMenu.show(this, e.getX(), e.getY());
			}
		}
	}

	/**
	 * Every cell is read-only; the table only displays and selects.
	 */
	public boolean isCellEditable(int row, int column)
	{
		return false;
	}

	/**
	 * Stores the pointer position so that actionPerformed can later find the column the popup
	 * belongs to.
	 */
	public void mouseMoved(MouseEvent e)
	{
		i = columnAtPoint(e.getPoint());
		j = rowAtPoint(e.getPoint());
		x = e.getX();
		y = e.getY();
	}

	public void mouseDragged(MouseEvent e)
	{
		i = columnAtPoint(e.getPoint());
		j = rowAtPoint(e.getPoint());
		x = e.getX();
		y = e.getY();
	
	}
	
	/**
	 * For each view column, averages vs.array over the rows in rows when the Types entry is
	 * double, whether it is discrete or not. For discrete columns it also sums the category counts
	 * over those rows: rows with counts [1,0,3] and [2,1,0] give [3,1,3]. An empty rows array
	 * makes every average 0.0 / 0, which is NaN. Columns that are neither double nor discrete keep
	 * 0 and a null count array.
	 */
	public void visualise()
	{
		diskretArray = new int[getColumnCount()][];
		array = new double[getColumnCount()];
		dirDB.tempLabel.setText("Visualising...");
		for(int i = 0; i < getColumnCount(); i++)
		{
			if(((Types)dirDB.types.elementAt(convertColumnIndexToModel(i))).isDouble == true && ((Types)dirDB.types.elementAt(convertColumnIndexToModel(i))).isDiskret == false)
			{
				double s = 0;
				for(int k = 0; k < rows.length; k++)
					s += dirDB.vs.array[convertColumnIndexToModel(i)][rows[k]];
				array[i] = s / rows.length;
			}
			if(((Types)dirDB.types.elementAt(convertColumnIndexToModel(i))).isDouble == true && ((Types)dirDB.types.elementAt(convertColumnIndexToModel(i))).isDiskret == true)
			{
				double s = 0;
				for(int k = 0; k < rows.length; k++)
					s += dirDB.vs.array[convertColumnIndexToModel(i)][rows[k]];
				array[i] = s / rows.length;
			}
			if(((Types)dirDB.types.elementAt(convertColumnIndexToModel(i))).isDiskret)
			{
				diskretArray[i] = new int[((Types)dirDB.types.elementAt(convertColumnIndexToModel(i))).buffer.size()];
				for(int j = 0; j < rows.length; j++)
				{
					for(int k = 0; k < ((Types)dirDB.types.elementAt(convertColumnIndexToModel(i))).buffer.size(); k++)
						diskretArray[i][k] += dirDB.vs.diskretArray[convertColumnIndexToModel(i)][rows[j]][k];
				}
			}
		}
	}
}
