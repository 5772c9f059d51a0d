package gui.events;

import java.util.EventObject;

/**
 * A simple class to be fired from the GUI when a registered ProgramChange
 * needs to be set
 * @see java.util.EventObject
 */
public class ProgramChangeEvent extends EventObject {
	
	
	/**
	 * Both values are stored unchecked, and the instruction stays as text. Parsing it and checking
	 * the register's range fall to whoever handles the event.
	 */
	private int myRegester;
	private String myInstruction;

	/**
	 * Create a new Program Change event to store an Instruction and Register so that the Model can update its program
	 * 
	 * @param source the object that fired the event
	 * @param regester the register corresponding to the location to update
	 * @param instruction the String representation of the insruction mapped to that regester
	 */
	public ProgramChangeEvent(Object source, int regester, String instruction) {
		super(source);
		this.myRegester = regester;
		this.myInstruction = instruction;
	}
	
	/**
	 * get the register to be updated in the model
	 * 
	 * @return the Register to be updated
	 */
	public int getRegester() {
		return myRegester;
	}
	
	/**
	 * get the instruction to be put into the model
	 * 
	 * @return the String instruction
	 */
	public String getInstruction() {
		return myInstruction;
	}

}
