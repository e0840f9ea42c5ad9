/*
 * Shows one small marker window per stored click position. Positions and click kinds come from
 * ./resource/setting.properties into static arrays that every method shares. createAndShowGUI
 * reloads the file and builds a frame for index i. makeUI fills that frame with a numbered label
 * coloured by click kind. The frames are kept by index so dispose_ can close them later.
 */
package main;

import com.sun.awt.AWTUtilities;

import java.awt.Color;
import java.awt.EventQueue;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GridLayout;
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
import javax.swing.SwingConstants;
import javax.swing.UIManager;

class Display_event extends JPanel implements MouseListener{
	private TexturePaint texture;
	static JFrame[] frame = new JFrame[100];
	/**
	 * Counts clicks on any marker panel; reset_property puts it back to 0.
	 */
	static int exe_num = 0; 
	/**
	 * These hold the raw property strings per index and are shared across loads; indexes past the
	 * last entry read keep whatever an earlier load left, or null.
	 */
	static String[] x = new String[100];
	static String[] y = new String[100];
	static String[] single = new String[100];
	static String[] double_ = new String[100];
	
	
	/**
	 * Rewrites x and y to "0" for each entry from 0 up to the first missing x, leaving the single
	 * and double flags alone. Example: with x_0, x_1 and x_2 present, all three become 0,0 and the
	 * loop stops at j = 3. Afterwards get_property sees x_0 as "0" and loads an empty list.
	 */
	public static void reset_property() {
		exe_num = 0;
		Properties prop = new Properties();
		try {
			// プロパティファイルの読み込み
			try (FileInputStream input_stream = new FileInputStream("./resource/setting.properties")) {
				prop.load(input_stream);
			}

			// 値の設定
			for (int j = 0; j <100 ; j++) {
				// 文字列型
				System.out.println("prop.getProperty(seting.x_ + String.valueOf(" + j + "))==" + prop.getProperty("seting.x_" + String.valueOf(j)));
				if (prop.getProperty("seting.x_" + String.valueOf(j)) == null ) {
					break;
				}
				// 座標を0に戻す
				prop.setProperty("seting.x_" + String.valueOf(j), "0");
				prop.setProperty("seting.y_" + String.valueOf(j), "0");
			}
			// プロパティファイルの保存
			try (FileOutputStream output_stream = new FileOutputStream("./resource/setting.properties")) {
				prop.store(output_stream, "setting");
			}

		} catch (IOException e) {
			e.printStackTrace();
		}
		
	}
	/**
	 * Shared by all instances, so after several makeUI calls it refers only to the most recently
	 * built label.
	 */
	static  JLabel label = null;
	/**
	 * Entry i must already be loaded, since single[i] is dereferenced. Single takes precedence
	 * over double_, and a panel with neither keeps its default background.
	 */
	public JComponent makeUI(int i) {
		JPanel p = new JPanel(new GridLayout()) {
			@Override public void paintComponent(Graphics g) {
				// When a texture is set it tiles the whole panel first, and the super call then
				// draws the label over it.
				if(texture!=null) {
					Graphics2D g2 = (Graphics2D)g;
					g2.setPaint(texture);
					g2.fillRect(0, 0, getWidth(), getHeight());
				}
				super.paintComponent(g);
			}
		};
		label = new JLabel(String.valueOf(i + 1));
		label.setHorizontalAlignment(SwingConstants.CENTER);
		p.add(label);
		p.addMouseListener(this);
		
		if(single[i].equals("true")) {
			p.setBackground(Color.CYAN);
		}else if(double_[i].equals("true")) {
			p.setBackground(Color.PINK);
		}
		return p;
	}
	
	public static void main(String[] args) {
		 EventQueue.invokeLater(new Runnable() {
	            @Override
	            public void run() {
	            	for (int i = 0; i < 5; i++) {
	            		createAndShowGUI(i);
	                }
	            }
	        });
	}
	
	/**
	 * Loads x, y, single and double_ until it reaches an entry whose x is missing or "0".
	 */
	public static void get_property() {
		// プロパティファイル用のインスタンスを生成
		Properties prop = new Properties();
		
		try {
			// プロパティファイルの読み込み
			try (FileInputStream input_stream = new FileInputStream("./resource/setting.properties")) {
				prop.load(input_stream);
			}

			// 値の設定
			for (int j = 0; j <100 ; j++) {
				// 文字列型
				x[j] = prop.getProperty("seting.x_" + String.valueOf(j));
				y[j] = prop.getProperty("seting.y_" + String.valueOf(j));
				single[j] = prop.getProperty("seting.single_" + String.valueOf(j));
				double_[j] = prop.getProperty("seting.double_" + String.valueOf(j));
				System.out.println("x[" + j + "]==" + x[j]);
				System.out.println("y[" + j + "]==" + y[j]);
				// x が無いか "0" の位置を終端とみなす
				if (x[j] == null || x[j].equals("0")) {
					break;
				}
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
	/**
	 * Reads and rewrites the file on every call, so building n markers loads it n times. Entry i
	 * needs integer x and y strings.
	 */
	public static void createAndShowGUI(int i) {
    	get_property();
    	
    	try {
			UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
		} catch (Exception e) {
			e.printStackTrace();
		}
    	
    	JFrame.setDefaultLookAndFeelDecorated(true);
    	frame[i] = new JFrame(String.valueOf(i + 1));
    	
    	// setUndecorated must come before the frame is shown, and it lets the window be made
    	// non-opaque on the next line.
    	frame[i].setUndecorated(true);
    	
    	AWTUtilities.setWindowOpaque(frame[i], false);
    	
		// Closing any one marker ends the whole program, not just that window.
		frame[i].setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		
		frame[i].getContentPane().add(new Display_event().makeUI(i));
		// The 12 by 17 window's top-left corner lands exactly on the stored point.
		frame[i].setBounds(Integer.parseInt(x[i]), Integer.parseInt(y[i]), 12, 17);
		frame[i].setAlwaysOnTop(true);
		frame[i].setVisible(true);
    }	
	
	@Override
	public void mouseClicked(MouseEvent e) {
		System.out.println("x==" + e.getX());
		System.out.println("y==" + e.getY());
		System.out.println("exe_num==" + exe_num);
		exe_num++;
	}
	
	/**
	 * Needs createAndShowGUI(i) to have filled the slot first.
	 */
	public static void dispose_(int i) {
		frame[i].dispose();
		System.out.println("frame[" + i + "].dispose()==" + i + "");
	}
	
	@Override
	public void mouseEntered(MouseEvent e) {
	}

	@Override
	public void mouseExited(MouseEvent e) {
	}

	@Override
	public void mousePressed(MouseEvent e) {
	}

	@Override
	public void mouseReleased(MouseEvent e) {
	}
}
