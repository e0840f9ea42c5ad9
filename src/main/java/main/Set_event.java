/*
 * Covers the usable screen with a translucent, undecorated frame that captures clicks for
 * recording points. createAndShowGUI first clears the stored coordinates and resets the step
 * counter, then builds the frame. Each click opens a Set_coodinate window at that position with
 * the current exe_num and then advances the counter. The static frame and exe_num are shared with
 * Set_coodinate, which disposes the frame and can step the counter back.
 */
package main;

import com.sun.awt.AWTUtilities;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GraphicsEnvironment;
import java.awt.Rectangle;
import java.awt.TexturePaint;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Properties;

import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.UIManager;

class Set_event extends JPanel implements MouseListener {
	private TexturePaint texture;
	static JFrame frame = null;
	static int exe_num = 0;

	/**
	 * Zeroes seting.x_j and seting.y_j for j from 0 upward, stopping at the first missing x key or
	 * after 100; the single/double keys are left as they are. With keys _0, _1 and _3, only _0 and
	 * _1 are zeroed.
	 */
	public static void reset_property() {

		exe_num = 0;
		Properties prop = new Properties();

		try {
			try (FileInputStream input_stream = new FileInputStream("./resource/setting.properties")) {
				prop.load(input_stream);
			}

			for (int j = 0; j < 100; j++) {
				System.out.println("prop.getProperty(seting.x_" + " + String.valueOf(" + j + "))" + "==" + prop.getProperty("seting.x_" + String.valueOf(j)));
				if (prop.getProperty("seting.x_" + String.valueOf(j)) == null) {
					break;
				} else {

					prop.setProperty("seting.x_" + String.valueOf(j), "0");
					prop.setProperty("seting.y_" + String.valueOf(j), "0");

				}

			}

			try (FileOutputStream output_stream = new FileOutputStream("./resource/setting.properties")) {
				prop.store(output_stream, "setting");
			}

		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	static JLabel label = null;

	/**
	 * テクスチャを表示するコンポーネントを返します。
	 *
	 * @return テクスチャを表示するコンポーネント
	 */
	public JComponent makeUI() {
		JPanel p = new JPanel() {
			@Override
			public void paintComponent(Graphics g) {
				if (texture != null) {
					Graphics2D g2 = (Graphics2D) g;
					g2.setPaint(texture);
					g2.fillRect(0, 0, getWidth(), getHeight());
				}
				super.paintComponent(g);
			}
		};

		GraphicsEnvironment env = GraphicsEnvironment.getLocalGraphicsEnvironment();
		Rectangle rect = env.getMaximumWindowBounds();

		p.addMouseListener(this);
		// Sized to the maximum window bounds, which exclude areas such as the taskbar, so pack()
		// makes the frame that large.
		p.setBounds(rect);
		// The 0.5 alpha only shows through because the frame is set non-opaque in
		// createAndShowGUI.
		p.setBackground(new Color(0.5f, 0.8f, 0.5f, 0.5f));
		p.setPreferredSize(new Dimension(rect.width, rect.height));
		return p;
	}

	public static void main(String[] args) {
		EventQueue.invokeLater(new Runnable() {
			@Override
			public void run() {
				createAndShowGUI();
			}
		});
	}

	public static void createAndShowGUI() {

		reset_property();

		try {
			UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		JFrame.setDefaultLookAndFeelDecorated(true);

		frame = new JFrame("クリック設定画面");
		frame.setUndecorated(true);

		AWTUtilities.setWindowOpaque(frame, false);

		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		frame.getContentPane().add(new Set_event().makeUI());
		frame.pack();
		frame.setVisible(true);
	}

	@Override
	public void mouseClicked(MouseEvent arg0) {
		System.out.println("x==" + arg0.getX());
		System.out.println("y==" + arg0.getY());


		// The counter is read before the increment, so the first click after a reset opens step 0.
		new Set_coodinate(arg0.getX(), arg0.getY(), exe_num);
			System.out.println("exe_num=="+exe_num);

			exe_num++;
	}

	@Override
	public void mouseEntered(MouseEvent arg0) {

	}

	@Override
	public void mouseExited(MouseEvent arg0) {

	}

	@Override
	public void mousePressed(MouseEvent arg0) {

	}

	@Override
	public void mouseReleased(MouseEvent arg0) {

	}

	public static void dispose_() {

	}
}
