/*
 * Shows a small always-on-top window at a clicked point that lets the user register that point as
 * step exe_num, as single (S) or double (D), in ./resource/setting.properties. Registering saves
 * and closes. Correcting also steps Set_event.exe_num back so that the next click reuses this
 * index. Finishing closes the click-capture frame and the Display_event windows and starts a new
 * Main(0). The two radio buttons are static, so every window shares one selection that carries
 * over from the previous point.
 */
package main;

import java.awt.AWTException;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Properties;

import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

public class Set_coodinate extends JFrame implements ActionListener {

	JButton decision_button = new JButton("完了");
	JButton continue_button = new JButton("登録");
	JButton redo_button = new JButton("修正");

	/**
	 * Click position and zero-based step index, fixed at construction; the title, window position
	 * and saved keys all come from these.
	 */
	int x, y, exe_num;

	public Set_coodinate(int x, int y, int exe_num) {

		super("");

		this.x = x;
		this.y = y;
		this.exe_num = exe_num;

		this.setLayout(new BorderLayout());

		JPanel panel = new JPanel(new GridLayout(2, 1));

		decision_button.addActionListener(this);
		decision_button.setBackground(Color.black);
		decision_button.setForeground(Color.WHITE);

		continue_button.addActionListener(this);
		continue_button.setBackground(Color.black);
		continue_button.setForeground(Color.WHITE);

		redo_button.addActionListener(this);
		redo_button.setBackground(Color.black);
		redo_button.setForeground(Color.WHITE);

		panel.add(make_exe_number_label(exe_num));
		panel.add(radio_point_());

		JPanel button_panel = new JPanel(new GridLayout(3, 1));
		button_panel.add(continue_button);
		button_panel.add(redo_button);
		button_panel.add(decision_button);

		JPanel main_panel = new JPanel(new GridLayout(1, 2));
		main_panel.add(button_panel);
		main_panel.add(panel);
		this.add(main_panel);

		ImageIcon icon = new ImageIcon("./resource/img/point.jpg");
		this.setIconImage(icon.getImage());

		// For a click at 100,200 the title reads " (100,200)".
		this.setTitle(" (" + String.valueOf(x) + "," + String.valueOf(y) + ")");
		this.setBounds(this.x, this.y, 180, 150);
		this.setAlwaysOnTop(true);
		this.setVisible(true);
	}

	/**
	 * Loads the whole properties file, overwrites the four keys suffixed with exe_num and writes
	 * everything back, so entries for other steps survive; if the file cannot be read, the
	 * IOException is printed and nothing is written.
	 */
	void set_property(int x, int y, int exe_num) {

		Properties prop = new Properties();

		try {
			try (FileInputStream input_stream = new FileInputStream("./resource/setting.properties")) {
				prop.load(input_stream);
			}

			prop.setProperty("seting.x_" + String.valueOf(exe_num), String.valueOf(x));
			prop.setProperty("seting.y_" + String.valueOf(exe_num), String.valueOf(y));

			prop.setProperty("seting.single_" + String.valueOf(exe_num), String.valueOf(radio1.isSelected()));
			prop.setProperty("seting.double_" + String.valueOf(exe_num), String.valueOf(radio2.isSelected()));

			try (FileOutputStream output_stream = new FileOutputStream("./resource/setting.properties")) {
				prop.store(output_stream, "setting");
			}

		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	private JLabel make_exe_number_label(int exe_num) {
		JLabel exe_number_label = new JLabel();

		// The label is one-based: exe_num 0 shows " 1 番目".
		exe_number_label.setText(" " + String.valueOf(exe_num + 1) + " 番目");

		return exe_number_label;
	}

	private JLabel radio_point() {
		JLabel jLabel_x = new JLabel(" 右　　左");
		jLabel_x.setPreferredSize(new Dimension(70, 50));
		return jLabel_x;
	}

	/**
	 * Static, so each new window re-adds these same buttons to its own panel and ButtonGroup, and
	 * the last choice stays selected.
	 */
	public static JRadioButton radio1 = new JRadioButton("S", true);
	public static JRadioButton radio2 = new JRadioButton("D");

	private JPanel radio_point_() {
		JPanel p = new JPanel();

		ButtonGroup 	group = new ButtonGroup();

		radio1.setBackground(Color.CYAN);
		radio2.setBackground(Color.PINK);

		group.add(radio1);
		group.add(radio2);

		p.add(radio1);
		p.add(radio2);

		return p;
	}

	public static void main(String[] args) {
		new Set_coodinate(100, 200, 1);
	}

	@Override
	public void actionPerformed(ActionEvent arg0) {

		if (arg0.getSource() == decision_button) {
			Set_event.frame.dispose();
			// Closes one Display_event window per stored point count before Main restarts.
			for (int i = 0; i < Main.xy_count; i++) {
				Display_event.dispose_(i);
				System.out.println("display_event.dispose_("+i+")=="+i);
				System.out.println(" xy_count==" + Main.xy_count);
			}
			try {
				new Main(0);
			} catch (AWTException e) {
				e.printStackTrace();
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			this.dispose();

		}

		if (arg0.getSource() == continue_button) {
			set_property(x, y, exe_num);
			this.dispose();
		}

		if (arg0.getSource() == redo_button) {
			 // Set_event.exe_num was already incremented after this window opened, so stepping it
			 // back makes the next click get this same index; e.g. window 2 leaves the counter at
			 // 3, redo sets it to 2, and the next point overwrites the _2 keys.
			 Set_event.exe_num--;
			set_property(x, y, exe_num);
			this.dispose();
		}
	}
}
