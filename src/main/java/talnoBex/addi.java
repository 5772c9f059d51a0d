package talnoBex;

import model.Model;

/**
 * I types addi instruction executor
 * 
 * @see talnoBex.InterpertedProgram
 */
public class addi extends ITypeInstruction {

	/**
	 * execute an addi (I-type) instruction
	 * @param Rd 				target register
	 * @param Rs 				source register
	 * @param N	 				shift/immediate value
	 * @param source			the model to execute the instruction onto
	 */
	@Override
	public void execute(int Rd, int Rs, int N,Model source) {
		// N is added directly, not read from a register, so a negative N subtracts.
		source.setRegister(Rd, source.getRegister(Rs) + N);

	}

}
