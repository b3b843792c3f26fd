import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JFrame;
import javax.swing.JMenuItem;

/**
 * Frame for one numeric type's histogram.
 */
public class Histogramm extends JFrame {

	Gauguin glyphs;
	Types type;
	HistogrammPanel histogrammPanel;
	// lower bound of the first bin
	double anchor;

	Histogramm zeiger = this;
	JMenuItem item;

	public Histogramm(Gauguin glyphs, Types type) {
		super("Histogramm (" + type.name + ")");
		this.glyphs = glyphs;
		this.type = type;
		anchor = type.MIN;
		item = new JMenuItem("Histogramm : " + type.name);
		item.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				zeiger.setVisible(true);
			}
		});
		glyphs.MyCanvasWindows.add(this);
		glyphs.optionsMenu.add(item);

		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				zeiger.glyphs.optionsMenu.remove(item);
			}
		});

		histogrammPanel = new HistogrammPanel(glyphs, type, this);
		getContentPane().setLayout(new BorderLayout());
		getContentPane().add(histogrammPanel, BorderLayout.CENTER);
		setSize(new Dimension(350, 350));
		setVisible(true);
	}
}
