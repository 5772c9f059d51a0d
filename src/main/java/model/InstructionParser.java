/*
 * Translates one line of assembly into a binary machine-code string (parseInstruction) or runs it
 * against a Model (callInstruction), and expands pseudo-ops into real instructions. Both main
 * paths share the same steps. They rewrite the aliases $ra, $zero and PC. They load a talnoBex
 * class named after the first token by reflection. They split the operands into a map keyed by
 * placeholders ($rd, $rs, $rt, N) with formatPieces. checkForExtras then fills and checks that
 * map, and any label in N is resolved through the Model. convertFromSudoOpp and numInstruction
 * read the pseudo-op bundle recursively to produce or count the real instructions behind a line.
 */
package model;

import exceptions.AssembulatorException;

import talnoBex.ITypeInstruction;
import talnoBex.Instruction;
import talnoBex.JTypeInstruction;
import talnoBex.RTypeInstruction;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.ResourceBundle;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Parses a line of assembly to binary or runs the instruction
 *
 */
public class InstructionParser {
    /**
     * ISA maps a mnemonic to its machine-code text (for I-type, the opcode then a space then the
     * operand format). SudoOpps maps a pseudo-op name to a '+'-separated list whose first piece is
     * its operand pattern and whose later pieces are templates.
     */
    ResourceBundle ISA, SudoOpps, SpecialCharacters;

    // target format of machine code instructions
    private static String RFORMAT = "$rd,$rs,$rt";
    /**
     * J-type lines take exactly one operand, the target N.
     */
    private static String JFORMAT = "N";
    /**
     * Placeholder name in a pseudo-op pattern whose operand is replaced by a data-label address.
     */
    private static String LABELKEY = "label";
    /**
     * Opcode field written at the front of every R-type encoding.
     */
    private static String ROppCode = "00000";
    /**
     * Only its length (2) is used, to strip the "$r" prefix, e.g. "$r12".substring(2) gives "12".
     */
    private static String REGESTER = "$R";

    // constructor
    public
            InstructionParser ()
    {
        // Both bundles are loaded once per parser from the classpath. getBundle throws
        // MissingResourceException if either base name is absent.
        ISA = ResourceBundle.getBundle("model.ISA");
        SudoOpps = ResourceBundle.getBundle("model.psudoOpps");
    }

    /**
     * Parses the given line of instruction and returns it's binary representation
     * 
     * @param instruction the line of instruction we want to parse
     * @param source source of program
     * @return the binary string representation of the instruction
     */
    public String parseInstruction (String instruction, Model source)
                                                                        throws AssembulatorException
    {
        // The outer try turns any unexpected failure into an AssembulatorException naming the
        // original line. Examples are a NumberFormatException from "$rx" or a
        // MissingResourceException from an unknown ISA key. The AssembulatorException catch lets
        // specific messages through unchanged.
        try {
            String inst = instruction;
            try {

                // handle special character
                if (inst.contains("$ra")) {
                    // These are plain text replacements over the whole line, so every occurrence
                    // is rewritten, including one inside a label name that contains "PC".
                    inst = inst.replace("$ra", "$r31");
                }
                if (inst.contains("$zero")) {
                    inst = inst.replace("$zero", "$r0");
                }
                if (inst.contains("PC")) {
                    inst = inst.replace("PC", Integer.toString(source.getPC()));
                }

                // create map that links names of needed pieces (ie $rd,rt,rs, or
                // N) to their current
                // contents (ie $r31)
                HashMap<String, String> piecesMap = new HashMap<String, String>();

                // get name of instruction so can figure out what type of
                // instruction we are dealing with
                String instructionName = getInstructionFromLine(inst);

                // get class we are dealing with
                Class instClass = Class
                        .forName("talnoBex." + instructionName);

                // get machine code
                String oppCode = ISA.getString(instructionName).trim();

                // figure out it is an I type instruction
                if (ITypeInstruction.class.isAssignableFrom(instClass)) {

                    // get format with machine code pieces that run accross then
                    // instruction format with variables
                    String format = getInformatFromLine(oppCode);
                    // After the operand format is taken from the ISA value, only its first token
                    // is kept as the opcode bits. For a value "01000 $rd,$rs,N" the format becomes
                    // "$rd,$rs,N" and the opcode becomes "01000".
                    oppCode = getInstructionFromLine(oppCode);

                    // format given instruction as map of inscription pieces
                    piecesMap.putAll(formatPieces(format,
                                                  getInformatFromLine(inst)));
                    // Defaults missing registers to $r0 and N to "0", so the get calls below never
                    // return null.
                    checkForExtras(piecesMap, source, false);

                    // handle labels
                    if (!piecesMap.get("N").matches("-?\\d*")) {
                        try {
                            // A branch offset is measured from the next instruction. A label at
                            // index 10 with PC 4 gives 10 - 4 - 1 = 5.
                            piecesMap.put("N", Integer.toString(source
                                    .getInstructionLabel(piecesMap.get("N")) -
                                                                 source
                                                                         .getPC() -
                                                                 1));
                        } catch (Exception e) {
                            // If the instruction-label lookup throws for any reason, N becomes the
                            // data label's address, used as is with no PC adjustment.
                            piecesMap.put("N", Integer.toString(source
                                    .getDataLabel(piecesMap.get("N"))));
                        }
                    }

                    // create binary string
                    StringBuilder assembly = new StringBuilder();
                    // Layout is opcode, rd (5 bits), rs (5 bits), then N in 17 bits. A negative N
                    // keeps its two's-complement low bits, so -3 becomes 11111111111111101.
                    assembly.append(oppCode);
                    assembly.append(makeBinaryString(piecesMap.get("$rd")
                            .substring(REGESTER.length()), 5));
                    assembly.append(makeBinaryString(piecesMap.get("$rs")
                            .substring(REGESTER.length()), 5));
                    assembly.append(makeBinaryString(piecesMap.get("N"), 17));

                    return assembly.toString();

                }

                else if (JTypeInstruction.class.isAssignableFrom(instClass)) {

                    // get format with machine code pieces that run accross then
                    // instruction format with variables
                    String format = JFORMAT;

                    // The operand list must hold exactly one piece, or formatPieces throws. The
                    // register defaults added by checkForExtras are not used here.
                    piecesMap.putAll(formatPieces(format,
                                                  getInformatFromLine(inst)));
                    checkForExtras(piecesMap, source, false);

                    if (!piecesMap.get("N").matches("-?\\d*")) {
                        try {
                            // Unlike I-type, a J-type label resolves to the absolute instruction
                            // index, not a PC-relative offset.
                            piecesMap.put("N", Integer.toString(source
                                    .getInstructionLabel(piecesMap.get("N"))));
                        } catch (Exception e) {
                            piecesMap.put("N", Integer.toString(source
                                    .getDataLabel(piecesMap.get("N"))));
                        }
                    }

                    // create binary string
                    StringBuilder assembly = new StringBuilder();
                    assembly.append(oppCode);
                    // The target fills 27 bits after the opcode.
                    assembly.append(makeBinaryString(piecesMap.get("N"), 27));

                    return assembly.toString();

                }

                else if (RTypeInstruction.class.isAssignableFrom(instClass)) {
                    // R type operands
                    String format = RFORMAT;
                    // R-type operands must appear in the order rd, rs, rt, and a different count
                    // throws.
                    piecesMap.putAll(formatPieces(format,
                                                  getInformatFromLine(inst)));

                    // create binary string
                    StringBuilder assembly = new StringBuilder();
                    // The output starts with the fixed R-type opcode field, and the ISA value for
                    // R-type supplies the function code that goes near the end.
                    assembly.append(ROppCode);

                    boolean shift = false;
                    // An ISA value containing "shift" marks a shift instruction. Its function code
                    // is the text before the first space, and $rt then holds a shift amount
                    // instead of a register.
                    if (oppCode.contains("shift")) {
                        shift = true;
                        oppCode = oppCode.substring(0, oppCode.indexOf(" "));
                    }

                    // With shift true, checkForExtras requires $rt to be plain digits rather than
                    // a register name.
                    checkForExtras(piecesMap, source, shift);

                    assembly.append(makeBinaryString(piecesMap.get("$rd")
                            .substring(REGESTER.length()), 5));
                    assembly.append(makeBinaryString(piecesMap.get("$rs")
                            .substring(REGESTER.length()), 5));
                    if (shift) {
                        // For shifts, five zero bits fill the rt slot and the amount goes in the
                        // next 5-bit field. An amount above 31 keeps only its low 5 bits, so 40
                        // becomes 01000.
                        assembly.append(makeBinaryString("0", 5));
                        assembly.append(makeBinaryString(piecesMap.get("$rt"),
                                                         5));
                    }
                    else {
                        // For ordinary R-type, the rt register number goes in its slot and the
                        // following 5-bit field is zero.
                        assembly.append(makeBinaryString(piecesMap.get("$rt")
                                .substring(REGESTER.length()), 5));
                        assembly.append(makeBinaryString("0", 5));
                    }

                    // The function code comes after the five-bit fields, followed by two trailing
                    // zero bits.
                    assembly.append(oppCode);
                    assembly.append(makeBinaryString("0", 2));

                    return assembly.toString();
                }

                else {
                    // packege error
                    throw new AssembulatorException("instruction does not extend I, J or R type instruction");
                }

            }

            catch (ClassNotFoundException e) {
                // no class in package isaInstruction with name of instruction
                throw new AssembulatorException("no class in package isaInstruction with name " +
                                                inst);
            }

        }

        catch (AssembulatorException e) {
            // Rethrown as is so that messages from checkForExtras or formatPieces are not replaced
            // by the generic one below.
            throw e;
        }

        catch (Exception e) {
            // Catches every other failure, such as a missing ISA entry, a null from
            // getInformatFromLine, or bad numbers.
            throw new AssembulatorException("Error on line with instruction " +
                                            instruction);
        }

    }

    /**
     * calls instruction
     * 
     * @param instruction the line of instruction we want to parse
     * @param source source of program
     */
    public void callInstruction (String instruction, Model source)
                                                                     throws AssembulatorException
    {
        // Follows the same parsing steps as parseInstruction but executes the instruction instead
        // of encoding it. Unlike there, only ClassNotFoundException is converted, and other
        // runtime exceptions propagate unwrapped.
        String inst = instruction;
        try {

            // handle special character
            if (inst.contains("$ra")) {
                inst = inst.replace("$ra", "$r31");
            }
            if (inst.contains("$zero")) {
                inst = inst.replace("$zero", "$r0");
            }
            if (inst.contains("PC")) {
                inst = inst.replace("PC", Integer.toString(source.getPC()));
            }

            // create map that links names of needed pieces (ie $rd,rt,rs, or
            // N) to their current
            // contents (ie $r31)
            HashMap<String, String> piecesMap = new HashMap<String, String>();

            // get name of instruction so can figure out what type of
            // instruction we are dealing with
            String instructionName = getInstructionFromLine(inst);

            // get class we are dealing with
            Class instClass = Class.forName("talnoBex." + instructionName);
            // Needs an accessible no-argument constructor. Instantiation or access failures are
            // only printed, and the method then returns without executing or advancing PC.
            Instruction simuInst = (Instruction) instClass.newInstance();

            // get machine code
            String oppCode = ISA.getString(instructionName).trim();

            // figure out what type of instruction and perform
            if (ITypeInstruction.class.isAssignableFrom(instClass)) {

                // get format with machine code pieces that run accross then
                // instruction format with variables
                String format = getInformatFromLine(oppCode);
                // Same split as in parseInstruction: the format comes from the ISA value and the
                // opcode is its first token.
                oppCode = getInstructionFromLine(oppCode);

                // format given instruction as map of inscription pieces
                piecesMap.putAll(formatPieces(format,
                                              getInformatFromLine(inst)));
                // Fills in default registers and N before the label check below reads N.
                checkForExtras(piecesMap, source, false);

                // Resolves labels the same way as parseInstruction, so an I-type label becomes an
                // offset relative to PC + 1, with a fallback to the data label's address.
                if (!piecesMap.get("N").matches("-?\\d*")) {
                    try {
                        piecesMap.put("N", Integer.toString(source
                                .getInstructionLabel(piecesMap.get("N")) -
                                                                 source
                                                                         .getPC() -
                                                                 1));
                    } catch (Exception e) {
                        piecesMap.put("N", Integer.toString(source
                                .getDataLabel(piecesMap.get("N"))));
                    }
                }

                ((ITypeInstruction) simuInst).execute(getDataFromRegester(piecesMap
                                                              .get("$rd")),
                                                      getDataFromRegester(piecesMap
                                                              .get("$rs")),
                                                      Integer
                                                              .parseInt(piecesMap
                                                                      .get("N")),
                                                      source);
                // PC advances after I-type and R-type execution. The J-type branch below does not
                // call incrementPC.
                source.incrementPC();

            }

            else if (JTypeInstruction.class.isAssignableFrom(instClass)) {
                // get format with machine code pieces that run accross then
                // instruction format with variables
                String format = JFORMAT;

                piecesMap.putAll(formatPieces(format,
                                              getInformatFromLine(inst)));
                // Missing registers are defaulted here too, although the J-type execute receives
                // only N.
                checkForExtras(piecesMap, source, false);

                // A J-type label becomes the absolute instruction index, with a fallback to a data
                // address.
                if (!piecesMap.get("N").matches("-?\\d*")) {
                    try {
                        piecesMap.put("N", Integer.toString(source
                                .getInstructionLabel(piecesMap.get("N"))));
                    } catch (Exception e) {
                        piecesMap.put("N", Integer.toString(source
                                .getDataLabel(piecesMap.get("N"))));
                    }
                }

                ((JTypeInstruction) simuInst).execute(Integer
                                                              .parseInt(piecesMap
                                                                      .get("N")),
                                                      source);

            }

            else if (RTypeInstruction.class.isAssignableFrom(instClass)) {
                // R type operands
                String format = RFORMAT;
                piecesMap.putAll(formatPieces(format,
                                              getInformatFromLine(inst)));

                // The shift check uses the whole ISA value, since this method never trims it to
                // the function code.
                checkForExtras(piecesMap, source, oppCode.contains("shift"));

                // The execute methods receive register numbers parsed from "$rN", not register
                // contents. For shifts, the third argument is the literal shift amount.
                if (oppCode.contains("shift")) {

                    ((RTypeInstruction) simuInst)
                            .execute(getDataFromRegester(piecesMap.get("$rd")),
                                     getDataFromRegester(piecesMap.get("$rs")),
                                     Integer.parseInt(piecesMap.get("$rt")),
                                     source);
                }
                else {
                    ((RTypeInstruction) simuInst)
                            .execute(getDataFromRegester(piecesMap.get("$rd")),
                                     getDataFromRegester(piecesMap.get("$rs")),
                                     getDataFromRegester(piecesMap.get("$rt")),
                                     source);
                }
                // PC advances once after each R-type execution.
                source.incrementPC();

            }

            else {
                // packege error
                throw new AssembulatorException("instruction does not extend I, J or R type instruction");
            }

        }

        catch (ClassNotFoundException e) {
            // Reports a mnemonic with no matching talnoBex class.
            throw new AssembulatorException("no class in package isaInstruction with name " +
                                            inst);
        } catch (InstantiationException e) {
            // These failures are printed and swallowed, so callers see a normal return.
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

    }

    /**
     * Changes the given map in place and returns that same map. A register value must start with
     * "$r", have at least three characters and hold a number from 0 to 31, so "$r32" is rejected.
     * A non-numeric suffix such as "$rx" throws NumberFormatException from parseInt instead of
     * AssembulatorException.
     */
    private HashMap<String, String> checkForExtras (HashMap<String, String> piecesMap,
                                                    Model source,
                                                    boolean shift)
                                                                  throws AssembulatorException
    {
        // An absent register defaults to $r0, which lets formats that omit a register still encode
        // five zero bits.
        if (!piecesMap.containsKey("$rd")) {
            piecesMap.put("$rd", "$r0");
        }

        else if (!(piecesMap.get("$rd").length() >= 3 && piecesMap.get("$rd")
                .startsWith("$r") &&
                   (Integer.parseInt(piecesMap.get("$rd").substring(2)) <= 31) &&
                   Integer.parseInt(piecesMap.get("$rd").substring(2)) >= 0)) {
            throw new AssembulatorException("Improperly formatted $rd: " +
                                            piecesMap.get("$rd"));
        }

        // Same default and 0–31 check for $rs.
        if (!piecesMap.containsKey("$rs")) {
            piecesMap.put("$rs", "$r0");
        }

        else if (!(piecesMap.get("$rs").length() >= 3 && piecesMap.get("$rs")
                .startsWith("$r") &&
                   (Integer.parseInt(piecesMap.get("$rs").substring(2)) <= 31) &&
                   Integer.parseInt(piecesMap.get("$rs").substring(2)) >= 0)) {

            throw new AssembulatorException("Improperly formatted $rs: " +
                                            piecesMap.get("$rs"));
        }
        // $rt gets the same default, but with shift set it must be a digit string instead of a
        // register.
        if (!piecesMap.containsKey("$rt")) {
            piecesMap.put("$rt", "$r0");
        }

        else if (shift) {
            // Only unsigned digits pass, so "-1" or "$r3" is rejected as a shift amount.
            if (!piecesMap.get("$rt").matches("\\d+"))
                throw new AssembulatorException("Improperly formatted $rt: " +
                                                piecesMap.get("$rt"));
        }

        else if (!(piecesMap.get("$rt").length() >= 3 && piecesMap.get("$rt")
                .startsWith("$r") &&
                   (Integer.parseInt(piecesMap.get("$rt").substring(2)) <= 31) &&
                   Integer.parseInt(piecesMap.get("$rt").substring(2)) >= 0)) {

            throw new AssembulatorException("Improperly formatted $rt: " +
                                            piecesMap.get("$rt"));
        }
        // A missing N becomes "0". A present but empty N is rejected below.
        if (!piecesMap.containsKey("N")) {
            piecesMap.put("N", "0");
        }

        else if (!(piecesMap.get("N").length() >= 1)) {
            throw new AssembulatorException("Improperly formatted N: " +
                                            piecesMap.get("N"));
        }

        return piecesMap;
    }

    /**
     * Returns the register number, not its stored value, e.g. "$r31" gives 31.
     */
    private Integer getDataFromRegester (String s)
    {
        return Integer.parseInt(s.substring(REGESTER.length()));
    }
    
    
    /**
     * Number of real instructions the line expands to, counting nested pseudo-ops.
     */
    public int numInstruction(String instruction)
    {
    	return getNum(instruction);
    }
    
    /**
     * Returns the line itself in a one-element list when it is not a pseudo-op. It returns null if
     * the line does not match the pseudo-op's operand pattern.
     */
    public ArrayList<String> convertedInstructions(String instruction, Model source) throws AssembulatorException
    {
    	
    	return convertFromSudoOpp(instruction, source);
    }
    
    /**
     * A mnemonic that is not in the pseudo-op bundle counts as one instruction.
     */
    private int getNum (String instruction)
    {
    	if(SudoOpps.containsKey(this.getInstructionFromLine(instruction)))
    	{
    		return num(SudoOpps.getString(this.getInstructionFromLine(instruction)));
    	}
    	return 1;
    	
    }

    /**
     * Piece 0 is the operand pattern and is skipped. Each later template counts 1, or its own
     * expansion count if it is itself a pseudo-op. "p $rd,N + a $rd + b N" gives 2 when neither a
     * nor b is a pseudo-op.
     */
    private int num(String format)
    {
    	String[] insts = format.split("\\+");
    	int num = 0;
    	for(int i = 1; i< insts.length; i++)
    	{
    		
    		String inst = this.getInstructionFromLine(insts[i]);
    		if(SudoOpps.containsKey(inst))
    		{
    			num+= num(SudoOpps.getString(inst));
    		}
    		else
    		{
    			num+=1;
    		}
    	}
    	return num;
    	
    }
    
    /**
     * get a list of instructions that correspond to sudo opp code line
     */
    private ArrayList<String> convertFromSudoOpp (String instruction, Model m)
                                                                              throws AssembulatorException
    {
        // The result is filled with the fully expanded templates in order.
        ArrayList<String> opps = new ArrayList<String>();
        String inst = getInstructionFromLine(instruction);

        if (!SudoOpps.containsKey(inst)) {
            opps.add(instruction);
            return opps;
        }
        // Trimmed so that " + " separators do not leave spaces around each template.
        String[] format = SudoOpps.getString(inst).split("\\+");
        for (int i = 0; i < format.length; i++) {
            format[i] = format[i].trim();
        }
        HashMap<String, String> instMap;
        try {
            // A pattern mismatch is reported through the model's output event, and null is
            // returned instead of an exception.
            instMap = formatPieces(format[0], getInformatFromLine(instruction));
        } catch (AssembulatorException e) {
            m.fireOutputEvent(e.getMessage());
            return null;
        }

        // A label operand must name an existing data label. Its address replaces the label as N,
        // so templates refer to it as N.
        if (instMap.containsKey(LABELKEY)) {
            if (!m.hasDataLabel(instMap.get(LABELKEY))) {
                throw new AssembulatorException("No Label with name: " +
                                                instMap.get(LABELKEY));
            }
            instMap.put("N", Integer.toString(m.getDataLabel(instMap
                    .get(LABELKEY))));
            instMap.remove(LABELKEY);
        }

        // Each template gets its placeholder names replaced by this line's operands and is then
        // expanded recursively. A template that is not a pseudo-op comes back as itself.
        for (int i = 1; i < format.length; i++) {
            for (String s : instMap.keySet()) {
                // A template containing "N-k" needs arithmetic. A non-numeric N is first turned
                // into its instruction-label index, and then "N-k" is replaced by the computed
                // value.
                if (s.equals("N") && format[i].matches(".*N-\\d+.*")) {
                    if (!instMap.get("N").matches("-?\\d*")) {
                        instMap.put("N", Integer
                                .toString(m.getInstructionLabel(instMap
                                        .get("N"))));
                    }
                    // Start of the digits that follow "N-".
                    int Nindex = format[i].indexOf("N-") + 2;

                    // The first non-digit at or after Nindex ends k, and if there is none, k runs
                    // to the end of the template.
                    Pattern myPattern = Pattern.compile("[^\\d]");
                    Matcher myMatcher = myPattern.matcher(format[i]);
                    int stop;

                    if (!myMatcher.find(Nindex)) {
                        stop = format[i].length();
                    }

                    else {
                        stop = myMatcher.start();
                    }

                    // For N 12 and template "beq $rd,$r0,N-2", n is 2.
                    int n = Integer.parseInt(format[i].substring(Nindex, stop));

                    // Only the first "N-k" occurrence is replaced, giving "beq $rd,$r0,10" in the
                    // example above.
                    String num = "N-" + Integer.toString(n);
                    String rep = Integer.toString(Integer.parseInt(instMap
                            .get("N")) - n);
                    format[i] =
                              format[i]
                                      .substring(0,
                                                 format[i].indexOf(num)) +
                                      rep +
                                      format[i]
                                              .substring(format[i]
                                                                 .indexOf(num) +
                                                         num.length());
                    // Skips the plain replacement of N below for this template, so the computed
                    // value is not overwritten.
                    continue;
                }

                // A plain text replace, so every occurrence of the placeholder name in the
                // template is substituted.
                format[i] = format[i].replace(s, instMap.get(s));
            }
            // Recursion expands templates that are themselves pseudo-ops, and real instructions
            // return as one-element lists.
            opps.addAll(convertFromSudoOpp(format[i], m));
        }
        return opps;
    }

    // returns the instruction name, the text before the first whitespace
    private String getInstructionFromLine (String instruction)
    {
        // Surrounding whitespace is ignored, and a line with no whitespace is returned whole, such
        // as a bare mnemonic.
        instruction = instruction.trim();
        Pattern myPattern = Pattern.compile("\\s");
        Matcher myMatcher = myPattern.matcher(instruction);
        if (!myMatcher.find()) {
            return instruction;
        }

        return instruction.substring(0, myMatcher.start());
    }

    // get format string from line
    private String getInformatFromLine (String instruction)
    {
        // The operands are everything after the first whitespace run. A line that starts with
        // whitespace therefore returns the whole line with that whitespace removed.
        Pattern myPattern = Pattern.compile("\\s+");
        Matcher myMatcher = myPattern.matcher(instruction);
        if (!myMatcher.find()) {
            // A line with no whitespace has no operands, so an empty string is returned.
            return "";
        }

        return instruction.substring(myMatcher.end());
    }

    // make informtrion map
    private HashMap<String, String> formatPieces (String format,
                                                  String information)
                                                                     throws AssembulatorException
    {
        // Pairs format names with line values by position, e.g. "$rd,$rs,N" and "$r1, $r2, 8" give
        // $rd=$r1, $rs=$r2, N=8.
        HashMap<String, String> instMap = new HashMap<String, String>();
        // An empty format means the instruction takes no operands, so no pieces are mapped.
        if (format.isEmpty()) {
            return instMap;
        }

        // treat parentheses as comma separators, e.g. N($rs)
        if (format.contains("(")) {
            // Parentheses become a comma separator on both sides, so "N($rs)" with "8($r2)" maps
            // N=8 and $rs=$r2. This happens only when the format has a parenthesis.
            format = format.replace("(", ",");
            format = format.replace(")", "");
            information = information.replace("(", ",");
            information = information.replace(")", "");
        }

        String[] instructionPieces = information.split(",");
        String[] formatPieces = format.split(",");
        // Any count mismatch rejects the line. An empty operand string splits into one empty
        // piece.
        if (instructionPieces.length != formatPieces.length) {
            throw new AssembulatorException("Line not formated correctly");
        }

        for (int i = 0; i < formatPieces.length; i++) {
            // Trimming allows spaces after commas in both the format and the line.
            instMap.put(formatPieces[i].trim(),
                        instructionPieces[i].trim());
        }
        return instMap;

    }

    // makes a binary string of the specified size by left padding with 0's
    private String makeBinaryString (String s, int n)
    {

        // Parses a decimal string. Negative values give Java's 32-bit two's-complement text, so
        // the low n bits keep the sign pattern.
        String binary = Integer.toBinaryString(Integer.parseInt(s));
        if (binary.length() > n) {
            // Too many digits: only the low n bits are kept, e.g. 40 in 5 bits gives "01000".
            return binary.substring(binary.length() - n, binary.length());
        }

        if (binary.length() < n) {
            // Too few digits: zeros are added on the left, e.g. 5 in 5 bits gives "00101".
            while (binary.length() < n) {
                binary = "0" + binary;
            }
            return binary;
        }
        return binary;

    }

}
