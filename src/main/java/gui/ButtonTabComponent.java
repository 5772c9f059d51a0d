package gui;

import gui.events.CloseEvent;
import gui.listeners.CloseListener;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.plaf.basic.BasicButtonUI;

/**
 * ButtonTabComponent is the header of a tab: the title
 * the tab has in its pane and a button to close it
 */
public class ButtonTabComponent extends JPanel {

	private final JTabbedPane pane;
	private CloseListener myListener;
	private final PropertyChangeListener retitle;

	public ButtonTabComponent(final JTabbedPane pane, CloseListener listener) {
		super(new FlowLayout(FlowLayout.LEFT, 0, 0));
		this.pane = pane;
		myListener = listener;
		setOpaque(false);

		//show the title the tab has in the pane
		JLabel label = new JLabel() {
			@Override
			public String getText() {
				// The title is read from the pane on every call, so the header follows setTitleAt
				// without being told; while the header is not in the pane the index is -1 and
				// there is no text.
				int i = pane.indexOfTabComponent(ButtonTabComponent.this);
				if (i != -1) {
					return pane.getTitleAt(i);
				}
				return null;
			}
		};
		label.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 5));
		//a new title takes a new size
		retitle = e -> label.invalidate();
		add(label);
		add(new TabButton());
	}

	//listen for new titles only while the header is in the pane
	@Override
	public void addNotify() {
		super.addNotify();
		pane.addPropertyChangeListener("indexForTitle", retitle);
	}

	@Override
	public void removeNotify() {
		// Removed before the header is detached, so the pane no longer calls the listener of a
		// header it no longer shows.
		pane.removePropertyChangeListener("indexForTitle", retitle);
		super.removeNotify();
	}

	private class TabButton extends JButton implements ActionListener {

		public TabButton() {
			int size = 17;
			setPreferredSize(new Dimension(size, size));
			setToolTipText("close this tab");
			setUI(new BasicButtonUI());
			//Make buttons borderless
			setContentAreaFilled(false);
			setFocusable(false);
			setBorderPainted(false);
			setRolloverEnabled(true);
			addActionListener(this);
		}

		@Override
		public void actionPerformed(ActionEvent e) {
			// The index is looked up at click time, because closing other tabs shifts this one; -1
			// means the header has already left the pane, and the click is ignored.
			int i = pane.indexOfTabComponent(ButtonTabComponent.this);
			if (i == -1) {
				return;
			}
			// With a listener, closing is left to it; the tab is removed directly only when there
			// is none.
			if (myListener != null) {
				myListener.closePane(new CloseEvent(ButtonTabComponent.this, i));
			} else {
				pane.remove(i);
			}
		}

		/**
		 * Left empty so a look-and-feel change cannot replace the BasicButtonUI set in the
		 * constructor.
		 */
		@Override
		public void updateUI() {}

		@Override
		protected void paintComponent(Graphics g) {
			super.paintComponent(g);
			// Drawing on a copy keeps the translate, stroke and colour out of the caller's
			// Graphics; the copy is released at the end.
			Graphics2D g2 = (Graphics2D) g.create();
			//shift the cross if pressed
			if (getModel().isPressed()) {
				g2.translate(1, 1);
			}
			g2.setStroke(new BasicStroke(2));
			g2.setColor(Color.BLACK);
			if (getModel().isRollover()) {
				g2.setColor(Color.red);
			}
			// On the 17 px button the cross runs from 6 to 17 - 6 - 1 = 10 on each axis.
			int delta = 6;
			g2.drawLine(delta, delta, getWidth() - delta - 1, getHeight() - delta - 1);
			g2.drawLine(getWidth() - delta - 1, delta, delta, getHeight() - delta - 1);
			g2.dispose();
		}
	}
}
