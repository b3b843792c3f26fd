/*
 * Shows a collection of glyphs in a square grid and lets the user select them by clicking or by
 * dragging a rectangle. The grid side n is the smallest whole number whose square holds all
 * glyphs, and glyph j sits at column j % n and row j / n, giving a normalized position in [0, 1)
 * that paint scales to pixels and the mouse handlers map back. mousePressed, mouseDragged and
 * mouseReleased share point1 and point2 for the rubber-band rectangle, and mouseReleased clears
 * both after selecting. Selection changes go through the shared Gauguin object and end with its
 * ApplyNewRadius.
 */
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.ToolTipManager;

public class MyClusterJPanel extends JPanel implements MouseListener, MouseMotionListener
{
    /**
     * Shared state object supplying the types, the selection reset, the distance matrix Abstand,
     * the radius and the drawing scale.
     */
    Gauguin glyphs;
    MouseEvent e;
    /**
     * Glyphs drawn in this panel, in grid order.
     */
    Vector Glyphs;
    double scal = 1;
    JSlider sliderDimension;
    JLabel labelDimension;
    /**
     * Normalized grid positions filled by the constructor with the same column and row formula
     * that paint uses.
     */
    double[] x, y;
    /**
     * Press point and current drag point in pixels; point2 is set only by dragging, so the
     * rectangle appears only once a drag has started, and mouseReleased resets both to null.
     */
    Point point1, point2;

    public MyClusterJPanel(Gauguin g, Vector gl)
    {
        super();
        glyphs = g;
        Glyphs = gl;

        this.setBackground(Color.WHITE);
        this.setForeground(Color.WHITE);
        this.setSize(400, 400);

        this.addMouseListener(this);

        // Zero initial and reshow delays and an unbounded dismiss delay make the Ctrl tooltip
        // appear at once and stay while the pointer rests.
        ToolTipManager.sharedInstance().registerComponent(this);
        ToolTipManager.sharedInstance().setInitialDelay(0);
        ToolTipManager.sharedInstance().setDismissDelay(Integer.MAX_VALUE);
        ToolTipManager.sharedInstance().setReshowDelay(0);

        x = new double[Glyphs.size()];
        y = new double[Glyphs.size()];

        // n is round(sqrt(size)), raised by one when its square is too small: 10 glyphs give
        // round(3.16) = 3, and 9 < 10, so n = 4; 7 glyphs give 3 directly.
        int n = (int) Math.round(Math.sqrt(Glyphs.size()));
        if (n * n < Glyphs.size()) n++;

        for (int j = 0; j < Glyphs.size(); j++)
        {
            // Example n = 4, j = 5: column 1 and row 1, so x = y = 0.25.
            x[j] = (double) (j % n) / (double) n;
            y[j] = (double) (j / n) / (double) n;
        }

        this.addMouseMotionListener(this);
    }


    public void mouseMoved(MouseEvent e)
    {
    }

    public void mouseDragged(MouseEvent e)
    {
        point2 = e.getPoint();


        this.repaint();


    }

    /**
     * Returns HTML only while Ctrl is held; null tells Swing to show no tooltip.
     */
    public String getToolTipText(MouseEvent e)
    {
        if (e.isControlDown())
        {
            String s = "";


            Glyph glyph = getClusterGlyphAtPoint(e.getPoint());

            // Type 0 is skipped and table row r corresponds to type r + 1, so the flags are
            // cleared for every type from 1 and then set for the rows selected in TableZeiger.
            for (int i = 1; i < glyphs.types.size(); i++)
                ((Types) (glyphs.types.elementAt(i))).toolTip = false;

            //deselect all Types, that not selected in Table
            int[] rows = glyphs.TableZeiger.getSelectedRows();


            for (int i = 1; i < rows.length + 1; i++)
                ((Types) (glyphs.types.elementAt(rows[i - 1] + 1))).toolTip = true;


            s = s
                    + "<HTML><BODY BGCOLOR = 'WHITE'><FONT FACE = 'Verdana'><STRONG>";


            // One table row per flagged type, pairing the type name with the glyph's value string
            // for that type index.
            for (int i = 1; i < this.glyphs.getRowCount(); i++)
                if (((Types) (glyphs.types.elementAt(i))).toolTip) s = s
                        + "<FONT FACE = 'Arial'><TR><TD>" + ((Types) (glyphs.types.elementAt(i))).name + "  </TD><TD> "
                    + glyph.getElementAsString(i) + "</TD></TR>";

            s = s + "</P></FONT></STRONG>";


            return s;
        } else return null;
    }


    public void paint(Graphics g)
    {


        super.setBackground(Color.WHITE);
        super.paint(g);

        int h = this.getHeight();
        int w = this.getWidth();
        g.setColor(java.awt.Color.WHITE);
        // Clears the area below a 28-pixel top band before the glyphs are drawn.
        g.fillRect(2, 28, w, h);
        g.setColor(java.awt.Color.BLACK);

        int n = (int) Math.round(Math.sqrt(Glyphs.size()));
        if (n * n < Glyphs.size()) n++;

        // Cell origin is w/n/2 + (w - w/n/2) * column/n across and h/n/2 + (h - h/n) * row/n down,
        // with integer division on the pixel terms; w = 400, n = 4, column 1 gives 50 + 350 * 0.25
        // = 137.5. Glyph size is half a cell scaled by glyphs.scal.
        for (int j = 0; j < Glyphs.size(); j++)
        {
            ((Glyph) Glyphs.elementAt(j)).paint(g, w / n / 2 + (w - w / n / 2) * ((double) (j % n) / (double) n),
                                                h / n / 2 + (h - h / n) * ((double) (j / n) / (double) n),
                                                (int) Math.round((w - w / n / 2) / n / 2 * this.glyphs.scal),
                                                (int) Math.round((h - h / n / 2) / n / 2 * this.glyphs.scal), true, -1,
                                                false);
        }
        // Rubber-band rectangle from the press point to the current drag point.
        if (point1 != null && point2 != null)
        {
            g.setColor(java.awt.Color.BLACK);
            g.drawRect(point1.x, point1.y, (point2.x - point1.x), point2.y - point1.y);
        }

    }

    /**
     * Wird aufgerufen, wenn die Maus den Bereich dieses
     * Listeners betritt. <br>
     *
     * @param e Mausereignis
     */
    public void mouseEntered(MouseEvent e)
    {
    }

    /**
     * Start corner of a possible drag rectangle.
     */
    public void mousePressed(MouseEvent e)
    {
        point1 = e.getPoint();
    }

    /**
     * Wird aufgerufen, wenn die Maus den Bereich dieses
     * Listeners verlsst. <br>
     *
     * @param e Mausereignis
     */
    public void mouseExited(MouseEvent e)
    {
    }

    public void mouseReleased(MouseEvent e)
    {
        if (point1 != null && point2 != null)
        {
            int h = this.getHeight();
            int w = this.getWidth();

            int n = (int) Math.round(Math.sqrt(Glyphs.size()));
            if (n * n < Glyphs.size()) n++;

            // Inverts the paint mapping to normalized grid coordinates: with w = 400 and n = 4, x
            // = 137.5 becomes (137.5 - 50) / 350 = 0.25, the column-1 position. The press point
            // must lie above and left of the release point, because selectGlyphsInRectangle
            // expects x1 <= x2 and y1 <= y2.
            this.selectGlyphsInRectangle((point1.x - (double) w / n / 2) / (w - w / n / 2),
                                         (-(double) h / n / 2 + point1.y) / (h - h / n),
                                         (-(double) w / n / 2 + point2.x) / (w - w / n / 2),
                                         (-(double) h / n / 2 + point2.y) / (h - h / n));
        }
        // Clearing both ends the drag, so paint stops drawing the rectangle.
        point1 = null;
        point2 = null;
    }

    /**
     * Wird aufgerufen, wenn eine der Maustasten gedrckt
     * wird. <br>
     *
     * @param e Mausereignis
     */
    public void mouseClicked(MouseEvent e)
    {
        point1 = e.getPoint();

        int h = this.getHeight() - 32;
        int w = this.getWidth() - 4;
        // Without Ctrl a click replaces the selection with the nearest glyph, or deselects it if
        // it was already selected; with Ctrl it adds the glyph and keeps the others.
        if (!e.isControlDown())
        {


            Glyph glyph = this.getClusterGlyphAtPoint(e.getPoint());


            if (!glyph.isSelected)
            {
                glyphs.removeSelection();
                glyph.isSelected = true;

                // In GLYPHSMODE every glyph in GlyphsVector gets SelectedRadius according to
                // whether Abstand[glyph.i][i], its distance to the clicked glyph, is within
                // glyphs.radius.
                if (glyphs.GLYPHSMODE)
                {
                    for (int i = 0; i < glyphs.length; i++)
                    {
                        Glyph glyph2 = (Glyph) glyphs.GlyphsVector.elementAt(i);
                        if (glyphs.Abstand[glyph.i][i] <= glyphs.radius) glyph2.SelectedRadius = true;
                        else glyph2.SelectedRadius = false;
                    }
                }
            } else
            {
                glyph.isSelected = false;
                this.glyphs.ApplyNewRadius();
            }
        } else
        {
            Glyph glyph = this.getClusterGlyphAtPoint(e.getPoint());

            if (!glyph.isSelected)
            {
                glyph.isSelected = true;
                // Only sets flags to true, so glyphs near earlier selections keep their
                // SelectedRadius.
                for (int i = 0; i < glyphs.length; i++)
                {
                    Glyph glyph2 = (Glyph) glyphs.GlyphsVector.elementAt(i);
                    if (glyphs.Abstand[glyph.i][i] <= glyphs.radius) glyph2.SelectedRadius = true;
                }
            } else
            {
                glyph.isSelected = false;
                glyphs.ApplyNewRadius();
            }
        }
        // Runs after every branch, so the deselect branches call ApplyNewRadius twice.
        this.glyphs.ApplyNewRadius();
    }


    /**
     * Maps the point to normalized grid space with the same transform as mouseReleased and returns
     * the glyph whose grid position is nearest by squared distance. min starts as the distance to
     * (0, 0), the position of index 0, with the first glyph as the candidate, and the strict
     * comparison keeps the lowest index on ties. Glyphs must be non-empty, since firstElement
     * throws otherwise.
     */
    public Glyph getClusterGlyphAtPoint(Point p)
    {
        int h = this.getHeight();
        int w = this.getWidth();
        Glyph glyph = (Glyph) Glyphs.firstElement();
        int n = (int) Math.round(Math.sqrt(Glyphs.size()));
        if (n * n < Glyphs.size()) n++;

        double x = (p.x - (double) w / n / 2) / (w - (double) w / n / 2);
        double y = (p.y - (double) h / n / 2) / (h - (double) h / n);
        double min = x * x + y * y;
        for (int i = 0; i < Glyphs.size(); i++)
        {
            Glyph tempGlyph = (Glyph) Glyphs.elementAt(i);
            double tempmin = ((double) (i % n) / (double) n - x) * ((double) (i % n) / (double) n - x) +
                             ((double) (i / n) / (double) n - y) * ((double) (i / n) / (double) n - y);
            if (tempmin < min)
            {
                min = tempmin;

                glyph = tempGlyph;

            }
        }

        return glyph;
    }

    /**
     * Replaces the selection with every glyph whose normalized grid position lies in the closed
     * box [x1, x2] x [y1, y2]; if x1 > x2 or y1 > y2, nothing is selected.
     */
    public void selectGlyphsInRectangle(double x1, double y1, double x2, double y2)
    {
        this.glyphs.removeSelection();
        int n = (int) Math.round(Math.sqrt(Glyphs.size()));
        if (n * n < Glyphs.size()) n++;
        for (int i = 0; i < Glyphs.size(); i++)
        {
            if ((double) (i % n) / (double) n <= x2 && (double) (i % n) / (double) n >= x1 &&
                (double) (i / n) / (double) n <= y2 && (double) (i / n) / (double) n >= y1)
                ((Glyph) Glyphs.elementAt(i)).isSelected = true;
        }
        this.glyphs.ApplyNewRadius();
    }
}
