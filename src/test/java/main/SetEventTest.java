/*
 * Sets click points through the overlay. Each step clicks the Set_event overlay at a position,
 * picks a click type in the Set_coodinate dialog that opens, and closes the dialog with one of its
 * buttons. The test then checks the saved settings and the markers. reset_property is checked
 * directly against a prepared file.
 */
package main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.awt.EventQueue;
import java.awt.Point;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.util.Properties;

import javax.swing.JComponent;
import javax.swing.JRadioButton;

import org.junit.Test;

public class SetEventTest extends SettingsFileTest {

	/** Clicks the overlay through its own mouse listener and returns the dialog that opens. */
	private static Set_coodinate clickOverlay(int x, int y) throws Exception {
		waitFor(() -> Set_event.frame != null && Set_event.frame.isShowing());
		// The overlay that takes the clicks is component 0 of the overlay frame's content pane.
		JComponent overlay = (JComponent) Set_event.frame.getContentPane().getComponent(0);
		// The event is dispatched through the overlay's own listeners, so the click lands exactly
		// at (x, y) in overlay coordinates.
		EventQueue.invokeAndWait(() -> overlay.dispatchEvent(
				new MouseEvent(overlay, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), 0, x, y, 1, false)));
		// choose waits for each dialog to be disposed, so at most one Set_coodinate is expected to
		// be showing here.
		for (Window window : Window.getWindows()) {
			if (window instanceof Set_coodinate && window.isShowing()) {
				return (Set_coodinate) window;
			}
		}
		throw new AssertionError("no dialog at " + x + "," + y);
	}

	private static void choose(Set_coodinate dialog, JRadioButton type, String button) throws Exception {
		EventQueue.invokeAndWait(() -> type.setSelected(true));
		press(button);
		// Waiting until the dialog is disposed keeps the next clickOverlay from finding it again.
		waitFor(() -> !dialog.isDisplayable());
	}

	@Test
	public void setThreeClicksWithRedoThenShowAndHideTheirMarkers() throws Exception {
		// Four 0,0 slots give the setup free places to fill.
		writeSettings("hennsuu=0", "seting.x_0=0", "seting.y_0=0", "seting.x_1=0", "seting.y_1=0",
				"seting.x_2=0", "seting.y_2=0", "seting.x_3=0", "seting.y_3=0");
		Main.main(new String[0]);
		press("クリック位置の設定");

		// Steps: (300,400) is registered as single, (700,300) is redone, (800,600) is registered,
		// and (1000,700) is closed with the finishing button. The checks below expect slots 0 and
		// 1 to hold the registered points and the redone point to be gone.
		choose(clickOverlay(300, 400), Set_coodinate.radio1, "登録");
		choose(clickOverlay(700, 300), Set_coodinate.radio2, "修正");
		choose(clickOverlay(800, 600), Set_coodinate.radio1, "登録");
		choose(clickOverlay(1000, 700), Set_coodinate.radio2, "完了");

		Properties saved = readSettings();
		assertEquals("300,400,true,false", saved.getProperty("seting.x_0") + "," + saved.getProperty("seting.y_0") + ","
				+ saved.getProperty("seting.single_0") + "," + saved.getProperty("seting.double_0"));
		assertEquals("800,600,true,false", saved.getProperty("seting.x_1") + "," + saved.getProperty("seting.y_1") + ","
				+ saved.getProperty("seting.single_1") + "," + saved.getProperty("seting.double_1"));
		// Slot 2 stays 0 and gets no type keys, so the click closed with the finishing button is
		// not stored.
		assertEquals("0", saved.getProperty("seting.x_2"));
		assertEquals(null, saved.getProperty("seting.single_2"));
		// Finishing also disposes the overlay frame.
		assertFalse(Set_event.frame.isDisplayable());

		// Markers appear at the saved points, e.g. slot 1 at (800,600).
		waitFor(() -> showingMarkers() == 2);
		assertEquals(new Point(300, 400), Display_event.frame[0].getLocationOnScreen());
		assertEquals(new Point(800, 600), Display_event.frame[1].getLocationOnScreen());
		press("クリック位置非表示");
		waitFor(() -> showingMarkers() == 0);
		press("クリック位置表示");
		waitFor(() -> showingMarkers() == 2);
	}

	@Test
	public void resetZeroesExistingPointsOnlyAndKeepsTheirTypes() throws Exception {
		writeSettings("hennsuu=0", "seting.x_0=50", "seting.y_0=60", "seting.single_0=false", "seting.double_0=true",
				"seting.x_1=70", "seting.y_1=80", "seting.x_3=90", "seting.y_3=95");
		// A nonzero start value shows that the reset sets exe_num back to 0.
		Set_event.exe_num = 5;

		Set_event.reset_property();

		Properties saved = readSettings();
		assertEquals(0, Set_event.exe_num);
		// Slots 0 and 1 are zeroed. Slot 3, which comes after the keyless slot 2, is expected to
		// keep 90,95.
		assertEquals("0 0 0 0", saved.getProperty("seting.x_0") + " " + saved.getProperty("seting.y_0") + " "
				+ saved.getProperty("seting.x_1") + " " + saved.getProperty("seting.y_1"));
		// The type keys are left as they were, here false and true.
		assertEquals("false true", saved.getProperty("seting.single_0") + " " + saved.getProperty("seting.double_0"));
		assertEquals("90 95", saved.getProperty("seting.x_3") + " " + saved.getProperty("seting.y_3"));
	}
}
