package gui.events;

import java.util.EventObject;

/**
 * event to store data on the output from the model that will be displayed to the user
 * @see java.util.EventObject
 */
public class OutputEvent extends EventObject {
	
	/**
	 * The three flags are independent of each other, and nothing stops clear and newLine from both
	 * being true.
	 */
	private boolean myClear;
	private boolean myDialogue;
	private boolean myNewLine;
	/**
	 * Stored as given, so it may be null or empty.
	 */
	private String myOutput;
	
	/**
	 * serial ID for this object
	 */
	private static final long serialVersionUID = 1L;
	
	private int myLine;

	
	/**
	 * Create a new output event storeing information for the GUI to be able to appropriately display the information from the model
	 * 
	 * @param source the object that fired the event
	 * @param line the line this output is associated with
	 * @param output the outpust
	 * @param clear if the view should clear before writing a new line
	 * @param newLine if the model wants a new line to be started
	 * @param dialogue if the output should be shown as a dialogue
	 */
	public OutputEvent(Object source, int line, String output, boolean clear, boolean newLine, boolean dialogue) {
		// The booleans are positional (clear, newLine, dialogue). Swapped arguments still compile,
		// so callers must keep this order.
		super(source);
		this.myLine = line;
		this.myOutput = output;
		this.myClear = clear;
		this.myNewLine = newLine;
		this.myDialogue = dialogue;
	}

	/**
	 * get the line
	 * 
	 * @return the line
	 */
	public int getLine() {
		return myLine;
	}
	
	/**
	 * get the outputted
	 * 
	 * @return the outputted String
	 */
	public String getOutput() {
		return myOutput;
	}

	/**
	 * @return the myNewLine
	 */
	public boolean newLine() {
		return myNewLine;
	}

	/**
	 * @return the myClear
	 */
	public boolean clear() {
		return myClear;
	}

	/**
	 * @return the myDialogue
	 */
	public boolean dialogue() {
		return myDialogue;
	}
}
