package talnoBex;

import model.Model;

/**
 * I-Type custom instructions 4
 * @see talnoBex.InterpertedProgram
 */
public class custi4 extends ITypeInstruction {

	/**
	 * The body is empty, so the model and every argument are left untouched.
	 */
	@Override
	public void execute(int Rd, int Rs, int N, Model source) {

	}

}
