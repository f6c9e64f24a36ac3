/*
 * Downloads an XML document from the URL given as the first parameter on a background thread and
 * parses it with SAX into NFilterXmlHandler. The handler's parsed data becomes publicKey, and its
 * string form is returned. Any failure sets publicKey to "" and returns "". The lifecycle
 * overrides only call super. getPublicKey is null until doInBackground has run, so read it in
 * onPostExecute or after get().
 */
package com.melvivio.nfilter.util;

import android.os.AsyncTask;

import com.melvivio.nfilter.NFilterXmlHandler;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

public class NFAsyncTask extends AsyncTask<String, Integer, String> {
    private String publicKey;
    /**
     * Handed to HttpConnection.setTimeout on every run; nothing in this class changes it from five
     * minutes.
     */
    private int timeout = 300000;
    private static final byte[] decodeTable = {7, -62, -27, -12, 15, -34, 41, -40, 35, 6, 12, 0, 15, 1, 10, -3, -6, -64, 73, 23, -17, 6, 15, 8, -7, 10, 3, -74, 34, 4, -26, 15, -34, 41, -40, 35, 6, 12, 0, 15, 1, 10, -3, -6, -64, 73, 13, -6, -64, 34, 4, -26, -4, -1, 54, 10, -7, -7, -11, 17, 22, -4, -71};

    public NFAsyncTask(){
        super();
    }

    @Override
    protected void onCancelled(){
        super.onCancelled();
    }

    @Override
    protected void onPostExecute(String result){
        super.onPostExecute(result);
    }

    @Override
    protected void onPreExecute(){
        super.onPreExecute();
    }

    @Override
    protected void onProgressUpdate(Integer... values){
        super.onProgressUpdate(values);
    }

    @Override
    protected String doInBackground(String ... params){
        // With no URL the task returns "" without touching publicKey, which then stays null.
        if(0 == params.length){
            return "";
        }

        String urlStringInfo = params[0],result = "";
        try {
            SAXParserFactory spf = SAXParserFactory.newInstance();
            SAXParser sp = spf.newSAXParser();
            XMLReader xr = sp.getXMLReader();
            try {
                // Turning off external entities stops the parser from loading entity content that
                // the document points to elsewhere. A parser without these features throws
                // SAXException, which is ignored so parsing continues with its defaults.
                xr.setFeature("http://xml.org/sax/features/external-general-entities", false);
                xr.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            } catch (SAXException ignored) {
                // parser does not offer these switches
            }
            NFilterXmlHandler xmlHandler = new NFilterXmlHandler();
            xr.setContentHandler(xmlHandler);
            HttpConnection httpConn = new HttpConnection();
            httpConn.setTimeout(timeout);
            xr.parse(new InputSource(httpConn.getInputStream(urlStringInfo)));
            setPublicKey(xmlHandler.getParsedData());
            result = xmlHandler.getParsedData().toString();
        }catch(Exception e){
            // Goes through NFilterLOG, so nothing is printed unless its debug flag is on; the
            // exception text is appended to the message.
            NFilterLOG.i(decodeString(decodeTable[11], decodeTable[13], decodeTable[59] - 1).intern(), decodeString(decodeTable[23], decodeTable[11], decodeTable[11]).intern() + e);
            setPublicKey("");
        }

        NFilterLOG.i(decodeString(decodeTable[11], decodeTable[13], decodeTable[59] - 1).intern(), decodeString(decodeTable[9]-1, decodeTable[11], decodeTable[11]|9).intern() + result);

        return result;
    }

    public String getPublicKey(){
        return publicKey;
    }

    public void setPublicKey( String publicKey) {
        this.publicKey = publicKey;
    }
    /**
     * Builds 12 + lengthSeed*2 bytes: the first is 100 - valueSeed*22 and each next one adds
     * decodeTable[index] - 4, starting at 4 + indexSeed*3. For the tag call, lengthSeed
     * decodeTable[11] = 0 gives 12 bytes, and indexSeed decodeTable[59]-1 = 16 starts at index 52,
     * ending on index 62, the last entry.
     */
    private static String decodeString(int lengthSeed, int valueSeed, int indexSeed){
        int index = 4 + indexSeed * 3, value = 100 - (valueSeed*22), length = 12 + lengthSeed * 2,position = 0;
        byte[] decoded = new byte[length];
        while (true){
            decoded[position] = (byte)value;
            position++;
            if(position == length){
                return new String(decoded,0);
            }
            value = value + decodeTable[index] - 4;
            index++;
        }
    }
}
