package exceptions;

/**
 * <p>
 * AssemulatorExcpetion is the default exception type 
 * assembulator uses.
 * 
 * </p>
 * 
 */
public class AssembulatorException extends Exception {

	/**
	 * Fixed serial version; change it only when the serialized form changes.
	 */
	private static final long serialVersionUID = 1L;

	public AssembulatorException() {
		super();
	}

	public AssembulatorException(String msg) {
		super(msg);
	}
}
