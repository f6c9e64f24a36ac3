package com.lordara.pki.util;

public class URLData{
    private String data, protocol, host, url;
    private String SEPARATOR  = "/";
    private String SEPARATOR2 = "//"; 
    private String COLON      = ":"; 
    /**
     * -1 means no port was given; getURL and toString then omit it.
     */
    private int port          = -1; 
    private String file       = ""; 

    public URLData(){
    }

    public URLData(String str) throws Exception{
        data = str;  
        setData(str);
    }
    
    private void setData(String data) throws Exception{
        int start_i = 0;

        if(data == null){
            throw new IllegalArgumentException("malformed url: "+data);
        }

        int len   = data.length();
        int end_i = data.indexOf(COLON, start_i);

        if(end_i == -1 || end_i == 0){
            throw new IllegalArgumentException("malformed url: "+data);
        }

        protocol = data.substring(start_i, end_i);
        // The double slash is searched from the colon onward, not required right after it, and
        // something must follow it.
        start_i  = data.indexOf(SEPARATOR2, end_i);

        if(start_i == -1 || start_i + 2 == len){
            throw new IllegalArgumentException("malformed url: "+data);
        }

        start_i += 2;
        end_i   = data.indexOf(SEPARATOR, start_i);

        int hostPos;

        // file keeps its leading separator
        if(end_i != -1){
            if(start_i == end_i){
                throw new IllegalArgumentException("malformed url: "+data);
            }
            file  = data.substring(end_i, len);
            hostPos  = end_i;
        }
        else{
            hostPos  = len;
        }

        end_i = data.indexOf(COLON, start_i);

        // A colon beyond hostPos lies inside the file, so the whole span is the host.
        if(end_i == -1 || end_i > hostPos){
            host = data.substring(start_i, hostPos);
        }
        else{
            if(start_i == end_i || end_i + 1 == len){
            throw new IllegalArgumentException("malformed url: "+data);
            }
            host = data.substring(start_i, end_i);
            int i  = end_i + 1;
            // Catching Exception also turns a non-numeric or empty port, e.g. h:/x, into the same
            // IllegalArgumentException; accepted ports are 0 to 65535.
            try{
                port = Integer.parseInt(data.substring(i, hostPos));
                if(port < 0 || port > 65535){
                    throw new IllegalArgumentException("malformed url: "+data);
                }
            }
            catch(Exception e){
                throw new IllegalArgumentException("malformed url: "+data);
            }
        }
    }

    public String getProtocol(){
        return protocol;
    }

    public String getHost(){
        return host;
    }

    public int getPort(){
        return port;
    }

    public String getFile(){
        return file;
    }

    public String getRelativeFile(){
        // Drops the leading slash, so /a/b gives a/b, while / and an empty file come back
        // unchanged.
        return (file).length() > 1 ? file.substring(1) : file;
    }

    /**
     * Unlike toString, leaves out the file.
     */
    public String getURL(){
	StringBuffer sb = new StringBuffer();
	sb.append(protocol);
	sb.append(COLON);
	sb.append(SEPARATOR2);
	sb.append(host);
	if(port != -1){
		sb.append(COLON);
		sb.append(port);
	}
	return sb.toString();
    }

    public String toString(){
	StringBuffer sb = new StringBuffer();
	sb.append(protocol);
	sb.append(COLON);
	sb.append(SEPARATOR2);
	sb.append(host);
	if(port != -1){
		sb.append(COLON);
		sb.append(port);
	}
	if(file.length() != 0){
		sb.append(file);
	}
	return sb.toString();
    }

    public static void main(String args[]) throws Exception{
        URLData urlData = new URLData(args[0]);
        System.out.println("input: "+args[0]);
        System.out.println("output: "+urlData.toString());
    }
}
