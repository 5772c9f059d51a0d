/*
 * Holds the editor tabs: one FilePanel per open file, plus at most one scrollable debug tab
 * showing registers. setTab remembers which file tab the model was last set up from. Model output
 * highlights lines in that tab, and model program changes update the debug registers. Tab
 * switches, file edits and closing the set tab are all turned into SelectedChangeEvents for
 * registered listeners. Methods such as saving and the compile-location accessors act only when
 * the selected tab is a FilePanel.
 */
package gui;

import gui.events.CloseEvent;
import gui.events.OutputEvent;
import gui.events.ProgramChangeEvent;
import gui.events.SelectedChangeEvent;
import gui.listeners.CloseListener;
import gui.listeners.OutputListener;
import gui.listeners.ProgramChangeListener;
import gui.listeners.SelectedChangeListener;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.EventListenerList;

import model.Model;

public class ProgramArea extends JPanel implements CloseListener,
		ChangeListener, SelectedChangeListener, OutputListener,
		ProgramChangeListener {

	private JTabbedPane myTabs;
	private ConsoleArea myConsole;
	private BrowserArea myBrowser;
	private RegesterPanel myDebugArea;
	private JScrollPane DebugScroll;
	/**
	 * Tab index of the file the model was set up from; it becomes -1 when that tab is closed and
	 * shifts left when an earlier tab closes.
	 */
	private int setTab = 0;

	protected EventListenerList listenerList = new EventListenerList();

	public ProgramArea(ConsoleArea console) {
		myConsole = console;
		BoxLayout layout = new BoxLayout(this, BoxLayout.PAGE_AXIS);
		setLayout(layout);
		myTabs = new JTabbedPane();
		myTabs.setPreferredSize(new Dimension(400, 300));
		myTabs.addChangeListener(this);
		add(myTabs);
	}

	public void clearTabs() {
		myTabs.removeAll();
	}

	/**
	 * Returns the first tab child whose name equals name, or null; unnamed children are skipped.
	 */
	private Component containsTab(String name) {
		for (Component component : myTabs.getComponents()) {
			if (component.getName() != null && component.getName().equals(name))
				return component;
		}
		return null;
	}

	/**
	 * Small square toggle that shows or hides every child of its panel except the first.
	 */
	private class hideButton extends JButton implements ActionListener {
		JPanel myPanel;
		boolean hidden;

		hideButton(JPanel panel) {
			int size = 19;
			setPreferredSize(new Dimension(size, size));
			setMinimumSize(getPreferredSize());
			setMaximumSize(getPreferredSize());
			setContentAreaFilled(false);
			setFocusable(false);
			setBorder(BorderFactory.createEtchedBorder());
			this.addActionListener(this);
			myPanel = panel;
			hidden = true;
		}

		@Override
		public void actionPerformed(ActionEvent e) {
			if (hidden) {
				// Starting at index 1 keeps the panel's first child visible in both states.
				for (int j = 1; j < myPanel.getComponentCount(); j++) {
					myPanel.getComponent(j).setVisible(true);
				}
				hidden = false;
				repaint();
				return;
			}
			for (int j = 1; j < myPanel.getComponentCount(); j++) {
				myPanel.getComponent(j).setVisible(false);
			}
			hidden = true;
			repaint();
		}

		@Override
		protected void paintComponent(Graphics g) {
			super.paintComponent(g);
			Graphics2D g2 = (Graphics2D) g.create();

			// shift the image for pressed buttons
			if (getModel().isPressed()) {
				g2.translate(1, 1);
			}
			// Draws a horizontal bar, plus a vertical bar while hidden, so it reads as a plus when
			// collapsed and a minus when expanded.
			g2.setStroke(new BasicStroke(2));
			g2.setColor(Color.BLACK);
			if (getModel().isRollover()) {
				g2.setColor(Color.BLUE);
			}
			int delta = 6;
			g2.drawLine(getWidth() - delta - 1, getHeight() / 2, delta,
					getHeight() / 2);

			if (hidden) {
				g2.drawLine(getWidth() / 2, delta, getWidth() / 2,
						getHeight() - delta - 1);
			}
			g2.dispose();
		}
	}

	public void addDebugTab() {
		// Returns if the debug scroll pane is already a tab. On the first call DebugScroll is null
		// and matches no tab, so a fresh panel with all registers at zero is built.
		if (myTabs.indexOfComponent(DebugScroll) != -1) {
			return;
		}

		myDebugArea = new RegesterPanel();
		myTabs.addTab("Debug", myDebugArea);

		DebugScroll = new JScrollPane(myDebugArea);
		DebugScroll.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
		myTabs.addTab("Debug", null, DebugScroll, "Debug");
		myTabs.setTabComponentAt(myTabs.indexOfComponent(DebugScroll),
				new ButtonTabComponent(myTabs, this));

		myTabs.setSelectedComponent(DebugScroll);
	}

	public void addFileTab(File f) {
		FilePanel filePanel;
		if (f != null) {
			filePanel = new FilePanel(f);
			myTabs.addTab(f.getName(), null, filePanel, f.getAbsolutePath());

		} else {
			filePanel = new FilePanel();
			myTabs.addTab("untitled", null, filePanel, null);
		}
		// Edits in the panel reach this area's listeners through selectedChanged.
		filePanel.addSelectedChangeListener(this);
		myTabs.setTabComponentAt(myTabs.indexOfComponent(filePanel),
				new ButtonTabComponent(myTabs, this));

		myTabs.setSelectedComponent(filePanel);
	}

	/**
	 * Only a file tab can become the set tab; any other selection leaves it unchanged.
	 */
	public void setTab() {
		if (myTabs.getSelectedComponent() instanceof FilePanel) {
			setTab = myTabs.getSelectedIndex();
		}
	}

	// check if tab selected is a file
	public boolean isFile() {
		return myTabs.getSelectedComponent() instanceof FilePanel;
	}

	public String getSetFile() {
		return ((FilePanel) getTab(setTab)).getFilePath();
	}

	// save in file associated with tab
	public void saveFile() {
		if (!(myTabs.getSelectedComponent() instanceof FilePanel))
			return;
		((FilePanel) myTabs.getSelectedComponent()).save();
	}

	// Save file associated with passed File
	public void saveFile(File f) {
		if (!(myTabs.getSelectedComponent() instanceof FilePanel))
			return;
		FilePanel myPanel = (FilePanel) myTabs.getSelectedComponent();
		myPanel.setFile(f);
		myPanel.save();
		myTabs.setTitleAt(myTabs.getSelectedIndex(), f.getName());
		myTabs.setToolTipTextAt(myTabs.getSelectedIndex(), f.getAbsolutePath());
	}

	// return file path of selected tab or "" if isnt file
	public String getSelectedFile() {
		if (!(myTabs.getSelectedComponent() instanceof FilePanel))
			return "";
		return ((FilePanel) myTabs.getSelectedComponent()).getFilePath();
	}

	/**
	 * This and the next two accessors act on the selected tab only. A non-file tab is ignored, or
	 * yields null or false.
	 */
	public void setCompileLoc(File loc) {
		if (!(myTabs.getSelectedComponent() instanceof FilePanel))
			return;
		((FilePanel) myTabs.getSelectedComponent()).setCompileLoc(loc);
	}

	public File getCompileLoc() {
		if (!(myTabs.getSelectedComponent() instanceof FilePanel))
			return null;
		return ((FilePanel) myTabs.getSelectedComponent()).getCompileLoc();
	}

	public boolean compileSet() {
		if (!(myTabs.getSelectedComponent() instanceof FilePanel))
			return false;
		return ((FilePanel) myTabs.getSelectedComponent()).compileSet();
	}

	/**
	 * With setTab 3, closing tab 1 makes it 2 and closing tab 5 leaves it. Closing tab 3 itself
	 * signals a program-tab change and sets it to -1.
	 */
	@Override
	public void closePane(CloseEvent e) {

		// set set tab so will not change tab
		if (setTab >= e.getPane()) {
			if (e.getPane() == setTab) {
				fireSelectedChangeEvent(new SelectedChangeEvent(this, false,
						false, false, true));
			}
			// a tab closed before it moves it one to the left
			setTab = (e.getPane() == setTab) ? -1 : setTab - 1;
		}

		myTabs.remove(e.getPane());

		// remove tab if its the last one
		if (myTabs.getComponentCount() == 1) {
			clearTabs();
		}

		repaint();
	}

	// Get tab at position passed ignoring tab container
	private Component getTab(int index) {
		int num = 0;
		int tabLocation;
		// find where tab container is
		for (tabLocation = 0; tabLocation < myTabs.getComponentCount(); tabLocation++) {
			if (myTabs.getComponent(tabLocation)
					.getClass()
					.getName()
					.equals("javax.swing.plaf.basic.BasicTabbedPaneUI$TabContainer"))
				break;
		}
		if (index >= tabLocation) {
			num = 1;
		} else {
			num = 0;
		}
		return myTabs.getComponent(index + num);
	}

	@Override
	public void selectedChanged(SelectedChangeEvent e) {
		fireSelectedChangeEvent(e);
	}

	// called when tab selection changed
	@Override
	public void stateChanged(ChangeEvent e) {
		if (myTabs.getSelectedComponent() instanceof FilePanel) {
			FilePanel myPanel = (FilePanel) myTabs.getSelectedComponent();
			fireSelectedChangeEvent(new SelectedChangeEvent(this, true, myPanel
					.isEdited(), myPanel.isFileSet(), false));
		} else {
			fireSelectedChangeEvent(new SelectedChangeEvent(this, false, false,
					false, false));
		}
	}

	public void addSelectedChangeListener(SelectedChangeListener e) {
		listenerList.add(SelectedChangeListener.class, e);
	}

	public void removeSelectionChangeListener(SelectedChangeListener e) {
		listenerList.remove(SelectedChangeListener.class, e);
	}

	/**
	 * Listeners are called in the order EventListenerList returns them.
	 */
	public void fireSelectedChangeEvent(SelectedChangeEvent e) {
		for (SelectedChangeListener il : listenerList
				.getListeners(SelectedChangeListener.class)) {
			il.selectedChanged(e);
		}
	}

	public void addFileListener(BrowserArea browser) {
		myBrowser = browser;
	}

	@Override
	public void outputRecieved(OutputEvent e) {
		// A line of -1 clears the highlight in the set tab; any other value highlights that line
		// there.
		if (e.getLine() != -1) {
			((FilePanel) myTabs.getComponentAt(setTab)).hilightLine(e.getLine());
		} else {
			((FilePanel) myTabs.getComponentAt(setTab)).removeHighligh();
		}
	}

	@Override
	public void ProgramUpdated(ProgramChangeEvent e) {
		// Updates are dropped until the debug tab exists. A register of -1 means no register
		// changed, and an empty instruction leaves the shown one.
		if (myDebugArea != null) {
			if (e.getRegester() != -1) {
				// The value is read from the Model that sent the event.
				myDebugArea.setRegesterValue(e.getRegester(), ((Model) e.getSource()).getRegister(e.getRegester()));
			}

			if (!e.getInstruction().isEmpty()) {
				myDebugArea.setInstruction(e.getInstruction());
			}
		}

	}

}
