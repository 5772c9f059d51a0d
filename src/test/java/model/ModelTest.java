/*
 * Tests a Model without the GUI: each test writes assembler text to a temporary file, loads it
 * with setUp, then verifies or assembles it. Faults are read from the output events the model
 * sends to a listener. JUnit makes a new instance for each test, so the initializer registers a
 * fresh listener and output holds only that test's events.
 */
package model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import gui.events.OutputEvent;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The rules that Verify and Assemble rest on, through a Model. */
public class ModelTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();
	Model model = new Model();
	List<OutputEvent> output = new ArrayList<OutputEvent>();

	{
		model.addOutputListener(output::add);
	}

	String file(String text) throws Exception {
		File f = tmp.newFile();
		Files.writeString(f.toPath(), text);
		return f.getAbsolutePath();
	}

	// the error that reading, then verifying, the text gives, and its line
	String error(String text) throws Exception {
		// setUp can fail by itself; only when it succeeds must verify fail too. Either way the
		// error is the last event.
		if (model.setUp(file(text))) {
			assertFalse(model.verify());
		}
		OutputEvent last = output.get(output.size() - 1);
		// Gives the line, then a space, then the message, with lines counted from 0 and -1 when no
		// line applies.
		return last.getLine() + " " + last.getOutput();
	}

	@Test
	public void faultsAreReportedWithTheirLine() throws Exception {
		assertEquals("3 Improperly formatted $rs: $x2", error(".data\n.text\nnop\nadd $r1, $x2, $r3\n"));
		assertEquals("2 Improperly formatted $rd: $r32", error(".data\n.text\naddi $r32, $r0, 1\n"));
		assertEquals("1 Missing or Duplicated .text or .data flag", error(".data\nw: .word 1\n"));
		assertEquals("-1 Missing .text and .data flags", error("add $r1, $r2, $r3\n"));
		assertEquals("1 data line .byte 3 does not contain a proper label", error(".data\nb: .byte 3\n.text\n"));
		assertEquals("2 Improperly formatted word: For input string: \"12x\"", error(".data\n.word 1\n.word 12x\n.text\n"));
		assertEquals("3 No Label with name: nowhere", error(".data\n.text\nnop\nla $r1, nowhere\n"));
	}

	@Test
	public void assembledDataLabelCarriesItsAddress() throws Exception {
		assertTrue(model.setUp(file(".data\nmsg: .string Hi\nnum: .word 7\n.text\n"
				+ "nop\nnop\nnop\nlw $r3, num($r0)\nj PC\n")));
		String out = tmp.getRoot() + "/prog";
		assertTrue(model.assemble(out));
		// Entry 3 is the lw, which follows three nops at 0 to 2.
		assertTrue(Files.readString(new File(out + ".imem.mif").toPath())
				.contains("3 : 01000000110000000000000000000011 ;\n"));
	}
}
