/*
 * Picks a tree icon for each node of the PKCS#11 demo tree from the kind of user object the node
 * holds. The constructor loads every icon once from images on the class path, found through the
 * class loader of PKCS11Manager, and the render method reuses them on every call. The default
 * renderer first sets text, colors and a default icon, and only the icon is then replaced for
 * device, slot, token and object nodes.
 */
package com.lordara.pkcs.pkcs11.demo;

import com.lordara.pkcs.pkcs11.PKCS11Exception;
import com.lordara.pkcs.pkcs11.objects.LongAttribute;
import com.lordara.pkcs.pkcs11.objects.PKCS11Object;

import java.awt.Component;
import java.net.URL;

import javax.swing.ImageIcon;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;

class CellRenderer extends DefaultTreeCellRenderer {
	static final String IMAGE_PATH = "com/lordara/pkcs/pkcs11/demo/images/";

	ImageIcon moduleIcon;
	ImageIcon slot_with_token_Icon;
	ImageIcon slot_without_token_Icon;
	ImageIcon tokenIcon;
	ImageIcon dataIcon;
	ImageIcon certIcon;
	ImageIcon pubKeyIcon;
	ImageIcon privKeyIcon;
	ImageIcon secretKeyIcon;

	/**
	 * Each resource name is resolved under IMAGE_PATH, so the images must sit in that package
	 * folder on the class path.
	 */
	CellRenderer() {
		ClassLoader loader = PKCS11Manager.class.getClassLoader();
		URL url = loader.getResource(IMAGE_PATH + "module.jpg");
		moduleIcon = new ImageIcon(url);
		url = loader.getResource(IMAGE_PATH + "slot_with_token.jpg");
		slot_with_token_Icon = new ImageIcon(url);
		url = loader.getResource(IMAGE_PATH + "slot_without_token.jpg");
		slot_without_token_Icon = new ImageIcon(url);
		url = loader.getResource(IMAGE_PATH + "token.jpg");
		tokenIcon = new ImageIcon(url);
		url = loader.getResource(IMAGE_PATH + "data.jpg");
		dataIcon = new ImageIcon(url);
		url = loader.getResource(IMAGE_PATH + "cert.jpg");
		certIcon = new ImageIcon(url);
		url = loader.getResource(IMAGE_PATH + "public_key.jpg");
		pubKeyIcon = new ImageIcon(url);
		url = loader.getResource(IMAGE_PATH + "private_key.jpg");
		privKeyIcon = new ImageIcon(url);
		url = loader.getResource(IMAGE_PATH + "private_key.jpg");
		secretKeyIcon = new ImageIcon(url);
	}

	public Component getTreeCellRendererComponent(JTree tree, Object value,
			boolean sel, boolean expanded, boolean leaf, int row,
			boolean hasFocus) {
		// Called first so the label text, selection colors and default leaf or folder icon are in
		// place; any node not matched below keeps that default icon.
		super.getTreeCellRendererComponent(tree, value, sel, expanded, leaf,
				row, hasFocus);
		DefaultMutableTreeNode node = (DefaultMutableTreeNode) value;
		Object userObj = node.getUserObject();

		if (userObj instanceof DeviceNode) {
			setIcon(moduleIcon);
		} else if (userObj instanceof SlotNode) {
			// The token check runs each time the row is rendered rather than being cached in this
			// renderer.
			try {
				if (((SlotNode) userObj).isTokenPresent())
					setIcon(slot_with_token_Icon);
				else
					setIcon(slot_without_token_Icon);
			} catch (PKCS11Exception ex) {
				// A failed query is logged and drawn as an empty slot instead of breaking the
				// paint.
				ex.printStackTrace();
				setIcon(slot_without_token_Icon);
			}
		} else if (userObj instanceof TokenNode) {
			setIcon(tokenIcon);
		} else if (userObj instanceof ObjectNode) {
			ObjectNode on = (ObjectNode) userObj;
			PKCS11Object obj = on.getObject();
			LongAttribute objectClass = obj.getObjectClass();
			// A class attribute that is missing or marked sensitive, or any class value other than
			// the five below, leaves the default icon.
			if (objectClass.isPresent() && !objectClass.isSensitive()) {
				// PKCS#11 object classes: data, certificate, public key,
				// private key, secret key
				long cls = objectClass.getLongValue();
				if (cls == 0L)
					setIcon(dataIcon);
				else if (cls == 1L)
					setIcon(certIcon);
				else if (cls == 2L)
					setIcon(pubKeyIcon);
				else if (cls == 3L)
					setIcon(privKeyIcon);
				else if (cls == 4L)
					setIcon(secretKeyIcon);
			}
		}

		return this;
	}
}
