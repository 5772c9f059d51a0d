package talnoBex;

import model.Model;

/**
 * Abstract Class for I-Type instruction objects
 * @see talnoBex.InterpertedProgram
 *
 */
public abstract class ITypeInstruction extends Instruction {

	/**
	 * execute an I-Type Instruction on the source Model
	 * @see model.Model
	 * @see model.ExecutionModel
	 * 
	 * @param Rd 				target register
	 * @param Rs 				source register
	 * @param N	 				shift/immediate value
	 * @param source			the model to execute the instruction on
	 */
	public abstract void execute(int Rd, int Rs, int N,Model source);

}
