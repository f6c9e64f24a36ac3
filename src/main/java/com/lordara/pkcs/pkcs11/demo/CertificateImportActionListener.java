/*
 * Imports an X.509 certificate from a file the user picks into the token selected in the demo tree
 * and shows it there as a new child node. The file is parsed by a CertificateFactory, wrapped in a
 * PKCS#11 certificate object and created through the token's session, and the returned object is
 * appended under the token node in the tree model.
 */
package com.lordara.pkcs.pkcs11.demo;

import com.lordara.pkcs.pkcs11.PKCS11Exception;
import com.lordara.pkcs.pkcs11.Session;
import com.lordara.pkcs.pkcs11.objects.PKCS11Object;
import com.lordara.pkcs.pkcs11.objects.X509PublicKeyCertificate;
import com.lordara.pki.x509.X509CertImpl;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileInputStream;
import java.security.cert.CertificateFactory;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

class CertificateImportActionListener implements ActionListener {
	PKCS11Manager manager;

	public CertificateImportActionListener(PKCS11Manager m) {
		manager = m;
	}

	public void actionPerformed(ActionEvent e) {
		DefaultMutableTreeNode node = manager.getSelectedNode();
		DefaultTreeModel model = manager.getTreeModel();
		if (node != null) {
			// The selected node must hold a TokenNode; its session is the one the new object is
			// created in.
			TokenNode tn = (TokenNode) node.getUserObject();
			Session session = tn.getSession();
			JFileChooser chooser = new JFileChooser();

			int rv = chooser.showOpenDialog(manager);
			if (rv != JFileChooser.APPROVE_OPTION) {
				System.err.println("User canceled to choose file");
			} else {
				File file = chooser.getSelectedFile();
				FileInputStream fis = null;

				try {
					System.err.println("Selected File : "
							+ file.getAbsolutePath());
					fis = new FileInputStream(file);
					// A provider registered as "Lordara" is required. If it is missing,
					// getInstance throws and the general catch below only logs the error.
					CertificateFactory cf = CertificateFactory.getInstance(
							"X.509", "Lordara");

					X509CertImpl cert = (X509CertImpl) cf
							.generateCertificate(fis);

					X509PublicKeyCertificate p11cert = new X509PublicKeyCertificate(
							cert);
					// The subject name becomes the label, and the object is marked private and
					// stored on the token rather than only for the session.
					p11cert.setLabel(cert.getSubjectDN().toString());
					p11cert.setPrivateObject(true);
					p11cert.setTokenObject(true);

					PKCS11Object object = session.createObject(p11cert);
					ObjectNode on = new ObjectNode(session, object);
					DefaultMutableTreeNode childNode = new DefaultMutableTreeNode(
							on);
					// Inserting through the model at the current child count appends the node and
					// notifies the tree so it redraws.
					model.insertNodeInto(childNode, node, node
							.getChildCount());
					manager.getTree().scrollPathToVisible(
							new TreePath(childNode.getPath()));
				} catch (PKCS11Exception e2) {
					JOptionPane.showMessageDialog(null, e2.toString(),
							"PKCS#11 Error", JOptionPane.ERROR_MESSAGE);
					e2.printStackTrace();
				} catch (Exception e3) {
					System.err.println(e3.toString());
					e3.printStackTrace();
				} finally {
					try {
						// If opening the file failed, fis is still null and the resulting
						// NullPointerException is swallowed by the empty catch.
						fis.close();
					} catch (Exception e4) {
					}
				}
			}
		}
	}
}
