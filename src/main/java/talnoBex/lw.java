package talnoBex;

import model.Model;

/**
 * lw instruction for ITypeInstructions
 * 
 * @see talnoBex.InterpertedProgram
 */
public class lw extends ITypeInstruction {

	/**
	 * execute a lw (I-type) instruction
	 * @param Rd 				target register
	 * @param Rs 				source register
	 * @param N	 				shift/immediate value
	 * @param source			the model to execute the instruction onto
	 */
	@Override
	public void execute(int Rd, int Rs, int N,Model source) {
		// The address is the value in Rs plus N: 100 and N = 4 read memory[104]. Rd may equal Rs.
		source.setRegister(Rd, source.getMemory(source.getRegister(Rs) + N));
	}

}
