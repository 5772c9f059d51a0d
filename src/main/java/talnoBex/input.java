package talnoBex;

import model.Model;

/**
 *input instruction for I-Type instructionts <br>
 *
 * accesses the input() method of the model and can be fed
 * input in the GUI mode 
 * 
 * @see talnoBex.InterpertedProgram
 * @see model.Model#input(int)
 * @see model.ExecutionModel#input(int)
 */
public class input extends ITypeInstruction  {

	/**
	 * runs the input function on the model.
	 * 
	 * @param Rd 				target register
	 * @param Rs 				source register
	 * @param N 				shift/immediate value
	 * @param source			the model to execute the instruction onto
	 */
	@Override
	public void execute(int Rd, int Rs, int N, Model source) {
		// Only Rd is passed on, so Rs and N have no effect. Where the value comes from depends on
		// the model's input().
		source.input(Rd);
	}

}
