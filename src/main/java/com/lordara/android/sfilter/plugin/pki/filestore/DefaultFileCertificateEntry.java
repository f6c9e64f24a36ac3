/*
 * Represents one certificate directory on disk that holds a signing pair (signCert.der,
 * signPri.key) and optionally a km pair (kmCert.der, kmPri.key), with a km flag choosing which
 * pair the path helpers return. The certificate is parsed on first use and cached. tryLoadToken
 * decrypts the encrypted PKCS#8 key with the challenger's password and hands a FileX509Token to
 * the challenger. changePassword re-encrypts the key file and then the km key. The certificate
 * factory is static and shared, also by FileX509Token.
 */
package com.lordara.android.sfilter.plugin.pki.filestore;

import android.util.Log;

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
import java.io.Serializable;
import java.security.PrivateKey;
import java.security.cert.X509Certificate;

public class DefaultFileCertificateEntry implements CertificateEntry, Serializable{
	/**
	 * Created on first use by getCertificateFactory and reused after that.
	 */
	static X509CertificateFactory X509CERTFACT = null;
	/**
	 * Filled by getCertificate and serialized with the entry.
	 */
	X509Certificate loadedCert = null;
	String entityPath = null;
	String storageType = null;
	
	boolean kmFlag = false;
	
	
	public DefaultFileCertificateEntry( String entityPath )
	{
		this.entityPath = entityPath;
		// Classifies by path: a "/NPKI/" or "\NPKI\" segment, e.g. "/sdcard/NPKI/CA/USER/cn",
		// gives "Default/NPKIFile", and any other path gives "Default/PPKIFile".
		if( entityPath.indexOf("/NPKI/") != -1
			|| entityPath.indexOf("\\NPKI\\") != -1 )
		{
			storageType = "Default/NPKIFile";
		}
		else
		{
			storageType = "Default/PPKIFile";
		}
	}
	/**
	 * Used to build the km entry of the same directory.
	 */
	protected DefaultFileCertificateEntry( boolean kmFlag, String entityPath )
	{
		this( entityPath );
		this.kmFlag = kmFlag;
	}
	
	static X509CertificateFactory getCertificateFactory()
	{
		if( X509CERTFACT == null )
		{
			X509CERTFACT = new X509CertificateFactory();
		}
		return X509CERTFACT;
	}
	
	private void readObject( ObjectInputStream in ) throws IOException, ClassNotFoundException
	{
		in.defaultReadObject();
		
		// A certificate read back may be of another X509Certificate class, so it is re-parsed from
		// its encoding into the factory's class; if that fails, the read object is kept.
		if( loadedCert != null && ! (loadedCert instanceof X509CertImpl ) )
		{
			String orgClass = loadedCert.getClass().toString();
			try
			{
				loadedCert = (X509Certificate)getCertificateFactory().engineGenerateCertificate( new ByteArrayInputStream(loadedCert.getEncoded()) );
				Logger.debug("DefaultFileCertificateEntry", "readObject", "Class converted. : "+orgClass+" -> "+loadedCert.getClass());
			}
			catch( Exception e )
			{
				Logger.debug("DefaultFileCertificateEntry", "readObject", "Convert failed. : " + loadedCert.getClass());
			}
		}
	}
	
	private void writeObject( ObjectOutputStream out ) throws IOException
	{
		out.defaultWriteObject();
	}
	
	public boolean changePassword( char[] oldPassword, char[] newPassword )
	{
		boolean result = false;
		FileInputStream fis = null;
		try
		{
			// Works on the sign key or the km key, according to the km flag.
			File privKeyFile = new File( getPrivateKeyPath() );
			fis = new FileInputStream( privKeyFile );
			EncryptedPrivateKeyInfo epki = new EncryptedPrivateKeyInfo(fis);
			AlgorithmID aid = epki.getAlgorithmID();
			// A wrong old password makes decrypt throw, so the method logs and returns false
			// before any file is changed.
			PrivateKey pk = epki.decrypt(new PBEKeySpec(oldPassword));
			PBEKeySpec newpw = new PBEKeySpec(newPassword);
			
			PrivateKeyInfo pki = new PrivateKeyInfo(pk);
			pki.setPrivateKeyAlgorithm(new AlgorithmID(pk.getAlgorithm()));
			// Keeps the algorithm ID read from the old file, so only the password changes.
			EncryptedPrivateKeyInfo nEpki = new EncryptedPrivateKeyInfo(pki,newpw,aid);
			byte[] newEncodedVal = nEpki.getEncoded();
			byte[] buf = new byte[512];
			ByteArrayInputStream bais = new ByteArrayInputStream(newEncodedVal);
			// The new key is written beside the original first, e.g. signPri.key.tmp, so the
			// original stays untouched until the renames.
			File tmpPrivKeyFile = new File( getPrivateKeyPath() + ".tmp" );
			tmpPrivKeyFile.createNewFile();
			FileOutputStream fos = new FileOutputStream(tmpPrivKeyFile);
			int readsize = 0;
			for(;(readsize = bais.read(buf))!= -1;)
			{
				fos.write(buf,0,readsize);
				fos.flush();
			}
			
			fis.close();
			fos.close();
			bais.close();
			fis = null;
			
			// The swap renames key to key.orgbak and then key.tmp to key; if the second rename
			// fails, the backup is renamed back.
			File orgPrivKeyFile_back = new File( getPrivateKeyPath() + ".orgbak" );
			if( privKeyFile.renameTo( orgPrivKeyFile_back ) )
			{
				if( tmpPrivKeyFile.renameTo(privKeyFile) )
				{
					// The km key is then changed with the same passwords; if that fails, the new
					// sign key is deleted and the backup restored, so both keys keep the old
					// password. For a km entry this step is skipped, because getKmCertificateEntry
					// is null.
					CertificateEntry kmEntry = getKmCertificateEntry();
					if(kmEntry != null && ! kmEntry.changePassword( oldPassword, newPassword ))
					{
						Logger.error("DefaultFileCertificateEntry", "changePassword", "Km Entry is invalid");
						Logger.debug("DefaultFileCertificateEntry", "changePassword", "Recorv result (delete) : " + privKeyFile.delete()+", (orgbak -> key) : "+orgPrivKeyFile_back.renameTo( privKeyFile ));
					}
					else
					{
						// With both keys changed, the backup is deleted and true is returned.
						Logger.debug("DefaultFileCertificateEntry", "changePassword", "Removed bak file : " + orgPrivKeyFile_back.delete());
						result = true;
					}
				}
				else
				{
					Logger.error("DefaultFileCertificateEntry", "changePassword", "rename error (tmp -> key)" );
					Logger.debug("DefaultFileCertificateEntry", "changePassword", "Recorv result (orgbak -> key) : "+orgPrivKeyFile_back.renameTo( privKeyFile ));
					Logger.warn("DefaultFileCertificateEntry", "changePassword", "File rename proc error");
				}
			}
			else
			{
				Logger.warn("DefaultFileCertificateEntry", "changePassword", "File rename proc error");
			}
			
		}
		catch( Exception e )
		{
			Log.e("DefaultFileCertificateEntry", "", e);
		}
		finally
		{
			try
			{
				fis.close();
			}
			catch( Exception e )
			{
				
			}
		}
		return result;
	}
	public X509Certificate getCertificate()
	{
		// Parses only when nothing is cached and both the certificate file and the key file exist;
		// otherwise it returns the cached value or null. A parse failure leaves the cache null, so
		// a later call tries again.
		if( loadedCert == null && 
			new File(getCertificatePath()).exists() && 
			new File(getPrivateKeyPath()).exists() )
		{
			FileInputStream certFIS = null;
			try
			{
				certFIS = new FileInputStream(getCertificatePath());
				loadedCert = (X509Certificate)getCertificateFactory().engineGenerateCertificate(certFIS);
			}
			catch(Exception e)
			{
				try
				{
					certFIS.close();
				}
				catch( Exception e1 )
				{
					
				}
			}
		}
		return loadedCert;
	}
	
	/**
	 * Chooses the km or sign certificate by the flag; getPrivateKeyPath does the same for keys.
	 */
	String getCertificatePath()
	{
		return !isKm()?getExpectSigCertificatePath():getExpectKmCertificatePath();
	}
	
	public String getEntryID()
	{
		// The directory path is the ID, so the sign and km entries of one directory share it.
		return entityPath;
	}
	String getExpectKmCertificatePath()
	{
		return entityPath+"/kmCert.der";
	}
	String getExpectKmPrivateKeyPath()
	{
		return entityPath+"/kmPri.key";
	}
	
	String getExpectSigCertificatePath()
	{
		return entityPath+"/signCert.der";
	}
	String getExpectSigPrivateKeyPath()
	{
		return entityPath+"/signPri.key";
	}
	
	public CertificateEntry getKmCertificateEntry()
	{
		CertificateEntry ce = null;
		// Only a sign entry looks for a km pair, and only when both km files exist.
		if( !isKm() )
		{
			File kmCertPath = new File( getExpectKmCertificatePath() );
			File kmPriKeyPath = new File( getExpectKmPrivateKeyPath() );
			if( kmCertPath.isFile() && kmPriKeyPath.isFile() )
			{
				ce = new DefaultFileCertificateEntry( true, entityPath );
			}
		}
		return ce;
	}
	String getPrivateKeyPath()
	{
		return !isKm()?getExpectSigPrivateKeyPath():getExpectKmPrivateKeyPath();
	}
	
	public String getStorageType()
	{
		// Gives this value for every entry, whatever its path or km flag.
		return "Default/NPKIFile";
	}
	
	public boolean isKm()
	{
		return kmFlag;
	}
	/**
	 * Walks the decrypted PKCS#8 key encoding in order: outer sequence, version, algorithm
	 * sequence (OID and skipped parameters), key octet string, then the explicitly tagged field
	 * with whatever tag comes next, a sequence with its OID and set. It returns the bytes of the
	 * bit string that follows, and any other layout throws ASN1Exception.
	 */
	protected byte[] parseVID( byte[] encodedPriKey )
		throws ASN1Exception
	{
		DERDecoder decoder = new DERDecoder(encodedPriKey);
		decoder.decodeSequence();
		decoder.decodeInteger();
		decoder.decodeSequence();
		decoder.decodeObjectIdentifier();
		decoder.skipNextTag();
		decoder.decodeOctetString();
		decoder.decodeExplicit(decoder.peekNextTag());
		decoder.decodeSequence();
		decoder.decodeObjectIdentifier();
		decoder.decodeSet();
		return decoder.decodeBitString().getAsByteArray();
	}
	
	public boolean removeEntry()
	{
		// True only if the sign certificate, the sign key and the directory are all deleted. The
		// km files and CaPubs are deleted first without affecting the result, because File.delete
		// fails on a directory that still has files.
		boolean result = true;
		result &= new File(getExpectSigCertificatePath()).delete();
		result &= new File(getExpectSigPrivateKeyPath()).delete();
		new File(getExpectKmCertificatePath()).delete();
		new File(getExpectKmPrivateKeyPath()).delete();
		
		new File(entityPath+"/CaPubs").delete();
		result &= new File(entityPath).delete();
		return result;
	}
	public void tryLoadToken( X509TokenChallenger challenger )
		throws InvalidChallengerException
	{
		if( challenger instanceof DefaultNPKIX509TokenChallenger )
		{
			DefaultNPKIX509TokenChallenger npki32Chall = ((DefaultNPKIX509TokenChallenger)challenger);
			try
			{
				FileInputStream privateKeyFIS = new FileInputStream(getPrivateKeyPath());
				EncryptedPrivateKeyInfo epki = new EncryptedPrivateKeyInfo(privateKeyFIS);
				
				
				// For the Android subclass this is the text typed in the dialog; a wrong password
				// throws and ends in onLoadFailed.
				PrivateKey prvKey = epki.decrypt(new PBEKeySpec(npki32Chall.getPassword()));
				byte[] VID = null;
				// For a sign certificate where CertUtil.isKROID holds, the VID must parse or the
				// load fails; otherwise a parse failure is only logged and the token gets a null
				// VID.
				if( CertUtil.isKROID(getCertificate()) && !isKm() )
				{
					VID = parseVID( prvKey.getEncoded() );
				}
				else
				{
					try
					{
						VID = parseVID( prvKey.getEncoded() );
					}
					catch( Exception e )
					{
						Logger.debug("DefaultFileCertificateEntry", "tryLoadToken", "VIDR parse failed. but the certificate does not apply to npki. " + getCertificate().getSubjectDN());
					}
				}
				// The result goes to the challenger and is not returned; an exception while
				// decrypting, parsing or inside onLoadSuccess ends in onLoadFailed.
				FileX509Token fToken = new FileX509Token(getEntryID(), getCertificate(), prvKey, VID);
				
				Logger.debug("DefaultFileCertificateEntry", "tryLoadToken", "loaded");
				npki32Chall.onLoadSuccess(fToken);
			}
			catch(Exception e )
			{
				Logger.debug("DefaultFileCertificateEntry", "tryLoadToken", "", e);
				npki32Chall.onLoadFailed(this);
			}
		}
		else
		{
			// Only DefaultNPKIX509TokenChallenger and its subclasses, such as the Android one, are
			// accepted.
			throw new InvalidChallengerException("Challenger is able to accept only DefaultNPKIX509TokenChallenger");
		}
	}
}
