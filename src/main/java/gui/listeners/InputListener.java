package gui.listeners;

import gui.events.InputEvent;

import java.util.EventListener;

/**
 * A simple class to listen for Events from the DigitalComputerViews
 * returned from the OutputView into the Model
 */
public interface InputListener extends EventListener{

	/**
	 * inputRecieved will be called when an InputEvent is fired from the OutputView
	 * 
	 * @param evt InputEvent that is returned form the OutputView
	 */
	public void inputRecieved(InputEvent evt);
}
