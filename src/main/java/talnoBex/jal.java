package talnoBex;

import model.Model;

/**
 * jal instruction for JTypeInstructions
 * 
 * @see talnoBex.InterpertedProgram
 */
public class jal extends JTypeInstruction {

	/**
	 * execute a jal(J-type) instruction
	 * @param N	the jump target
	 * @param source			the model to execute the instruction onto
	 */
	@Override
	public void execute(int N, Model source) {
		// The PC must be read before jump(N) changes it. At PC 4, register 31 gets 5.
		source.setRegister(31, source.getPC() + 1);
		source.jump(N);
	}

}
