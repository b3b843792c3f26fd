/*
 * Frame holding a HistogrammPanel for one type, its first bin starting at the type's minimum. It
 * registers through addWindow before building the panel, so it appears in the Options menu and
 * follows repaints.
 */
import java.awt.BorderLayout;
import java.awt.Dimension;

import javax.swing.JFrame;

/**
 * Frame for one numeric type's histogram.
 */
public class Histogramm extends JFrame {

	Gauguin glyphs;
	Types type;
	HistogrammPanel histogrammPanel;
	// lower bound of the first bin
	double anchor;

	public Histogramm(Gauguin glyphs, Types type) {
		super("Histogramm (" + type.name + ")");
		this.glyphs = glyphs;
		this.type = type;
		anchor = type.MIN;
		glyphs.addWindow(this, "Histogramm : " + type.name);

		histogrammPanel = new HistogrammPanel(glyphs, type, this);
		getContentPane().setLayout(new BorderLayout());
		getContentPane().add(histogrammPanel, BorderLayout.CENTER);
		setSize(new Dimension(350, 350));
		setVisible(true);
	}
}
