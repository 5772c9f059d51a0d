/*
 * Shows one file's text in an editable, scrolled text area and can highlight one line. It tracks
 * whether the text has been edited and whether the panel is bound to a file on disk. The first
 * document change and a successful setFile each fire a SelectedChangeEvent to the registered
 * listeners. save writes the text back to the bound file, and the compile location is only stored
 * and returned.
 */
package gui;

import gui.events.SelectedChangeEvent;
import gui.listeners.SelectedChangeListener;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.ScrollPaneConstants;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.EventListenerList;
import javax.swing.text.BadLocationException;
import javax.swing.text.DefaultHighlighter;
import javax.swing.text.Highlighter;

/**
 * FilePanel is the representation of an 
 * assembly file in the gui's file display
 * area
 */
public class FilePanel extends JPanel implements DocumentListener {

	private static final Color HILIT_COLOR = Color.yellow;
	
	protected EventListenerList listenerList = new EventListenerList();
	
	
	/**
	 * fileSet is false only for a panel made without a file, until setFile succeeds. edited
	 * becomes true on the first text change, and nothing here sets it back.
	 */
	private boolean fileSet, edited;
	private File myFile, compileLoc;
	private JTextArea fileArea;
	final Highlighter hilit;
	final Highlighter.HighlightPainter painter;
	
	
	public FilePanel(File f) {
		
		this.setLayout(new BoxLayout(this, BoxLayout.LINE_AXIS));
		myFile = f;
		compileLoc = null;
		fileArea = new JTextArea();
		fileArea.setLineWrap(true);
		fileArea.setWrapStyleWord(true);
		fileArea.setFont(new Font("Serif", Font.PLAIN, 16));
		JScrollPane AreaScrollPane = new JScrollPane(fileArea);
		AreaScrollPane.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
		
		if (myFile == null) {
			fileSet = false;
		} else {
			// If reading fails, an error message becomes the text, yet the panel still counts as
			// bound to the file.
			try (FileReader reader = new FileReader( myFile )) {
				fileArea.read(reader,null);
			} catch (IOException e) {
				fileArea.setText("cannot read file " + myFile.getName());
			}
			fileSet = true;
		}
		
		// The listener is attached after the file is read, so loading the text does not mark the
		// panel edited.
		fileArea.getDocument().addDocumentListener(this);
		fileArea.getDocument().putProperty("name", "Text Area");
		edited = false;
		
		this.add(Box.createRigidArea(new Dimension(15, 0)));
		this.add(AreaScrollPane);
		
		hilit = new DefaultHighlighter();
		painter = new DefaultHighlighter.DefaultHighlightPainter(HILIT_COLOR);
		fileArea.setHighlighter(hilit);
		
	}
	
	public FilePanel() {
		this(null);
	}
	
	public void hilightLine (int l) {
		try {
			// Clearing first keeps at most one line highlighted. Lines count from 0. A line past
			// the end throws BadLocationException, which is only printed.
			hilit.removeAllHighlights();
			hilit.addHighlight(fileArea.getLineStartOffset(l), 
			           		fileArea.getLineEndOffset(l), painter);
		} catch (BadLocationException e) {
			e.printStackTrace();
		}
	}
	
	public void removeHighligh() {
		hilit.removeAllHighlights();
	}
	
	public boolean isEdited() {
		return edited;
	}
	
	public boolean isFileSet() {
		return fileSet;
	}
	
	public void setCompileLoc(File loc) {
		compileLoc = loc;
	}
	
	public File getCompileLoc() {
		return compileLoc;
	}
	
	public boolean compileSet() {
		if (compileLoc != null) {return true;}
		return false;
	}
	
	public String getFilePath() {
		// myFile is null for a panel made without a file, so call this only once isFileSet is
		// true.
		return myFile.getAbsolutePath();
	}
	
	public boolean setFile(File newFile) {
		boolean made = true;
		// A path that is not an existing regular file is created. createNewFile returns false when
		// something, such as a directory, already has that name, and then nothing changes.
		if (!newFile.isFile()) {
			try {
				made = newFile.createNewFile();
			} catch (IOException e) {
				return false;
			}
		}
		if (made) {
			myFile = newFile;
			fileSet = true;
			fireSelectedChangeEvent(new SelectedChangeEvent(this, true, edited, true, false));
			return true;
		}
		return false;
	}
	
	public boolean save() {
		// Writes only to an existing regular file, and leaves edited set after a successful save.
		if (myFile.isFile()) {
			try (FileWriter writer = new FileWriter(myFile)) {
				fileArea.write(writer);
				return true;
			} catch (IOException ex) {
				return false;
			} 
			
		}
		return false;
	}
	
	@Override
	public void changedUpdate(DocumentEvent e) {
		// The edited guard means listeners hear only the first change, not every keystroke.
		if (!edited) {
			edited = true;
			fireSelectedChangeEvent(new SelectedChangeEvent(
				this, true, true, fileSet, false));
		}
	}

	@Override
	public void insertUpdate(DocumentEvent e) {
		if (!edited) {
			edited = true;
			fireSelectedChangeEvent(new SelectedChangeEvent(
				this, true, true, fileSet, false));
		}
	}

	@Override
	public void removeUpdate(DocumentEvent e) {
		if (!edited) {
			edited = true;
			fireSelectedChangeEvent(new SelectedChangeEvent(
				this, true, true, fileSet, false));
		}
	}

	public void addSelectedChangeListener(SelectedChangeListener e) {
	    listenerList.add(SelectedChangeListener.class, e);
	}

	public void removeSelectionChangeListener(SelectedChangeListener e) {
	    listenerList.remove(SelectedChangeListener.class, e);
	}

	public void fireSelectedChangeEvent(SelectedChangeEvent e) {
	    SelectedChangeListener[] listeners = listenerList.getListeners(
	    		SelectedChangeListener.class);
	    for (SelectedChangeListener il : listeners) {
	        il.selectedChanged(e);
	    }
	}
}
