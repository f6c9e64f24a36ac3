/*
 * Collects certificate entries from a fixed set of folders under a root path. It builds default
 * entries for the NPKI and PPKI/Lordara folders and GPKI entries for the GPKI class folders.
 * getList triggers load once, keeps each entry whose certificate parses, and then turns the buffer
 * into a cached array.
 */
package com.lordara.android.sfilter.plugin.pki.filestore;

import com.lordara.android.sfilter.plugin.pki.CertificateEntry;
import com.lordara.android.sfilter.plugin.pki.CertificateList;

import java.io.File;
import java.util.Vector;

public class LocalFileCertificateList extends CertificateList{
	/**
	 * Set at the end of load; getList checks it so the folders are scanned only once.
	 */
	boolean LOADED = false;
	String rootPath = null;
	public LocalFileCertificateList(String rootP){
		rootPath = rootP;
	}

	/**
	 * Filled by load and dropped once getList builds entryBuffArr, after which every call returns
	 * that same array.
	 */
	Vector<CertificateEntry> entryBuff = new Vector<CertificateEntry>();
	CertificateEntry[] entryBuffArr = null;
	
	/**
	 * Factory hooks that a subclass can override to supply other entry types.
	 */
	protected CertificateEntry createDefaultCertificateEntry(String path){
		return new DefaultFileCertificateEntry(path);
	}
	
	protected CertificateEntry createGPKICertificateEntry(String path){
		return new GPKIFileCertificateEntry(path);
	}

	public CertificateEntry [] getList() {
		if(!LOADED)load();
		if(entryBuffArr == null){
			entryBuffArr = entryBuff.toArray(new CertificateEntry[entryBuff.size()]);
			entryBuff = null;			
		}
		return entryBuffArr;
	}
	

	/**
	 * Entries keep this order: the NPKI folders, each PPKI/Lordara subfolder, then GPKI class1 and
	 * class2. Missing folders add nothing.
	 */
	protected void load() {
		//NPKI - YESSIGN
		tryLoadDefaultEntry(rootPath+"/NPKI/yessign/USER/");
		//NPKI - CrossCERT
		tryLoadDefaultEntry(rootPath + "/NPKI/CrossCert/USER/");
		//NPKI - TradeSign
		tryLoadDefaultEntry(rootPath+"/NPKI/TradeSign/USER/");
		//NPKI - KICA
		tryLoadDefaultEntry(rootPath+"/NPKI/KICA/USER/");
		//NPKI - ncasign
		tryLoadDefaultEntry(rootPath+"/NPKI/ncasign/USER/");
		//NPKI - SignKorea
		tryLoadDefaultEntry(rootPath+"/NPKI/SignKorea/USER/");
		
		
		File initRoot = new File(rootPath+"/PPKI/Lordara");
		// listFiles returns null for a missing folder, which the check below treats as no entries.
		File[] flist = initRoot.listFiles();
		
		if(flist != null && flist.length > 0){
			for(int i=0;i<flist.length;i++){
				// Each subfolder is scanned as its own issuer folder through its USER directory.
				if(flist[i].isDirectory())tryLoadDefaultEntry(rootPath+"/PPKI/Lordara/"+flist[i].getName()+"/USER/");
			}
			
		}
		//GPKI - 1st
		tryLoadGPKIEntry(rootPath + "/GPKI/certificate/class1/");
		//GPKI - 2nd
		tryLoadGPKIEntry(rootPath + "/GPKI/certificate/class2/");
		
		
		LOADED = true;
		
	}

	

	/**
	 * Every child of dir, file or folder, is offered as an entry path; entries whose
	 * getCertificate returns null, or whose creation throws, are dropped.
	 */
	protected void tryLoadDefaultEntry(String dir){
		File folder = new File(dir);
		File[] flist = folder.listFiles();
		if(flist!=null){
			for(int i=0;i<flist.length;i++){
				CertificateEntry pfe = null;
				try{
					pfe = createDefaultCertificateEntry(flist[i].getAbsolutePath());
					if(pfe.getCertificate() == null){
						pfe = null;
					}
				}catch(Exception e){
					pfe = null;
				}
				
				if(pfe != null)entryBuff.add(pfe);
			}
		}
	}
	
	protected void tryLoadGPKIEntry(String dir){
		File folder = new File(dir);
		File[] flist = folder.listFiles();
		if(flist!=null && flist.length > 0){
				
				for(int i=0;i<flist.length;i++){
					CertificateEntry pfe = null;
					File certFile0 = flist[i];
					String entryPath0 = certFile0.getAbsolutePath();
					// Only files ending in _sig.cer start an entry, so each GPKI entry is found
					// once even though its key and _env files sit in the same folder; for example,
					// /r/GPKI/certificate/class1/user_sig.cer becomes the base path
					// /r/GPKI/certificate/class1/user.
					if(certFile0.isFile() && entryPath0.endsWith("_sig.cer")) {
						// Strip the "_sig.cer" suffix to get the entry base path
						entryPath0 = entryPath0.substring(0, entryPath0.length() - 8);
						try{
							pfe = createGPKICertificateEntry(entryPath0);
							if(pfe.getCertificate() == null){
								pfe = null;
							}
						}catch(Exception e){
							pfe = null;
						}
						if(pfe != null)entryBuff.add(pfe);
					}
				}
			
		}
	}
}
