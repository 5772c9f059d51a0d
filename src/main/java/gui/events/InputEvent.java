package gui.events;

import java.util.EventObject;

/**
 * A simple class to store events related to input from a text field
 * @see java.util.EventObject
 */
public class InputEvent extends EventObject {
	/**
	 * Register the input should end up in, carried back so the receiver can store the input there.
	 * It is stored as given and never range-checked.
	 */
	private int myReg;
	
	/**
	 * serial ID for this object
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Create a new Input event storing the original destination information
	 * 
	 * @param source the object that fired the event
	 * @param reg the register to which the input was originaly to be stored
	 */
	public InputEvent(Object source, int reg) {
		super(source);
		myReg = reg;
	}
	
	/**
	 * get the register to which the input was originaly targeted
	 * 
	 * @return the register to which the input was originaly targeted
	 */
	public int getReg() {
		return myReg;
	}

}
