package talnoBex;

import model.Model;

/**
 * jr instruction for ITypeInstructions
 * 
 * @see talnoBex.InterpertedProgram
 */
public class jr extends ITypeInstruction {

	/**
	 * execute a jr (I-type) instruction
	 * @param Rd 				the register with the jump target
	 * @param Rs 				unused
	 * @param N	 				unused
	 * @param source			the model to execute the instruction onto
	 */
	@Override
	public void execute(int Rd, int Rs, int N, Model source) {
		// jal stores PC + 1, so after a jal at PC 4, jr on register 31 holds 5 and calls jump(4).
		source.jump(source.getRegister(Rd) - 1);
	}

}
