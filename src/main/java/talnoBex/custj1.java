package talnoBex;

import model.Model;

/**
 * J-Type custom instructions 1
 * @see talnoBex.InterpertedProgram
 */
public class custj1 extends JTypeInstruction {

	/**
	 * The body is empty, so the model and N are left untouched.
	 */
	@Override
	public void execute(int N, Model source) {
	}

}
