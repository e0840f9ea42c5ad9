/*
 * Drives the click runner end to end against real target windows on screen. Each test writes a
 * settings file, opens green JWindows that log every mouse press with its screen position and
 * click count, starts the program, presses its buttons by label and waits for the logged presses.
 * Loop tests stop the runner with the first button of the red loop frame and then wait until no
 * Main.Run_event thread is alive. Static fields such as Exe_event.roop_point1 and
 * Roop_point.click_requested outlive each test in the JVM, so tests set them before relying on
 * them.
 */
package main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.EventQueue;
import java.awt.Robot;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.PrintStream;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;

import javax.swing.JButton;
import javax.swing.JWindow;

import org.junit.Test;

public class ExeEventTest extends SettingsFileTest {

	/** A green window around (x, y) that records each press as "x,y clickCount". */
	private static List<String> target(int x, int y) throws Exception {
		// The listener adds entries on the event thread while the test thread polls and reads
		// them, so the list must be thread-safe.
		List<String> presses = new CopyOnWriteArrayList<>();
		EventQueue.invokeAndWait(() -> {
			JWindow window = new JWindow();
			window.getContentPane().setBackground(Color.green);
			window.getContentPane().addMouseListener(new MouseAdapter() {
				@Override
				public void mousePressed(MouseEvent e) {
					presses.add(e.getXOnScreen() + "," + e.getYOnScreen() + " " + e.getClickCount());
				}
			});
			// The window is a 60×60 square from (x-30, y-30), so both (x, y) and the pixel one up
			// and to the left of it fall inside it.
			window.setBounds(x - 30, y - 30, 60, 60);
			window.setVisible(true);
		});
		Robot robot = new Robot();
		// Polling the screen instead of trusting setVisible keeps the runner from clicking before
		// the window is actually painted.
		waitFor(() -> robot.getPixelColor(x - 1, y - 1).equals(Color.green));
		return presses;
	}

	@Test
	public void sequentialRunClicksSingleOnceAndDoubleTwice() throws Exception {
		// hennsuu=0, with (300,400) set as a single click and (800,600) set as a double click.
		writeSettings("hennsuu=0",
				"seting.x_0=300", "seting.y_0=400", "seting.single_0=true", "seting.double_0=false",
				"seting.x_1=800", "seting.y_1=600", "seting.single_1=false", "seting.double_1=true");
		List<String> single = target(300, 400);
		List<String> double_ = target(800, 600);
		Main.main(new String[0]);

		press("順次実行");

		// A double click logs two presses, with click counts 1 and then 2, so a size of 2 means
		// both points are done. Each press is expected one pixel up and to the left of its point,
		// e.g. 300,400 logs 299,399.
		waitFor(() -> double_.size() == 2);
		assertEquals(List.of("299,399 1"), single);
		assertEquals(List.of("799,599 1", "799,599 2"), double_);
	}

	@Test
	public void loopRunClicksTheMarkedPointWhenFlaggedAndStopsWithTheRedButton() throws Exception {
		// Point 1 at 0,0 ends the point list, as MainTest checks, so only (300,400) is used by the
		// loop.
		writeSettings("hennsuu=1",
				"seting.x_0=300", "seting.y_0=400", "seting.single_0=true", "seting.double_0=false",
				"seting.x_1=0", "seting.y_1=0");
		List<String> presses = target(300, 400);
		Main main = new Main(1);
		press("ループ実行");
		// The flag is set only once the loop's marker is on screen.
		waitFor(() -> Exe_event.roop_point1 != null && Exe_event.roop_point1.isShowing());

		// This does what a digit key on the marker does (see the last test) without needing
		// keyboard focus.
		Roop_point.click_requested = true;

		waitFor(() -> presses.size() == 1);
		assertEquals("299,399 1", presses.get(0));
		// The stop button is taken as the first component of the red loop frame's content pane and
		// is clicked on the event thread.
		EventQueue.invokeAndWait(((JButton) main.red_button_loop_frame.getContentPane().getComponent(0))::doClick);
		// The test fails after 30 seconds if a Run_event thread keeps running after the stop.
		waitFor(() -> Thread.getAllStackTraces().keySet().stream().noneMatch(thread -> thread instanceof Main.Run_event));
		assertTrue(Exe_event.stop_requested);
	}

	@Test
	public void stopBeforeTheFirstMarkerEndsTheLoopAndBringsBackTheControlWindow() throws Exception {
		writeSettings("hennsuu=0", "seting.x_0=300", "seting.y_0=400", "seting.single_0=true", "seting.double_0=false");
		// reached tells the test that the loop thread is held; stopped lets that thread go after
		// the stop button is clicked.
		CountDownLatch reached = new CountDownLatch(1);
		CountDownLatch stopped = new CountDownLatch(1);
		PrintStream out = System.out;
		// Holds the loop thread as it loads the settings, before it makes its first marker.
		System.setOut(new PrintStream(out, true) {
			@Override
			public void println(String line) {
				// Only the loop thread's x[0] line is held; prints from any other thread pass
				// straight through.
				if (Thread.currentThread() instanceof Main.Run_event && line.startsWith("x[0]==")) {
					reached.countDown();
					try {
						stopped.await();
					} catch (InterruptedException e) {
						throw new IllegalStateException(e);
					}
				}
				// The line is still printed after the hold, so the output is unchanged.
				super.println(line);
			}
		});
		try {
			// A marker left by an earlier test would otherwise still sit in this static field.
			Exe_event.roop_point1 = null;
			Main main = new Main(1);
			press("ループ実行");
			reached.await();
			// Stop is clicked while the loop thread is still blocked, so it lands before any
			// marker exists.
			EventQueue.invokeAndWait(((JButton) main.red_button_loop_frame.getContentPane().getComponent(0))::doClick);
			stopped.countDown();
			waitFor(() -> Thread.getAllStackTraces().keySet().stream().noneMatch(thread -> thread instanceof Main.Run_event));
			assertTrue(main.frame_Main.isShowing());
		} finally {
			// This runs even when an assertion fails. The stop flag and the released latch let a
			// held loop thread finish, and System.out is put back for later tests.
			Exe_event.stop_requested = true;
			stopped.countDown();
			System.setOut(out);
		}
	}

	@Test
	public void markerKeySetsTheFlagForADigitAndNotForALetter() {
		// The marker is built directly and fed KeyEvents through its first key listener on the
		// test thread, so no focus or visible window is needed.
		Roop_point point = new Roop_point(10, 10, 0);
		KeyListener key = point.getKeyListeners()[0];
		// The flag is reset because another test may have left this static flag true.
		Roop_point.click_requested = false;

		key.keyPressed(new KeyEvent(point, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_A, 'a'));
		assertFalse(Roop_point.click_requested);
		key.keyPressed(new KeyEvent(point, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_7, '7'));
		assertTrue(Roop_point.click_requested);
	}
}
