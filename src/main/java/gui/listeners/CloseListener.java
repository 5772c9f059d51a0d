package gui.listeners;

import gui.events.CloseEvent;

import java.util.EventListener;

/**
 *A simple class to listen for Events from ProgramViews corresponding to 
 * the closePane(int) method
 */
public interface CloseListener extends EventListener{

	/**
	 * closePane will be called when a CloseEvent is fired from a 
	 * listener for ProgramViews
	 * 
	 * 
	 * @param evt CloseEevent corresponding to a ProgramViewclosePane(int)
	 */
	public void closePane(CloseEvent evt);
}
