package talnoBex;

/**
 * Abstract class to describe a classes. Instructions are to be held by
 * InterpreterPane.
 * 
 * @see view.InterpreterPane
 *
 */
public abstract class Instruction {

}
