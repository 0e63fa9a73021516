/*
 * Opens the help form by its command, checks that it lists the two-argument logarithm, and returns
 * to the canvas with OK.
 */
package DrawFunction;

import static org.junit.Assert.*;

import org.junit.Test;

public class HelpTest
{
	@Test
	public void helpShowsTheHelpFormAndOkReturns() throws Exception
	{
		DrawFunction_2 midlet = Emulator.start();
		Emulator.choose(midlet, "helpCommand");
		assertSame(midlet.helpForm, Emulator.current(midlet));
		assertTrue(midlet.helpForm.helpField.getString().contains("log(a, x)"));
		Emulator.choose(midlet, "helpOkCommand");
		assertSame(midlet.graphCanvas, Emulator.current(midlet));
	}
}
