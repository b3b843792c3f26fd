/*
 * Shows one table row for each entry of glyphs.types after the first, in four columns: a picture,
 * a "show" checkbox, a label and a "Marked" checkbox. Row r of the table matches index r+1 of
 * glyphs.types and glyphs.data, and every add, remove or move keeps all three in step. Cell clicks
 * toggle a single flag, header clicks set a whole checkbox column, Delete removes the selected
 * rows, and dragging moves rows. During a drag, TableTransferHandler keeps a snapshot of the moved
 * rows that exportString creates, importString inserts and cleanup removes, in that order. Each
 * change ends by calling glyphs to recompute and repaint its canvas windows.
 */
import java.awt.AWTEvent;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.IOException;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.JViewport;
import javax.swing.ListSelectionModel;
import javax.swing.ToolTipManager;
import javax.swing.TransferHandler;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;

public class MyNewTable extends JTable implements MouseListener, ActionListener, KeyListener{
	Gauguin glyphs;
	JPopupMenu popupMenu;
	/**
	 * Read by the renderer for column 2; set while rows are being dragged and cleared in cleanup.
	 */
	boolean SwapMode =false;
	/**
	 * col1 and col3 hold the value that the next header click writes into every enabled checkbox
	 * of columns 1 and 3.
	 */
	boolean col1 =false;
	boolean col3 =true;
	boolean col4 =false;
	int[] SelectedRows;
	

	/**
	 * Only clicks in column 2 change the selection, so clicks on the checkboxes or pictures never
	 * select or deselect rows.
	 */
	public void changeSelection(int rowIndex, int columnIndex,
			boolean toggle, boolean extend) {
		if (columnIndex==2)
			super.changeSelection(rowIndex, columnIndex, toggle, extend);
	}
	/**
	 * v holds the row vectors and t the column names; the width settings address columns 0 to 3,
	 * so t needs at least four entries or getColumn throws.
	 */
	public MyNewTable(Gauguin c, Vector v, Vector t) {
		super(v, t);
		glyphs = c;
		addKeyListener(this);
		addMouseListener(this);
		setRowMargin(0);
		getColumnModel().getColumn(0).setMaxWidth(20);
		getColumnModel().getColumn(1).setMaxWidth(40);
		getColumnModel().getColumn(2).setMaxWidth(200);
		getColumnModel().getColumn(3).setMaxWidth(50);
		getColumnModel().getColumn(2).setPreferredWidth(200);

		setAutoResizeMode(AUTO_RESIZE_ALL_COLUMNS);
		getTableHeader().setReorderingAllowed(false);
		getTableHeader().addMouseListener(this);
		getTableHeader().setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);

		setDragEnabled(true);
		setTransferHandler(new TableTransferHandler());
		
		// The renderer is registered for Object, the column class DefaultTableModel reports for
		// every column, so it draws all cells; in columns 0, 1 and 3 the cell value is itself the
		// component that gets painted.
		setDefaultRenderer(new Object().getClass(),
				new DefaultTableCellRenderer() {
					public Component getTableCellRendererComponent(
							JTable table, Object value, boolean isSelected,
							boolean hasFocus, int row, int column) {
						if (column==2) {
							JLabel label = new JLabel((String) value);
							if (isSelected) {
								label.setOpaque(true);
								// A selected label is white on black normally, and black on white
								// with an etched border while a drag is in progress.
								if (SwapMode==false) {
									label.setBackground(Color.BLACK);
									label.setForeground(Color.WHITE);
									}
								else {
									label.setBackground(Color.WHITE);
									label.setForeground(Color.BLACK);
									label.setBorder(BorderFactory.createEtchedBorder());
									}
	
							} 
							return label;}
						else if (column==0) 
							return (Gauguin.PicCanvas)value;
						else 
							return (JCheckBox)value;
					}
				});

		// These delays are set on the shared ToolTipManager, so they apply to every component in
		// the application, not only to this table.
		ToolTipManager.sharedInstance().registerComponent(this);
		ToolTipManager.sharedInstance().setInitialDelay(0);
		ToolTipManager.sharedInstance().setDismissDelay(Integer.MAX_VALUE);
		ToolTipManager.sharedInstance().setReshowDelay(0);

		popupMenu = new JPopupMenu();
		add(popupMenu);
		enableEvents(AWTEvent.MOUSE_EVENT_MASK);
		setBackground(Color.WHITE);
		setVisible(true);

	}
	
	
	public void keyPressed(KeyEvent event) {
	
		// The selection is read again on each pass because every removeRow shifts the indices of
		// the rows below it.
		if (event.getKeyCode()==KeyEvent.VK_DELETE){
			while (getSelectedRows().length!=0) {
				// Table row i corresponds to element i+1 in glyphs.types and glyphs.data, so each
				// removal uses that offset.
				int i=getSelectedRows()[0];
				((DefaultTableModel)getModel()).removeRow(i);
				glyphs.types.removeElementAt(i+1);
				glyphs.data.removeElementAt(i+1);
				}
			// The recompute and repaint calls run once, after all selected rows are gone.
			glyphs.berechneAbstand();
			glyphs.berechneBreiten();
			glyphs.repaintMyCanvasWindows();
			}
		}
		
	public void keyTyped(KeyEvent event) {

	}
	public void keyReleased(KeyEvent event) {

	}
	public void actionPerformed(ActionEvent e) {
		if (e.getActionCommand().startsWith("Popup")) {
			// The command carries a table row after the "Popup" prefix; "Popup3" yields 3 and
			// toggles show on glyphs.types element 4.
			int i= new Integer(e.getActionCommand().substring(5)).intValue();
			((Types)glyphs.types.elementAt(i+1)).show =!((Types)glyphs.types.elementAt(i+1)).show;
			glyphs.canvas.repaint();
			}
		}
		
	public BarChart createBarChart(Types t){
		double max=0;
		// There is one bucket per buffer entry, and col is the position of t in glyphs.types,
		// which getDataElementAt and getElementAt use to read values.
		double[] freq=new double[t.buffer.size()];
		int col=glyphs.types.indexOf(t);
		if (t.isDiskret) {
			for (int k=0; k<glyphs.length; k++) {
				// Discrete values are rounded and used directly as the bucket index, so a value of
				// 2.0 adds to freq[2].
				freq[(int)Math.round(glyphs.getDataElementAt(col,k))]++;
				}
			}
		else if (t.isCategory()) {
			for (int k=0; k<glyphs.length; k++) {
				// Category values are converted to strings and counted in the bucket of the
				// matching buffer entry.
				freq[t.buffer.indexOf(new String(""+glyphs.getElementAt(col,k)))]++;
				}
			}
		// Counts are scaled so the tallest bar is 1.0: counts 2, 5, 3 give max 5 and freq 0.4,
		// 1.0, 0.6, and the raw max 5 is passed on as well.
		max=freq[0];
		for (int k=0; k<freq.length; k++)
			if (freq[k]>max) max=freq[k];
		for (int k=0; k<freq.length;k++)
				freq[k]/=max;
		
		return new BarChart(glyphs,t, freq, max);
		}	
		
	
	/**
	 * Sets every enabled checkbox in column col to l and copies l to the matching flag: show for
	 * column 1, Marked for column 3. Disabled checkboxes and their flags are left as they are.
	 */
	public void changeCheckBoxColumn(boolean l,int col) {
		for (int i=0; i<getRowCount();i++) {
			JCheckBox cb= (JCheckBox)getValueAt(i,col);
			if (cb.isEnabled()){
				cb.setSelected(l);
				if (col==1) ((Types)glyphs.types.elementAt(i+1)).show=l;
				if (col==3) ((Types)glyphs.types.elementAt(i+1)).Marked=l;
				}
			}
		// Only a change to Marked triggers berechneAbstand and ApplyNewRadius; a change to show
		// needs only the repaint.
		if(col==3) {
			glyphs.berechneAbstand();
			glyphs.ApplyNewRadius();
			}
		glyphs.repaintMyCanvasWindows();
		}


	/**
	 * Handles clicks from two sources, the header (registered in the constructor) and the table
	 * body, which the point is resolved against in different ways.
	 */
	public void mouseClicked(MouseEvent e) {
		if (e.getSource()==getTableHeader()) 
			{
			
			// Header clicks set a whole column and then flip the flag. col1 starts false, so the
			// first click hides every row; col3 starts true, so the first click
			// marks every row.
			int col=getTableHeader().columnAtPoint(e.getPoint());
			if (col==1) { 
				changeCheckBoxColumn(col1,col);
				col1=!col1;
				}
			if (col==3) {
				changeCheckBoxColumn(col3,col);
				col3=!col3;
				} 
			}
		else{
			int col=columnAtPoint(e.getPoint());
			int row=rowAtPoint(e.getPoint());
			
			// The checkbox and the Types flag are flipped together, so they stay in agreement as
			// long as nothing else changes either one.
			if (col==1) {
				JCheckBox cb=(JCheckBox)getValueAt(row, col);
				if (cb.isEnabled()){
					cb.setSelected(!cb.isSelected());
					((Types)glyphs.types.elementAt(row+1)).show=!((Types)glyphs.types.elementAt(row+1)).show;
					}
				}
				
			if (col==3) {	
				JCheckBox cb=(JCheckBox)getValueAt(row, col);
				if (cb.isEnabled()){
					cb.setSelected(!cb.isSelected());
					((Types)glyphs.types.elementAt(row+1)).Marked=!((Types)glyphs.types.elementAt(row+1)).Marked;
					// As with the header click, flipping Marked recomputes berechneAbstand and the
					// radius.
					glyphs.berechneAbstand();
					glyphs.ApplyNewRadius();
					}
				}

			// A double click on a label opens a BarChart for discrete or category data, or a
			// Histogramm for double data; any other type opens nothing.
			if (col==2 && e.getClickCount()==2) {
				if ( ((Types)glyphs.types.elementAt(this.rowAtPoint(e.getPoint())+1)).isDiskret 
					|| ((Types)glyphs.types.elementAt(this.rowAtPoint(e.getPoint())+1)).isCategory() )
						createBarChart( (Types)glyphs.types.elementAt(rowAtPoint(e.getPoint())+1));
					else if (((Types)glyphs.types.elementAt(this.rowAtPoint(e.getPoint())+1)).isDouble) 	
						new Histogramm(glyphs, (Types)glyphs.types.elementAt(rowAtPoint(e.getPoint())+1));
					
					
			}
		   // Runs after every body click, including one that changed nothing.
		   repaint();
		   glyphs.repaintMyCanvasWindows();
		   }
		}
	
	public void mouseExited(MouseEvent e) {
		}

	public void mouseEntered(MouseEvent e) {
		}

	public void mouseReleased(MouseEvent e) {
		}

	public void mousePressed(MouseEvent e) {
		}
	
	public String getToolTipText(MouseEvent event) {
		return null;
		}
		
	/**
	 * Returning empty names leaves the header cells blank.
	 */
	public String getColumnName(int column) {
		return "";
		}
		
	/**
	 * No cell is editable, so the checkboxes change only through mouseClicked and
	 * changeCheckBoxColumn.
	 */
	public boolean isCellEditable(int row,int col) {
		return false;
		}
	
	/**
	 * Reduces the transfer to plain text: subclasses supply the text to export, handle the text
	 * dropped, and clean up once the drag ends.
	 */
	abstract class StringTransferHandler extends TransferHandler {
		protected abstract String exportString(JComponent c);

		protected abstract void importString(JComponent c, String str);

		protected abstract void cleanup(JComponent c, boolean remove);

		protected Transferable createTransferable(JComponent c) {
			return new StringSelection(exportString(c));
			}

		public int getSourceActions(JComponent c) {
			return MOVE;
			}

		/**
		 * Only string data is accepted; if reading it fails with UnsupportedFlavorException or
		 * IOException, the drop reports false and nothing is inserted.
		 */
		public boolean importData(JComponent c, Transferable t) {
			if (canImport(c, t.getTransferDataFlavors())) {
				try {
					String str = (String) t
							.getTransferData(DataFlavor.stringFlavor);
					importString(c, str);
					return true;
				} catch (UnsupportedFlavorException ufe) {
				} catch (IOException ieo) {
					}
				}
			return false;
			}

		/**
		 * The source is told to remove its rows only when the finished action was a MOVE, the only
		 * action getSourceActions offers.
		 */
		protected void exportDone(JComponent c, Transferable data, int action) {
			cleanup(c, action == MOVE);
			}

		public boolean canImport(JComponent c, DataFlavor[] flavors) {
			for (int i = 0; i < flavors.length; i++) {
				if (DataFlavor.stringFlavor.equals(flavors[i])) {
					return true;
					}
				}
			return false;
			}
		}
		
	/**
	 * Moves table rows by drag: the string is used only as a token, and the rows are re-created
	 * from snapshots taken at export.
	 */
	class TableTransferHandler extends StringTransferHandler {
		public JTable target;
		/**
		 * rows holds the selected row indices from the last export; rowsVector, dataVector and
		 * typesVector hold, in the same order, the cell values and the glyphs.data and
		 * glyphs.types entries at row+1.
		 */
		public int[] rows = null;
		public Vector[] rowsVector;
		public Object[] dataVector;
		public Object[] typesVector;
		public int addIndex = -1; // Location where items were added
		public int addCount = 0; // Number of items added.
		public String exported; // Text of the last export, the only text a drop can insert
		
		/**
		 * Builds one line per selected row with the cells joined by commas, and records the same
		 * rows as objects for importString.
		 */
		protected String exportString(JComponent c) {
			JTable table = (JTable) c;
			rows = table.getSelectedRows();
			int colCount = table.getColumnCount();
			
			StringBuffer buff = new StringBuffer();
			// Turns on the drag look for selected labels until cleanup turns it off.
			glyphs.TableZeiger.SwapMode=true;

			for (int i = 0; i < rows.length; i++) {
				for (int j = 0; j < colCount; j++) {
				Object val = table.getValueAt(rows[i], j);
				buff.append(val == null ? "" : val.toString());
					if (j != colCount - 1) {
						buff.append(",");}
						}
				if (i != rows.length - 1) {
					buff.append("\n");}
				}

			
			rowsVector= new Vector[rows.length];
			dataVector= new Object[rows.length];
			typesVector=new Object[rows.length];
			for (int i = 0; i < rows.length; i++) {
				rowsVector[i]=new Vector();
				dataVector[i]=glyphs.data.elementAt(rows[i]+1);
				typesVector[i]=glyphs.types.elementAt(rows[i]+1);
				for (int j = 0; j < colCount; j++) {
					rowsVector[i].add(table.getValueAt(rows[i],j));
				}
			}
				
			exported = buff.toString();
			return exported;
		}
		/**
		 * Inserts the snapshot rows at the drop position, then shifts the recorded source indices
		 * so cleanup removes the originals rather than the new copies.
		 */
		protected void importString(JComponent c, String str) {
			// Text from elsewhere, or an export already inserted, has no snapshot rows behind it.
			if (!str.equals(exported)) return;
			target = (JTable) c;
			DefaultTableModel model = (DefaultTableModel)target.getModel();
			int index = target.getSelectedRow();

			// Prevent the user from dropping data back on itself.
			// For example, if the user is moving rows #4,#5,#6 and #7 and #8
			// and attempts to insert the rows after row #5, this would
			// be problematic when removing original rows. So this is not
			// allowed.
		 
			if (rows != null && index >= rows[0] - 1 &&
			index <= rows[rows.length - 1]) {
			rows = null;
			return;
			}
			
			// With no selected row, the rows go to the end; otherwise they go after the selected
			// row, capped at the row count. With 10 rows and row 4 selected, index becomes 5.
			int max = model.getRowCount();
			if (index < 0) {
			index = max;
			} else {
			index++;
			if (index > max) {
			index = max;
			}
			}
			addIndex = index;
			String[] values = str.split("\n");
			addCount = values.length;
			int colCount = target.getColumnCount();

			glyphs.TableZeiger.clearSelection();

			int n=index;
			// Clearing exported makes a second drop of the same text return early, since the
			// snapshot has been used.
			exported = null;
			for (int i=0; i < values.length; i++) {
			    // The table row and its glyphs entries are inserted at index and index+1, which
			    // keeps the one-element offset.
			    model.insertRow(index,rowsVector[i]);
				glyphs.data.insertElementAt(dataVector[i],index+1);
				glyphs.types.insertElementAt(typesVector[i],index+1);
				index++;
				}

				// The inserted block is selected, from n to n+values.length-1.
				glyphs.TableZeiger.addRowSelectionInterval(n,n+values.length-1);
				glyphs.berechneAbstand();
				glyphs.berechneBreiten();
				glyphs.repaintMyCanvasWindows();
				
				// Originals below the insertion point have moved down by addCount. Moving rows 7
				// and 8 to index 2 turns them into 9 and 10. No recorded row can equal addIndex,
				// because the earlier check rejects drop positions from rows[0] through the last
				// row + 1.
				if (rows != null && addCount > 0) {
				for (int i=0; i<rows.length;i++)   {
					if (rows[i] > addIndex) {	// Primitively shift row selections
						rows[i]+=addCount;		// to avoid complicating things.
					}
				}
			} 
			}
		/**
		 * Runs when the drag ends. On a move it removes the original rows; in every case it resets
		 * the drag state and redraws.
		 */
		protected void cleanup(JComponent c, boolean remove) {
			JTable source = (JTable) c;
			if (remove && rows != null) {
				DefaultTableModel model = (DefaultTableModel)source.getModel();
				// Removal runs from the highest index down, so each removeRow leaves the indices
				// still to be removed where they were.
				for (int i=rows.length-1; i>= 0; i--)   {
					model.removeRow(rows[i]);
					glyphs.data.remove(rows[i]+1);
					glyphs.types.remove(rows[i]+1);
					}
				}
			rows = null;
			addCount = 0;
			addIndex = -1;
			
			glyphs.TableZeiger.SwapMode=false;
			glyphs.berechneAbstand();
			glyphs.berechneBreiten();
			glyphs.repaintMyCanvasWindows();
			}
	}
	
/**
 * Lets a JViewport take part in drag and drop by forwarding each call to the transfer handler of
 * the component it displays; comp must be a JViewport.
 */
class ViewportTransferHandler extends TransferHandler {
	private JComponent getView(JComponent comp) {
		JViewport viewport = (JViewport)comp;
		return (JComponent)viewport.getView();
		}

	public boolean canImport(JComponent comp, DataFlavor[] transferFlavors) {
		JComponent view = getView(comp);
		return view.getTransferHandler().canImport(view, transferFlavors);
		}

	public void exportAsDrag(JComponent comp, InputEvent e, int action) {
		JComponent view = getView(comp);
		view.getTransferHandler().exportAsDrag(view, e, action);
		}

	public void exportToClipboard(JComponent comp, Clipboard clip, int action) {
		JComponent view = getView(comp);
		view.getTransferHandler().exportToClipboard(view, clip, action);
		}

	public int getSourceActions(JComponent c) {
		JComponent view = getView(c);
		return view.getTransferHandler().getSourceActions(view);
		}

	public boolean importData(JComponent comp, Transferable t) {
		JComponent view = getView(comp);
		return view.getTransferHandler().importData(view, t);
		}

}
	

}
