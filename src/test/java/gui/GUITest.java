/*
 * Runs a whole GUI under JUnit the way a user would: it finds toolbar buttons by their tooltip,
 * clicks them on the Swing event thread, then reads the results back from the component tree,
 * namely the program tabs, the console text and the register text areas. Each test builds a fresh
 * GUI on the event thread and ends by disposing every window, so no frame or dialog carries over.
 * Work the GUI finishes later is awaited by polling with waitFor, which gives up after about ten
 * seconds. Files the tests open or write live in a temporary folder that JUnit creates and deletes
 * for each test.
 */
package gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.JToolBar;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The jobs, run from the toolbar of a GUI as a user runs them. */
public class GUITest {

	/**
	 * Outputs the word at each address from msg onward and stops after it outputs the value 10,
	 * then jumps in place with j PC; the simulate test expects Hi! and a newline in the console.
	 */
	static final String HELLO = "# prints the string msg\n.data\nmsg: .string Hi!\n.text\n"
			+ "      la $r1, msg\n      li $r3, 10\nloop: lw $r2, 0($r1)\n      output $r2\n"
			+ "      addi $r1, $r1, 1\n      bne $r2, $r3, loop\n      j PC\n";
	/**
	 * Adds to $r1 forever, so a run never ends by itself and the pause test can watch the register
	 * grow and then freeze.
	 */
	static final String LOOP = ".data\n.text\nloop: addi $r1, $r1, 1\nj loop\n";

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();
	GUI gui;

	@Before
	public void start() throws Exception {
		// invokeAndWait makes the test start only once the frame exists, and keeps all Swing
		// construction on the event thread.
		SwingUtilities.invokeAndWait(() -> gui = new GUI());
	}

	@After
	public void stop() throws Exception {
		// Disposing every window, file choosers included, means choose in the next test sees only
		// dialogs that its own GUI opened.
		SwingUtilities.invokeAndWait(() -> {
			for (Window w : Window.getWindows()) {
				w.dispose();
			}
		});
	}

	/**
	 * Depth-first search under c that lists parents before their children; a match that is itself
	 * a Container is both collected and searched, so nested matches come back too. It returns an
	 * empty list when nothing matches.
	 */
	static <T> List<T> find(Container c, Class<T> type) {
		List<T> found = new ArrayList<T>();
		for (Component child : c.getComponents()) {
			if (type.isInstance(child)) {
				found.add(type.cast(child));
			}
			if (child instanceof Container) {
				found.addAll(find((Container) child, type));
			}
		}
		return found;
	}

	/**
	 * Polls up to 200 times, 50 ms apart, which is about 10 seconds, then fails with what in the
	 * message; condition runs on the test thread.
	 */
	static void waitFor(String what, BooleanSupplier condition) throws Exception {
		for (int i = 0; i < 200; i++) {
			if (condition.getAsBoolean()) {
				return;
			}
			Thread.sleep(50);
		}
		fail("timed out waiting for " + what);
	}

	void press(String tip) throws Exception {
		for (JButton b : find(gui.getContentPane(), JButton.class)) {
			if (tip.equals(b.getToolTipText())) {
				// invokeLater keeps the test thread from blocking when the click opens a modal
				// dialog.
				SwingUtilities.invokeLater(b::doClick);
				// The empty task runs only after the click before it has been handled. A modal
				// dialog keeps pumping events, so this still returns while such a dialog is
				// showing.
				SwingUtilities.invokeAndWait(() -> {});
				return;
			}
		}
		fail("no button " + tip);
	}

	// answer the file chooser that a button opened
	static void choose(File f) throws Exception {
		// A list lets the lambda hand back the chooser it found, because a local variable captured
		// by a lambda can't be reassigned.
		List<JFileChooser> open = new ArrayList<JFileChooser>();
		waitFor("a file chooser", () -> {
			for (Window w : Window.getWindows()) {
				// A chooser that is no longer showing is skipped, even though its window may still
				// be listed.
				if (w.isShowing() && !find(w, JFileChooser.class).isEmpty()) {
					open.add(find(w, JFileChooser.class).get(0));
					return true;
				}
			}
			return false;
		});
		SwingUtilities.invokeAndWait(() -> {
			// Selecting and approving the file on the event thread closes the dialog as if a user
			// had picked it, so the click that opened it can go on.
			open.get(0).setSelectedFile(f);
			open.get(0).approveSelection();
		});
	}

	File write(String name, String text) throws Exception {
		// newFile fails if the name already exists in the folder, so each name can be written only
		// once per test.
		File f = tmp.newFile(name);
		Files.writeString(f.toPath(), text);
		return f;
	}

	JTabbedPane programTabs() {
		return find(find(gui.getContentPane(), ProgramArea.class).get(0), JTabbedPane.class).get(0);
	}

	String console() {
		return find(find(gui.getContentPane(), ConsoleArea.class).get(0), JTextArea.class).get(0).getText();
	}

	String register(int reg) {
		List<RegesterPanel> debug = find(gui.getContentPane(), RegesterPanel.class);
		// Gives an empty string while no RegesterPanel is shown, for example before the first run;
		// for register 1 it reads component 5 + 1 * 2 = 7.
		return debug.isEmpty() ? "" : ((JTextArea) debug.get(0).getComponent(5 + reg * 2)).getText();
	}

	// the register's value once the Debug tab shows a whole number
	int value(int reg) throws Exception {
		// matches requires the whole text to be digits, so an empty or non-numeric value is never
		// parsed.
		waitFor("a value", () -> register(reg).matches("\\d+"));
		return Integer.parseInt(register(reg));
	}

	void open(File f) throws Exception {
		press("Open");
		choose(f);
		// Polls because the tab may appear only after press has returned; the tab is looked up by
		// file name, not by path.
		waitFor("the file's tab", () -> programTabs().indexOfTab(f.getName()) != -1);
	}

	void verify(String text) throws Exception {
		// Always writes prog.asm, so a test can call this at most once.
		open(write("prog.asm", text));
		press("Verify");
		waitFor("verification", () -> console().contains("Verification Successful"));
	}

	@Test
	public void startShowsTwelveToolbarButtonsWithIcons() {
		List<JButton> buttons = find(find(gui.getContentPane(), JToolBar.class).get(0), JButton.class);
		// Exactly 12 buttons; each one's icon must be an ImageIcon 24 pixels wide, and the tooltip
		// names the button in a failure.
		assertEquals(12, buttons.size());
		for (JButton b : buttons) {
			assertTrue(b.getToolTipText(), ((ImageIcon) b.getIcon()).getIconWidth() == 24);
		}
	}

	@Test
	public void closeButtonOfATabHeaderRemovesOnlyThatTab() throws Exception {
		press("New");
		verify(".data\n.text\nnop\n");
		// After New and verify there are two tabs, untitled at 0 and prog.asm at 1; the only
		// button in the header at 0 is its close button.
		JButton close = find((Container) programTabs().getTabComponentAt(0), JButton.class).get(0);
		// The click runs to completion on the event thread, so the tab count can be read right
		// afterwards.
		SwingUtilities.invokeAndWait(close::doClick);
		assertEquals(1, programTabs().getTabCount());
		assertEquals("prog.asm", programTabs().getTitleAt(0));
		// The remaining tab keeps its file's full path as its tooltip.
		assertEquals(new File(tmp.getRoot(), "prog.asm").getAbsolutePath(), programTabs().getToolTipTextAt(0));
		// the verified tab, moved to the left, is the one that Stop halts
		press("Stop");
		waitFor("the halt", () -> console().contains("Halted at 2"));
	}

	@Test
	public void saveAsksForAFileForAnUntitledTabAndRetitlesIt() throws Exception {
		press("New");
		assertEquals("untitled", programTabs().getTitleAt(0));
		JTextArea area = find(programTabs(), JTextArea.class).get(0);
		SwingUtilities.invokeAndWait(() -> area.setText(".text\nj PC\n"));
		assertTrue(gui.save.isEnabled());
		File f = new File(tmp.getRoot(), "saved.asm");
		press("Save");
		choose(f);
		// Saving an untitled tab through the chooser renames it after the chosen file.
		waitFor("the retitled tab", () -> "saved.asm".equals(programTabs().getTitleAt(0)));
		assertEquals(".text\nj PC\n", Files.readString(f.toPath()));
		// selected again, it saves to its file without asking
		press("New");
		// New added a second tab, so the saved tab is still at index 0 and area still belongs to
		// it.
		SwingUtilities.invokeAndWait(() -> programTabs().setSelectedIndex(0));
		SwingUtilities.invokeAndWait(() -> area.setText(".text\n"));
		press("Save");
		// Waits for 6 bytes, the length of ".text\n", since this save opens no chooser.
		waitFor("the saved text", () -> f.length() == 6);
		assertEquals(".text\n", Files.readString(f.toPath()));
	}

	@Test
	public void verifyReportsSuccessOrTheFaultyLine() throws Exception {
		press("Verify");
		// With no file tab selected, Verify only prints a message.
		assertTrue(console().contains("no file or non file tab selected"));
		verify(HELLO);
		open(write("bad.asm", ".data\n.text\nadd $r1, $r2, $r3\nfoo $r1\n"));
		press("Verify");
		waitFor("the error", () -> console().contains("no class in package isaInstruction with name foo $r1"));
		JTextArea area = find((Container) programTabs().getSelectedComponent(), JTextArea.class).get(0);
		// Lines count from 0, so 3 is foo $r1, the line after the valid add.
		assertEquals(3, area.getLineOfOffset(area.getHighlighter().getHighlights()[0].getStartOffset()));
	}

	@Test
	public void assembleWritesBothMemoryFiles() throws Exception {
		open(write("prog.asm", ".data\nw: .word 0x1F\n.word 0x80000000\n.text\nadd $r1, $r2, $r3\nsll $r4, $r1, 2\n"
				+ "addi $r5, $r0, -1\nbeq $r1, $r2, end\nend: j PC\n"));
		press("Assemble");
		File out = new File(tmp.getRoot(), "out");
		// Choosing the name out makes the assembler write out.imem.mif and out.dmem.mif beside it.
		choose(out);
		waitFor("compilation", () -> console().contains("Compilation Successful"));
		String header = "WIDTH = 32;\nDEPTH = 4096;\nADDRESS_RADIX = DEC;\nDATA_RADIX = BIN;\nCONTENT BEGIN;\n";
		assertEquals(header + "0 : 00000000010001000011000000000000 ;\n"
				+ "1 : 00000001000000100000000100010000 ;\n"
				+ "2 : 00101001010000011111111111111111 ;\n"
				+ "3 : 00010000010001000000000000000001 ;\n"
				+ "4 : 00001000000000000000000000000101 ;\n"
				+ "5 : 00001000000000000000000000000101 ;\nEND;\n",
				Files.readString(new File(tmp.getRoot(), "out.imem.mif").toPath()));
		// The data memory holds the two .word values in order, one entry each.
		assertEquals(header + "0 : 00000000000000000000000000011111 ;\n"
				+ "1 : 10000000000000000000000000000000 ;\nEND;\n",
				Files.readString(new File(tmp.getRoot(), "out.dmem.mif").toPath()));
	}

	@Test
	public void simulateBeforeVerifyIsRefused() throws Exception {
		press("Simulate");
		// The console must equal this one line exactly, so nothing else was written.
		assertEquals("compile or verify file first\n", console());
	}

	@Test
	public void clearConsoleEmptiesIt() throws Exception {
		press("Pause");
		press("Clear Console");
		// Pause with nothing running comes first, so the check covers anything Pause wrote as
		// well.
		assertEquals("", console());
	}

	@Test
	public void simulatePrintsOutputAndEndsAtJumpToPC() throws Exception {
		verify(HELLO);
		press("Simulate");
		waitFor("the end of the run", () -> console().contains("Simulation Sucessfull"));
		assertTrue(console(), console().contains("Hi!\n"));
		// When the run ends, the Debug tab is the one selected.
		assertEquals("Debug", programTabs().getTitleAt(programTabs().getSelectedIndex()));
	}

	@Test
	public void stepRunsOneInstructionAndHighlightsItsLine() throws Exception {
		verify(".data\nmsg: .string Hi\n.text\nli $r1, 72\noutput $r1\nj PC\n");
		press("Step");
		waitFor("the register", () -> register(1).equals("72"));
		programTabs().setSelectedIndex(0);
		JTextArea area = find((Container) programTabs().getSelectedComponent(), JTextArea.class).get(0);
		assertEquals(3, area.getLineOfOffset(area.getHighlighter().getHighlights()[0].getStartOffset()));
		// The panel shows the step's instruction in the form it ran, with li as addi from $r0.
		assertEquals("addi $r1,$r0,72", ((JTextArea) find(gui.getContentPane(), RegesterPanel.class).get(0)
				.getComponent(1)).getText());
	}

	@Test
	public void pauseStopsTheRunAndSimulateGoesOn() throws Exception {
		verify(LOOP);
		press("Simulate");
		// Waits until register 1 shows a value other than 0 or empty, meaning the loop has run.
		waitFor("the run", () -> !register(1).equals("0") && !register(1).isEmpty());
		press("Pause");
		Thread.sleep(300);
		// Two reads 300 ms apart must agree, so the run really stopped.
		int paused = value(1);
		Thread.sleep(300);
		assertEquals(paused, value(1));
		press("Simulate");
		// The value has to go past the paused one, which shows the run resumed.
		waitFor("the run to go on", () -> register(1).matches("\\d+") && Integer.parseInt(register(1)) > paused);
		// Stopping keeps the endless loop from running on after the test.
		press("Stop");
	}

	@Test
	public void stopHaltsAndResetsRegisters() throws Exception {
		verify(".data\n.text\naddi $r1, $r1, 1\naddi $r1, $r1, 1\nj PC\n");
		press("Step");
		waitFor("the first step", () -> register(1).equals("1"));
		press("Stop");
		waitFor("the halt", () -> console().contains("Halted at 3"));
		press("Step");
		Thread.sleep(500);
		// After the reset one Step runs the first addi again, so register 1 reads 1, not 2.
		assertEquals("1", register(1));
	}

	@Test
	public void inputStoresAKeyTypedInTheConsole() throws Exception {
		verify(".data\n.text\ninput $r5\noutput $r5\nj PC\n");
		press("Simulate");
		JTextArea consoleArea = find(find(gui.getContentPane(), ConsoleArea.class).get(0), JTextArea.class).get(0);
		// A key listener on the console means the input instruction is waiting for a key.
		waitFor("the input", () -> consoleArea.getKeyListeners().length > 0);
		// Shift, pressed to type the capital, has no character
		SwingUtilities.invokeAndWait(() -> consoleArea.dispatchEvent(new KeyEvent(consoleArea,
				KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0, KeyEvent.VK_SHIFT, KeyEvent.CHAR_UNDEFINED)));
		SwingUtilities.invokeAndWait(() -> consoleArea.dispatchEvent(new KeyEvent(consoleArea,
				KeyEvent.KEY_PRESSED, System.currentTimeMillis(), KeyEvent.SHIFT_DOWN_MASK, KeyEvent.VK_A, 'A')));
		// The typed A is printed by output, followed by the end-of-run message.
		waitFor("the end of the run", () -> console().contains("A\nSimulation Sucessfull"));
	}

	@Test
	public void browserShowsTheOpenedFilesFolderAndOpensAnotherFile() throws Exception {
		File other = write("other.asm", ".text\nj PC\n");
		tmp.newFolder("sub", "deeper");
		tmp.newFile("sub/deeper/inner.asm");
		open(write("prog.asm", ".text\nj PC\n"));
		BrowserArea browser = find(gui.getContentPane(), BrowserArea.class).get(0);
		JTabbedPane browserTabs = find(browser, JTabbedPane.class).get(0);
		waitFor("the folder", () -> browserTabs.getTabCount() == 1);
		assertEquals("file", browserTabs.getTitleAt(0));
		FileBrowser files = find(browser, FileBrowser.class).get(0);
		// The folder holds other.asm, prog.asm and sub, three entries in all.
		assertEquals(3, files.getComponentCount());
		// a folder's triangle expands and collapses it, with the folders expanded in it
		JButton triangle = find(files, JButton.class).get(0);
		SwingUtilities.invokeAndWait(triangle::doClick);
		// Expanding sub adds deeper; expanding deeper then adds inner.asm; collapsing sub hides
		// both and leaves the count at 3.
		assertEquals(4, files.getComponentCount());
		SwingUtilities.invokeAndWait(find(files, JButton.class).get(1)::doClick);
		assertEquals(5, files.getComponentCount());
		SwingUtilities.invokeAndWait(triangle::doClick);
		assertEquals(3, files.getComponentCount());
		// a double-click on a file's row opens it
		JPanel row = null;
		for (JLabel label : find(files, JLabel.class)) {
			// The row whose label name holds the file's absolute path is the row to double-click.
			if (other.getAbsolutePath().equals(label.getName())) {
				row = (JPanel) label.getParent();
			}
		}
		// A point 5 pixels into the row is converted into browser coordinates so that the click
		// lands in that row.
		java.awt.Point p = SwingUtilities.convertPoint(row, 5, 5, files);
		// A click count of 2 makes this a double-click.
		MouseEvent click = new MouseEvent(files, MouseEvent.MOUSE_CLICKED, 0, 0, p.x, p.y, 2, false);
		SwingUtilities.invokeAndWait(() -> files.dispatchEvent(click));
		waitFor("the other file's tab", () -> programTabs().indexOfTab("other.asm") != -1);
		JButton close = find((Container) browserTabs.getTabComponentAt(0), JButton.class).get(0);
		SwingUtilities.invokeAndWait(close::doClick);
		// Closing the folder's header removes the browser's only tab.
		assertEquals(0, browserTabs.getTabCount());
	}
}
