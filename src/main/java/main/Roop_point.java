package main;

import java.awt.Color;
import java.awt.GridLayout;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 * Borderless always-on-top 12x17 marker window that shows point_num on a yellow background at
 * screen position (x, y).
 */
public class Roop_point extends JFrame {

	public static boolean click_requested = false;

	public Roop_point(int x, int y, int point_num) {
		setUndecorated(true);

		System.out.println("x==" + x);
		System.out.println("y==" + y);
		JPanel main_panel = new JPanel(new GridLayout());
		JLabel jLabel = new JLabel();
		jLabel.setText(String.valueOf(point_num));
		jLabel.setHorizontalAlignment(SwingConstants.CENTER);
		jLabel.setVerticalAlignment(SwingConstants.CENTER);

		main_panel.setBackground(Color.yellow);
		main_panel.add(jLabel);
		// Keys reach MyKey only while this window has keyboard focus.
		this.addKeyListener(new MyKey());
		this.add(main_panel);
		this.setBounds(x, y, 12, 17);
		this.setAlwaysOnTop(true);
	}

	/**
	 * Sets the shared static click_requested flag when a digit, period, Enter, slash, minus or one
	 * of the two listed unknown-key names is pressed; click_requested is never cleared here.
	 */
	public class MyKey extends KeyAdapter {
		public void keyPressed(KeyEvent e) {
			// Each pass compares the key text with the digit i, so a non-digit match sets the flag on
			// every one of the ten passes.
			for (int i = 0; i < 10; i++) {
				if (KeyEvent.getKeyText(e.getKeyChar()).equals(String.valueOf(i))
						|| KeyEvent.getKeyText(e.getKeyChar()).equals("Period")
						|| KeyEvent.getKeyText(e.getKeyChar()).equals("Enter")
						|| KeyEvent.getKeyText(e.getKeyChar()).equals("Unknown keyCode: 0x2b")
						|| KeyEvent.getKeyText(e.getKeyChar()).equals("Unknown keyCode: 0x2a")
						|| KeyEvent.getKeyText(e.getKeyChar()).equals("Slash")
						|| KeyEvent.getKeyText(e.getKeyChar()).equals("Minus")) {
					click_requested = true;
				}
			}
		}

		/**
		 * Runs the same test as keyPressed but takes no action on a match.
		 */
		public void keyReleased(KeyEvent e) {
			for (int i = 0; i < 10; i++) {
				if (KeyEvent.getKeyText(e.getKeyChar()).equals(String.valueOf(i))
						|| KeyEvent.getKeyText(e.getKeyChar()).equals("Period")
						|| KeyEvent.getKeyText(e.getKeyChar()).equals("Enter")
						|| KeyEvent.getKeyText(e.getKeyChar()).equals("Unknown keyCode: 0x2b")
						|| KeyEvent.getKeyText(e.getKeyChar()).equals("Unknown keyCode: 0x2a")
						|| KeyEvent.getKeyText(e.getKeyChar()).equals("Slash")
						|| KeyEvent.getKeyText(e.getKeyChar()).equals("Minus")) {

				}
			}
		}
	}

	public static void main(String[] args) {
		new Roop_point(100, 400, 1);
	}
}
