/*
 * Helpers the tests share. They open the sample file, run work on the event thread and wait for
 * it, send synthetic mouse events straight to a component's dispatchEvent, press OK on option
 * panes from a polling thread, count selected glyphs and dispose all windows.
 */
import java.awt.Component;
import java.awt.Window;
import java.awt.event.MouseEvent;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/**
 * Opens the example as a user does and drives the windows: mouse events go to the components'
 * listeners, option panes are answered from a second thread.
 */
class Fixture {
	static Gauguin open() {
		return Gauguin.open("examples/sample.tsv");
	}

	/**
	 * Returns once every event queued before it has run, since the empty task waits its turn.
	 */
	static void flush() throws Exception {
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
			}
		});
	}

	/** Paints c once on the event thread, as the screen would, so that it knows its layout. */
	static void paint(final Component c) throws Exception {
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				// The component must be laid out with nonzero width and height, because
				// BufferedImage rejects zero sizes.
				c.paint(new java.awt.image.BufferedImage(c.getWidth(), c.getHeight(), java.awt.image.BufferedImage.TYPE_INT_RGB).getGraphics());
			}
		});
	}

	/** Answers the next option pane with text (null: just presses OK). */
	static void answer(final String text) {
		// Polls every 100 ms, up to 100 times, so it must start before the action whose modal pane
		// blocks the caller; one call answers one pane.
		new Thread() {
			public void run() {
				for (int t = 0; t < 100; t++) {
					for (Window w : Window.getWindows())
						if (w instanceof JDialog && w.isShowing()) {
							final JOptionPane pane = find(w);
							if (pane != null) {
								SwingUtilities.invokeLater(new Runnable() {
									public void run() {
										// The input is set before the value so that an input
										// dialog returns the text; setting the value closes the
										// pane.
										if (text != null)
											pane.setInputValue(text);
										pane.setValue(Integer.valueOf(JOptionPane.OK_OPTION));
									}
								});
								return;
							}
						}
					try {
						sleep(100);
					} catch (InterruptedException e) {
					}
				}
			}
		}.start();
	}

	static JOptionPane find(Component c) {
		// Searches depth-first for the first JOptionPane inside c.
		if (c instanceof JOptionPane)
			return (JOptionPane) c;
		if (c instanceof java.awt.Container)
			for (Component k : ((java.awt.Container) c).getComponents())
				if (find(k) != null)
					return find(k);
		return null;
	}

	static MouseEvent event(Component c, int id, int x, int y, int count, int mods, int button) {
		return new MouseEvent(c, id, System.currentTimeMillis(), mods, x, y, count, false, button);
	}

	/** Press, release and click at x, y. */
	static void click(Component c, int x, int y, int count, int mods, int button) {
		// Sends the events in the order AWT delivers a real click.
		c.dispatchEvent(event(c, MouseEvent.MOUSE_PRESSED, x, y, count, mods, button));
		c.dispatchEvent(event(c, MouseEvent.MOUSE_RELEASED, x, y, count, mods, button));
		c.dispatchEvent(event(c, MouseEvent.MOUSE_CLICKED, x, y, count, mods, button));
	}

	static void click(Component c, int x, int y) {
		click(c, x, y, 1, 0, MouseEvent.BUTTON1);
	}

	/** Press at x1, y1, drag and release at x2, y2. */
	static void drag(Component c, int x1, int y1, int x2, int y2, int mods) {
		c.dispatchEvent(event(c, MouseEvent.MOUSE_PRESSED, x1, y1, 1, mods, MouseEvent.BUTTON1));
		// A single drag event jumps straight to the end point.
		c.dispatchEvent(event(c, MouseEvent.MOUSE_DRAGGED, x2, y2, 0, mods, MouseEvent.BUTTON1));
		c.dispatchEvent(event(c, MouseEvent.MOUSE_RELEASED, x2, y2, 0, mods, MouseEvent.BUTTON1));
	}

	static int selected(Gauguin g) {
		int n = 0;
		for (int i = 0; i < g.length; i++)
			if (((Glyph) g.GlyphsVector.elementAt(i)).isSelected)
				n++;
		return n;
	}

	/**
	 * Disposes every window on the event thread: from another thread, a dispose waits for an event
	 * thread that may be shutting down once the last window is gone, and never returns.
	 */
	static void closeAll() throws Exception {
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				for (Window w : Window.getWindows())
					w.dispose();
			}
		});
	}
}
