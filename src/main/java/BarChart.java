/*
 * Opens a window with a bar chart panel for one attribute type. For discrete types it also shows
 * one editable text field per value and an Apply button. Apply checks every field, writes the
 * numbers into type.Values, has the shared Gauguin object recompute, and re-sorts the panel so the
 * fields can move under their bars. A menu entry in the shared options menu reopens the window.
 */
import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class BarChart extends JFrame implements ComponentListener{

	Gauguin glyphs;
	Types type; 
	BarChartPanel barChartPanel;
	
	JPanel valuesPanel;
	JTextField valuesField[];
	JLabel labelValue = new JLabel("Values : ");
	JButton applyValueBtn;
	
	/**
	 * Refers to the frame itself, because inside the anonymous listeners below "this" means the
	 * listener.
	 */
	BarChart zeiger = this;
	JMenuItem item;
	
	public BarChart(Gauguin glyphs, Types type, double[] Frequency, double FrequencyMax){
		super("Barchart ("+type.name+")");
		this.glyphs = glyphs;
		this.type = type; 
		item = new JMenuItem("Barchart : "+type.name);
		item.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e){
				zeiger.setVisible(true);
			}
		});
		glyphs.MyCanvasWindows.add(this);
		glyphs.optionsMenu.add(item);
		
		// Closing the window removes its reopen entry from the options menu.
		addWindowListener(new WindowAdapter(){
			public void windowClosing(WindowEvent e){
				zeiger.glyphs.optionsMenu.remove(item);			
			}
		});
		
		barChartPanel = new BarChartPanel(glyphs, type, Frequency, FrequencyMax);
		valuesPanel = new JPanel();
		// There is no layout manager, so the fields and the button are placed with setBounds and
		// must be moved by hand on resize.
		valuesPanel.setLayout(null);
		valuesField = new JTextField[type.buffer.size()];
	
		getContentPane().setLayout(new BorderLayout());
		getContentPane().add(barChartPanel, BorderLayout.CENTER );
		setSize(new Dimension(350,350));
		if (type.isDiskret){
			getContentPane().add( valuesPanel, BorderLayout.SOUTH );
			valuesPanel.setPreferredSize(new Dimension(350,50));
			valuesPanel.add(labelValue);
			labelValue.setBounds(2,2,50,20);
			for (int i = 0 ; i < valuesField.length ; i++){
				valuesField[i] = new JTextField(""+type.Values[i]);
				valuesPanel.add(valuesField[i]);
				// A field is placed only when each slot exceeds 40 pixels. For example, width 350,
				// abstandLinks 30 and 3 values give (350-30-20)/3+2 = 102, and field 0 lands at
				// 30+314*1/5 = 92 with integer division.
				if (((getWidth()-barChartPanel.abstandLinks-20)/(valuesField.length))+2> 40){				
					valuesField[i].setBounds( Math.round( barChartPanel.abstandLinks+(getWidth()-barChartPanel.abstandLinks-6)*(i+1)/(Frequency.length+2)) , 2, 30, 20);
				}			
			}	
			applyValueBtn = new JButton("Apply");
			applyValueBtn.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e){
					// Every field is parsed and checked before any value is written, so one bad
					// entry leaves type.Values unchanged. A negative entry is thrown as an
					// Exception so that it reaches the same message as a parse error.
					try{
						for (int i = 0 ; i < valuesField.length ; i++) {
							double eingabe = new Double(valuesField[i].getText()).doubleValue();
							if (eingabe < 0){
								throw new Exception();	
							}
						}
						for (int i = 0 ; i < valuesField.length ; i++){
							zeiger.type.Values[i] = new Double(valuesField[i].getText()).doubleValue();
						}
						zeiger.glyphs.berechneBreiten();
						zeiger.glyphs.berechneProjectionen();
						if (zeiger.glyphs.GLYPHSMODE){
							zeiger.glyphs.berechneAbstand();
						}
						zeiger.barChartPanel.calculateSequence();
						zeiger.glyphs.ApplyNewRadius();
						// Field sequence[i] goes to slot i, so each field follows its value's bar
						// after the re-sort.
						for (int i = 0 ; i < valuesField.length ; i++){
							if (((getWidth()-zeiger.barChartPanel.abstandLinks-20)/(valuesField.length))+2> 40){				
								valuesField[zeiger.barChartPanel.sequence[i]].setBounds( Math.round( zeiger.barChartPanel.abstandLinks+(getWidth()-zeiger.barChartPanel.abstandLinks-6)*(i+1)/(valuesField.length+2)) , 2, 30, 20);
							}			
						}	
						validate();
						repaint();
					}
					catch(Exception exc){
						JOptionPane.showMessageDialog(zeiger,"Wrong number format");
					}				
				}
			});
			valuesPanel.add(applyValueBtn);
			applyValueBtn.setBounds(getWidth()-90,28, 80,20);
			// The resize listener is added only for discrete types, because componentResized uses
			// applyValueBtn, which exists only then.
			addComponentListener(this);
		}	
		glyphs.MyCanvasWindows.add(this);
		setVisible(true);			
	}
	
	public void componentHidden(ComponentEvent e){}
	
	public void componentShown(ComponentEvent e){}
	
	public void componentResized(ComponentEvent e){
		for (int i = 0 ; i < valuesField.length ; i++){
			// This uses double arithmetic: width 350, abstandLinks 30 and 3 fields put slot 0 at
			// round(30+314/5.0) = 93. Slots of 40 pixels or less get zero bounds, which hides the
			// fields.
			if ((getWidth()-barChartPanel.abstandLinks-20)/(valuesField.length)+2> 40){
				valuesField[barChartPanel.sequence[i]].setBounds( (int) Math.round( barChartPanel.abstandLinks+(double) (getWidth()-barChartPanel.abstandLinks-6)*(i+1)/(valuesField.length+2)) , 2, 30, 20);	
			}
			else{
				valuesField[i].setBounds(0,0,0,0);
			}
		}
		applyValueBtn.setBounds(getWidth()-90,28, 80,20);
	}
	
	public void componentMoved(ComponentEvent e){}
	
}
