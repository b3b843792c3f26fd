/*
 * Frame titled with the number of glyphs it receives, e.g. "Cluster (12)", whose centre is filled
 * by a MyClusterJPanel over those glyphs.
 */
import java.awt.BorderLayout;
import java.util.Vector;

import javax.swing.JFrame;

/**
 * Window showing the glyphs of one group; the caller sets its bounds and shows it.
 */
public class ClusterCanvas extends JFrame {
	Gauguin glyphs;
	MyClusterJPanel panel;

	public ClusterCanvas(Gauguin glyphs, Vector Glyphs) {
		super("Cluster (" + Glyphs.size() + ")");
		this.glyphs = glyphs;
		panel = new MyClusterJPanel(glyphs, Glyphs);
		getContentPane().add(panel, BorderLayout.CENTER);
	}
}
