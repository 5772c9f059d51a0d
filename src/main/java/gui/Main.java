/*
 * Starts the program by building the window, which shows itself.
 */
package gui;

public class Main {
	public static void main(String args[]) {
		new GUI();
	}
}
