package talnoBex;

import model.Model;

/**
 * R-Type custom instructions 4
 * @see talnoBex.InterpertedProgram
 */
public class custr4 extends RTypeInstruction {

	/**
	 * The body is empty, so the model and every argument are left untouched.
	 */
	@Override
	public void execute(int Rd, int Rs, int Rt, Model source) {

	}
}
