/*
 * Base for the GUI tests. Before each test it saves the bytes of resource/setting.properties;
 * after each test it disposes every window on the event thread and writes those bytes back.
 * Subclasses use its helpers to write and read the settings file, poll a condition, press a button
 * by its label and count marker windows.
 */
package main;

import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;
import java.awt.Window;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Properties;
import java.util.function.BooleanSupplier;

import javax.swing.AbstractButton;

import org.junit.After;
import org.junit.Before;

/**
 * Puts resource/setting.properties back as it was and disposes every window after each test.
 */
abstract class SettingsFileTest {
	/**
	 * The path is resolved against the working directory.
	 */
	static final Path FILE = Paths.get("resource/setting.properties");
	private byte[] saved;

	@Before
	public void saveSettings() throws IOException {
		// This throws if the file is missing, so every test needs an existing settings file to
		// start from.
		saved = Files.readAllBytes(FILE);
	}

	@After
	public void restoreSettings() throws Exception {
		// Every window, hidden ones included, is disposed so none carries over into the next test.
		EventQueue.invokeAndWait(() -> {
			for (Window window : Window.getWindows()) {
				window.dispose();
			}
		});
		Files.write(FILE, saved);
	}

	static void writeSettings(String... lines) throws IOException {
		// ISO-8859-1 is the encoding that Properties.load(InputStream) reads; lines are joined
		// with \n and need no trailing newline.
		Files.write(FILE, String.join("\n", lines).getBytes("ISO-8859-1"));
	}

	static Properties readSettings() throws IOException {
		Properties prop = new Properties();
		try (FileInputStream in = new FileInputStream(FILE.toFile())) {
			prop.load(in);
		}
		return prop;
	}

	static void waitFor(BooleanSupplier condition) throws InterruptedException {
		// There is a 30-second deadline, and the condition is checked before each 50 ms sleep, so
		// a condition that is already true returns at once.
		long end = System.currentTimeMillis() + 30000;
		while (!condition.getAsBoolean()) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			Thread.sleep(50);
		}
	}

	/** Presses the button with this text in a showing window, on the event thread. */
	static void press(String text) throws Exception {
		// The one-element array lets the lambda pass out the button it found.
		AbstractButton[] found = new AbstractButton[1];
		waitFor(() -> {
			for (Window window : Window.getWindows()) {
				// Hidden windows are skipped, so a button counts only once its window is showing;
				// the poll retries until one appears.
				found[0] = window.isShowing() ? find(window, text) : null;
				if (found[0] != null) {
					return true;
				}
			}
			return false;
		});
		EventQueue.invokeAndWait(found[0]::doClick);
	}

	private static AbstractButton find(Container container, String text) {
		for (Component component : container.getComponents()) {
			// A component's own text is checked before its children, depth first, so the first
			// match in component order wins.
			if (component instanceof AbstractButton && text.equals(((AbstractButton) component).getText())) {
				return (AbstractButton) component;
			}
			AbstractButton inner = component instanceof Container ? find((Container) component, text) : null;
			if (inner != null) {
				return inner;
			}
		}
		return null;
	}

	static int showingMarkers() {
		int count = 0;
		for (Window window : Window.getWindows()) {
			// Any showing window of exactly 12×17 is counted as a marker.
			if (window.isShowing() && window.getWidth() == 12 && window.getHeight() == 17) {
				count++;
			}
		}
		return count;
	}
}
