package talnoBex;

import model.Model;

/**
 * Abstract Class for J-Type instruction objects
 * 
 * @see talnoBex.InterpertedProgram
 *
 */
public abstract class JTypeInstruction extends Instruction {

	/**
	 * execute a J-Type Instruction on the source Model
	 * @see model.Model
	 * @see model.ExecutionModel
	 * 
	 * @param N	 				jump value
	 * @param source			the model to execute the instruction onto
	 */

	public abstract void execute(int N,Model source);
}
