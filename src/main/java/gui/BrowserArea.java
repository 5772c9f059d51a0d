/*
 * Holds a tabbed pane of file-browser tabs beside a ProgramArea and passes on the files a browser
 * asks to open. The constructor registers this panel with the program area. setFile adds a browser
 * tab rooted at a file, and HandleOpenFile hands each opened file to ProgramArea.addFileTab. reset
 * removes a tab titled "run" and clears the program area's tabs.
 */
package gui;

import gui.events.OpenFileEvent;
import gui.listeners.OpenFileListener;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.HeadlessException;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.BoxLayout;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;

/**
 * <p>
 * BrowserArea is a component of the GUI that holds
 * tabs with a file browser, used to open other files
 * for editing in the program area.
 * </p>
 * 
 */
public class BrowserArea extends JPanel implements ActionListener, OpenFileListener {
	
	private JTabbedPane myTabs;
	private JPanel runPanel;
	/**
	 * Receives each file opened from a browser tab; it is set once, in the constructor.
	 */
	private ProgramArea myProgramArea;

	
	public BrowserArea(ProgramArea area) {
		myProgramArea = area;
		myProgramArea.addFileListener(this);
		
		BoxLayout layout = new BoxLayout(this, BoxLayout.PAGE_AXIS);
		this.setLayout(layout);
		runPanel = null;
		myTabs = new JTabbedPane();
		myTabs.setPreferredSize(new Dimension(100, 400));
		this.add(myTabs);
		
	}
	
	public void setFile(File f) {
		// Each call makes a new browser with this panel as its open-file listener, so calling
		// twice gives two "file" tabs.
		FileBrowser myBrowser = new FileBrowser(f);
		myBrowser.addOpenFileEventListener(this);
		JScrollPane fileScrollPane = new JScrollPane(myBrowser);
		myTabs.addTab("file", fileScrollPane);
    	myTabs.setTabComponentAt(myTabs.indexOfComponent(fileScrollPane), 
    	                                     new ButtonTabComponent(myTabs, null));
    	
        myTabs.setSelectedComponent(fileScrollPane);
       
	}
	
	public void reset() {
		// Only the first tab titled "run" is removed. The break also stops the loop from reading
		// indices that shift after the removal.
		for (int i = 0; i < myTabs.getComponentCount(); i++) {
			if (myTabs.getTitleAt(i).equals("run")) {
				myTabs.remove(i);
				break;
			}
		}
		myProgramArea.clearTabs();
	}
	
	public void enableEverything() {
		// There is nothing to enable until runPanel is set. Direct children are enabled, and so
		// are the children of any child that is a JPanel, one level deep.
		if (runPanel == null) {return;}
		for(int j = 0; j < runPanel.getComponentCount(); j++) {
			runPanel.getComponent(j).setEnabled(true);
			if(runPanel.getComponent(j) instanceof JPanel) {
				for(Component c : ((JPanel)runPanel.getComponent(j)).getComponents() ) {
					c.setEnabled(true);
				}
			}
		}
	}
	
	@Override
	public void actionPerformed(ActionEvent e) {
	}
	
	class MyFileChooser extends JFileChooser {

		public MyFileChooser() {
			super();
		}

		@Override
		public JDialog createDialog(Component parent) throws HeadlessException {
			return super.createDialog(parent);
		}
	}

	
	@Override
	public void HandleOpenFile(OpenFileEvent e) {
		myProgramArea.addFileTab(e.getFile());
	}
	
}
