package talnoBex;

import model.Model;

/**
 * R types and instruction executor
 *
 * @see talnoBex.InterpertedProgram
 */
public class and extends RTypeInstruction {
	
	/**
	 * execute an and (R-type) instruction
	 * @param Rd 				target register
	 * @param Rs 				source register
	 * @param Rt 				source register
	 * @param source			the model to execute the instruction onto
	 */
	@Override
	public void execute(int Rd, int Rs, int Rt,Model source) {
		// Bitwise, not logical: registers holding 12 and 10 give 8.
		source.setRegister(Rd, source.getRegister(Rs) & source.getRegister(Rt));

	}

}
