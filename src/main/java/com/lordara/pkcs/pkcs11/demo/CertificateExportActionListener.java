/*
 * Saves the raw value bytes of the certificate object selected in the demo tree to a file the user
 * picks in a save dialog.
 */
package com.lordara.pkcs.pkcs11.demo;

import com.lordara.pkcs.pkcs11.objects.ByteArrayAttribute;
import com.lordara.pkcs.pkcs11.objects.X509PublicKeyCertificate;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.tree.DefaultMutableTreeNode;

class CertificateExportActionListener implements ActionListener {
	PKCS11Manager manager;

	public CertificateExportActionListener(PKCS11Manager m) {
		manager = m;
	}

	public void actionPerformed(ActionEvent e) {
		DefaultMutableTreeNode node = manager.getSelectedNode();
		manager.getTreeModel();
		if (node != null) {
			// The selected node must hold an ObjectNode wrapping an X509PublicKeyCertificate;
			// anything else throws a ClassCastException, which is not caught here.
			ObjectNode on = (ObjectNode) node.getUserObject();
			try {
				on.getSession();
				X509PublicKeyCertificate obj = (X509PublicKeyCertificate) on
						.getObject();

				ByteArrayAttribute baa = obj.getValue();

				JFileChooser jfc = new JFileChooser();
				// Cancelling the dialog writes nothing; an existing file is overwritten with the
				// certificate bytes.
				if (jfc.showSaveDialog(manager) == JFileChooser.APPROVE_OPTION) {
					File fn = jfc.getSelectedFile();
					FileOutputStream fos = new FileOutputStream(fn);
					fos.write(baa.getBytes());
					fos.close();
				}
			} catch (IOException ex) {
				// Only I/O failures are reported to the user, in an error dialog.
				JOptionPane.showMessageDialog(null, ex.toString(),
						"PKCS#11 Error", JOptionPane.ERROR_MESSAGE);
				ex.printStackTrace();
			}
		}
	}
}
