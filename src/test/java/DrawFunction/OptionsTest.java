/*
 * Opens the options form after setting a pan and checks the six fields it shows. It then applies
 * some edits with OK and discards others with Cancel.
 */
package DrawFunction;

import static org.junit.Assert.*;

import org.junit.Test;

public class OptionsTest
{
	@Test
	public void optionsShowAndApplyScalesZoomFactorsAndOffsets() throws Exception
	{
		DrawFunction_2 midlet = Emulator.start();
		GraphCanvas canvas = midlet.graphCanvas;
		ScaleOffsetForm form = midlet.optionsForm;
		canvas.panX = 7;
		canvas.panY = 5;
		Emulator.choose(midlet, "optionsCommand");
		assertSame(form, Emulator.current(midlet));
		// The vertical offset is shown with its sign flipped: panY 5 appears as -5, while panX 7
		// appears as it is.
		assertEquals("10 10 2 2 7 -5", form.scaleX.getString() + " " + form.scaleY.getString() + " "
			+ form.scaleChangeX.getString() + " " + form.scaleChangeY.getString() + " "
			+ form.offsetX.getString() + " " + form.offsetY.getString());

		form.scaleX.setString("20");
		form.scaleChangeY.setString("3");
		form.offsetY.setString("30");
		Emulator.choose(midlet, "optionsOkCommand");
		assertSame(canvas, Emulator.current(midlet));
		assertTrue(canvas.scaleX.isEqualTo(new DecimalNumber(20)));
		assertTrue(canvas.scaleY.isEqualTo(new DecimalNumber(10)));
		// The Y zoom factor is stored on the MIDlet, not on the canvas.
		assertTrue(midlet.zoomY.isEqualTo(new DecimalNumber(3)));
		assertEquals(7, canvas.panX);
		// Entering 30 as the vertical offset gives panY -30, the same flip in reverse; panX keeps
		// 7.
		assertEquals(-30, canvas.panY);

		Emulator.choose(midlet, "optionsCommand");
		form.scaleX.setString("5");
		form.offsetX.setString("1");
		Emulator.choose(midlet, "optionsCancelCommand");
		assertSame(canvas, Emulator.current(midlet));
		assertTrue(canvas.scaleX.isEqualTo(new DecimalNumber(20)));
		assertEquals(7, canvas.panX);
	}
}
