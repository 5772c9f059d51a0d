package talnoBex;

import model.Model;

/**
 * R types sra instruction executor
 *
 * @see talnoBex.InterpertedProgram
 */
public class sra extends RTypeInstruction {
	
	/**
	 * execute a sra (R-type) instruction
	 * @param Rd 				target register
	 * @param Rs 				source register
	 * @param Rt 				shift amount
	 * @param source			the model to execute the instruction onto
	 */
	@Override
	public void execute(int Rd, int Rs, int Rt,Model source) {
		// Rt is the shift amount itself. The shift is arithmetic and keeps the sign, so -8 shifted
		// by 1 gives -4.
		source.setRegister(Rd, source.getRegister(Rs) >> Rt);
	}

}
