package gui.events;

import java.io.File;
import java.util.EventObject;

/**
 * event to store data on an open file event for main windows 
 * @see java.util.EventObject
 */
public class OpenFileEvent extends EventObject {
	
	/**
	 * Stored as given, so it may be null or a missing file. Whether it can be opened is left to
	 * the listener.
	 */
	private File myFile;
	

	/**
	 * Create a new Event to tell the listener to try and open the given file.
	 * 
	 * @param source the object that fired the event
	 * @param file the file we may want a pannel for
	 */
	public OpenFileEvent(Object source, File file) {
		super(source);
		this.myFile = file;
	}
	
	/**
	 * get the file we want to open with a ProgramView
	 * 
	 * @return the file contained in this event
	 */
	public File getFile() {
		return myFile;
	}

}
