import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

public class InfoWindow extends JFrame {
	/** Displays a String and allows the user to copy it to clipboard */
	
	JTextArea textArea;
	public InfoWindow (String message){
		super ("Info");
		getContentPane().setLayout (new BorderLayout());
		this.setBounds (200, 200, 300, 300);
		textArea = new JTextArea (message);
		getContentPane().add (new JScrollPane (textArea), BorderLayout.CENTER);
		
		
		JPanel panel1 = new JPanel();
		getContentPane().add (panel1, BorderLayout.NORTH);
		JButton btn = new JButton ("Copy to clipboard");
		
		panel1.setLayout (new BorderLayout());
		panel1.add (btn, BorderLayout.WEST);
		btn.addActionListener (new ActionListener() {
        	public void actionPerformed (ActionEvent e) {
				// copy() only transfers the text currently selected in the area, so with no
				// selection the whole message is selected first.
				if (textArea.getSelectedText() == null) textArea.selectAll();
				textArea.copy();
			}
		});
		// The window shows itself, so callers only construct it.
		setVisible (true);
	}
}
