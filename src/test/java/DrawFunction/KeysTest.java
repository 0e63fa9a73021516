/*
 * Presses key codes on the canvas directly and checks the pan offsets and scales they leave.
 */
package DrawFunction;

import static org.junit.Assert.*;

import org.junit.Test;

public class KeysTest
{
	@Test
	public void arrowKeysPanByAQuarterOfTheScreen() throws Exception
	{
		DrawFunction_2 midlet = Emulator.start();
		GraphCanvas canvas = midlet.graphCanvas;
		Emulator.paint(midlet);
		int x = canvas.panX, y = canvas.panY;
		int qw = canvas.getWidth() / 4, qh = canvas.getHeight() / 4;
		assertTrue(qw > 0 && qh > 0);
		// Code -3 lowers panX by a quarter width and -4 raises it, so -3 then -4 twice ends one
		// quarter above the start.
		canvas.keyPressed(-3);
		assertEquals(x - qw, canvas.panX);
		canvas.keyPressed(-4);
		canvas.keyPressed(-4);
		assertEquals(x + qw, canvas.panX);
		// Codes -1 and -2 do the same for panY, by a quarter height.
		canvas.keyPressed(-1);
		assertEquals(y - qh, canvas.panY);
		canvas.keyPressed(-2);
		canvas.keyPressed(-2);
		assertEquals(y + qh, canvas.panY);
	}

	@Test
	public void selectRestoresTheStartScalesAndPan() throws Exception
	{
		DrawFunction_2 midlet = Emulator.start();
		GraphCanvas canvas = midlet.graphCanvas;
		Emulator.paint(midlet);
		Emulator.choose(midlet, "zoomInCommand");
		canvas.keyPressed(-4);
		canvas.keyPressed(-1);
		// Code -5 undoes the zoom and both pans, back to scale 10 and pan 0.
		canvas.keyPressed(-5);
		assertTrue(canvas.scaleX.isEqualTo(new DecimalNumber(10)));
		assertTrue(canvas.scaleY.isEqualTo(new DecimalNumber(10)));
		assertEquals(0, canvas.panX);
		assertEquals(0, canvas.panY);
	}
}
