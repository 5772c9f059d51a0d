package talnoBex;

import model.Model;

/**
 * J-Type custom instructions 2
 * @see talnoBex.InterpertedProgram
 */
public class custj2 extends JTypeInstruction {

	/**
	 * The body is empty, so the model and N are left untouched.
	 */
	@Override
	public void execute(int N, Model source) {

	}

}
