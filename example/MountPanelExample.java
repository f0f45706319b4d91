import com.wd.nas4g.mapdrive.ui.MountPanel;

import java.awt.Color;
import java.awt.Container;

import javax.swing.BoxLayout;
import javax.swing.JApplet;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

/**
 * Shows one MountPanel row per argument, VOLUME or VOLUME=MOUNTPOINT, in a JApplet inside a window.
 * The action button plays the loading or unloading text for a second, then flips the row.
 */
public class MountPanelExample {

	@SuppressWarnings("removal")
	public static void main(String[] args) {
		if (args.length == 0) {
			System.out.println("usage: java -cp target/classes example/MountPanelExample.java VOLUME[=MOUNTPOINT] ...");
			return;
		}
		// Swing components must be built and shown on the event dispatch thread.
		SwingUtilities.invokeLater(() -> {
			JApplet applet = new JApplet();
			Container rows = applet.getContentPane();
			rows.setLayout(new BoxLayout(rows, BoxLayout.Y_AXIS));
			for (String arg : args) {
				// The limit of 2 keeps any further '=' in the mount point, so "Music=/a=b" gives
				// volume "Music" and mount point "/a=b".
				String[] parts = arg.split("=", 2);
				MountPanel row = new MountPanel(parts[0], "smb://localhost/" + parts[0], parts.length > 1 ? parts[1] : null, Color.black);
				row.getActionButton().addActionListener(e -> {
					// Read once at the click, so the timer reverses the state the click acted on.
					boolean mounted = row.isMounted();
					if (mounted) {
						row.startUnloadingAnimation();
					} else {
						row.startLoadingAnimation();
					}
					// Stands in for the host's real mount or unmount
					Timer done = new Timer(1000, t -> {
						if (mounted) {
							row.stopUnloadingAnimation();
						} else {
							row.stopLoadingAnimation();
						}
						row.setMounted(!mounted);
					});
					// A repeating timer would flip the row again every second.
					done.setRepeats(false);
					done.start();
				});
				rows.add(row);
			}
			JFrame frame = new JFrame("MountPanel");
			frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
			frame.add(applet);
			frame.pack();
			frame.setVisible(true);
		});
	}
}
