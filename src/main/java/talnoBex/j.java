package talnoBex;

import model.Model;

/**
 * j instruction for JTypeInstructions
 * 
 * @see talnoBex.InterpertedProgram
 */
public class j extends JTypeInstruction {

	/**
	 * execute a j(J-type) instruction
	 * @param N	the jump target
	 * @param source			the model to execute the instruction onto
	 */
	@Override
	public void execute(int N, Model source) {
		// N is passed as given, unlike jr, which subtracts one from its target.
		source.jump(N);
	}
}
