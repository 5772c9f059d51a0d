package gui.listeners;

import gui.events.SelectedChangeEvent;

import java.util.EventListener;

/**
 * Listens for SelectedChangeEvents to know if OptionView has to worry about having to change around if the
 * currently selected program view is savable
 * 
 * @see java.util.EventListener
 */
public interface SelectedChangeListener extends EventListener {
	
	/**
	 * handle a SelectedChangeEvents by changing around the current OptionsView 
	 * to change what is selectable.
	 * 
	 * @param evt SelectedChange even to handle
	 */
	public void selectedChanged(SelectedChangeEvent evt);

}
