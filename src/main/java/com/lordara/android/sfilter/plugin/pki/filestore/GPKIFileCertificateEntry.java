/*
 * Represents one certificate stored as files that share a base path: a signing pair ending in
 * _sig.cer and _sig.key, and an optional KM pair ending in _env.cer and _env.key. The certificate
 * is parsed lazily through a shared factory and cached, and deserialization re-parses it with that
 * factory when needed. changePassword re-encrypts the private key file and then passes the change
 * on to the KM entry returned by getKmCertificateEntry, restoring a backup if that step fails.
 * tryLoadToken decrypts the key with a challenger's password and reports either a FileX509Token or
 * the failure through the challenger's callbacks.
 */
package com.lordara.android.sfilter.plugin.pki.filestore;

import com.lordara.android.sfilter.core.Logger;
import com.lordara.android.sfilter.plugin.pki.CertificateEntry;
import com.lordara.android.sfilter.plugin.pki.X509TokenChallenger;
import com.lordara.android.sfilter.plugin.pki.ui.CertUtil;
import com.lordara.asn1.ASN1Exception;
import com.lordara.asn1.DERDecoder;
import com.lordara.asn1.useful.AlgorithmID;
import com.lordara.cryptox.spec.PBEKeySpec;
import com.lordara.pkcs.pkcs8.EncryptedPrivateKeyInfo;
import com.lordara.pkcs.pkcs8.PrivateKeyInfo;
import com.lordara.x509.X509CertImpl;
import com.lordara.x509.X509CertificateFactory;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.security.PrivateKey;
import java.security.cert.X509Certificate;

public class GPKIFileCertificateEntry implements CertificateEntry, Serializable{

	/**
	 * Created on first use by getCertificateFactory and shared by every entry.
	 */
	static X509CertificateFactory X509CERTFACT = null;
	
	/**
	 * Cache for getCertificate; it is serialized along with entityPath and kmFlag.
	 */
	X509Certificate loadedCert = null;
	/**
	 * Base path without a suffix; for example, "/d/user" resolves to "/d/user_sig.cer" and
	 * "/d/user_env.key".
	 */
	String entityPath = null;
	/**
	 * When true, getCertificatePath and getPrivateKeyPath resolve to the _env files instead of the
	 * _sig files.
	 */
	boolean kmFlag = false;
	public GPKIFileCertificateEntry(String path){
		entityPath = path;
		
	}
	
	/**
	 * Used by getKmCertificateEntry to build the KM view of the same base path.
	 */
	protected GPKIFileCertificateEntry(boolean isKMFlag,String path){
		this(path);
		kmFlag = isKMFlag;
	}
	
	static X509CertificateFactory getCertificateFactory(){
		if(X509CERTFACT == null){
			X509CERTFACT = new X509CertificateFactory();
		}
		return X509CERTFACT;
	}
	
	private void readObject(ObjectInputStream in)
    throws IOException,ClassNotFoundException {
		in.defaultReadObject();
		
		// Re-create the certificate with the Lordara factory if it was deserialized as another implementation
		if(loadedCert !=null && !(loadedCert instanceof X509CertImpl)){
			try{
				String prevClassName = loadedCert.getClass().toString(); 
				loadedCert = (X509Certificate)getCertificateFactory().engineGenerateCertificate(new ByteArrayInputStream(loadedCert.getEncoded()));
				Logger.debug("GPKIFileCertificateEntry", "readObject", "Class converted. : " +  prevClassName + " -> " + loadedCert.getClass());
			}catch(Exception ex){
				// On failure the deserialized certificate is kept as it is, so loadedCert stays
				// non-null but is not an X509CertImpl.
				Logger.debug("GPKIFileCertificateEntry", "readObject", "Convert failed. : " +  loadedCert.getClass());
			}
		}
		
	}

	

	private void writeObject(ObjectOutputStream out)
		throws IOException {
		out.defaultWriteObject();
	
	}
	
	
	/**
	 * Decrypts the key file with oldPassword, re-encrypts it with newPassword, and swaps the
	 * result in by renaming files; returns false on any failure, leaving the original key in
	 * place.
	 */
	public boolean changePassword(char[] oldPassword, char[] newPassword){
		FileInputStream fis = null;
		
		
		try{
			File sigprv = new File(getPrivateKeyPath());
			fis = new FileInputStream(sigprv);
			EncryptedPrivateKeyInfo epki = new EncryptedPrivateKeyInfo(fis);
			AlgorithmID epkiAlgID = epki.getAlgorithmID();
			// A wrong old password throws here, before any file is written, and the catch below
			// returns false.
			PrivateKey signkey = epki.decrypt(new PBEKeySpec(oldPassword));
						
			PBEKeySpec keySpec = new PBEKeySpec(newPassword);
			PrivateKeyInfo newpki = new PrivateKeyInfo(signkey);
			
			newpki.setPrivateKeyAlgorithm(new AlgorithmID(signkey.getAlgorithm()));
			// Reuses the original encryption algorithm ID, so only the password changes.
			EncryptedPrivateKeyInfo epki2 = new EncryptedPrivateKeyInfo(newpki, keySpec ,epkiAlgID);
			
			byte[] buff = new byte[512];
			ByteArrayInputStream bais = new ByteArrayInputStream(epki2.getEncoded());
			// The new encoding goes to a .tmp sibling first, so the key file is replaced only by a
			// rename.
			File tmpFile = new File(getPrivateKeyPath()+".tmp");
			tmpFile.createNewFile();
			OutputStream fos = new FileOutputStream(tmpFile);
			int readLen = 0;
			while((readLen = bais.read(buff)) != -1){
				fos.write(buff,0,readLen);
				fos.flush();
			}
			
			fis.close();
			fos.close();
			bais.close();
			
			// Swap the re-encrypted key in, keeping the original as a backup until the KM key is updated too
			File orgbakFile = new File(getPrivateKeyPath()+".orgbak");
			if(sigprv.renameTo(orgbakFile)){
				if(tmpFile.renameTo(sigprv)){
					
					// For a signing entry that has both _env files, the KM key must also accept
					// oldPassword; for a KM entry this is null, so the cascade stops after one
					// level.
					CertificateEntry km = getKmCertificateEntry();
					if(km != null){
						
						if(!km.changePassword(oldPassword, newPassword) ){
							Logger.error("GPKIFileCertificateEntry", "changePassword","Km Entry is invalid");
							// Rollback: the new signing key is deleted and the backup is renamed
							// back, so both keys stay under the old password.
							Logger.debug("GPKIFileCertificateEntry", "changePassword","Recorv result (delete) : " + sigprv.delete()+", (orgbak -> key) : "+orgbakFile.renameTo(sigprv));
							return false;
						}
					}
					Logger.debug("GPKIFileCertificateEntry", "changePassword","Removed bak file : " + orgbakFile.delete());
						
					return true;
				}else{
					Logger.error("GPKIFileCertificateEntry", "changePassword","rename error (tmp -> key)");
					// Only the original key is restored here; the .tmp file is left where it is.
					Logger.debug("GPKIFileCertificateEntry", "changePassword","Recorv result (orgbak -> key) : " + orgbakFile.renameTo(sigprv));					
				}
			}
			// Reached when either rename fails.
			Logger.warn("GPKIFileCertificateEntry", "changePassword","File rename proc error");
			return false;
		}catch(Exception e){
			Logger.debug("GPKIFileCertificateEntry", "changePassword","Change failed",e);
			return false;	
		}finally{
			try{
				fis.close();
			}catch(Exception e){}
		}
		
		
	}
	
	public X509Certificate getCertificate(){
		// Loads only when both the certificate and key files exist; a skipped or failed parse
		// leaves null, so the next call tries again.
		if(loadedCert == null){
			File certf = new File(getCertificatePath());
			File prvKey = new File(getPrivateKeyPath());
			FileInputStream fis = null;
			if(certf.exists() && prvKey.exists())
			try{
				fis = new FileInputStream(certf);
				loadedCert = (X509Certificate)getCertificateFactory().engineGenerateCertificate(fis);
			}catch(Exception e){
				Logger.debug("GPKIFileCertificateEntry", "getCertificate", "parseError",e);
			}finally{
					try{
						fis.close();
					}catch(Exception e){}
			}
		}
		return loadedCert;
	}
	
	/**
	 * Picks the _env or _sig certificate file according to kmFlag.
	 */
	String getCertificatePath(){
		if(isKm())return getExpectEnvCertificatePath();
		else return getExpectSigCertificatePath();	
	}
	
	public String getEntryID(){
		return this.entityPath;
	}

	
	String getExpectEnvCertificatePath(){
		return entityPath+"_env.cer";
	}
	
	String getExpectEnvPrivateKeyPath(){
		return entityPath+"_env.key";
	}
	
	
	String getExpectSigCertificatePath(){
		return entityPath+"_sig.cer";
	}
	
	String getExpectSigPrivateKeyPath(){
		return entityPath+"_sig.key";
	}
	
	public CertificateEntry getKmCertificateEntry(){
		// Returns null for a KM entry itself, or when either _env file is not a regular file.
		if(isKm() || !(new File(getExpectEnvCertificatePath()).isFile()) || !(new File(getExpectEnvPrivateKeyPath()).isFile()) ) return null;
		
		return new GPKIFileCertificateEntry(true,entityPath);
	}

	/**
	 * Picks the _env or _sig key file according to kmFlag, matching getCertificatePath.
	 */
	String getPrivateKeyPath(){
		if(isKm())return getExpectEnvPrivateKeyPath();
		else return getExpectSigPrivateKeyPath();
	}
	
	public String getStorageType() {
		return "Default/GPKIFile";
	}

	public boolean isKm(){
		return kmFlag;
	}
	/**
	 * Walks a fixed DER layout: outer sequence, version integer, algorithm sequence with its OID
	 * and skipped parameters, and the key octet string. It then reads the next explicit-tagged
	 * element, a sequence with an OID and a set, and returns the bytes of the bit string that
	 * follows. Any mismatch throws ASN1Exception.
	 */
	protected byte[] parseVID(byte[] p8) throws ASN1Exception{
		DERDecoder d = new DERDecoder(p8);
		d.decodeSequence();
		d.decodeInteger();
		d.decodeSequence();
		d.decodeObjectIdentifier();
		d.skipNextTag();
		d.decodeOctetString();
		d.decodeExplicit(d.peekNextTag());
		d.decodeSequence();
		d.decodeObjectIdentifier();
		d.decodeSet();
		return d.decodeBitString().getAsByteArray();
		
	}
	
	public boolean removeEntry(){
		// Uses &= rather than &&, so all four deletes are attempted; the result is false if any
		// delete fails, including for a file that does not exist.
		boolean result = true;
		result &= new File(getExpectSigCertificatePath()).delete();
		result &= new File(getExpectSigPrivateKeyPath()).delete();
		result &= new File(getExpectEnvCertificatePath()).delete();
		result &= new File(getExpectEnvPrivateKeyPath()).delete();
		return result;
	}
	
	public void tryLoadToken(X509TokenChallenger challenger) throws InvalidChallengerException {
		
		if(!(challenger instanceof DefaultNPKIX509TokenChallenger))
			throw new InvalidChallengerException("Challenger is able to accept only DefaultNPKIX509TokenChallenger");
		
		DefaultNPKIX509TokenChallenger npkiChallenger = (DefaultNPKIX509TokenChallenger) challenger;
		
		try{
			FileInputStream sigkey = new FileInputStream(getPrivateKeyPath());
			// A wrong password or an unreadable file throws here and ends in onLoadFailed.
			PrivateKey pk = new EncryptedPrivateKeyInfo(sigkey).decrypt(new PBEKeySpec(npkiChallenger.getPassword()));
			byte[] vid = null;
			try{
				// The vid is optional: a parse failure is only logged, and the token is then built
				// with null.
				vid = parseVID(pk.getEncoded());
			}catch(Exception e1){
				Logger.debug("FileCertificateEntry", "tryLoadToken","VIDR parse failed(isKROID="+CertUtil.isKROID(getCertificate())+"). SubjectDN : " + getCertificate().getSubjectDN());
			}
			
			FileX509Token token = new FileX509Token(getEntryID(),getCertificate(),pk,vid);
			Logger.debug("FileCertificateEntry", "tryLoadToken","loaded");
			challenger.onLoadSuccess(token);
		}catch(Exception e){
			Logger.debug("FileCertificateEntry", "tryLoadToken","",e);
			challenger.onLoadFailed(this);			
		}
		
		
	}
	
}
