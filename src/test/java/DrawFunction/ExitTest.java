/*
 * Starts the emulated MIDlet, sends its exit command and checks that the MIDlet is no longer
 * running.
 */
package DrawFunction;

import static org.junit.Assert.*;

import org.junit.Test;
import org.microemu.MIDletBridge;

public class ExitTest
{
	@Test
	public void exitDestroysTheMidlet() throws Exception
	{
		DrawFunction_2 midlet = Emulator.start();
		Emulator.choose(midlet, "exitCommand");
		// Waits up to ten seconds for the MIDlet to go.
		for (int i = 0; i < 100 && MIDletBridge.getCurrentMIDlet() == midlet; i++)
			Thread.sleep(100);
		assertFalse(MIDletBridge.getCurrentMIDlet() instanceof DrawFunction_2);
	}
}
