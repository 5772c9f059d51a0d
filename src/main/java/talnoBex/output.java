package talnoBex;

import model.Model;

/**
 * output instruction for I-Type instructionts
 * 
 * @see talnoBex.InterpertedProgram
 */
public class output extends ITypeInstruction  {

	/**
	 * execute an output (I-type) instruction
	 * @param Rd 				register holding the character to output
	 * @param Rs 				unused
	 * @param N	 				unused
	 * @param source			the model to execute the instruction onto
	 */
	@Override
	public void execute(int Rd, int Rs, int N,Model source) {
		// The char cast keeps only the low 16 bits, so both 65 and 65601 print 'A'.
		source.output((char) source.getRegister(Rd));
	}

}
