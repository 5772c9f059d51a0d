package talnoBex;

import model.Model;

/**
 * I types bne instruction executor
 * 
 * @see talnoBex.InterpertedProgram
 */
public class bne extends ITypeInstruction {

	/**
	 * execute a bne (I-type) instruction
	 * @param Rd  the register to compare with
	 * @param Rs  the register to compare with
	 * @param N	  the branch offset
	 * @param source		the model to execute the instruction onto
	 */
	@Override
	public void execute(int Rd, int Rs, int N, Model source) {
		// Branches on any difference. Equal values fall through to the next instruction.
		if (source.getRegister(Rd) != source.getRegister(Rs)) {
			source.branch(N);
		}
	}

}
