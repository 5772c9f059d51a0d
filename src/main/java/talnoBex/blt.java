package talnoBex;

import model.Model;

/**
 * I types blt instruction executor
 *
 * @see talnoBex.InterpertedProgram
 */
public class blt extends ITypeInstruction {

	/**
	 * execute a blt (I-type) instruction, branching if Rd is less than Rs
	 * @param Rd  the register to compare with
	 * @param Rs  the register to compare with
	 * @param N	  the branch offset
	 * @param source		the model to execute the instruction onto
	 */
	@Override
	public void execute(int Rd, int Rs, int N, Model source) {
		// A strict comparison with Rd on the left. Equal values fall through without branching.
		if (source.getRegister(Rd) < source.getRegister(Rs)) {
			source.branch(N);
		}
	}

}
