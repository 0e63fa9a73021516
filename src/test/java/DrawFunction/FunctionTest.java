/*
 * Drives the function form through the MIDlet's commands: OK replaces the plotted formula, Cancel
 * leaves it as it was.
 */
package DrawFunction;

import static org.junit.Assert.*;

import org.junit.Test;

public class FunctionTest
{
	/**
	 * Evaluates the canvas's current function on the display thread, where the canvas itself uses
	 * it.
	 */
	private static DecimalNumber plotted(DrawFunction_2 midlet, long x) throws Exception
	{
		return Emulator.onDisplay(midlet, () -> midlet.graphCanvas.function.evaluate(new DecimalNumber(x)));
	}

	@Test
	public void functionFormEditsTheExpressionAndCancelKeepsIt() throws Exception
	{
		DrawFunction_2 midlet = Emulator.start();
		Emulator.choose(midlet, "functionCommand");
		assertSame(midlet.functionForm, Emulator.current(midlet));
		assertEquals("(x+2)*sin(x+2)", midlet.functionForm.functionField.getString());

		midlet.functionForm.functionField.setString("X^2");
		Emulator.choose(midlet, "functionOkCommand");
		assertSame(midlet.graphCanvas, Emulator.current(midlet));
		assertTrue(plotted(midlet, 3).isEqualTo(new DecimalNumber(9)));

		Emulator.choose(midlet, "functionCommand");
		// The upper-case X typed before comes back lower-case, so the stored formula was
		// normalised.
		assertEquals("x^2", midlet.functionForm.functionField.getString());
		midlet.functionForm.functionField.setString("x+1");
		Emulator.choose(midlet, "functionCancelCommand");
		assertSame(midlet.graphCanvas, Emulator.current(midlet));
		// x+1 would give 4 here; 9 shows that Cancel discarded the edit.
		assertTrue(plotted(midlet, 3).isEqualTo(new DecimalNumber(9)));
	}
}
