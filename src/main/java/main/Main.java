/*
 * Runs the control window of a click replayer. It loads the wait time and the stored positions,
 * opens a marker for each position, and offers four buttons: open the position editor, toggle the
 * markers, start an endless replay on its own thread behind a small red stop window, or run one
 * pass through every position. The static wait_seconds loaded here is the pause Exe_event uses
 * between steps, so get_property must run before any replay.
 */
package main;

import java.awt.AWTException;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Properties;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;

public class Main {
	/**
	 * Number of entries before the first x that is missing or "0"; set only by get_property.
	 * Example: x_0=100, x_1=250 and no x_2 give 2.
	 */
	static int xy_count;
	static String[] x = new String[100];
	static String[] y = new String[100];
	static int wait_seconds = 0;
	
	/**
	 * The argument is not used. Markers open for every loaded position before the window appears,
	 * so the display button starts in its hide state.
	 */
	public Main(int f) throws AWTException, InterruptedException {
		get_property();
		
		JPanel main_panel = new JPanel(new GridLayout(4, 1, 5, 5));
		JButton event_set_btn = new JButton("クリック位置の設定");
		JButton event_disp_btn = new JButton("クリック位置表示");
		JButton event_run_btn = new JButton("ループ実行");
		JButton event_run_sequential_btn = new JButton("順次実行");
		
		button_set_event(event_set_btn);
		button_event_disp(event_disp_btn);
		button_run_loop_event(event_run_btn);
		button_run_sequential_event(event_run_sequential_btn);
		main_panel(main_panel, event_set_btn, event_disp_btn, event_run_btn, event_run_sequential_btn);
		
		// The label is switched inside the loop, so with no stored positions the button keeps its
		// show text.
		for (int i = 0; i < xy_count; i++) {
			event_disp_btn.setText("クリック位置非表示");
			event_disp_btn.setActionCommand("クリック位置非表示");
			Display_event.createAndShowGUI(i);
		}
		
		System.out.println("JFrame.DISPOSE_ON_CLOSE==" + JFrame.DISPOSE_ON_CLOSE + "");
		System.out.println("JFrame.EXIT_ON_CLOSE==" + JFrame.EXIT_ON_CLOSE + "");
		
		
		frame_Main.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		ImageIcon icon = new ImageIcon("./resource/img/point.jpg");
		frame_Main.setIconImage(icon.getImage());
		frame_Main.setAlwaysOnTop(true);
		frame_Main.setLayout(new BorderLayout());
		frame_Main.getContentPane().add(main_panel, BorderLayout.CENTER);
		frame_Main.setTitle("");
		frame_Main.setSize(160, 150);
		frame_Main.setVisible(true);
	}
	
	
	/**
	 * Instance fields are initialized before the constructor body runs, so frame_Main already
	 * exists when the constructor uses it.
	 */
	JFrame frame_Main = new JFrame();
	JFrame red_button_loop_frame;
	JFrame red_button_sequential_frame;
	private void main_panel(JPanel main_panel,
			JButton event_set_btn, JButton event_disp_btn,
			JButton event_run_btn, JButton event_run_sequential_btn) {
		main_panel.setBackground(Color.orange);
		
		main_panel.add(event_set_btn);
		main_panel.add(event_disp_btn);
		main_panel.add(event_run_btn);
		main_panel.add(event_run_sequential_btn);
		
		
	}
	private void button_event_disp(JButton event_disp_btn) {
		event_disp_btn.setBackground(Color.white);
		event_disp_btn.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				System.out.println("---------------------------------------xy_count==" + xy_count);
				// Both checks read the command captured in the event, so relabelling the button
				// here cannot make the second branch run in the same click.
				if (e.getActionCommand().equals("クリック位置非表示")) {
					event_disp_btn.setText("クリック位置表示");
					event_disp_btn.setActionCommand("クリック位置表示");
					// Uses the count from the last get_property here; Display_event reloads its
					// own arrays but never updates this count.
					for (int i = 0; i < xy_count; i++) {
						Display_event.dispose_(i);
						System.out.println("display_event.dispose_(" + i + ")==" + i);
						System.out.println(" xy_count==" + xy_count);
					}
				}
				if (e.getActionCommand().equals("クリック位置表示")) {
					for (int i = 0; i < xy_count; i++) {
						event_disp_btn.setText("クリック位置非表示");
						event_disp_btn.setActionCommand("クリック位置非表示");
						Display_event.createAndShowGUI(i);
					}
					
				}
			}
		});
	}

	private void button_run_loop_event(JButton event_run_btn) {
		event_run_btn.setBackground(Color.pink);
		event_run_btn.addActionListener(new ActionListener() {
			Run_event thread;
			
			@Override
			public void actionPerformed(ActionEvent e) {
				System.out.println("e.getActionCommand()==" + e.getActionCommand());
				
				if(e.getActionCommand().equals("ループ実行")) {
					visible_false_Main();
					
					red_button_loop_frame = new JFrame();
					red_button_loop_frame.setLayout(new GridLayout());
					JButton button = new JButton();
					button.addActionListener(new ActionListener() {
						@Override
						public void actionPerformed(ActionEvent e) {
							// Closes only this stop window; the main window is shown again at
							// once, while the replay thread may still be finishing its current
							// step.
							red_button_loop_frame.dispose();
							
							try {
								// Exe_event's constructor does nothing; only the call to dispose_
								// needs an instance. Setting stop_requested ends the loop on its next
								// check.
								Exe_event exe_event = new Exe_event();
								
								exe_event.dispose_();
								Exe_event.stop_requested = true;
							} catch (AWTException e1) {
								e1.printStackTrace();
							} catch (InterruptedException e1) {
								e1.printStackTrace();
							}
							
							frame_Main.setVisible(true);
						}
					});
					button.setFont(new Font("", Font.BOLD, 15));
					// GridLayout stretches the button over the whole 20 by 20 frame, so the frame
					// size decides what is drawn.
					button.setPreferredSize(new Dimension(15, 15));
					button.setBackground(Color.red);
					
					red_button_loop_frame.setUndecorated(true);
					
					red_button_loop_frame.setAlwaysOnTop(true);
					
					red_button_loop_frame.setSize(20, 20);
					
					red_button_loop_frame.add(button);
					
					red_button_loop_frame.setVisible(true);
					
					
					// run_loop_event returns only after stop_requested is set, so running it on
					// the event thread would block the stop button from ever being handled.
					thread = new Run_event();
					thread.start();
				}
				
			}
		});
	}
	
	private void button_run_sequential_event(JButton event_run_sequential_btn) {
		event_run_sequential_btn.setBackground(Color.pink);
		event_run_sequential_btn.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				System.out.println("e.getActionCommand()==" + e.getActionCommand());
				
				
				if(e.getActionCommand().equals("順次実行")) {
					visible_false_Main();
					
					red_button_sequential_frame = new JFrame();
					red_button_sequential_frame.setLayout(new GridLayout());
					try {
						// Runs on the event thread and returns only after every position has been
						// clicked and waited on, so the interface is frozen until then.
						Exe_event.run_sequential_event();
						
						frame_Main.setVisible(true);
					} catch (AWTException e1) {
						e1.printStackTrace();
					} catch (InterruptedException e1) {
						e1.printStackTrace();
					}
				}
			}
		});
	}


	private void button_set_event(JButton event_set_btn) {
		event_set_btn.setBackground(Color.yellow);
		event_set_btn.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// Defers until this click event has finished; the main window is disposed rather
				// than hidden.
				EventQueue.invokeLater(new Runnable() {
					@Override
					public void run() {
						frame_Main.dispose();
						Set_event.createAndShowGUI();
					}
				});
			}
		});
	}
	
	/**
	 * "hennsuu" must hold an integer: a missing or non-numeric value throws NumberFormatException,
	 * which the IOException handler does not catch.
	 */
	public static void get_property() {
		// プロパティファイル用のインスタンスを生成
		Properties prop = new Properties();
		xy_count = 0;
		try {
			// プロパティファイルの読み込み
			try (FileInputStream input_stream = new FileInputStream("./resource/setting.properties")) {
				prop.load(input_stream);
			}

			// hennsuuを整数に変換
			wait_seconds = Integer.parseInt(prop.getProperty("hennsuu"));
			
			// 値の設定
			for (int j = 0; j <100 ; j++) {
				// 文字列型
				x[j] = prop.getProperty("seting.x_" + String.valueOf(j));
				y[j] = prop.getProperty("seting.y_" + String.valueOf(j));
				System.out.println("x[" + j + "]==" + x[j]);
				System.out.println("y[" + j + "]==" + y[j]);
				// The first entry whose x is missing or "0" ends the list, so a real position cannot
				// have an x of 0.
				if (x[j] == null || x[j].equals("0")) {
					break;
				}
				xy_count++;
				System.out.println("-------------------------------------------------" + prop.getProperty("seting.x_" + String.valueOf(j)));
			}
			// プロパティファイルの保存
			try (FileOutputStream output_stream = new FileOutputStream("./resource/setting.properties")) {
				prop.store(output_stream, "setting");
			}

		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	class Run_event extends Thread {
		@Override
		public void start() {
			System.out.println("** Runnable ****");
			super.start();
		}

		@Override
		public void run() {
			System.out.println("** running *****");
			try {
				// Returns once the loop sees stop_requested, after which this thread ends.
				Exe_event.run_loop_event();
			} catch (AWTException e) {
				e.printStackTrace();
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			System.out.println("** Dead ********");
		}
	}
	
	/**
	 * Hides rather than disposes, so the same frame can be shown again when a run ends.
	 */
	public void visible_false_Main() {
		frame_Main.setVisible(false);
	}
	
	public static void main(String[] args) throws AWTException, InterruptedException{
		new Main(1);
	}
}
