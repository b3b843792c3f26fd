import java.awt.Point;
import java.awt.event.MouseEvent;

/**
 * Mouse callbacks that take the position as a separate Point. Only the click and tooltip handlers
 * also receive the MouseEvent; dragging and pressing get the position alone.
 */
interface MyComponentListener
{
    /**
     * Wird verwendet, um ein Mausklick-Ereignis zu
     * behandeln.
     *
     * @param pos   Postion des Klicks
     * @param e     Mausereignis
     */
    abstract void mouseClicked(Point pos,
                               MouseEvent e);

    /**
     * Wird verwendet, um ein Freigeben-der-Taste-Ereignis zu
     * behandeln.
     *
     * @param e     Mausereignis
     */
    abstract void mouseReleased(MouseEvent e);

    /**
     * Wird verwendet, um ein Ziehen-der-Maus-bei-gedrckter-Taste-Ereignis zu
     * behandeln.
     *
     * @param pos   Postion der Maus
     */
    abstract void mouseDragged(Point pos);

    /**
     * Wird verwendet, um ein Druck-der-Taste-Ereignis zu
     * behandeln.
     *
     * @param pos   Postion der Maus
     */
    abstract void mousePressed(Point pos);

    /**
     * Wird verwendet, um einen Text fr das ToolTip zu
     * erzeugen.
     *
     * @param pos   Postion der Maus
     * @param e     Mausereignis
     */
    abstract String getToolTipText(Point pos, MouseEvent e);
}
