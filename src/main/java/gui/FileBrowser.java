package gui;

import gui.events.OpenFileEvent;
import gui.listeners.OpenFileListener;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.File;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.event.EventListenerList;
import javax.swing.filechooser.FileSystemView;
import javax.swing.plaf.basic.BasicButtonUI;

/**
 * Lists a directory tree with one row per visible file. Row order is: 0 indent, 1 extend button or
 * 17-pixel spacer, 2 icon, 3 gap, 4 name label whose name is the absolute path. Other code reads
 * index 4, so keep this order.
 */
public class FileBrowser extends JPanel implements ActionListener, MouseListener{

	/**
	 * set is true while the folder is expanded and flips on every click.
	 */
	private class ExtendButton extends JButton implements ActionListener {
		
		private boolean set;
	    
		public ExtendButton(ActionListener l) {
			super();
			// Matches the 17-pixel spacer in addFile so that file names line up.
			int size = 17;
			this.set = false;
			//Make the buttons as below
			//so they are not flattened
			setPreferredSize(new Dimension(size, size));
			setMaximumSize(new Dimension(size, size));

			this.setToolTipText("close this tab");
			
			setUI(new BasicButtonUI());

			//Make buttons borderless
			setContentAreaFilled(false);
			setFocusable(false);
			setBorderPainted(false); 
			setRolloverEnabled(true);

			this.addActionListener(l);
			// Swing notifies the last-added listener first, so this toggle runs before l reads
			// isSet(). Keep this add order.
			this.addActionListener(this);
		}
		
	    /**
	     * Left empty so a look-and-feel change cannot replace the BasicButtonUI.
	     */
	    @Override
	    public void updateUI() {}

	    @Override
	    protected void paintComponent(Graphics g) {
	        super.paintComponent(g);
	        // Paints on a copy so the translate and stroke do not leak into the caller's Graphics.
	        Graphics2D g2 = (Graphics2D) g.create();
	        //shift the triangle if pressed
	        if (getModel().isPressed()) {
	            g2.translate(1, 1);
	        }
	        g2.setStroke(new BasicStroke(2));
	        g2.setColor(Color.BLACK);
	        if (getModel().isRollover()) {
	            g2.setColor(Color.red);
	        }
	        int xdelta = 4;
	        int ydelta = 3;
	        if (!set) {
	        	//draw triangle to extend
	        	g2.drawLine(xdelta, ydelta, xdelta, getHeight()-ydelta-1);
	        	g2.drawLine(xdelta, ydelta, getWidth()-xdelta-1, getHeight()/2-1);
	        	g2.drawLine(xdelta, getHeight()-ydelta-1, getWidth()-xdelta-1, 
        			getHeight()/2-1);
	        } else {
	        	//draw triangle to collapse
	        	g2.drawLine(xdelta, ydelta, getWidth()-xdelta-1, ydelta);
	        	g2.drawLine(xdelta, ydelta, getWidth()/2-1, getHeight()-ydelta-1);
	        	g2.drawLine(getWidth()-xdelta-1, ydelta, getWidth()/2-1, 
	        		getHeight()-ydelta-1);
	        }
	        g2.dispose();
	    }
	    
	    public boolean isSet() {
	    	return this.set;
	    }

		@Override
		public void actionPerformed(ActionEvent e) {
			if (set) {
				set = false;
			} else {
				set = true;
			}
		}
		
	}

	/**
	 * Children are indented by the parent's indent width plus this amount, e.g. 1, 21, 41 pixels
	 * once laid out.
	 */
	private final int extAmt = 20;

	protected EventListenerList listenerList = new EventListenerList();
	
	public FileBrowser(File directory) {
		super();
		if (!directory.isDirectory()) {
			directory = directory.getParentFile();
		}
		this.setLayout(new BoxLayout(this,BoxLayout.Y_AXIS));
		// An index of -1 makes the first row insert at position 0.
		addFile(directory, 1, -1);
		this.addMouseListener(this);
	}
	
	@Override
	public void actionPerformed(ActionEvent e) {
		ExtendButton source = (ExtendButton) e.getSource();
		Container row = (Container) source.getParent();
		File f = new File(((JLabel) row.getComponent(4)).getName());
		//get index of row
		int index = locateComponent(row);
		int xDif;
		//case of contraction
		if (!source.isSet()) {
			//remove each component associated with the file,
			//the rows of its expanded folders too
			while (index+1 < this.getComponentCount() && ((Container) this.getComponent(index+1))
					.getComponent(4).getName().startsWith(f.getPath() + File.separator)) {
				this.remove(index+1);
			}
		//case of expansion
		} else {
			xDif = row.getComponent(0).getWidth() + extAmt;
			//we have to add compnents after the row
			if (index != -1) {
				addFile(f, xDif, index);
			}
		}
		// Repaints the top-level window so the rows that were added or removed show up.
		Component c = this;
		//we want to move up to the parent most component
		while (c.getParent() != null) {c = c.getParent();}
		c.repaint();
	}

	/**
	 * gets the index of a given component in this panel
	 */
	private int locateComponent(Component c) {
		Component[] myComp = this.getComponents();
		for (int i = 0; i < this.getComponentCount(); i++) {
			if (myComp[i].equals(c)) {return i;}
		}
		return -1;
	}
	/**
	 * adds a row for each visible file in the given directory,
	 * inserted after the given index
	 */
	private void addFile(File file, int xDif, int index) {
		//use a counter to track where we add our new files
		int count = 0;
		//a folder that cannot be read lists nothing
		if (file.listFiles() == null) {return;}
		// listFiles() is null for an unreadable folder or a non-directory.
		for (File newFile : file.listFiles()) {
			if (newFile.isHidden()) {continue;}
			//create a new panel for each element
			JPanel row = new JPanel();
			row.setLayout(new BoxLayout(row,BoxLayout.X_AXIS));
			//set name
			JLabel field = new JLabel(newFile.getName());
			field.setName(newFile.getAbsolutePath());
			//set borderso our text is closer
			field.setBorder(BorderFactory.createEmptyBorder());
			//get file icon
			JLabel label = new JLabel(getIcon(newFile));
			//set the label for our file
			label.setLabelFor(field);
			//add all necessary items
			row.add(label);
			row.add(Box.createRigidArea(new Dimension(2, 0))); 
			row.add(field);
			//if its a directory make an extend button
			if (newFile.isDirectory()) {
				row.add(new ExtendButton(this), 0);
			//if it is not a directory leave an empty space
			} else {
				row.add(Box.createRigidArea(new Dimension(17, 0)), 0);
			}
			//add rigid area
			row.add(Box.createRigidArea(new Dimension(xDif, 0)), 0);
			row.setAlignmentX(Component.LEFT_ALIGNMENT);
			//add the component
			this.add(row, index+count+1);
			count++;
		}
	}
	/**
	 * returns the system icon associated with a file
	 */
	private Icon getIcon(File f) {
		return FileSystemView.getFileSystemView().getSystemIcon(f);
	}
	/**
	 * adds an open file listener
	 */
	public void addOpenFileEventListener(OpenFileListener e) {
	    listenerList.add(OpenFileListener.class, e);
	}
	/**
	 * removes an open file listener
	 */
	public void removeOpenFileEventListener(OpenFileListener e) {
	    listenerList.remove(OpenFileListener.class, e);
	}
	/**
	 * fires any open file events 
	 */
	public void fireOpenFileEvent(OpenFileEvent e) {
	    OpenFileListener[] listeners = listenerList.getListeners(
	        OpenFileListener.class);
	    for (OpenFileListener il : listeners) {
	        il.HandleOpenFile(e);
	    }
	}
	

	@Override
	public void mouseClicked(MouseEvent e) {
		//all special logic will entale double clicks
		if (e.getClickCount() < 2) {return;}
		Point p = e.getLocationOnScreen();
		Point thisP = this.getLocationOnScreen();
		//we have to get the relative click because
		//it is needed by getComponentAt
		Point relitiveClick = new Point(p.x - thisP.x, p.y - thisP.y);
		Component c = this.getComponentAt(relitiveClick);
		//check if click was on a file (not on this panel itself)
		JPanel panel = null;
		// A click between or below rows returns this panel itself and opens nothing. Directory
		// rows do fire, carrying the directory's path.
		if (c != null && c != this) {
			if (c instanceof JPanel) {
				panel = (JPanel) c;
			}
		}
		if (panel != null) {
			fireOpenFileEvent(new OpenFileEvent(this,
				new File(panel.getComponent(4).getName())));
		}
		
	}

	@Override
	public void mouseEntered(MouseEvent e) {
		// no implementation
	}

	@Override
	public void mouseExited(MouseEvent e) {
		// no implementation
	}

	@Override
	public void mousePressed(MouseEvent e) {
		// no implementation
	}

	@Override
	public void mouseReleased(MouseEvent e) {
		// no implementation
	}
}
