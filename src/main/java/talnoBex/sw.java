package talnoBex;

import model.Model;

/**
 * I types sw instruction executor
 * 
 * @see talnoBex.InterpertedProgram
 */
public class sw extends ITypeInstruction {
	
	/**
	 * execute a sw (I-type) instruction
	 * @param Rd 				register holding the value to store
	 * @param Rs 				base address register
	 * @param N	 				shift/immediate value
	 * @param source			the model to execute the instruction onto
	 */
	@Override
	public void execute(int Rd, int Rs, int N,Model source) {
		// The address is the value in Rs plus N, as in lw. The stored value comes from Rd, which
		// is not changed.
		source.setMemory(source.getRegister(Rs) + N, source.getRegister(Rd));
	}

}
