package gui.events;

import java.util.EventObject;

/**
 * A simple class for the passing information about if optionsView needs to be changed
 * around like if the currently selected ProgramView is savable or not
 * 
 * @see java.util.EventObject
 */
public class SelectedChangeEvent extends EventObject {
	
	/**
	 * These have no access modifier, so other classes in gui.events can read or change them
	 * without the getters. None of them is final.
	 */
	boolean save;
	boolean fileSet;
	boolean edit;
	boolean programSet;

	/**
	 * Create a new SelectedChangeEvent recording important information about the currently selected ProgramView
	 * 
	 * 
	 * @param source the object that fired the event
	 * @param savable true if the selected ProgramView can be saved
	 * @param edited true if the selected ProgramView has pending edits
	 * @param isFileSet if the selected ProgramView is storing a File
	 * @param isProgramSet if the selected ProgramView has had a ProgramStartEvent since its last edit or upload
	 */
	public SelectedChangeEvent (Object source,boolean savable, boolean edited,boolean isFileSet,boolean isProgramSet) {
		// The parameter order is savable, edited, isFileSet, isProgramSet, which differs from the
		// field order. All four are booleans, so swapped arguments compile silently.
		super(source);
		this.save = savable;
		this.fileSet = isFileSet;
		this.edit = edited;
		this.programSet = isProgramSet;
	}
	
	/**
	 * if the selected ProgramView is savable
	 * 
	 * @return true if the view is savable
	 */
	public boolean isSavable() {
		return save;
	}
	
	/**
	 * if the selected ProgramView has a File 
	 * and can open a Save dialogue with default values based off of its File
	 * 
	 * @return true if the view has a File
	 */
	public boolean isFileSet() {
		return fileSet;
	}
	
	/**
	 * if the currently selected ProgramView is edited
	 * 
	 * @return true if the selected view is Edited
	 */
	public boolean isEdited() {
		return edit;
	}
	
	/**
	 * if the currently selected ProgramView has its program set
	 * 
	 * @return true if the selected view has its program set
	 */
	public boolean isProgramSet() {
		return programSet;
	}

}
