package gui.events;

import java.util.EventObject;

/**
 * simple Class to store events for the closePane method of ProgramViews
 * 
 * @see java.util.EventObject
 */
public class CloseEvent extends EventObject {
	
	/**
	 * Index of the pane to close. It is stored as given, with no range check against the open
	 * panes.
	 */
	private int comp;

	/**
	 * create a new close event with iformation on what to close
	 * 
	 * @param source the object that fired the event
	 * @param pane which pane we want to close
	 */
	public CloseEvent(Object source, int pane) {
		super(source);
		this.comp = pane;
	}
	/**
	 * @return the comp
	 */
	public int getPane() {
		return comp;
	}

}
