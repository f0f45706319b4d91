/*
 * Checks MountPanel rows: the action offered for a given mount point, button changes from
 * setMounted and setEnabled, the loading label swapping in for the button, platform texts, row
 * painting, and repaints of the enclosing applet. Helpers build expected texts from
 * ResourceManager keys and print components into ARGB images so single pixels can be checked. Each
 * test builds its own panels; only os.name is shared, and the one test that changes it restores
 * it.
 */
package com.wd.nas4g.mapdrive.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.wd.nas4g.mapdrive.ResourceManager;
import com.wd.nas4g.mapdrive.util.CmdUtil;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;

import javax.swing.ImageIcon;
import javax.swing.JApplet;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;

import org.junit.Test;

public class MountPanelTest {

	// The text for an action on the platform the tests run on
	private static String text(String action) {
		// For action "mount" on Windows the key is "label.mount.win.text"; any os.name not
		// starting with "Windows" gives the ".mac" key.
		return ResourceManager.getMessage("label." + action + (CmdUtil.isWindows() ? ".win" : ".mac") + ".text");
	}

	// Icons are loaded anew on each call, so they are told apart by where they came from
	private static void assertIcon(ImageIcon expected, JButton button) {
		assertEquals(expected.getDescription(), ((ImageIcon) button.getIcon()).getDescription());
	}

	// The label that takes the button's slot: the next component after the button
	private static JLabel loadingLabel(MountPanel row) {
		// Relies on the label being added directly after the button, since getComponentZOrder
		// gives the button's child index.
		return (JLabel) row.getComponent(row.getComponentZOrder(row.getActionButton()) + 1);
	}

	// Prints a component into a transparent image, with no Swing back buffer in between
	private static BufferedImage paint(JComponent c) {
		// BufferedImage rejects a zero width or height, so callers must size the component first.
		BufferedImage img = new BufferedImage(c.getWidth(), c.getHeight(), BufferedImage.TYPE_INT_ARGB);
		Graphics g = img.createGraphics();
		c.print(g);
		g.dispose();
		return img;
	}

	@Test
	public void rowOffersTheActionItsMountPointCallsFor() {
		MountPanel row = new MountPanel("Public", "smb://localhost/Public", null, Color.black);
		assertEquals("Public", row.getVolume());
		assertFalse(row.isMounted());
		assertEquals(text("mount"), row.getActionButton().getText());
		assertIcon(ResourceManager.getPlusImage(), row.getActionButton());
		// Pins the row to its preferred size, so a vertical BoxLayout like the example's cannot
		// stretch it.
		assertEquals(row.getPreferredSize(), row.getMaximumSize());
		// Equal sizes let the label replace the button without shifting the rest of the row.
		assertEquals(row.getActionButton().getPreferredSize(), loadingLabel(row).getPreferredSize());

		// A non-null mount point makes the row start mounted, with the unmount action.
		MountPanel mounted = new MountPanel("Music", "smb://localhost/Music", "/Volumes/Music", Color.black);
		assertTrue(mounted.isMounted());
		assertEquals("/Volumes/Music", mounted.getLocalMountPoint());
		assertEquals(text("unmount"), mounted.getActionButton().getText());
		assertIcon(ResourceManager.getEjectImage(), mounted.getActionButton());
	}

	@Test
	public void setMountedAndSetEnabledChangeTheButton() {
		MountPanel row = new MountPanel("Public", "smb://localhost/Public", null, Color.black);
		row.setMounted(true);
		assertEquals(text("unmount"), row.getActionButton().getText());
		assertIcon(ResourceManager.getEjectImage(), row.getActionButton());
		row.setMounted(false);
		assertEquals(text("mount"), row.getActionButton().getText());
		assertIcon(ResourceManager.getPlusImage(), row.getActionButton());

		row.setEnabled(false);
		assertFalse(row.getActionButton().isEnabled());
	}

	@Test
	public void animationsTakeTheButtonsPlaceUntilStopped() {
		MountPanel row = new MountPanel("Public", "smb://localhost/Public", null, Color.black);
		JButton button = row.getActionButton();
		JLabel loading = loadingLabel(row);
		// The label exists from construction but stays hidden until an animation starts.
		assertFalse(loading.isVisible());

		row.startLoadingAnimation();
		assertEquals(text("loading"), loading.getText());
		assertTrue(loading.isVisible());
		assertFalse(button.isVisible());
		row.stopLoadingAnimation();
		assertFalse(loading.isVisible());
		assertTrue(button.isVisible());

		row.startUnloadingAnimation();
		assertEquals(text("unloading"), loading.getText());
		assertTrue(loading.isVisible());
		assertFalse(button.isVisible());
		row.stopUnloadingAnimation();
		assertFalse(loading.isVisible());
		assertTrue(button.isVisible());
	}

	@Test
	public void textsFollowThePlatform() {
		String os = System.getProperty("os.name");
		// Swing and its fonts read os.name once: let them do so under the real one
		new MountPanel("Public", null, null, Color.black);
		try {
			System.setProperty("os.name", "Windows 10");
			assertEquals(ResourceManager.getMessage("label.mount.win.text"),
					new MountPanel("Public", null, null, Color.black).getActionButton().getText());
			System.setProperty("os.name", "Mac OS X");
			assertEquals(ResourceManager.getMessage("label.mount.mac.text"),
					new MountPanel("Public", null, null, Color.black).getActionButton().getText());
		} finally {
			// Restoring os.name in finally keeps later tests on the real platform even when an
			// assertion fails.
			System.setProperty("os.name", os);
		}
	}

	@Test
	public void opaqueRowPaintsGradientAndBorder() {
		MountPanel row = new MountPanel("Public", null, null, Color.black);
		row.setSize(row.getPreferredSize());
		row.doLayout();
		// Sampling at half height keeps the points off the top and bottom border.
		int y = row.getHeight() / 2;

		BufferedImage img = paint(row);
		// x = 2 lands on the border, drawn as opaque 0x3f3f3f.
		assertEquals(0xff3f3f3f, img.getRGB(2, y));
		Color fill = new Color(img.getRGB(8, y), true);
		assertEquals(255, fill.getAlpha());
		// x = 8 is inside the gradient, so only a range of red is fixed.
		assertTrue(fill.getRed() >= 0x14 && fill.getRed() <= 0x26);

		row.setOpaque(false);
		img = paint(row);
		// A non-opaque row leaves both points fully transparent, with zero in all channels.
		assertEquals(0, img.getRGB(2, y));
		assertEquals(0, img.getRGB(8, y));
	}

	@Test
	public void buttonStateChangesRepaintTheAppletOnce() {
		// A one-element array lets the anonymous subclass increment the count.
		final int[] repaints = { 0 };
		@SuppressWarnings({ "deprecation", "serial" })
		JApplet applet = new JApplet() {
			public void repaint() {
				repaints[0]++;
			}
		};
		MountPanel row = new MountPanel("Public", null, null, Color.black);
		applet.getContentPane().add(row);
		JButton button = row.getActionButton();
		button.setSize(button.getPreferredSize());

		// Built in the normal state: painting it so is no change
		paint(button);
		assertEquals(0, repaints[0]);

		button.getModel().setPressed(true);
		// x = 3 lies inside the pressed fill; Color(int) ignores alpha.
		Color fill = new Color(paint(button).getRGB(3, button.getHeight() / 2));
		assertEquals(0xff, fill.getRed());
		assertTrue(fill.getGreen() >= 0x89 && fill.getGreen() <= 0xae);
		// The count rises only when the button is painted in a state unlike the last one painted,
		// so painting again at 294 adds nothing, while releasing at 297 adds one.
		assertEquals(1, repaints[0]);
		paint(button);
		assertEquals(1, repaints[0]);

		button.getModel().setPressed(false);
		paint(button);
		assertEquals(2, repaints[0]);
	}
}
