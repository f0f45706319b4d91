/*
 * A Swing row for one network volume: a drive icon and name on the left, and a custom-painted
 * mount/unmount button on the right that shares its slot with a loading label. setMounted picks
 * the button's text and icon from the mounted flag. The start/stop animation methods swap the
 * label and the button by visibility. The panel keeps the volume, url and local mount point for
 * callers, which act through getActionButton. The panel and its inner button both paint rounded
 * gradient backgrounds and turn opacity off around the superclass paint so it doesn't cover them.
 */
package com.wd.nas4g.mapdrive.ui;

import com.wd.nas4g.mapdrive.ResourceManager;
import com.wd.nas4g.mapdrive.util.CmdUtil;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Paint;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JApplet;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public class MountPanel extends JPanel {


	private static final long serialVersionUID = -6263307445737407227L;

	private String volume;
	private String url;
	private String localMountPoint;
	private boolean isMounted;
	private ImageIcon mntIcon, uMntIcon, loadingIcon;
	private String mntText, uMntText, loadingText, unloadingText;
	private JLabel label, loadingLabel;
	private JButton mountBtn;
	
	/**
	 * Button whose look comes from custPaintButton, with colors picked from the button model in
	 * paintComponent; state holds the last mode painted, so enclosing applets are repainted only
	 * when that mode changes.
	 */
	private static class MyButton extends JButton {
		
		private State state;
		
		private enum State { NORMAL, INVISIBLE, DISABLED, PRESSED, ROLLOVER };
		
		/**
		 * Constructor
		 */
		public MyButton() {
			super( );
			setContentAreaFilled(false);
			setForeground(new Color(0x89, 0x89, 0x89));
			setBorderPainted(false);
			setFocusable(false); 
			// The margin Insets are edited and then passed back through setMargin, so only the
			// left margin changes, to 10.
			Insets i = getMargin();
			i.left = 10;
			state = State.NORMAL;
			setMargin(i);
			setIconTextGap(10);
		}
		
		private void custPaintButton(Graphics g, Color gradFrom, Color gradTo, Color border) {
			
			// Works on a copy of the graphics so the paint change and dispose stay local, while
			// super.paintComponent still draws on the caller's g.
			Graphics2D g2d = (Graphics2D) g.create();
			int w = getWidth(), h = getHeight();
			Paint oldPaint = g2d.getPaint();
			
			// Fill background
			GradientPaint gp = new GradientPaint(0, 0, gradFrom, 0, h, gradTo);
		    g2d.setPaint(gp);
		    // Inset by one pixel with corner arcs of 5; a 100x30 button is filled as 98x28 from
		    // (1,1).
		    g2d.fillRoundRect(1, 1, w - 2, h - 2, 5, 5);
		    
			// Restore
			g2d.setPaint(oldPaint);
 
			// Turn opacity off around the delegate paint so it doesn't fill over the gradient,
			// then put back the earlier setting, as the rounded corners are left unfilled.
			boolean opaque = isOpaque();
			setOpaque(false);
			super.paintComponent(g);
			setOpaque(opaque);
			
		    g2d.setColor(border);
		    g2d.drawRoundRect(1, 1, w - 2, h - 2, 5, 5);
		    
		    g2d.dispose();
		}
		
		/**
		 * Repaints the button after each visibility change so that its painted state is refreshed.
		 */
		public void setVisible(boolean visible) {
			super.setVisible(visible);
			repaint();
		}
		
		/**
		 * Refreshes the graphics data.
		 * The parent components are walked up to the root and every JApplet found is repainted.
		 */
		private void refresh() {
			Component c = this;
			
			while (c.getParent() != null) {
				c = c.getParent();
				if (c instanceof JApplet) {
					c.repaint();
				}
			}
		}
		
		/**
		 * Returns true only when the mode differs. Repaints in the same mode skip refresh, so an
		 * applet repaint that paints this button again does not set off another refresh.
		 */
		private boolean stateChange(State newstate) {
			
			if (state != newstate) {
				state = newstate;
				refresh();
				return true;
			}
			
			return false;
		}
		
		
		public void paintComponent(Graphics g) {
			
			// If not visible, nothing to paint
			if (!isVisible()) {
				
				// Nothing is drawn when hidden; only the state is recorded.
				stateChange(State.INVISIBLE);
				
			// Disabled mode
			} else if (!isEnabled()) {
				
				// Disabled and normal use the same colors and differ only in the state recorded;
				// rollover differs from them only by its orange border.
				custPaintButton(g, new Color(0x3c, 0x3c, 0x3c), new Color(0x00, 0x00, 0x00), new Color(0x3f, 0x3f, 0x3f));
				stateChange(State.DISABLED);
											
			// Pressed mode
			} else if (getModel().isPressed()) {
				
				custPaintButton(g, new Color(0xff, 0x89, 0x18), new Color(0xff, 0xae, 0x5a), new Color(0xff, 0x98, 0x2f));
				stateChange(State.PRESSED);
				
			// Rollover mode
			} else if (getModel().isRollover()) {
				
				custPaintButton(g, new Color(0x3c, 0x3c, 0x3c), new Color(0x00, 0x00, 0x00), new Color(0xff, 0x98, 0x2f));
				stateChange(State.ROLLOVER);
												
			// Normal mode
			} else {
				
				custPaintButton(g, new Color(0x3c, 0x3c, 0x3c), new Color(0x00, 0x00, 0x00), new Color(0x3f, 0x3f, 0x3f));				
				stateChange(State.NORMAL);
			}
		}
	}
  
	/**
	 * Constructor
	 * @param displayVolume
	 */
	public MountPanel(String displayVolume, String url, String localMount, Color color) {
		
		// Left to right: a 14px spacer, the drive label, glue that pushes the rest right, the
		// button and loading label, then a 14x52 spacer that sets the row's minimum height.
		setLayout(new BoxLayout(this, BoxLayout.X_AXIS));
		add(Box.createRigidArea(new Dimension(14, 20)));
		label = new JLabel(displayVolume, ResourceManager.getDriveImage(), SwingConstants.RIGHT);
		label.setForeground(new Color(0x89, 0x89, 0x89));
		label.setIconTextGap(12);
		add(label);
		add(Box.createHorizontalGlue());
		
		// Load common icons
		mntIcon = ResourceManager.getPlusImage();
		uMntIcon = ResourceManager.getEjectImage();
		loadingIcon = ResourceManager.getLoaderImage();
		
		// Platform specific texts
		if (CmdUtil.isWindows()) {
			mntText = ResourceManager.getMessage("label.mount.win.text");
			uMntText = ResourceManager.getMessage("label.unmount.win.text");
			loadingText = ResourceManager.getMessage("label.loading.win.text");
			unloadingText = ResourceManager.getMessage("label.unloading.win.text");
		} else {
			mntText = ResourceManager.getMessage("label.mount.mac.text");
			uMntText = ResourceManager.getMessage("label.unmount.mac.text");
			loadingText = ResourceManager.getMessage("label.loading.mac.text");
			unloadingText = ResourceManager.getMessage("label.unloading.mac.text");
		}
		
		mountBtn = new MyButton();
		loadingLabel = new JLabel(loadingText, loadingIcon, SwingConstants.RIGHT);
		loadingLabel.setIconTextGap(12);
		loadingLabel.setForeground(Color.white);
		
		// A non-null local mount point means the volume is already mounted. setMounted has to run
		// after mountBtn exists, because it sets the button's text and icon.
		if (localMount != null) {
			setMounted(true);
			setLocalMountPoint(localMount);
		} else {
			setMounted(false);
		}
		
		// The button's preferred size is read after setMounted has given it text and icon, so
		// swapping the label in doesn't shift the layout.
		loadingLabel.setPreferredSize(mountBtn.getPreferredSize());
		loadingLabel.setVisible(false);
		
		// Add components
		add(mountBtn);
		add(loadingLabel);
		add(Box.createRigidArea(new Dimension(14, 52)));
		
		// Adds 20 to the preferred height, for example 52 becomes 72, and uses that as the maximum
		// too, so the row isn't stretched past it.
		Dimension dim = this.getPreferredSize();
		dim.setSize(dim.getWidth(), dim.getHeight() + 20);
		this.setPreferredSize(dim);
		this.setMaximumSize(dim);
		
		// What does this drive point to?
		this.url = url;
		this.volume = displayVolume;
	}
	
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		// Passes the flag on, so the button repaints with its disabled colors.
		mountBtn.setEnabled(enabled);  
	}
	
	public JButton getActionButton() {
		return mountBtn;
	}
	
	public void setLocalMountPoint(String localMountPoint) {
		this.localMountPoint = localMountPoint;
	}
	
	public String getLocalMountPoint() {
		return localMountPoint;
	}
	
	public boolean isMounted() {
		return isMounted;
	}
	
	/**
	 * Mounted shows the unmount text with the eject icon. Not mounted shows the mount text with
	 * the plus icon.
	 */
	public void setMounted(boolean isMounted) {
		this.isMounted = isMounted;
		if (isMounted) {
			mountBtn.setText(uMntText);
			mountBtn.setIcon(uMntIcon);
		} else {
			mountBtn.setText(mntText);
			mountBtn.setIcon(mntIcon);
		}
	}
	
	public String getVolume() {
		return volume;
	}
	
	public String getUrl() {
		return url;
	}
	
	public void startLoadingAnimation() {
		// One label serves both loading and unloading, so its text is set before it is shown.
		loadingLabel.setText(loadingText);
		loadingLabel.setVisible(true);
		mountBtn.setVisible(false);
	}
	
	public void stopLoadingAnimation() {
		loadingLabel.setVisible(false);
		mountBtn.setVisible(true);
	}
	
	public void startUnloadingAnimation() {
		loadingLabel.setText(unloadingText);
		loadingLabel.setVisible(true);
		mountBtn.setVisible(false);
	}
	
	public void stopUnloadingAnimation() {
		loadingLabel.setVisible(false);
		mountBtn.setVisible(true);
	}
	
	public void paintComponent(Graphics g) {
		
		// A non-opaque panel skips the custom background and uses default painting.
		if (!isOpaque()) {
			super.paintComponent(g);
			return;
		}
		
		Graphics2D g2d = (Graphics2D) g.create();
		int w = getWidth(), h = getHeight();
		
		// Fill background
        GradientPaint gp = new GradientPaint(0, 0, new Color(0x26, 0x26, 0x26), 0, h, new Color(0x14, 0x14, 0x14));
	    g2d.setPaint(gp);
	    // Inset by two pixels; a 300x72 panel is filled as 296x68 from (2,2).
	    g2d.fillRoundRect(2, 2, w - 4, h - 4, 5, 5);
	    
	    // Draw border
	    g2d.setColor(new Color(0x3f, 0x3f, 0x3f));
	    g2d.drawRoundRect(2, 2, w - 4, h - 4, 5, 5);
	      
        // Let the superclass go on with the rendering
        setOpaque(false);
        super.paintComponent(g);
        setOpaque(true);
	    
	    g2d.dispose();
	}
}
