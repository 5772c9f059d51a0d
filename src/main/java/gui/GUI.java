/*
 * Builds the main window: a toolbar across the top, a file browser on the left, and program tabs
 * above a console on the right, all placed by hand in a null layout. Toolbar actions act on the
 * selected file through ProgramArea and use Model to set up, verify, assemble and run it. The set
 * flag records whether the last model setup succeeded and gates the simulation buttons.
 * ProgramArea reports tab and edit changes back through selectedChanged, which updates the save
 * buttons and can clear set. splitX and splitY hold the layout proportions; dragging an inner
 * frame recomputes them and setSize reapplies them.
 */
package gui;

import gui.events.SelectedChangeEvent;
import gui.listeners.SelectedChangeListener;

import java.awt.Component;
import java.awt.ComponentOrientation;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.io.File;

import javax.swing.AbstractAction;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JInternalFrame;
import javax.swing.JToolBar;
import javax.swing.UIManager;
import javax.swing.plaf.InternalFrameUI;
import javax.swing.plaf.basic.BasicInternalFrameUI;

import model.Model;

public class GUI extends JFrame implements SelectedChangeListener,
		ComponentListener, WindowListener {
	private ConsoleArea myConsoleArea;
	private ProgramArea myProgramArea;
	private BrowserArea myBrowserArea;
	JButton save;
	JButton saveAs;
	/**
	 * True when the selected tab already has a file, so Save writes to it directly instead of
	 * asking for a location.
	 */
	boolean fileSelected;
	/**
	 * True only after the latest setUp, verify or assemble call returned success; the simulate,
	 * step, pause and stop buttons refuse to act while it is false.
	 */
	boolean set;
	private File myFile;
	private JInternalFrame consoleFrame;
	private JInternalFrame programFrame;
	private JInternalFrame browserFrame;
	private JToolBar toolBar;
	/**
	 * Fraction of the content width given to the browser; splitY is the fraction of the content
	 * height at which the console starts.
	 */
	double splitX;
	double splitY;
	private Model myModel = new Model();

	public GUI() {

		// If the cross-platform look and feel cannot be set, the trace is printed and the frame is
		// disposed, but construction still runs to the end.
		try {
			UIManager
					.setLookAndFeel(UIManager
							.getCrossPlatformLookAndFeelClassName());
		} catch (Exception e) {
			e.printStackTrace();
			dispose();
		}

		// Listening to the window itself lets a window resize reach componentResized, which then
		// reapplies the current proportions to the new size.
		addComponentListener(this);
		splitX = .3;
		splitY = .6;
		fileSelected = false;
		set = false;

		getContentPane().setComponentOrientation(
				ComponentOrientation.LEFT_TO_RIGHT);
		// Closing is routed to windowClosing, which disposes the frame.
		setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
		addWindowListener(this);
		// With no layout manager, every child's bounds come from setSize.
		getContentPane().setLayout(null);

		// Add tool bar with various actions
		toolBar = new JToolBar(JToolBar.HORIZONTAL);

		// A null file makes ProgramArea open an "untitled" tab.
		JButton newButton = new JButton(new AbstractAction("",
				new ImageIcon(GUI.class.getResource("New24.gif"))) {
			@Override
			public void actionPerformed(ActionEvent e) {
				myProgramArea.addFileTab(null);
			}
		});
		newButton.setToolTipText("New");
		toolBar.add(newButton);

		JButton OpenButton = new JButton(new AbstractAction("",
				new ImageIcon(GUI.class.getResource("Open24.gif"))) {
			@Override
			public void actionPerformed(ActionEvent e) {
				showOpenDialogue();
			}
		});
		OpenButton.setToolTipText("Open");
		toolBar.add(OpenButton);

		save = new JButton(new AbstractAction("",
				new ImageIcon(GUI.class.getResource("Save24.gif"))) {
			@Override
			public void actionPerformed(ActionEvent e) {
				// An untitled tab has no file yet, so Save behaves like Save As.
				if (!fileSelected) {
					openSaveDialogue();
				} else {
					myProgramArea.saveFile();
				}
			}
		});
		save.setToolTipText("Save");
		toolBar.add(save);
		// Both save buttons start disabled; selectedChanged enables them from the selected tab's
		// edited and savable state.
		save.setEnabled(false);

		saveAs = new JButton(new AbstractAction("",
				new ImageIcon(GUI.class.getResource("SaveAs24.gif"))) {
			@Override
			public void actionPerformed(ActionEvent e) {
				openSaveDialogue();
			}
		});
		saveAs.setToolTipText("Save As");
		toolBar.add(saveAs);
		saveAs.setEnabled(false);

		JButton verifyButton = new JButton(new AbstractAction("",
				new ImageIcon(GUI.class.getResource("Properties24.gif"))) {
			@Override
			public void actionPerformed(ActionEvent e) {
				// The model is set up from the selected tab first, and verification runs only if
				// that setup succeeded; set then holds the verify result.
				updateSet();
				if (set) {
					set = myModel.verify();
				}
			}
		});
		verifyButton.setToolTipText("Verify");
		toolBar.add(verifyButton);

		JButton compileButton = new JButton(new AbstractAction("",
				new ImageIcon(GUI.class.getResource("Import24.gif"))) {
			@Override
			public void actionPerformed(ActionEvent e) {
				updateSet();
				if (set) {
					// With no output location on the selected tab, the user is asked for one. The
					// check is repeated because cancelling the dialog leaves the location unset,
					// and then nothing is assembled.
					if (!myProgramArea.compileSet()) {
						openCompileDialogue();
					}
					if (myProgramArea.compileSet()) {
						set = myModel.assemble(myProgramArea.getCompileLoc());
					}
				}
			}
		});
		compileButton.setToolTipText("Assemble");
		toolBar.add(compileButton);

		JButton compileToButton = new JButton(new AbstractAction("",
				new ImageIcon(GUI.class.getResource("Import24.gif"))) {
			public void actionPerformed(ActionEvent e) {
				updateSet();
				if (set) {
					// Unlike Assemble, this always asks for a new output location, even when the
					// tab already has one.
					openCompileDialogue();
					if (myProgramArea.compileSet()) {
						set = myModel
								.assemble(myProgramArea.getCompileLoc());
					}
				}
			}
		});
		compileToButton.setToolTipText("Assemble To");
		toolBar.add(compileToButton);

		JButton simulateButton = new JButton(new AbstractAction("",
				new ImageIcon(GUI.class.getResource("Play24.gif"))) {
			@Override
			public void actionPerformed(ActionEvent e) {
				if (set) {
					// The debug tab must exist before running, because ProgramArea ignores
					// register updates while it has no debug panel.
					myProgramArea.addDebugTab();
					myModel.runSimulation();
				} else {
					myConsoleArea.addText("compile or verify file first\n");
				}
			}
		});
		simulateButton.setToolTipText("Simulate");
		toolBar.add(simulateButton);
		
		JButton stepButton = new JButton(new AbstractAction("",
				new ImageIcon(GUI.class.getResource("StepForward24.gif"))) {
			@Override
			public void actionPerformed(ActionEvent e) {
				if (set) {
					myProgramArea.addDebugTab();
					myModel.stepSimulation();
				} else {
					myConsoleArea.addText("compile or verify file first\n");
				}
			}
		});
		stepButton.setToolTipText("Step");
		toolBar.add(stepButton);

		JButton pauseButton = new JButton(new AbstractAction("",
				new ImageIcon(GUI.class.getResource("Pause24.gif"))) {
			@Override
			public void actionPerformed(ActionEvent e) {
				if (set) {
					myModel.pauseSimulaton();
				} else {
					myConsoleArea.addText("compile or verify file first\n");
				}
			}
		});
		pauseButton.setToolTipText("Pause");
		toolBar.add(pauseButton);

		JButton stopButton = new JButton(new AbstractAction("",
				new ImageIcon(GUI.class.getResource("Stop24.gif"))) {
			@Override
			public void actionPerformed(ActionEvent e) {
				if (set) {
					myModel.stopSimulation();
					// After stopping, the model is set up again from the tab it was last set up
					// from, so the next run starts from the beginning.
					reSet();
				} else {
					myConsoleArea.addText("compile or verify file first\n");
				}

			}
		});
		stopButton.setToolTipText("Stop");
		toolBar.add(stopButton);

		JButton clearButton = new JButton(new AbstractAction("",
				new ImageIcon(GUI.class.getResource("Delete24.gif"))) {
			@Override
			public void actionPerformed(ActionEvent e) {
				myConsoleArea.clear();
			}
		});
		clearButton.setToolTipText("Clear Console");
		toolBar.add(clearButton);

		// A fixed toolbar keeps the 30-pixel strip that setSize reserves for it.
		toolBar.setFloatable(false);
		add(toolBar);

		// Make text panels
		myConsoleArea = new ConsoleArea();
		// The console shows model output and also supplies the model's input.
		myModel.addOutputListener(myConsoleArea);
		myModel.addInputListener(myConsoleArea);
		consoleFrame = new JInternalFrame("Console");
		consoleFrame.setVisible(true);
		consoleFrame.add(myConsoleArea);
		consoleFrame.setResizable(true);
		// Removing the north pane hides the title bar, so an inner frame cannot be dragged or
		// closed by it, though it can still be resized.
		InternalFrameUI ifu = consoleFrame.getUI();
		((BasicInternalFrameUI) ifu).setNorthPane(null);
		consoleFrame.addComponentListener(this);
		add(consoleFrame);

		myProgramArea = new ProgramArea(myConsoleArea);
		myProgramArea.addSelectedChangeListener(this);
		// The program area highlights lines from model output and updates the debug registers on
		// program changes.
		myModel.addProgramChangeListener(myProgramArea);
		myModel.addOutputListener(myProgramArea);
		programFrame = new JInternalFrame("Program");
		programFrame.setVisible(true);
		programFrame.add(myProgramArea);
		programFrame.setResizable(true);
		ifu = programFrame.getUI();
		((BasicInternalFrameUI) ifu).setNorthPane(null);
		programFrame.addComponentListener(this);
		add(programFrame);

		myBrowserArea = new BrowserArea(myProgramArea);
		browserFrame = new JInternalFrame("Browser");
		browserFrame.setVisible(true);
		browserFrame.add(myBrowserArea);
		browserFrame.setResizable(true);
		ifu = browserFrame.getUI();
		((BasicInternalFrameUI) ifu).setNorthPane(null);
		browserFrame.addComponentListener(this);
		add(browserFrame);

		// set frame size
		setSize(new Dimension(900, 700));

		// Lays out the children at the starting proportions of .3 and .6.
		setSize(splitX, splitY, null);

		// Show frame
		setVisible(true);
	}

	@Override
	public void selectedChanged(SelectedChangeEvent e) {
		// A reported program-tab change means the model setup is stale, so the simulation buttons
		// stay blocked until the next verify or assemble.
		if (e.isProgramSet()) {
			set = false;
		}
		fileSelected = e.isFileSet();
		save.setEnabled(e.isEdited());
		saveAs.setEnabled(e.isSavable());
	}

	/**
	 * Nothing is saved unless the user approves a file. ProgramArea then stores it on the selected
	 * tab and retitles the tab.
	 */
	private void openSaveDialogue() {
		JFileChooser fc = new JFileChooser();
		int ret = fc.showSaveDialog(this);
		if (ret == JFileChooser.APPROVE_OPTION) {
			File f = fc.getSelectedFile();
			if (f != null) {
				myProgramArea.saveFile(f);
			}
		}
	}

	private void showOpenDialogue() {
		JFileChooser fc = new JFileChooser();
		int ret = fc.showOpenDialog(this);
		if (ret == JFileChooser.APPROVE_OPTION) {
			// The same chosen file is opened as a new tab and also given to the browser.
			myProgramArea.addFileTab(fc.getSelectedFile());
			myBrowserArea.setFile(fc.getSelectedFile());
		}
	}

	private void openCompileDialogue() {
		JFileChooser fc = new JFileChooser();
		String path = myProgramArea.getSelectedFile();
		// For /work/prog.s the last dot comes after the last separator, so /work/prog is proposed.
		// For /work/v1.2/prog, or a path with no dot, the whole path is kept.
		int dot = path.lastIndexOf(".");
		// default output name is the source path without its extension
		fc.setSelectedFile(new File(dot <= path.lastIndexOf(File.separator) ? path : path.substring(
				0, dot)));
		int ret = fc.showDialog(this, "Compile To");
		if (ret == JFileChooser.APPROVE_OPTION) {
			File f = fc.getSelectedFile();
			if (f != null) {
				myProgramArea.setCompileLoc(f);
			}
		}
	}

	/**
	 * Records the selected tab as the set tab, then sets up the model from its path. On a non-file
	 * tab only a console message is written and set keeps its previous value.
	 */
	private void updateSet() {
		if (myProgramArea.isFile()) {
			myProgramArea.setTab();
			set = myModel.setUp(myProgramArea.getSelectedFile());
		} else {
			myConsoleArea.addText("no file or non file tab selected\n");
		}
	}

	private void reSet() {
		set = myModel.setUp(myProgramArea.getSetFile());
	}

	@Override
	public void componentHidden(ComponentEvent e) {
	}

	@Override
	public void componentMoved(ComponentEvent e) {
	}

	/**
	 * Turns the new size of the dragged inner frame back into proportions of the content area. The
	 * program and console frames sit right of the browser, so splitX is one minus their width
	 * share. The console sits at the bottom, so its height share is subtracted from one. A resize
	 * of the window itself matches no frame and keeps both splits.
	 */
	@Override
	public void componentResized(ComponentEvent e) {
		Component thisComp = e.getComponent();
		Insets myInsets = getInsets();
		Dimension bounds = new Dimension(getWidth()
				- (myInsets.left + myInsets.right), getHeight()
				- (myInsets.bottom + myInsets.top));
		JComponent frame = null;
		if (thisComp == programFrame) {
			splitX = 1 - (programFrame.getWidth() / bounds.getWidth());
			splitY = programFrame.getHeight() / bounds.getHeight();
			frame = programFrame;
		} else if (thisComp == consoleFrame) {
			splitX = 1 - (consoleFrame.getWidth() / bounds.getWidth());
			splitY = 1 - (consoleFrame.getHeight() / bounds.getHeight());
			frame = consoleFrame;
		} else if (thisComp == browserFrame) {
			splitX = browserFrame.getWidth() / bounds.getWidth();
			frame = browserFrame;
		}
		setSize(splitX, splitY, frame);
	}

	/**
	 * Content 1000 by 600 with splits .3 and .6 gives x 300 and y 360. The browser gets 0,30 at
	 * 300 by 570, the program 300,30 at 700 by 330, and the console 300,360 at 700 by 240.
	 */
	public void setSize(double splitX, double splitY, JComponent frame) {
		Insets myInsets = getInsets();
		Dimension bounds = new Dimension(getWidth()
				- (myInsets.left + myInsets.right), getHeight()
				- (myInsets.bottom + myInsets.top));

		int y = (int) (bounds.height * splitY);
		int x = (int) (bounds.width * splitX);

		// Listeners are detached while bounds are set, so these changes are not taken as user
		// drags and fed back into componentResized.
		programFrame.removeComponentListener(this);
		consoleFrame.removeComponentListener(this);
		browserFrame.removeComponentListener(this);
		browserFrame.setBounds(0, 30, x, bounds.height - 30);
		programFrame.setBounds(x, 30, bounds.width - x, y - 30);
		consoleFrame.setBounds(x, y, bounds.width - x, bounds.height - y);
		toolBar.setBounds(0, 0, bounds.width, 30);
		programFrame.addComponentListener(this);
		consoleFrame.addComponentListener(this);
		browserFrame.addComponentListener(this);

	}

	@Override
	public void componentShown(ComponentEvent e) {
	}

	@Override
	public void windowActivated(WindowEvent e) {
	}

	@Override
	public void windowClosed(WindowEvent e) {
	}

	@Override
	public void windowClosing(WindowEvent e) {
		dispose();
	}

	@Override
	public void windowDeactivated(WindowEvent e) {
	}

	@Override
	public void windowDeiconified(WindowEvent e) {
	}

	@Override
	public void windowIconified(WindowEvent e) {
	}

	@Override
	public void windowOpened(WindowEvent e) {
	}

}
