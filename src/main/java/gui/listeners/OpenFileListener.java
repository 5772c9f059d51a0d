package gui.listeners;

import gui.events.OpenFileEvent;

import java.util.EventListener;

/**
 *A simple class to listen for EventObject's OpenFileEvent
 */
public interface OpenFileListener extends EventListener{

	/**
	 * Try to Handle an OpenFileEvent by either opening it or reporting failure
	 * 
	 * @param evt OpenFileEvent we should try to respond to
	 */
	public void HandleOpenFile(OpenFileEvent evt);
}
