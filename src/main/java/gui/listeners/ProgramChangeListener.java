package gui.listeners;

import gui.events.ProgramChangeEvent;

import java.util.EventListener;

/**
 * interface that is to listen for ProgramChangeEvents from a GUI or other view
 * objects
 * 
 * @see java.util.EventListener
 */
public interface ProgramChangeListener extends EventListener{
	
	/**
	 * responds by updating the Model to the corresponding instruction and register
	 * 
	 * @param evt A programChangeEvent with an instruction(String) and a register(int)
	 */
	public void ProgramUpdated(ProgramChangeEvent evt);

}
