import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.Point;
import java.awt.RenderingHints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.JWindow;
import javax.swing.ToolTipManager;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * The constructor registers this panel as its own mouse, motion and tooltip handler; as a
 * ChangeListener it reads sliderDimension and labelDimension, which must be assigned before a
 * slider event reaches stateChanged.
 */
public class MyJPanel extends JPanel implements MouseListener, MouseMotionListener, ChangeListener {
	/**
	 * Popup built by create() that lists one glyph's attribute values.
	 */
	JWindow window;
	JFrame windowX;
	Gauguin glyphs;
	/**
	 * Event whose point create() looks up; it must hold an event before create() runs, since
	 * create() calls e.getPoint(), e.getX() and e.getY() on it.
	 */
	MouseEvent e;
	/**
	 * Layout selector read by every paint and mouse path: 1 and 2–4 are glyph grids, 5 and 6
	 * cluster views, 20 the scatter-plot matrix; a mode-20 cell click switches it to 2 and the
	 * Back button sets it to 20 again.
	 */
	int Mode;
	JSlider sliderDimension;
	JLabel labelDimension;
	/**
	 * ClusterCanvas windows opened by Ctrl-clicks in modes 5 and 6; repaint() refreshes each of
	 * them along with this panel, so every entry must be a JFrame.
	 */
	Vector UnderWindows = new Vector();
	// Array of x-Coordinates
	double x[];
	// Array of y-Coordinates
	double y[];
	// Reference to the Canvas
	MyCanvas myCanvas;
	/**
	 * Cluster representatives; index j matches ApproximierteGlyphs[j] and, in modes 5 and 6, x[j]
	 * and y[j]. Null means no clustering, which modes 5 and 6 check before painting or selecting.
	 */
	Glyph[] ClusterArray;
	/**
	 * Member glyphs of each cluster, indexed like ClusterArray.
	 */
	Vector[] ApproximierteGlyphs;
	/**
	 * Pixel corners of the drag rectangle: point1 is set on press, point2 on drag, and both are
	 * cleared on release.
	 */
	Point point1, point2;
	/**
	 * Off-screen buffer holding everything except the drag rectangle; paint draws into it only
	 * while it is null, then copies it to the screen on every call.
	 */
	Image image;

	/**
	 * Sets no fields, so glyphs, myCanvas, x and y stay null, and every paint and hit-test path
	 * reads them.
	 */
	public MyJPanel() {
	}

	/**
	 * Constructor
	 * 
	 * @param Title
	 *            Title of the JPanel
	 * @param g
	 *            Reference to Gauguin <code>Gauguin</code>.
	 * @param Mode
	 *            Mode of the JPanel.
	 */
	public MyJPanel(String Title, Gauguin g, int Mode, MyCanvas myCanvas) {
		glyphs = g;
		this.myCanvas = myCanvas;
		this.Mode = Mode;
		// One slot per glyph; in modes 5 and 6 the same arrays hold cluster positions, so only the
		// first ClusterArray.length entries are read there.
		x = new double[glyphs.GlyphsVector.size()];
		y = new double[glyphs.GlyphsVector.size()];
		setBorder(BorderFactory.createEtchedBorder());
		setBackground(Color.WHITE);
		setForeground(Color.WHITE);
		setSize(400, 400);
		// The user can select Objekt with the mouse
		addMouseListener(this);
		addMouseMotionListener(this);
		addMouseMotionListener(this);
		// Swing's own back buffer is turned off; paint composes the scene in image instead.
		setDoubleBuffered(false);
		// Registering makes Swing call getToolTipText(MouseEvent) for each pointer position. The
		// delay settings below go to the shared ToolTipManager, so they apply to every registered
		// component: tips appear and reappear at once and stay until the pointer leaves.
		ToolTipManager.sharedInstance().registerComponent(this);
		ToolTipManager.sharedInstance().setInitialDelay(0);
		ToolTipManager.sharedInstance().setDismissDelay(Integer.MAX_VALUE);
		ToolTipManager.sharedInstance().setReshowDelay(0);
		// Copies the canvas' array references at construction; if the canvas later assigns new
		// arrays, this panel keeps reading the old ones.
		ClusterArray = myCanvas.ClusterArray;
		ApproximierteGlyphs = myCanvas.ApproximierteGlyphs;
	}

	/**
	 * Shows a tip only while Ctrl is held and Mode is not 20; returning null tells Swing to show
	 * none.
	 */
	public String getToolTipText(MouseEvent e) {
		if (e.isControlDown() && Mode != 20) {
			// Without clusters, modes 5 and 6 have nothing to hit-test, and getGlyphAtPoint would
			// index a null array.
			if (ClusterArray == null && Mode == 5 || ClusterArray == null && Mode == 6)
				return null;
			String s = "";
			// In modes 5 and 6 this is a cluster representative, whose i indexes the canvas'
			// ValueFrom and ValueTo arrays.
			Glyph g = getGlyphAtPoint(e.getPoint());
			if (g == null)
				return null;
			s += "<HTML><BODY BGCOLOR = 'WHITE'><FONT FACE = 'Verdana'><STRONG>";
			if (Mode == 5 && ClusterArray != null) {
				s += "<FONT FACE = 'Arial'><TR><TD>From:  " + myCanvas.ValueFrom[g.i] + " </TD></TR>";
			}
			if (Mode == 5 && ClusterArray != null) {
				s += "<FONT FACE = 'Arial'><TR><TD>To:    " + myCanvas.ValueTo[g.i] + " </TD></TR>";
			}
			// Resets the per-type tooltip flags, skipping index 0 of types; the loop below maps
			// selected table row r to types entry r + 1, so row 0 marks types[1].
			for (int i = 1; i < glyphs.types.size(); i++) {
				((Types) glyphs.types.elementAt(i)).toolTip = false;
			}
			int[] rows = glyphs.TableZeiger.getSelectedRows();
			for (int i = 1; i < rows.length + 1; i++) {
				((Types) glyphs.types.elementAt(rows[i - 1] + 1)).toolTip = true;
			}
			// Outside mode 5 with clusters, a tip is built only when at least one table row is
			// selected; otherwise null is returned and nothing shows.
			if (Mode == 5 && ClusterArray != null || rows.length != 0) {
				for (int i = 1; i < glyphs.getRowCount(); i++) {
					// Numeric and discrete attributes are listed in every mode; the block below
					// adds the remaining attributes only outside modes 5 and 6.
					if (((Types) glyphs.types.elementAt(i)).toolTip
							&& (((Types) glyphs.types.elementAt(i)).isDouble || ((Types) glyphs.types.elementAt(i)).isDiskret)) {
						s += "<FONT FACE = 'Arial'><TR><TD>" + ((Types) glyphs.types.elementAt(i)).name + "  </TD> "
								+ g.getElementAsString(i) + "<td></tr>";
					}
					if (Mode != 5 && Mode != 6) {
						if (((Types) glyphs.types.elementAt(i)).toolTip && !((Types) glyphs.types.elementAt(i)).isDouble
								&& !((Types) glyphs.types.elementAt(i)).isDiskret) {
							s += "<FONT FACE = 'Arial'><TR><TD>" + ((Types) glyphs.types.elementAt(i)).name + "  </TD> "
									+ g.getElementAsString(i) + "<td></tr>";
						}
					}
				}
				s += "</P></FONT></STRONG>";
				return s;
			}
			return null;
		}
		return null;
	}

	/**
	 * Linear search by reference over every cluster's member list; returns the first cluster
	 * containing g, or -1 when none does. ClusterArray must not be null.
	 */
	public int getClusterIndexToGlyphs(Glyph g) {
		for (int i = 0; i < ClusterArray.length; i++) {
			for (int j = 0; j < ApproximierteGlyphs[i].size(); j++) {
				if (ApproximierteGlyphs[i].elementAt(j) == g)
					return i;
			}
		}
		return -1;
	}

	public void paint(Graphics g) {
		int n;
		int h = this.getHeight();
		int w = this.getWidth();
		// Keeps the uncoloured standard colour, because the loops below overwrite
		// glyphs.StandardColor with cluster colours; it is restored after the image is built.
		glyphs.tempStandardColor = glyphs.StandardColor;
		Color SelectedColor = glyphs.SelectedColor;
		// With selectionOff, selected glyphs take the standard colour for this call only; the
		// saved value is put back at the end.
		Color tempGlyphsSelectedColor = glyphs.SelectedGlyphColor;
		if (glyphs.selectionOff) {
			glyphs.SelectedGlyphColor = glyphs.StandardColor;
		}
		// The scene is rebuilt only when image is null; otherwise the cached picture is reused, so
		// a drag repaint only redraws the rectangle.
		if (image == null) {
			// The buffer is sized to the panel when created; drawImage below stretches it to the
			// current size if the panel has been resized since.
			image = this.createImage(this.getWidth(), this.getHeight());
			Graphics2D g2 = (Graphics2D) image.getGraphics();
			g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
			g2.setColor(glyphs.StandardColor);
			if (Mode == 1) {
				int j;
				// For 10 glyphs round(3.16) = 3, and 9 < 10 raises n to 4; for 7 glyphs
				// round(2.65) = 3 already covers them.
				n = (int) Math.round(Math.sqrt(glyphs.length));
				// n ist jetzt die Anzahl der Gitterelemente in der Breite und
				// Höhe n*n >= glyphs.length
				if (n * n < glyphs.length) {
					n++;
				}
				for (j = 0; j < glyphs.GlyphsVector.size(); j++) {
					// If Cluster set Color
					if (glyphs.ClusterColors != null && !glyphs.clusterColorsOff) {
						// array holds 1-based cluster numbers, hence the minus one; StandardColor
						// is set per glyph, and the last value stays until the restore after the
						// image is built.
						glyphs.StandardColor = (glyphs.ClusterColors[glyphs.array[j] - 1]).getColor();
					}
					// GlyphMODE ON
					if (glyphs.GLYPHSMODE) {
						// Mode 1 centres glyph j at 10 + w/n/2 + (w - w/n/2 - 10) * x[j] across
						// and h/n/2 + (h - h/n) * y[j] down; for w = h = 400 and n = 4 that spans
						// 60..400 and 50..350, and the half-width is (400 - 100 - 10)/4/2 = 36
						// times scal, using integer division.
						Color tempColor = glyphs.SelectedColor;
						// With filledBand, unselected glyphs use their own colorSelected as
						// SelectedColor and selected ones the current standard colour; the
						// original is restored after each glyph.
						if (glyphs.filledBand) {
							if (!((Glyph) glyphs.GlyphsVector.elementAt(j)).isSelected) {
								glyphs.SelectedColor = ((Glyph) glyphs.GlyphsVector.elementAt(j)).colorSelected;
							} else {
								glyphs.SelectedColor = glyphs.StandardColor;
							}
						}
						((Glyph) glyphs.GlyphsVector.elementAt(j)).paint(g2, ((10 + w / n / 2) + (w - w / n / 2 - 10) * x[j]),
								(h / n / 2 + ((h - h / n) * y[j])), (int) Math.round((w - w / n - 10) / n / 2 * glyphs.scal),
								(int) Math.round((h - h / n - 10) / n / 2 * glyphs.scal), glyphs.GLYPHSMODE, Mode,
								glyphs.filledBand);
						glyphs.SelectedColor = tempColor;
						// GlyphMODE OFF
					} else {
						g2.setColor(glyphs.StandardColor);
						if (((Glyph) glyphs.GlyphsVector.elementAt(j)).isSelected) {
							g2.setColor(glyphs.SelectedGlyphColor);
						}
						// A line from a point to itself marks a single pixel for each glyph when
						// glyph mode is off.
						g2.drawLine((int) (Math.round(w / n / 2 + (w - w / n / 2) * x[j])),
								(int) (Math.round(h / n / 2 + (h - h / n) * y[j])),

								(int) (Math.round(w / n / 2 + (w - w / n / 2) * x[j])),
								(int) (Math.round(h / n / 2 + (h - h / n) * y[j])));
					}
				}
			}
			// Modes 2 to 4 centre glyph k at w/n/2 + (w - w/n) * x[k]: for w = 400 and n = 4 that
			// is 50..350, leaving half a cell of margin on each side.
			if (Mode == 2 || Mode == 3 || Mode == 4) {
				n = (int) Math.round(Math.sqrt(glyphs.length));
				if (n * n < glyphs.length) {
					n++;
				}
				// Two passes draw unselected glyphs first and selected ones second, so selected
				// glyphs lie on top.
				if (glyphs.GLYPHSMODE) {
					// First unselected Glyphs are painted
					for (int k = 0; k < glyphs.GlyphsVector.size(); k++) {
						// If Cluster set Color
						if (glyphs.ClusterColors != null && !glyphs.clusterColorsOff) {
							glyphs.StandardColor = (glyphs.ClusterColors[glyphs.array[k] - 1]).getColor();
						}
						if (!((Glyph) glyphs.GlyphsVector.elementAt(k)).isSelected) {
							((Glyph) glyphs.GlyphsVector.elementAt(k)).paint(g2, (w / n / 2 + ((w - w / n) * x[k])),
									(h / n / 2 + ((h - h / n) * y[k])), (int) Math.round((w - w / n) / n / 2 * glyphs.scal),
									(int) Math.round((h - h / n) / n / 2 * glyphs.scal), glyphs.GLYPHSMODE, Mode, false);
						}
					}
					// Second selected glyphs are painted, to be seen all the
					// time
					for (int k = 0; k < glyphs.GlyphsVector.size(); k++) {
						// If Cluster set Color
						if (glyphs.ClusterColors != null && !glyphs.clusterColorsOff) {
							glyphs.StandardColor = (glyphs.ClusterColors[glyphs.array[k] - 1]).getColor();
						}
						if (((Glyph) glyphs.GlyphsVector.elementAt(k)).isSelected) {
							((Glyph) glyphs.GlyphsVector.elementAt(k)).paint(g2, (w / n / 2 + ((w - w / n) * x[k])),
									(h / n / 2 + ((h - h / n) * y[k])), (int) Math.round((w - w / n) / n / 2 * glyphs.scal),
									(int) Math.round((h - h / n) / n / 2 * glyphs.scal), glyphs.GLYPHSMODE, Mode, false);
						}
					}
				} else {
					// First unselected Glyphs are painted
					for (int k = 0; k < glyphs.GlyphsVector.size(); k++) {
						if (!((Glyph) glyphs.GlyphsVector.elementAt(k)).isSelected) {
							if (glyphs.ClusterColors != null && !glyphs.clusterColorsOff) {
								g2.setColor((glyphs.ClusterColors[glyphs.array[k] - 1]).getColor());
							}
							// Each point is a 3×3 oval whose top-left corner is the mapped
							// position; without clusters its colour is the one set on g2 right
							// after creating the buffer.
							g2.fillOval((int) Math.round(w / n / 2 + ((w - w / n) * x[k])),
									(int) Math.round(h / n / 2 + ((h - h / n) * y[k])), 3, 3);
						}
					}
					// Second selected Glyphs are painted
					g2.setColor(glyphs.SelectedGlyphColor);
					for (int k = 0; k < glyphs.GlyphsVector.size(); k++) {
						if (((Glyph) glyphs.GlyphsVector.elementAt(k)).isSelected) {
							g2.fillOval((int) Math.round(w / n / 2 + ((w - w / n) * x[k])),
									(int) Math.round(h / n / 2 + ((h - h / n) * y[k])), 3, 3);
						}
					}
				}
			}
			// The matrix uses a height 32 larger and a width 4 larger than the panel and restores
			// both afterwards; mouseClicked uses the same enlarged sizes to find the clicked cell.
			if (Mode == 20) {
				h += 32;
				w += 4;
				paintYLabels(g2, h, w);
				paintXLabels(g2, h, w);
				paintBoxes(g2, h, w);
				int i, j, k;
				// Cells run from index 1 to length - 1 of scatterPlotsArray, so entry 0 is never
				// plotted; cell (i, j) starts at 20 + (w - 20)(i - 1)/length across. With length 4
				// and w = 404, columns start at 20, 116 and 212 and are 96 wide.
				for (i = 1; i < myCanvas.scatterPlotsArray.length; i++) {
					for (j = 1; j < myCanvas.scatterPlotsArray.length; j++) {
						// A pair without a coordinate table is filled grey instead of plotted.
						if (myCanvas.KoordinatenX[myCanvas.scatterPlotsArray[i]][myCanvas.scatterPlotsArray[j]] != null) {
							for (k = 0; k < glyphs.GlyphsVector.size(); k++) {
								Color c;
								// Colour priority: selected, then within the selection radius,
								// then standard; selectionOff forces the standard colour.
								if (((Glyph) glyphs.GlyphsVector.elementAt(k)).isSelected && !glyphs.selectionOff) {
									c = glyphs.SelectedGlyphColor;
								} else if (((Glyph) glyphs.GlyphsVector.elementAt(k)).SelectedRadius && !glyphs.selectionOff) {
									c = glyphs.SelectedColor;
								} else {
									c = glyphs.StandardColor;
								}
								g2.setColor(c);
								if (glyphs.GLYPHSMODE) {
									// In glyph mode each point is a disc of diameter scal + 1,
									// shifted up and left by scal/2 so the data point lies near
									// its centre; otherwise a one-pixel line marks it.
									g2.fillOval(
											-(int) (myCanvas.scal / 2)
													+ 20
													+ (int) Math
															.round(((w - 20) * (i - 1))
																	/ myCanvas.scatterPlotsArray.length
																	+ ((w - 22) * (myCanvas.KoordinatenX[myCanvas.scatterPlotsArray[i]][myCanvas.scatterPlotsArray[j]][k]))
																	/ myCanvas.scatterPlotsArray.length),
											-(int) (myCanvas.scal / 2)
													+ 20
													+ (int) Math
															.round(((h - 50) * (j - 1))
																	/ myCanvas.scatterPlotsArray.length
																	+ ((h - 52) * (myCanvas.KoordinatenY[myCanvas.scatterPlotsArray[i]][myCanvas.scatterPlotsArray[j]][k]))
																	/ myCanvas.scatterPlotsArray.length),
											(int) myCanvas.scal + 1, (int) myCanvas.scal + 1);
								} else {
									g2.drawLine(
											20
													+ (int) Math
															.round(((w - 20) * (i - 1))
																	/ myCanvas.scatterPlotsArray.length
																	+ ((w - 22) * (myCanvas.KoordinatenX[myCanvas.scatterPlotsArray[i]][myCanvas.scatterPlotsArray[j]][k]))
																	/ myCanvas.scatterPlotsArray.length),
											20
													+ (int) Math
															.round(

															(((h - 50) * (j - 1))
																	/ myCanvas.scatterPlotsArray.length + ((h - 52) * (myCanvas.KoordinatenY[myCanvas.scatterPlotsArray[i]][myCanvas.scatterPlotsArray[j]][k]))
																	/ myCanvas.scatterPlotsArray.length)),
											20
													+ (int) Math
															.round(((w - 20) * (i - 1))
																	/ myCanvas.scatterPlotsArray.length
																	+ ((w - 22) * (myCanvas.KoordinatenX[myCanvas.scatterPlotsArray[i]][myCanvas.scatterPlotsArray[j]][k]))
																	/ myCanvas.scatterPlotsArray.length),
											20
													+ (int) Math
															.round(((h - 50) * (j - 1))
																	/ myCanvas.scatterPlotsArray.length
																	+ ((h - 52) * (myCanvas.KoordinatenY[myCanvas.scatterPlotsArray[i]][myCanvas.scatterPlotsArray[j]][k]))
																	/ myCanvas.scatterPlotsArray.length));

								}
							}
						} else {
							g2.setColor(Color.GRAY);
							g2.fillRect(
									20 + Math.round(((w - 20) * (i - 1))
											/ myCanvas.scatterPlotsArray.length),
									20 + Math.round(((h - 50) * (j - 1))
											/ myCanvas.scatterPlotsArray.length),
									((w - 20) / myCanvas.scatterPlotsArray.length + 1),
									((h - 50) / myCanvas.scatterPlotsArray.length + 1));
						}
					}
				}
				// Drawn again after the points and grey fills so the grid lines stay visible over
				// them.
				paintBoxes(g2, h, w);
				h -= 32;
				w -= 4;
			}
			// One grid slot per cluster, placed at w/n/2 + (w - w/n/2) * x[j] across and h/n/2 + h
			// * y[j] down; the long literal 2l only widens the arithmetic to long and leaves the
			// values unchanged.
			if ((Mode == 5 || Mode == 6) && ClusterArray != null) {
				int i, j;
				n = (int) Math.round(Math.sqrt(ClusterArray.length));
				// n ist jetzt die Anzahl der Gitterelemente in der Breite und
				// Höhe n*n >= ClusterArray.length
				if (n * n < ClusterArray.length) {
					n++;
				}
				for (j = 0; j < ClusterArray.length; j++) {
					Color SelectedGlyphColor = glyphs.SelectedGlyphColor;
					// If ShadowMODE ON
					if (!glyphs.shadowOff) {
						// Shadow pass: each member is drawn in the representative's slot before
						// the representative itself, selected members in SelectedGlyphColor,
						// others in their cluster's translucent colour or, without cluster
						// colours, the saved standard colour.
						for (i = 0; i < ApproximierteGlyphs[j].size(); i++) {
							if (((Glyph) ApproximierteGlyphs[j].elementAt(i)).isSelected == true) {
								glyphs.StandardColor = SelectedGlyphColor;
							} else if (glyphs.ClusterColors != null) {
								glyphs.StandardColor = glyphs.ClusterColors[glyphs.array[((Glyph) ApproximierteGlyphs[j]
										.elementAt(i)).i] - 1].getAlphaColor();
							} else {
								glyphs.StandardColor = glyphs.tempStandardColor;
							}
							Color temp = glyphs.SelectedColor;
							glyphs.SelectedColor = glyphs.StandardColor;
							// All three glyph colours are set to one value so a member draws in a
							// single colour whatever its own selection state.
							glyphs.SelectedGlyphColor = glyphs.StandardColor;
							// With selectionOff, even selected members take their cluster's
							// translucent colour.
							if (glyphs.selectionOff) {
								glyphs.StandardColor = glyphs.ClusterColors[glyphs.array[((Glyph) ApproximierteGlyphs[j]
										.elementAt(i)).i] - 1].getAlphaColor();
								glyphs.SelectedGlyphColor = glyphs.ClusterColors[glyphs.array[((Glyph) ApproximierteGlyphs[j]
										.elementAt(i)).i] - 1].getAlphaColor();
								glyphs.SelectedColor = glyphs.ClusterColors[glyphs.array[((Glyph) ApproximierteGlyphs[j]
										.elementAt(i)).i] - 1].getAlphaColor();
							}
							// When a slot is taller than 40 pixels the glyph's vertical size
							// shrinks by 10 to leave room for the caption; for h = 400 and n = 4
							// that is (350/4/2 - 10) = 33 times scal instead of 43.
							if (this.getHeight() / n > 40) {
								((Glyph) ApproximierteGlyphs[j].elementAt(i)).paint(g2, w / n / 2l + ((w - w / n / 2) * x[j]),
										(h / n / 2 + h * y[j]), (int) Math.round((w - w / n / 2) / n / 2 * glyphs.scal),
										(int) Math.round(((h - h / n / 2) / n / 2 - 10) * glyphs.scal), true, Mode,
										glyphs.filledBand);
							} else {
								((Glyph) ApproximierteGlyphs[j].elementAt(i)).paint(g2, w / n / 2l + ((w - w / n / 2) * x[j]),
										(h / n / 2 + h * y[j]), (int) Math.round((w - w / n / 2) / n / 2 * glyphs.scal),
										(int) Math.round((h - h / n / 2) / n / 2 * glyphs.scal), true, Mode,
										glyphs.filledBand);
							}
							glyphs.SelectedColor = temp;
						}
						glyphs.SelectedGlyphColor = SelectedGlyphColor;
					}
					// Selection but without shadow
					glyphs.StandardColor = glyphs.tempStandardColor;
					// If any member is selected the representative itself takes the selected
					// colour; this only happens when cluster colours exist.
					if (glyphs.ClusterColors != null) {
						for (int ii = 0; ii < ApproximierteGlyphs[j].size(); ii++) {
							if (((Glyph) ApproximierteGlyphs[j].elementAt(ii)).isSelected) {
								glyphs.StandardColor = glyphs.SelectedGlyphColor;
							}
						}
					}
					// SelectedColor and SelectedGlyphColor point at the plain standard colour
					// while the representative draws, so only StandardColor decides its colour;
					// both are restored at the end of the slot.
					Color temp = glyphs.SelectedColor;
					// set Color not selected!
					glyphs.SelectedColor = glyphs.tempStandardColor;
					glyphs.SelectedGlyphColor = glyphs.tempStandardColor;
					// With shadows the selected members show themselves; without them the
					// representative keeps the selection colour set above.
					if (!glyphs.shadowOff)
						glyphs.StandardColor = glyphs.tempStandardColor;
					// To see the Representant
					if (this.getHeight() / n > 40) {
						// Draw with annulus
						ClusterArray[j].paint(g2, w / n / 2l + ((w - w / n / 2) * x[j]), (h / n / 2 + h * y[j]),
								(int) Math.round((w - w / n / 2) / n / 2 * glyphs.scal),
								(int) Math.round(((h - h / n / 2) / n / 2 - 10) * glyphs.scal), true, Mode, false);
					} else {
						// Draw without annulus
						ClusterArray[j].paint(g2, w / n / 2l + ((w - w / n / 2) * x[j]), (h / n / 2 + h * y[j]),
								(int) Math.round((w - w / n / 2) / n / 2 * glyphs.scal),
								(int) Math.round((h - h / n / 2) / n / 2 * glyphs.scal), true, Mode, false);
					}
					// Caption text: in mode 5, if the attribute picked in the canvas' combo box is
					// non-double and its buffer names are all distinct, the caption starts with
					// that attribute's value taken from the cluster's first member.
					String s = "";
					int kkk = 0;
					if (Mode == 5) {
						// The combo index is shifted by one into the canvas' indexing array, and
						// the resulting id is turned into a types index.
						kkk = glyphs.getTypesIndexToId(myCanvas.indexing[myCanvas.combo.getSelectedIndex() + 1]);
					}
					if (Mode == 5 && ((Types) glyphs.types.elementAt(kkk)).isDouble == false
							&& ((Types) glyphs.types.elementAt(kkk)).allBufferNamesDifferent()) {
						s += ((Glyph) ApproximierteGlyphs[j].elementAt(0)).getElementAsString(kkk);
					}
					// Counts selected members; 3 selected out of 12 appends 3/12.
					int c = 0;
					for (i = 0; i < myCanvas.ApproximierteGlyphs[j].size(); i++) {
						if (((Glyph) myCanvas.ApproximierteGlyphs[j].elementAt(i)).isSelected) {
							c++;
						}
					}
					s += " " + c + "/" + myCanvas.ApproximierteGlyphs[j].size();
					// The caption appears only in slots taller than 40 pixels, starting a quarter
					// slot left of the representative's centre and 10 pixels below its shrunken
					// height.
					if (this.getHeight() / n > 40) {
						g2.drawString(s,
								(int) Math.round(w / n / 4 + ((w - w / n / 2) * x[j])),
								(int) Math.round(h / n / 2 + h * y[j] + ((h - h / n / 2) / n / 2 - 10) * glyphs.scal)
										+ 10);
					}
					glyphs.SelectedGlyphColor = SelectedGlyphColor;
					glyphs.SelectedColor = temp;
				}
			}
		}
		// Restores the colour saved at the start, since the cluster loops may have left a
		// per-cluster colour in it.
		glyphs.StandardColor = glyphs.tempStandardColor;
		// Stretches the cached image to the panel's current size.
		g.drawImage(image, 0, 0, getWidth(), getHeight(), this);
		// The drag rectangle goes onto the screen Graphics, not into image, so it moves without
		// rebuilding the scene; mode 20 never shows it.
		if (point1 != null && point2 != null && Mode != 20) {
			g.setColor(Color.BLACK);
			g.drawRect(Math.min(point1.x, point2.x), Math.min(point1.y, point2.y), Math.abs(point2.x - point1.x),
					Math.abs(point2.y - point1.y));
		}
		glyphs.SelectedGlyphColor = tempGlyphsSelectedColor;
	}

	/**
	 * Rotating by 3π/2 maps user point (x, 15) to device (15, -x), so each label runs bottom to
	 * top, 15 pixels from the left edge.
	 */
	public void paintYLabels(Graphics2D g2, int h, int w) {
		// LABELS PAINT
		g2.rotate(Math.PI * 3 / 2);
		for (int i = 1; i < myCanvas.scatterPlotsArray.length; i++) {
			g2.setColor(Color.BLACK);
			String s = myCanvas.ScatterPlotsNames[i];
			int TempStringLen = 1;
			int k = 0;
			// Adds character widths until they reach the cell size (h - 20)/length or the name
			// ends; k is then the number of characters that fit.
			while ((TempStringLen < (h - 20) / myCanvas.scatterPlotsArray.length) && (k < s.length())) {
				TempStringLen += g2.getFontMetrics().charWidth(s.charAt(k));
				k++;
			}
			// A name that did not fit keeps its first k - 2 characters plus a dot: stopping at k =
			// 8 on a 12-character name leaves 6 characters and a dot; with k of 1 or 0 only the
			// dot remains.
			if (k < s.length()) {
				if (k > 1) {
					s = s.substring(0, k - 2);
					s += ".";
				} else {
					s = ".";
				}
			}
			// After rotation the label starts at device y = getHeight() - 2 - (h - 50)(length -
			// i)/length, so labels with larger i sit lower.
			g2.drawString(s, -this.getHeight() + 2 + ((h - 50) * (myCanvas.scatterPlotsArray.length - i) / myCanvas.scatterPlotsArray.length),
					15);
		}
		// A further π/2 completes a full turn and returns g2 to its unrotated orientation for the
		// drawing that follows.
		g2.rotate(Math.PI / 2);
	}

	/**
	 * Same truncation as the vertical labels but limited by the column width (w - 20)/length;
	 * label i starts at the left edge of column i, 15 pixels from the top.
	 */
	public void paintXLabels(Graphics2D g2, int h, int w) {
		for (int i = 1; i < myCanvas.scatterPlotsArray.length; i++) {
			g2.setColor(Color.BLACK);
			String s = myCanvas.ScatterPlotsNames[i];
			int TempStringLen = 1;
			int k = 0;
			while ((TempStringLen < (w - 20) / myCanvas.scatterPlotsArray.length) && (k < s.length())) {
				TempStringLen += g2.getFontMetrics().charWidth(s.charAt(k));
				k++;
			}
			if (k < s.length()) {
				if (k > 1) {
					s = s.substring(0, k - 2);
					s += ".";
				} else {
					s = ".";
				}
			}
			g2.drawString(s, 20 + (w - 20) * (i - 1) / myCanvas.scatterPlotsArray.length, 15);
		}
	}

	/**
	 * Draws length vertical and length horizontal lines from offset 20, bounding the length - 1
	 * cells per axis that paint fills; with length 4 that is 4 lines and 3 cells each way.
	 */
	public void paintBoxes(Graphics2D g2, int h, int w) {
		// Zeichne kleine Quadrate
		g2.setColor(Color.BLACK);
		int n = (int) Math.round(Math.sqrt(myCanvas.scatterPlotsArray.length));
		for (int i = 1; i <= myCanvas.scatterPlotsArray.length; i++) {
			g2.drawLine(20 + (w - 20) * (i - 1) / myCanvas.scatterPlotsArray.length, 20,
					20 + (w - 20) * (i - 1) / myCanvas.scatterPlotsArray.length, 20 + ((h - 50) * (myCanvas.scatterPlotsArray.length - 1))
							/ myCanvas.scatterPlotsArray.length);
		}
		for (int j = 1; j <= myCanvas.scatterPlotsArray.length; j++) {
			g2.drawLine(20, 20 + ((h - 50) * (j - 1)) / myCanvas.scatterPlotsArray.length,
					20 + ((w - 20) * (myCanvas.scatterPlotsArray.length - 1)) / myCanvas.scatterPlotsArray.length,
					20 + ((h - 50) * (j - 1)) / myCanvas.scatterPlotsArray.length);
		}
	}

	public void mouseEntered(MouseEvent e) {
	}

	/**
	 * Start of a drag; also overwritten by mouseClicked, which Swing delivers after the release.
	 */
	public void mousePressed(MouseEvent e) {
		point1 = e.getPoint();
	}

	public void mouseExited(MouseEvent e) {
	}

	/**
	 * Only a real drag sets point2, so a plain click selects nothing here. The corners are mapped
	 * back into the 0..1 space of x and y by inverting the placement paint uses for the current
	 * mode.
	 */
	public void mouseReleased(MouseEvent e) {
		if (Mode != 20 && point1 != null && point2 != null) {
			int n;

			int h = this.getHeight();
			int w = this.getWidth();
			/*
			 * n is Size of the Grid to check witch Glyph is seletced
			 */
			n = 1;
			// Grid size n must match paint: glyph count outside modes 5 and 6, cluster count
			// inside; it stays 1 when clusters are missing.
			if (Mode != 5 && Mode != 6) {
				n = (int) Math.round(Math.sqrt(glyphs.length));
				if (n * n < glyphs.length) {
					n++;
				}
			} else {
				if (ClusterArray != null) {
					n = (int) Math.round(Math.sqrt(ClusterArray.length));
					if (n * n < ClusterArray.length) {
						n++;
					}
				}
			}
			// Inverse of mode 1's placement: (px - w/n/2 - 10) / (w - w/n/2 - 10) across and (py -
			// h/n/2) / (h - h/n) down.
			if (Mode == 1) {
				selectGlyphsInRectangle((point1.x - w / n / 2 - 10) / ((double) w - (double) w / n / 2 - 10), (double) ((-h) / n / 2 + point1.y)
						/ (h - h / n),
						(point2.x - w / n / 2 - 10) / ((double) w - (double) w / n / 2 - 10), (double) ((-h) / n / 2 + point2.y) / (h - h / n));
			}
			if (Mode == 2 || Mode == 3 || Mode == 4) {
				selectGlyphsInRectangle((double) (point1.x - w / n / 2) / (w - w / n), (double) ((-h) / n / 2 + point1.y) / (h - h / n),
						(double) ((-w) / n / 2 + point2.x) / (w - w / n), (double) ((-h) / n / 2 + point2.y) / (h - h / n));
			}
			// The added 1/(2n) is matched in selectGlyphsInRectangle, which shifts each cluster's
			// x by the same amount before comparing.
			if (Mode == 5 || Mode == 6) {
				selectGlyphsInRectangle(
						(double) (point1.x - w / n / 2) / (w - w / n / 2) + (1.0 / n / 2),
						(double) ((-h) / n / 2 + point1.y) / h,
						(double) ((-w) / n / 2 + point2.x) / (w - w / n / 2) + (1.0 / n / 2),
						(double) ((-h) / n / 2 + point2.y) / h);
			}
		}
		// Clearing both ends hides the rectangle on the next paint and makes the next release
		// ignore stale points.
		point1 = null;
		point2 = null;
	}

	/**
	 * Without Shift, modes 1 to 4 replace the selection, modes 5 and 6 select a whole cluster and
	 * mode 20 opens one scatter plot; with Shift, modes 1 to 4 toggle one glyph without clearing
	 * the rest.
	 */
	public void mouseClicked(MouseEvent e) {
		Glyph g;
		int i;
		int h = this
				.getHeight() - 32;
		int w = this
				.getWidth() - 4;
		if (!e.isShiftDown()) {
			if (Mode == 1 || Mode == 3 || Mode == 2 || Mode == 4 || Mode == 5 || Mode == 6) {
				if (Mode != 6 && Mode != 5) {
					g = getGlyphAtPoint(e.getPoint());
					// Clicking an unselected glyph makes it the only selection; in glyph mode
					// every glyph whose Abstand to it is within glyphs.radius gets SelectedRadius,
					// and all others lose it.
					if (g != null && !g.isSelected) {
						glyphs.removeSelection();
						g.isSelected = true;
						if (glyphs.GLYPHSMODE) {
							for (i = 0; i < glyphs.length; i++) {
								Glyph g2 = (Glyph) glyphs.GlyphsVector.elementAt(i);
								if (glyphs.Abstand[g.i][i] <= glyphs.radius) {
									g2.SelectedRadius = true;
								} else {
									g2.SelectedRadius = false;
								}
							}
						}
					} else if (g != null) {
						// Clicking a selected glyph deselects it; clicking empty space clears
						// everything.
						g.isSelected = false;
						glyphs.ApplyNewRadius();
					} else {
						glyphs.removeSelection();
						glyphs.ApplyNewRadius();
					}
					glyphs.ApplyNewRadius();
				}
				if ((Mode == 5 || Mode == 6) && ClusterArray != null) {

					if (getClusterGlyphAtPoint(e.getPoint()) != null) {
						// select cluster
						Vector v = ApproximierteGlyphs[getClusterGlyphAtPoint(e.getPoint()).i];
						glyphs.removeSelection();
						for (i = 0; i < glyphs.GlyphsVector.size(); i++) {
							((Glyph) glyphs.GlyphsVector.elementAt(i)).SelectedRadius = false;
						}
						// Beschreibung
						for (i = 0; i < v.size(); i++) {
							((Glyph) v.elementAt(i)).SelectedRadius = true;
							((Glyph) v.elementAt(i)).isSelected = true;
						}
						glyphs.ApplyNewRadius();
					} else {
						glyphs.removeSelection();
						glyphs.ApplyNewRadius();
					}
				}
			}
			if (Mode == 20) {
				// A matrix with a single entry has no cells to click.
				if (myCanvas.scatterPlotsArray != null && myCanvas.scatterPlotsArray.length != 1) {
					h = this.getHeight() + 32;
					w = this.getWidth() + 4;
					// Column from the click: clamp to 1..length - 1 of (px - 20) * length / (w -
					// 20) + 1. With length 4, a 400-wide panel (w = 404) and px = 150, 130 * 4 /
					// 384 = 1, so column 2.
					i = Math.max(1, Math.min(myCanvas.scatterPlotsArray.length - 1, ((e.getPoint().x) - 20) * myCanvas.scatterPlotsArray.length
							/ (w - 20) + 1));
					int j = Math.max(1, Math.min(myCanvas.scatterPlotsArray.length - 1, ((e.getPoint().y) - 20) * myCanvas.scatterPlotsArray.length
							/ (h - 50) + 1));
					// Cell indices become the column ids stored in scatterPlotsArray, which index
					// the coordinate tables.
					i = (myCanvas.scatterPlotsArray[i]);
					j = (myCanvas.scatterPlotsArray[j]);
					if (myCanvas.KoordinatenX[i][j] != null) {
						// Fresh arrays receive the chosen pair's coordinates, and Mode 2 then
						// paints them as a single scatter plot.
						x = new double[glyphs.GlyphsVector.size()];
						y = new double[glyphs.GlyphsVector.size()];
						for (int k = 0; k < glyphs.length; k++) {
							g = ((Glyph) glyphs.GlyphsVector.elementAt(k));
							x[k] = myCanvas.KoordinatenX[i][j][k];
							y[k] = myCanvas.KoordinatenY[i][j][k];
						}
						i = glyphs.getTypesIndexToId(i);
						j = glyphs.getTypesIndexToId(j);
						Mode = 2;
						// The toolbar is rebuilt with a Back button and a print button.
						myCanvas.toolBar.removeAll();
						myCanvas.toolBar.setLayout(new FlowLayout(FlowLayout.RIGHT));
						// Buttons hinzufügen
						JButton btn = new JButton("Back");
						// Back restores the matrix: Mode 20, a cleared image, and a toolbar
						// holding a point-size slider and a print button.
						btn.addActionListener(new ActionListener() {
							public void actionPerformed(ActionEvent e) {
								myCanvas.toolBar.removeAll();
								myCanvas.toolBar.setLayout(null);
								myCanvas.toolBar.repaint();
								image = null;
								Mode = 20;
								myCanvas.toolBar.setLayout(new FlowLayout(
										FlowLayout.LEFT));
								JPanel panel = new JPanel();
								panel.add(new JLabel("Point size"));
								JSlider slider = new JSlider();
								// The slider sets myCanvas.scal, the disc size in the matrix, up
								// to 4; it is disabled outside glyph mode, where points are single
								// pixels.
								slider.setMaximum(4);
								slider.setValue((int) myCanvas.scal);
								if (!glyphs.GLYPHSMODE) {
									slider.setEnabled(false);
								}
								slider.addChangeListener(new ChangeListener() {
									public void stateChanged(ChangeEvent e) {
										myCanvas.scal = ((JSlider) e.getSource()).getValue();
										image = null;
										repaint();
									}
								});
								panel.add(slider);
								myCanvas.toolBar.add(panel);
								JButton btn = new JButton(glyphs.PrintIcon);
								btn.setOpaque(false);
								btn.addActionListener(new ActionListener() {
									public void actionPerformed(ActionEvent e) {
										myCanvas.print();
									}
								});
								myCanvas.toolBar.add(btn);
								myCanvas.validate();
								repaint();
							}
						});
						myCanvas.toolBar.add(btn);
						// Ausgabe drucken
						btn = new JButton(glyphs.PrintIcon);
						btn.setOpaque(false);
						btn.addActionListener(new ActionListener() {
							public void actionPerformed(ActionEvent e) {
								myCanvas.print();
							}
						});
						myCanvas.toolBar.add(btn);
						// i and j were replaced by ids above, so the cell indices are recomputed
						// to name the axes in the window title.
						i = Math.max(1, Math.min(myCanvas.scatterPlotsArray.length - 1, ((e.getPoint().x) - 20) * myCanvas.scatterPlotsArray.length
								/ (w - 20) + 1));
						j = Math.max(1, Math.min(myCanvas.scatterPlotsArray.length - 1, ((e.getPoint().y) - 20)
								* myCanvas.scatterPlotsArray.length / (h - 50) + 1));
						myCanvas.setTitle("Scatterplot:   (x: " + myCanvas.ScatterPlotsNames[i] + " ) ("
								+ "y: " + myCanvas.ScatterPlotsNames[j] + ") ");
						myCanvas.validate();
						// Forces paint to rebuild the buffer in the new mode.
						image = null;
						repaint();
					}
				}
			}
		} else {
			// In case of SHIFT DOWN
			if ((Mode == 1 || Mode == 2 || Mode == 3 || Mode == 4)) {
				g = getGlyphAtPoint(e.getPoint());
				if (g != null) {
					if (!g.isSelected) {
						g.isSelected = true;
						for (i = 0; i < glyphs.length; i++) {
							Glyph g2 = (Glyph) glyphs.GlyphsVector.elementAt(i);
							if (glyphs.Abstand[g.i][i] <= glyphs.radius) {
								g2.SelectedRadius = true;
							}
						}
					} else {
						g.isSelected = false;
						glyphs.ApplyNewRadius();
					}
				}
				glyphs.repaintMyCanvasWindows();
			}
		}
		// Runs after the branches above, so a Ctrl-click on a cluster both selects it and opens a
		// 400×400 ClusterCanvas of its members, registered with glyphs and in UnderWindows so
		// repaint() refreshes it.
		if ((Mode == 5 || Mode == 6) && ClusterArray != null) {
			if (e.isControlDown()) {
				Glyph clusterGlyph = getClusterGlyphAtPoint(e.getPoint());
				if (clusterGlyph != null) {
					ClusterCanvas cs = new ClusterCanvas(glyphs,
							ApproximierteGlyphs[clusterGlyph.i]);
					glyphs.InternalWindows.add(cs);
					cs.setBounds(200, 200, 400, 400);
					cs.setVisible(true);
					UnderWindows.add(cs);
				}
			}
		}
		// Left set after the click; with point2 null nothing is drawn until a drag sets point2.
		point1 = e.getPoint();
	}

	/**
	 * Builds a borderless popup listing attribute name and value for the glyph under the stored
	 * event e; it expects a glyph there, since g is dereferenced without a check.
	 */
	public void create() {
		Glyph g;
		int i;
		// Mode 60 uses the cluster lookup on glyphs instead of the point lookup.
		if (Mode != 60) {
			g = glyphs.getGlyphAtPoint(e.getPoint(), this);
		} else {
			g = glyphs.getClusterGlyphAtPoint(e.getPoint());
		}
		// Very simple Window
		window = new JWindow();
		window.setBackground(Color.WHITE);
		window.getContentPane().setLayout(new BorderLayout(20, 20));
		// First add Labels to The Panel
		JPanel panel = new JPanel();
		panel.setBackground(Color.WHITE);
		panel.setBackground(new Color(244, 245, 243));
		panel.setLayout(new GridLayout(glyphs.getRowCount(), 2));
		for (i = 1; i < glyphs.getRowCount(); i++) {
			String s;
			// Non-double types show the buffered name of the value
			if (((Types) glyphs.types.elementAt(i)).isDouble != true) {
				// The (int) cast truncates the stored value to pick the entry of the type's
				// buffer.
				s = ((Types) glyphs.types.elementAt(i)).buffer.elementAt((int) g.getElementAt(i)) + "    ";
			} else {
				s = g.getElementAt(i) + "    ";
			}
			panel.add(new JLabel(((Types) glyphs.types.elementAt(i)).name + "  "));
			panel.add(new JLabel(s));
		}
		panel.setBorder(BorderFactory.createEtchedBorder());
		window.getContentPane().add(panel);
		window.pack();
		// Placed relative to the event position and to the glyphs window's origin.
		window.setLocation(e.getX() + glyphs.getX() + 160, e.getY() + glyphs.getY() + 90);
		window.setVisible(true);
	}

	public void mouseMoved(MouseEvent e) {
	}

	/**
	 * Only point2 changes and image is kept, so each drag repaint just redraws the rectangle over
	 * the cached scene.
	 */
	public void mouseDragged(MouseEvent e) {
		point2 = e.getPoint();
		repaint();
	}

	/*
	 * This method change the Size of Glyph
	 */
	public void stateChanged(ChangeEvent e) {
		// scal = 2 * value / maximum; a slider at 50 of maximum 100 gives 1.0, shown in the label
		// before the radius is reapplied.
		double t = sliderDimension.getValue();
		double maxValue = sliderDimension.getMaximum();
		glyphs.scal = 2.0 * (t / maxValue);
		labelDimension.setText("" + glyphs.scal);
		glyphs.ApplyNewRadius();
	}

	public void repaint() {
		super.repaint();
		// UnderWindows is null if repaint runs while the JPanel superclass constructor executes,
		// before this class's field initializers.
		if (UnderWindows != null) {
			for (int i = 0; i < UnderWindows.size(); i++) {
				((JFrame) UnderWindows.elementAt(i)).repaint();
			}
		}
	}

	public Glyph getGlyphAtPoint(Point p) {
		// Modes 5 and 6 find the nearest cluster. A hit needs dx^2 <= 1/(5n) and dy^2 <= 1/(5n).
		// For n = 4 that is |dx| <= about 0.22.
		if (Mode == 6 || Mode == 5) {
			int i;
			int n;
			double xx, yy, tempmin, min;
			int h = this.getHeight();
			int w = this.getWidth();
			Glyph g = ClusterArray[0];
			n = (int) Math.round(Math.sqrt(ClusterArray.length));
			if (n * n < ClusterArray.length) {
				n++;
			}
			/*
			 * ! Range between 0,0 and 1,1
			 */
			xx = ((double) p.x - (double) w / n / 2.0) / ((double) w - (double) w / n / 2.0);
			// Inverts the cluster placement of paint: x = (px - w/n/2)/(w - w/n/2) and y = (py -
			// h/n/2)/h.
			yy = ((double) p.y - (double) h / n / 2.0) / ((double) h);
			min = ((x[0] - xx) * (x[0] - xx) +
					(y[0] - yy) * (y[0] - yy));
			int index = 0;
			// Strict < keeps the first of equally near clusters, starting from index 0.
			for (i = 0; i < ClusterArray.length; i++) {
				Glyph tempGlyph = ClusterArray[i];
				tempmin = ((x[i] - xx) * (x[i] - xx) +
						(y[i] - yy) * (y[i] - yy));
				// g is Glyph with min Distance
				if (tempmin < min) {
					min = tempmin;
					g = tempGlyph;
					index = i;
				}
			}
			// If Value is not in the Radius of the Glyphs then return null
			if (((x[index] - xx) * (x[index] - xx) > 1. / n / 5.) ||
					((y[index] - yy) * (y[index] - yy) > 1. / n / 5.)) {
				return null;
			}
			return g;
		} else {
			int i;
			int n;
			double xx, yy, min, tempmin;
			int h = this.getHeight();
			int w = this.getWidth();
			// Outside modes 5 and 6 the nearest glyph is a hit only when its squared distance is
			// at most 1/n², that is within one cell width 1/n; for n = 4 that is 0.25.
			Glyph g = (Glyph) glyphs.GlyphsVector.elementAt(0);
			n = (int) Math.round(Math.sqrt(glyphs.length));
			if (n * n < glyphs.length) {
				n++;
			}
			if (Mode == 1) {
				// The numerator is integer arithmetic, so the pixel offset is truncated before
				// dividing; mode 1 includes the extra 10-pixel left margin used when painting.
				xx = (p.x - w / n / 2 - 10) / ((double) w - (double) w / n / 2 - 10);
			} else {
				xx = (p.x - w / n / 2) / ((double) w - (double) w / n);
			}
			yy = (p.y - h / n / 2) / (h - (double) h / n);
			min = ((x[0] - xx) * (x[0] - xx) +
					(y[0] - yy) * (y[0] - yy));
			int index = 0;
			// Scans x.length entries; after a mode-20 click x is re-created with the glyph count,
			// so it still matches GlyphsVector.
			for (i = 0; i < x.length; i++) {
				Glyph tempGlyph = (Glyph) glyphs.GlyphsVector.elementAt(i);
				tempmin = ((x[i] - xx) * (x[i] - xx) +
						(y[i] - yy) * (y[i] - yy));
				if (tempmin < min) {
					min = tempmin;
					g = tempGlyph;
					index = i;
				}
			}
			if ((x[index] - xx) * (x[index] - xx) + (y[index] - yy) * (y[index] - yy) > ((1. / n) / n)) {
				return null;
			}
			return g;
		}
	}

	/**
	 * Same nearest-cluster search as the cluster branch of getGlyphAtPoint; the shown callers
	 * check ClusterArray for null first, and the returned representative's i selects its member
	 * list.
	 */
	public Glyph getClusterGlyphAtPoint(Point p) {
		int i;
		int n;
		double xx, yy, min, tempmin;
		int h = this
				.getHeight();
		int w = this
				.getWidth();
		Glyph g = ClusterArray[0];
		n = (int) Math.round(Math.sqrt(ClusterArray.length));
		if (n * n < ClusterArray.length) {
			n++;
		}
		xx = ((double) p.x - (double) w / n / 2.0) / ((double) w - (double) w / n / 2.0);
		yy = ((double) p.y - (double) h / n / 2.0) / ((double) h);
		min = ((x[0] - xx) * (x[0] - xx) +
				(y[0] - yy) * (y[0] - yy));
		int temp = 0;
		for (i = 0; i < ClusterArray.length; i++) {
			Glyph tempGlyph = ClusterArray[i];
			tempmin = ((x[i] - xx) * (x[i] - xx) +
					(y[i] - yy) * (y[i] - yy));
			// g is Glyph with min Distance
			if (tempmin < min) {
				min = tempmin;
				g = tempGlyph;
				// temp is Index of Cluster
				temp = i;
			}
		}
		// If Value is not in the Radius of the Glyphs then return null
		if ((x[temp] - xx) * (x[temp] - xx) <= (1. / n) / 5. && (y[temp] - yy) * (y[temp] - yy) <= (1. / n) / 5.) {
			return g;
		} else {
			return null;
		}
	}

	/**
	 * Returns a row-major cell number n * y + x from integer divisions, using a panel 32 pixels
	 * shorter and 4 narrower plus a further 30-pixel top offset.
	 */
	public int getApproximierteGlyphsIndex(Point p) {
		int n;

		int h = this
				.getHeight() - 32;
		int w = this
				.getWidth() - 4;

		Glyph g = ClusterArray[0];
		n = (int) Math.round(Math.sqrt(ClusterArray.length));
		int x = (p.x - w / n / 2) / (w - w / n / 2);
		int y = (p.y - h / n / 2 - 30) / (h - h / n);

		return n * y + x;
	}

	/*
	 * Sorts the glyphs by the given column.
	 */
	public void sortData(int col, boolean reverse) {
		// Only the NewSort constructor call has an effect here; it receives this panel's x and y
		// arrays, the glyph count, the types, the column and the direction, and the object is
		// dropped at once.
		NewSort newSort = new NewSort(glyphs, x, y, glyphs.length, glyphs.types, col, reverse);
		newSort = null;
	}

	/**
	 * Method used, when a Selection whit the mouse is done<p>
	 * First change the Coordinates x1,y1,x2,y2 that x1 <= x2, y1 <= y2<p>
	 * Then, check which glyphs are in the range of the Rectangle. 
	 * @param x1 first coordinate of the rectangle.
	 * @param y1 first coordinate of the rectangle.
	 * @param x2 second coordinate of the rectangle.
	 * @param y2 second coordinate of the rectangle.
	 */
	public void selectGlyphsInRectangle(double x1, double y1, double x2, double y2) {
		double temp1, temp2;
		int n;
		// Change the cordinations, that x1 < x2 and y1 < y2
		temp1 = Math.min(x1, x2);
		temp2 = Math.max(x1, x2);
		x1 = temp1;
		x2 = temp2;
		temp1 = Math.min(y1, y2);
		temp2 = Math.max(y1, y2);
		y1 = temp1;
		y2 = temp2;
		// In glyph modes the rectangle replaces the selection; bounds are inclusive, so a glyph
		// exactly on an edge is selected.
		if (Mode != 5 && Mode != 6) {
			glyphs.removeSelection();
			for (int i = 0; i < glyphs.GlyphsVector.size(); i++) {
				// Check if Position of Glyph in x and y direction is in the range of the rectangle
				if ((x[i] <= x2) && (x[i] >= x1) &&
						(y[i] <= y2) && (y[i] >= y1)) {
					// Select Object
					((Glyph) glyphs.GlyphsVector.elementAt(i)).isSelected = true;
				}
			}
		} else {
			glyphs.removeSelection();
			if (ClusterArray != null) {
				n = (int) Math.round(Math.sqrt(ClusterArray.length));
				if (n * n < ClusterArray.length) {
					n++;
				}
				// In cluster modes, if a cluster's shifted x + 1/(2n) and its y lie inside the
				// rectangle, all its members are selected; with n = 3 and x = 0.2 the tested value
				// is about 0.367.
				for (int i2 = 0; i2 < ClusterArray.length; i2++) {
					for (int i = 0; i < ApproximierteGlyphs[i2].size(); i++) {
						if (((x[i2] + 1. / n / 2.) <= x2) && ((x[i2] + 1. / n / 2.) >= x1) && (y[i2] <= y2) && (y[i2] >= y1)) {
							// Select Object
							((Glyph) ApproximierteGlyphs[i2].elementAt(i)).isSelected = true;
						}
					}
				}
			}
		}
		// Recomputes radius state and repaints every canvas window so all views show the new
		// selection.
		glyphs.ApplyNewRadius();
		glyphs.repaintMyCanvasWindows();
	}

}
