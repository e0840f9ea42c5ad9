/*
 * Starting the program should read hennsuu as the wait seconds, take points up to the first 0,0
 * entry, and show a marker window at each point taken.
 */
package main;

import static org.junit.Assert.assertEquals;

import java.awt.Point;

import org.junit.Test;

public class MainTest extends SettingsFileTest {

	@Test
	public void startReadsThePointsUpToTheFirstZeroAndShowsTheirMarkers() throws Exception {
		writeSettings("hennsuu=3",
				"seting.x_0=200", "seting.y_0=150", "seting.single_0=true", "seting.double_0=false",
				"seting.x_1=400", "seting.y_1=300", "seting.single_1=false", "seting.double_1=true",
				"seting.x_2=0", "seting.y_2=0",
				"seting.x_3=600", "seting.y_3=500", "seting.single_3=true", "seting.double_3=false");

		Main.main(new String[0]);

		// Index 2 is 0,0, so points 0 and 1 are counted and point 3 is never reached.
		assertEquals(2, Main.xy_count);
		assertEquals(3, Main.wait_seconds);
		// getLocationOnScreen throws on a window that is not yet showing, so the test waits for it
		// first.
		waitFor(() -> Display_event.frame[1].isShowing());
		assertEquals(new Point(200, 150), Display_event.frame[0].getLocationOnScreen());
		assertEquals(new Point(400, 300), Display_event.frame[1].getLocationOnScreen());
		assertEquals(2, showingMarkers());
	}
}
