package talnoBex;

import model.Model;

/**
 * R types sll instruction executor
 *
 * @see talnoBex.InterpertedProgram
 */
public class sll extends RTypeInstruction {
	
	/**
	 * execute a sll (R-type) instruction
	 * @param Rd 				target register
	 * @param Rs 				source register
	 * @param Rt 				shift amount
	 * @param source			the model to execute the instruction onto
	 */
	@Override
	public void execute(int Rd, int Rs, int Rt,Model source) {
		// Rt is the shift amount itself, not a register. An int shift uses only its low 5 bits, so
		// 33 shifts by 1.
		source.setRegister(Rd, source.getRegister(Rs) << Rt);
	}

}
