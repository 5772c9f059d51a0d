package model;

import exceptions.AssembulatorException;

import gui.ConsoleArea;
import gui.events.InputEvent;
import gui.events.OutputEvent;
import gui.events.ProgramChangeEvent;
import gui.listeners.InputListener;
import gui.listeners.OutputListener;
import gui.listeners.ProgramChangeListener;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import javax.swing.event.EventListenerList;

/**
 * All state except the parser and the flags is static, so every Model shares one program, memory,
 * register file and PC; constructing another Model wipes them.
 */
public class Model {
  private static String INSTRUCTION_START = ".text"; // the line indicating the beginning of the instruction memory
  private static String DATA_START = ".data"; // the line indicating the beginning of the data memory

  private static String HEADER = "WIDTH = 32;\nDEPTH = 4096;\nADDRESS_RADIX = DEC;\nDATA_RADIX = BIN;\nCONTENT BEGIN;\n";
  private static String FOOTER = "END;\n";
  private static String STR_LBL = ".string";
  private static String WRD_LBL = ".word";
  private static String CHAR_LBL = ".char";
  private static Map<String, Integer> instructionLabels;
  private static Map<String, Integer> dataLabels;
  private static Map<Integer, Integer> memory; // keeps track of memory locations
  private static int[] regesters; // keeps track of registers
  private static dataKeeper instructions; // keeps track of passed in instructions
  private InstructionParser ip; // the class used to parse instructions

  /**
   * Volatile because the simulation thread and the GUI thread both read and move it.
   */
  private static volatile int PC = 0; // the program counter
  private volatile boolean running = false; // if the program is running
  private volatile boolean paused = false; // if the program is paused and waiting to be started again
  private volatile boolean waiting = false; // if the program is waiting on an input

  public Model() {
    instructionLabels = new HashMap<String, Integer>();
    dataLabels = new HashMap<String, Integer>();
    memory = new HashMap<Integer, Integer>();
    instructions = new dataKeeper();
    regesters = new int[32];
    ip = new InstructionParser();
  }

  // Reads in the .asm file. Converting Pseudo instructions on the second pass.
  public boolean setUp(String inputFile) {
    // Every call starts from empty state; a failed parse returns false with whatever was filled in
    // so far.
    instructions = new dataKeeper();
    regesters = new int[32];
    instructionLabels = new HashMap<String, Integer>();
    dataLabels = new HashMap<String, Integer>();
    memory = new HashMap<Integer, Integer>();
    boolean text = false;
    boolean data = false;
    int lineNumber = 0;
    try (BufferedReader reader = new BufferedReader(new FileReader(inputFile))) {
      String line;
      while ((line = reader.readLine()) != null) {
        // Lines before the first section flag are skipped but counted, so lineNumber stays the
        // zero-based index of each line read.
        if (line.equals(INSTRUCTION_START) || line.equals(DATA_START)) { // find the beginning of the instructions or data
          break;
        }
        lineNumber++;
      }
      if (line == null || !line.equals(INSTRUCTION_START) && !line.equals(DATA_START)) { //if we never found the beginning give an error
        fireOutputEvent(new OutputEvent(this, -1, "Missing " + INSTRUCTION_START + " and " + DATA_START + " flags",
            false, true, false));
        return false;
      } else if (line.equals(DATA_START)) {
        data = true;
      } else {
        text = true;
      }
      // Exactly two sections are read; the first must end on the other flag, the second ends at
      // end of file or at any further flag.
      for (int j = 0; j < 2; j++) { // do this for each section
        // In the text section i is the instruction index after pseudo expansion; in the data
        // section it is the word address.
        int i = 0;
        while ((line = reader.readLine()) != null) {
          lineNumber++;
          if (line.equals(INSTRUCTION_START) || line.equals(DATA_START)) {
            break;
          }
          line = removeComments(line); // remove the comments
          if (hasLabel(line)) { // record the label and where it is
            if (text) {
              // The label takes i before the line's own content is counted, so a label alone on a
              // line points at the next item. A repeated label keeps the later position.
              instructionLabels.put(getLabel(line), i);
            } else {
              dataLabels.put(getLabel(line), i);
            }
          }
          line = removeLabel(line); // remove the label
          if (!line.isEmpty()) { // if the line still has any information on it
            if (text) {
              instructions.add(line, lineNumber);// keep the command without a label
              // Must equal the size of the list convertedInstructions later returns for this line,
              // or labels after it point at the wrong instruction.
              i += ip.numInstruction(line); // handle how many instructions a pseudo instruction is
            } else { // if we are in data
              if (line.startsWith(WRD_LBL)) { // strip away the type signifier
                // Skips exactly one separator after the directive, e.g. ".word 12" leaves "12";
                // anything else ends in a NumberFormatException caught below.
                line = line.substring(WRD_LBL.length() + 1);
                if (line.startsWith("0x")) {
                  // Unsigned parse so the full 32 bits fit, e.g. 0xFFFFFFFF is stored as -1.
                  memory.put(i, Integer.parseUnsignedInt(line.substring(2), 16));
                } else {
                  memory.put(i, Integer.parseInt(line));
                }
              } else if (line.startsWith(CHAR_LBL)) {
                // Stores the character right after the one separator, e.g. ".char A" gives 65.
                memory.put(i, (int) line.charAt(CHAR_LBL.length() + 1));
              } else if (line.startsWith(STR_LBL)) {
                // Each character takes one word and a '\n' word ends the string, e.g. ".string hi"
                // fills three addresses: 'h', 'i', '\n'.
                line = line.substring(STR_LBL.length() + 1).trim();
                for (int k = 0; k < line.length(); k++) {
                  memory.put(i++, (int) line.charAt(k));
                }
                memory.put(i, (int) '\n');
              } else {
                fireOutputEvent(new OutputEvent(this, lineNumber,
                    "data line " + line + " does not contain a proper label", false, true, false));
                return false;
              }
              // Moves past the last word written so the next data line or label gets a fresh
              // address.
              i++;
            }
          }
        }
        if (j == 0) {
          // The flag that ended the first section must be the other one; hitting end of file or
          // the same flag again is an error.
          if (line != null && (data && line.equals(INSTRUCTION_START) || text && line.equals(DATA_START))) {
            if (data) {
              data = false;
              text = true;
            } else {
              text = false;
              data = true;
            }
          } else {
            fireOutputEvent(new OutputEvent(this, lineNumber,
                "Missing or Duplicated " + INSTRUCTION_START + " or " + DATA_START + " flag", false, true, false));
            return false;
          }
        }
      }
      // convert pseudo instructions to actual ones
      for (int CurrentSP = 0; instructions.size() > CurrentSP; CurrentSP++) {
        int LN = instructions.getLN(CurrentSP);
        ArrayList<String> insts;
        try {
          insts = ip.convertedInstructions(instructions.get(CurrentSP), this);
        } catch (AssembulatorException e) {
          fireOutputEvent(new OutputEvent(this, instructions.getLN(CurrentSP), e.getMessage(), false, true, false));
          return false;
        }
        instructions.set(CurrentSP, insts.get(0), LN);
        for (int i = 1; i < insts.size(); i++) {
          instructions.add(insts.get(i), LN, ++CurrentSP);
        }
      }
      PC = 0;
      return true;
    } catch (FileNotFoundException e) { // if the file is not in the directory
      fireOutputEvent(new OutputEvent(this, -1, "File " + inputFile + " does not exist", false, true, false));
    } catch (IOException e) {
      fireOutputEvent(new OutputEvent(this, -1, "cannot read file " + inputFile, false, true, false));
    } catch (NumberFormatException e) { // a .word that is not a number
      fireOutputEvent(new OutputEvent(this, lineNumber, "Improperly formatted word: " + e.getMessage(), false, true, false));
    }
    return false;
  }

  // slightly modified set up, just used to verify the program won't cause
  // exceptions
  // when run
  public boolean verify() {
    fireOutputEvent(new OutputEvent(this, -1, "", true, false, false));
    // Encodes each instruction without writing files or executing, so errors are found before a
    // run.
    for (int i = 0; i < instructions.size(); i++) {
      try {
        ip.parseInstruction(instructions.get(i), this);
      } catch (AssembulatorException e) {
        fireOutputEvent(new OutputEvent(this, instructions.getLN(i), e.getMessage(), false, true, false));
        return false;
      }
    }
    fireOutputEvent("Verification Successful");
    return true;
  }

  public boolean assemble(File outputFile) {
    return assemble(outputFile.getAbsolutePath());
  }

  // assembles the instructions, turns them into two quartus Memory initiation
  // files
  public boolean assemble(String outputFile) {
    fireOutputEvent(new OutputEvent(this, -1, "", true, false, false));
    // Writes <outputFile>.dmem.mif and <outputFile>.imem.mif.
    try (BufferedWriter dWriter = new BufferedWriter(new FileWriter(outputFile + ".dmem.mif"));
        BufferedWriter IWriter = new BufferedWriter(new FileWriter(outputFile + ".imem.mif"))) {
      dWriter.append(HEADER);
      // Walks addresses 0 to size-1, which relies on setUp filling data addresses contiguously
      // from 0.
      for (int i = 0; i < memory.size(); i++) {
        // With charLimit 32 the whole binary string is kept and then left padded, e.g. 5 becomes
        // 29 zeros then 101.
        String s = toBinary(memory.get(i), 32);
        while (s.length() < 32) {
          s = "0" + s;
        }
        dWriter.write(i + " : " + s + " ;\n");
      }
      dWriter.append(FOOTER);
      dWriter.close();
      // PC is advanced with i so the parser sees the index of the instruction it is encoding; it
      // is set back to 0 afterwards.
      PC = 0;
      IWriter.append(HEADER);
      for (int i = 0; i < instructions.size(); i++) {
        try {
          String instruction = ip.parseInstruction(instructions.get(i), this);
          IWriter.write(i + " : " + instruction + " ;\n");
        } catch (AssembulatorException e) {
          fireOutputEvent(new OutputEvent(this, -1, e.getMessage(), false, true, false));
          return false;
        }
        PC++;
      }
      IWriter.append(FOOTER);
      IWriter.close();
    } catch (IOException e1) {
      fireOutputEvent(new OutputEvent(this, -1,
          "cannot write file, most likely it is being edited by another program", false, true, false));
      return false;
    }
    PC = 0;
    fireOutputEvent("Compilation Successful");
    return true;
  }

  // runs the simulation, warns if it is already running
  public void runSimulation() {
    if (running) {
      fireOutputEvent(new OutputEvent(this, -1, "\nAlready Running", false, true, false));
      return;
    }
    running = true;
    paused = false;
    Thread run = new runThread(this);
    run.start();
  }

  // step to the next simulation, warns if it is running or waiting on an input
  public void stepSimulation() {
    if (running) {
      fireOutputEvent(new OutputEvent(this, -1, "\nRunning, pause before step", false, true, false));
      return;
    }
    if (waiting) {
      fireOutputEvent(new OutputEvent(this, -1, "Waiting on input", false, false, true));
      return;
    }
    if (instructions.size() <= PC) { // past the last instruction, the run has ended
      fireOutputEvent(new OutputEvent(this, -1, "Simulation Sucessfull", false, true, false));
      return;
    }
    fireOutputEvent(new OutputEvent(this, -1, "", false, false, false));
    paused = true;
    Thread run = new stepThread(this);
    run.start();
  }

  // pauses the simulation wherever it is
  public void pauseSimulaton() {
    // Clearing running makes the run loop exit after the current instruction; with paused set it
    // leaves running alone and reports nothing.
    paused = true;
    running = false;
  }

  // stops the simulated, resets everything to default values
  public void stopSimulation() {
    // stop simulation
    running = false;

    // wake up anything waiting on the console
    synchronized (ConsoleArea.class) {
      // notifyAll needs the monitor of ConsoleArea.class, the same object the waiting thread must
      // be waiting on.
      ConsoleArea.class.notifyAll();
    }
    // a run past the last instruction has ended too
    int LN = instructions.size() > PC ? instructions.getLN(PC) : -1;
    fireOutputEvent(new OutputEvent(this, LN, "", false, true, false));
    // Reaching the jump-to-self "j PC" counts as a normal end of program.
    if (instructions.size() <= PC || instructions.get(PC).trim().equals("j PC")) {
      fireOutputEvent(new OutputEvent(this, LN, "Simulation Sucessfull", false, true, false));
    } else {
      fireOutputEvent(new OutputEvent(this, LN, "Halted at " + LN, false, true, false));
    }
    // set pc back
    PC = 0;
    // init register array again
    regesters = new int[32];
    // reset memory map
    memory.clear();
  }

  private class runThread extends Thread {

    private Model myModel;

    public runThread(Model m) {
      myModel = m;
    }

    public void run() {
      // The flags are checked before each instruction, so pause and stop take effect between
      // instructions.
      while (instructions.size() > PC && Model.this.running && !Model.this.paused) {
        try {
          fireProgramChangeEvent(new ProgramChangeEvent(this, -1, instructions.get(PC)));
          fireOutputEvent(new OutputEvent(this, instructions.getLN(PC), "", false, false, false));
          if (instructions.get(PC).trim().equals("j PC")) {
            // stopSimulation clears running and sets PC to 0, which ends this loop.
            stopSimulation();
          } else {
            ip.callInstruction(instructions.get(PC), myModel);
          }
        } catch (AssembulatorException e) {
          fireOutputEvent(new OutputEvent(this, -1, e.getMessage(), false, true, false));
        }
      }
      // Running still set here means the loop ran past the last instruction, so this is success;
      // after a stop, running is already false and no second message is sent.
      if (!paused) {
        if (running) {
          fireOutputEvent(new OutputEvent(this, -1, "", false, true, false));
          fireOutputEvent(new OutputEvent(this, -1, "Simulation Sucessfull", false, true, false));
        }
        running = false;
      }
    }
  }

  private class stepThread extends Thread {

    private Model myModel;

    public stepThread(Model m) {
      myModel = m;
    }

    public void run() {
      try {
        fireProgramChangeEvent(new ProgramChangeEvent(this, -1, instructions.get(PC)));
        fireOutputEvent(new OutputEvent(this, instructions.getLN(PC), "", false, false, false));
        // Runs exactly one instruction; unlike the run loop, "j PC" is executed like any other
        // instruction.
        ip.callInstruction(instructions.get(PC), myModel);
      } catch (AssembulatorException e) {
        fireOutputEvent(new OutputEvent(this, -1, e.getMessage(), false, true, false));
      }
    }
  }

  public boolean isRunning() {
    return running;
  }

  // sets the status of the program. should only be called when waiting for an
  // input
  public void setWaiting(boolean w) {
    waiting = w;
  }

  private boolean hasLabel(String line) {
    // A label is word characters then ':' at the very start of the line, e.g. "loop: add" matches
    // but "  loop:" does not.
    return line.matches("\\w+:.*");
  }

  private String removeLabel(String line) {
    if (!hasLabel(line)) {
      return line.trim();
    }
    return line.substring(line.indexOf(":") + 1).trim();
  }

  private String getLabel(String line) {
    if (!hasLabel(line)) {
      return null;
    }
    return line.substring(0, line.indexOf(":")).trim();
  }

  private String removeComments(String line) {
    if (!line.contains("#")) {
      return line;
    }
    // Everything from the first '#' is dropped, including inside a .string, e.g. ".string a#b"
    // keeps only "a".
    return line.substring(0, line.indexOf("#")).trim();
  }

  // converts integers to binary strings of the given lenght
  private String toBinary(int num, int charLimit) {
    // Only charLimit 32 is used here, where substring(0) returns the string unchanged and
    // unpadded.
    return Integer.toBinaryString(num).substring(32 - charLimit);
  }

  // helper functions for accessing regesters and memory
  public int getRegister(int reg) {
    // reg must be 0 to 31.
    return regesters[reg];
  }

  public void setRegister(int reg, int value) {
    regesters[reg] = value;
    // The change event carries the register number so listeners can refresh that register.
    fireProgramChangeEvent(new ProgramChangeEvent(this, reg, ""));
  }

  public int getMemory(int mem) {
    // Addresses never written read as 0.
    if (memory.containsKey(mem)) {
      return memory.get(mem);
    } else {
      return 0;
    }
  }

  public void setMemory(int mem, int value) {
    memory.put(mem, value);
  }

  // functions for program counter manipulation
  public void jump(int jumpTo) {
    PC = jumpTo;
  }

  public void branch(int amt) {
    // Relative to the current PC, not to the next instruction.
    PC += amt;
  }

  public void incrementPC() {
    PC++;
  }

  public int getPC() {
    return PC;
  }

  // fires the output event. talk to output listener for more information
  public void output(char output) {
    String s = Character.toString(output);
    fireOutputEvent(new OutputEvent(this, -1, s, false, false, false));
  }

  // fires the input event, should update register rt when done
  public void input(int reg) {
    fireInputEvent(new InputEvent(this, reg));
  }

  protected int getDataLabel(String Label) {
    // Call hasDataLabel first; a missing label unboxes null and throws NullPointerException.
    return dataLabels.get(Label);
  }

  protected boolean hasDataLabel(String Label) {
    return dataLabels.containsKey(Label);
  }

  protected int getInstructionLabel(String Label) {
    // Call hasInstructionLabel first; a missing label unboxes null and throws
    // NullPointerException.
    return instructionLabels.get(Label);
  }

  protected boolean hasInstructionLabel(String Label) {
    return instructionLabels.containsKey(Label);
  }

  //////////////////////////////////////////////////////////////
  // Output Listener Code //
  /////////////////////////////////////////////////////////////
  EventListenerList OutputListeners = new EventListenerList();

  public void addOutputListener(OutputListener listener) {
    OutputListeners.add(OutputListener.class, listener);
  }

  public void removeOutputListener(OutputListener listener) {
    OutputListeners.remove(OutputListener.class, listener);
  }

  protected void fireOutputEvent(OutputEvent outputEvent) {
    // Guaranteed to return a non-null array
    Object[] listeners = OutputListeners.getListenerList();
    // Process the listeners first to last, notifying
    // those that are interested in this event
    for (int i = 0; i < listeners.length; i += 2) {
      // The listener list stores pairs: the class at even indexes, the listener right after it.
      if (listeners[i] == OutputListener.class) {
        ((OutputListener) listeners[i + 1]).outputRecieved(outputEvent);
      }
    }
  }

  protected void fireOutputEvent(String s) {
    // Guaranteed to return a non-null array
    Object[] listeners = OutputListeners.getListenerList();
    // Process the listeners first to last, notifying
    // those that are interested in this event
    for (int i = 0; i < listeners.length; i += 2) {
      if (listeners[i] == OutputListener.class) {
        // Attaches the current instruction's source line while PC is in range, -1 once the run is
        // past the end.
        if (instructions.size() > PC) {
          ((OutputListener) listeners[i + 1])
              .outputRecieved(new OutputEvent(this, instructions.getLN(PC), s, false, true, false));
        } else {
          ((OutputListener) listeners[i + 1]).outputRecieved(new OutputEvent(this, -1, s, false, true, false));
        }
      }
    }
  }
  //////////////////////////////////////////////////////////////
  // Input Listener Code //
  /////////////////////////////////////////////////////////////

  EventListenerList InputListeners = new EventListenerList();

  public void addInputListener(InputListener listener) {
    InputListeners.add(InputListener.class, listener);
  }

  public void removeInputListener(InputListener listener) {
    InputListeners.remove(InputListener.class, listener);
  }

  protected void fireInputEvent(InputEvent inputEvent) {
    // Guaranteed to return a non-null array
    Object[] listeners = InputListeners.getListenerList();
    // Process the listeners first to last, notifying
    // those that are interested in this event
    for (int i = 0; i < listeners.length; i += 2) {
      if (listeners[i] == InputListener.class) {
        ((InputListener) listeners[i + 1]).inputRecieved(inputEvent);
      }
    }
  }

  //////////////////////////////////////////////////////////////
  // Program Change Listener Code //
  /////////////////////////////////////////////////////////////

  EventListenerList ProgramChangeListeners = new EventListenerList();

  public void addProgramChangeListener(ProgramChangeListener listener) {
    ProgramChangeListeners.add(ProgramChangeListener.class, listener);
  }

  public void removeProgramChangeListener(ProgramChangeListener listener) {
    ProgramChangeListeners.remove(ProgramChangeListener.class, listener);
  }

  protected void fireProgramChangeEvent(ProgramChangeEvent programChangeEvent) {
    // Guaranteed to return a non-null array
    Object[] listeners = ProgramChangeListeners.getListenerList();
    // Process the listeners first to last, notifying
    // those that are interested in this event
    for (int i = 0; i < listeners.length; i += 2) {
      if (listeners[i] == ProgramChangeListener.class) {
        ((ProgramChangeListener) listeners[i + 1]).ProgramUpdated(programChangeEvent);
      }
    }
  }
}
