package core;

/**
 * Stand-in for the PDF form SDK's prepared detached signature: the covered bytes and, once signed,
 * the signature bytes.
 */
public class DetachedSignature {
    public String fieldName;
    public SignDataStream dataStream;
    public byte[] signedData;

    public DetachedSignature(String fieldName, byte[] covered) {
        this.fieldName = fieldName;
        this.dataStream = new SignDataStream(covered);
    }
}
