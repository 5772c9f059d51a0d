package gui.listeners;

import gui.events.OutputEvent;

import java.util.EventListener;

/**
 *A simple class to listen for OutputEvents
 */
public interface OutputListener extends EventListener{

	/**
	 * output a string to the OutputView
	 * 
	 * @param evt OutputEvent containing a int line and string outputted to that line
	 */
	public void outputRecieved(OutputEvent evt);
}
