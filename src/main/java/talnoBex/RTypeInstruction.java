package talnoBex;

import model.Model;

/**
 * Abstract Class for R-Type instruction objects
 * @see talnoBex.InterpertedProgram
 *
 */
public abstract class RTypeInstruction extends Instruction {

	/**
	 * execute an R-Type Instruction on the source Model
	 * @see model.Model
	 * @see model.ExecutionModel
	 * 
	 * @param Rd 				target register
	 * @param Rs 				source register
	 * @param Rt 				source register
	 * @param source			the model to execute the instruction onto
	 */
	public abstract void execute(int Rd, int Rs, int Rt,Model source);

}
