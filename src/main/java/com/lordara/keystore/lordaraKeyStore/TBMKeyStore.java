/*
 * Holds private keys with their certificate chains, trusted certificates and secret keys as
 * KeyStoreEntry objects, and reads and writes them as one ASN.1 SEQUENCE. Every entry lives in the
 * keystores vector, which fixes encoding order. Each entry is also indexed in hashtables split by
 * entry type: by alias, by a key identifier, and, for the two certificate-bearing types, by issuer
 * and serial number. The public add methods and decode fill the vector and the indexes together,
 * the remove methods clear them together, and all lookups go through the indexes. Entry type codes
 * are 0 for private key, 1 for certificate and 2 for secret key.
 */
package com.lordara.keystore.lordaraKeyStore;

import com.lordara.asn1.ASN1Decoder;
import com.lordara.asn1.ASN1Encoder;
import com.lordara.asn1.ASN1Exception;
import com.lordara.asn1.ASN1Tag;
import com.lordara.asn1.ASN1Type;
import com.lordara.asn1.DEREncoder;
import com.lordara.asn1.useful.AlgorithmID;
import com.lordara.asn1.useful.Extensions;
import com.lordara.asn1.useful.IssuerAndSerialNumber;
import com.lordara.asn1.useful.Name;
import com.lordara.cryptox.SecretKey;
import com.lordara.keystore.EnhancedKeyStoreException;
import com.lordara.pkcs.pkcs8.EncryptedPrivateKeyInfo;
import com.lordara.x509.extensions.SubjectKeyIdentifier;

import java.security.MessageDigest;
import java.security.PrivateKey;
import java.security.cert.Certificate;
import java.security.cert.X509Certificate;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Implements ASN1Type so the store can be written and read by the library's encoders and decoders;
 * getEncoded returns its DER bytes.
 */
public class TBMKeyStore implements ASN1Type{
    
    /**
     * Written as the first INTEGER of the sequence; decode sets it to 0 when the decoder reports
     * the default value.
     */
    private int version = 0;
    /**
     * Owner and creator stay null until set or decoded; null means the explicit [0] or [1] field
     * is left out of the encoding.
     */
    private Name owner = null;
    private Name creator = null;
    /**
     * Every entry in insertion order; encode writes the SEQUENCE OF in this order, and getSize
     * counts it, including decoded entries that no index holds.
     */
    private Vector keystores = new Vector();
    /**
     * Store-wide extensions, written under explicit tag [2] when not null.
     */
    private Extensions exts = null;
 
    /**
     * Indexes over the same KeyStoreEntry objects held in keystores. SKID tables are keyed by the
     * identifier bytes turned into a String with the platform default charset, so every lookup
     * repeats that conversion. IASN tables rely on IssuerAndSerialNumber's own equality. Aliases
     * are unique across all three alias tables when entries come through the public add methods,
     * which refuse an alias already present anywhere.
     */
    private Hashtable privKeyByIASN = new Hashtable();
    private Hashtable privKeyBySKID = new Hashtable();
    private Hashtable privKeyByAlias = new Hashtable();
    private Hashtable certByIASN = new Hashtable();
    private Hashtable certBySKID = new Hashtable();
    private Hashtable certByAlias = new Hashtable();
    private Hashtable secretBySKID = new Hashtable();
    private Hashtable secretByAlias = new Hashtable();

    /**
     * Creates the Name on the first call only; later calls overwrite its value through Name.set.
     */
    public void setOwner(String owner){
        if (this.owner == null)
            this.owner = new Name();
        this.owner.set(owner);
    }
    public String getOwner(){ 
        return owner == null ? null : owner.toString(); 
    }

    /**
     * Same lazy creation as setOwner; once creator is non-null, encode emits explicit field [1].
     */
    public void setCreator(String creator){
        if (this.creator == null)
            this.creator = new Name();
        this.creator.set(creator);
    }
    public String getCreator(){ 
        return creator == null ? null : creator.toString();
    }

    public Extensions getExtensions(){ return exts; }
    public void setExtensions(Extensions exts){ this.exts = exts; }

    /**
     * True when the alias is in any of the three alias tables.
     */
    public boolean containsAlias(String alias){
        return (getAliasType(alias) >= 0);
    }

    /**
     * Searches only trusted-certificate entries by the certificate's issuer and serial number, so
     * a certificate that only heads a private-key chain yields null here.
     */
    public String getCertificateAlias(Certificate cert){
        KeyStoreEntry keystore = (KeyStoreEntry)certByIASN.get(
            getIssuerAndSerialNumber(cert));
        return keystore == null ? null : keystore.getAlias(); 
    }

    /**
     * getSize counts the keystores vector, the other three count alias tables; the totals can
     * differ after decode when an entry had no certificate to index or reused an alias.
     */
    public int getSize(){ return keystores.size(); }
    public int getPrivateKeySize(){ return privKeyByAlias.size(); }
    public int getCertificateSize(){ return certByAlias.size(); }
    public int getSecretKeySize(){ return secretByAlias.size(); }
    
    /**
     * Resolves the alias through getKeyStoreEntry, so it works for every entry type.
     */
    public Date getCreationDate(String alias){
        KeyStoreEntry keystore = getKeyStoreEntry(alias);
        return keystore == null ? null : keystore.getCreationDate(); 
    }
    /**
     * The identifier must be non-null, since new String rejects a null array.
     */
    public Date getPrivateKeyCreationDate(byte[] subjectKeyId){
        KeyStoreEntry keystore = (KeyStoreEntry)privKeyBySKID.get(
            new String(subjectKeyId));
        return keystore == null ? null : keystore.getCreationDate();
    }
    public Date getPrivateKeyCreationDate(IssuerAndSerialNumber iasn){
        KeyStoreEntry keystore = (KeyStoreEntry)privKeyByIASN.get(iasn);
        return keystore == null ? null : keystore.getCreationDate();
    }
    public Date getCertificateCreationDate(byte[] subjectKeyId){
        KeyStoreEntry keystore = (KeyStoreEntry)certBySKID.get(
            new String(subjectKeyId));
        return keystore == null ? null : keystore.getCreationDate(); 
    }
    public Date getCertificateCreationDate(IssuerAndSerialNumber iasn){
        KeyStoreEntry keystore = (KeyStoreEntry)certByIASN.get(iasn);
        return keystore == null ? null : keystore.getCreationDate(); 
    }
    public Date getSecretKeyCreationDate(byte[] secretKeyId){ 
        KeyStoreEntry keystore = (KeyStoreEntry)secretBySKID.get(
            new String(secretKeyId));
        return keystore == null ? null : keystore.getCreationDate();
    }

    /**
     * Concatenates the aliases of the three tables in the order private keys, certificates, secret
     * keys; the order within each group follows Hashtable enumeration and is not sorted. The array
     * is sized from the three table sizes, so with 2 private keys, 1 certificate and no secret
     * keys it has 3 slots: 0 and 1 from the first loop, 2 from the second.
     */
    public String[] getAliasList(){
        String[] rets = new String[privKeyByAlias.size() 
            + certByAlias.size() + secretByAlias.size()];

        int i = 0;
        for (Enumeration privalias = privKeyByAlias.keys();
            privalias.hasMoreElements(); ) {
            rets[i++] = (String)privalias.nextElement();
        }

        for (Enumeration certalias = certByAlias.keys();
            certalias.hasMoreElements(); ) {
            rets[i++] = (String)certalias.nextElement();
        }

        for (Enumeration secretalias = secretByAlias.keys();
            secretalias.hasMoreElements(); ) {
            rets[i++] = (String)secretalias.nextElement();
        }

        return rets;
    }

    /**
     * Uses the same type codes as getAliasType; any other value returns null rather than an empty
     * array.
     */
    public String[] getAliasList(int type){
        int i;
        String[] rets;
        switch (type) {
            case 0:
                i = 0;
                rets = new String[privKeyByAlias.size()];
                for (Enumeration privalias = privKeyByAlias.keys();
                    privalias.hasMoreElements(); ) {
                    rets[i++] = (String)privalias.nextElement();
                }
                break;
            case 1:
                i = 0;
                rets = new String[certByAlias.size()];
                for (Enumeration certalias = certByAlias.keys();
                    certalias.hasMoreElements(); ) {
                    rets[i++] = (String)certalias.nextElement();
                }

                break;
            case 2:
                i = 0;
                rets = new String[secretByAlias.size()];
                for (Enumeration secretalias = secretByAlias.keys();
                    secretalias.hasMoreElements(); ) {
                    rets[i++] = (String)secretalias.nextElement();
                }

                break;
            default:
                rets = null;
                break;
        }

        return rets;
    }

    // 0: private key, 1: certificate, 2: secret key, -1: unknown alias
    public int getAliasType(String alias){
        // Tables are checked in the order private key, certificate, secret key; if an alias sits
        // in several tables after decode, the first match decides.
        if (privKeyByAlias.get(alias) != null) return 0;
        if (certByAlias.get(alias) != null) return 1;
        if (secretByAlias.get(alias) != null) return 2;
        return -1;
    }

    /**
     * Same search order as getAliasType, so both always settle on the same table for a given
     * alias.
     */
    public KeyStoreEntry getKeyStoreEntry(String alias){
        KeyStoreEntry keystore = (KeyStoreEntry)privKeyByAlias.get(alias);
        if (keystore == null) {
            keystore = (KeyStoreEntry)certByAlias.get(alias);
            if (keystore == null) {
                KeyStoreEntry secretEntry = (KeyStoreEntry)secretByAlias.get(alias);
                keystore = secretEntry != null ? secretEntry : null;
            }
        }

        return keystore;
    }

    /**
     * Only private-key entries are searched; the password goes to the entry, which recovers the
     * key and may throw EnhancedKeyStoreException.
     */
    public PrivateKey getPrivateKey(String alias, char[] passwd) throws EnhancedKeyStoreException{
        KeyStoreEntry keystore = (KeyStoreEntry)privKeyByAlias.get(alias);
        return keystore == null ? null : keystore.getPrivateKey(passwd);
    }

    public PrivateKey getPrivateKey(IssuerAndSerialNumber iasn, char[] passwd)
        throws EnhancedKeyStoreException{
        KeyStoreEntry keystore = (KeyStoreEntry)privKeyByIASN.get(iasn);
        return keystore == null ? null : keystore.getPrivateKey(passwd);
    }

    public PrivateKey getPrivateKey(byte[] subjectKeyId, char[] passwd)
        throws EnhancedKeyStoreException{

        PrivateKey key;

        // A null identifier returns null before the lookup, because new String would reject it.
        if (subjectKeyId == null){
            key = null;
        }

        else {
            KeyStoreEntry keystore = (KeyStoreEntry)privKeyBySKID.get(
                new String(subjectKeyId));

            key = keystore == null ? null : keystore.getPrivateKey(passwd);
        }

        return key;
    }

    /**
     * Returns the chain stored with a private-key entry; certificates added on their own are
     * reached through getCertificate instead.
     */
    public Certificate[] getCertChain(String alias){
        KeyStoreEntry keystore = (KeyStoreEntry)privKeyByAlias.get(alias);
        return keystore == null ? null : keystore.getCertChain();
    }

    public Certificate[] getCertChain(IssuerAndSerialNumber iasn){
        KeyStoreEntry keystore = (KeyStoreEntry)privKeyByIASN.get(iasn);
        return keystore == null ? null : keystore.getCertChain();
    }

    public Certificate[] getCertChain(byte[] subjectKeyId){

        Certificate[] certificates;

        // This null guard lets the private-key add methods pass the result of
        // getSubjectKeyIdentifier straight in as a duplicate check.
        if (subjectKeyId == null){
            certificates = null;
        }

        else {
            KeyStoreEntry keystore = (KeyStoreEntry)privKeyBySKID.get(
                new String(subjectKeyId));

            certificates = keystore == null ? null : keystore.getCertChain();
        }

        return certificates;
    }

    /**
     * Searches only trusted-certificate entries, not the chains of private-key entries.
     */
    public Certificate getCertificate(String alias) {
        KeyStoreEntry keystore = (KeyStoreEntry)certByAlias.get(alias);
        return keystore == null ? null : keystore.getCertificate();
    }

    public Certificate getCertificate(IssuerAndSerialNumber iasn){
        if(iasn==null)
            System.exit(1);
        KeyStoreEntry keystore = (KeyStoreEntry)certByIASN.get(iasn);
        return keystore == null ? null : keystore.getCertificate();
    }
    
    public Certificate getCertificate(byte[] subjectKeyId){

        Certificate certificate;

        if (subjectKeyId == null){
            certificate = null;
        }

        else {
            KeyStoreEntry keystore = (KeyStoreEntry)certBySKID.get(
                new String(subjectKeyId));

            certificate = keystore == null ? null : keystore.getCertificate();
        }

        return certificate;
    }

    public SecretKey getSecretKey(String alias, char[] passwd)
        throws EnhancedKeyStoreException{
        KeyStoreEntry keystore = (KeyStoreEntry)secretByAlias.get(alias);
        return keystore == null ? null : keystore.getSecretKey(passwd);
    }

    /**
     * Looks up by the secret key id supplied at add time, not one derived from a certificate.
     */
    public SecretKey getSecretKey(byte[] subjectKeyId, char[] passwd)
        throws EnhancedKeyStoreException{

        SecretKey key;

        if (subjectKeyId == null){
            key = null;
        }

        else {
            KeyStoreEntry keystore = (KeyStoreEntry)secretBySKID.get(
                new String(subjectKeyId));

            key = keystore == null ? null : keystore.getSecretKey(passwd);
        }

        return key;
    }

    /**
     * Un-indexes a private-key entry by recomputing its SKID and IASN from the first certificate
     * of its chain, which gives the same keys add stored. Returns false and changes nothing when
     * the chain is null or starts with null.
     */
    private boolean removePrivateKey(KeyStoreEntry keystore) {
            
        boolean result;

        if (keystore == null) {
            result = false;
            
        } else {
            String alias = keystore.getAlias();
            Certificate certs[] = keystore.getCertChain();
            if (certs == null) {
                result = false;
                
            } else {
                Certificate cert = null;
                if (certs[0] != null) {
                    cert = certs[0];
                }
                if(cert == null) {
                    result = false;
                    
                } else {
                    byte[] subjectId = getSubjectKeyIdentifier(cert);
                    // Skipped when no identifier can be derived, because new String would throw on
                    // null.
                    if (subjectId != null) {
                        privKeyBySKID.remove(new String(subjectId));
                    }
                    
                    IssuerAndSerialNumber iasn = getIssuerAndSerialNumber(cert);
                    privKeyByIASN.remove(iasn);
                    privKeyByAlias.remove(alias);
                    
                    // Removing it from keystores also keeps it out of the next encode.
                    keystores.removeElement(keystore);
                    
                    result = true;
                }
            }
        }
        
        return result;
    }
    
    /**
     * Same recomputation for a trusted certificate, using the entry's single certificate instead
     * of a chain.
     */
    private boolean removeCertificate(KeyStoreEntry keystore) {
        
        boolean result;
        if (keystore == null) {
            result = false;
            
        } else {
            String alias = keystore.getAlias();
            Certificate cert = keystore.getCertificate();
            
            byte[] subjectId = getSubjectKeyIdentifier(cert);
            if (subjectId != null) {
                certBySKID.remove(new String(subjectId));
            }
            
            IssuerAndSerialNumber iasn = getIssuerAndSerialNumber(cert);
            certByIASN.remove(iasn);
            certByAlias.remove(alias);
            
            keystores.removeElement(keystore);
            
            result = true;
        }
        
        return result;
    }
        
    public boolean removePrivateKey(IssuerAndSerialNumber iasn) {        
                   
        KeyStoreEntry keystore = (KeyStoreEntry)privKeyByIASN.get(iasn);
        return removePrivateKey(keystore);
    }
    
    /**
     * subjectKeyId must be non-null, since it is turned into a String before the lookup.
     */
    public boolean removePrivateKey(byte[] subjectKeyId) {
        
        KeyStoreEntry keystore = (KeyStoreEntry)privKeyBySKID.get(
            new String(subjectKeyId));
        
        return removePrivateKey(keystore);
    }
    
    public boolean removeCertificate(IssuerAndSerialNumber iasn){                             
       
        KeyStoreEntry keystore = (KeyStoreEntry)certByIASN.get(iasn);
        return removeCertificate(keystore);
    }
    
    public boolean removeCertificate(byte[] subjectKeyId) {
        
        KeyStoreEntry keystore = (KeyStoreEntry)certBySKID.get(
            new String(subjectKeyId));

        return removeCertificate(keystore);
    }
    
    /**
     * Secret entries are indexed by their stored id rather than a derived one, so the id is read
     * back from the entry to find the SKID key.
     */
    private boolean removeSecretKey(KeyStoreEntry keystore) {
        
        boolean result;
        if (keystore == null) {
            result = false;
        
        } else {
            String alias = keystore.getAlias();
            byte[] subjectId = keystore.getSecretKeyId();
            if (subjectId != null) {
                secretBySKID.remove(new String(subjectId));
            }
            
            secretByAlias.remove(alias);
            keystores.removeElement(keystore);
            result = true;
        }
        
        return result;
    }
    
    public boolean removeSecretKey(byte[] secretKeyId) {
        
        KeyStoreEntry keystore = (KeyStoreEntry)secretBySKID.get(
            new String(secretKeyId));
        return removeSecretKey(keystore);
    }

    /**
     * Finds the entry through getKeyStoreEntry, then dispatches on getAliasType, which searches
     * the tables in the same order, so both refer to the same table. The boolean from the private
     * remover is not checked: true means an entry existed under the alias.
     */
    public boolean remove(String alias){        
        
        KeyStoreEntry keystore = getKeyStoreEntry(alias);
        
        boolean result;
        if (keystore == null) {
            result = false;
            
        } else {            
        
            switch (getAliasType(alias)) {
                case 0:
                    removePrivateKey(keystore);
                    break;
                case 1:
                    removeCertificate(keystore);
                    break;
                case 2:
                    removeSecretKey(keystore);
                    break;
                // Not reached once getKeyStoreEntry has found an entry, since both search the same
                // three tables.
                default:
                    return false;
            }
            
            result = true;
        }
        
        return result;
    }

    /**
     * Works for any entry type because the alias is resolved through getKeyStoreEntry.
     */
    public Extensions getKeyStoreEntryExts(String alias){
        KeyStoreEntry keystore = getKeyStoreEntry(alias);
        return keystore == null ? null : keystore.getExtensions();
    }

    public Extensions getPrivateKeyExts(IssuerAndSerialNumber iasn){
        KeyStoreEntry keystore = (KeyStoreEntry)privKeyByIASN.get(iasn);
        return keystore == null ? null : keystore.getExtensions();
    }
    public Extensions getPrivateKeyExts(byte[] subjectKeyId){
        KeyStoreEntry keystore = (KeyStoreEntry)privKeyBySKID.get(
            new String(subjectKeyId));
        return keystore == null ? null : keystore.getExtensions();
    }
    public Extensions getCertificateExts(IssuerAndSerialNumber iasn){
        KeyStoreEntry keystore = (KeyStoreEntry)certByIASN.get(iasn);
        return keystore == null ? null : keystore.getExtensions();
    }
    public Extensions getCertificateExts(byte[] subjectKeyId){
        KeyStoreEntry keystore = (KeyStoreEntry)certBySKID.get(
            new String(subjectKeyId));
        return keystore == null ? null : keystore.getExtensions();
    }
    public Extensions getSecretKeyExts(byte[] secretKeyId){ 
        KeyStoreEntry keystore = (KeyStoreEntry)secretBySKID.get(
            new String(secretKeyId));
        return keystore == null ? null : keystore.getExtensions();
    }

    /**
     * Used only by decode. Adds the entry to keystores, then indexes it under its own type code
     * with no duplicate check, so a later entry whose alias or identifier is already indexed
     * replaces the earlier one in that index while both stay in keystores. Private-key and
     * certificate entries without a first certificate, and unknown type codes, are kept in
     * keystores but not indexed.
     */
    private void add(KeyStoreEntry keystore){
        keystores.addElement(keystore);
        switch (keystore.getType()) {
            case 0:
                Certificate certs[] = keystore.getCertChain();
                if (certs != null) {
                    Certificate cert = null;
                    if (certs[0] != null) {
                        cert = certs[0];
                    }
                    if (cert != null) {
                        privKeyByAlias.put(keystore.getAlias(), keystore);
                        privKeyBySKID.put(new String(getSubjectKeyIdentifier(cert)), keystore);
                        privKeyByIASN.put(getIssuerAndSerialNumber(cert), keystore);
                    }
                }
                break;
            case 1:
                Certificate cert = keystore.getCertificate();
                if (cert != null) {
                    certByAlias.put(keystore.getAlias(), keystore);
                    certBySKID.put(new String(getSubjectKeyIdentifier(cert)), keystore);
                    certByIASN.put(getIssuerAndSerialNumber(cert), keystore);
                }
                break;
            case 2:
                secretByAlias.put(keystore.getAlias(), keystore);
                secretBySKID.put(new String(keystore.getSecretKeyId()), keystore);
                break;
            default:
                break;
        }
    }

    /**
     * Rejects the entry when the alias exists in any table or when the first certificate's SKID or
     * IASN already indexes a private-key entry. certs must be non-empty with an X.509 certificate
     * at index 0 whose identifiers can be derived.
     */
    public boolean add(PrivateKey key, Certificate[] certs, AlgorithmID aid,
                       char[] passwd, String alias, Extensions exts)
        throws EnhancedKeyStoreException {

        boolean result;

        if (getKeyStoreEntry(alias) != null) {
            result = false;
        }

        else if (getCertChain(getSubjectKeyIdentifier(certs[0])) != null) {
            result = false;
        }

        else if (getCertChain(getIssuerAndSerialNumber(certs[0])) != null) {
            result = false;
        }

        else {
            // The KeyStoreEntry constructor gets the password and algorithm and may throw; the
            // vector and the three private-key indexes are updated only after it succeeds, so a
            // failure leaves the store unchanged.
            KeyStoreEntry keystore = new KeyStoreEntry(key, certs, aid, passwd,
                alias, exts);
            keystores.addElement(keystore);
            privKeyByAlias.put(alias, keystore);
            privKeyBySKID.put(
                new String(getSubjectKeyIdentifier(certs[0])), keystore);
            privKeyByIASN.put(
                getIssuerAndSerialNumber(certs[0]), keystore);

            result = true;
        }

        return result;
    }

    /**
     * Same checks as the other private-key add, but it stores an already encrypted key, so it
     * takes no password and declares no EnhancedKeyStoreException.
     */
    public boolean add(EncryptedPrivateKeyInfo epki, Certificate[] certs,
                       String alias, Extensions exts) {

        boolean result;

        if (getKeyStoreEntry(alias) != null) {
            result = false;
        }

        else if (getCertChain(getSubjectKeyIdentifier(certs[0])) != null) {
            result = false;
        }

        else if (getCertChain(getIssuerAndSerialNumber(certs[0])) != null) {
            result = false;
        }

        else {
            KeyStoreEntry keystore = new KeyStoreEntry(epki, certs, alias, exts);
            keystores.addElement(keystore);
            privKeyByAlias.put(alias, keystore);
            privKeyBySKID.put(
                new String(getSubjectKeyIdentifier(certs[0])), keystore);
            privKeyByIASN.put(
                getIssuerAndSerialNumber(certs[0]), keystore);

            result = true;
        }

        return result;
    }

    /**
     * Duplicate checks look only in the certificate tables, so a certificate that already heads a
     * private-key chain can still be added here under another alias.
     */
    public boolean add(Certificate trustedCert, String alias, Extensions exts){

        boolean result;
        if (getKeyStoreEntry(alias) != null) {
            result = false;
        }

        else if (certBySKID.get(new String(
            getSubjectKeyIdentifier(trustedCert))) != null) {
            result = false;
        }

        else if (certByIASN.get(
            getIssuerAndSerialNumber(trustedCert)) != null) {
            result = false;
        }

        else {
            KeyStoreEntry keystore = new KeyStoreEntry(trustedCert, alias, exts);
            keystores.addElement(keystore);
            certByAlias.put(alias, keystore);
            certBySKID.put(
                new String(getSubjectKeyIdentifier(trustedCert)), keystore);
            certByIASN.put(
                getIssuerAndSerialNumber(trustedCert), keystore);

            result = true;
        }

        return result;
    }

    /**
     * Duplicates are judged by alias across all tables and by secretKeyId among secret keys only;
     * secretKeyId must be non-null.
     */
    public boolean add(SecretKey secretKey, byte[] secretKeyId, AlgorithmID aid,
                       char[] passwd, String alias, Extensions exts)
        throws EnhancedKeyStoreException{

        boolean result;

        if (getKeyStoreEntry(alias) != null) {
            result = false;
        }

        else if (secretBySKID.get(new String(secretKeyId)) != null) {
            result = false;
        }

        else {
            KeyStoreEntry keystore = new KeyStoreEntry(secretKey, secretKeyId, 
                aid, passwd, alias, exts);
            keystores.addElement(keystore);
            secretByAlias.put(alias, keystore);
            secretBySKID.put(new String(secretKeyId), keystore);

            result = true;
        }

        return result;
    }

    /**
     * Variant for a secret key that is already encrypted; id is the algorithm stored with it, and
     * no password is involved.
     */
    public boolean add(byte[] encryptedKey, byte[] secretKeyId, AlgorithmID id,
                       String alias, Extensions exts){

        boolean result;

        if (getKeyStoreEntry(alias) != null) {
            result = false;
        }

        else if (secretBySKID.get(new String(secretKeyId)) != null) {
            result = false;
        }

        else {
            KeyStoreEntry keystore = new KeyStoreEntry(encryptedKey, secretKeyId,
                id, alias, exts);
            keystores.addElement(keystore);
            secretByAlias.put(alias, keystore);
            secretBySKID.put(new String(secretKeyId), keystore);

            result = true;
        }

        return result;
    }

    @Override
    public void encode(ASN1Encoder enc) throws ASN1Exception {

        int id = enc.encodeSequence();

        enc.encodeInteger(version);

        if (owner != null) {
            int expId = enc.encodeExplicit(ASN1Tag.makeExplicitTag(0));

            owner.encode(enc);

            enc.endOf(expId);
        }

        if (creator != null) {
            int expId = enc.encodeExplicit(ASN1Tag.makeExplicitTag(1));

            creator.encode(enc);

            enc.endOf(expId);
        }

        // Entries go out in keystores order; the indexes are not written and are rebuilt by
        // decode.
        int seqId = enc.encodeSequenceOf();
        for (int i = 0; i < keystores.size(); i++) {
            KeyStoreEntry keystore = (KeyStoreEntry)keystores.elementAt(i);
            keystore.encode(enc);
        }
        enc.endOf(seqId);

        if (exts != null) {
            int expId = enc.encodeExplicit(ASN1Tag.makeExplicitTag(2));

            exts.encode(enc);

            enc.endOf(expId);
        }

        enc.endOf(id);
    }

    @Override
    public void decode(ASN1Decoder dec) throws ASN1Exception {

        int id = dec.decodeSequence();

        if (dec.nextIsDefault(2)) {
            version = 0;
        }

        else {
            version = dec.decodeIntegerAsInt();
        }


        // When the decoder reports [0] absent, owner becomes null, replacing any earlier value;
        // creator and exts follow the same rule.
        if (dec.nextIsOptional(ASN1Tag.makeExplicitTag(0))) {
            owner = null;
        }

        else {
            int expId = dec.decodeExplicit(ASN1Tag.makeExplicitTag(0));

            owner = new Name();
            owner.decode(dec);

            dec.endOf(expId);
        }


        if (dec.nextIsOptional(ASN1Tag.makeExplicitTag(1))) {
            creator = null;
        }

        else {
            int expId = dec.decodeExplicit(ASN1Tag.makeExplicitTag(1));

            creator = new Name();
            creator.decode(dec);

            dec.endOf(expId);
        }

        int seqId = dec.decodeSequenceOf();
        // endOf(seqId) is also the loop test: each pass decodes one entry and indexes it through
        // the private add until the SEQUENCE OF is used up.
        while (!dec.endOf(seqId)) {
            KeyStoreEntry keystore = new KeyStoreEntry();
            keystore.decode(dec);
            add(keystore);
        }

        if (dec.nextIsOptional(ASN1Tag.makeExplicitTag(2))) {
            exts = null;
        }

        else {
            int expId = dec.decodeExplicit(ASN1Tag.makeExplicitTag(2));

            exts = new Extensions();
            exts.decode(dec);

            dec.endOf(expId);
        }

        // Closes the outer sequence opened at the start of decode.
        dec.endOf(id);
    }

    /**
     * Derives the bytes used as the SKID index key: the key id from the certificate's subject key
     * identifier extension when it has one. Non-X.509 certificates, and any failure while parsing
     * or hashing, give null after the stack trace is printed.
     */
    public static byte[] getSubjectKeyIdentifier(Certificate cert) {
        byte[] result;
        if (!(cert instanceof X509Certificate)) {
            
            result = null;
            
        } else {
    
            X509Certificate xcert = (X509Certificate)cert;

            // getExtensionValue returns the extension value still wrapped in a DER OCTET STRING,
            // and that whole array goes to SubjectKeyIdentifier.
            byte[] extByte = xcert.getExtensionValue("2.5.29.14");
            if (extByte == null) {
                // no subject key identifier extension: fall back to SHA-1 of the encoded certificate
                try {
                    byte[] certBytes = cert.getEncoded();
                    MessageDigest md = MessageDigest.getInstance("SHA1");
                    // SHA-1 output is 20 bytes, so certificates without the extension get
                    // identifiers of that fixed length.
                    result = md.digest(certBytes);
                    
                } catch(Exception e) {
                    e.printStackTrace();
                    result = null;
                }
                
            } else {
                try {
                    SubjectKeyIdentifier ski = new SubjectKeyIdentifier(extByte);
                    result = ski.getKID();
                    
                } catch(Exception e) {
                    e.printStackTrace();
                    result = null;
                }
            }
        }
        
        return result;

    }
    
    /**
     * Builds the IASN index key from the issuer DN's string form and the serial number, so two
     * certificates match only when both render their issuer DN the same way. Non-X.509
     * certificates, and any failure while building the key, give null after the stack trace is
     * printed.
     */
    public static IssuerAndSerialNumber getIssuerAndSerialNumber(
        Certificate cert) {
        
        IssuerAndSerialNumber iasn;

        if (!(cert instanceof X509Certificate)) {
            iasn = null;

        }
        else {
            X509Certificate xcert = (X509Certificate)cert;
            try {
                iasn = new IssuerAndSerialNumber();
                iasn.set(xcert.getIssuerDN().toString(), xcert.getSerialNumber());
            } catch(Exception e) {
                e.printStackTrace();
                iasn = null;
            }
        }

        return iasn;
    }
    
    public byte[] getEncoded() throws ASN1Exception {

        // A fresh DEREncoder per call, so the returned bytes are the DER form of exactly what
        // encode writes.
        DEREncoder enc = new DEREncoder();

        encode(enc);

        return enc.toByteArray();
    }
}
