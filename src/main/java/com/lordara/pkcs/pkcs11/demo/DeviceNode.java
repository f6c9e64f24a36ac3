/*
 * Wraps a PKCS#11 device as the user object of the root tree node, reading its library info once
 * when built and using it for the displayed label.
 */
package com.lordara.pkcs.pkcs11.demo;

import com.lordara.pkcs.pkcs11.Device;
import com.lordara.pkcs.pkcs11.Info;
import com.lordara.pkcs.pkcs11.PKCS11Exception;
import com.lordara.pkcs.pkcs11.Slot;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeNode;

public class DeviceNode {
	private Device device;
	private Info info;

	public DeviceNode(Device dev) throws PKCS11Exception {
		device = dev;
		info = device.getInfo();
		System.err.println("LIB INFO");
		System.err.println(info.toString());
	}

	/**
	 * Builds a fresh one-level subtree on each call, with one SlotNode child per slot returned by
	 * the device; deeper levels are not filled in here.
	 */
	public TreeNode getTreeNode() throws PKCS11Exception {
		DefaultMutableTreeNode node = new DefaultMutableTreeNode(this);
		Slot[] slots = device.getSlotList(false);

		System.err.println(new StringBuilder(String.valueOf(slots.length))
				.append(" slots were found").toString());

		for (int i = 0; i < slots.length; i++) {
			SlotNode snode = new SlotNode(slots[i]);
			DefaultMutableTreeNode child = new DefaultMutableTreeNode(snode);
			node.add(child);
		}
		return node;
	}

	public Device getDevice() {
		return device;
	}

	/**
	 * The tree shows this text, the description followed by the manufacturer ID in parentheses, as
	 * the node label.
	 */
	public String toString() {
		StringBuffer buf = new StringBuffer();
		buf.append(info.getDescription());
		buf.append('(');
		buf.append(info.getManufacturerID());
		buf.append(')');
		return new String(buf);
	}
}
