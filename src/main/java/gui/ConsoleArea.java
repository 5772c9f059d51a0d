/*
 * Shows the model's output in a read-only "Console" tab and reads single key presses back into the
 * model. outputRecieved appends text, clears the console or shows an error dialog. inputRecieved
 * blocks its thread on the ConsoleArea class monitor until MyKeyListener stores a typed character
 * in inputChar and wakes it, then writes that character to a model register. tabMap keys each text
 * area by tab title, and closePane drops a tab from both the map and the pane.
 */
package gui;

import gui.events.CloseEvent;
import gui.events.InputEvent;
import gui.events.OutputEvent;
import gui.listeners.CloseListener;
import gui.listeners.InputListener;
import gui.listeners.OutputListener;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.HashMap;
import java.util.Map;

import javax.swing.BoxLayout;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.ScrollPaneConstants;
import javax.swing.text.DefaultCaret;

import model.Model;

/**
 * <p>
 * ConsoleArea is object that acts as the
 * GUI's way of handling text the model wants
 * to print out to the user. 
 * </p>
 */
public class ConsoleArea extends JPanel implements OutputListener, CloseListener, InputListener {
	
	JTabbedPane myTabs;
	/**
	 * Maps each tab title to its text area. The constructor makes the "Console" entry, and all
	 * output and input look it up by that title.
	 */
	private Map<String, JTextArea> tabMap;
	
	
	
	public ConsoleArea() {
		tabMap = new HashMap<String, JTextArea>();
		myTabs = new JTabbedPane();
		BoxLayout layout = new BoxLayout(this, BoxLayout.PAGE_AXIS);
		this.setLayout(layout);
		this.add(myTabs);
		this.addTab("Console");
	}
	
	public void addText(String text, JTextArea area) {
		area.setText(area.getText() + text);
	}
	
	public void addText(String text) {
		this.addText(text, tabMap.get("Console"));
	}
	
	public void clear(JTextArea text) {
		text.setText("");
	}
	
	public void clear() {
		for (String s : tabMap.keySet()) {
			this.clear(tabMap.get(s));
		}
	}
	
	private void addTab(String s) {
		JTextArea text = new JTextArea();
		DefaultCaret caret = (DefaultCaret)text.getCaret();
		// ALWAYS_UPDATE moves the caret, and with it the scroll view, to the end as text is
		// appended, even off the event thread.
		caret.setUpdatePolicy(DefaultCaret.ALWAYS_UPDATE);
		text.setEditable(false);
		JScrollPane scroll = new JScrollPane(text);
		scroll.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
		myTabs.addTab(s, null, scroll, s);
		if (s != "Console") {
			myTabs.setTabComponentAt(myTabs.indexOfComponent(scroll), 
			                                     new ButtonTabComponent(myTabs, this));
		}
		myTabs.setSelectedComponent(scroll);
		tabMap.put(s, text);
	}
	
	@Override
	public void outputRecieved(OutputEvent e) {
		if (e.dialogue()) {
			JOptionPane.showMessageDialog(this, e.getOutput(), "Error",  JOptionPane.ERROR_MESSAGE);
			return; 
		}
		if (e.clear()) {tabMap.get("Console").setText("");}
		if (!e.getOutput().isEmpty()) {this.addText(e.getOutput());}
		if (e.newLine()) {this.addText("\n");}
		
	}

	@Override
	public void closePane(CloseEvent e) {
		// The title must be read before the tab is removed, because after removal the index no
		// longer names that tab.
		this.tabMap.remove(myTabs.getTitleAt(e.getPane()));
		myTabs.remove(e.getPane());
	}
	

	/**
	 * The key listener writes this and inputRecieved reads it after waking. Both sides go through
	 * the same monitor.
	 */
	char inputChar = '\0';
	
	@Override
	public void inputRecieved(InputEvent e) {
		((Model)e.getSource()).setWaiting(true);
		JTextArea consol = tabMap.get("Console");
		MyKeyListener listener = new MyKeyListener();
		
		// will wait until our keylistener notifies
		synchronized (ConsoleArea.class) {
			// The listener is added while this thread holds the monitor. A key press therefore
			// cannot call notifyAll before wait starts, because keyPressed blocks on the monitor
			// until wait releases it.
			consol.addKeyListener(listener);
			try {
				ConsoleArea.class.wait();
			} catch (InterruptedException ex) {
				ex.printStackTrace();
			}
		}
		consol.removeKeyListener(listener);
		((Model)e.getSource()).setRegister(e.getReg(), inputChar);
		((Model)e.getSource()).setWaiting(false);
		
	}
	
	public class MyKeyListener extends KeyAdapter {

		@Override
		public void keyPressed(KeyEvent ke) {
			// a key with no character, such as Shift, is no input
			if (ke.getKeyChar() == KeyEvent.CHAR_UNDEFINED) {return;}
			// updates our input when we get some 
			inputChar = ke.getKeyChar();
			// tells our console to stop waiting
			synchronized (ConsoleArea.class) {
				ConsoleArea.class.notifyAll();
			}
		}
		
	}
	

	
}
