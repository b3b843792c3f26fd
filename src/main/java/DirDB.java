/*
 * Shows a dataset as a table whose rows each stand for a consecutive block of data rows: the data
 * is split into CONST groups, each group becomes one row of _Cell objects holding the glyphs of
 * that block, and each row is SIZE pixels tall. The constructor adds a reopen item to the owning
 * Gauguin's options menu, builds the Data and View menus, and calls DataTableOpen to build the
 * first table. It then turns the per-row counts of discrete values into column-wide percentages.
 * actionPerformed dispatches on command strings from menus and dialogs; zoom and randomize rebuild
 * the table through tableUpdate, and sorting refreshes it through sortTableUpdate. The struktur
 * array carries the user's column order from one rebuild to the next, and breiten carries the
 * column widths.
 */
import java.awt.BorderLayout;
import java.awt.Canvas;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FileDialog;
import java.awt.Graphics;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.Label;
import java.awt.Point;
import java.awt.PrintJob;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.ClipboardOwner;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JColorChooser;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JProgressBar;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JSlider;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.Border;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.table.TableColumn;

/**
 * Implements the listener interfaces itself so that menus, buttons, combo boxes, the table and the
 * window can all register this frame. Many of the mouse and key callbacks below are empty bodies
 * that exist only to satisfy those interfaces.
 */
public class DirDB extends JFrame implements ActionListener, ItemListener, MouseListener, MouseMotionListener,
        KeyListener, ClipboardOwner, ComponentListener {

    /**
     * The code reads length, GlyphsVector, optionsMenu, MyCanvasWindows, SYSTEM and the two menu
     * icons from this object.
     */
    Gauguin glyphs; // Objekt vom eigenen Programm (Übergabe KonstRuktoR !!)
    int length; // Anzahl der Daten
    /**
     * The constructor replaces this initial Vector. Each element is one column stored as an int[],
     * double[] or String[] indexed by data row, and randomize and sortData replace whole elements.
     */
    Vector data = new Vector(); // alle Daten die in Gauguin gespeichert sind
    /**
     * Each element is cast to Types, and index i describes column i of data. Its isDiskret,
     * isDouble, buffer, name, showAs and absolut members are read or set here.
     */
    Vector types; // Typen der Daten (double/int/binär/nomi/ord)

    Visualiser vs; // für die farben ect.

    /**
     * The table shown in the separate "Table" window. DataTableOpen and sortTableUpdate each
     * create a new one.
     */
    MyDataTable table;
    JScrollPane scrollPane;

    /**
     * Shared by the sort dialog and the colour dialog, so it always holds the box of the dialog
     * opened last. itemStateChanged compares the event source against it by identity.
     */
    JComboBox comboBox; // für die Funktion sortDialog() und visualiseDialog()

    JDialog sortDialog;

    JDialog visualiseDialog; // für Fenster-Dialog "visualisieren"
    /**
     * The ascending choice. DataSortOk passes rev=false when it is selected and rev=true
     * otherwise.
     */
    JRadioButton radioButton1; // ob aufsteigend oder absteigend sortiert werden soll
    JTable tableGraphic; // die Tabelle die erzeugt wird
    JPanel panel1; // für die Visualisierung (Anzeigen der Buttons die die Farben speichern
    JCheckBox checkBox1; // Darstellung mit der Methode der Verdunkelung
    JCheckBox checkBox2; // Darstellung aller Items NICHT nur die nach einander
    // selektierten

    // ------Menu----------
    JMenu menu = new JMenu("Data");

    JColorChooser colorChooser; // für die allg. Farbeinstellung (Configuration)

    JDialog colorDialog;
    /**
     * Set from the digits after "ColorChooser" in the command of the button that was pressed.
     * colorDialogOk then writes the chosen colour to colors at this index.
     */
    int colorNumber; // speichert Nummer die in colorDialog kombiniert werden
    JButton buttonTemp; // speichert den jeweiligen Button ab

    JMenuItem selection = new JMenuItem(); // nur zum Festellen ob ein Button

    // (ActionEvent) von einer Auswahl
    // kommt oder nicht

    JProgressBar progressBar; // Fortschrittbalken

    FileDialog fileDialog; // für Dateien suchen

    JFrame zoomFrame;
    JMenuBar menuBar;
    /**
     * The number of table rows. Each row aggregates about length/CONST data rows; for example,
     * length 1000 with CONST 100 gives 10 data rows per table row.
     */
    int CONST = 100; // anzahl der Datenausschnitte (um +Speed+ gesteigert)
    int stdCONST = 100; // default-Wert

    /**
     * The row height in pixels. The window height is computed as CONST*SIZE plus a margin.
     */
    int SIZE = 1; // pixel Anzahl für die globale Breite

    /**
     * Hidden whenever the mouse is dragged over this frame.
     */
    JDialog dialog = new JDialog(); // zeigt an wo eine Farbe eingestellt wird
    ButtonGroup group;

    JDialog zoomDialog;

    JPopupMenu popupMenu = new JPopupMenu();

    int reverseCol = -1; // merkt sich Spalte für die es reverse ist

    JDialog zoomDialog2;

    JTextField textField; // Textfeld Zoom
    JTextField textField2;

    // Farben
    Color[] colors = { new Color(173, 189, 243), new Color(255, 70, 70), new Color(173, 243, 174),
            new Color(236, 243, 173), new Color(255, 184, 113), Color.PINK, new Color(20, 146, 20), // Dunkelgrün,
            // umbra
            new Color(179, 137, 211), // lila
            new Color(137, 124, 248), // blue blau
            new Color(20, 148, 252), // hellblau
            new Color(10, 70, 130), // dunkelblau
            new Color(200, 30, 40), // rot
            new Color(40, 50, 60), // blaugrau
            new Color(70, 80, 90), // metallisch grau
            new Color(100, 110, 120), // hellgrau
            new Color(130, 140, 150), // weiß-graue
            new Color(80, 70, 60), // braun
            new Color(60, 50, 40), // dunkelbraun
            new Color(180, 140, 30), // goldbraun bzw. golden
            new Color(50, 32, 35) // paynestgrey
    };

    JPanel tempPanel = new JPanel();
    JLabel tempLabel = new JLabel("Welcome! ");

    /**
     * A Vector of CONST row Vectors, each holding one _Cell per column. It is rebuilt by
     * DataTableOpen and tableUpdate, and showAsNumeric and the related methods reach column
     * settings through its first row.
     */
    Vector _cell;
    Vector tempData; // speichert Tabellen temporär ab

    /**
     * Stays null until the first tableUpdate. After that, struktur[i] is the index into types
     * shown at model column i of the rebuilt table, so a column dragged to a new position keeps
     * that position after the rebuild.
     */
    int[] struktur = null; // verwendet für Spalten wechseln wg. filtern

    JMenuItem miClose; // für Dataset closen

    boolean isSelection = false; // festellen ob viel selektiert wurde

    /**
     * Guards the one-time percentage computation at the end of the constructor.
     */
    boolean first = true; // für den allerersten Aufruf

    JMenu menu2; // für view

    /**
     * globalDiskretArray[col][k] is the integer percentage of data rows whose value in discrete
     * column col is the k-th entry of that column's buffer. Rows for non-discrete columns stay
     * null.
     */
    int[][] globalDiskretArray; // speichert für jede Spalte, gesamtwerte von
    // diskreten Dinge ab

    JScrollPane tableScrollPane; // für Tabelleioung (für Tablewindow)

    JFrame frame; // für Table gesamt
    JTextField columnWidthBox; // eingabe der max. breite der einzelnen Spalten

    /**
     * Set to 30 at the end of DataTableOpen, as is currentNAWidth.
     */
    int defaultNAWidth; // Defaultwert für die Breite der naSpalten

    /**
     * Read from column 0's width at the end of DataTableOpen. The "Default" button in the column
     * width dialog puts this value back into the text box.
     */
    int defaultColumnWidth;

    int currentNAWidth; // größten "globalen" breite der na-spalten

    /**
     * Shown in the column width dialog, and replaced when Ok or Update parses a valid integer.
     */
    int currentColumnWidth; // größten "globalen" breite der datenspalten

    JDialog columnWidthDialog;

    /**
     * Refers to this frame, so anonymous listeners, where this would mean the listener, can reach
     * it.
     */
    DirDB zeiger;

    JMenuItem item; // für das öffnen via OptionsMenü

    boolean SELECTIONMODE = false; // für Selection Quick

    boolean resize = true; // ob die tabelle compl. intalisiert werden soll
    // oder nur die größen-anzeige

    int[] breiten; // speichert die Breiten der Spalten ab, für das
    // setzen bei "erzwungenen" neuzeichnen

    ResizeThread resizeThread = null; // merkt ob ein resizeThread schon läuft

    Image image;

    boolean firstCreated = true;

    int imageWidth;

    int imageHeight;

    // Konstruktor
    public DirDB(Gauguin glyphs, Vector data, Vector types) {

        // Sets the window title.
        super("TablePlot");

        this.glyphs = glyphs;
        this.data = data; // Gesamtdaten
        this.types = types; // Type vom jeweiligen Wert
        // The row count comes from the Gauguin object and not from data, so every column array is
        // assumed to hold at least length entries.
        length = glyphs.length;

        // Set before any listener is created, because the menu item and print listeners read it.
        zeiger = this;

        // A "DataVis" item in Gauguin's options menu brings this window back after it has been
        // hidden. The window listener below removes the item again when the window is closed.
        item = new JMenuItem("DataVis");
        item.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                zeiger.setVisible(true);
            }
        });
        // windowClosing casts the event source to DirDB to reach its glyphs, which works because
        // the listener is registered on this frame.
        addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                ((DirDB) e.getSource()).glyphs.optionsMenu.remove(item);

            }
        });
        // Adds the reopen item to the shared options menu owned by glyphs.
        glyphs.optionsMenu.add(item); // to Gauguins

        menuBar = new JMenuBar();
        menuBar.setBackground(Color.WHITE);
        // The Data menu items must exist before the menu is added to the bar.
        createMenuData();
        menu.setBackground(Color.WHITE);
        menuBar.add(menu);

        menu2 = new JMenu("View");
        menu.setBackground(Color.WHITE);
        menuBar.add(menu2);
        // createMenuView fills menu2 after it has been added to the bar. The items still appear
        // because JMenu contents are read when the menu opens.
        createMenuView();

        setJMenuBar(menuBar); // Menubar zum Frame adden

        // The status row at the bottom holds the welcome label and this progress bar.
        // DataTableOpen later calls removeAll, which takes this row off again.
        progressBar = new JProgressBar();
        progressBar.setStringPainted(true);
        tempPanel.add(tempLabel, BorderLayout.WEST);
        tempPanel.add(progressBar, BorderLayout.CENTER); // fortschrittbalken

        // hinzugefügt

        getContentPane().add(tempPanel, BorderLayout.SOUTH);
        getContentPane().setBackground(Color.getHSBColor(0.5f, 0.0f, 1.0f));

        // Rounds the row count so that every block is nearly equal. For example, with length 1055,
        // 1055/100 is 10 and 1055/10 is 105, so CONST becomes 105 and blocks hold 10 or 11 data
        // rows. With 100 rows or fewer, CONST equals length and each table row is one data row.
        if (CONST < length) {
            stdCONST = length / (length / stdCONST);
            CONST = length / (length / stdCONST);
        }
        // sonst bleibt CONST bei der Anzahl der Daten
        else {
            CONST = length;
        }

        // Must run before the percentage block below, which reads tableGraphic's column and row
        // counts and the vs.diskretArray counts; both are created during this call.
        DataTableOpen(); // Implementiert die Tabelle mit ganz Werten Daten

        setVisible(true);

        // Datenanalyse für globale Datenwerte --> für Visualiser:
        // e.g. diskret-Werte

        if (first) {
            // For each discrete column, adds the per-row counts of each value into one total per
            // value. Then each total is replaced by total*100/s in integer arithmetic. For
            // example, counts 3 and 1 give 75 and 25, while counts 1, 1 and 1 give 33 each, so the
            // sum can fall below 100. If s is zero, the division throws ArithmeticException.
            globalDiskretArray = new int[tableGraphic.getColumnCount()][];

            for (int i = 0; i < tableGraphic.getColumnCount(); i++) {

                if (((Types) types.elementAt(i)).isDiskret) {
                    globalDiskretArray[i] = new int[((Types) types.elementAt(i)).buffer.size()];
                    for (int j = 0; j < tableGraphic.getRowCount(); j++) {
                        for (int jj = 0; jj < ((Types) types.elementAt(i)).buffer.size(); jj++) {
                            // j runs over table rows and jj over the values in the column's
                            // buffer, so this adds the count of value jj in table row j.
                            globalDiskretArray[i][jj] += vs.diskretArray[i][j][jj];

                        }
                    }
                    int s = 0; // Berechnet prozentual Wert
                    // aus
                    for (int jj = 0; jj < ((Types) types.elementAt(i)).buffer.size(); jj++) {
                        s += globalDiskretArray[i][jj];
                    }
                    for (int jj = 0; jj < ((Types) types.elementAt(i)).buffer.size(); jj++) {
                        globalDiskretArray[i][jj] = globalDiskretArray[i][jj] * 100 / s;// nur
                        // Prozentzahlen
                        // eingetragen
                    }
                }

            }
            first = false;

        }
        // The listeners are registered only after the table is built and shown.
        addComponentListener(this); // für Fenstergrößen Veränderungen ect.
        addMouseListener(this);
        addMouseMotionListener(this);
    }

    // Interface-Methode
    public void componentHidden(ComponentEvent e) {
    } // leere Methode für ComponentListener (goodStyle)

    // Interface-Methode
    public void componentShown(ComponentEvent e) {
    } // leere Methode für ComponentListener (goodStyle)

    // Interface-Methode
    public void componentResized(ComponentEvent e) {
        // Creates one ResizeThread on the first resize and keeps it in the field. Every resize,
        // including the first, sets its weiter flag to true, so later resizes only set the flag
        // and do not start new threads.
        if (resizeThread == null) {
            resizeThread = new ResizeThread(this);
            resizeThread.start();
        }
        if (resizeThread != null) {
            resizeThread.weiter = true;
        }
    }

    // Interface-Methode
    public void componentMoved(ComponentEvent e) {
    } // leere Methode für ComponentListener (goodStyle)

    // Rundet auf unterschiedliche Maße
    // je nachdem wie die spalte verteilt ist
    public String roundAusgabe(double zahl, int col) {

        // Chooses the number of decimals from the column's span, globalMax minus globalMin. For
        // 12.3456, a span above 1000 gives 12.3, a span above 50 gives 12.35, a span above 3 gives
        // 12.346, and any smaller span returns the value unrounded. The comparisons are strict, so
        // a span of exactly 50 gets three decimals.
        double max = vs.globalMax[col];
        double min = vs.globalMin[col];

        double z = 0.0;
        if (max - min > 1000) {
            z = Math.round(zahl * 10.0) / 10.0;
            return (new Double(z).toString());
        } else if (max - min > 50) {
            z = Math.round(zahl * 100.0) / 100.0;
            return (new Double(z).toString());
        } else if (max - min > 3) {
            z = Math.round(zahl * 1000.0) / 1000.0;
            return (new Double(z).toString());
        } else
            return (new Double(zahl).toString());
    }

    public void randomize() {
        // Starts from the identity permutation 0..length-1. It then swaps two positions 3*length
        // times, each position drawn as round(random*(length-1)), which reaches 0 and length-1
        // half as often as the other positions. With length 0 no swap runs; with length 1 every
        // swap exchanges position 0 with itself.
        int[] array = new int[length];
        // fortlaufende liste angeliegt
        for (int i = 0; i < length; i++) {
            array[i] = i;
        }
        // 3 facher Ganz-chaotisirer ;-)
        for (int i = 0; i < 3 * length; i++) {
            // sezt k auf eine zufallsgezogene zahl
            int k = (int) java.lang.Math.round(java.lang.Math.random() * (length - 1));
            // sezt l auf eine zufallsgezogene zahl
            int l = (int) java.lang.Math.round(java.lang.Math.random() * (length - 1));
            // vertauscht die beiden zahlen
            int temp = array[k];
            array[k] = array[l];
            array[l] = temp;
        }

        // alle Spalten nach dem gleichen Muster sortieren
        // Nicht nur Arrays sind in data, sondern auch andere Objekte.
        // daher wird hier nach diesem schlüssel eine Instanz erzeugt
        for (int i = 0; i < data.size(); i++) {
            // Every column is rearranged by the same permutation, so the values of one data row
            // stay together. Each column is copied into a new array of the type its Types flags
            // name, which keeps the cast on the stored array valid. Columns that are neither
            // discrete nor double are handled as String[].
            if (((Types) types.elementAt(i)).isDiskret) {
                int[] int_Array = new int[length];
                for (int j = 0; j < length; j++) {
                    int_Array[j] = ((int[]) data.elementAt(i))[array[j]];
                }
                data.setElementAt(int_Array, i);
            } else if (((Types) types.elementAt(i)).isDouble) {
                double[] double_Array = new double[length];
                for (int j = 0; j < length; j++) {
                    double_Array[j] = ((double[]) data.elementAt(i))[array[j]];
                }
                data.setElementAt(double_Array, i);
            } else if (((Types) types.elementAt(i)).isDiskret) {
                int[] Array = new int[length];
                for (int j = 0; j < length; j++) {
                    Array[j] = ((int[]) data.elementAt(i))[array[j]];
                }
                data.setElementAt(Array, i);
            } else {
                String[] Array = new String[length];
                for (int j = 0; j < length; j++) {
                    Array[j] = ((String[]) data.elementAt(i))[array[j]];
                }
                data.setElementAt(Array, i);
            }
        }
        // The table is rebuilt because each block of table rows now covers different data rows.
        tableUpdate(true);
    }

    public void mouseMoved(MouseEvent e) {
    } // wird benötigt für MouseMotionListener

    /**
     * Hides dialog, if it is showing, when the mouse is dragged on any component this frame
     * listens to.
     */
    public void mouseDragged(MouseEvent e) {
        if (dialog.isVisible()) {
            dialog.setVisible(false);
        }
    }

    public void mouseExited(MouseEvent e) {
    }

    public void mouseEntered(MouseEvent e) {
    }

    public void mouseReleased(MouseEvent e) {
        // Only prints the number 502 to standard output.
        System.out.println(502);

    } // wird benötigt für MouseListener

    public void mousePressed(MouseEvent e) {

    }

    public void mouseClicked(MouseEvent e) {
    }

    public void keyPressed(KeyEvent e) {
    }

    public void keyReleased(KeyEvent e) {
    }

    public void keyTyped(KeyEvent e) {
    }
    // ============================Menu===================================================
    // ++++++++++MenuDatei erstellen++++++++++++

    public void createMenuData() {

        // The leading spaces line this text up with the items that have icons. The item is handled
        // in actionPerformed through its command string.
        JMenuItem mi = new JMenuItem("        Randomize");
        mi.addActionListener(this);
        mi.setBackground(Color.WHITE);
        mi.setActionCommand("Randomize");
        menu.add(mi);

        mi = new JMenuItem("        Print");
        mi.setBackground(Color.WHITE);
        mi.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // getPrintJob returns null when the user cancels the print dialog, and in that
                // case nothing is printed. Otherwise the graphic table is painted onto the page.
                // The page Graphics is disposed before end() sends the job.
                PrintJob prjob = getToolkit().getPrintJob(zeiger, null, null);
                if (prjob == null)
                    return;
                Graphics pg = prjob.getGraphics();
                zeiger.tableGraphic.paint(pg);
                pg.dispose();
                prjob.end();
            }
        });
        menu.add(mi);

        menu.addSeparator();
        // Opens the separate table window through the "DataTable" branch of actionPerformed.
        mi = new JMenuItem("       Table show...");
        mi.setBackground(Color.WHITE);
        mi.addActionListener(this);
        mi.setActionCommand("DataTable");
        menu.add(mi);
    }

    // ++++++++++MenuView erstellen++++++++++++

    public void createMenuView() {

        // The Image returned here is not stored; the menu item takes its icon from
        // glyphs.zoomIcon.
        Toolkit.getDefaultToolkit().getImage("zoomintool.gif");
        JMenuItem mi = new JMenuItem("Zoom...", glyphs.zoomIcon);
        mi.setBackground(Color.WHITE);
        mi.addActionListener(this);
        mi.setActionCommand("DataZoom");
        menu2.add(mi);

        // As above, the returned Image is discarded; the item uses glyphs.snapshootIcon.
        Toolkit.getDefaultToolkit().getImage("snapshot.gif");
        mi = new JMenuItem("snapshot", glyphs.snapshootIcon);
        mi.setBackground(Color.WHITE);
        mi.addActionListener(this);
        mi.setActionCommand("DataSnapShoot");
        menu2.add(mi);

        mi = new JMenuItem("        Column width...");
        mi.setBackground(Color.WHITE);
        mi.addActionListener(this);
        mi.setActionCommand("ColumnWidth");
        menu2.add(mi);

        menu2.addSeparator();
        mi = new JMenuItem("        Color setup...");
        mi.addActionListener(this);
        mi.setBackground(Color.WHITE);
        mi.setActionCommand("Datacolor setup");
        menu2.add(mi);
    }

    public void zoomDialog() {

        // Each call builds a new non-modal dialog. The four grid rows are added in this order: the
        // size label (panel1), row width (panel4), aggregation (panel3) and the buttons (panel2).
        zoomDialog = new JDialog(this, "Zoom");

        zoomDialog.getContentPane().setLayout(new GridLayout(4, 1));

        JPanel panel1 = new JPanel();
        JPanel panel2 = new JPanel();
        JPanel panel3 = new JPanel();
        JPanel panel4 = new JPanel();

        JLabel label = new JLabel("    Dataset size:   " + length + "  ");
        label.setHorizontalAlignment(SwingConstants.RIGHT);
        panel1.setLayout(new BorderLayout());
        panel1.add(label, BorderLayout.EAST);

        zoomDialog.setResizable(false);

        JButton btn = new JButton("Ok");
        btn.addActionListener(this);
        btn.setActionCommand("DataZoomOk");
        panel2.add(btn);

        btn = new JButton("Cancel");
        btn.addActionListener(this);
        btn.setActionCommand("DataZoomCancel");
        panel2.add(btn);

        btn = new JButton("Update");
        btn.addActionListener(this);
        btn.setActionCommand("DataZoomUpdate");
        panel2.add(btn);

        panel1.setBorder(BorderFactory.createEtchedBorder());
        panel2.setBorder(BorderFactory.createEtchedBorder());

        // -------Panel3 ---------

        JSlider slider = new JSlider(0, Math.round((float) Math.log(length)), 1); // min
        // max
        // pisition

        slider.setPaintTicks(true);
        slider.setValueIsAdjusting(true);
        slider.setMinorTickSpacing(1);
        slider.setSnapToTicks(true);

        // The slider works in natural-log steps of the rows-per-table-row count. For example,
        // length 1000 and CONST 100 give ln(10), about 2.30, rounded to 2, and the slider maximum
        // is round(ln 1000), which is 7.
        slider.setValue((int) Math.round(Math.log(length / CONST)));

        // Shows length/CONST, the number of data rows per table row, after the "1 : " label. Anch
        // rewrites it as the slider moves, and zoomDialogOk parses it.
        textField = new JTextField(new Integer(length / CONST).toString());
        textField.setColumns(5);
        slider.addChangeListener(new Anch(textField));

        panel3.add(new JLabel("Aggregation count : "));
        panel3.add(slider);
        panel3.add(new JLabel("1 : "), BorderLayout.EAST);
        panel3.add(textField, BorderLayout.EAST);

        // -------Panel4 ---------

        slider = new JSlider(1, 40, 1); // min max pisition
        // The row-width slider runs from 1 to 40, but zoomDialogOk accepts any positive integer
        // typed into textField2.
        slider.setPaintTicks(true);
        slider.setValueIsAdjusting(true);
        slider.setMinorTickSpacing(1);
        slider.setMajorTickSpacing(10);
        // Starts at the current SIZE, the row height in pixels.
        textField2 = new JTextField(new Integer(SIZE).toString());
        textField2.setColumns(5);

        slider.setValue(SIZE);
        slider.addChangeListener(new Anch2(textField2));

        panel4.add(new JLabel("Row width :                "));
        panel4.add(slider);
        panel4.add(new JLabel("      "), BorderLayout.EAST);
        panel4.add(textField2, BorderLayout.EAST);

        // Adden
        zoomDialog.getContentPane().add(panel1);
        zoomDialog.getContentPane().add(panel4);
        zoomDialog.getContentPane().add(panel3);
        zoomDialog.getContentPane().add(panel2);

        // Places the dialog 50 pixels right of and below the frame's top-left corner.
        zoomDialog.setLocation(new Point((int) this.getLocation().getX() + 50, (int) this.getLocation().getY() + 50));

        zoomDialog.pack();
        zoomDialog.setVisible(true);

    }

    /**
     * The command tests are separate ifs, not an else-if chain. The command strings used here do
     * not overlap, so each event acts on one branch.
     */
    public void actionPerformed(ActionEvent e) {
        String cmd = e.getActionCommand();

        if (cmd.equals("DataSort"))
            sortDialog();

        // The index of the selected item in comboBox is the column index, because the box lists
        // types in order.
        if (cmd.equals("DataSortOk")) {
            if (radioButton1.isSelected() == false)
                sortData(comboBox.getSelectedIndex(), true);
            else if (radioButton1.isSelected() == true)
                sortData(comboBox.getSelectedIndex(), false);
            sortDialog.setVisible(false);
        }

        if (cmd.equals("DataSortCancel"))
            sortDialog.setVisible(false);

        /**************************************************************************************************
         * -------- SELECTION MENU ---------------
         **************************************************************************************************/
        if (cmd.equals("RemoveSelection")) {
            // Clears the selection from row 0 through the last row. It also clears selectedRowsNew
            // on the MyDirDBTable.
            tableGraphic.removeRowSelectionInterval(0, tableGraphic.getRowCount() - 1);
            ((MyDirDBTable) tableGraphic).selectedRowsNew = null; // wg.
            // selectedRows
        }

        if (cmd.equals("DataZoomCancel"))
            zoomDialog.setVisible(false);

        if (cmd.equals("Datacolor setup")) {
            colorSetupDialog();
        }

        if (cmd.equals("Randomize"))
            randomize();

        if (cmd.equals("SelectAll")) {
            // After selecting every row, calls createToolTip with 0, length/SIZE and a synthetic
            // MouseEvent placed at (200,200) on the table.
            tableGraphic.selectAll();
            ((MyDirDBTable) tableGraphic).createToolTip(0, length / SIZE, new MouseEvent(tableGraphic, 0, 0, 0, 200,
                    200, 0, false));
        }

        if (cmd.equals("DataVisualiseCancel"))
            visualiseDialog.setVisible(false);

        if (cmd.equals("DataVisualiseOk"))
            visualiseDialog.setVisible(false);

        // Hides the window and ends the whole program with exit status 1.
        if (cmd.equals("FileExit")) {
            this.setVisible(false);

            System.exit(1);
        }

        // Color Setup Teil:
        // button in action Command ColorChooser[Nummer]
        if (cmd.startsWith("ColorChooser")) {
            // "ColorChooser" is 12 characters long, so "ColorChooser7" yields 7. The pressed
            // button is kept in buttonTemp so that colorDialogOk can repaint it with the new
            // colour.
            colorNumber = Integer.parseInt(cmd.substring(12)); // zahl hinter
            // ColorChooser
            buttonTemp = (JButton) e.getSource();
            colorDialog((JButton) e.getSource());
        }

        // The chosen colour goes to the button and to colors before colorAnalyser is called and
        // the table repaints. Both of those calls are skipped if their objects do not exist yet.
        if (cmd.startsWith("colorDialogOk")) {
            buttonTemp.setBackground(colorChooser.getColor());
            colors[colorNumber] = colorChooser.getColor();
            colorDialog.setVisible(false);
            if (vs != null)
                vs.colorAnalyser();
            if (tableGraphic != null)
                tableGraphic.updateUI();
        }

        if (cmd.startsWith("colorDialogCancel"))
            colorDialog.setVisible(false);

        // Each "Table show" opens a new frame. Auto-resize is turned off so the columns keep their
        // widths and the scroll pane can scroll horizontally. The frame is registered with
        // glyphs.MyCanvasWindows, and a "Data" item is added to the options menu to show it again.
        if (cmd.equals("DataTable")) {

            frame = new JFrame("Table");

            table.setAutoResizeMode(table.AUTO_RESIZE_OFF);
            tableScrollPane = new JScrollPane(table);

            frame.getContentPane().add(tableScrollPane, BorderLayout.CENTER);
            frame.pack();
            frame.setVisible(true);

            // Clears frame only when the window being closed is still the one stored, so closing
            // an older table window leaves a newer one in place.
            class FrameWindowAdapter extends WindowAdapter {
                DirDB dirDB;

                public FrameWindowAdapter(DirDB dirDB) {
                    this.dirDB = dirDB;
                }

                public void windowClosing(WindowEvent we) {
                    // An older Table window closing leaves the newer one in frame.
                    if (dirDB.frame == we.getWindow())
                        dirDB.frame = null;
                }
            }

            frame.addWindowListener(new FrameWindowAdapter(this));

            glyphs.MyCanvasWindows.add(frame);

            // tableFrame holds this particular window for the menu item, since the frame field
            // changes when another table window opens or this one closes.
            final JMenuItem item = new JMenuItem("Data");
            final JFrame tableFrame = frame;
            table.item = item;
            item.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    tableFrame.setVisible(true);
                }
            });
            frame.addWindowListener(new WindowAdapter() {
                public void windowClosing(WindowEvent e) {
                    // Removes only the menu item created for this window.
                    zeiger.glyphs.optionsMenu.remove(item);
                }
            });
            glyphs.optionsMenu.add(item);
        }

        if (cmd.equals("DataTableClose")) {
            // Takes the graphic table's scroll pane off the frame and packs the frame to its
            // remaining content.
            remove(scrollPane);
            pack();
        }

        if (cmd.equals("DataZoom"))
            zoomDialog();

        // Ok hides the dialog before applying the values. Update, below, applies them and leaves
        // the dialog open.
        if (cmd.equals("DataZoomOk")) {
            zoomDialog.setVisible(false);
            zoomDialogOk();
        }

        if (cmd.equals("DataZoomUpdate"))
            zoomDialogOk();

        if (cmd.equals("popupMenuSortColumn")) {
            // This branch only prints a fixed string.
            System.out.println("sdhbsdkflkmnbkjfnb ");
        }

        if (cmd.startsWith("DataShowNumeric")) {
            // "DataShowNumeric" is 15 characters long, so the rest is a view column index. Once
            // columns have been rebuilt it is mapped to the model column, the position of its
            // cell in the struktur-ordered row.
            int col = Integer.parseInt(cmd.substring(15));
            if (struktur != null)
                this.showAsNumeric(tableGraphic.convertColumnIndexToModel(col));
            else
                this.showAsNumeric(col);
        }

        if (cmd.startsWith("DataShowDiskret")) {
            // "DataShowDiskret" is also 15 characters long. showAsDiskret sets showAs to 0, the
            // mode DataTableOpen gives discrete columns.
            int col = Integer.parseInt(cmd.substring(15));
            if (struktur != null)
                this.showAsDiskret(tableGraphic.convertColumnIndexToModel(col));
            else
                this.showAsDiskret(col);
        }

        if (cmd.equals("DataSnapShoot")) {

            // Paints the table into an off-screen image the size of the table and places it on the
            // system clipboard, wrapped in IMT, with this frame as owner.
            Clipboard cl = Toolkit.getDefaultToolkit().getSystemClipboard();
            Image im0 = tableGraphic.createImage(tableGraphic.getWidth(), tableGraphic.getHeight());
            tableGraphic.paint(im0.getGraphics());
            cl.setContents(new IMT(im0), this);
            JOptionPane.showMessageDialog(null, "The area has been copied to the clipboard.  ");
        }

        if (cmd.equals("ColumnWidth")) {
            createMenuColumnWidth();
        }

        // A non-integer in the box throws NumberFormatException. Its message is printed, and
        // currentColumnWidth and all widths stay unchanged because the assignment happens before
        // the loop. A valid value sets every column to the same preferred width.
        if (cmd.equals("ColumnWidthOk")) {
            columnWidthDialog.setVisible(false);
            try {
                currentColumnWidth = new Integer(columnWidthBox.getText()).intValue();
                Enumeration e2 = tableGraphic.getColumnModel().getColumns();
                while (e2.hasMoreElements()) {
                    TableColumn c = (TableColumn) e2.nextElement();
                    c.setPreferredWidth(currentColumnWidth);
                }
            } catch (Exception e2) {
                System.out.println(e2.getMessage());
            }
        }
        // Same as Ok, except that the dialog stays open.
        if (cmd.equals("ColumnWidthUpdate")) {
            try {
                currentColumnWidth = new Integer(columnWidthBox.getText()).intValue();
                Enumeration e2 = tableGraphic.getColumnModel().getColumns();
                while (e2.hasMoreElements()) {
                    TableColumn c = (TableColumn) e2.nextElement();
                    c.setPreferredWidth(currentColumnWidth);
                }
            } catch (Exception e2) {
                System.out.println(e2.getMessage());
            }
        }

        if (cmd.equals("ColumnWidthCancel")) {
            columnWidthDialog.setVisible(false);
        }
        // Default and Minimum only fill the text box; Ok or Update must then apply the value.
        if (cmd.equals("ColumnWidthDefault")) {
            columnWidthBox.setText(defaultColumnWidth + "");
        }
        if (cmd.equals("ColumnWidthMinimum")) {
            columnWidthBox.setText("50");
        }

    } // Ende von actionPerformed

    public void createMenuColumnWidth() {
        // Builds a new non-modal dialog on each call, with the box prefilled with
        // currentColumnWidth.
        columnWidthDialog = new JDialog(this, "Column width");
        columnWidthDialog.getContentPane().setLayout(new BorderLayout());

        JPanel panel1 = new JPanel();
        JPanel panel2 = new JPanel();
        JPanel panel3 = new JPanel();
        JPanel panel4 = new JPanel();

        dialog.setResizable(false);
        JButton btn = new JButton("Ok");
        btn.addActionListener(this);
        btn.setActionCommand("ColumnWidthOk");
        panel2.add(btn);

        btn = new JButton("Cancel");
        btn.addActionListener(this);
        btn.setActionCommand("ColumnWidthCancel");
        panel2.add(btn);

        btn = new JButton("Update");
        btn.addActionListener(this);
        btn.setActionCommand("ColumnWidthUpdate");
        panel2.add(btn);

        panel1.setBorder(BorderFactory.createEtchedBorder());
        panel1.setLayout(new GridLayout(2, 2));

        panel2.setBorder(BorderFactory.createEtchedBorder());

        columnWidthBox = new JTextField(new Integer(currentColumnWidth).toString());
        columnWidthBox.setColumns(5);
        panel1.add(new JLabel("Column width :       "));
        panel1.add(columnWidthBox, BorderLayout.EAST);

        panel4.setLayout(new GridLayout(2, 2));

        btn = new JButton("Default");
        btn.addActionListener(this);
        btn.setActionCommand("ColumnWidthDefault");
        // The empty labels fill the left cells of the 2x2 grid so the two buttons sit in the right
        // column.
        panel4.add(new JLabel(""));
        panel4.add(btn);

        btn = new JButton("Minimum");
        btn.addActionListener(this);
        btn.setActionCommand("ColumnWidthMinimum");
        panel4.add(new JLabel(""));
        panel4.add(btn);

        // Adden
        columnWidthDialog.getContentPane().add(panel1, BorderLayout.NORTH);
        columnWidthDialog.getContentPane().add(panel4, BorderLayout.CENTER);
        columnWidthDialog.getContentPane().add(panel2, BorderLayout.SOUTH);

        columnWidthDialog.setLocation(new Point((int) this.getLocation().getX() + 50,
                (int) this.getLocation().getY() + 50));

        columnWidthDialog.pack();
        columnWidthDialog.setVisible(true);

    }

    public boolean isDoubleBuffered() {
        // Always reports double buffering to any caller of this Component method.
        return true;
    }

    /**
     * Reaches the column's Types through the _Cell in row 0 and sets showAs to 1, the value
     * DataTableOpen gives double columns. updateUI makes the table repaint with the new mode.
     */
    public void showAsNumeric(int col) {
        ((_Cell) ((Vector) _cell.elementAt(0)).elementAt(col)).types.showAs = 1;
        tableGraphic.updateUI();
    }

    public void showAsDiskret(int col) {
        ((_Cell) ((Vector) _cell.elementAt(0)).elementAt(col)).types.showAs = 0;
        tableGraphic.updateUI();

    }

    /**
     * Sets the absolut flag on the column's Types, reached through row 0 in the same way, and then
     * repaints.
     */
    public void showAbsolut(int col) {
        ((_Cell) ((Vector) _cell.elementAt(0)).elementAt(col)).types.absolut = true;
        tableGraphic.updateUI();
    }

    public void showRelativ(int col) {
        ((_Cell) ((Vector) _cell.elementAt(0)).elementAt(col)).types.absolut = false;
        tableGraphic.updateUI();

    }

    /**
     * The aggregation count i is accepted only when 0 < i <= length, and then CONST becomes
     * length/i. For example, length 1000 with i=3 gives 333 table rows. Text that is not a number,
     * or that is out of range, leaves CONST unchanged without a message. SIZE accepts any positive
     * integer.
     */
    public void zoomDialogOk() {
        int i;
        try {
            i = new Integer(textField.getText()).intValue();
            if (i > 0 && i <= length) {
                stdCONST = length / i;
                CONST = length / i;
            }
        } catch (Exception e) {
        }
        try {
            i = new Integer(textField2.getText()).intValue();
            if (i > 0)
                SIZE = i;
        } catch (Exception e) {
        }

        // Rebuilds the table even if neither value changed.
        tableUpdate(true);

    }

    // Aktuallisiert alle Zellen
    public void tableUpdate(boolean resize) {

        // Set to false whatever the argument is.
        this.resize = false; // Breite und Spaltenwechsel bleiben

        Vector newSpalten = new Vector(); // für die neue Struktur (relevante
        // für viewMenü - smyGraphicTable)
        int[] tempStruktur = new int[tableGraphic.getColumnCount()];

        // Composes the stored order with the table's current view-to-model mapping, so each entry
        // stays an index into types. For example, with three columns and column 2 dragged to the
        // front, the first rebuild gives {2,0,1}. A later rebuild without dragging maps each i to
        // i and keeps {2,0,1}.
        if (struktur != null) {
            for (int i = 0; i < tableGraphic.getColumnCount(); i++) {
                tempStruktur[i] = struktur[tableGraphic.convertColumnIndexToModel(i)];
                newSpalten.add(((Types) types.elementAt(tempStruktur[i])).name);
            }
            struktur = tempStruktur;

        } else {
            // On the first rebuild, the model indices equal the indices into types, so struktur is
            // just the view-to-model mapping.
            struktur = new int[tableGraphic.getColumnCount()];
            for (int i = 0; i < tableGraphic.getColumnCount(); i++) {
                struktur[i] = tableGraphic.convertColumnIndexToModel(i);
                newSpalten.add(((Types) types.elementAt(struktur[i])).name);
            }

        }

        if (tableGraphic != null) {
            // Saves the current widths in view order. The new table's columns are built in that
            // same order, so setTableSize can reapply the widths by position.
            breiten = new int[tableGraphic.getColumnCount()];

            for (int i = 0; i < breiten.length; i++) {
                breiten[i] = tableGraphic.getColumnModel().getColumn(i).getWidth();
            }

        }

        tableGraphic = null;
        vs = null;
        scrollPane = null;

        if (this.scrollPane != null) {
            this.getContentPane().remove(scrollPane);
        }

        System.currentTimeMillis();
        // Recreated with the current length and CONST before the cells and the renderer that
        // follow.
        vs = new Visualiser(this, length, CONST);

        // tableGraphic was set to null just above, so this branch always runs and _cell is always
        // rebuilt.
        if (tableGraphic == null) {
            // ----- befüllen von _cell für Matrix

            _cell = new Vector();

            for (int i = 0; i < CONST; i++) {

                Vector v = new Vector();

                // Vector -group für GlyphsTeil dem Cell übergeben wird

                Vector relatedGlyphs = new Vector();
                // Table row i covers data rows from floor(i*length/CONST) up to
                // floor((i+1)*length/CONST)-1. The blocks are contiguous and cover every data row
                // once. For example, with length 1055 and CONST 105, row 0 covers 0..9 and row 104
                // covers 1044..1054.
                for (int t = (i * length) / CONST; t < ((i + 1) * length) / CONST; t++) {
                    relatedGlyphs.add(glyphs.GlyphsVector.elementAt(t));
                }

                for (int j = 0; j < struktur.length; j++) {
                    // Each cell gets the index into types taken from struktur, so the columns
                    // appear in the order the user last left them.
                    v.add(new _Cell(struktur[j], i, (Types) types.elementAt(struktur[j]), relatedGlyphs));
                }

                _cell.add(v);
            }
        }
        // Also removes the status row, so only the table remains in the frame after a rebuild.
        getContentPane().removeAll();
        tempPanel = null;
        tempPanel = null;

        if (scrollPane != null) {
            remove(scrollPane);
        }

        // This overload receives the column names in struktur order. DataTableOpen uses the
        // overload that takes the Types objects.
        tableGraphic = new MyDirDBTable(this, _cell, newSpalten); // Konstruktor greift

        // auf _cell zu
        tableGraphic.setDoubleBuffered(true);
        tableGraphic.setCellEditor(null);
        tableGraphic.addMouseListener(this);
        tableGraphic.addMouseMotionListener(this);
        // A row height of SIZE pixels, times CONST rows, sets the table's height.
        tableGraphic.setRowHeight(SIZE); // Höhe der Zeile wird auf SIZE gesetzt
        tableGraphic.getTableHeader();

        // Reapplies the saved widths and resizes the window before the new scroll pane is added.
        setTableSize();
        scrollPane = new JScrollPane(tableGraphic);

        scrollPane.setBorder(BorderFactory.createEtchedBorder());
        // Registered for Object, which JTable falls back to for any column class that has no
        // renderer of its own, so every cell uses this renderer.
        tableGraphic.setDefaultRenderer(new Object().getClass(), new MyGraphicTableCellRenderer(this)); // ruft
        // auf
        // "MyGraphicTableRenderer"

        getContentPane().add(scrollPane, BorderLayout.CENTER);

        this.setVisible(true);

    }

    public void setTableSize() {

        // breiten is null only when no width has been saved yet; each column then gets 130 pixels.
        if (breiten == null) { // Wenn noch keine breite bestimmt wurde

            int i = tableGraphic.getColumnCount();
            breiten = new int[i];

            for (i = 0; i < breiten.length; i++) {
                breiten[i] = 130;

            }
        }
        // frei wählbar
        tableGraphic.setAutoResizeMode(tableGraphic.AUTO_RESIZE_OFF);
        Enumeration e = tableGraphic.getColumnModel().getColumns();
        int i = 0;
        int breite = 0;

        for (int j = 0; j < breiten.length; j++) {
            breite += breiten[j];
        }

        // Only the height changes; the width is kept. The margin is 15 pixels larger when the
        // total column width exceeds the window width. For example, with SYSTEM 1, CONST 100 and
        // SIZE 1, and columns that fit, the height is 145.
        if (glyphs.SYSTEM == 1) {
            if (breite > getWidth()) {
                setSize(getWidth(), CONST * SIZE + 60);
            } else {
                setSize(getWidth(), CONST * SIZE + 45);
            }

        } else {
            if (breite > getWidth()) {
                setSize(getWidth(), CONST * SIZE + 90);
            } else {
                setSize(getWidth(), CONST * SIZE + 75);
            }

        }

        // Assigns widths by position in column-model order, so breiten must have at least as many
        // entries as there are columns.
        while (e.hasMoreElements()) {

            TableColumn c = (TableColumn) e.nextElement();
            c.setPreferredWidth(breiten[i]);

            i++;
        }

    }

    // Gesamten Tabelle wird erstellt
    public void DataTableOpen() {

        // At most one table row per data row.
        if (length < CONST) {
            CONST = length;
        }
        if (this.scrollPane != null) {
            getContentPane().remove(scrollPane);
        }

        vs = new Visualiser(this, length, CONST);
        // A new MyDataTable is built on every open. The frame opened by "Table show" displays this
        // object.
        table = new MyDataTable(this, new MyTableModel(this));

        // The initial display modes are set only while no graphic table exists: double columns get
        // 1, discrete columns get 0, and all others get -1. isDouble is tested first, so a column
        // flagged both ways shows as numeric.
        if (tableGraphic == null) {
            for (int i = 0; i < types.size(); i++) {
                if (((Types) types.elementAt(i)).isDouble == true) {
                    ((Types) types.elementAt(i)).showAs = 1;
                } else if (((Types) types.elementAt(i)).isDiskret) {
                    ((Types) types.elementAt(i)).showAs = 0;
                } else {
                    ((Types) types.elementAt(i)).showAs = -1;
                }
            }
        }

        if (tableGraphic == null) {
            // ----- befüllen von _cell für Matrix

            _cell = new Vector();

            for (int i = 0; i < CONST; i++) {

                Vector v = new Vector();

                // Vector -group für GlyphsTeil dem Cell übergeben wird

                Vector relatedGlyphs = new Vector();
                // Uses the same block formula as tableUpdate, but the columns here follow the
                // order of types directly.
                for (int t = (i * length) / CONST; t < ((i + 1) * length) / CONST; t++) {
                    relatedGlyphs.add(glyphs.GlyphsVector.elementAt(t));
                }

                for (int j = 0; j < this.types.size(); j++) {
                    v.add(new _Cell(j, i, (Types) types.elementAt(j), relatedGlyphs));
                }

                _cell.add(v);

            }
        }
        getContentPane().removeAll();
        tempPanel = null;
        tempPanel = null;

        if (scrollPane != null) {
            remove(scrollPane);
        }

        // Holds the Types objects themselves, in their original order, for the MyDirDBTable
        // constructor.
        Vector spalten = new Vector(); // für die neue Struktur (relevante für
        // viewMenü - smyGraphicTable) //
        // werden sonst nicht benötigt.
        for (int i = 0; i < types.size(); i++) {
            spalten.add(types.elementAt(i));
        }

        tableGraphic = new MyDirDBTable(spalten, this, _cell); // Konstruktor greift auf
        // _cell zu
        tableGraphic.addMouseListener(this);
        tableGraphic.addMouseMotionListener(this);
        tableGraphic.setRowHeight(SIZE); // Höhe der Zeile wird auf
        // SIZE gesetzt
        tableGraphic.getTableHeader();

        // The width starts at 13 and adds 130 per column, and the window is capped at 900 pixels
        // wide. For example, 5 columns give 663, while 7 columns give 923, which is capped to 900
        // and also raises the height margin by 15.
        int i = 0;
        int breite = 13;
        Enumeration e = tableGraphic.getColumnModel().getColumns();
        while (e.hasMoreElements()) {

            TableColumn c = (TableColumn) e.nextElement();
            c.setPreferredWidth(130); // Breite bei Start der Tabelle fest gesetzt
            breite += 130;

            i++;
        }

        // frei wählbar
        tableGraphic.setAutoResizeMode(tableGraphic.AUTO_RESIZE_OFF);

        // SYSTEM 0 uses height margins of 80 and 95; any other value uses 47 and 62.
        if (glyphs.SYSTEM == 0) {
            if (breite < 900) {
                setSize(breite, CONST * SIZE + 80);
            } else {
                setSize(900, CONST * SIZE + 95);
            }
        } else {
            if (breite < 900) {
                setSize(breite, CONST * SIZE + 47);
            } else {
                setSize(900, CONST * SIZE + 62);
            }

        }
        scrollPane = new JScrollPane(tableGraphic);
        scrollPane.setBorder(BorderFactory.createEtchedBorder());
        scrollPane.addMouseListener(this);
        tableGraphic.setDefaultRenderer(new Object().getClass(), new MyGraphicTableCellRenderer(this)); // ruft auf
        // "MyGraphicTableRenderer"
        getContentPane().add(scrollPane, BorderLayout.CENTER);

        // Clicks select whole rows and never single columns.
        tableGraphic.setRowSelectionAllowed(true);
        tableGraphic.setColumnSelectionAllowed(false);

        // The default and current widths are both taken from column 0's width at this point, and
        // the NA widths are fixed at 30.
        defaultColumnWidth = tableGraphic.getColumnModel().getColumn(0).getWidth();
        defaultNAWidth = 30;
        currentColumnWidth = tableGraphic.getColumnModel().getColumn(0).getWidth();
        currentNAWidth = 30;

        this.setVisible(true);
    }

    // Für "Sortieren"
    public void sortTableUpdate() {

        // Unlike tableUpdate, keeps the existing graphic table, _cell rows, column order and
        // widths. Only vs, the renderer and the separate MyDataTable are replaced before
        // repainting.
        vs = new Visualiser(this, length, CONST);
        tableGraphic.setDefaultRenderer(new Object().getClass(), new MyGraphicTableCellRenderer(this));
        table = new MyDataTable(this, new MyTableModel(this));
        tableGraphic.updateUI();
        tableGraphic.setVisible(true);

        // frame is non-null only while the separate table window is open. Its FrameWindowAdapter
        // resets it on close, so a closed window is not rebuilt.
        if (frame != null) {
            // Reuses the open table window and swaps in a scroll pane around the new MyDataTable.
            frame.getContentPane().removeAll();
            table.setAutoResizeMode(table.AUTO_RESIZE_OFF);
            tableScrollPane = new JScrollPane(table);

            frame.getContentPane().add(tableScrollPane, BorderLayout.CENTER);
            frame.pack();
            frame.setVisible(true);

            class FrameWindowAdapter extends WindowAdapter {
                DirDB dirDB;

                public FrameWindowAdapter(DirDB dirDB) {
                    this.dirDB = dirDB;
                }

                public void windowClosing(WindowEvent we) {
                    if (dirDB.frame == we.getWindow())
                        dirDB.frame = null;
                }
            }

            frame.addWindowListener(new FrameWindowAdapter(this));
        }

    }

    public void itemStateChanged(ItemEvent e) {

        // A JComboBox fires one item event for the deselected item and one for the selected item,
        // so a single change rebuilds the colour panel twice. Only the visualise dialog's box has
        // this listener.
        if (e.getItemSelectable() == this.comboBox) {
            visualiseDialogOnChange();
        }

        if (e.getItemSelectable() == checkBox2) {
            // Turning on "Visualising all" clears and disables "Visualising"; turning it off only
            // enables the box again.
            if (checkBox2.isSelected()) {
                checkBox1.setSelected(false);
                checkBox1.setEnabled(false);
            } else {
                checkBox1.setEnabled(true);
            }

        }

    }

    public void colorDialog(JButton button) {

        // A modal child of visualiseDialog, so setVisible below blocks until Ok or Cancel hides
        // it. Absolute bounds are used because the layout is null, and the chooser starts at the
        // pressed button's colour.
        colorDialog = new JDialog(visualiseDialog, "ColorChooser", true);
        colorDialog.setBounds(100, 100, 465, 435);
        colorDialog.setResizable(false);
        colorDialog.getContentPane().setLayout(null);

        JPanel panel1 = new JPanel();
        JPanel panel2 = new JPanel();

        panel1.setBounds(4, 5, 450, 355);
        panel2.setBounds(4, 359, 450, 40);

        colorDialog.getContentPane().add(panel1);
        colorDialog.getContentPane().add(panel2);

        colorChooser = new JColorChooser(button.getBackground());
        colorChooser.setBounds(0, 0, 440, 3450);

        panel1.add(colorChooser);
        panel1.setBorder(BorderFactory.createEtchedBorder());
        panel2.setBorder(BorderFactory.createEtchedBorder());

        JButton btn = new JButton("Ok");
        btn.addActionListener(this);
        btn.setActionCommand("colorDialogOk");
        panel2.add(btn);

        btn = new JButton("Cancel");
        btn.addActionListener(this);
        btn.setActionCommand("colorDialogCancel");
        panel2.add(btn);

        colorDialog.setVisible(true);

    }

    public void visualiseDialogOnChange() {
        // Rebuilds the colour grid for the newly selected column. A discrete column gets one row
        // per buffer value, holding a centred label and a button whose command is "ColorChooser"
        // plus the value's position. Any other column shows only a "NOT DISKRET" label, and the
        // visualising checkbox is disabled.
        panel1.removeAll();
        panel1.setLayout(new GridLayout(((Types) types.elementAt(comboBox.getSelectedIndex())).buffer.size(), 2));

        if (((Types) types.elementAt(comboBox.getSelectedIndex())).isDiskret == true) {
            checkBox1.setEnabled(true);
            Enumeration e = ((Types) types.elementAt(comboBox.getSelectedIndex())).buffer.elements();
            int i = 0;
            while (e.hasMoreElements()) {
                String s = (String) (e.nextElement());
                JLabel label = new JLabel(s, SwingConstants.CENTER);
                panel1.add(label);
                JButton btn = new JButton("");
                btn.setBackground(this.colors[i]);
                panel1.add(btn);
                btn.addActionListener(this);
                btn.setActionCommand("ColorChooser" + i);
                i++;
            }
        } else {
            panel1.add(new Label("NOT DISKRET"), BorderLayout.CENTER);
            checkBox1.setEnabled(false);
        }
        visualiseDialog.pack();
        visualiseDialog.setVisible(true);
    }

    public void visualiseDialog() {

        // Modal, so the method returns only after Ok or Cancel hides the dialog. The combo box
        // lists the Types objects, so its index is the column index.
        visualiseDialog = new JDialog(this, "Color setup", true);
        visualiseDialog.setResizable(false);

        Vector spalten = new Vector(); // für die neue Struktur (relevante für
        // viewMenü - smyGraphicTable) // werden sonst nicht benötigt.
        for (int i = 0; i < types.size(); i++) {
            spalten.add(types.elementAt(i));
        }

        /* Auswahl aus Combobox für die zu farbenden Spalten */

        comboBox = new JComboBox(spalten);
        comboBox.addItemListener(this);
        panel1 = new JPanel();
        JPanel panel2 = new JPanel();
        panel1.setLayout(new GridLayout(((Types) types.elementAt(comboBox.getSelectedIndex())).buffer.size(), 2));
        panel2.add(comboBox);

        visualiseDialog.getContentPane().add(panel1, BorderLayout.CENTER);
        visualiseDialog.getContentPane().add(panel2, BorderLayout.EAST);
        // The null layout with a 180x130 preferred size lets the combo box keep its absolute
        // bounds within the east panel.
        panel2.setLayout(null);
        panel2.setPreferredSize(new Dimension(180, 130));
        panel2.add(comboBox);
        comboBox.setBounds(5, 2, 170, 20);

        // Buttons
        JPanel panel4 = new JPanel();
        JButton btn = new JButton("<HTMP> <A HREF> vsdsdvds</A><BR><BR>Ok");
        btn.addActionListener(this);
        btn.setActionCommand("DataVisualiseOk");
        panel4.add(btn);
        btn.setBounds(0, 0, 50, 20);

        btn = new JButton("Cancel");
        btn.addActionListener(this);
        btn.setActionCommand("DataVisualiseCancel");
        panel4.add(btn);
        btn.setBounds(75, 0, 85, 20);

        checkBox1 = new JCheckBox("Visualising", false);
        checkBox1.setBounds(5, 30, 105, 20);
        checkBox1.addItemListener(this);

        checkBox2 = new JCheckBox("Visualising all", false);
        checkBox2.setBounds(5, 55, 105, 20);
        checkBox2.addItemListener(this);

        panel4.setBorder(BorderFactory.createEtchedBorder());
        panel1.setBorder(BorderFactory.createEtchedBorder());
        panel2.setBorder(BorderFactory.createEtchedBorder());

        visualiseDialog.getContentPane().add(panel4, BorderLayout.SOUTH);

        // Fills the grid for the column that is selected first, in the same way as
        // visualiseDialogOnChange.
        if (((Types) types.elementAt(comboBox.getSelectedIndex())).isDiskret) { // Enumeration
            // durch
            // BufferDaten
            // der
            // diskreten
            // Daten
            panel1.setLayout(new GridLayout(((Types) types.elementAt(comboBox.getSelectedIndex())).buffer.size(), 2));

            Enumeration e = ((Types) types.elementAt(comboBox.getSelectedIndex())).buffer.elements();
            int i = 0;
            while (e.hasMoreElements()) {
                String s = (String) (e.nextElement());
                JLabel label = new JLabel(s, SwingConstants.CENTER); // label
                // wird
                // mit
                // elementen
                // gespeist
                panel1.add(label);
                btn = new JButton("");
                btn.setBackground(this.colors[i]);
                panel1.add(btn);
                btn.addActionListener(this);
                btn.setActionCommand("ColorChooser" + i);
                i++;
            }
        } else {
            panel1.add(new Label("NOT DISKRET"), BorderLayout.CENTER);
            checkBox1.setEnabled(false);
        }
        visualiseDialog.pack();
        visualiseDialog.setVisible(true);

    }

    public void colorSetupDialog() {
        // Modal, placed at (200,200). The grid holds one button per entry of colors, and each
        // button's command carries that index, so a choice edits colors directly. Ok and Cancel
        // only hide the dialog, because colorDialogOk has already applied each change.
        visualiseDialog = new JDialog(this, "Color setup", true);
        visualiseDialog.setLocation(200, 200);
        visualiseDialog.setResizable(false);

        panel1 = new JPanel();
        panel1.setLayout(new GridLayout(5, 4));

        visualiseDialog.getContentPane().add(panel1, BorderLayout.CENTER);

        // Buttons
        JPanel panel4 = new JPanel();
        JButton btn = new JButton("Ok");
        btn.addActionListener(this);
        btn.setActionCommand("DataVisualiseOk");
        panel4.add(btn);
        btn.setBounds(0, 0, 50, 20);

        btn = new JButton("Cancel");
        btn.addActionListener(this);
        btn.setActionCommand("DataVisualiseCancel");
        panel4.add(btn);
        btn.setBounds(75, 0, 85, 20);

        panel4.setBorder(BorderFactory.createEtchedBorder());
        panel1.setBorder(BorderFactory.createEtchedBorder());

        visualiseDialog.getContentPane().add(panel4, BorderLayout.SOUTH);

        for (int i = 0; i < colors.length; i++) {
            btn = new JButton("  ");
            btn.setBackground(this.colors[i]);
            panel1.add(btn);
            btn.addActionListener(this);
            btn.setActionCommand("ColorChooser" + i);
        }

        visualiseDialog.pack();
        visualiseDialog.setVisible(true);

    }

    public void sortDialog() {

        // Modal with a null layout, so every component is placed by absolute bounds within the
        // 240x145 dialog.
        sortDialog = new JDialog(this, "Sort", true);

        sortDialog.setBounds(200, 200, 240, 145);
        sortDialog.setResizable(false);
        sortDialog.getContentPane().setLayout(null);

        Vector spalten = new Vector(); // für die neue Struktur (relevante für
        // viewMenü - smyGraphicTable) // werden sonst nicht benötigt.
        for (int i = 0; i < types.size(); i++) {
            spalten.add(types.elementAt(i));
        }

        // Lists the Types objects in column order, so getSelectedIndex is the column passed to
        // sortData.
        comboBox = new JComboBox(spalten);

        JLabel label = new JLabel("Sorting column:");
        sortDialog.getContentPane().add(label);
        label.setBounds(5, 0, 100, 20);
        Border b = BorderFactory.createEtchedBorder();
        // A bordered label only 2 pixels tall serves as a horizontal divider line; another is
        // added below.
        label = new JLabel("           ");
        label.setBorder(b);
        sortDialog.getContentPane().add(label);
        label.setBounds(105, 13, 120, 2);

        sortDialog.getContentPane().add(comboBox);
        comboBox.setBounds(5, 35, 120, 20);

        // Both radio buttons are created selected. ButtonGroup.add keeps the first selected button
        // and deselects any selected button added later, so ascending starts out chosen.
        ButtonGroup group = new ButtonGroup();
        radioButton1 = new JRadioButton(" Aufsteigend", true);
        JRadioButton radioButton2 = new JRadioButton(" Absteigend", true);
        group.add(radioButton1);
        group.add(radioButton2);
        sortDialog.getContentPane().add(radioButton1);
        radioButton1.setBounds(135, 25, 120, 20);
        sortDialog.getContentPane().add(radioButton2);
        radioButton2.setBounds(135, 45, 120, 20);

        label = new JLabel("                             ");
        label.setBorder(b);
        sortDialog.getContentPane().add(label);
        label.setBounds(5, 75, 220, 2);

        JButton btn = new JButton("Ok");
        btn.addActionListener(this);
        btn.setActionCommand("DataSortOk");
        sortDialog.getContentPane().add(btn);
        btn.setBounds(5, 85, 100, 20);

        btn = new JButton("Cancel");
        btn.addActionListener(this);
        btn.setActionCommand("DataSortCancel");
        sortDialog.getContentPane().add(btn);
        btn.setBounds(125, 85, 100, 20);

        sortDialog.setVisible(true);
    }

    // Sortiert die Daten nach der Spalte col (rev: umgekehrte Reihenfolge)
    public void sortData(int col, boolean rev) {
        // The data Vector read back from the NewDirDBSort instance replaces this.data before
        // sortTableUpdate refreshes the views.
        NewDirDBSort x = new NewDirDBSort(this, data, length, types, col, rev);
        data = x.data;

        sortTableUpdate();
        x = null;
    }

    class MyPaint extends Canvas {
        /**
         * Paints its whole area with the colour passed in.
         */
        Color c;

        public MyPaint(Color c) {
            this.c = c;
        }

        public void paint(Graphics g) {

            g.setColor(c);
            g.fillRect(0, 0, this.getWidth(), this.getHeight());
        }
    }

    public void zoomNew() {
        JDialog zoom = new JDialog();
        // The slider runs from 0 to round(ln 80000), which is 11. Anch writes into t and caps its
        // output at length. pack runs after the dialog is shown, so the dialog takes its packed
        // size only then.
        JSlider slider = new JSlider(0, Math.round((float) Math.log(80000)), 1); // min max
        // pisition
        slider.setPaintTicks(true);
        slider.setValueIsAdjusting(true);
        slider.setMinorTickSpacing(1);
        JTextField t = new JTextField("            ");
        zoom.getContentPane().add(t, BorderLayout.EAST);
        slider.addChangeListener(new Anch(t));
        zoom.getContentPane().add(slider);
        zoom.setBounds(100, 100, 300, 300);
        zoom.setVisible(true);
        zoom.pack();
    }

    // schreibt exp(Sliderwert) ins Textfeld, ab log(length) die Anzahl der Daten
    class Anch implements ChangeListener {
        /**
         * For a slider value v below round(ln length), writes round(e^v); otherwise writes length.
         * For example, with length 1000, v=2 gives 7, and v=7 reaches the cap and writes 1000,
         * which zoomDialogOk turns into CONST = 1.
         */
        JTextField t;

        public Anch(JTextField t) {
            this.t = t;
        }

        public void stateChanged(ChangeEvent e) {
            if (((JSlider) e.getSource()).getValue() < Math.round(Math.log(length)))

                // Wert der in der slidermente Ausgegeben wird
                t.setText((Math.round(Math.exp(((JSlider) e.getSource()).getValue()))) + "");
            else
                // wirkliche Wert der in der slidermente Ausgegeben wird
                t.setText(length + "");
        }
    }

    class Anch2 implements ChangeListener {
        /**
         * Copies the slider value unchanged into the row-width field.
         */
        JTextField t;

        public Anch2(JTextField t) {
            this.t = t;
        }

        public void stateChanged(ChangeEvent e) {
            t.setText(((JSlider) e.getSource()).getValue() + "");
        }
    }

    // =========InnereKlasse===================================================

    class IMT implements Transferable {

        /**
         * Wraps the snapshot image for the clipboard. It lists only imageFlavor, but returns the
         * same object for any requested flavor and reports every flavor as supported.
         */
        Object img = new Object();

        public IMT(Object img) {
            this.img = img;
        }

        public Object getTransferData(DataFlavor ff) {
            return img;
        }

        public DataFlavor[] getTransferDataFlavors() {
            DataFlavor[] c = new DataFlavor[1];
            c[0] = DataFlavor.imageFlavor;
            return c;

        }

        public boolean isDataFlavorSupported(DataFlavor d) {
            return true;
        }
    }

    public void lostOwnership(Clipboard clb, Transferable t) {
    }

    boolean isNA_x(String s) {

        if (s.length() == 1) {
            if (s.charAt(0) == 'x')
                return true;
            else
                return false;
        } else if ((s.length() == 2) && (s.charAt(0) == 'N') && (s.charAt(1) == 'A')) {
            return true;
        } else {

            return false;
        }
    }

    // Prüft die Zeichenkette ob Sie eine Double Zahl ist
    boolean isDouble(String x) {
        // Accepts an optional leading '-' followed by digits with at most one '.'. For example,
        // "12.5" and "-3" are accepted, while "1.2.3", "1e5", "+4", "" and "-" are rejected. "-0"
        // returns true early, before the loop.
        boolean komma = false;
        boolean zahl = true;
        if (x.length() == 0)
            return false;

        if (x.charAt(0) == '-') {

            if (x.length() == 1)
                return false;

            if (x.length() == 1)
                return false;

            if (x.charAt(1) == '0' && x.length() == 2)
                return true;

            for (int i = 1; i < x.length(); i++) {
                if (x.charAt(i) > '9' || x.charAt(i) < '0') {
                    if (x.charAt(i) != '.')
                        return false;
                    else if (komma)
                        return false;
                    komma = true;
                }
            }

        } else {
            for (int i = 0; i < x.length(); i++) {
                if (x.charAt(i) > '9' || x.charAt(i) < '0') {
                    if (x.charAt(i) != '.')
                        return false;
                    else if (komma)
                        return false;
                    komma = true;
                }
            }
        }
        return zahl;
    }

}
