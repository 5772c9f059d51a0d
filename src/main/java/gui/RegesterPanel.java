/*
 * Shows the current instruction and 32 registers in a two-column grid of text areas. Each
 * register's name sits at child 4 + 2r and its value at 5 + 2r.
 */
package gui;

import java.awt.GridLayout;

import javax.swing.JPanel;
import javax.swing.JTextArea;

public class RegesterPanel extends JPanel {
	
	private static final long serialVersionUID = 1L;

	public RegesterPanel() {
		GridLayout layout = new GridLayout(0,2);
		setLayout(layout);
		add(new JTextArea("Instruction:"));
		add(new JTextArea(""));
		add(new JTextArea("Regester"));
		add(new JTextArea("Value"));
		for (int i = 0; i < 32; i++){
			add(new JTextArea("$r" + i));
			add(new JTextArea("0"));
		}
	}
	
	public void setRegesterValue(int reg, int value){
		setRegesterValue(reg,Integer.toString(value));
	}
	
	/**
	 * Register 3's value is child 5 + 3 * 2 = 11.
	 */
	public void setRegesterValue(int reg, String value){
		((JTextArea)getComponent(5 + reg * 2)).setText(value);
	}
	/**
	 * Child 1 is the cell beside the "Instruction:" label.
	 */
	public void setInstruction(String inst){
		((JTextArea)getComponent(1)).setText(inst);
	}

}
